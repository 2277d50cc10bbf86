package cleaner;

import android.content.SharedPreferences;

/**
 * Whether the notification cleaner is on (off until the user turns it on).
 */
public final class CleanerState {
    private CleanerState() {
    }

    public static boolean isEnabled(SharedPreferences config) {
        return config.getBoolean("enabled", false);
    }
}
