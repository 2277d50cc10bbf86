/*
 * A card that shows a title, an icon, an action button and a list of key/value rows. The
 * constructor inflates the card layout into the card itself and keeps the four views it finds.
 * addItem appends rows to the items container, and setItemValue later rewrites a row's value by
 * finding that row's ItemTag among the container's children.
 */
package ora.lib.devicestatus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import battery.clean.master.antivirus.ora.R;

public class InfoCard extends CardView {
    public final TextView titleView;
    public final ImageView iconView;
    public final ViewGroup itemsContainer;
    public final Button actionButton;

    public static final class ItemTag {
        public int itemId;
        public TextView valueView;
    }

    public InfoCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Passing this as the root attaches the inflated layout to the card, so the returned view
        // is the card itself and the lookups below search its new children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_device_status_info_card, this);
        this.titleView = rootView.findViewById(R.id.tv_title);
        this.iconView = rootView.findViewById(R.id.iv_icon);
        this.itemsContainer = rootView.findViewById(R.id.ll_items);
        this.actionButton = rootView.findViewById(R.id.btn_action);
    }

    public final void addItem(int id, String key, String value) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_device_status_info, this.itemsContainer, false);
        // With an id of -1 this Integer tag stays in place, so setItemValue's instanceof check
        // skips the row and its value can never be changed afterwards.
        itemView.setTag(Integer.valueOf(id));
        ((TextView) itemView.findViewById(R.id.tv_key)).setText(key);
        TextView valueView = itemView.findViewById(R.id.tv_value);
        valueView.setText(value);
        if (id != -1) {
            // Rows with an id keep a reference to their value view so it can be updated later
            ItemTag tag = new ItemTag();
            tag.itemId = id;
            tag.valueView = valueView;
            itemView.setTag(tag);
        }
        this.itemsContainer.addView(itemView);
    }

    public final void setItemValue(int id, String value) {
        int count = this.itemsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.itemsContainer.getChildAt(i);
            if (child.getTag() instanceof ItemTag) {
                ItemTag tag = (ItemTag) child.getTag();
                // Only the first row with a matching id is updated. A duplicate id further down is
                // left alone, and an id with no row changes nothing.
                if (tag.itemId == id) {
                    tag.valueView.setText(value);
                    return;
                }
            }
        }
    }
}
