/*
 * Lazily builds one shared helper for the applock database file at schema version 2, and registers
 * the locked-app and break-in-report table migrations with it.
 */
package applock;

import android.content.Context;

import app.database.DatabaseOpenHelper;

public final class ApplockDatabase extends DatabaseOpenHelper {
    public static volatile ApplockDatabase instance;

    public static ApplockDatabase getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from creating two
        // helpers.
        if (instance == null) {
            synchronized (ApplockDatabase.class) {
                if (instance == null) {
                    instance = new ApplockDatabase(context, "applock.db", 2);
                }
            }
        }
        return instance;
    }

    public ApplockDatabase(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public final void createTables() {
        addMigration(new LockedAppTableMigration());
        addMigration(new BreakInReportTableMigration());
    }

    @Override
    public final void initData() {

    }
}
