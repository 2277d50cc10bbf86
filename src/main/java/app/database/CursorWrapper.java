/*
 * Base for typed readers over an android Cursor that closes the cursor when itself is closed, so
 * it fits try-with-resources; close and the navigation methods treat a null cursor as empty.
 */
package app.database;

import android.database.Cursor;

import java.io.Closeable;

public abstract class CursorWrapper<T> implements Closeable {
    public final Cursor cursor;

    public CursorWrapper(Cursor cursor) {
        this.cursor = cursor;
    }

    public final long getId() {
        int idIndex = cursor.getColumnIndex("");
        if (idIndex < 0) {
            throw new IllegalArgumentException("No Column:_id");
        }
        return cursor.getLong(idIndex);
    }

    public final void moveToPosition(int position) {
        if (cursor != null) {
            cursor.moveToPosition(position);
        }
    }

    @Override
    public final void close() {
        if (cursor == null) {
            return;
        }

        cursor.close();
    }

    /**
     * A null cursor returns false, so a loop of moveToFirst then moveToNext runs zero times
     * instead of throwing.
     */
    public final boolean moveToFirst() {
        return cursor != null && cursor.moveToFirst();
    }

    public final boolean moveToNext() {
        return cursor != null && cursor.moveToNext();
    }
}
