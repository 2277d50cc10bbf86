// Stand-in for Firebase Remote Config's ConfigCacheClient (Firebase is not in the build).
package configstore;

import com.google.android.gms.tasks.Task;

public class ConfigCache {
    public Task<?> cachedTask;
    public ConfigStorage storage;
}
