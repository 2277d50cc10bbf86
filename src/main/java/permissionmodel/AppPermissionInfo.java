package permissionmodel;

/** An installed app with how many of its requested sensitive permissions are granted. */
public final class AppPermissionInfo {
    public final String packageName;
    public final String appName;
    public final int grantedCount;
    public final int requestedCount;

    public AppPermissionInfo(String packageName, String appName, int grantedCount, int requestedCount) {
        this.packageName = packageName;
        this.appName = appName;
        this.grantedCount = grantedCount;
        this.requestedCount = requestedCount;
    }
}
