/*
 * Wraps one shared BillingClient, and every request first goes through connect. connect runs the
 * work at once if the client is ready, or after a successful setup. On failure it maps the code
 * through toResultCode, or uses DialogRunnable for purchases, and posts the answer on the
 * main-looper handler. Product queries send up to two SKU requests, in-app then subscription, on
 * to SkuDetailsListener. Purchase queries run the in-app query and then the subscription one, and
 * purchases store the caller's callback in pendingCallback.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

import app.callbacks.MultiCallback2;
import iab.PurchaseQueryResult;
import logging.Logger2;

/**
 * Talks to Play Billing: product details, the purchase flow and the user's purchases. Every
 * answer is handed back on the main thread.
 */
public final class BillingManager {
    public static final Logger2 logger = new Logger2("BillingManager");
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built manager
     * to other threads.
     */
    private static volatile BillingManager instance;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Config config = new Config();
    public final HashMap<String, ProductInfo.SkuItem> productMap = new HashMap<>();
    public final BillingClient billingClient;
    public String gaid;
    public String userId;
    public PurchaseCallback pendingCallback;

    private BillingManager(Context context) {
        // Only the application context is kept, so a singleton first built from an Activity does
        // not hold on to that Activity.
        this.context = context.getApplicationContext();
        // Purchase updates go to a MultiCallback2 built with this manager and case 0.
        this.billingClient = BillingClient.newBuilder(this.context).setListener(new MultiCallback2(this, 0)).enablePendingPurchases().build();
    }

    public static BillingManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Only SERVICE_UNAVAILABLE and BILLING_UNAVAILABLE get their own value; every other code
     * becomes Misc.
     */
    public static ResultCode toResultCode(int responseCode) {
        switch (responseCode) {
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                return ResultCode.ServiceUnavailable;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                return ResultCode.BillingUnavailable;
            default:
                return ResultCode.Misc;
        }
    }

    /**
     * When the client is already ready, onReady runs synchronously on the caller's thread;
     * otherwise it runs in the setup callback. A disconnect is only logged and nothing reconnects,
     * so the next call starts a new connection whenever isReady is false.
     */
    private void connect(Runnable onReady, IntConsumer onFailure) {
        if (billingClient.isReady()) {
            onReady.run();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                logger.debug("onBillingSetupFinished: " + billingResult.a);
                // Only a value equal to BillingResponseCode.OK runs the work; any other value goes
                // to onFailure unchanged, for toResultCode to map.
                if (billingResult.a == BillingClient.BillingResponseCode.OK) {
                    onReady.run();
                } else {
                    onFailure.accept(billingResult.a);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                logger.debug("onBillingServiceDisconnected");
            }
        });
    }

    public void querySkuDetails(List<String> inAppSkus, List<String> subsSkus, SkuDetailsQueryCallback callback) {
        connect(() -> {
            List<SkuDetailsParams> requests = new ArrayList<>();
            if (!inAppSkus.isEmpty()) {
                requests.add(SkuDetailsParams.newBuilder().setSkusList(inAppSkus).setType(BillingClient.SkuType.INAPP).build());
            }
            if (!subsSkus.isEmpty()) {
                requests.add(SkuDetailsParams.newBuilder().setSkusList(subsSkus).setType(BillingClient.SkuType.SUBS).build());
            }
            // When both SKU lists are empty, no store request is made and the current productMap
            // is posted as the answer.
            if (requests.isEmpty()) {
                handler.post(() -> callback.onResult(productMap));
                return;
            }
            // The first request is sent now. The rest of the list travels with SkuDetailsListener,
            // together with an empty list for results, so when both lists are given the
            // subscription request waits in that list.
            billingClient.e(requests.remove(0), new SkuDetailsListener(this, callback, new ArrayList<>(), requests));
        }, code -> handler.post(() -> callback.onResult(toResultCode(code))));
    }

    public void queryPurchases(PurchasesQueryCallback callback) {
        // The subscription query starts only inside the in-app query's callback, so the two run
        // one after the other. PurchaseListener then gets the in-app result and purchases together
        // with the subscription answer.
        connect(() -> billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                (inAppResult, inAppPurchases) -> billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS,
                        new PurchaseListener(this, inAppResult, callback, inAppPurchases))),
                code -> handler.post(() -> callback.onResult(toResultCode(code))));
    }

    public void acknowledgePurchase(String purchaseToken) {
        // The outcome is only logged; no caller learns whether the acknowledgement succeeded.
        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                result -> logger.debug("Acknowledge purchase: " + purchaseToken + " result: " + (result.a == BillingClient.BillingResponseCode.OK)));
    }

    public void payInAppProduct(Activity activity, ProductInfo.SkuItem product, String payload, PurchaseCallback listener) {
        launchBillingFlow(activity, product, payload, listener);
    }

    public void paySubsProduct(Activity activity, ProductInfo.SkuItem product, String payload, PurchaseCallback listener) {
        launchBillingFlow(activity, product, payload, listener);
    }

    private void launchBillingFlow(Activity activity, ProductInfo.SkuItem product, String payload, PurchaseCallback listener) {
        connect(() -> {
            // This is set before the flow opens; starting another purchase replaces it.
            pendingCallback = listener;
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(product.skuDetails).setObfuscatedAccountId(payload).build());
        }, code -> handler.post(new DialogRunnable(listener, code, 0)));
    }

    public enum ResultCode { ServiceUnavailable, BillingUnavailable, Misc }

    public static final class Config {
        public String publicKey;
        public final List<String> inAppSkus = new ArrayList<>();
        public final List<String> subsSkus = new ArrayList<>();
    }

    public interface PurchaseCallback {
        void onPurchaseSucceeded(Purchase purchase);

        void onPurchaseFailed(int errorCode);
    }

    public interface PurchasesQueryCallback {
        void onResult(ResultCode code);

        void onResult(PurchaseQueryResult result);
    }

    public interface SkuDetailsQueryCallback {
        void onResult(ResultCode code);

        void onResult(Map<String, ProductInfo.SkuItem> products);
    }

    public interface BillingListener {
    }

    public interface Callback {
    }

    public interface EmptyCallback {
    }

    public interface ViewCallback {
    }
}
