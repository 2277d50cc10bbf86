/*
 * Removes the given games through the GameAppProvider singleton on a background thread, then tells
 * the optional listener on the main thread.
 */
package task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import ora.lib.gameassistant.model.GameApp;
import provider.GameAppProvider;

/** Deletes the given games from game_assistant.db. */
public final class RemoveGameTask extends AsyncTask<Void, Void, Boolean> {
    public final Context context;
    public final ArrayList<GameApp> apps;
    public Listener listener;

    public RemoveGameTask(Context context, ArrayList<GameApp> apps) {
        // Keeping the application context rather than the caller's keeps a running task from
        // holding on to an activity.
        this.context = context.getApplicationContext();
        this.apps = apps;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return GameAppProvider.getInstance(context).removeGames(apps);
    }

    @Override
    protected void onPostExecute(Boolean removed) {
        // onRemoveComplete carries no result, so the listener is called the same way whether
        // removeGames returned true or false.
        if (listener != null) {
            listener.onRemoveComplete();
        }
    }

    public interface Listener {
        void onRemoveComplete();
    }
}
