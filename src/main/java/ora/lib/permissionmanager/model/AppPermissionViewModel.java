package ora.lib.permissionmanager.model;

import permissionmodel.PermissionInfo;

/** A row of the one-app permissions list. */
public class AppPermissionViewModel {
    public final PermissionInfo permission;

    public AppPermissionViewModel(PermissionInfo permission) {
        this.permission = permission;
    }
}
