/*
 * Creates the break_in_report table, either when the schema is built from scratch or when
 * upgrading from a version below 2. Both methods run the same statement, so the columns match on
 * both paths, and IF NOT EXISTS makes a second run harmless.
 */
package applock;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseOpenHelper;

public final class BreakInReportTableMigration extends DatabaseOpenHelper.MigrationAdapter {

    @Override
    public final void migrate(SQLiteDatabase database, int legacyVersion) {
        // Databases at version 2 or later already have the table, so nothing runs; a version 1
        // database gains it here.
        if (legacyVersion < 2) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `break_in_report` " +
                    "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " timestamp INTEGER NOT NULL," +
                    " photo_path TEXT NOT NULL UNIQUE," +
                    " locking_type INTEGER NOT NULL," +
                    " wrongly_attempt_code TEXT NOT NULL," +
                    " is_new INTEGER DEFAULT 0," +
                    "package_name TEXT NOT NULL);");
        }
    }

    @Override
    public final void createSchema(SQLiteDatabase database) {
        // The UNIQUE photo_path rejects a second report for the same photo, and is_new falls back
        // to 0 when an insert leaves it out.
        database.execSQL("CREATE TABLE IF NOT EXISTS `break_in_report` " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " timestamp INTEGER NOT NULL," +
                " photo_path TEXT NOT NULL UNIQUE," +
                " locking_type INTEGER NOT NULL," +
                " wrongly_attempt_code TEXT NOT NULL," +
                " is_new INTEGER DEFAULT 0," +
                "package_name TEXT NOT NULL);");
    }

}
