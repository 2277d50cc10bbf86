/*
 * Routes a view click to one of seventeen behaviours picked by the id fixed at construction,
 * casting the stored target to the type that behaviour needs. The cases open dialogs, launch
 * activities or system settings, send analytics events, finish or step back from screens, or
 * update presenters. Ids 0 to 15 each have their own case, and every other id falls to the
 * default. A target of the wrong type only shows up at click time, as a ClassCastException.
 */
package app.permissionguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.fragment.DialogClickHandler;
import app.license.view.LicenseUpgradeView;
import app.brinelia.RecentAppLaunchFragment;
import license.upgrade.LicenseUpgradeActivity;
import base.BaseActivity;
import compression.VideoCompressOptions;
import permissionguide.Dialogs;
import utils.CollectionUtils;
import video.compress.view.VideoCompressMainView;

import com.ironsource.sdk.mediation.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import ora.lib.antivirus.ui.activity.AntivirusAgreementActivity;
import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.gameassistant.ui.activity.GameAssistantAnimActivity;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.SuggestRemoveAdsActivity;
import ora.lib.main.ui.activity.developer.PermissionsDeveloperActivity;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import ora.lib.photocompress.ui.activity.PhotoCompressingActivity;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

// Shared click listener; actionId selects which action runs on the target object.
public final class ClickActionListener implements View.OnClickListener {

    /**
     * Final, so one listener instance performs the same case on every click.
     */
    public final int actionId;
    /**
     * Held as Object, so its real type must match the case for actionId; for example, id 5 needs
     * an AppManagerActivity.
     */
    public final Object target;

    public ClickActionListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                // Case 0 runs the target synchronously inside the click callback.
                Runnable runnable = (Runnable) target;
                runnable.run();
                break;
            }
            case 1: {
                ProgressDialogFragment fragment = (ProgressDialogFragment) target;
                Activity activity = fragment.getActivity();
                // The fragment may already be detached, in which case getActivity returns null and
                // the click does nothing.
                if (activity != null) {
                    ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(activity);
                    builder.setTitle(R.string.cancel);
                    builder.setMessage(battery.clean.master.antivirus.ora.R.string.th_cancel_confirm);
                    // The positive button is handled by a DialogClickHandler bound to this
                    // fragment with action 0; the negative button gets no listener.
                    builder.setPositiveButton(R.string.yes, new DialogClickHandler(fragment, 0));
                    builder.setNegativeButton(R.string.no, null);
                    // The dialog is kept on the fragment's cancelConfirmDialog field and given the
                    // activity as its owner before it is shown.
                    fragment.cancelConfirmDialog = builder.create();
                    fragment.cancelConfirmDialog.setOwnerActivity(activity);
                    fragment.cancelConfirmDialog.show();
                }
                break;
            }
            case 2: {
                LicenseUpgradeActivity activity =
                        (LicenseUpgradeActivity) target;
                // A plain VIEW intent lets the system choose which app opens the Play Store
                // subscriptions page.
                Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions");
                activity.startActivity(
                        new Intent("android.intent.action.VIEW", uri)
                );
                break;
            }
            case 3: {
                AntivirusAgreementActivity activity =
                        (AntivirusAgreementActivity) target;
                activity.finish();
                break;
            }
            case 4: {
                BreakInAlertListActivity activity =
                        (BreakInAlertListActivity) target;
                // The confirm dialog is created without arguments and shown under a fixed tag.
                BreakInAlertListActivity.ConfirmClearDialog dialog =
                        new BreakInAlertListActivity.ConfirmClearDialog();
                dialog.showSafely(
                        activity,
                        "DeleteConfirmDialogFragment"
                );
                break;
            }
            case 5: {
                AppManagerActivity activity =
                        (AppManagerActivity) target;
                HashSet<?> set = activity.selectedApps;
                // Nothing happens when the selection is null or empty. Otherwise the count is
                // handed to the dialog, so three selected apps give BACKUP_APPS_COUNT 3.
                if (set != null && set.size() > 0) {
                    int size = activity.selectedApps.size();
                    AppManagerActivity.BackupConfirmDialogFragment dialogFragment =
                            new AppManagerActivity.BackupConfirmDialogFragment();
                    Bundle args = new Bundle();
                    args.putInt("BACKUP_APPS_COUNT", size);
                    dialogFragment.setArguments(args);
                    dialogFragment.showDialog(
                            activity,
                            "backup_confirm_dialog"
                    );
                }
                break;
            }
            case 6: {
                DeviceStatusActivity activity =
                        (DeviceStatusActivity) target;
                Intent intent = new Intent(
                        activity,
                        PrepareScanJunkActivity.class
                );
                // The analytics event is sent after the scan screen has been launched, with no
                // parameters.
                activity.startActivity(intent);
                Analytics.getInstance().sendEvent(
                        "click_clean_in_device_status",
                        null
                );
                break;
            }
            case 7: {
                GameAssistantAnimActivity activity =
                        (GameAssistantAnimActivity) target;
                activity.finish();
                break;
            }
            case 8: {
                AppLicenseUpgradeActivity activity =
                        (AppLicenseUpgradeActivity) target;
                // Logs the literal text mRestoreTextView, then turns on progress in the view
                // obtained from the presenter delegate, which must be a LicenseUpgradeView.
                AppLicenseUpgradeActivity.LOG.log(
                        "mRestoreTextView"
                );
                ((LicenseUpgradeView) activity.presenterDelegate.getPresenter()).setProgressVisible(true);
                break;
            }
            case 9: {
                BaseActivity.NotificationPermissionFragment fragment =
                        (BaseActivity.NotificationPermissionFragment) target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    // The request count lives in the private preferences file main; if no
                    // preferences object comes back, the count is taken as 0.
                    SharedPreferences prefs = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                    int i = prefs == null ? 0 :
                            prefs.getInt("request_post_notifications_times", 0);
                    int requestPscTimes = i;
                    // The runtime prompt is used only on API 33 and later, and only while the
                    // stored count is below 1. The first click finds 0, asks and stores 1; every
                    // later click, and any click on older versions, opens notification settings
                    // instead.
                    if (Build.VERSION.SDK_INT >= 33 && requestPscTimes < 1) {
                        String[] perms = {"android.permission.POST_NOTIFICATIONS"};
                        // The result comes back to the activity's onRequestPermissionsResult with
                        // request code 0x102.
                        activity.requestPermissions(perms, 0x102);
                        // The count is saved after the request is made, and apply writes it
                        // asynchronously. A null editor skips the write, so the count stays at its
                        // old value.
                        int nextRequestPsnTimes = requestPscTimes + 1;
                        SharedPreferences sharedPref = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref == null ? null :
                                sharedPref.edit();
                        if (editor != null) {
                            editor.putInt(
                                    "request_post_notifications_times",
                                    nextRequestPsnTimes
                            );
                            editor.apply();
                        }
                    } else {
                        Dialogs.openNotificationSettings(activity);
                    }
                    // The fragment is dismissed in both branches, but only when an activity was
                    // found.
                    fragment.dismissSafely(activity);
                }
                break;
            }
            case 10: {
                SuggestRemoveAdsActivity activity =
                        (SuggestRemoveAdsActivity) target;
                activity.finish();
                break;
            }
            case 11: {
                PermissionsDeveloperActivity activity =
                        (PermissionsDeveloperActivity) target;
                activity.finish();
                break;
            }
            case 12: {
                AppPermissionsActivity activity =
                        (AppPermissionsActivity) target;
                Analytics analytics = Analytics.getInstance();
                // The package name is the only event parameter and is sent before the settings
                // screen opens.
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put(
                        "package_name",
                        activity.packageName
                );
                analytics.sendEvent(
                        "CLK_PM_ManagePermission",
                        eventParams
                );
                // Builds a package:<name> URI, which the application details settings action needs
                // in order to open that app's page.
                Uri packageURI = Uri.fromParts(
                        "package",
                        activity.packageName,
                        null
                );
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                );
                intent.setData(packageURI);
                activity.startActivity(intent);
                break;
            }
            case 13: {
                PhotoCompressingActivity activity =
                        (PhotoCompressingActivity) target;
                // Goes through the activity's own back handling, so whatever it does on back also
                // runs here.
                activity.onBackPressed();
                break;
            }
            case 14: {
                Activity activity =
                        (Activity) target;
                // Case 14 accepts any Activity and behaves the same way.
                activity.onBackPressed();
                break;
            }
            case 15: {
                RecentAppLaunchFragment fragment =
                        (RecentAppLaunchFragment) target;
                fragment.applySortMode(1);
                break;
            }
            default: {
                // Every id not matched above lands here, so the target must then be a
                // VideoCompressingActivity.
                VideoCompressingActivity activity =
                        (VideoCompressingActivity) target;
                VideoCompressMainView mainView = activity.presenterDelegate.getPresenter();
                Collection<VideoCompressOptions> allResults =
                        activity.resultsById.values();
                ArrayList<VideoCompressOptions> selectedResults =
                        new ArrayList<>();
                // Only results whose selected flag is set are kept; with no results, the empty
                // list is still passed on.
                if (CollectionUtils.isNotEmpty(allResults)) {
                    for (VideoCompressOptions result : allResults) {
                        if (result.selected) {
                            selectedResults.add(result);
                        }
                    }
                }
                mainView.showSelectedVideos(
                        selectedResults,
                        true
                );
                break;
            }
        }
    }
}
