package permissionmodel;

import java.util.List;

/** A sensitive permission group (camera, location, ...) with the apps that request it. */
public final class PermissionLabel {
    public final String label;
    public final List<AppPermissionInfo> apps;

    public PermissionLabel(String label, List<AppPermissionInfo> apps) {
        this.label = label;
        this.apps = apps;
    }
}
