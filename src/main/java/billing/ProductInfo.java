/*
 * Reads type, SKU, billing period and free trial from the SkuDetails JSON once, at construction,
 * and keeps the price already parsed into the SkuItem. Only discount can change afterwards.
 */
package billing;

import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;

import java.util.Currency;

/**
 * A purchasable pro product as the upgrade screens show it, built from the store's SkuDetails.
 */
public final class ProductInfo {

    public enum ProductType { ProInApp, ProSubs }

    public final ProductType type;
    public final String sku;
    public final Price price;
    public final BillingPeriod period;
    public final boolean hasFreeTrial;
    public final int trialDays;
    public double discount;

    public ProductInfo(SkuItem item) {
        SkuDetails details = item.skuDetails;
        // "subs" from details.a() gives ProSubs; any other value, including null, gives ProInApp.
        this.type = "subs".equals(details.a()) ? ProductType.ProSubs : ProductType.ProInApp;
        this.sku = details.b.optString("productId");
        this.price = item.price;
        // optString yields "" when the key is absent, and BillingPeriod.parse turns that into one
        // LIFETIME period.
        this.period = BillingPeriod.parse(details.b.optString("subscriptionPeriod"));
        String trial = details.b.optString("freeTrialPeriod");
        this.hasFreeTrial = !TextUtils.isEmpty(trial);
        // A trial of "P7D" gives 7 days, and "P1W" also gives 7; with no trial the value stays 0.
        this.trialDays = hasFreeTrial ? BillingPeriod.parse(trial).toDays() : 0;
    }

    public Price getPrice() {
        return price;
    }

    public boolean hasDiscount() {
        return discount > 0;
    }

    public static final class Price {
        public final double amount;
        public final String currencyCode;
        public final String formattedPrice;

        public Price(double amount, String currencyCode, String formattedPrice) {
            this.amount = amount;
            this.currencyCode = currencyCode;
            this.formattedPrice = formattedPrice;
        }

        public String getCurrency() {
            // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO
            // 4217 currency.
            return Currency.getInstance(currencyCode).getSymbol();
        }
    }

    public static final class SkuItem {
        public final Price price;
        public final SkuDetails skuDetails;

        public SkuItem(Price price, SkuDetails skuDetails) {
            this.price = price;
            this.skuDetails = skuDetails;
        }
    }
}
