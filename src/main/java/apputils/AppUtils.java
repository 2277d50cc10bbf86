/*
 * Answers whether a package carries the system flag.
 */
package apputils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import logging.Logger;

/** Package checks for the recent apps list. */
public final class AppUtils {
    public static final Logger LOG = Logger.create(AppUtils.class);

    public static boolean isSystemApp(Context context, String packageName) {
        try {
            return (context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed counts as not a system app.
            return false;
        }
    }
}
