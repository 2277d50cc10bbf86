package com.applovin.impl.sdk.utils;

import billing.BillingManager;

/**
 * App code placed here by the shrinker: acknowledges a verified purchase's token (code 5).
 */
public final class a_2 implements Runnable {
    public final Object manager;
    public final Object token;

    public a_2(Object manager, Object token, Object callback, int code) {
        this.manager = manager;
        this.token = token;
    }

    @Override
    public final void run() {
        ((BillingManager) manager).acknowledgePurchase((String) token);
    }
}
