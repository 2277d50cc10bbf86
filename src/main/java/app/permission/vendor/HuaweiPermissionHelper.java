package app.permission.vendor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.applovin.impl.mediation.k_2;
import com.applovin.impl.sdk.g0_2;
import com.applovin.impl.su_2;

import java.util.HashSet;

import logging.Logger2;

import jobs.KeyedRunnable;

import workers.BranchRunnable;

import routines.ModeRunnable;

import commonutil.AppContext;

import rom.EmuiHelper;

import permissionguide.Constants;
import permissionguide.Dialogs;

import permissionmodel.PermissionItem;

import app.player.tasks.ActionRunnable;
import app.player.tasks.CallbackRunnable;
import app.player.tasks.TaskRunnable;

/**
 * Reads the ro.build.version.emui property once, at construction, and keeps its major version for
 * choosing settings screens.
 */
public final class HuaweiPermissionHelper extends Constants {
    public static final Logger2 logger = new Logger2("HuaweiPermissionUtil");
    public final float emuiVersion;

    public HuaweiPermissionHelper() {
        final EmuiHelper emuiHelper = EmuiHelper.INSTANCE;
        final String version = AppContext.getSystemProperty("ro.build.version.emui");
        // The value stays -1 when the property is missing, has no '_', has nothing after it,
        // starts with '.', or is not numeric. A non-numeric part is also logged.
        float emuiVersion = -1.0f;
        if (version != null) {
            try {
                // The major version follows the '_' and ends at the first '.'
                int index = version.indexOf(95);
                // The bound guarantees at least one character after '_'.
                if (index >= 0 && index <= version.length() - 2) {
                    index++;
                    final String rest = version.substring(index);
                    final int dotIndex = rest.indexOf(46);
                    // A rest that starts with '.' has no major digits, so the version stays -1.
                    if (dotIndex != 0) {
                        emuiVersion = Float.valueOf(dotIndex > 0 ? rest.substring(0, dotIndex) : rest);
                    }
                }
            }
            catch (Exception ex) {
                HuaweiPermissionHelper.logger.error(null, ex);
            }
        }
        this.emuiVersion = emuiVersion;
    }

    @Override
    public final HashSet getSupportedPermissions() {
        // A raw set of autoboxed Integer type ids, so lookups must use Integer values.
        final HashSet types = new HashSet();
        types.add(1);
        types.add(4);
        // Types 2 and 3 are offered only below API 26, and type 12 only from API 26 on. Both
        // methods below still handle all three.
        if (Build.VERSION.SDK_INT < 26) {
            types.add(2);
            types.add(3);
        }
        else {
            types.add(12);
        }
        final Logger2 dialogsLogger = Dialogs.logger;
        types.add(8);
        types.add(5);
        types.add(9);
        types.add(13);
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
        if (n == 4) {
            return -1;
        }
        if (n == 2) {
            return -1;
        }
        if (n == 3) {
            return -1;
        }
        if (n == 12) {
            return -1;
        }
        if (n == 5) {
            return Dialogs.getType5Status(context);
        }
        if (n == 8) {
            return Dialogs.getType8Status(context);
        }
        if (n == 9) {
            return Dialogs.getType9Status(context);
        }
        if (n != 13 && n == 15) {
            return Dialogs.getType15Status();
        }
        return 1;
    }

    @Override
    public final void openPermissionSettings(final Activity activity, final PermissionItem item) {
        final int type = item.type;
        // Each launcher runs synchronously on the caller's thread. Types without a branch,
        // including supported 9 and 15, go to the base class.
        if (type == 1) {
            new TaskRunnable(9, this, activity).run();
        }
        else if (type == 4) {
            new KeyedRunnable(3,this, activity).run();
        }
        else if (type == 2) {
            new g0_2(9, this, activity).run();
        }
        else if (type == 3) {
            new CallbackRunnable(5, this, activity).run();
        }
        else if (type == 12) {
            new ActionRunnable(9, this, activity).run();
        }
        else if (type == 5) {
            new ModeRunnable(7, this, activity).run();
        }
        else if (type == 8) {
            new BranchRunnable(9, this, activity).run();
        }
        else if (type == 13) {
            new su_2(9, this, activity).run();
        }
        else {
            super.openPermissionSettings(activity, item);
        }
    }

    public final void openBootAppManager(final Activity activity) {
        try {
            activity.startActivity(new Intent("huawei.intent.action.HSM_BOOTAPP_MANAGER"));
            // The follow-up is posted on the main looper 500 ms after the launch, and only when
            // startActivity did not throw.
            new Handler(Looper.getMainLooper()).postDelayed(new k_2(7, this, activity), 500L);
        }
        catch (ActivityNotFoundException ex) {
            HuaweiPermissionHelper.logger.error("huawei.intent.action.HSM_BOOTAPP_MANAGER", ex);
        }
    }

    public final void openProtectedAppSettings(final Activity activity) {
        // Version 8.0 and above use the boot-app manager. Older versions, and an unparsed -1,
        // start ProtectActivity directly.
        if (this.emuiVersion >= 8.0f) {
            this.openBootAppManager(activity);
        }
        else {
            final Intent intent = new Intent("android.intent.action.MAIN");
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            try {
                activity.startActivity(intent);
            }
            catch (Exception ex) {
                HuaweiPermissionHelper.logger.error(null, ex);
            }
        }
    }
}
