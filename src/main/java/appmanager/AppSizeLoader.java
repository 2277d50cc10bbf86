/*
 * Reports an app's storage footprint in bytes, preferring system storage stats and falling back to
 * the APK file length.
 */
package appmanager;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.io.File;

import logging.Logger2;

/** An app's storage size: code, data and cache from StorageStatsManager, else the size of its APK. */
public final class AppSizeLoader {
    public static final Logger2 LOG = Logger2.forClass(AppSizeLoader.class);

    private AppSizeLoader() {
    }

    /**
     * Returns -1 for an unknown package, 0 when no APK path is known, and otherwise a byte count.
     */
    public static long loadSize(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            try {
                StorageStatsManager manager = context.getSystemService(StorageStatsManager.class);
                StorageStats stats = manager.queryStatsForPackage(info.storageUuid, packageName, Process.myUserHandle());
                // The three parts are summed, for example 30 MB code + 12 MB data + 3 MB cache
                // gives 45 MB.
                return stats.getAppBytes() + stats.getDataBytes() + stats.getCacheBytes();
            } catch (Exception e) {
                LOG.debug("No storage stats for " + packageName + ": " + e);
            }
            // The fallback measures only the base APK file, so data, cache and split APKs are not
            // counted.
            return info.sourceDir == null ? 0L : new File(info.sourceDir).length();
        } catch (PackageManager.NameNotFoundException e) {
            return -1L;
        }
    }
}
