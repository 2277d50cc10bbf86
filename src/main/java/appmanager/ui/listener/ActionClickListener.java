/*
 * Handles one of three click actions chosen by kind, casting the three generic fields to the types
 * that action needs. Kind 0 installs a backed-up APK from the APK info dialog. Kind 1 launches an
 * app from the app actions dialog. Any other kind opens the age filter menu on the big files scan
 * screen. The caller has to pair kind with matching objects, because a mismatch only fails with
 * ClassCastException when the view is clicked.
 */
package appmanager.ui.listener;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import battery.clean.master.antivirus.ora.R;

import callbacks.TimeCategoryListener;
import contract.AppBackupManagerView;
import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.appmanager.ui.presenter.AppBackupManagerPresenter;
import ora.lib.bigfiles.ui.activity.ScanBigFilesActivity;
import analytics.Analytics;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * owner is the dialog fragment for kinds 0 and 1 and the big files activity otherwise. extra
     * is the APK path, the package name or the filter row layout, in the same order.
     */
    public final Object owner, extra;
    /**
     * This is the activity for kinds 0 and 1, or the anchor view for the filter menu. It is typed
     * as KeyEvent.Callback because both Activity and View implement that interface.
     */
    public final KeyEvent.Callback host;
    public final int kind;

    public ActionClickListener(Object o, KeyEvent.Callback hosters, Object e, int i) {
        kind = i;
        owner = o;
        host = hosters;
        extra = e;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AppBackupManagerActivity.ApkInfoDialogFragment dialog = ((AppBackupManagerActivity.ApkInfoDialogFragment) owner);
                AppBackupManagerActivity activity = ((AppBackupManagerActivity) host);
                String filePath = ((String) extra);
                int requestCode = AppBackupManagerActivity.ApkInfoDialogFragment.DEFAULT_INT;
                dialog.getClass();
                Analytics.getInstance().logEvent("CLK_AM_BackupManager_Install_APK", null);
                // The view comes from the activity's presenter. If it is null, nothing is
                // installed, but the dialog is still dismissed.
                AppBackupManagerView backupManagerView = (AppBackupManagerView) ((AppBackupManagerPresenter) activity.presenterDelegate.getPresenter()).view;
                if (backupManagerView != null) {
                    Context context = backupManagerView.getContext();
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager != null) {
                        // Newer systems need the user to allow installs from this app first.
                        if (Build.VERSION.SDK_INT < 26) {
                            // Below API 26 there is no per-app install permission to check, so the
                            // APK is installed directly.
                            AppBackupManagerPresenter.installApk(context, filePath);
                        } else if (!packageManager.canRequestPackageInstalls()) {
                            // Without the permission the user is only sent to the unknown sources
                            // settings, and nothing is installed on this click.
                            backupManagerView.openUnknownSourcesSettings();
                        } else {
                            AppBackupManagerPresenter.installApk(context, filePath);
                        }
                    }
                }
                // This runs on every path through case 0, including when no install was started.
                dialog.dismiss();
                break;
            case 1:
                AppManagerActivity.AppActionsDialogFragment dl = (AppManagerActivity.AppActionsDialogFragment) owner;
                AppManagerActivity appManagerActivity = (AppManagerActivity) host;
                String packageName = (String) extra;
                int dialogCode = AppManagerActivity.AppActionsDialogFragment.REQUEST_CODE;
                dl.getClass();
                appManagerActivity.launchApp(packageName);
                dl.dismiss();
                break;
            default:
                ScanBigFilesActivity ob = (ScanBigFilesActivity) owner;
                View anchor = (View) host;
                LinearLayout ll = (LinearLayout) extra;
                // The menu is filled from the activity's own age options and current selection.
                // TimeCategoryListener receives the choice back in the same activity.
                ob.showFilterMenu(R.string.text_older_than, 3,
                        ob.ageFilterOptions, ob.selectedAgeFilter, anchor, ll, new TimeCategoryListener((ScanBigFilesActivity) owner));
                break;
        }
    }
}
