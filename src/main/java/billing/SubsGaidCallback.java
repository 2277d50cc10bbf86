/*
 * Continues a subscription purchase after the id lookup in GoogleIdHelper, calling paySubsProduct
 * on the manager with the stored activity, product, payload and listener whether or not an
 * advertising id was found.
 */
package billing;

import android.app.Activity;

import androidx.annotation.NonNull;

import billing.upgrade.SubsPurchaseListener;


public final class SubsGaidCallback implements GoogleIdHelper.GaidCallback {

    public final BillingManager manager;
    public final Activity activity;
    public final ProductInfo.SkuItem product;
    public final String payload;
    public final BillingManager.PurchaseCallback listener;

   public SubsGaidCallback(BillingManager mgr,
                    Activity activity,
                    ProductInfo.SkuItem product,
                    String who,
                    SubsPurchaseListener listener) {
        this.manager = mgr;
        this.activity = activity;
        this.product = product;
        this.payload = who;
        this.listener = listener;
    }

    @Override
    public final void onGaidSuccess(@NonNull String gaid, String userId) {
        BillingManager.logger.debug("pay_subs_product onFetchGaid Success");
        BillingManager mgr = this.manager;

        // Both ids are stored on the manager before paySubsProduct is called.
        mgr.gaid = gaid;
        mgr.userId = userId;
        mgr.paySubsProduct(activity, product, payload, listener);
    }

    @Override
    public final void onGaidFailure(String userId) {
        BillingManager.logger.error("pay_subs_product onFetchGaidFailure", null);
        final BillingManager mgr = this.manager;

        // gaid keeps its previous value, and a null userId leaves the manager's current one in
        // place; the purchase still proceeds.
        if (userId != null) {
            mgr.userId = userId;
        }
        mgr.paySubsProduct(activity, product, payload, listener);
    }
}
