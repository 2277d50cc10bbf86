package permissionmodel;

/** A named group of permissions, opened in the app permissions screen. */
public final class PermissionGroup {
    public final String name;
    public final String permissions;

    public PermissionGroup(String name, String permissions) {
        this.name = name;
        this.permissions = permissions;
    }
}
