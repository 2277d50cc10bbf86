package ora.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

/**
 * While enabled, this swallows every back press without acting on it.
 */
public final class InitEngineBackPressCallback extends OnBackPressedCallback {
    public InitEngineBackPressCallback(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
        // Back presses are swallowed while this callback is enabled
    }
}
