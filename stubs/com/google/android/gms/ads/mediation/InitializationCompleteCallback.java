package com.google.android.gms.ads.mediation;

/** Stand-in for the Google Mobile Ads SDK's callback through which an adapter reports its start-up. */
public interface InitializationCompleteCallback {
    void onInitializationSucceeded();
}
