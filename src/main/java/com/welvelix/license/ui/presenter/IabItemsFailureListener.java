/*
 * Handles a failed IAB item load. It logs the error, sends an "iab_items_load_result" analytics
 * event with result "failure", and then posts a follow-up task to the presenter's main handler.
 */
package com.welvelix.license.ui.presenter;

import analytics.Analytics;

import java.util.HashMap;

/**
 * Load IAB SKU ID result Callback
 */
public final class IabItemsFailureListener implements LicenseUpgradePresenter.IabItemsCallback {
    public final LicenseUpgradePresenter presenter;

    public IabItemsFailureListener(LicenseUpgradePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onLoadIabItemsFailed(Exception error) {
        LicenseUpgradePresenter.logger.error("load pab iab items sku failed, error ", error);
        Analytics analytics = Analytics.getInstance();
        HashMap params = androidx.activity.b_2.e("result", "failure");
        // Exception.getMessage can be null, in which case the "reason" entry holds null.
        params.put("reason", error.getMessage());
        analytics.sendEvent("iab_items_load_result", params);

        presenter.mainHandler.post(new com.applovin.mediation.nativeAds.adPlacer.a_2(this, 9));
    }
}
