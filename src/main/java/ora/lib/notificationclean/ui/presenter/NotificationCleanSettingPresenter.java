/*
 * Reads and writes per-app intercept types for the settings screen, all on one static
 * single-thread executor, so a write queued after a load runs after it. loadApps walks the
 * launcher activities, skips this app and packages already listed, looks up each intercept type
 * and posts the label-sorted list to the view on the main thread. getInterceptType prefers a
 * stored row and otherwise falls back to the cleaner's own config. setIntercepted stores type 1 or
 * 0 for a package.
 */
package ora.lib.notificationclean.ui.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cleaner.Cleaner;
import mvp.BasePresenter;
import notification.store.InterceptConfigCursor;
import notification.store.NotificationConfigDao;
import ora.lib.notificationclean.ui.activity.NotificationCleanSettingActivity;

/** Lists launchable apps with their intercept type and stores a changed type in notification_clean_config. */
public class NotificationCleanSettingPresenter extends BasePresenter<NotificationCleanSettingActivity> {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final class AppItem {
        public final String packageName;
        public final String label;
        /**
         * True when the intercept type is 1. This is the only mutable field, and row taps on the
         * settings screen flip it.
         */
        public boolean intercepted;

        AppItem(String packageName, String label) {
            this.packageName = packageName;
            this.label = label;
        }
    }

    public void loadApps() {
        Context context = view.getApplicationContext();
        EXECUTOR.execute(() -> {
            PackageManager pm = context.getPackageManager();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            List<AppItem> apps = new ArrayList<>();
            // A package with several launcher activities is listed once, from its first match.
            // containsPackage scans the list linearly, so each check grows with the list.
            for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
                String pkg = info.activityInfo.packageName;
                if (pkg.equals(context.getPackageName()) || containsPackage(apps, pkg)) {
                    continue;
                }
                AppItem app = new AppItem(pkg, String.valueOf(info.loadLabel(pm)));
                // Any type other than 1 counts as not intercepted, whether a stored 0 or some
                // other value.
                app.intercepted = getInterceptType(context, pkg) == 1;
                apps.add(app);
            }
            // Sorted by label ignoring case, e.g. "alpha" before "Beta".
            Collections.sort(apps, (a, b) -> a.label.compareToIgnoreCase(b.label));
            mainHandler.post(() -> {
                // The view may have detached while the worker ran; in that case the list is
                // dropped.
                if (view != null) {
                    view.showApps(apps);
                }
            });
        });
    }

    private static boolean containsPackage(List<AppItem> apps, String pkg) {
        for (AppItem app : apps) {
            if (app.packageName.equals(pkg)) {
                return true;
            }
        }
        return false;
    }

    private static int getInterceptType(Context context, String pkg) {
        // All columns are fetched; InterceptConfigCursor supplies the column index of
        // intercept_type.
        Cursor cursor = new NotificationConfigDao(context).dbHelper.getReadableDatabase()
                .query("notification_clean_config", null, "package_name=?", new String[]{pkg}, null, null, null);
        try (InterceptConfigCursor configCursor = new InterceptConfigCursor(cursor)) {
            // A stored row wins. Its value is read inside the try, while the cursor is still open.
            if (configCursor.moveToFirst()) {
                return cursor.getInt(configCursor.interceptTypeIndex);
            }
        }
        // With no stored row, the cleaner's config for the package decides.
        return Cleaner.getInstance(context).getInterceptConfig(pkg).interceptType;
    }

    public void setIntercepted(String packageName, boolean intercepted) {
        Context context = view.getApplicationContext();
        EXECUTOR.execute(() -> {
            SQLiteDatabase db = new NotificationConfigDao(context).dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("package_name", packageName);
            // true is stored as 1 and false as 0, matching the == 1 test in loadApps.
            values.put("intercept_type", intercepted ? 1 : 0);
            // Runs on the same executor as loadApps, so a toggle made while apps are loading is
            // written after that load's reads.
            db.insertWithOnConflict("notification_clean_config", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        });
    }
}
