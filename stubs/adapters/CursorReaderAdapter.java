// Stand-in for a Firebase datatransport SQLiteEventStore cursor reader (Firebase is not in the build): nothing is
// read back into transport contexts here.
package adapters;

import android.database.Cursor;

import java.util.ArrayList;

import eventstore.SqliteEventStore;

public final class CursorReaderAdapter implements SqliteEventStore.Function<Cursor, Object> {
    public final int kind;

    public CursorReaderAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Cursor cursor) {
        return new ArrayList<>();
    }
}
