/*
 * Keeps one process-wide helper for notification_clean.db at version 1 and registers the two table
 * schemas when tables are created.
 */
package notification.store;

import android.content.Context;

import app.database.DatabaseOpenHelper;

public final class TelsaRaDatabase extends DatabaseOpenHelper {
    /**
     * volatile so a thread that skips the lock still sees a fully built helper.
     */
    public static volatile TelsaRaDatabase instance;

    public TelsaRaDatabase(Context context, String name, int version) {
        super(context, name, version);
    }

    /**
     * Double-checked locking builds the helper once; after that, the context argument is ignored.
     */
    public static TelsaRaDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (TelsaRaDatabase.class) {
                if (instance == null) {
                    instance = new TelsaRaDatabase(context, "notification_clean.db", 1);
                }
            }
        }
        return instance;
    }

    @Override
    public final void createTables() {
        addMigration(new CleanConfigTableSchema());
        addMigration(new ManageTableSchema());
    }

    @Override
    public final void initData() {
    }
}
