/*
 * Shows per-item transaction summaries for the current business, narrowed by an optional date
 * range and an optional group of accounts, with income, expense and balance totals, and exports
 * the list as a PDF or Excel file. Period tabs, a single-day picker, a custom-range sheet and a
 * category dialog set startDate, endDate, categoryFilter and period. Each of these ends in
 * refreshData, which picks one of four view-model queries by which filters are present and then
 * calls updateBalanceViews. An export starts from the menu and goes through a storage-permission
 * or saved-folder step that creates the target document. It then runs ReportExport on a background
 * thread using the fields refreshData last filled, and returns to the main thread to open and
 * share the file. Period stepping reads only the period string, so each tab sets it before loading
 * its range.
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
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import java.util.concurrent.Executors;

import app.databinding.ActivityHistoryBinding;
import app.ledger.ItemSelectionListener;
import app.ledger.TransactionSummary;
import app.util.CountryUtils;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;
import app.util.DateRanges;
import app.util.ReportExport;
import app.util.UriPermissionChecker;

public class ItemSummaryFragment extends Fragment {
    private ActivityHistoryBinding binding;
    private View rootView;
    /**
     * Range bounds as "yyyy-MM-dd HH:mm:ss" strings. The pickers here set the start at 00:00:00
     * and the end at 23:59:59 of their days. Both null means no date limit, which refreshData and
     * both exporters check for.
     */
    private String startDate, endDate;
    public TransactionViewModel2 summaryViewModel;
    private SummaryAmountAdapter adapter;
    /**
     * Account names the summary is restricted to, filled from the group chosen in
     * showCategoryPicker. Null means every account, while an empty array still counts as a filter.
     */
    private String[] categoryFilter;
    private AccountViewModel categoryViewModel;
    /**
     * Rows last loaded by refreshData. The exporters write these, so a report matches what the
     * list showed when the export started.
     */
    private List<TransactionSummary>items;
    private double income, expense;
    /**
     * Formatted totals written by updateBalanceViews and passed unchanged to both exporters. The
     * previous and total balance texts are rewritten only when the balance row is shown.
     */
    private String incomeText,expenseText,totalBalanceText,previousBalanceText, balanceText;
    /**
     * 1 when the carried-in and closing balance row is shown for a dated range, otherwise 0. It is
     * passed to both exporters along with the texts above.
     */
    private int showBalance;
    private double previousBalance;
    /**
     * 1 when the export came from the Print menu item, 0 when it came from Reports. The share step
     * opens the file again in print mode and then resets this to 0.
     */
    private int printMode;
    private NumberFormat numberFormat;
    private String reportType, businessName;
    private AlertDialog progressDialog;
    /**
     * One of "All", "Daily", "Weekly", "Monthly", "Yearly" or "Custom". previousPeriod and
     * nextPeriod step only for the four timed values.
     */
    private String period;
    /**
     * Results of the last export run, set on the worker thread and read by the share step on the
     * main thread. Null means there is nothing to open or share.
     */
    private Uri pdfUri;
    private Uri excelUri;
    /**
     * Document created in the chosen folder that the next export writes into.
     */
    private Uri targetUri;
    private DocumentFile folderDocument;
    /**
     * Handles the return from the system folder chooser. On success it keeps access to the tree
     * across restarts and saves its URI under "folderUri" so later exports can reuse it. It then
     * creates today's report file in that folder and starts the export matching reportType.
     */
    ActivityResultLauncher<Intent> folderPicker = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Any other result code, such as a dismissed chooser, ends the export without
                    // creating a file.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        Uri folderUri = data.getData();
                        if (folderUri != null) {
                            // takePersistableUriPermission accepts only the read and write grant
                            // bits, so the returned flags are masked to those two. The grant can
                            // be kept because the chooser intents were launched with the
                            // persistable flag.
                            int takeFlags = data.getFlags() &
                                    (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            getActivity().getContentResolver().takePersistableUriPermission(
                                    folderUri,takeFlags);
                            folderDocument =
                                    DocumentFile.fromTreeUri(
                                            getActivity(), folderUri);

                            // Saving the tree URI lets requestFolderAndExport and the permission
                            // callback skip the chooser on later exports.
                            SharedPreferences folderUriPrefs = getActivity().getSharedPreferences("folderUri", 0);
                            SharedPreferences.Editor editor = folderUriPrefs.edit();
                            editor.putString("folderUri", folderUri.toString());
                            editor.apply();
                            Calendar c = Calendar.getInstance();
                            int year = c.get(Calendar.YEAR);
                            int month = c.get(Calendar.MONTH);
                            int day = c.get(Calendar.DAY_OF_MONTH);
                            // The "00" pattern pads each part to at least two digits, and Calendar
                            // months are zero-based. So month index 2 and day 5 give "03" and
                            // "05", while the year keeps all its digits.
                            DecimalFormat decimalFormat = new DecimalFormat("00");
                            decimalFormat.setRoundingMode(RoundingMode.DOWN);
                            String fromDate = decimalFormat.format(Double.valueOf(year)) +"-"+decimalFormat.format(Double.valueOf(month + 1))+"-"+decimalFormat.format(Double.valueOf(day));
                            String formattedDate = DateFormatHelper.formatDateString(getActivity(), fromDate);

                            if (reportType.equals("pdf")) {
                                String filename = ((getResources().getString(R.string.item)) + " " + formattedDate) + ".pdf";
                                DocumentFile pdfFile = folderDocument.createFile
                                        ("application/pdf", filename);
                                // If createFile returns null here, no export starts, and the
                                // chooser is not opened again from this path.
                                if (pdfFile != null) {
                                    targetUri = pdfFile.getUri();
                                    startPdfExport();
                                }
                            } else {
                                String filename = ((getResources().getString(R.string.item)) + " " + formattedDate) + ".xls";
                                DocumentFile excelFile = folderDocument.createFile
                                        ("application/vnd.ms-excel", filename);
                                if (excelFile != null) {
                                    targetUri = excelFile.getUri();
                                    startExcelExport();
                                }
                            }
                        }
                    }
                }
            });

    /**
     * Runs after the storage permission request, which is made only below API 33. It continues
     * only when every requested permission is granted; an empty result map also counts as granted.
     * On API 29 to 32 it reuses or picks a folder the same way requestFolderAndExport does on
     * newer versions, and older versions export at once.
     */
    ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    granted -> {
                        boolean allGranted = true;
                        for (Boolean isGranted : granted.values()) {
                            if (!isGranted) {
                                allGranted = false;
                                break;
                            }
                        }
                        if (allGranted) {
                            if (Build.VERSION.SDK_INT >= 29) {
                                SharedPreferences folderUriPrefs = getActivity().getSharedPreferences("folderUri", 0);
                                String defaultValue = null;
                                String uriString = folderUriPrefs.getString("folderUri", defaultValue);
                                try {
                                    // When UriPermissionChecker.isDocumentEmpty returns true for
                                    // the saved string, which is null if nothing was saved, the
                                    // chooser opens and folderPicker carries on with the export.
                                    if (UriPermissionChecker.isDocumentEmpty(getActivity(),uriString)) {
                                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                                        folderPicker.launch(intent);
                                    } else {
                                        folderDocument =
                                                DocumentFile.fromTreeUri(
                                                        getActivity(), Uri.parse(uriString));
                                        Calendar c = Calendar.getInstance();
                                        int year = c.get(Calendar.YEAR);
                                        int month = c.get(Calendar.MONTH);
                                        int day = c.get(Calendar.DAY_OF_MONTH);
                                        DecimalFormat decimalFormat = new DecimalFormat("00");
                                        decimalFormat.setRoundingMode(RoundingMode.DOWN);
                                        String fromDate = decimalFormat.format(Double.valueOf(year)) +"-"+decimalFormat.format(Double.valueOf(month + 1))+"-"+decimalFormat.format(Double.valueOf(day));
                                        String formattedDate = DateFormatHelper.formatDateString(getActivity(), fromDate);

                                        if (reportType.equals("pdf")) {
                                            String filename = ((getResources().getString(R.string.summary)) + " " + formattedDate) + ".pdf";
                                            DocumentFile pdfFile = folderDocument.createFile
                                                    ("application/pdf", filename);
                                            // If the file cannot be created in the saved folder,
                                            // the chooser is opened so a newly picked folder
                                            // replaces the saved one.
                                            if (pdfFile != null) {
                                                targetUri = pdfFile.getUri();
                                                startPdfExport();
                                            } else {
                                                Intent intent = new Intent
                                                        (Intent.ACTION_OPEN_DOCUMENT_TREE);
                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                                                folderPicker.launch(intent);
                                            }
                                        } else {
                                            String filename = ((getResources().getString(R.string.summary)) + " " + formattedDate) + ".xls";
                                            DocumentFile excelFile = folderDocument.createFile
                                                    ("application/vnd.ms-excel", filename);
                                            if (excelFile != null) {
                                                targetUri = excelFile.getUri();
                                                startExcelExport();
                                            } else {
                                                Intent intent = new Intent
                                                        (Intent.ACTION_OPEN_DOCUMENT_TREE);
                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                                                folderPicker.launch(intent);
                                            }
                                        }
                                    }
                                } catch (SecurityException e) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                                    Toast.makeText(getActivity(), getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // API < 29: export directly
                                if (reportType.equals("pdf")) {
                                    startPdfExport();
                                } else {
                                    startExcelExport();
                                }
                            }
                        }
                    });
    /**
     * Shows a progress dialog and runs exportExcel on a new single-thread executor, so file
     * writing stays off the main thread. exportExcel posts back to shareExcel, which closes the
     * dialog. excelUri is cleared first so no earlier result is left while this run is in
     * progress.
     */
    public void startExcelExport() {
        excelUri = null;
        AlertDialog.Builder alertDialog = new
                AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        // The user can cancel the progress dialog, but that only closes it; the background export
        // keeps running.
        alertDialog.setCancelable(true);
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.progressbar, null);
        alertDialog.setView(promptsView);
        progressDialog = alertDialog.create();
        progressDialog.show();
        Executors.newSingleThreadExecutor().execute(ItemSummaryFragment.this::exportExcel);
    }

    /**
     * Same flow as startExcelExport, for the PDF path through exportPdf and sharePdf.
     */
    public void startPdfExport() {
        pdfUri = null;
        AlertDialog.Builder alertDialog = new
                AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        alertDialog.setCancelable(true);
        LayoutInflater li = LayoutInflater.from(getActivity());
        View promptsView = li.inflate(R.layout.progressbar, null);
        alertDialog.setView(promptsView);
        progressDialog = alertDialog.create();
        progressDialog.show();
        Executors.newSingleThreadExecutor().execute(ItemSummaryFragment.this::exportPdf);
    }
    /**
     * Formats income, expense and their difference for the header, coloring the balance green
     * above zero, red below zero and blue2 at zero. For a dated range, when the "balance"
     * preference is 1 (its default), it also shows the balance carried in from before the range
     * and the closing sum of both.
     */
    public void updateBalanceViews(double income, double expense) {
        this.incomeText = CurrencyDisplayHelper.formatCurrency(income, getActivity());
        this.expenseText = CurrencyDisplayHelper.formatCurrency(expense, getActivity());
        double balance = income - expense;
        this.balanceText = CurrencyDisplayHelper.formatCurrency(balance, getActivity());
        if (balance > 0) {
            binding.appBarTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
        } else if (balance < 0) {
            binding.appBarTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        } else if (balance == 0) {
            binding.appBarTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue2));
        }
        binding.emptyTextView.setText(incomeText);
        binding.countView.setText(expenseText);
        binding.appBarTitleView.setText(balanceText);

        binding.sortLayout.setVisibility(View.GONE);
        binding.headerLayout.setVisibility(View.GONE);
        // Reset on each call, so for undated views the balance row stays hidden and showBalance is
        // passed to the exporters as 0.
        showBalance = 0;
        if (startDate != null) {
            SharedPreferences showBalancePrefs = getActivity().getSharedPreferences("balance", 0);
            int defaultValue = 1;
            showBalance = showBalancePrefs.getInt("balance", defaultValue);
            if (showBalance == 1) {
                binding.sortLayout.setVisibility(View.VISIBLE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                // Only the date part is parsed, because parse(String) stops after the pattern and
                // ignores the trailing time. If parsing fails, the calendar keeps the current
                // time, so the cutoff becomes the end of yesterday.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date myDate = null;
                try {
                    myDate = sdf.parse(startDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (myDate != null) {
                    calendar.setTime(myDate);
                }
                // Steps back one day and uses 23:59:59 as the cutoff. A start on the first of a
                // month gives the last day of the previous month at 23:59:59, and Calendar handles
                // the month and year rollover.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DecimalFormat decimalFormat = new DecimalFormat("00");
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                String formattedDate = decimalFormat.format(Double.valueOf(year)) +
                        "-" +
                        decimalFormat.format(Double.valueOf(month + 1)) + "-" +
                        decimalFormat.format(Double.valueOf(day)) + " " +
                        decimalFormat.format(23.0) + ":" +
                        decimalFormat.format(59.0) + ":" +
                        decimalFormat.format(59.0);
                double defaultValueTwo = 0;
                this.previousBalance = defaultValueTwo;

                // With a category filter, the carried balance comes from getMinForCategory for
                // those accounts. Otherwise it comes from getMaxForCategory over the whole
                // business. Both count up to the cutoff.
                if (categoryFilter != null) {
                    previousBalance = summaryViewModel.getMinForCategory(formattedDate, categoryFilter, businessName);
                } else {
                    previousBalance = summaryViewModel.getMaxForCategory(formattedDate, businessName);
                }
                previousBalanceText = CurrencyDisplayHelper.formatCurrency(previousBalance, getActivity());
                // Closing balance = balance within the range + carried balance. For example, 250
                // income and 100 expense give 150, and with 30 carried in the total is 180, shown
                // in green.
                double totalBalance = balance + previousBalance;
                totalBalanceText = CurrencyDisplayHelper.formatCurrency(totalBalance, getActivity());

                // The carried and closing balances use the same color rule as the range balance
                // above.
                if (previousBalance > 0) {
                    binding.sortView.setTextColor(ContextCompat.getColor
                            (getContext(), R.color.green));
                } else if (previousBalance < 0) {
                    binding.sortView.setTextColor(ContextCompat.getColor
                            (getContext(), R.color.red));
                } else if (previousBalance == 0) {
                    binding.sortView.setTextColor(ContextCompat.getColor
                            (getContext(), R.color.blue2));
                }
                if (totalBalance > 0) {
                    binding.headerView.setTextColor(ContextCompat.getColor
                            (getContext(), R.color.green));
                } else if (totalBalance < 0) {
                    binding.headerView.setTextColor(ContextCompat.getColor
                            (getContext(), R.color.red));
                } else if (totalBalance == 0) {
                    binding.headerView.setTextColor(ContextCompat.getColor
                            (getContext(), R.color.blue2));
                }
                binding.sortView.setText(previousBalanceText);
                binding.headerView.setText(totalBalanceText);
            }
        }
    }

    /**
     * Picks one of four query sets by which filters are present, checked in this order: both dates
     * and a category, both dates only, category only, and none. Each branch stores the rows for
     * export, hands them to the adapter, and feeds its two totals to updateBalanceViews. For
     * example, after a category pick the dates are null, so the third branch runs; choosing the
     * Daily tab afterwards keeps the category and moves to the first branch.
     */
    public void refreshData() {
        List<TransactionSummary> data;
        if (startDate != null && endDate != null && categoryFilter != null) {
            data = summaryViewModel.getTransactionsForAccountsPeriod(startDate, endDate, categoryFilter, businessName);
            items = data;
            adapter.setItems(data);
            income = summaryViewModel.getTotalByFilter(startDate, endDate, categoryFilter, businessName);
            expense = summaryViewModel.getBalanceByFilter(startDate, endDate, categoryFilter, businessName);
            updateBalanceViews(income, expense);
        } else if (startDate != null && endDate != null) {
            data = summaryViewModel.getSummariesByType(startDate, endDate, businessName);
            items = data;
            adapter.setItems(data);
            income = summaryViewModel.getTotalByType(startDate, endDate, businessName);
            expense = summaryViewModel.getBalanceByType(startDate, endDate, businessName);
            updateBalanceViews(income, expense);
        } else if (categoryFilter != null) {
            data = summaryViewModel.getTransactionsForAccounts(categoryFilter, businessName);
            items = data;
            adapter.setItems(data);
            income = summaryViewModel.getTotalForAccounts(categoryFilter, businessName);
            expense = summaryViewModel.getBalanceForAccounts(categoryFilter, businessName);
            updateBalanceViews(income, expense);
        } else {
            data = summaryViewModel.getSummaries(businessName);
            items = data;
            adapter.setItems(data);
            income = summaryViewModel.getBalanceForAccount(businessName);
            expense = summaryViewModel.getBalance(businessName);
            updateBalanceViews(income, expense);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Queries the list and totals again each time the fragment resumes, including on return
        // from ItemTransActivity.
        refreshData();
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_item_summary_amount,
                container, false);
        View root = binding.getRoot();
        rootView = root;
        binding.setHandler(new ClickHandler(getActivity()));
        getActivity().getWindow().setBackgroundDrawable(null);
        // Every query uses the business from the "business" preference, falling back to
        // AccountsActivity.currentBusiness when nothing is saved.
        SharedPreferences businessPrefs = getActivity().getSharedPreferences("business", 0);
        String defaultBusiness = AccountsActivity.currentBusiness;
        businessName = businessPrefs.getString("business", defaultBusiness);
        // The adapter and both view models must exist before selectAll below, because it calls
        // refreshData, which uses all three. ViewModelProvider(this) scopes the view models to
        // this fragment.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SummaryAmountAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        setItemClickListener(adapter);
        summaryViewModel = new ViewModelProvider(this).get(TransactionViewModel2.class);
        categoryViewModel =  new ViewModelProvider(this).get(AccountViewModel.class);
        categoryFilter = null;
        // With setParseBigDecimal, values parsed through this format come back as BigDecimal
        // instead of Long or Double.
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        if (numberFormat instanceof DecimalFormat) {
            ((DecimalFormat) numberFormat).setParseBigDecimal(true);
        }
        // period is set before selectAll so previousPeriod and nextPeriod do not switch on a null
        // string, which would throw.
        period = "All";
        selectAll();
        setupMenu();
        return root;
    }

    /**
     * The menu provider is tied to the view lifecycle and is active only while the fragment is
     * resumed, so its items go away with the view. Reports and Print share one export flow and
     * differ only in printMode, which the share step reads later.
     */
    public void setupMenu() {
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.menu_item_summary, menu);
            }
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
                    showCategoryPicker();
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
     * Moves the range back by one unit of the current period. "All" and "Custom" fall to the
     * default case, and nothing changes.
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
            default:
                break;
        }
    }
    /**
     * Forward counterpart of previousPeriod, using the same period values.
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
            default:
                break;
        }
    }
    /**
     * Clears every filter and highlights the titleView tab in white, turning the other four tabs
     * black. With all filters null, refreshData takes its last branch, over the whole business.
     */
    public void selectAll() {
        binding.subtitleView.setSelected(false);
        binding.totalView.setSelected(false);
        binding.firstLabelView.setSelected(false);
        binding.balanceView.setSelected(false);
        binding.titleView.setSelected(true);
        binding.subtitleView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        binding.totalView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        binding.firstLabelView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        binding.balanceView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        binding.titleView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.white_color));
        categoryFilter = null;
        startDate = null;
        endDate = null;
        // The two buttons beside the label are shown only for dated ranges; updateDateRangeLabel
        // makes them visible again.
        binding.sortButton.setVisibility(View.GONE);
        binding.filterButton.setVisibility(View.GONE);
        binding.thirdLabelView.setText(getResources().getString(R.string.all));
        refreshData();
    }
    /**
     * Daily tab: highlights subtitleView and loads today's range from DateRanges. The category
     * filter is kept, so both filters can apply together. The weekly (totalView), monthly
     * (firstLabelView) and yearly (balanceView) methods below follow the same pattern with their
     * own tab and range.
     */
    public void selectDaily() {
        binding.subtitleView.setSelected(true);
        binding.totalView.setSelected(false);
        binding.firstLabelView.setSelected(false);
        binding.balanceView.setSelected(false);
        binding.titleView.setSelected(false);
        binding.subtitleView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.white_color));
        binding.totalView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        binding.firstLabelView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        binding.balanceView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        binding.titleView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        String[] range = DateRanges.getTodayRange();
        startDate = range[0];
        endDate = range[1];
        updateDateRangeLabel("today");
    }
    public void selectWeek() {
        binding.subtitleView.setSelected(false);
        binding.totalView.setSelected(true);
        binding.firstLabelView.setSelected(false);
        binding.balanceView.setSelected(false);
        binding.titleView.setSelected(false);
        binding.subtitleView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        binding.totalView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.white_color));
        binding.firstLabelView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        binding.balanceView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        binding.titleView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        String[] range = DateRanges.getWeekRange(getActivity());
        startDate = range[0];
        endDate = range[1];
        updateDateRangeLabel("today");
    }
    public void selectMonthly() {
        binding.subtitleView.setSelected(false);
        binding.totalView.setSelected(false);
        binding.firstLabelView.setSelected(true);
        binding.balanceView.setSelected(false);
        binding.titleView.setSelected(false);
        binding.subtitleView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        binding.totalView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        binding.firstLabelView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.white_color));
        binding.balanceView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        binding.titleView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        String[] range = DateRanges.getMonthRange(getActivity());
        startDate = range[0];
        endDate = range[1];
        updateDateRangeLabel(" ");
    }
    public void selectYear() {
        binding.subtitleView.setSelected(false);
        binding.totalView.setSelected(false);
        binding.firstLabelView.setSelected(false);
        binding.balanceView.setSelected(true);
        binding.titleView.setSelected(false);
        binding.subtitleView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        binding.totalView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        binding.firstLabelView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        binding.balanceView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.white_color));
        binding.titleView.setTextColor(ContextCompat.getColor
                (getContext(), R.color.black));
        String[] range = DateRanges.getFinancialYearRange(getActivity());
        startDate = range[0];
        endDate = range[1];
        updateDateRangeLabel(" ");
    }

    /**
     * Parses both bounds with the full date-time pattern, swaps them if the start is later than
     * the end, shows them as a formatted "start -> end" label, reveals the two buttons and
     * reloads. If either bound does not parse, the stack trace is printed and the label and data
     * stay as they were.
     */
    public void updateDateRangeLabel(String type) {
        SimpleDateFormat inputFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date start = inputFormat.parse(startDate);
            Date end = inputFormat.parse(endDate);
            // For example, a start one day after the end swaps the two strings, so the queries
            // receive the earlier bound as the start.
            if (start.after(end)) {
                String temp = startDate;
                startDate = endDate;
                endDate = temp;
            }
            String label = DateFormatHelper.formatDateString(getActivity(), startDate) + " -> "
                    + DateFormatHelper.formatDateString(getActivity(), endDate);
            binding.sortButton.setVisibility(View.VISIBLE);
            binding.filterButton.setVisibility(View.VISIBLE);
            binding.thirdLabelView.setText(label);
            refreshData();

        } catch (ParseException e1) {
            e1.printStackTrace();
        }
    }
    /**
     * The next day is derived from the current end and the previous day from the current start.
     * The returned pair replaces both bounds, and updateDateRangeLabel reloads.
     */
    public void nextDay() {
        String[] range = DateRanges.getNextDayRange(endDate);
        startDate = range[0];
        endDate = range[1];
        updateDateRangeLabel("today");
    }
    public void previousDay() {
        String[] range = DateRanges.getPreviousDayRange(startDate);
        startDate = range[0];
        endDate = range[1];
        updateDateRangeLabel("today");
    }

    /**
     * Weeks and years step from the current start in both directions, while months step forward
     * from the end and back from the start.
     */
    public void nextWeek() {
        String[] range = DateRanges.getNextWeekRange(startDate);
        startDate = range[0];
        endDate = range[1];
        updateDateRangeLabel("weekly");
    }
    public void previousWeek() {
        String[] range = DateRanges.getPreviousWeekRange(startDate);
        startDate = range[0];
        endDate = range[1];
        updateDateRangeLabel("weekly");
    }

    public void nextMonth() {
        String[] range = DateRanges.getNextMonthRange(endDate);
        startDate = range[0];
        endDate = range[1];
        updateDateRangeLabel("monthly");
    }
    public void previousMonth() {
        String[] range = DateRanges.getPreviousMonthRange(startDate);
        startDate = range[0];
        endDate = range[1];
        updateDateRangeLabel("monthly");
    }

    public void nextYear() {
        String[] range = DateRanges.getNextYearRange(startDate);
        startDate = range[0];
        endDate = range[1];
        updateDateRangeLabel("today");
    }
    public void previousYear() {
        String[] range = DateRanges.getPreviousYearRange(startDate);
        startDate = range[0];
        endDate = range[1];
        updateDateRangeLabel("today");
    }

    /**
     * Picks a single day. The range becomes 00:00:00 to 23:59:59 of that day and period becomes
     * "Daily", so later previous and next steps move one day from it. The picker opens on today's
     * date.
     */
    public void showDatePicker() {
        // Get current date
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        DecimalFormat decimalFormat = new DecimalFormat("00");
                        decimalFormat.setRoundingMode(RoundingMode.DOWN);
                        startDate = decimalFormat.format(Double.valueOf(year)) +
                                "-" + decimalFormat.format(Double.valueOf((monthOfYear + 1))) +
                                "-" + decimalFormat.format(Double.valueOf(dayOfMonth)) + " " +
                                decimalFormat.format(0.0) + ":" +
                                decimalFormat.format(0.0) + ":" +
                                decimalFormat.format(0.0);
                        endDate = decimalFormat.format(Double.valueOf(year)) +
                                "-" + decimalFormat.format(Double.valueOf((monthOfYear + 1))) +
                                "-" + decimalFormat.format(Double.valueOf(dayOfMonth)) + " " +
                                decimalFormat.format(23.0) + ":" +
                                decimalFormat.format(59.0) + ":" +
                                decimalFormat.format(59.0);
                        binding.subtitleView.setSelected(true);
                        binding.totalView.setSelected(false);
                        binding.firstLabelView.setSelected(false);
                        binding.balanceView.setSelected(false);
                        binding.titleView.setSelected(false);
                        binding.subtitleView.setTextColor(ContextCompat.getColor
                                (getContext(), R.color.white_color));
                        binding.totalView.setTextColor(ContextCompat.getColor
                                (getContext(), R.color.black));
                        binding.firstLabelView.setTextColor(ContextCompat.getColor
                                (getContext(), R.color.black));
                        binding.balanceView.setTextColor(ContextCompat.getColor
                                (getContext(), R.color.black));
                        binding.titleView.setTextColor(ContextCompat.getColor
                                (getContext(), R.color.black));
                        period = "Daily";
                        refreshData();
                        // updateDateRangeLabel refreshes again after swapping bounds if needed and
                        // updating the label and buttons.
                        updateDateRangeLabel("Daily");
                    }
                }, year, month, day);

        datePickerDialog.show();
    }

    /**
     * Bottom sheet for a custom range. Both bounds are reset to today as soon as it opens, and
     * dismissing the sheet without saving restores them. Saving without picking gives today.
     */
    public void showDateRangePicker() {
        View dialogView = LayoutInflater.from(getActivity())
                .inflate(R.layout.date_range, null);
        BottomSheetDialog dialog =
                new BottomSheetDialog(getActivity(), R.style.AppBottomSheetDialogTheme);
        dialog.setContentView(dialogView); // Sets view as dialog view
        dialog.setCancelable(true);
        // Dismissing without Save restores the range that was active before the sheet opened.
        final String previousStartDate = startDate;
        final String previousEndDate = endDate;
        // The cancel listener runs only when the sheet is cancelled, for example by back or an
        // outside touch. The dismiss() call after Save does not trigger it, so a saved range is
        // kept.
        dialog.setOnCancelListener(d -> {
            startDate = previousStartDate;
            endDate = previousEndDate;
        });

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // This formatter is also captured by both inner date listeners, so both pickers produce
        // strings in the same two-digit form.
        DecimalFormat decimalFormat = new DecimalFormat("00");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        startDate = decimalFormat.format(Double.valueOf(year)) + "-" +
                decimalFormat.format(Double.valueOf(month + 1)) + "-" +
                decimalFormat.format(Double.valueOf(day)) + " " +
                decimalFormat.format(0.0) + ":" +
                decimalFormat.format(0.0) + ":" +
                decimalFormat.format(0.0);
        endDate = decimalFormat.format(Double.valueOf(year)) + "-" +
                decimalFormat.format(Double.valueOf(month + 1)) + "-" +
                decimalFormat.format(Double.valueOf(day)) + " " +
                decimalFormat.format(23.0) + ":" +
                decimalFormat.format(59.0) + ":" +
                decimalFormat.format(59.0);
        String start = DateFormatHelper.formatDateString(getActivity(), startDate);
        String end = DateFormatHelper.formatDateString(getActivity(), endDate);
        TextView startDateView = dialogView.findViewById(R.id.startDate);
        TextView endDateView = dialogView.findViewById(R.id.endDate);
        startDateView.setText(start);
        endDateView.setText(end);

        // Each picker opens on today's date, not on the bound already chosen. A pick changes only
        // startDate and its text, and nothing reloads until Save.
        LinearLayout startLayout = dialogView.findViewById(R.id.start_date_layout);
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                startDate = decimalFormat.format(Double.valueOf(year)) +
                                        "-" + decimalFormat.format(Double.valueOf((monthOfYear + 1))) +
                                        "-" + decimalFormat.format(Double.valueOf(dayOfMonth)) + " " +
                                        decimalFormat.format(0.0) + ":" +
                                        decimalFormat.format(0.0) + ":" +
                                        decimalFormat.format(0.0);
                                String start = DateFormatHelper.
                                        formatDateString(getActivity(), startDate);
                                startDateView.setText(start);

                            }
                        }, year, month, day);

                datePickerDialog.show();

            }
        });
        // The end picker writes 23:59:59 so the whole chosen end day is included.
        LinearLayout endLayout = dialogView.findViewById(R.id.end_date_layout);
        endLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                endDate = decimalFormat.format(Double.valueOf(year)) +
                                        "-" + decimalFormat.format(Double.valueOf((monthOfYear + 1))) +
                                        "-" + decimalFormat.format(Double.valueOf(dayOfMonth)) + " " +
                                        decimalFormat.format(23.0) + ":" +
                                        decimalFormat.format(59.0) + ":" +
                                        decimalFormat.format(59.0);
                                String end = DateFormatHelper.
                                        formatDateString(getActivity(), endDate);
                                endDateView.setText(end);

                            }
                        }, year, month, day);
                datePickerDialog.show();
            }
        });
        // Save swaps reversed bounds, writes the label, hides the two buttons and marks the period
        // "Custom" so previous and next do nothing. It then reloads and clears every tab
        // highlight, since no tab matches a custom range.
        TextView saveButton = dialogView.findViewById(R.id.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date start = null;
                Date end = null;
                try {
                    start = inputFormat.parse(startDate);
                    end = inputFormat.parse(endDate);
                    if (start.after(end)) {
                        String temp = startDate;
                        startDate = endDate;
                        endDate = temp;
                    }
                    SimpleDateFormat inputTestFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String s1 = DateFormatHelper.formatDateString(getActivity(), startDate);
                    String s2 = DateFormatHelper.formatDateString(getActivity(), endDate);
                    String label = s1 + " -> " + s2;
                    binding.sortButton.setVisibility(View.GONE);
                    binding.filterButton.setVisibility(View.GONE);
                    binding.thirdLabelView.setText(label);
                    period = "Custom";
                    refreshData();
                    binding.subtitleView.setSelected(false);
                    binding.totalView.setSelected(false);
                    binding.firstLabelView.setSelected(false);
                    binding.balanceView.setSelected(false);
                    binding.titleView.setSelected(false);
                    binding.subtitleView.setTextColor(ContextCompat.getColor
                            (getContext(), R.color.black));
                    binding.totalView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    binding.firstLabelView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    binding.balanceView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    binding.titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Lists every account name from the view model. Choosing one replaces categoryFilter with the
     * names getAccountNamesByGroup returns for it in this business, clears the dates and
     * highlights the "All" tab.
     */
    public void showCategoryPicker() {
        List<String> accountNames = categoryViewModel.getAccountNames();
        String[] nameList = accountNames.toArray(new String[accountNames.size()]);
        ArrayAdapter<String> adapterSpin = new ArrayAdapter<String>
                (getActivity(), R.layout.drop_down_suggestion_text_color, nameList);
        adapterSpin.setDropDownViewResource(android.R.layout.simple_list_item_1);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder
                (getActivity(), R.style.MyDialogTheme);
        alertDialog.setTitle(getResources().getString(R.string.category));
        alertDialog.setAdapter(adapterSpin, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                categoryFilter = null;
                String selectedName = Arrays.asList(nameList).get(which);
                List<String> filteredNames = categoryViewModel.getAccountNamesByGroup(selectedName, businessName);
                // An empty result still gives a non-null, empty array, so refreshData takes a
                // category branch rather than the unfiltered one.
                categoryFilter = filteredNames.toArray(new String[filteredNames.size()]);
                startDate = null;
                endDate = null;
                binding.thirdLabelView.setText(getResources().getString(R.string.all));
                refreshData();
                binding.sortButton.setVisibility(View.GONE);
                binding.filterButton.setVisibility(View.GONE);
                binding.subtitleView.setSelected(false);
                binding.totalView.setSelected(false);
                binding.firstLabelView.setSelected(false);
                binding.balanceView.setSelected(false);
                binding.titleView.setSelected(true);
                binding.subtitleView.setTextColor(ContextCompat.getColor
                        (getContext(), R.color.black));
                binding.totalView.setTextColor(ContextCompat.getColor
                        (getContext(), R.color.black));
                binding.firstLabelView.setTextColor(ContextCompat.getColor
                        (getContext(), R.color.black));
                binding.balanceView.setTextColor(ContextCompat.getColor
                        (getContext(), R.color.black));
                binding.titleView.setTextColor(ContextCompat.getColor
                        (getContext(), R.color.white_color));
            }
        });
        alertDialog.setNegativeButton(
                getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
        );
        alertDialog.show();
    }

    /**
     * Entry 0 of R.array.report_options exports a PDF and entry 1 an Excel file. reportType is set
     * first because the folder and permission callbacks read it later.
     */
    public void showReportOptions() {
        AlertDialog.Builder alertDialog =
                new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
        alertDialog.setItems(R.array.report_options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    reportType = "pdf";
                    requestFolderAndExport();
                } else if (which == 1) {
                    reportType = "excel";
                    requestFolderAndExport();
                }
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * From API 33, exports go only through a saved folder tree. The stored URI is reused, or the
     * folder chooser opens when isDocumentEmpty reports true for it or when the file cannot be
     * created there. Below API 33, read and write storage access is requested first, and
     * permissionLauncher continues from there.
     */
    private void requestFolderAndExport() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SharedPreferences folderUriPrefs = getActivity().getSharedPreferences("folderUri", 0);
            String defaultValue = null;
            String uriString = folderUriPrefs.getString("folderUri", defaultValue);
            try {
                if (UriPermissionChecker.isDocumentEmpty(getActivity(), uriString)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderPicker.launch(intent);
                } else {
                    folderDocument =
                            DocumentFile.fromTreeUri
                                    (getActivity(), Uri.parse(uriString));
                    Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    DecimalFormat decimalFormat = new DecimalFormat("00");
                    decimalFormat.setRoundingMode(RoundingMode.DOWN);
                    String fromDate = decimalFormat.format(Double.valueOf(year)) + "-" + decimalFormat.format(Double.valueOf(month + 1)) + "-" + decimalFormat.format(Double.valueOf(day));
                    String formattedDate = DateFormatHelper.formatDateString(getActivity(), fromDate);

                    if (reportType.equals("pdf")) {
                        // The file name is the summary string, a space, today's date as
                        // DateFormatHelper formats it, and ".pdf" or ".xls".
                        String filename = ((getResources().getString(R.string.summary)) + " " + formattedDate) + ".pdf";
                        DocumentFile pdfFile = folderDocument.createFile
                                ("application/pdf", filename);
                        if (pdfFile != null) {
                            targetUri = pdfFile.getUri();
                            startPdfExport();
                        } else {
                            Intent intent = new Intent
                                    (Intent.ACTION_OPEN_DOCUMENT_TREE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            folderPicker.launch(intent);
                        }
                    } else {
                        String filename = ((getResources().getString(R.string.summary)) + " " + formattedDate) + ".xls";
                        DocumentFile excelFile = folderDocument.createFile
                                ("application/vnd.ms-excel", filename);
                        if (excelFile != null) {
                            targetUri = excelFile.getUri();
                            startExcelExport();
                        } else {
                            Intent intent = new Intent
                                    (Intent.ACTION_OPEN_DOCUMENT_TREE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            folderPicker.launch(intent);
                        }
                    }
                }
            } catch (SecurityException e) {
                Toast.makeText(getActivity(), getResources().
                        getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                Toast.makeText(getActivity(), getResources().
                        getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }

        } else {
            permissionLauncher.launch
                    (new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    });
        }
    }

    /**
     * Runs on the main thread after exportExcel. It closes the progress dialog. When a file was
     * written, it shows the exported notice, opens the file in a viewer, and then either opens it
     * again for printing or offers a share chooser with the file attached. A missing viewer or
     * share target is ignored.
     */
    private void shareExcel() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A null URI, meaning the exporter returned nothing, leaves only the closed progress
        // dialog.
        if (excelUri != null) {
            AlertDialog.Builder alertDialog =
                    new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
            alertDialog.setTitle(getResources().getString(R.string.data_exported));
            alertDialog.setMessage(getResources().getString(R.string.data_location));
            alertDialog.setPositiveButton(
                    getResources().getString(R.string.ok), new ExcelDialogOkListener(this));
            alertDialog.create().show();

            Intent intent;
            ArrayList<Uri> files = new ArrayList<>();
            files.add(excelUri);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(excelUri, "application/vnd.ms-excel");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
            if (printMode == 1) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(excelUri, "application/vnd.ms-excel");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                // printMode goes back to 0 so a later Reports export offers sharing instead of a
                // second view.
                printMode = 0;
            } else {
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                                "image/*",
                                "application/vnd.ms-excel"
                        }
                );
                try {
                    Intent shareIntent = Intent.createChooser(intent,
                            getResources().getText(R.string.share));
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                }
            }
        }
    }
    /**
     * Worker-thread step: builds the report heading, writes the sheet through ReportExport into
     * targetUri and keeps the returned URI, then posts shareExcel to the main thread. It returns
     * at once when the fragment has no activity, and skips the share step when the fragment is no
     * longer added, so no dialog is built for a detached fragment.
     */
    private void exportExcel() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        String dateFormat = "yyyy-MMM-dd HH:mm:ss";
        SimpleDateFormat dateFormater = new SimpleDateFormat(dateFormat, Locale.getDefault());
        // The heading defaults to the current date and time. For a dated range it becomes "from
        // <start> to <end>", with both bounds formatted by DateFormatHelper.
        String message = dateFormater.format(cal.getTime());
        if (startDate != null && endDate != null) {
            String s1 = DateFormatHelper.formatDateString(activity, startDate);
            String s2 = DateFormatHelper.formatDateString(activity, endDate);
            message = activity.getResources().getString(R.string.from) + " " + s1 + " " + activity.getResources().getString(R.string.to) + " " + s2;
        }
        // All amounts are passed as text already formatted by updateBalanceViews, so the report
        // shows the same figures as the header.
        excelUri = ReportExport.exportSummaryExcel
                (activity,
                        message,
                        items,
                        expenseText,
                        incomeText,
                        balanceText,
                        previousBalanceText,
                        totalBalanceText,
                        showBalance,
                        businessName, targetUri);
        activity.runOnUiThread(() -> {
            if (isAdded()) {
                shareExcel();
            }
        });
    }
    /**
     * Main-thread counterpart of shareExcel for PDFs, with a share sheet added. It closes the
     * progress dialog and, when a file exists, builds the bottom sheet, shows the exported notice
     * and opens the file. It then either opens the file again for printing or offers a single-file
     * share chooser.
     */
    private void sharePdf() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (pdfUri != null) {

            ArrayList<Uri> files = new ArrayList<>();
            files.add(pdfUri);
            LayoutInflater li = LayoutInflater.from(getActivity());
            View promptsView = li.inflate(R.layout.message_options, null);
            BottomSheetDialog dialog =
                    new BottomSheetDialog(getActivity(), R.style.AppBottomSheetDialogTheme);
            dialog.setContentView(promptsView);
            dialog.setCancelable(true);
            String reportString = getResources().getString(R.string.share) +
                    " " + getResources().getString(R.string.report);
            TextView share = promptsView.findViewById(R.id.shareHeading);
            share.setText(reportString);
            LinearLayout message_view = promptsView.findViewById(R.id.message_view);
            EditText message_edit = promptsView.findViewById(R.id.message_edit);
            // The message fields of the shared layout are hidden for reports.
            message_view.setVisibility(View.GONE);
            message_edit.setVisibility(View.GONE);
            LinearLayout messenger = promptsView.findViewById(R.id.facebookmessenger);
            messenger.setVisibility(View.GONE);
            // This sheet has no SMS target, so the shared layout's SMS button is hidden.
            promptsView.findViewById(R.id.sms).setVisibility(View.GONE);
            // The country code comes from the "countryCode" preference, falling back to
            // CountryUtils.getCountryCode when none is saved.
            SharedPreferences countryCodePrefs = getActivity().getSharedPreferences("countryCode", 0);
            String defaultCountry = CountryUtils.getCountryCode(getActivity());
            String countryCode = countryCodePrefs.getString("countryCode", defaultCountry);

            // Country codes for which the Messenger option is shown
            String[] messengerCountries =
                    {"1", "53", "354", "47", "46", "45", "33", "32", "48",
                            "357", "30", "963", "962", "964", "995", "48", "213",
                            "20", "218", "222", "212", "249", "216", "93",
                            "976", "261", "63", "61", "64"};

            // The bound matches the 29 entries above, so the array and this count must change
            // together. Any match makes the messenger option visible.
            for (int i = 0; i < 29; i++) {
                if (countryCode.equals(messengerCountries[i])) {
                    messenger.setVisibility(View.VISIBLE);
                }
            }
            // Each share option receives the same file list and sheet; the messenger and cancel
            // handlers use the sheet to close it.
            LinearLayout whatsApp = promptsView.findViewById(R.id.whatsapp);
            whatsApp.setOnClickListener(new ItemSummaryFragment$WhatsAppShareListener(this, files, dialog));
            messenger.setOnClickListener(new FacebookShareListener(this, files, dialog));
            LinearLayout chooser = promptsView.findViewById(R.id.more);
            chooser.setOnClickListener(new ItemSummaryFragment$ChooserShareListener(this, files, dialog));
            TextView cancel = promptsView.findViewById(R.id.cancel);
            cancel.setOnClickListener(new ShareDialogCancelListener(this, dialog));
            dialog.show();
            AlertDialog.Builder alertDialog =
                    new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
            alertDialog.setTitle(getResources().getString(R.string.data_exported));
            alertDialog.setMessage(getResources().getString(R.string.data_location));
            alertDialog.setPositiveButton(
                    getResources().getString(R.string.ok), new PdfDialogOkListener(this));
            alertDialog.create().show();

            // The viewer opens first in both modes, after the sheet and the notice are shown.
            Intent intent;
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfUri, "application/pdf");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
            // In print mode the file is opened a second time and printMode goes back to 0;
            // otherwise a send chooser with the PDF attached follows.
            if (printMode == 1) {

                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(pdfUri, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                printMode = 0;
            } else {

                // create intent with ACTION_SEND action
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, pdfUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("application/pdf");
                try {
                    Intent shareIntent = Intent.createChooser(intent, getResources().
                            getText(R.string.share));
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                }
            }
        }
    }
    /**
     * Same worker-thread pattern as exportExcel. The heading is today's date formatted by
     * DateFormatHelper, or "<start> to <end>" for a dated range.
     */
    private void exportPdf() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat dateFormater = new SimpleDateFormat(dateFormat, Locale.getDefault());
        String message = dateFormater.format(cal.getTime());
        message = DateFormatHelper.formatDateString(activity, message);
        if (startDate != null && endDate != null) {

            String s1 = DateFormatHelper.formatDateString(activity, startDate);
            String s2 = DateFormatHelper.formatDateString(activity, endDate);
            message = s1 + " " + activity.getResources().getString(R.string.to) + " " + s2;
        }

        pdfUri = ReportExport.exportSummaryPdf
                (activity,
                        message,
                        items,
                        expenseText,
                        incomeText,
                        balanceText,
                        previousBalanceText,
                        totalBalanceText,
                        showBalance,
                        businessName, targetUri);
        activity.runOnUiThread(() -> {
            if (isAdded()) {
                sharePdf();
            }
        });
    }


    /**
     * Bound through binding.setHandler in onCreateView. Each tab handler sets period before
     * calling its select method, so the previous and next handlers, which only read period, step
     * in the right unit.
     */
    public class ClickHandler {
        Context context;
        public ClickHandler(Context context) {
            super();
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

        public void onPreviousClick(View view) {
            previousPeriod();
        }
        public void onNextClick(View view) {
            nextPeriod();
        }

        public void onWeeklyClick(View view) {
            period = "Weekly";
            selectWeek();
        }

        public void onYearlyClick(View view) {
            period = "Yearly";
            selectYear();
        }

    }

    /**
     * Opens ItemTransActivity for a tapped row, passing the item name and unit with the current
     * start, end and period. A position of -1 is ignored and a null row opens nothing. A null unit
     * is sent as a single space, and the dates are sent as null when no range is set.
     */
    public void setItemClickListener(SummaryAmountAdapter adapter) {
        adapter.setOnItemClickListener(new ItemSelectionListener() {
            @Override
            public void onItemSelected(View view, int position) {
                if (position != -1) {
                    TransactionSummary currentTransaction = adapter.getItem(position);
                    if (currentTransaction != null) {
                        String item = currentTransaction.getName();
                        String unit = currentTransaction.getUnit();
                        if (unit == null) {
                            unit = " ";
                        }

                        Intent intent = new Intent(getActivity(), ItemTransActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("className", "TransactionActivity");
                        bundle.putString("itemName", item);
                        bundle.putString("itemUnit", unit);
                        bundle.putString("startDate", startDate);
                        bundle.putString("endDate", endDate);
                        bundle.putString("period", period);
                        intent.putExtras(bundle);
                        ItemSummaryFragment.this.startActivity(intent);
                    }
                }
            }
        });
    }


}
