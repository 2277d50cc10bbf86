/*
 * Gives ExpandableSelection one expanded flag per item, all starting false, and sets a flag by
 * index; an index outside the item count throws ArrayIndexOutOfBoundsException.
 */
package widget.expandable;

import java.util.List;

public class DefaultExpandableSelection<T> extends ExpandableSelection<T> {
    public DefaultExpandableSelection(String title, List<T> items) {
        super(title, items);

        expandedStates = new boolean[items.size()];
        for (int i = 0, size = items.size(); i < size; i++) {
            expandedStates[i] = false;
        }
    }

    @Override
    public final void setExpanded(int index, boolean expanded) {
        expandedStates[index] = expanded;
    }
}
