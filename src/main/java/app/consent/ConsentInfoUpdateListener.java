/*
 * Handles a successful consent info update started by requestUmp. It cancels the pending timeout
 * on the shared handler and logs the consent info. It then caches the current consent status name
 * in preferences. The success callback runs only if the request has not already timed out. The
 * status is cached even after a timeout, so a late answer still updates the stored value.
 */
package app.consent;

import android.app.Activity;
import android.os.Handler;

import androidx.datastore.preferences.protobuf.t0_2;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.dispatch2.ActionRunnable;

import logging.Logger2;

public final class ConsentInfoUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;
    public final ConsentInformation consentInformation;
    public final Handler handler;
    public final Runnable timeoutCallback;
    public final UmpConsentHelper.TimeoutState timeoutState;

    public ConsentInfoUpdateListener(Handler handler, ConsentInformation consentInformation, Activity activity, UmpConsentHelper.TimeoutState timeoutState, ActionRunnable actionRunnable) {
        this.handler = handler;
        this.consentInformation = consentInformation;
        this.activity = activity;
        this.timeoutState = timeoutState;
        this.timeoutCallback = actionRunnable;
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        String statusName;
        Handler handler = this.handler;
        ConsentInformation consentInformation = this.consentInformation;
        Activity activity = this.activity;
        UmpConsentHelper.TimeoutState timeoutState = this.timeoutState;
        Runnable runnable = this.timeoutCallback;
        // Cancels the timeout first, so it cannot fire after this success has been handled.
        handler.removeCallbacksAndMessages(null);
        Logger2 logger = UmpConsentHelper.LOG;
        logger.info("RequestConsentInfoUpdate successfully, " + UmpConsentHelper.describeConsentInfo(consentInformation));
        int consentStatus = UserMessagingPlatform.getConsentInformation(activity).getConsentStatus();
        // Map the UMP consent status code to the cached status value
        statusName = t0_2.b(consentStatus != 1 ? consentStatus != 2 ? consentStatus != 3 ? 1 : 4 : 3 : 2);
        logger.info("Cache last consent status in requestUmp: " + statusName);
        ConsentStatusStore.saveLastConsentStatus(activity, statusName);
        if (timeoutState.timedOut) {
            logger.info("Already timeout, don't call onSuccess callback");
        } else if (runnable != null) {
            runnable.run();
        }
    }
}
