/*
 * Runs after a consent form shown from the privacy screen is dismissed. It logs whether the form
 * failed. In either case it then reads the activity's current consent status, converts it to a
 * status name and saves it in preferences.
 */
package app.consent;

import android.app.Activity;

import androidx.datastore.preferences.protobuf.t0_2;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import logging.Logger2;

import ora.lib.main.ui.activity.PrivacyActivity;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;

    public ConsentFormDismissListener(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError formError) {
        Logger2 logger = UmpConsentHelper.LOG;
        if (formError != null) {
            logger.error("Failed to show ump form, error: " + formError.getMessage() + ", code: " + formError.getErrorCode(), null);
        } else {
            logger.info("Show ump form successfully");
        }
        Activity activity = this.activity;
        int consentStatus = UserMessagingPlatform.getConsentInformation(activity).getConsentStatus();
        // Map the UMP consent status code to the cached status value
        String statusName = t0_2.b(consentStatus != 1 ? consentStatus != 2 ? consentStatus != 3 ? 1 : 4 : 3 : 2);
        logger.info("Cache last consent status in showUmpFormAgain:" + statusName);
        // The status is saved even when the form reported an error.
        ConsentStatusStore.saveLastConsentStatus(activity, statusName);
    }
}
