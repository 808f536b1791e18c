/*
 * Bridges a Google mediation banner request to an Ad Manager banner view. Construction parses the
 * server parameters and, when they give an ad unit and no error, builds and configures an
 * AdManagerAdView. loadAd then either loads that view or reports the stored parse error to the
 * load callback. The view's listener sends load success to the load callback's onSuccess and keeps
 * the returned banner callback for impression reports. It sends load failures back through
 * notifyFailure.
 */
package ys.mediation

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import core.MediationServices
import core.MediationErrorCode

open class AdManagerBannerAd(mediationBannerAdConfiguration: MediationBannerAdConfiguration
            , callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
        ):BannerAdBase( mediationBannerAdConfiguration , callback ), MediationBannerAd{

     private val logger = MediationServices.logger()
     private var adView : AdManagerAdView? = null
     private val tag2    = "AcmeMedBanner";
     private var  error: AdError? = null
     /**
      * Set only by notifySuccess, so impressions reported before it is set are dropped.
      */
     private var callback2:MediationBannerAdCallback? = null

   private fun loadAdView(adUnit : String, sizes: Array<AdSize> , context:Context){
        var adView = AdManagerAdView(context)
        adView.adUnitId = adUnit

        adView.setAdSizes(*sizes)

        // Every load failure is reported as NO_INVENTORY with the SDK's message, whatever the
        // underlying cause.
        adView.setAdListener(object : AdListener() {

            override fun onAdLoaded() {
                getLogger().info(tag2,"${adView.responseInfo}")

                notifySuccess();
            }
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {

                onError(ErrorFactory.createError(MediationErrorCode.NO_INVENTORY,loadAdError.message))
            }

            override fun onAdImpression() {

                reportImpression()
            }
        })

        // Stored only after the listener is attached, so requestAd always sees a configured view.
        this.adView = adView
        var secSizes = formatSizes(*sizes)
        logger.info(tag2,"AcmeAdunit=$adUnit [$secSizes]");
    }
    
    
    fun getLogger() = logger
    private fun requestAd() {
        var a =  this.adView
        if(a!=null){

            val adRequest = AdManagerAdRequest.Builder().build()
            a!!.loadAd(adRequest)
        }else{
            // No view means construction skipped it: report the parse error if there was one,
            // otherwise a generic UNKNOWN error.
            val o = this.error
            var oe =    if(o!==null){ o }
                        else ErrorFactory.createError(MediationErrorCode.UNKNOWN,"Unknown Error_2")
            notifyFailure(oe)
        }
    }

    open fun  loadAd(){
        requestAd();
    }

    override fun getView(): View {

        // When construction skipped the view, a TextView with fixed text stands in, so the SDK
        // still gets a non-null view.
        var view: View? = adView
        if(view==null){
            view = TextView(getConfig().context)
        }
        if(view is TextView){
            view.setText("AcmeAds Ad")
            logger.warn(tag2,"adView found null ");
        }
        return  view
    }

    open fun onError(oErr:AdError) {
        notifyFailure(oErr)
    }

    open fun notifySuccess(){
        var cb = getCallback()
        callback2 = cb.onSuccess(this)
    }
    open fun reportImpression(){
        var f = this.callback2
        if(f!=null){
            f.reportAdImpression()
        }
    }

    /**
     * Runs after the property initializers above, so the error and adView set here are not reset
     * afterwards.
     */
    init{
        val (csError, csAdUnit) = this.fetchServerParameters() ;
        error = csError;
        
        if(csError == null && csAdUnit!==null ){
            var sizes = getAdSizes()
            var ctx = getConfig().context
            this.loadAdView(csAdUnit, sizes, ctx)
        }
    }
}
