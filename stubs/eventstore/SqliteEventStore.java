// Stand-in for Firebase datatransport's SQLiteEventStore (Firebase is not in the build): the members the merged
// dispatcher cases call; no store is kept here.
package eventstore;

import android.database.Cursor;

import java.util.Collections;

import droppedevents.DroppedEvent;
import transport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * Unlike the library's SQLiteEventStore, this stub keeps no database, so nothing is read back or
 * stored.
 */
public class SqliteEventStore {
    public static final Encoding ENCODING = Encoding.of("proto");

    public final Clock clock = System::currentTimeMillis;

    public interface Function<T, U> {
        U apply(T t);
    }

    public interface Clock {
        long getTime();
    }

    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static <T> T tryWithCursor(Cursor cursor, Function<Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Always empty here, where the library queries its stored contexts.
     */
    public Iterable<TransportContext> loadActiveContexts() {
        return Collections.emptyList();
    }

    /**
     * Records nothing here, while the library counts dropped events in its database.
     */
    public void recordDroppedEvents(long count, DroppedEvent.Reason reason, String logSource) {
    }

    public Object loadMetrics() {
        return null;
    }
}
