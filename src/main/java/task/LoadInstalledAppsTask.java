/*
 * Runs GameAppProvider.getAddableApps on a background thread and reports to an optional listener,
 * calling onLoadStart before the load and onLoadComplete with the list after it. gameAppProvider
 * is used without a null check, so it must be set before execute.
 */
package task;

import android.os.AsyncTask;

import java.util.List;

import ora.lib.gameassistant.model.GameApp;
import provider.GameAppProvider;

/** Lists the launchable apps that are not games of the assistant yet, games first. */
public final class LoadInstalledAppsTask extends AsyncTask<Void, Void, List<GameApp>> {
    public GameAppProvider gameAppProvider;
    public Listener listener;

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onLoadStart();
        }
    }

    @Override
    protected List<GameApp> doInBackground(Void... voids) {
        return gameAppProvider.getAddableApps();
    }

    @Override
    protected void onPostExecute(List<GameApp> apps) {
        if (listener != null) {
            listener.onLoadComplete(apps);
        }
    }

    public interface Listener {
        void onLoadStart();

        void onLoadComplete(List<GameApp> gameApps);
    }
}
