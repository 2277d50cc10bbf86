package task;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import app.antivirus.db.AssistantDataStore;
import ora.lib.gameassistant.model.GameApp;

/** Marks a started game as no longer new. */
public final class UninstallGameTask extends AsyncTask<Void, Void, Void> {
    public final Context context;
    public final GameApp app;
    // Set by the presenter; no result is delivered to it.
    public Object listener;

    public UninstallGameTask(Context context, GameApp app) {
        this.context = context.getApplicationContext();
        this.app = app;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ContentValues values = new ContentValues();
        values.put("is_new", 0);
        new AssistantDataStore(context, 1).dbHelper.getWritableDatabase()
                .update("game_assistant_app", values, "package_name = ?", new String[]{app.packageName});
        return null;
    }
}
