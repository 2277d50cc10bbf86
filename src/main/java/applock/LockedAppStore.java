/*
 * Reads and writes rows of the locked_app table, keyed by package name, through the helper held by
 * the base class. Each method casts that helper and opens a readable or writable database per
 * call. The UNIQUE package_name column keeps each package to at most one row.
 */
package applock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseOpenHelper;

import dao.BaseDao;

import logging.Logger2;

import applockmodel.LockedAppEntry;

public final class LockedAppStore extends BaseDao {

    public static final Logger2 LOG = Logger2.forClass(LockedAppStore.class);

    public LockedAppStore(Context context, DatabaseOpenHelper database) {
        super(context, database);
    }

    /**
     * Returns every row and column, unfiltered and unsorted; the caller owns the cursor and must
     * close it.
     */
    public final Cursor queryLockedApps() {
        final SQLiteDatabase db = ((DatabaseOpenHelper) dbHelper).getReadableDatabase();
        return db.query(
                "locked_app",
                null,
                null,
                null, null, null, null
        );
    }


    /** Returns the new row id, or -1 when the package is already locked. */
    public final long insertLockedApp(String packageName) {
        ContentValues values = new ContentValues();
        // Only the package name is set, so disguise_lock takes its column default of 0.
        values.put("package_name", packageName);
        return ((DatabaseOpenHelper) dbHelper).getWritableDatabase().insertWithOnConflict("locked_app", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public final int deleteLockedApp(String packageName) {
        // Returns the number of rows removed, which the UNIQUE package name keeps at 0 or 1; 0
        // means the package was not locked.
        return ((DatabaseOpenHelper) dbHelper).getWritableDatabase().delete("locked_app", "package_name = ?", new String[]{packageName});
    }

    /**
     * Matches on package name and rewrites both columns, storing the boolean as 1 or 0. It returns
     * 0, rather than inserting, when the package has no row.
     */
    public final int updateLockedApp(LockedAppEntry lockedApp) {
        ContentValues values = new ContentValues();
        values.put("package_name", lockedApp.packageName);
        values.put("disguise_lock", lockedApp.disguiseLocked ? 1 : 0);
        final SQLiteDatabase db = ((DatabaseOpenHelper) dbHelper).getWritableDatabase();
        return db.update(
                "locked_app",
                values,
                "package_name = ?",
                new String[]{lockedApp.packageName}
        );
    }

}
