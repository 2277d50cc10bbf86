/*
 * Handles a successful Play Core app-update-info query for UpdateByGpController. It logs which
 * update types the store allows and drops the result if the controller's activity is gone or
 * finishing. When an update is available, it hands the info to requestUpdate in the type fixed at
 * construction. If the store does not allow that type, no flow is started and the other type is
 * not tried.
 */
package com.welvelix.common.appupdate;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;

public final class AppUpdateInfoListener implements OnSuccessListener {

    public final UpdateByGpController controller;
    /**
     * True asks for the immediate flow and false for the flexible one; onSuccess never switches
     * between them.
     */
    public final boolean immediate;

    public AppUpdateInfoListener(UpdateByGpController controller, boolean immediate) {
        this.controller = controller;
        this.immediate = immediate;
    }

    @Override
    public final void onSuccess(Object obj) {
        AppUpdateInfo updateInfo = (AppUpdateInfo) obj;
        UpdateByGpController.LOG.debug("immediate update type allowed: " + (updateInfo.getIntentFor(AppUpdateOptions.forType(1)) != null));
        UpdateByGpController.LOG.debug("flexible update type allowed: " + (updateInfo.getIntentFor(AppUpdateOptions.forType(0)) != null));
        UpdateByGpController.LOG.debug("appUpdateInfo.availableVersionCode() = " + updateInfo.availableVersionCode);
        // The update flow needs a live activity to host the store's screen, so a gone or finishing
        // activity ends the handling here.
        if (controller.activityRef.get() == null || controller.activityRef.get().isFinishing()) {
            UpdateByGpController.LOG.error("check update info fail: activity is null or isFinishing.", null);
            return;
        }
        // 2 is Play Core's UPDATE_AVAILABLE; any other availability state is ignored.
        if (updateInfo.updateAvailability == 2) {
            // In AppUpdateOptions.forType, type 0 is flexible and type 1 is immediate;
            // getIntentFor returns null when that type is not allowed for this update.
            if (updateInfo.getIntentFor(AppUpdateOptions.forType(0)) != null && !immediate) {
                UpdateByGpController.LOG.debug("request update for flexible");
                UpdateByGpController.requestUpdate(controller, updateInfo, false);
            } else if (updateInfo.getIntentFor(AppUpdateOptions.forType(1)) != null && immediate) {
                UpdateByGpController.LOG.debug("request update for immediate");
                UpdateByGpController.requestUpdate(controller, updateInfo, true);
            }
        }
    }
}
