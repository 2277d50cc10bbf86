/*
 * Shares four untyped fields between two unrelated callbacks, and each callback casts them to the
 * types it expects, so an instance only works in the role its constructor arguments fit. As a
 * consent-info failure listener it cancels the pending timeout on the handler and logs the error
 * with the current consent info. It then runs the error callback unless the timeout has already
 * fired. As a paid-event listener it forwards its four fields and the ad value to
 * GoogleMediationAdapter.g.
 */
package app.consent;

import android.os.Handler;

import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentInfoFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener, OnPaidEventListener {
    public final Object consentInformation;
    public final Object errorCallback;
    public final Object handler;
    public final Object timeoutState;

    public ConsentInfoFailureListener(Object handler, Object consentInformation, Object timeoutState, Object errorCallback) {
        this.handler = handler;
        this.consentInformation = consentInformation;
        this.timeoutState = timeoutState;
        this.errorCallback = errorCallback;
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
    public final void onConsentInfoUpdateFailure(FormError formError) {
        ((Handler) this.handler).removeCallbacksAndMessages(null);
        UmpConsentHelper.LOG.error("Failed to requestConsentInfoUpdate, errorCode: " + formError.getErrorCode() + ", errorMsg: " + formError.getMessage() + ", " + UmpConsentHelper.describeConsentInfo((ConsentInformation) this.consentInformation), null);
        // The shared flag suppresses the error callback once the request has timed out.
        if (((UmpConsentHelper.TimeoutState) this.timeoutState).timedOut) {
            UmpConsentHelper.LOG.info("Already timeout, don't call onError callback");
        } else {
            // The callback is null for the background refresh that handleUmp starts.
            Runnable runnable = (Runnable) this.errorCallback;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    @Override // com.google.android.gms.ads.OnPaidEventListener
    public final void onPaidEvent(AdValue adValue) {
        // In this role the fields hold an adapter, an interstitial ad, response parameters and a
        // string, in constructor order.
        GoogleMediationAdapter.g((GoogleMediationAdapter) this.handler, (InterstitialAd) this.consentInformation, (MaxAdapterResponseParameters) this.timeoutState, (String) this.errorCallback, adValue);
    }
}
