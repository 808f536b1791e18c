/*
 * Holds the product type set on the builder; build wraps whatever value was set, including null if
 * none was set.
 */
package com.android.billingclient.api;

/** Stand-in for Play Billing's purchase query: the product type asked for. */
public class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    String getProductType() {
        return productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(productType);
        }
    }
}
