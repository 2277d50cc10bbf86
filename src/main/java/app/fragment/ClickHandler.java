/*
 * One View click listener shared by many screens. The integer given at construction picks a
 * branch, and the target object is cast to the type that branch expects, so a mismatched pair
 * throws ClassCastException on click. Most branches finish a screen, dismiss a dialog, start
 * another activity or call a presenter. Branch 4 rewrites the break-in alert adapter's selection
 * from its cursor, and branch 13 filters compression results before handing them on. Values
 * outside 0 to 13 fall to the default, which finishes the recycle bin activity.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.applovin.impl.mediation.l0_2;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import base.BaseActivity;

import adapter.BreakInAlertAdapter;

import applock.BreakInReportCursor;

import com.welvelix.common.ui.thinklist.ThinkItem;

import ora.lib.ads.AdsDebugActivity;
import ora.lib.antivirus.ui.activity.AntivirusAgreementActivity;
import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.battery.ui.activity.BatteryDeveloperActivity;
import ora.lib.common.ui.activity.SuggestIgnoreBatteryActivity;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.SuggestRemoveAdsActivity;
import ora.lib.screencheck.ui.activity.ScreenCheckActivity;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;
import ora.lib.videocompress.ui.activity.VideoPlayerActivity;
import ora.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity;

import app.brinelia.RecentAppLaunchFragment;

import systemsettings.SystemSettingsUtils;

import analytics.Analytics;

import utils.CollectionUtils;

import compression.VideoCompressOptions;

import video.compress.view.VideoCompressMainView;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;
    public ClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                ProgressDialogFragment fragment = (ProgressDialogFragment) target;
                fragment.dismissSafely(fragment.getActivity());
                return;
            }
            case 1: {
                ThinkItem itemView = (ThinkItem) target;
                // Forwards to the item's listener, if one is set, with the item's position and
                // view id.
                ThinkItem.OnItemClickListener listener = itemView.onItemClickListener;
                if (listener != null) {
                    listener.onItemClick(itemView, itemView.getPosition(), itemView.getId());
                }
                return;
            }
            case 2:
                ((AdsDebugActivity) target).finish();
                return;
            case 3: {
                AntivirusAgreementActivity activity = (AntivirusAgreementActivity) target;
                // The agreement flag is stored in the private "antivirus" preferences with
                // apply(), which writes asynchronously. The scan preparation screen then replaces
                // this one.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("antivirus", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                if (editor != null) {
                    editor.putBoolean("antivirus_agreement_agreed", true);
                    editor.apply();
                }
                activity.startActivity(new Intent(activity, PrepareScanVirusActivity.class));
                activity.finish();
                return;
            }
            case 4: {
                BreakInAlertListActivity activity = (BreakInAlertListActivity) target;
                int checkState = activity.mSelectAllCheckBox.getCheckState();
                // newCheckState is the state written back. From 1 it becomes 2, from 2 it stays at
                // the initial 1, and any other state is kept unchanged, so the box alternates
                // between 1 and 2.
                int newCheckState = 1;
                // State 1 clears the selection, state 2 selects every alert
                if (checkState == 1) {
                    BreakInAlertAdapter adapter = activity.mBreakInAlertAdapter;
                    HashMap selectedItems = adapter.selectedItems;
                    selectedItems.clear();
                    adapter.notifyDataSetChanged();
                    BreakInAlertAdapter.SelectionCallback listener = adapter.selectionListener;
                    if (listener != null) {
                        listener.onSelectionChanged(selectedItems);
                    }
                    newCheckState = 2;
                } else if (checkState == 2) {
                    BreakInAlertAdapter adapter = activity.mBreakInAlertAdapter;
                    // moveToFirst returns false for an empty cursor, so no ids are added, but the
                    // listener is still notified. Entries already in the map are kept, and
                    // re-adding an id overwrites its value.
                    boolean hasFirst = adapter.reportCursor.moveToFirst();
                    HashMap selectedItems = adapter.selectedItems;
                    if (hasFirst) {
                        do {
                            Long alertId = adapter.reportCursor.getId();
                            BreakInReportCursor cursorHolder = adapter.reportCursor;
                            // The value stored per alert id is the photo path read from the
                            // cursor's current row.
                            selectedItems.put(alertId, cursorHolder.cursor.getString(cursorHolder.photoPathIndex));
                        } while (adapter.reportCursor.moveToNext());
                    }
                    adapter.notifyDataSetChanged();
                    BreakInAlertAdapter.SelectionCallback listener = adapter.selectionListener;
                    if (listener != null) {
                        listener.onSelectionChanged(selectedItems);
                    }
                } else {
                    newCheckState = checkState;
                }
                activity.mSelectAllCheckBox.setCheckState(newCheckState);
                return;
            }
            case 5:
                ((BatteryDeveloperActivity) target).finish();
                return;
            case 6: {
                SuggestIgnoreBatteryActivity.SuggestDialog dialog = (SuggestIgnoreBatteryActivity.SuggestDialog) target;
                FragmentActivity activity = dialog.getActivity();
                // The settings request and the dismissal happen only while the dialog is attached
                // to an activity.
                if (activity != null) {
                    SystemSettingsUtils.requestIgnoreBatteryOptimizations(activity, 257);
                    dialog.dismissSafely(activity);
                }
                return;
            }
            case 7: {
                Context context = (DeviceStatusActivity) target;
                context.startActivity(new Intent(context, ScreenCheckActivity.class));
                return;
            }
            case 8:
                ((AppLicenseUpgradeActivity) target).finish();
                return;
            case 9: {
                BaseActivity.PostNotificationPermissionDialog dialog = (BaseActivity.PostNotificationPermissionDialog) target;
                FragmentActivity activity = dialog.getActivity();
                if (activity != null) {
                    dialog.dismissSafely(activity);
                }
                // The event is sent whether or not the dialog was still attached and dismissed.
                Analytics.getInstance().sendEvent("PER_PostNotification", l0_2.e("result", "canceled", "from", "MainUI"));
                return;
            }
            case 10: {
                SuggestRemoveAdsActivity activity = (SuggestRemoveAdsActivity) target;
                // With no product loaded, the user is sent to the upgrade screen and this screen
                // closes. Otherwise the purchase goes straight through the presenter. Both paths
                // pass the same source string.
                if (activity.product == null) {
                    AppLicenseUpgradeActivity.start(activity, "SuggestRemoveAds");
                    activity.finish();
                } else {
                    activity.presenterDelegate.getPresenter().purchase(activity.product, "SuggestRemoveAds");
                }
                return;
            }
            case 11:
                ((RecentAppLaunchFragment) target).applySortMode(2);
                return;
            case 12: {
                VideoInfo info = (VideoInfo) target;
                // The context comes from the clicked view, because the target in this branch is a
                // data object rather than a screen.
                Context context = view.getContext();
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                // info.data is put into the intent under the key "vpa:path".
                intent.putExtra("vpa:path", info.data);
                context.startActivity(intent);
                return;
            }
            case 13: {
                VideoCompressingActivity activity = (VideoCompressingActivity) target;
                VideoCompressMainView presenter = activity.presenterDelegate.getPresenter();
                Collection collection = activity.resultsById.values();
                ArrayList selectedItems = new ArrayList<>();
                // Only items flagged selected are kept. An empty collection gives an empty list,
                // which is still passed to showSelectedVideos (false: saved beside the original).
                if (CollectionUtils.isNotEmpty(collection)) {
                    for (Object item : collection) {
                        // For example, three results with two selected produce a list of two, in
                        // the map's value iteration order.
                        if (((VideoCompressOptions) item).selected) {
                            selectedItems.add(item);
                        }
                    }
                }
                presenter.showSelectedVideos(selectedItems, false);
                return;
            }
            default:
                ((FileRecycleBinActivity) target).finish();
                return;
        }
    }
}
