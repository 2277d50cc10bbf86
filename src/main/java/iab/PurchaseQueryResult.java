package iab;

import java.util.List;

/**
 * The user's purchases: the subscriptions of the last query and the in-app purchases before them.
 */
public final class PurchaseQueryResult {
    public List currentPurchases;
    public List earlierPurchases;
}
