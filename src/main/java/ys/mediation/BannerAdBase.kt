/*
 * Shared base for banner adapters that holds the mediation configuration and load callback, and
 * derives request sizes, server parameters and failure reporting from them. Subclasses read sizes
 * through getAdSizes and pass them to formatSizes for logging.
 */
package ys.mediation

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import core.MediationServices

abstract class BannerAdBase(private val mediationBannerAdConfiguration: MediationBannerAdConfiguration,
                            private val callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
):RawQuery() {
    private val tag  = "AcmeMedAds"

    protected fun getAdSizes():Array<AdSize>{
        val adSize = mediationBannerAdConfiguration.adSize
        val r = adSize.width
        var h = adSize.height
        // A positive height is used as given. Otherwise the width is converted from pixels to dp,
        // e.g. 1080 px at density 2.75 gives round(392.7) = 393.
        if(0<h){
            return  arrayOf(AdSize(r,h))

        }else {
            val ctx = mediationBannerAdConfiguration.context
            var metrics = ctx.resources.displayMetrics
            var adWidthPixels = adSize.getWidthInPixels(ctx)
            val adWidth = Math.round(adWidthPixels / metrics.density)
            // Without adaptive banners the height is converted the same way; with them, the SDK
            // picks an inline adaptive height for that width.
            if (!MediationServices.isAdaptiveBannerEnabled()) {
                var adHightPixels =  adSize.getHeightInPixels(ctx);
                h = Math.round(adHightPixels/metrics.density);
                return arrayOf(AdSize(adWidth,h))
            }
            else {
                return arrayOf(AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(ctx, adWidth))
            }
        }
    }

    protected fun getCallback() = callback
    protected fun getConfig()= mediationBannerAdConfiguration

    protected fun fetchServerParameters() =  ActivityAccountTransactionBinding.parseServerParameters(mediationBannerAdConfiguration.serverParameters)

    /**
     * Joins sizes as WxH separated by commas, e.g. 320x50,300x250; no sizes give an empty string.
     */
    protected fun   formatSizes(vararg sizes:AdSize):String{
        var str = StringBuilder()
        var bFirst  = false
        for(sz  in sizes){
            if(bFirst){ str.append(",")} ; bFirst=true
            str.append("${sz.width}x${sz.height}")
        }
        return str.toString()
    }

    protected  fun notifyFailure(oErr:AdError) {
        callback.onFailure(oErr)
    }
}
