// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (Firebase is not in the build): the fields the merged
// dispatcher case reads.
package remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.b_2;

import java.util.concurrent.Executor;

public class RemoteConfig {
    public ConfigCache fetchedConfigsCache;
    public ConfigCache activatedConfigsCache;
    public Executor executor;

    public interface ConfigCache {
        Task<b_2> get();
    }
}
