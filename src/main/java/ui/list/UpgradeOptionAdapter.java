/*
 * Binds purchase options from the base adapter's products list into rows showing price, period, an
 * optional per-period equivalent or struck-through original price, and a discount badge. Each
 * created row view is appended to views, and the recommended product's row is restyled by taking
 * the view at its position there. styleSkuViews switches a row between the highlighted and the
 * normal background and text colors.
 */
package ui.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import billing.BillingPeriod;
import billing.PriceDisplayConfig;
import billing.ProductInfo;

import compat.ColorResources;

import pricing.PriceFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import logging.Logger2;

import adapter.UpgradeOptionsAdapter;

public final class UpgradeOptionAdapter extends UpgradeOptionsAdapter {
    /**
     * Row views in the order onCreateViewHolder created them; raw type, so elements are cast on
     * use.
     */
    public ArrayList views;

    static {
        String tag = Logger2.DEFAULT_TAG;
    }

    public UpgradeOptionAdapter(Activity activity) {
        super(activity);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PriceDisplayConfig userFeedback;
        ProductInfo productInfo = products.get(position);
        OptionViewHolder viewHolder = (OptionViewHolder) holder;
        TextView tvPrice = viewHolder.priceView;
        ProductInfo.Price price = productInfo.getPrice();
        // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217.
        Currency currency = Currency.getInstance(price.currencyCode);
        BillingPeriod plan = productInfo.period;
        // Always two decimals, e.g. 4.5 shows as 4.50, using the default locale's decimal
        // separator.
        DecimalFormat df = new DecimalFormat("0.00");
        String currencySymbol = currency.getSymbol();
        double priceValue = price.amount;
        tvPrice.setText(currencySymbol + df.format(priceValue));
        // The equivalent price needs a display config with showEquivalentPrice set.
        boolean showEquivalent = (userFeedback = displayConfig) != null && userFeedback.showEquivalentPrice;
        TextView tvSkuEquivalentPrice = viewHolder.equivalentPriceView;
        boolean showEquivalentPrice = false;
        if (showEquivalent) {
            BillingPeriod.Unit period;
            if (userFeedback != null) {
                period = userFeedback.equivalentUnit;
            } else {
                period = BillingPeriod.Unit.WEEK;
            }
            // Skipped with no period, for lifetime products, and when the plan already is one unit
            // of the target, e.g. a 1-week plan against WEEK.
            if (plan == null || plan.unit == BillingPeriod.Unit.LIFETIME || (plan.unit == period && plan.count == 1)) {
                showEquivalentPrice = false;
            } else {
                // Price converted to what one unit of the configured period would cost
                BillingPeriod equivalentPlan = new BillingPeriod(period, 1);
                // Price per day times days in one target unit; e.g. if toDays gives 360 for the
                // plan and 7 for WEEK, 59.99 / 360 * 7 ≈ 1.17.
                int originDays = plan.toDays();
                int equiDays = equivalentPlan.toDays();
                // PriceFormatter adds the target period's wording to the formatted amount.
                tvSkuEquivalentPrice.setText("= " + PriceFormatter.formatPrice(activity, equivalentPlan, currency.getSymbol() + df.format(priceValue / originDays * equiDays)));
                tvSkuEquivalentPrice.setVisibility(View.VISIBLE);
                showEquivalentPrice = true;
            }
        }
        // Fraction of the original price taken off, e.g. 0.2 for 20% off.
        double discount = productInfo.discount;
        if (productInfo.hasDiscount()) {
            // The struck-through original uses the same view as the equivalent price, so it only
            // shows when that is not shown; the 0.001 margin avoids dividing by almost zero. E.g.
            // 7.99 at 0.2 gives 7.99 / 0.8 = 9.9875, shown as 9.99.
            if (!showEquivalentPrice && (1.0d - discount) > 0.001d) {
                tvSkuEquivalentPrice.setText(currency.getSymbol() + df.format(priceValue / (1.0d - discount)));
                // OR-ing keeps the paint's existing flags while adding strike-through.
                tvSkuEquivalentPrice.getPaint().setFlags(tvSkuEquivalentPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvSkuEquivalentPrice.setVisibility(View.VISIBLE);
            }
            // The badge needs a discount strictly between 0 and 1.
            if (discount > 0f && discount < 1.0d) {
                // Locale.US keeps ASCII digits; 0.25 renders as -25%.
                String discountText = String.format(Locale.US, "-%.0f%%", 100.0d * discount);
                viewHolder.discountView.setText(discountText);
                viewHolder.discountView.setVisibility(View.VISIBLE);
            }
        }
        TextView numberOfMonth = viewHolder.periodView;
        if (plan != null) {
            numberOfMonth.setText(PriceFormatter.getPeriodText(activity, plan) + ": ");
        } else {
            // Without a period the label is hidden rather than left empty.
            numberOfMonth.setVisibility(View.GONE);
        }
        // Identity comparison with getRecommendedProduct; only the recommended row is passed to
        // styleSkuViews here.
        if (productInfo == getRecommendedProduct()) {
            styleSkuViews((View) views.get(position), true);
        }
    }

    /**
     * When recommended, the row gets the highlight background and one highlight color for period,
     * price and discount text; otherwise the normal background, the main color for period and
     * price, and a lighter color for the discount text.
     */
    public final void styleSkuViews(View skuItemView, boolean recommended) {
        View rootView = skuItemView.findViewById(R.id.rl_content);
        TextView time = skuItemView.findViewById(R.id.tv_period);
        TextView price = skuItemView.findViewById(R.id.tv_price);
        TextView discount = skuItemView.findViewById(R.id.tv_price_desc);
        if (recommended) {
            Object lock = ColorResources.LOCK;
            rootView.setBackground(ColorResources.ContextDrawables.getDrawable(activity, R.drawable.bg_recommend_list_item));
            int highlightColor = ColorResources.ContextColors.getColor(activity, R.color.highlight_sku_color);
            time.setTextColor(highlightColor);
            price.setTextColor(highlightColor);
            discount.setTextColor(highlightColor);
        } else {
            Object lock = ColorResources.LOCK;
            rootView.setBackground(ColorResources.ContextDrawables.getDrawable(activity, R.drawable.bg_list_item_upgrade_license));
            int textPrimaryColor = ColorResources.ContextColors.getColor(activity, R.color.text_main);
            int textLightColor = ColorResources.ContextColors.getColor(activity, R.color.text_light);
            time.setTextColor(textPrimaryColor);
            price.setTextColor(textPrimaryColor);
            discount.setTextColor(textLightColor);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_upgrade_option, parent, false);
        // Every created view is kept, so views grows with each holder RecyclerView creates.
        views.add(view);
        return new OptionViewHolder(view);
    }
}
