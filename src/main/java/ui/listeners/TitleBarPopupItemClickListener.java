/*
 * Handles a click on an entry in the title bar's popup menu. An enabled entry closes the popup,
 * clears the bar's popup reference, then runs the entry's own click listener if it has one.
 */
package ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarPopupItemClickListener implements View.OnClickListener {

    public final TitleBar titleBar;
    public final TitleBar.MenuItem popupItem;

    public TitleBarPopupItemClickListener(TitleBar titleBar, TitleBar.MenuItem popupItem, int index) {
        this.titleBar = titleBar;
        this.popupItem = popupItem;
    }

    @Override
    public void onClick(View view) {
        TitleBar titleBar = this.titleBar;
        titleBar.getClass();

        TitleBar.MenuItem popupItem = this.popupItem;

        // A disabled entry ignores the click entirely and leaves the popup open.
        if (!popupItem.disabled) {
            PopupWindow popupWindow = titleBar.popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
                // Clearing the field means the bar no longer holds the dismissed window.
                titleBar.popupWindow = null;
            }

            TitleBar.OnMenuItemClickListener popupItemCallback = popupItem.clickListener;
            if (popupItemCallback != null) {
                popupItemCallback.onMenuItemClick();
            }
        }
    }
}
