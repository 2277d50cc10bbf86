/*
 * Declares what a license upgrade screen's logic exposes: loading upgrade options for a license
 * type, starting a purchase, handling an activity result and toggling progress.
 */
package app.license.view;

import androidx.annotation.NonNull;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import billing.ProductInfo;
import mvp.Presenter;

public interface LicenseUpgradeView extends Presenter {

    void handleActivityResult();

    void loadUpgradeOptions(LicenseUpgradePresenter.LicenseType result, boolean flag);

    void purchase(ProductInfo productInfo, @NonNull String text);

    void setProgressVisible(boolean visible);
}
