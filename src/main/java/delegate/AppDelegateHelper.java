/*
 * Start-up delegate. It first updates the launch counters in the main preferences, then makes sure
 * the licence handler and user-present monitor singletons exist and wires them in, and last
 * registers activity tracking. ReportRunnable and DataReportScheduler read install_time and
 * launch_times from these same preference keys.
 */
package delegate;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import app.main.LicenseStatusHandler;
import app.main.UserPresentMonitor;

import core.ActivityTracker;

import logging.Logger2;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's start-up work: install time and launch count in the "main" preferences, the licence
 * status handler on EventBus, the user-present receiver and the activity tracker.
 */
public final class AppDelegateHelper implements ApplicationDelegate {
    public static final Logger2 LOG = Logger2.forClass(AppDelegateHelper.class);

    public final Application application;

    public AppDelegateHelper(Application application) {
        this.application = application;
    }

    @Override
    public void onCreate() {
        SharedPreferences preferences = application.getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // install_time is written only when it is missing or not positive, so later launches keep
        // the time of the first launch.
        if (preferences.getLong("install_time", 0L) <= 0L) {
            editor.putLong("install_time", System.currentTimeMillis());
        }
        // Counts this launch: a fresh install goes from the default 0 to 1.
        int launchTimes = preferences.getInt("launch_times", 0) + 1;
        editor.putInt("launch_times", launchTimes);
        // Both values go out in one asynchronous apply, so install time and count are saved
        // together.
        editor.apply();
        LOG.debug("==> onCreate, launch_times: " + launchTimes);

        // Double-checked creation under the class lock, so concurrent starts share one handler.
        if (LicenseStatusHandler.instance == null) {
            synchronized (LicenseStatusHandler.class) {
                if (LicenseStatusHandler.instance == null) {
                    LicenseStatusHandler.instance = new LicenseStatusHandler(application);
                }
            }
        }
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when the handler is not already on the bus.
        if (!EventBus.getDefault().isRegistered(LicenseStatusHandler.instance)) {
            EventBus.getDefault().register(LicenseStatusHandler.instance);
        }

        if (UserPresentMonitor.instance == null) {
            synchronized (UserPresentMonitor.class) {
                if (UserPresentMonitor.instance == null) {
                    UserPresentMonitor.instance = new UserPresentMonitor(application);
                }
            }
        }
        UserPresentMonitor monitor = UserPresentMonitor.instance;
        // Each call registers a new receiver, an inner-class instance bound to the shared monitor.
        application.registerReceiver(monitor.new UserPresentReceiver(), new IntentFilter(Intent.ACTION_USER_PRESENT));

        // Two different trackers: core.ActivityTracker logs creation and destruction, and the
        // activitytracker singleton is given the application.
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
        activitytracker.ActivityTracker.getInstance().init(application);
    }
}
