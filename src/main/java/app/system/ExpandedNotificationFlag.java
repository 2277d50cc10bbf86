package app.system;

import android.os.Build;

/** Device traits that change how custom notifications are shown. */
public final class ExpandedNotificationFlag {
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
