/*
 * Drives Google Play in-app updates. requestUpdate creates an AppUpdateManager on first use from
 * the controller's activity and starts an immediate or a flexible flow. For a flexible flow it
 * first registers installStateListener, which logs progress and opens
 * UpdateByGpFlexibleDialogActivity through activityHolder. The activity is kept in a
 * WeakReference, which must be set before requestUpdate runs. The constructor refreshes remote
 * config and returns early if the config is not ready or has no section.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import androidx.annotation.NonNull;

import com.google.android.play.core.install.InstallState;

import remoteconfig.AntivirusConfig;
import remoteconfig.ConfigSection;

import logging.Logger2;

import java.lang.ref.WeakReference;

import com.google.android.play.core.listener.StateUpdatedListener;

import remoteconfig.ConfigKey;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

public final class UpdateByGpController {
    public static final Logger2 LOG;
    public static volatile UpdateByGpController instance;
    /**
     * Created by the first requestUpdate from that call's activity and reused by later calls.
     */
    public AppUpdateManager appUpdateManager;
    public final StateUpdatedListener installStateListener;
    /**
     * Weak, so a pending update check does not keep a destroyed activity in memory; both
     * requestUpdate and AppUpdateInfoListener check it for null or finishing before use.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Must be an ActivityWrapper, because the install listener casts it to one to reach the
     * activity that starts the dialog.
     */
    public ActivityHolder activityHolder;

    static {
        LOG = new Logger2("UpdateByGPController");
    }

    public UpdateByGpController() {
        installStateListener = new StateUpdatedListener() {
            @Override
            public final void onStateUpdate(@NonNull Object obj) {
                InstallState installState = (InstallState) obj;
                // This only logs; the state is still processed below even when the activity is
                // gone.
                if (activityRef != null && (activityRef.get() == null || ((Activity) activityRef.get()).isFinishing())) {
                    LOG.error("onStateUpdate fail: activity is null or isFinishing", null);
                }
                LOG.debug("InstallStateUpdated state = " + installState);
                if (installState.c() == 2) {
                    long bytesDownloaded = installState.a();
                    long totalBytesToDownload = installState.e();
                    LOG.debug("bytesDownloaded = " + bytesDownloaded + ", totalBytesToDownload = " + totalBytesToDownload);
                }
                // When c() returns 11, the dialog activity is started from the wrapped activity;
                // without a holder, nothing is shown.
                if (installState.c() == 11 && activityHolder != null) {
                    Activity activity = ((ActivityWrapper) activityHolder).activity;
                    Intent intent = new Intent(activity, UpdateByGpFlexibleDialogActivity.class);
                    activity.startActivity(intent);
                }
            }
        };

        // The refresh comes before the ready check, and construction stops at the first missing
        // piece.
        AntivirusConfig.getInstance().refresh();
        if (!AntivirusConfig.getInstance().ready) {
            LOG.error("AppRemoteConfigController is not ready, return.", null);
            return;
        }

        ConfigSection configSection = AntivirusConfig.getInstance().getConfigSection(new ConfigKey(""), null);
        if (configSection == null) {
            LOG.error("RemoteConfig updateData is null, return.", null);
            return;
        }

        configSection.getBoolean("enabled", false);
        configSection.getBoolean("foreground", false);
    }

    public static void requestUpdate(UpdateByGpController updateByGPController, AppUpdateInfo appUpdateInfo, boolean immediate) {
        LOG.debug("requestUpdate from internal");
        Activity activity = updateByGPController.activityRef.get();
        LOG.debug("requestUpdate");
        updateByGPController.activityRef = new WeakReference<>(activity);
        if (activity == null || activity.isFinishing()) {
            LOG.error("requestUpdate fail: activity is null or isFinishing", null);
            return;
        }
        // One manager per controller, created from the first live activity that reaches this
        // point.
        if (updateByGPController.appUpdateManager == null) {
            updateByGPController.appUpdateManager = AppUpdateManagerFactory.create(activity);
        }
        try {
            // Only the flexible flow gets the listener, since the immediate flow gives it no
            // progress or completion to react to.
            if (!immediate) {
                updateByGPController.appUpdateManager.registerListener(updateByGPController.installStateListener);
            }
            // Requests type 1 (immediate) or 0 (flexible); the request code, 1000 for immediate
            // and 1001 for flexible, is what the activity's onActivityResult receives for this
            // flow.
            updateByGPController.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, immediate ? 1 : 0, activity, immediate ? 1000 : 1001);
        } catch (IntentSender.SendIntentException e) {
            LOG.error(null, e);
        }
    }

    /**
     * Marker type with no methods; the install listener expects an ActivityWrapper behind it.
     */
    public interface ActivityHolder {
    }
}
