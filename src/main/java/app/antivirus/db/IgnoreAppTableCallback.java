/*
 * Creates the ignored-packages table on a fresh database; upgrades run no steps for it.
 */
package app.antivirus.db;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseOpenHelper;

public final class IgnoreAppTableCallback extends DatabaseOpenHelper.MigrationAdapter {

    @Override
    public final void migrate(SQLiteDatabase database, int oldVersion) {
    }

    @Override
    public final void createSchema(SQLiteDatabase database) {
        // UNIQUE on package_name makes a second row for the same package fail under SQLite's
        // default conflict handling.
        database.execSQL("CREATE TABLE IF NOT EXISTS `antivirus_ignore_app` (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, package_name TEXT NOT NULL UNIQUE);");
    }
}
