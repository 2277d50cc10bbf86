/*
 * Static helpers over one preference store named "main" that read the debug flag, install time and
 * temperature unit and keep a running total of saved space; each call passes its Context through
 * to the store.
 */
package app.main;

import android.content.Context;

import common.PrefStore;
import debugconfig.AdsTestDefaults;

public final class AppPrefs {
    public static final PrefStore prefs = new PrefStore("main");

    public static boolean isDebugEnabled(Context context) {
        return prefs.getBoolean(context, "debug_enabled", AdsTestDefaults.defaultDebugEnabled());
    }

    public static void addSavedSpace(Context context, long savedSpace) {
        // Read, add, then write back; a missing sum starts at 0, so a first call with 500 stores
        // 500 and a second call with 300 stores 800.
        long savedSpaceSum = prefs.getLong(0L, context, "saved_space_sum");
        savedSpaceSum += savedSpace;
        prefs.putLong(savedSpaceSum, context, "saved_space_sum");
    }

    public static long getInstallTime(Context context) {
        return prefs.getLong(0L, context, "install_time");
    }

    public static int getTemperatureUnit(Context context) {
        int defaultVale = AdsTestDefaults.getRegionCode(context).equalsIgnoreCase("") ? 2 : 1;
        return prefs.getInt(context, defaultVale, "temperature_unit");
    }
}
