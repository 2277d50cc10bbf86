/*
 * Checks that a purchase the billing client returns during payInAppProduct is rejected at
 * signature checking when the app has no public key. The purchase is queued before the flow
 * starts. Idling the main looper then raises a RuntimeException whose cause chain carries the
 * public-key message. The success callback never runs and the licence stays non-pro. The @After
 * hook clears the queued purchase so later tests in the same process don't receive it.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** A purchase the stand-in hands back goes through MultiCallback2 to PurchaseVerifyTask, which refuses it without a public key. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRefusedWithoutKeyTest {
    @After
    public void clearPurchase() {
        BillingClient.setTestPurchase(null);
    }

    @Test
    public void purchaseWithoutKeyIsRefusedAndUserStaysFree() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The start (MainApplication) built the licence manager on an earlier test's application.
        org.robolectric.util.ReflectionHelpers.setStaticField(LicenseManager.class, "instance", null);
        // This must be queued before payInAppProduct runs, because the billing client hands this
        // purchase back during that flow. Its product id matches the SKU item built below.
        BillingClient.setTestPurchase(new Purchase("{\"orderId\":\"GPA.1\",\"productIds\":[\"pro_lifetime\"],\"purchaseToken\":\"t1\"}", "sig"));
        BillingManager manager = BillingManager.getInstance(app);
        // A one-element array lets the anonymous callback set a flag that the test reads
        // afterwards, since captured locals must be effectively final.
        boolean[] succeeded = {false};
        BillingManager.PurchaseCallback callback = new BillingManager.PurchaseCallback() {
            @Override
            public void onPurchaseSucceeded(Purchase purchase) {
                succeeded[0] = true;
            }

            @Override
            public void onPurchaseFailed(int errorCode) {
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProductInfo.SkuItem item = new ProductInfo.SkuItem(null, new SkuDetails("{\"productId\":\"pro_lifetime\",\"type\":\"inapp\"}"));
        manager.payInAppProduct(activity, item, "payload", callback);
        RuntimeException refused = null;
        try {
            // The purchase is handled in work posted to the main looper, so the failure only
            // surfaces while idling. It is caught so the assertions below can inspect it.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException e) {
            refused = e;
        }
        assertTrue(refused != null);
        Throwable cause = refused;
        // Walks down the cause chain until it reaches the key message or the innermost cause,
        // since the exception rethrown from idle() can wrap the one raised by verification. If no
        // link matches, the loop stops at the root cause and the next assertion fails.
        while (cause.getCause() != null && !"Your app's public key is invalid".equals(cause.getMessage())) {
            cause = cause.getCause();
        }
        assertEquals("Your app's public key is invalid", cause.getMessage());
        assertFalse(succeeded[0]);
        assertFalse(LicenseManager.getInstance(app).isPro());
    }
}
