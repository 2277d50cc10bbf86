package payment;

import com.android.billingclient.api.Purchase;

/**
 * Reads the payload the purchase flow attached to a purchase as its obfuscated account id.
 */
public final class PurchaseUtils {

    public static String getPayload(Purchase purchase) {
        return purchase.c.optString("obfuscatedAccountId");
    }
}
