/*
 * OnBackPressedCallback with an empty handler, so while registered and enabled it consumes back
 * presses without closing anything.
 */
package ora.lib.main.ui.activity;

import androidx.activity.OnBackPressedCallback;

public final class DisabledBackPressCallback extends OnBackPressedCallback {
    // Back presses are swallowed.
    @Override
    public final void handleOnBackPressed() {
    }

    public DisabledBackPressCallback(boolean enabled) {
        super(enabled);
    }
}
