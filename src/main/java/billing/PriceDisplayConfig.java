package billing;

/**
 * How the upgrade screens present the product list: which product is preselected and whether a
 * per-unit equivalent price is shown.
 */
public final class PriceDisplayConfig {
    public final int index;
    public final boolean showEquivalentPrice;
    public final BillingPeriod.Unit equivalentUnit;

    public PriceDisplayConfig(int index, boolean showEquivalentPrice, BillingPeriod.Unit equivalentUnit) {
        this.index = index;
        this.showEquivalentPrice = showEquivalentPrice;
        this.equivalentUnit = equivalentUnit;
    }
}
