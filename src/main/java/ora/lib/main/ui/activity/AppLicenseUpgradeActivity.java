/*
 * Upgrade screen bound to LicenseUpgradePresenter, whose callbacks switch between a price-loading
 * view, a list of upgrade options and an upgraded view. When products arrive, they go into the
 * option adapter, and the adapter's selected product becomes currentLicense, which drives the
 * purchase button, details and claim texts for users without a pro license. The purchased state
 * shows a toast, switches views and sends two analytics events that include purchase type, launch
 * count and install time. On finish, users without a pro license are sent to
 * SuggestOneSaleActivity unless a preference turns that off.
 */
package ora.lib.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ironsource.sdk.mediation.R;
import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

import analytics.Analytics;

import mvp.BindPresenter;

import app.permissionguide.ClickActionListener;

import app.fragment.ClickHandler;

import compat.ColorResources;

import app.main.LicenseStatusHandler;

import adapter.SpaceItemDecoration;

import app.keyboard.commit.MultiTargetHandler;

import license.upgrade.LicenseUpgradeActivity;

import billing.PriceDisplayConfig;
import billing.ProductInfo;

import logging.Logger2;

import license.upgrade.NonScrollableLinearLayoutManager;

import pricing.PriceFormatter;

import ui.list.UpgradeOptionAdapter;

import commonutil.AppContext;
import utils.MathUtils;

@BindPresenter(LicenseUpgradePresenter.class)
public class AppLicenseUpgradeActivity extends LicenseUpgradeActivity {
    public static final Logger2 LOG = new Logger2("AppLicenseUpgradeActivity");
    public TextView claimText;
    /**
     * Null until showProductList reads the adapter's selection; while null, the success analytics
     * report the purchase type as "UNKNOWN".
     */
    @Nullable
    public ProductInfo currentLicense;
    public TextView detailsText;
    public FlashButton purchaseButton;
    public TextView restoreText;
    public UpgradeOptionAdapter upgradeOptionsAdapter;
    public View upgradeOptionsLayout;
    /**
     * Given to the option adapter in initViews as its listener.
     */
    public final MultiTargetHandler optionSelectListener = new MultiTargetHandler(this, 11);

    /**
     * Opens this screen with the source string stored under "key_from_media".
     */
    public static void start(Context context, String str) {
        Intent intent = new Intent(context, AppLicenseUpgradeActivity.class);
        intent.putExtra("key_from_media", str);
        if (!(context instanceof Activity)) {
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
            // activity from a context that is not an Activity.
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    @Override
    public final void setupTitleBar() {
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.this$0.elevation = 0.0f;
        int transparentColor = ColorResources.ContextColors.getColor(this, battery.clean.master.antivirus.ora.R.color.transparent);
        TitleBar titleBar = configure.this$0;
        titleBar.backgroundColor = transparentColor;
        configure.c(true);
        titleBar.titleColor = ColorResources.ContextColors.getColor(titleBar.getContext(), R.color.black);
        configure.g(new ClickHandler(this, 8));
        configure.a();
    }

    /**
     * loadingPriceView, upgradedView and optionsRecyclerView are not declared in this class, so
     * they come from the superclass; every view used by the state methods must be bound here
     * first.
     */
    public final void bindViews() {
        this.upgradeOptionsLayout = findViewById(battery.clean.master.antivirus.ora.R.id.ll_upgrade_options);
        this.loadingPriceView = findViewById(battery.clean.master.antivirus.ora.R.id.v_loading_price);
        this.upgradedView = findViewById(battery.clean.master.antivirus.ora.R.id.v_upgraded);
        this.claimText = findViewById(battery.clean.master.antivirus.ora.R.id.tv_claim);
        this.optionsRecyclerView = findViewById(battery.clean.master.antivirus.ora.R.id.rv_upgrade_options);
        this.detailsText = findViewById(battery.clean.master.antivirus.ora.R.id.tv_details);
        this.purchaseButton = findViewById(battery.clean.master.antivirus.ora.R.id.btn_purchase);
        this.restoreText = findViewById(battery.clean.master.antivirus.ora.R.id.tv_restore);
    }

    /**
     * A null product leaves the claim text unchanged. With a free trial the price is the
     * upper-case ISO currency code plus the amount to two decimals, e.g. "USD" and 4.5 give
     * "USD4.50", then formatted with the product's period.
     */
    public final void showClaimPrice(ProductInfo productInfo) {
        if (productInfo != null) {
            if (productInfo.hasFreeTrial) {
                ProductInfo.Price priceInfo = productInfo.getPrice();
                this.claimText.setText(getString(battery.clean.master.antivirus.ora.R.string.text_claim_subscription_with_price, new Object[]{PriceFormatter.formatPrice(this, productInfo.period, Currency.getInstance(priceInfo.currencyCode).toString().toUpperCase() + new DecimalFormat("0.00").format(priceInfo.amount))}));
                return;
            }
            this.claimText.setText(getString(battery.clean.master.antivirus.ora.R.string.text_claim_subscription_without_price));
        }
    }

    /**
     * A null product changes nothing. With a trial, the details read "<trial days text>, <price
     * text>", and the price uses the currency symbol for the default locale instead of the code;
     * without a trial, the details become INVISIBLE (4), keeping their layout space.
     */
    public final void showTrialPrice(ProductInfo productInfo) {
        if (productInfo != null) {
            if (productInfo.hasFreeTrial) {
                this.purchaseButton.setText(getResources().getString(battery.clean.master.antivirus.ora.R.string.try_for_free));
                Object[] args = new Object[2];
                args[0] = getString(battery.clean.master.antivirus.ora.R.string.days_trial, new Object[]{Integer.valueOf(productInfo.trialDays)});
                Object[] priceArgs = new Object[1];
                priceArgs[0] = PriceFormatter.formatPrice(this, productInfo.period, Currency.getInstance(productInfo.getPrice().currencyCode).getSymbol().toUpperCase() + new DecimalFormat("0.00").format(productInfo.getPrice().amount));
                args[1] = getString(battery.clean.master.antivirus.ora.R.string.btn_price_trail, priceArgs);
                this.detailsText.setText(String.format("%s, %s", args));
                // 0 is VISIBLE.
                this.detailsText.setVisibility(0);
                return;
            }
            this.purchaseButton.setText(getResources().getString(battery.clean.master.antivirus.ora.R.string.upgrade_now));
            this.detailsText.setVisibility(4);
        }
    }

    @Override
    public final void showNetworkError() {
        LOG.debug("==> showProLicenseUpgraded");
        Toast.makeText(getApplicationContext(), getString(battery.clean.master.antivirus.ora.R.string.dialog_message_license_upgraded), 0).show();
        this.upgradeOptionsLayout.setVisibility(8);
        this.upgradedView.setVisibility(0);
        this.loadingPriceView.setVisibility(8);
        Analytics.getInstance().sendEvent("IAP_SuccessCommon", null);
        Analytics analytics = Analytics.getInstance();
        HashMap params = androidx.activity.b_2.e("purchase_scene", "Common");
        // No selection gives "UNKNOWN", a ProSubs product gives "subs", and any other type gives
        // "inapp".
        params.put("purchase_type", this.currentLicense == null ? "UNKNOWN" : this.currentLicense.type == ProductInfo.ProductType.ProSubs ? "subs" : "inapp");
        params.put("install_days_count", getInstallDays());
        params.put("launch_times", getLaunchTimes());
        analytics.sendEvent("IAP_Success", params);
    }

    @Override
    public final void showProductList(List<ProductInfo> list, PriceDisplayConfig productGroup) {
        this.loadingPriceView.setVisibility(8);
        this.upgradeOptionsLayout.setVisibility(0);
        UpgradeOptionAdapter upgradeOptionAdapter = this.upgradeOptionsAdapter;
        upgradeOptionAdapter.products = list;
        upgradeOptionAdapter.displayConfig = productGroup;
        upgradeOptionAdapter.notifyDataSetChanged();
        this.currentLicense = this.upgradeOptionsAdapter.getSelectedProduct();
        // Pro users keep the current button and claim texts.
        if (!LicenseStatusHandler.isPro(this)) {
            showTrialPrice(this.currentLicense);
            showClaimPrice(this.currentLicense);
        }
    }

    @Override
    public final String getPurchaseScene() {
        return null;
    }

    @Override
    public final void finish() {
        super.finish();
        if (!LicenseStatusHandler.isPro(this)) {
            SharedPreferences sharedPreferences = getSharedPreferences("main", 0);
            boolean shouldShowSale = sharedPreferences != null ? sharedPreferences.getBoolean("shud_show_suggest_one_off_sale", true) : true;
            if (shouldShowSale) {
                SuggestOneSaleActivity.start(this);
            }
        }
    }

    @Override
    public final void dismiss() {
        bindViews();
        this.loadingPriceView.setVisibility(8);
        this.upgradedView.setVisibility(0);
        this.upgradeOptionsLayout.setVisibility(8);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(0, 0);
        Window window = getWindow();
        AppContext.setStatusBarColor(window, ColorResources.ContextColors.getColor(this, battery.clean.master.antivirus.ora.R.color.upgradeLicenseBg));
        getOnBackPressedDispatcher().addCallback(this, new DisabledBackPressCallback(true));
    }

    @Override
    public final void showSuccess() {
        LOG.debug("==> onJumpedToGooglePlayToResume");
    }

    @Override
    public final int getLayoutResId() {
        return battery.clean.master.antivirus.ora.R.layout.activity_upgrade_license;
    }

    /**
     * The launch count is stored as an int and widened to long; a missing preferences object gives
     * 0.
     */
    @Override
    public final long getLaunchTimes() {
        SharedPreferences sharedPreferences = getSharedPreferences("main", 0);
        return sharedPreferences != null ? (long) sharedPreferences.getInt("launch_times", 0) : 0;
    }

    /**
     * Returns the long stored under "install_time" unchanged, or 0 if the preferences are null.
     */
    @Override
    public final long getInstallDays() {
        SharedPreferences sharedPreferences = getSharedPreferences("main", 0);
        return sharedPreferences != null ? sharedPreferences.getLong("install_time", 0) : 0;
    }

    /**
     * bindViews must run first because every later step uses the bound fields.
     */
    @Override
    public final void initViews() {
        bindViews();
        this.optionsRecyclerView.setHasFixedSize(true);
        findViewById(battery.clean.master.antivirus.ora.R.id.btn_upgraded).setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 11));
        findViewById(battery.clean.master.antivirus.ora.R.id.tv_manage_subscription).setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 8));
        // Orientation 1 is VERTICAL, not reversed.
        this.optionsRecyclerView.setLayoutManager(new NonScrollableLinearLayoutManager(this, 1, false));
        // 8 dp of spacing between option rows, converted to pixels for the item decoration.
        int spacing = MathUtils.dpToPx(8.0f);
        this.optionsRecyclerView.addItemDecoration(new SpaceItemDecoration(spacing));
        this.upgradeOptionsAdapter = new UpgradeOptionAdapter(this);
        this.upgradeOptionsAdapter.views = new ArrayList<>();
        this.upgradeOptionsAdapter.listener = this.optionSelectListener;
        // Stable ids must be set before setAdapter, since RecyclerView throws once the adapter has
        // registered observers.
        this.upgradeOptionsAdapter.setHasStableIds(true);
        this.optionsRecyclerView.setAdapter(this.upgradeOptionsAdapter);
        this.purchaseButton.setFlashEnabled(true);
        this.purchaseButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 11));
        String string = getResources().getString(battery.clean.master.antivirus.ora.R.string.btn_restore_purchased);
        SpannableString spannableString = new SpannableString(string);
        // The underline spans the whole restore label, from 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, string.length(), 0);
        this.restoreText.setText(spannableString);
        this.restoreText.setOnClickListener(new ClickActionListener(this, 8));
    }

    @Override
    public final boolean isProLicense() {
        return LicenseStatusHandler.isPro(this);
    }
}
