/*
 * Abstract purchase screen that lists upgrade products and reacts to the billing presenter through
 * the LicenseView callbacks. onCreate sets the status bar color and layout, requires the license
 * controller to be initialized, builds the title bar and option list, asks the presenter to load
 * options, and logs an IAP_View event. The presenter then calls back to fill the list, toggle the
 * loading view, show toasts and dialogs, or switch to the upgraded state. Progress dialogs are
 * shown under fixed tags and later found by those tags to dismiss them. Subclasses supply install
 * days, launch times and the purchase scene used in analytics.
 */
package license.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.permissionguide.ClickActionListener;
import adapter.SpaceItemDecoration;
import adapter.UpgradeOptionsAdapter;
import analytics.Analytics;
import billing.GoogleIdHolder;
import billing.LicenseManager;
import app.license.view.LicenseUpgradeView;
import app.license.view.LicenseView;
import dialogs.AlreadyPurchasedDialog;
import app.dialog.BillingUnavailableDialog;
import app.dialog.GpServiceUnavailableDialog;
import app.dialog.PriceLoadErrorDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listeners.MultiActionListener;

import logging.Logger2;

import mvp.BaseMvpActivity;

import pricing.PriceFormatter;

import androidx.core.content.ContextCompat;

import billing.BillingPeriod;
import billing.PriceDisplayConfig;
import billing.ProductInfo;

import commonutil.AppContext;
import utils.MathUtils;

public abstract class LicenseUpgradeActivity extends BaseMvpActivity<LicenseUpgradeView> implements LicenseView {
    public static final Logger2 logger = new Logger2("LicenseUpgradeActivity");
    public View loadingPriceView;
    public ThinkRecyclerView optionsRecyclerView;
    public UpgradeOptionsAdapter optionsAdapter;
    public TextView claimTextView;
    public View upgradedView;
    /**
     * Tapping an option records it in selectedProduct before requesting the purchase, so the
     * success analytics can report that product's type.
     */
    public final UpgradeOptionsAdapter.Listener restoreClickListener = product -> presenterHolder.getPresenter().purchase(selectedProduct = product, getPurchaseScene());
    /**
     * Null until showProductList reads the adapter's selection or an option is tapped; a null
     * value is reported as purchase_type "UNKNOWN".
     */
    @Nullable
    public ProductInfo selectedProduct;

    /**
     * onCreate subtracts this from the current time in milliseconds, while the success event sends
     * it unchanged.
     */
    public abstract long getInstallDays();

    public abstract long getLaunchTimes();

    /**
     * A null scene is logged as "Common" in both analytics events.
     */
    @Nullable
    public abstract String getPurchaseScene();

    /**
     * Dismissal does nothing, so the screen stays open.
     */
    public static class GPUnavailableDialogFragment extends GpServiceUnavailableDialog {
        @Override 
        public final void onDialogDismissed() {
        }
    }

    public static class GPBillingUnavailableDialogFragment extends BillingUnavailableDialog {
        @Override 
        public final void onDialogDismissed() {
        }
    }

    /**
     * Dismissing the price-load error closes the host activity; the null check covers a fragment
     * no longer attached.
     */
    public static class GPPriceLaidFailedDialogFragment extends PriceLoadErrorDialog {
        @Override 
        public final void onDialogDismissed() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.finish();
        }
    }

    public static class AlreadyPurchasedPlayIabLicenseDialogFragment extends AlreadyPurchasedDialog {
        @Override 
        public final void onDialogDismissed() {
            // The cast requires the host to be a LicenseUpgradeActivity; any other host would
            // throw ClassCastException.
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            LicenseManager.getInstance(activity);
            if (GoogleIdHolder.isInitialized() && GoogleIdHolder.isInitialized()) {
                ((LicenseUpgradeActivity) activity).presenterHolder.getPresenter().setProgressVisible(true);
            }
        }
    }

    /**
     * A subclass overriding this must still provide every view id that initViews and setupTitleBar
     * look up.
     */
    public int getLayoutResId() {
        return R.layout.activity_license_upgrade;
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout.
     */
    public void initViews() {
        ((ImageView) findViewById(R.id.iv_header)).setImageResource(R.drawable.img_vector_remove_ads);
        this.loadingPriceView = findViewById(R.id.v_loading_price);
        this.upgradedView = findViewById(R.id.v_upgraded);
        UpgradeOptionsAdapter upgradeOptionsAdapter = new UpgradeOptionsAdapter(this);
        this.optionsAdapter = upgradeOptionsAdapter;
        upgradeOptionsAdapter.listener = this.restoreClickListener;
        // Stable ids require the adapter to return a fixed id per product across
        // notifyDataSetChanged calls.
        this.optionsAdapter.setHasStableIds(true);
        ThinkRecyclerView thinkRecyclerView = findViewById(R.id.rv_upgrade_options);
        this.optionsRecyclerView = thinkRecyclerView;
        thinkRecyclerView.setHasFixedSize(true);
        // Orientation 1 is vertical and false means not reversed; the manager never scrolls
        // vertically, so the options only lay out in the space they are given.
        NonScrollableLinearLayoutManager nonScrollableLinearLayoutManager = new NonScrollableLinearLayoutManager(this, 1, false);
        this.optionsRecyclerView.setLayoutManager(nonScrollableLinearLayoutManager);
        // Ten density-independent pixels are converted to pixels for the gap between options.
        int spacing = MathUtils.dpToPx(10.0f);
        this.optionsRecyclerView.addItemDecoration(new SpaceItemDecoration(spacing));
        this.optionsRecyclerView.setAdapter(this.optionsAdapter);
        this.claimTextView = findViewById(R.id.tv_claim);
        findViewById(R.id.btn_upgraded).setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 2));
        findViewById(R.id.tv_manage_subscription).setOnClickListener(new ClickActionListener(this, 2));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        AppContext.setStatusBarColor(window, ContextCompat.getColor(this, R.color.iab_color_primary));
        // The layout must be set before the title bar and views are looked up below.
        setContentView(getLayoutResId());
        LicenseManager.getInstance(this);
        // The screen cannot work without the license controller, so creation fails fast here.
        if (!GoogleIdHolder.isInitialized()) {
            throw new IllegalStateException("ThinkLicenseController is not init");
        }
        setupTitleBar();
        initViews();
        // Results arrive later through showProductList or the error callbacks.
        presenterHolder.getPresenter().loadUpgradeOptions(getLicenseType(), isProLicense());

        HashMap hashMap = new HashMap();
        String purchaseScene = getPurchaseScene();
        if (purchaseScene == null) {
            purchaseScene = "Common";
        }
        hashMap.put("purchase_scene", purchaseScene);
        // Milliseconds are turned into whole days by integer division by 86,400,000; a value 2.5
        // days before now gives 216,000,000 / 86,400,000 = 2.
        hashMap.put("install_days_count", Long.valueOf((System.currentTimeMillis() - getInstallDays()) / 86400000));
        hashMap.put("launch_times", Long.valueOf(getLaunchTimes()));
        Analytics.getInstance().trackEvent("IAP_View", hashMap);
    }

    /**
     * Asked of LicenseManager on each call rather than cached, so it reflects the current license.
     */
    public boolean isProLicense() {
        LicenseManager licenseManager = LicenseManager.getInstance(this);
        return licenseManager.isPro();
    }

    public void setupTitleBar() {
        ArrayList<TitleBar.ButtonItem> arrayList = new ArrayList<>(1);
        // The restore button is added only for users who are not pro; pro users get an empty
        // button list.
        if (!isProLicense()) {
            arrayList.add(new TitleBar.ButtonItem(new TitleBar.IconRes(0), new TitleBar.TextRes(R.string.btn_restore_purchased), new MultiActionListener(this, 8)));
        }
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        TitleBar titleBar = configure.titleBar;
        titleBar.buttonItems = arrayList;
        titleBar.elevation = 0.0f;
        // -1 is the ARGB value 0xFFFFFFFF, opaque white.
        titleBar.titleColor = -1;
        configure.setBackButtonVisible(true);
        TitleBar titleBar2 = configure.titleBar;
        Context context = titleBar2.getContext();
        titleBar2.backgroundColor = ContextCompat.getColor(context, R.color.iab_color_primary);
        configure.setBackClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 3));
        // The settings above take effect only once apply is called.
        configure.apply();
    }

    @Override
    public void showProductList(List<ProductInfo> list, PriceDisplayConfig productPriceProvider) {
        // Visibility 8 is View.GONE and 0 is View.VISIBLE in this file.
        this.loadingPriceView.setVisibility(8);
        
        UpgradeOptionsAdapter upgradeOptionsAdapter = this.optionsAdapter;
        upgradeOptionsAdapter.products = list;
        upgradeOptionsAdapter.displayConfig = productPriceProvider;
        upgradeOptionsAdapter.notifyDataSetChanged();
        
        // The adapter decides the initial selection; it can be null, which the checks below allow
        // for.
        ProductInfo product = this.optionsAdapter.getSelectedProduct();
        this.selectedProduct = product;
        // The claim line is shown for non-pro users, but its text is replaced only when the
        // selected product has a free trial; otherwise the text from the layout stays.
        if (!isProLicense()) {
            this.claimTextView.setVisibility(0);
            if (product != null && product.hasFreeTrial) {
                Object[] objArr = new Object[1];
                ProductInfo.Price priceInfo = product.getPrice();
                BillingPeriod productPrice = product.period;
                TextView textView = this.claimTextView;
                // The price string combines the billing period with the store's formatted price.
                objArr[0] = PriceFormatter.formatPrice(this, productPrice, priceInfo.formattedPrice);
                textView.setText(getString(R.string.text_claim_subscription_with_price, objArr));
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void showPriceLoading() {
        // Despite the name, this shows a long network-error toast (duration 1 is LENGTH_LONG).
        Toast.makeText(getApplicationContext(), getString(R.string.msg_network_error), 1).show();
    }

    @Override
    public final void showLicenseDetail() {
        // This dialog finishes the activity once it is dismissed.
        new GPPriceLaidFailedDialogFragment().show(this, "GPPriceLaidFailedDialogFragment");
    }

    @Override
    public void showPaymentPending() {
        this.loadingPriceView.setVisibility(8);
    }

    @Override
    public void hideLoading() {
        // Makes the price-loading view visible; showPaymentPending hides it again.
        this.loadingPriceView.setVisibility(0);
    }

    @Override
    public final void showTrialInfo() {
        new GPBillingUnavailableDialogFragment().show(this, "GPBillingUnavailableDialogFragment");
    }

    @Override
    public final void showProgress() {
        // After this dialog is dismissed it asks the presenter to show progress.
        new AlreadyPurchasedPlayIabLicenseDialogFragment().show(this, "AlreadyPurchasedPlayIabLicenseDialogFragment");
    }

    /**
     * Subclasses can override to limit which license types are loaded.
     */
    public LicenseUpgradePresenter.LicenseType getLicenseType() {
        return LicenseUpgradePresenter.LicenseType.ALL;
    }

    @Override
    public final void showErrorMessage(@NonNull String str) {
        logger.debug("==> showProLicensePaused");
        // The dialog cannot be cancelled by back or outside taps; Resume opens Play subscription
        // management for the given sku, and Cancel uses type 0 to dismiss.
        new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.dialog_message_license_paused_to_resume).setPositiveButton(R.string.dialog_button_resume, new SubscriptionManageClickListener(this, str)).setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, new DialogDismissClickListener(0)).create().show();
    }

    /**
     * Switches the layout to the upgraded state, hiding loading, options and the claim text.
     */
    @Override
    public void dismiss() {
        this.loadingPriceView.setVisibility(8);
        this.upgradedView.setVisibility(0);
        this.optionsRecyclerView.setVisibility(8);
        this.claimTextView.setVisibility(8);
    }

    @Override
    public void showNetworkError() {
        // Clearing products and config empties the list, and the upgraded view replaces it.
        logger.debug("==> showProLicenseUpgraded");
        Toast.makeText(getApplicationContext(), getString(R.string.dialog_message_license_upgraded), 0).show();
        this.optionsAdapter.products = null;
        this.optionsAdapter.displayConfig = null;
        this.optionsAdapter.notifyDataSetChanged();
        this.upgradedView.setVisibility(0);
        this.claimTextView.setVisibility(8);
        
        HashMap hashMap = new HashMap();
        String purchaseScene = getPurchaseScene();
        if (purchaseScene == null) {
            purchaseScene = "Common";
        }
        hashMap.put("purchase_scene", purchaseScene);
        ProductInfo productInfo = this.selectedProduct;
        String str = "UNKNOWN";
        if (productInfo != null) {
             // ProSubs products are reported as "subs" and every other type as "inapp".
             String type = productInfo.type == ProductInfo.ProductType.ProSubs ? "subs" : "inapp";
             str = type;
        }
        hashMap.put("purchase_type", str);
        // Here getInstallDays() is sent as returned, without the day conversion used in onCreate.
        hashMap.put("install_days_count", Long.valueOf(getInstallDays()));
        hashMap.put("launch_times", Long.valueOf(getLaunchTimes()));
        Analytics.getInstance().trackEvent("IAP_Success", hashMap);
    }

    @Override
    public final void showUpgradeDialog() {
        new GPUnavailableDialogFragment().show(this, "GPUnavailableDialogFragment");
    }

    @Override
    public final void hideUpgradeDialog() {
        // This tag is the one showLicenseExpired uses for its query progress dialog.
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("handling_iab_sub_purchase_query");
        if (dialogFragment != null) {
            // Managed dialogs run their pending action first; clearing pendingTag keeps it from
            // running twice, and dismissAllowingStateLoss lets dismissal happen even after state
            // is saved.
            if (dialogFragment instanceof ThinkDialogFragment) {
                ThinkDialogFragment.DialogStateHelper dismissHelper = ((ThinkDialogFragment) dialogFragment).stateHelper;
                String pendingAction = dismissHelper.pendingTag;
                if (pendingAction != null) {
                    handlePendingAction(pendingAction);
                    dismissHelper.pendingTag = null;
                }
                dismissHelper.dialogFragment.dismissAllowingStateLoss();
            } else {
                try {
                    // A plain dismiss can throw IllegalStateException after state is saved; that
                    // exception is ignored here.
                    dialogFragment.dismiss();
                } catch (Exception unused) {
                }
            }
        }
    }

    @Override
    public final void showPaymentSuccess() {
        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(com.ironsource.sdk.mediation.R.string.loading);
        // The tag used below, "loading_for_restore_iab_pro", is the one showRestoreSuccess looks
        // up to close this dialog.
        parameter.taskId = "waiting_for_restore_pro";
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        progressDialogFragment.setArguments(bundle);
        // No listener is attached, so nothing is notified when the progress dialog ends.
        progressDialogFragment.listener = null;
        progressDialogFragment.showSafely(this, "loading_for_restore_iab_pro");
    }

    @Override
    public final void showRestoreSuccess() {
        // Closes the restore progress dialog opened by showPaymentSuccess, with the same
        // pending-action handling as hideUpgradeDialog.
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("loading_for_restore_iab_pro");
        if (dialogFragment != null) {
            // Managed dialogs run their pending action before being dismissed.
            if (dialogFragment instanceof ThinkDialogFragment) {
                ThinkDialogFragment.DialogStateHelper dismissHelper = ((ThinkDialogFragment) dialogFragment).stateHelper;
                String pendingAction = dismissHelper.pendingTag;
                if (pendingAction != null) {
                    handlePendingAction(pendingAction);
                    dismissHelper.pendingTag = null;
                }
                dismissHelper.dialogFragment.dismissAllowingStateLoss();
            } else {
                try {
                    dialogFragment.dismiss();
                } catch (Exception unused) {
                }
            }
        }
    }

    @Override
    public final void showLicenseExpired() {
        logger.debug("=== start show HandlingIabSubPurchaseQuery");
        // Skips showing a second query dialog while one with this tag is already in the fragment
        // manager.
        if (getSupportFragmentManager().findFragmentByTag("handling_iab_sub_purchase_query") != null) {
            logger.debug("=== HandlingIabSubPurchaseQuery dialog is showing");
            return;
        }
        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(com.ironsource.sdk.mediation.R.string.loading);
        parameter.taskId = "querying_iab_sub_item";
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        progressDialogFragment.setArguments(bundle);
        progressDialogFragment.listener = null;
        // hideUpgradeDialog finds and dismisses this dialog by the same tag.
        progressDialogFragment.showSafely(this, "handling_iab_sub_purchase_query");
    }

    @Override
    public final void showRestoreFailed() {
        // Tells the user that no pro purchase was found to restore.
        Toast.makeText(getApplicationContext(), R.string.toast_no_pro_purchased, 0).show();
    }

    @Override
    public final void showToast(String str) {
        Toast.makeText(getApplicationContext(), str, 0).show();
    }

    @Override
    public final Context getContext() {
        // The activity itself serves as the presenter's context.
        return this;
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // The request code, result code and intent are not passed on; the presenter is only told
        // that a result came back.
        presenterHolder.getPresenter().handleActivityResult();
    }
}
