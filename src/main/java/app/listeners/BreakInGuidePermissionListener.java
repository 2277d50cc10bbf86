/*
 * On click, checks whether the guide activity already holds its camera permissions. If it does,
 * the break-in alert list opens at once. If not, the permissions are requested, and the list opens
 * only when the callback reports them granted.
 */
package app.listeners;

import android.view.View;

import permission.PermissionHelper;

import ora.lib.applock.ui.activity.BreakInAlertPermissionGuideActivity;

public final class BreakInGuidePermissionListener implements View.OnClickListener {
    public final BreakInAlertPermissionGuideActivity activity;

    public BreakInGuidePermissionListener(BreakInAlertPermissionGuideActivity breakInAlertPermissionGuideActivity) {
        this.activity = breakInAlertPermissionGuideActivity;
    }

    @Override
    public final void onClick(View view) {
        BreakInAlertPermissionGuideActivity breakInAlertPermissionGuideActivity = this.activity;
        if (!breakInAlertPermissionGuideActivity.mPermissionGuide.hasPermissions(breakInAlertPermissionGuideActivity.mCameraPermissions)) {
            // The callback reaches the activity through this listener's field rather than the
            // local variable.
            breakInAlertPermissionGuideActivity.mPermissionGuide.requestPermissions(breakInAlertPermissionGuideActivity.mCameraPermissions, new PermissionHelper.Callback() {
                @Override
                public final void onResult(boolean granted) {
                    // If the request is denied, the user stays on the guide screen.
                    if (granted) {
                        BreakInAlertPermissionGuideActivity.openBreakInAlertList(BreakInGuidePermissionListener.this.activity);
                    }
                }
            });
            // Set right after the request is made, before the permission result arrives.
            breakInAlertPermissionGuideActivity.mPermissionRequested = true;
            return;
        }
        BreakInAlertPermissionGuideActivity.openBreakInAlertList(breakInAlertPermissionGuideActivity);
    }
}
