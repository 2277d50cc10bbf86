/*
 * Holds two orderings chosen by mode: 0 ranks launch items by total launches, highest first; any
 * other mode orders screenshot groups through ScreenshotImage.compareByLatestAdd.
 */
package app.brinelia;

import java.util.Comparator;

import model.AppLaunchItem;
import ora.lib.calvovia.model.ScreenshotImage;
import dv.ScreenshotGroup;

public final class SortComparator implements Comparator {
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object object, Object object2) {
        final int mode = this.mode;
        if (mode != 0) {
            return ScreenshotImage.compareByLatestAdd((ScreenshotGroup) object, (ScreenshotGroup) object2);
        } else {
            AppLaunchItem item = (AppLaunchItem) object;
            AppLaunchItem item2 = (AppLaunchItem) object2;
            int defaultSort = RecentAppLaunchFragment.DEFAULT_SORT;
            // Comparing the second item first gives descending order; totals 7 and 3 put the 7
            // first.
            return Integer.compare(item2.backgroundCount + item2.foregroundCount,
                    item.backgroundCount + item.foregroundCount);
        }
    }
}
