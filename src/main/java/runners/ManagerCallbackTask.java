/*
 * When run, passes the BillingManager's productMap to a SkuDetailsQueryCallback. The target must
 * be the manager and the argument the callback, or the casts throw.
 */
package runners;

import billing.BillingManager;

/**
 * Hands the manager's loaded products to a product query callback (code 9).
 */
public final class ManagerCallbackTask implements Runnable {
    public final int code;
    public final Object target;
    public final Object argument;

    public ManagerCallbackTask(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        ((BillingManager.SkuDetailsQueryCallback) argument).onResult(((BillingManager) target).productMap);
    }
}
