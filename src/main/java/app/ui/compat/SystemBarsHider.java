package app.ui.compat;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class SystemBarsHider {

    /**
     * Hides the status, navigation and caption bars.
     */
    public static void hideSystemBars(WindowInsetsController windowInsetsController) {
        // WindowInsetsController needs API 30. The bars stay hidden until shown again or swiped
        // in.
        windowInsetsController.hide(WindowInsets.Type.systemBars());
    }
}
