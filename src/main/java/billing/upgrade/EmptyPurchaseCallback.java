/*
 * Implements BillingManager.EmptyCallback with no members, so it adds no behaviour of its own.
 */
package billing.upgrade;

import billing.BillingManager;

public final class EmptyPurchaseCallback implements BillingManager.EmptyCallback {
}
