/*
 * Starts an app backup from the app actions dialog once storage access is available, and asks for
 * access when it is missing. The package is stored as the activity's pendingBackup before any
 * check, so it is recorded even on the paths that only request access and return without backing
 * up. The dialog is dismissed in every case.
 */
package appmanager.ui.listener;

import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.applovin.impl.fu_2;

import permissionguide.Dialogs;
import logging.Logger;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import permission.PermissionHelper;

public final class StoragePermissionClickListener implements View.OnClickListener {

    public final AppManagerActivity.AppActionsDialogFragment dialog;
    public final AppManagerActivity activity;
    public final String packageName;

    public StoragePermissionClickListener(final AppManagerActivity.AppActionsDialogFragment dialog, final AppManagerActivity activity, final String packageName) {
        this.dialog = dialog;
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        int i = AppManagerActivity.AppActionsDialogFragment.REQUEST_CODE;
        dialog.getClass();
        Logger logger = AppManagerActivity.LOGGER;
        AppManagerActivity context = activity;
        context.getClass();
        context.pendingBackup = new AppManagerActivity.PendingBackup(null, packageName);
        int sdkInt = Build.VERSION.SDK_INT;
        // The backup needs storage access: all-files access on API 30+, runtime permissions below.
        if (sdkInt >= 30) {
            // On API 30 and above, the backup runs right away only with all-files access.
            if (Environment.isExternalStorageManager()) {
                context.presenterDelegate.getPresenter().backupApp(packageName);
            } else {
                // After the user is sent to grant all-files access, the ads manager is told to
                // skip its next foreground ad.
                Dialogs.requestAllFilesAccess(context, 1647, true);
                com.velvotra.core.AdsManager.getInstance().getClass();
                com.velvotra.core.AdsManager.skipNextForegroundAd();
            }
        } else {
            PermissionHelper permissionHelper = context.permissionHelper;
            String[] permissions = AppManagerActivity.STORAGE_PERMISSIONS;
            if (permissionHelper.hasPermissions(permissions)) {
                context.presenterDelegate.getPresenter().backupApp(packageName);
            } else {
                // Below API 30, missing storage permissions are requested, with a callback built
                // from the activity and the package name.
                context.permissionHelper.requestPermissions(permissions, new fu_2(context, packageName), false);
            }
        }
        // The dialog is dismissed on every path, even while a permission request is still open.
        dialog.dismiss();
    }
}
