/*
 * A foreground service whose poll, reposted every 500 ms on the main thread, reads usage events
 * since the last query and takes the package of the last ACTIVITY_RESUMED event as the foreground
 * app. When the foreground changes, it decides whether an earlier unlock still holds. For a
 * package in its locked table, it then calls LockManager.showLockScreen with that package's
 * disguise flag. The table is rebuilt from LockManager at start and on each "config_changed"
 * command.
 */
package ora.lib.applock.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;

import applock.LockManager;
import battery.clean.master.antivirus.ora.R;
import applockmodel.LockedAppEntry;

/** Watches the foreground app through usage events and shows the lock for locked packages. */
public class AppLockMonitorService extends Service {
    /**
     * Set when monitoring starts and cleared in onDestroy; ConfigChangeController reads it before
     * sending a reload.
     */
    public static volatile boolean running;
    /** The package last unlocked; it stays open until another app comes to the foreground, or with delay lock on until the delay runs out. */
    public static volatile String unlockedPackage;
    /** When it was unlocked (elapsed realtime); with delay lock on it stays open this long after. */
    public static volatile long unlockedAt;
    public static final long DELAY_LOCK_MILLIS = 60000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Locked package to its disguise flag; a missing key means the package is not locked.
     */
    private final HashMap<String, Boolean> lockedApps = new HashMap<>();
    private String foregroundPackage;
    private long lastQueryTime;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            handler.postDelayed(this, 500L);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("stop_monitor".equals(action)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Only the first start sets up monitoring; later commands other than config_changed change
        // nothing.
        if (!running) {
            running = true;
            startForeground(180906, buildNotification());
            // The first query looks back 10 s, so an app resumed just before the start is still
            // seen.
            lastQueryTime = System.currentTimeMillis() - 10000L;
            reload();
            handler.post(poll);
        } else if ("config_changed".equals(action)) {
            reload();
        }
        return START_STICKY;
    }

    private Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("app_lock", getString(R.string.title_app_lock), NotificationManager.IMPORTANCE_MIN));
        }
        return new NotificationCompat.Builder(this, "app_lock").setSmallIcon(android.R.drawable.ic_lock_lock).build();
    }

    private void reload() {
        lockedApps.clear();
        boolean disguiseEnabled = getSharedPreferences("app_lock", MODE_PRIVATE).getBoolean("disguise_enabled", false);
        for (LockedAppEntry entry : LockManager.getInstance(this).getLockedApps()) {
            lockedApps.put(entry.packageName, disguiseEnabled && entry.disguiseLocked);
        }
    }

    public void checkForegroundApp() {
        UsageStatsManager usm = getSystemService(UsageStatsManager.class);
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(lastQueryTime, now);
        lastQueryTime = now;
        String top = foregroundPackage;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                top = event.getPackageName();
            }
        }
        // With no resumed event since the last poll, top keeps the old package and nothing
        // happens.
        if (top == null || top.equals(foregroundPackage)) {
            return;
        }
        foregroundPackage = top;
        // This app's own package becomes the tracked foreground app but never locks and never
        // clears the unlock.
        if (top.equals(getPackageName())) {
            return;
        }
        boolean delayLock = getSharedPreferences("app_lock", MODE_PRIVATE).getBoolean("delay_lock_enabled", false);
        boolean delayed = delayLock && SystemClock.elapsedRealtime() - unlockedAt < DELAY_LOCK_MILLIS;
        // Without delay lock, the unlock is dropped as soon as a different package comes up:
        // unlock A, switch to B, and A locks again when it returns. With delay lock, it is dropped
        // on any switch once 60 s have passed since unlockedAt, so within that time every app
        // switch keeps it.
        if ((delayLock || !top.equals(unlockedPackage)) && !delayed) {
            unlockedPackage = null;
        }
        Boolean disguise = lockedApps.get(top);
        if (disguise != null && !top.equals(unlockedPackage)) {
            LockManager.showLockScreen(this, 1, top, disguise, true, true);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(poll);
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
