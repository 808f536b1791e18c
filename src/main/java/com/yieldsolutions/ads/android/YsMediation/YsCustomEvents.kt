package com.yieldsolutions.ads.android.YsMediation

import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import ys.mediation.AdManagerBannerAd
import ys.mediation.PlaceholderInterstitialAd

/**
 * The adapter's entry: the custom-event class the ads SDK loads by the name in the server
 * parameters ("class_name") and asks for each ad.
 */
class YsCustomEvents {
    fun loadBannerAd(configuration: MediationBannerAdConfiguration,
                     callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>) {
        AdManagerBannerAd(configuration, callback).loadAd()
    }

    fun loadInterstitialAd(configuration: MediationInterstitialAdConfiguration,
                           callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>) {
        PlaceholderInterstitialAd(configuration, callback).loadAd()
    }
}
