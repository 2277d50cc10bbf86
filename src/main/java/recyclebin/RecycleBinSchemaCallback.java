/*
 * Defines the recycle bin table and its uuid index, creates both when the schema is created, and
 * does nothing on migration.
 */
package recyclebin;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import app.database.DatabaseOpenHelper;

public final class RecycleBinSchemaCallback extends DatabaseOpenHelper.MigrationAdapter {
    static final String TABLE_NAME = "file_recycle_bin";
    static final String COLUMN_SOURCE_PATH = "source_path";
    static final String COLUMN_UUID = "uuid";
    static final String COLUMN_TYPE = "type";
    static final String COLUMN_DELETED_TIME = "deleted_time";
    private static final String INDEX_PHOTO_RECYCLE_BIN_UUID = "photoRecycleBinUUIDIndex";

    public RecycleBinSchemaCallback() {
    }

    @Override
    public final void migrate(final SQLiteDatabase sqLiteDatabase, final int version) {
    }

    @Override
    public final void createSchema(final SQLiteDatabase sqLiteDatabase) {
        // Source path and uuid are each UNIQUE, so a second row that repeats either one violates a
        // constraint; AUTOINCREMENT keeps deleted row ids from being reused.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE_NAME + "` (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_SOURCE_PATH + " TEXT NOT NULL UNIQUE, "
                + COLUMN_UUID + " TEXT NOT NULL UNIQUE, "
                + COLUMN_TYPE + " INTEGER NOT NULL, "
                + COLUMN_DELETED_TIME + " INTEGER NOT NULL )");
        // IF NOT EXISTS lets this statement run again on an existing database without error.
        sqLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_PHOTO_RECYCLE_BIN_UUID + " ON " + TABLE_NAME + " (" + COLUMN_UUID + ");");
    }
}
