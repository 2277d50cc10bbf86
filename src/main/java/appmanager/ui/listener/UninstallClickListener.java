/*
 * Asks the app manager's presenter to uninstall the given package when clicked, then dismisses the
 * app actions dialog.
 */
package appmanager.ui.listener;

import android.view.View;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

public final class UninstallClickListener implements View.OnClickListener {

    public final AppManagerActivity.AppActionsDialogFragment dialog;
    public final AppManagerActivity activity;
    public final String packageName;

    public UninstallClickListener(final AppManagerActivity.AppActionsDialogFragment dialog, final AppManagerActivity activity,
                            final String packageName) {
        this.dialog = dialog;
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        int i = AppManagerActivity.AppActionsDialogFragment.REQUEST_CODE;
        dialog.getClass();
        // This listener only passes the package name; the uninstall itself is handled by the
        // presenter.
        activity.presenterDelegate.getPresenter().uninstallApp(packageName);
        dialog.dismiss();
    }
}
