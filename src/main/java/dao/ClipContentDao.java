/*
 * Data access for the clipboard history kept in the SQLite file clipboard.db. Every instance
 * shares one lazily created open helper, and each call opens the database itself, so callers need
 * no set-up order. New clips go in marked unviewed, getAll reads them newest first, delete removes
 * a row by its id, and markAllViewed flips every unviewed row.
 */
package dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import ora.lib.clipboardmanager.model.ClipContent;

/** The clip history table clip_content: id, timestamp, text, isviewed. */
public final class ClipContentDao extends BaseDao {

    public ClipContentDao(Context context) {
        super(context, DbHelper.getInstance(context));
    }

    /**
     * SQLite insert returns -1 on failure, so a result of 0 or more means the row was written. The
     * clip's own id is not stored; AUTOINCREMENT assigns one.
     */
    public boolean insert(ClipContent content) {
        ContentValues values = new ContentValues();
        values.put("timestamp", content.time);
        values.put("text", content.text);
        values.put("isviewed", 0);
        return dbHelper.getWritableDatabase().insert("clip_content", null, values) >= 0;
    }

    public boolean delete(long id) {
        // Returns true only if a row with that id existed. A repeated delete of the same id gives
        // false.
        return dbHelper.getWritableDatabase().delete("clip_content", "_id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public List<ClipContent> getAll() {
        List<ClipContent> list = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().query("clip_content", new String[]{"_id", "text", "timestamp"},
                null, null, null, null, "timestamp DESC, _id DESC")) {
            while (cursor.moveToNext()) {
                // Indexes 0, 1 and 2 follow the projection order _id, text, timestamp.
                // Try-with-resources closes the cursor even if reading throws.
                list.add(new ClipContent(cursor.getLong(0), cursor.getString(1), cursor.getLong(2)));
            }
        }
        return list;
    }

    public void markAllViewed() {
        ContentValues values = new ContentValues();
        values.put("isviewed", 1);
        // Only rows still at 0 are updated, and the count of changed rows is discarded.
        dbHelper.getWritableDatabase().update("clip_content", values, "isviewed = ?", new String[]{"0"});
    }

    static final class DbHelper extends SQLiteOpenHelper {
        private static volatile DbHelper instance;

        private DbHelper(Context context) {
            super(context, "clipboard.db", null, 1);
        }

        /**
         * Double-checked locking on the volatile field, so concurrent first calls build only one
         * helper. The helper holds the application context.
         */
        static DbHelper getInstance(Context context) {
            if (instance == null) {
                synchronized (DbHelper.class) {
                    if (instance == null) {
                        instance = new DbHelper(context.getApplicationContext());
                    }
                }
            }
            return instance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE clip_content (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, text TEXT, isviewed INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
