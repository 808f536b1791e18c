/*
 * Shows every account from the transaction view model in a list with summed totals, and offers
 * per-account actions from a long-press sheet: open, settle, call, share, bookmark toggle, edit
 * and delete. Sharing a reminder either sends plain text (SMS, chooser) or exports a PDF statement
 * for WhatsApp or Messenger. The PDF path runs showShareOptions, ensureStorageAccess, then the
 * folder picker or permission request, then startPdfExport, exportPdf on a worker thread, and
 * shareExportedPdf back on the UI thread. The fields selectedPosition, shareChannel, pdfUri and
 * progressDialog carry state across these asynchronous steps, so each must be set before the next
 * step reads it. Labels for due and advance wording are chosen once in onCreate from the
 * crdrOrPaRe preference.
 */
package creditdebit.creditdebit;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import app.databinding.ActivityBookmarkBinding;
import app.ledger.ItemClickListener;
import app.ledger.LocalizedActivity;
import app.ledger.NoteDetails;
import app.ledger.Transaction;
import com.bumptech.glide.request.RequestOptions;
import app.util.CountryUtils;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;
import app.util.ReportExport2;
import app.util.UriPermissionChecker;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.documentfile.provider.DocumentFile;

public class BookmarkActivity extends LocalizedActivity {

    private ActivityBookmarkBinding binding;
    /**
     * Progress dialog opened by startPdfExport while the export runs; it is closed when
     * shareExportedPdf starts or in onDestroy.
     */
    private AlertDialog progressDialog;
    /**
     * Row and heading labels filled in onCreate from the crdrOrPaRe mode; dueLabel and
     * advanceLabel also suffix negative and positive balances in the totals, the PDF and the
     * reminder text.
     */
    private String paidLabel;
    private String receivedLabel;
    private String dueLabel;
    private String advanceLabel;
    private String totalAdvanceLabel;
    private String totalDueLabel;
    /**
     * Note of the account last acted on; set by showShareOptions, deleteAccount and
     * openAccountDetails, and read by openTransactions as the name it passes on.
     */
    private String selectedName;
    /**
     * Set by the share sheet before the export starts; shareExportedPdf compares it with
     * "Whatsapp" and treats any other value as the Messenger path.
     */
    private String shareChannel;

    /**
     * Adapter and view model are created in onCreate and must exist before observeAccounts or
     * startPdfExport run.
     */
    AccountAdapter accountAdapter;
    TransactionViewModel accountViewModel;

    private EntryViewModel transactionViewModel;

    /**
     * Adapter position of the account being shared; startPdfExport reads it only after the folder
     * or permission step, so showShareOptions must set it first.
     */
    private int selectedPosition;
    private DocumentFile folder;
    /**
     * Output document for the next export, created inside the chosen folder and handed to
     * ReportExport2 as the target location.
     */
    private Uri pdfUri;

    /**
     * Receives the tree picked in the system folder chooser, keeps access to it across restarts,
     * stores its URI under the folderUri preference so later exports skip the picker, then creates
     * the dated PDF and starts the export.
     */
    ActivityResultLauncher<Intent> folderPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        Uri treeUri = data.getData();
                        if (treeUri != null) {
                            // Only the read and write bits are kept, since those are the modes
                            // takePersistableUriPermission accepts.
                            int flags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            getContentResolver().takePersistableUriPermission(treeUri, flags);
                            folder = DocumentFile.fromTreeUri(BookmarkActivity.this, treeUri);
                            SharedPreferences uriPreferences = getSharedPreferences("folderUri", MODE_PRIVATE);
                            SharedPreferences.Editor uriEdit = uriPreferences.edit();

                            uriEdit.putString("folderUri", treeUri.toString());
                            uriEdit.apply();

                            // Today's date is built as year-month-day with two-digit padding;
                            // Calendar months start at 0, so month index 2 becomes "03" and day 7
                            // becomes "07", and DateFormatHelper then renders it for the file
                            // name.
                            Calendar calendar = Calendar.getInstance();
                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH);
                            int day = calendar.get(Calendar.DATE);
                            DecimalFormat format = new DecimalFormat("00");
                            format.setRoundingMode(RoundingMode.DOWN);
                            String ymd = format.format((double) year) + "-" + format.format((double) month + 1) + "-" + format.format((double) day);
                            String tempDate = DateFormatHelper.formatDateString(BookmarkActivity.this, ymd);
                            String creditdebit = getResources().getString(R.string.creditdebit);
                            String filename = creditdebit + " " + tempDate + ".pdf";
                            // createFile can return null; in that case nothing is exported from
                            // this callback.
                            DocumentFile pdfFile = folder.createFile("application/pdf", filename);
                            if (pdfFile != null) {
                                pdfUri = pdfFile.getUri();
                                startPdfExport();
                            }
                        }
                    }
                }
            });

    ActivityResultLauncher<String[]> permissionLauncher;

    /**
     * Registering here satisfies the rule that result launchers must be registered before the
     * activity is started; the granted map goes to onPermissionsResult.
     */
    public BookmarkActivity() {
        super();
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), isGranted -> {
            onPermissionsResult(isGranted);
        });
    }

    /**
     * Records the device country code under the countryCode preference, which the share code reads
     * later, and stores a date pattern chosen from the language and that code.
     */
    private void saveDateFormatPreference() {
        SharedPreferences dateFormatPref = getSharedPreferences("dateFormat", MODE_PRIVATE);
        SharedPreferences.Editor dfEdit = dateFormatPref.edit();

        SharedPreferences countryCodePreference = getSharedPreferences("countryCode", MODE_PRIVATE);
        SharedPreferences.Editor countryEdit = countryCodePreference.edit();

        String language = Locale.getDefault().getLanguage();

        String countryCode = CountryUtils.getCountryCode(this);

        countryEdit.putString("countryCode", countryCode);
        countryEdit.apply();

        // A country code of "1" overrides the device language so the R.string.MMMddyy pattern is
        // stored.
        if (countryCode.toUpperCase().equals("1")) {
            language = "US";
        }
        // Chinese, Japanese and Korean get R.string.yyyyMMMdd; every other language gets
        // R.string.ddMMMyy.
        if (language.equals("zh") || language.equals("ja") || language.equals("ko")) {
            dfEdit.putString("dateFormat", getResources().getString(R.string.yyyyMMMdd));
            dfEdit.apply();
        } else if (language.equals("US")) {
            dfEdit.putString("dateFormat", getResources().getString(R.string.MMMddyy));
            dfEdit.apply();
        } else {
            dfEdit.putString("dateFormat", getResources().getString(R.string.ddMMMyy));
            dfEdit.apply();
        }
    }

    /**
     * The list follows the LiveData of all transactions, while the totals are read once here
     * rather than in onChanged, so they refresh only when observeAccounts or updateTotals runs
     * again.
     */
    private void observeAccounts() {
        accountViewModel.observeAllTransactions().observe(this, new Observer<List<Transaction>>() {
            @Override
            public void onChanged(List<Transaction> accounts) {
                accountAdapter.setAccounts(accounts);
            }
        });
        updateTotals();
    }

    /**
     * Reads both totals from the view model and shows them with the balance text and colour.
     */
    private void updateTotals() {
        double totalDebit = accountViewModel.getTotalExpense();
        double totalCredit = accountViewModel.getTotalIncome();

        String formattedDebit = CurrencyDisplayHelper.formatCurrency(totalDebit, this);
        String formattedCredit = CurrencyDisplayHelper.formatCurrency(totalCredit, this);

        // The balance is the plain sum of the two totals: getTotalExpense -300 and getTotalIncome
        // 200 give -100, shown with dueLabel in red; a zero balance gets no suffix and the neutral
        // colour.
        double balance = totalDebit + totalCredit;
        String formattedBalance = CurrencyDisplayHelper.formatCurrency(balance, this);
        if (balance > 0) {
            formattedBalance += " "+advanceLabel;
        } else if (balance < 0) {
            formattedBalance += " "+dueLabel;
        }

        binding.creditTotal.setText(formattedCredit);
        binding.debitTotal.setText(formattedDebit);
        binding.balanceTotal.setText(formattedBalance);

        if (balance > 0) {
            binding.balanceTotal.setTextColor(ContextCompat.getColor(this, R.color.green));
        } else if (balance < 0) {
            binding.balanceTotal.setTextColor(ContextCompat.getColor(this, R.color.red));
        } else if (balance == 0) {
            binding.balanceTotal.setTextColor(ContextCompat.getColor(this, R.color.balance_color));
        }
    }

    /**
     * Result of the legacy storage permission request. A single denied entry counts as a refusal,
     * except write storage from R on, which is always reported denied.
     */
    private void onPermissionsResult(Map<String, Boolean> isGranted) {
        boolean allGranted = true;
        for (Map.Entry<String, Boolean> itemEntry : isGranted.entrySet()) {
            // Example: on R or later, write false with read true keeps allGranted true, while read
            // false makes it false on any version.
            if (!itemEntry.getValue() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(itemEntry.getKey()))) {
                allGranted = false;
            }
        }
        if (allGranted) {
            // From Q on the export writes through a picked document folder, as ensureStorageAccess
            // does; below Q startPdfExport runs directly without choosing a document here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SharedPreferences uriPreferences = getSharedPreferences("folderUri", MODE_PRIVATE);
                String folderUri = uriPreferences.getString("folderUri", null);
                try {
                    // When UriPermissionChecker.isDocumentEmpty returns true for the stored URI,
                    // the user is asked to pick a folder and the callback continues the export.
                    if (UriPermissionChecker.isDocumentEmpty(this, folderUri)) {
                        Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        folderPickerLauncher.launch(i);
                    } else {
                        // The stored tree is reused and the dated file is created in it, as in the
                        // folder picker callback.
                        folder = DocumentFile.fromTreeUri(this, Uri.parse(folderUri));
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DATE);
                        DecimalFormat format = new DecimalFormat("00");
                        format.setRoundingMode(RoundingMode.DOWN);
                        String ymd = format.format((double) year) + "-" + format.format((double) month + 1) + "-" + format.format((double) day);
                        String tempDate = DateFormatHelper.formatDateString(this, ymd);
                        String creditdebit = getResources().getString(R.string.creditdebit);
                        String filename = creditdebit + " " + tempDate + ".pdf";
                        DocumentFile pdfFile = folder.createFile("application/pdf", filename);
                        if (pdfFile != null) {
                            pdfUri = pdfFile.getUri();
                            startPdfExport();
                        } else {
                            Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            folderPickerLauncher.launch(i);
                        }
                    }
                } catch (SecurityException e) {
                    showToast(getResources().getString(R.string.permission_denied));
                    showToast(getResources().getString(R.string.newFileError));
                }
            } else {
                startPdfExport();
            }
        } else {
            showToast(getResources().getString(R.string.permission_denied));
        }
    }

    /**
     * Runs on the UI thread after exportPdf; selectedUri is the URI returned by ReportExport2, and
     * a null URI only shows the file error toast.
     */
    private void shareExportedPdf(Uri selectedUri, Transaction selectedAccount) {
        String linkText;

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (selectedUri != null) {
            // The export notice is shown first; the share intents started afterwards open over it.
            AlertDialog.Builder dataExported = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            dataExported.setTitle(getResources().getString(R.string.data_exported));
            dataExported.setMessage(getResources().getString(R.string.data_location));
            dataExported.setPositiveButton(getResources().getString(R.string.ok), new DismissClickListener(this));
            AlertDialog alertDialog = dataExported.create();
            alertDialog.show();
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(selectedUri);
            // Only the exact value "Whatsapp" takes this branch; the Messenger button's value
            // falls to the else branch.
            if (shareChannel.equals("Whatsapp")) {
                String contact = selectedAccount.getCategory();
                // Empty numbers or ones shorter than 3 characters skip the jid, and the PDF is
                // offered to WhatsApp without a chosen chat.
                if (!TextUtils.isEmpty(contact) && contact.length() >= 3) {
                    SharedPreferences countryCodePreference = getSharedPreferences("countryCode", MODE_PRIVATE);
                    // Uses the code saved by saveDateFormatPreference; the lookup in the default
                    // argument is evaluated on every call, even when a stored value exists.
                    String countryCodeFromPref = countryCodePreference.getString("countryCode", CountryUtils.getCountryCode(this));
                    // Normalize the number to start with the country code
                    if (contact.length() > 3) {
                        // Example with code "1": "+1234" loses the plus to become "1234", which
                        // already starts with "1" and is kept; a number of exactly 3 characters
                        // skips this normalisation.
                        if (contact.substring(0, 1).contains("+") || contact.substring(0, 1).contains("0")) {
                            contact = contact.substring(1);
                        }

                        // This is a prefix test on the number. With code "44",
                        // "0123456" becomes "123456" and then "44123456". A one-digit code such as
                        // "1" counts as present only when the number starts with 1.
                        if (!contact.startsWith(countryCodeFromPref)) {
                            contact = countryCodeFromPref + contact;
                        }
                    }

                    // stripSeparators drops spacing and punctuation so only dialable characters go
                    // into the jid extra.
                    linkText = PhoneNumberUtils.stripSeparators(contact);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    // The read grant lets the receiving app open the exported document.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    intent.putExtra("jid", linkText + "@s.whatsapp.net");
                    intent.setPackage("com.whatsapp");
                    intent.setType("application/pdf");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException notFoundException) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")));
                    }

                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("application/pdf");
                    intent.setPackage("com.whatsapp");

                    // A missing WhatsApp is ignored silently here, unlike the branch with a
                    // number.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException notFoundException) {

                    }
                }
            } else {
                // Messenger path: the document is sent to the Messenger package, and failures to
                // find it are ignored.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setPackage("com.facebook.orca");

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException notFoundException) {

                }
                // The PDF is then also opened in a viewer, whether or not Messenger started.
                Intent intent_pdf = new Intent(Intent.ACTION_VIEW);
                intent_pdf.setDataAndType(selectedUri, "application/pdf");
                intent_pdf.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    startActivity(intent_pdf);
                } catch (ActivityNotFoundException notFoundException) {

                }
            }

        } else {
            showToast(getResources().getString(R.string.newFileError));
        }
    }

    /**
     * Runs on the executor thread from startPdfExport; it queries entries and totals for the
     * single name in id, renders the PDF into pdfUri via ReportExport2, and posts the share step
     * to the UI thread.
     */
    private void exportPdf(String[] id, String name, Transaction account) {
        List<NoteDetails> tList = transactionViewModel.fetchForNamesByDate(id);
        double totalDebit = transactionViewModel.debitTotalForNames(id);
        double totalCredit = transactionViewModel.creditTotalForNames(id);
        // Here the balance is credit minus debit: credit 500 and debit 800 give -300, which takes
        // dueLabel; 0 takes no label but still gets a trailing space.
        double balance = totalCredit - totalDebit;

        String formattedTotalDebit = CurrencyDisplayHelper.formatCurrency(totalDebit, this);
        String formattedTotalCredit = CurrencyDisplayHelper.formatCurrency(totalCredit, this);
        String formattedBalance = CurrencyDisplayHelper.formatCurrency(balance, this);

        String da = "";
        if (balance < 0) {
            da = dueLabel;
        } else if (balance > 0) {
            da = advanceLabel;
        }

        formattedBalance = formattedBalance + " " + da;

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        DecimalFormat format = new DecimalFormat("00");
        format.setRoundingMode(RoundingMode.DOWN);
        // Same padded year-month-day text as in the folder picker callback, formatted for the
        // report date.
        String ymd = format.format((double) year) + "-" + format.format((double) month + 1) + "-" + format.format((double) day);
        String tempDate = DateFormatHelper.formatDateString(this, ymd);

        String bal = CurrencyDisplayHelper.formatCurrency(balance, this);
        // Reminder text embedded in the PDF: date and balance, then the due or advance message and
        // thanks, and for a zero balance only the date, balance and download line.
        String sendSMS = tempDate+"\n"+getResources().getString(R.string.Balance)+" "+bal;

        if(balance<0){
            sendSMS=sendSMS+ " "+dueLabel+"\n"+getResources().getString(R.string.sms) +"\n"+getResources().getString(R.string.thankyou);
        } else if (balance>0){
            sendSMS=sendSMS+ " "+advanceLabel+"\n"+getResources().getString(R.string.credit_sms) +"\n"+getResources().getString(R.string.thankyou);
        }
        sendSMS = sendSMS+"\n\n"+getResources().getString(R.string.send_payment_reminder)+" "+
                getResources().getString(R.string.download);
        SharedPreferences crdrOrPaRe = getSharedPreferences("crdrOrPaRe", MODE_PRIVATE);
        // The stored mode defaults to "paRe", which selects received/paid column headers; any
        // other stored value keeps the credit/debit headers.
        String crdrOrPaReMode = crdrOrPaRe.getString("crdrOrPaRe", "paRe");

        String receivedHeader = getResources().getString(R.string.total_credit);
        String paidHeader = getResources().getString(R.string.total_debit);

        if (crdrOrPaReMode != null && crdrOrPaReMode.equals("paRe")) {
            receivedHeader = getResources().getString(R.string.total_received);
            paidHeader = getResources().getString(R.string.total_paid);
        }
        // Fixed values passed to the report for discount, note, tax, paid flag, business name,
        // logo list, city and email.
        int discount = 0;
        String note = "";
        double tax = 0;
        int isPaid = 1;
        String city = "";
        String email = "";
        String businessName = "business_placeholder";
        Uri clientPdfUri = pdfUri;
        List<Transaction> logoUri = null;
        Uri uri = ReportExport2.exportTransactionsPdf(this, name, tempDate, tList, receivedLabel, paidLabel,
                receivedHeader, paidHeader, formattedTotalCredit, formattedTotalDebit, formattedBalance, sendSMS,
                discount, note, tax, isPaid, businessName, clientPdfUri, logoUri, city, email);

        // The activity may have been closed while the export ran; the check skips showing dialogs
        // or starting shares on a finished activity.
        runOnUiThread(() -> { if (!isFinishing() && !isDestroyed()) { shareExportedPdf(uri, account); } });
    }

    /**
     * From TIRAMISU on, export writes into a stored or newly picked document folder; older
     * versions request the legacy storage permissions and continue in onPermissionsResult.
     */
    private void ensureStorageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SharedPreferences uriPreferences = getSharedPreferences("folderUri", MODE_PRIVATE);
            String folderUri = uriPreferences.getString("folderUri", null);
            try {
                // The check decides whether the stored folder URI is reused or the folder picker
                // is shown.
                if (UriPermissionChecker.isDocumentEmpty(this, folderUri)) {
                    Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderPickerLauncher.launch(i);
                } else {
                    // The stored tree is reused and the dated file is created in it, matching the
                    // folder picker callback.
                    folder = DocumentFile.fromTreeUri(this, Uri.parse(folderUri));
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DATE);
                    DecimalFormat format = new DecimalFormat("00");
                    format.setRoundingMode(RoundingMode.DOWN);
                    String ymd = format.format((double) year) + "-" + format.format((double) month + 1) + "-" + format.format((double) day);
                    String tempDate = DateFormatHelper.formatDateString(this, ymd);
                    String creditdebit = getResources().getString(R.string.creditdebit);
                    String filename = creditdebit + " " + tempDate + ".pdf";
                    DocumentFile pdfFile = folder.createFile("application/pdf", filename);
                    if (pdfFile != null) {
                        pdfUri = pdfFile.getUri();
                        startPdfExport();
                    } else {
                        Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        folderPickerLauncher.launch(i);
                    }
                }
            } catch (SecurityException e) {
                // Only the file error toast is shown here, unlike onPermissionsResult, which also
                // shows the permission message.
                showToast(getResources().getString(R.string.newFileError));
            }
        } else {
            permissionLauncher.launch(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    /**
     * Looks up the account at selectedPosition, whose note is the name the export queries by,
     * shows a progress dialog and runs exportPdf on a new single-thread executor so the work
     * happens off the UI thread.
     */
    private void startPdfExport() {
        Transaction selectedAccount = accountAdapter.getAccount(selectedPosition);
        String name = selectedAccount.getNote();
        String[] id = {name};
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setCancelable(true);
        View progress = LayoutInflater.from(this).inflate(R.layout.progressbar, null);
        builder.setView(progress);
        progressDialog = builder.create();
        progressDialog.show();
        // A new executor is made for each export; the name and account are captured before the
        // lambda, so later changes to selectedPosition do not affect this run.
        Executors.newSingleThreadExecutor().execute(() -> exportPdf(id, name, selectedAccount));
    }

    /**
     * The delete is reported as failed only when both deleteTransaction and deleteEntriesForName return 0.
     * Any other result counts as deleted and refreshes the totals.
     */
    public void deleteAccount(int position, Transaction account) {

        // The note is the name shared by the account row and its entries, so deleting entries by
        // it removes all that account's records.
        selectedName = account.getNote();
        int ii = accountViewModel.deleteTransaction(account);
        long pi = transactionViewModel.deleteEntriesForName(selectedName);
        if (ii == 0 && pi == 0) {
            showToast(getResources().getString(R.string.Deletion_Failed));
        } else {
            showToast(getResources().getString(R.string.Account_Deleted));
            updateTotals();
        }
    }

    /**
     * Shows a Delete/Cancel dialog; only Delete calls deleteAccount, and Cancel just closes the
     * dialog.
     */
    public void confirmDelete(int position, Transaction account) {
        AlertDialog.Builder builderDelete = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builderDelete.setTitle(getResources().getString(R.string.Delete_Account));
        builderDelete.setMessage(getResources().getString(R.string.account_delete_message));
        builderDelete.setPositiveButton(
                getResources().getString(R.string.Delete),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteAccount(position, account);
                    }
                });
        builderDelete.setNegativeButton(
                getResources().getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        AlertDialog alertDialogDelete = builderDelete.create();
        alertDialogDelete.show();
    }

    /**
     * Opens AddActivity for editing, mapping note to name, category to number, account to type,
     * title to picture URI and description to business.
     */
    public void editAccount(int position, Transaction account) {
        String nameInfo = account.getNote();
        String phone = account.getCategory();
        String type = account.getAccount();
        String uri = account.getTitle();
        String business = account.getDescription();
        Intent addIntent = new Intent(BookmarkActivity.this, AddActivity.class);
        Bundle addBundle = new Bundle();
        addBundle.putString("Class", "EditAdd");
        addBundle.putString("accountName", nameInfo);
        addBundle.putString("accountNumber", phone);
        addBundle.putString("accountType", type);
        addBundle.putString("accountPicture", uri);
        addBundle.putString("accountBusiness", business);
        addIntent.putExtras(addBundle);
        startActivity(addIntent);
    }

    /**
     * Passes selectedName rather than the account's own note, so it depends on openAccountDetails
     * having set that field just before.
     */
    public void openTransactions(int position, Transaction account) {
        String phone = account.getCategory();
        String picture = account.getTitle();
        Intent intent = new Intent(BookmarkActivity.this, AccountTransactionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", selectedName);
        bundle.putString("phoneNumber", phone);
        bundle.putString("accountPicture", picture);
        intent.putExtras(bundle);
        startActivity(intent);
        // The started activity has already received its extras, so clearing them on this local
        // intent does not affect it.
        intent.replaceExtras(new Intent());
    }

    /**
     * Builds a reminder text for the account and either shares it at once (Chinese, Japanese or
     * Korean locales) or offers a sheet whose WhatsApp and Messenger entries start the PDF export
     * and whose SMS and More entries send the text only.
     */
    public void showShareOptions(int position, Transaction account) {

        // Stored for startPdfExport, which runs later after the storage step.
        selectedPosition = position;
        selectedName = account.getNote();
        String phone = account.getCategory();
        double balance = account.getAmount();
        String formattedBalance = CurrencyDisplayHelper.formatCurrency(balance, this);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        DecimalFormat format = new DecimalFormat("00");
        format.setRoundingMode(RoundingMode.DOWN);
        String ymd = format.format((double) year) + "-" + format.format((double) month + 1) + "-" + format.format((double) day);
        String tempDate = DateFormatHelper.formatDateString(this, ymd);

        SharedPreferences nameAddressPreference = getSharedPreferences("nameAddress", MODE_PRIVATE);
        String businessInfo = nameAddressPreference.getString("nameAddress", "");

        // Business info of 60 characters or more is cut to its first 60 and trimmed; a
        // 75-character entry keeps characters 0 to 59.
        if (businessInfo.length() >= 60) {
            businessInfo = businessInfo.substring(0, 60).trim();
        }

        // Date and balance first; negative and positive balances add the due or advance label with
        // the matching message and thanks, and zero adds neither.
        String formatBalance = tempDate+"\n"+getResources().getString(R.string.Balance)+" "+formattedBalance;

        if(balance<0){
            formatBalance=formatBalance+ " "+dueLabel+"\n"+getResources().getString(R.string.sms) +"\n"+getResources().getString(R.string.thankyou);
        } else if (balance>0){
            formatBalance=formatBalance+ " "+advanceLabel+"\n"+getResources().getString(R.string.credit_sms) +"\n"+getResources().getString(R.string.thankyou);
        }
        formatBalance = formatBalance+"\n"+businessInfo;

        formatBalance= formatBalance+"\n\n"+getResources().getString(R.string.send_payment_reminder)+" "+
                getResources().getString(R.string.download);

        // The share text ends with the app home URL string.
        String shareMessage = formatBalance+"\n"+getResources().getString(R.string.app_homeurl);

        String language = Locale.getDefault().getLanguage();
        // These locales skip the sheet and send only the text through ACTION_SEND.
        if (language.equals("zh") || language.equals("ja") || language.equals("ko")) {

            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, shareMessage);
            i.setType("text/plain");
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {

            }
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.message_options, null);

            BottomSheetDialog dialog = new BottomSheetDialog(BookmarkActivity.this, R.style.AppBottomSheetDialogTheme);
            dialog.setContentView(view);
            dialog.setCancelable(true);
            LinearLayout message_view = view.findViewById(R.id.message_view);
            // The message preview and edit views stay hidden in this sheet; Messenger starts
            // hidden until the country code check below.
            message_view.setVisibility(View.GONE);
            EditText message_edit = view.findViewById(R.id.message_edit);
            message_edit.setVisibility(View.GONE);
            String send_payment_reminder = getResources().getString(R.string.send_payment_reminder);
            TextView shareHeading = view.findViewById(R.id.shareHeading);
            shareHeading.setText(send_payment_reminder);
            LinearLayout facebookMessenger = view.findViewById(R.id.facebookmessenger);
            facebookMessenger.setVisibility(View.GONE);

            // Uses the code saved by saveDateFormatPreference, falling back to a live lookup when
            // none is stored.
            SharedPreferences countryCodePreference = getSharedPreferences("countryCode", MODE_PRIVATE);
            String countryCode = countryCodePreference.getString("countryCode", CountryUtils.getCountryCode(this));

            // Messenger sharing is offered only for these country codes
            String[] facebookCountryCode = {"1", "53", "354", "47", "46", "45", "33", "32", "48", "357", "30", "963", "962", "964", "995", "48", "213", "20", "218", "222", "212", "249", "216", "93", "976", "261", "63", "61", "64"};
            // The bound 29 equals the array's length, so entries added to the list are only
            // checked if the bound is raised too.
            for (int x = 0; x < 29; x++) {
                if (countryCode.equals(facebookCountryCode[x])) {
                    facebookMessenger.setVisibility(View.VISIBLE);
                }
            }

            LinearLayout whatsapp = view.findViewById(R.id.whatsapp);
            LinearLayout sms = view.findViewById(R.id.sms);
            LinearLayout more = view.findViewById(R.id.more);
            TextView cancel = view.findViewById(R.id.cancel);

            whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The channel is set before ensureStorageAccess, because the export may finish
                    // through the folder picker callback and shareExportedPdf reads it then.
                    shareChannel = "Whatsapp";
                    ensureStorageAccess();
                    dialog.dismiss();
                }
            });

            facebookMessenger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareChannel = "Facebook Messenger";
                    ensureStorageAccess();
                    dialog.dismiss();
                }
            });

            sms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Texts the account's phone number directly with the reminder in sms_body; no
                    // PDF is made on this path.
                    Intent smsintent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + phone));
                    smsintent.putExtra("sms_body", shareMessage);
                    try {
                        startActivity(smsintent);
                    } catch (ActivityNotFoundException e) {

                    }
                    dialog.dismiss();
                }
            });

            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Offers the text through the system chooser, so any app that accepts plain
                    // text can receive it.
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    intent.setType("text/plain");
                    try {
                        startActivity(Intent.createChooser(intent, getResources().getText(R.string.share)));
                    } catch (ActivityNotFoundException e) {

                    }
                    dialog.dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Tap opens the account's transactions; long press opens the options sheet. Both skip
     * NO_POSITION, which the adapter reports for rows no longer laid out.
     */
    public void setAccountClickListener(final AccountAdapter adapter) {
        adapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (position != RecyclerView.NO_POSITION) {
                    Transaction account = adapter.getAccount(position);
                    openAccountDetails(position, account);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (position != RecyclerView.NO_POSITION) {
                    showAccountOptions(position, adapter);

                }
            }
        });
    }

    /**
     * Opens EntryActivity in settle mode with the account's name, number, picture and current
     * balance.
     */
    public void openSettle(int position, Transaction account) {
        String nameInfo = account.getNote();
        String phone = account.getCategory();
        double balance = account.getAmount();
        String uri = account.getTitle();
        Intent settleIntent = new Intent(BookmarkActivity.this, EntryActivity.class);
        Bundle addBundle = new Bundle();
        addBundle.putString("Class", "SettleAccount");
        addBundle.putString("accountName", nameInfo);
        addBundle.putString("accountNumber", phone);
        addBundle.putString("accountPicture", uri);
        addBundle.putDouble("accountBalance", balance);
        settleIntent.putExtras(addBundle);
        startActivity(settleIntent);
    }

    /**
     * Bottom sheet of actions for the account at position, headed by its name, picture and balance
     * coloured by sign.
     */
    public void showAccountOptions(int position, AccountAdapter adapter) {
        Transaction account = adapter.getAccount(position);
        String name = account.getNote();
        String uri = account.getTitle();
        double balance = account.getAmount();

        View view = LayoutInflater.from(this).inflate(R.layout.account_option, null);

        BottomSheetDialog dialog = new BottomSheetDialog(BookmarkActivity.this, R.style.AppBottomSheetDialogTheme);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        TextView basicName = view.findViewById(R.id.account_name);
        ImageView imageView = view.findViewById(R.id.account_image);
        TextView basicBalance = view.findViewById(R.id.account_balance);
        String formattedBalance = CurrencyDisplayHelper.formatCurrency(balance, this);

        SharedPreferences crdrOrPaRe = getSharedPreferences("crdrOrPaRe", MODE_PRIVATE);
        // In "paRe" mode the balance suffix uses due/advance; any other mode uses Dr/Cr, and a
        // zero balance has no suffix.
        String crdrOrPaReMode = crdrOrPaRe.getString("crdrOrPaRe", "paRe");
        String debit = "";
        String credit = "";
        if (crdrOrPaReMode != null) {
            if (crdrOrPaReMode.equals("paRe")) {
                debit = getResources().getString(R.string.due);
                credit = getResources().getString(R.string.advance);
            } else {
                debit = getResources().getString(R.string.Dr);
                credit = getResources().getString(R.string.Cr);
            }
        }
        if (balance < 0) {
            basicBalance.setText(formattedBalance + " " + debit);
            basicBalance.setTextColor(getResources().getColor(R.color.red));
        } else if (balance > 0) {
            basicBalance.setText(formattedBalance + " " + credit);
            basicBalance.setTextColor(getResources().getColor(R.color.green));
        } else if (balance == 0) {
            basicBalance.setText(formattedBalance);
            basicBalance.setTextColor(getResources().getColor(R.color.balance_color));
        }
        basicName.setText(name);
        // Image load failures are caught and only logged, so the sheet still opens with the
        // placeholder.
        try {
            Glide.with(this)
                    .load(uri)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_account))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout savings = view.findViewById(R.id.transactions);
        LinearLayout settle = view.findViewById(R.id.settle);
        LinearLayout call = view.findViewById(R.id.call);
        LinearLayout message = view.findViewById(R.id.message);
        LinearLayout book_mark = view.findViewById(R.id.bookmark);
        LinearLayout edit = view.findViewById(R.id.edit);
        LinearLayout delete = view.findViewById(R.id.delete);

        savings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BookmarkActivity.this, EntryActivity.class);
                // getKind is passed as the account id for EntryActivity's account view.
                int id = account.getKind();
                Bundle bundle = new Bundle();
                bundle.putString("accountName", name);
                bundle.putInt("accountId", id);
                bundle.putString("Class", "AccountActivity");
                intent.putExtras(bundle);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        settle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSettle(position, account);
                dialog.dismiss();
            }
        });

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account is fetched again from the adapter at click time before its number is
                // dialled.
                Transaction account = adapter.getAccount(position);
                String phone = account.getCategory();
                // ACTION_DIAL only fills the dialer, so no call permission is needed; without a
                // dialer a toast is shown.
                Intent intentcall = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                try {
                    startActivity(intentcall);
                } catch (ActivityNotFoundException e) {
                    showToast(getResources().getString(R.string.noCallFacility));
                }
                dialog.dismiss();
            }
        });

        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareOptions(position, account);
                dialog.dismiss();
            }
        });

        book_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle the bookmark flag between "yes" and "no"
                String bookMark = account.getDate();
                String bk = "";
                // Empty or null becomes "yes", "no" becomes "yes", and any other stored value
                // becomes "no".
                if (!TextUtils.isEmpty(bookMark)) {
                    if (bookMark.equals("no")) {
                        bk = "yes";
                    } else {
                        bk = "no";
                    }
                } else {
                    bk = "yes";
                }
                account.setDate(bk);
                // The updated row is saved and totals recomputed; the list itself refreshes
                // through the LiveData observer.
                accountViewModel.updateTransaction(account);
                updateTotals();
                dialog.dismiss();
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editAccount(position, account);
                dialog.dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete(position, account);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null note opens nothing; otherwise selectedName is set before openTransactions, which
     * reads it.
     */
    public void openAccountDetails(int position, Transaction account) {
        selectedName = null;
        selectedName = account.getNote();
        if (selectedName != null) {
            openTransactions(position, account);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBookmarkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setBackgroundDrawable(null);
        this.setTitle(getResources().getString(R.string.bookmark));
        folder = null;

        SharedPreferences crdrOrPaRe = getSharedPreferences("crdrOrPaRe", MODE_PRIVATE);
        // Mode defaults to "paRe"; any other stored value switches all labels to the credit/debit
        // wording.
        String crdrOrPaReMode = crdrOrPaRe.getString("crdrOrPaRe", "paRe");
        if (crdrOrPaReMode != null) {
            if (crdrOrPaReMode.equals("paRe")) {
                paidLabel = getResources().getString(R.string.paid);
                receivedLabel = getResources().getString(R.string.received);
                dueLabel = getResources().getString(R.string.due);
                advanceLabel = getResources().getString(R.string.advance);
                totalAdvanceLabel = getResources().getString(R.string.total_advance);
                totalDueLabel = getResources().getString(R.string.total_due);
            } else {
                paidLabel = getResources().getString(R.string.Debit);
                receivedLabel = getResources().getString(R.string.Credit);
                dueLabel = getResources().getString(R.string.Dr);
                advanceLabel = getResources().getString(R.string.Cr);
                totalAdvanceLabel = getResources().getString(R.string.total_credit);
                totalDueLabel = getResources().getString(R.string.total_debit);
            }
        }

        binding.creditText.setText(totalAdvanceLabel);
        binding.debitText.setText(totalDueLabel);

        // The adapter receives this activity, and its click listener routes taps and long presses
        // back here.
        accountAdapter = new AccountAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(accountAdapter);
        setAccountClickListener(accountAdapter);

        transactionViewModel = new ViewModelProvider(this).get(EntryViewModel.class);
        accountViewModel = new ViewModelProvider(this).get(TransactionViewModel.class);
        saveDateFormatPreference();
        observeAccounts();
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        // Runs observeAccounts again so totals reflect changes made in other screens when this one
        // returns.
        super.onResume();
        observeAccounts();
    }
}
