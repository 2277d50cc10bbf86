/*
 * Click listener that finishes the disguise-lock activity it was built with; it sets no result of
 * its own.
 */
package app.listeners;

import android.view.View;

import ora.lib.applock.ui.activity.DisguiseLockActivity;

/** Back on the disguise-lock screen. */
public final class DisguiseLockBackListener implements View.OnClickListener {
    public final DisguiseLockActivity activity;

    public DisguiseLockBackListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
