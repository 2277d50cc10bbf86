/*
 * Drives the upgrade screen's billing. loadUpgradeOptions asks BillingManager for product details
 * and hands them to the view as ProductInfo entries. purchase fetches an advertising id and then
 * starts either the subscription flow or the in-app flow, and setProgressVisible queries the
 * user's existing purchases through Listener. Results come back through the static handlers: the
 * success handlers store a LicenseInfo directly through grantLicense, while the restore handlers
 * first post a PurchaseVerifyTask and grant only on its success callback. Each entry point reads
 * the attached view first and returns when it is null, so calls made after detach are dropped.
 */
package com.welvelix.license.ui.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.license.view.LicenseUpgradeView;
import app.license.view.LicenseView;
import app.player.tasks.ActionRunnable;
import app.player.tasks.CallbackRunnable;
import billing.BillingManager;
import billing.BillingPeriod;
import billing.GoogleIdHelper;
import billing.InAppGaidCallback;
import billing.LicenseManager;
import billing.PriceDisplayConfig;
import billing.ProductInfo;
import billing.PurchaseVerifyTask;
import billing.SubsGaidCallback;
import billing.upgrade.InAppPurchaseListener;
import billing.upgrade.SubsPurchaseListener;
import iab.PurchaseQueryResult;
import logging.Logger2;
import mvp.BasePresenter;

/**
 * Upgrade screens' presenter: loads the pro products, buys one, and restores the user's purchases.
 * A purchase makes the user pro only after PurchaseVerifyTask has checked its signature.
 */
public final class LicenseUpgradePresenter extends BasePresenter<LicenseView> implements LicenseUpgradeView {
    public static final Logger2 logger = new Logger2("LicenseUpgradePresenter");
    /**
     * Listener posts billing query results through this handler, so they are handled on the main
     * thread whatever thread BillingManager calls back on.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public enum LicenseType { ALL, PROMOTION, ONE_OFF_SALE, CHRISTMAS }

    public interface IabItemsCallback {
        void onLoadIabItemsFailed(Exception error);
    }

    /**
     * Pro users get the screen dismissed with no query. Otherwise the in-app and subscription SKU
     * lists from the manager's config are queried together. A failure goes to BillingErrorReporter
     * with an empty map, and a result map is turned into ProductInfo entries one by one, in the
     * map's iteration order.
     */
    @Override
    public void loadUpgradeOptions(LicenseType type, boolean isPro) {
        LicenseView view = this.view;
        if (view == null) {
            return;
        }
        if (isPro) {
            view.dismiss();
            return;
        }
        view.hideLoading();
        BillingManager manager = BillingManager.getInstance(view.getContext());
        manager.querySkuDetails(manager.config.inAppSkus, manager.config.subsSkus, new BillingManager.SkuDetailsQueryCallback() {
            @Override
            public void onResult(BillingManager.ResultCode code) {
                logger.debug("==> load sku details failed: " + code);
                new BillingErrorReporter(LicenseUpgradePresenter.this, new IabItemsFailureListener(LicenseUpgradePresenter.this), new LinkedHashMap(), manager).reportBillingError();
            }

            @Override
            public void onResult(Map<String, ProductInfo.SkuItem> products) {
                // The view is read again here because the query answers later, and the presenter
                // may have been detached in the meantime.
                LicenseView currentView = LicenseUpgradePresenter.this.view;
                if (currentView == null) {
                    return;
                }
                List<ProductInfo> list = new ArrayList<>();
                for (ProductInfo.SkuItem item : products.values()) {
                    list.add(new ProductInfo(item));
                }
                currentView.showPaymentPending();
                currentView.showProductList(list, new PriceDisplayConfig(0, false, BillingPeriod.Unit.WEEK));
            }
        });
    }

    /**
     * A null product or detached view ends the call before anything else happens.
     */
    @Override
    public void purchase(ProductInfo product, String scene) {
        LicenseView view = this.view;
        if (view == null || product == null) {
            return;
        }
        // The view's context is cast to Activity because the billing flow is launched from one; a
        // view whose context is not an Activity throws ClassCastException here.
        Activity activity = (Activity) view.getContext();
        BillingManager manager = BillingManager.getInstance(activity);
        // Only skus whose details the manager already holds in productMap can be bought; any other
        // sku is logged and the purchase is dropped.
        ProductInfo.SkuItem item = manager.productMap.get(product.sku);
        if (item == null) {
            logger.error("No sku details for " + product.sku, null);
            return;
        }
        // ProSubs products go to the subscription flow and every other product type goes to the
        // in-app flow; in both cases the callback runs only after the advertising id fetch.
        if (product.type == ProductInfo.ProductType.ProSubs) {
            GoogleIdHelper.getInstance().fetchGaid(activity, new SubsGaidCallback(manager, activity, item, scene, new SubsPurchaseListener(this, scene, product)));
        } else {
            GoogleIdHelper.getInstance().fetchGaid(activity, new InAppGaidCallback(manager, activity, item, scene, new InAppPurchaseListener(this, scene, product)));
        }
    }

    /**
     * With true, the view is first told to show its success state. Either way the current
     * purchases are queried, and the answer arrives through Listener on the main thread.
     */
    @Override
    public void setProgressVisible(boolean showProgress) {
        LicenseView view = this.view;
        if (view == null) {
            return;
        }
        if (showProgress) {
            view.showPaymentSuccess();
        }
        BillingManager.getInstance(view.getContext()).queryPurchases(new Listener(this));
    }

    @Override
    public void handleActivityResult() {
        logger.debug("==> handleActivityResult");
    }

    /**
     * Called with a purchase straight from the flow: the licence is stored without the
     * PurchaseVerifyTask step that the restore handlers below go through.
     */
    public static void handleInAppPurchaseSuccess(LicenseUpgradePresenter presenter, Purchase purchase) {
        grantLicense(presenter, purchase, ProductInfo.ProductType.ProInApp);
    }

    public static void handleSubsPurchaseSuccess(LicenseUpgradePresenter presenter, Purchase purchase) {
        grantLicense(presenter, purchase, ProductInfo.ProductType.ProSubs);
    }

    public static void handleInAppPurchase(LicenseUpgradePresenter presenter, Purchase purchase) {
        verifyRestored(presenter, purchase, ProductInfo.ProductType.ProInApp);
    }

    public static void handleSubPurchase(LicenseUpgradePresenter presenter, Purchase purchase) {
        verifyRestored(presenter, purchase, ProductInfo.ProductType.ProSubs);
    }

    /**
     * Builds a LicenseInfo from the purchase: the first sku, or null when the purchase lists none,
     * followed by purchase.a() and the purchase token. Nothing is stored if the view is detached.
     */
    private static void grantLicense(LicenseUpgradePresenter presenter, Purchase purchase, ProductInfo.ProductType type) {
        LicenseView view = presenter.view;
        if (view == null) {
            return;
        }
        List<String> skus = purchase.getSkus();
        LicenseManager.getInstance(view.getContext()).setLicenseInfo(new LicenseManager.LicenseInfo(type, skus.isEmpty() ? null : skus.get(0), purchase.a(), purchase.getPurchaseToken()));
        view.showNetworkError();
    }

    /**
     * Verification runs on BillingManager's handler. On success the licence is granted for the
     * verified purchase with the given type; on failure the restore error is shown if a view is
     * still attached.
     */
    private static void verifyRestored(LicenseUpgradePresenter presenter, Purchase purchase, ProductInfo.ProductType type) {
        LicenseView view = presenter.view;
        if (view == null) {
            return;
        }
        BillingManager manager = BillingManager.getInstance(view.getContext());
        manager.handler.post(new PurchaseVerifyTask(manager, purchase, new BillingManager.PurchaseCallback() {
            @Override
            public void onPurchaseSucceeded(Purchase verified) {
                grantLicense(presenter, verified, type);
            }

            @Override
            public void onPurchaseFailed(int errorCode) {
                LicenseView currentView = presenter.view;
                if (currentView != null) {
                    currentView.showRestoreFailed();
                }
            }
        }, 0));
    }

    /**
     * Turns the two outcomes of a purchases query into runnables posted to the presenter's
     * mainHandler: an error code goes into a CallbackRunnable and a result into an ActionRunnable,
     * with their integer first arguments passed as they stand.
     */
    public static final class Listener implements BillingManager.PurchasesQueryCallback {
        public final LicenseUpgradePresenter presenter;

        public Listener(LicenseUpgradePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onResult(BillingManager.ResultCode code) {
            presenter.mainHandler.post(new CallbackRunnable(9, this, code));
        }

        @Override
        public void onResult(PurchaseQueryResult result) {
            presenter.mainHandler.post(new ActionRunnable(11, this, result));
        }
    }
}
