package permissionmodel;

/** One permission an app requests, with its readable label and whether it is granted. */
public final class PermissionInfo {
    public final String name;
    public final String label;
    public final boolean granted;

    public PermissionInfo(String name, String label, boolean granted) {
        this.name = name;
        this.label = label;
        this.granted = granted;
    }
}
