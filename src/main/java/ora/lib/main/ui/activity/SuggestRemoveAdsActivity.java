/*
 * A free-trial upgrade prompt on top of LicenseUpgradeActivity with the PROMOTION license type.
 * Opening it stores "should_show_suggest_remove_ads" as false. Finishing it chains to
 * SuggestOneSaleActivity unless the user is pro or that screen's flag has already been cleared.
 * showProductList fills the claim text from the first product and turns the try button into a
 * two-line, two-size price and trial label when the product has a trial. showNetworkError and
 * dismiss close the screen; the other presenter hooks only log or do nothing.
 */
package ora.lib.main.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import battery.clean.master.antivirus.ora.R;

import app.main.LicenseStatusHandler;

import app.permissionguide.ClickActionListener;

import app.fragment.ClickHandler;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import commonutil.AppContext;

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
public class SuggestRemoveAdsActivity extends LicenseUpgradeActivity {

    public static final Logger2 LOG =
            new Logger2("SuggestRemoveAdsActivity");

    public Button tryButton;
    public TextView claimView;

    public ProductInfo product = null;

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);

        // Missing preferences, or a flag never written, count as true. So the sale screen follows
        // until SuggestOneSaleActivity has opened once and cleared the flag.
        if (!LicenseStatusHandler.isPro(this)) {
            SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
            boolean shouldShowSuggestOneSale = (sharedPreferences == null) || sharedPreferences.getBoolean("shud_show_suggest_one_off_sale", true);
            if (shouldShowSuggestOneSale) {
                // Passing this, an Activity, makes start zero this screen's transition instead of
                // adding NEW_TASK.
                SuggestOneSaleActivity.start(this);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        SharedPreferences.Editor editor = (sharedPreferences == null) ? null : sharedPreferences.edit();
        if (editor != null) {
            // Cleared on every open, so whatever reads this flag will not offer the screen again.
            editor.putBoolean("should_show_suggest_remove_ads", false);
            editor.apply();
        }

        AppContext.setWindowColor(getWindow(), ContextCompat.getColor(this, R.color.transparent_black));
    }

    @Override
    public final LicenseUpgradePresenter.LicenseType getLicenseType() {
        return LicenseUpgradePresenter.LicenseType.PROMOTION;
    }

    @Override
    public final long getLaunchTimes() {
        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        return sp != null ? sp.getInt("launch_times", 0) : 0;
    }

    @Override
    public final long getInstallDays() {
        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        return sp != null ? sp.getLong("install_time", 0L) : 0L;
    }

    @Override
    public final String getPurchaseScene() {
        return "SuggestRemoveAds";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_suggest_remove_ads;
    }

    @Override
    public final void initViews() {
        TextView describeTextView = findViewById(R.id.tv_desc);
        // The single-argument fromHtml is the legacy form and parses the string's HTML tags into
        // styled text.
        describeTextView.setText(Html.fromHtml(getString(R.string.desc_start_free_trial_no_color)));
        tryButton = findViewById(R.id.btn_try);

        ImageView closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new ClickActionListener(this, 10));
        tryButton.setOnClickListener(new ClickHandler(this, 10));

        claimView = findViewById(R.id.tv_claim);
    }

    @Override
    public final void showProductList(List<ProductInfo> productInfoList, PriceDisplayConfig iabPurchaseSystemAvailability) {
        if (productInfoList == null || productInfoList.isEmpty()) {
            return;
        }

        product = productInfoList.get(0);
        // A null product or one without a free trial gets plain try_for_free text and leaves the
        // claim text as in the layout.
        if (product == null || !product.hasFreeTrial) {
            tryButton.setText(R.string.try_for_free);
            return;
        }

        ProductInfo.Price price = product.getPrice();
        BillingPeriod sku = product.period;
        DecimalFormat df = new DecimalFormat("0.00");

        claimView.setText(getString(R.string.text_claim_subscription_with_price,
                PriceFormatter.formatPrice(this, sku, price.formattedPrice)));

        int trialDays = product.trialDays;
        // With zero or negative trial days, the claim text is still set but the button keeps its
        // layout text.
        if (trialDays > 0) {
            String days = getString(R.string.days_trial, trialDays);
            String priceText = getString(R.string.after_trial, PriceFormatter.formatPrice(this, sku, price.formattedPrice));
            // The price line comes first, then a newline, then the trial line. If priceText is 20
            // characters long, the spans below cover 0 to 20 and 20 to the end, with the newline
            // in the second range.
            String costText = priceText + "\n" + days;

            tryButton.setText(costText);
            // Rebuilt from the plain string so that span offsets index straight into costText.
            SpannableStringBuilder builder = new SpannableStringBuilder(tryButton.getText().toString());

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                    getColor(R.color.disable_mask));
            // The true argument makes both sizes density-independent units rather than pixels.
            AbsoluteSizeSpan sizeSpan16 = new AbsoluteSizeSpan(16, true);
            AbsoluteSizeSpan sizeSpan11 = new AbsoluteSizeSpan(11, true);
            builder.setSpan(sizeSpan16, 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(sizeSpan11, priceText.length(), costText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The color covers the newline and trial line. The inclusive flag lets it grow over
            // text inserted at either edge.
            builder.setSpan(foregroundColorSpan, priceText.length(), costText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Bold applies to the price line only.
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tryButton.setText(builder);
        }
    }

    @Override
    public final void showNetworkError() {
        LOG.debug("==> showLicenseUpgraded");
        finish();
    }

    @Override
    public final void showSuccess() {
        LOG.debug("==> onJumpedToGooglePlayToResume");
    }

    @Override
    public final void showPaymentPending() {
        // Do nothing.
    }

    /**
     * Only logs; no placeholder views are toggled on this screen.
     */
    @Override
    public final void hideLoading() {
        LOG.debug("==> showLoadingIabPrice");
    }

    @Override
    public final void setupTitleBar() {
        // Do nothing.
    }

    @Override
    public final void dismiss() {
        // Only logs and closes the screen, which triggers the one-off-sale chaining in finish.
        LOG.debug("==> showAsProLicenseUpgradedMode");
        finish();
    }
}
