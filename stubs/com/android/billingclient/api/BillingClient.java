package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Google Play Billing's client. The connection is set up OK, but the user has bought
 * nothing: purchase queries answer an empty list, product queries answer one product for each id
 * asked (with the stand-in's own price text), and a purchase flow ends as cancelled by the user.
 * Only a test's own call to {@link #addTestPurchase} gives the app a purchase. Listeners run on the main thread, as with Play Billing.
 */
public class BillingClient {
    /** Purchases a test added, per application; a new application (a new test) starts with none. */
    private static final Map<Context, List<Purchase>> testPurchases = new WeakHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final PurchasesUpdatedListener listener;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** For tests only: the user of this application now holds an active subscription to {@code productId}. */
    public static synchronized void addTestPurchase(Context context, String productId) {
        testPurchases.computeIfAbsent(context.getApplicationContext(), c -> new ArrayList<>())
                .add(new Purchase(productId, ProductType.SUBS));
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : testPurchases.getOrDefault(context, Collections.emptyList())) {
                if (purchase.getProductType().equals(params.getProductType())) {
                    purchases.add(purchase);
                }
            }
        }
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> productDetails = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProducts()) {
            productDetails.add(new ProductDetails(product.getProductId()));
        }
        mainHandler.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), productDetails));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        mainHandler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    public interface ProductType {
        String SUBS = "subs";
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
