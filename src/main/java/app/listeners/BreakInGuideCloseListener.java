/*
 * Closes the stored BreakInAlertPermissionGuideActivity whenever the view it is attached to is
 * clicked.
 */
package app.listeners;

import android.view.View;

import ora.lib.applock.ui.activity.BreakInAlertPermissionGuideActivity;

public final class BreakInGuideCloseListener implements View.OnClickListener {
    public final BreakInAlertPermissionGuideActivity activity;

    public BreakInGuideCloseListener(BreakInAlertPermissionGuideActivity breakInAlertPermissionGuideActivity) {
        this.activity = breakInAlertPermissionGuideActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
