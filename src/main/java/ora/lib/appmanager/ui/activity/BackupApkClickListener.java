/*
 * Turns a tap on a backup row into an ApkInfoDialogFragment shown on AppBackupManagerActivity,
 * with the whole BackupApk passed as a Parcelable argument under the key APK.
 */
package ora.lib.appmanager.ui.activity;

import android.os.Bundle;

import adapter.BackupApkAdapter;
import ora.lib.appmanager.model.BackupApk;

/** Opens the info sheet (share, delete, install) of a tapped backup. */
public final class BackupApkClickListener implements BackupApkAdapter.Listener {
    public final AppBackupManagerActivity activity;

    public BackupApkClickListener(AppBackupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApkClick(BackupApk apk) {
        AppBackupManagerActivity.ApkInfoDialogFragment fragment = new AppBackupManagerActivity.ApkInfoDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("APK", apk);
        fragment.setArguments(args);
        fragment.delegate.showOnActivity(activity, "ApkInfoDialogFragment");
    }
}
