// Stand-in for Play Core AppUpdateInfo: always UPDATE_NOT_AVAILABLE (1), no update flow intent.
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;

public final class AppUpdateInfo {

    public final int availableVersionCode;
    public final int updateAvailability;

    AppUpdateInfo(int availableVersionCode, int updateAvailability) {
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
    }

    public PendingIntent getIntentFor(AppUpdateOptions options) {
        return null;
    }
}
