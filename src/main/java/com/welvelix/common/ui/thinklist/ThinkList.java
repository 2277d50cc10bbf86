/*
 * Lays out a ThinkItemAdapter's rows from top to bottom and replaces any rows that were shown
 * before.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A vertical card of {@link ThinkItem} rows. */
public class ThinkList extends LinearLayout {

    public ThinkList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ThinkItemAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.items.size(); i++) {
            ThinkItem item = adapter.items.get(i);
            // The row keeps its index so that a click reports its place in the list. Rows are
            // drawn at half opacity when the adapter is disabled.
            item.position = i;
            item.setEnabled(adapter.enabled);
            item.setAlpha(adapter.enabled ? 1f : 0.5f);
            addView(item);
        }
    }
}
