/*
 * Shows the transactions of one item within the current business, with period tabs, a custom or
 * single-day range, note search and date sorting, and renders credit, debit, net and optional
 * carried and closing balances. The fields startDate, endDate, searchQuery, sortOrder and period
 * form shared state: tab, arrow, picker, menu and search handlers change them, then
 * reloadTransactions re-observes the list and recomputes totals through updateTotals. Report
 * export runs showReportOptions, then a folder or permission step that yields outputUri, then
 * startPdfExport or startExcelExport, a background export, and finally a result screen that opens,
 * prints or shares the file.
 */
package creditdebit.creditdebit;

import android.Manifest;
import android.app.Activity;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.databinding.DataBindingUtil;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.FragmentItemAmountBinding;
import app.ledger.ItemRecord;
import app.ledger.ItemSelectionListener;
import app.util.CountryUtils;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;
import app.util.DateRanges;
import app.util.ReportExport;
import app.util.UriPermissionChecker;

import com.google.android.material.bottomsheet.BottomSheetDialog;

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
import java.util.concurrent.Executors;

/**
 * Implements the SearchView listeners itself, so the search view built in setupMenu reports text
 * changes and close events straight to this fragment.
 */
public class ItemAmountFragment extends Fragment implements SearchView.OnCloseListener, SearchView.OnQueryTextListener{

    /**
     * Created in onCreateView with fragment scope; every list, total and balance query goes
     * through it, so it must exist before the first reloadTransactions.
     */
    public TransactionViewModel2 viewModel;
    private TransactionAmountAdapter adapter;
    private SearchView searchView;
    /**
     * printMode is 1 after the Print menu entry and 0 after Reports; the result screens read it
     * and reset it to 0. balanceFlag holds the stored balance setting whenever updateTotals
     * checked it (no search and a start date set), otherwise 0, and is handed to both exports.
     */
    private int printMode, balanceFlag;
    /**
     * outputUri is the target file the folder flows create and both exporters receive; pdfUri and
     * excelUri hold what the exporters return and are cleared before each run, so null means there
     * is nothing to show.
     */
    private Uri pdfUri,excelUri, outputUri;
    private double carriedBalance;
    /**
     * startDate and endDate use yyyy-MM-dd HH:mm:ss and are both null in All mode; searchQuery is
     * null or the trimmed text wrapped in %; the total and balance strings are the formatted
     * values last set by updateTotals and are what the exports print.
     */
    private String period, itemName, startDate, endDate, sortOrder, businessName, searchQuery,
            debitTotal, creditTotal, netTotal, carriedBalanceText, closingBalanceText;
    private DocumentFile folderFile;
    /**
     * Progress dialog shown by the start*Export methods and dismissed by the matching result
     * method once the background export posts back.
     */
    private AlertDialog progressDialog;
    private View rootView;
    /**
     * Set to pdf or excel by showReportOptions; every check compares against pdf only, so any
     * other value takes the Excel path.
     */
    private String reportFormat;
    FragmentItemAmountBinding binding;


    ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Result launchers have to be registered before the fragment is created, so the permission
     * launcher is set up here and the folder picker launcher in its field initializer; permission
     * results go to onPermissionResult.
     */
    public ItemAmountFragment() {
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionResult
        );
    }

    /**
     * Receives the tree URI from the system folder picker, keeps a persistable read/write grant on
     * it so later exports can reuse it without asking, stores it under folderUri, then creates the
     * report file there and starts the chosen export.
     */
    ActivityResultLauncher<Intent> folderPickerLauncher =registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult activityResult) {
                    if(activityResult.getResultCode()== Activity.RESULT_OK){
                        Intent data=activityResult.getData();
                        Uri treeUri=data.getData();
                        if(treeUri!= null){
                            // Only the read and write bits of the returned flags are kept, since
                            // takePersistableUriPermission accepts just those two; the persistable
                            // and prefix bits requested on the picker intent are masked off.
                            int takeFlags=data.getFlags()
                                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            getActivity().getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                            // folderFile is refreshed from the new tree so the file below is
                            // created in the folder just picked.
                            folderFile=DocumentFile.fromTreeUri(getActivity(), treeUri);
                            SharedPreferences folderPreferences = getActivity().getSharedPreferences("folderUri", Context.MODE_PRIVATE);
                            SharedPreferences.Editor folderEditor = folderPreferences.edit();
                            // Saved so requestFolderAndExport and onPermissionResult can reuse
                            // this folder next time instead of opening the picker.
                            folderEditor.putString("folderUri", treeUri.toString());
                            folderEditor.apply();

                            Calendar cal = Calendar.getInstance();
                            int year = cal.get(Calendar.YEAR);
                            int month = cal.get(Calendar.MONTH);
                            int day = cal.get(Calendar.DAY_OF_MONTH);
                            DecimalFormat df = new DecimalFormat("00");
                            df.setRoundingMode(RoundingMode.DOWN);
                            // DecimalFormat 00 pads to at least two digits without capping, and
                            // Calendar.MONTH counts from 0, so 7 March 2024 becomes 2024-03-07
                            // before DateFormatHelper turns it into the display form used in the
                            // file name.
                            String currentDate = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(month+1)) + "-"+ df.format(Double.valueOf(day));
                            String date = DateFormatHelper.formatDateString(getActivity(), currentDate);
                            // Both branches name the file as item name, a space, the formatted
                            // date and the extension; a null createFile result stops here, while
                            // the stored-folder paths reopen the picker instead.
                            if (reportFormat.equals("pdf")) {
                                String fileName = itemName + " " + date + ".pdf";
                                DocumentFile newFile = folderFile.createFile("application/pdf", fileName);

                                if (newFile != null) {
                                    outputUri = newFile.getUri();
                                    startPdfExport();
                                }

                            } else {
                                String fileName = itemName + " " + date + ".xls";
                                DocumentFile newFile = folderFile.createFile("application/vnd.ms-excel", fileName);
                                if (newFile != null) {
                                    outputUri = newFile.getUri();
                                    startExcelExport();
                                }
                            }
                        }
                    }
                }
            }
    );


    /**
     * Runs on the UI thread after the Excel worker finishes. The progress dialog is closed first;
     * with a null excelUri nothing else is shown. Otherwise it shows the exported notice, opens
     * the file in a viewer, then either opens a second viewer when printMode is 1 (and resets it)
     * or offers a share chooser.
     */
    private void showExcelExportResult(){
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        if(excelUri != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
            builder.setTitle(getResources().getString(R.string.data_exported));
            builder.setMessage(getResources().getString(R.string.data_location));
            builder.setPositiveButton(getResources().getString(R.string.ok), new ExportExcelDismissListener(this));
            AlertDialog alert = builder.create();
            alert.show();
            ArrayList<Uri> shareItemList = new ArrayList<>();
            shareItemList.add(excelUri);
            // The viewer, print and share intents all carry a read grant, because the file sits
            // behind a document provider and the receiving app has no access of its own.
            Intent target = new Intent(android.content.Intent.ACTION_VIEW);
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.setDataAndType(excelUri, "application/vnd.ms-excel");
            // A missing viewer only skips that step; the print or share step after it still runs.
            try {
                startActivity(target);
            } catch (ActivityNotFoundException e) {
                // No app can handle the intent.
            }
            // printMode 1 comes from the Print menu entry; the print step opens the same file in a
            // viewer again.
            if(printMode ==1) {
                Intent printIntent = new Intent(Intent.ACTION_VIEW);
                printIntent.setDataAndType(excelUri, "application/vnd.ms-excel");
                printIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(printIntent);
                } catch (ActivityNotFoundException e) {
                    // No app can handle the intent.
                }
                // Reset so later result screens default to sharing.
                printMode=0;
            }else {
                // The share sends a one-element list as a multi-item send with a wildcard type,
                // narrowed by EXTRA_MIME_TYPES to images and Excel files.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareItemList);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("*/*");
               shareIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/vnd.ms-excel"});
                try {
                    startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share)));
                } catch (ActivityNotFoundException e) {
                    // No app can handle the intent.
                }
            }
        }
    }

    /**
     * Runs on the executor thread started by startExcelExport. The report header is the current
     * timestamp, or a from/to label when both range ends are set; the list, formatted totals,
     * balance flag and balance strings go to ReportExport, whose returned URI is kept in excelUri.
     * The result screen is posted back to the UI thread and skipped if the fragment has been
     * detached meanwhile.
     */
    private void exportExcel(List<ItemRecord> list){
        Activity activity = getActivity();
        // Captured once because getActivity can return null off the UI thread once the fragment
        // detaches; null ends the export here.
        if (activity == null) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        // Without a range the header is the export moment, e.g. 2024-Mar-07 14:05:09 in an English
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.getDefault());
        String date= sdf.format(cal.getTime());
        // With a range the header is built from the from and to strings around the two formatted
        // dates, e.g. for 2024-03-01 00:00:00 and 2024-03-31 23:59:59.
        if(startDate != null && endDate != null) {
            String firstDate = DateFormatHelper.formatDateString(activity, startDate);
            String secondDate = DateFormatHelper.formatDateString(activity, endDate);
            date = activity.getResources().getString(R.string.from) + " " + firstDate + " " + activity.getResources().getString(R.string.to) +secondDate;
        }
        
        
                excelUri=ReportExport.exportTransactionsExcel(activity,itemName,date,list, debitTotal, creditTotal,
                        netTotal,balanceFlag, closingBalanceText, carriedBalanceText, businessName, outputUri,
                        "amount", " ");
        
        // ReportExport runs on this worker thread; only the dialog work is posted to the UI
        // thread, and isAdded keeps dialogs from being shown for a detached fragment.
        activity.runOnUiThread(() -> {
            if (isAdded()) {
                showExcelExportResult();
            }
        });

    }

    /**
     * UI-thread counterpart of exportPdf. After closing the progress dialog, a non-null pdfUri
     * leads to a share bottom sheet, an exported notice, a viewer, and then either a second viewer
     * for printing or a share chooser, all opened in that order on top of each other.
     */
    private void showPdfExportResult (){
        if(progressDialog != null) {
            progressDialog.dismiss();
        }

        if(pdfUri != null) {
            ArrayList<Uri> shareItemList = new ArrayList<>();
            shareItemList.add(pdfUri);
            // The sheet reuses a shared options layout; the message fields are hidden, and the
            // messenger row starts hidden and is shown only for matching country codes.
            View optionsView = LayoutInflater.from(getActivity()).inflate(R.layout.message_options, null);
            BottomSheetDialog optionsDialog = new BottomSheetDialog(getActivity(), R.style.AppBottomSheetDialogTheme);
            optionsDialog.setContentView(optionsView);
            optionsDialog.setCancelable(true);
            String shareLabel = (getResources().getString(R.string.share) + " " + getResources().getString(R.string.report));
            TextView dialogTitle = optionsView.findViewById(R.id.shareHeading);
            dialogTitle.setText(shareLabel);
            TextView cancelText = optionsView.findViewById(R.id.cancel);
            LinearLayout whatsappView = optionsView.findViewById(R.id.whatsapp);
            LinearLayout messengerView = optionsView.findViewById(R.id.facebookmessenger);
            LinearLayout moreLayout = optionsView.findViewById(R.id.more);
            LinearLayout messageLayout = optionsView.findViewById(R.id.message_view);
            EditText messageEdit = optionsView.findViewById(R.id.message_edit);
            messageLayout.setVisibility(View.GONE);
            messageEdit.setVisibility(View.GONE);
            messengerView.setVisibility(View.GONE);
            // This sheet has no SMS target, so the shared layout's SMS button is hidden.
            optionsView.findViewById(R.id.sms).setVisibility(View.GONE);
            // The country code comes from the countryCode preference, falling back to the one
            // CountryUtils derives for the device.
            SharedPreferences prefs = getActivity().getSharedPreferences("countryCode", Context.MODE_PRIVATE);
            String defaultValue = CountryUtils.getCountryCode(getActivity());
            String countryCode = prefs.getString("countryCode", defaultValue);
            // Get Relevant Country Codes, to hide messenger button if user belongs to unsupported region
            String[] myArray = new String[]{"1", "53", "354", "47", "46", "45", "33", "32", "48", "357", "30", "963", "962", "964", "995", "48", "213", "20", "218", "222", "212", "249", "216", "93", "976", "261", "63", "61", "64"};
            int arrayLength = myArray.length;
            // Linear scan over the list; any exact string match makes the messenger row visible,
            // and a code that matches none leaves it hidden.
            for (int i = 0; i < arrayLength; i++) {
                String actualValue = myArray[i];
                if (countryCode.equals(actualValue)) {
                    // my array contain value
                    messengerView.setVisibility(View.VISIBLE);
                }
            }

            // Each row gets the same one-element URI list and the sheet, so the chosen target can
            // share the file and then close the sheet.
            whatsappView.setOnClickListener(new ShareWhatsAppListener(this, shareItemList, optionsDialog));
            messengerView.setOnClickListener(new ShareMessengerListener(this, shareItemList, optionsDialog));
            moreLayout.setOnClickListener(new ItemAmountFragment$ShareChooserListener(this, shareItemList, optionsDialog));
            cancelText.setOnClickListener(new CancelClickListener(this, optionsDialog));
            optionsDialog.show();

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
            builder.setTitle(getResources().getString(R.string.data_exported));
            builder.setMessage(getResources().getString(R.string.data_location));
            builder.setPositiveButton(getResources().getString(R.string.ok), new ExportPdfDismissListener(this));
            AlertDialog alert = builder.create();
            alert.show();
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.setDataAndType(pdfUri, "application/pdf");
            try {
                startActivity(target);
            } catch (ActivityNotFoundException e) {
                // No app can handle the intent.
            }
            if(printMode ==1) {
                Intent printIntent = new Intent(Intent.ACTION_VIEW);
                printIntent.setDataAndType(pdfUri, "application/pdf");
                printIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(printIntent);
                } catch (ActivityNotFoundException e) {
                    // No app can handle the intent.
                }
                printMode=0;
            }else {
                Intent shareIntent = new Intent();
                // Unlike the Excel path, the PDF share is a single-item send typed
                // application/pdf.
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("application/pdf");

                try {
                    startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share)));
                } catch (ActivityNotFoundException e) {
                    // No app can handle the intent.
                }
            }
        }
    }

    /**
     * Worker-thread counterpart of exportExcel: the header date is today's date in display form,
     * or the start date, the to string and the end date when a range is set. The resulting URI
     * lands in pdfUri before the result screen is posted back to the UI thread.
     */
    private void exportPdf(List<ItemRecord> list){
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDate= sdf.format(cal.getTime());
        String date = DateFormatHelper.formatDateString(activity, currentDate);
            if(startDate != null && endDate != null) {
                String firstDate = DateFormatHelper.formatDateString(activity, startDate);
                String secondDate = DateFormatHelper.formatDateString(activity, endDate);
                date = firstDate + " " + activity.getResources().getString(R.string.to) + " " + secondDate;
            }
            // The PDF export gets the same inputs as the Excel one; the two trailing arguments are
            // fixed strings shared by both calls.
            pdfUri=ReportExport.exportTransactionsPdf(activity,itemName,date,list, debitTotal, creditTotal, netTotal
                    ,balanceFlag, closingBalanceText, carriedBalanceText, businessName, outputUri,
                    "amount", " ");

        activity.runOnUiThread(() -> {
            if (isAdded()) {
                showPdfExportResult();
            }
        });

    }

    /**
     * Result of the legacy storage permission request. Nothing happens unless every requested
     * permission was granted, write storage aside from R on, where it is always reported denied.
     * On API 29 and up the stored-folder flow runs, with the file named after the item. Below that
     * the export starts directly with whatever outputUri already holds.
     */
    private void onPermissionResult(Map<String, Boolean> permissions) {
        // Example: on API 30 with read granted and write denied the flow continues; with read
        // denied it stops and nothing is shown.
        boolean allGranted = true;
        for (Map.Entry<String, Boolean> entry : permissions.entrySet()) {
            if (!entry.getValue() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(entry.getKey()))) allGranted = false;
        }
        if (allGranted) {
            // Between API 29 and 32 (33 and up never reach this callback) the file goes into the
            // stored folder, or the picker opens when none is usable.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SharedPreferences folderPreferences = getActivity().getSharedPreferences("folderUri", Context.MODE_PRIVATE);
                // Null when no folder was ever picked; what isDocumentEmpty returns for it is up
                // to that helper.
                String folderUriString = folderPreferences.getString("folderUri", null);
                try {
                    // When UriPermissionChecker reports the stored folder as empty, the picker
                    // opens and its callback creates the file and finishes the export.
                    boolean isEmpty = UriPermissionChecker.isDocumentEmpty(getActivity(), folderUriString);
                    if (isEmpty) {
                        Intent pickFolderIntent=new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        pickFolderIntent.addFlags((Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        folderPickerLauncher.launch(pickFolderIntent);
                    }else{
                        Uri folderUri = Uri.parse(folderUriString);
                        folderFile = DocumentFile.fromTreeUri(getActivity(), folderUri);
                        Calendar cal = Calendar.getInstance();
                        int year = cal.get(Calendar.YEAR);
                        int month = cal.get(Calendar.MONTH);
                        int day = cal.get(Calendar.DAY_OF_MONTH);
                        DecimalFormat df = new DecimalFormat("00");
                        df.setRoundingMode(RoundingMode.DOWN);
                        String currentDate = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(month+1)) + "-"+ df.format(Double.valueOf(day));
                        String date = DateFormatHelper.formatDateString(getActivity(), currentDate);
                        // The file is named after the item, e.g. item name, a space, the formatted
                        // date and .pdf; when createFile returns null the picker opens so a
                        // different folder can be chosen.
                        if (reportFormat.equals("pdf")) {
                            String fileName = itemName + " " + date + ".pdf";
                            DocumentFile newFile = folderFile.createFile("application/pdf", fileName);

                            if (newFile != null) {
                                outputUri = newFile.getUri();
                                startPdfExport();
                            }else {
                                Intent pickFolderIntent=new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                pickFolderIntent.addFlags((Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                                folderPickerLauncher.launch(pickFolderIntent);
                            }

                        } else {
                            String fileName = itemName + " " + date + ".xls";
                            DocumentFile newFile = folderFile.createFile("application/vnd.ms-excel", fileName);
                            if (newFile != null) {
                                outputUri = newFile.getUri();
                                startExcelExport();
                            }else {
                                Intent pickFolderIntent=new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                pickFolderIntent.addFlags((Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                                folderPickerLauncher.launch(pickFolderIntent);
                            }

                        }
                    }

                } catch (SecurityException exception) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                    Toast.makeText(getActivity(), getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                }
            }else {
                if(reportFormat.equals("pdf")) {
                    startPdfExport();
                }else {
                    startExcelExport();
                }
            }
        }
        }

    /**
     * Entry point after a format is chosen. On API 33 and up it skips runtime storage permissions
     * and goes straight to the stored-folder flow, naming the file with the summary string instead
     * of the item name; below that it requests read and write storage permissions, and
     * onPermissionResult continues.
     */
    private void requestFolderAndExport() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            SharedPreferences folderPreferences = getActivity().getSharedPreferences("folderUri", Context.MODE_PRIVATE);
            String folderUriString = folderPreferences.getString("folderUri", null);
            try {
                boolean isEmpty = UriPermissionChecker.isDocumentEmpty(getActivity(), folderUriString);

                if (isEmpty) {

                    Intent pickFolderIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    pickFolderIntent.addFlags((Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    folderPickerLauncher.launch(pickFolderIntent);
                } else {
                    // A usable stored folder is reopened from its saved tree URI; the persistable
                    // grant taken in the picker callback is what lets this work across app
                    // restarts.
                    Uri folderUri = Uri.parse(folderUriString);
                    folderFile = DocumentFile.fromTreeUri(getActivity(), folderUri);
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    DecimalFormat df = new DecimalFormat("00");
                    df.setRoundingMode(RoundingMode.DOWN);
                    String currentDate = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(month+1)) + "-"+ df.format(Double.valueOf(day));
                    String date = DateFormatHelper.formatDateString(getActivity(), currentDate);
                    if (reportFormat.equals("pdf")) {
                        // Here the file is named from the summary string, e.g. that text, a space,
                        // the formatted date and .pdf, unlike the picker and permission paths,
                        // which use the item name.
                        String fileName = getResources().getString(R.string.summary) + " " + date + ".pdf";
                        DocumentFile newFile = folderFile.createFile("application/pdf", fileName);

                        if (newFile != null) {
                            outputUri = newFile.getUri();
                            startPdfExport();
                        } else {
                            Intent pickFolderIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            pickFolderIntent.addFlags((Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                            folderPickerLauncher.launch(pickFolderIntent);
                        }

                    } else {
                        String fileName = getResources().getString(R.string.summary) + " " + date + ".xls";
                        DocumentFile newFile = folderFile.createFile("application/vnd.ms-excel", fileName);
                        if (newFile != null) {
                            outputUri = newFile.getUri();
                            startExcelExport();
                        } else {
                            Intent pickFolderIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            pickFolderIntent.addFlags((Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                            folderPickerLauncher.launch(pickFolderIntent);
                        }

                    }
                }

            } catch (SecurityException exception) {
                Toast.makeText(getActivity(), getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                Toast.makeText(getActivity(), getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }
        }else{
            // Below API 33 both storage permissions are requested together; the result arrives in
            // onPermissionResult through the launcher registered in the constructor.
            permissionLauncher.launch(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});

        }
    }

    /**
     * The first argument becomes the credit total and the second the debit total; net is first
     * minus second, coloured green above zero, red below and blue at zero. Example: 500 and 200
     * give net 300 in green. The balance rows are hidden and balanceFlag cleared each time, and
     * are only shown again below.
     */
    public void updateTotals(double maxValue, double avgValue) {
        creditTotal = CurrencyDisplayHelper.formatCurrency(maxValue, getActivity());
        debitTotal = CurrencyDisplayHelper.formatCurrency(avgValue,getActivity());
            double total = maxValue - avgValue;
            netTotal = CurrencyDisplayHelper.formatCurrency(total, getActivity());
            if (total > 0) {
                binding.netAmount.setTextColor(ContextCompat.getColor(getContext(),R.color.green));
            } else if (total < 0){
                binding.netAmount.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
            } else if (total == 0) {
                binding.netAmount.setTextColor(ContextCompat.getColor(getContext(),R.color.blue));
            }
        binding.debitAmount.setText(debitTotal);
        binding.creditAmount.setText(creditTotal);
        binding.netAmount.setText(netTotal);

        // Rows are hidden first so a search or All view never shows balances left over from an
        // earlier range.
        binding.carriedBalanceRow.setVisibility(View.GONE);
        binding.closingBalanceRow.setVisibility(View.GONE);
        balanceFlag = 0;

            // Show carried and closing balances if a start date is set and search is not active
            if (searchQuery == null && startDate != null) {
                // The balance preference defaults to 1, so balance rows appear unless something
                // else was stored; the value is copied into balanceFlag either way.
                SharedPreferences sharedPrefs = getActivity().getSharedPreferences("balance", Context.MODE_PRIVATE);
                int flags = sharedPrefs.getInt("balance", 1);
                balanceFlag = flags;
                if (flags == 1) {
                    binding.carriedBalanceRow.setVisibility(View.VISIBLE);
                    binding.closingBalanceRow.setVisibility(View.VISIBLE);
                    Calendar cal = Calendar.getInstance(Locale.getDefault());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date startDate1 = null;
                    try {
                        // The yyyy-MM-dd pattern parses only the date part of startDate and
                        // ignores the time after it; on failure the calendar keeps the current
                        // time.
                        startDate1 = sdf.parse(startDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if(startDate1 != null) {
                        cal.setTime(startDate1);
                    }

                    // The cut-off is the last second of the day before the range starts, e.g. a
                    // start of 2024-03-01 gives 2024-02-29 23:59:59, which both view model calls
                    // below receive.
                    cal.add(Calendar.DATE, -1);
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DATE);
                    DecimalFormat df = new DecimalFormat("00");
                    df.setRoundingMode(RoundingMode.DOWN);
                    String currentDateWithoutTime =df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(month +1 )) + "-" + df.format(Double.valueOf(day));
                    String currentDate = currentDateWithoutTime + " " + df.format(Double.valueOf(23)) + ":" +
                            df.format(Double.valueOf(59)) + ":" +
                            df.format(Double.valueOf(59));
                    // The carried balance is the difference of the two view model values at the
                    // cut-off, and closing is this period's net plus carried. Example: carried 100
                    // and net 300 give closing 400.
                    carriedBalance = (viewModel.getMaxForAccount(currentDate, itemName, businessName) - viewModel.getAverageForAccount(currentDate, itemName, businessName));
                    carriedBalanceText = CurrencyDisplayHelper.formatCurrency(carriedBalance, getActivity());
                    double closingBalance= total + carriedBalance;
                    closingBalanceText = CurrencyDisplayHelper.formatCurrency(closingBalance, getActivity());
                    if (carriedBalance > 0) {
                        binding.carriedBalanceAmount.setTextColor(ContextCompat.getColor(getContext(),R.color.green));
                    } else if (carriedBalance < 0){
                        binding.carriedBalanceAmount.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
                    } else if (carriedBalance == 0) {
                        binding.carriedBalanceAmount.setTextColor(ContextCompat.getColor(getContext(),R.color.blue));
                    }
                    if (closingBalance > 0) {
                        binding.closingBalanceAmount.setTextColor(ContextCompat.getColor(getContext(),R.color.green));
                    } else if (closingBalance < 0){
                        binding.closingBalanceAmount.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
                    } else if (closingBalance == 0) {
                        binding.closingBalanceAmount.setTextColor(ContextCompat.getColor(getContext(),R.color.blue));
                    }
                    binding.carriedBalanceAmount.setText(carriedBalanceText);
                    binding.closingBalanceAmount.setText(closingBalanceText);
                }
            }
        }

    /**
     * Synchronous list for the exports, chosen by the same two tests reloadTransactions uses: are
     * both range ends set, and is a search active. Start and end count only together; a lone start
     * date falls to the unranged queries.
     */
    public List<ItemRecord> getTransactions() {
        return startDate != null && endDate != null
                ? (searchQuery != null
                ? viewModel.getTransactionsListFiltered(startDate, endDate, itemName,searchQuery, businessName)
                : viewModel.getTransactionsList(startDate, endDate, itemName, businessName))
                : (searchQuery != null
                ? viewModel.getTransactionsListByType(itemName,searchQuery, businessName)
                : viewModel.getTransactionsListForAccount(itemName, businessName));
    }

    /**
     * Moves the range forward according to period; Daily and Monthly step from endDate, Weekly and
     * Yearly from startDate. Any other period, such as All or a custom range, leaves everything
     * unchanged.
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
     * Mirror of nextPeriod, but every backward step is computed from startDate; All and unknown
     * periods do nothing.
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
     * Shows the format list from report_options; position 0 picks PDF and 1 Excel, each starting
     * requestFolderAndExport, and any other position only closes the list. The menu handler sets
     * printMode before calling this.
     */
    public void showReportOptions() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builderSingle.setItems(R.array.report_options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                 if (which == 0) {
                     reportFormat ="pdf";
                     requestFolderAndExport();
                }else if (which == 1) {
                     reportFormat ="excel";
                     requestFolderAndExport();
                }
               dialog.dismiss();
            }
        });
        AlertDialog alert11 = builderSingle.create();
        alert11.show();

    }

    /**
     * Opens ItemEditorActivity for a tapped row, passing the record id under mCurrentTransId and a
     * Class marker of ItemTransActivity; taps with no adapter position or a null record are
     * ignored.
     */
    public void setItemClickListener(final TransactionAmountAdapter adapter) {
        adapter.setOnItemClickListener(new ItemSelectionListener() {
            @Override
            public void onItemSelected(View view, int position) {
                if (position != RecyclerView.NO_POSITION) {
                    ItemRecord item = adapter.getItem(position);
                    if (item != null) {
                        int uuId = item.getId();

                        Intent intent = new Intent(getActivity(), ItemEditorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("Class", "ItemTransActivity");
                        bundle.putInt("mCurrentTransId", uuId);
                        intent.putExtras(bundle);

                        ItemAmountFragment.this.startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * Adds the item menu through a MenuProvider tied to the view lifecycle, so it is present only
     * while the view is resumed and goes away with the view. The search view is created in code
     * and given this fragment as both of its listeners.
     */
    public void setupMenu() {
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(Menu menu, MenuInflater inflater) {
                inflater.inflate(R.menu.menu_item_transaction, menu);
                MenuItem searchItem = menu.findItem(R.id.search);
                searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

                // A new CollapsingSearchView from ItemQuantityFragment is built each time the menu
                // is created and replaces the searchView field.
                searchView=new ItemQuantityFragment.CollapsingSearchView(getActivity());
                searchView.setOnQueryTextListener(ItemAmountFragment.this);
                searchView.setOnCloseListener(ItemAmountFragment.this);
                searchView.setSubmitButtonEnabled(true);
                searchView.setQueryRefinementEnabled(true);
                searchView.setQueryHint(getString(R.string.notes));
                searchView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white_color));
                // Not iconified by default and with unlimited width, so the expanded search item
                // shows the text field across the bar.
                searchView.setIconifiedByDefault(false);
                searchView.setMaxWidth(Integer.MAX_VALUE);
                searchItem.setActionView(searchView);
            }

            @Override
            public boolean onMenuItemSelected(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.select_date) {
                    showDatePicker();
                    return true;
                } else if(id == R.id.select_date_range) {
                    showDateRangePicker();
                    return true;
                } else if(id== R.id.search) {
                    searchView.setIconified(true);
                    return true;
                }  else if(id== R.id.Date_asc) {
                    // Sort choices keep the current range and search and only reload with the new
                    // order.
                    sortOrder = "date_ascending";
                    reloadTransactions();
                    return true;
                } else if(id==R.id.Date_desc) {
                    sortOrder = "date_descending";
                    reloadTransactions();
                    return true;
                } else if(id == R.id.Reports){
                    // Reports and Print share one flow and differ only in printMode, which the
                    // result screens read to choose printing over sharing.
                    printMode =0;
                    showReportOptions();
                    return true;
                } else if(id == R.id.Print){
                    printMode=1;
                    showReportOptions();
                    return true;
                }
                return false;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    /**
     * Highlights only the daily tab with white text and resets the others to black; it changes no
     * range or period. The other select*Tab methods follow the same pattern for their own tab.
     */
    public void selectDailyTab() {

        binding.dailyTab.setSelected(true);
        binding.weeklyTab.setSelected(false);
        binding.monthlyTab.setSelected(false);
        binding.yearlyTab.setSelected(false);
        binding.allTab.setSelected(false);
        binding.dailyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.white_color));
        binding.weeklyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        binding.monthlyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        binding.yearlyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        binding.allTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));

    }

    public void selectMonthTab() {

        binding.dailyTab.setSelected(false);
        binding.weeklyTab.setSelected(false);
        binding.monthlyTab.setSelected(true);
        binding.yearlyTab.setSelected(false);
        binding.allTab.setSelected(false);
        binding.dailyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        binding.weeklyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        binding.monthlyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.white_color));
        binding.yearlyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        binding.allTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));

    }

    public void selectWeekTab() {

        binding.dailyTab.setSelected(false);
        binding.weeklyTab.setSelected(true);
        binding.monthlyTab.setSelected(false);
        binding.yearlyTab.setSelected(false);
        binding.allTab.setSelected(false);
        binding.dailyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        binding.weeklyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.white_color));
        binding.monthlyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        binding.yearlyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        binding.allTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));

    }

    public void selectYearTab() {

        binding.dailyTab.setSelected(false);
        binding.weeklyTab.setSelected(false);
        binding.monthlyTab.setSelected(false);
        binding.yearlyTab.setSelected(true);
        binding.allTab.setSelected(false);
        binding.dailyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        binding.weeklyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        binding.monthlyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        binding.yearlyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.white_color));
        binding.allTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));

    }

    /**
     * Switches to the unranged view: highlights the all tab, clears search and both dates, hides
     * the arrows and labels the period with the all string before reloading.
     */
    public void selectToday(){
        binding.dailyTab.setSelected(false);
        binding.weeklyTab.setSelected(false);
        binding.monthlyTab.setSelected(false);
        binding.yearlyTab.setSelected(false);
        binding.allTab.setSelected(true);

        binding.dailyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        binding.weeklyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        binding.monthlyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        binding.yearlyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        binding.allTab.setTextColor(ContextCompat.getColor(getContext(),R.color.white_color));
        searchQuery = null;
        startDate = null;
        endDate = null;
        binding.previousArrow.setVisibility(View.GONE);
        binding.nextArrow.setVisibility(View.GONE);
        binding.periodLabel.setText(getResources().getString(R.string.all));
        // sortOrder is kept when it holds one of the two known orders and otherwise reset to
        // date_descending; the same guard appears in applyCustomRange, applyDateRange and
        // showDatePicker.
        if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
            sortOrder = sortOrder;
        } else {
            sortOrder = "date_descending";
        }
        reloadTransactions();
    }


    /**
     * Applies the range set by the range sheet or passed in at start-up. Both strings are swapped
     * when the start parses later than the end; the method then labels the range with the two
     * formatted dates, reloads and deselects every tab.
     */
    public void applyCustomRange() {
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        //swap the dates so that the start date comes first
        try {
            // sdf parses the full date and time, so a string without the time part throws
            // ParseException and leaves the label and list unchanged.
            if(sdf.parse(startDate).after(sdf.parse(endDate))) {
                String tempDate = startDate;
                startDate = endDate;
                endDate = tempDate;
            }
            SimpleDateFormat login =new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String firstDate = DateFormatHelper.formatDateString(getActivity(), startDate);
            String secondDate = DateFormatHelper.formatDateString(getActivity(), endDate);
            String dates = firstDate + " -> " + secondDate;
            binding.periodLabel.setText(dates);

            if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
                sortOrder = sortOrder;
            } else {
                sortOrder = "date_descending";
            }
            reloadTransactions();

            binding.dailyTab.setSelected(false);
            binding.weeklyTab.setSelected(false);
            binding.monthlyTab.setSelected(false);
            binding.yearlyTab.setSelected(false);
            binding.allTab.setSelected(false);
            binding.dailyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
            binding.weeklyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
            binding.monthlyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
            binding.yearlyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
            binding.allTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
        }  catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Daily tab entry: highlights the daily tab, takes today's range from DateRanges and passes
     * the today string, which applyDateRange shows as the label instead of the two dates.
     */
    public void selectToday2(){
        selectDailyTab();
        String[] range = DateRanges.getTodayRange();
        startDate = range[0];
        endDate = range[1];
        applyDateRange(getResources().getString(R.string.today));
    }

    /**
     * Monthly tab entry, built like selectToday2 but with the month range from DateRanges.
     */
    public void selectThisMonth() {
        selectMonthTab();
        String[] range = DateRanges.getMonthRange(getActivity());
        startDate = range[0];
        endDate = range[1];
        applyDateRange("month");
    }

    /**
     * Step helpers: each asks DateRanges for the adjacent range, stores both ends, and lets
     * applyDateRange restore order, relabel and reload. The word passed only matters when it
     * equals the today string.
     */
    public void nextDay() {
        String[] range = DateRanges.getNextDayRange(endDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRange("today");
    }

    public void nextMonth() {
        String[] range = DateRanges.getNextMonthRange(endDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRange("monthly");
    }

    public void nextWeek() {
        String[] range = DateRanges.getNextWeekRange(startDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRange("weekly");
    }

    public void nextYear() {
        String[] range = DateRanges.getNextYearRange(startDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRange("today");
    }

    /**
     * Common finish for every tab and arrow change: parses both ends as yyyy-MM-dd HH:mm:ss, swaps
     * them when the start is later, normalises sortOrder, shows the arrows, sets the label and
     * reloads. The label is the two formatted dates joined by an arrow; on a parse failure none of
     * the view changes happen.
     */
    public void applyDateRange(String range){

        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        //swap the dates so that the start date comes first
        try {
            if(sdf.parse(startDate).after(sdf.parse(endDate))) {
                String tempDate = startDate;
                startDate = endDate;
                endDate = tempDate;
            }
            String firstDate = DateFormatHelper.formatDateString(getActivity(), startDate);
            String secondDate = DateFormatHelper.formatDateString(getActivity(), endDate);


            if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
                sortOrder = sortOrder;
            } else {
                sortOrder = "date_descending";
            }
            String labelText =firstDate + " -> " + secondDate;
            // Only an exact match with the today string swaps the label; selectToday2 passes that
            // string itself, while the other callers pass fixed words.
            if(range.equals(getResources().getString(R.string.today))) {
                labelText = getResources().getString(R.string.today);
            }
            binding.previousArrow.setVisibility(View.VISIBLE);
            binding.nextArrow.setVisibility(View.VISIBLE);
            binding.periodLabel.setText(labelText);
            reloadTransactions();

        }  catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void previousDay() {
        String[] range = DateRanges.getPreviousDayRange(startDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRange("today");
    }

    public void previousMonth() {
        String[] range = DateRanges.getPreviousMonthRange(startDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRange("monthly");
    }

    public void previousWeek() {
        String[] range = DateRanges.getPreviousWeekRange(startDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRange("weekly");
    }

    public void previousYear() {
        String[] range = DateRanges.getPreviousYearRange(startDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRange("today");
    }

    /**
     * Bottom sheet for a custom range. It writes straight into startDate and endDate, starting
     * both at today (00:00:00 and 23:59:59) and updating them from each picker, which is why the
     * previous pair is saved for the cancel listener.
     */
    public void showDateRangePicker() {

        View dateRangeView = LayoutInflater.from(getActivity()).inflate(R.layout.date_range, null);
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(dateRangeView);
        dialog.setCancelable(true);
        // Dismissing without Save restores the range that was active before the sheet opened.
        final String previousStartDate = startDate;
        final String previousEndDate = endDate;
        // The cancel listener fires on back press or an outside tap, not on dismiss, so the
        // dismiss after Save keeps the picked range.
        dialog.setOnCancelListener(d -> {
            startDate = previousStartDate;
            endDate = previousEndDate;
        });
        final LinearLayout start_date_layout = dateRangeView.findViewById(R.id.start_date_layout);
        final LinearLayout end_date_layout = dateRangeView.findViewById(R.id.end_date_layout);

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);
        // Example: on 7 March 2024 the start becomes 2024-03-07 00:00:00 and the end 2024-03-07
        // 23:59:59; df.format(0.00) yields 00 because of the two-digit minimum.
        startDate = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(month+1)) + "-"+ df.format(Double.valueOf(day))
                + " " + df.format(0.00) + ":" +
                df.format(0.00) + ":" +
                df.format(0.00);
        endDate = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(month+1))  + "-"+ df.format(Double.valueOf(day))
                + " " + df.format(23.00) + ":" +
                df.format(59.00) + ":" +
                df.format(59.00);

        String fromDate = DateFormatHelper.formatDateString(getActivity(), startDate);
        String toDate = DateFormatHelper.formatDateString(getActivity(), endDate);
        TextView startDateView = dateRangeView.findViewById(R.id.startDate);
        TextView endDateView = dateRangeView.findViewById(R.id.endDate);
        startDateView.setText(fromDate);
        endDateView.setText(toDate);
        // Each picker opens on today's date; the start picker sets midnight and the end picker
        // 23:59:59 on the picked day.
        start_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // calender class's instance and get current date , month and year from calender
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                startDate =  df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(monthOfYear+1))  + "-"+ df.format(Double.valueOf(dayOfMonth)) + " "  + df.format(0.00) + ":" +
                                        df.format(0.00) + ":" +
                                        df.format(0.00);


                                String string = DateFormatHelper.formatDateString(getActivity(), startDate);
                                startDateView.setText(string);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        end_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // calender class's instance and get current date , month and year from calender
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                endDate = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(monthOfYear + 1)) + "-" + df.format(Double.valueOf(dayOfMonth))
                                        + " " + df.format(23.00) + ":" +
                                        df.format(59.00) + ":" +
                                        df.format(59.00);

                                String string = DateFormatHelper.formatDateString(getActivity(), endDate);
                                endDateView.setText(string);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        TextView save = dateRangeView.findViewById(R.id.save);

        // Save applies whatever pair is now in the fields, including today's defaults if no picker
        // was used.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCustomRange();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Picks a single day: both ends become that day's bounds, the daily tab is highlighted and
     * period becomes Daily, so the arrows then step by day. reloadTransactions runs, and
     * applyDateRange then relabels and reloads again with period as its label word.
     */
    public void showDatePicker() {

        // calender class's instance and get current date , month and year from calender
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);
        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        startDate =  df.format(Double.valueOf(year)) + "-" + df.format( Double.valueOf(monthOfYear+1))  + "-"+ df.format(Double.valueOf(dayOfMonth)) + " "  + df.format(0.00) + ":" +
                                df.format(0.00) + ":" +
                                df.format(0.00);
                        endDate =  df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(monthOfYear+1))  + "-" + df.format(Double.valueOf(dayOfMonth)) + " "  + df.format(23.00) + ":" +
                                df.format(59.00) + ":" +
                                df.format(59.00);

                        // Inlines the daily-tab highlighting that selectDailyTab performs.
                        binding.dailyTab.setSelected(true);
                        binding.weeklyTab.setSelected(false);
                        binding.monthlyTab.setSelected(false);
                        binding.yearlyTab.setSelected(false);
                        binding.allTab.setSelected(false);
                        binding.dailyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.white_color));
                        binding.weeklyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
                        binding.monthlyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
                        binding.yearlyTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
                        binding.allTab.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
                        period = "Daily";
                        if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
                            sortOrder = sortOrder;
                        } else {
                            sortOrder = "date_descending";
                        }
                            reloadTransactions();
                            applyDateRange(period);

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Weekly tab entry using DateRanges.getWeekRange; selectYear below does the same with the
     * financial-year range.
     */
    public void selectWeek() {

          selectWeekTab();
          String[] range = DateRanges.getWeekRange(getActivity());
          startDate = range[0];
          endDate = range[1];
          applyDateRange("week");
    }

    public void selectYear() {
        selectYearTab();
        String[] range = DateRanges.getFinancialYearRange(getActivity());
        startDate = range[0];
        endDate = range[1];
        applyDateRange("year");
    }

    /**
     * Returning false lets the SearchView carry out its default close behaviour.
     */
    @Override
    public boolean onClose() {
        return false;
    }

    /**
     * Builds the view and resets state to All with descending dates before anything reloads. Order
     * matters: sortOrder, adapter and viewModel must be set before the tab selection below,
     * because those calls reload and read them. Launch extras decide the first view: from
     * TransactionActivity the passed range and period select a tab; any other source shows All;
     * without extras nothing is selected here, itemName stays null and onResume does the first
     * load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_item_amount, container, false);
        rootView = binding.getRoot();
        // Route tab and arrow clicks to the period listener
        binding.setPresenter(new PeriodTabListener(getActivity()));
        getActivity().getWindow().setBackgroundDrawable(null);
        startDate = null;
        endDate = null;
        searchQuery = null;
        period = "All";
        sortOrder = "date_descending";
        SharedPreferences prefs = getActivity().getSharedPreferences("business", Context.MODE_PRIVATE);
        // The business name comes from the business preference, falling back to
        // AccountsActivity.currentBusiness; every query is scoped by it.
        businessName = prefs.getString("business", AccountsActivity.currentBusiness);
        RecyclerView transactionListView = binding.transactionList;
        transactionListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TransactionAmountAdapter(getActivity());
        transactionListView.setAdapter(adapter);
        setItemClickListener(adapter);
        // Fragment-scoped, so the view model lives as long as this fragment rather than the host
        // activity.
        viewModel = new ViewModelProvider(this)
                .get(TransactionViewModel2.class);
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            String receivedClass = extras.getString("className");
            itemName = extras.getString("itemName");
            // Only the TransactionActivity source carries a range and period; the item name is
            // read for every source.
            if(receivedClass.equals("TransactionActivity")) {
                startDate = extras.getString("startDate");
                endDate = extras.getString("endDate");
                period = extras.getString("period");

                switch (period) {
                    // All goes through selectToday, which clears the passed dates again.
                    case "All":
                        selectToday();
                        break;
                    // The fixed-period cases keep the passed range and only highlight their tab,
                    // relabel and reload.
                    case "Daily":
                        selectDailyTab();
                        applyDateRange("today");
                        break;
                    case "Weekly":
                        selectWeekTab();
                        applyDateRange("today");
                        break;
                    case "Monthly":
                        selectMonthTab();
                        applyDateRange("today");
                        break;
                    case "Yearly":
                        selectYearTab();
                        applyDateRange("today");
                        break;
                    // Any other period string is handled as a custom range; period keeps that
                    // string, so the arrows then do nothing.
                    default:
                        applyCustomRange();
                        break;
                }
            } else {
                selectToday();
            }
        }
        setupMenu();
        return rootView;
    }


    /**
     * Every keystroke refilters. The trimmed text is wrapped in %, e.g. " rent " becomes %rent%,
     * and blank input sets searchQuery back to null, so the unfiltered queries and balance rows
     * return.
     */
    @Override
    public boolean onQueryTextChange(String query) {
// Here is the place where search implementation used
        searchQuery = "%" + query.trim() + "%";
        if (query.trim().isEmpty()) {
            searchQuery = null;
        }
        reloadTransactions();
        return false;
    }


    /**
     * Submit adds nothing, since filtering already follows every change; returning false keeps the
     * SearchView's default submit handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Here u can get the value "query" which is entered in the search box.
        return false;
    }

    /**
     * Reloads on every resume, so changes made in ItemEditorActivity show up; the totals are
     * one-off reads, not observed, and would otherwise keep their old values.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadTransactions();
    }


    /**
     * Data-binding presenter set in onCreateView. Arrow clicks step the current period; tab clicks
     * set period first, so later arrow clicks know which step to take, then select the matching
     * range.
     */
    public class PeriodTabListener {

        Context context;

        public PeriodTabListener(Context context) {
            this.context=context;
        }

        /**
         * OnClick listener for the "Previous" period chevron.
         */
        public void onPreviousClick(View view) {

            previousPeriod();
        }

        /**
         * OnClick listener for the "Next" period chevron.
         */
        public void onNextClick(View view) {
            nextPeriod();
        }

        public void onAllClick(View view) {
            ItemAmountFragment.this.period = "All";
            selectToday();
        }

        public void onDailyClick(View view) {

            ItemAmountFragment.this.period = "Daily";
            selectToday2();
        }

        public void onMonthlyClick(View view) {

            ItemAmountFragment.this.period = "Monthly";
            selectThisMonth();
        }

        public void onWeeklyClick(View view) {

            ItemAmountFragment.this.period = "Weekly";
            selectWeek();
        }

        public void onYearlyClick(View view) {

            ItemAmountFragment.this.period = "Yearly";
            selectYear();
        }
    }

    /**
     * Refreshes list and totals from the current range, search, sort, item and business. One of
     * four LiveData queries is observed, chosen by whether both range ends are set and whether a
     * search is active; the matching pair of totals is read synchronously on the calling thread
     * and passed to updateTotals as credit then debit.
     */
    public void reloadTransactions() {
        // Every live getter returns one LiveData; the last reload's observer goes first, and each
        // is bound to this fragment, not to the activity.
        viewModel.getTransactionsLive(sortOrder, itemName, businessName).removeObservers(this);
        viewModel.setQuery(sortOrder, startDate, endDate, itemName, searchQuery, businessName);

        // Both ends must be set for a ranged query; the search test then picks the filtered or
        // plain variant.
        if (startDate != null && endDate != null) {
            if (searchQuery != null) {

                // This list observer is bound to the fragment's lifecycle.
                viewModel.getTransactionsLiveFilteredPeriod(sortOrder, startDate, endDate, itemName, searchQuery, businessName).observe(this,
                        new Observer<List<ItemRecord>>() {
                            @Override
                            public void onChanged(List<ItemRecord> transaction) {
                                //update the list
                                adapter.setAmounts(transaction);
                            }
                        });

                double minValue = viewModel.getMinByFilter(startDate, endDate, itemName, searchQuery, businessName);
                double avgValue = viewModel.getTotalForFilter(startDate, endDate, itemName, searchQuery, businessName);

                updateTotals(minValue, avgValue);

            } else {
                viewModel.getTransactionsLivePeriod(sortOrder, startDate, endDate, itemName, businessName).observe(this,
                        new Observer<List<ItemRecord>>() {
                            @Override
                            public void onChanged(List<ItemRecord> transaction) {
                                //update the list
                                adapter.setAmounts(transaction);
                            }
                        });

                double maxValue = viewModel.getCountForTypePeriod(startDate, endDate, itemName, businessName);
                double avgValue = viewModel.getSumForCategoryPeriod(startDate, endDate, itemName, businessName);
                updateTotals(maxValue, avgValue);

            }
        } else {
            if (searchQuery != null) {

                viewModel.getTransactionsLiveFiltered(sortOrder, itemName, searchQuery, businessName).observe(this,
                        new Observer<List<ItemRecord>>() {
                            @Override
                            public void onChanged(List<ItemRecord> transaction) {
                                //update the list
                                adapter.setAmounts(transaction);
                            }
                        });

                double minValue = viewModel.getMaxByType(itemName, searchQuery, businessName);
                double avgValue = viewModel.getTotalForPeriod(itemName, searchQuery, businessName);

                updateTotals(minValue, avgValue);

            } else {

                viewModel.getTransactionsLive(sortOrder, itemName, businessName).observe(this,
                        new Observer<List<ItemRecord>>() {
                            @Override
                            public void onChanged(List<ItemRecord> transaction) {
                                //update the list
                                adapter.setAmounts(transaction);
                            }
                        });

                double maxValue = viewModel.getCountForType(itemName, businessName);
                double avgValue = viewModel.getSumForCategory(itemName, businessName);
                updateTotals(maxValue, avgValue);

            }
        }
    }

    /**
     * Takes the list synchronously on the UI thread, shows a cancellable progress dialog and hands
     * the list to a new single-thread executor running exportExcel. excelUri is cleared first, so
     * the result screen shows nothing if the export returns no file. Cancelling the dialog only
     * hides it; the export still finishes.
     */
    public void startExcelExport() {
        excelUri = null;
        List<ItemRecord> list = getTransactions();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setCancelable(true);
        LayoutInflater inflater= LayoutInflater.from(getActivity());
        final View view = inflater.inflate(R.layout.progressbar, null);
        builder.setView(view);
        progressDialog = builder.create();
        progressDialog.show();
        // The list was taken on the UI thread before the worker starts, so the export reflects the
        // range and search in effect at the moment of the tap.
        Executors.newSingleThreadExecutor().execute(()->exportExcel(list));

    }

    /**
     * PDF counterpart of startExcelExport with the same threading; it clears pdfUri before the
     * worker runs exportPdf.
     */
    public void startPdfExport() {
        pdfUri=null;
        List<ItemRecord> list = getTransactions();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setCancelable(true);
        LayoutInflater inflater= LayoutInflater.from(getActivity());
        final View view = inflater.inflate(R.layout.progressbar, null);
        builder.setView(view);
        progressDialog = builder.create();
        progressDialog.show();
        Executors.newSingleThreadExecutor().execute(()->exportPdf(list));

    }
}
