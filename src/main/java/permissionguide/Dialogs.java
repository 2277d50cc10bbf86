/*
 * Reads the status of the shared permission types as 1 granted, 0 not granted or -1 unknown, and
 * opens the system screens that grant them. Each request first starts a package-specific intent.
 * If that throws, it logs and retries with the general screen's intent. The guide overlay starts
 * after the screen, and only when showGuide is true. openManageAllFilesSettings and
 * requestStorageAccess are plain aliases of requestAllFilesAccess.
 */
package permissionguide;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import logging.Logger2;

/**
 * Status checks of the permission types every phone shares, and the requests that open their system
 * screen (with the guide overlay when asked).
 */
public final class Dialogs {
    public static final Logger2 logger = new Logger2("PermissionUtil");
    public static final Logger2 LOG = logger;

    /**
     * All-files access exists from API 30 on; below that, getType15Status reports -1.
     */
    public static boolean isType15Available() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static int getType5Status(Context context) {
        // Granted only when this package is among the enabled notification listener packages.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName()) ? 1 : 0;
    }

    public static int getType8Status(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // A missing service gives -1, meaning the status is unknown rather than denied.
        if (appOps == null) {
            return -1;
        }
        // Only MODE_ALLOWED counts as granted; any other mode, the default one included, reads as
        // 0.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED ? 1 : 0;
    }

    public static int getType9Status(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return -1;
        }
        return powerManager.isIgnoringBatteryOptimizations(context.getPackageName()) ? 1 : 0;
    }

    public static int getType15Status() {
        if (!isType15Available()) {
            return -1;
        }
        return Environment.isExternalStorageManager() ? 1 : 0;
    }

    /** Usage access screen for this app, then the "turn on the switch" guide. */
    public static void show(Activity activity, int requestCode, boolean showGuide) {
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, uri), requestCode);
        } catch (Exception e) {
            logger.error(null, e);
            // Falls back to the general usage access list without the package URI. This call sits
            // outside the try, so if it also fails the exception leaves the method and no guide is
            // shown.
            activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), requestCode);
        }
        if (showGuide) {
            // Guide type 4 on API 29 and above, type 3 below.
            CommonGuideDialogActivity.showGuide(Build.VERSION.SDK_INT >= 29 ? 4 : 3, activity);
        }
    }

    /** All-files access screen for this app (Android 11 on), then the guide. */
    public static void requestAllFilesAccess(Activity activity, int requestCode, boolean showGuide) {
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri), requestCode);
        } catch (Exception e) {
            logger.error(null, e);
            // Falls back to the general all-files list when the per-app screen cannot start. Like
            // the usage access fallback, a failure here skips the guide.
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), requestCode);
        }
        if (showGuide) {
            CommonGuideDialogActivity.showGuide(4, activity);
        }
    }

    public static void openManageAllFilesSettings(Activity activity, int requestCode, boolean showGuide) {
        requestAllFilesAccess(activity, requestCode, showGuide);
    }

    public static void requestStorageAccess(Activity activity, int requestCode, boolean showGuide) {
        requestAllFilesAccess(activity, requestCode, showGuide);
    }

    public static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            logger.error(null, e);
            // Falls back to this app's details screen when the notification settings screen cannot
            // start; this second call is not caught.
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
