// Stand-in for Firebase Remote Config's activate step (Firebase is not in the build): nothing is activated.
package remoteconfig;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ActivateContinuation implements Continuation<Object, Task<Boolean>> {
    public ActivateContinuation(RemoteConfig remoteConfig, Task<?> fetchedTask, Task<?> activatedTask) {
    }

    @Override
    public Task<Boolean> then(Task<Object> task) {
        return Tasks.forResult(false);
    }
}
