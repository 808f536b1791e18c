package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/** Stand-in for the Google Mobile Ads SDK's callback through which an adapter reports an interstitial's events. */
public interface MediationInterstitialAdCallback {
    void reportAdClicked();

    void onAdClosed();

    void onAdFailedToShow(AdError error);

    void onAdOpened();

    void reportAdImpression();
}
