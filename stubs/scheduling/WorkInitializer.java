// Stand-in for Firebase datatransport's WorkInitializer (Firebase is not in the build): the fields the merged
// dispatcher case reads.
package scheduling;

import eventstore.SqliteEventStore;
import com.google.android.datatransport.runtime.TransportContext;

public class WorkInitializer {
    public SqliteEventStore store;
    public Scheduler scheduler;

    public interface Scheduler {
        void schedule(TransportContext context, int attempt);
    }
}
