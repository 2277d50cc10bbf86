/*
 * Collects the package names of the chosen apps and hands them to LockManager.addLockedApps in one
 * call on a background thread. The listener is then told on the main thread, with no result
 * passed.
 */
package tasks;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.Set;

import applock.LockManager;
import applockmodel.AppInfo;
import async.BaseTask;

/** Locks the chosen apps (rows in locked_app; the monitor reloads through config change 4). */
public class SelectedAppsTask extends BaseTask {
    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public final Set<AppInfo> apps;
    public Listener listener;

    public SelectedAppsTask(Context context, Set<AppInfo> apps) {
        this.context = context.getApplicationContext();
        this.apps = apps;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Only package names are passed on. An empty set still calls addLockedApps, with an empty
        // list.
        ArrayList<String> packageNames = new ArrayList<>();
        for (AppInfo app : apps) {
            packageNames.add(app.packageName);
        }
        LockManager.getInstance(context).addLockedApps(packageNames);
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        if (listener != null) {
            listener.onAppsLocked();
        }
    }

    public interface Listener {
        void onAppsLocked();
    }
}
