package callbacks;

import billing.BillingManager;

/**
 * Tells a product query callback that the query failed (code 9: no billing client).
 */
public final class ListenerTask implements Runnable {
    public final Object target;
    public final int code;

    public ListenerTask(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        ((BillingManager.SkuDetailsQueryCallback) target).onResult(BillingManager.ResultCode.Misc);
    }
}
