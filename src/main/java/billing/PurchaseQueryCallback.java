package billing;

import iab.PurchaseQueryResult;

/**
 * The start-up check of in-app and subscription purchases (merged runnable androidx.activity.n_2,
 * case 10): it reports what the store returned; pro status comes only through PurchaseVerifyTask.
 */
public final class PurchaseQueryCallback implements BillingManager.PurchasesQueryCallback {
    public final BillingManager manager;

    public PurchaseQueryCallback(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(BillingManager.ResultCode code) {
        BillingManager.logger.debug("==> checkProInAppAndSubsPurchase failed: " + code);
    }

    @Override
    public void onResult(PurchaseQueryResult result) {
        int inApp = result.earlierPurchases == null ? 0 : result.earlierPurchases.size();
        int subs = result.currentPurchases == null ? 0 : result.currentPurchases.size();
        BillingManager.logger.debug("==> checkProInAppAndSubsPurchase: " + inApp + " in-app, " + subs + " subscription purchases");
    }
}
