package permissionmodel;

import android.content.Context;

import permissionguide.Constants;

/** One permission type of the phone's permission helper: 1 overlay, 5 notification access, 8 usage access, 9 battery optimization, 15 all-files access; vendor types above. */
public final class PermissionItem {
    public final int type;
    public final Constants helper;

    public PermissionItem(int type, Constants helper) {
        this.type = type;
        this.helper = helper;
    }

    /** 1 granted, 0 denied, -1 not known (the system gives no way to read it). */
    public int getStatus(Context context) {
        return helper.getPermissionStatus(type, context);
    }

    public boolean isEnabledByDefault(Context context) {
        return !helper.getSupportedPermissions().contains(type);
    }
}
