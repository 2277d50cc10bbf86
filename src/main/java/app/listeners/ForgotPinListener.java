/*
 * Click listener on the PIN screen that starts AppLockResetPasswordActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import ora.lib.applock.ui.activity.AppLockResetPasswordActivity;
import ora.lib.applock.ui.activity.ConfirmLockPinActivity;

/** "Forgot" on the PIN screen: resets the password through the security question. */
public final class ForgotPinListener implements View.OnClickListener {
    public final ConfirmLockPinActivity activity;

    public ForgotPinListener(ConfirmLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, AppLockResetPasswordActivity.class));
        // Finishing the PIN screen after the start removes it from the back stack, so backing out
        // of the reset screen does not return to this prompt.
        activity.finish();
    }
}
