/*
 * Gives the adapter's ad objects one shared logger, banner setting and placement resolver through
 * a process-wide singleton.
 */
package core

import android.util.Log
import ys.mediation.DefaultPlacementResolver
import ys.mediation.PlacementResolver

/**
 * What the mediation adapter's ads share: the logger, the banner setting and the placement
 * resolver.
 */
object MediationServices {
    /**
     * Created once when the object is first used, then returned by every placementResolver call.
     */
    private val resolver = DefaultPlacementResolver()

    fun logger() = Logger

    /**
     * A banner configured without a height gets the inline adaptive size for its width.
     */
    fun isAdaptiveBannerEnabled() = true

    fun placementResolver(): PlacementResolver = resolver

    object Logger {
        fun info(tag: String, message: String) {
            Log.i(tag, message)
        }

        fun warn(tag: String, message: String) {
            Log.w(tag, message)
        }
    }
}
