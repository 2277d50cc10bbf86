/*
 * Maps a view click to one of twenty-three branches picked by actionId, covering player track
 * choice, app-lock reset, usage-access prompts, confirmation dialogs and plain screen closes. Most
 * branches cast the target and call straight into it. The reset branch reads and decrypts a stored
 * answer from the app_lock preferences, then chooses which lock setup screen to open. Nothing is
 * kept between clicks, so the same listener can fire any number of times.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.inmobi.media.s4_2;
import com.ironsource.sdk.mediation.R;
import com.vungle.ads.q0_2;

import java.util.HashSet;

import app.main.FeatureGate;
import applock.AppLockConstants;
import com.velvotra.core.AdsManager;
import crypto.AesUtils;
import listitem.ListItem;
import listitemclick.OnListItemClickListener;
import listitemview.ListItemView;
import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import ora.lib.applock.ui.activity.AppLockResetPasswordActivity;
import ora.lib.applock.ui.activity.ChooseLockPatternActivity;
import ora.lib.applock.ui.activity.ChooseLockPinActivity;
import ora.lib.applock.ui.view.LockView;
import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.bigfiles.ui.activity.ScanBigFilesActivity;
import ora.lib.gameassistant.ui.activity.GameBoxActivity;
import ora.lib.junkclean.ui.activity.ScanJunkActivity;
import ora.lib.main.ui.activity.AboutActivity;
import ora.lib.main.ui.view.SideMessageView;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.news.ui.activity.NewsDeveloperActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserBookmarkActivity;
import ora.lib.similarphoto.ui.activity.SimilarPhotoMainActivity;
import ora.lib.toolbar.ui.activity.ToolbarSettingActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import app.photo.similar.PhotoFile;

/**
 * actionId selects the case, and target must match the type that case casts to, or the click
 * throws ClassCastException. Ids outside 0 to 21 reach the default branch, which expects a
 * WifiSecurityMainActivity.
 */
public final class ActivityActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick and stays fixed for the listener's lifetime.
     */
    public final int actionId;
    /**
     * The object the branch casts and acts on.
     */
    public final Object target;

    public ActivityActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            // Select the automatic audio track
            case 0: {
                // The target's this$0$ field gives the c_2 whose player j0 and popup m are used
                // below.
                androidx.media3.ui.c_2 controlView = ((androidx.media3.ui.c_2.a_2) target).this$0$;
                androidx.media3.common.Player player = controlView.j0;
                // With no player, or when command 29 is not available, the click does nothing and
                // the popup stays open.
                if (player != null && player.isCommandAvailable(29)) {
                    androidx.media3.common.TrackSelectionParameters parameters = controlView.j0.getTrackSelectionParameters();
                    androidx.media3.common.Player currentPlayer = controlView.j0;
                    // Clears every override for track type 1 and enables that type again, which
                    // leaves the track choice to the player's own selection.
                    currentPlayer.setTrackSelectionParameters(parameters.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build());
                    String string = controlView.getResources().getString(R.string.exo_track_selection_auto);
                    // The localized auto label is stored at index 1 of h.j before popup m is
                    // closed.
                    controlView.h.j[1] = string;
                    controlView.m.dismiss();
                }
                break;
            }
            case 1:
                s4_2.a((s4_2) target, v);
                break;
            case 2:
                q0_2.e((q0_2) target, v);
                break;
            case 3: {
                Activity activity = (AntivirusEngineReadyActivity) target;
                activity.finish();
                break;
            }
            case 4: {
                Activity activity = (AntivirusSettingsActivity) target;
                activity.finish();
                break;
            }
            // Check the security answer, then reset the lock of the saved type
            case 5: {
                AppLockResetPasswordActivity activity = (AppLockResetPasswordActivity) target;
                // The typed answer is compared ignoring case, so "blue" matches a stored "Blue",
                // while "blu" fails and shakes the input.
                String answer = activity.answerEditText.getText().toString();
                SharedPreferences sharedPreferences = activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                // A missing stored answer reaches decrypt as null.
                String encryptedAnswer = sharedPreferences != null
                        ? sharedPreferences.getString("encrypted_security_answer", null) : null;
                // The stored answer is decrypted with the fixed key from AppLockConstants and then
                // compared as plain text.
                String savedAnswer = AesUtils.decrypt(AppLockConstants.ENCRYPTION_KEY, encryptedAnswer);
                if (answer != null && answer.equalsIgnoreCase(savedAnswer)) {
                    SharedPreferences lockPreferences = activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                    Intent intent;
                    // lock_type defaults to 1, so missing preferences or a missing value lead to
                    // the pattern screen; any other stored value leads to the PIN screen.
                    if ((lockPreferences == null ? 1 : lockPreferences.getInt("lock_type", 1)) == 1) {
                        intent = new Intent(activity, ChooseLockPatternActivity.class);
                        // Both screens get to_reset set to true, so they open for a reset rather
                        // than a first setup.
                        intent.putExtra("to_reset", true);
                    } else {
                        intent = new Intent(activity, ChooseLockPinActivity.class);
                        intent.putExtra("to_reset", true);
                    }
                    activity.startActivity(intent);
                    // Finishing after the start takes the reset screen off the back stack.
                    activity.finish();
                } else {
                    // A wrong answer shakes the input field and leaves the screen open for another
                    // try.
                    Animation animation = AnimationUtils.loadAnimation(activity,
                            battery.clean.master.antivirus.ora.R.anim.th_shake);
                    activity.answerEditText.startAnimation(animation);
                }
                break;
            }
            case 6: {
                LockView lockView = (LockView) target;
                // Menu item 1 is reported to the lock view's listener first, and the forgot popup
                // is then closed if it exists.
                lockView.menuListener.onMenuItemClicked(1);
                PopupWindow popupWindow = lockView.forgetPopup.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            }
            case 7: {
                Activity activity = (AppBackupManagerActivity) target;
                activity.finish();
                break;
            }
            case 8: {
                ScanBigFilesActivity activity = (ScanBigFilesActivity) target;
                activity.finish();
                break;
            }
            case 9: {
                ListItemView itemView = (ListItemView) target;
                ListItem listItem = itemView.listItem;
                // A missing item or a missing click listener makes the click a no-op; the listener
                // receives the view, not the item.
                if (listItem != null) {
                    OnListItemClickListener clickListener = listItem.clickListener;
                    if (clickListener != null) {
                        clickListener.onClick(itemView);
                    }
                }
                break;
            }
            case 10: {
                GameBoxActivity activity = (GameBoxActivity) target;
                activity.finish();
                break;
            }
            case 11: {
                ScanJunkActivity.FilesAccessDialogFragment dialog = (ScanJunkActivity.FilesAccessDialogFragment) target;
                ScanJunkActivity activity = (ScanJunkActivity) dialog.getActivity();
                if (activity != null) {
                    // Opens the usage access settings, which cache cleaning needs.
                    FeatureGate.requestUsageAccess(activity);
                    AdsManager.getInstance().getClass();
                    // Called right after the usage-access request, ahead of the user's return from
                    // the settings screen.
                    AdsManager.skipNextForegroundAd();
                    // Set before the dialog is dismissed, so the flag is already true when the
                    // activity is next started.
                    activity.shouldResumeOnStart = true;
                    dialog.dismissSafely(activity);
                }
                break;
            }
            case 12: {
                Activity activity = (AboutActivity) target;
                activity.finish();
                break;
            }
            case 13: {
                // Unlike the close branch in ActionClickListener, the card is not hidden here;
                // only the listener is told.
                SideMessageView.Listener listener = ((SideMessageView) target).listener;
                if (listener != null) {
                    ((SideMessageView.DefaultListener) listener).onMessageClosed();
                }
                break;
            }
            case 14: {
                NetworkTrafficMainActivity activity = (NetworkTrafficMainActivity) target;
                // Only requests usage access; the traffic screen stays open.
                FeatureGate.requestUsageAccess(activity);
                break;
            }
            case 15: {
                Activity activity = (NewsDeveloperActivity) target;
                activity.finish();
                break;
            }
            // Show the menu popup anchored to its view
            case 16: {
                // Throws IllegalStateException when the popup has no anchor.
                ((WebBrowserActivity) target).popupMenu.show();
                break;
            }
            case 17: {
                Activity activity = (WebBrowserBookmarkActivity) target;
                activity.finish();
                break;
            }
            case 18: {
                SimilarPhotoMainActivity activity = (SimilarPhotoMainActivity) target;
                // The raw set is iterated as PhotoFile, so its elements must be PhotoFile or the
                // loop throws ClassCastException.
                HashSet set = activity.photoAdapter.getSelectedPhotos();
                // Summed in a long so that large selections cannot overflow an int; for example,
                // photos of 1,000 and 2,500 bytes give count 2 and size 3,500.
                long totalSize = 0L;
                for (PhotoFile photo : (HashSet<PhotoFile>) set) {
                    totalSize += photo.size;
                }
                int count = set.size();
                SimilarPhotoMainActivity.ConfirmCleanPhotosDialogFragment dialog =
                        new SimilarPhotoMainActivity.ConfirmCleanPhotosDialogFragment();
                Bundle bundle = new Bundle();
                // This button always sends clean_group as false, along with the count and size
                // computed above.
                bundle.putBoolean("clean_group", false);
                bundle.putInt("count", count);
                bundle.putLong("size", totalSize);
                dialog.setArguments(bundle);
                dialog.showSafely(activity, "ConfirmCleanPhotosDialogFragment");
                break;
            }
            case 19: {
                Activity activity = (ToolbarSettingActivity) target;
                activity.finish();
                break;
            }
            case 20: {
                WidgetFunctionActivity activity = (WidgetFunctionActivity) target;
                // runFunction receives an n_2 built from the activity and 17, whereas the default
                // in ActionClickListener uses a q_2 and 20.
                activity.runFunction(new androidx.activity.n_2(activity, 17));
                break;
            }
            case 21:
                // "Still use" on a risky network: the network is trusted (white list), then the result shows.
                ((WifiSecurityMainActivity) target).onExitConfirmed(true);
                break;
            default: {
                // Reached by any id outside 0 to 21.
                Activity activity = (WifiSecurityMainActivity) target;
                activity.finish();
                break;
            }
        }
    }
}
