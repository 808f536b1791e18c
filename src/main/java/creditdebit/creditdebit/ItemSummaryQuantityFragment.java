/*
 * Shows a per-item quantity summary for the current business that can be narrowed by period tab,
 * single day, custom range or account group, and exported as PDF or spreadsheet. startDate,
 * endDate, period and selectedCategories are the shared filter state: tab handlers, arrows,
 * pickers and the category dialog write them, applyPeriod orders and labels the range, and
 * refreshItems reads them to pick one of four queries. Export runs exportReport, then the saved
 * folder, the folder picker or a permission request, then a start method that generates the file
 * on a worker thread and posts back to showPdfOptions or onExcelReady. printMode, set from the
 * menu, decides how that last step ends.
 */
package creditdebit.creditdebit;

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
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.MenuProvider;
import androidx.databinding.DataBindingUtil;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ledger.ItemSelectionListener;
import app.ledger.TransactionSummary;

import app.databinding.PeriodReportBinding;

import app.util.CountryUtils;
import app.util.DateFormatHelper;
import app.util.DateRanges;
import app.util.ReportExport;
import app.util.UriPermissionChecker;

public class ItemSummaryQuantityFragment extends Fragment {

    /**
     * Data-binding object for the layout. The tab texts, arrows, range label and count label are
     * all reached through it, so it must be set in onCreateView before any filter method runs.
     */
    private PeriodReportBinding binding;
    public TransactionViewModel2 itemViewModel;
    /**
     * Rows last loaded by refreshItems. The report generators read this same list on their worker
     * thread, so an export covers the filter that was on screen when it started.
     */
    private List<TransactionSummary> items;
    /**
     * Locale number format used to print the row count, for example 1234 rows prints as 1,234
     * under an English locale.
     */
    private NumberFormat numberFormat;
    private SummaryQuantityAdapter adapter;
    /**
     * Dates are strings in yyyy-MM-dd HH:mm:ss form, and both null means no date limit. period is
     * All, Daily, Weekly, Monthly, Yearly or Custom and decides what the arrows do.
     */
    private String startDate, endDate, period;
    private View rootView;
    private String businessName;
    /**
     * "pdf" selects the PDF path and any other value the spreadsheet path. It is set by
     * showReportOptions and read later by exportReport and both launcher callbacks, which may run
     * after the user returns from another screen.
     */
    private String reportFormat;
    /**
     * 1 after the Print menu entry, 0 after Reports. A finished export then opens a second viewer
     * instead of a share chooser, and the value returns to 0 after that.
     */
    private int printMode;
    private AccountViewModel categoryViewModel;
    /**
     * Created by each start method and dismissed when the matching result callback runs on the
     * main thread.
     */
    private AlertDialog progressDialog;
    /**
     * Account-group filter passed to the queries, where null means no group filter. After
     * applyPeriod runs with a group picked, it begins with the start and end dates followed by the
     * IDs.
     */
    private String[] selectedCategories;
    /**
     * Category IDs of the last picked category, without any date range in front of them.
     */
    private String[] categoryIds;
    /**
     * pdfUri and excelUri hold what the exporter returned and are cleared before each run, so null
     * after an export means nothing is shared.
     */
    private Uri pdfUri;
    private Uri excelUri;
    /**
     * The document the exporter writes into, created in the export folder just before a start
     * method is called.
     */
    private Uri outputUri;
    /**
     * Export folder, rebuilt from the saved tree URI or from the picker result.
     */
    private DocumentFile folder;

    /**
     * Receives the storage permission result requested by exportReport below SDK 33. It is
     * assigned in the constructor because launchers must be registered before the fragment is
     * created.
     */
    ActivityResultLauncher<String[]> permissionLauncher;

    /**
     * Opens the system folder picker. As a field initializer it is registered during construction,
     * as registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> folderPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // A cancelled pick, or a result without a tree URI, ends the export here with no
                // message and no progress dialog.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent resultData = result.getData();
                    Uri treeUri = resultData.getData();
                    if (treeUri != null) {
                        // Only the read and write grant bits returned by the picker are kept,
                        // which are the ones takePersistableUriPermission takes. Persisting them
                        // lets later exports reuse the folder after the app restarts.
                        int takeFlags = resultData.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        getActivity().getContentResolver()
                                .takePersistableUriPermission(treeUri, takeFlags);
                        folder = DocumentFile.fromTreeUri(getActivity(), treeUri);
                        // Saving the tree URI under folderUri is what lets exportReport and the
                        // permission callback skip the picker next time.
                        SharedPreferences sharedPreferences1 = getActivity().getSharedPreferences("folderUri", Context.MODE_PRIVATE);
                        SharedPreferences.Editor myEdit = sharedPreferences1.edit();
                        myEdit.putString("folderUri", treeUri.toString());
                        myEdit.apply();

                        Calendar cal = Calendar.getInstance();
                        int year = cal.get(Calendar.YEAR);
                        int month = cal.get(Calendar.MONTH);
                        int day = cal.get(Calendar.DAY_OF_MONTH);
                        // The two-digit pattern pads month and day: month index 0 becomes 1 and
                        // prints as 01, and day 5 prints as 05. A four-digit year prints in full.
                        // The values are whole numbers, so the rounding mode never changes them.
                        DecimalFormat df = new DecimalFormat("00");
                        df.setRoundingMode(RoundingMode.DOWN);
                        String todayDate = df.format(Double.valueOf(year))+"-"+df.format(Double.valueOf(month+1))+"-"+df.format(Double.valueOf(day));
                        String todayDateTitle = DateFormatHelper.formatDateString(getActivity(),todayDate);

                        // The file is named with the item string, a space, today's formatted date
                        // and .pdf or .xls by format. If createFile returns null, this path stops
                        // without starting an export.
                        if (reportFormat.equals("pdf")) {
                            String fileName = getResources().getString(R.string.item)+" "+todayDateTitle + ".pdf";
                            DocumentFile newFile = folder.createFile("application/pdf", fileName);
                            if (newFile != null) {
                                outputUri = newFile.getUri();
                                startPdfExport();
                            }
                        } else {
                            String fileName = getResources().getString(R.string.item)+" "+todayDateTitle + ".xls";
                            DocumentFile newFile = folder.createFile("application/vnd.ms-excel", fileName);
                            if (newFile != null) {
                                outputUri = newFile.getUri();
                                startExcelExport();
                            }
                        }
                    }
                }
            });

    /**
     * Only registers the permission launcher. All view work waits for onCreateView.
     */
    public ItemSummaryQuantityFragment() {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            // Granted only if every requested permission came back true, write storage aside from
            // SDK 30 on, where it is always reported denied; an empty result map also counts as granted.
            boolean granted = true;

            for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                if (!entry.getValue() && !(Build.VERSION.SDK_INT >= 30
                        && "android.permission.WRITE_EXTERNAL_STORAGE".equals(entry.getKey()))) {
                    granted = false;
                }
            }
            if (granted) {
                // From SDK 29 the export needs a document folder. The saved one is reused unless
                // the checker reports it empty, in which case the picker opens and its callback
                // finishes the export.
                if (Build.VERSION.SDK_INT >= 29) {
                    String uriString = getActivity().getSharedPreferences("folderUri", Context.MODE_PRIVATE).getString("folderUri", null);
                    try {
                        if (!UriPermissionChecker.isDocumentEmpty(getActivity(), uriString)) {
                            folder = DocumentFile.fromTreeUri(getActivity(), Uri.parse(uriString));
                            Calendar cal = Calendar.getInstance();
                            int year = cal.get(Calendar.YEAR);
                            int month = cal.get(Calendar.MONTH);
                            int day = cal.get(Calendar.DAY_OF_MONTH);
                            DecimalFormat df = new DecimalFormat("00");
                            df.setRoundingMode(RoundingMode.DOWN);
                            String todayDate = df.format(Double.valueOf(year))+"-"+df.format(Double.valueOf(month+1))+"-"+df.format(Double.valueOf(day));
                            String todayDateTitle = DateFormatHelper.formatDateString(getActivity(),todayDate);
                            if (reportFormat.equals("pdf")) {
                                // On this path the file name starts with the summary string, while
                                // the picker and exportReport start it with the item string.
                                String fileName = getResources().getString(R.string.summary)+" "+todayDateTitle + ".pdf";
                                DocumentFile newFile = folder.createFile("application/pdf", fileName);
                                if (newFile != null) {
                                    outputUri = newFile.getUri();
                                    startPdfExport();
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                                    folderPickerLauncher.launch(intent);
                                }
                            } else {
                                String fileName = getResources().getString(R.string.summary)+" "+todayDateTitle + ".xls";
                                DocumentFile newFile = folder.createFile("application/vnd.ms-excel", fileName);
                                if (newFile != null) {
                                    outputUri = newFile.getUri();
                                    startExcelExport();
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                                    folderPickerLauncher.launch(intent);
                                }
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            folderPickerLauncher.launch(intent);
                        }
                    } catch (SecurityException e) {
                        Toast.makeText(getActivity(),getResources().getString(R.string.permission_denied),Toast.LENGTH_SHORT).show();
                        Toast.makeText(getActivity(),getResources().getString(R.string.newFileError),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Below SDK 29 no folder is chosen here, and the exporter is given outputUri
                    // as it currently stands.
                    if (reportFormat.equals("pdf")) {
                        startPdfExport();
                    } else {
                        startExcelExport();
                    }
                }
            }
        });
    }

    /**
     * Runs on the worker thread started by startExcelExport. The label is the current time, or a
     * from/to phrase of the formatted range when both dates are set. The exporter writes items
     * into outputUri, and the URI it returns decides what onExcelReady shows.
     */
    private void generateExcelReport() {
        Activity activity = getActivity();
        // Returns when the fragment is no longer attached to an activity, and in that case no
        // result callback is posted.
        if (activity == null) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.getDefault());
        String reportDate = sdf.format(cal.getTime());

        // Get date range
        if (startDate != null && endDate != null) {
            // The range label is built only when both ends are set. In the All mode and after a
            // category pick, both are null and the timestamp label stays.
            String startTitle = DateFormatHelper.formatDateString(activity, startDate);
            String endTitle = DateFormatHelper.formatDateString(activity, endDate);
            reportDate = activity.getResources().getString(R.string.from) + " " + startTitle + " " + activity.getResources().getString(R.string.to) + endTitle;
        }

        // Generate the Excel file
        excelUri = ReportExport.exportSummaryExcelBasic(activity, reportDate, items, businessName, outputUri);

        // Notify UI that Excel is ready
        activity.runOnUiThread(() -> {
            if (isAdded()) {
                onExcelReady();
            }
        });
    }

    /**
     * PDF counterpart of generateExcelReport, also run on a worker thread. The title is today's
     * formatted date, or "start to end" of the formatted range when both dates are set.
     */
    private void generatePdfReport() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Prepare report date
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String reportDate = sdf.format(cal.getTime());
        String startTitle = DateFormatHelper.formatDateString(activity,reportDate);

        // Get date range
        if (startDate != null && endDate != null) {
            startTitle = DateFormatHelper.formatDateString(activity,startDate);
            String endTitle = DateFormatHelper.formatDateString(activity,endDate);
            // The range phrase replaces the single-date title and becomes the title passed to the
            // exporter below.
            reportDate = startTitle + " " + activity.getResources().getString(R.string.to) + " " + endTitle;
            startTitle = reportDate; // Use range as start title
        }

        // Generate the PDF file
        pdfUri = ReportExport.exportSummaryPdfBasic(activity, startTitle, items, businessName, outputUri);

        // Notify UI to show options
        activity.runOnUiThread(() -> {
            // Same main-thread hand-off and detach check as the spreadsheet path.
            if (isAdded()) {
                showPdfOptions();
            }
        });
    }

    /**
     * Runs on the main thread after a PDF export. When pdfUri is null only the progress dialog
     * closes. Otherwise it shows the share sheet, then the exported notice, then opens the file in
     * a viewer, then either a second viewer for printing or a send chooser, each opening over the
     * earlier ones.
     */
    private void showPdfOptions() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (pdfUri != null) {
            ArrayList<Uri> messageUris = new ArrayList<>();
            messageUris.add(pdfUri);

            // The sheet layout also carries a message field, an SMS row and a country-gated row.
            // This step hides them first and only shows the gated row again after the country
            // check.
            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.message_options, null);
            BottomSheetDialog messageDialog = new BottomSheetDialog(getActivity(), R.style.AppBottomSheetDialogTheme);
            messageDialog.setContentView(view1);
            messageDialog.setCancelable(true);

            // The heading joins the share and report strings with a space.
            String shareHeadingText = getResources().getString(R.string.share) + " " + getResources().getString(R.string.report);
            TextView shareHeading = view1.findViewById(R.id.shareHeading);
            shareHeading.setText(shareHeadingText);

            LinearLayout messageText = view1.findViewById(R.id.message_view);
            EditText messageEdit = view1.findViewById(R.id.message_edit);
            messageText.setVisibility(View.GONE);
            messageEdit.setVisibility(View.GONE);

            LinearLayout messenger = view1.findViewById(R.id.facebookmessenger);
            messenger.setVisibility(View.GONE);
            // This sheet has no SMS target, so the shared layout's SMS button is hidden.
            view1.findViewById(R.id.sms).setVisibility(View.GONE);

            // A country code saved under countryCode wins, and without one CountryUtils supplies
            // the default. The gated row turns visible only on an exact string match with an entry
            // below, so 1 matches but 01 does not.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("countryCode", Context.MODE_PRIVATE);
            String defaultCountryCode = sharedPreferences.getString("countryCode", CountryUtils.getCountryCode(getActivity()));

            // Country codes for which the Messenger option is shown
            String[] availableLanguages = {"1", "53", "354", "47", "46", "45",
                    "33", "32", "48", "357", "30", "963",
                    "962", "964", "995", "48", "213", "20",
                    "218", "222", "212", "249", "216", "93",
                    "976", "261", "63", "61", "64"};

            // The loop stops at the first match, so the row is made visible at most once.
            for (int k = 0; k < availableLanguages.length; k++) {
                if (defaultCountryCode.equals(availableLanguages[k])) {
                    messenger.setVisibility(View.VISIBLE);
                    break;
                }
            }

            // Every share listener gets the same one-element URI list and the same sheet, which
            // each one dismisses after its click.
            final ArrayList<Uri> diskFileUris2 = messageUris;
            final BottomSheetDialog final_messageDialog = messageDialog;

            LinearLayout whatsApp = view1.findViewById(R.id.whatsapp);
            whatsApp.setOnClickListener(new ItemSummaryQuantityFragment$WhatsAppShareListener(this, diskFileUris2, final_messageDialog));
            messenger.setOnClickListener(new ItemSummaryQuantityFragment$MessengerShareListener(this, diskFileUris2, final_messageDialog));

            LinearLayout more = view1.findViewById(R.id.more);
            // The "more" row goes through the system chooser, while the two rows above each name a
            // fixed app package.
            more.setOnClickListener(new ItemSummaryQuantityFragment$ChooserShareListener(this, diskFileUris2, final_messageDialog));
            TextView cancel = view1.findViewById(R.id.cancel);
            cancel.setOnClickListener(new ItemSummaryQuantityFragment$CancelClickListener(this, final_messageDialog));

            messageDialog.show();

            // The exported notice is shown over the sheet, and its OK button only closes it.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
            builder.setTitle(getResources().getString(R.string.data_exported));
            builder.setMessage(getResources().getString(R.string.data_location));
            builder.setPositiveButton(getResources().getString(R.string.ok), new ItemSummaryQuantityFragment$PdfDoneDismissListener(this));
            AlertDialog alert = builder.create();
            alert.show();

            // Share or print
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens the file in a viewer. A missing viewer is ignored and the steps below still
            // run.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfUri, "application/pdf");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {}

            // printMode 1 opens the file in a viewer again instead of sharing, then drops back to
            // share mode for the next export.
            if (printMode == 1) {
                Intent printIntent = new Intent(Intent.ACTION_VIEW);
                printIntent.setDataAndType(pdfUri, "application/pdf");
                printIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(printIntent);
                } catch (ActivityNotFoundException e) {}
                printMode = 0;
            } else {
                // Single-file send wrapped in a chooser titled with the share string.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("application/pdf");

                try {
                    startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share)));
                } catch (ActivityNotFoundException e) {}
            }
        }
    }

    /**
     * Spreadsheet counterpart of showPdfOptions. It shows no share sheet, just the exported
     * notice, a viewer, and then either a second viewer when printMode is 1 or a multi-item send
     * chooser. A null excelUri only closes the progress dialog.
     */
    private void onExcelReady() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (excelUri != null) {
            // Show success dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
            builder.setTitle(getResources().getString(R.string.data_exported));
            builder.setMessage(getResources().getString(R.string.data_location));
            builder.setPositiveButton(getResources().getString(R.string.ok), new ItemSummaryQuantityFragment$ExcelDoneDismissListener(this));
            AlertDialog alert = builder.create();
            alert.show();



            // Share or print
            ArrayList<Uri> messageUris = new ArrayList<>();
            messageUris.add(excelUri);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(excelUri, "application/vnd.ms-excel");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {}
            if (printMode == 1) {
                Intent printIntent = new Intent(Intent.ACTION_VIEW);
                printIntent.setDataAndType(excelUri, "application/vnd.ms-excel");
                printIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(printIntent);
                } catch (ActivityNotFoundException e) {}
                printMode = 0;
            } else {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, messageUris);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The wildcard type together with EXTRA_MIME_TYPES lets apps that accept either
                // images or the spreadsheet type appear in the chooser.
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/vnd.ms-excel"});
                try {
                    startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share)));
                } catch (ActivityNotFoundException e) {}
            }
        }
    }

    /**
     * Starts an export for reportFormat. From SDK 33 it goes straight to the saved folder or the
     * picker with no permission request. Below 33 it requests the two storage permissions, and the
     * constructor's callback continues, splitting again at SDK 29.
     */
    private void exportReport() {
        if (Build.VERSION.SDK_INT >= 33) {
            String uriString = getActivity().getSharedPreferences("folderUri", Context.MODE_PRIVATE).getString("folderUri", null);
            try {
                // A true result from the checker means there is no usable saved folder, so the
                // user picks one and folderPickerLauncher finishes the export.
                if (UriPermissionChecker.isDocumentEmpty(getActivity(), uriString)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderPickerLauncher.launch(intent);
                } else {
                    // Reuses the folder saved by an earlier pick, so no picker appears on repeat
                    // exports.
                    folder = DocumentFile.fromTreeUri(getActivity(), Uri.parse(uriString));
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    DecimalFormat df = new DecimalFormat("00");
                    df.setRoundingMode(RoundingMode.DOWN);
                    String todayDate = df.format(Double.valueOf(year))+"-"+df.format(Double.valueOf(month+1))+"-"+df.format(Double.valueOf(day));
                    String todayDateTitle = DateFormatHelper.formatDateString(getActivity(),todayDate);
                    if (reportFormat.equals("pdf")) {
                        String fileName = getResources().getString(R.string.item)+" "+todayDateTitle + ".pdf";
                        DocumentFile newFile = folder.createFile("application/pdf", fileName);
                        // When a document is created, its URI becomes the exporter's target before
                        // the start method runs. Otherwise the user is asked to pick a folder
                        // again.
                        if (newFile != null) {
                            outputUri = newFile.getUri();
                            startPdfExport();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            folderPickerLauncher.launch(intent);
                        }
                    } else {
                        String fileName = getResources().getString(R.string.item)+" "+todayDateTitle + ".xls";
                        DocumentFile newFile = folder.createFile("application/vnd.ms-excel", fileName);
                        if (newFile != null) {
                            outputUri = newFile.getUri();
                            startExcelExport();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            folderPickerLauncher.launch(intent);
                        }
                    }
                }
            } catch (SecurityException e) {
                Toast.makeText(getActivity(),getResources().getString(R.string.permission_denied),Toast.LENGTH_SHORT).show();
                Toast.makeText(getActivity(),getResources().getString(R.string.newFileError),Toast.LENGTH_SHORT).show();
            }
        } else {
            // Older versions ask for storage permissions first
            permissionLauncher.launch(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
        }
    }

    /**
     * Click target bound into the layout through setViewModel. As an inner class it writes the
     * fragment's period before calling the matching select method, so the arrow handlers know the
     * step size.
     */
    public class PeriodClickHandler {
        Context context;

        public PeriodClickHandler(Context context) {
            this.context = context;
        }

        public void onAllClick(View view) {
            period = "All";
            selectAll();
        }

        public void onDailyClick(View view) {
            period = "Daily";
            selectDaily();
        }

        public void onMonthlyClick(View view) {
            period = "Monthly";
            selectMonthly();
        }

        /**
         * The arrows carry no period of their own and dispatch on the period field.
         */
        public void onPreviousClick(View view) {
            movePeriodBackward();
        }

        public void onNextClick(View view) {
            movePeriodForward();
        }

        public void onWeeklyClick(View view) {
            period = "Weekly";
            selectWeekly();
        }

        public void onYearlyClick(View view) {
            period = "Yearly";
            selectYearly();
        }
    }

    /**
     * Steps the range one period back. period must be non-null, because a switch on a null String
     * throws; onCreateView sets it to All first. All and Custom fall to default and do nothing,
     * and those modes hide the arrows anyway.
     */
    public void movePeriodBackward() {
        switch (period) {
            case "Daily":
                moveDayBackward();
                break;

            case "Weekly":
                moveWeekBackward();
                break;

            case "Monthly":
                moveMonthBackward();
                break;

            case "Yearly":
                moveYearBackward();
                break;

            default:
                break;
        }
    }

    /**
     * Forward counterpart of movePeriodBackward, with the same rule that period is non-null.
     */
    public void movePeriodForward() {
        switch (period) {
            case "Daily":
                moveDayForward();
                break;

            case "Weekly":
                moveWeekForward();
                break;

            case "Monthly":
                moveMonthForward();
                break;

            case "Yearly":
                moveYearForward();
                break;

            default:
                break;
        }
    }

    /**
     * Lists account names from categoryViewModel. Picking one makes its group the filter and
     * returns the screen to the All tab with no date range.
     */
    public void showCategoryDialog() {
        List<String> options = categoryViewModel.getAccountNames();
        final String[] categories = options.toArray(new String[options.size()]);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.drop_down_suggestion_text_color, categories);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.category));
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                selectedCategories = null;

                // The clicked position indexes the same array the adapter shows, so it maps
                // straight back to a name.
                String selectedCategoryName = Arrays.asList(categories).get(item);
                // getAccountNamesByGroup turns the picked name into the group's IDs for this
                // business. The same array goes into categoryIds, so applyPeriod can later prefix
                // dates without stacking them.
                List<String> categoryID = categoryViewModel.getAccountNamesByGroup(selectedCategoryName, businessName);
                selectedCategories = categoryID.toArray(new String[categoryID.size()]);
                categoryIds = selectedCategories;

                // Clearing both dates makes refreshItems use the categories-only query.
                startDate = null;
                endDate = null;

                binding.periodTotalText.setText(getResources().getString(R.string.all));

                refreshItems();
                // Arrows are hidden because period is not changed here and no range is set to step
                // from.
                binding.periodNextButton.setVisibility(View.GONE);
                binding.periodPreviousButton.setVisibility(View.GONE);

                // Highlights the All tab text, in the same way selectAll does.
                binding.periodHeadingText.setSelected(false);
                binding.periodPurchaseTotalText.setSelected(false);
                binding.periodNameText.setSelected(false);
                binding.periodBalanceTotalText.setSelected(false);
                binding.periodTitleText.setSelected(true);

                binding.periodHeadingText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
                binding.periodPurchaseTotalText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
                binding.periodNameText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
                binding.periodBalanceTotalText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
                binding.periodTitleText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.white_color));
            }
        });
        // Cancel leaves the current filter unchanged.
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }

    /**
     * Position 0 chooses PDF and position 1 the spreadsheet; any other position only closes the
     * list. reportFormat must be set before exportReport, since every later step reads it.
     */
    public void showReportOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setItems(R.array.report_options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                if (position == 0) {
                    reportFormat = "pdf";
                    exportReport();
                } else if (position == 1) {
                    reportFormat = "excel";
                    exportReport();
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Opening an item passes its name, unit and the current filter to ItemTransActivity. A null
     * unit is sent as a single space, and position -1 (no adapter position) is ignored.
     */
    public void setupItemClick(SummaryQuantityAdapter adapter) {
        adapter.setOnItemClickListener(new ItemSelectionListener() {
            public void onItemSelected(View view, int position) {
                if (position != -1) {
                    TransactionSummary item = adapter.getItem(position);
                    if (item != null) {
                        String name = item.getName();
                        String unit = item.getUnit();
                        if (unit == null) {
                            unit = " ";
                        }

                        Intent intent = new Intent(getActivity(), ItemTransActivity.class);
                        Bundle bundle = new Bundle();
                        // Null dates are passed as they are, which covers the All mode and the
                        // category-only filter.
                        bundle.putString("className", "TransactionActivity");
                        bundle.putString("itemName", name);
                        bundle.putString("itemUnit", unit);
                        bundle.putString("startDate", startDate);
                        bundle.putString("endDate", endDate);
                        bundle.putString("period", period);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * Adds the menu while the view lifecycle is at least RESUMED and removes it with the view, so
     * recreating the view does not stack menus. Reports and Print differ only in printMode.
     */
    public void setupMenu() {
        requireActivity().addMenuProvider(new MenuProvider() {
            //initialize the menu
            @Override
            public void onCreateMenu(Menu menu,
                               MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.menu_item_summary, menu);
            }

            //handle menu item selection
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.select_date) {
                    showDatePicker();
                    return true;
                } else if (id == R.id.select_date_range) {
                    showDateRangePicker();
                    return true;
                } else if (id == R.id.Category) {
                    showCategoryDialog();
                    return true;
                } else if (id == R.id.Reports) {
                    printMode = 0;
                    showReportOptions();
                    return true;
                } else if (id == R.id.Print) {
                    printMode = 1;
                    showReportOptions();
                    return true;
                }
                return false;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    /**
     * Five text views act as tabs: periodTitleText is All, periodHeadingText Daily,
     * periodPurchaseTotalText Weekly, periodNameText Monthly and periodBalanceTotalText Yearly.
     * The chosen one is selected and white, the rest black. All drops the date range and the group
     * filter, hides the arrows and reloads.
     */
    public void selectAll() {
        binding.periodHeadingText.setSelected(false);
        binding.periodPurchaseTotalText.setSelected(false);
        binding.periodNameText.setSelected(false);
        binding.periodBalanceTotalText.setSelected(false);
        binding.periodTitleText.setSelected(true);

        binding.periodHeadingText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
        binding.periodPurchaseTotalText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
        binding.periodNameText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
        binding.periodBalanceTotalText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
        binding.periodTitleText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.white_color));

        // categoryIds is left alone. Only a new pick in the category dialog replaces it.
        selectedCategories = null;

        startDate = null;
        endDate = null;
        binding.periodNextButton.setVisibility(View.GONE);
        binding.periodPreviousButton.setVisibility(View.GONE);

        // The label shows the all string instead of a range, because both dates are now null.
        binding.periodTotalText.setText(getResources().getString(R.string.all));
        refreshItems();
    }

    /**
     * Today's range from DateRanges, after which applyPeriod shows the arrows and label and
     * reloads.
     */
    public void selectDaily() {
        binding.periodHeadingText.setSelected(true);
        binding.periodPurchaseTotalText.setSelected(false);
        binding.periodNameText.setSelected(false);
        binding.periodBalanceTotalText.setSelected(false);
        binding.periodTitleText.setSelected(false);

        binding.periodHeadingText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.white_color));
        binding.periodPurchaseTotalText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
        binding.periodNameText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
        binding.periodBalanceTotalText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
        binding.periodTitleText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));

        String[] days = DateRanges.getTodayRange();
        startDate = days[0];
        endDate = days[1];
        applyPeriod("today");
    }

    /**
     * Month range from DateRanges for the current month. Monthly arrows then move by month from
     * its ends.
     */
    public void selectMonthly() {
        binding.periodHeadingText.setSelected(false);
        binding.periodPurchaseTotalText.setSelected(false);
        binding.periodNameText.setSelected(true);
        binding.periodBalanceTotalText.setSelected(false);
        binding.periodTitleText.setSelected(false);

        binding.periodHeadingText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
        binding.periodPurchaseTotalText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
        binding.periodNameText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.white_color));
        binding.periodBalanceTotalText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
        binding.periodTitleText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));

        String[] month = DateRanges.getMonthRange(getActivity());
        startDate = month[0];
        endDate = month[1];
        applyPeriod(" ");
    }

    /**
     * The day step backward is based on endDate, and the day step forward on startDate. Month
     * backward uses startDate and month forward endDate; week and year use startDate in both
     * directions.
     */
    public void moveDayBackward() {
        // The previous day is taken from endDate, so the current day's range only needs a valid
        // end.
        String[] daysBefore = DateRanges.getPreviousDayRange(endDate);
        startDate = daysBefore[0];
        endDate = daysBefore[1];
        applyPeriod("today");
    }

    /**
     * One calendar month before the month containing startDate, per DateRanges.
     */
    public void moveMonthBackward() {
        String[] monthBefore = DateRanges.getPreviousMonthRange(startDate);
        startDate = monthBefore[0];
        endDate = monthBefore[1];
        applyPeriod("monthly");
    }

    /**
     * One week before the week starting at startDate, per DateRanges.
     */
    public void moveWeekBackward() {
        String[] weeksBefore = DateRanges.getPreviousWeekRange(startDate);
        startDate = weeksBefore[0];
        endDate = weeksBefore[1];
        applyPeriod("weekly");
    }

    /**
     * One year before, measured from startDate. Yearly mode opens on the financial year range.
     */
    public void moveYearBackward() {
        String[] yearBefore = DateRanges.getPreviousYearRange(startDate);
        startDate = yearBefore[0];
        endDate = yearBefore[1];
        applyPeriod("today");
    }

    /**
     * Orders and shows the current range. Both strings must be non-null and parse as yyyy-MM-dd
     * HH:mm:ss. A start after the end is swapped. With a group filter the array is rebuilt as
     * start, end and the bare IDs, so S, E and IDs a, b give S, E, a, b however often this runs.
     * It then shows the arrows, sets the label to "start -> end" and reloads.
     */
    public void applyPeriod(String periodCheck) {
        SimpleDateFormat transactionDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date firstDate = transactionDateFormat.parse(startDate);
            Date secondDate = transactionDateFormat.parse(endDate);

            if (firstDate.after(secondDate)) {
                String temporaryDate = startDate;
                startDate = endDate;
                endDate = temporaryDate;
            }

            // Filter between selected start and end dates with category
            if (selectedCategories != null) {
                // Built from categoryIds, not from selectedCategories, which may already carry
                // dates from an earlier call.
                List<String> dates = new ArrayList<>();
                dates.add(startDate);
                dates.add(endDate);
                dates.addAll(Arrays.asList(categoryIds));
                selectedCategories = dates.toArray(new String[dates.size()]);
            }

            // Because dates were interchanged, re-get start and end dates
            String startTitle = DateFormatHelper.formatDateString(getActivity(),startDate);
            String endTitle = DateFormatHelper.formatDateString(getActivity(),endDate);
            String dateTitle = startTitle + " -> " + endTitle;

            // Arrows are shown for every period that reaches here, including the single day picked
            // in showDatePicker.
            binding.periodNextButton.setVisibility(View.VISIBLE);
            binding.periodPreviousButton.setVisibility(View.VISIBLE);
            binding.periodTotalText.setText(dateTitle);

            refreshItems();

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The next day is taken from startDate.
     */
    public void moveDayForward() {
        String[] dayAfter = DateRanges.getNextDayRange(startDate);
        startDate = dayAfter[0];
        endDate = dayAfter[1];
        applyPeriod("today");
    }

    /**
     * The next month is taken from endDate, so a range that crosses months moves from its later
     * month.
     */
    public void moveMonthForward() {
        String[] monthAfter = DateRanges.getNextMonthRange(endDate);
        startDate = monthAfter[0];
        endDate = monthAfter[1];
        applyPeriod("monthly");
    }

    /**
     * One week after the week starting at startDate.
     */
    public void moveWeekForward() {
        String[] weekAfter = DateRanges.getNextWeekRange(startDate);
        startDate = weekAfter[0];
        endDate = weekAfter[1];
        applyPeriod("weekly");
    }

    /**
     * One year after, measured from startDate.
     */
    public void moveYearForward() {
        String[] yearAfter = DateRanges.getNextYearRange(startDate);
        startDate = yearAfter[0];
        endDate = yearAfter[1];
        applyPeriod("today");
    }


    /**
     * Bottom sheet for a custom range. It sets the range to the whole of today at once, and each
     * date picker writes its field as soon as a date is set. Save orders the range, sets period to
     * Custom, hides the arrows, clears every tab highlight and reloads.
     */
    public void showDateRangePicker() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.date_range, null);

        // Show Dialog

        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.AppBottomSheetDialogTheme);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Dismissing without Save restores the range that was active before the sheet opened.
        final String previousStartDate = startDate;
        final String previousEndDate = endDate;
        // Runs only when the sheet is cancelled by back press or an outside touch. The dismiss()
        // after Save does not trigger it, so a saved range stays.
        dialog.setOnCancelListener(d -> {
            startDate = previousStartDate;
            endDate = previousEndDate;
        });

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);
        // The start is 00:00:00 and the end 23:59:59 of the same day, so the default range covers
        // all of today.
        String todayDate = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(month + 1)) + "-" + df.format(Double.valueOf(day)) + " " + df.format(0.0) + ":" + df.format(0.0) + ":" + df.format(0.0);
        // The fields change as soon as the sheet opens or a date is picked; dismissing without Save
        // restores them. Only Save refreshes the list.
        startDate = todayDate; //initializing for default setting

        String endTodayDate = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(month + 1)) + "-" + df.format(Double.valueOf(day)) + " " + df.format(23.0) + ":" + df.format(59.0) + ":" + df.format(59.0);
        endDate = endTodayDate; //initializing for default setting

        String startDateTitle = DateFormatHelper.formatDateString(getActivity(),startDate);
        String endDateTitle = DateFormatHelper.formatDateString(getActivity(),endDate);

        TextView startDateDisplay = view.findViewById(R.id.startDate);
        TextView endDateDisplay = view.findViewById(R.id.endDate);

        startDateDisplay.setText(startDateTitle);
        endDateDisplay.setText(endDateTitle);

        LinearLayout startLayout = view.findViewById(R.id.start_date_layout);
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                // The picker always opens on today, not on a date picked earlier. A picked date
                // sets the start to 00:00:00 of that day.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        startDate = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(month + 1)) + "-" + df.format(Double.valueOf(dayOfMonth)) + " " + df.format(0.0) + ":" + df.format(0.0) + ":" + df.format(0.0);
                        String startDateTitle = DateFormatHelper.formatDateString(getActivity(),startDate);

                        startDateDisplay.setText(startDateTitle);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        LinearLayout endLayout = view.findViewById(R.id.end_date_layout);
        endLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // The end is the last second of the picked day, so that day's entries fall
                        // inside the range.
                        endDate = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(month + 1)) + "-" + df.format(Double.valueOf(dayOfMonth)) + " " + df.format(23.0) + ":" + df.format(59.0) + ":" + df.format(59.0);
                        String endDateTitle = DateFormatHelper.formatDateString(getActivity(),endDate);

                        endDateDisplay.setText(endDateTitle);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        TextView saveButton = view.findViewById(R.id.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Swap the dates if the start date is after the end date
                SimpleDateFormat transactionDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                try {
                    Date firstDate = transactionDateFormat.parse(startDate);
                    Date secondDate = transactionDateFormat.parse(endDate);

                    // A start after the end is not rejected; the two are swapped so the label and
                    // query get them in order.
                    if (firstDate.after(secondDate)) {

                        //interchange start and end date
                        String temporaryDate = startDate;
                        startDate = endDate;
                        endDate = temporaryDate;
                    }


                    SimpleDateFormat transactionDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                    // Because dates were interchanged, re-get start and end dates
                    String startDateTitle = DateFormatHelper.formatDateString(getActivity(),startDate);
                    String endDateTitle = DateFormatHelper.formatDateString(getActivity(),endDate);
                    String titleDate = startDateTitle + " -> " + endDateTitle;

                    // Arrows are hidden because a custom range has no step size. Custom matches no
                    // case in the move methods.
                    binding.periodNextButton.setVisibility(View.GONE);
                    binding.periodPreviousButton.setVisibility(View.GONE);
                    binding.periodTotalText.setText(titleDate);

                    period = "Custom";

                    // Unlike applyPeriod, this path does not rebuild selectedCategories, so a
                    // group filter keeps the array it already had.
                    refreshItems();

                    binding.periodHeadingText.setSelected(false);
                    binding.periodPurchaseTotalText.setSelected(false);
                    binding.periodNameText.setSelected(false);
                    binding.periodBalanceTotalText.setSelected(false);
                    binding.periodTitleText.setSelected(false);

                    binding.periodHeadingText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
                    binding.periodPurchaseTotalText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
                    binding.periodNameText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
                    binding.periodBalanceTotalText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
                    binding.periodTitleText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The sheet closes even after a parse failure, leaving the fields as picked.
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Single-day pick. The range covers the chosen day from 00:00:00 to 23:59:59 and period
     * becomes Daily, so the arrows then step one day at a time from it.
     */
    public void showDatePicker() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                DecimalFormat df = new DecimalFormat("00");
                df.setRoundingMode(RoundingMode.DOWN);
                startDate = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(month + 1)) + "-" + df.format(Double.valueOf(dayOfMonth)) + " " + df.format(0.0) + ":" + df.format(0.0) + ":" + df.format(0.0);
                endDate = df.format(Double.valueOf(year)) + "-" + df.format(Double.valueOf(month + 1)) + "-" + df.format(Double.valueOf(dayOfMonth)) + " " + df.format(23.0) + ":" + df.format(59.0) + ":" + df.format(59.0);

                binding.periodHeadingText.setSelected(true);
                binding.periodPurchaseTotalText.setSelected(false);
                binding.periodNameText.setSelected(false);
                binding.periodBalanceTotalText.setSelected(false);
                binding.periodTitleText.setSelected(false);

                binding.periodHeadingText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.white_color));
                binding.periodPurchaseTotalText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
                binding.periodNameText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
                binding.periodBalanceTotalText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
                binding.periodTitleText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));

                period = "Daily";

                // The list loads here and again inside applyPeriod, which also orders the range
                // and shows the arrows and label.
                refreshItems();
                applyPeriod(period);

            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Week range from DateRanges. Weekly arrows then step from its startDate.
     */
    public void selectWeekly() {
        binding.periodHeadingText.setSelected(false);
        binding.periodPurchaseTotalText.setSelected(true);
        binding.periodNameText.setSelected(false);
        binding.periodBalanceTotalText.setSelected(false);
        binding.periodTitleText.setSelected(false);

        binding.periodHeadingText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
        binding.periodPurchaseTotalText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.white_color));
        binding.periodNameText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
        binding.periodBalanceTotalText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
        binding.periodTitleText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));

        String[] week = DateRanges.getWeekRange(getActivity());
        startDate = week[0];
        endDate = week[1];
        applyPeriod("today");
    }

    /**
     * Financial year range from DateRanges. Yearly arrows then step a year from its startDate.
     */
    public void selectYearly() {
        binding.periodHeadingText.setSelected(false);
        binding.periodPurchaseTotalText.setSelected(false);
        binding.periodNameText.setSelected(false);
        binding.periodBalanceTotalText.setSelected(true);
        binding.periodTitleText.setSelected(false);

        binding.periodHeadingText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
        binding.periodPurchaseTotalText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
        binding.periodNameText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
        binding.periodBalanceTotalText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.white_color));
        binding.periodTitleText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));

        String[] year = DateRanges.getFinancialYearRange(getActivity());
        startDate = year[0];
        endDate = year[1];
        applyPeriod(" ");
    }

    /**
     * Order matters. The binding, business name, adapter and both view models must exist before
     * selectAll, whose refreshItems uses them all, and the menu is added last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_item_summary_quantity, container, false);
        rootView = binding.getRoot();
        binding.setViewModel(new PeriodClickHandler(getActivity()));

        getActivity().getWindow().setBackgroundDrawable(null);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("business", Context.MODE_PRIVATE);
        // The business saved under business wins, with AccountsActivity.currentBusiness as the
        // fallback.
        businessName = sharedPreferences.getString("business", AccountsActivity.currentBusiness);

        binding.periodRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SummaryQuantityAdapter(getActivity());
        binding.periodRecyclerView.setAdapter(adapter);

        setupItemClick(adapter);

        itemViewModel = new ViewModelProvider(this).get(TransactionViewModel2.class);
        categoryViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        // Starts with no group filter, matching the All tab chosen below.
        selectedCategories = null;

        reportFormat = "pdf";

        printMode = 0;

        // setParseBigDecimal affects parsing only, and here the format only prints counts.
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        if (numberFormat instanceof DecimalFormat) {
            ((DecimalFormat) numberFormat).setParseBigDecimal(true);
        }

        this.period = "All";
        selectAll();
        setupMenu();
        return rootView;
    }

    /**
     * Reloads on every resume, so returning from ItemTransActivity or an export viewer shows
     * current data. The first resume repeats the load already done by selectAll.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshItems();
    }

    /**
     * Chooses the query from the filter state: range plus groups, range only, groups only, or the
     * whole business. The adapter is given the result every time, null included. The count label
     * changes only for a non-null list, so 3 rows shows the total-item string, a space and 3.
     */
    public void refreshItems() {
        if (startDate != null && endDate != null) {
            if (selectedCategories != null) {
                // selectedCategories may begin with the two dates that applyPeriod put in front of
                // the IDs.
                this.items = itemViewModel.getSummariesForAccountsPeriod(startDate, endDate, selectedCategories, businessName);
                adapter.setItems(items);
                if (this.items != null) {
                    int count = this.items.size();
                    String total = numberFormat.format(count);
                    String purchaseTitle = getResources().getString(R.string.total_item) + " " + total;
                    binding.periodPurchaseText.setText(purchaseTitle);
                }
            } else {
                this.items = itemViewModel.getSummariesByPeriod(startDate, endDate, businessName);
                adapter.setItems(items);
                if (this.items != null) {
                    int count = this.items.size();
                    String total = numberFormat.format(count);
                    String purchaseTitle = getResources().getString(R.string.total_item) + " " + total;
                    binding.periodPurchaseText.setText(purchaseTitle);
                }
            }
        } else if (selectedCategories != null) {
            // Reached after a category pick, which clears both dates.
            this.items = itemViewModel.getSummariesForAccounts(selectedCategories, businessName);
            adapter.setItems(items);
            if (this.items != null) {
                int count = this.items.size();
                String total = numberFormat.format(count);
                String purchaseTitle = getResources().getString(R.string.total_item) + " " + total;
                binding.periodPurchaseText.setText(purchaseTitle);
            }
        } else {
            // No range and no group filter, which is the All tab state set on creation.
            this.items = itemViewModel.getSummaryForAccount(businessName);
            adapter.setItems(items);
            if (this.items != null) {
                int count = this.items.size();
                String total = numberFormat.format(count);
                String purchaseTitle = getResources().getString(R.string.total_item) + " " + total;
                binding.periodPurchaseText.setText(purchaseTitle);
            }
        }
    }

    /**
     * Clears excelUri first so onExcelReady cannot share a file from an earlier run if this one
     * fails. It then shows a cancelable progress dialog and writes the file on a new single worker
     * thread.
     */
    public void startExcelExport() {
        // Reset URI
        excelUri = null;

        // Show progress dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setCancelable(true);
        LayoutInflater li = LayoutInflater.from(getActivity());
        View view = li.inflate(R.layout.progressbar, null);
        builder.setView(view);
        progressDialog = builder.create();
        progressDialog.show();

        // Generate report in background
        ExecutorService reportExecutor = Executors.newSingleThreadExecutor();
        // generateExcelReport runs off the main thread and posts onExcelReady back to it.
        reportExecutor.execute(() -> generateExcelReport());
    }

    /**
     * PDF counterpart of startExcelExport. Clearing pdfUri keeps showPdfOptions from offering a
     * file left over from an earlier export.
     */
    public void startPdfExport() {
        // Reset URI
        pdfUri = null;

        // Show progress dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        builder.setCancelable(true);
        LayoutInflater li = LayoutInflater.from(getActivity());
        View view = li.inflate(R.layout.progressbar, null);
        builder.setView(view);
        progressDialog = builder.create();
        progressDialog.show();

        // Generate report in background
        ExecutorService reportExecutor = Executors.newSingleThreadExecutor();
        // generatePdfReport runs off the main thread and posts showPdfOptions back to it.
        reportExecutor.execute(() -> generatePdfReport());
    }


}
