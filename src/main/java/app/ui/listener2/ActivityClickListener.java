/*
 * Dispatches clicks for many screens on an integer type code, casting the stored target to the
 * class that code expects and running one action. The actions include finishing a Play in-app
 * update, flipping a settings toggle, starting presenter work, dismissing dialogs, and restoring
 * recycle-bin items. TitleMode.View is prepared before the switch so two branches can put title
 * bars back into view mode. Only the SegmentControl branch reads the clicked view. Types outside 0
 * to 13 run the default branch, which needs a FileRecycleBinActivity target.
 */
package app.ui.listener2;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.applovin.impl.mediation.l0_2;
import com.welvelix.common.appupdate.UpdateByGpFlexibleDialogActivity;
import com.welvelix.common.ui.thinklist.ThinkToggleButton;
import com.welvelix.common.ui.thinklist.ToggleThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import java.util.HashMap;
import java.util.HashSet;

import action.ActionFragment;

import analytics.Analytics;

import ora.lib.antivirus.ui.presenter.VirusPatternUpdatePresenter;

import base.BaseActivity;

import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;
import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import ora.lib.appdiary.ui.activity.AppDiaryActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.common.ui.activity.SuggestUpgradePremiumActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import ora.lib.networktraffic.ui.view.SegmentControl;
import ora.lib.notificationclean.ui.activity.NotificationCleanSettingActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity;

import app.main.FeatureGate;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import utils.AnalyticsUtils;

public final class ActivityClickListener implements View.OnClickListener {

    /**
     * Values 0 to 13 have explicit cases. Every other value runs the default restore branch.
     */
    public final int type;
    public final Object target;

    public ActivityClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Used only by cases 6 and 12. The other branches ignore it.
        TitleBar.TitleMode action = TitleBar.TitleMode.View;
        switch (this.type) {
            case 0: {
                Fragment fragment = (UpdateByGpFlexibleDialogActivity.UpdateByGpFlexibleDialogFragment) this.target;
                // Install the already downloaded flexible update
                AppUpdateManagerFactory.create(fragment.getContext()).completeUpdate();
                break;
            }
            case 1: {
                ToggleThinkItem item = (ToggleThinkItem) this.target;
                ThinkToggleButton.ToggleButtonListener toggleButtonListener = item.toggleButtonListener;
                ThinkToggleButton toggleButton = item.toggleButton;
                // The item's stored listener is put back on the button before any switch, so that
                // listener is the one attached when the state changes below.
                toggleButton.setThinkToggleButtonListener(toggleButtonListener);
                ToggleThinkItem.ToggleButtonClickListener toggleClickListener = item.toggleClickListener;
                // With no click listener, the button simply flips: on becomes off, and off becomes
                // on.
                if (toggleClickListener == null) {
                    if (toggleButton.isOn) {
                        toggleButton.turnOff(true);
                    } else {
                        toggleButton.turnOn(true);
                    }
                } else {
                    item.getPosition();
                    // The listener decides whether the toggle may switch
                    if (toggleClickListener.onToggleClick(item.getId(), toggleButton.isOn)) {
                        // Reached only when onToggleClick returned true. That call received the
                        // item id and the state before the flip, and a false return leaves the
                        // button unchanged.
                        if (toggleButton.isOn) {
                            toggleButton.turnOff(true);
                        } else {
                            toggleButton.turnOn(true);
                        }
                    }
                }
                break;
            }
            case 2: {
                AntivirusAppsActivity activity = (AntivirusAppsActivity) this.target;
                // A confirmation dialog is shown instead of acting at once. The tag names the
                // fragment for the fragment manager.
                new AntivirusAppsActivity.ConfirmIgnoreDialog().showSafely(activity, "AddToIgnoreConfirmDialogFragment");
                break;
            }
            case 3: {
                // The presenter is taken from the delegate and cast to
                // VirusPatternUpdatePresenter, and the pattern update is started on it.
                VirusPatternUpdateActivity activity = (VirusPatternUpdateActivity) this.target;
                ((VirusPatternUpdatePresenter) activity.presenterDelegate.getPresenter()).startUpdate();
                break;
            }
            case 4: {
                AppDiaryActivity activity = (AppDiaryActivity) this.target;
                FeatureGate.requestUsageAccess(activity);
                break;
            }
            case 5: {
                Activity activity = (AppLockMainActivity) this.target;
                activity.finish();
                break;
            }
            case 6:
                ((AppManagerActivity) this.target).titleBar.setTitleMode(action);
                break;
            case 7: {
                Fragment fragment = (ActionFragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                // The host is notified only when the activity implements ActionFragment.Host. A
                // null activity fails instanceof, so the click then does nothing.
                if (activity instanceof ActionFragment.Host) {
                    ((ActionFragment.Host) activity).onActionClicked();
                }
                break;
            }
            case 8: {
                SuggestUpgradePremiumActivity activity = (SuggestUpgradePremiumActivity) this.target;
                activity.finish();
                break;
            }
            case 9: {
                EmptyFolderMainActivity activity = (EmptyFolderMainActivity) this.target;
                // The content is made visible before the adapter is told its data changed, so the
                // rebind happens on a shown list.
                activity.contentView.setVisibility(View.VISIBLE);
                activity.adapter.notifyDataSetChanged();
                break;
            }
            case 10: {
                BaseActivity.SamsungNeverSleepDialogFragment dialog = (BaseActivity.SamsungNeverSleepDialogFragment) this.target;
                FragmentActivity activity = dialog.getActivity();
                // Dismissal is skipped when the fragment has no activity, but the analytics event
                // below is still sent.
                if (activity != null) {
                    dialog.dismissSafely(activity);
                }
                Analytics.getInstance().sendEvent("PER_SamsungNeverSleep", l0_2.e("result", "canceled", "from", "MainUI"));
                break;
            }
            case 11: {
                SegmentControl control = (SegmentControl) this.target;
                // The clicked view itself is passed to selectButton.
                control.selectButton(view);
                break;
            }
            case 12:
                ((NotificationCleanSettingActivity) this.target).titleBar.setTitleMode(action);
                break;
            case 13: {
                WebBrowserActivity.BrowserChromeClient chromeClient = (WebBrowserActivity.BrowserChromeClient) this.target;
                // The custom view is closed by calling onHideCustomView on the chrome client
                // directly.
                chromeClient.onHideCustomView();
                break;
            }
            // Every type not in 0 to 13 lands here.
            default: {
                FileRecycleBinActivity activity = (FileRecycleBinActivity) this.target;
                HashSet selectedItems = activity.adapter.selectedItems;
                // The adapter's selection set is passed to restoreItems as it is, with no copy
                // made here, and its size is read afterwards for analytics.
                activity.presenterDelegate.getPresenter().restoreItems(selectedItems);
                Analytics analytics = Analytics.getInstance();
                HashMap map = new HashMap<>();
                // The item count is passed through getCountRange, and that result is sent under
                // the key "range".
                map.put("range", AnalyticsUtils.getCountRange(selectedItems.size()));
                analytics.sendEvent("restore_similar_photos", map);
                return;
            }
        }
    }
}
