/*
 * Reads the dark-mode flag from the "secure_browser" preference store, passing false as the
 * fallback value.
 */
package browser.data;

import android.content.Context;

import common.PrefStore;

// 深色模式偏好设置
public final class DarkModePrefs {
    public static final PrefStore prefs = new PrefStore("secure_browser");


    public static boolean isDarkModeEnabled(Context context) {
        return prefs.getBoolean(context, "is_dark_mode_enabled", false);
    }
}
