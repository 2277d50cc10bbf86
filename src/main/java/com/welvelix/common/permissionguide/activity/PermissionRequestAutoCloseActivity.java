/*
 * Sends the user to the system settings screen for one special permission and returns to the
 * caller on its own once that permission is granted. startPermissionRequest launches the activity
 * with a permission key, and onCreate turns the key into an AutoCloseAction through actionMap. The
 * first onResume calls openSettings, which marks the action done, then polls isGranted every 100
 * ms through run on the main handler. When the permission is granted, run starts this activity
 * again; the next onResume sees done and finishes, and onDestroy drops any pending poll.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.annotation.CallSuper;
import androidx.annotation.RequiresApi;
import androidx.core.app.o0_2;

import battery.clean.master.antivirus.ora.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.applovin.impl.mediation.debugger.ui.testmode.c_2;
import functional.Supplier2;
import util.IntentHelper;
import analytics.Analytics;
import mvp.BaseMvpActivity;
import platform.compat.PlatformCompat;
import ui.view.ActivityView;

public class PermissionRequestAutoCloseActivity extends BaseMvpActivity<ActivityView>
        implements Runnable {
    /**
     * This intent extra holds the permission key, which must match one of actionMap's keys.
     */
    private static final String EXTRA_KEY_PERMISSION =
            "aola:permission";
    /**
     * The handler is bound to the main looper, so run polls on the UI thread alongside onResume
     * and shares currentAction with it without locking.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The map holds suppliers rather than instances. Some actions are inner classes whose field
     * initializers call getSystemService, so they are built only in onCreate, once the activity
     * has a context.
     */
    public final Map<String, Supplier2<AutoCloseAction>> actionMap;
    /**
     * The action is chosen once in onCreate. Its done flag separates the first onResume, which
     * opens settings, from later ones, which finish.
     */
    public AutoCloseAction currentAction;
    public String permission;

    public PermissionRequestAutoCloseActivity() {
        Map<String, Supplier2<AutoCloseAction>> actionMap = new HashMap<>();
        actionMap.put("usage_stats", UsageStatsAction::new);
        actionMap.put("float_window", OverlayAction::new);
        // Keys whose actions need newer APIs are registered only on those versions. For example,
        // on API 30 "exact_alarm" is absent, so onCreate throws for it.
        if (Build.VERSION.SDK_INT >= 30) {
            actionMap.put("manage_all_file", ManageStorageAction::new);
        }
        actionMap.put("enable_notification", NotificationAction::new);
        if (Build.VERSION.SDK_INT >= 31) {
            actionMap.put("exact_alarm", ExactAlarmAction::new);
        }
        // The map is wrapped as read-only after construction, so later code cannot change which
        // actions exist.
        this.actionMap = Collections.unmodifiableMap(actionMap);
    }

    /**
     * Starts the flow for a caller. permission must be a key present in actionMap, and requestCode
     * identifies this activity's finish in the caller's onActivityResult.
     */
    public static void startPermissionRequest(Activity activity, String permission, int requestCode) {
        Intent intent = new Intent(activity, PermissionRequestAutoCloseActivity.class);
        intent.putExtra(EXTRA_KEY_PERMISSION, permission);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_listen);
        findViewById(R.id.root).setOnClickListener(new c_2(this, 1));
        // A missing extra yields null, which matches no key, so it also ends in the exception
        // below.
        permission = getIntent().getStringExtra(EXTRA_KEY_PERMISSION);
        Supplier2<AutoCloseAction> actionSupplier = actionMap.get(permission);
        if (actionSupplier == null) {
            // Unsupported or version-gated keys fail fast here instead of leaving currentAction
            // null for onResume.
            throw new RuntimeException(String.format("permission[%s] is not support", permission));
        } else {
            currentAction = actionSupplier.get();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending polling runnable so run never fires after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the second and later resumes, settings have already been opened once. Whether the
        // user granted the permission or simply came back, the activity closes and control returns
        // to the caller.
        if (currentAction.done) {
            finish();
            return;
        }
        try {
            // openSettings marks the action done before it launches settings, and polling then
            // starts at 100 ms intervals.
            currentAction.openSettings();
            handler.postDelayed(this, 100);
        } catch (Exception e) {
            // Any failure to open settings is reported as an analytics event tagged with the
            // permission key, and the activity closes.
            Map<String, String> params = new HashMap<>();
            params.put("permission", permission);
            Analytics.getInstance().sendEvent("jump_to_permission_auto_close_failed", params);
            finish();
        }
    }

    @Override
    public void run() {
        // While the permission is not granted, run re-posts itself every 100 ms. On grant it stops
        // re-posting, so polling ends.
        if (currentAction.isGranted()) {
            // Bring this activity back to the front; onResume then finishes it
            Intent intent = new Intent(this, PermissionRequestAutoCloseActivity.class);
            intent.putExtra(EXTRA_KEY_PERMISSION, permission);
            startActivity(intent);
        } else {
            handler.postDelayed(this, 100);
        }
    }


    /**
     * Base class for the per-permission actions. isGranted reports the current state and
     * openSettings launches the matching settings screen. done turns true on the first
     * openSettings call and is never reset.
     */
    public abstract static class AutoCloseAction {
        public boolean done = false;

        public abstract boolean isGranted();

        @CallSuper
        public void openSettings() throws Exception {
            done = true;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public final class ManageStorageAction extends AutoCloseAction {
        @Override
        public boolean isGranted() {
            // Returns true once the app has been granted all-files access.
            return Environment.isExternalStorageManager();
        }

        @Override
        public void openSettings() throws Exception {
            super.openSettings();
            Context context = PermissionRequestAutoCloseActivity.this;
            Uri dataUri = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, dataUri);
            // Targets the system Settings activity explicitly. If that component does not resolve,
            // the implicit action with CATEGORY_DEFAULT is used instead. There is no catch here,
            // so a failure propagates to onResume, which logs it and finishes.
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppManageExternalStorageActivity"));
            if (IntentHelper.canResolve(context.getApplicationContext(), intent)) {
                context.startActivity(intent);
            } else {
                Intent fallbackIntent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, dataUri);
                fallbackIntent.addCategory(Intent.CATEGORY_DEFAULT);
                context.startActivity(fallbackIntent);
            }
            // After launching settings, guide 4 is also shown through CommonGuideDialogActivity.
            CommonGuideDialogActivity.showGuide(4, context);
        }
    }

    public final class UsageStatsAction extends AutoCloseAction {
        public final AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);

        @Override
        public boolean isGranted() {
            int mode;
            if (Build.VERSION.SDK_INT >= 29) {
                // The mode is read through one of two routes depending on the API level.
                mode = PlatformCompat.checkUsageStatsOp(appOpsManager, Process.myUid(), getPackageName());
            } else {
                mode = appOpsManager.checkOp(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName());
            }
            // Only MODE_ALLOWED counts as granted, so any other mode reads as not granted.
            return mode == AppOpsManager.MODE_ALLOWED;
        }

        @Override
        public void openSettings() throws Exception {
            Context context = PermissionRequestAutoCloseActivity.this;
            super.openSettings();
            // There are three tiers: the explicit usage-access component with package data, then
            // the implicit action with data, then the bare action without data if either earlier
            // start throws.
            try {
                Uri dataUri = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, dataUri);
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppUsageAccessSettingsActivity"));
                if (IntentHelper.canResolve(context.getApplicationContext(), intent)) {
                    context.startActivity(intent);
                } else {
                    context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, dataUri));
                }
            } catch (Exception e) {
                context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            }

            // The guide index depends on the API level: 4 on API 29 and above, 3 below.
            if (Build.VERSION.SDK_INT >= 29) {
                CommonGuideDialogActivity.showGuide(4, context);
            } else {
                CommonGuideDialogActivity.showGuide(3, context);
            }
        }
    }

    public final class OverlayAction extends AutoCloseAction {
        public final AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);

        @Override
        public boolean isGranted() {
            int mode;
            if (Build.VERSION.SDK_INT >= 29) {
                mode = o0_2.a(appOpsManager, Process.myUid(), getPackageName());
            } else {
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), getPackageName());
            }
            // Only MODE_ALLOWED counts as granted, so any other mode keeps polling going.
            return mode == AppOpsManager.MODE_ALLOWED;
        }

        @Override
        public void openSettings() throws Exception {
            Context context = PermissionRequestAutoCloseActivity.this;
            super.openSettings();
            Uri dataUri = Uri.parse("package:" + context.getPackageName());
            context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, dataUri));

            // The guide selection is reversed compared with usage access: 3 on API 30 and above, 4
            // below.
            if (Build.VERSION.SDK_INT >= 30) {
                CommonGuideDialogActivity.showGuide(3, context);
            } else {
                CommonGuideDialogActivity.showGuide(4, context);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public final class NotificationAction extends AutoCloseAction {
        @Override
        public boolean isGranted() {
            NotificationManager notification = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            return notification.areNotificationsEnabled();
        }

        @Override
        public void openSettings() throws Exception {
            super.openSettings();
            Context context = PermissionRequestAutoCloseActivity.this;
            // On API 26 and above this opens the app's notification settings via
            // EXTRA_APP_PACKAGE, falling back to the app details screen if that start throws.
            // Older versions go straight to app details. No guide is shown for this permission.
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                    context.startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                }
            } else {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public final class ExactAlarmAction extends AutoCloseAction {

        @Override
        public boolean isGranted() {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Reports whether the app may currently schedule exact alarms.
            return alarmManager.canScheduleExactAlarms();
        }

        @Override
        public void openSettings() throws Exception {
            super.openSettings();
            Context context = PermissionRequestAutoCloseActivity.this;
            Uri dataUri = Uri.parse("package:" + context.getPackageName());
            // Opens the exact-alarm request screen for this package, then shows guide 4.
            context.startActivity(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", dataUri));
            CommonGuideDialogActivity.showGuide(4, context);
        }
    }

}
