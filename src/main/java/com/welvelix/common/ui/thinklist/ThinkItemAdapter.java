/*
 * Holds the rows plus one enabled flag, which ThinkList.setAdapter applies to every row.
 */
package com.welvelix.common.ui.thinklist;

import java.util.List;

/** The rows a {@link ThinkList} shows. */
public class ThinkItemAdapter {

    public final List<? extends ThinkItem> items;
    public boolean enabled = true;

    public ThinkItemAdapter(List<? extends ThinkItem> items) {
        this.items = items;
    }

    /**
     * Scans the list in order and returns the first row with a matching id, or null when no row
     * matches.
     */
    public ThinkItem findItemById(int id) {
        for (ThinkItem item : items) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }
}
