package creditdebit.creditdebit;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.ledger.ItemClickListener;
import app.ledger.NoteDetails;
import app.util.CurrencyFormatter;
import app.util.UriPermissionChecker;
import creditdebit.creditdebit.sc.DocumentFolderHelper;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*****************************************************************
 * Activity to display the debit and credit transactions
 * of the date selected in the calendar
 *****************************************************************/
public class CalendarActivity extends AppCompatActivity {

    /******
     * View Model instance, used for access to Database
     */
    ReportViewModel viewModel;

    /*
     * Recycler View to display data
     */
    private RecyclerView recyclerView;

    /*
     * Adapter for recycler view
     */
    TransactionAdapter adapter;

    /**
     * Calendar view
     */
    CalendarView calendarView;

    /**
     * Strings to store start and end dates
     */
    String startDate;
    /**
     * The image path of the long-pressed transaction is kept in a field because the permission and
     * folder callbacks call showBill later.
     */
    String endDate;
    String billImagePath;

    /*
     * Uri of the folder that stores the bill images
     */
    String folderUri;

    /**
     * Setup an activity result launcher to receive data from the folder picker activity
     */
    ActivityResultLauncher<Intent> folderPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only RESULT_OK carries a tree Uri. A cancelled picker shows no bill.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        Uri treeUri = data.getData();
                        if (treeUri != null) {
                            // Persist permission
                            final int takeFlags =
                                    data.getFlags() &
                                            (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            // Only the read and write bits the picker returned are made
                            // persistable, so access to the folder survives app restarts.
                            getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

                            DocumentFolderHelper.saveFolder(CalendarActivity.this, treeUri); // persist once
                            showBill(billImagePath);
                        }
                    }
                }
            });

    /**
     * Setup an activity result launcher to receive data from requesting read permission
     */
    ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            granted -> {
                onStoragePermissionResult(granted);
            }
    );

    /*
     * Function to handle result from permission request
     */
    private void onStoragePermissionResult(Boolean granted) {
        // If the permission is refused, no bill is shown and nothing more is requested.
        if (granted) {
            // Permission granted → check/request folder access
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Scoped storage
                SharedPreferences folderUriPref = getSharedPreferences("folderUri", MODE_PRIVATE);
                // This is null when nothing has been saved under "folderUri".
                folderUri = folderUriPref.getString("folderUri", null);
                try {
                    if (UriPermissionChecker.isDocumentEmpty(this, folderUri)) {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        // The prefix grant extends access to every document below the chosen tree,
                        // not just the tree Uri itself.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

                        folderPickerLauncher.launch(intent);
                    } else {
                        showBill(billImagePath);
                    }
                }
                catch (SecurityException e)
                {
                    // If the access check throws SecurityException, the user is asked to pick the
                    // folder again.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

                    folderPickerLauncher.launch(intent);
                }
            } else {
                // Traditional storage(continue to show bill)
                showBill(billImagePath);
            }
        }
    }

    /**
     * Function to request permission
     */
    private void requestStoragePermission() {
        // Below API 23, storage permission is granted at install time, so the bill is shown
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6.0+ (API 23)
            permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            // Android 5.x and below
            showBill(billImagePath);
        }
    }

    /**
     * Load transaction data when date has been changed
     */
    public void loadTransactions()
    {
        // Loading is skipped until both range bounds have been built.
        if((startDate != null) && (endDate != null)) {
            // Every load getter returns this one LiveData; the last reload's observer goes first.
            viewModel.getReportsBetween(startDate, endDate).removeObservers(this);
            /*
             * Set transaction repository's date range
             */
            viewModel.setQuery(startDate, endDate);

            /*
             * Observe the data in the viewModel. This automatically refreshes the recycler view
             * when changes to database take place
             */
            viewModel.getReportsBetween(startDate, endDate).observe(this, new Observer<List<NoteDetails>>() {
                @Override
                public void onChanged(List<NoteDetails> transactions) {
                    adapter.setTransactions(transactions);
                }
            });

            // Totals are read once per call and are not observed. They refresh only when
            // loadTransactions runs again, on a date change or in onResume.
            updateTotals(viewModel.getCountBetween(startDate, endDate), viewModel.getTotalBetween(startDate, endDate));
        }
    }

    /***
     * Function to run on activity creation
     * @param savedInstanceState Bundle object from calling activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        viewModel = new ViewModelProvider(this).get(ReportViewModel.class);

        // Get a handle to the RecyclerView.
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Create an adaptor and attach the adapter to the RecyclerView.
        adapter = new TransactionAdapter(this);
        recyclerView.setAdapter(adapter);

        calendarView = findViewById(R.id.CalendarView);
        /*
         * Fixed calendar height on API 19 and below
         */
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // On API 19 and below the calendar gets full width and a fixed height of 200 px.
            calendarView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        }

        // The pattern gives at least two digits: month 3 becomes "03", 0 becomes "00", and 2024
        // stays "2024". Every input is a whole number, so rounding DOWN never changes it.
        // Zero-padding keeps the strings in date order.
        final DecimalFormat formatter = new DecimalFormat("00");
        formatter.setRoundingMode(java.math.RoundingMode.DOWN);

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {

                // CalendarView months start at 0, hence month + 1. The range covers the whole day,
                // e.g. "2024-03-07 00:00:00" to "2024-03-07 23:59:59".
                startDate = formatter.format((double) year) + "-" + formatter.format((double) (month + 1)) + "-" + formatter.format((double) (dayOfMonth)) + " "
                        + formatter.format((double) 0) + ":" + formatter.format((double) 0) + ":" + formatter.format((double) 0);

                endDate = formatter.format((double) year) + "-" + formatter.format((double) (month + 1)) + "-" + formatter.format((double) (dayOfMonth)) + " "
                        + formatter.format((double) 23) + ":" + formatter.format((double) 59) + ":" + formatter.format((double) 59);

                loadTransactions();
            }
        });

        // The initial range is the calendar's current date, so the list is filled before any day
        // is picked. Calendar.MONTH also starts at 0, hence the + 1.
        long dateA = calendarView.getDate();
        Date date = new Date(dateA);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);

        startDate = formatter.format((double) year) + "-" + formatter.format((double) (month)) + "-" + formatter.format((double) (day)) + " "
                + formatter.format((double) 0) + ":" + formatter.format((double) 0) + ":" + formatter.format((double) 0);
        endDate = formatter.format((double) year) + "-" + formatter.format((double) (month)) + "-" + formatter.format((double) (day)) + " "
                + formatter.format((double) 23) + ":" + formatter.format((double) 59) + ":" + formatter.format((double) 59);

        String creditDebitOrReceivePay;
        String totalCredit;
        String totalDebit;

        SharedPreferences sharedPreferences = getSharedPreferences("crdrOrPaRe", MODE_PRIVATE);
        // If "crdrOrPaRe" is unset, the default "paRe" switches the labels to paid and received.
        creditDebitOrReceivePay = sharedPreferences.getString("crdrOrPaRe", "paRe");
        totalCredit = getResources().getString(R.string.total_credit);
        totalDebit = getResources().getString(R.string.total_debit);

        ((TextView) findViewById(R.id.debit_text)).setText(getResources().getString(R.string.Debit));
        ((TextView) findViewById(R.id.credit_text)).setText(getResources().getString(R.string.Credit));

        if (creditDebitOrReceivePay != null) {
            if (creditDebitOrReceivePay.equals("paRe")) {
                totalCredit = getResources().getString(R.string.total_received);
                totalDebit = getResources().getString(R.string.total_paid);

                ((TextView) findViewById(R.id.debit_text)).setText(getResources().getString(R.string.paid));
                ((TextView) findViewById(R.id.credit_text)).setText(getResources().getString(R.string.received));
            }
        }

        ((TextView) findViewById(R.id.text_credit)).setText(totalCredit);
        ((TextView) findViewById(R.id.text_debit)).setText(totalDebit);

        // This is the first load, for the date shown when the activity opens.
        loadTransactions();

        /*
         * Add an on click listener for the recycler view
         */
        adapter.setOnItemClickListener(new ItemClickListener() {

            /**
             * An on item click listener defined for the recyclerview
             * @param view Whatever view was clicked inside the recycler view item
             * @param position The position of the recycler view item (stored in the viewholder)
             */
            @Override
            public void onItemClick(View view, int position)
            {
                // NO_POSITION is reported for an item that has been removed or is not yet laid
                // out, so the click is ignored.
                if (position != RecyclerView.NO_POSITION)
                {
                    /*
                     * Get the selected transaction details from the adaptor
                     */
                    NoteDetails trans = adapter.getItem(position);

                    if(trans != null) {
                        /*
                         * Now launch the edit transaction activity and pass the id of the
                         * selected transaction to it so that that activity can get its details
                         * from the room database
                         */
                        int transactionId = trans.getQuantity();
                        Intent intent = new Intent(CalendarActivity.this, EditorActivity.class);
                        Bundle mBundle = new Bundle();
                        // The editor looks these extras up by the keys "Class" and
                        // "mCurrentTransId".
                        mBundle.putString("Class", "TransactionActivity");
                        mBundle.putInt("mCurrentTransId", transactionId);
                        intent.putExtras(mBundle);

                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position)
            {
                if (position != RecyclerView.NO_POSITION)
                {
                    NoteDetails trans = adapter.getItem(position);
                    // The path is stored before asking for permission, because the result
                    // callbacks read it to show the bill.
                    billImagePath = trans.getLabel();
                    requestStoragePermission();
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading here shows edits made in the editor when the user returns to this screen.
        loadTransactions();
    }

    /*
     * Function to update the credit, debit and balance values
     * each time that is edited
     */
    public void updateTotals(double debitTotal, double creditTotal)
    {
        String formattedDebitTotal = CurrencyFormatter.formatCurrency(debitTotal, this);
        String formattedCreditTotal = CurrencyFormatter.formatCurrency(creditTotal, this);

        // Balance is credit minus debit. Credit 150 and debit 200 give -50, shown in red; zero is
        // blue2 and a positive balance is green.
        double balance = creditTotal - debitTotal;
        String formattedBalanceTotal = CurrencyFormatter.formatCurrency(balance, this);

        if(balance > 0) {
            ((TextView) findViewById(R.id.balance_total)).setTextColor(getResources().getColor(R.color.green));
        }
        else if(balance < 0) {
            ((TextView) findViewById(R.id.balance_total)).setTextColor(getResources().getColor(R.color.red));
        }
        else if(balance == 0) {
            ((TextView) findViewById(R.id.balance_total)).setTextColor(getResources().getColor(R.color.blue2));
        }

        ((TextView) findViewById(R.id.credit_total)).setText(formattedCreditTotal);
        ((TextView) findViewById(R.id.debit_total)).setText(formattedDebitTotal);
        ((TextView) findViewById(R.id.balance_total)).setText(formattedBalanceTotal);
    }

    public void showBill(String filePath)
    {
        // A null or empty path shows no dialog.
        if(filePath != null)
            if(filePath.length() != 0) {
                AlertDialog.Builder mBuilder;
                Uri imageUri; // Uri of the image that is to be displayed

                if (filePath != null) {
                    // The stored path is parsed as a Uri string, and Glide loads it into the
                    // dialog's image view asynchronously.
                    imageUri = Uri.parse(filePath);
                } else
                    imageUri = null;

                if (imageUri != null) {
                    mBuilder = new AlertDialog.Builder(CalendarActivity.this, R.style.MyDialogTheme);

                    // The parent is null because the dialog supplies the container for this view.
                    View textEntryView = LayoutInflater.from(CalendarActivity.this).inflate(R.layout.bill, null);

                    final ImageView imageView = textEntryView.findViewById(R.id.imageView);
                    Glide.with(CalendarActivity.this).load(imageUri).into(imageView);

                    mBuilder.setView(textEntryView);
                    mBuilder.show();
                }
            }
    }
}
