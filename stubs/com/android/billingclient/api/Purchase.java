package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** Stand-in for a Play Billing purchase: only a test adds one (BillingClient.addTestPurchase). */
public class Purchase {
    private final String productId;
    private final String productType;

    Purchase(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    String getProductType() {
        return productType;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return "test-purchase-" + productId;
    }

    /**
     * Fixed here; Play Billing reports each purchase's own state and acknowledgement.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return true;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }
}
