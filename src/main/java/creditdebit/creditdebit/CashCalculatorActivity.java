/*
 * Counts cash by denomination for a stored country code and shows the totals, an optional online
 * amount and the difference from a typed target amount. onCreate loads the denomination amounts
 * from StatisticsViewModel into currencyNotes, which are shown through CurrencyNotesAdapter. Each
 * note change, and each edit of the online or target field, runs recalculateTotals. That method
 * rebuilds totalAmount, onlineAmount, grandTotal and the text breakdown, which the share button
 * later reads. Banner and interstitial ads are set up only when denominations exist. Back and up
 * navigation go through handleBackPress, which may show an interstitial before finishing. Menu
 * toggles persist 0/1 flags in SharedPreferences; changing the currency or the denominations
 * resets the calculator and recreates the activity.
 */
package creditdebit.creditdebit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.applovin.mediation.AppLovinExtras;
import com.applovin.mediation.ApplovinAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.hbb20.CountryCodePicker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.databinding.ActivityCashCalculatorBinding;
import app.ledger.LocalizedActivity;
import app.util.AdTimingHelper;
import app.util.CurrencyDisplayHelper;

public class CashCalculatorActivity extends LocalizedActivity {


    /**
     * Sum of the note totals. On the normal path only notes with a count above zero are added; the
     * NumberFormatException path adds every note's total.
     */
    private double totalAmount;
    /**
     * Parsed value of noteEditText, or 0. It is reset at the start of every recalculation and
     * stays 0 when that text cannot be parsed.
     */
    private double onlineAmount;
    /**
     * Note total plus online amount. This is the value the target amount is compared against and
     * the one shown as the final amount.
     */
    private double grandTotal;
    /**
     * 1 shows the target-amount keypad, 0 hides it. It mirrors the "amountMatch" preference, which
     * defaults to 1.
     */
    private int amountMatchEnabled;
    /**
     * 1 only after setupInterstitialAd has requested an interstitial, and it drops back to 0 if
     * that load fails. handleBackPress relies on this: loadingDialog exists whenever this is 1.
     */
    private int adEnabled;
    /**
     * 1 shows the online-amount row, 0 hides it. onCreate loads it from the "show" key of the
     * "Online" preferences with a default of 0.
     */
    private int onlineEnabled;
    /**
     * Non-cancelable "loading" dialog shown while the interstitial is awaited. It is created only
     * in the branch of setupInterstitialAd that sets adEnabled to 1.
     */
    private AlertDialog loadingDialog;

    /**
     * Text lines of the form "denomination X count = total", one per counted note.
     * recalculateTotals rebuilds it and the share button sends it.
     */
    private String notesBreakdown;
    /**
     * Number of notes counted across all denominations. It is rebuilt on the normal recalculation
     * path only.
     */
    private int totalNotes;

    /**
     * Loaded interstitial, or null until a load succeeds and again after it has been shown or has
     * failed to show, so each loaded ad is shown at most once.
     */
    private InterstitialAd interstitialAd;
    /**
     * One entry per denomination of the selected currency. The adapter edits counts and totals in
     * these entries, and recalculateTotals reads them back.
     */
    private ArrayList<CurrencyNotesDetail> currencyNotes;
    private int selectedIndex;

    private Dialog adDialog;
    private String countryCode;

    private CountryCodePicker countryPicker;

    private MenuItem onlineSwitchItem, amountMatchItem;

    SharedPreferences.Editor prefsEditor;

    private StatisticsViewModel viewModel;
    private CurrencyNotesAdapter notesAdapter;


    /**
     * 1 when the country dialog is opened from the menu, where Cancel only closes it. 0 when
     * onCreate opens it because no denominations were found, where Cancel also finishes the
     * activity.
     */
    private int countryPickerMode;

      private AdView bannerView;

      /**
       * Width for the adaptive banner in dp: the container width in pixels divided by the screen
       * density. The screen width is used when the container has not been laid out yet (width 0).
       * For example, 1080 px at density 2.75 gives 392 dp after the int cast truncates 392.7.
       */
      private AdSize computeBannerSize() {
          Display display = getWindowManager().getDefaultDisplay();
          DisplayMetrics outMetrics = new DisplayMetrics();
          display.getMetrics(outMetrics);
          float density = outMetrics.density;
          float containerWidth = binding.frameLayout.getWidth();
          if (containerWidth == 0.0f) {
              containerWidth = outMetrics.widthPixels;
          }
          int widthDp = (int) (containerWidth / density);
          return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, widthDp);
      }

      /**
       * Replaces anything in frameLayout with a new AdView and sizes it from that container. It
       * must run after layout, which is why setupInterstitialAd posts it to the view.
       */
      private void loadBannerAd() {
          bannerView = new AdView(this);
          bannerView.setAdUnitId(getResources().getString(R.string.cashCalculatorBanner));
          binding.frameLayout.removeAllViews();
          binding.frameLayout.addView(bannerView);
          AdSize adSize = computeBannerSize();
          bannerView.setAdSize(adSize);
          AdRequest adRequest = new AdRequest.Builder().build();
          bannerView.loadAd(adRequest);
      }

    /**
     * Starts the denomination editor. A RESULT_OK with a non-null data intent clears the counts
     * and recreates the activity, so onCreate reloads the denomination list.
     */
    ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(),
          new ActivityResultCallback<ActivityResult>() {
              @Override
              public void onActivityResult(ActivityResult result) {
                  if (result.getResultCode() == Activity.RESULT_OK) {
                      Intent intent = result.getData();

                      if (intent != null) {
                          resetCalculator();
                          recreate();
                      }
                  }
              }
          });
     private DecimalFormat twoDigitFormat = new DecimalFormat("00");
     private ActivityCashCalculatorBinding binding;

      /**
       * Recomputes every total from currencyNotes and the two edit texts, then writes the results
       * to the views. A NumberFormatException from parsing the online amount switches to the
       * fallback path in the catch block, which recomputes without that amount.
       */
      public void recalculateTotals() {

        try {
            notesBreakdown = "";
            totalAmount = 0;
            grandTotal = 0;
            onlineAmount = 0;


            // With no denominations only the online amount can contribute, so grandTotal equals
            // it. The method returns before any target comparison is done.
            if (currencyNotes.isEmpty()) {
                totalAmount = 0;
                String txtOnlineAmount = binding.noteEditText.getText().toString();

            if (!txtOnlineAmount.isEmpty()) {
                    onlineAmount = Double.parseDouble(txtOnlineAmount);
                    grandTotal = totalAmount + onlineAmount;
                }
                binding.creditText.setText("");
                binding.balanceText.setText("");
                return;
            } else {

                totalNotes = 0;

                // Walks every denomination but counts only those with a positive count. grandTotal
                // is kept equal to the running note total so that it is right even when no online
                // amount follows.
                for (int i = 0; i <= currencyNotes.size() - 1; i++) {

                    double sum = currencyNotes.get(i).getTotal();
                    String formattedRealAmount = CurrencyDisplayHelper.formatCurrency(currencyNotes.get(i).getTotal(), this);

                    String formattedNoteAmount;
                    int inputNotes = 0;

                    // The helper formats two values: the denomination for the left of the line and
                    // the note's stored total for the right.
                    if (currencyNotes.get(i).getCount() > 0) {

                        formattedNoteAmount = formattedRealAmount;
                        formattedRealAmount = CurrencyDisplayHelper.formatCurrency(currencyNotes.get(i).getDenomination(), this);

                        inputNotes = currencyNotes.get(i).getCount();
                        totalNotes = totalNotes + inputNotes;
                        totalAmount = totalAmount + sum;
                        grandTotal = totalAmount;

                        // For example, denomination 500 with count 3 and total 1500 appends the
                        // formatted values of 500, 3 and 1500, joined by " X " and " = ", followed
                        // by a newline.
                        notesBreakdown = notesBreakdown + formattedRealAmount + " X " + inputNotes + " = " + formattedNoteAmount + "\n";

                    }

                }
                String txtOnlineAmount = binding.noteEditText.getText().toString();


                // Double.parseDouble throws NumberFormatException for text such as "." or "1.2.3",
                // and that jumps straight to the catch block below.
                if (!txtOnlineAmount.isEmpty()) {

                    onlineAmount = Double.parseDouble(txtOnlineAmount);
                    grandTotal = totalAmount + onlineAmount;
                }

                String amountText = binding.amountEditText.getText().toString();

                // A lone separator carries no number yet, so the difference line is cleared rather
                // than parsed.
                if (amountText.isEmpty() || amountText.equals(".") || amountText.equals(",")) {
                    binding.historyTitleText.setText("");
                } else {

                    // Parse based on the user's locale; for Arabic, use en-US formatting.
                    java.util.Locale defaultLocale = java.util.Locale.getDefault();
                    String languageCode = defaultLocale.getLanguage();
                    // For an Arabic default locale the text is parsed with en-US rules; every
                    // other locale uses its own separators. BigDecimal parsing keeps the decimal
                    // digits exact until they are rounded.
                    java.text.NumberFormat numberFormat = (languageCode.equals("ar"))
                        ? java.text.NumberFormat.getInstance(new java.util.Locale("en", "US"))
                        : java.text.NumberFormat.getInstance(defaultLocale);
                    if (numberFormat instanceof java.text.DecimalFormat) {
                        ((java.text.DecimalFormat) numberFormat).setParseBigDecimal(true);
                    }

                    java.math.BigDecimal amountBigDecimal;
                    try {
                        // Everything except digits, '.' and ',' is stripped, so a leading minus is
                        // lost. For example, "-1,234.567" becomes "1,234.567". Under en-US rules
                        // that parses as 1234.567, and HALF_UP to two places gives 1234.57. A lone
                        // '.' is read as the decimal point.
                        String cleaned = CurrencyDisplayHelper.withDecimalPoint(amountText.replaceAll("[^\\d.,]", ""), numberFormat);
                        amountBigDecimal = (java.math.BigDecimal) numberFormat.parse(cleaned);
                        // The target is rounded to two places here, while the fallback path rounds
                        // to the currency's fraction digits.
                        amountBigDecimal = amountBigDecimal.setScale(2, java.math.RoundingMode.HALF_UP);
                    } catch (java.text.ParseException e) {
                        // If parsing fails, set to 0
                        amountBigDecimal = java.math.BigDecimal.ZERO;
                    }

                    double amountMatch = amountBigDecimal.doubleValue();
                    // A positive difference means the counted money exceeds the target and gets a
                    // leading "+". For example, grandTotal 1500 and target 1200.50 give 299.50,
                    // shown as "+" followed by the formatted 299.50.
                    double TheAmount = grandTotal - amountMatch;
                    String differenceText = CurrencyDisplayHelper.formatCurrency(TheAmount, this);
                    if (TheAmount > 0) {
                        differenceText = "+" + differenceText;
                    }

                    binding.historyTitleText.setText(differenceText);

                }
                // When no note is counted, the total fields are cleared even if an online amount
                // exists.
                if (totalAmount != 0) {
                    String finalAmount = CurrencyDisplayHelper.formatCurrency(totalAmount, this);
                    String lastAmount = CurrencyDisplayHelper.formatCurrency(grandTotal, this);

                    ((TextView) findViewById(R.id.totalAmountNumberView))
                            .setText(finalAmount);
                    ((TextView) findViewById(R.id.finalAmountView))
                            .setText(lastAmount);
                    ((TextView) findViewById(R.id.totalNotesView))
                            .setText(totalNotes + "");
                    binding.debitText.setText(lastAmount);

                } else {
                    binding.creditText.setText("");
                    binding.totalText.setText("");
                    binding.balanceText.setText("");
                    binding.debitText.setText("");
                }


            }

        } catch (NumberFormatException e) {
            // Reset the values when an exception occurs
            grandTotal = 0;
            totalAmount = 0;

            // Fallback after the online amount failed to parse: every note's total is added,
            // whatever its count, and totalNotes and notesBreakdown are left as they were.
            for (int i = 0; i <= currencyNotes.size() - 1; i++) {

                double sum = currencyNotes.get(i).getTotal();
                grandTotal = grandTotal + sum;

                totalAmount += sum;


            }

            // The online text is tried once more, and if it still is not a number it is left out
            // of grandTotal instead of throwing again.
            String txtOnlineAmount = binding.noteEditText.getText().toString();
            if (!txtOnlineAmount.isEmpty()) {
                try {
                    double parsedOnline = Double.parseDouble(txtOnlineAmount);
                    grandTotal += parsedOnline;
                } catch (NumberFormatException ignored) {
                    // The online amount is not a number; leave it out
                }
            }
          String amountText = binding.amountEditText.getText().toString();

          if (amountText.isEmpty() || amountText.equals(".") || amountText.equals(",")) {
              binding.historyTitleText.setText("");
          } else {

              // Parse based on the user's locale; for Arabic, use en-US formatting.
              java.util.Locale defaultLocale = java.util.Locale.getDefault();
              String languageCode = defaultLocale.getLanguage();
              java.text.NumberFormat numberFormat = (languageCode.equals("ar"))
                  ? java.text.NumberFormat.getInstance(new java.util.Locale("en", "US"))
                  : java.text.NumberFormat.getInstance(defaultLocale);
              if (numberFormat instanceof java.text.DecimalFormat) {
                  ((java.text.DecimalFormat) numberFormat).setParseBigDecimal(true);
              }

              java.math.BigDecimal amountBigDecimal;
              try {
                  String cleaned = CurrencyDisplayHelper.withDecimalPoint(amountText.replaceAll("[^\\d.,]", ""), numberFormat);
                  amountBigDecimal = (java.math.BigDecimal) numberFormat.parse(cleaned);
                  // The same target parsing as the normal path, but rounded to the currency's
                  // number of fraction digits reported by CurrencyDisplayHelper.
                  amountBigDecimal = amountBigDecimal.setScale(CurrencyDisplayHelper.getCurrencyFractionDigits(this), java.math.RoundingMode.HALF_UP);
              } catch (java.text.ParseException ex) {
                  // If parsing fails, set to 0
                  amountBigDecimal = java.math.BigDecimal.ZERO;
              }

              double amountMatch = amountBigDecimal.doubleValue();
              double TheAmount = grandTotal - amountMatch;
              String differenceText = CurrencyDisplayHelper.formatCurrency(TheAmount, this);
              if (TheAmount > 0) {
                  differenceText = "+" + differenceText;
              }

              binding.historyTitleText.setText(differenceText);

          }
          binding.balanceText.setText("");


            // On this path the totals go to creditText and totalText. When nothing is counted, the
            // two total views are cleared and debitText gets a single space.
            if (totalAmount != 0) {
                String finalAmount = CurrencyDisplayHelper.formatCurrency(totalAmount, this);
                String lastAmount = CurrencyDisplayHelper.formatCurrency(grandTotal, this);

                binding.creditText.setText(finalAmount);
                binding.totalText.setText(lastAmount);
                binding.debitText.setText(lastAmount);
            } else {
                ((TextView) findViewById(R.id.totalAmountNumberView))
                        .setText("");
                ((TextView) findViewById(R.id.finalAmountView))
                        .setText("");
                binding.debitText.setText(" ");
            }
        }
    }


     /**
      * Shared by the system back callback and the toolbar up button. With an interstitial
      * requested, finishing is left to the ad flow.
      */
     public void handleBackPress() {
         if (adEnabled == 1) {
             showInterstitialThenFinish();
         } else {
             finish();
         }
     }

     /**
      * Zeroes every note's count and total in place and pushes the list back to the adapter.
      * Clearing the online and target fields fires their text watchers, which run
      * recalculateTotals with nothing counted.
      */
     public void resetCalculator() {

        for (int i = 0; i < currencyNotes.size(); i++) {
            currencyNotes.get(i).setCount(0);
            currencyNotes.get(i).setTotal(0);

        }
        notesAdapter.setNotes(currencyNotes);
        notesAdapter.notifyDataSetChanged();
        binding.noteEditText.setText("");
        notesBreakdown = "";

        binding.balanceText.setText("");
        binding.creditText.setText("");
        binding.totalText.setText("");
        binding.amountEditText.setText("");
        binding.historyTitleText.setText("");
    }

    /**
     * Sets up the banner and interstitial ads. onCreate calls it only when denominations exist, so
     * the country-picker case gets no ads and no loading dialog.
     */
    public void setupInterstitialAd() {

        if (AdTimingHelper.shouldShowAdAfterDelay(this)) {
          // Posting delays the banner load until frameLayout has been laid out, so
          // computeBannerSize can read its real width.
          binding.frameLayout.post(new Runnable() {
            @Override
            public void run() {
              loadBannerAd();
            }
          });
        } else {
          binding.frameLayout.setVisibility(View.GONE);
        }

        // Initialize ad enabled flag to false
        adEnabled = 0;

        // Only this branch sets adEnabled and creates loadingDialog, which keeps back navigation
        // from showing a dialog that does not exist.
        if (AdTimingHelper.shouldShowBannerAd(this)) {
            adEnabled = 1;

            Bundle extras = new AppLovinExtras.Builder()
                    .setMuteAudio(true)
                    .build();
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(ApplovinAdapter.class, extras)
                    .build();
            InterstitialAd.load(this, getResources().getString(R.string.cashCalculatorInterstitial), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd mInterstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            interstitialAd = mInterstitialAd;
                            // Every outcome of showing the ad ends the activity: dismissal and
                            // show failure both finish, because the ad is shown only from the back
                            // flow.
                            interstitialAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                      @Override
                                      public void onAdDismissedFullScreenContent() {
                                        finish();
                                      }

                                      @Override
                                      public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // The ad could not be shown, so the back navigation
                                        // that triggered it proceeds.
                                        interstitialAd = null;
                                        finish();
                                      }

                                      @Override
                                      public void onAdShowedFullScreenContent() {
                                        // The show time is saved under "interstitialShowTime" in
                                        // preferences of the same name, for later timing checks.
                                        interstitialAd = null;
                                        long mInterstitialTime = new Date(System.currentTimeMillis()).getTime();
                                        SharedPreferences.Editor saveTime = getSharedPreferences("interstitialShowTime", Context.MODE_PRIVATE).edit();
                                        saveTime.putLong("interstitialShowTime", mInterstitialTime);
                                        saveTime.apply();

                                      }
                                    });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // With the load failed, back navigation finishes directly instead of
                            // waiting for an ad.
                            interstitialAd = null;
                          adEnabled = 0;
                        }
                    });
            // The dialog cannot be cancelled, so the user cannot interact while the timer waits to
            // show the ad.
            AlertDialog.Builder ad_loading_dialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            ad_loading_dialog.setCancelable(false);
            LayoutInflater inflaterAds = LayoutInflater.from(this);
            View dialogBoxView = inflaterAds.inflate(R.layout.ad_loading_dialog, null);

            ad_loading_dialog.setView(dialogBoxView);
            loadingDialog = ad_loading_dialog.create();
        }
    }

    /**
     * Must run after currencyNotes is filled. Every note change reported by the adapter rebuilds
     * the breakdown through recalculateTotals.
     */
    public void initNotesAdapter() {
        notesAdapter = new CurrencyNotesAdapter(this, currencyNotes, new CurrencyNotesAdapter.NoteChangeListener() {

            @Override
            public void onNotesChanged(int position, String currencyName, ArrayList<CurrencyNotesDetail> amounts) {
                notesBreakdown = "";
                recalculateTotals();

            }
        });
    }

    /**
     * Applies the stored target-amount flag. Hiding the keypad also clears the typed target and
     * the difference line, so a hidden target does not keep affecting the display.
     */
    public void updateAmountMatchVisibility() {
        SharedPreferences prefs = getSharedPreferences("amountMatch", Context.MODE_PRIVATE);
        int isAmountMatchEnabled = prefs.getInt("amountMatch", 1);
        if (isAmountMatchEnabled == 1) {
            binding.keypadLayout.setVisibility(View.VISIBLE);
        } else {
            binding.keypadLayout.setVisibility(View.GONE);
            binding.amountEditText.setText("");
            binding.historyTitleText.setText("");
        }
    }

    /**
     * Shows the loading dialog and then, on the UI thread, either shows the interstitial or
     * finishes. An already loaded ad waits 750 ms; otherwise the wait is 3000 ms, which gives a
     * pending load time to finish before the activity closes.
     */
    public void showInterstitialThenFinish() {
        if (interstitialAd != null) {
            loadingDialog.show();
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's background thread, so the dialog and the ad
                    // have to be handled on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (interstitialAd != null) {
                                interstitialAd.show(CashCalculatorActivity.this);
                            } else {
                                finish();
                            }
                        }
                    });
                }
            };
            timer.schedule(task, 750);
        } else {
            loadingDialog.show();
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (interstitialAd != null) {
                                interstitialAd.show(CashCalculatorActivity.this);
                            } else {
                                finish();
                            }
                        }
                    });
                }
            };
            timer.schedule(task, 3000);
        }
    }

    /**
     * Applies the stored online flag. The menu writes the "show" key before calling this, so the
     * default of 1 here matters only if that key is missing. Hiding the row clears the online
     * amount, which recalculates through the watcher.
     */
    public void updateOnlineVisibility() {
        SharedPreferences prefs = getSharedPreferences("Online", Context.MODE_PRIVATE);
        int isOnlineEnabled = prefs.getInt("show", 1);
        if (isOnlineEnabled == 1) {
            binding.historyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.historyLayout.setVisibility(View.GONE);
            if (!binding.noteEditText.getText().toString().isEmpty()) {
                binding.noteEditText.setText("");
            }
        }
    }

    /**
     * Asks for a country and stores its code under "countryNameCode". onCreate uses that code to
     * load the denominations.
     */
    public void showCountryPicker() {
        // Open the Select Country dialog
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogBoxView = inflater.inflate(R.layout.select_country_dialog, null);
        final AlertDialog dialog = new AlertDialog
                .Builder(this, R.style.MyDialogTheme)
                .setTitle(getResources().getString(R.string.select_country))
                .setCancelable(false)
                .setView(dialogBoxView)
                .create();

        countryPicker = dialogBoxView.findViewById(R.id.countryCode);
        // Only the picker's initial selection; the OK handler reads it again when the user
        // confirms.
        countryCode = countryPicker.getSelectedCountryNameCode();

        // Configure the dialog buttons

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {


                countryCode = countryPicker.getSelectedCountryNameCode();


                // The listed euro-area country codes share one "EU" denomination set, and "PA" is
                // stored as "US".
                if (countryCode.equals("AT") || countryCode.equals("AX") || countryCode.equals("BE")
                  || countryCode.equals("HR") || countryCode.equals("CY") || countryCode.equals("EE")
                  || countryCode.equals("FI") || countryCode.equals("FR") || countryCode.equals("DE")
                  || countryCode.equals("GR") || countryCode.equals("IE") || countryCode.equals("IT")
                  || countryCode.equals("LV") || countryCode.equals("LT") || countryCode.equals("LU")
                  || countryCode.equals("MT") || countryCode.equals("NL") || countryCode.equals("PT")
                  || countryCode.equals("SK") || countryCode.equals("SI") || countryCode.equals("ES")) {

                    countryCode = "EU";
                } else if (countryCode.equals("PA")) {
                    countryCode = "US";

                }

                // The code is saved before recreate so that the new onCreate reads it.
                prefsEditor = getSharedPreferences("countryNameCode", Context.MODE_PRIVATE).edit();
                prefsEditor.putString("countryNameCode", countryCode);
                prefsEditor.apply();

                resetCalculator();
                // Recreating reruns onCreate, which rebuilds currencyNotes and the adapter for the
                // new code.
                recreate();
                dialog.dismiss();

            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Without a chosen currency there is nothing to count, so cancelling the first-run
                // dialog leaves the activity.
                if (countryPickerMode == 0) {

                    dialog.dismiss();
                    finish();
                } else {
                    dialog.dismiss();
                }
            }


        });

        dialog.show();

    }

    /**
     * The toolbar up button takes the same path as back, so it also gets the interstitial
     * handling.
     */
    @Override
    public boolean onSupportNavigateUp() {
        handleBackPress();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCashCalculatorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setBackgroundDrawable(null);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setTitle(getResources().getString(R.string.cash_calculator));
        // Modern back handling

        androidx.activity.OnBackPressedCallback onBackPressedCallback = new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        };
        // The enabled callback intercepts every back press so that handleBackPress decides how the
        // activity finishes.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // Set to 1 before the lookup and switched to 0 only when the picker has to be shown. The
        // dialog's Cancel handler reads this value at click time.
        countryPickerMode = 1;
        adDialog = new Dialog(this, R.style.MyDialogTheme);

        // Initialize ViewModel
        androidx.lifecycle.ViewModelProvider viewModelProvider = new androidx.lifecycle.ViewModelProvider(this);
        viewModel = viewModelProvider.get(StatisticsViewModel.class);
        // Runs before getAmountsByName on the same view model.
        viewModel.getEntries();

        // Get current country selection
        SharedPreferences prefs = getSharedPreferences("countryNameCode", MODE_PRIVATE);
        // "0" is the fallback when no country has been chosen.
        countryCode = prefs.getString("countryNameCode", "0");

        // Initialize currency notes from ViewModel data
        currencyNotes = new ArrayList<>();

        // Get amounts for the selected currency
        List<Double> amounts = viewModel.getAmountsByName(countryCode);
        // One list entry per amount returned for the country, with the two other constructor
        // values set to 0.
        for (int i = 0; i < amounts.size(); i++) {
            CurrencyNotesDetail detail = new CurrencyNotesDetail(amounts.get(i), 0, 0);
            currencyNotes.add(detail);
        }

        // Handle case where no currency is selected
        if (currencyNotes.size() == 0) {
            // No denominations means no usable currency, so the picker opens and ad setup is
            // skipped.
            showCountryPicker();
            countryPickerMode = 0;
        } else {
            setupInterstitialAd();
        }

        // Initialize adapter and UI
        initNotesAdapter();

        binding.historyRecyclerView.setHasFixedSize(true);
        binding.historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.historyRecyclerView.setAdapter(notesAdapter);

        // Set status bar color
        getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));

        // Initialize UI visibility
        SharedPreferences onlineFlag = getSharedPreferences("Online", Context.MODE_PRIVATE);
        // Loaded with a default of 0, so on first launch the online row stays hidden until the
        // menu switch turns it on.
        onlineEnabled = onlineFlag.getInt("show", 0);

        if (onlineEnabled == 1) {
            binding.historyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.historyLayout.setVisibility(View.GONE);
        }

        SharedPreferences amountMatchFlag = getSharedPreferences("amountMatch", Context.MODE_PRIVATE);
        // Loaded with a default of 1, so on first launch the target keypad is shown.
        amountMatchEnabled = amountMatchFlag.getInt("amountMatch", 1);

        if (amountMatchEnabled == 1) {
            binding.keypadLayout.setVisibility(View.VISIBLE);
        } else {
            binding.keypadLayout.setVisibility(View.GONE);
        }

        // Initialize variables
        totalAmount = 0;
        selectedIndex = 0;
        // Each completed edit of the target amount recomputes the difference line.
        binding.amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                recalculateTotals();
            }
        });
        // Each completed edit of the online amount recomputes grandTotal and the difference.
        binding.noteEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                recalculateTotals();
            }
        });

        // Initialize click listeners
        binding.clearButton.setOnClickListener(view -> {
            resetCalculator();
        });

        // Initialize sharing functionality
        binding.confirmButton.setOnClickListener(view -> {
            // Sharing happens only when at least one note is counted. The online and grand-total
            // lines are added only when onlineAmount is positive.
            if (totalAmount > 0) {
                String finalAmount = CurrencyDisplayHelper.formatCurrency(totalAmount, this);
                String txtNoteAmt = CurrencyDisplayHelper.formatCurrency(onlineAmount, this);
                String lastAmount = CurrencyDisplayHelper.formatCurrency(grandTotal, this);

                // For example, notes totalling 1500 and online 200 give the breakdown, a dashed
                // line, then the total of 1500, online 200 and total 1700, each label on its own
                // line.
                String msg = onlineAmount > 0 ? notesBreakdown + "----------------------------------------\n" +
                        getResources().getString(R.string.total) + " " + finalAmount + "\n" +
                        getResources().getString(R.string.online) + " " + txtNoteAmt + "\n" +
                        getResources().getString(R.string.total) + " " + lastAmount
                        : notesBreakdown + "----------------------------------------\n" +
                        getResources().getString(R.string.total) + " " + finalAmount;

                // Create and launch sharing intent
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                sendIntent.setType("text/plain");
                // With no app to receive the share, the exception is swallowed and nothing
                // happens.
                try {
                    startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share)));
                } catch (ActivityNotFoundException ex) {
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The checkmarks are set from the flags loaded in onCreate so that the menu matches the
        // stored preferences.
        getMenuInflater().inflate(R.menu.menu_cashcalculator, menu);
        onlineSwitchItem = menu.findItem(R.id.onlineSwitch);
        if (onlineEnabled == 1)
            onlineSwitchItem.setChecked(true);
        else
            onlineSwitchItem.setChecked(false);
        amountMatchItem = menu.findItem(R.id.amountMatchSwitch);
        if (amountMatchEnabled == 1)
            amountMatchItem.setChecked(true);
        else
            amountMatchItem.setChecked(false);
        return true;
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {
          // The banner only exists when the delayed banner branch ran, hence the null checks here
          // and in onResume and onDestroy.
          if (bannerView != null)
            bannerView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null)
            bannerView.resume();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Dialogs are dismissed and the banner destroyed before the activity goes away, so no
        // dialog window outlives it.
        if (loadingDialog != null) loadingDialog.dismiss();
        if (adDialog != null && adDialog.isShowing()) adDialog.dismiss();
        if (bannerView != null) bannerView.destroy();
        super.onDestroy();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each switch flips its 0/1 field, writes it to preferences and the checkmark, and then
        // applies visibility through the matching update method.
        if (id == R.id.onlineSwitch) {
            if (onlineEnabled == 1) {
                SharedPreferences.Editor isShow = getSharedPreferences("Online", MODE_PRIVATE).edit();
                isShow.putInt("show", 0);
                isShow.apply();
                onlineSwitchItem.setChecked(false);
                onlineEnabled = 0;

            } else {
                SharedPreferences.Editor isShow = getSharedPreferences("Online", MODE_PRIVATE).edit();
                isShow.putInt("show", 1);
                isShow.apply();
                onlineSwitchItem.setChecked(true);
                onlineEnabled = 1;

            }
            updateOnlineVisibility();
            return true;
        } else if (id == R.id.amountMatchSwitch) {
            if (amountMatchEnabled == 1) {
                SharedPreferences.Editor amountMatchFlag = getSharedPreferences("amountMatch", MODE_PRIVATE).edit();
                amountMatchFlag.putInt("amountMatch", 0);
                amountMatchFlag.apply();
                amountMatchEnabled = 0;
                amountMatchItem.setChecked(false);

            } else {
                SharedPreferences.Editor amountMatchFlag = getSharedPreferences("amountMatch", MODE_PRIVATE).edit();
                amountMatchFlag.putInt("amountMatch", 1);
                amountMatchFlag.apply();
                amountMatchEnabled = 1;
                amountMatchItem.setChecked(true);

            }
            updateAmountMatchVisibility();
            return true;
        } else if (id == R.id.editDenomination) {
            // Results come back through settingsLauncher, which resets and recreates the activity
            // on RESULT_OK.
            Intent intent = new Intent(CashCalculatorActivity.this, EditDenominationActivity.class);
            settingsLauncher.launch(intent);
            return true;
        } else if (id == R.id.selectCurrency) {
            // Opened from the menu, countryPickerMode is 1, so Cancel only closes the dialog.
            showCountryPicker();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


}
