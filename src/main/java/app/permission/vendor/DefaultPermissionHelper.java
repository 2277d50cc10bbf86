package app.permission.vendor;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.HashSet;

import logging.Logger2;

import permissionguide.Constants;
import permissionguide.Dialogs;

/**
 * Covers only overlay type 1 plus the shared 5, 8, 9 and 15 checks. Without an
 * openPermissionSettings override, every type opens through the base class.
 */
public final class DefaultPermissionHelper extends Constants {
    static {
        String tag = Logger2.DEFAULT_TAG;
    }

    @Override
    public final HashSet getSupportedPermissions() {
        final HashSet types = new HashSet();
        types.add(1);
        final Logger2 dialogsLogger = Dialogs.logger;
        types.add(5);
        types.add(8);
        types.add(9);
        if (Dialogs.isType15Available()) {
            types.add(15);
        }
        return types;
    }

    @Override
    public final int getPermissionStatus(final int n, final Context context) {
        final boolean granted = true;
        if (n == 1) {
            final Logger2 dialogsLogger = Dialogs.logger;
            return Settings.canDrawOverlays(context) ? 1 : 0;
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
        if (n == 15) {
            return Dialogs.getType15Status();
        }
        // granted is never reassigned, so any type not matched above reports 1.
        return (granted ? 1 : 0);
    }

    @Override
    public final int getOverlayWindowType() {
        // TYPE_APPLICATION_OVERLAY from Android O on, TYPE_SYSTEM_ERROR before
        if (Build.VERSION.SDK_INT >= 26) {
            // These are the raw WindowManager.LayoutParams values. From API 26, overlay windows
            // must use 2038, because 2010 is deprecated there.
            return 2038;
        }
        return 2010;
    }
}
