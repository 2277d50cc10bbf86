/*
 * Each call queries StatFs on the data directory afresh, so the values reflect the moment of the
 * call. getUsedPercent makes two separate queries, which can disagree if space changes between
 * them.
 */
package storage;

import android.os.Environment;
import android.os.StatFs;

import logging.Logger2;

/**
 * Size and use of the internal storage volume.
 */
public final class StorageStatsProvider {
    public static final Logger2 LOG = Logger2.forClass(StorageStatsProvider.class);

    private StorageStatsProvider() {
    }

    public static boolean roundUp;
    public static long totalSize;

    public static long roundToMegabytes(long bytes) {
        // Rounds up to a whole mebibyte; e.g. 1 byte gives 1048576, 1048576 stays the same, and 0
        // stays 0.
        return ((bytes + 1048575L) / 1048576L) * 1048576L;
    }

    public static long getFallbackSize() {
        return getTotalSpace();
    }

    public static long getTotalSpace() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getUsedSpace() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Used is the total minus the bytes available to apps, so space reserved from apps counts
        // as used.
        return statFs.getTotalBytes() - statFs.getAvailableBytes();
    }

    // Whole percent, truncated; 0 when the size is unknown.
    public static int getUsedPercent() {
        long total = getTotalSpace();
        // Multiplying before dividing keeps precision; e.g. 30 GB used of 64 GB gives 3000/64 =
        // 46.
        return total <= 0 ? 0 : (int) (getUsedSpace() * 100L / total);
    }
}
