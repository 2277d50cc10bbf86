/*
 * Turns each locked entry from the lock manager into an AppInfo marked locked, with its label
 * loaded, and passes the list to the listener on the main thread. context and lockManager must be
 * set before execute.
 */
package tasks;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import applock.LockManager;
import applockmodel.AppInfo;
import applockmodel.LockedAppEntry;
import async.BaseTask;

/** Loads the locked apps (still installed ones, labels loaded) for the top of the app list. */
public class LockStateTask extends BaseTask {
    @SuppressLint("StaticFieldLeak")
    public Context context;
    public LockManager lockManager;
    public Listener listener;

    @Override
    public Object doInBackground(Object[] params) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (LockedAppEntry entry : lockManager.getLockedApps()) {
            AppInfo app = new AppInfo(entry.packageName);
            app.loadLabel(context);
            // Entries whose label is still null after loadLabel are left out. The rest keep the
            // lock manager's order.
            if (app.label != null) {
                app.locked = true;
                apps.add(app);
            }
        }
        return apps;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPostExecute(Object result) {
        if (listener != null) {
            listener.onLockedAppsLoaded((List<AppInfo>) result);
        }
    }

    public interface Listener {
        void onLockedAppsLoaded(List<AppInfo> lockedApps);
    }
}
