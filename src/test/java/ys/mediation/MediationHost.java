package ys.mediation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The host's part, as the Mobile Ads SDK plays it for the adapter, run by the README's command
 * ({@code mvn -B test -Phost}), not by the test suite: loads the class named by class_name,
 * initializes it, loads a banner and an interstitial, and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationHost {

    @Test
    public void host() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bundle serverParameters = new Bundle();
        serverParameters.putString("class_name", "com.yieldsolutions.ads.android.YsMediation.YsCustomEvents");
        serverParameters.putString("parameter", "YSF-d2-home_screen");
        Adapter adapter = Class.forName(serverParameters.getString("class_name"))
                .asSubclass(Adapter.class).getDeclaredConstructor().newInstance();
        adapter.initialize(context, () -> System.out.println("initialize: succeeded"), new ArrayList<>());
        VersionInfo version = adapter.getVersionInfo();
        System.out.println("adapter version: " + version.getMajorVersion() + "." + version.getMinorVersion() + "." + version.getMicroVersion());
        adapter.loadBannerAd(new MediationBannerAdConfiguration(context, serverParameters, new AdSize(320, 50)), print("banner"));
        adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(context, serverParameters), print("interstitial"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's load callback: prints the ad it is given, or the error. */
    private static <A, C> MediationAdLoadCallback<A, C> print(String format) {
        return new MediationAdLoadCallback<A, C>() {
            @Override
            public C onSuccess(A ad) {
                System.out.println(format + ": loaded " + ad.getClass().getSimpleName());
                return null;
            }

            @Override
            public void onFailure(AdError error) {
                System.out.println(format + ": failed, code " + error.getCode() + ", " + error.getMessage());
            }
        };
    }
}
