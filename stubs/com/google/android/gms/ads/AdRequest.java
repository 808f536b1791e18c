package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for the Google Mobile Ads SDK's ad request; it carries nothing, since no ad is served. */
public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        /**
         * Dropped here; the SDK hands these extras to that adapter.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
