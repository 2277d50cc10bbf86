package recyclebin;

import android.content.ContentValues;
import android.content.Context;

import app.database.DatabaseOpenHelper;

import dao.BaseDao;

import logging.Logger2;

import ora.lib.whatsappcleaner.model.RecycledFile;

public final class RecycledFileDao extends BaseDao {
    static {
        Logger2.create(RecycledFileDao.class);
    }

    public RecycledFileDao(final Context context, final DatabaseOpenHelper databaseOpenHelper) {
        super(context, databaseOpenHelper);
    }

    /**
     * Returns the new row id, or -1 if SQLiteDatabase.insert fails, for example when source_path
     * or uuid already exists under the table's UNIQUE constraints.
     */
    public final long insertRecycledFile(final RecycledFile file) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put(RecycleBinSchemaCallback.COLUMN_SOURCE_PATH, file.sourcePath);
        contentValues.put(RecycleBinSchemaCallback.COLUMN_UUID, file.uuid);
        contentValues.put(RecycleBinSchemaCallback.COLUMN_DELETED_TIME, file.deletedTime);
        contentValues.put(RecycleBinSchemaCallback.COLUMN_TYPE, file.type);
        return ((DatabaseOpenHelper) this.dbHelper).getWritableDatabase().insert(RecycleBinSchemaCallback.TABLE_NAME, null, contentValues);
    }
}
