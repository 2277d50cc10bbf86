/*
 * Receives the latest list of launch items, stores it in the fragment, shows the summed total,
 * foreground and background counts, and redraws the list with the current sort tab.
 */
package app.brinelia;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import model.AppLaunchItem;

public final class UsageListObserver implements Observer {
    public final RecentAppLaunchFragment fragment;
    public final TextView totalTimeView;
    public final TextView foregroundTimeView;
    public final TextView backgroundTimeView;

    public UsageListObserver(RecentAppLaunchFragment recentAppLaunchFragment, TextView textView, TextView textView2, TextView textView3) {
        this.fragment = recentAppLaunchFragment;
        this.totalTimeView = textView;
        this.foregroundTimeView = textView2;
        this.backgroundTimeView = textView3;
    }

    @Override
    public final void onChanged(Object object) {
        List list = (List) object;
        RecentAppLaunchFragment localRecentAppLaunchFragment = this.fragment;
        ArrayList appItems = localRecentAppLaunchFragment.appItems;
        // The fragment's list is replaced, not merged, so items missing from the update disappear.
        appItems.clear();
        appItems.addAll(list);
        int i = 0;
        int j = 0;
        for (AppLaunchItem item : (ArrayList<AppLaunchItem>) appItems) {
            i += item.foregroundCount;
            j += item.backgroundCount;
        }
        // Total is the sum of both counts; 12 foreground and 5 background show 17.
        object = String.valueOf(i + j);
        totalTimeView.setText((String) object);
        object = String.valueOf(i);
        foregroundTimeView.setText((String) object);
        object = String.valueOf(j);
        backgroundTimeView.setText((String) object);
        // Reapplies the current tab so the new items are filtered and sorted the same way.
        localRecentAppLaunchFragment.applySortMode(localRecentAppLaunchFragment.sortMode);
    }
}
