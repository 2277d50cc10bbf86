package app.license.view;

import androidx.annotation.NonNull;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import li.ProductInfo;

/**
 * Callbacks of the license upgrade screen; the text passed to showOrderInfo is never null.
 */
public interface LicenseUpgradeView extends yh.ActivityView {

    void showLoading();

    void showPurchaseResult(LicenseUpgradePresenter.PurchaseResult result, boolean flag);

    void showOrderInfo(ProductInfo productInfo, @NonNull String text);

    void setProgressVisible(boolean visible);
}
