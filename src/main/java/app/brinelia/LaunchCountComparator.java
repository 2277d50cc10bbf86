/*
 * Orders launch items by foreground launch count, highest first, since it compares the second
 * item's count to the first's.
 */
package app.brinelia;

import java.util.Comparator;

import model.AppLaunchItem;

public final class LaunchCountComparator implements Comparator {
    @Override
    public final int compare(Object object, Object object2) {
        AppLaunchItem appLaunchItem = (AppLaunchItem) object;
        AppLaunchItem appLaunchItem2 = (AppLaunchItem) object2;
        int i = RecentAppLaunchFragment.DEFAULT_SORT;
        return Integer.compare(appLaunchItem2.foregroundCount, appLaunchItem.foregroundCount);
    }
}
