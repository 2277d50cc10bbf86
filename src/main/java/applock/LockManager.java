/*
 * Holds the app lock's process-wide rules: it turns the lock on or off through LockSettings and
 * announces the change on the EventBus. It starts AppLockMonitorService only when the stored
 * lock_enabled flag is true, and it adds and reads locked packages through LockedAppStore. It also
 * launches AppLockingActivity for a package. Callers reach the single instance through
 * getInstance, whose first context fixes the stored application context.
 */
package applock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import applockmodel.LockedAppEntry;
import events.LockEnabledChangedEvent;
import fingerprint.FingerprintSettings;
import lockconfig.LockSettings;
import ora.lib.applock.business.lockingscreen.AppLockingActivity;
import ora.lib.applock.config.ConfigChangeController;
import ora.lib.applock.service.AppLockMonitorService;

/** The app lock's entry for its rules: on/off, the monitor service, locked apps and the lock screen. */
public final class LockManager {
    @SuppressLint("StaticFieldLeak")
    private static volatile LockManager instance;
    public final Context context;
    public final LockedAppStore dao;
    public final FingerprintSettings fingerprintSettings;

    private LockManager(Context context) {
        this.context = context.getApplicationContext();
        // The store shares the ApplockDatabase singleton rather than opening its own database.
        this.dao = new LockedAppStore(this.context, ApplockDatabase.getInstance(this.context));
        this.fingerprintSettings = new FingerprintSettings(this.context);
    }

    public static LockManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LockManager.class) {
                if (instance == null) {
                    instance = new LockManager(context);
                }
            }
        }
        return instance;
    }

    public void setLockEnabled(boolean enabled) {
        LockSettings.getInstance(context).setLockEnabled(enabled);
        // The event is posted after the setting is saved, so subscribers that read the setting see
        // the new value.
        EventBus.getDefault().post(new LockEnabledChangedEvent(enabled));
    }

    public void setEnabled(boolean enabled) {
        setLockEnabled(enabled);
    }

    public boolean isLockEnabled() {
        // Reads lock_enabled from the app_lock preferences and treats a missing value as off.
        return context.getSharedPreferences("app_lock", Context.MODE_PRIVATE).getBoolean("lock_enabled", false);
    }

    /** Starts monitoring when the lock is on. */
    public void init() {
        start();
    }

    public void start() {
        if (isLockEnabled()) {
            startMonitor();
        }
    }

    public void startMonitor() {
        context.startService(new Intent(context, AppLockMonitorService.class));
    }

    public void addLockedApps(List<String> packageNames) {
        // Counts only the packages whose insert reports a positive result. For example, with ["a",
        // "b"] where only "b" is stored, added is 1 and the config change (kind 4) is sent once.
        // An empty list, or one where no insert succeeds, sends nothing.
        int added = 0;
        for (String packageName : packageNames) {
            if (dao.insertLockedApp(packageName) > 0) {
                added++;
            }
        }
        if (added > 0) {
            ConfigChangeController.notifyConfigChanged(4, context);
        }
    }

    public List<LockedAppEntry> getLockedApps() {
        ArrayList<LockedAppEntry> list = new ArrayList<>();
        // try-with-resources closes the cursor even if a column lookup throws.
        // getColumnIndexOrThrow fails when the query lacks package_name or disguise_lock.
        try (Cursor cursor = dao.queryLockedApps()) {
            int pkg = cursor.getColumnIndexOrThrow("package_name");
            int disguise = cursor.getColumnIndexOrThrow("disguise_lock");
            while (cursor.moveToNext()) {
                // Only a stored disguise_lock of 1 counts as disguised; any other value reads as
                // off.
                list.add(new LockedAppEntry(cursor.getString(pkg), cursor.getInt(disguise) == 1));
            }
        }
        return list;
    }

    /** A password can be reset only through a stored security answer. */
    public boolean canResetPassword() {
        // A missing or empty stored answer both mean no reset is possible.
        return !TextUtils.isEmpty(context.getSharedPreferences("app_lock", Context.MODE_PRIVATE).getString("encrypted_security_answer", null));
    }

    /** Opens the locking screen for the package (null: the app's own screens). */
    public static void showLockScreen(Context context, int lockingType, String packageName, boolean disguise, boolean showMenu, boolean fromService) {
        Intent intent = new Intent(context, AppLockingActivity.class);
        intent.putExtra("locking_type", lockingType);
        intent.putExtra("package_name", packageName);
        intent.putExtra("disguise", disguise);
        // NEW_TASK is needed because the context may be a service or application context.
        // NO_ANIMATION makes the lock screen appear without a transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
}
