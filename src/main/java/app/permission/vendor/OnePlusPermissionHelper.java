package app.permission.vendor;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.applovin.impl.sdk.g0_2;

import java.util.HashSet;

import logging.Logger2;

import app.player.tasks.CallbackRunnable;

import permissionguide.Constants;
import permissionguide.Dialogs;

import permissionmodel.PermissionItem;

/**
 * Supports types 1, 3, 4, 5, 8 and 9, and 15 when available. Only 3 and 4 get their own settings
 * launchers below.
 */
public final class OnePlusPermissionHelper extends Constants {
    public static final Logger2 logger;

    static {
        logger = new Logger2("OnePlusPermissionUtil");
    }

    @Override
    public final HashSet getSupportedPermissions() {
        final HashSet types = new HashSet();
        types.add(1);
        types.add(4);
        types.add(3);
        final Logger2 dialogsLogger = Dialogs.logger;
        types.add(8);
        types.add(5);
        types.add(9);
        if (Dialogs.isType15Available()) {
            types.add(15);
        }
        return types;
    }

    @Override
    public final int getPermissionStatus(final int n, final Context context) {
        // granted is never reassigned, so any type not matched below reports 1.
        final boolean granted = true;
        if (n == 1) {
            final Logger2 dialogsLogger = Dialogs.logger;
            return Settings.canDrawOverlays(context) ? 1 : 0;
        }
        // Types 4 and 3 cannot be read here and report -1.
        if (n == 4) {
            return -1;
        }
        if (n == 5) {
            return Dialogs.getType5Status(context);
        }
        if (n == 3) {
            return -1;
        }
        if (n == 8) {
            return Dialogs.getType8Status(context);
        }
        if (n == 9) {
            return Dialogs.getType9Status(context);
        }
        if (n == 15) {
            return Dialogs.getType15Status();
        }
        return (granted ? 1 : 0);
    }

    @Override
    public final void openPermissionSettings(final Activity activity, final PermissionItem item) {
        final int type = item.type;
        // All types other than 4 and 3, including overlay type 1, open through the base class.
        if (type == 4) {
            new g0_2(10,this, activity).run();
        }
        else if (type == 3) {
            new CallbackRunnable(6,this, activity).run();
        }
        else {
            super.openPermissionSettings(activity, item);
        }
    }
}
