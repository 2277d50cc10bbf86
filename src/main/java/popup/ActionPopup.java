/*
 * Builds a new PopupWindow on each show call from the current items, inflating one text row per
 * item, and drops it below the anchor. A row click dismisses the popup first, then passes that
 * Item to the listener if one is set. items must be set before show, because the loop reads it
 * directly.
 */
package popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import battery.clean.master.antivirus.ora.R;

/** A popup list of actions shown under an anchor view; a click closes it and reports the item. */
public class ActionPopup {

    public static class Item {
        public final int id;
        public final String name;

        public Item(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Item item);
    }

    public final Activity activity;
    public final View anchor;
    public List<Item> items;
    public OnItemClickListener listener;
    public boolean oneLineItems;

    public ActionPopup(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    public void show() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.th_popup_bg);
        // The last argument makes the popup focusable, so it takes key input such as back while it
        // is shown.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (Item item : items) {
            TextView row = (TextView) LayoutInflater.from(activity)
                    .inflate(R.layout.th_popup_menu_item, content, false);
            row.setText(item.name);
            // oneLineItems true keeps long names on a single line; false lets them wrap.
            row.setSingleLine(oneLineItems);
            row.setOnClickListener(v -> {
                // Dismissing before the callback means the listener can open another screen or
                // popup without this one staying on top.
                popup.dismiss();
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
            content.addView(row);
        }
        popup.showAsDropDown(anchor);
    }
}
