/*
 * Database helper whose only table comes from the game assistant migration registered in
 * createTables; it inserts no initial data.
 */
package app.assistant.db;

import android.content.Context;

import app.database.DatabaseOpenHelper;

public final class GameAssistantDatabase extends DatabaseOpenHelper {
    /**
     * Volatile so a value written by one thread is seen by others; nothing shown here assigns it.
     */
    public static volatile GameAssistantDatabase INSTANCE = null;

    @Override
    public final void createTables() {
        addMigration(new CreateGameAssistantTable());
    }

    @Override
    public final void initData() {
    }

    public GameAssistantDatabase(Context context, String name, int version) {
        super(context, name, version);
    }
}
