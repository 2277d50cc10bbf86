/*
 * Wraps a version-1 SQLite helper for junk_clean.db whose migration creates the package_to_name
 * table. The helper is exposed as a plain Object, so PackageNameDao casts it back to
 * DatabaseOpenHelper before use.
 */
package junkdata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseOpenHelper;

/** The junk-clean database holding the package_to_name table (package name to app name). */
public class PackageToNameHelper {
    public final Object dbHelper;

    public PackageToNameHelper(Context context) {
        dbHelper = new DatabaseOpenHelper(context, "junk_clean.db", 1) {
            @Override
            public void initData() {
            }

            @Override
            public void createTables() {
                addMigration(new MigrationAdapter() {
                    @Override
                    public void migrate(SQLiteDatabase db, int oldVersion) {
                    }

                    @Override
                    public void createSchema(SQLiteDatabase db) {
                        // IF NOT EXISTS makes the statement harmless on a database that already
                        // holds the table and its rows.
                        db.execSQL("CREATE TABLE IF NOT EXISTS package_to_name (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT NOT NULL, app_name TEXT)");
                    }
                });
            }
        };
    }
}
