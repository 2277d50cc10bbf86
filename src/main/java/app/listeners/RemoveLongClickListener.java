/*
 * Long-click listener that empties the PIN screen's pinEditText in one step.
 */
package app.listeners;

import android.view.View;

import ora.lib.applock.ui.activity.ConfirmLockPinActivity;

/** A long press on remove clears the whole PIN. */
public final class RemoveLongClickListener implements View.OnLongClickListener {
    public final ConfirmLockPinActivity activity;

    public RemoveLongClickListener(ConfirmLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.pinEditText.setText("");
        // Returning true consumes the long press, so the view does not also fire an ordinary click
        // afterwards.
        return true;
    }
}
