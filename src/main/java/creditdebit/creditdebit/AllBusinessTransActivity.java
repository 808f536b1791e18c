/*
 * Shows the business's transactions for a chosen period with credit, debit and balance totals, and
 * exports them as a PDF or Excel report. The range is kept in startDate and endDate, with both
 * null meaning all time. The period buttons, the menu dialogs and the previous/next buttons set
 * that pair, mostly through DateRanges and then applyDateRange, and refreshList reloads the
 * adapter and totals from ReportViewModel. A report runs requestFolderAccess, then the permission
 * or folder-picker launchers, then documentTreeLauncher, which creates the target file and calls
 * generateReport; the export runs on a background thread and shareReport then hands the file to
 * other apps. A long press on a row runs a separate chain, requestStoragePermission to
 * folderPickerLauncher, which ends in showBillImage.
 */
package creditdebit.creditdebit;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.databinding.AllBusinessTransBinding;
import app.ledger.ItemClickListener;
import app.ledger.LocalizedActivity;
import app.ledger.NoteDetails;
import androidx.documentfile.provider.DocumentFile;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;
import app.util.DateRanges;
import app.util.ReportExport2;
import app.util.UriPermissionChecker;

/**
 * The date strings must be in "yyyy-MM-dd HH:mm:ss" form, because applyDateRange and the range
 * dialog parse them with that pattern. A string that does not parse leaves the display unchanged
 * and skips the refresh.
 */
public  class AllBusinessTransActivity  extends LocalizedActivity {



    /**
     * startDate and endDate are null together only after selectAll. refreshList uses the unbounded
     * queries unless both are non-null, and generateReport uses them only when both are null.
     */
    private String startDate;
    private String endDate;
   private PlainTransactionAdapter adapter;
   private ReportViewModel viewModel;
    /**
     * Created and shown by generateReport for each export. It is dismissed by shareReport once the
     * export finishes, or by onDestroy.
     */
    private AlertDialog progressDialog;
    /**
     * Only "pdf" is tested for. Any other value, such as the "excel" set from the report menu,
     * produces the Excel file name, exporter and MIME type.
     */
    private String reportType;
    /**
     * moveRangeBack and moveRangeForward switch on this. "All", or any value they do not list,
     * makes the previous/next buttons do nothing.
     */
    private String period;
    /**
     * Holds the URI returned by ReportExport2 for the last export. shareReport reads it for both
     * the share intent and the view intent.
     */
    private Uri shareUri;
    /**
     * These label fields are set once in onCreate from the "crdrOrPaRe" preference and passed to
     * both exporters.
     */
    private String debitLabel;
    private String creditLabel;
    private String dueLabel;
    private String advanceLabel;
    /**
     * Used for the on-screen total headings and by the Excel exporter. The PDF exporter gets its
     * total headings from buildReport instead.
     */
    private String totalCreditLabel;

    private String totalDebitLabel;
    /**
     * The document created in the picked folder by documentTreeLauncher, which the exporters write
     * into.
     */
    private Uri reportUri;
    /**
     * Assigned only by folderPickerLauncher. documentTreeLauncher declares its own local of the
     * same name and does not touch this field.
     */
    private DocumentFile folder;

    /**
     * Launchers are registered in field initializers, so registerForActivityResult runs while the
     * activity is being constructed, before it starts. This one handles the folder picked for the
     * bill image: it keeps the grant, saves the tree URI, then shows the image.
     */
    ActivityResultLauncher<Intent> folderPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.getResultCode() == RESULT_OK) {

                                Intent intent = result.getData();
                                Uri treeUri = intent.getData();
                                if (treeUri != null) {
                                    // Only the read and write bits are kept from the returned
                                    // intent's flags, because takePersistableUriPermission accepts
                                    // only those.
                                    int takeFlags = intent.getFlags()
                                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    // A persisted grant keeps access to the tree after the app
                                    // restarts, not just for this session.
                                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                                    folder = DocumentFile.fromTreeUri(AllBusinessTransActivity.this, treeUri);
                                    // The tree URI is saved under "folderUri" in a preferences
                                    // file of the same name. Later long presses check it with
                                    // UriPermissionChecker, and if it passes they skip the picker.
                                    SharedPreferences.Editor editor = getSharedPreferences("folderUri", MODE_PRIVATE).edit();
                                    editor.putString("folderUri", treeUri.toString());
                                    editor.apply();
                                    showBillImage(billImageUrl);
                                }
                            }
                        }
                    });

    private AllBusinessTransBinding binding;
    /**
     * Handles the single-permission request started by requestStoragePermission. A denial does
     * nothing and shows no message. On Q and above the saved folder is checked and the picker is
     * opened when isDocumentEmpty returns true, otherwise the image is shown. Below Q the image is
     * shown directly.
     */
    private void onStoragePermissionResult(Boolean isGranted) {
        if (isGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SharedPreferences prefs = getSharedPreferences("folderUri", MODE_PRIVATE);
                // The value is null when no folder has been saved yet, and it is passed to
                // UriPermissionChecker as is.
                String uriString = prefs.getString("folderUri", null);
                try {
                    if (UriPermissionChecker.isDocumentEmpty(this, uriString)) {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        intent.addFlags(
                                Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        folderPickerLauncher.launch(intent);
                    } else {
                        showBillImage(billImageUrl);
                    }
                }
                catch (SecurityException e) {
                    Toast.makeText(AllBusinessTransActivity.this,getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                }

            } else
            {
                showBillImage(billImageUrl);
            }
        }

        }
    /**
     * Requests one permission. Its result always goes to onStoragePermissionResult.
     */
    ActivityResultLauncher<String> storagePermissionLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                this::onStoragePermissionResult
     );

    /**
     * Receives the folder picked for a report. It keeps the grant, names a file "<creditdebit
     * text> <today>" with a .pdf or .xls suffix, creates it, stores its URI in reportUri and
     * starts generateReport. If the tree or the new file is null, nothing further happens and no
     * message is shown.
     */
    ActivityResultLauncher<Intent> documentTreeLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.getResultCode() == RESULT_OK) {
                                Intent data = result.getData();
                                Uri uri = data.getData();
                                if (uri != null) {
                                    // PersistableUri permissions
                                    int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    getContentResolver().takePersistableUriPermission(uri, takeFlags);
                                    DocumentFile folder = DocumentFile.fromTreeUri(AllBusinessTransActivity.this, uri);
                                    Calendar c = Calendar.getInstance();
                                    // The date parts are held as doubles so DecimalFormat("00")
                                    // can pad them. Calendar months start at 0, so a month value
                                    // of 0 becomes "01" and day 5 becomes "05".
                                    double year = c.get(Calendar.YEAR);
                                    double month = c.get(Calendar.MONTH);
                                    double day = c.get(Calendar.DAY_OF_MONTH);
                                    DecimalFormat df = new DecimalFormat("00");
                                    df.setRoundingMode(RoundingMode.DOWN);
                                    String date = df.format(year) + "-" + df.format(month + 1) + "-" + df.format(day);
                                    // The yyyy-MM-dd string is only the input; the file name uses
                                    // whatever form DateFormatHelper returns.
                                    date = DateFormatHelper.formatDateString(AllBusinessTransActivity.this,date);
                                    if (reportType.equals("pdf")) {
                                        String fileName = getResources().getString(R.string.creditdebit) + " " + date + ".pdf";
                                        DocumentFile document = null;
                                        if(folder != null)
                                        {
                                            document  = folder.createFile("application/pdf", fileName);
                                        }

                                        if (document != null) {
                                             reportUri = document.getUri();
                                            // generateReport reads the current startDate and
                                            // endDate fields, so the report covers the range on
                                            // screen when the folder was picked.
                                            generateReport(startDate, endDate, reportType);
                                        }
                                    } else {
                                        String fileName = getResources().getString(R.string.creditdebit) + " " + date + ".xls";
                                        DocumentFile document = null;
                                        if(folder != null)
                                        {
                                            document = folder.createFile("application/vnd.ms-excel",fileName);
                                        }

                                        if (document != null) {
                                             reportUri = document.getUri();
                                            generateReport(startDate, endDate, reportType);
                                        }
                                    }
                                }
                            }
                        }
                    });

    /**
     * From API 33 the storage permissions are not requested and the tree picker opens at once.
     * Below that, both storage permissions are requested, and onPermissionsResult then opens the
     * picker (Q to S) or exports directly (below Q).
     */
    private void requestFolderAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            documentTreeLauncher.launch(intent);
        } else {
           storagePermissionsLauncher.launch(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    /**
     * An empty result map counts as all granted. From R on, a denied write storage entry is
     * ignored, as it is always reported denied there. From Q upward the folder picker follows.
     * Below Q the report is generated directly, without a new folder pick.
     */
    private void onPermissionsResult(Map<String,Boolean> isGrantedMap) {
        boolean isAllGranted =true;
        for(Map.Entry<String,Boolean> entry : isGrantedMap.entrySet()) {
            // For example, on R with read granted and write denied, the write entry is skipped and
            // isAllGranted stays true.
            if(!entry.getValue() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(entry.getKey()))) {
                isAllGranted = false;
            }
        }
        if (isAllGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                intent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                documentTreeLauncher.launch(intent);
            } else {
                // This path does not assign reportUri, so the exporter gets whatever value the
                // field already holds, which is null if no file was created before.
                generateReport(startDate, endDate, reportType);
            }
        } else
        {
            Toast.makeText(AllBusinessTransActivity.this,getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Its callback is onPermissionsResult, which receives one entry per requested permission.
     */
    ActivityResultLauncher<String[]> storagePermissionsLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    this::onPermissionsResult
            );

    /**
     * Runs on the UI thread after an export. It dismisses the progress dialog, then starts a share
     * chooser with the report URI and a read grant, then separately starts a view intent for the
     * same file. If no app handles either intent, that step is silently skipped.
     */
    private void shareReport(String reportType) {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        // The single URI is wrapped in a list because ACTION_SEND_MULTIPLE takes an array list of
        // streams under EXTRA_STREAM.
        ArrayList<Uri> shareUris = new ArrayList<>();
        shareUris.add(shareUri);
        Intent in;
        in = new Intent();
        in.setAction(Intent.ACTION_SEND_MULTIPLE);
        in.putParcelableArrayListExtra(
                Intent.EXTRA_STREAM, shareUris);
        in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        in.setType("image/*");
        try {
            startActivity(Intent.createChooser(in, getResources().getText(R.string.share)));
        }
        catch (ActivityNotFoundException e)
        {
            // no app can handle the share intent
        }

        Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
        openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The view intent's MIME type follows reportType, so it has to match the extension chosen
        // in documentTreeLauncher.
        if(reportType.equals("pdf"))
        {
            openFileIntent.setDataAndType(shareUri, "application/pdf");
        }
        else
        {
            openFileIntent.setDataAndType(shareUri, "application/vnd.ms-excel");
        }
        try {
            startActivity(openFileIntent);
        } catch (ActivityNotFoundException e) {
            // no app can open the report
        }

    }

    /**
     * Runs on the executor thread started by generateReport, with totals already formatted on the
     * main thread. It chooses the total headings, builds the header date text, writes the file
     * through ReportExport2 into reportUri, then posts shareReport back to the UI thread. The
     * startDate and endDate parameters shadow the fields of the same names.
     */
    private void buildReport(String paRe,String startDate,String endDate,String reportType,List<NoteDetails> rows,String totalCreditTxt,String totalDebitTxt,String netBalanceTxt,List supportedTransactions) {
        String totalCredit = getResources().getString(R.string.total_credit);
        String totalDebit = getResources().getString(R.string.total_debit);
        // Only the exact value "paRe" switches to received/paid wording. Null or any other value
        // keeps credit/debit.
        if (paRe != null && paRe.equals("paRe")) {
            totalCredit = getResources().getString(R.string.total_received);
            totalDebit = getResources().getString(R.string.total_paid);
        }
        Calendar currentCalendar = Calendar.getInstance();
        // For an all-time report, the header shows only today's date, formatted as yyyy-MM-dd and
        // then passed through DateFormatHelper.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String initialDateRange = dateFormat.format(currentCalendar.getTime());
        initialDateRange = DateFormatHelper.formatDateString(AllBusinessTransActivity.this, initialDateRange);
        // Both bounds must be present to get a "start to end" header. Reassigning startDate and
        // endDate here changes only the local parameters, not the fields.
        if (startDate != null && endDate != null) {
            startDate = DateFormatHelper.formatDateString(AllBusinessTransActivity.this, startDate);
            endDate = DateFormatHelper.formatDateString(AllBusinessTransActivity.this, endDate);
            initialDateRange = startDate + " " + getResources().getString(R.string.to) + " " + endDate;
        }

        if (reportType.equals("pdf")) {

            // The PDF call takes the total headings chosen above plus the due and advance labels.
            // The Excel call below takes the total label fields set in onCreate, and neither is
            // passed the other's extra arguments.
            shareUri = ReportExport2.exportTransactionsPdf(AllBusinessTransActivity.this, getResources().getString(R.string.creditdebit), initialDateRange, rows, creditLabel, debitLabel, totalCredit, totalDebit, totalCreditTxt, totalDebitTxt, netBalanceTxt, "", 0, null, 0.0, 0, " ", reportUri,supportedTransactions,dueLabel,advanceLabel);
        } else {

            shareUri = ReportExport2.exportTransactionsExcel(AllBusinessTransActivity.this, getResources().getString(R.string.creditdebit), initialDateRange, rows, creditLabel, debitLabel, totalCreditLabel,totalDebitLabel, 0, null, 0.0, "", reportUri,supportedTransactions, 0,0.0);
        }
        // shareReport shows dialogs and starts activities, so it must run on the main thread.
        // Skipping it once the activity is finishing or destroyed avoids using a window that is
        // gone.
        runOnUiThread(() -> {
            if (!isFinishing() && !isDestroyed()) { shareReport(reportType); }
        });
    }
    /**
     * Set by a long press from the row's getLabel value. It is read when the permission and folder
     * steps finish.
     */
    private String billImageUrl;
    /**
     * Shows the bill image in a dialog built from R.layout.bill. A null or empty string returns
     * without showing anything.
     */
    public void showBillImage(String imageUrl) {
        if(imageUrl == null || imageUrl.length() == 0)
            return;
        Uri imageUri = Uri.parse(imageUrl);
        if(imageUri != null) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this,R.style.MyDialogTheme);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.bill,null);
            ImageView imageView = dialogView.findViewById(R.id.imageView);
            // Glide loads into the ImageView asynchronously, so the dialog may appear before the
            // image has been drawn.
            Glide.with(this).load(imageUri)
                    .into(imageView);
            builder.setView(dialogView);
            builder.show();
        }
    }
    /**
     * On API 33 and above it first checks the saved folder, exactly as onStoragePermissionResult
     * does. Then, on every API level, it requests READ_EXTERNAL_STORAGE, whose result runs
     * onStoragePermissionResult.
     */
    private void requestStoragePermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SharedPreferences prefs = getSharedPreferences("folderUri",MODE_PRIVATE);
            String uriString = prefs.getString("folderUri", null);
            try {
                if (UriPermissionChecker.isDocumentEmpty(this, uriString)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderPickerLauncher.launch(intent);
                } else {
                    showBillImage(billImageUrl);
                }
            }
            catch (SecurityException e)
            {
                Toast.makeText(AllBusinessTransActivity.this,getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
        storagePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Bound to the layout through binding.setHandler in onCreate. Each period handler sets period
     * before selecting, so later previous/next clicks know which step to take. The context field
     * is stored but not read here.
     */
    public class PeriodClickHandler {
        Context context;
        public  PeriodClickHandler(Context context)
        {
            this.context = context;
        }
        public void onAllClicked(View view) {
            // "All" matches no case in moveRangeBack or moveRangeForward, and selectAll also hides
            // those buttons.
            period = "All";
            selectAll();
        }

        public void onDailyClicked(View view) {
            period = "Daily";
            selectDaily();
        }

        public void onMonthlyClicked(View view) {
            period = "Monthly";
            selectMonth();
        }

        public void onPreviousClicked(View view) {
          moveRangeBack();
        }

        public void onNextClicked(View view) {
         moveRangeForward();
        }

        public void onWeeklyClicked(View view) {
            period = "Weekly";
            selectWeek();
        }

        public void onYearlyClicked(View view) {
            period = "Yearly";
            selectYear();
        }
    }

    public void refreshList()
    {
        // Every load getter returns this one LiveData; the last reload's observer goes first.
        viewModel.getAllReports().removeObservers(this);
        // The query bounds are pushed to the view model before any of the load getters below are
        // called.
        viewModel.setQuery(startDate, endDate);
        if (startDate != null && endDate != null) {
            // Each change to the query result replaces the adapter's rows. The observer is tied to
            // this activity's lifecycle.
            viewModel.getReportsBetween(startDate, endDate).observe(this, new Observer<List<NoteDetails>>() {
                @Override
                public void onChanged(List<NoteDetails> notes) {
                    adapter.setTransactions(notes);
                }
            });
            // Count and total are fetched once per refresh, on the calling thread, and are not
            // observed. The first value is shown as debit and the second as credit.
            double count = viewModel.getCountBetween(startDate, endDate);
            double total = viewModel.getTotalBetween(startDate, endDate);
            updateTotals(count, total);
        } else {
            viewModel.getAllReports().observe(this, new Observer<List<NoteDetails>>() {
                @Override
                public void onChanged(List<NoteDetails> notes) {
                    adapter.setTransactions(notes);
                }
            });
            double count = viewModel.getCount();
            double total = viewModel.getTotal();
            updateTotals(count, total);
        }
    }
    /**
     * Shows both totals through CurrencyDisplayHelper and colours the balance, credit minus debit:
     * green when positive, red when negative, blue2 when zero. For example, credit 500 and debit
     * 200 give 300 in green. A NaN difference matches none of the three tests and keeps the
     * previous colour.
     */
    public void updateTotals(double totalDebit,double totalCredit) {
        String debitStr = CurrencyDisplayHelper.formatCurrency(totalDebit,this);
        String creditStr = CurrencyDisplayHelper.formatCurrency(totalCredit,this);
        double difference =  totalCredit - totalDebit;
        String differenceStr = CurrencyDisplayHelper.formatCurrency(difference,this);
       if(difference > 0) {
           binding.balanceText.setTextColor(getResources().getColor(R.color.green));
       }
       else if(difference < 0) {
           binding.balanceText.setTextColor(getResources().getColor(R.color.red));
       }
       else if(difference == 0) {
           binding.balanceText.setTextColor(getResources().getColor(R.color.blue2));
       }
        binding.creditAmountText.setText(creditStr);
        binding.debitAmountText.setText(debitStr);
        binding.balanceText.setText(differenceStr);
    }
    /**
     * period is set in onCreate before anything can call this, and a switch on a String needs a
     * non-null value.
     */
    public void moveRangeBack() {
        switch(period) {
            case "Daily":
               rangeToPreviousDay();
                break;
            case "Weekly":
                rangeToPreviousWeek();
                break;
            case "Monthly":
                rangeToPreviousMonth();
                break;
            case "Yearly":
                rangeToPreviousYear();
                break;
            default:
                break;
        }
    }
    /**
     * Each case delegates to a rangeToNext method that writes both bounds and redraws through
     * applyDateRange.
     */
    public void moveRangeForward() {

        switch(period) {
            case "Daily":
                rangeToNextDay();
                break;
            case "Weekly":
                rangeToNextWeek();
                break;
            case "Monthly":
                rangeToNextMonth();
                break;
            case "Yearly":
                rangeToNextYear();
                break;
            default:
                break;
        }
    }

    /**
     * Reads totals, rows and all transactions on the calling thread, formats the totals, then
     * shows a progress dialog and runs buildReport on a new single-thread executor. As in
     * refreshList, getCount supplies the debit total and getTotal the credit total. The unbounded
     * queries are used only when both bounds are null.
     */
    public void generateReport(String startDate, String endDate,  String reportType) {
        TransactionViewModel transactionViewModel = new ViewModelProvider(this).get(TransactionViewModel.class);
        double totalDebit;
        double totalCredit;
        List<NoteDetails> rows;
        List supportedTransactions;
        if (startDate == null && endDate == null) {
            totalDebit = viewModel.getCount();
            totalCredit = viewModel.getTotal();
            rows = viewModel.getRows();
        } else {
            totalDebit = viewModel.getCountBetween(startDate, endDate);
            totalCredit = viewModel.getTotalBetween(startDate, endDate);
            rows = viewModel.getRowsBetween(startDate, endDate);
        }
        // Every transaction from TransactionViewModel is passed to both exporters, whatever the
        // selected range.
        supportedTransactions = transactionViewModel.getAllTransactions();
        String totalCreditTxt = CurrencyDisplayHelper.formatCurrency(totalCredit,this);
        String totalDebitTxt = CurrencyDisplayHelper.formatCurrency(totalDebit,this);
        // Net balance is credit minus debit, the same as the on-screen balance in updateTotals.
        double netBalance = totalCredit - totalDebit;
        String netBalanceTxt = CurrencyDisplayHelper.formatCurrency(netBalance,this);
        SharedPreferences prefs = getSharedPreferences("crdrOrPaRe", MODE_PRIVATE);
        // A missing preference defaults to "paRe", so the received/paid headings are used unless
        // something else was stored.
        String paRe = prefs.getString("crdrOrPaRe", "paRe");

        // Show progress dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        // The dialog can be cancelled, but cancelling does not stop the export already queued on
        // the executor.
        builder.setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.progressbar, null);
        builder.setView(dialogView);
        progressDialog = builder.create();
        progressDialog.show();
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(() ->
        {
            buildReport(paRe,startDate,endDate,reportType,rows,totalCreditTxt,totalDebitTxt,netBalanceTxt,supportedTransactions);
        });

    }
    /**
     * Clearing both bounds makes refreshList and generateReport use the all-time queries. The
     * previous/next buttons are hidden because no step applies.
     */
    public void selectAll() {
        binding.dailyButton.setSelected(false);
        binding.weeklyButton.setSelected(false);
        binding.monthlyButton.setSelected(false);
        binding.yearlyButton.setSelected(false);
        binding.allButton.setSelected(true);
        binding.dailyButton.setTextColor(ContextCompat.getColor(this,R.color.black));
        binding.weeklyButton.setTextColor(ContextCompat.getColor(this,R.color.black));
        binding.monthlyButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.yearlyButton.setTextColor(ContextCompat.getColor(this,R.color.black));
        binding.allButton.setTextColor(ContextCompat.getColor(this,R.color.white_color));
        startDate = null;
        endDate = null;
        binding.previousButton.setVisibility(View.GONE);
        binding.nextButton.setVisibility(View.GONE);
        binding.dateRangeText.setText(getResources().getString(R.string.all));
        refreshList();
    }

    /**
     * The step-forward methods get the new range from DateRanges. Day and month use the current end
     * date, while week and year use the current start date. applyDateRange corrects a reversed
     * pair.
     */
    public void rangeToNextDay()
    {
        // The new range comes from DateRanges. Passing the daily label rather than the today label
        // makes applyDateRange show "start -> end" text.
        String range[] = DateRanges.getNextDayRange(endDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRange(getResources().getString(R.string.daily));
    }
    public void rangeToNextMonth()
    {
        String range[] = DateRanges.getNextMonthRange(endDate);
       startDate = range[0];
       endDate = range[1];
       applyDateRange(getResources().getString(R.string.monthly));
    }
    public void rangeToNextWeek()
    {
       // The week step reads startDate, and applyDateRange then swaps the pair if DateRanges
       // returns it reversed.
       String range[] = DateRanges.getNextWeekRange(startDate);
       startDate = range[0];
       endDate = range[1];
       applyDateRange(getResources().getString(R.string.weekly));
    }

    public void rangeToNextYear()
    {
        String range[] = DateRanges.getNextYearRange(startDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRange(getResources().getString(R.string.yearly));
    }
    /**
     * Parses both bounds with the full date-time pattern and swaps them if the start is later, so
     * startDate is never after endDate afterward. It then shows the range text, reveals
     * previous/next and refreshes. On a ParseException the fields keep whatever the caller wrote,
     * but the display and list are not updated.
     */
    public void applyDateRange(String currentPeriod)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
                Date startDateObj = dateFormat.parse(startDate);
                Date endDateObj = dateFormat.parse(endDate);
                if(startDateObj.after(endDateObj))
                {
                    String temp = startDate;
                    startDate = endDate;
                    endDate = temp;
                }
                String startDateText= DateFormatHelper.formatDateString(this,startDate);
                String endDateText = DateFormatHelper.formatDateString(this,endDate);
                String dateRangeText = startDateText + " -> " + endDateText;
                // This is a text comparison against the today resource. selectDaily passes that
                // label; selectMonth and selectYear pass a single space, so they always show the
                // range text.
                if(currentPeriod.equals(getResources().getString(R.string.today))) {
                    dateRangeText = getResources().getString(R.string.today);
                }
                binding.previousButton.setVisibility(View.VISIBLE);
                binding.nextButton.setVisibility(View.VISIBLE);
                binding.dateRangeText.setText(dateRangeText);
                refreshList();
            } catch (ParseException e) {
                e.printStackTrace();
            }
    }

    /**
     * The step-back methods all derive the new range from the current start date.
     */
    public void rangeToPreviousDay()
    {
        // Like the other step-back methods, this passes the current startDate to DateRanges and
        // stores both returned bounds.
        String range[] = DateRanges.getPreviousDayRange(startDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRange(getResources().getString(R.string.daily));
    }
    public void rangeToPreviousMonth()
    {
       String range[] = DateRanges.getPreviousMonthRange(startDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRange(getResources().getString(R.string.monthly));
    }
    public void rangeToPreviousWeek()
    {
       String range[] = DateRanges.getPreviousWeekRange(startDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRange(getResources().getString(R.string.weekly));
    }

    public void rangeToPreviousYear()
    {
        // The year step also redraws with the yearly label, so the range text is shown instead of
        // a single word.
        String range[] = DateRanges.getPreviousYearRange(startDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRange(getResources().getString(R.string.yearly));
    }

    /**
     * Opens with today's full-day range. The fields are overwritten at once, but the list
     * refreshes only when the save button is pressed; dismissing without Save restores them.
     */
    public void showDateRangeDialog()
    {
        // formatter is assigned exactly once, below, so it is effectively final and can be
        // captured by the date-picker listeners.
        DecimalFormat formatter;
        View view = getLayoutInflater().inflate(R.layout.date_range,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(AllBusinessTransActivity.this, R.style.MyDialogTheme);
        builder.setView(view);
        builder.setCancelable(true);
        // builder.show() both creates and shows the dialog. The returned instance is kept for the
        // cancel listener and for Save to dismiss.
        AlertDialog dialog = builder.show();
        // Dismissing without Save restores the range that was active before the dialog opened.
        final String previousStartDate = startDate;
        final String previousEndDate = endDate;
        // This runs on back or outside-tap cancellation. dialog.dismiss() from Save does not
        // trigger it, so a saved range is kept.
        dialog.setOnCancelListener(d -> {
            startDate = previousStartDate;
            endDate = previousEndDate;
        });
        Calendar c=Calendar.getInstance();
        double year,month,day;
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        formatter = new DecimalFormat("00");
        formatter.setRoundingMode(RoundingMode.DOWN);
        // The default is today's whole day. For example, day 7 and hours 0.0 format as "07" and
        // "00", giving a start at 00:00:00, while the end below is set to 23:59:59.
        startDate = formatter.format(year)+"-"+ formatter.format(month +1)+"-"+formatter.format(day)+ " " + formatter.format(0.0)+":"+ formatter.format(0.0) + ":" + formatter.format(0.0);
        endDate = formatter.format(year)+"-"+ formatter.format(month +1)+"-"+formatter.format(day)+" "+formatter.format(23.0)+":"+formatter.format(59.0) + ":" + formatter.format(59.0);
        String startDateStr = DateFormatHelper.formatDateString(AllBusinessTransActivity.this,startDate);
        String endDateStr = DateFormatHelper.formatDateString(AllBusinessTransActivity.this,endDate);
        TextView startDateTextView = view.findViewById(R.id.startDate);
        TextView endDateTextView = view.findViewById(R.id.endDate);
        startDateTextView.setText(startDateStr);
        endDateTextView.setText(endDateStr);
        LinearLayout from_date = view.findViewById(R.id.start_date_layout);
        from_date.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                Calendar c=Calendar.getInstance();
                int year,month,day;
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                // Each picker opens at today's date, not at the date already chosen in the dialog.
                DatePickerDialog dp=new DatePickerDialog(AllBusinessTransActivity.this, new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker datePicker, int year,int month, int day) {
                                // A picked start always begins at 00:00:00, and a picked end below
                                // always finishes at 23:59:59, so both chosen days are fully
                                // covered.
                                startDate = formatter.format(year) + "-" + formatter.format(month + 1) + "-" + formatter.format(day) + " " + formatter.format(0.0) + ":" + formatter.format(0.0) + ":"+ formatter.format(0.0);
                            String startDateStr = DateFormatHelper.formatDateString(getApplicationContext(),startDate);
                                startDateTextView.setText(startDateStr);
                            }
                        },year,month,day);
                           dp.show();
                                         }
                                     }
        );
        LinearLayout to_date =view.findViewById(R.id.end_date_layout);
        to_date.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                   Calendar c=Calendar.getInstance();
                   int year,month,day;
                   year=c.get(Calendar.YEAR);
                   month=c.get(Calendar.MONTH);
                   day=c.get(Calendar.DAY_OF_MONTH);
                   DatePickerDialog dp=new DatePickerDialog(AllBusinessTransActivity.this, new DatePickerDialog.OnDateSetListener() {
                           public void onDateSet(DatePicker datePicker, int year,int monthOfYear, int dayOfMonth) {
                               endDate = formatter.format(year)+"-"+ formatter.format(monthOfYear +1)+"-"+formatter.format(dayOfMonth)+" "+formatter.format(23.0)+":"+formatter.format(59.0) + ":" + formatter.format(59.0);
                               String endDateStr = DateFormatHelper.formatDateString(getApplicationContext(),endDate);
                               endDateTextView.setText(endDateStr);
                           }
                       },year,month,day);
                       dp.show();
                                       }
                                   }
        );
                // Save applies the custom range directly and does not change period. Previous/next
                // are hidden, so no step can be taken from this range.
                Button submitButton = view.findViewById(R.id.save);
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        try {
                            Date startDateObj = dateFormat.parse(startDate);
                            Date endDateObj = dateFormat.parse(endDate);
                            // The same reversed-pair swap as in applyDateRange, so picking the end
                            // before the start still gives an ordered range.
                            if(startDateObj.after(endDateObj))
                            {
                                String temp = startDate;
                                startDate = endDate;
                                endDate = temp;
                            }
                                SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                String startDateText= DateFormatHelper.formatDateString(getApplicationContext(),startDate);
                                String endDateText = DateFormatHelper.formatDateString(getApplicationContext(),endDate);
                                String dateRangeText = startDateText + " -> " + endDateText;
                                binding.previousButton.setVisibility(View.GONE);
                                binding.nextButton.setVisibility(View.GONE);
                                binding.dateRangeText.setText(dateRangeText);
                                refreshList();
                        }
                         catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The dialog is dismissed even after a ParseException; the fields then
                        // hold the unparsed values with no refresh.
                        dialog.dismiss();

                    }
                });
    }

    /*
     * Show dialog for picking a single day
     */
    public void showSelectDateDialog() {
        Calendar c = Calendar.getInstance();
        int year, month, day;
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dp = new DatePickerDialog(AllBusinessTransActivity.this, new DatePickerDialog.OnDateSetListener() {
            // The picked day becomes a full-day range, and the Daily button is marked as selected.
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                DecimalFormat formatter = new DecimalFormat("00");
                formatter.setRoundingMode(RoundingMode.DOWN);
                startDate = formatter.format(year) + "-" + formatter.format(month + 1) + "-" + formatter.format(day) + " " + formatter.format(0.0) + ":" + formatter.format(0.0) + ":" + formatter.format(0.0);
                endDate = formatter.format(year) + "-" + formatter.format(month + 1) + "-" + formatter.format(day) + " " + formatter.format(23.0) + ":" + formatter.format(59.0) + ":" + formatter.format(59.0);
                binding.dailyButton.setSelected(true);
                binding.weeklyButton.setSelected(false);
                binding.monthlyButton.setSelected(false);
                binding.yearlyButton.setSelected(false);
                binding.allButton.setSelected(false);
                binding.dailyButton.setTextColor(ContextCompat.getColor(AllBusinessTransActivity.this,R.color.white_color));
                binding.weeklyButton.setTextColor(ContextCompat.getColor(AllBusinessTransActivity.this,R.color.black));
                binding.monthlyButton.setTextColor(ContextCompat.getColor(AllBusinessTransActivity.this,R.color.black));
                binding.yearlyButton.setTextColor(ContextCompat.getColor(AllBusinessTransActivity.this,R.color.black));
                binding.allButton.setTextColor(ContextCompat.getColor(AllBusinessTransActivity.this,R.color.black));
                period = "Daily";
                // The literal period string is passed, so applyDateRange compares "Daily" against
                // the today label text and normally shows the range.
                applyDateRange(period);
            }
        }, year, month, day);
        dp.show();
    }

    /**
     * Selects today's range from DateRanges and passes the today label, so the header reads as
     * that single word.
     */
    public void selectDaily()
    {
        binding.dailyButton.setSelected(true);
        binding.weeklyButton.setSelected(false);
        binding.monthlyButton.setSelected(false);
        binding.yearlyButton.setSelected(false);
        binding.allButton.setSelected(false);
        binding.dailyButton.setTextColor(ContextCompat.getColor(this,R.color.white_color));
        binding.weeklyButton.setTextColor(ContextCompat.getColor(this,R.color.black));
        binding.monthlyButton.setTextColor(ContextCompat.getColor(this,R.color.black));
        binding.yearlyButton.setTextColor(ContextCompat.getColor(this,R.color.black));
        binding.allButton.setTextColor(ContextCompat.getColor(this,R.color.black));
        String range[] = DateRanges.getTodayRange();
        startDate = range[0];
        endDate = range[1];
        applyDateRange(getResources().getString(R.string.today));
    }
    /**
     * Passing a single space as the label means applyDateRange always shows the range text for the
     * month.
     */
    public void selectMonth()
    {
        binding.dailyButton.setSelected(false);
        binding.weeklyButton.setSelected(false);
        binding.monthlyButton.setSelected(true);
        binding.allButton.setSelected(false);
        binding.dailyButton.setTextColor(ContextCompat.getColor(this,R.color.black));
        binding.weeklyButton.setTextColor(ContextCompat.getColor(this,R.color.black));
        binding.monthlyButton.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        binding.yearlyButton.setTextColor(ContextCompat.getColor(this,R.color.black));
        binding.allButton.setTextColor(ContextCompat.getColor(this,R.color.black));
        String range[] = DateRanges.getMonthRange(this);
        startDate = range[0];
        endDate = range[1];
        applyDateRange(" ");
    }

    /**
     * The weekly label is passed, which only matters for the comparison with the today label
     * inside applyDateRange.
     */
    public void selectWeek()
    {
        binding.dailyButton.setSelected(false);
        binding.weeklyButton.setSelected(true);
        binding.monthlyButton.setSelected(false);
        binding.yearlyButton.setSelected(false);
        binding.allButton.setSelected(false);
        binding.dailyButton.setTextColor(ContextCompat.getColor(this,R.color.black));
        binding.weeklyButton.setTextColor(ContextCompat.getColor(this,R.color.white_color));
        binding.monthlyButton.setTextColor(ContextCompat.getColor(this,R.color.black));
        binding.yearlyButton.setTextColor(ContextCompat.getColor(this,R.color.black));
        binding.allButton.setTextColor(ContextCompat.getColor(this,R.color.black));
        String range[] = DateRanges.getWeekRange(this);
        startDate = range[0];
        endDate = range[1];
        applyDateRange(getResources().getString(R.string.weekly));
    }
    /**
     * The range comes from DateRanges.getFinancialYearRange. The single-space label makes
     * applyDateRange show the dates.
     */
    public void selectYear()
    {
        binding.dailyButton.setSelected(false);
        binding.weeklyButton.setSelected(false);
        binding.monthlyButton.setSelected(false);
        binding.yearlyButton.setSelected(true);
        binding.allButton.setSelected(false);
        binding.dailyButton.setTextColor(ContextCompat.getColor(this,R.color.black));
        binding.weeklyButton.setTextColor(ContextCompat.getColor(this,R.color.black));
        binding.monthlyButton.setTextColor(ContextCompat.getColor(this,R.color.black));
        binding.yearlyButton.setTextColor(ContextCompat.getColor(this,R.color.white_color));
        binding.allButton.setTextColor(ContextCompat.getColor(this,R.color.black));
       String range[] = DateRanges.getFinancialYearRange(this);
        startDate = range[0];
        endDate = range[1];
        applyDateRange(" ");
    }

/**
 * Setup order matters here. The binding and click handler come first, then the toolbar, view model
 * and adapter, then the preference-based labels. reportType and period are set before selectDaily,
 * which runs the first refresh.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    binding = AllBusinessTransBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    binding.setHandler(new PeriodClickHandler(this));
    // Clearing the window background leaves only the layout's own background to be drawn.
    getWindow().setBackgroundDrawable(null);
    setTitle(getResources().getString(R.string.transaction_all_business));
    folder = null;
    setSupportActionBar(binding.toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_white);
    }
    Window window = getWindow();
    window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
    viewModel = new ViewModelProvider(this).get(ReportViewModel.class);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new PlainTransactionAdapter(this);
    binding.recyclerView.setAdapter(adapter);
    // Without a stored value the default is "paRe", giving paid/received wording. Any other stored
    // value gives debit/credit wording.
    SharedPreferences prefs = getSharedPreferences("crdrOrPaRe", MODE_PRIVATE);
    String crdrOrPaRe = prefs.getString("crdrOrPaRe", "paRe");
    binding.debitText.setText(getResources().getString(R.string.Debit));
    binding.creditText.setText(getResources().getString(R.string.Credit));
    if (crdrOrPaRe != null) {
        if (crdrOrPaRe.equals("paRe")) {
            binding.debitText.setText(getResources().getString(R.string.paid));
            binding.creditText.setText(getResources().getString(R.string.received));
            debitLabel = getResources().getString(R.string.paid);
            creditLabel = getResources().getString(R.string.received);
            dueLabel = getResources().getString(R.string.due);
            advanceLabel = getResources().getString(R.string.advance);
            totalCreditLabel = getResources().getString(R.string.total_received);
            totalDebitLabel = getResources().getString(R.string.total_paid);
        } else {
            binding.debitText.setText(getResources().getString(R.string.Debit));
            binding.creditText.setText(getResources().getString(R.string.Credit));
            debitLabel = getResources().getString(R.string.Debit);
            creditLabel = getResources().getString(R.string.Credit);
            dueLabel = getResources().getString(R.string.Dr);
            advanceLabel = getResources().getString(R.string.Cr);
            totalCreditLabel = getResources().getString(R.string.total_credit);
            totalDebitLabel = getResources().getString(R.string.total_debit);
        }
    }
    binding.textCredit.setText(totalCreditLabel);
    binding.textDebit.setText(totalDebitLabel);
    adapter.setOnItemClickListener(new ItemClickListener() {
        @Override
        public void onItemClick(android.view.View view, int position) {
            // Position -1 is ignored so a click with no valid adapter position does not open
            // anything.
            if (position != -1) {
                NoteDetails note = adapter.getItem(position);
                if (note != null) {
                    // The note's getQuantity value is sent to EntryActivity as "mCurrentTransId",
                    // together with "Class" set to "TransactionActivity".
                    int tid = note.getQuantity();
                    android.content.Intent intent = new android.content.Intent(AllBusinessTransActivity.this, EntryActivity.class);
                    android.os.Bundle bundle = new android.os.Bundle();
                    bundle.putString("Class", "TransactionActivity");
                    bundle.putInt("mCurrentTransId", tid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onItemLongClick(android.view.View view, int position) {
            if (position != -1) {
                NoteDetails note = adapter.getItem(position);
                // The long press stores the row's label as the image string, then starts the
                // permission and folder chain that ends in showBillImage.
                billImageUrl = note.getLabel();
                requestStoragePermission();
            }
        }
    });
    // reportType defaults to "pdf" until the report menu changes it. period must be set before
    // selectDaily so previous/next work from the start.
    reportType = "pdf";
    period = "Daily";
    selectDaily();
    }

@Override
public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.all_business_trans_menu, menu);
    return true;
}

@Override
public void onDestroy()
    {
        // The progress dialog is dismissed before destruction so it does not outlive its window.
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
public boolean onOptionsItemSelected(MenuItem item) {
        // Three items are handled here: the single-day picker, the custom-range dialog and the
        // report format menu. Other items go to the superclass.
        int id = item.getItemId();
        if (id == R.id.select_date) {
            showSelectDateDialog();
            return true;
        }
        if(id == R.id.date_range) {
            showDateRangeDialog();
            return true;
        }
        if (id == R.id.Report) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
            builder.setTitle(getResources().getString(R.string.report));

            // Index 0 of R.array.report_options exports PDF and index 1 exports Excel. Any other
            // index only closes the dialog.
            builder.setItems(R.array.report_options, new DialogInterface.OnClickListener() {
              @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        reportType = "pdf";
                        requestFolderAccess();
                    } else if (which == 1) {
                        reportType = "excel";
                        requestFolderAccess();
                    }
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

@Override
protected void onResume() {
        super.onResume();
        refreshList();
}

}
