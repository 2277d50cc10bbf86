/*
 * Checks one purchase's signature against the app public key from the manager's config and reports
 * the outcome to the listener. After a success it sends a pair of revenue-estimate analytics
 * events, using the price and SKU details cached in the manager's productMap, and stores the
 * report time in shared preferences so a later run for the same purchase skips reporting. In the
 * same not-yet-reported case it also starts a background thread with the purchase token.
 */
package billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import analytics.Analytics;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import utils.CollectionUtils;

import adapters.ComponentBundleAdapter;

import iab.PurchaseVerifier;

import java.io.IOException;
import java.util.HashMap;


public final class PurchaseVerifyTask implements Runnable {

    public final BillingManager manager;
    public final Purchase purchase;
    public final BillingManager.PurchaseCallback listener;
    public final int requestCode;

    public PurchaseVerifyTask(BillingManager manager, Purchase purchase, BillingManager.PurchaseCallback listener, int requestCode) {
        this.manager = manager;
        this.purchase = purchase;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        // Verify the purchase signature before trusting the purchase.
        if (purchase == null) {
            // A null purchase fails with code 6 rather than requestCode.
            listener.onPurchaseFailed(6);
            return;
        }

        String signedData = purchase.a;
        String signature = purchase.b;
        String base64ForAppPublicKey = manager.config.publicKey;

        if (TextUtils.isEmpty(base64ForAppPublicKey)) {
            // A missing key is treated as a setup error: the exception escapes run instead of
            // reaching the listener.
            throw new RuntimeException("Your app's public key is invalid");
        }

        boolean success;
        try {
            success = PurchaseVerifier.verifyPurchase(base64ForAppPublicKey, signedData, signature);
        } catch (IOException e) {
            Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
            // An IOException during verification counts as a bad signature, so the listener gets
            // onPurchaseFailed with requestCode.
            success = false;
        }

        if (!success) {
            BillingManager.logger.error("Got a purchase: " + purchase + ", but signature is bad. Skipping...", null);
            listener.onPurchaseFailed(requestCode);
            return;
        }
        // Success is reported before any tracking, so the listener is called even when the
        // analytics or preferences work is skipped.
        listener.onPurchaseSucceeded(purchase);

        // Each purchase is reported only once; the report time is stored under this key.
        String key = purchase.a();
        Context context = manager.context;
        SharedPreferences preferences = context.getSharedPreferences("purchase_track_history_config", Context.MODE_PRIVATE);
        // A stored time above zero marks the purchase as already reported; a missing key reads as
        // 0, and so does a null preferences object, so both count as unsent.
        boolean send = (preferences == null ? 0L : preferences.getLong(key, 0L)) <= 0L;
        if (send && !CollectionUtils.isEmpty(purchase.getSkus())) {
            final HashMap<String, ProductInfo.SkuItem> map = manager.productMap;
            // An empty productMap, as before SkuDetailsListener has filled it, skips both the
            // events and the token handoff.
            if (!map.isEmpty()) {
                final String productId = purchase.getSkus().get(0);
                // Only the first SKU is looked up; an unknown product skips the events and the
                // timestamp but still reaches the token handoff below.
                final ProductInfo.SkuItem item = map.get(productId);
                if (item != null) {
                    final ProductInfo.Price priceInfo = item.price;
                    double price = priceInfo.amount;
                    final SkuDetails details = item.skuDetails;
                    String freeTrialPeriod = details.b.optString("freeTrialPeriod");
                    // Any non-empty freeTrialPeriod marks the purchase as a free trial.
                    boolean isFreeTrial = !TextUtils.isEmpty(freeTrialPeriod);
                    if (isFreeTrial && GoogleIdHolder.hasInstance()) {
                        // No extra handling for free trials.
                    }

                    final String productType = details.a();

                    HashMap<String, Object> eventValues = new HashMap<>();
                    eventValues.put("currency", priceInfo.currencyCode);
                    eventValues.put("value", price);
                    eventValues.put("type", "iap");
                    eventValues.put("iap_type", productType);
                    eventValues.put("is_free_trial", isFreeTrial);
                    eventValues.put("product_id", productId);
                    if (isFreeTrial) {
                        eventValues.put("free_trial_period", freeTrialPeriod);
                    }

                    Analytics.getInstance().sendEvent("iap_purchase_estimate", eventValues);
                    Analytics.getInstance().sendEvent("th_revenue_estimate", eventValues);

                    long curTime = System.currentTimeMillis();
                    SharedPreferences trackPreferences = context.getSharedPreferences("purchase_track_history_config",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor;
                    if (trackPreferences == null) {
                        editor = null;
                    } else {
                        editor = trackPreferences.edit();
                    }
                    if (editor != null) {
                        // Written only after the events are sent, so when the product was not
                        // found no time is stored and a later run tries again.
                        editor.putLong(key, curTime);
                        editor.apply();
                    }
                }

                // Hand the purchase token to a background worker.
                String purchaseToken = purchase.getPurchaseToken();
                ComponentBundleAdapter adapter = new ComponentBundleAdapter(6);
                new Thread(new com.applovin.impl.sdk.utils.a_2(manager, purchaseToken, adapter, 5)).start();
            }
        }
    }
}
