/*
 * Mutable position record for an expandable list, holding group index, child index, flat row index
 * and row type, with value equality over all four fields. obtain takes a record from a shared pool
 * when one is present, resetting every field to 0, and otherwise allocates a new one.
 */
package widget.expandable;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class ExpandableListPosition {

    /**
     * Read and changed only under its own lock in obtain, so two threads never take the same
     * pooled record.
     */
    public static final ArrayList<ExpandableListPosition> pool
            = new ArrayList<ExpandableListPosition>(5);

    public int groupPos;

    public int childPos;

    public int flatListPos;

    /**
     * FlatPositionMapper sets 2 for a group header and 1 for a child row; a reset leaves 0.
     */
    public int type;

    public static ExpandableListPosition obtain() {
        synchronized (pool) {
            if (pool.size() > 0) {
                final ExpandableListPosition elp = pool.remove(0);
                elp.groupPos = 0;
                elp.childPos = 0;
                elp.flatListPos = 0;
                elp.type = 0;
                return elp;
            }
        }
        return new ExpandableListPosition();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExpandableListPosition that = (ExpandableListPosition) o;
        return groupPos == that.groupPos &&
                childPos == that.childPos &&
                flatListPos == that.flatListPos &&
                type == that.type;
    }

    @Override
    public final int hashCode() {
        int result = groupPos;
        result = 31 * result + childPos;
        result = 31 * result + flatListPos;
        result = 31 * result + type;
        return result;
    }

    @Override
    @NonNull
    public final String toString() {
        return "ExpandableListPosition{" +
                "groupPos=" + groupPos +
                ", childPos=" + childPos +
                ", flatListPos=" + flatListPos +
                ", type=" + type +
                '}';
    }
}
