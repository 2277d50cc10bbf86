/*
 * Writes a warning line to logcat under the given tag.
 */
package mediautil;

import android.util.Log;

/** media3's Log. */
public final class MediaLog {
    private MediaLog() {
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
