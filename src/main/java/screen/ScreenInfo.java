/*
 * Formats the display's real size in pixels, system bars included, for example "1080 x 2400".
 */
package screen;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The screen size in pixels as "width x height".
 */
public final class ScreenInfo {
    private ScreenInfo() {
    }

    public static String getResolution(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels + " x " + metrics.heightPixels;
    }
}
