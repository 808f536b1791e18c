/*
 * Lists one business's ledger entries with credit, debit and balance totals. The user can narrow
 * them by date period, account, category, narration, amount or entry side, and can export the
 * current selection as a PDF or spreadsheet report. Every filter action writes the shared fields
 * (rangeStart, rangeEnd, selectedFilters, narrationQuery, amountQuery, creditFilter, debitFilter,
 * sortOrder) and then calls refreshList. refreshList picks one view-model query, observes it into
 * the adapter and passes synchronously fetched totals to updateTotals. Exports pass through
 * storage-permission or folder-access checks, run on a worker thread, then return to the UI thread
 * to open or share the file; leaving may first show a full-screen ad.
 */
package creditdebit.creditdebit;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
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
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import app.databinding.AbstractTransactionBinding;
import app.ledger.ItemClickListener;
import app.ledger.LocalizedActivity;
import app.ledger.NoteDetails;
import app.util.CountryUtils;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;
import app.util.DateRanges;
import app.util.AdTimingHelper;
import app.util.QueryBuilder;
import app.util.ReportExport2;
import app.util.UriPermissionChecker;

public class TransactionActivity extends LocalizedActivity implements SearchView.OnCloseListener, SearchView.OnQueryTextListener {

    /**
     * Business whose entries are listed. onCreate reads it once from the "business" preference,
     * and it is then passed to every business-scoped query, to the narration suggestions, to the
     * account and category lookups and to both exporters.
     */
    private String businessName;
    private AbstractTransactionBinding binding;
    /**
     * Receives every list that refreshList observes; row click and long-press handling is attached
     * to it by setupRowListeners in onCreate.
     */
    private TransactionAdapter transactionAdapter;
    /**
     * Supplies both the observed result lists and the synchronous debit and credit totals used by
     * refreshList, updateTotals, the narration suggestions and QueryBuilder during exports.
     */
    public EntryViewModel transactionViewModel;
    /**
     * Used only by the accounts and category dialogs, to list selectable names and to expand
     * chosen categories into the names they cover.
     */
    private TransactionViewModel referenceViewModel;
    /**
     * Editors for the "serialno" and "nameAddress" preference files; each is re-created from its
     * preference file just before it is written.
     */
    private SharedPreferences.Editor serialEditor,nameEditor;
    /**
     * Built in onCreate with the dialog theme; onDestroy dismisses it only if it is showing at
     * that point.
     */
    private Dialog extraDialog;
    private SearchView searchView;
    /**
     * Holds the stored "serialno" value plus one, computed in onCreate. Each PDF result writes it
     * back, and nothing increments it again while the activity lives, so several exports in one
     * visit write the same number.
     */
    private int serialNo = 0;
    /**
     * Suffixes for the balance texts: dueLabel is appended to negative balances and advanceLabel
     * to positive ones. A zero balance gets neither. Both are chosen in onCreate from accountType.
     */
    private String dueLabel;
    private String advanceLabel;
    /**
     * Column headings for the totals row, passed to both exporters; onCreate sets them to the
     * received/paid or credit/debit wording.
     */
    private String totalIncomeLabel;
    private String totalExpenseLabel;
    /**
     * Side names passed to the exporters; set with the same wording choice as the on-screen debit
     * and credit headings.
     */
    private String paidLabel;
    private String receivedLabel;
    /**
     * "report" makes the storage steps create and fill an export file; "picture" makes them reopen
     * picturePath instead.
     */
    private String exportType;
    /**
     * "pdf" selects the PDF export; any other value, in practice "excel", falls through to the
     * spreadsheet export.
     */
    private String fileType;
    /**
     * Shared by the ad-loading dialog built in loadInterstitialAd and by the export progress
     * dialogs. Starting an export replaces whatever dialog it held before.
     */
    private AlertDialog progressDialog;
    /**
     * The stored "crdrOrPaRe" value, defaulting to "paRe". "paRe" selects paid/received wording;
     * any other value selects debit/credit wording, both in onCreate and in the sort-menu titles.
     */
    private String accountType;
    /**
     * Attachment URI string of the last long-pressed row. It is reopened after a permission or
     * folder step whenever exportType is "picture".
     */
    private String picturePath;
    /**
     * The Print and Reports menu items set these to 1 and the export result handlers reset them to
     * 0. Share leaves both at 0, so its result goes straight to sharing.
     */
    private int printFlag = 0, reportFlag = 0;
    /**
     * Result of the spreadsheet export, cleared by startExcelExport before each run. While it is
     * null the result handler shows nothing besides closing the progress dialog.
     */
    private Uri excelUri;

    /**
     * Formatted totals built by updateTotals and handed unchanged to the PDF exporter, so an
     * export shows the figures of the most recent refresh.
     */
    private String balanceText;
    private String receivedText, paidText;

    /**
     * One of "Daily", "Weekly", "Monthly", "Yearly" or "All". It chooses the step that
     * previousPeriod and nextPeriod take; "All" matches none of their cases, so both do nothing
     * then.
     */
    private String period;

    /**
     * Re-created by each narration dialog, because setupNarrationSuggestions and the dialog's
     * search button both reach the current dialog's field through this reference.
     */
    private AutoCompleteTextView narrationInput;
    /**
     * Bounds in "yyyy-MM-dd HH:mm:ss" form. Only when both are non-null does refreshList use its
     * ranged queries; both are set to null to mean "all dates".
     */
    private String rangeStart = null;
    private String rangeEnd = null;
    /**
     * Draft bounds of the custom range sheet, edited by its two date pickers and copied into
     * rangeStart and rangeEnd only when Save is pressed.
     */
    private String startDateTime, endDateTime;

    /**
     * Null means no account or category filter. Once set it can carry extra leading values: the
     * accounts dialog puts amountQuery and narrationQuery in front, and applyDateRange rebuilds it
     * as the two range strings followed by filterValues.
     */
    private String[] selectedFilters;
    // Values last chosen in the accounts or categories dialog, without any date range in front.
    private String[] filterValues;

    /**
     * One of the eight strings that refreshList switches on. Any other value matches no case, so
     * no list would be observed and the totals would stay as they were.
     */
    private String sortOrder;
    /**
     * Null when no search is active. narrationQuery holds either the exact dialog text or the
     * percent-wrapped search-view text; amountQuery holds the rounded amount as a Double string.
     */
    private String narrationQuery = null;
    private String amountQuery = null;
    /**
     * A value of 1 restricts the list to one side. Only the only_credit and only_debit menu items
     * set them; almost every other filter action puts both back to 0.
     */
    private int creditFilter = 0, debitFilter = 0;

    /**
     * Credit minus debit before the range start, written by updateTotals when it computes the
     * opening row; both exporters receive it.
     */
    private double openingBalance;
    /**
     * Final balance text with its suffix, also passed to the exporters. When updateTotals skips
     * the opening row, the value from an earlier computation is left in place.
     */
    private String closingBalanceText;
    /**
     * updateTotals sets it to 0 when the opening row is not computed; otherwise it holds the
     * "balance" preference value, which defaults to 1, and only 1 shows the opening and final
     * rows. Exporters receive the same flag.
     */
    private int balanceFlag;

    /**
     * Created anew by each loadBannerAd call and tied to the activity lifecycle through onPause,
     * onResume and onDestroy.
     */
    private AdView bannerAdView;

    /**
     * Tree of the folder chosen for exports, rebuilt from the stored "folderUri" string or from a
     * fresh pick.
     */
    private DocumentFile folderDocument;
    /**
     * File created inside folderDocument for the next export; the exporters receive it as their
     * output target.
     */
    private Uri documentUri;
    /**
     * Result of the PDF export, cleared by startPdfExport. When it is null the result handler
     * saves the serial number but shows no share options.
     */
    private Uri pdfUri;

    /**
     * Holds the loaded full-screen ad until it is shown or fails to show; both of those callbacks
     * set it back to null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set to 1 when AdTimingHelper allows a full-screen ad, and back to 0 when loading or showing
     * fails. onBackRequested reads it to choose between showing the ad and finishing at once.
     */
    private int adState;


        /**
         * Receives the folder picked through ACTION_OPEN_DOCUMENT_TREE. On success it keeps
         * persistent access, stores the tree URI under "folderUri" so later exports skip the
         * picker, then continues the pending action the same way the stored-folder path does. A
         * cancelled pick or a null URI ends quietly.
         */
        ActivityResultLauncher<Intent> folderPicker = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            Intent resultIntent = result.getData();
                            Uri uri = resultIntent.getData();
                            if (uri != null) {
                                // Only the read and write grant bits are kept, because
                                // takePersistableUriPermission accepts only those two. Persisting
                                // them keeps folder access valid across restarts for the stored
                                // URI.
                                int takeFlags = resultIntent.getFlags()
                                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                getContentResolver().takePersistableUriPermission(uri, takeFlags);

                                // Save the URI in SharedPreferences
                                folderDocument = DocumentFile.fromTreeUri(TransactionActivity.this, uri);
                                SharedPreferences sharedPreferences = getSharedPreferences("folderUri", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("folderUri", uri.toString());
                                editor.apply();

                                // The date is built by hand and then restyled by DateFormatHelper
                                // for the file name. The "00" pattern pads single digits: month
                                // index 2 gives "03" and day 7 gives "07", while a four-digit year
                                // prints unchanged.
                                Calendar calendar = Calendar.getInstance();
                                int year = calendar.get(Calendar.YEAR);
                                int month = calendar.get(Calendar.MONTH);
                                int day = calendar.get(Calendar.DAY_OF_MONTH);
                                DecimalFormat decimalFormat = new DecimalFormat("00");
                                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                                String currentDate = decimalFormat.format(year) + "-" + decimalFormat.format((month + 1)) + "-" + decimalFormat.format(day);
                                currentDate = DateFormatHelper.formatDateString(TransactionActivity.this ,currentDate);
                                // A long-pressed attachment is reopened here instead of writing a
                                // file. Any fileType other than "pdf" produces the spreadsheet.
                                if (exportType.equals("picture"))
                                    openBill(picturePath);
                                else if (fileType.equals("pdf")) {
                                    // The name is the app string, a space, the styled date and the
                                    // extension. If createFile returns null, this callback simply
                                    // stops, whereas the stored-folder paths open the picker
                                    // again.
                                    String fileName = getResources().getString(R.string.creditdebit) + " " + currentDate + ".pdf";
                                    String mimeType = "application/pdf";
                                    DocumentFile pdfFile = folderDocument.createFile(mimeType, fileName);
                                    if (pdfFile != null) {
                                        documentUri = pdfFile.getUri();
                                        startPdfExport();
                                    }
                                } else {
                                    String fileName = getResources().getString(R.string.creditdebit) + " " + currentDate + ".xls";
                                    String mimeType = "application/vnd.ms-excel";
                                    DocumentFile xlsFile = folderDocument.createFile(mimeType, fileName);
                                    if (xlsFile != null) {
                                        documentUri = xlsFile.getUri();
                                        startExcelExport();
                                    }
                                }
                            }
                        }
                    }
                }
        );

        /**
         * Registered in an instance initializer so the registration happens while the activity is
         * being constructed. registerForActivityResult must be called before the activity is
         * started, and the results go to onPermissionResult.
         */
        ActivityResultLauncher<String[]> permissionLauncher;
        { // Instance initializer
            permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult);
        }

    /**
     * Converts the ad container width from pixels to dp for the adaptive banner size. For example,
     * 1080 px at density 2.625 gives 411.43, which the int cast truncates to 411 dp for the
     * current orientation.
     */
    private AdSize getAdaptiveBannerSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = binding.adLayout.getWidth();

        // The container reports width 0 until it has been laid out, so the full screen width is
        // used instead; loadBannerAd is posted to run after layout to make the measured width
        // available.
        if (adWidthPixels == 0) {

            adWidthPixels = outMetrics.widthPixels;

        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

    /**
     * Runs on the UI thread after the worker finishes. It always closes the progress dialog, but
     * everything else needs a non-null excelUri: an info dialog, a viewer for the file, then
     * either a second viewer for printing or a share chooser.
     */
    private void showExcelExportResult(List<NoteDetails> transactions) {
        if (progressDialog != null) {
            progressDialog.dismiss();

        }
        if (excelUri != null) {
            AlertDialog.Builder excelBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            excelBuilder.setTitle(getResources().getString(R.string.data_exported));
            excelBuilder.setMessage(getResources().getString(R.string.data_location));
            excelBuilder.setPositiveButton(getResources().getString(R.string.ok), new TransactionActivity$DialogCancelListener(this));
            AlertDialog dialog = excelBuilder.create();
            dialog.show();
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(excelUri);

            // The share list is the spreadsheet followed by every listed entry's non-null label
            // parsed as a URI, so attached pictures travel with the report. Entries without a
            // label add nothing.
            int size = transactions.size();
            for (int i = 0; i < size; i++) {
                NoteDetails transaction = transactions.get(i);
                String pictureQuery = transaction.getLabel();
                if (pictureQuery != null) {
                    Uri pictureUri = Uri.parse(pictureQuery);
                    uris.add(pictureUri);
                }
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(excelUri, "application/vnd.ms-excel");
            // A missing viewer app raises ActivityNotFoundException, which is swallowed so the
            // share or print step below still runs.
            try {
                startActivity(intent);
            }catch (ActivityNotFoundException ignored){}
            // In the spreadsheet path the report flag is only cleared. The print check that
            // follows still decides between printing and sharing, so a Reports export ends in the
            // share chooser.
            if (reportFlag == 1) {
                reportFlag = 0;
            }
            // Printing opens the same file in a second viewer intent with a read grant, then
            // clears printFlag so the next export shares normally.
            if (printFlag == 1) {
                Intent printIntent = new Intent(Intent.ACTION_VIEW);
                printIntent.setDataAndType(excelUri, "application/vnd.ms-excel");
                printIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(printIntent);
                }catch (ActivityNotFoundException ignored){}
                printFlag = 0;
            } else {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/vnd.ms-excel"});
                try {
                    startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share)));
                }catch (ActivityNotFoundException ignored){}
            }
        }
    }

    /**
     * Runs on the worker thread started by startExcelExport. The title is the current time as
     * "yyyy-MMM-dd HH:mm:ss", or a from/to text when a range is set. It queries with the same
     * fields refreshList uses, writes the sheet to documentUri, then posts the result to the UI
     * thread.
     */
    private void exportExcel() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.getDefault());
        String currentDateTime = simpleDateFormat.format(calendar.getTime());
        if (rangeStart != null && rangeEnd != null) {
            String startDateTime1 = rangeStart;
            String endDateTime1 = rangeEnd;
            startDateTime1 = DateFormatHelper.formatDateString(TransactionActivity.this ,startDateTime1);
            endDateTime1 = DateFormatHelper.formatDateString(TransactionActivity.this ,endDateTime1);
            currentDateTime = getResources().getString(R.string.from) + " " + startDateTime1 + " " + getResources().getString(R.string.to) + endDateTime1;
        }
        // QueryBuilder receives the current range, sort, amount, narration, filters and side
        // flags, so the export follows the same filter fields that refreshList reads.
        List<NoteDetails> transactions = QueryBuilder.queryTransactions(rangeStart, rangeEnd, sortOrder, amountQuery, narrationQuery, selectedFilters, transactionViewModel, businessName, creditFilter, debitFilter);
        excelUri = ReportExport2.exportTransactionsExcel(this, null,
                currentDateTime, transactions, receivedLabel, paidLabel, totalIncomeLabel, totalExpenseLabel, balanceFlag, closingBalanceText, openingBalance,businessName, documentUri,null,0,0.0);
        // The activity may be finished or destroyed by the time the background export returns. The
        // check avoids showing dialogs or starting intents on a dead window.
        runOnUiThread(()-> { if (!isFinishing() && !isDestroyed()) { showExcelExportResult(transactions); } });
    }

    /**
     * Runs on the UI thread after the PDF worker. It closes the progress dialog and saves the
     * serial number first, then offers a share sheet, an info dialog and a viewer at once, and
     * finally opens a print viewer when printFlag is set and reportFlag is not.
     */
    private void showPdfExportResult(List<NoteDetails> transactions) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // serialNo already holds the stored value plus one from onCreate, so saving it makes the
        // next visit start one higher than this one.
        serialEditor = getSharedPreferences("serialno", MODE_PRIVATE).edit();
        serialEditor.putInt("serialno", serialNo);
        serialEditor.apply();
        // The share step is skipped once the activity is gone; the number above is still saved.
        if (pdfUri != null && !isFinishing() && !isDestroyed()) {
            // The list starts with the PDF and adds each entry's non-null label as a URI, so every
            // share target receives the report together with its attachments.
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(pdfUri);
            int size = transactions.size();
            for (int i = 0; i < size; i++) {
                NoteDetails transaction = transactions.get(i);
                String pictureQuery = transaction.getLabel();
                if (pictureQuery != null) {
                    Uri pictureUri = Uri.parse(pictureQuery);
                    uris.add(pictureUri);
                }
            }

            // The shared message layout is reused. Its message row and edit box are hidden because
            // this sheet only picks a target for the files.
            View sheetView = LayoutInflater.from(this).inflate(R.layout.message_options, null);
            BottomSheetDialog builder = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
            builder.setContentView(sheetView);
            builder.setCancelable(true);
            String report = getResources().getString(R.string.share) + " " + getResources().getString(R.string.report);
            ((TextView) sheetView.findViewById(R.id.shareHeading)).setText(report);
            LinearLayout linearLayout = (LinearLayout) sheetView.findViewById(R.id.message_view);
            EditText editText = (EditText) sheetView.findViewById(R.id.message_edit);
            linearLayout.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);

            // The messenger row starts hidden and is shown only when the stored country code
            // matches an entry of the list below.
            LinearLayout messengerButton = (LinearLayout) sheetView.findViewById(R.id.facebookmessenger);
            messengerButton.setVisibility(View.GONE);
            // This sheet has no SMS target, so the shared layout's SMS button is hidden.
            sheetView.findViewById(R.id.sms).setVisibility(View.GONE);
            // The "countryCode" preference wins. Without it, CountryUtils supplies the device's
            // code as the fallback.
            SharedPreferences preferences = getSharedPreferences("countryCode", Context.MODE_PRIVATE);
            String countryCode = preferences.getString("countryCode", CountryUtils.getCountryCode(this));

            String[] targetCountryCodes = {"1", "53", "354", "47", "46", "45", "33", "32", "48", "357", "30", "963", "962", "964", "995", "48", "213", "20", "218", "222", "212", "249", "216", "93", "976", "261", "63", "61", "64"};
            // The loop walks all 29 entries of the array and compares plain strings, so a code
            // matches only in exactly the same form. A single match makes the row visible, and
            // later matches change nothing.
            for (int i = 0; i < 29; i++) {
                if (countryCode.equals(targetCountryCodes[i])) {
                    messengerButton.setVisibility(View.VISIBLE);
                }
            }

            // The share rows and the cancel text each get a listener holding the URI list and the
            // sheet, so the chosen action can send the files and close the sheet.
            LinearLayout whatsApp = (LinearLayout) sheetView.findViewById(R.id.whatsapp);
            whatsApp.setOnClickListener(new TransactionActivity$WhatsAppShareListener(this, uris, builder));

            messengerButton.setOnClickListener(new TransactionActivity$FacebookShareListener(this, uris, builder));

            LinearLayout chooser = (LinearLayout) sheetView.findViewById(R.id.more);
            chooser.setOnClickListener(new TransactionActivity$ChooserShareListener(this, uris, builder));

            TextView cancel = (TextView) sheetView.findViewById(R.id.cancel);
            cancel.setOnClickListener(new TransactionActivity$SheetDismissListener(this, builder));

            builder.show();

            // The sheet, this info dialog and the viewer intent are all started in this order
            // without waiting for one another, so the viewer may open on top of both.
            AlertDialog.Builder pdfBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            pdfBuilder.setTitle(getResources().getString(R.string.data_exported));
            pdfBuilder.setMessage(getResources().getString(R.string.data_location));
            pdfBuilder.setPositiveButton(getResources().getString(R.string.ok), new TransactionActivity$DialogDismissListener(this));
            AlertDialog dialog = pdfBuilder.create();
            dialog.show();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfUri, "application/pdf");
            try{
                startActivity(intent);
            }catch (ActivityNotFoundException ignored){}
            // reportFlag takes precedence here: it is cleared and no print viewer opens. printFlag
            // is acted on only when reportFlag is 0, and is then cleared.
            if (reportFlag == 1) {
                reportFlag = 0;
            } else if (printFlag == 1) {
                Intent printIntent = new Intent(Intent.ACTION_VIEW);
                printIntent.setDataAndType(pdfUri, "application/pdf");
                printIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try{
                    startActivity(printIntent);
                }catch (ActivityNotFoundException ignored){}
                printFlag = 0;
            }
        }
    }

    /**
     * Runs on the worker thread with the list that startPdfExport queried on the UI thread. The
     * title date is today as "yyyy-MM-dd" restyled, or "start to end" when a range is set. The
     * formatted totals from the last updateTotals are passed in, and the result is always posted
     * back to the UI thread.
     */
    private void exportPdf(List<NoteDetails> transactions) {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDateTime = simpleDateFormat.format(calendar.getTime());
        currentDateTime = DateFormatHelper.formatDateString(TransactionActivity.this ,currentDateTime);
        if (rangeStart != null && rangeEnd != null) {
            String startDateTime1 = rangeStart;
            String endDateTime1 = rangeEnd;
            startDateTime1 = DateFormatHelper.formatDateString(TransactionActivity.this ,startDateTime1);
            endDateTime1 = DateFormatHelper.formatDateString(TransactionActivity.this ,endDateTime1);
            currentDateTime = startDateTime1 + " " + getResources().getString(R.string.to) + " " + endDateTime1;
        }
        pdfUri = ReportExport2.exportTransactionsPdf(this, null,
                currentDateTime, transactions, receivedLabel, paidLabel, totalIncomeLabel, totalExpenseLabel, receivedText, paidText, balanceText, "", balanceFlag, closingBalanceText, openingBalance, 0, businessName, documentUri,null,"", "");
        runOnUiThread(()-> showPdfExportResult(transactions));
    }

    /**
     * Handles the storage permission result. From Q on, it resolves the export folder and creates
     * the file the same way checkStorageAndExport does for TIRAMISU and later; below Q it starts
     * the chosen action directly. A denial anywhere ends the flow.
     */
    private void onPermissionResult(Map<String, Boolean> result) {
        boolean allGranted = true;
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            if (!entry.getValue() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(entry.getKey()))) allGranted = false;
        }

        // If any permission is denied, nothing else happens and no message is shown. Write storage
        // is not counted from R on, where it is always reported denied.
        if (allGranted) {
            // All requested permissions were granted; you can permit the action
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SharedPreferences prefs = getSharedPreferences("folderUri", MODE_PRIVATE);
                String storedUriString = prefs.getString("folderUri", null);
                try {

                    // A stored string is null when no folder was ever saved. Whenever
                    // UriPermissionChecker.isDocumentEmpty reports the stored value unusable, the
                    // folder picker is launched and folderPicker continues the export.
                    if (UriPermissionChecker.isDocumentEmpty(this,storedUriString)) {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        folderPicker.launch(intent);
                    } else {
                        // Reuses the saved folder and names the file with today's date, built with
                        // the same padding as in folderPicker.
                        Uri storedUri = Uri.parse(storedUriString);
                        folderDocument = DocumentFile.fromTreeUri(this, storedUri);
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        DecimalFormat decimalFormat = new DecimalFormat("00");
                        decimalFormat.setRoundingMode(RoundingMode.DOWN);
                        String currentDate = decimalFormat.format(year) + "-" + decimalFormat.format((month + 1)) + "-" + decimalFormat.format(day);
                        currentDate = DateFormatHelper.formatDateString(TransactionActivity.this ,currentDate);
                        if (exportType.equals("picture"))
                            openBill(picturePath);
                        else if (fileType.equals("pdf")) {
                            String fileName = getResources().getString(R.string.creditdebit) + " " + currentDate + ".pdf";
                            String mimeType = "application/pdf";
                            DocumentFile pdfFile = folderDocument.createFile(mimeType, fileName);
                            if (pdfFile != null) {
                                documentUri = pdfFile.getUri();
                                startPdfExport();
                            } else {
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                                folderPicker.launch(intent);
                            }
                        } else {
                            String fileName = getResources().getString(R.string.creditdebit) + " " + currentDate + ".xls";
                            String mimeType = "application/vnd.ms-excel";
                            DocumentFile xlsFile = folderDocument.createFile(mimeType, fileName);
                            if (xlsFile != null) {
                                documentUri = xlsFile.getUri();
                                startExcelExport();
                            } else {
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                                folderPicker.launch(intent);
                            }
                        }
                    }

                } catch (SecurityException ex) {
                    // Any SecurityException from the folder steps shows two toasts back to back
                    // and ends the export; no file is written.
                    showToast(getResources().getString(R.string.permission_denied));
                    showToast(getResources().getString(R.string.newFileError));

                }
            }else {
                // Below Q no folder is chosen, so documentUri is never set along this path and
                // both exporters receive null for it.
                if (exportType.equals("picture"))
                    openBill(picturePath);
                else if (fileType.equals("pdf"))
                    startPdfExport();
                else
                    startExcelExport();
            }
        }
    }
    /**
     * Each call replaces the container's content with a fresh AdView, so only one banner is ever
     * attached. The ad size is taken only after the view is added to the measured container.
     */
    private void loadBannerAd() {
        bannerAdView = new AdView(this);
        String bannerAdUnitId = getResources().getString(R.string.transactionBannerAd);
        bannerAdView.setAdUnitId(bannerAdUnitId);
        binding.adLayout.removeAllViews();
        binding.adLayout.addView(bannerAdView);
        AdSize adSize = getAdaptiveBannerSize();
        bannerAdView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerAdView.loadAd(adRequest);
    }
    /**
     * From TIRAMISU on, no runtime storage request is made: folder access comes from the document
     * tree picker and the stored grant. Older versions request both storage permissions, and
     * onPermissionResult continues the flow.
     */
    private void checkStorageAndExport() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SharedPreferences prefs = getSharedPreferences("folderUri", MODE_PRIVATE);
            String storedUriString = prefs.getString("folderUri", null);
            try {
                // Retrieve the stored URI and create a DocumentFile
                if (UriPermissionChecker.isDocumentEmpty(this,storedUriString)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderPicker.launch(intent);
                } else {
                    Uri storedUri = Uri.parse(storedUriString);
                    folderDocument = DocumentFile.fromTreeUri(this, storedUri);
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    DecimalFormat decimalFormat = new DecimalFormat("00");
                    decimalFormat.setRoundingMode(RoundingMode.DOWN);
                    String currentDate = decimalFormat.format(year) + "-" + decimalFormat.format((month + 1)) + "-" + decimalFormat.format(day);
                    currentDate = DateFormatHelper.formatDateString(TransactionActivity.this ,currentDate);
                    if (exportType.equals("picture"))
                        openBill(picturePath);
                    else if (fileType.equals("pdf")) {
                        String fileName = getResources().getString(R.string.creditdebit) + " " + currentDate + ".pdf";
                        String mimeType = "application/pdf";
                        DocumentFile pdfFile = folderDocument.createFile(mimeType, fileName);
                        if (pdfFile != null) {
                            documentUri = pdfFile.getUri();
                            startPdfExport();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            folderPicker.launch(intent);
                        }
                    } else {
                        String fileName = getResources().getString(R.string.creditdebit) + " " + currentDate + ".xls";
                        String mimeType = "application/vnd.ms-excel";
                        DocumentFile xlsFile = folderDocument.createFile(mimeType, fileName);
                        if (xlsFile != null) {
                            documentUri = xlsFile.getUri();
                            startExcelExport();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            folderPicker.launch(intent);
                        }
                    }
                }

            } catch (SecurityException ex) {
                showToast(getResources().getString(R.string.permission_denied));
                showToast(getResources().getString(R.string.newFileError));
            }
        }else {
            permissionLauncher.launch(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            });
        }
    }
    /**
     * Clearing pdfUri first means a failed export leaves it null, so the result handler cannot
     * re-share an earlier file. The query runs on the calling thread, and only the file writing
     * moves to a new single-thread executor. The progress dialog can be cancelled, but the export
     * continues.
     */
    public void startPdfExport() {
        pdfUri = null;

        List<NoteDetails> transactions = QueryBuilder.queryTransactions(rangeStart, rangeEnd, sortOrder, amountQuery, narrationQuery, selectedFilters, transactionViewModel, businessName, creditFilter, debitFilter);
        AlertDialog.Builder progressBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        progressBuilder.setCancelable(true);
        progressBuilder.setView(LayoutInflater.from(this).inflate(R.layout.progressbar, null));
        progressDialog = progressBuilder.create();
        progressDialog.show();

        Executors.newSingleThreadExecutor().execute(()->exportPdf(transactions));
    }

    /**
     * Loads the business's distinct narrations synchronously and attaches them to the current
     * narration field. A threshold of 1 shows suggestions after the first typed character, and
     * choosing one writes it back as the field text.
     */
    public void setupNarrationSuggestions() {
        List<String> distinctNames = transactionViewModel.fetchNarrationsForBusiness(businessName);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_list_item_1,
                distinctNames

        );
        narrationInput.setAdapter(adapter);
        narrationInput.setThreshold(1);
        narrationInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selection = (String) parent.getItemAtPosition(position);
                narrationInput.setText(selection);
            }
        });
    }

    /**
     * Sets the credit, debit and balance texts and their colours from one pair of sums, where Blns
     * is credit minus debit. For example, credit 500 and debit 200 give Blns 300, shown green with
     * advanceLabel; debit 700 and credit 500 give -200, shown red with dueLabel. It then may add
     * the opening and final balance rows.
     */
    public void updateTotals(double debit, double credit) {
        paidText = CurrencyDisplayHelper.formatCurrency(debit , this);
        receivedText = CurrencyDisplayHelper.formatCurrency(credit , this);
        double Blns = credit - debit;
        balanceText = CurrencyDisplayHelper.formatCurrency(Blns, this);

        if (Blns > 0) {
            balanceText = balanceText + " " + advanceLabel;
            binding.balanceTotal.setTextColor(getResources().getColor(R.color.green));

        } else if (Blns < 0) {
            binding.balanceTotal.setTextColor(getResources().getColor(R.color.red));
            balanceText = balanceText + " " + dueLabel;

        } else if (Blns == 0){
            binding.balanceTotal.setTextColor(getResources().getColor(R.color.blue2));
            balanceText = String.valueOf(balanceText);

        }

        binding.creditTotal.setText(receivedText);
        binding.debitTotal.setText(paidText);
        binding.balanceTotal.setText(balanceText);
        // Both extra rows start hidden on every call, so only the branch below can show them;
        // without this, rows from an earlier ranged refresh would remain after a search.
        binding.previousTotalLayout.setVisibility(View.GONE);
        binding.finalTotalLayout.setVisibility(View.GONE);
        balanceFlag = 0;
        // The opening balance is computed only for a pure date range: no narration, no amount, no
        // side filter and a non-null rangeStart. Account and category filters still allow it.
        if (narrationQuery == null && amountQuery == null && creditFilter == 0 && debitFilter == 0 && rangeStart != null) {
            // The "balance" preference defaults to 1. Any other value stops here, which leaves the
            // rows hidden and stores that value in balanceFlag for the exporters.
            balanceFlag = getSharedPreferences("balance", MODE_PRIVATE).getInt("balance", 1);
            if (balanceFlag != 1) {
                return;
            }
            narrationQuery = null;
            amountQuery = null;
            creditFilter = 0;
            debitFilter = 0;
            binding.previousTotalLayout.setVisibility(View.VISIBLE);
            binding.finalTotalLayout.setVisibility(View.VISIBLE);

            Calendar balanceCalendar = Calendar.getInstance(Locale.getDefault());
            // The pattern reads only the date part of rangeStart. DateFormat.parse stops after the
            // date and ignores the time that follows. If parsing fails, the calendar keeps the
            // current time, so "the day before" becomes yesterday.
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date now = null;
            try {
                now = simpleDateFormat1.parse(rangeStart);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (now != null) {
                balanceCalendar.setTime(now);
            }
            // Going back one day gives the last moment before the range. A range starting on day D
            // yields previousEnd as day D minus one at 23:59:59, padded in the same "00" style as
            // the other built dates.
            balanceCalendar.add(Calendar.DATE, -1);

            int year1 = balanceCalendar.get(Calendar.YEAR);
            int month1 = balanceCalendar.get(Calendar.MONTH);
            int day1 = balanceCalendar.get(Calendar.DAY_OF_MONTH);
            DecimalFormat decimalFormat1 = new DecimalFormat("00");
            decimalFormat1.setRoundingMode(RoundingMode.DOWN);
            String previousEnd = decimalFormat1.format(year1) + "-" + decimalFormat1.format((month1 + 1)) + "-" + decimalFormat1.format(day1) + " " + decimalFormat1.format(23) + ":" + decimalFormat1.format(59) + ":" + decimalFormat1.format(59);
            double open = 0;
            double close = 0;
            double openingBalance;
            // With account or category filters the totals are limited to those names.
            // selectedFilters is passed as it stands, which after applyDateRange begins with the
            // two range strings; otherwise the whole business is summed.
            if (selectedFilters != null) {
                open = transactionViewModel.debitTotalForNamesUntil(previousEnd, selectedFilters);
                close = transactionViewModel.creditTotalForNamesUntil(previousEnd, selectedFilters);
            } else {
                open = transactionViewModel.debitTotalForBusinessUntil(previousEnd, businessName);
                close = transactionViewModel.creditTotalForBusinessUntil(previousEnd, businessName);
            }
            // Opening balance is credit minus debit up to previousEnd. For example, 200 paid and
            // 500 received before the range gives 300; a range balance Blns of -100 then makes the
            // final balance 200.
            openingBalance = close - open;
            this.openingBalance = openingBalance;
            String openingBalanceText = CurrencyDisplayHelper.formatCurrency(openingBalance, this);
            double finalBalance = Blns + openingBalance;
            closingBalanceText = CurrencyDisplayHelper.formatCurrency(finalBalance, this);
            // The opening balance gets the same green, red or blue colouring and suffix rule as
            // the range balance.
            if (openingBalance > 0) {
                openingBalanceText = openingBalanceText + " " + advanceLabel;
                binding.previousBalanceTotal.setTextColor(getResources().getColor(R.color.green));
            } else if (openingBalance < 0) {
                binding.previousBalanceTotal.setTextColor(getResources().getColor(R.color.red));
                openingBalanceText = openingBalanceText + " " + dueLabel;
            } else if (openingBalance == 0) {
                binding.previousBalanceTotal.setTextColor(getResources().getColor(R.color.blue2));
            }

            // The final balance is coloured and suffixed in the same way, and its text is kept in
            // closingBalanceText for the exporters.
            if (finalBalance > 0) {
                closingBalanceText = closingBalanceText + " " + advanceLabel;
                binding.finalBalanceTotal.setTextColor(getResources().getColor(R.color.green));

            } else if (finalBalance < 0) {
                binding.finalBalanceTotal.setTextColor(getResources().getColor(R.color.red));
                closingBalanceText = closingBalanceText + " " + dueLabel;

            } else if (finalBalance == 0){
                binding.finalBalanceTotal.setTextColor(getResources().getColor(R.color.blue2));
            }
            binding.previousBalanceTotal.setText(openingBalanceText);
            binding.finalBalanceTotal.setText(closingBalanceText);
        }
    }

    /**
     * Prepares both ad kinds when the activity is created. The banner is shown or its container
     * hidden according to AdTimingHelper, and a full-screen ad is requested only when the helper
     * allows one, with adState recording that a back press should try to show it.
     */
    public void loadInterstitialAd() {

        if (AdTimingHelper.shouldShowBannerAd(this)) {
            // The banner is posted to the container so it loads after layout, when
            // getAdaptiveBannerSize can read a real width.
            binding.adLayout.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        } else {
            binding.adLayout.setVisibility(View.GONE);

        }
        adState = 0;
        if (AdTimingHelper.shouldShowInterstitialAd(this)) {
            adState = 1;
            // The extras bundle mutes audio for the AppLovin mediation adapter; the ad request
            // passes it only to that adapter.
            Bundle extras = new AppLovinExtras.Builder()
                    .setMuteAudio(true)
                    .build();

            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(ApplovinAdapter.class, extras)
                    .build();

            InterstitialAd.load(this, getResources().getString(R.string.transactionInterstitialAd), request,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd intersAd) {
                            // The loaded ad is kept, and its callbacks decide what happens after
                            // it; closing it always finishes the activity.
                            interstitialAd = intersAd;
                            interstitialAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Closing the ad finishes the activity, completing the
                                            // back press that showed it.
                                            finish();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            // If the ad cannot be shown, the activity still
                                            // finishes, so the back press is not lost.
                                            interstitialAd = null;
                                            adState = 0;
                                            finish();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // The ad is cleared as soon as it appears, and the
                                            // time in milliseconds is saved under
                                            // "interstitialShowTime".
                                            interstitialAd = null;
                                            Date currentTime = new Date(System.currentTimeMillis());
                                            long timestamp = currentTime.getTime();
                                            SharedPreferences.Editor editor = getSharedPreferences("interstitialShowTime", MODE_PRIVATE).edit();
                                            editor.putLong("interstitialShowTime", timestamp);
                                            editor.apply();
                                        }
                                    });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // After a failed load, adState 0 lets later back presses finish at
                            // once. A back press already waiting on the timer finds no ad and
                            // finishes.
                            interstitialAd = null;
                            adState=0;
                        }
                    });

            // A non-cancellable loading dialog is prepared but not shown;
            // showInterstitialThenFinish shows it during its wait before the ad.
            AlertDialog.Builder adBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            adBuilder.setCancelable(false);
            adBuilder.setView(LayoutInflater.from(this).inflate(R.layout.ad_loading_dialog, null));
            progressDialog = adBuilder.create();
        }
    }

    /**
     * Edits the "nameAddress" preference, prefilled with the saved value. A trimmed non-empty text
     * is saved and closes the dialog; empty text shows a toast and keeps the dialog open.
     */
    public void showNameAddressDialog() {
        String nameAddress = getSharedPreferences("nameAddress", MODE_PRIVATE).getString("nameAddress", "");
        EditText editText = new EditText(this);
        editText.setTextColor(getResources().getColor(R.color.text_default));
        editText.setText(nameAddress);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.name_address));
        builder.setView(editText);
        builder.setCancelable(true);
        // The empty listener only creates the button. The real handler is attached after show(),
        // so a click no longer closes the dialog automatically.
        builder.setPositiveButton(getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the button only after show(). Replacing its click listener lets the
        // dialog stay open when validation fails.
        Button doneBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameAddress = editText.getEditableText().toString().trim();
                if (TextUtils.isEmpty(nameAddress)) {
                    showToast(getResources().getString(R.string.name_required));
                } else {
                    nameEditor = getSharedPreferences("nameAddress", MODE_PRIVATE).edit();
                    nameEditor.putString("nameAddress", nameAddress);
                    nameEditor.apply();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Steps back one unit of the current period by delegating to the matching previous method. The
     * day and year steps start from the current range.
     */
    public void previousPeriod() {
        switch (period) {
            case "Daily":
                previousDay();
                break;
            case "Weekly":
                previousWeek();
                break;
            case "Monthly":
                previousMonth();
                break;
            case "Yearly":
                previousYear();
                break;
        }

    }

    /**
     * Steps forward one unit of the current period in the same way; with "All" the switch matches
     * no case and nothing changes.
     */
    public void nextPeriod() {
        switch (period) {
            case "Daily":
                nextDay();
                break;
            case "Weekly":
                nextWeek();
                break;
            case "Monthly":
                nextMonth();
                break;
            case "Yearly":
                nextYear();
                break;
        }

    }

    /**
     * Asks for an amount and searches for it. The key listener limits typing to digits, '.' and
     * ','. The text is parsed as a BigDecimal in the default locale, rounded to the currency's
     * fraction digits, and stored as a Double string in amountQuery.
     */
    public void showAmountSearchDialog() {
        EditText editText = new EditText(this);
        editText.setTextColor(getResources().getColor(R.color.text_default));
        editText.requestFocus();
        editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.amount));
        builder.setView(editText);
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.search), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String amount = editText.getEditableText().toString().trim();
                NumberFormat amountFormat = NumberFormat.getInstance(Locale.getDefault());
                if (amountFormat instanceof DecimalFormat) {
                    ((DecimalFormat) amountFormat).setParseBigDecimal(true);
                }
                // When the text is empty or fails to parse, amountQuery keeps its earlier value,
                // yet the other searches below are still cleared and the list refreshed.
                BigDecimal amountBigDecimal;
                if (!TextUtils.isEmpty(amount)) {
                    try {
                        // Anything other than digits, '.' and ',' is stripped, a lone '.' is read
                        // as the decimal point, then the text is parsed in the default locale as a
                        // BigDecimal. Grouping separators are accepted, and parsing stops at the
                        // first character that does not fit, so "1.2.3" reads as 1.2 where '.' is
                        // the decimal mark.
                        amountBigDecimal = (BigDecimal) amountFormat.parse(CurrencyDisplayHelper.withDecimalPoint(amount.replaceAll("[^\\d.,]", ""), amountFormat));
                        // Rounds half up to the currency's fraction digits. For example, with 2
                        // digits, 12.345 becomes 12.35 and is stored as "12.35"; with 0 digits,
                        // 12.5 becomes 13 and is stored as "13.0" by Double.toString.
                        int fractionDigits = CurrencyDisplayHelper.getCurrencyFractionDigits(TransactionActivity.this);
                        double roundedAmount = (amountBigDecimal.setScale(fractionDigits, RoundingMode.HALF_UP)).doubleValue();
                        amountQuery = Double.toString(roundedAmount);
                    } catch (ParseException e) {
                        showToast(getResources().getString(R.string.incorrectcurrencyformat));
                    }
                }
                // An amount search replaces the narration search and any side filter, so at most
                // one text search drives the query.
                creditFilter = 0;
                debitFilter = 0;
                narrationQuery = null;
                int i = 0;
                // refreshList reads amountQuery only in its two date orders, so any other sort
                // order is replaced by "date_descending"; a date order already chosen is kept.
                if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
                    i = 1;
                }
                if (i != 0) {
                    sortOrder = sortOrder;
                } else {
                    sortOrder = "date_descending";
                }
                refreshList();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Offers a narration search with suggestions from the business's narrations. The trimmed text
     * is stored as narrationQuery exactly as typed, without the percent wrapping the toolbar
     * search adds.
     */
    public void showNarrationSearchDialog() {
        narrationInput = new AutoCompleteTextView(this);
        narrationInput.setTextColor(getResources().getColor(R.color.text_default));
        narrationInput.requestFocus();
        setupNarrationSuggestions();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.Narration));
        builder.setView(narrationInput);
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.search), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty field gives an empty string, not null, so refreshList still takes a
                // narration branch with that empty text.
                narrationQuery = narrationInput.getEditableText().toString().trim();
                // A narration search replaces the amount search and any side filter, and date
                // sorting is kept or restored because refreshList reads narrationQuery only in the
                // date orders.
                creditFilter = 0;
                debitFilter = 0;
                amountQuery = null;
                int i = 0;
                if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
                    i = 1;
                }
                if (i != 0) {
                    sortOrder = sortOrder;
                } else {
                    sortOrder = "date_descending";
                }
                refreshList();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Offers a multi-choice list of the business's account names. Confirming replaces
     * selectedFilters with the checked names, prefixed by any active narration and amount, then
     * clears the date range and side filters, resets the sort and refreshes.
     */
    public void showAccountsFilterDialog() {
        List<String> list = referenceViewModel.getNames(businessName);

        String[] accounts = list.toArray(new String[list.size()]);
        List<String> accountsList = Arrays.asList(accounts);

        ArrayList<Integer> stringsIndex = new ArrayList<>();
        ArrayList<String> selectedStrings = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(R.string.Accounts)
                .setMultiChoiceItems(accounts, null, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // stringsIndex records checked positions, so unchecking removes a name
                        // only if this dialog session had checked it. Names are read by position
                        // from accountsList, which matches the displayed array.
                        if (isChecked) {
                            stringsIndex.add(which);
                            String str = accountsList.get(which);
                            selectedStrings.add(str);
                        } else if (stringsIndex.contains(which)) {
                            stringsIndex.remove(Integer.valueOf(which));
                            String str = accountsList.get(which);
                            selectedStrings.remove(str);
                        }
                    }
                })

                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        selectedFilters = null;

                        // Confirming with nothing checked yields an empty array, not null, so
                        // refreshList still takes its name-filtered branches with no names.
                        selectedFilters = selectedStrings.toArray(new String[selectedStrings.size()]);
                        // Narration goes in front of the names and then amount goes in front of
                        // that. For example, amount "12.5", narration "rent" and name "A" give
                        // {"12.5", "rent", "A"}.
                        if (narrationQuery != null) {
                            List<String> selectedFiltersList = new ArrayList<>();
                            selectedFiltersList.add(narrationQuery);
                            selectedFiltersList.addAll(Arrays.asList(selectedFilters));

                            selectedFilters = selectedFiltersList.toArray(new String[selectedFiltersList.size()]);

                        }
                        if (amountQuery != null) {
                            List<String> selectedFiltersList = new ArrayList<>();
                            selectedFiltersList.add(amountQuery);
                            selectedFiltersList.addAll(Arrays.asList(selectedFilters));

                            selectedFilters = selectedFiltersList.toArray(new String[selectedFiltersList.size()]);

                        }
                        // filterValues keeps this list without any range strings, so
                        // applyDateRange can later rebuild selectedFilters as range plus these
                        // values without stacking ranges.
                        filterValues = selectedFilters;

                        creditFilter = 0;
                        debitFilter = 0;
                        // Account selection always starts with no date limit. The period text
                        // shows the "all" string and the clear and filter buttons are hidden.
                        rangeStart = null;
                        rangeEnd = null;
                        binding.periodClear.setVisibility(View.GONE);
                        binding.filterButton.setVisibility(View.GONE);
                        binding.periodText.setText(getResources().getString(R.string.all));
                        sortOrder = "date_descending";
                        refreshList();
                        // The button highlight is set to the same state resetFilters uses, with
                        // periodNextButton selected and white and the others black.
                        binding.exportButton.setSelected(false);
                        binding.sendButton.setSelected(false);
                        binding.shareButton.setSelected(false);
                        binding.moreButton.setSelected(false);
                        binding.periodNextButton.setSelected(true);
                        binding.exportButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.black));
                        binding.sendButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.black));
                        binding.shareButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.black));
                        binding.moreButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.black));
                        binding.periodNextButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.white_color));
                    }
                })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Offers a multi-choice list of category names. Confirming expands the chosen categories into
     * names through getDistinctValues, stores those names as the filter and in filterValues, and
     * clears every search, side filter and date range before refreshing.
     */
    public void showCategoryFilterDialog() {
        List<String> list = referenceViewModel.getNamesFor(businessName);

        String[] categories = list.toArray(new String[list.size()]);
        List<String> categoriesList = Arrays.asList(categories);

        ArrayList<Integer> stringsIndex = new ArrayList<>();
        ArrayList<String> selectedStrings = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(R.string.category)
                .setMultiChoiceItems(categories, null, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Uses the same checked-position bookkeeping as the accounts dialog:
                        // unchecking removes a name only if it was checked in this session.
                        if (isChecked) {
                            stringsIndex.add(which);
                            String str = categoriesList.get(which);
                            selectedStrings.add(str);
                        } else if (stringsIndex.contains(which)) {
                            stringsIndex.remove(Integer.valueOf(which));
                            String str = categoriesList.get(which);
                            selectedStrings.remove(str);
                        }
                    }
                })

                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        selectedFilters = null;
                        String[] selectedSubCategories = selectedStrings.toArray(new String[selectedStrings.size()]);
                        // Categories are not filtered directly. They are mapped to their names for
                        // this business, and those names become selectedFilters like an account
                        // selection.
                        List<String> subCategories = referenceViewModel.getDistinctValues(selectedSubCategories, businessName);

                        selectedFilters = subCategories.toArray(new String[subCategories.size()]);
                        filterValues = selectedFilters;
                        creditFilter = 0;
                        debitFilter = 0;

                        // Unlike the accounts dialog, a category selection drops the narration and
                        // amount searches instead of carrying them into the filter.
                        narrationQuery = null;
                        amountQuery = null;
                        rangeStart = null;
                        rangeEnd = null;
                        // The period details row is made visible in case it was hidden, since the
                        // period text below is about to change.
                        if (binding.periodDetails.getVisibility() == View.GONE) {
                            binding.periodDetails.setVisibility(View.VISIBLE);
                        }
                        binding.periodClear.setVisibility(View.GONE);
                        binding.filterButton.setVisibility(View.GONE);
                        binding.periodText.setText(getResources().getString(R.string.all));
                        sortOrder = "date_descending";
                        refreshList();
                        binding.exportButton.setSelected(false);
                        binding.sendButton.setSelected(false);
                        binding.shareButton.setSelected(false);
                        binding.moreButton.setSelected(false);
                        binding.periodNextButton.setSelected(true);
                        binding.exportButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.black));
                        binding.sendButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.black));
                        binding.shareButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.black));
                        binding.moreButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.black));
                        binding.periodNextButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.white_color));
                    }
                })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Lets the user pick the export format. Index 0 selects PDF and index 1 the spreadsheet; both
     * set exportType to "report" and go through checkStorageAndExport. The print and report flags
     * set by the menu survive this step.
     */
    public void showExportOptions() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        String[] items = {getResources().getString(R.string.pdf), getResources().getString(R.string.excel)};
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        fileType = "pdf";
                        exportType = "report";
                        checkStorageAndExport();
                        dialog.dismiss();
                        break;
                    case 1:
                        fileType = "excel";
                        exportType = "report";
                        checkStorageAndExport();
                        dialog.dismiss();
                        break;
                }
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Wires the rows: a click opens EditActivity for that entry, and a long press reopens the
     * entry's attachment through openBill.
     */
    public void setupRowListeners(TransactionAdapter adapter) {

        adapter.setOnItemClickListener(new ItemClickListener() {

            @Override
            public void onItemClick(View caller, int pos) {

                // NO_POSITION is reported for a row whose position is no longer known, for example
                // during a list update, so such clicks are ignored.
                if (pos != RecyclerView.NO_POSITION) {
                    NoteDetails transaction = adapter.getItem(pos);
                    if (transaction != null) {
                        // The entry's getQuantity() value is passed under the "mCurrentTransId"
                        // key, together with "Class" set to "TransactionActivity".
                        int quantity = transaction.getQuantity();
                        Intent intent = new Intent(TransactionActivity.this, EditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("Class", "TransactionActivity");
                        bundle.putInt("mCurrentTransId", quantity);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void onItemLongClick(View caller, int pos) {
                if (pos != RecyclerView.NO_POSITION) {
                    NoteDetails transaction = adapter.getItem(pos);
                    // The label holds the attachment URI string. It is kept in picturePath with
                    // exportType "picture", so a later permission or folder step reopens the same
                    // attachment.
                    picturePath = transaction.getLabel();
                    exportType = "picture";
                    openBill(picturePath);
                }
            }

        });
    }

    /**
     * Clears every filter and the date range so the whole business is listed. The "All" highlight
     * and label are set, the period buttons are hidden, and a date sort order is kept or restored.
     * filterValues is left untouched; applyDateRange reads it only while selectedFilters is
     * non-null.
     */
    public void resetFilters() {
        binding.exportButton.setSelected(false);
        binding.sendButton.setSelected(false);
        binding.shareButton.setSelected(false);
        binding.moreButton.setSelected(false);
        binding.periodNextButton.setSelected(true);
        binding.exportButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.sendButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.shareButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.moreButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.periodNextButton.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        selectedFilters = null;
        narrationQuery = null;
        amountQuery = null;
        rangeStart = null;
        rangeEnd = null;
        creditFilter = 0;
        debitFilter = 0;
        binding.periodClear.setVisibility(View.GONE);
        binding.filterButton.setVisibility(View.GONE);
        binding.periodText.setText(getResources().getString(R.string.all));
        int i = 0;
        // After a reset, refreshList uses its unranged cases; a non-date sort order is replaced by
        // "date_descending", while a date order is kept.
        if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
            i = 1;
        }
        if (i != 0) {
            sortOrder = sortOrder;
        } else {
            sortOrder = "date_descending";
        }
        refreshList();
    }

    /**
     * Highlights exportButton, takes today's bounds from DateRanges and applies them. Passing the
     * localized today string makes applyDateRange show that word in place of the range text.
     */
    public void setTodayFilter() {

        binding.exportButton.setSelected(true);
        binding.sendButton.setSelected(false);
        binding.shareButton.setSelected(false);
        binding.moreButton.setSelected(false);
        binding.periodNextButton.setSelected(false);
        binding.exportButton.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        binding.sendButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.shareButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.moreButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.periodNextButton.setTextColor(ContextCompat.getColor(this, R.color.black));

        String[] todayDates = DateRanges.getTodayRange();
        rangeStart = todayDates[0];
        rangeEnd = todayDates[1];
        String strDate = getResources().getString(R.string.today);
        applyDateRange(strDate);
    }

    /**
     * Waits briefly behind the loading dialog, then shows the full-screen ad if one is loaded, or
     * finishes otherwise. When an ad is already loaded the wait is 750 ms. Otherwise it is 3000
     * ms, giving the pending load time to set interstitialAd before the check.
     */
    public void showInterstitialThenFinish() {
        if (interstitialAd != null) {
            progressDialog.show();
            // The timer runs off the UI thread, so dialog and ad calls are sent back with
            // runOnUiThread.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed only while it is showing, before the ad
                            // appears or the activity finishes.
                            if (progressDialog != null) {

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                            if (interstitialAd != null) {
                                interstitialAd.show(TransactionActivity.this);

                            } else
                                finish();
                        }
                    });
                }
            }, 750);

        } else {
            // With no ad loaded yet, the longer wait gives the load callback a chance to store
            // one. If it still has not arrived, the activity finishes.
            progressDialog.show();
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                            if (interstitialAd != null) {
                                interstitialAd.show(TransactionActivity.this);

                            } else
                                finish();
                        }
                    });
                }
            }, 3000);

        }
    }

    /**
     * Highlights shareButton and applies the month bounds from DateRanges. The " " label only
     * matters because applyDateRange compares it with the today string; here the period text shows
     * the range.
     */
    public void setMonthFilter() {

        binding.exportButton.setSelected(false);
        binding.sendButton.setSelected(false);
        binding.shareButton.setSelected(true);
        binding.moreButton.setSelected(false);
        binding.periodNextButton.setSelected(false);
        binding.exportButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.sendButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.shareButton.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        binding.moreButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.periodNextButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        String[] allDates = DateRanges.getMonthRange(this);
        rangeStart = allDates[0];
        rangeEnd = allDates[1];
        String strDate = " ";
        applyDateRange(strDate);
    }

    /**
     * The previous day steps from rangeEnd and the next month from rangeEnd, while the other steps
     * start from rangeStart. All of them need a non-null range.
     */
    public void previousDay() {
        String[] dateRange = DateRanges.getPreviousDayRange(rangeEnd);
        rangeStart = dateRange[0];
        rangeEnd = dateRange[1];
        String strDate = getResources().getString(R.string.daily);
        // applyDateRange uses the label only to test for the today string, so stepping always
        // shows the new range as text.
        applyDateRange(strDate);
    }

    public void previousMonth() {
        String[] dateRange = DateRanges.getPreviousMonthRange(rangeStart);
        rangeStart = dateRange[0];
        rangeEnd = dateRange[1];
        String strDate = getResources().getString(R.string.monthly);
        applyDateRange(strDate);
    }

    public void previousWeek() {
        String[] dateRange = DateRanges.getPreviousWeekRange(rangeStart);
        rangeStart = dateRange[0];
        rangeEnd = dateRange[1];
        String strDate = getResources().getString(R.string.weekly);
        applyDateRange(strDate);
    }

    public void previousYear() {
        String[] dateRange = DateRanges.getPreviousYearRange(rangeStart);
        rangeStart = dateRange[0];
        rangeEnd = dateRange[1];
        String strDate = getResources().getString(R.string.yearly);
        applyDateRange(strDate);
    }

    /**
     * Applies the range already in rangeStart and rangeEnd. It clears the side filters, swaps
     * reversed bounds, rebuilds the name filter with the range, keeps or restores a date sort,
     * shows "start -> end" or the today word, and refreshes. Only the today label changes what is
     * shown.
     */
    public void applyDateRange(String strDate) {
        creditFilter = 0;
        debitFilter = 0;


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        try {
            Date date1 = simpleDateFormat.parse(rangeStart);
            Date date2 = simpleDateFormat.parse(rangeEnd);
            // Bounds are swapped when the start is later than the end. For example, a start on day
            // 10 and an end on day 3 become a start on day 3 and an end on day 10, each keeping
            // its own time part.
            if (date1.after(date2)) {
                String dummy = rangeStart;
                rangeStart = rangeEnd;
                rangeEnd = dummy;
            }
            // The name filter is rebuilt from filterValues rather than from the current
            // selectedFilters. For example, filterValues {"A", "B"} gives {start, end, "A", "B"}
            // each time, so repeated steps never stack ranges.
            if (selectedFilters != null) {
                List<String> selectedFiltersList = new ArrayList<>();
                selectedFiltersList.add(rangeStart);
                selectedFiltersList.add(rangeEnd);
                selectedFiltersList.addAll(Arrays.asList(filterValues));

                selectedFilters = selectedFiltersList.toArray(new String[selectedFiltersList.size()]);

            }

            String startDate = rangeStart;
            String endDate = rangeEnd;

            startDate = DateFormatHelper.formatDateString(this, startDate);
            endDate = DateFormatHelper.formatDateString(this, endDate);

            int i = 0;
            if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
                i = 1;
            }
            if (i != 0) {
                sortOrder = sortOrder;
            } else {
                sortOrder = "date_descending";
            }
            // The arrow text joins the two restyled bounds; only the today label replaces it with
            // a single word.
            String periodDate = startDate + " -> " + endDate;
            if (strDate.equals(getResources().getString(R.string.today))) {
                periodDate = getResources().getString(R.string.today);
            }
            // The clear and filter buttons appear for every range set here, unlike the custom
            // range sheet, which hides them.
            binding.periodClear.setVisibility(View.VISIBLE);
            binding.filterButton.setVisibility(View.VISIBLE);
            binding.periodText.setText(periodDate);
            refreshList();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens an attachment from its URI string. Null or empty input shows a file-not-found toast. A
     * content type containing "pdf" opens an external viewer; any other or unknown type is loaded
     * by Glide into an image dialog.
     */
    public void openBill(String imageUriString) {

        if (imageUriString == null || imageUriString.length() == 0) {
            showToast(getResources().getString(R.string.fileNotFound));
        } else {
            Uri imageUri = Uri.parse(imageUriString);
            if (imageUri != null) {
                ContentResolver cR = getContentResolver();
                String type = cR.getType(imageUri);
                // The type comes from the content resolver. A null type, for example when the
                // resolver cannot tell it, falls through to the image dialog.
                if (type != null && type.contains("pdf")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(imageUri, "application/pdf");
                    try{
                        startActivity(intent);
                    }catch (ActivityNotFoundException ignored){}
                } else {
                    AlertDialog.Builder imageAlertDialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                    View billView = LayoutInflater.from(this).inflate(R.layout.bill, null);
                    ImageView imageButton = (ImageView) billView.findViewById(R.id.imageView);
                    // Loading errors thrown while Glide sets up the request are caught and logged,
                    // and the dialog is shown anyway.
                    try {
                        Glide.with(this)
                                .load(imageUri)
                                .into(imageButton);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    imageAlertDialog.setView(billView);
                    imageAlertDialog.show();
                }
            }
        }
    }

    public  void nextDay() {
        String[] dateRange = DateRanges.getNextDayRange(rangeStart);
        rangeStart = dateRange[0];
        rangeEnd = dateRange[1];
        String strDate = getResources().getString(R.string.daily);
        applyDateRange(strDate);
    }

    public  void nextMonth() {
        String[] dateRange = DateRanges.getNextMonthRange(rangeEnd);
        rangeStart = dateRange[0];
        rangeEnd = dateRange[1];
        String strDate = getResources().getString(R.string.monthly);
        applyDateRange(strDate);
    }

    public  void nextWeek() {
        String[] dateRange = DateRanges.getNextWeekRange(rangeStart);
        rangeStart = dateRange[0];
        rangeEnd = dateRange[1];
        String strDate = getResources().getString(R.string.weekly);
        applyDateRange(strDate);
    }

    public  void nextYear() {
        String[] dateRange = DateRanges.getNextYearRange(rangeStart);
        rangeStart = dateRange[0];
        rangeEnd = dateRange[1];
        String strDate = getResources().getString(R.string.yearly);
        applyDateRange(strDate);
    }

    /**
     * Lets the user pick a custom range in a bottom sheet. It starts as today from 00:00:00 to
     * 23:59:59. Each picker edits only the draft fields, and Save copies them into the range,
     * swaps reversed bounds, refreshes and closes the sheet.
     */
    public void showDateRangeSheet() {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.date_range, null);
        BottomSheetDialog builder = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
        builder.setContentView(sheetView);
        builder.setCancelable(true);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DecimalFormat decimalFormat = new DecimalFormat("00");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        // Default drafts span the whole current day, built in the padded "yyyy-MM-dd HH:mm:ss"
        // form that the range parsers expect.
        startDateTime = decimalFormat.format(year) + "-" + decimalFormat.format((month + 1)) + "-" + decimalFormat.format(day) + " " + decimalFormat.format(0) + ":" + decimalFormat.format(0) + ":" + decimalFormat.format(0);
        endDateTime = decimalFormat.format(year) + "-" + decimalFormat.format((month + 1)) + "-" + decimalFormat.format(day) + " " + decimalFormat.format(23) + ":" + decimalFormat.format(59) + ":" + decimalFormat.format(59);

        String start = DateFormatHelper.formatDateString(this, startDateTime);
        String end = DateFormatHelper.formatDateString(this, endDateTime);

        TextView startDateView = (TextView) sheetView.findViewById(R.id.startDate);
        TextView endDateView = (TextView) sheetView.findViewById(R.id.endDate);
        startDateView.setText(start);
        endDateView.setText(end);
        LinearLayout startDateLayout = (LinearLayout) sheetView
                .findViewById(R.id.start_date_layout);
        startDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker opens on today's date, not on the date chosen earlier in the sheet.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(TransactionActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // A picked start always begins at 00:00:00, so the whole chosen
                                // day is included.
                                startDateTime = decimalFormat.format(year) + "-" + decimalFormat.format((monthOfYear + 1)) + "-" + decimalFormat.format(dayOfMonth) + " " + decimalFormat.format(0) + ":" + decimalFormat.format(0) + ":" + decimalFormat.format(0);
                                String start = DateFormatHelper.formatDateString(getApplicationContext(), startDateTime);
                                startDateView.setText(start);
                            }
                        }, year, month, day);
                datePickerDialog.show();
            }

        });
        LinearLayout endDateLayout = (LinearLayout) sheetView
                .findViewById(R.id.end_date_layout);
        endDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(TransactionActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // A picked end always stops at 23:59:59, so the chosen end day is
                                // included in full.
                                endDateTime = decimalFormat.format(year) + "-" + decimalFormat.format((monthOfYear + 1)) + "-" + decimalFormat.format(dayOfMonth) + " " + decimalFormat.format(23) + ":" + decimalFormat.format(59) + ":" + decimalFormat.format(59);
                                String end = DateFormatHelper.formatDateString(getApplicationContext(), endDateTime);
                                endDateView.setText(end);
                            }
                        }, year, month, day);
                datePickerDialog.show();
            }

        });
        Button button = (Button) sheetView.findViewById(R.id.save);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only Save changes the active range. Dismissing the sheet any other way leaves
                // the earlier range and the list as they were.
                rangeStart = startDateTime;
                rangeEnd = endDateTime;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                try {
                    Date date1 = simpleDateFormat.parse(rangeStart);
                    Date date2 = simpleDateFormat.parse(rangeEnd);
                    // Reversed picks are swapped, so choosing an end before the start still yields
                    // a valid range.
                    if (date1.after(date2)) {
                        String dummy = rangeStart;
                        rangeStart = rangeEnd;
                        rangeEnd = dummy;
                    }
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String startDate = DateFormatHelper.formatDateString(getApplicationContext(), rangeStart);
                    String endDate = DateFormatHelper.formatDateString(getApplicationContext(), rangeEnd);
                    String periodDate = startDate + " -> " + endDate;
                    // Unlike applyDateRange, Save hides the clear and filter buttons, does not
                    // rebuild selectedFilters with the range strings, and leaves period unchanged.
                    // Previous and next then step from this range by the last chosen period.
                    binding.periodClear.setVisibility(View.GONE);
                    binding.filterButton.setVisibility(View.GONE);
                    binding.periodText.setText(periodDate);
                    creditFilter = 0;
                    debitFilter = 0;
                    int i = 0;
                    if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
                        i = 1;
                    }
                    if (i != 0) {
                        sortOrder = sortOrder;
                    } else {
                        sortOrder = "date_descending";
                    }
                    refreshList();
                    binding.exportButton.setSelected(false);
                    binding.sendButton.setSelected(false);
                    binding.shareButton.setSelected(false);
                    binding.moreButton.setSelected(false);
                    binding.periodNextButton.setSelected(false);
                    binding.exportButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.black));
                    binding.sendButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.black));
                    binding.shareButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.black));
                    binding.moreButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.black));
                    binding.periodNextButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.white_color));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The sheet closes even when parsing failed, in which case the range fields
                // already hold the drafts but no refresh has run.
                builder.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Lets the user pick one day, then applies it as a daily range from 00:00:00 to 23:59:59 with
     * exportButton highlighted and period set to "Daily", so previous and next step by days.
     */
    public void showDatePickerForDay() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                DecimalFormat decimalFormat = new DecimalFormat("00");
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                rangeStart = decimalFormat.format(year) + "-" + decimalFormat.format((monthOfYear + 1)) + "-" + decimalFormat.format(dayOfMonth) + " " + decimalFormat.format(0) + ":" + decimalFormat.format(0) + ":" + decimalFormat.format(0);
                rangeEnd = decimalFormat.format(year) + "-" + decimalFormat.format((monthOfYear + 1)) + "-" + decimalFormat.format(dayOfMonth) + " " + decimalFormat.format(23) + ":" + decimalFormat.format(59) + ":" + decimalFormat.format(59);
                binding.exportButton.setSelected(true);
                binding.sendButton.setSelected(false);
                binding.shareButton.setSelected(false);
                binding.moreButton.setSelected(false);
                binding.periodNextButton.setSelected(false);
                binding.exportButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.white_color));
                binding.sendButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.black));
                binding.shareButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.black));
                binding.moreButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.black));
                binding.periodNextButton.setTextColor(ContextCompat.getColor(TransactionActivity.this, R.color.white_color));
                period = "Daily";
                int i = 0;
                // The sort order is kept or restored to a date order before the refresh below.
                if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
                    i = 1;
                }
                if (i != 0) {
                    sortOrder = sortOrder;
                } else {
                    sortOrder = "date_descending";
                }
                refreshList();
                String strDate = "Daily";
                // The label "Daily" is compared with the localized today string in applyDateRange;
                // the period text otherwise shows the picked day as a range.
                applyDateRange(strDate);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Highlights sendButton and applies the current week's bounds from DateRanges.
     */
    public void setWeekFilter() {
        binding.exportButton.setSelected(false);
        binding.sendButton.setSelected(true);
        binding.shareButton.setSelected(false);
        binding.moreButton.setSelected(false);
        binding.periodNextButton.setSelected(false);
        binding.exportButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.sendButton.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        binding.shareButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.moreButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.periodNextButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        String[] weekDates = DateRanges.getWeekRange(this);
        rangeStart = weekDates[0];
        rangeEnd = weekDates[1];
        String strDate = getResources().getString(R.string.weekly);
        applyDateRange(strDate);
    }

    /**
     * Highlights moreButton and applies the financial-year bounds that DateRanges computes for
     * this context.
     */
    public void setYearFilter() {
        binding.exportButton.setSelected(false);
        binding.sendButton.setSelected(false);
        binding.shareButton.setSelected(false);
        binding.moreButton.setSelected(true);
        binding.periodNextButton.setSelected(false);
        binding.exportButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.sendButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.shareButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.moreButton.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        binding.periodNextButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        String[] yearDates = DateRanges.getFinancialYearRange(this);
        rangeStart = yearDates[0];
        rangeEnd = yearDates[1];
        String strDate = " ";
        applyDateRange(strDate);
    }

    public void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returning false lets the search view carry out its default close behaviour.
     */
    @Override
    public boolean onClose() {
        return false;
    }

    /**
     * Sets up the screen in an order the later calls depend on. The binding comes first because ad
     * setup uses its container. The adapter and both view models are created before any refresh.
     * Labels, sortOrder and period are set before setTodayFilter, whose refresh and totals read
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AbstractTransactionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Data-binding click handlers are bound to the layout; each handler sets period and then
        // calls the matching range method.
        binding.setActivity(new TransactionActivity.ClickHandlers(this));
        getWindow().setBackgroundDrawable(null);
        setTitle(getResources().getString(R.string.Transaction));
        loadInterstitialAd();
        // Back presses go through onBackRequested, so a full-screen ad can be shown before
        // finishing.
        OnBackPressedCallback callback = new OnBackPressedCallback(
                true) {
            @Override
            public void handleOnBackPressed() {
                onBackRequested();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        folderDocument = null;
        // The saved business name wins. AccountsActivity.currentBusiness is used only when no name
        // was saved.
        businessName = getSharedPreferences("business", MODE_PRIVATE).getString("business", AccountsActivity.currentBusiness);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        transactionAdapter = new TransactionAdapter(this);
        binding.recyclerView.setAdapter(transactionAdapter);
        setupRowListeners(transactionAdapter);
        // Both view models are scoped to this activity, so they survive configuration changes
        // together with their LiveData.
        transactionViewModel = new ViewModelProvider(this).get(EntryViewModel.class);
        referenceViewModel = new ViewModelProvider(this).get(TransactionViewModel.class);
        creditFilter = 0;
        debitFilter = 0;
        selectedFilters = null;
        narrationQuery = null;
        amountQuery = null;
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.back_white);
        }

        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        // Default export settings; the menu and the export options dialog change them later.
        fileType = "pdf";
        exportType = "report";
        extraDialog = new Dialog(this, R.style.MyDialogTheme);
        // accountType chooses the labels shown on screen and passed to the exporters:
        // paid/received for "paRe", debit/credit for anything else.
        SharedPreferences prefs = getSharedPreferences("crdrOrPaRe", MODE_PRIVATE);
        accountType = prefs.getString("crdrOrPaRe", "paRe");
        if (accountType != null) {
            if (accountType.equals("paRe")) {

                binding.debitText.setText(getResources().getString(R.string.paid));
                binding.creditText.setText(getResources().getString(R.string.received));
                paidLabel = getResources().getString(R.string.paid);
                receivedLabel = getResources().getString(R.string.received);
                dueLabel = getResources().getString(R.string.due);
                advanceLabel = getResources().getString(R.string.advance);
                totalIncomeLabel = getResources().getString(R.string.total_received);
                totalExpenseLabel = getResources().getString(R.string.total_paid);
            } else {

                binding.debitText.setText(getResources().getString(R.string.Debit));
                binding.creditText.setText(getResources().getString(R.string.Credit));
                paidLabel = getResources().getString(R.string.Debit);
                receivedLabel = getResources().getString(R.string.Credit);
                dueLabel = getResources().getString(R.string.Dr);
                advanceLabel = getResources().getString(R.string.Cr);
                totalIncomeLabel = getResources().getString(R.string.total_credit);
                totalExpenseLabel = getResources().getString(R.string.total_debit);
            }

        }

        binding.textCredit.setText(totalIncomeLabel);
        binding.textDebit.setText(totalExpenseLabel);

        // Both must be set before setTodayFilter, because applyDateRange calls sortOrder.equals,
        // which would throw on null, and the period buttons read period.
        sortOrder = "date_descending";
        period =  "Daily";
        setTodayFilter();

        // serialNo is one more than the stored number; the PDF result handler writes it back.
        SharedPreferences serialPrefs = getSharedPreferences("serialno", MODE_PRIVATE);
        serialNo = serialPrefs.getInt("serialno", 0);
        serialNo = serialNo + 1;
    }

    /**
     * Builds the toolbar menu. The keyword search item gets a CollapsibleSearchView whose text
     * changes feed onQueryTextChange. Sort and side-filter titles follow accountType.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_transaction_filter, menu);
        MenuItem itemSearch = menu.findItem(R.id.keyword_search);
        itemSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
                | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // The collapsing subclass clears its text when collapsed, so closing the search also
        // clears the narration filter.
        searchView = new CollapsibleSearchView(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryRefinementEnabled(true);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setBackgroundColor(getResources().getColor(R.color.white_color));
        searchView.setIconifiedByDefault(false);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return true;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // Column 1 of the suggestion cursor is taken as the suggestion text.
                Cursor selectedCursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
                String selectedSuggestion = selectedCursor.getString(1);

                // Set the selected suggestion as the search text
                narrationQuery = selectedSuggestion;
                // setQuery changes the text, which runs onQueryTextChange immediately.
                // narrationQuery therefore ends up wrapped in percent signs before the refresh
                // below.
                searchView.setQuery(narrationQuery, false);

                creditFilter = 0;
                debitFilter = 0;
                amountQuery = null;
                // Hiding the filter bar keeps it out of view while a narration search is active.
                binding.filterBar.setVisibility(View.GONE);
                binding.filterBar.setVisibility(View.GONE);
                int i = 0;
                if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
                    i = 1;
                }
                if (i != 0) {
                    sortOrder = sortOrder;
                } else {
                    sortOrder = "date_descending";
                }
                refreshList();
                return true;
            }
        });

        itemSearch.setActionView(searchView);
        // The same four sort items and two side items are retitled to match the paid/received or
        // credit/debit wording chosen in onCreate.
        MenuItem Credit_Attendance = menu.findItem(R.id.Credit_asc);
        MenuItem Credit_Sales = menu.findItem(R.id.Credit_desc);
        MenuItem Debit_Purchase = menu.findItem(R.id.Debit_asc);
        MenuItem Debit_Rent = menu.findItem(R.id.Debit_desc);
        MenuItem onlyCredit = menu.findItem(R.id.only_credit);
        MenuItem onlyDebit = menu.findItem(R.id.only_debit);
        if (accountType != null) {
            if (accountType.equals("paRe")) {
                Credit_Attendance.setTitle(getResources().getString(R.string.received_ascending));
                Credit_Sales.setTitle(getResources().getString(R.string.received_descending));
                Debit_Purchase.setTitle(getResources().getString(R.string.paid_ascending));
                Debit_Rent.setTitle(getResources().getString(R.string.paid_descending));
                onlyCredit.setTitle(getResources().getString(R.string.received));
                onlyDebit.setTitle(getResources().getString(R.string.paid));
            } else {
                Credit_Attendance.setTitle(getResources().getString(R.string.credit_ascending));
                Credit_Sales.setTitle(getResources().getString(R.string.credit_descending));
                Debit_Purchase.setTitle(getResources().getString(R.string.debit_asc));
                Debit_Rent.setTitle(getResources().getString(R.string.debit_descending));
                onlyCredit.setTitle(getResources().getString(R.string.Credit));
                onlyDebit.setTitle(getResources().getString(R.string.Debit));
            }

        }

        return true;
    }

    /**
     * Closes the shared progress or ad dialog and a showing extra dialog so no window outlives the
     * activity, and releases the banner.
     */
    @Override
    public void onDestroy() {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (extraDialog != null) {
            if (extraDialog.isShowing()) {
                extraDialog.dismiss();
            }
        }

        if (bannerAdView != null) {
            bannerAdView.destroy();
        }


        super.onDestroy();
    }

    /**
     * Dispatches toolbar items: date and range pickers, searches, export entry points, the name
     * dialog, account and category filters, side filters and the eight sort orders. Each filter or
     * sort item updates the shared fields and then calls refreshList.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.select_date) {
            showDatePickerForDay();
            return true;
        }
        if (id == R.id.sort_transaction) {
            showDateRangeSheet();
            return true;
        }
        if (id == R.id.amount) {
            showAmountSearchDialog();
                    return true;
                }

        if (id == R.id.narration_search) {
            showNarrationSearchDialog();
                    return true;
                }
        if (id == R.id.keyword_search) {
            // Iconifying the search view collapses it instead of opening it here.
            searchView.setIconified(true);
            return true;
        }

        // Print sets printFlag, so the result handler opens a second viewer instead of only
        // sharing.
        if (id == R.id.Print) {

            printFlag = 1;
            exportType = "report";
            showExportOptions();
            return true;
        }
        // Share sets neither flag, so the result goes to the share targets.
        if (id == R.id.Share) {
            exportType = "report";
            showExportOptions();
            return true;
        }
        // Reports sets reportFlag. For PDF this blocks the print viewer; for the spreadsheet it is
        // only cleared.
        if (id == R.id.Reports) {
            reportFlag = 1;
            exportType = "report";
            showExportOptions();
            return true;

        }

        if (id == R.id.Name) {
            showNameAddressDialog();
            return true;
        }
        if (id == R.id.Accounts) {
            showAccountsFilterDialog();
            return true;
        }
        if (id == R.id.Category) {
            showCategoryFilterDialog();
            return true;
        }

        // Showing only credits clears both text searches, because refreshList checks the side
        // flags only after the amount and narration branches. A date sort order is kept or
        // restored because only date orders use the side flags.
        if (id == R.id.only_credit) {
            int i = 0;
            if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
                i = 1;
            }
            if (i != 0) {
                sortOrder = sortOrder;
            } else {
                sortOrder = "date_descending";
            }
            creditFilter = 1;
            debitFilter = 0;
            amountQuery = null;
            narrationQuery = null;
            refreshList();
            return true;
        }
        // Showing only debits mirrors the credit case with the flags reversed.
        if (id == R.id.only_debit) {
            int i = 0;
            if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
                i = 1;
            }
            if (i != 0) {
                sortOrder = sortOrder;
            } else {
                sortOrder = "date_descending";
            }
            creditFilter = 0;
            debitFilter = 1;
            amountQuery = null;
            narrationQuery = null;
            refreshList();
            return true;
        }

        // Date sorts keep every active filter, since refreshList supports all of them in date
        // order.
        if (id == R.id.Date_asc) {
            sortOrder = "date_ascending";

            refreshList();
            return true;

        }
        if (id == R.id.Date_desc) {
            sortOrder = "date_descending";

            refreshList();
            return true;

        }

        // Amount and name sorts clear the side flags. refreshList's non-date cases branch only on
        // selectedFilters, so narration and amount are ignored there as well.
        if (id == R.id.Credit_asc) {
            sortOrder = "credit_ascending";
            creditFilter = 0;
            debitFilter = 0;
            refreshList();
            return true;

        }
        if (id == R.id.Credit_desc) {
            sortOrder = "credit_descending";
            creditFilter = 0;
            debitFilter = 0;
            refreshList();
            return true;

        }
        if (id == R.id.Debit_asc) {
            sortOrder = "debit_ascending";
            creditFilter = 0;
            debitFilter = 0;
            refreshList();
            return true;

        }
        // These last three sort items refresh and then fall through to the super call, while the
        // earlier ones return true directly.
        if (id == R.id.Debit_desc) {
            sortOrder = "debit_descending";
            creditFilter = 0;
            debitFilter = 0;
            refreshList();

        } else if (id == R.id.Name_asc) {
            sortOrder = "name_ascending";
            creditFilter = 0;
            debitFilter = 0;
            refreshList();

        } else if (id == R.id.Name_desc) {
            sortOrder = "name_descending";
            creditFilter = 0;
            debitFilter = 0;
            refreshList();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {

        if (bannerAdView != null) {
            bannerAdView.pause();
        }

        super.onPause();
    }

    /**
     * Runs on every keystroke. The trimmed text is wrapped in percent signs, for example "  rent "
     * becomes "%rent%"; blank text becomes null, which removes the narration search. Amount and
     * side filters are cleared and a date sort is kept or restored before refreshing.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        narrationQuery = "%" + newText.trim() + "%";
        if (newText.trim().isEmpty()) {
            narrationQuery = null;
        }
        creditFilter = 0;
        debitFilter = 0;
        amountQuery = null;
        binding.filterBar.setVisibility(View.GONE);
        binding.filterBar.setVisibility(View.GONE);

        int i = 0;
        if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
            i = 1;
        }
        if (i != 0) {
            sortOrder = sortOrder;
        } else {
            sortOrder = "date_descending";
        }
        refreshList();
        // Returning false leaves the search view to its default text handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the search view handle submit by default; the list already follows
        // every text change.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Totals are fetched synchronously rather than observed, so refreshing on resume
        // recomputes both the list and the totals after returning from the entry or edit screens.
        refreshList();

        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation takes the same path as the back button, including the possible full-screen
        // ad.
        onBackRequested();
        return true;
    }

    public void openEntry() {
        // Opens the new-entry screen; the list and totals update through onResume when the user
        // returns.
        Intent addIntent = new Intent(this, EntryActivity.class);
        startActivity(addIntent);
    }

    /**
     * Click handlers bound to the layout. Each period handler sets period first, so the following
     * previous and next steps use the new unit.
     */
    public class ClickHandlers {

        Context context;

        public ClickHandlers(Context context) {
            this.context = context;
        }

        public void onAddClick(View view) {
            openEntry();

        }

        /**
         * "All" clears every filter and the range, and makes previous and next do nothing.
         */
        public void onAllClick(View view) {
            period = "All";
            resetFilters();
        }

        public void onDailyClick(View view) {
            period = "Daily";
            setTodayFilter();
        }

        public void onMonthlyClick(View view) {
            period = "Monthly";

            setMonthFilter();

        }

        /**
         * Steps back by the current period; the range must already be set for the step methods to
         * use.
         */
        public void onPreviousClick(View view) {

            previousPeriod();
        }

        public void onNextClick(View view) {

            nextPeriod();
        }

        public void onWeeklyClick(View view) {
            period = "Weekly";
           setWeekFilter();

        }

        public void onYearlyClick(View view) {
            period = "Yearly";
            setYearFilter();
        }

    }

    /**
     * With a full-screen ad allowed, the ad path runs and finishes the activity itself afterward;
     * otherwise the activity finishes at once.
     */
    public void onBackRequested() {

        if (adState == 1) {
            showInterstitialThenFinish();
        } else finish();
    }

    /**
     * Search view that clears its query when the action view collapses.
     */
    public static class CollapsibleSearchView extends SearchView {

        public CollapsibleSearchView(Context context) {
            super(context);
        }

        @Override
        public void onActionViewCollapsed() {
            // Clearing the text first sends an empty query to onQueryTextChange while text was
            // present, which sets narrationQuery to null and refreshes the full list before the
            // view collapses.
            setQuery("", false);
            super.onActionViewCollapsed();
        }
    }

    // Observes the list for the current sort order, date range and filters and updates the totals
    public void refreshList() {
        // Every list getter returns this one LiveData; the last refresh's observer goes first.
        transactionViewModel.listOne(businessName).removeObservers(this);

        // The current sort, range, filters, searches and side flags are also handed to submitQuery
        // before a list is chosen below.
        transactionViewModel.submitQuery(sortOrder, businessName, rangeStart, rangeEnd, selectedFilters, narrationQuery,amountQuery,creditFilter, debitFilter);
        // Both bounds must be set to use the ranged queries; a single null bound falls to the
        // unranged branch.
        if (rangeStart != null && rangeEnd != null) {

            // Picks one ranged query by sort order. Only the two date orders use amount, narration
            // and the side flags; the other six branch only on whether selectedFilters is set.
            switch (sortOrder) {
                case "date_ascending":
                    // Amount is checked before narration, so when both are set the amount search
                    // wins. With a name filter, listQuadIds supplies the list and the totals are
                    // limited to those names and that amount.
                    if (amountQuery != null && selectedFilters != null) {
                        transactionViewModel.listQuadIds(rangeStart, rangeEnd, amountQuery, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                // The adapter receives the list even when it is null; the count
                                // label changes only for a non-null list. For example, 12 rows
                                // show the Transaction string followed by " 12".
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        // Totals are fetched right after observing, not inside the observer. Later
                        // emissions of the list update the rows but not the totals until the next
                        // refresh.
                        double totalDebit = transactionViewModel.debitTotalForNamesInRangeWithAmount(rangeStart, rangeEnd, amountQuery, selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNamesInRangeWithAmount(rangeStart, rangeEnd, amountQuery, selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else if (amountQuery != null) {
                        transactionViewModel.listByFilters(rangeStart, rangeEnd, amountQuery, businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusinessInRangeWithAmount(rangeStart, rangeEnd, amountQuery, businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusinessInRangeWithAmount(rangeStart, rangeEnd, amountQuery, businessName);
                        updateTotals(totalDebit, totalCredit);
                    } else if (narrationQuery != null && selectedFilters != null) {
                        transactionViewModel.listQuadIdsH(rangeStart, rangeEnd, narrationQuery, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNamesInRangeWithNarration(rangeStart, rangeEnd, narrationQuery, selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNamesInRangeWithNarration(rangeStart, rangeEnd, narrationQuery, selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else if (narrationQuery != null) {
                        transactionViewModel.listQuadM(rangeStart, rangeEnd, narrationQuery, businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusinessInRangeWithNarration(rangeStart, rangeEnd, narrationQuery, businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusinessInRangeWithNarration(rangeStart, rangeEnd, narrationQuery, businessName);
                        updateTotals(totalDebit, totalCredit);
                    } else if (selectedFilters != null) {
                        // The credit-only list comes from listTripleK0, and both totals come from
                        // the credits-only variants, so the shown debit total follows the same
                        // restriction.
                        if(creditFilter == 1){
                            transactionViewModel.listTripleK0(rangeStart, rangeEnd, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForNamesInRangeCreditsOnly(rangeStart, rangeEnd, selectedFilters);
                            double totalCredit = transactionViewModel.creditTotalForNamesInRangeCreditsOnly(rangeStart, rangeEnd, selectedFilters);
                            updateTotals(totalDebit, totalCredit);
                        } else if(debitFilter == 1){
                            transactionViewModel.listTripleL0(rangeStart, rangeEnd, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForNamesInRangeDebitsOnly(rangeStart, rangeEnd, selectedFilters);
                            double totalCredit = transactionViewModel.creditTotalForNamesInRangeDebitsOnly(rangeStart, rangeEnd, selectedFilters);
                            updateTotals(totalDebit, totalCredit);
                        } else {
                            transactionViewModel.listTripleM0(rangeStart, rangeEnd, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForNamesInRange(rangeStart, rangeEnd, selectedFilters);
                            double totalCredit = transactionViewModel.creditTotalForNamesInRange(rangeStart, rangeEnd, selectedFilters);
                            updateTotals(totalDebit, totalCredit);
                        }
                    } else {
                        if(creditFilter == 1){
                            transactionViewModel.listTriple(rangeStart, rangeEnd, businessName).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForBusinessInRangeCreditsOnly(rangeStart, rangeEnd, businessName);
                            double totalCredit = transactionViewModel.creditTotalForBusinessInRangeCreditsOnly(rangeStart, rangeEnd, businessName);
                            updateTotals(totalDebit, totalCredit);
                        } else if(debitFilter == 1){
                            transactionViewModel.listTripleE(rangeStart, rangeEnd, businessName).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForBusinessInRangeDebitsOnly(rangeStart, rangeEnd, businessName);
                            double totalCredit = transactionViewModel.creditTotalForBusinessInRangeDebitsOnly(rangeStart, rangeEnd, businessName);
                            updateTotals(totalDebit, totalCredit);
                        } else {
                            transactionViewModel.listTripleF(rangeStart, rangeEnd, businessName).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForBusinessInRange(rangeStart, rangeEnd, businessName);
                            double totalCredit = transactionViewModel.creditTotalForBusinessInRange(rangeStart, rangeEnd, businessName);
                            updateTotals(totalDebit, totalCredit);
                        }
                    }
                    break;
                // Descending date order has the same precedence as ascending: amount, then
                // narration, then name filter with side flags, then business-wide. Only the list
                // getters differ; the totals calls are the same.
                case "date_descending":
                    // Amount with a name filter uses listQuadT; the totals match the ascending
                    // branch.
                    if (amountQuery != null && selectedFilters != null) {
                        transactionViewModel.listQuadT(rangeStart, rangeEnd, amountQuery, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNamesInRangeWithAmount(rangeStart, rangeEnd, amountQuery, selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNamesInRangeWithAmount(rangeStart, rangeEnd, amountQuery, selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else if (amountQuery != null) {
                        transactionViewModel.listQuadN(rangeStart, rangeEnd, amountQuery, businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusinessInRangeWithAmount(rangeStart, rangeEnd, amountQuery, businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusinessInRangeWithAmount(rangeStart, rangeEnd, amountQuery, businessName);
                        updateTotals(totalDebit, totalCredit);
                    } else if (narrationQuery != null && selectedFilters != null) {
                        transactionViewModel.listQuadU(rangeStart, rangeEnd, narrationQuery, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNamesInRangeWithNarration(rangeStart, rangeEnd, narrationQuery, selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNamesInRangeWithNarration(rangeStart, rangeEnd, narrationQuery, selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else if (narrationQuery != null) {
                        transactionViewModel.listQuadZ(rangeStart, rangeEnd, narrationQuery, businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusinessInRangeWithNarration(rangeStart, rangeEnd, narrationQuery, businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusinessInRangeWithNarration(rangeStart, rangeEnd, narrationQuery, businessName);
                        updateTotals(totalDebit, totalCredit);
                    } else if (selectedFilters != null) {
                        if(creditFilter == 1){
                            transactionViewModel.listTripleN0(rangeStart, rangeEnd, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForNamesInRangeCreditsOnly(rangeStart, rangeEnd, selectedFilters);
                            double totalCredit = transactionViewModel.creditTotalForNamesInRangeCreditsOnly(rangeStart, rangeEnd, selectedFilters);
                            updateTotals(totalDebit, totalCredit);
                        } else if(debitFilter == 1){
                            transactionViewModel.listTripleO0(rangeStart, rangeEnd, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForNamesInRangeDebitsOnly(rangeStart, rangeEnd, selectedFilters);
                            double totalCredit = transactionViewModel.creditTotalForNamesInRangeDebitsOnly(rangeStart, rangeEnd, selectedFilters);
                            updateTotals(totalDebit, totalCredit);
                        } else {
                            transactionViewModel.listTripleP(rangeStart, rangeEnd, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForNamesInRange(rangeStart, rangeEnd, selectedFilters);
                            double totalCredit = transactionViewModel.creditTotalForNamesInRange(rangeStart, rangeEnd, selectedFilters);
                            updateTotals(totalDebit, totalCredit);
                        }
                    } else {
                        if(creditFilter == 1){
                            transactionViewModel.listTripleG(rangeStart, rangeEnd, businessName).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForBusinessInRangeCreditsOnly(rangeStart, rangeEnd, businessName);
                            double totalCredit = transactionViewModel.creditTotalForBusinessInRangeCreditsOnly(rangeStart, rangeEnd, businessName);
                            updateTotals(totalDebit, totalCredit);
                        } else if(debitFilter == 1){
                            transactionViewModel.listTripleH(rangeStart, rangeEnd, businessName).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForBusinessInRangeDebitsOnly(rangeStart, rangeEnd, businessName);
                            double totalCredit = transactionViewModel.creditTotalForBusinessInRangeDebitsOnly(rangeStart, rangeEnd, businessName);
                            updateTotals(totalDebit, totalCredit);
                        } else {
                            transactionViewModel.listTripleI(rangeStart, rangeEnd, businessName).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForBusinessInRange(rangeStart, rangeEnd, businessName);
                            double totalCredit = transactionViewModel.creditTotalForBusinessInRange(rangeStart, rangeEnd, businessName);
                            updateTotals(totalDebit, totalCredit);
                        }
                    }
                    break;
                // Name ascending ignores narration, amount and the side flags; listTripleQ serves
                // a name filter and listTripleJ the whole business, each with plain range totals.
                case "name_ascending":
                    if (selectedFilters != null) {
                        transactionViewModel.listTripleQ(rangeStart, rangeEnd, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNamesInRange(rangeStart, rangeEnd, selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNamesInRange(rangeStart, rangeEnd, selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else {
                        transactionViewModel.listTripleJ(rangeStart, rangeEnd, businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusinessInRange(rangeStart, rangeEnd, businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusinessInRange(rangeStart, rangeEnd, businessName);
                        updateTotals(totalDebit, totalCredit);
                    }
                    break;
                // Name descending uses listTripleR for a name filter and listTripleK otherwise.
                case "name_descending":
                    if (selectedFilters != null) {
                        transactionViewModel.listTripleR(rangeStart, rangeEnd, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNamesInRange(rangeStart, rangeEnd, selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNamesInRange(rangeStart, rangeEnd, selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else {
                        transactionViewModel.listTripleK(rangeStart, rangeEnd, businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusinessInRange(rangeStart, rangeEnd, businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusinessInRange(rangeStart, rangeEnd, businessName);
                        updateTotals(totalDebit, totalCredit);
                    }
                    break;
                // Credit ascending uses listTripleS for a name filter and listTripleL otherwise.
                case "credit_ascending":
                    if (selectedFilters != null) {
                        transactionViewModel.listTripleS(rangeStart, rangeEnd, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNamesInRange(rangeStart, rangeEnd, selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNamesInRange(rangeStart, rangeEnd, selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else {
                        transactionViewModel.listTripleL(rangeStart, rangeEnd, businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusinessInRange(rangeStart, rangeEnd, businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusinessInRange(rangeStart, rangeEnd, businessName);
                        updateTotals(totalDebit, totalCredit);
                    }
                    break;
                // Credit descending uses listTripleT for a name filter and listTripleM otherwise.
                case "credit_descending":
                    if (selectedFilters != null) {
                        transactionViewModel.listTripleT(rangeStart, rangeEnd, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNamesInRange(rangeStart, rangeEnd, selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNamesInRange(rangeStart, rangeEnd, selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else {
                        transactionViewModel.listTripleM(rangeStart, rangeEnd, businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusinessInRange(rangeStart, rangeEnd, businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusinessInRange(rangeStart, rangeEnd, businessName);
                        updateTotals(totalDebit, totalCredit);
                    }
                    break;
                // Debit ascending uses listTripleU for a name filter and listTripleN otherwise.
                case "debit_ascending":
                    if (selectedFilters != null) {
                        transactionViewModel.listTripleU(rangeStart, rangeEnd, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNamesInRange(rangeStart, rangeEnd, selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNamesInRange(rangeStart, rangeEnd, selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else {
                        transactionViewModel.listTripleN(rangeStart, rangeEnd, businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusinessInRange(rangeStart, rangeEnd, businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusinessInRange(rangeStart, rangeEnd, businessName);
                        updateTotals(totalDebit, totalCredit);
                    }
                    break;
                // Debit descending uses listTripleV for a name filter and listTripleO otherwise.
                case "debit_descending":
                    if (selectedFilters != null) {
                        transactionViewModel.listTripleV(rangeStart, rangeEnd, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNamesInRange(rangeStart, rangeEnd, selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNamesInRange(rangeStart, rangeEnd, selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else {
                        transactionViewModel.listTripleO(rangeStart, rangeEnd, businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusinessInRange(rangeStart, rangeEnd, businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusinessInRange(rangeStart, rangeEnd, businessName);
                        updateTotals(totalDebit, totalCredit);
                    }
                    break;

            }
        } else {
            // The unranged queries follow the same choice rules as the ranged ones, but without
            // date bounds, so the totals cover every entry that matches.
            switch (sortOrder) {
                case "date_ascending":
                    // Amount with names uses listPairIds; the amount check again comes before
                    // narration.
                    if (amountQuery != null && selectedFilters != null) {
                        transactionViewModel.listPairIds(amountQuery, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNamesWithAmount(amountQuery, selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNamesWithAmount(amountQuery, selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else if (amountQuery != null) {
                        transactionViewModel.listPair(amountQuery, businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusinessWithAmount(amountQuery, businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusinessWithAmount(amountQuery, businessName);
                        updateTotals(totalDebit, totalCredit);
                    } else if (narrationQuery != null && selectedFilters != null) {
                        transactionViewModel.listPairIdsJ(narrationQuery, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNamesWithNarration(narrationQuery, selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNamesWithNarration(narrationQuery, selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else if (narrationQuery != null) {
                        transactionViewModel.listPairC(narrationQuery, businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusinessWithNarration(narrationQuery, businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusinessWithNarration(narrationQuery, businessName);
                        updateTotals(totalDebit, totalCredit);
                    } else if (selectedFilters != null) {
                        // Credit-only for names uses listCreditIds. Its credit total comes from
                        // sumCreditIds and its debit total from the credits-only names variant.
                        if(creditFilter == 1){
                            transactionViewModel.listCreditIds(selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForNamesCreditsOnly(selectedFilters);
                            double totalCredit = transactionViewModel.sumCreditIds(selectedFilters);
                            updateTotals(totalDebit, totalCredit);
                        } else if(debitFilter == 1){
                            transactionViewModel.listDebitIds(selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.sumDebitIds(selectedFilters);
                            double totalCredit = transactionViewModel.creditTotalForNamesDebitsOnly(selectedFilters);
                            updateTotals(totalDebit, totalCredit);
                        } else {
                            transactionViewModel.listIdsH(selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForNames(selectedFilters);
                            double totalCredit = transactionViewModel.creditTotalForNames(selectedFilters);
                            updateTotals(totalDebit, totalCredit);
                        }
                    } else {
                        // Credit-only for the whole business observes listOne, the same LiveData
                        // whose observers are removed at the start of every refresh.
                        if(creditFilter == 1){
                            transactionViewModel.listOne(businessName).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForBusinessCreditsOnly(businessName);
                            double totalCredit = transactionViewModel.creditTotalForBusinessCreditsOnly(businessName);
                            updateTotals(totalDebit, totalCredit);
                        } else if(debitFilter == 1){
                            transactionViewModel.listSingle(businessName).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForBusinessDebitsOnly(businessName);
                            double totalCredit = transactionViewModel.creditTotalForBusinessDebitsOnly(businessName);
                            updateTotals(totalDebit, totalCredit);
                        } else {
                            transactionViewModel.listOneX(businessName).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForBusiness(businessName);
                            double totalCredit = transactionViewModel.creditTotalForBusiness(businessName);
                            updateTotals(totalDebit, totalCredit);
                        }
                    }
                    break;
                // Unranged descending mirrors the ascending rules with its own getters: listPairV,
                // listPairO, listPairW and listPairP for the searches.
                case "date_descending":
                    if (amountQuery != null && selectedFilters != null) {
                        transactionViewModel.listPairV(amountQuery, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNamesWithAmount(amountQuery, selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNamesWithAmount(amountQuery, selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else if (amountQuery != null) {
                        transactionViewModel.listPairO(amountQuery, businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusinessWithAmount(amountQuery, businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusinessWithAmount(amountQuery, businessName);
                        updateTotals(totalDebit, totalCredit);
                    } else if (narrationQuery != null && selectedFilters != null) {
                        transactionViewModel.listPairW(narrationQuery, selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNamesWithNarration(narrationQuery, selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNamesWithNarration(narrationQuery, selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else if (narrationQuery != null) {
                        transactionViewModel.listPairP(narrationQuery, businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusinessWithNarration(narrationQuery, businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusinessWithNarration(narrationQuery, businessName);
                        updateTotals(totalDebit, totalCredit);
                    } else if (selectedFilters != null) {
                        // Names with side flags use listIdsI, listIdsJ or listIdsK, with totals as
                        // in the ascending case.
                        if(creditFilter == 1){
                            transactionViewModel.listIdsI(selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForNamesCreditsOnly(selectedFilters);
                            double totalCredit = transactionViewModel.sumCreditIds(selectedFilters);
                            updateTotals(totalDebit, totalCredit);
                        } else if(debitFilter == 1){
                            transactionViewModel.listIdsJ(selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.sumDebitIds(selectedFilters);
                            double totalCredit = transactionViewModel.creditTotalForNamesDebitsOnly(selectedFilters);
                            updateTotals(totalDebit, totalCredit);
                        } else {
                            transactionViewModel.listIdsK(selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForNames(selectedFilters);
                            double totalCredit = transactionViewModel.creditTotalForNames(selectedFilters);
                            updateTotals(totalDebit, totalCredit);
                        }
                    } else {
                        // Business-wide with side flags uses listOneY, listOneZ or listOneA.
                        if(creditFilter == 1){
                            transactionViewModel.listOneY(businessName).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForBusinessCreditsOnly(businessName);
                            double totalCredit = transactionViewModel.creditTotalForBusinessCreditsOnly(businessName);
                            updateTotals(totalDebit, totalCredit);
                        } else if(debitFilter == 1){
                            transactionViewModel.listOneZ(businessName).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForBusinessDebitsOnly(businessName);
                            double totalCredit = transactionViewModel.creditTotalForBusinessDebitsOnly(businessName);
                            updateTotals(totalDebit, totalCredit);
                        } else {
                            transactionViewModel.listOneA(businessName).observe(this, new Observer<List<NoteDetails>>() {
                                @Override
                                public void onChanged(List<NoteDetails> listFilters) {
                                    transactionAdapter.setTransactions(listFilters);
                                    if (listFilters != null) {
                                        int count = listFilters.size();
                                        String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                        binding.totalTrans.setText(numTrans);
                                    }
                                }
                            });
                            double totalDebit = transactionViewModel.debitTotalForBusiness(businessName);
                            double totalCredit = transactionViewModel.creditTotalForBusiness(businessName);
                            updateTotals(totalDebit, totalCredit);
                        }
                    }
                    break;
                // Unranged name ascending uses listIdsL for names and listOneB for the whole
                // business; searches and side flags play no part.
                case "name_ascending":
                    if (selectedFilters != null) {
                        transactionViewModel.listIdsL(selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNames(selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNames(selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else {
                        transactionViewModel.listOneB(businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusiness(businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusiness(businessName);
                        updateTotals(totalDebit, totalCredit);
                    }
                    break;
                // Unranged name descending uses listIdsM or listOneC.
                case "name_descending":
                    if (selectedFilters != null) {
                        transactionViewModel.listIdsM(selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNames(selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNames(selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else {
                        transactionViewModel.listOneC(businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusiness(businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusiness(businessName);
                        updateTotals(totalDebit, totalCredit);
                    }
                    break;
                // Unranged credit ascending uses listIdsN or listOneD.
                case "credit_ascending":
                    if (selectedFilters != null) {
                        transactionViewModel.listIdsN(selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNames(selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNames(selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else {
                        transactionViewModel.listOneD(businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusiness(businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusiness(businessName);
                        updateTotals(totalDebit, totalCredit);
                    }
                    break;
                // Unranged credit descending uses listIdsO or listOneE.
                case "credit_descending":
                    if (selectedFilters != null) {
                        transactionViewModel.listIdsO(selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNames(selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNames(selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else {
                        transactionViewModel.listOneE(businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusiness(businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusiness(businessName);
                        updateTotals(totalDebit, totalCredit);
                    }
                    break;
                // Unranged debit ascending uses listIdsP or listOneF.
                case "debit_ascending":
                    if (selectedFilters != null) {
                        transactionViewModel.listIdsP(selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNames(selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNames(selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else {
                        transactionViewModel.listOneF(businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusiness(businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusiness(businessName);
                        updateTotals(totalDebit, totalCredit);
                    }
                    break;
                // Unranged debit descending uses listIdsQ or listOneG.
                case "debit_descending":
                    if (selectedFilters != null) {
                        transactionViewModel.listIdsQ(selectedFilters).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForNames(selectedFilters);
                        double totalCredit = transactionViewModel.creditTotalForNames(selectedFilters);
                        updateTotals(totalDebit, totalCredit);
                    } else {
                        transactionViewModel.listOneG(businessName).observe(this, new Observer<List<NoteDetails>>() {
                            @Override
                            public void onChanged(List<NoteDetails> listFilters) {
                                transactionAdapter.setTransactions(listFilters);
                                if (listFilters != null) {
                                    int count = listFilters.size();
                                    String numTrans = getResources().getString(R.string.Transaction) + " " + count;
                                    binding.totalTrans.setText(numTrans);
                                }
                            }
                        });
                        double totalDebit = transactionViewModel.debitTotalForBusiness(businessName);
                        double totalCredit = transactionViewModel.creditTotalForBusiness(businessName);
                        updateTotals(totalDebit, totalCredit);
                    }
                    break;

            }
        }
    }

    /**
     * Starts the spreadsheet export. excelUri is cleared so a failure cannot re-share an old file.
     * A cancellable progress dialog is shown, and exportExcel, including its query, runs on a new
     * single-thread executor; the result returns to the UI thread only while the activity is
     * alive.
     */
    public void startExcelExport() {
        excelUri = null;
        AlertDialog.Builder excelBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        excelBuilder.setCancelable(true);
        excelBuilder.setView(LayoutInflater.from(this).inflate(R.layout.progressbar, null));
        progressDialog = excelBuilder.create();
        progressDialog.show();
        Executors.newSingleThreadExecutor().execute(()->exportExcel());

    }
}
