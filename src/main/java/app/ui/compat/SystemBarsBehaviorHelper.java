package app.ui.compat;

import android.view.WindowInsetsController;

public final class SystemBarsBehaviorHelper {

    /**
     * Lets hidden system bars show transiently when the user swipes.
     */
    public static void setBehavior(WindowInsetsController windowInsetsController) {
        // WindowInsetsController needs API 30. Swiped-in bars show only temporarily and hide
        // again.
        windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
