/*
 * Defines the locked_app table with a unique package name and a disguise_lock flag, and adds that
 * flag to tables created before version 2.
 */
package applock;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseOpenHelper;

public final class LockedAppTableMigration extends DatabaseOpenHelper.MigrationAdapter {
    @Override
    public final void migrate(SQLiteDatabase database, int legacyVersion) {
        if (legacyVersion < 2) {
            // ALTER TABLE fails if the column already exists, so this may only run on a table that
            // was created without disguise_lock.
            database.execSQL("ALTER TABLE locked_app ADD COLUMN disguise_lock INTEGER DEFAULT 0");
        }
    }

    @Override
    public final void createSchema(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `locked_app` " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " disguise_lock INTEGER DEFAULT 0," +
                " package_name TEXT NOT NULL UNIQUE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS lockedAppsPackageNameIndex ON locked_app (package_name);");
    }
}
