/*
 * Handles a click on one app manager tab. If the tab is not selected, the click selects it in the
 * view pager. If it is already selected, the click reverses the sort direction of its app list
 * fragment and updates the arrow icon.
 */
package appmanager.ui.listener;

import android.view.View;
import android.widget.ImageView;

import battery.clean.master.antivirus.ora.R;

import appmanager.AppListFragment;
import ora.lib.appmanager.ui.activity.AppManagerActivity;

public final class SortOrderClickListener implements View.OnClickListener {

    public final AppManagerTabAdapter adapter;
    public final int position;
    public final ImageView orderIcon;

    public SortOrderClickListener(final AppManagerTabAdapter adapter, final int position,
                            final ImageView orderIcon) {
        this.adapter = adapter;
        this.position = position;
        this.orderIcon = orderIcon;
    }

    @Override
    public final void onClick(View view) {
        final AppManagerActivity activity = adapter.activity;
        int i = activity.viewPager.getCurrentItem();
        int j = position;
        // Tapping the selected tab flips its sort order; any other tab gets selected.
        if (i == j) {
            // A null fragment makes the click do nothing.
            final AppListFragment fragment = activity.pagerAdapter.getFragment(j);
            if(fragment != null) {
                fragment.sortAscending = !fragment.sortAscending;
                // The fragment sorts its own current list again in the new direction.
                fragment.updateAppList(fragment.appList);
                // Ascending shows the up arrow and descending the down arrow, on this tab's own
                // icon.
                int id = fragment.sortAscending ?
                        R.drawable.ic_vector_order_asc :
                        R.drawable.ic_vector_order_des;
                orderIcon.setImageResource(id);
            }
        } else {
            activity.viewPager.setCurrentItem(j);
        }
    }
}
