/*
 * Maps the SIM's country ISO code to the first field of the matching "x,ISO" entry in the
 * CountryCodes string array, or returns "" when no entry matches.
 */
package app.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import creditdebit.creditdebit.R;

public class CountryUtils {
    public static String getCountryCode(final Context context) {
        String countryCode = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryISO = "";
        if (telephonyManager != null) {
            countryISO = telephonyManager.getSimCountryIso().toUpperCase();
        }
        String[] rl = context.getResources().getStringArray(R.array.CountryCodes);
        for (String s : rl) {
            String[] g = s.split(",");
            // Each entry needs a comma or g[1] throws ArrayIndexOutOfBoundsException; the ISO side
            // is trimmed before comparing, but the returned first field is not.
            if (g[1].trim().equals(countryISO.trim())) {
                countryCode = g[0];
                break;
            }
        }
        return countryCode;
    }
}
