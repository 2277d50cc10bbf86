// Stand-in for Play Core AppUpdateOptions.
package com.google.android.play.core.appupdate;

public final class AppUpdateOptions {

    public final int appUpdateType;

    private AppUpdateOptions(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public static AppUpdateOptions forType(int appUpdateType) {
        return new AppUpdateOptions(appUpdateType);
    }
}
