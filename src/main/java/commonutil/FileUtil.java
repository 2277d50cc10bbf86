package commonutil;

import android.os.StatFs;

/**
 * File-system facts: total and free bytes of the volume holding a path.
 */
public final class FileUtil {
    private FileUtil() {
    }

    public static StorageInfo getStorageInfo(String path) {
        StatFs statFs = new StatFs(path);
        return new StorageInfo(statFs.getTotalBytes(), statFs.getAvailableBytes());
    }

    public static final class StorageInfo {
        public final long total;
        public final long free;

        public StorageInfo(long total, long free) {
            this.total = total;
            this.free = free;
        }
    }
}
