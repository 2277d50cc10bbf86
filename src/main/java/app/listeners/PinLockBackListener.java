package app.listeners;

import android.view.View;

import ora.lib.applock.ui.activity.ConfirmLockPinActivity;

/** Back on the PIN screen closes it without confirming. */
public final class PinLockBackListener implements View.OnClickListener {
    public final ConfirmLockPinActivity activity;

    public PinLockBackListener(ConfirmLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
