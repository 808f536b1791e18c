/*
 * Sells premium subscriptions through Play Billing and offers the alternative of watching a
 * rewarded ad, all from one screen. onCreate builds the loading dialog, wires the buttons, reads
 * any stored purchase token and connects the billing client. Once the connection is set up,
 * loadSubscriptionDetails fetches four subscription products, fills in their prices and arms their
 * click handlers, which call launchBillingFlow. Purchase results come back through
 * onPurchasesUpdated and handlePurchase, and sometimes through onAcknowledgePurchaseResponse; each
 * of these writes the premium flag to the "isPremium" preferences. The ad path runs
 * loadRewardedAd, then showRewardedAd, then the dismissal callback, which closes the activity.
 */
package creditdebit.creditdebit;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.ledger.LocalizedActivity;
import app.util.AdTimingHelper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.common.collect.ImmutableList;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Registers itself with the billing client as both the purchase-update listener and the
 * acknowledgement listener, so both kinds of results land in this instance.
 */
public class RewardedVideoActivity extends LocalizedActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    /**
     * Holds the loaded ad from onAdLoaded until it is dismissed or the activity is destroyed; null
     * means no ad is ready.
     */
    private RewardedAd rewardedAd;
    /**
     * Built in onCreate before any button is wired, because loadRewardedAd calls show() on it
     * without a null check.
     */
    private androidx.appcompat.app.AlertDialog loadingDialog;
    private BillingClient billingClient;
    /**
     * Shared by all three places that set premiumStatus; each one creates a fresh editor before
     * writing, so no stale edits carry over.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Token of an existing subscription read from preferences in onCreate; when it is non-null,
     * new purchases are sent as replacements of that subscription.
     */
    private String purchaseToken;
    /**
     * Assigned only after product details arrive, so the views stay as the layout defines them
     * until then.
     */
    private TextView monthlySubPrice, yearlySubPrice, monthlyManualSubPrice, yearlyManualSubPrice;


    /**
     * Called only after the billing setup reports OK; all four products are queried in one request
     * as type "subs".
     */
    private void loadSubscriptionDetails() {

        // The request order is monthly, yearly, monthly manual, yearly manual, and the response
        // handler reads the results by position in that same order.
        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(getResources().getString(R.string.monthly_subscription))
                        .setProductType("subs")
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(getResources().getString(R.string.yearly_subscription))
                        .setProductType("subs")
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(getResources().getString(R.string.monthly_manual))
                        .setProductType("subs")
                        .build(),
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(getResources().getString(R.string.yearly_manual))
                        .setProductType("subs")
                        .build()
        );


        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();


        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        // Continues only when the response code is 0 and the list has at least one
                        // entry; any other result leaves the price views and click handlers
                        // untouched.
                        if (billingResult.getResponseCode() == 0 && productDetailsList != null && productDetailsList.size() > 0) {
                            // check billingResult
                            // process returned productDetailsList
                            new Handler(getMainLooper())
                                    .post(() -> {

                                        // The UI is touched only inside this main-looper post,
                                        // because the details callback is not promised to run on
                                        // the main thread.
                                        monthlySubPrice = findViewById(R.id.monthlySubPrice);
                                        yearlySubPrice = findViewById(R.id.yearlySubPrice);
                                        monthlyManualSubPrice = findViewById(R.id.monthlyManualSubPrice);
                                        yearlyManualSubPrice = findViewById(R.id.yearlyManualSubPrice);

                                        String mSubPrice, ySubPrice, mManPrice, yManPrice;
                                        String mSubToken, ySubToken, mManToken, yManToken;

                                        // Results are taken by position: 0 is treated as monthly,
                                        // 1 as yearly, 2 as monthly manual and 3 as yearly manual.
                                        ProductDetails mSubProduct = productDetailsList.get(0);
                                        ProductDetails ySubProduct = productDetailsList.get(1);
                                        ProductDetails mManProduct = productDetailsList.get(2);
                                        ProductDetails yManProduct = productDetailsList.get(3);

                                        // With more than one pricing phase, the second one is shown
                                        if (mSubProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() == 1) {
                                            // Only the first offer of each product is used. With a
                                            // single pricing phase its price is shown; with two
                                            // phases, such as an introductory phase followed by
                                            // the regular phase, index 1 is shown instead.
                                            mSubPrice = mSubProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                        } else {
                                            mSubPrice = mSubProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(1).getFormattedPrice();
                                        }

                                        // The offer token is captured alongside the price so that
                                        // the click handler buys exactly the offer whose price is
                                        // on screen.
                                        mSubToken = mSubProduct.getSubscriptionOfferDetails().get(0).getOfferToken();

                                        if (ySubProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() == 1) {
                                            ySubPrice = ySubProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                        } else {
                                            ySubPrice = ySubProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(1).getFormattedPrice();
                                        }

                                        ySubToken = ySubProduct.getSubscriptionOfferDetails().get(0).getOfferToken();

                                        if (mManProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() == 1) {
                                            mManPrice = mManProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                        } else {
                                            mManPrice = mManProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(1).getFormattedPrice();
                                        }

                                        mManToken = mManProduct.getSubscriptionOfferDetails().get(0).getOfferToken();

                                        if (yManProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() == 1) {
                                            yManPrice = yManProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                                        } else {
                                            yManPrice = yManProduct.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(1).getFormattedPrice();
                                        }

                                        yManToken = yManProduct.getSubscriptionOfferDetails().get(0).getOfferToken();


                                        // The manual prices go into their own views, kept separate
                                        // from the auto-renewing ones.
                                        monthlySubPrice.setText(mSubPrice);
                                        monthlyManualSubPrice.setText(mManPrice);
                                        yearlySubPrice.setText(ySubPrice);
                                        yearlyManualSubPrice.setText(yManPrice);

                                        // Each layout click reads the stored "subsName" again at
                                        // click time, so a subscription recorded after the screen
                                        // opened is still detected.
                                        RewardedVideoActivity.this.findViewById(R.id.monthlyLayout).setOnClickListener(v -> {

                                            // A null name means no subscription is recorded, and
                                            // the purchase goes ahead. A name matching this
                                            // product's ID only shows a toast. Any other name
                                            // starts a purchase of this product, which can become
                                            // a replacement if a purchase token is stored.
                                            String activeSubName = getSharedPreferences("isPremium", Context.MODE_PRIVATE).getString("subsName", null);
                                            if (activeSubName != null) {
                                                if (activeSubName.equals(getResources().getString(R.string.monthly_subscription))) {
                                                    Toast.makeText(RewardedVideoActivity.this, getResources().getString(R.string.already_subscribed), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    launchBillingFlow(mSubProduct, mSubToken);
                                                }
                                            } else {
                                                launchBillingFlow(mSubProduct, mSubToken);
                                            }

                                        });

                                        // Same check as the monthly handler, compared against the
                                        // monthly manual product ID.
                                        RewardedVideoActivity.this.findViewById(R.id.monthlyManualLayout).setOnClickListener(v -> {
                                            String activeSubName = getSharedPreferences("isPremium", Context.MODE_PRIVATE).getString("subsName", null);
                                            if (activeSubName != null) {
                                                if (activeSubName.equals(getResources().getString(R.string.monthly_manual))) {
                                                    Toast.makeText(RewardedVideoActivity.this, getResources().getString(R.string.already_subscribed), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    launchBillingFlow(mManProduct, mManToken);
                                                }
                                            } else {
                                                launchBillingFlow(mManProduct, mManToken);
                                            }
                                        });

                                        // Same check, compared against the yearly subscription
                                        // product ID.
                                        RewardedVideoActivity.this.findViewById(R.id.yearlyLayout).setOnClickListener(v -> {
                                            String activeSubName = getSharedPreferences("isPremium", Context.MODE_PRIVATE).getString("subsName", null);
                                            if (activeSubName != null) {
                                                if (activeSubName.equals(getResources().getString(R.string.yearly_subscription))) {
                                                    Toast.makeText(RewardedVideoActivity.this, getResources().getString(R.string.already_subscribed), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    launchBillingFlow(ySubProduct, ySubToken);
                                                }
                                            } else {
                                                launchBillingFlow(ySubProduct, ySubToken);
                                            }
                                        });

                                        // Same check, compared against the yearly manual product
                                        // ID.
                                        RewardedVideoActivity.this.findViewById(R.id.yearlyManualLayout).setOnClickListener(v -> {
                                            String activeSubName = getSharedPreferences("isPremium", Context.MODE_PRIVATE).getString("subsName", null);
                                            if (activeSubName != null) {
                                                if (activeSubName.equals(getResources().getString(R.string.yearly_manual))) {
                                                    Toast.makeText(RewardedVideoActivity.this, getResources().getString(R.string.already_subscribed), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    launchBillingFlow(yManProduct, yManToken);
                                                }
                                            } else {
                                                launchBillingFlow(yManProduct, yManToken);
                                            }
                                        });
                                    });
                        }
                    }
                }
        );
    }

    /**
     * Both branches build the same product and offer parameters. They differ only in whether
     * SubscriptionUpdateParams is attached, and that depends on purchaseToken being set.
     */
    private void launchBillingFlow(ProductDetails productDetails, String subToken) {

        if (purchaseToken != null) {

            // The old token links the new purchase to the current subscription, and the
            // replacement mode value passed here is 1.
            BillingFlowParams.SubscriptionUpdateParams updateParams =
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(purchaseToken)
                            .setSubscriptionReplacementMode(1)
                            .build();


            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                    ImmutableList.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                    .setProductDetails(productDetails)
                                    // Offer token of a subscription. Just pass one available offer
                                    .setOfferToken(subToken)
                                    .build()
                    );
            BillingFlowParams billingFlowParams =
                    BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                            .setSubscriptionUpdateParams(updateParams)
                            .build();
            // Launch the billing flow
            billingClient.launchBillingFlow(this, billingFlowParams);


        } else {
            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                    ImmutableList.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                    .setProductDetails(productDetails)
                                    // Offer token of a subscription. Just pass one available offer
                                    .setOfferToken(subToken)
                                    .build()
                    );

            // With no stored token the flow is a plain new subscription purchase.
            BillingFlowParams billingFlowParams =
                    BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                            .build();
            // Launch the billing flow
            billingClient.launchBillingFlow(this, billingFlowParams);

        }
    }

    /**
     * Runs only when AdTimingHelper approves. Otherwise it shows the "already subscribed" toast
     * and loads nothing, so the loading dialog stays hidden.
     */
    public void loadRewardedAd() {

        if (AdTimingHelper.shouldShowAdAfterDelay(this)) {
            // Shown before the load request; because it is not cancelable, it blocks the screen
            // until a load or failure callback dismisses it.
            loadingDialog.show();

            AdRequest adRequest = new AdRequest.Builder().build();
            String rewardAdUnit = getResources().getString(R.string.admobRewardedAd);

            RewardedAd.load(
                    this,
                    rewardAdUnit,
                    adRequest,
                    new RewardedAdLoadCallback() {

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            // The ad is stored before the callback is attached and before
                            // showRewardedAd runs, because showRewardedAd does nothing while
                            // rewardedAd is null.
                            rewardedAd = ad;
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // The callback must be attached before the ad is shown so that
                            // dismissal, show failure and show success are all handled.
                            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    if (rewardedAd != null) {
                                        rewardedAd = null;
                                    }

                                    // With no "activity" extra in the launching intent, the user
                                    // is sent on to WelcomeActivity; with any extra present,
                                    // finishing simply returns to the previous screen.
                                    if (Objects.equals(getIntent().getStringExtra("activity"), null)) {
                                        startActivity(new Intent(RewardedVideoActivity.this, WelcomeActivity.class));
                                    }

                                    // The activity closes after every dismissal, whether or not a
                                    // reward was earned.
                                    RewardedVideoActivity.this.finish();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    if (loadingDialog != null) {
                                        if (loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                    }

                                    // On a show failure the activity stays open, so the user can
                                    // press the load button again.
                                    showToast(getResources().getString(R.string.ad_could_not_be_loaded));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    if (loadingDialog != null) {
                                        if (loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                    }
                                }
                            });
                            // Shows the ad as soon as it loads, with no second tap needed.
                            showRewardedAd();

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            if (loadingDialog != null) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }

                            // Clears any earlier ad so that a later showRewardedAd cannot replay
                            // it.
                            rewardedAd = null;

                            AlertDialog.Builder builder = new AlertDialog.Builder(RewardedVideoActivity.this, R.style.MyDialogTheme);
                            builder.setMessage(getResources().getString(R.string.ad_could_not_be_loaded));
                            builder.setCancelable(true);

                            builder.setPositiveButton(getResources().getString(R.string.try_again),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (dialog != null) {
                                                // Retrying calls loadRewardedAd again, which repeats
                                                // the AdTimingHelper check and shows the loading
                                                // dialog once more.
                                                loadRewardedAd();
                                                dialog.dismiss();
                                            }
                                        }
                                    });

                            builder.setNegativeButton(getResources().getString(R.string.Cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                                // Cancelling gives up on the ad and closes the
                                                // activity.
                                                finish();
                                            }
                                        }
                                    });

                            AlertDialog adCouldNotBeLoaded = builder.create();
                            adCouldNotBeLoaded.show();
                        }
                    });
        } else {
            Toast.makeText(this, getResources().getString(R.string.already_subscribed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing when no ad has loaded. The dismissal and failure handling come from the
     * callback set in onAdLoaded.
     */
    public void showRewardedAd() {

        if (rewardedAd != null) {
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Records the moment the reward was earned, in milliseconds since the epoch,
                    // under "adTime" in the "adTime" preferences. Dismissing the ad early never
                    // reaches this listener, so no time is stored.
                    Date date = new Date();

                    SharedPreferences prefs = getSharedPreferences("adTime", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("adTime", date.getTime());
                    editor.apply();
                }
            });
        }
    }


    /**
     * Short toast helper used by the ad show-failure path.
     */
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Purchases in any state other than PURCHASED, such as pending ones, are left untouched here.
     * A new purchase sets premium status only after onAcknowledgePurchaseResponse reports success,
     * while an already acknowledged purchase sets it right away.
     */
    private void handlePurchase(Purchase purchase) {
        // Purchase retrieved from the PurchasesUpdatedListener.

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // Passing this activity as the listener routes the outcome to
                // onAcknowledgePurchaseResponse.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
            } else {
                // Premium status 1 is written on the main thread, like the other two writers of
                // the shared editor field.
                new Handler(getMainLooper())
                        .post(() -> {

                                prefsEditor = getSharedPreferences("isPremium", Context.MODE_PRIVATE).edit();
                                prefsEditor.putInt("premiumStatus", 1);
                                prefsEditor.apply();
                        });
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // An OK result with a null list is ignored. Every purchase in a non-null list is handled,
        // so several purchases may each write the same flag.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Nothing to do when the user cancels the purchase flow.
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An "already owned" result is taken as proof of an active subscription, so premium
            // status is set without any purchase object.
            new Handler(getMainLooper())
                    .post(() -> {

                            prefsEditor = getSharedPreferences("isPremium", Context.MODE_PRIVATE).edit();
                            prefsEditor.putInt("premiumStatus", 1);
                            prefsEditor.apply();
                    });
        }
    }

    /**
     * Failed acknowledgements leave premiumStatus unchanged, and nothing here retries them.
     */
    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // The purchase is acknowledged; mark the user as premium.
            new Handler(getMainLooper())
                    .post(() -> {

                            prefsEditor = getSharedPreferences("isPremium", Context.MODE_PRIVATE).edit();
                            prefsEditor.putInt("premiumStatus", 1);
                            prefsEditor.apply();
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_rewarded_video);

        setTitle(getResources().getString(R.string.remove_ads));

        // Non-cancelable so that a back press cannot hide it while an ad request is in flight;
        // only the ad callbacks dismiss it.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(RewardedVideoActivity.this,R.style.MyDialogTheme);
        builder.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent because the dialog, not the activity, owns the view.
        View layout = inflater.inflate(R.layout.ad_loading_dialog, null);
        builder.setView(layout);
        loadingDialog = builder.create();


        RewardedVideoActivity.this.findViewById(R.id.loadAd).setOnClickListener(v -> loadRewardedAd());

        // Opens the Play Store subscription management page. If no app can handle the intent, the
        // exception is swallowed and the click does nothing.
        RewardedVideoActivity.this.findViewById(R.id.cancel_sub_button).setOnClickListener(view -> {

            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
                startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
            }

        });


        // Must be read before the billing connection starts, because launchBillingFlow, reached
        // through the price click handlers, decides between a new purchase and a replacement from
        // this value.
        purchaseToken = getSharedPreferences("isPremium", Context.MODE_PRIVATE).getString("purchaseToken", null);

        // Pending purchases are enabled only for one-time products.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        ).build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Product details are requested only after a successful setup; on any other result
                // the prices are never filled in and the subscription layouts get no click
                // handlers.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query product details here.
                    loadSubscriptionDetails();
                }
            }

            // A disconnect triggers no reconnect, so later billing calls in this instance run
            // against a disconnected client.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the loading dialog from outliving its window when the activity is
        // destroyed mid-load.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (rewardedAd != null) {
            // Detaching the callback stops a late dismissal from starting WelcomeActivity or
            // calling finish on a destroyed activity.
            rewardedAd.setFullScreenContentCallback(null);
        }

        rewardedAd = null;
        if (billingClient != null) {
            // Ends the billing connection started in onCreate; the null check covers destruction
            // before the client was built.
            billingClient.endConnection();
        }

        super.onDestroy();
    }

}
