/*
 * Builds AdError objects under one fixed domain for this adapter's error codes.
 */
package ys.mediation

import com.google.android.gms.ads.AdError
import core.MediationErrorCode

object ErrorFactory{
    private fun  getErrorCode(value : MediationErrorCode):Int {
        return value.ordinal
    }

    fun createError(ysMedErrorCode: MediationErrorCode, message: String?): AdError {
        var nErrVal = getErrorCode(ysMedErrorCode)
        // The code is the enum ordinal; a null message throws NullPointerException.
        val adErr = AdError(nErrVal, message!!, "com.acmeads.ads.android.mediation");

        return adErr
    }
}
