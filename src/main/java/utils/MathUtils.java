/*
 * Converts dp to whole pixels by display density, and clamps ints into a range.
 */
package utils;

import android.content.Context;
import android.content.res.Resources;

/** dp to pixel conversion and clamping. */
public final class MathUtils {
    private MathUtils() {
    }

    public static int dpToPx(float dp) {
        // Uses the system display metrics; e.g. 10dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPxForContext(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int clamp(int value, int min, int max) {
        // Expects min <= max; e.g. clamp(15, 0, 10) gives 10, clamp(-3, 0, 10) gives 0.
        return value < min ? min : Math.min(value, max);
    }
}
