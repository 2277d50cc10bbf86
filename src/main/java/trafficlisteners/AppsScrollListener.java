/*
 * On every scroll of the app list, shows the activity's separator when the first visible row is
 * past position 0 and hides it otherwise.
 */
package trafficlisteners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

/** Shows the separator above the app list once the list is scrolled off its first row. */
public final class AppsScrollListener extends RecyclerView.OnScrollListener {
    public final NetworkTrafficMainActivity activity;
    public final LinearLayoutManager layoutManager;

    public AppsScrollListener(NetworkTrafficMainActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // 0 and 8 are View.VISIBLE and View.GONE; an empty list reports position -1, which also
        // hides the separator.
        activity.separatorView.setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? 0 : 8);
    }
}
