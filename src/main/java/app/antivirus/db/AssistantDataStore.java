/*
 * Builds a data access object over one of two lazily created, process-wide database helpers,
 * chosen by a type flag.
 */
package app.antivirus.db;

import android.content.Context;

import dao.BaseDao;

import app.assistant.db.GameAssistantDatabase;

public final class AssistantDataStore extends BaseDao {

    // Type 1 uses the game assistant database, every other type the antivirus database.
    public AssistantDataStore(Context context, int databaseType) {
        super(context, databaseType != 1 ? AntivirusDatabase.getInstance(context) : getGameAssistantDatabase(context));
    }

    private static GameAssistantDatabase getGameAssistantDatabase(Context context) {
        if (GameAssistantDatabase.INSTANCE == null) {
            synchronized (GameAssistantDatabase.class) {
                if (GameAssistantDatabase.INSTANCE == null) {
                    // Created once, with the first caller's context, as game_assistant.db at
                    // version 1; the second null check under the class lock stops two threads from
                    // each building one.
                    GameAssistantDatabase.INSTANCE = new GameAssistantDatabase(context, "game_assistant.db", 1);
                }
            }
        }
        return GameAssistantDatabase.INSTANCE;
    }
}
