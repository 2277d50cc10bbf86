/*
 * Converts between a flat row index and a group and child position in an expandable list. A group
 * takes one header row, plus one row per item when its flag is set. Group sizes are read from
 * groups on every call, while expandedFlags is sized once from the starting group count.
 */
package widget.expandable;

import java.util.List;

public final class FlatPositionMapper<T> {
    public final List<? extends ExpandableGroup<T>> groups;
    public final boolean[] expandedFlags;

    public FlatPositionMapper(List<? extends ExpandableGroup<T>> groups, boolean expanded) {
        this.groups = groups;
        expandedFlags = new boolean[groups.size()];
        for (int i = 0; i < groups.size(); ++i) {
            expandedFlags[i] = expanded;
        }
    }

    /**
     * Sums the visible sizes of earlier groups to reach that group's header row; expanded groups
     * of 2 and 3 items put group 1 at row 3.
     */
    public final int getFlatPositionForGroupIndex(int indexGroup) {
        int flatIndex = 0;

        for (int i = 0; i < indexGroup; ++i) {
            flatIndex += getGroupVisibleSize(i);
        }

        return flatIndex;
    }

    public final int getFlatPositionForGroup(ExpandableGroup<T> group) {
        return getFlatPositionForGroupIndex(groups.indexOf(group));
    }

    /**
     * Subtracts each group's visible size until the remainder falls inside a group: 0 is its
     * header with childPos -1, otherwise a child at remainder minus one. With expanded groups of 2
     * and 3 items, row 5 leaves 2 after group 0, giving group 1, child 1. Rows at or past
     * getVisibleItemCount throw.
     */
    public final ExpandableListPosition getExpandablePosition(int flatIndex) {
        int groupSize = groups.size();
        int currentIndex = flatIndex;

        for (int i = 0; i < groupSize; i++) {
            int visibleSize = getGroupVisibleSize(i);
            if (currentIndex == 0) {
                ExpandableListPosition elp = ExpandableListPosition.obtain();
                // group header
                elp.type = 2;
                elp.groupPos = i;
                elp.childPos = -1;
                elp.flatListPos = flatIndex;
                return elp;
            } else if (currentIndex < visibleSize) {
                ExpandableListPosition elp = ExpandableListPosition.obtain();
                // child item
                elp.type = 1;
                elp.groupPos = i;
                elp.childPos = currentIndex - 1;
                elp.flatListPos = flatIndex;
                return elp;
            } else {
                currentIndex -= visibleSize;
            }
        }
        throw new RuntimeException("Unknown state, flatPosition: " + flatIndex + ", groupSize: "
                + groups.size() + ", visibleItemCount: " + getVisibleItemCount());
    }

    public final int getVisibleItemCount() {
        int count = 0;
        for (int i = 0, groupSize = groups.size(); i < groupSize; i++) {
            count += getGroupVisibleSize(i);
        }
        return count;
    }

    /**
     * A collapsed group shows only its header, as does an expanded group with no items.
     */
    public final int getGroupVisibleSize(int groupIndex) {
        if (!expandedFlags[groupIndex]) {
            return 1;
        } else {
            return groups.get(groupIndex).items.size() + 1;
        }
    }
}
