/*
 * Acts as a Google Mobile Ads mediation adapter. The SDK initializes it, reads its version, and
 * then calls it for each banner or interstitial request. Each request and its load callback go to
 * a new ad object, which does the loading. Initialization completes at once, so ad requests can
 * follow straight away.
 */
package com.yieldsolutions.ads.android.YsMediation

import android.content.Context
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import ys.mediation.AdManagerBannerAd
import ys.mediation.PlaceholderInterstitialAd

/**
 * The adapter's entry: the custom-event class the ads SDK loads by the name in the server
 * parameters ("class_name"), initializes, and asks for each ad.
 */
class YsCustomEvents : Adapter() {
    /** The ads are Ad Manager's own, served by the SDK that hosts the adapter: nothing to start. */
    override fun initialize(context: Context, initializationCompleteCallback: InitializationCompleteCallback,
                            mediationConfigurations: List<MediationConfiguration>) {
        // Success is reported synchronously and the configurations are not read, so the SDK can
        // move on to ad requests immediately.
        initializationCompleteCallback.onInitializationSucceeded()
    }

    override fun getVersionInfo() = VersionInfo(1, 0, 0)

    override fun loadBannerAd(configuration: MediationBannerAdConfiguration,
                              callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>) {
        // A new object per request keeps each load's configuration and callback apart; this method
        // hands the callback over and reports nothing itself.
        AdManagerBannerAd(configuration, callback).loadAd()
    }

    override fun loadInterstitialAd(configuration: MediationInterstitialAdConfiguration,
                                    callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>) {
        // Interstitial requests are handled the same way, one PlaceholderInterstitialAd per
        // request.
        PlaceholderInterstitialAd(configuration, callback).loadAd()
    }
}
