/*
 * Reports billing failures to the item-loading callback. reportBillingError wraps a generic
 * "BillingError : Misc" exception and passes it to onLoadIabItemsFailed.
 */
package com.welvelix.license.ui.presenter;

import billing.BillingManager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BillingErrorReporter implements BillingManager.BillingListener {
    public final LicenseUpgradePresenter presenter;
    public final BillingManager billingHelper;
    public final LicenseUpgradePresenter.IabItemsCallback listener;
    public final Map extras;

    public BillingErrorReporter(LicenseUpgradePresenter presenter, IabItemsFailureListener listener, LinkedHashMap extras, BillingManager billingHelper) {
        this.presenter = presenter;
        this.listener = listener;
        this.extras = extras;
        this.billingHelper = billingHelper;
    }

    public final void reportBillingError() {
        Exception exception = new Exception("BillingError : Misc");
        ((IabItemsFailureListener) listener).onLoadIabItemsFailed(exception);
    }
}
