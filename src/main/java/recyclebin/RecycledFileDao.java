/*
 * Stores, lists and deletes recycle bin records, using the helper's writable database for changes
 * and its readable database for listing. Inserting maps a RecycledFile's fields to columns.
 * Listing reads every row, newest first, through RecycledFileCursor. Deleting removes one row by
 * its id.
 */
package recyclebin;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import app.database.DatabaseOpenHelper;

import dao.BaseDao;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import ora.lib.whatsappcleaner.model.RecycledFile;

public final class RecycledFileDao extends BaseDao {
    static {
        Logger2.create(RecycledFileDao.class);
    }

    public RecycledFileDao(final Context context, final DatabaseOpenHelper databaseOpenHelper) {
        super(context, databaseOpenHelper);
    }

    public final long insertRecycledFile(final RecycledFile file) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put(RecycleBinSchemaCallback.COLUMN_SOURCE_PATH, file.sourcePath);
        contentValues.put(RecycleBinSchemaCallback.COLUMN_UUID, file.uuid);
        contentValues.put(RecycleBinSchemaCallback.COLUMN_DELETED_TIME, file.deletedTime);
        contentValues.put(RecycleBinSchemaCallback.COLUMN_TYPE, file.type);
        // insert returns the new row id, or -1 on failure, for example when a duplicate source
        // path or uuid violates a UNIQUE constraint.
        return ((DatabaseOpenHelper) this.dbHelper).getWritableDatabase().insert(RecycleBinSchemaCallback.TABLE_NAME, null, contentValues);
    }

    public final List<RecycledFile> getRecycledFiles() {
        SQLiteDatabase db = ((DatabaseOpenHelper) this.dbHelper).getReadableDatabase();
        ArrayList<RecycledFile> files = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws; rows come back
        // ordered by deletion time, latest first.
        try (RecycledFileCursor cursor = new RecycledFileCursor(db.query(RecycleBinSchemaCallback.TABLE_NAME, null, null, null, null, null,
                RecycleBinSchemaCallback.COLUMN_DELETED_TIME + " DESC"))) {
            // The id column must exist, or getColumnIndexOrThrow throws IllegalArgumentException;
            // the other indexes were already resolved by the wrapper.
            int idIndex = cursor.cursor.getColumnIndexOrThrow(BaseColumns._ID);
            while (cursor.moveToNext()) {
                files.add(new RecycledFile(cursor.cursor.getLong(idIndex), cursor.cursor.getString(cursor.sourcePathIndex),
                        cursor.cursor.getString(cursor.uuidIndex), cursor.cursor.getLong(cursor.deletedTimeIndex), cursor.cursor.getInt(cursor.typeIndex)));
            }
        }
        return files;
    }

    public final boolean deleteRecycledFile(long recordId) {
        // Returns true only when a row matched the id; an unknown id deletes nothing and returns
        // false.
        return ((DatabaseOpenHelper) this.dbHelper).getWritableDatabase().delete(RecycleBinSchemaCallback.TABLE_NAME,
                "_id = ?", new String[]{String.valueOf(recordId)}) > 0;
    }
}
