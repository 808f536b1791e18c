/*
 * Shared base for interstitial adapters: subclasses implement show and call these helpers to
 * forward load and show events to the Google mediation callbacks. loadSuccess hands this object to
 * the load callback and keeps the returned full-screen callback. The click, close, open and
 * show-failure reports need that callback, so they must only be called after loadSuccess.
 */
package ys.mediation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import core.MediationServices

abstract class InterstitialAdBase(mediationInterstitialAdConfiguration: MediationInterstitialAdConfiguration,
                                    mediationAdLoadCallback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> ):MediationInterstitialAd {
    private val loadCallback : MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
    private val config : MediationInterstitialAdConfiguration
    private val tag = "InterstitialCustomEvent"
    private val logger= MediationServices.logger()
    private var fullScreenCallback:  MediationInterstitialAdCallback? = null
    /**
     * Walks the ContextWrapper baseContext chain until it reaches an Activity; a null input or a
     * non-wrapper context gives null.
     */
    fun findActivity(context: Context?): Activity? {
        if (context == null) {
            return null;
        }
        if (context is ContextWrapper) {
            return if(context is Activity) context else findActivity(context.baseContext);
        }
        return null;
    }

    protected fun getConfig() = config


    abstract fun show();

    fun reportClick() {
        fullScreenCallback!!.reportAdClicked()
    }
    fun reportClose() {
        fullScreenCallback!!.onAdClosed()
    }
    fun failShow(adError: AdError ) {
        fullScreenCallback!!.onAdFailedToShow( adError)
    }

    fun  failLoad( adError: AdError?) {

        logger.warn(tag,"Failed to fetch the interstitial ad.")
        // A null error is replaced by a generic one with code 2001.
        val adErr = adError ?: AdError( 2001 , "Ad Failed","com.acme")
        loadCallback.onFailure(adErr)
    }

    fun  loadSuccess() {
        logger.info(tag, "Received the interstitial ad.");
        fullScreenCallback = loadCallback.onSuccess(this);
    }

    fun reportOpen(){
        fullScreenCallback!!.onAdOpened()
        fullScreenCallback!!.reportAdImpression()
    }

    /**
     * Constructor arguments are copied into the private vals here, because the properties above
     * declare no initializer.
     */
    init {
        config  = mediationInterstitialAdConfiguration
        loadCallback  = mediationAdLoadCallback

    }
}
