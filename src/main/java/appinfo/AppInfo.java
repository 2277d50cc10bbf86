package appinfo;

/** What the permission guides show of this app. */
public abstract class AppInfo {
    public abstract String getAppName();
}
