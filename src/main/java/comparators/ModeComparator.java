package comparators;

import java.util.Comparator;

import model.AppLaunchItem;

import ora.lib.calvovia.model.ScreenshotImage;

/**
 * Merged comparator. Mode 1: app launch items by background launches, most first. Mode 2: app usages
 * by duration, longest first, and screenshots as below. Any other mode: screenshots, newest added first.
 */
public final class ModeComparator implements Comparator<Object> {
    public final int mode;

    public ModeComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object a, Object b) {
        if (mode == 2 && a instanceof model.AppUsage) {
            return Long.compare(((model.AppUsage) b).duration, ((model.AppUsage) a).duration);
        }
        if (mode == 1) {
            return Integer.compare(((AppLaunchItem) b).backgroundCount, ((AppLaunchItem) a).backgroundCount);
        }
        return Long.compare(((ScreenshotImage) b).getDateAdded(), ((ScreenshotImage) a).getDateAdded());
    }
}
