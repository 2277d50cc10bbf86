// Stand-in for Play Billing BillingFlowParams.
package com.android.billingclient.api;

public final class BillingFlowParams {
    public SkuDetails skuDetails;
    public String obfuscatedAccountId;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails details) {
            params.skuDetails = details;
            return this;
        }

        public Builder setObfuscatedAccountId(String accountId) {
            params.obfuscatedAccountId = accountId;
            return this;
        }

        /**
         * Builds with no product details set, where Play Billing throws.
         */
        public BillingFlowParams build() {
            return params;
        }
    }
}
