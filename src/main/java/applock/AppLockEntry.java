package applock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import ora.lib.applock.business.lockingscreen.AppLockingActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.ConfirmLockPinActivity;
import ora.lib.applock.ui.activity.InitAppLockActivity;

/**
 * The app lock's entry ("app_lock" feature): the first run goes to the setup; later runs ask for
 * the password (the PIN pad for a PIN, the lock screen for a pattern) and then open the main screen.
 */
public final class AppLockEntry {
    private AppLockEntry() {
    }

    public static LockManager getInstance(Context context) {
        return LockManager.getInstance(context);
    }

    public static void open(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("inited", false)) {
            activity.startActivity(new Intent(activity, InitAppLockActivity.class));
            return;
        }
        Intent main = new Intent(activity, AppLockMainActivity.class);
        Intent lock = new Intent(activity, preferences.getInt("lock_type", 1) == 2 ? ConfirmLockPinActivity.class : AppLockingActivity.class);
        lock.putExtra("next_intent", main);
        activity.startActivity(lock);
    }
}
