/*
 * Lazily builds one shared helper for antivirus.db at schema version 2. When asked to create
 * tables, it registers one callback for the ignored-app table and one for the pattern table.
 */
package app.antivirus.db;

import android.content.Context;

import app.database.DatabaseOpenHelper;

public final class AntivirusDatabase extends DatabaseOpenHelper {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built helper to
     * other threads.
     */
    public static volatile AntivirusDatabase instance;

    public AntivirusDatabase(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public final void createTables() {
        addMigration(new IgnoreAppTableCallback());
        addMigration(new PatternTableCallback());
    }

    @Override
    public final void initData() {
    }

    public static AntivirusDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AntivirusDatabase.class) {
                if (instance == null) {
                    instance = new AntivirusDatabase(context, "antivirus.db", 2);
                }
            }
        }
        return instance;
    }
}
