/*
 * Runs start-up housekeeping when the main view attaches: an app-name scan, a data report, and six
 * periodic cleanup jobs. Each task is gated on a timestamp kept in SharedPreferences or a
 * PrefStore. A task runs when the stored time is missing, lies in the future, or is older than
 * that task's interval. Timestamps are written when work is started or enqueued, not when it
 * finishes, so work that fails is not tried again until its interval passes once more. onCreate
 * does nothing.
 */
package ora.battery.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.JobIntentService;

import app.callbacks.MultiCallback3;

import junkapps.AppNameScanTask;

import remoteconfig.ConfigSection;

import commonutil.ConfigStore;

import contract.MainView;

import logging.Logger2;
import common.PrefStore;
import core.TaskExecutor;

import ora.lib.applock.service.CleanLockedAppDBJobIntentService;
import ora.lib.calvovia.service.CleanScreenshotRecycleBinJobIntentService;
import ora.lib.junkclean.service.CleanPackageToNameDBJobIntentService;
import ora.lib.notificationclean.service.SyncNCConfigJobIntentService;
import ora.lib.similarphoto.service.CleanPhotoRecycleBinJobIntentService;
import ora.lib.whatsappcleaner.ui.service.CleanFileRecycleBinJobIntentService;

import datareport.DataReportScheduler;
import datareport.ReportRunnable;

import mvp.BasePresenter;

import view.BaseView;

public class MainPresenter extends BasePresenter {
    public static final Logger2 LOG = Logger2.forClass(MainPresenter.class);

    @Override
    public final void attachView(BaseView iFaceButton) {
        // The application context is used, so the scan task, report thread and jobs started here
        // do not hold on to the activity.
        Context context = ((MainView) iFaceButton).getContext().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        long lastScanTime = preferences == null ? -1L : preferences.getLong("last_scan_app_name_time", -1L);
        long sinceLastScan = System.currentTimeMillis() - lastScanTime;
        // Rescans when no time is stored, when the clock is behind the stored time, or when more
        // than a day (86400000 ms) has passed. Nothing in this method updates
        // last_scan_app_name_time.
        if (lastScanTime <= 0 || sinceLastScan < 0 || sinceLastScan > 86400000L) {
            AppNameScanTask appNameScanTask = new AppNameScanTask(context);
            appNameScanTask.callback = new MultiCallback3(context, 9);
            TaskExecutor.execute(appNameScanTask, new Void[0]);
        }

        DataReportScheduler scheduler = DataReportScheduler.getInstance();

        long currentTimeMillis = System.currentTimeMillis();

        ConfigSection configSection = ConfigStore.getReportConfig();
        // Reporting is held back for one day after install by default; a remote
        // "DelayTimeSinceFreshInstall" value replaces that delay.
        long delayTimeSinceFreshInstall = configSection == null ? 86400000 : configSection.optLong(86400000, "DelayTimeSinceFreshInstall");

        long appFirstInstallTimeMills = scheduler.installTime;

        // Example: installed 2 hours ago with the default delay, 7200000 is below 86400000, so no
        // report is sent. An install time at or after the current time bypasses this guard.
        if (currentTimeMillis > appFirstInstallTimeMills && (currentTimeMillis - appFirstInstallTimeMills) < delayTimeSinceFreshInstall) {
            DataReportScheduler.LOG.debug("Within skipTimeSinceInstall, no need to do DR");

        } else {
            ConfigSection configSection2 = ConfigStore.getReportConfig();
            long reportInterval = configSection2 == null ? 86400000 : configSection2.optLong(86400000, "Interval");

            PrefStore prefStore = scheduler.prefStore;

            long lastReportTimeMills = prefStore.getLong(0L, context, "last_report_time");
            // The same check against the last report time: a report runs once the interval (one
            // day by default, or the remote "Interval") has passed, or when the stored time is not
            // before now. A stored 0 means a report is always due.
            if (currentTimeMillis > lastReportTimeMills && (currentTimeMillis - lastReportTimeMills) < reportInterval) {
                DataReportScheduler.LOG.debug("Within drInterval, no need to do DR");

            } else {
                // The time is stored before the report thread starts, so attaching again right
                // away does not start a second report.
                prefStore.putLong(currentTimeMillis, context, "last_report_time");
                new Thread(new ReportRunnable(context)).start();
            }
        }

        // One timestamp is shared by all six cleanup checks and stored for each job that is
        // enqueued.
        long currentTime = System.currentTimeMillis();
        SharedPreferences mainPrefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        long lastCleanTime = mainPrefs == null ? -1L : mainPrefs.getLong("last_clean_package_to_name_db_time", -1L);
        long intervalTime = currentTime - lastCleanTime;
        // A missing time (-1), more than four days (345600000 ms), or a clock set back each
        // enqueue the package-name database cleanup.
        if (lastCleanTime < 0 || intervalTime > 345600000L || intervalTime < 0) {
            Logger2 l = CleanPackageToNameDBJobIntentService.LOG;
            // Each service is enqueued under its own fixed job ID, because JobIntentService
            // expects the same ID for all work of a given service class.
            JobIntentService.enqueueWork(context, CleanPackageToNameDBJobIntentService.class, 180904, new Intent(context, CleanPackageToNameDBJobIntentService.class));

            SharedPreferences mainPrefs2 = context.getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mainPrefs2 == null ? null : mainPrefs2.edit();
            if (editor != null) {
                editor.putLong("last_clean_package_to_name_db_time", currentTime);
                editor.apply();
            }
        }

        // Same pattern for the locked-app database, with a five-day interval (432000000 ms) stored
        // in the "app_lock" preferences.
        SharedPreferences appLockPrefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        long lastCleanLockedAppTime = appLockPrefs == null ? -1L : appLockPrefs.getLong("last_clean_locked_app_db_time", -1L);
        long lockedAppIntervalTime = currentTime - lastCleanLockedAppTime;
        if (lastCleanLockedAppTime < 0 || lockedAppIntervalTime > 432000000L || lockedAppIntervalTime < 0) {
            Logger2 logger22 = CleanLockedAppDBJobIntentService.LOG;
            JobIntentService.enqueueWork(context, CleanLockedAppDBJobIntentService.class, 180905, new Intent(context, CleanLockedAppDBJobIntentService.class));

            SharedPreferences appLockPrefs2 = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = appLockPrefs2 == null ? null : appLockPrefs2.edit();
            if (editor2 != null) {
                editor2.putLong("last_clean_locked_app_db_time", currentTime);
                editor2.apply();
            }
        }

        // Notification-clean config sync every six days (518400000 ms), stored in
        // "notification_clean".
        SharedPreferences preferences4 = context.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        long lastSyncNcConfigTime = preferences4 == null ? -1L : preferences4.getLong("last_sync_nc_config_time", -1L);
        long ncConfigIntervalTime = currentTime - lastSyncNcConfigTime;
        if (lastSyncNcConfigTime < 0 || ncConfigIntervalTime > 518400000 || ncConfigIntervalTime < 0) {
            Logger2 logger2 = SyncNCConfigJobIntentService.LOG;
            JobIntentService.enqueueWork(context, SyncNCConfigJobIntentService.class, 180906, new Intent(context, SyncNCConfigJobIntentService.class));

            SharedPreferences preferences5 = context.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor3 = preferences5 == null ? null : preferences5.edit();
            if (editor3 != null) {
                editor3.putLong("last_sync_nc_config_time", currentTime);
                editor3.apply();
            }
        }

        // Photo recycle bin cleanup every day, stored in "similar_photo".
        SharedPreferences preferences6 = context.getSharedPreferences("similar_photo", Context.MODE_PRIVATE);
        long lastCleanPhotoBinTime = preferences6 == null ? -1L : preferences6.getLong("last_clean_recycled_photo_bin_time", -1L);
        long photoBinIntervalTime = currentTime - lastCleanPhotoBinTime;
        if (lastCleanPhotoBinTime < 0 || photoBinIntervalTime > 86400000 || photoBinIntervalTime < 0) {
            Logger2 logger3 = CleanPhotoRecycleBinJobIntentService.LOG;
            JobIntentService.enqueueWork(context, CleanPhotoRecycleBinJobIntentService.class, 180907, new Intent(context, CleanPhotoRecycleBinJobIntentService.class));

            SharedPreferences preferences7 = context.getSharedPreferences("similar_photo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor4 = preferences7 == null ? null : preferences7.edit();
            if (editor4 != null) {
                editor4.putLong("last_clean_recycled_photo_bin_time", currentTime);
                editor4.apply();
            }
        }

        // File recycle bin cleanup for the WhatsApp cleaner every day, stored in
        // "whatsapp_cleaner".
        SharedPreferences whatsappPrefs = context.getSharedPreferences("whatsapp_cleaner", Context.MODE_PRIVATE);
        long lastCleanRecycledFilesTime = whatsappPrefs == null ? -1L : whatsappPrefs.getLong("last_clean_recycled_files_time", -1L);
        long folderFileIntervalTime = currentTime - lastCleanRecycledFilesTime;
        if (lastCleanRecycledFilesTime < 0 || folderFileIntervalTime > 86400000 || folderFileIntervalTime < 0) {
            Logger2 logger4 = CleanFileRecycleBinJobIntentService.LOG;
            JobIntentService.enqueueWork(context, CleanFileRecycleBinJobIntentService.class, 191111, new Intent(context, CleanFileRecycleBinJobIntentService.class));

            SharedPreferences preferences8 = context.getSharedPreferences("whatsapp_cleaner", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor5 = preferences8 == null ? null : preferences8.edit();
            if (editor5 != null) {
                editor5.putLong("last_clean_recycled_files_time", currentTime);
                editor5.apply();
            }
        }

        SharedPreferences screenshotPrefs = context.getSharedPreferences("screenshot_cleaner", Context.MODE_PRIVATE);
        // A missing key gives -1, which makes the interval currentTime + 1; that exceeds a day, so
        // the job is enqueued on the first run.
        long screenshotBinIntervalTime = currentTime - screenshotPrefs.getLong("last_clean_screenshot_bin_time", -1L);
        if (screenshotBinIntervalTime > 86400000 || screenshotBinIntervalTime < 0) {
            JobIntentService.enqueueWork(context, CleanScreenshotRecycleBinJobIntentService.class, 191112, new Intent(context, CleanScreenshotRecycleBinJobIntentService.class));
            screenshotPrefs.edit().putLong("last_clean_screenshot_bin_time", currentTime).apply();
        }
    }

    @Override
    public final void onCreate() {
    }
}
