/*
 * Process-wide map from package name to last foreground time that any thread can read and write.
 * It posts a LastUsedTimeChangedEvent on the default EventBus whenever a stored value changes.
 */
package appcache;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/** When each app was last in the foreground, from usage stats; 0 when never or unknown. */
public final class AppLastUsedTimeCache {
    private static final AppLastUsedTimeCache INSTANCE = new AppLastUsedTimeCache();
    private final ConcurrentHashMap<String, Long> times = new ConcurrentHashMap<>();

    public static AppLastUsedTimeCache getInstance() {
        return INSTANCE;
    }

    public long getLastUsedTime(String packageName) {
        Long time = times.get(packageName);
        return time == null ? 0L : time;
    }

    public void putLastUsedTime(String packageName, long lastUsedTime) {
        Long old = times.put(packageName, lastUsedTime);
        // Posts only for a new or changed value: putting 1000 for a package twice posts once. The
        // Long is unboxed, so values are compared, not references.
        if (old == null || old != lastUsedTime) {
            EventBus.getDefault().post(new LastUsedTimeChangedEvent(packageName, lastUsedTime));
        }
    }

    public static final class LastUsedTimeChangedEvent {
        public final String packageName;
        public final long lastUsedTime;

        public LastUsedTimeChangedEvent(String packageName, long lastUsedTime) {
            this.packageName = packageName;
            this.lastUsedTime = lastUsedTime;
        }
    }
}
