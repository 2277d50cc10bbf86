/*
 * Adds per-item expanded flags to an ExpandableGroup; subclasses choose how setExpanded updates
 * them.
 */
package widget.expandable;

import java.util.List;

public abstract class ExpandableSelection<T> extends ExpandableGroup<T> {
    public ExpandableSelection(String title, List<T> items) {
        super(title, items);
    }

    public abstract void setExpanded(int index, boolean flag);

    /**
     * Null until a subclass assigns it.
     */
    public boolean[] expandedStates;
}
