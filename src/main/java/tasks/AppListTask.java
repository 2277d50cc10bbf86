/*
 * Builds the list of launchable apps that can still be locked. loadLauncherApps queries the
 * launcher activities, and doInBackground drops every package returned by
 * LockManager.getLockedApps before handing the rest to the listener on the main thread. InitTask
 * also calls the static loadLauncherApps, so a change to its filtering or sorting affects both
 * lists.
 */
package tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import applock.LockManager;
import applockmodel.AppInfo;
import applockmodel.LockedAppEntry;
import async.BaseTask;

/** Loads the launchable apps that are not locked yet, sorted by label. */
public class AppListTask extends BaseTask {
    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public Listener listener;

    public AppListTask(Context context) {
        // Keeping the application context rather than the caller's keeps a running task from
        // holding on to an activity.
        this.context = context.getApplicationContext();
    }

    /** The launchable apps other than this one, labels loaded, sorted by label. */
    public static ArrayList<AppInfo> loadLauncherApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        HashSet<String> seen = new HashSet<>();
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            String packageName = info.activityInfo.packageName;
            // A package with several launcher activities appears once, because seen.add returns
            // false for repeats. This app's own package is always skipped.
            if (!packageName.equals(context.getPackageName()) && seen.add(packageName)) {
                AppInfo app = new AppInfo(packageName);
                app.loadLabel(context);
                apps.add(app);
            }
        }
        // Apps whose label is null sort by package name instead. The comparison ignores case, so
        // "bank" lands before "Camera".
        apps.sort(Comparator.comparing(app -> app.label == null ? app.packageName : app.label, String.CASE_INSENSITIVE_ORDER));
        return apps;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // A set makes each removeIf lookup a hash check instead of a scan of the locked list.
        HashSet<String> locked = new HashSet<>();
        for (LockedAppEntry entry : LockManager.getInstance(context).getLockedApps()) {
            locked.add(entry.packageName);
        }
        ArrayList<AppInfo> apps = loadLauncherApps(context);
        apps.removeIf(app -> locked.contains(app.packageName));
        return apps;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPostExecute(Object result) {
        if (listener != null) {
            listener.onAppListLoaded((List<AppInfo>) result);
        }
    }

    public interface Listener {
        void onAppListLoaded(List<AppInfo> apps);
    }
}
