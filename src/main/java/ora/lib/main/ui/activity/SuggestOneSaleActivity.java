/*
 * A one-off-sale upgrade screen on top of LicenseUpgradeActivity, driven by
 * LicenseUpgradePresenter with the ONE_OFF_SALE license type. Opening it stores
 * "shud_show_suggest_one_off_sale" as false, the flag SuggestRemoveAdsActivity.finish checks
 * before launching it. The presenter-facing hooks toggle between a loading placeholder
 * (hideLoading) and the price views (showPaymentPending). showProductList fills the claim, price,
 * discount and struck-through original price from the first product. showNetworkError and dismiss
 * close the screen. Window transitions are suppressed when entering and leaving, and back presses
 * are swallowed.
 */
package ora.lib.main.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import commonutil.AppContext;

import ui.dialog.DialogClickRouter;

import java.text.DecimalFormat;
import java.util.List;

import billing.BillingPeriod;
import billing.ProductInfo;
import billing.PriceDisplayConfig;

import logging.Logger2;

import license.upgrade.LicenseUpgradeActivity;

import mvp.BindPresenter;

import pricing.PriceFormatter;

@BindPresenter(LicenseUpgradePresenter.class)
public class SuggestOneSaleActivity extends LicenseUpgradeActivity {

    public static final Logger2 LOG =
            new Logger2("SuggestOneSaleActivity");

    /**
     * A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is added. From an
     * Activity, the caller's pending transition is zeroed instead, before startActivity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SuggestOneSaleActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(0, 0);
        }
        context.startActivity(intent);
    }

    public FlashButton tryButton;
    public TextView claimView;
    public TextView priceView;
    public TextView discountView;
    public TextView originalPriceView;

    public View discountNumberLayout;
    public View loadingPriceView;

    /**
     * Stays null until showProductList receives a non-empty list.
     */
    public ProductInfo licenseProduct = null;

    @Override
    public final void finish() {
        super.finish();
        // Called after super.finish so the exit animation is replaced by none.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the entering transition is suppressed as well.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = (sharedPreferences == null) ? null : sharedPreferences.edit();
        if (editor != null) {
            // Clearing the flag on every open means SuggestRemoveAdsActivity.finish will not
            // launch this screen again.
            editor.putBoolean("shud_show_suggest_one_off_sale", false);
            editor.apply();
        }

        AppContext.setWindowColor(getWindow(), ContextCompat.getColor(this, R.color.suggest_one_sale_bg_color));

        // The callback's handler is empty, so system back does not close the screen. Only the
        // listeners set in initViews can lead away.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));
    }

    @Override
    public final LicenseUpgradePresenter.LicenseType getLicenseType() {
        return LicenseUpgradePresenter.LicenseType.ONE_OFF_SALE;
    }

    @Override
    public final void initViews() {
        discountView = findViewById(R.id.tv_discount);

        tryButton = findViewById(R.id.btn_try);
        discountNumberLayout = findViewById(R.id.ll_discount_number);
        loadingPriceView = findViewById(R.id.v_loading_price);

        View closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 13));
        tryButton.setFlashEnabled(true);
        tryButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 10));

        claimView = findViewById(R.id.tv_claim);
        priceView = findViewById(R.id.tv_price);
        originalPriceView = findViewById(R.id.tv_original_price);
        // setFlags replaces the paint's whole flag set with strike-through alone, rather than
        // adding to the existing flags.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }

    @Override
    public final long getLaunchTimes() {
        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        // The stored int widens to long. Missing preferences or key give 0.
        return sp != null ? sp.getInt("launch_times", 0) : 0;
    }

    @Override
    public final long getInstallDays() {
        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        // Returns the stored install_time value unchanged, or 0 when it is absent.
        return sp != null ? sp.getLong("install_time", 0L) : 0L;
    }

    @Override
    public final String getPurchaseScene() {
        return "SuggestOneSale";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_suggest_one_sale;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void showProductList(List<ProductInfo> productInfoList, PriceDisplayConfig iabPurchaseSystemAvailability) {
        // The try button becomes visible even when the list is empty or its first entry is null,
        // in which case the texts keep their layout values.
        tryButton.setVisibility(View.VISIBLE);
        if (productInfoList == null || productInfoList.isEmpty()) {
            return;
        }

        // Only the first product is used; any others are ignored.
        licenseProduct = productInfoList.get(0);
        if (licenseProduct == null) {
            return;
        }

        ProductInfo.Price price = licenseProduct.getPrice();
        BillingPeriod sku = licenseProduct.period;
        DecimalFormat df = new DecimalFormat("0.00");

        claimView.setText(getString(R.string.text_claim_subscription_with_price,
                PriceFormatter.formatPrice(this, sku, price.formattedPrice)));
        String displayPrice = PriceFormatter.formatPrice(this, sku, price.formattedPrice);
        priceView.setText(displayPrice);

        double discount = licenseProduct.discount;
        // Without a discount of its own, the product is shown with a fixed 0.2. The float 0.2f
        // widens to slightly above 0.2, so times 100 truncates to 20 and the label reads "-20".
        if (!licenseProduct.hasDiscount()) {
            discount = 0.2f;
        }
        String textDiscount = String.format("-%s", (int) (discount * 100));
        discountView.setText(textDiscount);

        // The original price is computed back from the sale price: 7.99 / (1 - 0.2) = 9.9875,
        // which "0.00" formats as 9.99. Whatever getCurrency returns is prepended with no
        // separator before formatPrice adds the period wording.
        double totalOriginPrice = price.amount / (1 - discount);
        String originPrice = PriceFormatter.formatPrice(this, sku, price.getCurrency() + df.format(totalOriginPrice));
        originalPriceView.setText(originPrice);

    }

    @Override
    public final void showNetworkError() {
        // Finishes the screen, which also applies the no-animation exit above.
        LOG.debug("==> showLicenseUpgraded");
        finish();
    }

    @Override
    public final void showSuccess() {
        LOG.debug("==> onJumpedToGooglePlayToResume");
    }

    /**
     * Reveals the discount, price and original-price views and hides the loading placeholder, the
     * reverse of hideLoading.
     */
    @Override
    public final void showPaymentPending() {
        LOG.debug("==> endLoadingIabPriceInfo");
        discountNumberLayout.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.VISIBLE);
        originalPriceView.setVisibility(View.VISIBLE);
        loadingPriceView.setVisibility(View.GONE);
    }

    @Override
    public final void hideLoading() {
        LOG.debug("==> showLoadingIabPrice");
        discountNumberLayout.setVisibility(View.GONE);
        // Prices become INVISIBLE, keeping their space, while the discount row is GONE and
        // collapses.
        priceView.setVisibility(View.INVISIBLE);
        originalPriceView.setVisibility(View.INVISIBLE);
        loadingPriceView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setupTitleBar() {
        // Do nothing.
    }

    public static final class BackPressCallback extends OnBackPressedCallback {

        public BackPressCallback(boolean enabled) {
            super(enabled);
        }

        @Override
        public final void handleOnBackPressed() {
            // Back press is ignored on this screen
        }
    }
    @Override
    public final void dismiss() {
        // Only logs and closes the screen.
        LOG.debug("==> showAsProLicenseUpgradedMode");
        finish();
    }

    /**
     * The exit-offer confirmation dialog. Continue has a null listener, so it only closes the
     * dialog. Give up is routed through DialogClickRouter.
     */
    public static class ExitOfferDialog extends ThinkDialogFragment.ActivityDialogFragment<SuggestOneSaleActivity> {
        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_exit_one_time_offer);
            builder.setMessage(R.string.dialog_msg_exit_one_time_offer);
            builder.setPositiveButton(R.string.th_continue, null);
            builder.setNegativeButton(R.string.give_up, new DialogClickRouter(this, 2));
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();

            // getContext is null once detached. The button is looked up here because an
            // AlertDialog's buttons exist only after super.onStart has shown the dialog.
            Context context = getContext();
            if (context != null) {
                // The cast relies on builder.create returning an AlertDialog.
                AlertDialog dialog = (AlertDialog) getDialog();
                TextView buttonView = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                buttonView.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }
    }
}
