/*
 * Singleton helper for secure_browser.db at version 1. createTables registers, through
 * addMigration, one adapter whose createSchema creates the web_url bookmark table and
 * browser_history; initData adds no rows.
 */
package app.browser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseOpenHelper;

/** The secure browser's database: the web_url bookmark table and browser_history. */
public final class SecureBrowserDatabase extends DatabaseOpenHelper {
    private static volatile SecureBrowserDatabase instance;

    private SecureBrowserDatabase(Context context) {
        super(context, "secure_browser.db", 1);
    }

    public static SecureBrowserDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (SecureBrowserDatabase.class) {
                if (instance == null) {
                    // The application context is stored so the shared instance holds no activity.
                    instance = new SecureBrowserDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void createTables() {
        addMigration(new MigrationAdapter() {
            @Override
            public void createSchema(SQLiteDatabase db) {
                // IF NOT EXISTS makes running createSchema again harmless; visit_count starts at 0
                // when not given.
                db.execSQL("CREATE TABLE IF NOT EXISTS web_url (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL,"
                        + " title TEXT, fav_icon_url TEXT, screenshot_name TEXT, create_time_utc INTEGER,"
                        + " visit_count INTEGER DEFAULT 0, last_visit_time_utc INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS browser_history (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " url TEXT NOT NULL, title TEXT, visit_time_utc INTEGER)");
            }

            @Override
            public void migrate(SQLiteDatabase db, int oldVersion) {
            }
        });
    }

    @Override
    public void initData() {
    }
}
