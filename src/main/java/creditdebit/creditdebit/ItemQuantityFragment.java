/*
 * Shows the transactions recorded for one item, named by the hosting activity's intent extras, as
 * a list with sale, purchase and balance quantity totals, and exports that view as a PDF or
 * spreadsheet report. The fields startDate, endDate, searchFilter and sortOrder are the shared
 * filter state. The tab handlers, date pickers, step buttons and search box each change them and
 * then reach reloadItems, directly or through applyDateRangeLabel or showDateRangeSelected;
 * reloadItems re-queries the view model, rebinds the list and recomputes the totals through
 * updateSummary. Exporting runs in a fixed order: a menu item sets printMode, showReportTypeDialog
 * sets reportType, and requestFolderAccess asks for storage permission or a folder. A report file
 * is then created in that folder, and exportPdf or exportExcel builds it on a worker thread before
 * the ready handler opens or shares it on the UI thread. Dates travel as strings in yyyy-MM-dd
 * HH:mm:ss form, and a null pair means no date limit.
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
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.databinding.DataBindingUtil;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.databinding.SummaryLayoutBinding;
import app.ledger.ItemRecord;
import app.ledger.ItemSelectionListener;
import app.util.CountryUtils;
import app.util.CurrencyFormatter;
import app.util.DateFormatHelper;
import app.util.DateRanges;
import app.util.ReportExport;
import app.util.UriPermissionChecker;

/**
 * The fragment is its own search listener: onQueryTextChange turns the typed text into
 * searchFilter and reloads, while onQueryTextSubmit and onClose return false so the search view
 * keeps its default handling.
 */
public class ItemQuantityFragment extends Fragment implements SearchView.OnCloseListener, SearchView.OnQueryTextListener {
    /**
     * List adapter created in onCreateView; only the LiveData observers registered in reloadItems
     * push rows into it.
     */
    private TransactionQuantityAdapter adapter;
    /**
     * Scoped to this fragment in onCreateView. It serves both the LiveData lists and the plain
     * sums and lists that updateSummary, reloadItems and getFilteredItems read synchronously on
     * the calling thread.
     */
    public TransactionViewModel2 viewModel;
    /**
     * Null means no text filter; otherwise the trimmed query wrapped in percent signs by
     * onQueryTextChange.
     */
    private String searchFilter;
    /**
     * Both null means all dates. Otherwise each holds a yyyy-MM-dd HH:mm:ss string, and
     * applyDateRangeLabel and showDateRangeSelected swap them when start lies after end.
     */
    private String startDate, endDate;
    private SearchView searchView;
    private View rootView;
    /**
     * Set to "All", "Daily", "Weekly", "Monthly" or "Yearly" by this class, or to whatever the
     * launching intent passes; showPreviousRange and showNextRange pick their step unit from it.
     */
    private String period;
    /**
     * Holds "date_descending" or "date_ascending". Several methods call equals on it, so it must
     * be non-null before they run; onCreateView assigns it before any of them.
     */
    private String sortOrder;
    private String itemName, unit;
    /**
     * Display strings produced by updateSummary and handed unchanged to both report exporters.
     * periodBalanceText and projectedBalanceText are refreshed only when the balance rows are
     * shown.
     */
    private String firstAmountText, secondAmountText, differenceText, periodBalanceText, projectedBalanceText;
    private String business;
    /**
     * Tree of the folder the user picked, rebuilt from the saved URI or from the picker result
     * before a report file is created in it.
     */
    private DocumentFile folderFile;
    /**
     * reportFileUri is the empty file created for the next export; excelUri and pdfUri hold the
     * exporter's results and stay null until a build returns one.
     */
    private Uri reportFileUri, excelUri, pdfUri;
    /**
     * balanceFlag is 1 when updateSummary showed the balance rows and 0 otherwise, and is passed
     * to the exporters. printMode is 1 after the Print menu item and 0 after Reports; the ready
     * handlers reset it to 0 once used.
     */
    private int balanceFlag, printMode;
    /**
     * "pdf" or "excel"; every check compares only against "pdf", so any other value takes the
     * spreadsheet path.
     */
    private String reportType;
    /**
     * Shared between exportPdf or exportExcel, which show it, and the ready handlers, which
     * dismiss it.
     */
    private AlertDialog progressDialog;
    /**
     * Balance carried in from before the range, as computed by updateSummary; it is added to the
     * period difference to give the projected figure.
     */
    private double periodBalance;
    /**
     * Data binding for the fragment layout, set first thing in onCreateView; every tab, label and
     * total update goes through it, so those methods need the view to exist.
     */
    SummaryLayoutBinding binding;
    /**
     * Registered in a field initializer so registration happens during construction, as the
     * activity result API requires before the fragment is created. It receives the folder chosen
     * through ACTION_OPEN_DOCUMENT_TREE and continues the export straight away.
     */
    ActivityResultLauncher<Intent> folderPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // -1 is the platform's RESULT_OK value, so a cancelled picker does nothing and
                    // no export starts.
                    if (result.getResultCode() == -1) {
                        Intent data = result.getData();
                        Uri treeUri = data.getData();
                        if (treeUri != null) {
                            // Persist access permissions
                            int takeFlags = data.getFlags()
                                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // Only the read and write bits may be persisted, hence the mask above.
                            // The persisted grant lets the saved URI be reopened in later sessions
                            // without asking again.
                            getActivity().getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                            folderFile = DocumentFile.fromTreeUri(getActivity(), treeUri);
                            //save the uri as a shared preference
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("folderUri", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("folderUri", treeUri.toString());
                            editor.apply();
                            //Create the report file in the chosen folder
                            Calendar calendar = Calendar.getInstance();
                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH);
                            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                            DecimalFormat formatter = new DecimalFormat("00");
                            formatter.setRoundingMode(RoundingMode.DOWN);
                            String currentDate = formatter.format(Double.valueOf(year)) + "-" + formatter.format(Double.valueOf(month + 1)) + "-" + formatter.format(Double.valueOf(dayOfMonth));
                            currentDate = DateFormatHelper.formatDateString(getActivity(), currentDate);
                            // The file is named after the item plus the date. When createFile
                            // returns null, neither export nor progress dialog starts.
                            if (reportType.equals("pdf")) {
                                String ledgerName = itemName + " " + currentDate + ".pdf";
                                DocumentFile file = folderFile.createFile("application/pdf", ledgerName);
                                if (file != null) {
                                    reportFileUri = file.getUri();
                                    exportPdf();
                                }
                            } else {
                                String ledgerName = itemName + " " + currentDate + ".xls";
                                DocumentFile file = folderFile.createFile("application/vnd.ms-excel", ledgerName);
                                if (file != null) {
                                    reportFileUri = file.getUri();
                                    exportExcel();
                                }
                            }
                        }
                    }
                }
            });
    /**
     * Assigned in the constructor; its result map goes to onPermissionsResult.
     */
    ActivityResultLauncher<String[]> permissionLauncher;

    /**
     * Registering here, before the fragment is created, satisfies the activity result API's timing
     * rule. The lambda forwards the granted or denied map to onPermissionsResult.
     */
    public ItemQuantityFragment() {
        ItemQuantityFragment fragment = this;
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
               map -> fragment.onPermissionsResult(map)
        );
    }

    /**
     * Bound to the layout through binding.setViewModel in onCreateView, so its methods are the
     * click targets of the period tabs and the step buttons. Each tab handler stores period before
     * computing the range, so later previous and next clicks step by that same unit.
     */
    public class FilterClickHandler {
        Context context;

        public FilterClickHandler(Context context) {
            this.context = context;
        }

        /**
         * Clears every filter through showAll; the "All" period makes both step buttons do
         * nothing.
         */
        public void onAllClick(View view) {
            period = "All";
            showAll();
        }

        public void onDailyClick(View view) {
            period = "Daily";
            showToday();

        }

        public void onMonthlyClick(View view) {
            period = "Monthly";
            showThisMonth();
        }

        /**
         * The step buttons leave period as it is; showPreviousRange and showNextRange read it to
         * choose a day, week, month or year step.
         */
        public void onPreviousClick(View view) {
            showPreviousRange();
        }

        public void onNextClick(View view) {
            showNextRange();
        }

        public void onWeeklyClick(View view) {
            period = "Weekly";
            showThisWeek();
        }

        public void onYearlyClick(View view) {
            period = "Yearly";
            showThisYear();
        }

    }


    /**
     * The item list is read synchronously on the calling thread, so the worker gets a fixed
     * snapshot of the current filter. excelUri is cleared first so that showExcelReady acts only
     * on this build's result. The progress dialog can be cancelled, but that does not stop the
     * worker, and each call creates its own single-thread executor.
     */
    public void exportExcel() {
        excelUri = null;
        List<ItemRecord> transactions = getFilteredItems();
        // 1. Create a ProgressBar
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setCancelable(true);
        View progressBarView = LayoutInflater.from(getActivity()).inflate(R.layout.progressbar, null);
        builder.setView(progressBarView);
        progressDialog = builder.create();
        progressDialog.show();
        // 2. Use ExecutorService
        ExecutorService executor = Executors.newSingleThreadExecutor();

        // 3. place the process in background thread
        executor.execute(() -> {
            // Runs off the UI thread; buildExcelReport posts its result back through
            // runOnUiThread.
            buildExcelReport(transactions);
        });

    }

    /**
     * PDF counterpart of exportExcel: it takes the same snapshot, clears pdfUri, shows the same
     * progress dialog and hands the list to buildPdfReport on a new single-thread executor.
     */
    public void exportPdf() {
        pdfUri = null;
        List<ItemRecord> transactions = getFilteredItems();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setCancelable(true);
        View progressBarView = LayoutInflater.from(getActivity()).inflate(R.layout.progressbar, null);
        builder.setView(progressBarView);
        progressDialog = builder.create();
        progressDialog.show();
        // 2. Use ExecutorService
        ExecutorService executor = Executors.newSingleThreadExecutor();

        // 3. place the process in background thread
        executor.execute(() -> {
            // Runs off the UI thread; buildPdfReport posts its result back through runOnUiThread.
            buildPdfReport(transactions);
        });
    }

    /**
     * Runs on the UI thread after buildExcelReport. When the exporter returned null, only the
     * progress dialog is dismissed and nothing is opened or shared.
     */
    private void showExcelReady() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (excelUri != null) {

            // An information dialog tells the user the data was exported and where it went; its OK
            // button only dismisses it.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
            builder1.setTitle(getResources().getString(R.string.data_exported));
            builder1.setMessage(getResources().getString(R.string.data_location));

            // add the buttons
            builder1.setPositiveButton(getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
            );

            // create and show the alert dialog
            AlertDialog dialog = builder1.create();
            dialog.show();
            //Share the Spreadsheet
            ArrayList<Uri> spreadsheet = new ArrayList<>();
            spreadsheet.add(excelUri);
            // The viewer intent is started on every successful build, before printMode is checked.
            // A missing handler raises ActivityNotFoundException, which is swallowed, so nothing
            // opens.
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent1.setDataAndType(excelUri, "application/vnd.ms-excel");
            try {
                startActivity(intent1);
            } catch (ActivityNotFoundException anf) {

            }
            // In print mode a second viewer intent is started and the flag is cleared, so the next
            // export through Reports shares instead.
            if (printMode == 1) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(excelUri, "application/vnd.ms-excel");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anf) {
                }
                printMode = 0;
            } else {
                // The spreadsheet goes out as a one-element stream list with a wildcard type;
                // EXTRA_MIME_TYPES lists the types the chooser's targets should accept.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, spreadsheet);
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sharingIntent.setType("*/*");
                final String[] sharingFiles = {"image/*", "application/vnd.ms-excel"};
                sharingIntent.putExtra(Intent.EXTRA_MIME_TYPES, sharingFiles);
                try {
                    startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.share)));
                } catch (ActivityNotFoundException anf) {

                }
            }
        }
    }

    /**
     * Runs on the worker thread. A detached fragment has no activity, so the method returns
     * without writing the file or touching the UI. The title defaults to the current timestamp and
     * becomes a from/to line when a date range is set.
     */
    private void buildExcelReport(List<ItemRecord> transactions) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        String title = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.getDefault()).format(calendar.getTime());
        if (startDate != null && endDate != null) {
            // DateFormatHelper converts both stored range ends to display form for the title.
            String actualStartDate = DateFormatHelper.formatDateString(activity, startDate);
            String actualEndDate = DateFormatHelper.formatDateString(activity, endDate);
            title = activity.getResources().getString(R.string.from) + " " + actualStartDate + " " + activity.getResources().getString(R.string.to) + actualEndDate;
        }
        // Passes the summary strings that updateSummary last computed, so the report totals match
        // the most recent reloadItems call, not necessarily this exact list.
        excelUri = ReportExport.exportTransactionsExcel(activity, itemName, title, transactions, secondAmountText, firstAmountText, differenceText, balanceFlag, projectedBalanceText, periodBalanceText, business, reportFileUri, "quantity", unit);
        // Posted back to the UI thread. The isAdded check skips showExcelReady, which reads
        // resources and starts activities, when the fragment has been removed while the build ran.
        activity.runOnUiThread(() -> {
            if (isAdded()) {
                showExcelReady();
            }
        });
    }

    /**
     * Runs on the UI thread after buildPdfReport. It shows a bottom sheet with per-app share
     * targets, then an information dialog, then the viewer, and finally either a second viewer for
     * print mode or a share chooser. When pdfUri is null, only the progress dialog is dismissed.
     */
    private void showPdfShareSheet() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (pdfUri != null) {
            //Share the report
            ArrayList<Uri> report = new ArrayList<>();
            report.add(pdfUri);
            // Create the custom dialog view
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.message_options, null);
            BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.AppBottomSheetDialogTheme);
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            // Set up click listeners for the buttons
            String shareReport = getResources().getString(R.string.share) + " " + getResources().getString(R.string.report);
            TextView shareHeading = (TextView) dialogView.findViewById(R.id.shareHeading);
            shareHeading.setText(shareReport);

            LinearLayout textMessage = (LinearLayout) dialogView.findViewById(R.id.message_view);
            EditText caption = (EditText) dialogView.findViewById(R.id.message_edit);
            textMessage.setVisibility(View.GONE);
            caption.setVisibility(View.GONE);

            LinearLayout messenger = (LinearLayout) dialogView.findViewById(R.id.facebookmessenger);
            messenger.setVisibility(View.GONE);
            // This sheet has no SMS target, so the shared layout's SMS button is hidden.
            dialogView.findViewById(R.id.sms).setVisibility(View.GONE);
            // The country code comes from saved preferences, falling back to CountryUtils. The
            // messenger row becomes visible only when that code equals one of the listed strings;
            // the loop bound matches the array's 29 entries.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("countryCode", Context.MODE_PRIVATE);
            String countryCode = sharedPreferences.getString("countryCode", CountryUtils.getCountryCode(getActivity()));
            String[] countries = {"1", "53", "354", "47", "46", "45", "33", "32", "48", "357", "30", "963", "962", "964", "995", "48", "213", "20", "218", "222", "212", "249", "216", "93", "976", "261", "63", "61", "64"};
            for (int i = 0; i < 29; i++) {
                if (countryCode.equals(countries[i])) {
                    messenger.setVisibility(View.VISIBLE);
                }
            }
            // Targets one fixed app package with the PDF. If that app is absent, the swallowed
            // exception means nothing happens, and the sheet is dismissed either way.
            LinearLayout whatsApp = (LinearLayout) dialogView.findViewById(R.id.whatsapp);
            whatsApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, report);
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharingIntent.setType("application/pdf");
                    sharingIntent.setPackage("com.whatsapp");
                    try {
                        startActivity(sharingIntent);
                    } catch (android.content.ActivityNotFoundException anf) {

                    }
                    dialog.dismiss();
                }
            });
            // Same share as above, but aimed at a different fixed package with an image type.
            messenger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, report);
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharingIntent.setType("image/*");
                    sharingIntent.setPackage("com.facebook.orca");
                    try {
                        startActivity(sharingIntent);
                    } catch (android.content.ActivityNotFoundException anf) {
                    }
                    dialog.dismiss();
                }
            });
            // Shares with no package set, so the system chooser lists every app that accepts the
            // stream.
            LinearLayout more = (LinearLayout) dialogView.findViewById(R.id.more);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, report);
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharingIntent.setType("image/*");
                    try {
                        startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.share)));
                    } catch (ActivityNotFoundException anf) {

                    }
                    dialog.dismiss();
                }
            });

            // The cancel text only closes the sheet; the information dialog and the intents below
            // are started regardless of what is picked here.
            TextView dismiss = (TextView) dialogView.findViewById(R.id.cancel);
            dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();

            // This information dialog is shown on top of the bottom sheet, which was already shown
            // above.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
            builder1.setTitle(getResources().getString(R.string.data_exported));
            builder1.setMessage(getResources().getString(R.string.data_location));

            // add the buttons
            builder1.setPositiveButton(getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
            );

            // create and show the alert dialog
            AlertDialog dialog1 = builder1.create();
            dialog1.show();
            //Open the report

            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent1.setDataAndType(pdfUri, "application/pdf");
            try {
                startActivity(intent1);
            } catch (ActivityNotFoundException anf) {
            }
            // Print mode starts the viewer a second time and clears the flag. Otherwise a
            // single-stream ACTION_SEND chooser is opened after the bottom sheet.
            if (printMode == 1) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(pdfUri, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anf) {
                }
                printMode = 0;
            } else {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sharingIntent.setType("application/pdf");
                try {
                    startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.share)));
                } catch (ActivityNotFoundException anf) {

                }
            }
        }
    }

    /**
     * Worker-thread counterpart of buildExcelReport. It returns early when detached. The title is
     * today's date in display form, or "start to end" when a range is set.
     */
    private void buildPdfReport(List<ItemRecord> transactions) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        String title = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
        title = DateFormatHelper.formatDateString(activity, title);
        if (startDate != null && endDate != null) {
            String actualStartDate = DateFormatHelper.formatDateString(activity, startDate);
            String actualEndDate = DateFormatHelper.formatDateString(activity, endDate);
            title = actualStartDate + " " + activity.getResources().getString(R.string.to) + " " + actualEndDate;
        }
        // Writes into reportFileUri using the summary strings that updateSummary last computed.
        pdfUri = ReportExport.exportTransactionsPdf(activity, itemName, title, transactions, secondAmountText, firstAmountText, differenceText, balanceFlag, projectedBalanceText, periodBalanceText, business, reportFileUri, "quantity", unit);
        // Posted back to the UI thread, and skipped when the fragment has been removed while
        // building.
        activity.runOnUiThread(() -> {
            if (isAdded()) {
                showPdfShareSheet();
            }
        });
    }


    /**
     * Any denied entry stops the export silently, except write storage from R on, which is always
     * reported denied there. An empty result map counts as all granted.
     */
    private void onPermissionsResult(Map<String, Boolean> results) {
        // Starts true, so a map with no entries lets the export go ahead.
        boolean allPermissionsGranted = true;
        for (Map.Entry<String, Boolean> entry : results.entrySet()) {
            if (!entry.getValue() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(entry.getKey()))) {
                allPermissionsGranted = false;
            }
        }
        // From Q on, the saved folder URI is reused unless isDocumentEmpty reports it unusable, in
        // which case the picker opens. Any SecurityException from checking or using that folder
        // ends in two toasts and no export.
        if (allPermissionsGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("folderUri", Context.MODE_PRIVATE);
                String folderPath = sharedPreferences.getString("folderUri", null);
                try {
                    if (UriPermissionChecker.isDocumentEmpty(getActivity(), folderPath)) {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        folderPickerLauncher.launch(intent);
                    } else {
                        // Same file naming as the picker callback: the item name plus today's date
                        // in display form.
                        folderFile = DocumentFile.fromTreeUri(getActivity(), Uri.parse(folderPath));
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                        DecimalFormat formatter = new DecimalFormat("00");
                        formatter.setRoundingMode(RoundingMode.DOWN);
                        String currentDate = formatter.format(Double.valueOf(year)) + "-" + formatter.format(Double.valueOf(month + 1)) + "-" + formatter.format(Double.valueOf(dayOfMonth));
                        currentDate = DateFormatHelper.formatDateString(getActivity(), currentDate);
                        // When createFile returns null in the saved folder, the picker is
                        // launched, so the user can choose a folder where the file can be made.
                        if (reportType.equals("pdf")) {
                            String ledgerName = itemName + " " + currentDate + ".pdf";
                            DocumentFile file = folderFile.createFile("application/pdf", ledgerName);
                            if (file != null) {
                                reportFileUri = file.getUri();
                                exportPdf();
                            } else {
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                folderPickerLauncher.launch(intent);
                            }
                        } else {
                            String ledgerName = itemName + " " + currentDate + ".xls";
                            DocumentFile file = folderFile.createFile("application/vnd.ms-excel", ledgerName);
                            if (file != null) {
                                reportFileUri = file.getUri();
                                exportExcel();
                            } else {
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                folderPickerLauncher.launch(intent);
                            }
                        }
                    }
                } catch (SecurityException se) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                    Toast.makeText(getActivity(), getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Before Q no folder is chosen, and reportFileUri is passed to the exporter as it
                // stands.
                if (reportType.equals("pdf")) {
                    exportPdf();
                } else {
                    exportExcel();
                }
            }
        }
    }

    /**
     * Needs reportType set first, which showReportTypeDialog does. From TIRAMISU on it skips the
     * storage permission request and goes straight to the saved folder or the picker, naming the
     * file with the localized summary string rather than the item name. Below that version it asks
     * for storage permissions, and the export continues in onPermissionsResult.
     */
    private void requestFolderAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("folderUri", Context.MODE_PRIVATE);
            String folderPath = sharedPreferences.getString("folderUri", null);
            try {
                // A saved folder that isDocumentEmpty rejects, including a never-saved null path
                // passed to it, leads to the picker; the picker callback then creates the file and
                // exports.
                if (UriPermissionChecker.isDocumentEmpty(getActivity(), folderPath)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    folderPickerLauncher.launch(intent);
                } else {
                    folderFile = DocumentFile.fromTreeUri(getActivity(), Uri.parse(folderPath));
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                    DecimalFormat formatter = new DecimalFormat("00");
                    formatter.setRoundingMode(RoundingMode.DOWN);
                    String currentDate = formatter.format(Double.valueOf(year)) + "-" + formatter.format(Double.valueOf(month + 1)) + "-" + formatter.format(Double.valueOf(dayOfMonth));
                    currentDate = DateFormatHelper.formatDateString(getActivity(), currentDate);
                    // Files made here are named with the summary string plus today's date, while
                    // the picker and permission paths use the item name.
                    if (reportType.equals("pdf")) {
                        String ledgerName = getResources().getString(R.string.summary) + " " + currentDate + ".pdf";
                        DocumentFile file = folderFile.createFile("application/pdf", ledgerName);
                        if (file != null) {
                            reportFileUri = file.getUri();
                            exportPdf();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            folderPickerLauncher.launch(intent);
                        }
                    } else {
                        String ledgerName = getResources().getString(R.string.summary) + " " + currentDate + ".xls";
                        DocumentFile file = folderFile.createFile("application/vnd.ms-excel", ledgerName);
                        if (file != null) {
                            reportFileUri = file.getUri();
                            exportExcel();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            folderPickerLauncher.launch(intent);
                        }
                    }
                }
            } catch (SecurityException se) {
                Toast.makeText(getActivity(), getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                Toast.makeText(getActivity(), getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Below TIRAMISU the result arrives asynchronously in onPermissionsResult through the
            // launcher registered in the constructor.
            permissionLauncher.launch(
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }
            );
        }
    }

    /**
     * Formats both quantities with the unit appended and colours the balance by the sign of
     * purchase minus sale. For example, purchase 10 and sale 4 give 6 in green, sale 10 and
     * purchase 4 give -6 in red, and equal values give 0 in blue; NaN matches no branch and keeps
     * the old colour.
     */
    public void updateSummary(double saleSum, double purchaseSum) {
        firstAmountText = CurrencyFormatter.formatCurrency(saleSum, getActivity()) + " " + unit;
        secondAmountText = CurrencyFormatter.formatCurrency(purchaseSum, getActivity()) + " " + unit;
        double difference = purchaseSum - saleSum;
        differenceText = CurrencyFormatter.formatCurrency(difference, getActivity()) + " " + unit;
        if (difference > 0) {
            binding.balanceTotal.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
        } else if (difference < 0) {
            binding.balanceTotal.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        } else if (difference == 0) {
            binding.balanceTotal.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
        }
        binding.purchaseTotal.setText(secondAmountText);
        binding.saleTotal.setText(firstAmountText);
        binding.balanceTotal.setText(differenceText);
        //Period Transactions
        binding.previousTotalLayout.setVisibility(View.GONE);
        binding.finalTotalLayout.setVisibility(View.GONE);
        balanceFlag = 0;
        if (searchFilter == null) {
            if (startDate != null) {
                SharedPreferences preferences = getActivity().getSharedPreferences("balance", Context.MODE_PRIVATE);
                balanceFlag = preferences.getInt("balance", 1);
                if (balanceFlag == 1) {
                    binding.previousTotalLayout.setVisibility(View.VISIBLE);
                    binding.finalTotalLayout.setVisibility(View.VISIBLE);
                    // The cut-off is the day before startDate at 23:59:59. The yyyy-MM-dd pattern
                    // parses the leading date and ignores the time part of the stored string. If
                    // parsing fails, the calendar keeps the current time, so the cut-off becomes
                    // yesterday.
                    Calendar cal = Calendar.getInstance(Locale.getDefault());
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date date = null;
                    try {
                        date = format.parse(startDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (date != null) {
                        cal.setTime(date);
                    }
                    // Calendar.add rolls back across month and year boundaries, so a range
                    // starting on the first of a month takes the last day of the month before.
                    cal.add(Calendar.DATE, -1);
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
                    DecimalFormat formatter = new DecimalFormat("00");
                    formatter.setRoundingMode(RoundingMode.DOWN);
                    String finalDate = formatter.format(Double.valueOf(year)) + "-" + formatter.format(Double.valueOf(month + 1)) + "-" + formatter.format(Double.valueOf(dayOfMonth)) + " " + formatter.format(Double.valueOf(23)) + ":" + formatter.format(Double.valueOf(59)) + ":" + formatter.format(Double.valueOf(59));
                    double lowestBalance = viewModel.getMinForAccount(finalDate, itemName, business);
                    double averageBalance = viewModel.getAverageForCategory(finalDate, itemName, business);
                    // The carried-in balance is the view model's average up to the cut-off minus
                    // its minimum. For example, 12 and 5 give 7, and with a period difference of 6
                    // the projected total is 13, shown in green.
                    periodBalance = averageBalance - lowestBalance;
                    periodBalanceText = CurrencyFormatter.formatCurrency(periodBalance, getActivity()) + " " + unit;
                    double finalBalance = difference + periodBalance;
                    projectedBalanceText = CurrencyFormatter.formatCurrency(finalBalance, getActivity()) + " " + unit;
                    if (periodBalance > 0) {
                        binding.previousBalanceTotal.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                    } else if (periodBalance < 0) {
                        binding.previousBalanceTotal.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                    } else if (periodBalance == 0) {
                        binding.previousBalanceTotal.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                    }
                    if (finalBalance > 0) {
                        binding.finalBalanceTotal.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                    } else if (finalBalance < 0) {
                        binding.finalBalanceTotal.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                    } else if (finalBalance == 0) {
                        binding.finalBalanceTotal.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                    }
                    binding.previousBalanceTotal.setText(periodBalanceText);
                    binding.finalBalanceTotal.setText(projectedBalanceText);
                }
            }
        }
    }

    /**
     * The provider is added to the activity but tied to the view lifecycle at RESUMED. Its items
     * appear only while the fragment is resumed and are removed when the view is paused or
     * destroyed.
     */
    public void setupMenu() {
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.select_date) {
                    showDatePicker();
                    return true;
                } else if (id == R.id.select_date_range) {
                    showDateRangePicker();
                    return true;
                } else if (id == R.id.search) {
                    // Selecting the search item collapses the search view back to its icon.
                    searchView.setIconified(true);
                    return true;
                } else if (id == R.id.Date_asc) {
                    // Changing the sort order reloads at once; the date filter and search text are
                    // kept.
                    sortOrder = "date_ascending";
                    reloadItems();
                    return true;
                } else if (id == R.id.Date_desc) {
                    sortOrder = "date_descending";
                    reloadItems();
                    return true;
                } else if (id == R.id.Reports) {
                    // printMode is set before the type dialog because the ready handlers read it
                    // only after the background build finishes.
                    printMode = 0;
                    showReportTypeDialog();
                    return true;
                } else if (id == R.id.Print) {
                    printMode = 1;
                    showReportTypeDialog();
                    return true;
                }
                return false;
            }

            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                // Add menu items here
                menuInflater.inflate(R.menu.menu_item_transaction, menu);
                // Locate the search MenuItem
                MenuItem searchMenuItem = menu.findItem(R.id.search);
                // Collapsing the action view is what lets CollapsingSearchView clear the query,
                // and with it the filter, when the search closes.
                searchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                // A new search view is built each time the menu is created, with this fragment as
                // both its query and close listener.
                searchView = new CollapsingSearchView(getActivity());
                searchView.setOnQueryTextListener(ItemQuantityFragment.this);
                searchView.setOnCloseListener(ItemQuantityFragment.this);
                searchView.setSubmitButtonEnabled(true);
                searchView.setQueryRefinementEnabled(true);
                searchView.setQueryHint(getString(R.string.notes));
                searchView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white_color));
                // Not iconified by default, so the text field is open as soon as the action view
                // expands; the maximum width lets it fill the toolbar.
                searchView.setIconifiedByDefault(false);
                searchView.setMaxWidth(Integer.MAX_VALUE);
                searchMenuItem.setActionView(searchView);

            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    /**
     * Item 0 of report_options selects PDF and item 1 selects the spreadsheet; any other index
     * just closes the dialog. reportType is stored before requestFolderAccess because every later
     * step reads it.
     */
    public void showReportTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setItems(R.array.report_options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //PDF
                if (which == 0) {
                    reportType = "pdf";
                    requestFolderAccess();
                }
                //excel
                else if (which == 1) {
                    reportType = "excel";
                    requestFolderAccess();
                }
                dialog.dismiss();
            }
        });
        // Create the dialog and show it
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens the editor activity for the tapped row. The NO_POSITION check skips taps on rows that
     * are being removed or rebound, and the editor receives the fixed "Class" tag and the record
     * id.
     */
    public void setItemClickListener(TransactionQuantityAdapter adapter) {
        adapter.setOnItemClickListener(new ItemSelectionListener() {
            @Override
            public void onItemSelected(View v, int position) {
                if (position != RecyclerView.NO_POSITION) {
                    ItemRecord current = adapter.getItem(position);
                    if (current != null) {
                        int currentItemId = current.getId();
                        // Create a new intent to go to the {@link ItemEditorActivity}
                        Intent intent = new Intent(getActivity(), ItemEditorActivity.class);
                        String mClass = "ItemTransActivity";
                        Bundle extras = new Bundle();
                        extras.putString("Class", mClass);
                        extras.putInt("mCurrentTransId", currentItemId);
                        intent.putExtras(extras);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Marks only the daily tab as selected with white text and the rest black; the four sibling
     * methods below do the same for their own tab.
     */
    public void selectDailyTab() {
        binding.dailyTab.setSelected(true);
        binding.weeklyTab.setSelected(false);
        binding.monthlyTab.setSelected(false);
        binding.yearlyTab.setSelected(false);
        binding.allTab.setSelected(false);

        binding.dailyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white_color));
        binding.weeklyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        binding.monthlyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        binding.yearlyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        binding.allTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
    }

    public void selectMonthlyTab() {
        binding.dailyTab.setSelected(false);
        binding.weeklyTab.setSelected(false);
        binding.monthlyTab.setSelected(true);
        binding.yearlyTab.setSelected(false);
        binding.allTab.setSelected(false);

        binding.dailyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        binding.weeklyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        binding.monthlyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white_color));
        binding.yearlyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        binding.allTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
    }

    public void selectWeeklyTab() {
        binding.dailyTab.setSelected(false);
        binding.weeklyTab.setSelected(true);
        binding.monthlyTab.setSelected(false);
        binding.yearlyTab.setSelected(false);
        binding.allTab.setSelected(false);

        binding.dailyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        binding.weeklyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white_color));
        binding.monthlyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        binding.yearlyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        binding.allTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
    }

    public void selectYearlyTab() {
        binding.dailyTab.setSelected(false);
        binding.weeklyTab.setSelected(false);
        binding.monthlyTab.setSelected(false);
        binding.yearlyTab.setSelected(true);
        binding.allTab.setSelected(false);

        binding.dailyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        binding.weeklyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        binding.monthlyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        binding.yearlyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white_color));
        binding.allTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
    }

    /**
     * Clears the date range and the search filter, hides the two buttons that applyDateRangeLabel
     * shows for ranges, and reloads. The search view's text itself is left as it is.
     */
    public void showAll() {
        binding.dailyTab.setSelected(false);
        binding.weeklyTab.setSelected(false);
        binding.monthlyTab.setSelected(false);
        binding.yearlyTab.setSelected(false);
        binding.allTab.setSelected(true);

        binding.dailyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        binding.weeklyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        binding.monthlyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        binding.yearlyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        binding.allTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white_color));

        searchFilter = null;
        startDate = null;
        endDate = null;
        binding.menuButton2.setVisibility(View.GONE);
        binding.searchButton.setVisibility(View.GONE);
        binding.periodText.setText(getResources().getString(R.string.all));
        // Keeps an ascending or descending order and resets any other value to descending before
        // reloading.
        if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
            sortOrder = sortOrder;
        } else {
            sortOrder = "date_descending";
        }
        reloadItems();
    }

    /**
     * Used for custom ranges. If the start parses later than the end, the two are swapped, so
     * picking the end first still gives a forward range. On a ParseException nothing is relabelled
     * or reloaded. Unlike applyDateRangeLabel, it leaves period and the button visibility
     * unchanged and clears every tab highlight.
     */
    public void showDateRangeSelected() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            if (format.parse(startDate).after(format.parse(endDate))) {
                String temp = startDate;
                startDate = endDate;
                endDate = temp;
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String start = DateFormatHelper.formatDateString(getActivity(), startDate);
            String end = DateFormatHelper.formatDateString(getActivity(), endDate);
            String date = start + " -> " + end;
            binding.periodText.setText(date);
            if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
                sortOrder = sortOrder;
            } else {
                sortOrder = "date_descending";
            }
            // The list and totals reload before the tabs are cleared, using the already swapped
            // dates.
            reloadItems();
            binding.dailyTab.setSelected(false);
            binding.weeklyTab.setSelected(false);
            binding.monthlyTab.setSelected(false);
            binding.yearlyTab.setSelected(false);
            binding.allTab.setSelected(false);

            binding.dailyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            binding.weeklyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            binding.monthlyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            binding.yearlyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            binding.allTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
    }

    /**
     * Passes the localized today string, so applyDateRangeLabel shows that word instead of the
     * date range.
     */
    public void showToday() {
        selectDailyTab();
        String[] result = DateRanges.getTodayRange();
        startDate = result[0];
        endDate = result[1];
        applyDateRangeLabel(getResources().getString(R.string.today));
    }

    /**
     * "month" never equals the today string, so the label shows the computed range.
     */
    public void showThisMonth() {
        selectMonthlyTab();
        String[] result = DateRanges.getMonthRange(getActivity());
        startDate = result[0];
        endDate = result[1];
        applyDateRangeLabel("month");
    }

    // Moves the current range one period back, depending on the selected period
    public void showPreviousRange() {
        // "All" or any other unmatched value falls to the default case, and the range stays as it
        // is.
        switch (period) {
            case "Weekly":
                stepBackWeek();
                break;
            case "Yearly":
                stepBackYear();
                break;
            case "Monthly":
                stepBackMonth();
                break;
            case "Daily":
                stepBackDay();
                break;
            default:
                break;
        }
    }

    // Moves the current range one period forward, depending on the selected period
    public void showNextRange() {
        // Mirrors showPreviousRange, moving forward one unit for the same period values.
        switch (period) {
            case "Weekly":
                stepForwardWeek();
                break;
            case "Yearly":
                stepForwardYear();
                break;
            case "Monthly":
                stepForwardMonth();
                break;
            case "Daily":
                stepForwardDay();
                break;
            default:
                break;
        }
    }

    /**
     * DateRanges returns a two-element array of start and end, and both replace the current range.
     * The literal "today" collapses the label only when it equals the localized today string.
     */
    public void stepBackDay() {
        // Stepping back a day starts from endDate, while the month, week and year steps start from
        // startDate.
        String[] result = DateRanges.getPreviousDayRange(endDate);
        startDate = result[0];
        endDate = result[1];
        applyDateRangeLabel("today");
    }

    /**
     * Steps back from startDate; the label argument never matches the today string, so the range
     * is shown.
     */
    public void stepBackMonth() {
        String[] result = DateRanges.getPreviousMonthRange(startDate);
        startDate = result[0];
        endDate = result[1];
        applyDateRangeLabel("monthly");
    }

    public void stepBackWeek() {
        String[] result = DateRanges.getPreviousWeekRange(startDate);
        startDate = result[0];
        endDate = result[1];
        applyDateRangeLabel("weekly");
    }

    public void stepBackYear() {
        String[] result = DateRanges.getPreviousYearRange(startDate);
        startDate = result[0];
        endDate = result[1];
        applyDateRangeLabel("today");
    }

    /**
     * The period parameter shadows the field and only decides whether the label collapses to the
     * today string. If either date fails to parse, the whole update is skipped, including the
     * reload. Otherwise the order is fixed, the two range buttons become visible, and the list
     * reloads.
     */
    public void applyDateRangeLabel(String period) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            // Example: a start at 23:59:59 on a later day than an end at 00:00:00 makes after()
            // true, so the two strings are exchanged before being displayed.
            if (format.parse(startDate).after(format.parse(endDate))) {
                String temp = startDate;
                startDate = endDate;
                endDate = temp;
            }
            String start = DateFormatHelper.formatDateString(getActivity(), startDate);
            String end = DateFormatHelper.formatDateString(getActivity(), endDate);
            if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
                sortOrder = sortOrder;
            } else {
                sortOrder = "date_descending";
            }
            String rangeSelected = start + " -> " + end;
            // Only an exact match with the localized today string replaces the "start -> end"
            // text.
            if (period.equals(getResources().getString(R.string.today))) {
                rangeSelected = getResources().getString(R.string.today);
            }
            binding.menuButton2.setVisibility(View.VISIBLE);
            binding.searchButton.setVisibility(View.VISIBLE);
            binding.periodText.setText(rangeSelected);
            reloadItems();
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
    }

    /**
     * Moving forward by a day or a week starts from startDate, and by a year also from startDate;
     * only the month step starts from endDate.
     */
    public void stepForwardDay() {
        String[] result = DateRanges.getNextDayRange(startDate);
        startDate = result[0];
        endDate = result[1];
        applyDateRangeLabel("today");

    }

    /**
     * Starts from endDate, so the next month follows the current one.
     */
    public void stepForwardMonth() {
        String[] result = DateRanges.getNextMonthRange(endDate);
        startDate = result[0];
        endDate = result[1];
        applyDateRangeLabel("monthly");

    }

    public void stepForwardWeek() {
        String[] result = DateRanges.getNextWeekRange(startDate);
        startDate = result[0];
        endDate = result[1];
        applyDateRangeLabel("weekly");

    }

    public void stepForwardYear() {
        String[] result = DateRanges.getNextYearRange(startDate);
        startDate = result[0];
        endDate = result[1];
        applyDateRangeLabel("today");
    }

    /**
     * Opens a sheet for picking a custom range. The fields are overwritten with today's bounds as
     * soon as it opens, which is why the cancel listener above restores the earlier range.
     */
    public void showDateRangePicker() {
        final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        final View dateView = layoutInflater.inflate(R.layout.date_range, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(dateView);
        dialog.setCancelable(true);
        // Dismissing without Save restores the range that was active before the sheet opened.
        final String previousStartDate = startDate;
        final String previousEndDate = endDate;
        dialog.setOnCancelListener(d -> {
            startDate = previousStartDate;
            endDate = previousEndDate;
        });

        // Today from 00:00:00 to 23:59:59 pre-fills the sheet, so saving without picking anything
        // selects the current day.
        Calendar calendar = Calendar.getInstance();
        int year2 = calendar.get(Calendar.YEAR);
        int month2 = calendar.get(Calendar.MONTH);
        int dayOfMonth2 = calendar.get(Calendar.DAY_OF_MONTH);
        DecimalFormat formatter2 = new DecimalFormat("00");
        formatter2.setRoundingMode(RoundingMode.DOWN);
        String currentDate = formatter2.format(Double.valueOf(year2)) + "-" + formatter2.format(Double.valueOf(month2 + 1)) + "-" + formatter2.format(Double.valueOf(dayOfMonth2)) + " " + formatter2.format(Double.valueOf(0)) + ":" + formatter2.format(Double.valueOf(0)) + ":" + formatter2.format(Double.valueOf(0));
        startDate = currentDate;
        currentDate = formatter2.format(Double.valueOf(year2)) + "-" + formatter2.format(Double.valueOf(month2 + 1)) + "-" + formatter2.format(Double.valueOf(dayOfMonth2)) + " " + formatter2.format(Double.valueOf(23)) + ":" + formatter2.format(Double.valueOf(59)) + ":" + formatter2.format(Double.valueOf(59));
        endDate = currentDate;

        String startString = DateFormatHelper.formatDateString(getActivity(), startDate);
        String endString = DateFormatHelper.formatDateString(getActivity(), endDate);
        TextView startDateText = dateView.findViewById(R.id.startDate);
        TextView endDateText = dateView.findViewById(R.id.endDate);
        startDateText.setText(startString);
        endDateText.setText(endString);

        //Select start date
        LinearLayout start_date_layout = dateView.findViewById(R.id.start_date_layout);
        start_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each picker opens at today's date, not at the date already shown in the sheet.
                Calendar calendar2 = Calendar.getInstance();
                int year2 = calendar2.get(Calendar.YEAR);
                int month2 = calendar2.get(Calendar.MONTH);
                int dayOfMonth2 = calendar2.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog endDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        DecimalFormat formatter2 = new DecimalFormat("00");
                        formatter2.setRoundingMode(RoundingMode.DOWN);
                        // A picked start is set to midnight and a picked end to 23:59:59, so both
                        // chosen days are included in full.
                        String currentDate = formatter2.format(Double.valueOf(year)) + "-" + formatter2.format(Double.valueOf(month + 1)) + "-" + formatter2.format(Double.valueOf(dayOfMonth)) + " " + formatter2.format(Double.valueOf(0)) + ":" + formatter2.format(Double.valueOf(0)) + ":" + formatter2.format(Double.valueOf(0));
                        startDate = currentDate;
                        String startString = DateFormatHelper.formatDateString(getActivity(), startDate);
                        startDateText.setText(startString);
                    }
                }, year2, month2, dayOfMonth2);
                endDatePicker.show();
            }
        });

        //Select end date
        final LinearLayout end_date_layout = dateView.findViewById(R.id.end_date_layout);
        end_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar2 = Calendar.getInstance();
                int year2 = calendar2.get(Calendar.YEAR);
                int month2 = calendar2.get(Calendar.MONTH);
                int dayOfMonth2 = calendar2.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog endDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        DecimalFormat formatter2 = new DecimalFormat("00");
                        formatter2.setRoundingMode(RoundingMode.DOWN);
                        String currentDate = formatter2.format(Double.valueOf(year)) + "-" + formatter2.format(Double.valueOf(month + 1)) + "-" + formatter2.format(Double.valueOf(dayOfMonth)) + " " + formatter2.format(Double.valueOf(23)) + ":" + formatter2.format(Double.valueOf(59)) + ":" + formatter2.format(Double.valueOf(59));
                        endDate = currentDate;
                        String endString = DateFormatHelper.formatDateString(getActivity(), endDate);
                        endDateText.setText(endString);
                    }
                }, year2, month2, dayOfMonth2);
                endDatePicker.show();
            }
        });

        // Save runs showDateRangeSelected, which swaps reversed dates and reloads. dismiss() does
        // not fire the cancel listener, so the new range is kept.
        TextView okay = dateView.findViewById(R.id.save);
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateRangeSelected();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sets a single-day range for the picked date. It highlights the daily tab and sets period to
     * Daily, so the step buttons then move by one day.
     */
    public void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year2 = calendar.get(Calendar.YEAR);
        int month2 = calendar.get(Calendar.MONTH);
        int dayOfMonth2 = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog endDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                DecimalFormat formatter = new DecimalFormat("00");
                formatter.setRoundingMode(RoundingMode.DOWN);
                // The day's bounds are 00:00:00 and 23:59:59, built with the same two-digit
                // padding as the other date strings.
                String currentDate = formatter.format(Double.valueOf(year)) + "-" + formatter.format(Double.valueOf(month + 1)) + "-" + formatter.format(Double.valueOf(dayOfMonth)) + " " + formatter.format(Double.valueOf(0)) + ":" + formatter.format(Double.valueOf(0)) + ":" + formatter.format(Double.valueOf(0));
                startDate = currentDate;
                currentDate = formatter.format(Double.valueOf(year)) + "-" + formatter.format(Double.valueOf(month + 1)) + "-" + formatter.format(Double.valueOf(dayOfMonth)) + " " + formatter.format(Double.valueOf(23)) + ":" + formatter.format(Double.valueOf(59)) + ":" + formatter.format(Double.valueOf(59));
                endDate = currentDate;

                binding.dailyTab.setSelected(true);
                binding.weeklyTab.setSelected(false);
                binding.monthlyTab.setSelected(false);
                binding.yearlyTab.setSelected(false);
                binding.allTab.setSelected(false);

                binding.dailyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.white_color));
                binding.weeklyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                binding.monthlyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                binding.yearlyTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                binding.allTab.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                period = "Daily";
                if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
                    sortOrder = sortOrder;
                } else {
                    sortOrder = "date_descending";
                }
                reloadItems();
                // "Daily" does not match the today string, so the label shows the date range; this
                // call also makes the range buttons visible.
                applyDateRangeLabel(period);

            }
        }, year2, month2, dayOfMonth2);

        endDatePicker.show();
    }

    /**
     * Same pattern as showThisMonth, using the week range that DateRanges computes for the
     * activity.
     */
    public void showThisWeek() {
        selectWeeklyTab();
        String[] result = DateRanges.getWeekRange(getActivity());
        startDate = result[0];
        endDate = result[1];
        applyDateRangeLabel("week");
    }

    /**
     * The year tab uses the financial-year range that DateRanges computes for the activity, not a
     * plain calendar-year range.
     */
    public void showThisYear() {
        selectYearlyTab();
        String[] result = DateRanges.getFinancialYearRange(getActivity());
        startDate = result[0];
        endDate = result[1];
        applyDateRangeLabel("year");
    }

    /**
     * Returning false lets the search view carry out its own close behaviour.
     */
    @Override
    public boolean onClose() {
        return false;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The binding must be in place before anything below touches tabs, labels or totals, since
        // those methods all go through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_item_quantity, container, false);
        rootView = binding.getRoot();
        // Wires the layout's click expressions to a new FilterClickHandler.
        binding.setViewModel(new FilterClickHandler(getActivity()));
        getActivity().getWindow().setBackgroundDrawable(null);
        // The filter state is reset each time the view is created, and sortOrder becomes non-null
        // here before any method compares it.
        startDate = null;
        endDate = null;
        searchFilter = null;
        period = "All";
        sortOrder = "date_descending";
        // A single space stands in as the unit until the intent extras supply one.
        unit = " ";
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("business", Context.MODE_PRIVATE);
        // The business name comes from preferences, falling back to the static value held by
        // AccountsActivity; every query below passes it.
        business = sharedPreferences.getString("business", AccountsActivity.currentBusiness);

        // Set up the transaction list
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TransactionQuantityAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        setItemClickListener(adapter);
        // Scoped to this fragment, so the same view model instance survives configuration changes.
        viewModel = new ViewModelProvider(this).get(TransactionViewModel2.class);
        Bundle extras = getActivity().getIntent().getExtras();
        // Without extras no filter method runs here, and the first load happens in onResume with
        // the defaults set above.
        if (extras != null) {
            String className = extras.getString("className");
            itemName = extras.getString("itemName");
            unit = extras.getString("itemUnit");
            // When launched from the transaction screen, the passed range and period are kept and
            // the matching tab is highlighted. An "All" period clears the range, and any other
            // value is treated as a custom range.
            if (className.equals("TransactionActivity")) {
                //Set Date Range
                startDate = extras.getString("startDate");
                endDate = extras.getString("endDate");
                period = extras.getString("period");
                switch (period) {
                    case "Daily":
                        selectDailyTab();
                        applyDateRangeLabel("today");
                        break;
                    case "Monthly":
                        selectMonthlyTab();
                        applyDateRangeLabel("today");
                        break;
                    case "Weekly":
                        selectWeeklyTab();
                        applyDateRangeLabel("today");
                        break;
                    case "Yearly":
                        selectYearlyTab();
                        applyDateRangeLabel("today");
                        break;
                    case "All":
                        showAll();
                        break;
                    default:
                        showDateRangeSelected();
                        break;
                }
            } else {
                showAll();
            }
        }
        // The purchase and sale captions show the unit on a second line.
        String purchasesText = getResources().getString(R.string.purchase) + "\n" + unit;
        binding.purchaseText.setText(purchasesText);
        String saleText = getResources().getString(R.string.sale) + "\n" + unit;
        binding.saleText.setText(saleText);
        // The menu is set up last, after the search view's listeners, this fragment, have their
        // state ready.
        setupMenu();
        return rootView;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Example: "  rice " becomes "%rice%". Blank text sets the filter back to null, which
        // sends reloadItems and updateSummary to the unfiltered queries.
        searchFilter = "%" + query.trim() + "%";
        if (query.trim().isEmpty()) {
            searchFilter = null;
        }
        reloadItems();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the search view; filtering already happens as the
        // text changes.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume refreshes the list and totals after returning from the editor, and
        // gives the first load when onCreateView did not reload.
        reloadItems();
    }

    /**
     * Synchronous, with no sort order. It follows the same four-way split on date range and search
     * filter as reloadItems and gives the exporters their rows.
     */
    public List<ItemRecord> getFilteredItems() {
        if (startDate != null && endDate != null) {
            if (searchFilter != null) {
                return viewModel.getTransactionsListFiltered(startDate, endDate, itemName, searchFilter, business);
            } else {
                return viewModel.getTransactionsList(startDate, endDate, itemName, business);
            }
        } else {
            if (searchFilter != null) {
                return viewModel.getTransactionsListByType(itemName, searchFilter, business);
            } else {
                return viewModel.getTransactionsListForAccount(itemName, business);
            }
        }
    }

    /**
     * The view model's query is set before observing, and the totals are recomputed synchronously
     * on each call, whatever the LiveData later delivers.
     */
    public void reloadItems() {
        // Every live getter returns one LiveData; the last reload's observer goes first, and each
        // is bound to this fragment, not to the activity.
        viewModel.getTransactionsLive(sortOrder, itemName, business).removeObservers(this);
        viewModel.setQuery(sortOrder, startDate, endDate, itemName, searchFilter, business);
        if (startDate != null && endDate != null) {
            if (searchFilter != null) {
                viewModel.getTransactionsLiveFilteredPeriod(sortOrder, startDate, endDate, itemName, searchFilter, business).observe(this, new Observer<List<ItemRecord>>() {
                    @Override
                    public void onChanged(List<ItemRecord> list) {
                       adapter.setItems(list);
                    }
                });
                // With both a range and a search filter, the two summary values come from the
                // filtered-period queries and feed updateSummary's sale and purchase parameters in
                // that order.
                updateSummary(viewModel.getSumForAccountAndCategory(startDate, endDate, itemName, searchFilter, business), viewModel.getAverageByFilter(startDate, endDate, itemName, searchFilter, business));

            } else {
                viewModel.getTransactionsLivePeriod(sortOrder, startDate, endDate, itemName, business).observe(this, new Observer<List<ItemRecord>>() {
                    @Override
                    public void onChanged(List<ItemRecord> list) {
                       adapter.setItems(list);
                    }
                });
                // A range with no search filter uses the period-only queries for the two totals.
                updateSummary(viewModel.getCountForPeriodFiltered(startDate, endDate, itemName, business), viewModel.getSumForTypePeriod(startDate, endDate, itemName, business));
            }
        } else {
            if (searchFilter != null) {
                viewModel.getTransactionsLiveFiltered(sortOrder, itemName, searchFilter, business).observe(this, new Observer<List<ItemRecord>>() {
                    @Override
                    public void onChanged(List<ItemRecord> list) {
                        adapter.setItems(list);

                    }
                });
                // A search filter with no range uses the filter-only queries for the two totals.
                updateSummary(viewModel.getSumForAccount(itemName, searchFilter, business), viewModel.getAverageByType(itemName, searchFilter, business));

            } else {
                viewModel.getTransactionsLive(sortOrder, itemName, business).observe(this, new Observer<List<ItemRecord>>() {
                    @Override
                    public void onChanged(List<ItemRecord> list) {
                        adapter.setItems(list);
                    }
                });
                // With no filter at all, the totals cover every record of the item.
                updateSummary(viewModel.getCountForPeriod(itemName, business), viewModel.getSumForType(itemName, business));
            }
        }
    }

    /**
     * A search view that empties its query before collapsing. When the text was not already empty,
     * the change reaches onQueryTextChange, which sets searchFilter back to null and reloads.
     */
    public static class CollapsingSearchView extends SearchView {
        public CollapsingSearchView(Context context) {
            super(context);
        }

        @Override
        public void onActionViewCollapsed() {
            // Passing false only sets the text and does not submit it.
            setQuery("", false);
            super.onActionViewCollapsed();
        }
    }

}
