/*
 * Decides whether the device counts as online. An AdTimingHelper check can short-circuit the
 * answer; otherwise the active network is inspected through ConnectivityManager.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtils {
    public static boolean isOnline(final Context context) {
        // When shouldShowInterstitialAd returns false, the result is true at once and
        // ConnectivityManager is never queried.
        if (!AdTimingHelper.shouldShowInterstitialAd(context)) return true;
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        // On API 29 and above, only the active network's transport is tested: any of Wi-Fi,
        // Ethernet, Bluetooth or cellular counts as online, and missing capabilities give false.
        if (Build.VERSION.SDK_INT >= 29) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities == null) return false;
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        } else {
            // Older versions rely on NetworkInfo.isConnected, and no active network means false.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
    }
}
