/*
 * Turns a period string such as "P3D" into a unit and count, and converts it to approximate days.
 */
package billing;

/**
 * Length of one billing cycle of a product, read from an ISO 8601 period such as "P1M".
 */
public final class BillingPeriod {

    public enum Unit { DAY, WEEK, MONTH, YEAR, LIFETIME }

    public final Unit unit;
    public final int count;

    public BillingPeriod(Unit unit, int count) {
        this.unit = unit;
        this.count = count;
    }

    public static BillingPeriod parse(String iso) {
        // A null string, one shorter than three characters, or one not starting with 'P' counts as
        // one LIFETIME period, whose toDays is 0.
        if (iso == null || iso.length() < 3 || iso.charAt(0) != 'P') {
            return new BillingPeriod(Unit.LIFETIME, 1);
        }
        // Everything between 'P' and the last letter must be a plain integer, so "P1Y2M" makes
        // parseInt throw NumberFormatException. Any last letter other than D, W or M is read as
        // years.
        int count = Integer.parseInt(iso.substring(1, iso.length() - 1));
        switch (iso.charAt(iso.length() - 1)) {
            case 'D':
                return new BillingPeriod(Unit.DAY, count);
            case 'W':
                return new BillingPeriod(Unit.WEEK, count);
            case 'M':
                return new BillingPeriod(Unit.MONTH, count);
            default:
                return new BillingPeriod(Unit.YEAR, count);
        }
    }

    public int toDays() {
        switch (unit) {
            case DAY:
                return count;
            case WEEK:
                return count * 7;
            case MONTH:
                // Months and years use fixed 30 and 365 days, so "P3M" gives 90.
                return count * 30;
            case YEAR:
                return count * 365;
            default:
                return 0;
        }
    }
}
