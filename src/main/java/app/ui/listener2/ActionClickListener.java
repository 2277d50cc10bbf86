/*
 * Handles clicks for many unrelated screens through one listener, picking the action from an
 * integer type code fixed at construction and casting the stored target to the class that code
 * expects. Codes 0 to 12 each have their own case, and any other value runs the default branch,
 * which treats the target as a WidgetFunctionActivity. Two branches write small values to
 * SharedPreferences before acting: a dialog counter in "junk_clean" and a region string in "main".
 * Each type must be paired with a target of the matching class, or the cast fails with
 * ClassCastException when the view is clicked.
 */
package app.ui.listener2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.appupdate.VersionUpdateDialogFragment;

import analytics.Analytics;

import logging.Logger2;

import license.LicenseUpgradeView;

import lockutil.LockUtils;

import ora.lib.applock.ui.view.FakeForceStopDialogListener;
import ora.lib.applock.ui.view.FakeForceStopDialogView;
import ora.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;
import ora.lib.gameassistant.ui.activity.GameAssistantMainActivity;
import ora.lib.gameassistant.ui.activity.GameBoxActivity;
import ora.lib.junkclean.ui.activity.ScanJunkActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.ChooseLanguageActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;
import ora.lib.notificationclean.ui.activity.NotificationCleanMainActivity;
import ora.lib.similarphoto.ui.activity.PhotoRecycleBinActivity;
import ora.lib.videocompress.ui.activity.VideoCompressPreviewActivity;
import ora.lib.videocompress.ui.activity.VideoPlayerActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.activity.WidgetManualGuideActivity;

import app.main.FeatureGate;

import ora.calvovia.ui.RecycleBinScreenshotDialog;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 12 have explicit cases, and every other value,
     * including negatives, runs the default branch.
     */
    public final int type;
    /**
     * The object the chosen branch casts and acts on. Its class must match type, because the cast
     * happens only at click time.
     */
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * The clicked view is never read. Each branch works only from target.
     */
    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((VersionUpdateDialogFragment) this.target).dismiss();
                break;
            case 1: {
                // A null listener makes this click do nothing. A non-null one is assumed to be a
                // FakeForceStopDialogListener, and the cast below fails otherwise.
                FakeForceStopDialogView.Listener listener = ((FakeForceStopDialogView) this.target).listener;
                if (listener != null) {
                    FakeForceStopDialogListener dialogListener = (FakeForceStopDialogListener) listener;
                    // The owner activity is finished first, and then the user is sent to the home
                    // screen through the listener's context.
                    dialogListener.owner.finish();
                    LockUtils.goToHome(dialogListener.context);
                }
                break;
            }
            case 2: {
                View targetView = (LicenseUpgradeView) this.target;
                Context context = targetView.getContext();
                if (context != null) {
                    Intent intent = new Intent(context, AppLicenseUpgradeActivity.class);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // context that is not an Activity.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                break;
            }
            case 3: {
                EmptyFolderSettingsActivity.SettingDialogFragment dialog = (EmptyFolderSettingsActivity.SettingDialogFragment) this.target;
                // Settings are saved before the dialog is dismissed, so the choices are stored
                // even though the dialog then closes.
                dialog.saveSettings();
                dialog.dismissSafely(dialog.getActivity());
                break;
            }
            case 4: {
                Context context = (GameAssistantMainActivity) this.target;
                context.startActivity(new Intent(context, GameBoxActivity.class));
                break;
            }
            case 5: {
                ScanJunkActivity activity = (ScanJunkActivity) this.target;
                // Until a scan result exists, clicks here are ignored.
                if (activity.junkFinderResult != null) {
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
                    int shownCount;
                    // A null preferences object is treated as a count of zero dialogs shown.
                    if (sharedPreferences == null) {
                        shownCount = 0;
                    } else {
                        shownCount = sharedPreferences.getInt("show_data_access_permission_dialog_count", 0);
                    }
                    // Ask for usage access at most three times before cleaning
                    if (activity.shouldAskUsageAccess && shownCount < 3) {
                        // With a stored count of 2, the dialog shows and 3 is written. The next
                        // click reads 3 and goes to the permission and clean path.
                        ScanJunkActivity.FilesAccessDialogFragment dialog = new ScanJunkActivity.FilesAccessDialogFragment();
                        Bundle bundle = new Bundle();
                        // CLOSE_TO_CLEAN set to true is passed to the dialog through its arguments
                        // bundle.
                        bundle.putBoolean("CLOSE_TO_CLEAN", true);
                        dialog.setArguments(bundle);
                        dialog.showSafely(activity, "AskForUsageAccessDialogFragment");
                        SharedPreferences.Editor editor = null;
                        SharedPreferences prefs = activity.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
                        if (prefs != null) {
                            editor = prefs.edit();
                        }
                        if (editor != null) {
                            // The counter rises when the dialog is shown, whether or not the user
                            // then grants access.
                            editor.putInt("show_data_access_permission_dialog_count", shownCount + 1);
                            editor.apply();
                        }
                    } else {
                        // API level 30 is Android 11, the first level where the all-files access
                        // check is made here.
                        boolean isAndroid11OrAbove = Build.VERSION.SDK_INT >= 30;
                        Logger2 logger = ScanJunkActivity.LOG;
                        // Below API 30, or when storage access is already held, or when
                        // shouldAskAllFilesAccess returns false, the selected junk is cleaned
                        // without another prompt.
                        if (isAndroid11OrAbove && !FeatureGate.hasStorageAccess(activity) && activity.shouldAskAllFilesAccess()) {
                            logger.debug("AppAllFilesAccessGranted not granted, ask user to grant");
                            new ScanJunkActivity.PermissionGrantDialogFragment().showSafely(activity, "AskForAppAllFilesAccessDialogFragment");
                        } else {
                            logger.debug("AppAllFilesAccessGranted granted");
                            activity.cleanSelectedJunk();
                        }
                    }
                }
                break;
            }
            case 6: {
                Activity activity = (ChooseLanguageActivity) this.target;
                activity.finish();
                break;
            }
            case 7: {
                DeveloperActivity.FakeRegionDialogFragment dialog = (DeveloperActivity.FakeRegionDialogFragment) this.target;
                DeveloperActivity activity = (DeveloperActivity) dialog.getActivity();
                String input = dialog.regionEditText.getText().toString();
                // Empty input shakes the field and keeps the dialog open. Input is checked after
                // trim, so spaces-only input is rejected as well.
                if (TextUtils.isEmpty(input.trim())) {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                    dialog.regionEditText.startAnimation(animation);
                } else {
                    // For example, input of " us " is stored as "US".
                    String region = input.trim().toUpperCase();
                    SharedPreferences.Editor editor = null;
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        editor.putString("fake_region", region);
                        editor.apply();
                    }
                    // apply updates the in-memory preferences at once, so the new region is
                    // visible to any read made while refreshing. The dialog is dismissed only on
                    // this valid-input path.
                    activity.refreshItems();
                    dialog.dismiss();
                }
                break;
            }
            case 8: {
                Activity activity = (NotificationCleanMainActivity) this.target;
                activity.finish();
                break;
            }
            case 9: {
                RecycleBinScreenshotDialog dialog = (RecycleBinScreenshotDialog) this.target;
                dialog.dismissSafely(dialog.getActivity());
                break;
            }
            case 10: {
                Activity activity = (PhotoRecycleBinActivity) this.target;
                activity.finish();
                break;
            }
            case 11: {
                Activity activity = (VideoCompressPreviewActivity) this.target;
                activity.finish();
                break;
            }
            case 12: {
                VideoPlayerActivity activity = (VideoPlayerActivity) this.target;
                // Replays from the start: the player seeks to position 0, and
                // setPlayWhenReady(true) resumes playback.
                activity.player.seekTo(0L);
                activity.player.setPlayWhenReady(true);
                break;
            }
            // Reached by every type outside 0 to 12, so the target must be a
            // WidgetFunctionActivity here.
            default: {
                Activity activity = (WidgetFunctionActivity) this.target;
                activity.startActivity(new Intent(activity, WidgetManualGuideActivity.class));
                // The analytics event is sent after the guide activity is started, and it carries
                // no parameters.
                Analytics.getInstance().sendEvent("click_more_in_widget_function", null);
                break;
            }
        }
    }
}
