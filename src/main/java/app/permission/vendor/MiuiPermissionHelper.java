package app.permission.vendor;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import battery.clean.master.antivirus.ora.R;

import com.applovin.impl.yv_2;
import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import java.util.HashSet;

import logging.Logger2;

import steps.StepRunnable;

import workers.SwitchRunnable;
import app.callbacks.MultiTaskRunnable;
import app.callbacks.MiscTaskRunnable;
import workers.RoutedRunnable;

import app.task2.TaskRunner;

import handlers.HandlerRunnable;

import commonutil.AppContext;

import rom.MiuiHelper;

import appinfo.AppInfoHolder;

import permissionguide.Constants;
import permissionguide.Dialogs;

import permissionmodel.PermissionItem;

import app.player.tasks.TaskRunnable;

public final class MiuiPermissionHelper extends Constants {
    public static final Logger2 logger;

    static {
        logger = Logger2.forClass(MiuiPermissionHelper.class);
    }

    /**
     * Opens the accessibility toggle fragment in system settings directly, then shows the guide
     * dialog over it.
     */
    public static void openAccessibilitySettings(final Activity activity) {
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        final String packageName = activity.getPackageName();
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
        intent.putExtra(":android:show_fragment_short_title", 0);
        // This int value is replaced by the bundle set below, because the last putExtra for a key
        // wins.
        intent.putExtra(":android:show_fragment_args", 0);
        intent.putExtra(":android:show_fragment_title", 0);
        intent.putExtra(":android:no_headers", true);
        intent.putExtra("setting:ui_options", 1);
        final Bundle bundle = new Bundle();
        AppInfoHolder.getInstance().getAppInfo();
        bundle.putString("summary", null);
        bundle.putString("title", AppInfoHolder.getInstance().getAppInfo().getAppName());
        AppInfoHolder.getInstance().getAppInfo();
        bundle.putString("preference_key", packageName + "/" + null);
        bundle.putParcelable("component_name", new ComponentName(packageName, (String) null));
        bundle.putBoolean("checked", false);
        intent.putExtra(":android:show_fragment", "com.android.settings.accessibility.ToggleAccessibilityServicePreferenceFragment");
        intent.putExtra(":android:show_fragment_args", bundle);
        activity.startActivity(intent);
        // The guide shows only after startActivity returns. Unlike openPermissionEditor, a launch
        // failure here propagates to the caller.
        CommonAnimGuideEnableDialogActivity.showGuide(activity, false, activity.getString(R.string.dialog_msg_single_option_enable), activity.getString(R.string.text_open_service));
    }

    public static void openPermissionEditor(final Activity activity, final int n) {
        final MiuiHelper miuiHelper = MiuiHelper.INSTANCE;
        Intent intent;
        // Versions "v6" and "v7" (case-insensitive) use AppPermissionsEditorActivity. Any other
        // value, including a missing property, uses PermissionsEditorActivity.
        if (!"v6".equalsIgnoreCase(AppContext.getSystemProperty("ro.miui.ui.version.name")) && !"v7".equalsIgnoreCase(AppContext.getSystemProperty("ro.miui.ui.version.name"))) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
        }
        else {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
        }
        try {
            activity.startActivity(intent);
            // The guide is shown only when the launch did not throw.
            CommonGuideDialogActivity.showGuide(n, activity);
        }
        catch (Exception ex) {
            MiuiPermissionHelper.logger.error(null, ex);
        }
    }

    @Override
    public final HashSet getSupportedPermissions() {
        final HashSet types = new HashSet();
        types.add(10);
        types.add(4);
        types.add(2);
        types.add(6);
        types.add(1);
        types.add(11);
        final Logger2 dialogsLogger = Dialogs.logger;
        types.add(8);
        types.add(5);
        types.add(9);
        types.add(13);
        types.add(3);
        types.add(14);
        if (Dialogs.isType15Available()) {
            types.add(15);
        }
        return types;
    }

    @Override
    public final int getPermissionStatus(final int n, final Context context) {
        if (n == 1) {
            return Settings.canDrawOverlays(context) ? 1 : 0;
        }
        if (n == 8) {
            return Dialogs.getType8Status(context);
        }
        if (n == 9) {
            return Dialogs.getType9Status(context);
        }
        if (n == 5) {
            return Dialogs.getType5Status(context);
        }
        if (n != 10) {
            if (n == 15) {
                return Dialogs.getType15Status();
            }
            return -1;
        }
        else {
            // For type 10, a missing AppOpsManager or any reflection failure gives -1 instead of
            // throwing.
            final AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService("appops");
            boolean equals = true;
            if (appOpsManager != null) {
                try {
                    // MIUI-specific app op, queried through the hidden checkOpNoThrow method
                    final Integer mode = (Integer)appOpsManager.getClass().getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class).invoke(appOpsManager, 10021, android.os.Process.myUid(), context.getPackageName());
                    // Only mode 0 (AppOpsManager.MODE_ALLOWED) counts as granted; null or any
                    // other mode gives 0.
                    if (mode == null || mode != 0) {
                        equals = false;
                    }
                    return equals ? 1 : 0;
                }
                catch (Exception ex) {
                    MiuiPermissionHelper.logger.error(null, ex);
                    return -1;
                }
            }
            return -1;
        }
    }

    @Override
    public final void openPermissionSettings(final Activity activity, final PermissionItem item) {
        // Types 5, 8 and 15 have no branch here and use the base class.
        final int type = item.type;
        if (type == 1) {
            new TaskRunner(13, this, activity).run();
        }
        else if (type == 4) {
            new app.dispatch.TaskRunnable(12, this, activity).run();
        }
        else if (type == 2) {
            new MultiTaskRunnable(8,this, activity).run();
        }
        else if (type == 6) {
            new SwitchRunnable(15,this, activity).run();
        }
        else if (type == 9) {
            new HandlerRunnable(15,this, activity).run();
        }
        else if (type == 10) {
            new StepRunnable(7, this, activity).run();
        }
        else if (type == 11) {
            new yv_2(5,this, activity).run();
        }
        else if (type == 13) {
            new MiscTaskRunnable(9,this, activity).run();
        }
        else if (type == 3) {
            new RoutedRunnable(11,this, activity).run();
        }
        else if (type == 14) {
            new TaskRunnable(10, this, activity).run();
        }
        else {
            super.openPermissionSettings(activity, item);
        }
    }
}
