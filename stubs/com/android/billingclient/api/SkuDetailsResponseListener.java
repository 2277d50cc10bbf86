// Stand-in for Play Billing SkuDetailsResponseListener (obfuscated build's callback name).
package com.android.billingclient.api;

import java.util.ArrayList;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResult(BillingResult billingResult, ArrayList<SkuDetails> skuDetailsList);
}
