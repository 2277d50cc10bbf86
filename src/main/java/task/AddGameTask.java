/*
 * Runs GameAppProvider.addGame off the main thread, then calls the listener on the main thread.
 * gameAppProvider and app must be set before execute, and onAddComplete fires whether the add
 * returned true or false.
 */
package task;

import android.os.AsyncTask;

import ora.lib.gameassistant.model.GameApp;
import provider.GameAppProvider;

/** Writes one game into game_assistant.db. */
public final class AddGameTask extends AsyncTask<Void, Void, Boolean> {
    public GameAppProvider gameAppProvider;
    public GameApp app;
    public Listener listener;

    @Override
    protected Boolean doInBackground(Void... voids) {
        return gameAppProvider.addGame(app);
    }

    @Override
    protected void onPostExecute(Boolean added) {
        if (listener != null) {
            listener.onAddComplete();
        }
    }

    public interface Listener {
        void onAddComplete();
    }
}
