/*
 * Bundles a LicenseUpgradePresenter and a LicenseView into one BillingManager.ViewCallback object.
 * It only stores the two references and defines no methods.
 */
package billing.upgrade;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.license.view.LicenseView;

import billing.BillingManager;

public final class UpgradeTarget implements BillingManager.ViewCallback {
    public final LicenseUpgradePresenter presenter;
    public final LicenseView view;

    // 同时持有 Presenter 与对应的 LicenseView
    public UpgradeTarget(LicenseUpgradePresenter p, LicenseView vw) {
        this.presenter = p; 
        this.view = vw;
    }
}
