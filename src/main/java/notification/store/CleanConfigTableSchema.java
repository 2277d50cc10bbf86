/*
 * Creates the notification_clean_config table, one row per package name with an integer intercept
 * type that defaults to 0, plus an index on package_name; migrate does nothing.
 */
package notification.store;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseOpenHelper;

public final class CleanConfigTableSchema extends DatabaseOpenHelper.MigrationAdapter {

    @Override
    public final void createSchema(SQLiteDatabase db) {
        // UNIQUE on package_name allows one row per package, and IF NOT EXISTS makes a repeated
        // call harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification_clean_config` (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT NOT NULL UNIQUE, intercept_type INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE INDEX IF NOT EXISTS telsaRaAppsConfigPackageNameIndex ON notification_clean_config (package_name);");
    }

    @Override
    public final void migrate(SQLiteDatabase db, int version) {
    }
}
