/*
 * Handles three clicks, each set by a type code with a target and data object: the skip button of
 * a version dialog, a permission group row, and a recent-app row. Skip records the version code as
 * skipped and deletes any downloaded APK only when the update is not forced. The dialog is
 * dismissed either way. The recent-app branch asks AdsManager to skip the next foreground ad and
 * then opens the system app-details screen for that package.
 */
package app.ui.listener2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvotra.core.AdsManager;
import com.welvelix.common.appupdate.UpdateController;
import com.welvelix.common.appupdate.VersionUpdateDialogFragment;

import logging.CrashReporter;
import logging.Logger2;
import common.PrefStore;

import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;

import permissionlist.PermissionGroupAdapter;

import permissionmodel.PermissionGroup;

import app.brinelia.RecentAppFragment;

import model.AppUsage;

public final class PromptClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;
    public final Object data;

    public PromptClickListener(int type, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                VersionUpdateDialogFragment dialog = (VersionUpdateDialogFragment) this.target;
                UpdateController.VersionInfo info = (UpdateController.VersionInfo) this.data;
                UpdateController controller = UpdateController.getInstance();
                Logger2 logger = UpdateController.LOG;
                logger.info("User clicked skip button");
                // Without an activity, nothing is recorded and only an error is logged. The
                // dismiss below still runs.
                if (dialog.getActivity() == null) {
                    logger.error("dialogFragment or activity is null", null);
                } else {
                    Context applicationContext = dialog.getActivity().getApplicationContext();
                    if (!controller.shouldForceUpdate(info)) {
                        logger.info("Version is skippable, reset update info and delete downloaded file");
                        long versionCode = info.versionCode;
                        PrefStore prefStore = controller.prefs;
                        // putLong takes the value first, then the context, then the key
                        // "SkippedLatestVersionCode".
                        prefStore.putLong(versionCode, applicationContext, "SkippedLatestVersionCode");
                        // Any downloaded APK is cleared in the same step, using the same
                        // PrefStore.
                        UpdateController.clearDownloadedApk(applicationContext, prefStore);
                    } else {
                        logger.info("Version is not skippable, do nothing");
                    }
                }
                dialog.dismiss();
                break;
            }
            case 1: {
                PermissionGroupAdapter adapter = (PermissionGroupAdapter) this.target;
                PermissionGroup group = (PermissionGroup) this.data;
                String name = group.name;
                // The permissions screen is started from the adapter's activity with the group's
                // name and permission list.
                AppPermissionsActivity.start(adapter.activity, name, group.permissions);
                break;
            }
            // Every type other than 0 and 1 is treated as a recent-app row.
            default:
                AppUsage appUsage = (AppUsage) this.data;
                RecentAppFragment.AppViewHolder appViewHolder = (RecentAppFragment.AppViewHolder) this.target;
                Fragment fragment = appViewHolder.owner;
                // A fragment with no activity returns before the ad skip, so the ad flag is never
                // set without a launch attempt.
                if (fragment.getActivity() == null) {
                    return;
                }
                // The skip is requested before Settings is launched, and it is not undone if the
                // launch below fails.
                AdsManager.getInstance().skipNextForegroundAd();
                // The data URI takes the form "package:" followed by the app's package name, as
                // the app-details settings action expects.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", appUsage.packageName, null));
                intent.addCategory("android.intent.category.DEFAULT");
                try {
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    // Any failure to start Settings is reported to CrashReporter rather than being
                    // allowed to escape the click.
                    CrashReporter.getInstance().logException(e);
                }
                return;
        }
    }
}
