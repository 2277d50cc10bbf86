package billing.upgrade;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import billing.BillingManager;

/**
 * Wraps a LicenseUpgradePresenter so it can be passed where BillingManager expects a Callback.
 */
public final class PresenterRef implements BillingManager.Callback {
    public final LicenseUpgradePresenter presenter;

    public PresenterRef(LicenseUpgradePresenter p) {
        this.presenter = p;
    }
}
