/*
 * Shows per-name credit and debit totals for the current business, narrowed by period, date range,
 * accounts or categories, and exports them as a PDF or Excel report. startDate and endDate (null
 * means no date bound) and selectedNames (null means every name) hold the filter. Handlers set
 * them, then reload through refreshTransactions, directly or via applyDateRange, and
 * refreshTransactions feeds the adapter and updateTotals. Export starts in showReportDialog, which
 * sets reportType, and reaches the saved folder or the folder picker. Once a file exists,
 * exportPdf or exportExcel writes it through ReportExport2 on a worker thread and then shares it.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import app.ledger.AccountSummary;
import app.ledger.ItemClickListener;

import app.databinding.AccountSummaryBinding;

import app.util.AdTimingHelper;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;
import app.util.DateRanges;
import app.util.ReportExport2;
import app.util.UriPermissionChecker;

/**
 * Dialog callbacks, the two result launchers and the export worker threads all read and write this
 * activity's fields directly rather than passing values, so a field changed in one handler is seen
 * by every later step.
 */
public class AccountSummaryActivity extends AppCompatActivity {

    /**
     * transactions holds the list from the last refreshTransactions call; updateTotals sums it and
     * the export worker threads pass it to ReportExport2, so a report contains the rows currently
     * on screen. accountCategoryViewModel supplies only the name lists for the two filter dialogs.
     */
    List<AccountSummary> transactions; private TransactionViewModel accountCategoryViewModel;
    private AccountSummaryAdapter transactionAdapter;
    /**
     * period is "All", "Daily", "Weekly", "Monthly", "Yearly" or "dateRange". shiftPeriodBack and
     * shiftPeriodForward switch on it, so "All" and "dateRange" make the previous and next buttons
     * do nothing; it is also sent to AccountTransactionActivity as "weekMonthDay".
     */
    private String period;
    /**
     * Both bounds use the "yyyy-MM-dd HH:mm:ss" form that applyDateRange and the range Save button
     * parse. The selection handlers set or clear them together, except while the range sheet's
     * pickers change them one at a time; refreshTransactions tests only startDate, so a null
     * startDate means an unbounded summary.
     */
    private String startDate = null;
    private String endDate = null;
    /**
     * reportType is "pdf" or "excel", set in showReportDialog before the export chain starts; each
     * later step compares it only with "pdf", so any other value takes the Excel branch.
     * transactionViewModel runs the four summary queries in refreshTransactions.
     */
    private String reportType; private EntryViewModel transactionViewModel;
    /**
     * businessName scopes every query and name list. selectedNames is null for no name filter; the
     * accounts dialog's OK stores an array that stays non-null even when empty, so OK with nothing
     * checked makes refreshTransactions run the names query with no names.
     */
    private AccountSummaryBinding binding; private String businessName;  private String[] selectedNames ;
    /**
     * exportUri is the file created in the chosen folder before exporting. excelUri and pdfUri
     * hold what ReportExport2 returned, and a null there makes the share step show nothing.
     */
    private Uri exportUri,excelUri ,pdfUri; private AlertDialog progressDialog ; private String accountingMode, payLabel, receiveLabel, totalPaidLabel, totalReceivedLabel;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        binding = AccountSummaryBinding.inflate( getLayoutInflater() );
        setContentView( binding.getRoot() );
        // A PeriodClickHandler is handed to the binding as its view model; its methods take a View
        // argument and update period and the date range of this activity.
        binding.setViewModel( new PeriodClickHandler( this ) );

        getWindow().setBackgroundDrawable( null );
        this.setTitle( getResources().getString( R.string.summary ) );

        // folderFile starts null; the export paths that create a file set it from a tree URI
        // first.
        loadAds(); folderFile = null ;
        selectedNames = null;
        SharedPreferences share;
        // The "crdrOrPaRe" preference chooses the wording: "paRe", also the default when nothing
        // is stored, gives paid and received labels, and any other stored value gives credit and
        // debit labels. In both modes receiveLabel names the credit side and payLabel the debit
        // side, matching the sums in updateTotals.
        share= getSharedPreferences( "crdrOrPaRe", Context.MODE_PRIVATE);
        accountingMode = share.getString( "crdrOrPaRe", "paRe" );
        if (accountingMode != null) {
            if ( accountingMode.equals( "paRe" ) ) {
                binding.summaryBalanceText.setText( getResources().getString( R.string.received) );
                binding.summaryIncomeLabel.setText( getResources().getString( R.string.paid) );
                payLabel = getResources().getString( R.string.paid );
                receiveLabel = getResources().getString( R.string.received );
                totalReceivedLabel = getResources().getString( R.string.total_received );
                totalPaidLabel = getResources().getString( R.string.total_paid );
            } else {
                binding.summaryBalanceText.setText( getResources().getString( R.string.Credit) );
                binding.summaryIncomeLabel.setText( getResources().getString( R.string.Debit) );
                payLabel = getResources().getString( R.string.Debit );
                receiveLabel = getResources().getString( R.string.Credit );
                totalReceivedLabel = getResources().getString( R.string.total_credit );
                totalPaidLabel = getResources().getString( R.string.total_debit );
            }
        }
        // The total captions are set after the branch, so the same two views serve both modes.
        binding.summaryOpeningText.setText( totalReceivedLabel );
        binding.summaryClosingText.setText( totalPaidLabel );

        share = getSharedPreferences( "business", MODE_PRIVATE );
        // The business name comes from the "business" preference, falling back to
        // AccountsActivity.currentBusiness when none is stored; every query and filter list below
        // is scoped to it.
        businessName = share.getString( "business", AccountsActivity.currentBusiness );
        transactionAdapter = new AccountSummaryAdapter( this );
        binding.summaryRecyclerView.setAdapter( transactionAdapter );
        binding.summaryRecyclerView.setLayoutManager( new LinearLayoutManager( this ) );


        // ViewModelProvider(this) scopes both view models to this activity. The field named
        // transactionViewModel holds the EntryViewModel, which runs the summary queries, and
        // accountCategoryViewModel holds the TransactionViewModel, which supplies the filter name
        // lists.
        transactionViewModel = new ViewModelProvider( this).get( EntryViewModel.class );
        accountCategoryViewModel = new ViewModelProvider( this).get( TransactionViewModel.class );

        // Tapping a row opens AccountTransactionActivity for that name and passes the current
        // range and period; startDate and endDate are sent as null when the summary covers all
        // dates.
        transactionAdapter.setListener( new ItemClickListener() {
            @Override
            public void onItemClick( View view, int position ) {
                // A null item from getItem makes the tap do nothing.
                AccountSummary transaction = transactionAdapter.getItem( position );
                if (transaction != null) {                    String name = transaction.getName();
                    Intent intent = new Intent(AccountSummaryActivity.this, AccountTransactionActivity.class);
                    Bundle send = new Bundle();
                    send.putString( "name", name );
                    send.putString( "fromPage", "accountSummary" );
                    send.putString( "startDate", startDate );
                    send.putString( "endDate", endDate );
                    send.putString( "weekMonthDay", period );
                    intent.putExtras( send );
                    startActivity( intent );
                    intent.replaceExtras( new Intent() );
                }
            }

            @Override
            public void onItemLongClick( View view, int position ) {

            }
        } );
        // The screen opens in "All" mode with no date or name filter; onResume, which follows
        // onCreate, then queries once more with the same state.
        period = "All";
        selectAll();
    }


    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.menu_account_summary, menu );
        return true;
    }


    @Override
    protected void onDestroy() {
        // Dismissing a still-open export progress dialog here keeps it from outliving its window
        // when the activity is destroyed mid-export.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // The ad view is destroyed before super.onDestroy so its resources are released together
        // with the screen.
        if (binding.summaryAdView != null) {
            binding.summaryAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // Handle item selection
        int id = item.getItemId();
        // Each handled menu id opens its dialog and returns true to consume the event; unmatched
        // ids fall through to the default handling.
        if (id == R.id.select_date) {
            showDatePickerDialog();
            return true;
        }
        if (id == R.id.select_date_range) {
            showDateRangeDialog();
            return true;
        }
        if (id == R.id.Accounts) {
            showAccountsFilter();
            return true;
        }
        if (id == R.id.Category) {
            showCategoryFilter();
            return true;
        }
        if (id == R.id.Reports) {
            showReportDialog();
            return true;
        }
        return super.onOptionsItemSelected( item );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up data changed while this screen was in the background,
        // and it keeps the current period and name filter.
        refreshTransactions();
    }

    /**
     * Click handlers for the period selectors and arrows. As an inner class it writes the
     * activity's period field; each selector sets period before calling its select method, because
     * shiftPeriodBack and shiftPeriodForward later decide by that string.
     */
    public class PeriodClickHandler {
        Context context;
        public PeriodClickHandler( Context context ) {
            this.context = context;
        }

        public void onAllClick( View view ) {
            period = "All";
            selectAll();
        }

        public void onTodayClick( View view ) {
            period = "Daily";
            selectToday();
        }

        public void onMonthlyClick( View view ) {
            period = "Monthly";
            selectMonthly();
        }

        /**
         * The arrows step the range already chosen by the active selector one period at a time.
         */
        public void onPreviousClick( View view ) {
            shiftPeriodBack();
        }

        public void onNextClick( View view ) {
            shiftPeriodForward();
        }
        public void onWeeklyClick( View view ) {
            period = "Weekly";
            selectWeekly();
        }

        public void onYearlyClick( View view ) {
            period = "Yearly";
            selectYearly();
        }
    }
    
    /**
     * The five period selectors map to views this way: summaryExpenseText is Today,
     * summaryFirstValueText Weekly, summaryDateText Monthly, summarySecondValueText Yearly and
     * summaryTitleText All. Each select method marks its own view selected in white and the rest
     * unselected in black, then sets the range.
     */
    public void selectToday() {
        binding.summaryExpenseText.setSelected( true );
        binding.summaryFirstValueText.setSelected( false );
        binding.summaryDateText.setSelected( false );
        binding.summarySecondValueText.setSelected( false );
        binding.summaryTitleText.setSelected( false );
        binding.summaryExpenseText.setTextColor( ContextCompat.getColor( this, R.color.white_color ) );
        binding.summaryFirstValueText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summaryDateText.setTextColor( ContextCompat.getColor( this, R.color.black ) );

        binding.summarySecondValueText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summaryTitleText.setTextColor( ContextCompat.getColor( this, R.color.black ) );

        // DateRanges returns a two-element array of start and end strings that applyDateRange
        // parses with "yyyy-MM-dd HH:mm:ss"; a string that doesn't parse leaves the label and list
        // unchanged.
        String []dateRange = DateRanges.getTodayRange();

        startDate= dateRange[0]; endDate= dateRange[1];
        // Passing the today string makes applyDateRange label the period as today instead of
        // showing the range.
        applyDateRange( getResources().getString( R.string.today ) );
    }

    public void selectMonthly() {
        binding.summaryExpenseText.setSelected( false );
        binding.summaryFirstValueText.setSelected( false );
        binding.summaryDateText.setSelected( true );
        binding.summarySecondValueText.setSelected( false );
        binding.summaryTitleText.setSelected( false );
        binding.summaryExpenseText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summaryFirstValueText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summaryDateText.setTextColor( ContextCompat.getColor( this, R.color.white_color ) );
        binding.summarySecondValueText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summaryTitleText.setTextColor( ContextCompat.getColor( this, R.color.black ) );

        String []dateRange = DateRanges.getMonthRange( this );
        startDate= dateRange[0]; endDate= dateRange[1];
        // The " " argument is not the today string, so applyDateRange shows the formatted range as
        // the label.
        applyDateRange( " " );
    }

    public void selectWeekly() {
        binding.summaryExpenseText.setSelected( false );
        binding.summaryFirstValueText.setSelected( true );
        binding.summaryDateText.setSelected( false );
        binding.summarySecondValueText.setSelected( false );
        binding.summaryTitleText.setSelected( false );
        binding.summaryExpenseText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summaryFirstValueText.setTextColor( ContextCompat.getColor( this, R.color.white_color ) );
        binding.summaryDateText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summarySecondValueText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summaryTitleText.setTextColor( ContextCompat.getColor( this, R.color.black ) );

        String []dateRange = DateRanges.getWeekRange( this );
        startDate= dateRange[0]; endDate= dateRange[1];
        applyDateRange( getResources().getString( R.string.weekly) );
    }

    public void selectYearly() {
        binding.summaryExpenseText.setSelected( false );
        binding.summaryFirstValueText.setSelected( false );
        binding.summaryDateText.setSelected( false );
        binding.summarySecondValueText.setSelected( true );
        binding.summaryTitleText.setSelected( false );
        binding.summaryExpenseText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summaryFirstValueText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summaryDateText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summarySecondValueText.setTextColor( ContextCompat.getColor( this, R.color.white_color ) );
        binding.summaryTitleText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        // Yearly takes its bounds from DateRanges.getFinancialYearRange, which receives the
        // context, not from calendar fields computed here.
        String []dateRange = DateRanges.getFinancialYearRange( this );
        startDate= dateRange[0]; endDate= dateRange[1];
        applyDateRange( " " );
    }

    /**
     * All clears both dates and selectedNames, so choosing it also drops any account or category
     * filter. It hides the arrows because there is no period to step.
     */
    public void selectAll() {
        binding.summaryExpenseText.setSelected( false );
        binding.summaryFirstValueText.setSelected( false );
        binding.summaryDateText.setSelected( false );
        binding.summarySecondValueText.setSelected( false );
        binding.summaryTitleText.setSelected( true );
        binding.summaryExpenseText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summaryFirstValueText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summaryDateText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summarySecondValueText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summaryTitleText.setTextColor( ContextCompat.getColor( this, R.color.white_color ) );
        binding.summaryPrevButton.setVisibility( View.GONE ); binding.summaryNextButton.setVisibility( View.GONE );
        binding.summaryPeriodText.setText( getResources().getString( R.string.all ) );
        startDate = null ; endDate = null ; selectedNames = null;
        refreshTransactions();

    }

    public void showAccountsFilter() {
        // The dialog lists the account names for the business in the order getNames returns them;
        // itemsTemp wraps the same array, so a checkbox index maps straight back to its name.
        List<String> accountNames = accountCategoryViewModel.getNames( businessName );
        String[] names = accountNames.toArray( new String[accountNames.size()] );
        List<String> itemsTemp = Arrays.asList( names );

        // selectedOptions tracks checked indexes and this local selectedNames collects their
        // names. It shares its name with the field, which is replaced only when OK is pressed, so
        // Cancel leaves the current filter untouched.
        ArrayList<Integer> selectedOptions = new ArrayList<>();
        ArrayList<String> selectedNames = new ArrayList<>(  );
        AlertDialog.Builder builder = new AlertDialog.Builder( this, R.style.MyDialogTheme );
        builder.setTitle( R.string.Accounts )
                .setMultiChoiceItems( names, null, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which, boolean isChecked ) {
                        if (isChecked) {
                            selectedOptions.add( which );
                            String selectedName = itemsTemp.get( which );
                            selectedNames.add( selectedName );
                        } else if (selectedOptions.contains( which )) {
                            selectedOptions.remove( Integer.valueOf( which ) );
                            String item = itemsTemp.get( which );
                            selectedNames.remove( item );
                        }
                    }
                } )
                .setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int id ) {
                        // OK replaces the name filter with the checked names and clears the date
                        // range, so the list shows the chosen accounts over all dates; the All
                        // selector is then marked.
                        AccountSummaryActivity.this.selectedNames = null;
                        AccountSummaryActivity.this.selectedNames = selectedNames.toArray( new String[selectedNames.size()] );
                        startDate = null ; endDate = null;
                        binding.summaryPrevButton.setVisibility( View.GONE ); binding.summaryNextButton.setVisibility( View.GONE );
                        binding.summaryPeriodText.setText( getResources().getString( R.string.all ) );
                        refreshTransactions();
                        binding.summaryExpenseText.setSelected( false );
                        binding.summaryFirstValueText.setSelected( false );
                        binding.summaryDateText.setSelected( false );
                        binding.summaryTitleText.setSelected( true );
                        binding.summaryExpenseText.setTextColor( ContextCompat.getColor( AccountSummaryActivity.this, R.color.black ) );
                        binding.summaryFirstValueText.setTextColor( ContextCompat.getColor( AccountSummaryActivity.this, R.color.black ) );
                        binding.summaryDateText.setTextColor( ContextCompat.getColor( AccountSummaryActivity.this, R.color.black ) );
                        binding.summaryTitleText.setTextColor( ContextCompat.getColor( AccountSummaryActivity.this, R.color.white_color ) );
                    }
                } ).setNegativeButton( R.string.Cancel, new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int id ) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                } );
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void showCategoryFilter() {
        // The category dialog lists names from getNamesFor for the same business; the checkbox
        // bookkeeping works as in the accounts dialog.
        List<String> accountNames = accountCategoryViewModel.getNamesFor( businessName );
        String[] names = accountNames.toArray( new String[accountNames.size()] );
        List<String> itemsTemp = Arrays.asList( names );

        ArrayList<Integer> selectedOptions = new ArrayList<>();
        ArrayList<String> selectedNames = new ArrayList<>(  );
        AlertDialog.Builder builder = new AlertDialog.Builder( this, R.style.MyDialogTheme );
        builder.setTitle( R.string.category )
                .setMultiChoiceItems( names, null, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which, boolean isChecked ) {
                        if (isChecked) {
                            selectedOptions.add( which );
                            String selectedName = itemsTemp.get( which );
                            selectedNames.add( selectedName );
                        } else if (selectedOptions.contains( which )) {
                            selectedOptions.remove( Integer.valueOf( which ) );
                            String item = itemsTemp.get( which );
                            selectedNames.remove( item );
                        }
                    }
                } )
                .setPositiveButton( R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int id ) {
                        AccountSummaryActivity.this.selectedNames = null;
                        String array[] = selectedNames.toArray( new String[selectedNames.size()] );
                        // The checked entries are not used as the filter directly: they go to
                        // getDistinctValues with the business, and its result becomes
                        // selectedNames, which the summary queries then match on.
                        List<String> distinct = accountCategoryViewModel.getDistinctValues( array,businessName );
                        AccountSummaryActivity.this.selectedNames = distinct.toArray( new String[distinct.size()] );
                        startDate = null ; endDate = null;
                        binding.summaryPrevButton.setVisibility( View.GONE ); binding.summaryNextButton.setVisibility( View.GONE );
                        binding.summaryPeriodText.setText( getResources().getString( R.string.all ) );
                        refreshTransactions();
                        binding.summaryExpenseText.setSelected( false );
                        binding.summaryFirstValueText.setSelected( false );
                        binding.summaryDateText.setSelected( false );
                        binding.summaryTitleText.setSelected( true );
                        binding.summaryExpenseText.setTextColor( ContextCompat.getColor( AccountSummaryActivity.this, R.color.black ) );
                        binding.summaryFirstValueText.setTextColor( ContextCompat.getColor( AccountSummaryActivity.this, R.color.black ) );
                        binding.summaryDateText.setTextColor( ContextCompat.getColor( AccountSummaryActivity.this, R.color.black ) );
                        binding.summaryTitleText.setTextColor( ContextCompat.getColor( AccountSummaryActivity.this, R.color.white_color ) );
                    }
                } ).setNegativeButton( R.string.Cancel, new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int id ) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                } );
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void showReportDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder( this, R.style.MyDialogTheme );
        // Entry 0 of report_options exports a PDF and entry 1 an Excel file; any other index only
        // closes the list. reportType is set before the chain starts because each export step
        // reads it.
        builder.setItems( R.array.report_options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ) {
                if (which == 0) {
                    reportType = "pdf";
                    checkStoragePermissionAndExport();
                } else if (which == 1) {
                    reportType = "excel";
                    checkStoragePermissionAndExport();
                }
                dialog.dismiss();
            }
        } );
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * On API 33 and up no storage permission is requested and the export goes straight to the
     * folder saved under "folderUri". Below that, the two external storage permissions are
     * requested and handlePermissionResult continues.
     */
    private void checkStoragePermissionAndExport() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SharedPreferences share;
            share = getSharedPreferences( "folderUri", MODE_PRIVATE );
            String uriStored = share.getString( "folderUri", null );
            try {
                // The saved tree URI, or null if none was saved, goes to
                // UriPermissionChecker.isDocumentEmpty. When that returns true the folder picker
                // opens, and its callback saves the new folder and resumes the export.
                if (UriPermissionChecker.isDocumentEmpty( this, uriStored )) {
                    Intent intent = new Intent( Intent.ACTION_OPEN_DOCUMENT_TREE );
                    // These flags are requested on the picker intent; the callback keeps only the
                    // read and write bits of the returned flags when taking the persistable grant.
                    intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION );
                    folderPickerLauncher.launch( intent );
                } else {
                    Uri tree = Uri.parse( uriStored );
                    folderFile = DocumentFile.fromTreeUri( this, tree );

                    // The date is built from calendar fields: MONTH is zero-based, hence the + 1,
                    // and the "00" pattern pads to two digits, so month index 3 and day 5 give
                    // "04" and "05", while a four-digit year prints unchanged. DateFormatHelper
                    // then reformats the result for the file name.
                    Calendar now = Calendar.getInstance();
                    int year = now.get( Calendar.YEAR );
                    int month = now.get( Calendar.MONTH );
                    int day = now.get( Calendar.DAY_OF_MONTH );
                    DecimalFormat formatter = new DecimalFormat( "00" );
                    formatter.setRoundingMode( RoundingMode.DOWN );
                    String date = formatter.format( (double) year ) + "-" +
                            formatter.format( (double) month + 1 ) + "-" + formatter.format( (double) day );
                    date = DateFormatHelper.formatDateString( this, date );
                    if ( reportType.equals( "pdf" ) ) {
                        String reportName = getResources().getString( R.string.creditdebit ) + " " + date + ".pdf";
                        // createFile returns null when the file can't be made in that folder; the
                        // picker then opens again so another folder can be chosen, and the export
                        // continues from its callback.
                        DocumentFile newFile = folderFile.createFile( "application/pdf", reportName );if ( newFile != null ) {
                            exportUri = newFile.getUri();
                            exportPdf(); } else {
                            Intent intentTemp = new Intent( Intent.ACTION_OPEN_DOCUMENT_TREE );
                            intentTemp.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION );
                            folderPickerLauncher.launch( intentTemp );
                        }
                    } else {
                        String reportName = getResources().getString( R.string.creditdebit ) + " " + date + ".xls";
                        // The Excel branch has the same handling as the PDF branch, with the Excel
                        // MIME type and an .xls name.
                        DocumentFile newFile = folderFile.createFile( "application/vnd.ms-excel", reportName); if ( newFile != null ) {
                            exportUri = newFile.getUri();
                            exportExcel();
                        } else {
                            Intent intentTemp = new Intent( Intent.ACTION_OPEN_DOCUMENT_TREE );
                            intentTemp.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION );
                            folderPickerLauncher.launch( intentTemp );
                        }
                    }
                }
            } catch ( SecurityException e ) {
                Toast.makeText( this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                Toast.makeText( this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }
        } else {
            // The result arrives in handlePermissionResult through permissionLauncher.
            permissionLauncher.launch( new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE } );
        }

    }

    /**
     * The result counts as granted only if every entry is true, so an empty map also counts as
     * granted. From R on, a denied write storage entry is ignored, as it is always reported
     * denied there. A denial ends silently.
     */
    private void handlePermissionResult( Map<String, Boolean> result ) {
        boolean granted = true;
        for ( Map.Entry<String, Boolean> entry : result.entrySet()) {
            if (!entry.getValue() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(entry.getKey()))) {
                granted = false;
            }
        }
        if (granted) {
            // With the permissions granted, API 29 to 32 follows the same folder steps as the API
            // 33 path. Below API 29 no file is created here, so exportPdf or exportExcel run with
            // exportUri as it stood, null unless an earlier export set it.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
                SharedPreferences share;
                share = getSharedPreferences( "folderUri", MODE_PRIVATE );
                String uriStored = share.getString( "folderUri", null );
                try {
                    if (UriPermissionChecker.isDocumentEmpty( this, uriStored )) {
                        Intent intent = new Intent( Intent.ACTION_OPEN_DOCUMENT_TREE );
                        intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION );
                        folderPickerLauncher.launch( intent );
                    } else {
                        Uri tree = Uri.parse( uriStored );
                        folderFile = DocumentFile.fromTreeUri( this, tree );

                        Calendar now = Calendar.getInstance();
                        int year = now.get( Calendar.YEAR );
                        int month = now.get( Calendar.MONTH );
                        int day = now.get( Calendar.DAY_OF_MONTH );
                        DecimalFormat formatter = new DecimalFormat( "00" );
                        formatter.setRoundingMode( RoundingMode.DOWN );
                        String date = formatter.format( (double) year ) + "-" +
                                formatter.format( (double) month + 1 ) + "-" + formatter.format( (double) day );
                        date = DateFormatHelper.formatDateString( this, date );
                        if ( reportType.equals( "pdf" ) ) {
                            String reportName = getResources().getString( R.string.creditdebit ) + " " + date + ".pdf";
                            DocumentFile newFile = folderFile.createFile( "application/pdf", reportName);if ( newFile != null ) {
                                exportUri = newFile.getUri();
                                exportPdf(); } else {
                                Intent intentTemp = new Intent( Intent.ACTION_OPEN_DOCUMENT_TREE );
                                intentTemp.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION );
                                folderPickerLauncher.launch( intentTemp );}} else {
                            String reportName = getResources().getString( R.string.creditdebit ) + " " + date + ".xls";
                            DocumentFile newFile = folderFile.createFile( "application/vnd.ms-excel", reportName);if ( newFile != null ) {
                                exportUri = newFile.getUri();
                                exportExcel(); } else {
                                Intent intentTemp = new Intent( Intent.ACTION_OPEN_DOCUMENT_TREE );
                                intentTemp.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION );
                                folderPickerLauncher.launch( intentTemp ); } } } } catch ( SecurityException e ) {
                    Toast.makeText( this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                    Toast.makeText( this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();}
            } else {
                if ( reportType.equals( "pdf" ) ) {
                    exportPdf(); } else {
                    exportExcel(); } } } }

    /**
     * Registered as a field initializer, so registration happens while the activity is constructed
     * and before it starts, as registerForActivityResult requires.
     */
    ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            this::handlePermissionResult);

    /**
     * Runs on the UI thread after the Excel worker finishes. It closes the progress dialog, shows
     * the saved-location notice, tries to open the file in a viewer and then offers a share
     * chooser; a missing viewer or share target is caught and ignored, so neither step throws out
     * of here.
     */
    private void shareExcel() {
        if ( progressDialog != null ) {
            progressDialog.dismiss(); }
        ArrayList<Uri> uris = new ArrayList<>();
        if ( excelUri != null ) {
            AlertDialog.Builder builder = new AlertDialog.Builder( this, R.style.MyDialogTheme );
            builder.setTitle( getResources().getString( R.string.data_exported ) );
            builder.setMessage( getResources().getString( R.string.data_location ) );
            builder.setPositiveButton( getResources().getString( R.string.ok ), new ExcelExportDialogListener( this ) );
            AlertDialog dialog = builder.create();
            dialog.show();
            uris.add( excelUri );
            Intent intent = new Intent( Intent.ACTION_VIEW );
            // The read grant lets the receiving app open this content URI.
            intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
            intent.setDataAndType( excelUri, "application/vnd.ms-excel" );
            try {
                startActivity( intent );
            } catch ( ActivityNotFoundException e ) {
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction( Intent.ACTION_SEND_MULTIPLE );
            shareIntent.putParcelableArrayListExtra( Intent.EXTRA_STREAM, uris );
            shareIntent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
            shareIntent.setType( "*/*" );
            shareIntent.putExtra( Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/vnd.ms-excel"} );
            try {
                startActivity( Intent.createChooser( shareIntent, this.getResources().getText( R.string.share ) ) );
            } catch ( ActivityNotFoundException e ) {
            }
        }
    }
    /**
     * Runs on the executor thread. The report heading is the current time, or "from start to end"
     * built from the formatted range when one is set; after ReportExport2 writes to exportUri, the
     * result is handed back to the UI thread.
     */
    private void exportExcelInBackground() {
        Calendar myCal1;
        myCal1 = Calendar.getInstance();
        SimpleDateFormat dtFormat;
        dtFormat = new SimpleDateFormat( "yyyy-MMM-dd HH:mm:ss", Locale.getDefault() ) ;
        String date = dtFormat.format( myCal1.getTime() );if ( startDate != null && endDate != null ) {
            String start = DateFormatHelper.formatDateString( this, startDate );
            String end = DateFormatHelper.formatDateString( this, endDate );
            date = getResources().getString( R.string.from ) + " " + start + " " + getResources().getString(
                    R.string.to ) + end;
        }
        excelUri = ReportExport2.exportSummaryExcel( this,  transactions,date,
                receiveLabel, payLabel, totalReceivedLabel, totalPaidLabel, exportUri);
        runOnUiThread(() -> {
            // The activity can finish while the file is being written; this check skips sharing
            // then, because dialogs can't be shown for a finished activity.
            if (!isFinishing() && !isDestroyed()) { shareExcel(); }
        });
    }

    public void exportExcel() {
        // Cleared first so that a value left from an earlier export is not shared if this run
        // returns null.
        excelUri = null;
        AlertDialog.Builder builder = new AlertDialog.Builder( this, R.style.MyDialogTheme );
        // The progress dialog can be cancelled, but that only hides it; the worker keeps writing
        // and still shares the file.
        builder.setCancelable( true );
        View view = LayoutInflater.from( this ).inflate( R.layout.progressbar, null );
        builder.setView( view );
        progressDialog = builder.create();
        progressDialog.show();
        // Each export gets a new single-thread executor, so the file is written off the UI thread.
        Executors.newSingleThreadExecutor().execute(this::exportExcelInBackground);
    }

    /**
     * Takes the same steps as shareExcel in a different order: the share chooser first, then the
     * saved-location notice, then an attempt to open the PDF.
     */
    private void sharePdf() {
        if ( progressDialog != null ) {
            progressDialog.dismiss();
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if ( pdfUri != null ) {
            uris.add( pdfUri );
            Intent shareIntent = new Intent();
            shareIntent.setAction( Intent.ACTION_SEND_MULTIPLE );
            shareIntent.putParcelableArrayListExtra( Intent.EXTRA_STREAM, uris );
            shareIntent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
            shareIntent.setType( "*/*" );
            shareIntent.putExtra( Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"} );
            try {
                startActivity( Intent.createChooser( shareIntent, this.getResources().getText( R.string.share ) ) );
            } catch ( ActivityNotFoundException e ) {
            }
            AlertDialog.Builder builder = new AlertDialog.Builder( this, R.style.MyDialogTheme );
            builder.setTitle( getResources().getString( R.string.data_exported ) );
            builder.setMessage( getResources().getString( R.string.data_location ) );
            builder.setPositiveButton( getResources().getString( R.string.ok ), new PdfExportDialogListener( this ) );
            AlertDialog dialog = builder.create();
            dialog.show();

            Intent intent = new Intent( Intent.ACTION_VIEW );
            intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
            intent.setDataAndType( pdfUri, "application/pdf" );

            try {
                startActivity( intent );
            } catch ( ActivityNotFoundException e ) {
            }
        }
    }

        /**
         * The PDF heading is today's date passed through DateFormatHelper, replaced by "start to
         * end" when a range is set.
         */
        private void exportPdfInBackground() {
            Calendar myCal1;
            myCal1 = Calendar.getInstance();
            SimpleDateFormat dtFormat;
            dtFormat = new SimpleDateFormat( "yyyy-MM-dd", Locale.getDefault() );
            String date = dtFormat.format( myCal1.getTime() );
            date = DateFormatHelper.formatDateString( this, date );
            if ( startDate != null && endDate != null ) {
                String start = DateFormatHelper.formatDateString( this, startDate );
                String end = DateFormatHelper.formatDateString( this, endDate );
                date = start + " " + getResources().getString( R.string.to ) + " " + end;
            }
            pdfUri = ReportExport2.exportSummaryPdf( this, transactions,date,
                    receiveLabel, payLabel, totalReceivedLabel, totalPaidLabel, exportUri );
            runOnUiThread(() -> {
                if (!isFinishing() && !isDestroyed()) { sharePdf(); } });
        }

    public void exportPdf() {
        // Cleared before the worker starts so that a value left from an earlier run is not reused.
        pdfUri = null;
        Calendar myCal1;
        myCal1 = Calendar.getInstance();
        SimpleDateFormat dtFormat;
        dtFormat = new SimpleDateFormat( "yyyy-MM-dd", Locale.getDefault() );
        AlertDialog.Builder builder = new AlertDialog.Builder( this, R.style.MyDialogTheme );
        builder.setCancelable( true );
        View view = LayoutInflater.from( this ).inflate( R.layout.progressbar, null );
        builder.setView( view );
        progressDialog = builder.create();
        progressDialog.show();
        Executors.newSingleThreadExecutor().execute(this::exportPdfInBackground);
    }

    /**
     * Folder picker result, also registered at construction. On RESULT_OK with a tree URI it takes
     * a persistable grant, saves the URI under "folderUri" for later exports, then creates and
     * exports the report; a cancelled picker ends the flow.
     */
    ActivityResultLauncher<Intent> folderPickerLauncher = registerForActivityResult( new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult( ActivityResult result ) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        Uri treeUri = intent.getData();
                        if (treeUri != null) {
                            // takePersistableUriPermission accepts only the read and write bits,
                            // so the returned flags are masked to those. The grant keeps the
                            // folder usable after restarts, which lets later exports skip the
                            // picker.
                            int takeFlags = intent.getFlags() &
                                    ( Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION );
                            getContentResolver().takePersistableUriPermission( treeUri, takeFlags );
                            folderFile = DocumentFile.fromTreeUri( AccountSummaryActivity.this, treeUri );
                            SharedPreferences meBalance = getSharedPreferences( "folderUri", MODE_PRIVATE );
                            SharedPreferences.Editor edit = meBalance.edit();
                            edit.putString( "folderUri", treeUri.toString() );
                            edit.apply();

                            Calendar now = Calendar.getInstance();
                            int year = now.get( Calendar.YEAR );
                            int month = now.get( Calendar.MONTH );
                            int day = now.get( Calendar.DAY_OF_MONTH );
                            DecimalFormat formatter = new DecimalFormat( "00" );
                            formatter.setRoundingMode( RoundingMode.DOWN );
                            String date = formatter.format( (double) year ) + "-" +
                                    formatter.format( (double) month + 1 ) + "-" + formatter.format( (double) day );
                            date = DateFormatHelper.formatDateString( AccountSummaryActivity.this, date );

                            // Unlike the other two paths, a null from createFile here ends the
                            // export without reopening the picker.
                            if (reportType.equals( "pdf" )) {
                                String reportName = getResources().getString( R.string.creditdebit ) + " " + date + ".pdf";
                                DocumentFile newFile = folderFile.createFile( "application/pdf", reportName );
                                if (newFile != null) {
                                    exportUri = newFile.getUri();
                                    exportPdf();
                                }
                            } else {
                                String reportName = getResources().getString( R.string.creditdebit ) + " " + date + ".xls";
                                DocumentFile newFile = folderFile.createFile( "application/vnd.ms-excel", reportName );
                                if (newFile != null) {
                                    exportUri = newFile.getUri();
                                    exportExcel();
                                }
                            }
                        }
                    }
                }
            } );

    /**
     * The folder the current export writes into, taken from a tree URI just before createFile.
     */
    private DocumentFile folderFile;

    /**
     * Picks one day, with the picker starting at today. The day's bounds are 00:00:00 and
     * 23:59:59, built with the same padding as the file names, so month index 0 and day 9 give a
     * date part ending in "-01-09".
     */
    public void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get( Calendar.YEAR );
        int month = calendar.get( Calendar.MONTH );
        int day = calendar.get( Calendar.DAY_OF_MONTH );

        DatePickerDialog datePickerDialog = new DatePickerDialog( this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet( DatePicker view, int selectedYear, int selectedMonth, int selectedDay ) {
                DecimalFormat formatter=new DecimalFormat( "00" );
                formatter.setRoundingMode( RoundingMode.DOWN );
                startDate = formatter.format((double)selectedYear) + "-" +
                        formatter.format( (double)selectedMonth + 1 ) +"-"+ formatter.format((double)selectedDay) + " "
                        +formatter.format( 0d ) +":"+formatter.format( 0d ) +":"+formatter.format( 0d );

                endDate =  formatter.format((double)selectedYear) + "-" +
                        formatter.format( (double)selectedMonth + 1 ) +"-"+ formatter.format((double)selectedDay) + " "
                        +formatter.format( 23d ) +":"+formatter.format( 59d ) +":"+formatter.format( 59d );

                // The Today selector is marked for a single chosen day, and period becomes "Daily"
                // so the arrows step one day from it.
                binding.summaryExpenseText.setSelected( true );
                binding.summaryFirstValueText.setSelected( false );
                binding.summaryDateText.setSelected( false );
                binding.summarySecondValueText.setSelected( false );
                binding.summaryTitleText.setSelected( false );
                binding.summaryExpenseText.setTextColor( ContextCompat.getColor( AccountSummaryActivity.this, R.color.white_color ) );
                binding.summaryFirstValueText.setTextColor( ContextCompat.getColor( AccountSummaryActivity.this, R.color.black ) );
                binding.summaryDateText.setTextColor( ContextCompat.getColor( AccountSummaryActivity.this, R.color.black ) );
                binding.summarySecondValueText.setTextColor( ContextCompat.getColor( AccountSummaryActivity.this, R.color.black ) );
                binding.summaryTitleText.setTextColor( ContextCompat.getColor( AccountSummaryActivity.this, R.color.black ) );
                period = "Daily";
                // applyDateRange reloads as well; it gets period rather than the today string, so
                // the label shows the chosen day as a range and the arrows appear.
                refreshTransactions(); applyDateRange( period );
            }
        }, year, month, day );
        datePickerDialog.show();
    }

    /**
     * Bottom sheet for a custom range. startDate and endDate are overwritten with today's bounds
     * as soon as it opens, before Save is pressed; dismissing without Save restores them.
     */
    public void showDateRangeDialog() {
        View view = LayoutInflater.from( this ).inflate( R.layout.date_range, null );
        BottomSheetDialog dialog = new BottomSheetDialog( this, R.style.AppBottomSheetDialogTheme );
        dialog.setContentView( view );
        dialog.setCancelable( true );
        // Dismissing without Save restores the range that was active before the sheet opened.
        final String previousStartDate = startDate;
        final String previousEndDate = endDate;
        // Save closes the sheet with dismiss(), which does not fire the cancel listener, so only
        // back or outside taps restore the old range.
        dialog.setOnCancelListener( d -> {
            startDate = previousStartDate;
            endDate = previousEndDate;
        } );
        Calendar myCal1;
        myCal1 = Calendar.getInstance();
        int year = myCal1.get( Calendar.YEAR );
        int month = myCal1.get( Calendar.MONTH );
        int day = myCal1.get( Calendar.DAY_OF_MONTH );
        // This formatter is shared by the two nested date listeners below.
        DecimalFormat formatter=new DecimalFormat( "00" );
        formatter.setRoundingMode( RoundingMode.DOWN );

        // The sheet opens on today's bounds, so saving without picking gives a one-day range for
        // today.
        startDate = formatter.format((double)year) + "-" + formatter.format( (double)month + 1 )+
                "-"+ formatter.format((double)day) + " " +formatter.format( 0d )+ ":"+
                formatter.format( 0d )+ ":"+formatter.format( 0d ); endDate = formatter.format((double)year) + "-" +
                formatter.format( (double)month + 1 )+ "-"+ formatter.format((double)day) + " " +formatter.format( 23d )+
                ":"+formatter.format( 59d )+ ":"+formatter.format( 59d );
        String sD= DateFormatHelper.formatDateString( this,startDate );
        String eD= DateFormatHelper.formatDateString( this,endDate );
        TextView startDateView = view.findViewById( R.id.startDate );
        TextView endDateView = view.findViewById( R.id.endDate );
        startDateView.setText( sD );
        endDateView.setText( eD );

        // The start picker opens at today rather than at the chosen start; picking sets midnight
        // of that day and updates only the label, and nothing reloads until Save.
        view.findViewById( R.id.start_date_layout ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get( Calendar.YEAR );
                int month = calendar.get( Calendar.MONTH );
                int day = calendar.get( Calendar.DAY_OF_MONTH );
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        AccountSummaryActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet( DatePicker view, int selectedYear, int selectedMonth, int selectedDay ) {
                                startDate =  formatter.format((double)selectedYear) + "-" +
                                        formatter.format( (double)selectedMonth + 1 ) +"-"+ formatter.format((double)selectedDay) + " "
                                        +formatter.format( 0d ) +":"+formatter.format( 0d ) +":"+formatter.format( 0d );
                                String sD= DateFormatHelper.formatDateString( getApplicationContext(),startDate );
                                startDateView.setText( sD );
                            }
                        }, year, month, day );
                datePickerDialog.show();

            }
        } );

        // The end picker sets 23:59:59, so the chosen end day is included in full.
        view.findViewById( R.id.end_date_layout ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get( Calendar.YEAR );
                int month = calendar.get( Calendar.MONTH );
                int day = calendar.get( Calendar.DAY_OF_MONTH );

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        AccountSummaryActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet( DatePicker view, int selectedYear, int selectedMonth, int selectedDay ) {
                                endDate =  formatter.format((double)selectedYear) + "-" +
                                        formatter.format( (double)selectedMonth + 1 ) +"-"+ formatter.format((double)selectedDay) + " "
                                        +formatter.format( 23d ) +":"+formatter.format( 59d ) +":"+formatter.format( 59d );

                                String eD= DateFormatHelper.formatDateString( getApplicationContext(),endDate );
                                endDateView.setText( eD );
                            }
                        }, year, month, day );
                datePickerDialog.show();
            }
        } );

        view.findViewById( R.id.save ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                SimpleDateFormat dateFormat;
                dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.getDefault() );
                try {
                    // Both fields are non-null here because the sheet filled them on opening. If
                    // start falls after end they are swapped, so picking day 10 as start and day 3
                    // as end gives the range day 3 to day 10.
                    if (dateFormat.parse( startDate ).after( dateFormat.parse( endDate ) )) {
                        String date = startDate;
                        startDate = endDate;
                        endDate = date;
                    }
                    dateFormat = new SimpleDateFormat( "yyyy-MM-dd", Locale.getDefault() );
                    String date  = DateFormatHelper.formatDateString( getApplicationContext(),
                            startDate ) + " -> " + DateFormatHelper.formatDateString( getApplicationContext(), endDate );
                    // A custom range can't be stepped, so the arrows are hidden, no selector is
                    // marked and period becomes "dateRange", which the shift switches ignore.
                    binding.summaryPrevButton.setVisibility( View.GONE ); binding.summaryNextButton.setVisibility( View.GONE );
                    binding.summaryPeriodText.setText( date );
                    refreshTransactions(); resetPeriodButtons();
                    period = "dateRange";
                } catch ( ParseException e ) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        }); dialog.show();
    }

    /**
     * Sums credit as the received total and debit as the paid total over the current list; a null
     * or empty list gives zeros. For rows with credit 150 and 40 and debit 100, received is 190,
     * paid 100 and the balance 90.
     */
    public void updateTotals() {
        double totalReceived = 0, totalPaid= 0 ;
        double closingBalance;
        if (transactions != null && transactions.size() > 0) {
            for (int i = 0; i < transactions.size(); i ++) {
                totalReceived = totalReceived + transactions.get( i ).getCredit();
                totalPaid = totalPaid + transactions.get( i ).getDebit();
            }
        }
        closingBalance = totalReceived - totalPaid;
        String recText = CurrencyDisplayHelper.formatCurrency( totalReceived, this );
        String paidText = CurrencyDisplayHelper.formatCurrency( totalPaid, this );
        String balText = CurrencyDisplayHelper.formatCurrency( closingBalance, this );
        binding.summaryIncomeText.setText( recText );
        binding.summaryTotalText.setText( paidText );
        binding.summaryHeadingText.setText( balText );

        // The balance is green above zero, red below zero and the default colour at exactly zero.
        if ( closingBalance > 0.0 ) {
            binding.summaryHeadingText.setTextColor( getResources().getColor( R.color.green ) );
        } else if ( closingBalance  < 0.0 ) {
            binding.summaryHeadingText.setTextColor( getResources().getColor( R.color.red ) );
        } else {
            binding.summaryHeadingText.setTextColor( getResources().getColor( R.color.text_default ) );
        }
    }

    /**
     * AdTimingHelper decides whether an ad may show yet; if not, summaryRootLayout is hidden
     * instead of loading a request.
     */
    public void loadAds() {
        boolean isTimeToDisplay = AdTimingHelper.shouldShowAdAfterDelay( this );
        if ( isTimeToDisplay ) {
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.summaryAdView.loadAd( adRequest );
        } else {
            binding.summaryRootLayout.setVisibility( View.GONE );
        }
    }

    /**
     * Only the four stepped periods have a case; with "All" or "dateRange" the switch matches
     * nothing and the range stays as it is.
     */
    public void shiftPeriodBack() {
        switch ( period ) {
            case "Daily":
                shiftDayBack();
                break;
            case "Monthly":
                shiftMonthBack();
                break;
            case "Weekly":
                shiftWeekBack();
                break;
            case "Yearly":
                shiftYearBack();
                break;
        }
    }

    /**
     * Mirrors shiftPeriodBack, moving to the following period instead.
     */
    public void shiftPeriodForward() {
        switch ( period ) {
            case "Daily":
                shiftDayForward();
                break;
            case "Monthly":
                shiftMonthForward();
                break;
            case "Weekly":
                shiftWeekForward();
                break;
            case "Yearly":
                shiftYearForward();
                break;
        }
    }

    /**
     * Back shifts call DateRanges' getPrevious helpers and forward shifts call getNext. Day back
     * starts from endDate and month forward from endDate; the others start from startDate.
     */
    public void shiftDayBack() {
        String[] dateRange = DateRanges.getPreviousDayRange( endDate );
        startDate = dateRange[0];
        endDate = dateRange[1];
        // Passing the daily string rather than the today string means that once the range is
        // stepped off Today, the label shows the formatted range.
        applyDateRange( getResources().getString( R.string.daily ) );
    }

    public void shiftMonthBack() {
        String[] dateRange = DateRanges.getPreviousMonthRange( startDate );
        startDate = dateRange[0];
        endDate = dateRange[1];
        applyDateRange( getResources().getString( R.string.monthly ) );
    }

    public void shiftWeekBack() {
        String[] dateRange = DateRanges.getPreviousWeekRange( startDate );
        startDate = dateRange[0];
        endDate = dateRange[1];
        applyDateRange( getResources().getString( R.string.weekly ) );
    }

    public void shiftYearBack() {
        String[] dateRange = DateRanges.getPreviousYearRange( startDate );
        startDate = dateRange[0];
        endDate = dateRange[1];
        applyDateRange( getResources().getString( R.string.yearly ) );
    }

    /**
     * Shared last step for every dated period. It swaps reversed bounds, shows the range as "start
     * -> end" (or just the today string when that is passed), makes the arrows visible and
     * reloads; the argument matters only through that one equality check.
     */
    public void applyDateRange(String date) {
        SimpleDateFormat dateFormat;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            if (dateFormat.parse(startDate).after(dateFormat.parse(endDate))) {
                String tempDate = startDate;
                startDate = endDate;
                endDate = tempDate;
            }

            String dateString = DateFormatHelper.formatDateString(this, startDate) + " -> " + DateFormatHelper.formatDateString(this, endDate);
            if ( date.equals( getResources().getString( R.string.today ) ) ) {
                dateString = getResources().getString( R.string.today );
            }
            binding.summaryPrevButton.setVisibility( View.VISIBLE);
            binding.summaryNextButton.setVisibility( View.VISIBLE );
            binding.summaryPeriodText.setText( dateString);
            refreshTransactions();

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void shiftDayForward() {
        String []dateRange = DateRanges.getNextDayRange( startDate );
        startDate= dateRange[0]; endDate= dateRange[1];
        applyDateRange( getResources().getString( R.string.daily ) );
    }

    public void shiftMonthForward() {
        String []dateRange = DateRanges.getNextMonthRange( endDate );
        startDate= dateRange[0]; endDate= dateRange[1];
        applyDateRange( getResources().getString( R.string.monthly ) );
    }

    public void shiftWeekForward() {
        String []dateRange = DateRanges.getNextWeekRange( startDate );
        startDate= dateRange[0]; endDate= dateRange[1];
        applyDateRange( getResources().getString( R.string.weekly ) );
    }

    public void shiftYearForward() {
        String []dateRange = DateRanges.getNextYearRange( startDate );
        startDate= dateRange[0]; endDate= dateRange[1];
        applyDateRange( getResources().getString( R.string.yearly ) );
    }

    /**
     * Unmarks all five period selectors; it is used after a custom range, which belongs to none of
     * them.
     */
    public void resetPeriodButtons() {
        binding.summaryExpenseText.setSelected( false );
        binding.summaryFirstValueText.setSelected( false );
        binding.summaryDateText.setSelected( false );
        binding.summarySecondValueText.setSelected( false );
        binding.summaryTitleText.setSelected( false );
        binding.summaryExpenseText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summaryFirstValueText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summaryDateText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summarySecondValueText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
        binding.summaryTitleText.setTextColor( ContextCompat.getColor( this, R.color.black ) );
    }

    /**
     * Chooses among four EntryViewModel queries by whether startDate is null and whether
     * selectedNames is null; only startDate is tested, which relies on endDate being set whenever
     * startDate is. The query returns the list directly, so it runs on the calling thread before
     * the adapter and totals are updated.
     */
    public void refreshTransactions() {
        if ( startDate == null ) {
            if ( selectedNames != null ) {
                transactions = transactionViewModel.fetchSummaryForBusinessAndNamesPerName( businessName, selectedNames );
            } else {
                transactions = transactionViewModel.fetchSummaryForBusinessPerName( businessName );
            }
        } else {
            if ( selectedNames != null ) {
                transactions = transactionViewModel.fetchSummaryForBusinessAndNamesInRangePerName( startDate, endDate,businessName, selectedNames );
            } else {
                transactions = transactionViewModel.fetchSummaryForBusinessInRangePerName( startDate, endDate,businessName );
            }
        }
        // The adapter gets the same list that updateTotals and the exports then read.
        transactionAdapter.setItems( transactions );
        updateTotals();
    }
}
