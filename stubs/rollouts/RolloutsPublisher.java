// Stand-in for Firebase Remote Config's RolloutsStateSubscriptionsHandler (Firebase is not in the build).
package rollouts;

import com.google.firebase.remoteconfig.internal.b_2;

import java.util.Set;
import java.util.concurrent.Executor;

import remoteconfig.ConfigUpdateException;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

/**
 * Only fields here; the library's handler also registers subscribers and publishes state to them.
 */
public class RolloutsPublisher {
    public Converter converter;
    public Set<RolloutsStateSubscriber> subscribers;
    public Executor executor;

    public interface Converter {
        RolloutsState toSnapshot(b_2 configs) throws ConfigUpdateException;
    }
}
