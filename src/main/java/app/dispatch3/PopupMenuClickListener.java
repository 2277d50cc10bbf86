/*
 * Turns a click into a menu selection: the constructor builds one NavMenuItem from the context of
 * the popup's field a and from its field i, and each click passes that same item to the popup's
 * Window.Callback with feature id 0, but only when the callback is set and m_3 is true.
 */
package app.dispatch3;

import android.view.View;
import android.view.Window;

import menu.NavMenuItem;

public final class PopupMenuClickListener implements View.OnClickListener {
    public final NavMenuItem actionItem;
    public final androidx.appcompat.widget.d_2 popup;

    public PopupMenuClickListener(androidx.appcompat.widget.d_2 popup) {
        super();
        this.popup = popup;
        this.actionItem = new NavMenuItem(popup.a.getContext(), popup.i);
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        Window.Callback callback = this.popup.l;
        if(callback != null && this.popup.m_3) {
            callback.onMenuItemSelected(0, this.actionItem);
        }
    }
}
