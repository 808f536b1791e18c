/*
 * Turns a mediated ad's server parameters into either an AdError or an ad unit path by handing the
 * class name and placement to the placement resolver.
 */
package ys.mediation

import android.os.Bundle
import com.google.android.gms.ads.AdError
import core.MediationErrorCode
import core.MediationServices

/**
 * Reads the server parameters of a mediated ad, under the name BannerAdBase calls it by.
 */
object ActivityAccountTransactionBinding {
    /**
     * Resolves the placement ("parameter") for the custom-event class ("class_name") and gives
     * (error, ad unit path) with exactly one of them null.
     */
    fun parseServerParameters(serverParameters: Bundle): Pair<AdError?, String?> {
        // Missing keys fall back to an empty string, so the resolver always receives two non-null
        // values.
        val className = serverParameters.getString("class_name", "")
        val placement = serverParameters.getString("parameter", "")
        val (error, adUnit) = MediationServices.placementResolver().resolve(className, placement)
        // An empty error string means success. Any text becomes an INVALID_PLACEMENT error that
        // carries the message.
        if (error.isNotEmpty()) {
            return Pair(ErrorFactory.createError(MediationErrorCode.INVALID_PLACEMENT, error), null)
        }
        return Pair(null, adUnit)
    }
}
