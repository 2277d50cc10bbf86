/*
 * Saves one package's app name at a time into package_to_name and opens a writable database on
 * each call.
 */
package junkdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseOpenHelper;
import junkdata.PackageToNameHelper;

/** Writes package_to_name rows, one per package. */
public class PackageNameDao {
    private final PackageToNameHelper helper;

    public PackageNameDao(Context context) {
        helper = new PackageToNameHelper(context);
    }

    public void save(String packageName, String appName) {
        SQLiteDatabase db = ((DatabaseOpenHelper) helper.dbHelper).getWritableDatabase();
        // Deleting first keeps one row per package even though the column is not unique, so saving
        // the same package twice leaves only the newer name.
        db.delete("package_to_name", "package_name = ?", new String[]{packageName});
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("app_name", appName);
        db.insert("package_to_name", null, values);
    }
}
