/*
 * Shows the app's settings screen and keeps each option in its own private SharedPreferences file,
 * usually under a key named like the file. onCreate inflates the layout and binds a ClickHandler,
 * whose methods pass each tap to a toggle or dialog method on the activity. It then fills every
 * checkbox and label from the stored values. Each toggle reads the current value, writes the
 * opposite with apply() and updates its checkbox; most dialogs write as soon as an item is tapped,
 * while the language dialog waits for OK. Turning on the fingerprint lock writes 0 for the PIN
 * lock, and turning on the PIN lock writes 0 for fingerprint.
 */
package creditdebit.creditdebit;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.biometric.BiometricManager;

import app.databinding.SettingsActivityBinding;
import app.ledger.LocaleManager;
import app.ledger.LocalizedActivity;
import app.util.CurrencyDisplayHelper;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

public class SettingsActivity extends LocalizedActivity {

    /**
     * Editors are kept in fields and reassigned at the start of the method that uses them. The
     * dialog listeners read the field when the user picks an item, not when the dialog is built.
     */
    SharedPreferences.Editor balanceAfterTransEditor;
    private SharedPreferences.Editor dateFormatEditor;
    private SharedPreferences.Editor financialYearEditor;
    private SharedPreferences.Editor previousBalanceEditor;
    private SharedPreferences.Editor passwordPinEditor;
    private SharedPreferences.Editor fingerprintEditor;
    private SharedPreferences.Editor firstDayOfMonthEditor;
    private SharedPreferences.Editor firstDayOfWeekEditor;
    private SharedPreferences.Editor showTimeEditor;
    private SharedPreferences.Editor screenOnEditor;
    /**
     * Holds the code chosen in the language dialog, or the marker "deviceLanguage". It is reset to
     * the current default language each time that dialog opens.
     */
    private String selectedLanguage;
    /**
     * Reassigned on every call to isPrivacyOptionsRequired.
     */
    private ConsentInformation consentInformation;
    /**
     * Inflated in onCreate. Every method that checks a box or sets a label relies on it already
     * being set.
     */
    private SettingsActivityBinding binding;


    // Click handlers bound from the settings layout.
    public class ClickHandler {
        Context context;

        public ClickHandler(Context context) {
            this.context = context;
        }

        /**
         * Opens the consent SDK's privacy options form over this activity. The row that leads here
         * is visible only when isPrivacyOptionsRequired returned true in onCreate.
         */
        public void onPrivacyOptionsClick(View view) {
            UserMessagingPlatform.showPrivacyOptionsForm(
                    SettingsActivity.this,
                    new ConsentForm.OnConsentFormDismissedListener() {
                        // Takes no action on dismissal, whether or not a FormError is passed.
                        @Override
                        public void onConsentFormDismissed(FormError formError) {
                        }
                    });
        }

        /**
         * The row and its switch both route to the same toggle. The stored value is therefore
         * flipped from preferences, not taken from the switch's own checked state.
         */
        public void onBalanceAfterTransToggle(View view) {
            toggleBalanceAfterTrans();
        }

        public void onBalanceAfterTransSwitch(View view){toggleBalanceAfterTrans();}

        public void onDarkModeClick(View view) {
            toggleDarkMode();
        }

        public void onDateFormatClick(View view) {
            showDateFormatDialog();
        }

        public void onFinancialYearClick(View view) {
            showFinancialYearPicker();
        }

        public void onFingerprintClick(View view) {
            toggleFingerprint();
        }
        /**
         * Same toggle as onFingerprintClick, for taps on the switch itself.
         */
        public void onFingerprintSwitchClick(View view){toggleFingerprint();}

        public void onCurrencyFormatClick(View view) {
            showCurrencyFormatDialog();
        }

        public void onTimeFormatClick(View view) {
            showTimeFormatDialog();
        }

        public void onPasswordPinClick(View view) {
            togglePasswordPin();
        }
        /**
         * Same toggle as onPasswordPinClick, for taps on the switch itself.
         */
        public void onPasswordPinSwitchClick(View view){togglePasswordPin();}

        public void onPreviousBalanceClick(View view) {
            togglePreviousBalance();
        }

        public void onHelpLinkClick(View view) {
            // Asks for any app that can view the help URI, typically a browser.
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse("https://app-help.example/home"));
            boolean isIntentSafe;
            // startActivity throws ActivityNotFoundException when nothing can handle the intent.
            // The intent is therefore launched only if at least one activity matches; otherwise
            // the tap does nothing.
            isIntentSafe = getPackageManager().queryIntentActivities(myIntent, 0).size() > 0;
            if(isIntentSafe){
                startActivity(myIntent);
            }
        }

        public void onScreenOnClick(View view) {
            toggleScreenOn();
        }

        public void onFirstDayOfMonthClick(View view) {
            showFirstDayOfMonthDialog();
        }

        public void onFirstDayOfWeekClick(View view) {
            showFirstDayOfWeekDialog();
        }

        public void onLanguageClick(View view) {
            showLanguageDialog();
        }

        public void onTimeInReportsClick(View view) {
            toggleTimeInReports();
        }
    }

    /**
     * Lists R.array.date_options and stores the tapped position (0-based) as the int
     * "date_Format". Because the position itself is saved, reordering that array changes what
     * already-saved values mean.
     */
    public void showDateFormatDialog() {
        SharedPreferences dateFormat = getSharedPreferences("dateFormat", MODE_PRIVATE);
        dateFormatEditor = dateFormat.edit();
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.format_date));
        builder.setItems(R.array.date_options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dateFormatEditor.putInt("date_Format", item);
                dateFormatEditor.apply();
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Opens a date picker preset to today and keeps only the day and month the user picks. The
     * picked year is never stored.
     */
    public void showFinancialYearPicker() {
        final Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog dialog = new DatePickerDialog(SettingsActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The month here is 0-based, as DatePicker delivers it. Picking 1 April
                        // stores firstDay 1 and firstMonth 3.
                        financialYearEditor = getSharedPreferences("financialYear", MODE_PRIVATE).edit();
                        financialYearEditor.putInt("firstDay", day);
                        financialYearEditor.putInt("firstMonth", month);
                        // This is the same Calendar captured from the enclosing method. Setting
                        // its month lets getDisplayName return that month's name in the default
                        // locale, e.g. "April" for month 3.
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        calendar.set(Calendar.MONTH, month);
                        String strMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
                        // The label and the stored "firstDate" both read month name, comma, day,
                        // e.g. "April,1". onCreate shows this string back unchanged.
                        String date = strMonth + ',' +  day;
                        binding.fourthLabel.setText(date);
                        financialYearEditor.putString("firstDate", date);
                        financialYearEditor.apply();

                    }
                }, year, month, day);
        dialog.show();

    }


    /**
     * Flips the fingerprint flag only when the device reports usable weak biometrics. Each other
     * status handled below writes 0 and unchecks the box. Missing hardware and no enrolled
     * biometrics also show a toast.
     */
    public void toggleFingerprint(){
        SharedPreferences fingerprint = getSharedPreferences("fingerprintEnabled", MODE_PRIVATE);
        // Defaults to 0 (off), the same default onCreate uses to set the fourth checkbox.
        int pref = fingerprint.getInt("fingerprintEnabled", 0);
        fingerprintEditor = getSharedPreferences("fingerprintEnabled", MODE_PRIVATE).edit();

        BiometricManager biometricManager  = BiometricManager.from(SettingsActivity.this);
        // BIOMETRIC_WEAK accepts any biometric class the device offers. The returned status
        // decides whether the flag may be turned on at all.
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                // Disabling leaves the PIN flag untouched. Enabling, in the branch below, also
                // writes 0 for the PIN lock and unchecks its box, so turning fingerprint on turns
                // the PIN lock off.
                if(pref == 1){
                    fingerprintEditor.putInt("fingerprintEnabled", 0);
                    fingerprintEditor.apply();
                    showToast(getResources().getString(R.string.fingerprintpassword_disabled));
                    binding.fourthCheckBox.setChecked(false);
                } else if (pref == 0) {
                    fingerprintEditor.putInt("fingerprintEnabled", 1);
                    fingerprintEditor. apply();
                    showToast(getResources().getString(R.string.fingerprintpassword_enabled));
                    passwordPinEditor = getSharedPreferences("passwordPinEnabled", MODE_PRIVATE).edit();
                    passwordPinEditor.putInt("passwordPinEnabled", 0);
                    passwordPinEditor.apply();
                    binding.fourthCheckBox.setChecked(true);
                    binding.fifthCheckBox.setChecked(false);
                }
                break;
            // No sensor, or the sensor is unavailable: the user is told, and 0 is stored so an
            // earlier 1 does not stay set.
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                showToast(getResources().getString(R.string.no_fingerprint_faciity));
                fingerprintEditor.putInt("fingerprintEnabled", 0);
                fingerprintEditor.apply();
                binding.fourthCheckBox.setChecked(false);
                break;
            // These statuses store 0 and uncheck the box without any toast.
            case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
            case BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED:
            case BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED:
                fingerprintEditor.putInt("fingerprintEnabled", 0);
                fingerprintEditor.apply();
                binding.fourthCheckBox.setChecked(false);
                break;
            // Hardware exists but nothing is enrolled: the user is told to set one up, and the
            // flag is stored as 0.
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:

                showToast(getResources().getString(R.string.no_fingerprint_configured));
                fingerprintEditor.putInt("fingerprintEnabled", 0);
                fingerprintEditor. apply();
                binding.fourthCheckBox.setChecked(false);
                break;

        }
    }

    /**
     * Builds two choices: the raw digits "1234", and 1234 formatted with the default locale's
     * separators and the fraction digits of the currency for the stored language. A two-digit
     * currency under an English default locale shows "1,234.00".
     */
    public void showCurrencyFormatDialog(){
        NumberFormat numberFormat = NumberFormat.getInstance();
        SharedPreferences currency = getSharedPreferences("language", MODE_PRIVATE);
        // The language comes from the "language" file. When nothing is stored, it falls back to
        // the default locale's language.
        String language = currency.getString("language", Locale.getDefault().getLanguage());
        try {
            // Currency.getInstance throws IllegalArgumentException when the locale has no
            // supported country, which sends control to the US dollar fallback below.
            Currency locale_currency = Currency.getInstance(CurrencyDisplayHelper.getLocaleForLanguage(SettingsActivity.this, language));

            // Setting minimum and maximum to the currency's default digit count fixes the number
            // of decimals shown, unless the next check raises the maximum.
            numberFormat.setMaximumFractionDigits(locale_currency.getDefaultFractionDigits());
            numberFormat.setMinimumFractionDigits(locale_currency.getDefaultFractionDigits());
            // For default languages "in" and "vi", the maximum becomes 2 while the minimum stays
            // at the currency default. A currency whose default is 0 digits then shows up to two
            // decimals. This checks the default locale, not the stored language.
            if(Locale.getDefault().getLanguage().equals("in") || Locale.getDefault().getLanguage().equals("vi")){
                numberFormat.setMaximumFractionDigits(2);
            }
            numberFormat.setCurrency(locale_currency);
        }
        catch(IllegalArgumentException e) {
            // Fallback when the language yields no currency: US dollar, with two fraction digits.
            Currency locale_currency = Currency.getInstance(Locale.US);
            numberFormat.setMaximumFractionDigits(locale_currency.getDefaultFractionDigits());
            numberFormat.setMinimumFractionDigits(locale_currency.getDefaultFractionDigits());
            numberFormat.setCurrency(locale_currency);

        }

        // The tapped index is stored as "decimalFormat": 0 for the plain digits, 1 for the
        // formatted sample.
        String formatOptions[] = {"1234",numberFormat.format(1234d)};
        SharedPreferences currencyFormat = getSharedPreferences("currencyFormat", MODE_PRIVATE);
        final SharedPreferences.Editor editor = currencyFormat.edit();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SettingsActivity.this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.currency_format));
        builder.setItems(formatOptions, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                editor.putInt("decimalFormat", item);
                editor.apply();
                dialog.dismiss();
            }
        });

        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Stores the fixed strings "12 hour" or "24 hour" rather than the index. The saved value
     * therefore does not depend on the translated labels shown in the list.
     */
    public void showTimeFormatDialog() {
        String timeFormatOptions[] = {getResources().getString(R.string.hour_12), getResources().getString(R.string.hour_24)};
        SharedPreferences currencyFormat = getSharedPreferences("timeFormat", MODE_PRIVATE);
        final SharedPreferences.Editor editor = currencyFormat.edit();
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SettingsActivity.this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.time_format));
        builder.setItems(timeFormatOptions, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    editor.putString("timeFormat", "12 hour");
                } else {
                    editor.putString("timeFormat", "24 hour");
                }
                editor.apply();
                dialog.dismiss();
            }
        });

        android.app.AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Gets the consent SDK's ConsentInformation, keeps it in the field, and reports whether
     * privacy options are required. onCreate uses the result to show or hide the privacy row.
     */
    public boolean isPrivacyOptionsRequired() {
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }
    /**
     * Turning the PIN lock on requires a PIN to have been saved already. If none has been, this
     * method starts PinPassword instead of changing the flag.
     */
    public void togglePasswordPin(){
        SharedPreferences passwordPin = getSharedPreferences("passwordPinEnabled", MODE_PRIVATE);
        // Defaults to 0 (off), matching onCreate. A stored value other than 0 or 1 makes this
        // method do nothing.
        int pref = passwordPin.getInt("passwordPinEnabled", 0);
        passwordPinEditor = getSharedPreferences("passwordPinEnabled", MODE_PRIVATE).edit();

        if(pref == 1){
            passwordPinEditor.putInt("passwordPinEnabled", 0);
            passwordPinEditor.apply();
            binding.fifthCheckBox.setChecked(false);
            showToast(getResources().getString(R.string.password_disabled));
        } else if (pref == 0){
            SharedPreferences passwordPinSet = getSharedPreferences("passwordPinSet", MODE_PRIVATE);
            int passwordPinSetValue = passwordPinSet.getInt("passwordPinSet", 0);
            // A "passwordPinSet" of 0 means no PIN exists yet. The box is unchecked, PinPassword
            // is started, and finish() removes this screen from the back stack.
            if(passwordPinSetValue==0){
                binding.fifthCheckBox.setChecked(false);
                Intent intent = new Intent(getApplicationContext(), PinPassword.class);
                startActivity(intent);
                finish();
            }else{
                // With a PIN saved, enabling writes 1, clears the fingerprint flag and unchecks
                // its box, mirroring toggleFingerprint.
                passwordPinEditor.putInt("passwordPinEnabled", 1);
                passwordPinEditor. apply();
                showToast(getResources().getString(R.string.password_enabled));
                fingerprintEditor = getSharedPreferences("fingerprintEnabled", MODE_PRIVATE).edit();
                fingerprintEditor.putInt("fingerprintEnabled", 0);
                fingerprintEditor.apply();
                binding.fifthCheckBox.setChecked(true);
                binding.fourthCheckBox.setChecked(false);
            }
        }
    }

    /**
     * Defaults to 1 (on) when nothing is stored, the same default onCreate uses, so the first tap
     * on a fresh install turns it off.
     */
    public void togglePreviousBalance(){
        SharedPreferences previousBalance = getSharedPreferences("previousBalance", MODE_PRIVATE);
        previousBalanceEditor = getSharedPreferences("previousBalance", MODE_PRIVATE).edit();
        int pref = previousBalance.getInt("previousBalance", 1);
        if(pref == 1){
            previousBalanceEditor.putInt("previousBalance",0);
            previousBalanceEditor.apply();
            binding.firstCheckBox.setChecked(false);
        } else{
            previousBalanceEditor.putInt("previousBalance", 1);
            previousBalanceEditor.apply();
            binding.firstCheckBox.setChecked(true);
        }
    }

    public void toggleBalanceAfterTrans(){
        SharedPreferences balanceAfterTrans = getSharedPreferences("balanceAfterTrans", MODE_PRIVATE);
        // Defaults to 1, as in onCreate, so the first tap stores 0 and unchecks the second box.
        int pref = balanceAfterTrans.getInt("balanceAfterTrans",1);
        balanceAfterTransEditor = getSharedPreferences("balanceAfterTrans", MODE_PRIVATE).edit();
        if(pref == 1)
        {
            balanceAfterTransEditor.putInt("balanceAfterTrans",0);
            balanceAfterTransEditor.apply();
            binding.secondCheckBox.setChecked(false);
        }else
        {
            balanceAfterTransEditor.putInt("balanceAfterTrans",1);
            balanceAfterTransEditor.apply();
            binding.secondCheckBox.setChecked(true);
        }
    }

    /**
     * Stores 1 or 0 in "darkmode" and applies it app-wide through
     * AppCompatDelegate.setDefaultNightMode. This makes AppCompat re-apply the theme to running
     * activities.
     */
    public void toggleDarkMode(){
        SharedPreferences darkMode = getSharedPreferences("darkmode", MODE_PRIVATE);
        SharedPreferences.Editor editor = getSharedPreferences("darkmode", MODE_PRIVATE).edit();
        // Defaults to 0 (light), the same default onCreate uses for the third checkbox.
        int pref = darkMode.getInt("darkmode", 0);
        if(pref == 0){
            editor.putInt("darkmode", 1);
            editor.apply();
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            binding.thirdCheckBox.setChecked(true);
        }
        else
        {
            editor.putInt("darkmode", 0);
            editor.apply();
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            binding.thirdCheckBox.setChecked(false);
        }
    }

    /**
     * Stores the list position plus one: tapping the third entry (item 2) stores 3, and the label
     * shows "3". onCreate falls back to 1 when nothing is stored.
     */
    public void showFirstDayOfMonthDialog() {
        firstDayOfMonthEditor = getSharedPreferences("firstDayOfMonth", MODE_PRIVATE).edit();

        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
        builder.setTitle(getResources().getString(R.string.set_first_day_of_month));
        builder.setItems(R.array.date_array, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                int firstDayOfMonth = item + 1;
                firstDayOfMonthEditor.putInt("firstDayOfMonth", firstDayOfMonth);
                firstDayOfMonthEditor.apply();
                binding.secondLabel.setText("" + firstDayOfMonth);
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Maps list positions 0 to 6 to the java.util.Calendar day constants SUNDAY (1) through
     * SATURDAY (7); e.g. item 1 stores 2, which is Calendar.MONDAY. The localized day name is
     * stored too, so onCreate can show it without mapping back from the number.
     */
    public void showFirstDayOfWeekDialog() {
        firstDayOfWeekEditor = getSharedPreferences("firstDayOfWeek", MODE_PRIVATE).edit();

        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
        builder.setTitle(getResources().getString(R.string.set_first_day_of_week));
        builder.setItems(R.array.week_array, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                switch (item){
                    case 0:
                        firstDayOfWeekEditor.putInt("firstDayOfWeek", 1);
                        firstDayOfWeekEditor.putString("firstDayOfWeekName", getResources().getString(R.string.sunday));
                        firstDayOfWeekEditor.apply();
                        binding.thirdLabel.setText(getResources().getString(R.string.sunday));
                        break;
                    case 1:
                        firstDayOfWeekEditor.putInt("firstDayOfWeek", 2);
                        firstDayOfWeekEditor.putString("firstDayOfWeekName", getResources().getString(R.string.monday));
                        firstDayOfWeekEditor.apply();
                        binding.thirdLabel.setText(getResources().getString(R.string.monday));
                        break;
                    case 2:
                        firstDayOfWeekEditor.putInt("firstDayOfWeek", 3);
                        firstDayOfWeekEditor.putString("firstDayOfWeekName", getResources().getString(R.string.tuesday));
                        firstDayOfWeekEditor.apply();
                        binding.thirdLabel.setText(getResources().getString(R.string.tuesday));
                        break;
                    case 3:
                        firstDayOfWeekEditor.putInt("firstDayOfWeek", 4);
                        firstDayOfWeekEditor.putString("firstDayOfWeekName", getResources().getString(R.string.wednesday));
                        firstDayOfWeekEditor.apply();
                        binding.thirdLabel.setText(getResources().getString(R.string.wednesday));
                        break;
                    case 4:
                        firstDayOfWeekEditor.putInt("firstDayOfWeek", 5);
                        firstDayOfWeekEditor.putString("firstDayOfWeekName", getResources().getString(R.string.thursday));
                        firstDayOfWeekEditor.apply();
                        binding.thirdLabel.setText(getResources().getString(R.string.thursday));
                        break;
                    case 5:
                        firstDayOfWeekEditor.putInt("firstDayOfWeek", 6);
                        firstDayOfWeekEditor.putString("firstDayOfWeekName", getResources().getString(R.string.friday));
                        firstDayOfWeekEditor.apply();
                        binding.thirdLabel.setText(getResources().getString(R.string.friday));
                        break;
                    case 6:
                        firstDayOfWeekEditor.putInt("firstDayOfWeek", 7);
                        firstDayOfWeekEditor.putString("firstDayOfWeekName", getResources().getString(R.string.saturday));
                        firstDayOfWeekEditor.apply();      
                        binding.thirdLabel.setText(getResources().getString(R.string.saturday));
                        break;
                    // Any position beyond 6 stores the default locale's first day of week with an
                    // empty name, which leaves the label blank.
                    default:
                        firstDayOfWeekEditor.putInt("firstDayOfWeek", Calendar.getInstance().getFirstDayOfWeek());
                        firstDayOfWeekEditor.putString("firstDayOfWeekName", "");
                        firstDayOfWeekEditor.apply();
                        binding.thirdLabel.setText("");
                        break;
                }
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Stores the strings "On" and "Off" rather than an int. "Off" is the default both here and in
     * onCreate, so anything other than "On" counts as off.
     */
    public void toggleScreenOn() {
        SharedPreferences screenOn = getSharedPreferences("screenOn", MODE_PRIVATE);
        String value = screenOn.getString("screenOn", "Off");
        screenOnEditor = getSharedPreferences("screenOn", MODE_PRIVATE).edit();
        if (value.equals("On")) {
            screenOnEditor.putString("screenOn", "Off");
            screenOnEditor.apply();
            binding.sixthCheckBox.setChecked(false);
        } else {
            screenOnEditor.putString("screenOn", "On");
            screenOnEditor.apply();
            binding.sixthCheckBox.setChecked(true);
        }
    }

    public void toggleTimeInReports(){
        SharedPreferences showTimeInReports = getSharedPreferences("timeInReports", MODE_PRIVATE);
        // Defaults to 0, matching onCreate, so the first tap stores 1 and checks the seventh box.
        SharedPreferences.Editor editor = getSharedPreferences("timeInReports", MODE_PRIVATE).edit();
        int show = showTimeInReports.getInt("timeInReports", 0);
        if(show == 0){
            editor.putInt("timeInReports", 1);
            editor.apply();
            binding.seventhCheckBox.setChecked(true);
        }
        else
        {
            editor.putInt("timeInReports", 0);
            editor.apply();
            binding.seventhCheckBox.setChecked(false);
        }
    }

    public void showLanguageDialog(){
        final LocaleManager localeManager = new LocaleManager(this);
        // Seeding with the current default language means pressing OK without picking an entry
        // passes that language code to LocaleManager.changeLanguage.
        selectedLanguage = Locale.getDefault().getLanguage();
        // Entry order must match the switch below. Index 0 is the device language, and each later
        // index maps to exactly one language code.
        String[] languages = {
                getResources().getString(R.string.device_language),
                getResources().getString(R.string.english),
                getResources().getString(R.string.hinglish),
                getResources().getString(R.string.spanish),
                getResources().getString(R.string.french),
                getResources().getString(R.string.german),
                getResources().getString(R.string.indonesian),
                getResources().getString(R.string.italian),
                getResources().getString(R.string.russian),
                getResources().getString(R.string.portuguese),
                getResources().getString(R.string.dutch),
                getResources().getString(R.string.turkey),
                getResources().getString(R.string.vietnamese),
                getResources().getString(R.string.hindi),
                getResources().getString(R.string.arabic),
                getResources().getString(R.string.bangla),
                getResources().getString(R.string.gujarati),
                getResources().getString(R.string.urdu),
                getResources().getString(R.string.japanese),
                getResources().getString(R.string.korean),
                getResources().getString(R.string.chinese),
                getResources().getString(R.string.thai),
                getResources().getString(R.string.greek),
                getResources().getString(R.string.persian),
        };
        new AlertDialog.Builder(SettingsActivity.this, R.style.MyDialogTheme)
                .setTitle(getResources().getString(R.string.select_language))
                .setSingleChoiceItems(languages, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // A marker string rather than a language code. It is passed to
                                // LocaleManager in the same way as the codes below.
                                selectedLanguage = "deviceLanguage";
                                break;
                            case 1:
                                selectedLanguage = "en";
                                break;
                            case 2:
                                selectedLanguage = "hh";
                                break;
                            case 3:
                                selectedLanguage = "es";
                                break;
                            case 4:
                                selectedLanguage = "fr";
                                break;
                            case 5:
                                selectedLanguage = "de";
                                break;
                            case 6:
                                selectedLanguage = "in";
                                break;
                            case 7:
                                selectedLanguage = "it";
                                break;
                            case 8:
                                selectedLanguage = "ru";
                                break;
                            case 9:
                                selectedLanguage = "pt";
                                break;
                            case 10:
                                selectedLanguage = "nl";
                                break;
                            case 11:
                                selectedLanguage = "tr";
                                break;
                            case 12:
                                selectedLanguage = "vi";
                                break;
                            case 13:
                                selectedLanguage = "hi";
                                break;
                            case 14:
                                selectedLanguage = "ar";
                                break;
                            case 15:
                                selectedLanguage = "bn";
                                break;
                            case 16:
                                selectedLanguage = "gu";
                                break;
                            case 17:
                                selectedLanguage = "ur";
                                break;
                            case 18:
                                selectedLanguage = "ja";
                                break;
                            case 19:
                                selectedLanguage = "ko";
                                break;
                            case 20:
                                selectedLanguage = "zh";
                                break;
                            case 21:
                                selectedLanguage = "th";
                                break;
                            case 22:
                                selectedLanguage = "el";
                                break;
                            case 23:
                                selectedLanguage = "fa";
                                break;
                        }
                    }
                })
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Applies the chosen language, then returns RESULT_OK with the extra
                        // "languageChanged" = "yes" so the activity that started this screen can
                        // react. setResult has to come before finish() for the caller to receive
                        // it.
                        localeManager.changeLanguage(SettingsActivity.this, selectedLanguage);
                        Intent rtn = new Intent();
                        rtn.putExtra("languageChanged", "yes");
                        setResult(RESULT_OK, rtn);
                        recreate();
                        finish();
                    }
                })
                .show();
    }

    public void showToast(String message){
        Toast.makeText(SettingsActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the screen and copies stored settings into the widgets. Each default passed to getInt
     * or getString here must equal the default in the matching toggle method; otherwise the box
     * shown would disagree with what the first tap flips.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Connects the layout's click bindings to a ClickHandler for this activity.
        binding.setViewModel(new ClickHandler(this));
        // Removes the window background, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        this.setTitle(getResources().getString(R.string.Settings));

        SharedPreferences previousBalance = getSharedPreferences("previousBalance", MODE_PRIVATE);
        int previousBalanceValue = previousBalance.getInt("previousBalance", 1);
        if (previousBalanceValue == 1)
            binding.firstCheckBox.setChecked(true);
        else
            binding.firstCheckBox.setChecked(false);

        SharedPreferences passwordPinEnabled = getSharedPreferences("passwordPinEnabled", MODE_PRIVATE);
        int passwordPinEnabledValue = passwordPinEnabled.getInt("passwordPinEnabled", 0);
        // Only the values 1 and 0 change the box. Any other stored number leaves it as the layout
        // set it.
        if (passwordPinEnabledValue == 1)
            binding.fifthCheckBox.setChecked(true);
        else if (passwordPinEnabledValue == 0)
            binding.fifthCheckBox.setChecked(false);

        // Shows the "month,day" string saved by showFinancialYearPicker, or an empty label if no
        // date has been picked.
        SharedPreferences financialYear = getSharedPreferences("financialYear", MODE_PRIVATE);
        String firDay = financialYear.getString("firstDate", "");
        binding.fourthLabel.setText(firDay);

        SharedPreferences firstDayOfMonth = getSharedPreferences("firstDayOfMonth", MODE_PRIVATE);
        int firstDayOfMonthValue = firstDayOfMonth.getInt("firstDayOfMonth", 1);
        binding.secondLabel.setText("" + firstDayOfMonthValue);

        // The saved name is shown instead of mapping the stored int. The label therefore appears
        // in the language that was active when the day was picked.
        SharedPreferences firstDayOfWeek = getSharedPreferences("firstDayOfWeek", MODE_PRIVATE);
        String firstDayOfWeekName = firstDayOfWeek.getString("firstDayOfWeekName", "");
        binding.thirdLabel.setText(firstDayOfWeekName);

        SharedPreferences fingerprint = getSharedPreferences("fingerprintEnabled", MODE_PRIVATE);
        int fingerprintEnabled = fingerprint.getInt("fingerprintEnabled", 0);
       
        if(fingerprintEnabled == 1)
            binding.fourthCheckBox.setChecked(true);
        else if (fingerprintEnabled == 0)
            binding.fourthCheckBox.setChecked(false);

        SharedPreferences balanceAfterTrans = getSharedPreferences("balanceAfterTrans", MODE_PRIVATE);
        int balanceAfterTransValue = balanceAfterTrans.getInt("balanceAfterTrans", 1);
        if (balanceAfterTransValue == 1)
            binding.secondCheckBox.setChecked(true);
        else
            binding.secondCheckBox.setChecked(false);

        SharedPreferences screenOn = getSharedPreferences("screenOn", MODE_PRIVATE);
        String value = screenOn.getString("screenOn", "Off");
        if (value.equals("On"))
            binding.sixthCheckBox.setChecked(true);
        else
            binding.sixthCheckBox.setChecked(false);

        SharedPreferences darkMode = getSharedPreferences("darkmode", MODE_PRIVATE);
        int darkModeValue = darkMode.getInt("darkmode", 0);
        // Dark mode only sets the checkbox here. The night mode itself is applied in
        // toggleDarkMode.
        binding.thirdCheckBox.setChecked(darkModeValue == 1);

        SharedPreferences showTimeInReports = getSharedPreferences("timeInReports", MODE_PRIVATE);
        int show = showTimeInReports.getInt("timeInReports", 0);
        binding.seventhCheckBox.setChecked(show == 1);

        // The switch state is restored before its listener is attached, so this initial setChecked
        // does not write back to "showTime".
        SharedPreferences showTime = getSharedPreferences("showTime", MODE_PRIVATE);
        int showTimeValue = showTime.getInt("showTime", 1);
        binding.toggleSwitch.setChecked(showTimeValue == 1);


        // Unlike the other options, this switch writes its own checked state on every change,
        // storing 1 when checked and 0 when not.
        binding.toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    showTimeEditor = getSharedPreferences("showTime", MODE_PRIVATE).edit();
                    showTimeEditor.putInt("showTime", 1);
                    showTimeEditor.apply();
                }else{
                    showTimeEditor = getSharedPreferences("showTime", MODE_PRIVATE).edit();
                    showTimeEditor.putInt("showTime", 0);
                    showTimeEditor.apply();
                }
            }
        });
        // The privacy options row is hidden by default. It is shown only when the consent SDK
        // reports that privacy options are required.
        binding.settingsLayout.setVisibility(View.GONE);
        if (isPrivacyOptionsRequired()) {
            binding.settingsLayout.setVisibility(View.VISIBLE);
        }

    }
}
