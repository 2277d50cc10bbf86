/*
 * Migration step that creates the table for game assistant app entries; its upgrade hook does
 * nothing.
 */
package app.assistant.db;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseOpenHelper;

public final class CreateGameAssistantTable extends DatabaseOpenHelper.MigrationAdapter {
    @Override
    public final void migrate(SQLiteDatabase db, int fromVersion) {
    }

    @Override
    public final void createSchema(SQLiteDatabase db) {
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("`game_assistant_app` (");
        sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append("timestamp INTEGER NOT NULL, ");
        sb.append("package_name TEXT NOT NULL, ");
        sb.append("activity_name TEXT NOT NULL,");
        sb.append("is_new INTEGER NOT NULL").append(")");
        // IF NOT EXISTS keeps a repeated call harmless when the table is already present.
        db.execSQL(sb.toString());
    }
}
