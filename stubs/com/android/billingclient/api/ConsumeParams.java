// Stand-in for Play Billing ConsumeParams (the obfuscated build sets the token field directly).
package com.android.billingclient.api;

public final class ConsumeParams {
    public String purchaseToken;
}
