/*
 * Collects SKU details over a chain of queries, one request at a time. Each listener adds its
 * results to the shared queue and, while requests remain, starts the next query with a new
 * listener sharing the same lists; after the last one it turns every queued detail into a price
 * entry in the manager's productMap and posts completion through the manager's handler. An error
 * at any step posts a failure and stops the chain.
 */
package billing;

import android.os.Handler;
import android.text.TextUtils;

import androidx.emoji2.text.m_2;

import callbacks.ListenerTask;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import app.callbacks.DispatchRunnable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;


import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import runners.ManagerCallbackTask;

public final class SkuDetailsListener implements SkuDetailsResponseListener {

    public final BillingManager manager;
    public final BillingManager.SkuDetailsQueryCallback callback;
    public final List skuDetailsQueue;
    public final List pendingRequests;

    public SkuDetailsListener(BillingManager manager,
                        BillingManager.SkuDetailsQueryCallback listener,
                        List skuDetailsQueue,
                        List pending) {
        this.manager = manager;
        this.callback = listener;
        this.skuDetailsQueue = skuDetailsQueue;
        this.pendingRequests = pending;
    }

    @Override
    public final void onSkuDetailsResult(BillingResult billingResult,
                    ArrayList skuDetailsList) {
        // Process the result.
        int responseCode = billingResult.a;
        Handler handler = manager.handler;
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            handler.post(new DispatchRunnable(callback, 9));
            return;
        }

        // An OK code with a null list is reported with its own runnable, apart from a non-OK code.
        if (skuDetailsList == null) {
            handler.post(new m_2(callback, 12));
            return;
        }

        BillingManager.logger.debug("skuDetailsList :" + skuDetailsList);

        skuDetailsQueue.addAll(skuDetailsList);
        // Query the remaining requests one after another.
        if (pendingRequests.size() > 0) {
            SkuDetailsParams nextRequest = (SkuDetailsParams) pendingRequests.get(0);
            // Removing the head before the next query means each request is sent once and the list
            // shrinks to empty, which ends the chain.
            pendingRequests.remove(0);
            BillingClient client = manager.billingClient;
            if (client == null) {
                // A missing client between queries ends the chain with a failure, and the details
                // gathered so far are not stored in productMap.
                handler.post(new ListenerTask(callback, 9));
                return;
            }
            client.e(nextRequest, new SkuDetailsListener(manager, callback, skuDetailsQueue, pendingRequests));
            return;
        }
        BillingManager.logger.debug("Get IAB SkuDetailInfos count: " + skuDetailsQueue.size());
        for (SkuDetails details : (List<SkuDetails>) skuDetailsQueue) {
            String currencyCode = details.b.optString("price_currency_code");
            JSONObject json = details.b;
            // Micros divided by a million; for example 4990000 micros gives 4.99.
            double price = json.optLong("price_amount_micros") / 1_000_000D;
            String priceString = json.optString("price");
            ProductInfo.Price info = new ProductInfo.Price(price, currencyCode, priceString);
            ProductInfo.SkuItem item = new ProductInfo.SkuItem(info, details);
            // Details without a productId are skipped, and a repeated productId overwrites the
            // earlier entry.
            if (!TextUtils.isEmpty(json.optString("productId"))) {
                manager.productMap.put(json.optString("productId"), item);
            }
        }

        handler.post(new ManagerCallbackTask(9, manager, callback));
    }
}
