/*
 * Collects static checks and requests around feature switches and system permissions. Four lazily
 * cached feature records, fetched by number from the permission guide manager on first use, decide
 * whether features 15, 5, 1 and 8 are on, and after the first call the same cached record is
 * reused. The permission checks cover usage-stats access, drawing overlays, storage and
 * notifications, and the request helpers open the matching system settings page. Other helpers
 * show a permission dialog and touch the ads manager, send a permission analytics event, and post
 * a callback to the main thread one minute later.
 */
package app.main;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import analytics.Analytics;
import compat.ColorResources.ContextColors;
import common.AppThreads;
import permissionguide.Dialogs;
import permissionguide.PermissionGuideManager;
import compat.ColorResources.DrawableLoader;
import permissionmodel.PermissionItem;
import mvp.BaseMvpActivity;
import appinfo.AppInfo;

import java.util.HashMap;

public final class FeatureGate {
    public static final int[] EMPTY_INTS = {};

    /**
     * Each of these is filled on first use by its matching isFeatureNEnabled method and then kept
     * for the rest of the process.
     */
    public static PermissionItem feature5Config;
    public static PermissionItem feature8Config;
    public static PermissionItem feature1Config;
    public static PermissionItem feature15Config;

    public static boolean isFeature15Enabled(Context context) {
        if (feature15Config == null) {
            feature15Config = PermissionGuideManager.getInstance().getFeature(15);
        }
        int status = feature15Config.getStatus(context);
        // A status of 1 means on, -1 means no choice is recorded so the record's default decides,
        // and any other value means off; for example status -1 with a default of true gives true,
        // while status 0 gives false whatever the default is.
        return status == 1 || (status == -1 && feature15Config.isEnabledByDefault(context));
    }

    public static boolean isFeature5Enabled(Context context) {
        if (feature5Config == null) {
            feature5Config = PermissionGuideManager.getInstance().getFeature(5);
        }
        int status = feature5Config.getStatus(context);
        // Same status rule as feature 15: 1 is on, -1 falls back to the default, anything else is
        // off.
        return status == 1 || (status == -1 && feature5Config.isEnabledByDefault(context));
    }

    public static boolean isFeature1Enabled(Context context) {
        if (feature1Config == null) {
            feature1Config = PermissionGuideManager.getInstance().getFeature(1);
        }
        int status = feature1Config.getStatus(context);
        return status == 1 || (status == -1 && feature1Config.isEnabledByDefault(context));
    }

    public static boolean isFeature8Enabled(Context context) {
        if (feature8Config == null) {
            feature8Config = PermissionGuideManager.getInstance().getFeature(8);
        }
        int status = feature8Config.getStatus(context);
        return status == 1 || (status == -1 && feature8Config.isEnabledByDefault(context));
    }

    /**
     * Shows dialog 0 on the activity, gets the ads manager instance, marks the next foreground ad
     * to be skipped, then schedules a delayed task under the name "Usage".
     */
    public static void initAdsAndUsage(BaseMvpActivity activity) {
        Dialogs.show(activity, 0, true);
        com.velvotra.core.AdsManager.getInstance();
        com.velvotra.core.AdsManager.skipNextForegroundAd();
        runDelayed("Usage", new ce.h_2(9));
    }

    public static void sendPermissionEvent(String permission, boolean granted) {
        Analytics analytics = Analytics.getInstance();
        HashMap hashMap = androidx.activity.b_2.e("permission", permission);
        // The granted flag is added to the map built for the permission name, and the map is sent
        // as a PER_Require event.
        hashMap.put("granted", granted);
        analytics.sendEvent("PER_Require", hashMap);
    }

    public static void runDelayed(String event, ProStatusProvider callback) {
        Runnable task = new y1.f_2(11, callback, event);
        // 60 * 1000 ms is one minute; the task wrapping the callback and event name is posted to
        // the shared main-thread handler, so it runs on the main thread even when this is called
        // from another thread.
        AppThreads.mainHandler.postDelayed(task, 60 * 1000L);
    }

    /**
     * Callback type accepted by runDelayed, exposing a single boolean query.
     */
    public interface ProStatusProvider {
        public boolean isPro();
    }

    /**
     * Supplies the colour, icon and app name for a permission slide; it stores the application
     * context rather than the given one, so holding a slide does not keep an activity alive.
     */
    public static final class OnboardingSlide extends AppInfo {
        public final Context appContext;

        public OnboardingSlide(Context context) {
            appContext = context.getApplicationContext();
        }

        public int getSlideBackgroundColor() {
            return ContextColors.ColorApi.getColor(appContext, battery.clean.master.antivirus.ora.R.color.permission_slides_background);
        }

        public Drawable getSlideIcon() {
            return DrawableLoader.getDrawable(appContext, battery.clean.master.antivirus.ora.R.drawable.img_vector_fc_main_screen);
        }

        @Override
        public String getAppName() {
            return appContext.getString(com.ironsource.sdk.mediation.R.string.app_name);
        }
    }

    public static boolean hasUsageAccess(Context context) {
        // Reads the usage-stats app-op for this process's uid and package without throwing; a
        // missing service or any mode other than MODE_ALLOWED, including MODE_DEFAULT, counts as
        // no access.
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static void requestUsageAccess(Activity activity) {
        // The intent names no package, so it opens the general usage-access list, where the user
        // picks this app.
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Gives the same answer as canDrawOverlays; both names lead to the system overlay permission
     * check.
     */
    public static boolean hasFloatWindowPermission(Context context) {
        return canDrawOverlays(context);
    }

    /** All-files access from Android 11 on, else the storage write permission. */
    public static boolean hasStorageAccess(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the system page that grants this app all-files access. */
    public static void requestStoragePermission(Activity activity) {
        // The package URI opens the page for this app directly; this settings action exists from
        // Android 11, matching the version branch in hasStorageAccess.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static boolean isNotificationPermissionGranted(Context context) {
        // From API 33, posting notifications needs the POST_NOTIFICATIONS runtime permission;
        // earlier versions have no such permission, so the app-wide notification switch is read
        // instead.
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
