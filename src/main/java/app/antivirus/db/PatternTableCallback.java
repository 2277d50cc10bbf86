/*
 * Creates the pattern table on a fresh database, and also when upgrading from a schema version
 * below 2.
 */
package app.antivirus.db;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseOpenHelper;

public final class PatternTableCallback extends DatabaseOpenHelper.MigrationAdapter {

    @Override
    public final void migrate(SQLiteDatabase database, int oldVersion) {
        // For example, oldVersion 1 runs the create while oldVersion 2 skips it; IF NOT EXISTS
        // makes a repeat run harmless.
        if (oldVersion < 2) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `antivirus_pattern` (_id INTEGER PRIMARY KEY AUTOINCREMENT, upgrade_time INTEGER NOT NULL, pattern TEXT NOT NULL);");
        }
    }

    @Override
    public final void createSchema(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `antivirus_pattern` (_id INTEGER PRIMARY KEY AUTOINCREMENT, upgrade_time INTEGER NOT NULL, pattern TEXT NOT NULL);");
    }
}
