package com.android.billingclient.api;

/** Stand-in for Play Billing's pending-purchase settings; no purchase is ever pending here. */
public class PendingPurchasesParams {
    private PendingPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Ignored here; Play Billing records this setting.
         */
        public Builder enableOneTimeProducts() {
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
