/*
 * Shows one full-screen interstitial ad while the app opens, then sends the user on to
 * AccountsActivity. onCreate starts a clock animation and, 300 ms later, initializes the Google
 * Mobile Ads SDK and requests the ad; a separate 10-second timer gives up if no ad has arrived. A
 * loaded ad is shown after a 750 ms loading dialog, and the user leaves when the ad is dismissed
 * or fails to show. The cancelled and navigated flags are shared by every timer task and ad
 * callback, so a late callback does nothing and AccountsActivity is started at most once.
 */
package creditdebit.creditdebit;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class AppOpenAdActivity extends AppCompatActivity {
    /**
     * The loaded ad. It stays null until onAdLoaded stores it while not cancelled, and is set back
     * to null once the ad has shown, so the delayed show tasks cannot display it twice.
     */
    private InterstitialAd interstitialAd;
    /**
     * The 10-second fallback timer scheduled in onCreate. It is cancelled by a load result, by the
     * ad showing or closing, by skipAd and by onDestroy.
     */
    private Timer timeoutTimer;
    /**
     * Once true, the load and dismissal callbacks stop acting. It is set by skipAd, onDestroy, the
     * timeout and a load failure.
     */
    private boolean cancelled;
    /**
     * Starts at 0. Each path that starts AccountsActivity first checks for 0 and then sets 1, so
     * the screen opens at most once even when the timeout and an ad callback both fire.
     */
    private int navigated;
    private AlertDialog loadingDialog;

    /**
     * Runs on back press. It closes this screen without starting AccountsActivity, and setting
     * navigated to 1 stops any later callback from opening it.
     */
    public void skipAd() {
        cancelled = true;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        navigated = 1;
        finish();
    }

    /**
     * Requests the interstitial whose unit id comes from a string resource. It is called only
     * after SDK initialization completes, and only if nothing has cancelled the screen by then.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        String unitId =
                getResources().getString(R.string.appOpenInterstitialAd);
        InterstitialAd.load(
                this,
                unitId,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // A result that arrives after a skip, destroy, timeout or failure is
                        // ignored. The field then stays null, so the check further down returns
                        // before any callbacks are attached.
                        if (!cancelled) {
                            interstitialAd = ad;
                            if (timeoutTimer != null) timeoutTimer.cancel();
                            if (interstitialAd != null) {
                                if (loadingDialog != null) {
                                    loadingDialog.show();
                                }
                                // The dialog stays up for 750 ms before the ad shows. A TimerTask
                                // runs on the timer's own thread, so the work is posted back to
                                // the UI thread, where dialogs and the ad must be handled.
                                new Timer().schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (loadingDialog != null &&
                                                        loadingDialog.isShowing()) {
                                                    loadingDialog.dismiss();
                                                }
                                                // This is checked again because
                                                // onAdShowedFullScreenContent clears the field. A
                                                // null here means there is nothing to show, so the
                                                // user goes straight to AccountsActivity.
                                                if (interstitialAd != null) {
                                                    interstitialAd.show(AppOpenAdActivity.this);
                                                } else if (navigated == 0) {
                                                    navigated = 1;
                                                    startActivity(new Intent(AppOpenAdActivity.this, AccountsActivity.class));
                                                    finish();
                                                }
                                            }
                                        });
                                    }
                                }, 750);
                            }
                        }
                        if (interstitialAd == null) return;
                        // The callback is attached synchronously, before the 750 ms show task can
                        // run, so dismissal and show failures always reach these handlers.
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        if (!cancelled) {
                                            if (timeoutTimer != null)
                                                timeoutTimer.cancel();
                                            // The user leaves only when the ad is closed, not when
                                            // it appears.
                                            if (navigated == 0) {
                                                navigated = 1;
                                                startActivity(
                                                        new Intent(
                                                                AppOpenAdActivity.this,
                                                                AccountsActivity.class));
                                                finish();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        if (!cancelled) {
                                            if (timeoutTimer != null)
                                                timeoutTimer.cancel();
                                            // If the ad cannot be displayed, the user is sent on
                                            // at once instead of being left on the clock screen.
                                            if (navigated == 0) {
                                                navigated = 1;
                                                startActivity(
                                                        new Intent(
                                                                AppOpenAdActivity.this,
                                                                AccountsActivity.class));
                                                finish();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Clearing the reference stops the timeout branch and the
                                        // delayed show task from showing the same ad again.
                                        interstitialAd = null;
                                        if (timeoutTimer != null) timeoutTimer.cancel();
                                        // The value equals System.currentTimeMillis(). The same
                                        // instant is written to two preference files, each under a
                                        // key equal to its file name and opened with mode 0
                                        // (private).
                                        long currentTimeMillis = new Date(System.currentTimeMillis()).getTime();
                                        SharedPreferences.Editor editor = getSharedPreferences("appOpenShowTime", 0).edit();
                                        editor.putLong("appOpenShowTime", currentTimeMillis);
                                        editor.apply();
                                        editor = getSharedPreferences("interstitialShowTime", 0).edit();
                                        editor.putLong("interstitialShowTime", currentTimeMillis);
                                        editor.apply();
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (!cancelled) {
                            // On a load failure the user goes to AccountsActivity at once instead
                            // of waiting out the rest of the 10 seconds.
                            if (timeoutTimer != null) {
                                timeoutTimer.cancel();
                                cancelled = true;
                            }
                            if (navigated == 0) {
                                navigated = 1;
                                startActivity(new Intent(AppOpenAdActivity.this, AccountsActivity.class));
                                finish();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_app_open_ad);
        // Pads the root view by the system-bar insets so that, with edge-to-edge enabled, content
        // is not drawn under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Back press goes through skipAd rather than the default finish, so the cancel flag, the
        // timer and the navigation guard are all updated.
        OnBackPressedCallback onBackPressed = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                skipAd();
            }
        };
        this.getOnBackPressedDispatcher().addCallback(this, onBackPressed);

        navigated = 0;

        // SDK initialization is delayed 300 ms and posted to the UI thread. The 10-second timeout
        // below is scheduled right away, so it counts from onCreate, not from the ad request.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Initialize the Mobile Ads SDK.
                        MobileAds.initialize(AppOpenAdActivity.this, new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(InitializationStatus initializationStatus) {
                                // A skip, destroy or timeout that lands before init completes
                                // has raised the flag, so loading does not go ahead.
                                if (cancelled) return;
                                loadInterstitialAd();
                            }
                        });
                        // Mutes ad audio for the whole app.
                        MobileAds.setAppMuted(true);
                    }
                });
            }
        }, 300);

        ImageView clockImage = (ImageView) findViewById(R.id.image);
        Animation myanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clock_anim);
        clockImage.startAnimation(myanim);

        // Fires 10000 ms after onCreate unless a load result or skip has already cancelled it.
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // no ad loaded yet or loading was cancelled
                        if (interstitialAd == null || cancelled) {
                            // No ad is held. The current time is stored under appOpenShowTime, as
                            // an ad display does, but interstitialShowTime is left unchanged.
                            cancelled = true;
                            long currentTimeMillis = new Date(System.currentTimeMillis()).getTime();
                            SharedPreferences.Editor editor = getSharedPreferences("appOpenShowTime", 0).edit();
                            editor.putLong("appOpenShowTime", currentTimeMillis);
                            editor.apply();
                            if (navigated == 0) {
                                navigated = 1;
                                startActivity(new Intent(AppOpenAdActivity.this, AccountsActivity.class));
                                finish();
                            }
                        } else {
                            // An ad is held, so the same 750 ms dialog-then-show sequence used in
                            // onAdLoaded runs here.
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            }
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (loadingDialog != null &&
                                                    loadingDialog.isShowing()) {
                                                loadingDialog.dismiss();
                                            }
                                            if (interstitialAd != null) {
                                                interstitialAd.show(AppOpenAdActivity.this);
                                            } else if (navigated == 0) {
                                                navigated = 1;
                                                startActivity(new Intent(AppOpenAdActivity.this, AccountsActivity.class));
                                                finish();
                                            }
                                        }
                                    });
                                }
                            }, 750);
                        }
                    }
                });
            }
        }, 10000);

        // The dialog is built last in onCreate. The tasks that use it are posted to the UI thread
        // from timer threads, so they cannot run until onCreate has returned and the dialog
        // exists.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);

        // The dialog is not cancelable, so back or an outside tap cannot close it during the 750
        // ms before the ad shows.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(LayoutInflater.from(this).inflate(R.layout.ad_loading_dialog, null));
        loadingDialog = dialogBuilder.create();
    }

    @Override
    public void onDestroy() {
        cancelled = true;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
