/*
 * Orders chart bar entries by ascending x value, so bars built from hash map buckets, which
 * iterate in no set order, plot left to right.
 */
package app.brinelia;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

public final class BarEntryXComparator implements Comparator {
    @Override
    public final int compare(Object object, Object object2) {
        Entry barEntry = (BarEntry) object;
        Entry barEntry2 = (BarEntry) object2;
        int i = RecentAppFragment.DEFAULT_STATE;
        return Float.compare(barEntry.getX(), barEntry2.getX());
    }
}
