/*
 * Handles the result of a purchases query whose earlier result and earlier purchase list were
 * captured at construction. On a non-OK stored code it posts a failure to the callback; otherwise
 * it posts both lists to the callback through the manager's handler, then gathers the tokens of
 * unacknowledged purchases from both lists and hands them to a worker thread.
 */
package billing;

import android.os.Handler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import app.callbacks.MiscTaskRunnable;

import iab.PurchaseQueryResult;

import java.util.ArrayList;
import java.util.List;

import app.callback.TaskRunnable2;

import com.android.billingclient.api.PurchasesResponseListener;

import app.player.tasks.TaskRunnable;

public final class PurchaseListener implements PurchasesResponseListener {

    public final BillingManager manager;
    public final BillingResult billingResult;
    public final BillingManager.PurchasesQueryCallback callback;
    public final List purchases;

    public PurchaseListener(BillingManager manager, BillingResult result, BillingManager.PurchasesQueryCallback listener, List history) {
        this.manager = manager;
        this.billingResult = result;
        this.callback = listener;
        this.purchases = history;
    }

    @Override
    public final void onPurchasesResult(BillingResult queryResult,
                    List list) {
        // The stored result's code is checked, not this callback's.
        int responseCode = billingResult.a;
        Handler handler = manager.handler;
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            // Returning here means no result is built, no tokens are scanned and no worker thread
            // starts.
            handler.post(new TaskRunnable2(callback, 9));
            return;
        }

        final PurchaseQueryResult result = new PurchaseQueryResult();
        result.currentPurchases = list;
        result.earlierPurchases = purchases;
        handler.post(new MiscTaskRunnable(10, callback, result));

        // Collect the tokens of purchases that are not acknowledged yet.
        final List<String> tokens = new ArrayList<>();
        for (Purchase item : (List<Purchase>) purchases) {
            // optBoolean defaults to true, so a purchase whose JSON lacks the acknowledged field
            // counts as acknowledged and is skipped.
            if (!item.c.optBoolean("acknowledged", true)) {
                tokens.add(item.getPurchaseToken());
            }
        }

        for (Purchase item : (List<Purchase>) list) {
            if (!item.c.optBoolean("acknowledged", true)) {
                tokens.add(item.getPurchaseToken());
            }
        }

        // No thread starts when every purchase in both lists is acknowledged, which includes both
        // lists being empty.
        if (tokens.size() > 0) {
            new Thread(new TaskRunnable(12, manager, tokens)).start();
        }
    }
}
