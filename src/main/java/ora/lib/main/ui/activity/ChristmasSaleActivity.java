/*
 * Shows a discounted upgrade offer. The inherited upgrade flow calls hideLoading and
 * showPaymentPending to switch between a loading placeholder and the price views, and
 * showProductList to fill them. That fill uses the chosen product's price, a discount percentage,
 * an original price worked back from the discount, and trial-aware button text. The chosen product
 * is kept in currentOffer. Back presses open a confirmation dialog instead of closing the screen.
 * A launch not started from a notification records the current time in the "main" preferences, the
 * same file that install time and launch count are read from.
 */
package ora.lib.main.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.datastore.preferences.protobuf.t0_2;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.callback.ActionClickListener;
import app.listeners.ActivityClickListener;
import app.ui.listener.DialogClickListener;
import commonutil.AppContext;
import compat.ColorResources;
import billing.BillingPeriod;
import billing.PriceDisplayConfig;
import billing.ProductInfo;
import license.upgrade.LicenseUpgradeActivity;
import logging.Logger2;
import pricing.PriceFormatter;
import mvp.BindPresenter;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.List;

@BindPresenter(LicenseUpgradePresenter.class)
public class ChristmasSaleActivity extends LicenseUpgradeActivity {

    public static final Logger2 LOG = new Logger2("ChristmasSaleActivity");

    /**
     * Intent extra read in onCreate; when it is true, the show time is not recorded.
     */
    private static final String INTENT_KEY_JUMP_FROM_NOTIFICATION = "intent_key_jump_from_notification";

    public TextView originalPriceText;
    public TextView claimText;

    /**
     * Product picked by showProductList; it stays null until a non-empty list arrives.
     */
    public ProductInfo currentOffer = null;

    public TextView priceText;
    public TextView discountText;
    public View discountNumberLayout;
    public View loadingPriceView2;
    public FlashButton tryButton;

    /**
     * A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added only in
     * that case.
     */
    public static void launch(Context context, boolean fromNotification) {
        Intent intent = new Intent(context, ChristmasSaleActivity.class);
        intent.putExtra(INTENT_KEY_JUMP_FROM_NOTIFICATION, fromNotification);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public final void setupTitleBar() {
        // Intentionally empty
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_christmas_sale;
    }

    @Override
    public final void initViews() {
        discountNumberLayout = findViewById(R.id.ll_discount_number);
        priceText = findViewById(R.id.tv_price);
        discountText = findViewById(R.id.tv_discount);
        originalPriceText = findViewById(R.id.tv_original_price);
        // setFlags replaces the paint's whole flag set rather than adding to it, so the original
        // price is drawn crossed out with only this flag.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        claimText = findViewById(R.id.tv_claim);

        ImageView closeButton = findViewById(com.ironsource.sdk.mediation.R.id.iv_close);
        closeButton.setOnClickListener(new ActionClickListener(this, 7));

        tryButton = findViewById(R.id.btn_try);
        tryButton.setFlashEnabled(true);
        tryButton.setOnClickListener(new ActivityClickListener(this, 6));

        // Placeholder shown while prices load; hideLoading and showPaymentPending toggle it
        // against the price views.
        loadingPriceView2 = findViewById(R.id.v_loading_price);
    }

    @Override
    public final String getPurchaseScene() {
        // The scene label and the license type below identify this offer to the inherited upgrade
        // flow.
        return "ChristmasSale";
    }

    @Override
    public final LicenseUpgradePresenter.LicenseType getLicenseType() {
        return LicenseUpgradePresenter.LicenseType.CHRISTMAS;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the status bar to an opaque ARGB color and turns light-status-bar mode off by
        // passing false.
        AppContext.setStatusBarColor(getWindow(), 0xFFE54C34);
        AppContext.setLightStatusBar(getWindow(), false);

        // note：退出优惠提示
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // The callback is registered enabled and is never disabled, so back never closes
                // the screen directly; each press shows the dialog instead.
                new ExitDiscountDialogFragment().show(ChristmasSaleActivity.this, "ConfirmExitDiscountDialogFragment");
            }
        });

        // note：记录圣诞优惠显示时间
        Intent intent = getIntent();
        // A null intent records nothing. A missing extra defaults to false, so an ordinary launch
        // does record the time.
        if (intent != null) {
            if (!intent.getBooleanExtra(INTENT_KEY_JUMP_FROM_NOTIFICATION, false)) {
                long currentTime = System.currentTimeMillis();
                SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
                if (editor != null) {
                    editor.putLong("last_show_christmas_sale_time", currentTime);
                    // apply writes the preference asynchronously, so onCreate does not wait for
                    // disk.
                    editor.apply();
                }
            }
        }
    }

    @Override
    public final void showProductList(List<ProductInfo> productInfos, PriceDisplayConfig defaultProductSelection) {
        // A null or empty list returns before any view changes, so the previous text or loading
        // state stays on screen.
        if (productInfos == null || productInfos.isEmpty()) {
            return;
        }

        // The selection index must lie within the list; an index out of range throws here.
        ProductInfo currentOffer = productInfos.get(defaultProductSelection.index);
        this.currentOffer = currentOffer;

        ProductInfo.Price priceInfo = currentOffer.getPrice();
        // Two fixed decimals, so an original price of 6.2375 shows as "6.24".
        Format formatter = new DecimalFormat("0.00");
        BillingPeriod priceOne = this.currentOffer.period;

        String discountPrice = PriceFormatter.formatPrice(this, priceOne, priceInfo.formattedPrice);
        priceText.setText(discountPrice);

        // note：无折扣时按 20% 显示
        double discountValue = this.currentOffer.hasDiscount() ? this.currentOffer.discount : 0.2f;
        int discount = (int) (discountValue * 100);
        // Builds text such as "-20%" or, for a discount of 0.5, "-50%".
        discountText.setText(String.format("-%s%%", discount));

        // note：按折扣反推原价
        double originPrice = (priceInfo.amount / (1.0 - discountValue));
        // The currency string is prefixed to the formatted number before PriceFormatter joins it
        // with the billing period.
        String originPriceString = PriceFormatter.formatPrice(this, priceOne,
                priceInfo.getCurrency() + formatter.format(originPrice));
        originalPriceText.setText(originPriceString);

        // note：显示订阅价格
        if (this.currentOffer != null && this.currentOffer.type == ProductInfo.ProductType.ProSubs) {
            claimText.setText(getString(R.string.text_claim_subscription_with_price,
                    PriceFormatter.formatPrice(this, priceOne, priceInfo.formattedPrice)));

            int days = this.currentOffer.trialDays;

            // note：没有试用期
            if (days <= 0) {
                // With no trial, the button keeps whatever text it already had from the layout or
                // an earlier call.
                return;
            }

            // note：存在试用期
            String freeTrail = getString(R.string.days_trial, days);
            // The span ranges below assume this text starts with freeTrail.
            String button = t0_2.d(freeTrail, "\n", getString(R.string.btn_price_trail, PriceFormatter.formatPrice(this, priceOne, priceInfo.formattedPrice)));
            tryButton.setText(button);

            // The spans are laid over the button's current text. The true argument makes the sizes
            // dip: 18 for the trial line and 10 for the remainder, with only the trial line in
            // bold.
            SpannableStringBuilder spannable = new SpannableStringBuilder(tryButton.getText().toString());
            spannable.setSpan(new AbsoluteSizeSpan(18, true), 0, freeTrail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(10, true), freeTrail.length(), button.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, freeTrail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tryButton.setText(spannable);

            // note：非订阅商品
        } else {
            claimText.setText(getString(R.string.text_claim_subscription_without_price));
            tryButton.setText(getString(R.string.upgrade_now));
        }
    }

    @Override
    public final void showNetworkError() {
        // A network error closes the offer screen.
        LOG.info("==> showLicenseUpgraded");
        finish();
    }

    @Override
    public final void showPaymentPending() {
        // Reverses hideLoading by showing the discount row and both prices and hiding the
        // placeholder.
        discountNumberLayout.setVisibility(View.VISIBLE);
        priceText.setVisibility(View.VISIBLE);
        originalPriceText.setVisibility(View.VISIBLE);
        loadingPriceView2.setVisibility(View.GONE);
    }

    @Override
    public final void showSuccess() {
        LOG.info("==> onJumpedToGooglePlayToResume");
    }

    @Override
    public final void dismiss() {
        LOG.info("==> showAsProLicenseUpgradedMode");
        finish();
    }

    @Override
    public final void hideLoading() {
        LOG.info("==> showLoadingIabPrice");
        // The discount row is GONE and collapses, while the two price lines are INVISIBLE and keep
        // their space under the placeholder.
        discountNumberLayout.setVisibility(View.GONE);
        priceText.setVisibility(View.INVISIBLE);
        originalPriceText.setVisibility(View.INVISIBLE);
        loadingPriceView2.setVisibility(View.VISIBLE);
    }

    @Override
    public final long getInstallDays() {
        // Returns the long stored under install_time, or 0 when it is absent or the preferences
        // are null.
        SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getLong("install_time", 0);
        }

        return 0;
    }

    @Override
    public final long getLaunchTimes() {
        // launch_times is stored as an int and widened to long; the default is 0.
        SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getInt("launch_times", 0);
        }

        return 0;
    }

    // 圣诞节优惠退出提示框
    public static class ExitDiscountDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<ChristmasSaleActivity> {

        /**
         * Two-button exit dialog: the negative button has no listener, and the positive button is
         * handled by DialogClickListener with code 1.
         */
        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_exit_christmas_discount);
            builder.setMessage(R.string.dialog_msg_exit_christmas_discount);
            builder.setNegativeButton(R.string.not_now, null);
            builder.setPositiveButton(R.string.give_up, new DialogClickListener(this, 1));
            return builder.create();
        }

        @Override
        public final void onStart() {
            // The dialog is shown inside super.onStart, and its buttons exist only after that. The
            // buttons are recolored after this call, and the cast expects builder.create to return
            // an AlertDialog.
            super.onStart();
            Context context = getContext();
            if (context != null) {
                TextView negativeButton = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextColor(ColorResources.Resolver.getColor(context, R.color.th_text_gray));
            }
        }
    }
}
