/*
 * Implements an interstitial that only resolves its placement and shows a plain dialog. loadAd
 * must run first: it stores the ad unit and reports load success or failure. show then needs an
 * activity found from the configured context. It shows the dialog and reports open, and close is
 * reported when the dialog is dismissed, whichever way that happens.
 */
package ys.mediation

import android.app.AlertDialog
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import core.MediationErrorCode

/**
 * Requests no ad, like PlaceholderBannerAd. loadAd succeeds once the placement resolves, and show
 * opens a dialog naming the resolved ad unit.
 */
class PlaceholderInterstitialAd(mediationInterstitialAdConfiguration: MediationInterstitialAdConfiguration,
                                callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>)
    : InterstitialAdBase(mediationInterstitialAdConfiguration, callback) {
    private var adUnit: String? = null

    fun loadAd() {
        val (error, unit) = ActivityAccountTransactionBinding.parseServerParameters(getConfig().serverParameters)
        // Stored before the outcome is checked, so a failed resolution leaves the ad unit as
        // returned alongside the error.
        adUnit = unit
        if (error == null) loadSuccess() else failLoad(error)
    }

    override fun show() {
        val activity = findActivity(getConfig().context)
        // Without an activity the show fails at once and no open is reported.
        if (activity == null) {
            failShow(ErrorFactory.createError(MediationErrorCode.UNKNOWN, "No activity to show the ad in"))
            return
        }
        AlertDialog.Builder(activity)
            .setMessage("AcmeAds Ad\n$adUnit")
            .setOnDismissListener { reportClose() }
            .show()
        // Reported only after show() has been called on the dialog, so the open callback never
        // precedes the dialog.
        reportOpen()
    }
}
