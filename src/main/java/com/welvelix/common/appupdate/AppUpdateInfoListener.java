package com.welvelix.common.appupdate;

import tasks.SuccessListener;

import updater.UpdateInfo;
import updater.UpdateOptions;

public final class AppUpdateInfoListener implements SuccessListener {

    public final UpdateByGpController controller;
    public final boolean immediate;

    public AppUpdateInfoListener(UpdateByGpController controller, boolean immediate) {
        this.controller = controller;
        this.immediate = immediate;
    }

    @Override
    public final void onSuccess(Object obj) {
        UpdateInfo updateInfo = (UpdateInfo) obj;
        UpdateByGpController.LOG.debug("immediate update type allowed: " + (updateInfo.getIntentFor(UpdateOptions.forType(1)) != null));
        UpdateByGpController.LOG.debug("flexible update type allowed: " + (updateInfo.getIntentFor(UpdateOptions.forType(0)) != null));
        UpdateByGpController.LOG.debug("appUpdateInfo.availableVersionCode() = " + updateInfo.availableVersionCode);
        if (controller.activityRef.get() == null || controller.activityRef.get().isFinishing()) {
            UpdateByGpController.LOG.error("check update info fail: activity is null or isFinishing.", null);
            return;
        }
        if (updateInfo.updateAvailability == 2) {
            if (updateInfo.getIntentFor(UpdateOptions.forType(0)) != null && !immediate) {
                UpdateByGpController.LOG.debug("request update for flexible");
                UpdateByGpController.requestUpdate(controller, updateInfo, false);
            } else if (updateInfo.getIntentFor(UpdateOptions.forType(1)) != null && immediate) {
                UpdateByGpController.LOG.debug("request update for immediate");
                UpdateByGpController.requestUpdate(controller, updateInfo, true);
            }
        }
    }
}
