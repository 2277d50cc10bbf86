package bigfiles;

import java.io.File;

/** Accepts files over the size of a size category (0-4) and older than the age of a time category (0-5). */
public class BigFileFilter {
    private static final long MB = 1024L * 1024L;
    private static final long[] MIN_SIZES = {10 * MB, 50 * MB, 100 * MB, 500 * MB, 1024 * MB};
    private static final long DAY = 24L * 3600L * 1000L;
    private static final long[] MIN_AGES = {0L, 7 * DAY, 30 * DAY, 90 * DAY, 180 * DAY, 365 * DAY};

    public final long minSize;
    public final long minAge;

    public BigFileFilter(int sizeCategory, int timeCategory) {
        minSize = MIN_SIZES[Math.max(0, Math.min(sizeCategory, MIN_SIZES.length - 1))];
        minAge = MIN_AGES[Math.max(0, Math.min(timeCategory, MIN_AGES.length - 1))];
    }

    public boolean accept(File file, long now) {
        return file.isFile() && file.length() > minSize && now - file.lastModified() >= minAge;
    }
}
