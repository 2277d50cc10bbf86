// Stand-in for Play Billing BillingClient (obfuscated build: `e(params, listener)` is querySkuDetailsAsync).
// No billing service can be bound here: setup and every query or purchase answer BILLING_UNAVAILABLE with
// no products and no purchases. Only a test may hand it a purchase (setTestPurchase); then it acts as a
// connected service that owns that one in-app purchase and still offers no products.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static volatile Purchase testPurchase;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static void setTestPurchase(Purchase purchase) {
        testPurchase = purchase;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult answer() {
        return new BillingResult(testPurchase == null ? BillingResponseCode.BILLING_UNAVAILABLE : BillingResponseCode.OK);
    }

    public boolean isReady() {
        return testPurchase != null;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Calls back at once on the caller's thread, where Play Billing binds its service and
        // answers later.
        stateListener.onBillingSetupFinished(answer());
    }

    public void endConnection() {
    }

    public void consume(ConsumeParams params, ConsumeResponseListener responseListener) {
        responseListener.onConsumeResponse(answer(), params.purchaseToken);
    }

    public void e(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        responseListener.onSkuDetailsResult(answer(), new ArrayList<>());
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        Purchase purchase = SkuType.INAPP.equals(skuType) ? testPurchase : null;
        responseListener.onPurchasesResult(answer(), purchase == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(purchase)));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(answer());
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = testPurchase;
        BillingResult result = answer();
        // Calls the purchases listener before returning, with no purchase screen shown, where Play
        // Billing reports only after the user's flow.
        listener.onPurchasesUpdated(result, purchase == null ? null : Collections.singletonList(purchase));
        return result;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
            this.listener = purchasesUpdatedListener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with no listener and no pending purchases enabled, where Play Billing throws in
         * both cases.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
