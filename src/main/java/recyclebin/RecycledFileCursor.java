/*
 * Wraps a cursor over recycle bin rows and turns the current row into a RecycledFile, using column
 * indexes looked up once at construction.
 */
package recyclebin;

import android.database.Cursor;

import app.database.CursorWrapper;

import ora.lib.whatsappcleaner.model.RecycledFile;

public final class RecycledFileCursor extends CursorWrapper<RecycledFile> {
    public final int sourcePathIndex;
    public final int uuidIndex;
    public final int deletedTimeIndex;
    public final int typeIndex;

    public RecycledFileCursor(final Cursor cursor) {
        super(cursor);
        // getColumnIndex returns -1 for a column missing from the projection, so the query must
        // include all four columns.
        this.sourcePathIndex = cursor.getColumnIndex(RecycleBinSchemaCallback.COLUMN_SOURCE_PATH);
        this.uuidIndex = cursor.getColumnIndex(RecycleBinSchemaCallback.COLUMN_UUID);
        this.deletedTimeIndex = cursor.getColumnIndex(RecycleBinSchemaCallback.COLUMN_DELETED_TIME);
        this.typeIndex = cursor.getColumnIndex(RecycleBinSchemaCallback.COLUMN_TYPE);
    }

    public final RecycledFile toRecycledFile() {
        // Reads the row the wrapped cursor currently points at, so the caller must move the cursor
        // onto a row first.
        return new RecycledFile(getId(), this.cursor.getString(this.sourcePathIndex), this.cursor.getString(this.uuidIndex),
                this.cursor.getLong(this.deletedTimeIndex), this.cursor.getInt(this.typeIndex));
    }
}
