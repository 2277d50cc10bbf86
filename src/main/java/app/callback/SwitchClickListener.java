/*
 * Routes a click to one of the actions in its switch, chosen by actionId and applied to target
 * cast to the type that case needs. Several cases just finish the target activity. Others open
 * dialogs, switch a date picker's input mode, forward a LockView menu click, or show and hide the
 * ScreenCheckActivity main view. If target does not match actionId, the click throws
 * ClassCastException. Any actionId outside 0 to 11 finishes a WifiSecurityMainActivity.
 */
package app.callback;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import battery.clean.master.antivirus.ora.R;

import app.base.ClosableActivity;
import logging.Logger2;
import app.brinelia.RecentAppFragment;
import app.brinelia.dialog.StatisticsDurationDialogFragment;
import app.screencheck.HideMainViewAnimatorListener;
import commonutil.AppContext;
import ora.lib.applock.ui.activity.AppLockSettingsActivity;
import ora.lib.applock.ui.view.LockView;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.main.ui.activity.SamsungNeverSleepGuideActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.screencheck.ui.activity.ScreenCheckActivity;
import ora.lib.similarphoto.ui.activity.SimilarPhotoMainActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

// Click listener whose action is picked by actionId; target is the object the action works on.
public final class SwitchClickListener implements View.OnClickListener{
    /**
     * Fixed at construction; selects the switch case in onClick.
     */
    public final int actionId;
    /**
     * Cast separately in each case, so its runtime type must agree with actionId.
     */
    public final Object target;

    public SwitchClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int i;
        switch (this.actionId){
            case 0:
                androidx.media3.ui.c_2.f_2 settingsHolder = (androidx.media3.ui.c_2.f_2)this.target;
                // The adapter position decides the branch. Positions 0 and 1 each call e with a
                // different member plus the anchor view; any other position dismisses m, including
                // -1 for an unbound holder.
                i = settingsHolder.getAdapterPosition();
                androidx.media3.ui.c_2 controlView = settingsHolder.this$0;
                View anchorView = controlView.B;
                if (i == 0) {
                    // Throws NullPointerException if the anchor B is null, before e is called.
                    anchorView.getClass();
                    controlView.e(controlView.i, anchorView);
                } else if (i == 1) {
                    anchorView.getClass();
                    controlView.e(controlView.k, anchorView);
                } else {
                    controlView.m.dismiss();
                }
                break;
            case 1:
                com.google.android.material.datepicker.n_2 datePicker = (com.google.android.material.datepicker.n_2)this.target;
                datePicker.C.setEnabled(datePicker.G().Y());
                datePicker.A.toggle();
                i = datePicker.p;
                // inputMode becomes 0 when p was 1 and 1 otherwise, so p alternates 1, 0, 1 across
                // clicks; any other starting value also becomes 1.
                byte inputMode = 1;
                if (i != 1) {
                    inputMode = 1;
                } else {
                    inputMode = 0;
                }

                datePicker.p = inputMode;
                // o0 and h0 run after p is updated, so they see the new mode.
                datePicker.o0(datePicker.A);
                datePicker.h0();
                break;
            case 2:
                ClosableActivity closableActivity = (ClosableActivity)this.target;
                int closableValue = ClosableActivity.DEFAULT_VALUE;
                closableActivity.finish();
                break;
            case 3:
                AppLockSettingsActivity appLockSettingsActivity = (AppLockSettingsActivity)this.target;
                Logger2 appLockSettingsLog = AppLockSettingsActivity.log2;
                appLockSettingsActivity.finish();
                break;

            case 4:
                LockView lockView = (LockView) this.target;
                // Reports item id 3 to the menu listener before the popup is dismissed;
                // ActionClickListener2 case 4 uses id 4 for the checked toggle.
                lockView.menuListener.onMenuItemClicked(3);
                PopupWindow popupWindow = lockView.popup.popupWindow;
                if(popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case 5:
                ClipboardManagerActivity clipboardActivity = (ClipboardManagerActivity)this.target;
                String clipContent = clipboardActivity.contentText.getText().toString();
                // The placeholder shown for an empty clipboard is matched case-insensitively and
                // replaced by null, so the dialog receives null instead of the placeholder text.
                if (clipboardActivity.getString(R.string.text_no_clipboard_content).equalsIgnoreCase(clipContent)) {
                    clipContent = null;
                }
                int dialogValue = ClipboardManagerActivity.EditClipContentDialog.DEFAULT_VALUE;
                Bundle clipArgs = new Bundle();
                clipArgs.putString("current_clip_content", clipContent);
                ClipboardManagerActivity.EditClipContentDialog editDialog = new ClipboardManagerActivity.EditClipContentDialog();
                editDialog.setArguments(clipArgs);
                editDialog.showSafely(clipboardActivity, "EditCurrentClipContentDialogFragment");
                break;

            case 6:
                SamsungNeverSleepGuideActivity neverSleepGuideActivity = (SamsungNeverSleepGuideActivity)this.target;
                int neverSleepValue = SamsungNeverSleepGuideActivity.DEFAULT_VALUE;
                neverSleepGuideActivity.finish();
                break;
            case 7:
                NetworkTrafficMainActivity trafficActivity = (NetworkTrafficMainActivity) this.target;
                Logger2 trafficLog = NetworkTrafficMainActivity.LOG;
                trafficActivity.getClass();
                NetworkTrafficMainActivity.SortTypeDialogFragment sortDialog = new NetworkTrafficMainActivity.SortTypeDialogFragment();
                sortDialog.showSafely(trafficActivity, "SortDialogFragment");
                break;
            case 8:
                StatisticsDurationDialogFragment durationDialog = (StatisticsDurationDialogFragment) this.target;
                int durationValue = StatisticsDurationDialogFragment.DEFAULT_VALUE;
                durationDialog.selectDuration(1);
                break;

            case 9:
                RecentAppFragment recentAppFragment = (RecentAppFragment)this.target;
                int recentValue = RecentAppFragment.DEFAULT_STATE;
                recentAppFragment.getClass();
                StatisticsDurationDialogFragment statisticsDialog = new StatisticsDurationDialogFragment();
                Bundle statisticsArgs = new Bundle();
                // Duration 2 travels in the argument bundle under sddf:duration_usage; the dialog
                // is then shown through its helper with this fragment as host.
                statisticsArgs.putInt("sddf:duration_usage", 2);
                statisticsDialog.setArguments(statisticsArgs);
                statisticsDialog.dialogHelper.show(recentAppFragment, "StatisticsDurationDialogFragment");
                break;
            case 10:
                ScreenCheckActivity screenCheckActivity = (ScreenCheckActivity) this.target;
                // While the main view is shown, a click hides it unless an animation is running;
                // while it is hidden, a click brings it back.
                if (screenCheckActivity.mainShown) {
                    if (!screenCheckActivity.animating) {
                        // animating is set before any hide starts, so further clicks in this
                        // branch are ignored while it stays true.
                        screenCheckActivity.animating = true;
                        // An open palette is closed first; only when no palette is showing does
                        // the click fade the main view to alpha 0 and hide the status bar.
                        if (screenCheckActivity.paletteShown) {
                            screenCheckActivity.hidePalette();
                        } else {
                            screenCheckActivity.mainView.animate().alpha(0.0f).setListener(new HideMainViewAnimatorListener(screenCheckActivity)).start();
                            AppContext.setStatusBarVisible(screenCheckActivity.getWindow(), false);
                        }
                    }
                } else {
                    screenCheckActivity.showMainView(true);
                }
                break;
            case 11:
                SimilarPhotoMainActivity similarPhotoActivity = (SimilarPhotoMainActivity)this.target;
                int similarPhotoValue = SimilarPhotoMainActivity.DEFAULT_VALUE;
                similarPhotoActivity.finish();
                break;
            // Any actionId outside 0 to 11, negatives included, lands here.
            default:
                WifiSecurityMainActivity wifiSecurityActivity = (WifiSecurityMainActivity)this.target;
                int wifiSecurityValue = WifiSecurityMainActivity.DEFAULT_INDEX;
                wifiSecurityActivity.finish();
        }
    }
}
