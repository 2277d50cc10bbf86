// Stand-in for Play Billing PurchasesResponseListener (obfuscated build's callback name).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onPurchasesResult(BillingResult billingResult, List<Purchase> purchases);
}
