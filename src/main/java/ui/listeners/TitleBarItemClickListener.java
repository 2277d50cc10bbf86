/*
 * Forwards a click on a menu item view to the given menu item listener, passing no arguments; only
 * the listener is stored.
 */
package ui.listeners;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarItemClickListener implements View.OnClickListener {

    public final TitleBar.OnMenuItemClickListener item;

    public TitleBarItemClickListener(TitleBar.OnMenuItemClickListener item, TitleBar.MenuItem popupItem, int index) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        item.onMenuItemClick();
    }
}
