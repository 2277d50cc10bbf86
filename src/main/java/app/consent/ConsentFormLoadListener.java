/*
 * Completes a load-and-show consent form request. On success it caches the current consent status
 * name. On error it only logs. Either way it then runs the optional completion callback.
 */
package app.consent;

import android.app.Activity;

import androidx.datastore.preferences.protobuf.t0_2;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.dispatch3.CompletionRunnable;

import logging.Logger2;

public final class ConsentFormLoadListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;
    public final Runnable callback;

    public ConsentFormLoadListener(Activity activity, CompletionRunnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError formError) {
        Logger2 logger = UmpConsentHelper.LOG;
        // Unlike the dismiss listener, an error here skips saving the status.
        if (formError != null) {
            logger.error("Failed to loadAndShowConsentFormIfRequired. Error: " + String.format("%s: %s", Integer.valueOf(formError.getErrorCode()), formError.getMessage()), null);
        } else {
            logger.info("LoadAndShowConsentFormIfRequired successfully");
            Activity activity = this.activity;
            int consentStatus = UserMessagingPlatform.getConsentInformation(activity).getConsentStatus();
            // Map the UMP consent status code to the cached status value
            String statusName = t0_2.b(consentStatus != 1 ? consentStatus != 2 ? consentStatus != 3 ? 1 : 4 : 3 : 2);
            logger.info("Cache last consent status in loadAndShowConsentFormIfRequired:".concat(statusName));
            ConsentStatusStore.saveLastConsentStatus(activity, statusName);
        }
        // The callback runs on both the error and success paths, after any status has been saved.
        Runnable runnable = this.callback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
