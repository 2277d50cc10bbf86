/*
 * Prepares the first-setup list by reusing AppListTask.loadLauncherApps, and collects into a set
 * the loaded apps whose package appears in RECOMMENDED. Both results reach the listener on the
 * main thread. recommended is created in doInBackground and read in onPostExecute, so it stays
 * null until a load has run. appContext must be set before execute.
 */
package tasks;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import applockmodel.AppInfo;
import async.BaseTask;

/** First setup: the launchable apps, with the commonly private ones (messages, photos...) ticked. */
public class InitTask extends BaseTask {
    /**
     * Only package names are compared. A listed app that is not installed or has no launcher
     * activity is never ticked, because only the loaded apps are checked against this list.
     */
    public static final List<String> RECOMMENDED = Arrays.asList(
            "com.android.settings", "com.android.vending", "com.android.gallery3d", "com.android.mms",
            "com.android.contacts", "com.google.android.apps.photos", "com.google.android.apps.messaging",
            "com.google.android.gm", "com.whatsapp", "com.facebook.katana", "com.facebook.orca",
            "com.instagram.android", "org.telegram.messenger");
    @SuppressLint("StaticFieldLeak")
    public Context appContext;
    public Listener listener;
    private HashSet<AppInfo> recommended;

    @Override
    public Object doInBackground(Object[] params) {
        ArrayList<AppInfo> apps = AppListTask.loadLauncherApps(appContext);
        recommended = new HashSet<>();
        for (AppInfo app : apps) {
            if (RECOMMENDED.contains(app.packageName)) {
                recommended.add(app);
            }
        }
        return apps;
    }

    @Override
    public void onPostExecute(Object result) {
        if (listener != null) {
            listener.onAppsLoaded((ArrayList<AppInfo>) result, recommended);
        }
    }

    public interface Listener {
        void onAppsLoaded(ArrayList<AppInfo> apps, HashSet<AppInfo> recommended);
    }
}
