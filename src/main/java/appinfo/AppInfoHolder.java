package appinfo;

/** Holds what the permission guides show of the app; set once at start. */
public final class AppInfoHolder {
    private static final AppInfoHolder INSTANCE = new AppInfoHolder();
    private AppInfo appInfo;

    public static AppInfoHolder getInstance() {
        return INSTANCE;
    }

    public void init(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
