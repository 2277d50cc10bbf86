/*
 * Holds the application context for a receiver of the device-unlock broadcast. When the user
 * present action arrives, the receiver dismisses the app-lock screen if it is showing and, unless
 * remote config turns the flag off, enqueues the notification reminder job. The receiver is an
 * inner class, so each receiver belongs to a monitor and reads that monitor's context.
 */
package app.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import logging.Logger2;
import lockview.LockScreen;
import ora.lib.applock.business.lockingscreen.LockingScreenController;
import ora.lib.main.service.NotificationReminderJobIntentService;
import remoteconfig.AntivirusConfig;

/**
 * Reacts when the user unlocks the device.
 */
public final class UserPresentMonitor {
    public final static Logger2 logger = new Logger2("UserPresentMonitor");

    /**
     * Holds only the application context, which lives as long as the process, so the static
     * reference does not pin an activity.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile UserPresentMonitor instance;

    public final Context appContext;

    public UserPresentMonitor(Context context) {
        appContext = context.getApplicationContext();
    }

    /* Listen USER_PRESENT here
     */
    public final class UserPresentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            logger.debug("==> onReceive, UserPresentReceiver");
            // A null intent, or any action other than user present, is ignored.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_USER_PRESENT.equals(action)) {
                Context appContext = UserPresentMonitor.this.appContext;
                LockingScreenController screenlocker = LockingScreenController.getInstance(appContext);
                LockScreen lookScreenProvider = screenlocker.lockScreen;
                // The lock screen may not have been created yet, so it is null-checked before
                // asking whether it is showing.
                if (lookScreenProvider != null) {
                    if (lookScreenProvider.isShowing()) {
                        screenlocker.lockScreen.dismiss();
                    }
                }

                // The flag defaults to true, so the job is enqueued unless remote config
                // explicitly sets it to false.
                if (AntivirusConfig.getInstance().getBoolean("notify", "IsNotifyReminderWhenUserPresentEnabled", true)) {
                    // 180908 is the job id of the reminder work
                    JobIntentService.enqueueWork(appContext, NotificationReminderJobIntentService.class, 180908,
                            new Intent(appContext, NotificationReminderJobIntentService.class));
                }
            }
        }
    }
}
