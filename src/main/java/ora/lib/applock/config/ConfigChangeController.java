/*
 * Forwards a settings-change code to the lock monitor as a "config_changed" start command, so a
 * running monitor rebuilds its locked-app table.
 */
package ora.lib.applock.config;

import android.content.Context;
import android.content.Intent;

import ora.lib.applock.service.AppLockMonitorService;

/** Tells a running lock monitor to reload (4 apps, 7 fingerprint, 13 disguise, 15 vibration). */
public final class ConfigChangeController {
    private ConfigChangeController() {
    }

    public static void notifyConfigChanged(int code, Context context) {
        // Checked first because startService would otherwise start a stopped monitor.
        if (AppLockMonitorService.running) {
            Intent intent = new Intent(context, AppLockMonitorService.class);
            intent.setAction("config_changed");
            intent.putExtra("code", code);
            context.startService(intent);
        }
    }
}
