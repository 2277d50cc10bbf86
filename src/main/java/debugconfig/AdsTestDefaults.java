/*
 * Static helpers with no state of their own. Debug mode is read fresh on each call from one bit of
 * the application info, and the three default methods return that same answer. Version name and
 * version code share one PackageManager lookup, which logs a failure and returns null. The region
 * code prefers the SIM country over the locale.
 */
package debugconfig;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import commonutil.AppContext;
import logging.Logger2;

/**
 * Build and environment facts: version from the PackageManager, debug mode from the app's
 * FLAG_DEBUGGABLE (false until the application context is known), region from SIM or locale.
 */
public final class AdsTestDefaults {
    public static final Logger2 LOG = Logger2.forClass(AdsTestDefaults.class);

    private AdsTestDefaults() {
    }

    public static boolean isDebugMode() {
        Context context = AppContext.context;
        // Masks a single bit: any flags value with FLAG_DEBUGGABLE set gives true, whatever its
        // other bits are.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugDefault() {
        return isDebugMode();
    }

    public static boolean isDefaultEnabled() {
        return isDebugMode();
    }

    public static boolean defaultDebugEnabled() {
        return isDebugMode();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the error is logged and null is returned; the callers turn that into a
            // null version name or a version code of 0.
            LOG.error(null, e);
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // versionCode is the deprecated int field. A value of 0 here means the package info could
        // not be read.
        return info == null ? 0 : info.versionCode;
    }

    /** Upper-case country code of the SIM, else of the default locale. */
    public static String getRegionCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm != null ? tm.getSimCountryIso() : null;
        // An empty SIM country, or no TelephonyManager at all, falls back to the default locale. A
        // locale with no country gives an empty string, which stays empty after upper-casing.
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.ENGLISH);
    }
}
