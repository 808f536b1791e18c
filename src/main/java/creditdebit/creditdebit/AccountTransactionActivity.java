/*
 * Shows one account's ledger entries in a list with debit, credit and net totals, and lets the
 * user narrow them by period, custom range, amount, narration or keyword, flip the date sort, and
 * export the current view as a PDF or Excel report. Filter changes write shared fields (startDate,
 * endDate, accountNames, amountFilter, keywordFilter, creditFilter, debitFilter, sortOrder) and
 * then call refreshTransactions. That method picks matching list and total queries from the view
 * models, feeds the totals to updateBalanceSummary and observes the list for the adapter. Export
 * runs from a menu item to the format dialog, then exportReportToFolder, then the permission or
 * folder-picker callbacks, a file created in the saved folder, a background build and a share step
 * back on the UI thread. Ads are requested in onCreate, and leaving the screen goes through
 * handleBackPress so a requested interstitial can be shown before finish.
 */
package creditdebit.creditdebit;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.applovin.mediation.AppLovinExtras;
import com.applovin.mediation.ApplovinAdapter;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import app.databinding.AccountTransactionBinding;
import app.ledger.ItemClickListener;
import app.ledger.LocalizedActivity;
import app.ledger.NoteDetails;
import app.ledger.Transaction;
import app.util.AdTimingHelper;
import app.util.CountryUtils;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;
import app.util.DateRanges;
import app.util.QueryBuilder;
import app.util.ReportExport2;
import app.util.UriPermissionChecker;

public class AccountTransactionActivity extends LocalizedActivity implements SearchView.OnCloseListener,
        SearchView.OnQueryTextListener {

    /**
     * Reassigned on each sort menu choice to write the chosen order under the same preference key
     * that onCreate reads when the screen opens.
     */
    SharedPreferences.Editor sortOrderEditor;

    /**
     * Assigned in the constructor because result launchers must be registered before the activity
     * starts. It is launched only from exportReportToFolder on releases below TIRAMISU, and its
     * answer arrives in onStoragePermissionResult.
     */
    ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Source of the list, total and narration queries used here. It is created in onCreate before
     * any refresh can run, since refreshTransactions, updateBalanceSummary and the export builders
     * call it directly.
     */
    private EntryViewModel transactionViewModel;
    // Sort order
    private String sortOrder;
    // Credit/debit filters
    private int creditFilter;
    /**
     * Together with creditFilter this is a 0/1 flag pair. The menu sets one of them to 1 and the
     * other to 0, every other filter change sets both to 0, and refreshTransactions tests
     * creditFilter first.
     */
    private int debitFilter;
    /**
     * Holds "report" or "picture". The folder and permission callbacks read it to decide between
     * reopening filePath and creating a report file; the long-press listener sets "picture", and
     * the format dialog and the export menu items set "report".
     */
    private String actionType;
    /**
     * Holds "pdf" or "excel". The export callbacks compare only against "pdf", so any other value
     * takes the Excel branch.
     */
    private String exportFormat;
    // UI references
    private AccountTransactionBinding binding;
    private AccountTransactionAdapter transactionAdapter;
    /**
     * Account record looked up once in onCreate to fill the header's category text and image. The
     * PDF share sheet fetches the account again when it needs the balance.
     */
    private Transaction accountEntity;
    private MenuItem sortAscItem;
    private MenuItem sortDescItem;
    /**
     * Null until onCreate finds an account name, then {accountName}. applyDateRange replaces it
     * with {startDate, endDate, accountName}, and selectAllFilter puts it back to the single name.
     * Queries and exports receive whichever shape is current.
     */
    private String[] accountNames;
    /**
     * Null means no narration filter. The toolbar search stores the text wrapped in percent signs,
     * while the narration dialog stores it bare. refreshTransactions and updateBalanceSummary
     * consult it only when amountFilter is null.
     */
    private String keywordFilter = null;
    private String debitLabel;
    private String creditLabel;
    private String totalCreditLabel;
    private String totalDebitLabel;
    private String openingBalanceText;
    private String closingBalanceText;
    private String netBalanceText;
    private String drLabel;
    private String crLabel;
    /**
     * Null means no amount filter; otherwise it holds the Double.toString form of the parsed
     * amount, for example "12.35" or "10.0". In refreshTransactions and updateBalanceSummary it
     * outranks the keyword and the credit/debit flags.
     */
    private String amountFilter = null;
    /**
     * Read from preferences in onCreate, falling back to AccountsActivity.currentBusiness. It
     * feeds the business-wide queries, the narration suggestions, the report builders and
     * submitQuery.
     */
    private String businessName;
    /**
     * Attachment path of the last long-pressed entry. It is kept so that the folder and permission
     * callbacks can reopen the same attachment after the user answers.
     */
    private String filePath;
    // Date range selection
    private String startDate = null;
    /**
     * Both range bounds use the pattern yyyy-MM-dd HH:mm:ss, normally 00:00:00 on the first day
     * and 23:59:59 on the last. Both null means all dates; refreshTransactions and the Excel
     * header test the pair, updateBalanceSummary tests only startDate.
     */
    private String endDate = null;
    private String startDateTime;
    /**
     * Working values for the custom-range sheet. They change as its pickers fire and are copied
     * into startDate and endDate only when Save is pressed, so cancelling the sheet leaves the
     * shown range untouched.
     */
    private String endDateTime;
    private String previousBalanceText;
    private String balanceAfterText;
    /**
     * Wording mode from preferences. "paRe" selects the paid/received/due/advance labels; any
     * other value selects debit/credit/Dr/Cr, both in onCreate and in onCreateOptionsMenu.
     */
    private String crdrMode;
    // Simple flags
    private int reportFlag;
    /**
     * reportFlag and printFlag are set to 1 by the Reports and Print menu items and cleared by the
     * share methods once used. If the user closes the format dialog without choosing, the flag
     * stays 1 and applies to the next export.
     */
    private int printFlag;
    /**
     * Computed in onCreate as the stored value plus one and written back by sharePdfReport. With 4
     * stored, this screen holds 5 and saves 5, and the next opening of the screen starts at 6;
     * repeated shares from one screen all save the same number.
     */
    private int serialNumber;
    /**
     * Credit minus debit before the start of the range. updateBalanceSummary recomputes it on each
     * call and resets it to 0 when there is no range or the previous-balance preference is off.
     */
    private double previousBalance;
    /**
     * Copy of the previousBalance preference (default 1), refreshed in updateBalanceSummary
     * whenever a range is set, and set to 0 by selectAllFilter. Both report exporters receive it.
     */
    private int previousBalanceFlag;
    /**
     * Preference read in onCreate (default 1). A value of 1 shows the balance column heading, and
     * the value is also passed to both report exporters.
     */
    private int balanceAfterFlag;
    /**
     * Set to 1 once an interstitial has been requested and reset to 0 when loading or showing
     * fails. handleBackPress uses it to choose between waiting for the ad and finishing at once; a
     * 1 does not mean the ad has finished loading.
     */
    private int adLoadedFlag;
    /**
     * Balance handed to the adapter with each list. After updateBalanceSummary it is the balance
     * at the end of the range for descending order and the balance before the range for ascending
     * order.
     */
    private double closingBalanceValue;
    private SearchView searchView;
    String accountName;
    // Ads
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    // Account lookups
    TransactionViewModel accountViewModel;

    private SharedPreferences.Editor nameEditor;
    private Dialog exitDialog;
    /**
     * Recreated each time the narration dialog opens. setupNarrationSuggestions works on this
     * field, so it must run after the field is assigned.
     */
    private AutoCompleteTextView narrationInput;
    /**
     * Result of the last PDF build. exportPdf clears it first, so a build that returns null leaves
     * it null and sharePdfReport then only dismisses the dialog and saves the serial number.
     */
    private Uri pdfUri;
    /**
     * Result of the last Excel build. exportExcel clears it first, so shareExcelReport can tell a
     * failed build from a file left over from an earlier export.
     */
    private Uri excelUri;
    /**
     * Document created in the chosen folder just before exportPdf or exportExcel runs; both report
     * builders receive it as an argument.
     */
    private Uri documentUri;
    /**
     * Folder tree from the system picker. It is rebuilt from the saved URI string before each file
     * is created and replaced when the picker returns a new folder.
     */
    private DocumentFile documentFolder;
    /**
     * "Daily", "Weekly", "Monthly", "Yearly" or "All", or a value passed in from the summary
     * screen. The previous/next buttons step only for the four named periods and do nothing for
     * any other value.
     */
    private String periodType;
    /**
     * Shared by the ad flow and the export flow. loadInterstitialAd builds an ad-waiting dialog,
     * and exportExcel and exportPdf replace it with a progress dialog, so whichever was built last
     * is the one showAdThenFinish shows and the share methods dismiss.
     */
    private AlertDialog loadingDialog;
    /** The list query currently observed by refreshTransactions. */
    private LiveData<List<NoteDetails>> observedTransactions;

    /** Registers the storage permission request. */
    public AccountTransactionActivity() {
        // Registration happens during construction, which is before the activity starts, as result
        // launchers require. The lambda forwards the map of permission name to granted flag to
        // onStoragePermissionResult.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> onStoragePermissionResult(result));
    }

    /** Share the generated Excel file with optional image attachments. */
    private void shareExcelReport(final List<NoteDetails> transactions) {

        // Runs on the UI thread after buildExcelReport. The progress dialog is dismissed before
        // anything else, so it goes away even when the export produced no file.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // A null excelUri means the exporter returned nothing. In that case no message, viewer or
        // share sheet appears and the user only sees the progress dialog close.
        if (excelUri != null) {

            // Confirms the export before any viewer opens. The OK button has an empty listener, so
            // it only closes the dialog.
            AlertDialog.Builder successBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            successBuilder.setTitle(getResources().getString(R.string.data_exported));
            successBuilder.setMessage(getResources().getString(R.string.data_location));
            successBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface alertDialog, int which) {

                }

            });
            AlertDialog succesDialog = successBuilder.create();
            succesDialog.show();


            // The report is always the first stream. Each entry's label, when not null, is parsed
            // as an attachment URI and appended, so ten entries of which three carry labels give
            // four streams.
            ArrayList<Uri> photoList = new ArrayList<Uri>();

            photoList.add(excelUri);
            // Prepare to attach images
            int count = transactions.size();


            for (int i = 0; i < count; i++) {
                String photo = transactions.get(i).getLabel();
                if (photo != null) {
                    Uri uri = Uri.parse(photo);
                    photoList.add(uri);

                }
            }


            // Opens the new file for viewing. The read grant lets the viewer reach a document URI
            // it could not otherwise open. A missing viewer is ignored and the flow continues.
            Intent openInViewIntent = new Intent(Intent.ACTION_VIEW);
            openInViewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openInViewIntent.setDataAndType(excelUri,
                    "application/" +

                            "vnd.ms-excel");

            try {
                startActivity(openInViewIntent);
            } catch (ActivityNotFoundException e) {

            }

            // Unlike the PDF path, clearing reportFlag here does not return, so the Reports item
            // still reaches the share chooser below.
            if (reportFlag == 1) {
                reportFlag = 0;

            }
            // Print opens a second viewer on the same file and returns before the share chooser,
            // consuming printFlag.
            if (printFlag == 1) {

                Intent printIntent = new Intent(Intent.ACTION_VIEW);

                printIntent.setDataAndType(excelUri,
                        "application/" +

                                "vnd.ms-excel");

                printIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(printIntent);
                } catch (ActivityNotFoundException e) {

                }
                printFlag = 0;
                return;

            }

            // Shares the report and attachments through the system chooser. The wildcard type plus
            // EXTRA_MIME_TYPES lets targets that take images or spreadsheets accept the mixed
            // list; an absent chooser target is ignored.
            final Intent sendIntentImg = new Intent();
            sendIntentImg.setAction(Intent.ACTION_SEND_MULTIPLE);
            sendIntentImg.putParcelableArrayListExtra(Intent.EXTRA_STREAM, photoList);
            sendIntentImg.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntentImg.setType("*/*");
            sendIntentImg.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*",
                    "application/" +

                            "vnd.ms-excel"});


            try {
                startActivity(Intent.createChooser(sendIntentImg, getResources().getText(R.string.share)));
            } catch (ActivityNotFoundException ex) {
            }
        }
    }

    /** Build the Excel export off the main thread, then call {@link #shareExcelReport(List)}. */
    private void buildExcelReport() {
        // Runs on the executor thread started by exportExcel. The header text defaults to the
        // current date and time, and is replaced by the from/to wording built from the localised
        // bounds when a range is set.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.getDefault());
        String time = dateFormat.format(calendar.getTime());

        List<NoteDetails> transactions;

        if (startDate != null && endDate != null) {

            String startDateString = DateFormatHelper.formatDateString(this, startDate);
            String endDateString = DateFormatHelper.formatDateString(this, endDate);

            time = getResources().getString(R.string.from) + " " + startDateString + " " +
                    getResources().getString(R.string.to) + endDateString;


        }

        // Reads the rows synchronously on this worker thread, passing the same filter fields that
        // refreshTransactions reads, so the export reflects the filters in force when the export
        // started.
        transactions = QueryBuilder.queryTransactions(startDate, endDate, sortOrder, amountFilter, keywordFilter, accountNames, transactionViewModel,
                businessName, creditFilter, debitFilter);


        // The URI is stored before switching threads. A null result is carried through to
        // shareExcelReport, which then only dismisses the progress dialog.
        excelUri = ReportExport2.exportTransactionsExcel(this, accountName, time, transactions, creditLabel, debitLabel, totalCreditLabel, totalDebitLabel,
                previousBalanceFlag, balanceAfterText, previousBalance,
                businessName,
                documentUri, null, balanceAfterFlag, previousBalance);


        final List<NoteDetails> finalTransactions = transactions;
        // Views may be touched only on the UI thread. The finishing/destroyed check skips the
        // dialogs and intents when the screen closed while the file was being built; onDestroy has
        // already dismissed the progress dialog in that case.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    shareExcelReport(finalTransactions);
                }

            }
        });
    }

    /** Share the generated PDF and optionally open WhatsApp/Messenger with a message. */
    private void sharePdfReport(final List<NoteDetails> transactions, final SimpleDateFormat dateFormat, final Calendar calendar) {


        // Runs on the UI thread after buildPdfReport, with the row list, date format and calendar
        // that exportPdf captured when the export started.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Persist the last used serial number
        SharedPreferences.Editor serialEditor = getSharedPreferences("serialno", Context.MODE_PRIVATE).edit();
        serialEditor.putInt("serialno", serialNumber);
        serialEditor.apply();

        // The share step is skipped once the activity is gone; the number above is still saved.
        if (pdfUri != null && !isFinishing() && !isDestroyed()) {
            // Stream list for the chooser: the PDF first, then each non-null entry label parsed as
            // a URI. Only the More button uses these attachments; the two chat buttons send the
            // PDF alone.
            ArrayList<Uri> photoList = new ArrayList<Uri>();

            photoList.add(pdfUri);
            // Prepare to attach images
            int count = transactions.size();


            for (int i = 0; i < count; i++) {
                String photo = transactions.get(i).getLabel();
                if (photo != null) {
                    Uri uri = Uri.parse(photo);
                    photoList.add(uri);

                }
            }

            // Show share options dialog
            View sheetView = LayoutInflater.from(this).inflate(R.layout.message_options, null);
            // Share options sheet built from the message_options layout. Its message preview and
            // message box start hidden and are shown only when an account is open.
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
            bottomSheetDialog.setContentView(sheetView);
            bottomSheetDialog.setCancelable(true);

            String sharingText = getResources().getString(R.string.share) + " "
                    + getResources().getString(R.string.report);

            TextView headingTextView = sheetView.findViewById(R.id.shareHeading);
            headingTextView.setText(sharingText);


            final LinearLayout messageLayout = (LinearLayout) sheetView.findViewById(R.id.message_view);

            final EditText messageEditText = sheetView.findViewById(R.id.message_edit);
            messageLayout.setVisibility(View.GONE);
            messageEditText.setVisibility(View.GONE);
            // With an account, the preview shows the date, the account name, the saved printed
            // name/address and the account's current balance, and the message box becomes
            // editable.
            if (accountName != null) {

                messageLayout.setVisibility(View.VISIBLE);
                messageEditText.setVisibility(View.VISIBLE);

                // The date comes from the calendar captured in exportPdf, formatted as yyyy-MM-dd
                // and then localised by DateFormatHelper.
                String dateToShow = dateFormat.format(calendar.getTime());
                dateToShow = DateFormatHelper.formatDateString(this, dateToShow);
                ((TextView) sheetView.findViewById(R.id.balance)).setVisibility(View.GONE);

                ((TextView) sheetView.findViewById(R.id.partyName)).setText(dateToShow + "\n\n" + accountName);

                TextView amountTextView = ((TextView) sheetView.findViewById(R.id.amount));

                TextView notesTextView = ((TextView) sheetView.findViewById(R.id.notes));
                SharedPreferences preferences = getSharedPreferences("nameAddress", Context.MODE_PRIVATE);


                String nameAddress = preferences.getString("nameAddress", "");
                ((TextView) sheetView.findViewById(R.id.name_address)).setText(dateToShow + "\n" + nameAddress);


                ((TextView) sheetView.findViewById(R.id.paidOrReceived)).setText(getResources().getString(R.string.balance));
                double balance = accountViewModel.getTransaction(accountName).getAmount();

                // The balance sign picks the suffix and colour. A positive balance gets crLabel in
                // green, a negative one drLabel in red, and zero no suffix in dark blue; for -50
                // the text is the formatted -50 followed by drLabel.
                if (balance > 0.00) {
                    amountTextView.setText(CurrencyDisplayHelper.formatCurrency(balance, this) + " " + crLabel);

                    amountTextView.setTextColor(ContextCompat.getColor(this, R.color.green_button));
                } else if (balance < 0.00) {
                    amountTextView.setText(CurrencyDisplayHelper.formatCurrency(balance, this) + " " + drLabel);

                    amountTextView.setTextColor(ContextCompat.getColor(this, R.color.red_button));
                } else {
                    amountTextView.setText(CurrencyDisplayHelper.formatCurrency(balance, this));

                    amountTextView.setTextColor(ContextCompat.getColor(this, R.color.blue_dark));
                }
                // Mirrors each keystroke into the preview's notes line. The same trimmed text is
                // what the two chat buttons send as EXTRA_TEXT.
                messageEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        String note = charSequence.toString();
                        notesTextView.setText(note);

                    }

                    @Override
                    public void afterTextChanged(final Editable s) {

                    }
                });
            }
            // The second chat button starts hidden and becomes visible only when the stored
            // country code equals an entry of the fixed list below. The SMS button is hidden in
            // every case.
            LinearLayout whatsappLayout = sheetView.findViewById(R.id.whatsapp);
            final LinearLayout facebookMessengerButton = sheetView.findViewById(R.id.facebookmessenger);
            facebookMessengerButton.setVisibility(View.GONE);
            // This sheet has no SMS target, so the shared layout's SMS button is hidden.
            sheetView.findViewById(R.id.sms).setVisibility(View.GONE);
            SharedPreferences preferences = getSharedPreferences("countryCode", Context.MODE_PRIVATE);

            // A saved preference wins; CountryUtils supplies the value only when nothing has been
            // saved under countryCode.
            String currencyCode = preferences.getString("countryCode", CountryUtils.getCountryCode(this));
            String[] shownArray = {"1", "53", "354", "47", "46", "45", "33", "32", "48", "357",
                    "30", "963", "962", "964", "995", "48", "213", "20", "218", "222", "212", "249",
                    "216", "93", "976", "261", "63", "61", "64"};

            // The bound 29 equals the array length, so adding an entry means raising the bound
            // too. A repeated entry only sets the same visibility twice.
            for (int i = 0; i < 29; i++) {
                if (currencyCode.equals(shownArray[i])) {
                    facebookMessengerButton.setVisibility(View.VISIBLE);
                }
            }
            // Targets one chat app by package, sending the PDF and the typed text. If that app is
            // absent, the catch shows a toast and the sheet stays open so another option can be
            // chosen.
            whatsappLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    String text = "";

                    if (accountName != null) {
                        text = messageEditText.getEditableText().toString().trim();
                    }

                    // Read when the button is tapped, so it is the pdfUri of the last build.
                    // Without an account, the text sent is empty.
                    Uri mediaUri = pdfUri;

                    try {

                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, mediaUri);
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, text);
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        whatsappIntent.setType("*/*");

                        whatsappIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*",
                                "application/" +

                                        "pdf"});


                        startActivity(whatsappIntent);
                        bottomSheetDialog.dismiss();


                    } catch (ActivityNotFoundException e) {

                        Toast.makeText(AccountTransactionActivity.this, getResources().getText(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT)
                                .show();

                    }
                }
            });
            // Works like the first chat button but for a second package. It can be tapped only
            // when the country check made it visible.
            facebookMessengerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent messengerIntent = new Intent(Intent.ACTION_SEND);
                    String text = "";
                    if (accountName != null) {
                        text = messageEditText.getEditableText().toString().trim();
                    }

                    Uri mediaUri = pdfUri;

                    try {


                        messengerIntent.setPackage("com.facebook.orca");
                        messengerIntent.putExtra(Intent.EXTRA_STREAM, mediaUri);
                        messengerIntent.putExtra(Intent.EXTRA_TEXT, text);
                        messengerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        messengerIntent.setType("*/*");

                        messengerIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*",
                                "application/" +

                                        "pdf"});

                        startActivity(messengerIntent);
                        bottomSheetDialog.dismiss();

                    } catch (ActivityNotFoundException e) {


                        Toast.makeText(AccountTransactionActivity.this, getResources().getText(R.string.messenger_not_installed), Toast.LENGTH_SHORT)
                                .show();

                    }
                }
            });

            LinearLayout moreLayout = sheetView.findViewById(R.id.more);
            // Sends the PDF and all attachments through the system chooser, then closes the sheet
            // whether or not a target was found.
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent pdfShareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    pdfShareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, photoList);
                    pdfShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    pdfShareIntent.setType("*/*");
                    pdfShareIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*",
                            "application/" +

                                    "pdf"});
                    try {
                        startActivity(Intent.createChooser(pdfShareIntent,
                                getResources().getText(R.string.share)));


                    } catch (ActivityNotFoundException ex) {


                    }
                    bottomSheetDialog.dismiss();
                }
            });

            TextView cancelTextView = (TextView) sheetView.findViewById(R.id.cancel);
            cancelTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetDialog.dismiss();
                }
            });

            // The sheet and the success dialog are shown before the viewer starts, so both are
            // waiting when the user returns from the viewer.
            bottomSheetDialog.show();

            AlertDialog.Builder successBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);

            successBuilder.setTitle(getResources().getString(R.string.data_exported));

            successBuilder.setMessage(getResources().getString(R.string.data_location));

            successBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                }

            });

            AlertDialog succesDialog = successBuilder.create();
            succesDialog.show();

            Intent openInViewIntent = new Intent(Intent.ACTION_VIEW);
            openInViewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openInViewIntent.setDataAndType(pdfUri,
                    "application/" +

                            "pdf");
            try {
                startActivity(openInViewIntent);
            } catch (ActivityNotFoundException e) {

            }

            // Reports stops after the viewer. Share and Print continue, and Print opens one more
            // viewer on the same file before clearing its flag.
            if (reportFlag == 1) {
                reportFlag = 0;
                return;
            }
            if (printFlag == 1) {

                Intent printIntent = new Intent(Intent.ACTION_VIEW);

                printIntent.setDataAndType(pdfUri,
                        "application/" +

                                "pdf");

                printIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(printIntent);
                } catch (ActivityNotFoundException e) {

                }
                printFlag = 0;

            }


        }
    }

    /** Build the PDF report off the main thread and then call {@link #sharePdfReport}. */
    private void buildPdfReport(final List<NoteDetails> transactions, final SimpleDateFormat dateFormat, final Calendar calendar) {
        // Runs on the executor thread started by exportPdf. The header date is today unless a
        // range is set, in which case it reads start, the localised word for "to", then end.
        Calendar calendar2 = Calendar.getInstance();
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String time = dateFormat2.format(calendar2.getTime());
        time = DateFormatHelper.formatDateString(this, time);


        if (startDate != null && endDate != null) {

            String startDate2 = DateFormatHelper.formatDateString(this, startDate);
            String endDate2 = DateFormatHelper.formatDateString(this, endDate);

            time = startDate2 + " " + getResources().getString(R.string.to) + " " + endDate2;

        }


        // A missing account name becomes an empty header string, so the exporter never receives a
        // null name.
        String accountString = accountName;
        if (accountString == null) {
            accountString = "";
        }

        // As in the Excel path, the URI is stored before switching to the UI thread. A null result
        // leaves sharePdfReport with nothing to share, and the finishing check happens inside
        // sharePdfReport after it saves the serial number.
        pdfUri = ReportExport2.exportTransactionsPdf(this, accountString, time, transactions, creditLabel, debitLabel, totalCreditLabel, totalDebitLabel,
                closingBalanceText, openingBalanceText, netBalanceText, "",
                previousBalanceFlag, balanceAfterText, previousBalance,
                balanceAfterFlag, businessName, documentUri, null, "", "");


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sharePdfReport(transactions, dateFormat, calendar);

            }
        });
    }

    /** Handle user choice after requesting WRITE/READ storage permissions. */
    private void onStoragePermissionResult(Map<String, Boolean> result) {
        // An empty result map leaves allGranted true. Any single denial ends the flow without a
        // message, except write storage from R on, which is always reported denied.
        boolean allGranted = true;
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            if (!entry.getValue() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(entry.getKey()))) {
                allGranted = false;
                break;
            }
        }
        // From Q on, files go into a folder the user picks once. The saved tree URI is reused
        // until UriPermissionChecker.isDocumentEmpty reports true for it, including when nothing
        // was saved, and then the picker is shown again.
        if (allGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SharedPreferences preferences = getSharedPreferences("folderUri", Context.MODE_PRIVATE);
                String uriString = preferences.getString("folderUri", null);
                try {
                    if (UriPermissionChecker.isDocumentEmpty(this, uriString)) {
                        Intent folderIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        folderIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        folderPickerLauncher.launch(folderIntent);
                    } else {
                        Uri packageUri = Uri.parse(uriString);

                        documentFolder = DocumentFile.fromTreeUri(this, packageUri);


                        // Builds the file-name date as yyyy-MM-dd. Calendar months start at 0, so
                        // index 2 becomes "03"; the "00" pattern pads day 5 to "05" and leaves a
                        // four-digit year whole. DateFormatHelper then localises the result.
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);

                        DecimalFormat formatter = new DecimalFormat("00");
                        formatter.setRoundingMode(RoundingMode.DOWN);
                        String yearString = formatter.format(Double.valueOf(year));
                        String monthString = formatter.format(Double.valueOf(month + 1));
                        String dayString = formatter.format(Double.valueOf(day));
                        String dateString = yearString + "-" + monthString + "-" + dayString;
                        dateString = DateFormatHelper.formatDateString(this, dateString);
                        // A pending attachment view needs no new file, so filePath is opened
                        // directly.
                        if (actionType.equals("picture")) {
                            {
                                openPictureFile(filePath);
                            }
                        } else if (exportFormat.equals("pdf")) {

                            // The file is named after the account plus today's localised date.
                            // DocumentFile.createFile returns null on failure, and then the picker
                            // is shown so the user can choose another folder, whose callback
                            // creates the file and continues.
                            String fileName = accountName + " " + dateString + ".pdf";
                            DocumentFile newFolder = documentFolder.createFile("application/pdf", fileName);
                            if (newFolder != null) {
                                documentUri = newFolder.getUri();
                                exportPdf();
                            } else {
                                Intent folderIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                folderIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                                folderPickerLauncher.launch(folderIntent);
                            }
                        } else {
                            String fileName = accountName + " " + dateString + ".xls";
                            DocumentFile newFolder = documentFolder.createFile("application/" +

                                    "vnd.ms-excel", fileName);
                            if (newFolder != null) {
                                documentUri = newFolder.getUri();
                                exportExcel();
                            } else {
                                Intent folderIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                folderIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                                folderPickerLauncher.launch(folderIntent);
                            }
                        }
                    }
                } catch (SecurityException se) {
                    // A SecurityException while reaching the saved folder ends the flow with two
                    // toasts and no picker; the saved URI string is left unchanged.
                    Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                    Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Before Q the granted storage permissions are enough. No document is created on
                // this path, so the exporters receive documentUri as it currently stands.
                if (actionType.equals("picture")) {
                    openPictureFile(filePath);
                } else if (exportFormat.equals("pdf")) {
                    exportPdf();
                } else {
                    exportExcel();
                }
            }
        }
    }

    /** Load and show a banner ad for this screen. */
    private void loadBannerAd() {
        // Called through a post, so the container has been laid out. Earlier views are removed
        // first, so repeated calls leave exactly one banner in the container.
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getResources().getString(R.string.accountTransactionBannerAd));
        binding.adLayout.removeAllViews();
        binding.adLayout.addView(bannerAd);
        // The adaptive size must be set before loadAd, and it is computed from the container's
        // laid-out width.
        AdSize adSize = getBannerAdSize();
        bannerAd.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    /** Ensure storage permissions and initialize the export destination folder picker if not configured. */
    private void exportReportToFolder() {

        // Below TIRAMISU the storage permissions are requested first and the rest happens in
        // onStoragePermissionResult. From TIRAMISU on no runtime permission is asked, and the same
        // folder logic runs here directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});

        } else {
            SharedPreferences preferences = getSharedPreferences("folderUri", Context.MODE_PRIVATE);
            String uriString = preferences.getString("folderUri", null);
            try {
                // Same folder branch as in onStoragePermissionResult. Keep both in step when
                // changing file naming or the fallbacks.
                if (UriPermissionChecker.isDocumentEmpty(this, uriString)) {
                    Intent folderIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    folderIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderPickerLauncher.launch(folderIntent);
                } else {
                    Uri packageUri = Uri.parse(uriString);

                    documentFolder = DocumentFile.fromTreeUri(this, packageUri);


                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    DecimalFormat formatter = new DecimalFormat("00");
                    formatter.setRoundingMode(RoundingMode.DOWN);
                    String yearString = formatter.format(Double.valueOf(year));
                    String monthString = formatter.format(Double.valueOf(month + 1));
                    String dayString = formatter.format(Double.valueOf(day));
                    String datetoShow = yearString + "-" + monthString + "-" + dayString;


                    datetoShow = DateFormatHelper.formatDateString(this, datetoShow);
                    if (actionType.equals("picture")) {
                        {
                            openPictureFile(filePath);
                        }
                    } else if (exportFormat.equals("pdf")) {

                        String fileName = accountName + " " + datetoShow + ".pdf";

                        // Create the PDF file
                        DocumentFile newFolder = documentFolder.createFile("application/pdf", fileName);

                        if (newFolder != null) {
                            documentUri = newFolder.getUri();
                            exportPdf();

                        } else {
                            // A failed create sends the user back to the picker. Its callback
                            // creates the file again, in the newly chosen folder, and continues
                            // the export.
                            Intent folderIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            folderIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            folderPickerLauncher.launch(folderIntent);
                        }

                    } else {

                        String fileName = accountName + " " + datetoShow + ".xls";
                        // Now create the excel file
                        DocumentFile newFolder = documentFolder.createFile("application/" +

                                "vnd.ms-excel", fileName);

                        if (newFolder != null) {
                            documentUri = newFolder.getUri();
                            exportExcel();

                        } else {
                            Intent folderIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            folderIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            folderPickerLauncher.launch(folderIntent);
                        }
                    }

                }

            } catch (SecurityException se) {
                Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();

                Toast.makeText(this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Get adaptive banner size based on current width. */
    private AdSize getBannerAdSize() {
        // Determine the screen width (dip) to use for ad.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Width of the ad container in pixels, which is 0 before layout; in that case the full
        // screen width is used instead.
        float adWidthPixels = binding.adLayout.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to density-independent units, truncating. For example, 1080 px at
        // density 2.625 gives 411.4, which becomes 411 dp.
        int adWidth = (int) (adWidthPixels / density);


        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /** Prepare banner/interstitial ads and the loading dialog. */
    public void loadInterstitialAd() {


        // Reset first, so a screen without an interstitial request finishes directly on back.
        adLoadedFlag = 0;

        // AdTimingHelper decides whether a banner and an interstitial are due. Each is requested
        // independently, and a banner that is not due hides the container.
        if (AdTimingHelper.shouldShowBannerAd(this)) {

            // Deferred until the container is laid out, so getBannerAdSize can read its real
            // width.
            binding.adLayout.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        } else {
            binding.adLayout.setVisibility(View.GONE);
        }

        if (AdTimingHelper.shouldShowInterstitialAd(this)) {

            adLoadedFlag = 1;

            // Mutes audio in the mediated network's ads through its extras bundle attached to the
            // request.
            Bundle extras = new AppLovinExtras.Builder().setMuteAudio(true).build();
            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(ApplovinAdapter.class, extras)
                    .build();

            InterstitialAd.load(
                    this,
                    getResources().getString(R.string.accountTransactionInterstitialAd),
                    request,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // Keep a reference to the loaded ad
                            interstitialAd = ad;

                            // These callbacks finish the activity after the ad closes or fails to
                            // show. The ad is shown only from showAdThenFinish, so it appears only
                            // on the way out of this screen.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Ad closed, finish the activity
                                    finish();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    interstitialAd = null;
                                    adLoadedFlag = 0;
                                    finish();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Clears the reference once the ad is on screen so it cannot
                                    // be shown twice, and saves the show time under
                                    // interstitialShowTime in preferences.
                                    interstitialAd = null;
                                    long currentTime = new Date(System.currentTimeMillis()).getTime();
                                    SharedPreferences preferences = getSharedPreferences("interstitialShowTime", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putLong("interstitialShowTime", currentTime);
                                    editor.apply();
                                }
                            });


                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load resets the flag, so a later back press finishes at
                            // once instead of showing the waiting dialog.
                            interstitialAd = null;
                            adLoadedFlag = 0;


                        }
                    });

            // Non-cancelable waiting dialog shown by showAdThenFinish during its delay. It is
            // created only when an interstitial is requested, which is also the only case in which
            // handleBackPress calls showAdThenFinish.
            AlertDialog.Builder builder3 = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder3.setCancelable(false);
            View layout = LayoutInflater.from(this).inflate(R.layout.ad_loading_dialog, null);
            builder3.setView(layout);
            loadingDialog = builder3.create();

        }


    }

    /** Prompt for the printed name/address and persist to preferences. */
    public void showNameAddressDialog() {

        // Pre-fills the saved printed name/address. The PDF share preview reads the same
        // preference.
        String nameAddress = "";
        SharedPreferences preferences = getSharedPreferences("nameAddress", Context.MODE_PRIVATE);
        nameAddress = preferences.getString("nameAddress", "");
        final EditText editText = new EditText(this);
        editText.setTextColor(ContextCompat.getColor(this, R.color.text_default));
        editText.setText(nameAddress);
        AlertDialog.Builder nameDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        nameDialogBuilder.setTitle(getResources().getString(R.string.name_address));
        nameDialogBuilder.setView(editText);
        nameDialogBuilder.setCancelable(true);
        // Empty listener: the real handler is attached to the button after show, because a builder
        // listener always closes the dialog, and empty input must keep it open.
        nameDialogBuilder.setPositiveButton(getResources().getString(R.string.save),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {


                    }
                });
        nameDialogBuilder.setNegativeButton(getResources().getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alertDialog = nameDialogBuilder.create();
        alertDialog.show();

        // getButton returns the button only after show has created the dialog's views, which is
        // why this step comes after show.
        Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nameAddress = editText.getEditableText().toString().trim();
                // Blank or whitespace-only text is refused with a toast and the dialog stays open.
                // Otherwise the trimmed text is saved and the dialog closes.
                if (TextUtils.isEmpty(nameAddress)) {
                    showToast(getResources().getString(R.string.name_required));


                } else {
                    nameEditor = getSharedPreferences("nameAddress", Context.MODE_PRIVATE).edit();

                    nameEditor.putString("nameAddress", nameAddress);

                    nameEditor.apply();
                    alertDialog.dismiss();

                }

            }
        });

    }

    /** Navigate to the previous date period based on current period type. */
    public void showPreviousPeriod() {
        // No period type yet means there is no range to step from, so nothing happens.
        if (periodType == null) {
            return;
        }

        // "All" and any summary-screen value other than the four names fall to default and do
        // nothing.
        switch (periodType) {

            case "Daily":
                previousDay();
                break;
            case "Monthly":
                previousMonth();
                break;
            case "Weekly":
                previousWeek();
                break;
            case "Yearly":
                previousYear();
                break;
            default:
                break;
        }
    }

    /** Navigate to the next date period based on current period type. */
    public void showNextPeriod() {
        if (periodType == null) {
            return;
        }
        switch (periodType) {

            case "Daily":
                nextDay();
                break;
            case "Monthly":
                nextMonth();
                break;
            case "Weekly":
                nextWeek();
                break;
            case "Yearly":
                nextYear();
                break;
            default:
                break;
        }
    }

    /**
     * Deselects all five period chips and paints them black. Chip mapping used across the file:
     * nameText is daily, captionText weekly, pickerText monthly, labelText yearly and
     * descriptionText all.
     */
    public void clearFilterSelection() {
        binding.nameText.setSelected(false);
        binding.captionText.setSelected(false);
        binding.pickerText.setSelected(false);
        binding.labelText.setSelected(false);
        binding.descriptionText.setSelected(false);
        binding.nameText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.captionText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.pickerText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.labelText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.descriptionText.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    /** Open a dialog to enter an amount for search; validates numeric input. */
    public void showAmountSearchDialog() {
        final EditText editText = new EditText(this);
        editText.setTextColor(ContextCompat.getColor(this, R.color.text_default));
        editText.requestFocus();
        // Decimal number keyboard. The key listener below also accepts ',' so users in locales
        // with a comma decimal separator can type it.
        editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
        AlertDialog.Builder amountDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        amountDialogBuilder.setTitle(getResources().getString(R.string.amount));
        amountDialogBuilder.setView(editText);
        amountDialogBuilder.setCancelable(true);
        amountDialogBuilder.setPositiveButton(getResources().getString(R.string.search),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        String amountText = editText.getEditableText().toString().trim();
                        // Locale-aware parser set to return BigDecimal, so the result can be cast
                        // and rounded without binary rounding errors.
                        NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
                        if (formatter instanceof DecimalFormat) {
                            ((DecimalFormat) formatter).setParseBigDecimal(true);
                        }

                        if (!TextUtils.isEmpty(amountText)) {
                            try {

                                // The key listener already limits input to digits, '.' and ','.
                                // This line strips anything else that got into the text and reads
                                // a lone '.' as the decimal point.
                                amountText = CurrencyDisplayHelper.withDecimalPoint(amountText.replaceAll("[^\\d.,]", ""), formatter);
                                BigDecimal amountDecimal = (BigDecimal) formatter.parse(amountText);
                                // Rounds to the currency's fraction digits. With 2 digits, 12.345
                                // becomes 12.35 and the filter string "12.35"; an amount of 10
                                // becomes "10.0" because Double.toString is used.
                                amountDecimal = amountDecimal.setScale(CurrencyDisplayHelper.getCurrencyFractionDigits(AccountTransactionActivity.this), RoundingMode.HALF_UP);
                                double amount = amountDecimal.doubleValue();

                                amountText = Double.toString(amount);
                                amountFilter = amountText;

                            } catch (ParseException e) {


                                // On a parse failure only the toast appears, and amountFilter
                                // keeps its previous value.
                                showToast(getResources().getString(R.string.incorrectcurrencyformat));


                            }
                        }

                        // These resets run for empty, valid and invalid input alike, so the other
                        // filters are dropped and the list refreshes in every case.
                        creditFilter = 0;
                        debitFilter = 0;
                        keywordFilter = null;
                        refreshTransactions();
                    }

                }
        );
        amountDialogBuilder.setNegativeButton(getResources().getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        AlertDialog alertDialog = amountDialogBuilder.create();
        alertDialog.show();
    }

    /** Open a dialog to search narration/notes by keyword. */
    public void showNarrationSearchDialog() {
        // A new input each time. It must exist before setupNarrationSuggestions attaches its
        // suggestions and click listener.
        narrationInput = new AutoCompleteTextView(this);
        narrationInput.setTextColor(ContextCompat.getColor(this, R.color.text_default));
        narrationInput.requestFocus();
        setupNarrationSuggestions();

        AlertDialog.Builder searchDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        searchDialogBuilder.setTitle(getResources().getString(R.string.Narration));
        searchDialogBuilder.setView(narrationInput);
        searchDialogBuilder.setCancelable(true);
        searchDialogBuilder.setPositiveButton(getResources().getString(R.string.search),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {

                        // Stored trimmed and without percent signs. An empty box stores an empty
                        // string, which is not null, so the narration queries still run with it.
                        keywordFilter = narrationInput.getEditableText().toString().trim();

                        // Amount outranks narration in the query chains, so it is cleared here for
                        // the narration filter to apply.
                        creditFilter = 0;
                        debitFilter = 0;
                        amountFilter = null;
                        refreshTransactions();

                    }
                });

        searchDialogBuilder.setNegativeButton(getResources().getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        AlertDialog alertDialog = searchDialogBuilder.create();


        alertDialog.show();
    }

    /** Ask the user to choose between PDF and Excel export. */
    public void showExportFormatDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);

        // Set the list of items and a listener
        builder.setItems(new String[]{getResources().getString(R.string.pdf), getResources().getString(R.string.excel)},
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Position 0 is PDF and 1 is Excel, matching the order of the labels
                        // above. Both set actionType to "report", so an earlier long-press does
                        // not turn the export into an attachment view.
                        switch (which) {

                            case 0:


                                exportFormat = "pdf";
                                actionType = "report";


                                exportReportToFolder();
                                dialog.dismiss();


                                break;
                            case 1:
                                exportFormat = "excel";
                                actionType = "report";


                                exportReportToFolder();
                                dialog.dismiss();

                                break;
                            default:

                                break;
                        }
                    }
                });

        // Create and show the dialog
        AlertDialog dialog = builder.create();
        dialog.show();


    }

    /** Set UI selections for daily filter period chips. */
    public void selectDailyFilter() {
        binding.nameText.setSelected(true);
        binding.captionText.setSelected(false);
        binding.pickerText.setSelected(false);
        binding.labelText.setSelected(false);
        binding.descriptionText.setSelected(false);
        binding.nameText.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        binding.captionText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.pickerText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.labelText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.descriptionText.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    /** Set UI selections for monthly filter period chips. */
    public void selectMonthlyFilter() {
        binding.nameText.setSelected(false);
        binding.captionText.setSelected(false);
        binding.pickerText.setSelected(true);
        binding.labelText.setSelected(false);
        binding.descriptionText.setSelected(false);
        binding.nameText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.captionText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.pickerText.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        binding.labelText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.descriptionText.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    /** Opens a transaction for editing on item click, or its attachment on image click. */
    public void setupTransactionListeners(final AccountTransactionAdapter adapter) {
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // -1 is RecyclerView's no-position value, reported for a row that is being removed
                // or not yet laid out.
                if (position != -1) {
                    NoteDetails transaction = adapter.getItem(position);
                    if (transaction != null) {
                        // getQuantity carries the entry id and getTag its account name.
                        // EditActivity receives both with Class set to "TransactionActivity".
                        int transactionId = transaction.getQuantity();
                        String transactionAccount = transaction.getTag();
                        Intent intent = new Intent(AccountTransactionActivity.this, EditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("Class", "TransactionActivity");
                        bundle.putInt("mCurrentTransId", transactionId);
                        bundle.putString("accountName", transactionAccount);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (position != -1) {
                    NoteDetails transaction = adapter.getItem(position);
                    // The label is the attachment path. It is kept in filePath and actionType is
                    // set to "picture", so the folder callbacks, if reached, reopen the same
                    // attachment.
                    filePath = transaction.getLabel();
                    actionType = "picture";
                    openPictureFile(filePath);
                }
            }
        });
    }

    /** Set UI selections for weekly filter period chips. */
    public void selectWeeklyFilter() {
        binding.nameText.setSelected(false);
        binding.captionText.setSelected(true);
        binding.pickerText.setSelected(false);
        binding.labelText.setSelected(false);
        binding.descriptionText.setSelected(false);
        binding.nameText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.captionText.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        binding.pickerText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.labelText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.descriptionText.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    /** Set UI selections for yearly filter period chips. */
    public void selectYearlyFilter() {
        binding.nameText.setSelected(false);
        binding.captionText.setSelected(false);
        binding.pickerText.setSelected(false);
        binding.labelText.setSelected(true);
        binding.descriptionText.setSelected(false);
        binding.nameText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.captionText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.pickerText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.labelText.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        binding.descriptionText.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    /** Clears filters and shows all transactions for this account; resets dates. */
    public void selectAllFilter() {
        binding.nameText.setSelected(false);
        binding.captionText.setSelected(false);
        binding.pickerText.setSelected(false);
        binding.labelText.setSelected(false);
        binding.descriptionText.setSelected(true);
        binding.nameText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.captionText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.pickerText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.labelText.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.descriptionText.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        // Returns the query list to the single account name, undoing the range bounds that
        // applyDateRange put in front, and clears every filter field.
        accountNames = new String[]{accountName};
        keywordFilter = null;
        amountFilter = null;
        startDate = null;
        endDate = null;
        creditFilter = 0;
        debitFilter = 0;
        // With startDate null, updateBalanceSummary hides the previous-balance rows and does not
        // read this flag again until a range is set.
        previousBalanceFlag = 0;
        binding.searchButton.setVisibility(View.GONE);
        binding.deleteButton.setVisibility(View.GONE);
        binding.timeText.setText(getResources().getString(R.string.all));
        refreshTransactions();


    }

    /** Sets daily range to today and refreshes. */
    public void setTodayFilter() {
        selectDailyFilter();

        // DateRanges supplies [start, end] strings in the range pattern, and applyDateRange then
        // shows the word for today instead of the two dates.
        String[] todayRange = DateRanges.getTodayRange();
        startDate = todayRange[0];
        endDate = todayRange[1];
        applyDateRange(getResources().getString(R.string.today));
    }

    /** Show the interstitial ad after a short delay, or finish if none is ready. */
    public void showAdThenFinish() {
        // Both branches show the waiting dialog and re-check interstitialAd after the delay. An ad
        // already loaded gets 750 ms; an ad still loading gets 3000 ms to arrive before the screen
        // finishes without it.
        InterstitialAd ready = interstitialAd;
        if (ready != null) {
            loadingDialog.show();

            // Timer runs on its own thread, so the work is posted back to the UI thread before it
            // touches dialogs or the ad.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (interstitialAd != null) {
                                interstitialAd.show(AccountTransactionActivity.this);
                            } else {
                                finish();
                            }
                        }
                    });
                }
            }, 750L);
        } else {
            loadingDialog.show();

            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (interstitialAd != null) {
                                interstitialAd.show(AccountTransactionActivity.this);
                            } else {
                                finish();
                            }
                        }
                    });
                }
            }, 3000L);
        }
    }

    /** Sets monthly range to current month and refreshes. */
    public void setCurrentMonthFilter() {
        selectMonthlyFilter();


        String[] monthRange = DateRanges.getMonthRange(this);
        startDate = monthRange[0];
        endDate = monthRange[1];
        // A blank filter name makes applyDateRange show the two localised dates instead of a
        // period word.
        applyDateRange(" ");
    }

    /** Shifts the daily range from the current end date and refreshes. */
    public void previousDay() {

        String previousDay = endDate;
        String[] previousDayRange = DateRanges.getPreviousDayRange(previousDay);

        startDate = previousDayRange[0];
        endDate = previousDayRange[1];
        applyDateRange(getResources().getString(R.string.daily));
    }

    /** Shifts the monthly range from the current start date and refreshes. */
    public void previousMonth() {

        String previousMonth = startDate;
        String[] previousMonthRange = DateRanges.getPreviousMonthRange(previousMonth);

        startDate = previousMonthRange[0];
        endDate = previousMonthRange[1];
        applyDateRange(getResources().getString(R.string.monthly));
    }

    /** Shifts the weekly range from the current start date and refreshes. */
    public void previousWeek() {

        String previousWeek = startDate;
        String[] previousWeekRange = DateRanges.getPreviousWeekRange(previousWeek);


        startDate = previousWeekRange[0];
        endDate = previousWeekRange[1];
        applyDateRange(getResources().getString(R.string.weekly));
    }

    /** Shifts the yearly range from the current start date and refreshes. */
    public void previousYear() {

        String previousYear = startDate;
        String[] previousYearRange = DateRanges.getPreviousYearRange(previousYear);

        startDate = previousYearRange[0];
        endDate = previousYearRange[1];
        applyDateRange(getResources().getString(R.string.yearly));
    }

    /** Applies the currently selected startDate/endDate, updates labels, and refreshes list. */
    public void applyDateRange(String filterName) {
        // Precondition: startDate and endDate are both set in the pattern yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        try {
            Date startD = sdf.parse(startDate);
            Date endD = sdf.parse(endDate);

            // Reversed bounds are swapped, so a start after the end still gives a valid range;
            // equal bounds are left as they are.
            if (startD.after(endD)) {
                String temp = startDate;
                startDate = endDate;
                endDate = temp;
            }
            // Each call rebuilds accountNames as startDate, endDate and accountName, so earlier
            // ranges are not kept in front.
            if (accountNames != null) {
                ArrayList<String> queries = new ArrayList<>();
                queries.add(startDate);
                queries.add(endDate);

                queries.add(accountName);

                accountNames = queries.toArray(new String[queries.size()]);


            }


            // The label reads "start -> end" with both ends localised, except that the today
            // filter replaces it with the word for today.
            String dateString = DateFormatHelper.formatDateString(this, startDate) + " -> " + DateFormatHelper.formatDateString(this, endDate);
            if (filterName.equals(getResources().getString(R.string.today))) {
                dateString = getResources().getString(R.string.today);
            }


            binding.searchButton.setVisibility(View.VISIBLE);
            binding.deleteButton.setVisibility(View.VISIBLE);


            binding.timeText.setText(dateString);
            refreshTransactions();

        } catch (ParseException e) {
            // On a parse failure nothing on screen changes and the list is not refreshed.
            e.printStackTrace();
        }


    }

    /** Opens a PDF attachment in a viewer or shows an image attachment in a dialog. */
    public void openPictureFile(String path) {
        // Entries without an attachment have a null or empty label, which is reported with a
        // toast.
        if (path == null || path.length() == 0) {
            showToast(getResources().getString(R.string.fileNotFound));
            return;
        }
        Uri uri = Uri.parse(path);
        if (uri != null) {
            // The content resolver's type decides the viewer. Any type containing "pdf" opens
            // externally; everything else, including an unknown null type, is loaded into an image
            // dialog by Glide.
            String mimeType = getContentResolver().getType(uri);
            if (mimeType != null && mimeType.contains("pdf")) {
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                pdfIntent.setDataAndType(uri, "application/pdf");
                try {
                    startActivity(pdfIntent);

                } catch (ActivityNotFoundException e) {
                    // No PDF viewer found
                }
            } else {
                AlertDialog.Builder imageDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.bill, null);
                ImageView imageView = dialogView.findViewById(R.id.imageView);
                try {
                    Glide.with(this).load(uri).into(imageView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                imageDialogBuilder.setView(dialogView);
                imageDialogBuilder.show();
            }

        }
    }

    /** Shifts the daily range from the current start date and refreshes. */
    public void nextDay() {

        String nextDay = startDate;
        String[] nextDayRange = DateRanges.getNextDayRange(nextDay);

        startDate = nextDayRange[0];
        endDate = nextDayRange[1];
        applyDateRange(getResources().getString(R.string.daily));
    }

    /** Shifts the monthly range from the current end date and refreshes. */
    public void nextMonth() {
        String currentMonth = endDate;
        String[] nextMonthRange = DateRanges.getNextMonthRange(currentMonth);

        startDate = nextMonthRange[0];
        endDate = nextMonthRange[1];
        applyDateRange(getResources().getString(R.string.monthly));
    }

    /** Shifts the weekly range from the current start date and refreshes. */
    public void nextWeek() {

        String nextWeek = startDate;

        String[] nextWeekRange = DateRanges.getNextWeekRange(nextWeek);

        startDate = nextWeekRange[0];
        endDate = nextWeekRange[1];
        applyDateRange(getResources().getString(R.string.weekly));

    }

    /** Shifts the yearly range from the current start date and refreshes. */
    public void nextYear() {

        String nextYear = startDate;


        String[] nextYearRange = DateRanges.getNextYearRange(nextYear);

        startDate = nextYearRange[0];
        endDate = nextYearRange[1];
        applyDateRange(getResources().getString(R.string.yearly));
    }

    /** Show a bottom sheet to pick a custom start/end date range and refresh list accordingly. */
    public void showDateRangeDialog() {

        View sheetView = LayoutInflater.from(this).inflate(R.layout.date_range, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.setCancelable(true);

        Calendar calendar2 = Calendar.getInstance();
        int year = calendar2.get(Calendar.YEAR);
        int month = calendar2.get(Calendar.MONTH);
        int day = calendar2.get(Calendar.DAY_OF_MONTH);


        // The "00" pattern pads to two digits, and DOWN rounding keeps whole values whole. 0.0
        // prints as "00" and 23.0 as "23", which builds the 00:00:00 and 23:59:59 time parts.
        DecimalFormat formatter = new DecimalFormat("00");
        formatter.setRoundingMode(RoundingMode.DOWN);
        String yearString = formatter.format(Double.valueOf(year));
        String monthString = formatter.format(Double.valueOf(month + 1));
        String dayString = formatter.format(Double.valueOf(day));


        // Both defaults are today, from its first to its last second, so pressing Save at once
        // gives a one-day range.
        this.startDateTime = yearString + "-" + monthString + "-" + dayString + " " +
                formatter.format(Double.valueOf(0.00)) + ":" + formatter.format(Double.valueOf(0.00))
                + ":" + formatter.format(Double.valueOf(0.00));
        yearString = formatter.format(Double.valueOf(year));
        monthString = formatter.format(Double.valueOf(month + 1));
        dayString = formatter.format(Double.valueOf(day));

        this.endDateTime = yearString + "-" + monthString + "-" + dayString + " " +
                formatter.format(Double.valueOf(23.00)) + ":" + formatter.format(Double.valueOf(59.00))
                + ":" + formatter.format(Double.valueOf(59.00));

        String startDateToShow = startDateTime;
        String endDateToShow = endDateTime;
        startDateToShow = DateFormatHelper.formatDateString(this, startDateToShow);
        endDateToShow = DateFormatHelper.formatDateString(this, endDateToShow);
        final TextView startDateTextView = (TextView) sheetView.findViewById(R.id.startDate);
        final TextView endDateTextView = (TextView) sheetView.findViewById(R.id.endDate);
        startDateTextView.setText(startDateToShow);
        endDateTextView.setText(endDateToShow);

        LinearLayout startLayout = (LinearLayout) sheetView.findViewById(R.id.start_date_layout);
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on today, not on the date already chosen in the sheet.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                final DatePickerDialog datePickerDialog;
                datePickerDialog = new DatePickerDialog(AccountTransactionActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        String yearString = formatter.format(Double.valueOf(year));
                        String monthString = formatter.format(Double.valueOf(monthOfYear + 1));
                        String dayString = formatter.format(Double.valueOf(dayOfMonth));

                        // Only the working start value and its label change; the list is not
                        // touched until Save.
                        startDateTime = yearString + "-" + monthString + "-" + dayString + " " +
                                formatter.format(Double.valueOf(0.00)) + ":" + formatter.format(Double.valueOf(0.00))
                                + ":" + formatter.format(Double.valueOf(0.00));

                        String dateToShow = DateFormatHelper.formatDateString(getApplicationContext(), startDateTime);
                        startDateTextView.setText(dateToShow);


                    }
                }, year, month, day);

                datePickerDialog.show();


            }

        });


        LinearLayout endLayout = (LinearLayout) sheetView.findViewById(R.id.end_date_layout);
        endLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                final DatePickerDialog datePickerDialog = new DatePickerDialog(AccountTransactionActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        String monthString = formatter.format(Double.valueOf(monthOfYear + 1));
                        String dayString = formatter.format(Double.valueOf(dayOfMonth));
                        String yearString = formatter.format(Double.valueOf(year));
                        endDateTime = yearString + "-" + monthString + "-" + dayString + " " +
                                formatter.format(Double.valueOf(23.00)) + ":" + formatter.format(Double.valueOf(59.00))
                                + ":" + formatter.format(Double.valueOf(59.00));

                        String dateToShow = DateFormatHelper.formatDateString(getApplicationContext(), endDateTime);
                        endDateTextView.setText(dateToShow);


                    }
                }, year, month, day);
                datePickerDialog.show();
            }

        });
        Button saveButton = sheetView.findViewById(R.id.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save copies the working values, swaps them if reversed, and clears the chip
                // selection, because a custom range matches no period chip.
                startDate = startDateTime;
                endDate = endDateTime;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date startD = null;
                Date endD = null;
                try {
                    startD = sdf.parse(startDate);
                    endD = sdf.parse(endDate);

                    if (startD.after(endD)) {
                        String temp = startDate;
                        startDate = endDate;
                        endDate = temp;
                    }

                    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());


                    String dateString = DateFormatHelper.formatDateString(getApplicationContext(), startDate) + " -> "
                            + DateFormatHelper.formatDateString(getApplicationContext(), endDate);
                    // applyDateRange below makes these two buttons visible again and rebuilds
                    // accountNames. periodType is left unchanged, so previous/next step from this
                    // custom range using the last period type.
                    binding.searchButton.setVisibility(View.GONE);

                    binding.deleteButton.setVisibility(View.GONE);

                    binding.timeText.setText(dateString);
                    creditFilter = 0;
                    debitFilter = 0;
                    binding.nameText.setSelected(false);
                    binding.captionText.setSelected(false);
                    binding.pickerText.setSelected(false);
                    binding.labelText.setSelected(false);
                    binding.descriptionText.setSelected(false);
                    binding.nameText.setTextColor(ContextCompat.getColor(AccountTransactionActivity.this, R.color.black));
                    binding.captionText.setTextColor(ContextCompat.getColor(AccountTransactionActivity.this, R.color.black));
                    binding.pickerText.setTextColor(ContextCompat.getColor(AccountTransactionActivity.this, R.color.black));
                    binding.labelText.setTextColor(ContextCompat.getColor(AccountTransactionActivity.this, R.color.black));
                    binding.descriptionText.setTextColor(ContextCompat.getColor(AccountTransactionActivity.this, R.color.black));

                    applyDateRange("");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The sheet closes even when parsing fails.
                bottomSheetDialog.dismiss();

            }
        });
        bottomSheetDialog.show();

    }

    /** Show a date picker for selecting a single day filter. */
    public void showDatePickerForDay() {
        // Get the current date
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Show date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                        DecimalFormat formatter = new DecimalFormat("00");
                        formatter.setRoundingMode(RoundingMode.DOWN);

                        String yearString = formatter.format(Double.valueOf(year));
                        String monthString = formatter.format(Double.valueOf(monthOfYear + 1));
                        String dayString = formatter.format(Double.valueOf(dayOfMonth));
                        // The picked day becomes a range from 00:00:00 to 23:59:59 of that same
                        // day.
                        startDate = yearString + "-" + monthString + "-" + dayString + " " +
                                formatter.format(0.00) + ":" + formatter.format(0.00)
                                + ":" + formatter.format(0.00);
                        yearString = formatter.format(Double.valueOf(year));
                        monthString = formatter.format(Double.valueOf(monthOfYear + 1));
                        dayString = formatter.format(Double.valueOf(dayOfMonth));
                        endDate = yearString + "-" + monthString + "-" + dayString + " " +
                                formatter.format(23.00) + ":" + formatter.format(59.00)
                                + ":" + formatter.format(59.00);


                        binding.nameText.setSelected(true);
                        binding.captionText.setSelected(false);
                        binding.pickerText.setSelected(false);
                        binding.labelText.setSelected(false);
                        binding.descriptionText.setSelected(false);
                        binding.nameText.setTextColor(ContextCompat.getColor(AccountTransactionActivity.this, R.color.white_color));
                        binding.captionText.setTextColor(ContextCompat.getColor(AccountTransactionActivity.this, R.color.black));
                        binding.pickerText.setTextColor(ContextCompat.getColor(AccountTransactionActivity.this, R.color.black));
                        binding.labelText.setTextColor(ContextCompat.getColor(AccountTransactionActivity.this, R.color.black));
                        binding.descriptionText.setTextColor(ContextCompat.getColor(AccountTransactionActivity.this, R.color.black));

                        // Setting Daily lets the previous/next buttons step one day at a time from
                        // this pick.
                        periodType = "Daily";
                        creditFilter = 0;
                        debitFilter = 0;

                        // refreshTransactions runs here with the old accountNames, then again
                        // inside applyDateRange after it rebuilds accountNames with the new
                        // bounds.
                        refreshTransactions();
                        applyDateRange("Daily");
                    }
                }, year, month, day);
        datePickerDialog.show();
    }

    /** Sets weekly range to current week and refreshes. */
    public void setCurrentWeekFilter() {
        selectWeeklyFilter();

        String[] currentWeekRange = DateRanges.getWeekRange(this);
        startDate = currentWeekRange[0];
        endDate = currentWeekRange[1];
        applyDateRange(getResources().getString(R.string.weekly));
    }

    /** Sets the current yearly range and refreshes. */
    public void setCurrentYearFilter() {


        selectYearlyFilter();
        // The year range comes from the financial-year helper in DateRanges, which takes this
        // context.
        String[] yearRange = DateRanges.getFinancialYearRange(this);
        startDate = yearRange[0];
        endDate = yearRange[1];
        applyDateRange(" ");
    }

    public void showToast(String message) {

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }

    /** Observes the list query, dropping the observers of the previously observed one. */
    private void observeTransactions(LiveData<List<NoteDetails>> transactions, Observer<List<NoteDetails>> observer) {
        // One list query is observed at a time. Without removing the old observers, a filter
        // change would leave earlier queries still pushing their lists into the adapter.
        if (observedTransactions != null) {
            observedTransactions.removeObservers(this);
        }
        observedTransactions = transactions;
        transactions.observe(this, observer);
    }

    @Override
    public boolean onClose() {
        // Returning false keeps the SearchView's default close behaviour of clearing and
        // collapsing the field.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before loadInterstitialAd, which posts work to binding.adLayout.
        binding = AccountTransactionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The layout's click bindings call into ButtonClickHandler, which forwards to the
        // activity's filter and entry methods.
        binding.setHandler(new ButtonClickHandler(this));

        getWindow().setBackgroundDrawable(null);
        loadInterstitialAd();

        // Route system back through the same exit path as the toolbar
        final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        };
        // Registered with this activity as lifecycle owner, so system back always goes through
        // handleBackPress while the screen is active.
        getOnBackPressedDispatcher().addCallback(AccountTransactionActivity.this, backCallback);


        documentFolder = null;


        SharedPreferences preferences = getSharedPreferences("business", Context.MODE_PRIVATE);
        // Falls back to AccountsActivity.currentBusiness when no business has been saved.
        businessName = preferences.getString("business", AccountsActivity.currentBusiness);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        transactionAdapter = new AccountTransactionAdapter(this);
        binding.recyclerView.setAdapter(transactionAdapter);
        setupTransactionListeners(transactionAdapter);
        // The view models come from ViewModelProvider and survive configuration changes. Both must
        // exist before applyDateRange below triggers the first refresh.
        transactionViewModel = new ViewModelProvider(this).get(EntryViewModel.class);
        accountViewModel = new ViewModelProvider(this).get(TransactionViewModel.class);


        // Default state: no range and no amount, keyword or credit/debit filter, with PDF as the
        // report format.
        creditFilter = 0;
        debitFilter = 0;
        previousBalance = 0.00;
        closingBalanceValue = 0.00;
        accountNames = null;
        keywordFilter = null;

        amountFilter = null;

        accountName = null;
        this.startDate = null;
        this.endDate = null;
        this.exportFormat = "pdf";
        this.actionType = "report";
        exitDialog = new Dialog(AccountTransactionActivity.this, R.style.MyDialogTheme);
        SharedPreferences balanceAfterTransactionPreference = getSharedPreferences("balanceAfterTrans", Context.MODE_PRIVATE);

        // Default 1 shows the balance column heading when the preference was never set.
        balanceAfterFlag = balanceAfterTransactionPreference.getInt("balanceAfterTrans", 1);
        if (balanceAfterFlag == 1) {
            binding.balanceText.setVisibility(View.VISIBLE);
        } else {
            binding.balanceText.setVisibility(View.GONE);
        }
        pdfUri = null;

        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.back_white);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(AccountTransactionActivity.this, R.color.colorPrimaryDark));
        preferences = getSharedPreferences("crdrOrPaRe", Context.MODE_PRIVATE);
        // The labels chosen here, drLabel and crLabel above all, are used by updateBalanceSummary,
        // so they are set before the account extras below can trigger a refresh.
        crdrMode = preferences.getString("crdrOrPaRe", "paRe");
        if (crdrMode != null) {
            if (crdrMode.equals("paRe")) {
                binding.dateTitleText.setText(getResources().getString(R.string.paid));
                binding.creditText.setText(getResources().getString(R.string.received));
                binding.dateText.setText(getResources().getString(R.string.you_paid));
                binding.amountText.setText(getResources().getString(R.string.you_received));
                debitLabel = getResources().getString(R.string.paid);
                creditLabel = getResources().getString(R.string.received);
                drLabel = getResources().getString(R.string.due);
                crLabel = getResources().getString(R.string.advance);

                totalCreditLabel = getResources().getString(R.string.total_received);
                totalDebitLabel = getResources().getString(R.string.total_paid);
            } else {
                binding.dateTitleText.setText(getResources().getString(R.string.Debit));
                binding.creditText.setText(getResources().getString(R.string.Credit));
                binding.dateText.setText(getResources().getString(R.string.Debit));
                binding.amountText.setText(getResources().getString(R.string.Credit));
                debitLabel = getResources().getString(R.string.Debit);

                creditLabel = getResources().getString(R.string.Credit);
                drLabel = getResources().getString(R.string.Dr);
                crLabel = getResources().getString(R.string.Cr);
                totalCreditLabel = getResources().getString(R.string.total_credit);
                totalDebitLabel = getResources().getString(R.string.total_debit);
            }
        }

        binding.footerText.setText(totalCreditLabel);
        binding.headerText.setText(totalDebitLabel);

        binding.titleText.setText(getResources().getString(R.string.Transaction));


        binding.imageView.setVisibility(View.GONE);
        binding.categoryText.setVisibility(View.GONE);
        preferences = getSharedPreferences("accountTransactionSortOrder", Context.MODE_PRIVATE);

        // Defaults to newest first. refreshTransactions handles only date_descending and
        // date_ascending.
        sortOrder = preferences.getString("accountTransactionSortOrder", "date_descending");

        previousBalanceFlag = 0;
        Bundle nameBundle = getIntent().getExtras();
        if (nameBundle != null) {
            // The account comes from the "name" extra; without it the screen has no account and
            // accountNames stays null.
            accountName = nameBundle.getString("name");
            if (accountName != null) {
                this.accountNames = new String[]{accountName};

                binding.titleText.setText(accountName);
                // The account is looked up synchronously for the header.
                accountEntity = accountViewModel.getTransaction(accountName);

                String category = accountEntity.getCategory();
                if (category != null) {


                    // A category of "0" or an empty one counts as none, and the label stays
                    // hidden.
                    if (!category.equals("0")) {
                        if (!TextUtils.isEmpty(category)) {
                            binding.categoryText.setVisibility(View.VISIBLE);

                            binding.categoryText.setText(category);
                        }


                    }
                }
                // The title holds an image URI, shown circle-cropped by Glide in the header.
                String imagePath = accountEntity.getTitle();
                if (imagePath != null) {

                    binding.imageView.setVisibility(View.VISIBLE);
                    Uri imageUri = Uri.parse(imagePath);
                    Glide.with(this)
                            .load(imageUri)
                            .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())

                            .into(binding.imageView);
                }
                String fromPage = nameBundle.getString("fromPage");
                if (fromPage != null) {
                    // Arriving from the account summary carries its range and period type; any
                    // other origin shows all entries with the all chip selected.
                    if (fromPage.equals("accountSummary")) {
                        this.startDate = nameBundle.getString("startDate");
                        this.endDate = nameBundle.getString("endDate");
                        this.periodType = nameBundle.getString("weekMonthDay");

                        // No start date means the summary covered all entries, so the all chip is
                        // selected and no range is applied.
                        if (this.startDate == null) {
                            binding.searchButton.setVisibility(View.GONE);

                            binding.deleteButton.setVisibility(View.GONE);
                            binding.timeText.setText(getResources().getString(R.string.all));

                            clearFilterSelection();


                            binding.descriptionText.setSelected(true);
                            binding.descriptionText.setTextColor(ContextCompat.getColor(this, R.color.white_color));
                        } else {

                            if (periodType != null) {

                                switch (periodType) {

                                    // Named periods select their chip and go through
                                    // applyDateRange, which rebuilds accountNames and refreshes.
                                    case "Daily":
                                        selectDailyFilter();
                                        applyDateRange(" ");
                                        break;
                                    case "Monthly":
                                        selectMonthlyFilter();
                                        applyDateRange(" ");
                                        break;
                                    case "Weekly":
                                        selectWeeklyFilter();
                                        applyDateRange(" ");
                                        break;
                                    case "Yearly":
                                        selectYearlyFilter();
                                        applyDateRange(" ");
                                        break;
                                    // Any other period value is treated as a custom range: the
                                    // bounds are swapped if reversed and the list is refreshed
                                    // without rebuilding accountNames, and no chip is selected.
                                    default:
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                                        try {
                                            Date startD = sdf.parse(startDate);
                                            Date endD = sdf.parse(endDate);

                                            if (startD.after(endD)) {
                                                String temp = startDate;
                                                startDate = endDate;
                                                endDate = temp;
                                            }
                                            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());


                                            String dateString = DateFormatHelper.formatDateString(getApplicationContext(), startDate) + " -> "
                                                    + DateFormatHelper.formatDateString(getApplicationContext(), endDate);

                                            binding.searchButton.setVisibility(View.GONE);

                                            binding.deleteButton.setVisibility(View.GONE);

                                            binding.timeText.setText(dateString);


                                            refreshTransactions();
                                            clearFilterSelection();

                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        break;
                                }


                            }
                        }
                    } else {
                        binding.searchButton.setVisibility(View.GONE);

                        binding.deleteButton.setVisibility(View.GONE);
                        binding.timeText.setText(getResources().getString(R.string.all));

                        clearFilterSelection();

                        binding.descriptionText.setSelected(true);
                        binding.descriptionText.setTextColor(ContextCompat.getColor(this, R.color.white_color));
                    }
                }
            }
        }
        SharedPreferences transactionNumberPreferences = getSharedPreferences("serialno", Context.MODE_PRIVATE);
        // Next serial number for the shared report
        serialNumber = transactionNumberPreferences.getInt("serialno", 0) + 1;
    }

    /** Inflate action menu (search, sort, filters, export). */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.account_transaction_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.keyword_search);
        // Shows the search item in the bar only if there is room and collapses its action view
        // when not in use.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        searchView = new TransactionActivity.CollapsibleSearchView(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryRefinementEnabled(true);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setBackgroundColor(getResources().getColor(R.color.white_color));
        searchView.setIconifiedByDefault(false);
        // Lets the expanded search field take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);


        searchItem.setActionView(searchView);

        // The credit/debit filter items take the same wording mode as the screen labels.
        MenuItem creditItem = menu.findItem(R.id.only_credit);
        MenuItem debitItem = menu.findItem(R.id.only_debit);

        sortAscItem = menu.findItem(R.id.Date_asc);
        sortDescItem = menu.findItem(R.id.Date_desc);


        if (crdrMode != null) {
            if (crdrMode.equals("paRe")) {

                creditItem.setTitle(getResources().getString(R.string.received));
                debitItem.setTitle(getResources().getString(R.string.paid));
            } else {

                creditItem.setTitle(getResources().getString(R.string.Credit));
                debitItem.setTitle(getResources().getString(R.string.Debit));
            }
        }


        // Only date_ascending checks the ascending item; every other value checks descending,
        // matching the default in onCreate.
        if (sortOrder.equals("date_ascending")) {
            sortAscItem.setChecked(true);
            sortDescItem.setChecked(false);
        } else {
            sortAscItem.setChecked(false);
            sortDescItem.setChecked(true);
        }
        return true;
    }

    /** Dismiss dialogs and destroy ads to prevent leaks. */
    @Override
    public void onDestroy() {

        // This also covers a progress dialog left showing when the Excel build skipped its share
        // step because the screen was closing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (exitDialog != null) {

            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /** Toolbar actions for search, sorting, filters, and export. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.select_date) {
            showDatePickerForDay();
            return true;
        }
        if (itemId == R.id.sort_transaction) {
            showDateRangeDialog();
            return true;
        }
        if (itemId == R.id.amount) {
            showAmountSearchDialog();
            return true;
        }
        if (itemId == R.id.narration_search) {
            showNarrationSearchDialog();
            return true;
        }
        if (itemId == R.id.keyword_search) {
            // Leaves expanding and collapsing to the action view itself; the keyword search runs
            // through onQueryTextChange.
            searchView.setIconified(true);
            return true;
        }
        if (itemId == R.id.Print) {

            // printFlag and reportFlag persist until a share method consumes them. Share sets
            // neither, so it gets both the viewer and the share options.
            printFlag = 1;
            actionType = "report";
            showExportFormatDialog();

            return true;
        }
        if (itemId == R.id.Share) {

            actionType = "report";
            showExportFormatDialog();

            return true;
        }
        if (itemId == R.id.Reports) {

            reportFlag = 1;
            actionType = "report";
            showExportFormatDialog();

            return true;
        }
        if (itemId == R.id.Name) {
            showNameAddressDialog();
            return true;
        }
        if (itemId == R.id.only_credit) {
            // The credit and debit flags are exclusive, and the amount and keyword filters are
            // cleared because they outrank the flags in refreshTransactions.
            creditFilter = 1;
            debitFilter = 0;
            amountFilter = null;
            keywordFilter = null;
            refreshTransactions();
            return true;
        }
        if (itemId == R.id.only_debit) {
            creditFilter = 0;
            debitFilter = 1;
            amountFilter = null;
            keywordFilter = null;
            refreshTransactions();
            return true;
        }
        if (itemId == R.id.Date_asc) {
            sortOrder = "date_ascending";

            sortAscItem.setChecked(true);
            sortDescItem.setChecked(false);
            // The chosen order is saved, so the next opening of the screen starts with it.
            sortOrderEditor = getSharedPreferences("accountTransactionSortOrder",
                    Context.MODE_PRIVATE).edit();
            sortOrderEditor.putString("accountTransactionSortOrder", "date_ascending");

            sortOrderEditor.apply();
            refreshTransactions();
            return true;
        }
        if (itemId == R.id.Date_desc) {
            sortOrder = "date_descending";
            sortAscItem.setChecked(false);
            sortDescItem.setChecked(true);
            sortOrderEditor = getSharedPreferences("accountTransactionSortOrder",
                    Context.MODE_PRIVATE).edit();
            sortOrderEditor.putString("accountTransactionSortOrder", "date_descending");

            sortOrderEditor.apply();
            refreshTransactions();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    /** Handle free-text search input and refresh by keyword. */
    @Override
    public boolean onQueryTextChange(String newText) {

        // Each keystroke updates the filter. "rent" becomes "%rent%", and blank text clears the
        // filter so the full list returns.
        keywordFilter = "%" + newText.trim() + "%";
        if (newText.trim().isEmpty()) {

            keywordFilter = null;


        }

        // Typing replaces the amount and credit/debit filters, since an amount would otherwise
        // outrank the keyword.
        creditFilter = 0;
        debitFilter = 0;
        amountFilter = null;
        refreshTransactions();


        // Returning false lets the SearchView apply its default handling as well.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default behaviour; the filter was
        // already applied while typing.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on each return, including from EditActivity or EntryActivity. The totals are
        // read once per refresh rather than observed, so this call also recomputes them.
        refreshTransactions();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    /**
     * Opens the entry form preset to credit for this account. Without an account it opens the form
     * with no extras.
     */
    public void openCreditEntry() {
        Intent intent = new Intent(this, EntryActivity.class);

        if (accountName != null) {
            Bundle nameBundle = new Bundle();

            nameBundle.putString("Class", "Add_Transaction");
            nameBundle.putString("accountName", accountName);

            nameBundle.putString("creditOrDebit", "credit");
            intent.putExtras(nameBundle);

        }
        startActivity(intent);
    }

    /**
     * Debit counterpart of openCreditEntry; only the creditOrDebit extra differs.
     */
    public void openDebitEntry() {
        Intent intent = new Intent(this, EntryActivity.class);

        if (accountName != null) {
            Bundle nameBundle = new Bundle();

            nameBundle.putString("Class", "Add_Transaction");
            nameBundle.putString("accountName", accountName);

            nameBundle.putString("creditOrDebit", "debit");
            intent.putExtras(nameBundle);

        }
        startActivity(intent);
    }

    /** Shows the interstitial first when one was requested, otherwise finishes. */
    public void handleBackPress() {
        if (adLoadedFlag == 1) {
            showAdThenFinish();
        } else {
            finish();
        }
    }

    /**
     * Chooses one list query and one pair of totals from the current filter fields, then observes
     * the list. Precedence is: date range, then amount, then keyword, then credit-only, then
     * debit-only, then all. The totals are fetched synchronously and passed to
     * updateBalanceSummary before the observer attaches, so closingBalanceValue is already set
     * when a list arrives.
     */
    public void refreshTransactions() {
        // Submit the query to fetch transactions with current filters
        transactionViewModel.submitQuery(sortOrder, businessName, startDate, endDate, accountNames,
                keywordFilter, amountFilter, creditFilter, debitFilter);


        // With a range, each branch needs accountNames; when it is null nothing is observed and
        // the totals are not updated.
        if (startDate != null && endDate != null) {
            // The two sort cases run the same queries here. The order reaches the adapter through
            // sortOrder, and updateBalanceSummary reads it for closingBalanceValue.
            switch (sortOrder) {
                case "date_descending":
                    if (amountFilter != null) {
                        if (accountNames != null) {
                            // Debit total first and credit total second, the order in which
                            // updateBalanceSummary takes them.
                            updateBalanceSummary(transactionViewModel.debitTotalForNamesInRangeWithAmount(startDate, endDate, amountFilter, accountNames),
                                    transactionViewModel.creditTotalForNamesInRangeWithAmount(startDate, endDate, amountFilter, accountNames));

                            observeTransactions(transactionViewModel.listQuadT(startDate, endDate, amountFilter, accountNames), new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(final List<NoteDetails> transactions) {
                                    transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                    if (transactions != null) {
                                        int quantity = transactions.size();
                                        String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                        binding.buttonText.setText(titleText);
                                    }
                                }
                            });
                        }
                    } else if (keywordFilter != null) {
                        if (accountNames != null) {
                            updateBalanceSummary(transactionViewModel.debitTotalForNamesInRangeWithNarration(startDate, endDate, keywordFilter, accountNames),
                                    transactionViewModel.creditTotalForNamesInRangeWithNarration(startDate, endDate, keywordFilter, accountNames));
                            observeTransactions(transactionViewModel.listQuadT(startDate, endDate, keywordFilter, accountNames), new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(final List<NoteDetails> transactions) {
                                    transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                    if (transactions != null) {
                                        int quantity = transactions.size();
                                        String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                        binding.buttonText.setText(titleText);
                                    }
                                }
                            });
                        }
                    } else if (accountNames != null) {
                        // Credits-only and debits-only differ from the unfiltered case only in
                        // their totals; all three observe listTripleK0.
                        if (creditFilter == 1) {
                            updateBalanceSummary(transactionViewModel.debitTotalForNamesInRangeCreditsOnly(startDate, endDate, accountNames),
                                    transactionViewModel.creditTotalForNamesInRangeCreditsOnly(startDate, endDate, accountNames));
                            observeTransactions(transactionViewModel.listTripleK0(startDate, endDate, accountNames), new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(final List<NoteDetails> transactions) {
                                    transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                    if (transactions != null) {
                                        int quantity = transactions.size();
                                        String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                        binding.buttonText.setText(titleText);
                                    }
                                }
                            });


                        } else if (debitFilter == 1) {
                            updateBalanceSummary(transactionViewModel.debitTotalForNamesInRangeDebitsOnly(startDate, endDate, accountNames),
                                    transactionViewModel.creditTotalForNamesInRangeDebitsOnly(startDate, endDate, accountNames));
                            observeTransactions(transactionViewModel.listTripleK0(startDate, endDate, accountNames), new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(final List<NoteDetails> transactions) {
                                    transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                    if (transactions != null) {
                                        int quantity = transactions.size();
                                        String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                        binding.buttonText.setText(titleText);
                                    }
                                }
                            });
                        } else {
                            updateBalanceSummary(transactionViewModel.debitTotalForNamesInRange(startDate, endDate, accountNames),
                                    transactionViewModel.creditTotalForNamesInRange(startDate, endDate, accountNames));
                            observeTransactions(transactionViewModel.listTripleK0(startDate, endDate, accountNames), new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(final List<NoteDetails> transactions) {
                                    transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                    if (transactions != null) {
                                        int quantity = transactions.size();
                                        String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                        binding.buttonText.setText(titleText);
                                    }
                                }
                            });
                        }
                    }
                    break;
                case "date_ascending":
                    if (amountFilter != null) {
                        if (accountNames != null) {
                            updateBalanceSummary(transactionViewModel.debitTotalForNamesInRangeWithAmount(startDate, endDate, amountFilter, accountNames),
                                    transactionViewModel.creditTotalForNamesInRangeWithAmount(startDate, endDate, amountFilter, accountNames));
                            observeTransactions(transactionViewModel.listQuadT(startDate, endDate, amountFilter, accountNames), new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(final List<NoteDetails> transactions) {
                                    transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                    if (transactions != null) {
                                        int quantity = transactions.size();
                                        String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                        binding.buttonText.setText(titleText);
                                    }
                                }
                            });
                        }

                    } else if (keywordFilter != null) {
                        if (accountNames != null) {
                            updateBalanceSummary(transactionViewModel.debitTotalForNamesInRangeWithNarration(startDate, endDate, keywordFilter, accountNames),
                                    transactionViewModel.creditTotalForNamesInRangeWithNarration(startDate, endDate, keywordFilter, accountNames));
                            observeTransactions(transactionViewModel.listQuadT(startDate, endDate, keywordFilter, accountNames), new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(final List<NoteDetails> transactions) {
                                    transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                    if (transactions != null) {
                                        int quantity = transactions.size();
                                        String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                        binding.buttonText.setText(titleText);
                                    }
                                }
                            });
                        }
                    } else if (accountNames != null) {
                        if (creditFilter == 1) {
                            updateBalanceSummary(transactionViewModel.debitTotalForNamesInRangeCreditsOnly(startDate, endDate, accountNames),
                                    transactionViewModel.creditTotalForNamesInRangeCreditsOnly(startDate, endDate, accountNames));
                            observeTransactions(transactionViewModel.listTripleK0(startDate, endDate, accountNames), new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(final List<NoteDetails> transactions) {
                                    transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                    if (transactions != null) {
                                        int quantity = transactions.size();
                                        String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                        binding.buttonText.setText(titleText);
                                    }
                                }
                            });


                        } else if (debitFilter == 1) {
                            updateBalanceSummary(transactionViewModel.debitTotalForNamesInRangeDebitsOnly(startDate, endDate, accountNames),
                                    transactionViewModel.creditTotalForNamesInRangeDebitsOnly(startDate, endDate, accountNames));
                            observeTransactions(transactionViewModel.listTripleK0(startDate, endDate, accountNames), new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(final List<NoteDetails> transactions) {
                                    transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                    if (transactions != null) {
                                        int quantity = transactions.size();
                                        String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                        binding.buttonText.setText(titleText);
                                    }
                                }
                            });
                        } else {
                            updateBalanceSummary(transactionViewModel.debitTotalForNamesInRange(startDate, endDate, accountNames),
                                    transactionViewModel.creditTotalForNamesInRange(startDate, endDate, accountNames));
                            observeTransactions(transactionViewModel.listTripleK0(startDate, endDate, accountNames), new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(final List<NoteDetails> transactions) {
                                    transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                    if (transactions != null) {
                                        int quantity = transactions.size();
                                        String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                        binding.buttonText.setText(titleText);
                                    }
                                }
                            });
                        }
                    }
                    break;
            }
        } else {
            // Without a range the two sort cases differ. Descending always queries by
            // accountNames, while ascending falls back to business-wide queries when accountNames
            // is null.
            switch (sortOrder) {

                case "date_descending":


                    if (amountFilter != null) {
                        updateBalanceSummary(transactionViewModel.debitTotalForNamesWithAmount(amountFilter, accountNames),
                                transactionViewModel.creditTotalForNamesWithAmount(amountFilter, accountNames));
                        observeTransactions(transactionViewModel.listPairIds(amountFilter, accountNames), new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(final List<NoteDetails> transactions) {
                                transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                if (transactions != null) {
                                    int quantity = transactions.size();
                                    String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                    binding.buttonText.setText(titleText);
                                }
                            }
                        });
                    } else if (keywordFilter != null) {
                        updateBalanceSummary(transactionViewModel.debitTotalForNamesWithNarration(keywordFilter, accountNames),
                                transactionViewModel.creditTotalForNamesWithNarration(keywordFilter, accountNames));
                        observeTransactions(transactionViewModel.listPairIds(keywordFilter, accountNames), new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(final List<NoteDetails> transactions) {
                                transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                if (transactions != null) {
                                    int quantity = transactions.size();
                                    String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                    binding.buttonText.setText(titleText);
                                }
                            }
                        });
                    } else if (creditFilter == 1) {
                        // Here the credit side comes from sumCreditIds; in the debits-only case
                        // below, the debit side comes from sumDebitIds.
                        updateBalanceSummary(transactionViewModel.debitTotalForNamesCreditsOnly(accountNames),
                                transactionViewModel.sumCreditIds(accountNames));
                        observeTransactions(transactionViewModel.listIdsJ(accountNames), new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(final List<NoteDetails> transactions) {
                                transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                if (transactions != null) {
                                    int quantity = transactions.size();
                                    String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                    binding.buttonText.setText(titleText);
                                }
                            }
                        });

                    } else if (debitFilter == 1) {
                        updateBalanceSummary(transactionViewModel.sumDebitIds(accountNames),
                                transactionViewModel.creditTotalForNamesDebitsOnly(accountNames));
                        observeTransactions(transactionViewModel.listIdsJ(accountNames), new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(final List<NoteDetails> transactions) {
                                transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                if (transactions != null) {
                                    int quantity = transactions.size();
                                    String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                    binding.buttonText.setText(titleText);
                                }
                            }
                        });
                    } else {
                        updateBalanceSummary(transactionViewModel.debitTotalForNames(accountNames),
                                transactionViewModel.creditTotalForNames(accountNames));
                        observeTransactions(transactionViewModel.listIdsJ(accountNames), new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(final List<NoteDetails> transactions) {
                                transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                if (transactions != null) {
                                    int quantity = transactions.size();
                                    String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                    binding.buttonText.setText(titleText);
                                }
                            }
                        });
                    }
                    break;

                case "date_ascending":

                    if (amountFilter != null) {

                        if (accountNames != null) {
                            updateBalanceSummary(transactionViewModel.debitTotalForNamesWithAmount(amountFilter, accountNames),
                                    transactionViewModel.creditTotalForNamesWithAmount(amountFilter, accountNames));
                            observeTransactions(transactionViewModel.listPairIds(amountFilter, accountNames), new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(final List<NoteDetails> transactions) {
                                    transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                    if (transactions != null) {
                                        int quantity = transactions.size();
                                        String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                        binding.buttonText.setText(titleText);
                                    }
                                }
                            });
                        } else {
                            // No account opened: the totals and the list cover the whole business.
                            updateBalanceSummary(transactionViewModel.debitTotalForBusinessWithAmount(amountFilter, businessName),
                                    transactionViewModel.creditTotalForBusinessWithAmount(amountFilter, businessName));
                            observeTransactions(transactionViewModel.listPairO(amountFilter, businessName), new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(final List<NoteDetails> transactions) {
                                    transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                    if (transactions != null) {
                                        int quantity = transactions.size();
                                        String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                        binding.buttonText.setText(titleText);
                                    }
                                }
                            });
                        }
                    } else if (keywordFilter != null) {

                        if (accountNames != null) {
                            updateBalanceSummary(transactionViewModel.debitTotalForNamesWithNarration(keywordFilter, accountNames),
                                    transactionViewModel.creditTotalForNamesWithNarration(keywordFilter, accountNames));
                            observeTransactions(transactionViewModel.listPairIds(keywordFilter, accountNames), new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(final List<NoteDetails> transactions) {
                                    transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                    if (transactions != null) {
                                        int quantity = transactions.size();
                                        String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                        binding.buttonText.setText(titleText);
                                    }
                                }
                            });

                        } else {
                            updateBalanceSummary(transactionViewModel.debitTotalForBusinessWithNarration(keywordFilter, businessName),
                                    transactionViewModel.creditTotalForBusinessWithNarration(keywordFilter, businessName));
                            observeTransactions(transactionViewModel.listPairO(keywordFilter, businessName), new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(final List<NoteDetails> transactions) {
                                    transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                    if (transactions != null) {
                                        int quantity = transactions.size();
                                        String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                        binding.buttonText.setText(titleText);
                                    }
                                }
                            });
                        }
                    } else if (accountNames != null) {
                        if (creditFilter == 1) {
                            updateBalanceSummary(transactionViewModel.debitTotalForNamesCreditsOnly(accountNames),
                                    transactionViewModel.sumCreditIds(accountNames));

                            observeTransactions(transactionViewModel.listIdsJ(accountNames), new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(final List<NoteDetails> transactions) {
                                    transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                    if (transactions != null) {
                                        int quantity = transactions.size();
                                        String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                        binding.buttonText.setText(titleText);
                                    }
                                }
                            });


                        } else if (debitFilter == 1) {
                            updateBalanceSummary(transactionViewModel.sumDebitIds(accountNames),
                                    transactionViewModel.creditTotalForNamesDebitsOnly(accountNames));
                            observeTransactions(transactionViewModel.listIdsJ(accountNames), new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(final List<NoteDetails> transactions) {
                                    transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                    if (transactions != null) {
                                        int quantity = transactions.size();
                                        String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                        binding.buttonText.setText(titleText);
                                    }
                                }
                            });
                        } else {
                            updateBalanceSummary(transactionViewModel.debitTotalForNames(accountNames),
                                    transactionViewModel.creditTotalForNames(accountNames));
                            observeTransactions(transactionViewModel.listIdsJ(accountNames), new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(final List<NoteDetails> transactions) {
                                    transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                    if (transactions != null) {
                                        int quantity = transactions.size();
                                        String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                        binding.buttonText.setText(titleText);
                                    }
                                }
                            });
                        }
                    } else if (creditFilter == 1) {
                        // These business-wide branches are reached only when no account name was
                        // passed to the screen.
                        updateBalanceSummary(transactionViewModel.debitTotalForBusinessCreditsOnly(businessName),
                                transactionViewModel.creditTotalForBusinessCreditsOnly(businessName));
                        observeTransactions(transactionViewModel.listOneA(businessName), new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(final List<NoteDetails> transactions) {
                                transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                if (transactions != null) {
                                    int quantity = transactions.size();
                                    String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                    binding.buttonText.setText(titleText);
                                }
                            }
                        });


                    } else if (debitFilter == 1) {
                        updateBalanceSummary(transactionViewModel.debitTotalForBusinessDebitsOnly(businessName),
                                transactionViewModel.creditTotalForBusinessDebitsOnly(businessName));
                        observeTransactions(transactionViewModel.listOneA(businessName), new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(final List<NoteDetails> transactions) {
                                transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                if (transactions != null) {
                                    int quantity = transactions.size();
                                    String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                    binding.buttonText.setText(titleText);
                                }
                            }
                        });

                    } else {

                        updateBalanceSummary(transactionViewModel.debitTotalForBusiness(businessName),
                                transactionViewModel.creditTotalForBusiness(businessName));
                        observeTransactions(transactionViewModel.listOneA(businessName), new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(final List<NoteDetails> transactions) {
                                transactionAdapter.setTransactions(transactions, sortOrder, closingBalanceValue);
                                if (transactions != null) {
                                    int quantity = transactions.size();
                                    String titleText = getResources().getString(R.string.Transaction) + " " + quantity;
                                    binding.buttonText.setText(titleText);
                                }
                            }
                        });
                    }
                    break;

            }

        }
    }

    /**
     * Shows a progress dialog, then builds the file on a new single-thread executor. The query,
     * the file write and the URI all happen off the UI thread, and buildExcelReport switches back
     * for sharing.
     */
    public void exportExcel() {

        // Cleared so the share step can tell a failed build from a file left over from an earlier
        // export.
        excelUri = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);

        // The dialog is cancelable, so the user can dismiss it while the file is still being
        // built; the share step still runs when the build finishes.
        builder.setCancelable(true);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.progressbar, null);
        builder.setView(dialogView);
        loadingDialog = builder.create();


        loadingDialog.show();

        Executors.newSingleThreadExecutor().execute(() -> {
            buildExcelReport();
        });


    }

    /** Back arrow in toolbar routes to the same back handling logic. */
    @Override
    public boolean onSupportNavigateUp() {
        handleBackPress();
        return true;
    }

    /**
     * Unlike exportExcel, this reads the rows here on the calling thread. It hands them to the
     * background build together with the date format and calendar that the share preview uses
     * later.
     */
    public void exportPdf() {

        pdfUri = null;


        final List<NoteDetails> transactions = QueryBuilder.queryTransactions(startDate, endDate, sortOrder, amountFilter, keywordFilter, accountNames, transactionViewModel, businessName, creditFilter, debitFilter);


        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);

        builder.setCancelable(true);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.progressbar, null);
        builder.setView(dialogView);
        loadingDialog = builder.create();


        loadingDialog.show();

        Executors.newSingleThreadExecutor().execute(() -> {
            buildPdfReport(transactions, dateFormat, calendar);
        });


    }

    /**
     * Loads the business's narrations synchronously and offers them from the first typed
     * character. Picking one fills the field, so Search uses that exact text.
     */
    public void setupNarrationSuggestions() {
        List<String> names = transactionViewModel.fetchNarrationsForBusiness(businessName);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, names);
        narrationInput.setAdapter(adapter);

        // Configure autocomplete behavior
        narrationInput.setThreshold(1);

        // Set item click listener
        narrationInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedName = (String) parent.getItemAtPosition(position);

                // Populate the EditText with the selected name
                narrationInput.setText(selectedName);
            }
        });
    }

    /**
     * Callers pass the debit total first and the credit total second, so netBalance is credit
     * minus debit. Debits 300 and credits 500 give 200 followed by crLabel in green; the reverse
     * gives -200 with drLabel in red. The result also becomes closingBalanceValue for the adapter.
     */
    public void updateBalanceSummary(double openingBalance, double closingBalance) {
        this.openingBalanceText = CurrencyDisplayHelper.formatCurrency(openingBalance, this);
        this.closingBalanceText = CurrencyDisplayHelper.formatCurrency(closingBalance, this);
        double netBalance = closingBalance - openingBalance;
        closingBalanceValue = netBalance;
        this.netBalanceText = CurrencyDisplayHelper.formatCurrency(netBalance, this);
        if (netBalance > 0.0) {
            this.netBalanceText = this.netBalanceText + " " + crLabel;
            binding.debitText.setTextColor(ContextCompat.getColor(this, R.color.green));

        } else if (netBalance < 0.0) {
            binding.debitText.setTextColor(ContextCompat.getColor(this, R.color.red));
            this.netBalanceText = this.netBalanceText + " " + drLabel;
        } else if (netBalance == 0.0) {
            binding.debitText.setTextColor(ContextCompat.getColor(this, R.color.blue2));
            this.netBalanceText = this.netBalanceText;
        }
        binding.typeText.setText(this.closingBalanceText);
        binding.noteText.setText(this.openingBalanceText);
        binding.debitText.setText(this.netBalanceText);
        // The previous-balance rows are hidden by default and shown only when a range is set and
        // the preference (default 1) is on.
        binding.filterLayout.setVisibility(View.GONE);
        binding.topLayout.setVisibility(View.GONE);
        binding.detailsLayout.setVisibility(View.GONE);
        // Reset on each call, so a view without a range contributes 0 to the report and to the
        // ascending adapter value.
        previousBalance = 0.00;
        if (startDate != null) {
            SharedPreferences previousBalanceTransactionPreference = getSharedPreferences("previousBalance", Context.MODE_PRIVATE);
            previousBalanceFlag = previousBalanceTransactionPreference.getInt("previousBalance", 1);
            if (previousBalanceFlag == 1) {

                binding.filterLayout.setVisibility(View.VISIBLE);
                binding.topLayout.setVisibility(View.VISIBLE);
                binding.detailsLayout.setVisibility(View.VISIBLE);
                Calendar calendar = Calendar.getInstance(Locale.getDefault());

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                Date date = null;

                try {
                    // The date-only pattern reads the leading date of a yyyy-MM-dd HH:mm:ss bound,
                    // because DateFormat.parse(String) need not consume the whole text. On failure
                    // the calendar keeps today's date.
                    date = sdf.parse(startDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (date != null) {
                    calendar.setTime(date);
                }
                // The cut-off is the last second of the day before the range. A start on day 10
                // sums everything up to 23:59:59 of day 9, and a start on the first of a month
                // rolls back to the last day of the previous month.
                calendar.add(Calendar.DAY_OF_MONTH, -1);

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);


                DecimalFormat formatter = new DecimalFormat("00");
                formatter.setRoundingMode(RoundingMode.DOWN);


                String yearString = formatter.format(Double.valueOf(year));
                String monthString = formatter.format(Double.valueOf(month + 1));
                String dayString = formatter.format(Double.valueOf(day));
                String date1 = yearString + "-" + monthString + "-" + dayString + " " +
                        formatter.format(Double.valueOf(23.00)) + ":" + formatter.format(Double.valueOf(59.00))
                        + ":" + formatter.format(Double.valueOf(59.00));
                double previousDebit;
                double previousCredit;
                // Earlier-balance totals follow the same filter precedence as the list, so an
                // amount or keyword filter also limits what counts as earlier balance. The
                // unfiltered case uses the single accountName, the filtered ones the accountNames
                // array.
                if (amountFilter != null) {

                    previousDebit = transactionViewModel.debitTotalForNamesUntilWithAmount(date1, amountFilter, accountNames);

                    previousCredit = transactionViewModel.creditTotalForNamesUntilWithAmount(date1, amountFilter, accountNames);

                } else if (keywordFilter != null) {
                    previousDebit = transactionViewModel.debitTotalForNamesUntilWithNarration(date1, keywordFilter, accountNames);
                    previousCredit = transactionViewModel.creditTotalForNamesUntilWithNarration(date1, keywordFilter, accountNames);
                } else if (creditFilter == 1) {

                    previousDebit = transactionViewModel.debitTotalForNamesUntilCreditsOnly(date1, accountNames);
                    previousCredit = transactionViewModel.creditTotalForNamesUntilCreditsOnly(date1, accountNames);
                } else if (debitFilter == 1) {
                    previousDebit = transactionViewModel.debitTotalForNamesUntilDebitsOnly(date1, accountNames);
                    previousCredit = transactionViewModel.creditTotalForNamesUntilDebitsOnly(date1, accountNames);
                } else {
                    previousDebit = transactionViewModel.debitTotalForNameUntil(date1, accountName);
                    previousCredit = transactionViewModel.creditTotalForNameUntil(date1, accountName);
                }

                // The opening balance is earlier credits minus earlier debits. With 1000 and 400
                // it is 600, and a range net of 200 gives a balance after the range of 800.
                previousBalance = previousCredit - previousDebit;

                previousBalanceText = CurrencyDisplayHelper.formatCurrency(previousBalance, this);
                netBalance = netBalance + previousBalance;

                balanceAfterText = CurrencyDisplayHelper.formatCurrency(netBalance, this);

                if (previousBalance > 0.00) {

                    binding.memoText.setTextColor(ContextCompat.getColor(this, R.color.green));
                    binding.methodText.setTextColor(ContextCompat.getColor(this, R.color.green));

                } else if (previousBalance < 0.00) {

                    binding.memoText.setTextColor(ContextCompat.getColor(this, R.color.red));
                    binding.methodText.setTextColor(ContextCompat.getColor(this, R.color.red));

                } else if (previousBalance == 0.00) {

                    binding.memoText.setTextColor(ContextCompat.getColor(this, R.color.blue2));
                    binding.methodText.setTextColor(ContextCompat.getColor(this, R.color.blue2));

                }

                if (netBalance > 0.00) {

                    binding.valueText.setTextColor(ContextCompat.getColor(this, R.color.green));

                } else if (netBalance < 0.00) {

                    binding.valueText.setTextColor(ContextCompat.getColor(this, R.color.red));

                } else if (netBalance == 0.00) {

                    binding.valueText.setTextColor(ContextCompat.getColor(this, R.color.blue2));

                }
                binding.memoText.setText(previousBalanceText);
                binding.valueText.setText(balanceAfterText);

                binding.methodText.setText(previousBalanceText);
                // In descending order the adapter receives the balance after the range, 800 in the
                // example above.
                closingBalanceValue = netBalance;

            }
        }

        // For ascending order the adapter receives previousBalance instead: 600 in the example,
        // and 0 without a range or with the preference off.
        if (sortOrder.equals("date_ascending")) {
            closingBalanceValue = previousBalance;
        }
    }

    /**
     * Target of the layout's click bindings. Each period handler sets periodType before applying
     * its range, so the previous/next buttons know which step to take.
     */
    public class ButtonClickHandler {

        Context context;

        public ButtonClickHandler(Context context) {
            this.context = context;
        }

        public void onCreditClick(View view) {
            openCreditEntry();
        }

        public void onDebitClick(View view) {
            openDebitEntry();
        }

        /**
         * "All" has no previous/next step, so those buttons do nothing after it.
         */
        public void onAllClick(View view) {
            periodType = "All";
            selectAllFilter();
        }

        public void onDailyClick(View view) {
            periodType = "Daily";
            setTodayFilter();
        }

        public void onMonthlyClick(View view) {
            periodType = "Monthly";
            setCurrentMonthFilter();
        }

        public void onPreviousClick(View view) {
            showPreviousPeriod();
        }

        public void onNextClick(View view) {
            showNextPeriod();
        }

        public void onWeeklyClick(View view) {
            periodType = "Weekly";
            setCurrentWeekFilter();
        }

        public void onYearlyClick(View view) {
            periodType = "Yearly";
            setCurrentYearFilter();
        }
    }


    /**
     * Registered in a field initializer, which also runs during construction. It receives the
     * result of the system folder picker launched by both export entry points.
     */
    ActivityResultLauncher<Intent> folderPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled picker returns a different result code and the export simply
                    // stops.
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        Uri treeUri = data.getData();
                        if (treeUri != null) {
                            // Persist permission
                            int takeFlags = data.getFlags()
                                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // Keeps only the read and write bits the picker granted. A persisted
                            // grant survives restarts, so the saved URI stays usable on later
                            // exports.
                            getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                            documentFolder = DocumentFile.fromTreeUri(AccountTransactionActivity.this, treeUri);


                            SharedPreferences folderUriPreference = getSharedPreferences("folderUri",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor folderUriEditor =
                                    folderUriPreference.edit();
                            // Saved under the key that both export entry points read before
                            // deciding whether to show the picker again.
                            folderUriEditor.putString("folderUri", treeUri.toString());
                            folderUriEditor.apply();


                            // Proceed based on action
                            Calendar calendar = Calendar.getInstance();
                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH);
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            DecimalFormat formatter = new DecimalFormat("00");
                            formatter.setRoundingMode(RoundingMode.DOWN);
                            String yearString = formatter.format(Double.valueOf(year));
                            String monthString = formatter.format(Double.valueOf(month + 1));
                            String dayString = formatter.format(Double.valueOf(day));
                            String datetoShow = yearString + "-" + monthString + "-" + dayString;


                            datetoShow = DateFormatHelper.formatDateString(AccountTransactionActivity.this, datetoShow);
                            // Continues the pending action with the same file naming as
                            // exportReportToFolder. Here a null createFile result ends the flow
                            // quietly instead of reopening the picker.
                            if (actionType.equals("picture")) {
                                {
                                    openPictureFile(filePath);
                                }
                            } else if (exportFormat.equals("pdf")) {


                                String fileName = accountName + " " + datetoShow + ".pdf";
                                DocumentFile newFolder = documentFolder.createFile("application/pdf", fileName);

                                if (newFolder != null) {
                                    documentUri = newFolder.getUri();
                                    exportPdf();
                                }
                            } else {

                                String fileName = accountName + " " + datetoShow + ".xls";
                                // Now create the excel file
                                DocumentFile newFolder = documentFolder.createFile("application/" +

                                        "vnd.ms-excel", fileName);

                                if (newFolder != null) {
                                    documentUri = newFolder.getUri();
                                    exportExcel();
                                }
                            }
                        }

                    }
                }
            }
    );
}
