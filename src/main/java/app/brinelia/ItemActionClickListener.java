/*
 * Handles taps on list rows for two screens, chosen by mode. Mode 0, from a recent-app row's stop
 * button, opens the system app details screen for that package and shows a force-stop tip over it;
 * any other mode asks the white list presenter to remove the row's entry. The holder and data must
 * match the mode, as each branch casts them.
 */
package app.brinelia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import logging.CrashReporter;
import model.AppLaunchItem;
import ora.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;
import contract.WhiteListPresenterContract;
import model.WifiEntry;

public final class ItemActionClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * The row the tap came from; its type must match mode.
     */
    public final RecyclerView.ViewHolder holder;
    /**
     * An AppLaunchItem in mode 0, a WifiEntry otherwise.
     */
    public final Object data;

    public ItemActionClickListener(RecyclerView.ViewHolder viewHolder, Object object, int i) {
        this.mode = i;
        this.holder = viewHolder;
        this.data = object;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object data = this.data;
        RecyclerView.ViewHolder holder = this.holder;
        switch (mode) {
            case 0: {
                RecentAppLaunchFragment.AppViewHolder appViewHolder = (RecentAppLaunchFragment.AppViewHolder) holder;
                AppLaunchItem item = (AppLaunchItem) data;
                Fragment fragment = appViewHolder.fragment;
                Context activity = fragment.getActivity();
                // A fragment no longer attached has no activity, and the tap then does nothing.
                if (activity != null) {
                    com.velvotra.core.AdsManager.getInstance().getClass();
                    // Marks the next foreground ad to be skipped before the app is left for the
                    // settings screen.
                    com.velvotra.core.AdsManager.skipNextForegroundAd();
                    // Opens the system app details page so the user can force stop the app
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.fromParts("package", item.packageName, null));
                    intent.addCategory("android.intent.category.DEFAULT");
                    try {
                        // If no activity handles the intent, startActivity throws; the error is
                        // reported and the tip is not shown.
                        fragment.startActivity(intent);
                        CommonGuideDialogActivity.r3(activity,
                                activity.getString(R.string.recent_app_force_stop_tip));
                    } catch (Exception e) {
                        CrashReporter.getInstance().report(e);
                    }
                }
                return;
            }
            default: {
                WifiSecurityWhiteListActivity.WhiteListViewHolder whiteListViewHolder =
                        (WifiSecurityWhiteListActivity.WhiteListViewHolder) holder;
                WifiEntry item = (WifiEntry) data;
                ((WhiteListPresenterContract) ((WifiSecurityWhiteListActivity) whiteListViewHolder.itemView.getContext()).presenterDelegate.getPresenter()).removeFromWhiteList(item);
                return;
            }
        }
    }
}
