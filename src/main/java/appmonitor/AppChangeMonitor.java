/*
 * Listens for package-added and package-replaced broadcasts on a single receiver registered on the
 * application context. onReceive first offers the lock for a fresh install, then checks the
 * realtime switch. After that it moves the check to a worker thread while goAsync keeps the
 * broadcast open. The Listener decides whether the app is risky, and only then is the full scan
 * run and the alert screen opened.
 */
package appmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import antivirus.AppInstallChecker;
import app.antivirus.VirusPatternUpdater;
import app.reminder.LockNewAppReminder;
import battery.clean.master.antivirus.ora.R;
import ora.lib.common.avengine.AvEngine;
import ora.lib.common.avengine.model.ScanResult;

/**
 * Realtime protection: on a package added or replaced, while antivirus/is_realtime_monitor_enabled
 * is on, the listener checks the app off the main thread; a risky app opens
 * RealtimeVirusDetectedActivity with its ScanResult. A package added also gets app lock's offer to
 * lock it (LockNewAppReminder).
 */
public final class AppChangeMonitor extends BroadcastReceiver {
    public interface Listener {
        boolean onAppInstalled(Context context, String packageName);

        boolean onAppReplaced(Context context, String packageName);

        boolean onAppChanged(Context context, String packageName, boolean enabled);
    }

    /**
     * Set only inside the synchronized start, so repeated start calls register the receiver once.
     */
    private static AppChangeMonitor instance;
    public final Listener listener;

    public AppChangeMonitor(Listener listener) {
        this.listener = listener;
    }

    /** Registers the monitor once for the process. */
    public static synchronized void start(Context context) {
        if (instance != null) {
            return;
        }
        instance = new AppChangeMonitor(new AppInstallChecker());
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI, and without this data scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        context.getApplicationContext().registerReceiver(instance, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // The lock offer goes only to fresh installs (EXTRA_REPLACING false) and runs whether or
        // not realtime protection is on.
        if (data != null && Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            new LockNewAppReminder(context, data.getSchemeSpecificPart()).checkAndNotify();
        }
        // The realtime switch counts as on when it has never been set.
        if (data == null || !context.getSharedPreferences("antivirus", Context.MODE_PRIVATE).getBoolean("is_realtime_monitor_enabled", true)) {
            return;
        }
        String packageName = data.getSchemeSpecificPart();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        // An update delivers ADDED with EXTRA_REPLACING as well as REPLACED. Skipping the first
        // means an update is checked once, through onAppReplaced.
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && replacing) {
            return;
        }
        // The application context is captured for use on the worker thread after onReceive has
        // returned.
        Context appContext = context.getApplicationContext();
        // goAsync lets onReceive return while the thread works. finish sits in finally so the
        // broadcast is released even if the check or the scan throws.
        PendingResult pending = goAsync();
        new Thread(() -> {
            try {
                // REPLACED goes to onAppReplaced and everything else reaching here to
                // onAppInstalled; a true result means the app is treated as risky.
                boolean risky = Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())
                        ? listener.onAppReplaced(appContext, packageName)
                        : listener.onAppInstalled(appContext, packageName);
                if (risky) {
                    ScanResult result = AvEngine.scanApp(appContext, packageName, VirusPatternUpdater.getInstance(appContext).loadPattern());
                    result.description = appContext.getString(R.string.desc_app_virus_detected, result.displayName, result.virusName);
                    // The activity is addressed by class name, and NEW_TASK is required because it
                    // starts from a non-activity context.
                    Intent open = new Intent().setClassName(appContext, "ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity");
                    open.putExtra("realtime_scan_result", result);
                    open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(open);
                }
            } finally {
                pending.finish();
            }
        }).start();
    }
}
