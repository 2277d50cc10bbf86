/*
 * Orders recycle-bin groups by leftDays, fewest first, without subtraction overflow; compare
 * ignores code, so every instance sorts the same way.
 */
package sorting;

import java.util.Comparator;

import recyclebin.RecycledImageGroup;

/** Case 2: recycle bin groups, fewest days left first. */
public final class GroupComparator implements Comparator<RecycledImageGroup> {
    public final int code;

    public GroupComparator(int code) {
        this.code = code;
    }

    @Override
    public int compare(RecycledImageGroup a, RecycledImageGroup b) {
        return Integer.compare(a.leftDays, b.leftDays);
    }
}
