package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's banner listener; a banner here only ever fails to load. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }
}
