/*
 * Walks the installed apps on an AsyncTask worker thread and saves each package's label through
 * PackageNameDao. Back on the main thread, it tells the optional callback that the pass is done.
 */
package junkapps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import junkdb.PackageNameDao;

/** Records the label of every installed app in package_to_name, so residual folders can be named after uninstall. */
public class AppNameScanTask extends AsyncTask<Void, Void, Integer> {
    private final Context context;
    public Callback callback;

    public interface Callback {
        void onAppNameScanFinished();
    }

    public AppNameScanTask(Context context) {
        // Keeping the application context means a task started from an activity does not hold that
        // activity alive while it runs.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        PackageManager pm = context.getPackageManager();
        PackageNameDao dao = new PackageNameDao(context);
        int count = 0;
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            dao.save(info.packageName, String.valueOf(pm.getApplicationLabel(info)));
            count++;
        }
        return count;
    }

    @Override
    protected void onPostExecute(Integer count) {
        if (callback != null) {
            callback.onAppNameScanFinished();
        }
    }
}
