/*
 * Process-wide, thread-safe map from package name to storage size. It posts a SizeChangedEvent on
 * the default EventBus when a size is first stored or when it changes.
 */
package appcache;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/** Storage size (code, data and cache) of each app as the scan finds it; -1 while unknown. */
public final class AppStorageSizeCache {
    private static final AppStorageSizeCache INSTANCE = new AppStorageSizeCache();
    private final ConcurrentHashMap<String, Long> sizes = new ConcurrentHashMap<>();

    public static AppStorageSizeCache getInstance() {
        return INSTANCE;
    }

    public long getSize(String packageName) {
        Long size = sizes.get(packageName);
        return size == null ? -1L : size;
    }

    public void putSize(String packageName, long size) {
        Long old = sizes.put(packageName, size);
        // Because the comparison is unboxed, storing the same size again posts nothing. The event
        // carries only the package, so listeners read the size back with getSize.
        if (old == null || old != size) {
            EventBus.getDefault().post(new SizeChangedEvent(packageName));
        }
    }

    public static final class SizeChangedEvent {
        public final String packageName;

        public SizeChangedEvent(String packageName) {
            this.packageName = packageName;
        }
    }
}
