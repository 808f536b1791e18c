/*
 * Debug banner that reports success as soon as loadAd is called, without loading an ad, and shows
 * a coloured TextView sized to the requested ad size. The text lists the server parameters, the
 * placement as resolved by the configured placement resolver, the computed request sizes and any
 * resolve error. The parent constructor still runs its own parameter parsing and view setup, but
 * the overridden loadAd never requests that view.
 */
package ys.mediation

import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import core.MediationServices

class PlaceholderBannerAd(mediationBannerAdConfiguration: MediationBannerAdConfiguration, callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>)
    :AdManagerBannerAd(mediationBannerAdConfiguration, callback) {
    private fun buildDebugText(size: AdSize):String{

        val cfg = getConfig()
        val serverParameters =  cfg.serverParameters
        val className:String = serverParameters.getString("class_name", "");
        val label:String = serverParameters.getString("label","")
        val placement:String = serverParameters.getString("parameter", "");
        var szStr = "${size.width}x${size.height}"
        var aph = MediationServices.placementResolver()
        // Resolution here only feeds the text; its error does not stop the placeholder from
        // reporting success.
        val r = aph.resolve(className, placement);
        val (csError, affAu) = r
        val affSizes = getAdSizes()


        return """
            className=$className
            acmePlacement=$placement 
            Size=$szStr
            label=$label
            
            affAu=$affAu
            affSizes=${formatSizes(*affSizes)}
            
            adError=${csError}
            """.trimIndent()
    }
    private fun createPlaceholderView():View{

        val context = getConfig().context
        val textView = TextView(context)
        val size = getConfig().adSize
        textView.setText(buildDebugText(size))
        textView.setBackgroundColor(context.getColor(android.R.color.system_palette_key_color_primary_light))
        // Width and height are set in pixels from the configured ad size, matching the slot the
        // request asked for.
        textView.width = size.getWidthInPixels(context)
        textView.height = size.getHeightInPixels(context)
        return textView
    }

    private fun notifyLoaded(){
        notifySuccess()
    }

    /**
     * Each call builds a new TextView.
     */
    override fun getView()= createPlaceholderView()
    override fun loadAd(){
        notifyLoaded()
    }
}
