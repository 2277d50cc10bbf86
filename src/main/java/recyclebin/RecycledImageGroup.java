package recyclebin;

import java.util.List;

import widget.expandable.ExpandableGroup;

/** Recycled screenshots with the same number of days left. */
public final class RecycledImageGroup extends ExpandableGroup<RecycledImage> {
    public final int leftDays;

    public RecycledImageGroup(int leftDays, String title, List<RecycledImage> items) {
        super(title, items);
        this.leftDays = leftDays;
    }
}
