/*
 * Opens recycle_bin.db at version 1 as one lazily created, process-wide instance; table creation
 * registers the recycle bin schema callback as a migration.
 */
package recyclebin;

import android.content.Context;

import app.database.DatabaseOpenHelper;

public final class RecycleBinDatabase extends DatabaseOpenHelper {
    public static RecycleBinDatabase instance;

    @Override
    public final void initData() {
    }

    @Override
    public final void createTables() {
        this.addMigration(new RecycleBinSchemaCallback());
    }

    public static synchronized RecycleBinDatabase getInstance(final Context context) {
        // synchronized keeps concurrent first calls from creating two instances; the application
        // context keeps an activity from being retained.
        if (instance == null) {
            instance = new RecycleBinDatabase(context.getApplicationContext(), "recycle_bin.db", 1);
        }
        return instance;
    }

    public RecycleBinDatabase(final Context context, final String databaseName, final int version) {
        super(context, databaseName, version);
    }
}
