package com.google.android.gms.ads.mediation;

/** Stand-in for the Google Mobile Ads SDK's interface of an interstitial loaded by an adapter. */
public interface MediationInterstitialAd {
}
