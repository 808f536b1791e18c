package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's product details; the billing stand-in offers no products, so none exists. */
public abstract class ProductDetails {
    public abstract List<SubscriptionOfferDetails> getSubscriptionOfferDetails();

    public abstract static class SubscriptionOfferDetails {
        public abstract PricingPhases getPricingPhases();

        public abstract String getOfferToken();
    }

    public abstract static class PricingPhases {
        public abstract List<PricingPhase> getPricingPhaseList();
    }

    public abstract static class PricingPhase {
        public abstract String getFormattedPrice();
    }
}
