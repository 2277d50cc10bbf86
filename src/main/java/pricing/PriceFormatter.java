/*
 * Builds the upgrade screens' price texts from a billing period: getPeriodText turns the period
 * into a localized length, and formatPrice joins that length with the price through a string
 * resource.
 */
package pricing;

import android.content.Context;

import battery.clean.master.antivirus.ora.R;
import billing.BillingPeriod;

/**
 * Price and period texts of the upgrade screens, e.g. "$4.99 / month" and "1 month".
 */
public final class PriceFormatter {

    public static String formatPrice(Context context, BillingPeriod period, String price) {
        // A null or lifetime period has no repeat, so the price is shown on its own.
        if (period == null || period.unit == BillingPeriod.Unit.LIFETIME) {
            return price;
        }
        return context.getString(R.string.price_per_period, price, getPeriodText(context, period));
    }

    public static String getPeriodText(Context context, BillingPeriod period) {
        if (period == null || period.unit == BillingPeriod.Unit.LIFETIME) {
            return context.getString(R.string.period_lifetime);
        }
        int plurals;
        switch (period.unit) {
            case DAY:
                plurals = R.plurals.period_days;
                break;
            case WEEK:
                plurals = R.plurals.period_weeks;
                break;
            case MONTH:
                plurals = R.plurals.period_months;
                break;
            default:
                plurals = R.plurals.period_years;
                break;
        }
        // The count is both the plural quantity and the format argument: a MONTH period with count
        // 3 picks the period_months form for 3 and fills in 3.
        return context.getResources().getQuantityString(plurals, period.count, period.count);
    }
}
