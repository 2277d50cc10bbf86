/*
 * Reads the status bar height in pixels from the system dimension resource.
 */
package util;

import android.content.Context;

/** Screen measures. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, giving height 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
