/*
 * Handles the outcome of a purchase from the license upgrade screen, logging under the iab_sub
 * event names and calling the presenter's subscription handler. A success is accepted only if the
 * three values taken from the purchase are all non-empty; otherwise a failure event and toast are
 * shown. A failure maps the error code to a view reaction and logs both a result event and an
 * IAP_Failed event with the scene and product type. Nothing happens in either path when the
 * presenter has no view.
 */
package billing.upgrade;

import android.text.TextUtils;

import androidx.activity.b_2;
import androidx.activity.o_2;

import battery.clean.master.antivirus.ora.R;

import com.android.billingclient.api.Purchase;
import com.applovin.impl.mediation.l0_2;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import analytics.Analytics;

import app.license.view.LicenseView;

import billing.BillingManager;

import payment.PurchaseUtils;

import billing.ProductInfo;

import java.util.HashMap;

public final class SubsPurchaseListener implements BillingManager.PurchaseCallback {
    public final LicenseUpgradePresenter presenter;
    /**
     * Scene label reported as purchase_scene when the purchase fails.
     */
    public final String purchaseScene;
    /**
     * Only its type is read, and only on failure, to choose between subs and inapp.
     */
    public final ProductInfo purchaseProduct;

    public SubsPurchaseListener(LicenseUpgradePresenter p, String scene, ProductInfo product) {
        this.presenter = p; this.purchaseScene = scene; this.purchaseProduct = product;
    }

    @Override
    public final void onPurchaseSucceeded(Purchase purchase) {
        final LicenseUpgradePresenter p = presenter;
        LicenseView view = (LicenseView) p.view;
        // A detached view ends the callback before any event is logged.
        if (view == null) return;
        
        Analytics.getInstance().logEvent("iab_sub_pay_complete", new HashMap<>() {{ put("where", "from_upgrade_sub"); }});
        String orderId = purchase.a();
        String payload = PurchaseUtils.getPayload(purchase);
        String purchaseToken = purchase.b();
        
        // One empty value, for example an empty purchaseToken, is enough to reject the whole
        // purchase as invalid_pay_info.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payload) || TextUtils.isEmpty(purchaseToken)) {
            Analytics.getInstance().logEvent("iab_sub_pay_result", l0_2.e("result", "failure", "reason", "invalid_pay_info"));
            view.showToast(view.getContext().getString(R.string.pay_failed));
        } else {
            o_2.i("result", "success", Analytics.getInstance(), "iab_sub_pay_result");
            // Logs a success line before the presenter takes over, so the log shows the purchase
            // was accepted here even if the handling that follows fails.
            LicenseUpgradePresenter.logger.info("==> IAB SUB PAY SUCCESSFULLY");
            LicenseUpgradePresenter.handleSubsPurchaseSuccess(p, purchase);
        }
    }

    @Override
    public final void onPurchaseFailed(int errorCode) {
        LicenseView view = (LicenseView) presenter.view;
        if (view != null) {
            if (errorCode == 7) view.showProgress(); // ITEM_ALREADY_OWNED
            else if (errorCode != 1) view.showToast(view.getContext().getString(R.string.pay_failed) + " (" + errorCode + ")");
            
            // Logging happens for every code once the view check passes, even when the UI showed
            // nothing for code 1.
            Analytics analytics = Analytics.getInstance();
            HashMap map = b_2.e("result", "failure");
            map.put("reason", String.valueOf(errorCode));
            analytics.logEvent("iab_sub_pay_result", map);
            Analytics.getInstance().logEvent("IAP_Failed", new HashMap<>() {{
                put("purchase_scene", purchaseScene);
                // A ProSubs product gives subs; every other type gives inapp.
                put("purchase_type", purchaseProduct.type == ProductInfo.ProductType.ProSubs ? "subs" : "inapp");
            }});
        }
    }
}
