/*
 * Listens for a title bar popup being dismissed; its only action reads the stored bar reference,
 * so dismissal changes no state.
 */
package ui.listeners;

import android.widget.PopupWindow;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarPopupDismissListener implements PopupWindow.OnDismissListener {

    public final TitleBar titleBar;

    public TitleBarPopupDismissListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onDismiss() {
        this.titleBar.getClass();
    }
}
