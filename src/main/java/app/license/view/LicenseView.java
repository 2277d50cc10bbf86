/*
 * Lists what a license screen must offer its logic. That covers showing products with price
 * display settings, purchase, restore, trial and expiry states, error, network and toast messages,
 * loading and progress indicators, an upgrade dialog, closing itself, and a Context.
 */
package app.license.view;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import billing.PriceDisplayConfig;
import billing.ProductInfo;

import view.BaseView;

public interface LicenseView extends BaseView {

    void dismiss();

    Context getContext();

    void showErrorMessage(@NonNull String message);

    void showLicenseDetail();

    void showLicenseExpired();

    void showNetworkError();

    void showPaymentPending();

    void showPaymentSuccess();

    void showPriceLoading();

    void showProductList(List<ProductInfo> list, PriceDisplayConfig licenseInfo);

    void showRestoreFailed();

    void showRestoreSuccess();

    void showSuccess();

    void showTrialInfo();

    void showUpgradeDialog();

    void showToast(String str);

    void showProgress();

    void hideLoading();

    void hideUpgradeDialog();
}
