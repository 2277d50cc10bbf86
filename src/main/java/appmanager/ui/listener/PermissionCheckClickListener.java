/*
 * Logs a permission check click for the target package, opens the app permissions screen for it,
 * then closes the app actions dialog.
 */
package appmanager.ui.listener;

import android.view.View;

import java.util.HashMap;

import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import analytics.Analytics;

public final class PermissionCheckClickListener implements View.OnClickListener {

    public final AppManagerActivity.AppActionsDialogFragment dialog;
    public final AppManagerActivity activity;
    public final String packageName;
    /**
     * Both package values are handed to AppPermissionsActivity.start, but only targetPackage is
     * logged.
     */
    public final String targetPackage;

    public PermissionCheckClickListener(final AppManagerActivity.AppActionsDialogFragment dialog, final AppManagerActivity activity,
                                  final String packageName, final String targetPackage) {
        this.dialog = dialog;
        this.activity = activity;
        this.packageName = packageName;
        this.targetPackage = targetPackage;
    }

    @Override
    public final void onClick(View view) {
        int i = AppManagerActivity.AppActionsDialogFragment.REQUEST_CODE;
        dialog.getClass();
        AppManagerActivity context = activity;
        context.getClass();
        Analytics analytics = Analytics.getInstance();
        // The analytics event carries one entry, package_name, set to targetPackage.
        HashMap map = new HashMap<>();
        map.put("package_name", targetPackage);
        analytics.logEvent("CLK_AM_CheckPermission", map);
        AppPermissionsActivity.start(context, packageName, targetPackage);
        dialog.dismiss();
    }
}
