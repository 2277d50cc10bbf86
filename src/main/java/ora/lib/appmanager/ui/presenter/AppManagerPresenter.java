/*
 * Runs app loading, size and usage scanning, and APK backup on one static single-threaded
 * executor, and returns each result to the activity through a main-thread Handler. loadApps queues
 * LoadTask, which shows its list and then queues ScanTask with the same list, so showApps always
 * comes before onScanFinished. A backup copies each APK into AppBackupManagerPresenter's backup
 * folder and reports how many copies succeeded. Each posted result runs only while a view is
 * attached.
 */
package ora.lib.appmanager.ui.presenter;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import appcache.AppLastUsedTimeCache;
import appcache.AppStorageSizeCache;
import appmanager.AppSizeLoader;
import appmanager.AppUninstallController;
import appmodel.AppInfo;
import logging.Logger2;
import mvp.BasePresenter;
import ora.lib.appmanager.ui.activity.AppManagerActivity;

/**
 * Loads the installed user apps (LoadTask), then their storage sizes and last-used times
 * (ScanTask); backs up an app by copying its APK into the backup folder; uninstalls an app.
 */
public class AppManagerPresenter extends BasePresenter<AppManagerActivity> {
    public static final Logger2 LOG = Logger2.forClass(AppManagerPresenter.class);
    /**
     * Shared by all instances, so loads, scans and backups never overlap, and a backup waits
     * behind a scan that is running.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadApps() {
        if (view != null) {
            // Does nothing while no view is attached.
            EXECUTOR.execute(new LoadTask(this, view.getApplicationContext()));
        }
    }

    public void uninstallApp(String packageName) {
        if (view != null) {
            AppUninstallController.uninstall(view, packageName);
        }
    }

    public void backupApp(String packageName) {
        // Goes through backupApps, so a single app reports 1 or 0 out of 1 on the same
        // showBackupResult path.
        backupApps(java.util.Collections.singletonList(packageName));
    }

    public void backupApps(Collection<String> packageNames) {
        if (view == null) {
            return;
        }
        Context context = view.getApplicationContext();
        // Copied on the caller's thread, so the worker walks its own list even if the caller's
        // collection changes later.
        List<String> packages = new ArrayList<>(packageNames);
        EXECUTOR.execute(() -> {
            int done = 0;
            for (String pkg : packages) {
                if (copyApk(context, pkg)) {
                    done++;
                }
            }
            // The lambda below needs an effectively final copy of the count.
            int succeeded = done;
            mainHandler.post(() -> {
                if (view != null) {
                    view.showBackupResult(succeeded, packages.size());
                }
            });
        });
    }

    /**
     * Copies the installed APK at sourceDir into the backup folder as package-versionName.apk,
     * replacing an earlier copy of the same version; for example, com.example.app at version 2.0
     * becomes com.example.app-2.0.apk. Any failure, an unknown package included, is logged and
     * returns false.
     */
    public static boolean copyApk(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            File source = new File(info.applicationInfo.sourceDir);
            File dir = AppBackupManagerPresenter.getBackupDir();
            // Fails only when the folder is missing and cannot be created.
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            File target = new File(dir, packageName + "-" + info.versionName + ".apk");
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at end of stream, which the > 0 test also treats as the end.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                // A partly written file is removed so it never shows in the backup list, and the
                // rethrow sends the error to the outer handler, which logs it and returns false.
                target.delete();
                throw e;
            }
            return true;
        } catch (Exception e) {
            LOG.error("Failed to back up " + packageName, e);
            return false;
        }
    }

    /** Lists the launchable and user-installed apps other than this one. */
    public static final class LoadTask implements Runnable {
        public interface Listener {
        }

        private final AppManagerPresenter presenter;
        private final Context context;

        public LoadTask(AppManagerPresenter presenter, Context context) {
            this.presenter = presenter;
            this.context = context;
        }

        @Override
        public void run() {
            PackageManager pm = context.getPackageManager();
            List<AppInfo> apps = new ArrayList<>();
            // Skips entries with no ApplicationInfo, this app itself, and any app carrying
            // FLAG_SYSTEM, which updated system apps also carry.
            for (PackageInfo info : pm.getInstalledPackages(0)) {
                ApplicationInfo appInfo = info.applicationInfo;
                if (appInfo == null || info.packageName.equals(context.getPackageName())
                        || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                AppInfo app = new AppInfo(info.packageName);
                app.label = String.valueOf(appInfo.loadLabel(pm));
                app.setAppName(app.label);
                app.installTime = info.firstInstallTime;
                apps.add(app);
            }
            // showApps runs first, and ScanTask is then queued from the main thread, so a scan
            // starts only after a view has received the list; a detached view gets neither.
            presenter.mainHandler.post(() -> {
                if (presenter.view != null) {
                    presenter.view.showApps(apps);
                    EXECUTOR.execute(new ScanTask(presenter, context, apps));
                }
            });
        }
    }

    /** Fills the size and last-used caches; each change reaches the tabs as an event. */
    public static final class ScanTask implements Runnable {
        public interface Listener {
        }

        private final AppManagerPresenter presenter;
        private final Context context;
        private final List<AppInfo> apps;

        public ScanTask(AppManagerPresenter presenter, Context context, List<AppInfo> apps) {
            this.presenter = presenter;
            this.context = context;
            this.apps = apps;
        }

        @Override
        public void run() {
            // Stays null when the service is unavailable, and then no last-used times are cached.
            Map<String, UsageStats> usage = null;
            UsageStatsManager usageStatsManager = context.getSystemService(UsageStatsManager.class);
            if (usageStatsManager != null) {
                long now = System.currentTimeMillis();
                // The window is the past 365 days in milliseconds, 365 × 24 × 3600 × 1000 =
                // 31,536,000,000; the 365L keeps the product in long arithmetic. Apps with no
                // usage in that window get no entry.
                usage = usageStatsManager.queryAndAggregateUsageStats(now - 365L * 24 * 3600 * 1000, now);
            }
            for (AppInfo app : apps) {
                AppStorageSizeCache.getInstance().putSize(app.packageName, AppSizeLoader.loadSize(context, app.packageName));
                UsageStats stats = usage == null ? null : usage.get(app.packageName);
                if (stats != null) {
                    AppLastUsedTimeCache.getInstance().putLastUsedTime(app.packageName, stats.getLastTimeUsed());
                }
            }
            // Posted once, after the loop has filled both caches for every app.
            presenter.mainHandler.post(() -> {
                if (presenter.view != null) {
                    presenter.view.onScanFinished();
                }
            });
        }
    }
}
