/*
 * Logs the result of a consume request through BillingManager's logger, naming the token given at
 * construction rather than the one the callback passes.
 */
package purchases;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

import billing.BillingManager;

/** Hears the answer to consuming one purchase token and logs it. */
public final class PurchaseTokenHolder implements ConsumeResponseListener {
    public final String token;

    public PurchaseTokenHolder(String token) {
        this.token = token;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        BillingManager.logger.debug("Consume " + token + ", response: " + billingResult.a);
    }
}
