/*
 * Reads all saved games through the GameAppProvider singleton off the main thread and brackets the
 * work with listener calls on the main thread. onLoadStart gets the task's class name before the
 * read, and onLoadComplete gets the list after it. A listener set after execute can miss
 * onLoadStart, and a null listener skips both calls.
 */
package task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import ora.lib.gameassistant.model.GameApp;
import provider.GameAppProvider;

/** Loads the games kept in game_assistant.db. */
public final class LoadGamesTask extends AsyncTask<Void, Void, ArrayList<GameApp>> {
    public final Context context;
    public Listener listener;

    public LoadGamesTask(Context context) {
        // Keeps only the application context, so a task that outlives its screen does not hold the
        // activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onLoadStart(getClass().getSimpleName());
        }
    }

    @Override
    protected ArrayList<GameApp> doInBackground(Void... voids) {
        return GameAppProvider.getInstance(context).getGames();
    }

    @Override
    protected void onPostExecute(ArrayList<GameApp> games) {
        if (listener != null) {
            listener.onLoadComplete(games);
        }
    }

    public interface Listener {
        void onLoadStart(String text);

        void onLoadComplete(ArrayList<GameApp> gameApps);
    }
}
