/*
 * isOnline asks ConnectivityManager afresh on every call and keeps no result. The two static
 * fields are only declared here; callers read and write them.
 */
package creditdebit.creditdebit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Connectivity state shared by the Drive backup services: whether the network is up, and when the
 * last disconnect was handled (-1 before the first one).
 */
public class ConnectivityTracker {
    /**
     * Static and unsynchronized, shared by every caller in the process.
     */
    static long lastChangeTime = -1;
    static boolean online;

    /**
     * True when the active network reports internet capability (from Android Q on), or is
     * connected or connecting on older releases.
     */
    static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // From Android 10 on, the capability check replaces the NetworkInfo path. A null
        // capability set, as with no active network, counts as offline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NetworkCapabilities capabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts, so this path can report online before
        // the link carries data.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
