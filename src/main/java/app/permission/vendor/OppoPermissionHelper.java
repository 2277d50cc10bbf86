package app.permission.vendor;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.applovin.impl.su_2;

import java.util.HashSet;

import logging.Logger2;

import workers.BranchRunnable;

import routines.ModeRunnable;

import app.player.tasks.ActionRunnable;

import permissionguide.Constants;
import permissionguide.Dialogs;

import permissionmodel.PermissionItem;

/**
 * Supports types 1, 2, 4, 5, 7, 8 and 9, and 15 when available. Only 1, 2, 4 and 7 get their own
 * settings launchers.
 */
public final class OppoPermissionHelper extends Constants {
    public static final Logger2 logger;
    public boolean permissionPending;

    static {
        logger = new Logger2("OppoPermissionUtil");
    }

    @Override
    public final HashSet getSupportedPermissions() {
        final HashSet types = new HashSet();
        types.add(1);
        types.add(2);
        types.add(4);
        types.add(7);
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
        // granted is never reassigned, so any unlisted type reports 1. Types 2, 4 and 7 report -1.
        final boolean granted = true;
        // Each check returns immediately and none overlap, so their order does not change the
        // result.
        if (n == 1) {
            final Logger2 dialogsLogger = Dialogs.logger;
            return Settings.canDrawOverlays(context) ? 1 : 0;
        }
        if (n == 7) {
            return -1;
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
        if (n == 15) {
            return Dialogs.getType15Status();
        }
        if (n == 2) {
            return -1;
        }
        if (n == 4) {
            return -1;
        }
        return (granted ? 1 : 0);
    }

    @Override
    public final void openPermissionSettings(final Activity activity, final PermissionItem item) {
        // Types 5, 8, 9 and 15 go to the base class.
        final int type = item.type;
        if (type == 1) {
            new ActionRunnable(10, this, activity).run();
        }
        else if (type == 2) {
            new ModeRunnable(8,this, activity).run();
        }
        else if (type == 4) {
            new BranchRunnable(10, this, activity).run();
        }
        else if (type == 7) {
            new su_2(10, this, activity).run();
        }
        else {
            super.openPermissionSettings(activity, item);
        }
    }
}
