/*
 * Creates the notification_manage table, with one row per stored notification (package,
 * notification id, description, title, time, and a bitmap flag and size), indexed on pkg and
 * notification_id; migrate does nothing.
 */
package notification.store;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseOpenHelper;

public final class ManageTableSchema extends DatabaseOpenHelper.MigrationAdapter {

    @Override
    public final void createSchema(SQLiteDatabase db) {
        // pkg is not UNIQUE, so one package can have many rows; the LONG type gives time numeric
        // affinity in SQLite.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification_manage` (_id INTEGER PRIMARY KEY AUTOINCREMENT, pkg TEXT NOT NULL, notification_id INTEGER NOT NULL DEFAULT 0, des TEXT DEFAULT NULL, title TEXT DEFAULT NULL, time LONG NOT NULL DEFAULT 0, have_bmp INTEGER NOT NULL DEFAULT 0, bmp_w INTEGER NOT NULL DEFAULT 0, bmp_h INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE INDEX IF NOT EXISTS junkNotificationInfoPackageNameIndex ON notification_manage (pkg);");
        db.execSQL("CREATE INDEX IF NOT EXISTS junkNotificationInfoNotificationIdIndex ON notification_manage (notification_id);");

    }

    @Override
    public final void migrate(SQLiteDatabase db, int version) {
    }
}
