/*
 * Each tab gets its own listener holding its position; a tap sets the main activity's view pager
 * to that page index, with no bounds check here.
 */
package tabclick;

import android.view.View;

import ora.lib.permissionmanager.ui.activity.TabNavigatorAdapter;

/** A permission manager tab: a tap shows its page. */
public final class TabClickListener implements View.OnClickListener {
    private final TabNavigatorAdapter adapter;
    private final int position;

    public TabClickListener(TabNavigatorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.mainActivity.viewPager.setCurrentItem(position);
    }
}
