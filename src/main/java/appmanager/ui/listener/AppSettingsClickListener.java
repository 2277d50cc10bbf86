/*
 * Opens the system app details settings page for one package from the app actions dialog, then
 * closes the dialog.
 */
package appmanager.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

public final class AppSettingsClickListener implements View.OnClickListener {
    public final AppManagerActivity.AppActionsDialogFragment dialog;
    public final AppManagerActivity activity;
    public final String packageName;

    public AppSettingsClickListener(final AppManagerActivity.AppActionsDialogFragment dialog, final AppManagerActivity activity,
                              final String packageName) {
        this.dialog = dialog;
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        int i = AppManagerActivity.AppActionsDialogFragment.REQUEST_CODE;
        dialog.getClass();
        Context context = activity;
        context.getClass();
        // The package: URI built from packageName picks which app's details page opens. Flag
        // 0x10000000 is FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", packageName, null)).addCategory("android.intent.category.DEFAULT").addFlags(0x10000000));
        dialog.dismiss();
    }
}
