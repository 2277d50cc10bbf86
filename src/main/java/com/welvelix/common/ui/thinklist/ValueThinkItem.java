/*
 * A ThinkItem row built from the value-row layout, with setters for the value text on the right
 * and an optional icon.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;

/** A row with a title and a value on its right. */
public class ValueThinkItem extends ThinkItem {

    public ValueThinkItem(Context context, int id, String title) {
        super(context, R.layout.th_thinklist_item_value, id, title);
    }

    public void setBigIcon(int iconRes) {
        ImageView icon = findViewById(R.id.th_iv_list_item_icon);
        icon.setImageResource(iconRes);
        // The icon view is made visible once an image has been set.
        icon.setVisibility(VISIBLE);
    }

    public void setValue(String value) {
        ((TextView) findViewById(R.id.th_tv_list_item_value)).setText(value);
    }
}
