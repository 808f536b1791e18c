/*
 * Runs the main ledger screen. It lists the current business's accounts in one of five view modes,
 * keeps the credit, debit and balance figures in the header, and starts report and reminder
 * exports, Drive backup and restore, billing and ad setup. onCreate wires the views, view models,
 * launchers and listeners. After that, reloadAccounts and updateTotals refresh the list and header
 * whenever viewMode, sortOrder, currentBusiness or a chosen name changes. Exports first secure a
 * writable folder through a stored tree URI, a storage permission request or the folder picker,
 * then build the file on a worker thread and return to the UI thread to open or share it. Drive
 * work goes from an authorization result to a restore offer or a backup sync depending on the
 * entry count, and shared preferences carry most state between launches.
 */
package creditdebit.creditdebit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.vungle.ads.VunglePrivacySettings;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

import app.ledger.BadgeDrawable;
import app.ledger.ItemClickListener;
import app.ledger.LocalizedActivity;
import app.ledger.Tag;
import app.ledger.Transaction;

import app.databinding.AccountsBinding;

import app.util.AdTimingHelper;
import app.util.CountryUtils;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;
import app.util.NetworkUtils;
import app.util.ReportExport2;
import app.util.UriPermissionChecker;

import it.sephiroth.android.library.tooltip.Tooltip;

/**
 * Registered as the billing client's purchase listener in connectBilling. Premium state itself
 * comes from the subscription query made there, not from the purchase callback.
 */
public class AccountsActivity extends LocalizedActivity implements PurchasesUpdatedListener {
    /**
     * Static, so the chosen business name outlives this instance and survives recreate. It is also
     * persisted under the "business" preference, which onCreate reads back, and every loader and
     * total on this screen is scoped by it.
     */
    public static String currentBusiness;
    /**
     * Picks the list source in reloadAccounts: 1 all accounts, 2 the due tab, 3 the advance tab, 4
     * the name picked in the category dialog (selectedName), 5 the name picked from search
     * (selectedCategory). The same value also picks the totals in updateTotals, the report rows in
     * exportReportFile and the report columns in buildExportFile.
     */
    private int viewMode;
    SharedPreferences.Editor businessEditor;
    BusinessViewModel businessViewModel;
    /**
     * Formatted difference for the reminder PDF. startReminderPdfExport sets it on the UI thread
     * before generateReportFile reads it on the worker thread.
     */
    private String differenceText;
    /**
     * Result of the reminder PDF export. It is cleared before each run, so shareReportWithAccount
     * can tell a failed build (null) from a finished one.
     */
    private Uri shareUri;
    /**
     * Result of the account report export. It is cleared in exportReportFile, so openExportedFile
     * shows an error instead of reopening an older file.
     */
    private Uri exportUri;
    /**
     * Holds either "pdf" or "excel". Every check compares with "pdf" only, so any other value is
     * handled as Excel, with an .xls name and the vnd.ms-excel type.
     */
    private String reportFormat;
    /**
     * Shared progress dialog. onCreate creates a default one, and each export replaces the field
     * with a fresh dialog. The Drive and export callbacks then show or dismiss whichever dialog
     * was assigned last.
     */
    AlertDialog progressDialog;
    private AccountsBinding binding;
    private BillingClient billingClient;
    private SharedPreferences.Editor premiumEditor;
    /**
     * Tree document for the export folder. It is rebuilt from the stored "folderUri" string or
     * from the picker result before each file is created inside it.
     */
    private DocumentFile folderDocument;
    /**
     * Document that the next report or reminder export writes into. It is set just before
     * exportReportFile or startReminderPdfExport runs, and the worker thread reads it from there.
     */
    private Uri exportFileUri;
    /**
     * Drive client used by restoreFromDrive and syncBackup. findDriveBackup or findBackupForSync
     * assigns it, so a restore or a sync needs one of those to have run first in this instance.
     */
    private DriveDatabaseClient driveClient;
    private SharedPreferences.Editor backupEditor;
    /**
     * Set to 1 by checkDriveSkipState. onDriveSignInResult only syncs an existing backup once it
     * is 1, that is after the launch check found Drive access already granted.
     */
    private int driveCheckDone;
    private AlertDialog.Builder dialogBuilder;
    /**
     * Records whether the Drive banner was last made visible by one of the banner checks.
     */
    private boolean showDriveBanner;
    private ReviewManager reviewManager;
    /**
     * Non-null only after a review request has succeeded. handleBack uses it to choose between
     * running the review flow and finishing at once.
     */
    private ReviewInfo reviewInfo;
    /**
     * Set in requestConsentAndAds before the consent update starts. onConsentFormComplete reads it
     * later, so the order of those two steps matters.
     */
    private ConsentInformation consentInfo;
    private Dialog loadingDialog;
    private androidx.appcompat.app.AlertDialog alertDialog;
    /**
     * Drawer item whose title changes to manage subscriptions when a subscription is found. The
     * billing result is posted to the main looper, which runs after onCreate returns, so this
     * field is already set when that update runs.
     */
    private MenuItem removeAdsItem;
    private DrawerLayout drawerLayout;
    /**
     * Name chosen in the search dialog for mode 5. It is cleared whenever a tab, the category
     * dialog or a business is picked.
     */
    private String selectedCategory;
    /**
     * Account-level view model. It serves the account lists for each mode, their sums, the report
     * rows, updates and deletes. Entry-level data comes from settingsViewModel instead.
     */
    TransactionViewModel accountRepository;
    /**
     * Name of the account last tapped or messaged. openAccountDetail and deleteAccount read it,
     * and onAccountClicked and sendPaymentMessage set it.
     */
    private String selectedAccountName;
    /**
     * Tells folderPickerLauncher which export to run once a folder is chosen. "reminder" builds a
     * reminder PDF. Any other value builds the account report: "remove ad" by default, or
     * "accountReport" from the menu.
     */
    private String pendingAction;
    /**
     * Always one of the four sort strings below, because every place that sets it uses one of
     * them. reloadAccounts maps it to a key such as "NameAsc", and exportReportFile passes it on
     * unchanged.
     */
    private String sortOrder;
    /**
     * Header figures written by updateTotals. buildExportFile reuses them for the report footer,
     * so a report shows the totals of the last refreshed view.
     */
    private String creditTotalText;
    private String debitTotalText;
    private String netBalanceText;
    /**
     * Set by the reminder share buttons. shareReportWithAccount compares it with "Whatsapp" to
     * choose the target package and how the PDF is sent.
     */
    private String messageApp;
    /**
     * Wording that follows the "crdrOrPaRe" preference: paid, received, due and advance when it is
     * "paRe", and Debit, Credit, Dr and Cr otherwise. The labels are filled once in onCreate, so
     * switching the wording takes effect through recreate.
     */
    private String paidLabel;
    private String receivedLabel;
    private String dueLabel;
    private String advanceLabel;
    private String totalCreditLabel;
    private String totalDueLabel;
    SharedPreferences.Editor nameAddressEditor;
    /**
     * Entry-level view model. It provides entry counts, per-name entries and totals for reminders,
     * and deletion of a name's entries.
     */
    private EntryViewModel settingsViewModel;
    /**
     * The single adapter for the account list. Each reload feeds it through setAccounts, and the
     * tab and search handlers reattach it to the list.
     */
    AccountAdapter accountsAdapter;
    private SharedPreferences.Editor tooltipEditor;
    /**
     * Copy of the "tooltip" flag read in onResume. 0 means the guided tooltips have not finished
     * yet.
     */
    private int tooltipState;
    /**
     * Adapter position of the account a reminder is being made for. sendPaymentMessage sets it,
     * and exportReminderPdf and startReminderPdfExport look the account up again by this position
     * rather than keeping the object.
     */
    private int selectedPosition;
    /**
     * Category name used for the mode 4 report query, but only when selectedName is null.
     */
    private String reportCategory = null;
    /**
     * Name chosen in the category dialog for mode 4. Whenever it is non-null, exportReportFile
     * uses it for the report rows, whatever the view mode.
     */
    private String selectedName = null;
    /**
     * The four sort strings are compared by value with sortOrder in reloadAccounts. The menu, the
     * tabs and the business list assign them directly.
     */
    private String nameAscSort = "name ascending";
    private String nameDescSort = "name descending";
    private String amountAscSort = "amount ascending";
    private String amountDescSort = "amount descending";
    // Launcher for the folder picker used by exports
    ActivityResultLauncher<Intent> folderPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                // The launchers are registered in field initializers because
                // registerForActivityResult must be called before the activity is started. On
                // success, this one keeps the folder grant across restarts, saves the folder, and
                // runs whichever export pendingAction names.
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled picker returns something other than RESULT_OK and nothing
                    // happens, so the export that was waiting on the folder is dropped.
                    if (result.getResultCode() == RESULT_OK) {
                        Intent intent = result.getData();
                        Uri treeUri = intent.getData();
                        if (treeUri != null) {
                            // Only the read and write bits the picker actually returned are
                            // persisted. takePersistableUriPermission accepts just these flags,
                            // and they keep the folder usable after a restart.
                            int takeFlags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                            folderDocument = DocumentFile.fromTreeUri(AccountsActivity.this, treeUri);
                            // Save the folder URI persistently
                            SharedPreferences folderPrefs = getSharedPreferences("folderUri", MODE_PRIVATE);
                            SharedPreferences.Editor folderEditor = folderPrefs.edit();
                            // Saved under the key that exportReport, exportReminderPdf and the
                            // permission handlers read, so the next export can skip the picker
                            // while the folder remains reachable.
                            folderEditor.putString("folderUri", treeUri.toString());
                            folderEditor.apply();

                            // Proceed with the action based on the pending action
                            if (folderDocument != null) {
                                // The reminder file is named after the app's creditdebit string
                                // and today's date in day, short month, year form. The report
                                // branches below use the Accounts string instead.
                                if (pendingAction.equals("reminder")) {
                                    // Export reminder as PDF
                                    String currentDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date());
                                    String pdfFileName = getResources().getString(R.string.creditdebit) + " " + currentDate + ".pdf";
                                    DocumentFile pdfFile = folderDocument.createFile("application/pdf", pdfFileName);
                                    // createFile can return null. Then no export starts and no
                                    // message is shown from here.
                                    if (pdfFile != null) {
                                        exportFileUri = pdfFile.getUri();
                                        startReminderPdfExport();
                                    }
                                } else {
                                    // Export report (PDF or Excel)
                                    if (reportFormat.equals("pdf")) {
                                        String currentDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date());
                                        String pdfFileName = getResources().getString(R.string.Accounts) + " " + currentDate + ".pdf";
                                        DocumentFile pdfFile = folderDocument.createFile("application/pdf", pdfFileName);
                                        if (pdfFile != null) {
                                            exportFileUri = pdfFile.getUri();
                                            exportReportFile();
                                        }
                                    } else {
                                        String currentDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date());
                                        String excelFileName = getResources().getString(R.string.Accounts) + " " + currentDate + ".xls";
                                        DocumentFile xlsFile = folderDocument.createFile("application/vnd.ms-excel", excelFileName);
                                        if (xlsFile != null) {
                                            exportFileUri = xlsFile.getUri();
                                            exportReportFile();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
    // Launcher for requesting multiple permissions for reminders
    ActivityResultLauncher<String[]> reminderPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onFolderPermissionsResult);
    /**
     * Receives the storage permission result for report exports below API 33 and passes it to
     * onExportPermissionsResult. Reminder exports use the launcher declared just above, which is
     * handled by onFolderPermissionsResult.
     */
    ActivityResultLauncher<String[]> exportPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onExportPermissionsResult);
    /**
     * Returns from the business management screen with the chosen name in "businessName". An empty
     * name means the selection was removed, so the first stored business becomes current, is saved
     * and is loaded.
     */
    ActivityResultLauncher<Intent> businessPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        if (result.getData() != null) {
                            // Without data, the static currentBusiness keeps its previous value.
                            currentBusiness = result.getData().getStringExtra("businessName");
                        }
                        // A null name is left as it is; only the header label below reacts.
                        if (currentBusiness != null && currentBusiness.equals("")) {
                            List<String> businessNames = businessViewModel.getBusinessNames();
                            if (!businessNames.isEmpty()) {
                                currentBusiness = businessNames.get(0);
                                businessEditor = getSharedPreferences("business", MODE_PRIVATE).edit();
                                businessEditor.putString("business", currentBusiness);
                                businessEditor.apply();
                                reloadAccounts();
                            }
                        }
                        // For a non-empty name the list is not reloaded here. onResume runs after
                        // the result is delivered and reloads with the new currentBusiness, but
                        // this path does not save the name to preferences.
                        binding.businessName.setText(currentBusiness);
                    }
                }
            });
    /**
     * After a restore on the backup screen, the first business of the restored data becomes
     * current, is saved and the list reloads. A plain backup result changes nothing here.
     */
    ActivityResultLauncher<Intent> backupRestoreLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        if (result.getData() != null) {
                            String data = result.getData().getStringExtra("backupOrRestore");
                            // Only the exact value "restore" triggers the business reset. The
                            // extra is read without a null check.
                            if (data.equals("restore")) {
                                List<String> businessNames = businessViewModel.getBusinessNames();
                                if (businessNames != null && !businessNames.isEmpty()) {
                                    currentBusiness = businessNames.get(0);
                                    businessEditor = getSharedPreferences("business", MODE_PRIVATE).edit();
                                    businessEditor.putString("business", currentBusiness);
                                    businessEditor.apply();
                                    binding.businessName.setText(currentBusiness);
                                    reloadAccounts();
                                }
                            }
                        }
                    }
                }
            });
    /**
     * Recreates the activity when settings report a language change, so that onCreate reads every
     * label and string again.
     */
    ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        if (result.getData() != null) {
                            String languageChangeYesNo = result.getData().getStringExtra("languageChanged");
                            if (Objects.equals(languageChangeYesNo, "yes")) {
                                recreate();
                            }
                        }
                    }
                }
            });
    /**
     * Runs the consent screen held in the authorization PendingIntent. Its result goes to
     * onDriveSignInResult.
     */
    ActivityResultLauncher<IntentSenderRequest> driveAuthLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), this::onDriveSignInResult);
    /**
     * Launched from checkNotificationPermission. Its result goes to the static
     * onNotificationPermissionResult, which needs no activity state.
     */
    private final ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    AccountsActivity::onNotificationPermissionResult
            );
    // Requests notification permission on Android 13+.
    private void checkNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 on, so older devices skip
        // the request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }
    /**
     * Gathers one account's entries and totals, shows a progress dialog and hands the PDF build to
     * a worker thread. It relies on selectedPosition (from sendPaymentMessage) and exportFileUri
     * (from the folder step) being set before it runs.
     */
    private void startReminderPdfExport() {
        // Export a reminder PDF for the selected account.
        Transaction account = accountsAdapter.getAccount(selectedPosition);
        String accountName = account.getNote();
        String[] selectedAccount = new String[1];
        selectedAccount[0] = accountName;
        // Get transactions for the specific account
        List accountTransactionList = settingsViewModel.fetchForNamesByDate(selectedAccount);
        // Get the debit and credit totals and their difference
        double totalBalance = settingsViewModel.debitTotalForNames(selectedAccount);
        double totalCredit = settingsViewModel.creditTotalForNames(selectedAccount);
        // Difference is credit total minus debit total. With credits 500 and debits 200 it is 300,
        // which generateReportFile treats as advance because it is positive.
        double totalDebit = totalCredit - totalBalance;
        // creditTotal holds the value from debitTotalForNames and debitTotal the value from
        // creditTotalForNames. They reach generateReportFile as debitTotal then creditTotal, in
        // that order.
        String creditTotal = CurrencyDisplayHelper.formatCurrency(totalBalance, this);
        String debitTotal = CurrencyDisplayHelper.formatCurrency(totalCredit, this);
        differenceText = CurrencyDisplayHelper.formatCurrency(totalDebit, this);
        // Get the current date
        Calendar currentDate = Calendar.getInstance();
        int year = currentDate.get(Calendar.YEAR);
        // Calendar months are 0-indexed, so 1 is added below
        int month = currentDate.get(Calendar.MONTH);
        int day = currentDate.get(Calendar.DATE);
        // The "00" pattern pads to at least two digits, so day 5 becomes "05" and the four-digit
        // year stays whole. DateFormatHelper then turns the year-month-day string into the display
        // format.
        DecimalFormat decimalFormat = new DecimalFormat("00");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        String date = DateFormatHelper.formatDateString(this, String.format("%s-%s-%s", decimalFormat.format(year),
                decimalFormat.format(month + 1), decimalFormat.format(day)));
        // Same figure as differenceText. It is passed separately as the balance line of the
        // reminder text.
        String formattedBalance = CurrencyDisplayHelper.formatCurrency(totalDebit, this);
        // Cleared so that a failed build leaves null, and shareReportWithAccount reports an error
        // instead of sharing the previous file.
        shareUri = null;
        // Show a progress dialog while generating the report
        AlertDialog.Builder progressbar = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        progressbar.setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        View progressboar = inflater.inflate(R.layout.progressbar, null);
        progressbar.setView(progressboar);
        // Replaces the shared progressDialog field, so the dismiss in shareReportWithAccount
        // closes this dialog.
        progressDialog = progressbar.create();
        progressDialog.show();
        // Execute the report generation in a background thread
        Executors.newSingleThreadExecutor().execute(() ->
                generateReportFile(date, formattedBalance, totalDebit, accountName, accountTransactionList,
                        debitTotal, creditTotal, account));
    }
    // Reloads the account list based on the selected mode and sort order.
    private void reloadAccounts() {
        // Every load getter returns this one LiveData; the last reload's observer goes first.
        accountRepository.loadAccountTransactions(currentBusiness).removeObservers(this);
        // Each mode first tells the repository the mode, a sort key such as "NameAsc", the
        // business and, for modes 4 and 5, the chosen name. It then observes the LiveData for that
        // source: all accounts, open, closed, by category name, or search.
        switch (viewMode) {
            case 1:
                if (sortOrder.equals(nameAscSort)) {
                    accountRepository.requestTransactions(1, "NameAsc", currentBusiness, null);
                    accountRepository.loadAccountTransactions(currentBusiness)
                            .observe(this, output -> {
                                accountsAdapter.setAccounts(output);
                            });
                } else if (sortOrder.equals(nameDescSort)) {
                    accountRepository.requestTransactions(1, "NameDesc", currentBusiness, null);
                    accountRepository.loadAccountTransactions(currentBusiness)
                            .observe(this, output -> {
                                accountsAdapter.setAccounts(output);
                            });
                } else if (sortOrder.equals(amountAscSort)) {
                    accountRepository.requestTransactions(1, "AmountAsc", currentBusiness, null);
                    accountRepository.loadAccountTransactions(currentBusiness)
                            .observe(this, output -> {
                                accountsAdapter.setAccounts(output);
                            });
                } else if (sortOrder.equals(amountDescSort)) {
                    accountRepository.requestTransactions(1, "AmountDesc", currentBusiness, null);
                    accountRepository.loadAccountTransactions(currentBusiness)
                            .observe(this, output -> {
                                accountsAdapter.setAccounts(output);
                            });
                }
                // Totals are computed directly from the repository here, separately from when the
                // observer delivers the list.
                updateTotals();
                break;
            case 2:
                if (sortOrder.equals(nameAscSort)) {
                    accountRepository.requestTransactions(2, "NameAsc", currentBusiness, null);
                    accountRepository.loadOpenTransactions(currentBusiness)
                            .observe(this, output -> {
                                accountsAdapter.setAccounts(output);
                            });
                } else if (sortOrder.equals(nameDescSort)) {
                    accountRepository.requestTransactions(2, "NameDesc", currentBusiness, null);
                    accountRepository.loadOpenTransactions(currentBusiness)
                            .observe(this, output -> {
                                accountsAdapter.setAccounts(output);
                            });
                } else if (sortOrder.equals(amountAscSort)) {
                    accountRepository.requestTransactions(2, "AmountAsc", currentBusiness, null);
                    accountRepository.loadOpenTransactions(currentBusiness)
                            .observe(this, output -> {
                                accountsAdapter.setAccounts(output);
                            });
                } else {
                    accountRepository.requestTransactions(2, "AmountDesc", currentBusiness, null);
                    accountRepository.loadOpenTransactions(currentBusiness)
                            .observe(this, output -> {
                                accountsAdapter.setAccounts(output);
                            });
                }
                updateTotals();
                break;
            case 3:
                if (sortOrder.equals(nameAscSort)) {
                    accountRepository.requestTransactions(3, "NameAsc", currentBusiness, null);
                    accountRepository.loadClosedTransactions(currentBusiness)
                            .observe(this, output -> {
                                accountsAdapter.setAccounts(output);
                            });
                } else if (sortOrder.equals(nameDescSort)) {
                    accountRepository.requestTransactions(3, "NameDesc", currentBusiness, null);
                    accountRepository.loadClosedTransactions(currentBusiness)
                            .observe(this, output -> {
                                accountsAdapter.setAccounts(output);
                            });
                } else if (sortOrder.equals(amountAscSort)) {
                    accountRepository.requestTransactions(3, "AmountAsc", currentBusiness, null);
                    accountRepository.loadClosedTransactions(currentBusiness)
                            .observe(this, output -> {
                                accountsAdapter.setAccounts(output);
                            });
                } else if (sortOrder.equals(amountDescSort)) {
                    accountRepository.requestTransactions(3, "AmountDesc", currentBusiness, null);
                    accountRepository.loadClosedTransactions(currentBusiness)
                            .observe(this, output -> {
                                accountsAdapter.setAccounts(output);
                            });
                }
                updateTotals();
                break;
            case 4:
                if (sortOrder.equals(nameAscSort)) {
                    // Mode 4 filters by selectedName, the name picked in the category dialog,
                    // within the current business.
                    accountRepository.requestTransactions(4, "NameAsc", currentBusiness, selectedName);
                    accountRepository.loadByCategory(selectedName, currentBusiness)
                            .observe(this, output -> {
                                accountsAdapter.setAccounts(output);
                            });
                } else if (sortOrder.equals(nameDescSort)) {
                    accountRepository.requestTransactions(4, "NameDesc", currentBusiness, selectedName);
                    accountRepository.loadByCategory(selectedName, currentBusiness)
                            .observe(this, output -> {
                                accountsAdapter.setAccounts(output);
                            });
                } else if (sortOrder.equals(amountAscSort)) {
                    accountRepository.requestTransactions(4, "AmountAsc", currentBusiness, selectedName);
                    accountRepository.loadByCategory(selectedName, currentBusiness)
                            .observe(this, output -> {
                                accountsAdapter.setAccounts(output);
                            });
                } else if (sortOrder.equals(amountDescSort)) {
                    accountRepository.requestTransactions(4, "AmountDesc", currentBusiness, selectedName);
                    accountRepository.loadByCategory(selectedName, currentBusiness)
                            .observe(this, output -> {
                                accountsAdapter.setAccounts(output);
                            });
                }
                updateTotals();
                break;
            case 5:
                // Search mode ignores sortOrder and passes no business, only the searched name in
                // selectedCategory.
                accountRepository.requestTransactions(5, null, null, selectedCategory);
                accountRepository.loadSearch(selectedCategory)
                        .observe(this, output -> {
                            accountsAdapter.setAccounts(output);
                        });
                updateTotals();
                break;
        }
    }
    // Updates totals text based on the current view mode.
    private void updateTotals() {
        // Each branch fetches two sums, adds them into a balance and labels it. Positive gets the
        // advance label in green, negative the due label in red, and exactly zero no label in the
        // neutral colour. For example, 300 and -120 give 180, shown with the advance label.
        if (viewMode == 4) {
            // Mode 4 sums are scoped to selectedName within the current business.
            double totalCredit = accountRepository.getSum(selectedName, currentBusiness);
            double totalDebit = accountRepository.getTotal(selectedName, currentBusiness);
            creditTotalText = CurrencyDisplayHelper.formatCurrency(totalCredit, this);
            debitTotalText = CurrencyDisplayHelper.formatCurrency(totalDebit, this);
            // balance is the plain sum of the two fetched figures. Their signs, as the repository
            // returns them, decide which label applies.
            double balance = totalCredit + totalDebit;
            netBalanceText = CurrencyDisplayHelper.formatCurrency(balance, this);
            if (balance > 0) {
                netBalanceText = netBalanceText + " " + advanceLabel;
            } else if (balance < 0) {
                netBalanceText = netBalanceText + " " + dueLabel;
            }
            binding.debitTotal.setText(debitTotalText);
            binding.creditTotal.setText(creditTotalText);
            binding.balanceText.setText(netBalanceText);
            if (balance > 0) {
                binding.balanceText.setTextColor(ContextCompat.getColor(this, R.color.green));
            } else if (balance < 0) {
                binding.balanceText.setTextColor(ContextCompat.getColor(this, R.color.red));
            } else if (balance == 0.00) {
                binding.balanceText.setTextColor(ContextCompat.getColor(this, R.color.balance_color));
            }
        } else if (viewMode == 5) {
            // With no search name yet, both figures stay 0.00, and the header shows zero in the
            // neutral colour.
            double totalCredit = 0.00;
            double totalDebit = 0.00;
            if (selectedCategory != null) {
                totalCredit = accountRepository.getAmountSum(selectedCategory, currentBusiness);
                // In search mode the second figure comes from getAmountAverage for the searched
                // name.
                totalDebit = accountRepository.getAmountAverage(selectedCategory, currentBusiness);
            }
            creditTotalText = CurrencyDisplayHelper.formatCurrency(totalCredit, this);
            debitTotalText = CurrencyDisplayHelper.formatCurrency(totalDebit, this);
            double balance = totalCredit + totalDebit;
            netBalanceText = CurrencyDisplayHelper.formatCurrency(balance, this);
            if (balance > 0) {
                netBalanceText = netBalanceText + " " + advanceLabel;
            } else if (balance < 0) {
                netBalanceText = netBalanceText + " " + dueLabel;
            }
            binding.debitTotal.setText(debitTotalText);
            binding.creditTotal.setText(creditTotalText);
            binding.balanceText.setText(netBalanceText);
            if (balance > 0) {
                binding.balanceText.setTextColor(ContextCompat.getColor(this, R.color.green));
            } else if (balance < 0) {
                binding.balanceText.setTextColor(ContextCompat.getColor(this, R.color.red));
            } else if (balance == 0.00) {
                binding.balanceText.setTextColor(ContextCompat.getColor(this, R.color.balance_color));
            }
        } else {
            // Modes 1 to 3 share the business-wide figures, so switching between the all, due and
            // advance tabs leaves the header unchanged.
            double totalCredit = accountRepository.getTotalFor(currentBusiness);
            double totalDebit = accountRepository.getBalance(currentBusiness);
            creditTotalText = CurrencyDisplayHelper.formatCurrency(totalCredit, this);
            debitTotalText = CurrencyDisplayHelper.formatCurrency(totalDebit, this);
            double balance = totalCredit + totalDebit;
            netBalanceText = CurrencyDisplayHelper.formatCurrency(balance, this);
            if (balance > 0) {
                netBalanceText = netBalanceText + " " + advanceLabel;
            } else if (balance < 0) {
                netBalanceText = netBalanceText + " " + dueLabel;
            }
            binding.debitTotal.setText(debitTotalText);
            binding.creditTotal.setText(creditTotalText);
            binding.balanceText.setText(netBalanceText);
            if (balance > 0) {
                binding.balanceText.setTextColor(ContextCompat.getColor(this, R.color.green));
            } else if (balance < 0) {
                binding.balanceText.setTextColor(ContextCompat.getColor(this, R.color.red));
            } else if (balance == 0.00) {
                binding.balanceText.setTextColor(ContextCompat.getColor(this, R.color.balance_color));
            }
        }
    }
    /**
     * Runs from onResume while the "tooltip" flag is 0. It first stores the country code and a
     * date format chosen by language. Then the counts pick one hint: no accounts points at the add
     * button, one account with no entries points at the list, and exactly one account with one
     * entry points at the transactions view and sets the flag.
     */
    private void showTooltips() {
        SharedPreferences.Editor dateFormatEditor = getSharedPreferences("dateFormat", MODE_PRIVATE).edit();
        SharedPreferences.Editor countryCodeEditor = getSharedPreferences("countryCode", MODE_PRIVATE).edit();
        String lang = Locale.getDefault().getLanguage();
        String country = CountryUtils.getCountryCode(this);
        countryCodeEditor.putString("countryCode", country);
        countryCodeEditor.apply();
        // A country code of "1" replaces the language with "US", so the month-first format is
        // chosen even on a non-English locale. zh, ja and ko get the year-first format, and
        // everything else day-first.
        if (country.toUpperCase().equals("1")) {
            lang = "US";
        }
        if (lang.equals("zh") || lang.equals("ja") || lang.equals("ko")) {
            dateFormatEditor.putString("dateFormat", getResources().getString(R.string.yyyyMMMdd));
            dateFormatEditor.apply();
        } else if (lang.equals("US")) {
            dateFormatEditor.putString("dateFormat", getResources().getString(R.string.MMMddyy));
            dateFormatEditor.apply();
        } else {
            dateFormatEditor.putString("dateFormat", getResources().getString(R.string.ddMMMyy));
            dateFormatEditor.apply();
        }
        EntryViewModel accountsViewModel = new ViewModelProvider(this).get(EntryViewModel.class);
        // accCount counts accounts and entCount counts entries. ViewModelProvider returns the
        // instances already created for this activity, so no new view model is built.
        int accCount = new ViewModelProvider(this).get(TransactionViewModel.class).count();
        int entCount = accountsViewModel.countAll();
        try {
            if (accCount == 0) {
                String message = getResources().getString(R.string.add) + " " +
                        getResources().getString(R.string.customer) + " / " +
                        getResources().getString(R.string.supplier);
                TextView add = (TextView) findViewById(R.id.addAccount);
                Tooltip.make(this, new Tooltip.Builder(101)
                        .anchor(add, Tooltip.Gravity.TOP)
                        .withStyleId(R.style.Tooltip)
                        .closePolicy(new Tooltip.ClosePolicy()
                                        .insidePolicy(true, false)
                                        .outsidePolicy(true, false),
                                40000L)
                        .activateDelay(900L)
                        .showDelay(400L)
                        .text(message)
                        .maxWidth(1200)
                        .withArrow(true)
                        .withOverlay(true)
                        .build()).show();
                // Returning here leaves the flag at 0, so this hint comes back on every resume
                // until an account exists.
                return;
            }
            if (accCount == 1 && entCount == 0) {
                Tooltip.make(this, new Tooltip.Builder(102)
                        .anchor(binding.accountList, Tooltip.Gravity.TOP)
                        .withStyleId(R.style.Tooltip)
                        .closePolicy(new Tooltip.ClosePolicy()
                                        .insidePolicy(true, false)
                                        .outsidePolicy(true, false),
                                40000L)
                        .activateDelay(900L)
                        .showDelay(400L)
                        .text(getResources().getString(R.string.Add_Transaction))
                        .maxWidth(1200)
                        .withArrow(true)
                        .withOverlay(true)
                        .build()).show();
                return;
            }
            // Only the exact state of one account and one entry reaches the last hint. With more
            // data nothing is shown and the flag stays 0, so this method keeps running on each
            // resume.
            if (accCount != 1 || entCount != 1) {
                return;
            }
        } catch (NullPointerException e) {
            return;
        }
        try {
            TextView viewTransaction = (TextView) findViewById(R.id.transaction);
            Tooltip.make(this, new Tooltip.Builder(102)
                    .anchor(viewTransaction, Tooltip.Gravity.TOP)
                    .withStyleId(R.style.Tooltip)
                    .closePolicy(new Tooltip.ClosePolicy()
                                    .insidePolicy(true, false)
                                    .outsidePolicy(true, false),
                            40000L)
                    .activateDelay(900L)
                    .showDelay(400L)
                    .text(getResources().getString(R.string.view))
                    .maxWidth(1200)
                    .withArrow(true)
                    .withOverlay(true)
                    .build()).show();
        } catch (NullPointerException e) {
        }
        // The flag is written even if the last hint threw, so the guided hints end after this
        // step.
        tooltipEditor = getSharedPreferences("tooltip", MODE_PRIVATE).edit();
        tooltipEditor.putInt("tooltip", 1);
        tooltipEditor.apply();
    }
    /**
     * Runs on the UI thread after buildExportFile. A null exportUri means the export produced no
     * file, which is reported with a toast.
     */
    private void openExportedFile() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (exportUri != null) {
            // Open the created file with its mime type.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The viewer's MIME type follows reportFormat, matching the type the file was created
            // with.
            if (reportFormat.equals("pdf")) {
                intent.setDataAndType(exportUri, "application/pdf");
            } else {
                intent.setDataAndType(exportUri, "application/vnd.ms-excel");
            }
            // If no viewer app is installed the error is ignored, and the saved-location dialog is
            // still shown.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
            // Notify location where the file is saved.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setTitle(getResources().getString(R.string.data_exported));
            builder.setMessage(getResources().getString(R.string.data_location));
            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            showToast(getResources().getString(R.string.newFileError));
        }
    }
    /**
     * Runs on the worker thread, so it only writes exportUri and leaves the views alone. Mode 3
     * passes only the advance label and credit total, mode 2 only the due label and debit total.
     * Any other mode passes every label, all three totals and the balance label.
     */
    private void buildExportFile(List<Transaction> cashbookList, String balance) {
        // Perform the CPU intensive work off the main-thread
        if (reportFormat.equals("pdf")) {
            if (viewMode == 3) {
                exportUri = ReportExport2.exportAccountsPdf(AccountsActivity.this, cashbookList, "", advanceLabel, totalCreditLabel,
                        "", creditTotalText, "", "", "", exportFileUri);
            } else if (viewMode == 2) {
                exportUri = ReportExport2.exportAccountsPdf(AccountsActivity.this, cashbookList, dueLabel, "",
                        "", totalDueLabel, "", debitTotalText, "", "", exportFileUri);
            } else {
                exportUri = ReportExport2.exportAccountsPdf(AccountsActivity.this, cashbookList, dueLabel, advanceLabel, totalCreditLabel,
                        totalDueLabel, creditTotalText, debitTotalText, netBalanceText, balance, exportFileUri);
            }
        } else {
            if (viewMode == 3) {
                exportUri = ReportExport2.exportAccountsExcel(AccountsActivity.this, cashbookList, "", advanceLabel, totalCreditLabel,
                        "", creditTotalText, "", "", "", exportFileUri);
            } else if (viewMode == 2) {
                exportUri = ReportExport2.exportAccountsExcel(AccountsActivity.this, cashbookList, dueLabel, "",
                        "", totalDueLabel, "", debitTotalText, "", "", exportFileUri);
            } else {
                exportUri = ReportExport2.exportAccountsExcel(AccountsActivity.this, cashbookList, dueLabel, advanceLabel, totalCreditLabel,
                        totalDueLabel, creditTotalText, debitTotalText, netBalanceText, balance, exportFileUri);
            }
        }
        // Switch back to the main-thread for UI-related tasks such as opening the exported file.
        runOnUiThread(() -> { if (!isFinishing() && !isDestroyed()) { openExportedFile(); } });
    }
    /**
     * Keeps the review handle only when the request succeeded, so otherwise handleBack simply
     * finishes. It also records the current time under "rateDialogTime".
     */
    private void onReviewInfoReady(Task<ReviewInfo> request) {
        if (request.isSuccessful()) {
            reviewInfo = request.getResult();
            Date todayDate = new Date(System.currentTimeMillis());
            long dateTime = todayDate.getTime();
            SharedPreferences rateDialogTimePrefs = getSharedPreferences("rateDialogTime", MODE_PRIVATE);
            SharedPreferences.Editor rateDialogTimeEditor = rateDialogTimePrefs.edit();
            rateDialogTimeEditor.putLong("rateDialogTime", dateTime);
            rateDialogTimeEditor.apply();
        }
    }
    /**
     * Handles the silent check started in onCreate. When consent is still needed, the banner shows
     * only if the last skip is over a week old. When access already exists, checkDriveSkipState
     * decides from the backup age instead.
     */
    private void handleDriveAuthResult(AuthorizationResult authorizationResult) {
        if (authorizationResult.hasResolution()) {
            // Access needs to be granted by the user; show the banner at most once a week.
            SharedPreferences skipPref = getSharedPreferences("skipDrive", MODE_PRIVATE);
            long storedDriveTime = skipPref.getLong("driveSkipTime", 0);
            Date dateNow = new Date(System.currentTimeMillis());
            long time = dateNow.getTime();
            long spaceTime = time - storedDriveTime;
            // 7 * 24 * 3600000 is 604,800,000 ms, which fits in an int. With no stored skip time
            // the difference is the whole epoch time, so the banner shows.
            if (spaceTime > 7 * 24 * 3600000) {
                showDriveBanner = true;
                binding.driveBanner.setVisibility(View.VISIBLE);
                binding.driveBannerDivider.setVisibility(View.VISIBLE);
            } else {
                binding.driveBanner.setVisibility(View.GONE);
                binding.driveBannerDivider.setVisibility(View.GONE);
            }
        } else {
            // Access already granted
            binding.driveBanner.setVisibility(View.GONE);
            // This path also sets driveCheckDone, which onDriveSignInResult requires before it
            // syncs.
            checkDriveSkipState();
        }
    }
    /**
     * A failed silent check is only logged, and the banner keeps the hidden state set in onCreate.
     */
    private static void logAuthError(Exception e) {
        Log.e("ContentValues", "Failed to authorize", e);
    }

    /**
     * Result of the access request the user started. When consent is needed, the PendingIntent
     * runs through driveAuthLauncher. Otherwise the entry count decides: below 5 a backup is
     * searched for restore, above 5 the backup is synced, and exactly 5 does nothing.
     */
    private void handleDriveAuthorization(AuthorizationResult authorizationResult) {
        if (authorizationResult.hasResolution()) {
            // Access needs to be granted by the user
            PendingIntent pendingIntent = authorizationResult.getPendingIntent();
            IntentSenderRequest intentSenderRequest =
                    new IntentSenderRequest.Builder(pendingIntent)
                            .build();
            driveAuthLauncher.launch(intentSenderRequest);
        } else {
            // countAll counts entries, not accounts. The thresholds above compare against that
            // figure.
            EntryViewModel accountsViewModel = new ViewModelProvider(this).get(EntryViewModel.class);
            int accCount = accountsViewModel.countAll();
            if (accCount < 5) {
                findDriveBackup(authorizationResult);
            } else if (accCount > 5) {
                findBackupForSync(authorizationResult);
            }
        }
    }
    /**
     * A failed access request is only logged. The banner was already hidden by the button that
     * started it.
     */
    private static void logDriveError(Exception e) {
        Log.e("ContentValues", "", e);
    }

    // Offers to restore the backup found on Drive.
    private void onBackupSearchResult(FileList fileList) {
        // Only the first listed file is offered. Without a file, the progress dialog that
        // findDriveBackup opened is closed and nothing else happens.
        if (fileList != null && fileList.getFiles().size() > 0) {
            String fileId = fileList.getFiles().get(0).getId();
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setTitle(getResources().getString(R.string.import_data));
            builder.setMessage(getResources().getString(R.string.data_replace));
            builder.setPositiveButton(getResources().getString(R.string.restore), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // restoreFromDrive uses driveClient, which findDriveBackup assigned before
                    // this search began.
                    restoreFromDrive(fileId);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    /**
     * A failed search shows the import-failed and check-internet messages together and closes the
     * progress dialog.
     */
    private void onBackupSearchFailure(Exception e) {
        showToast(getResources().getString(R.string.import_failed) + " " +
                getResources().getString(R.string.check_internet));
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private static void onNotificationPermissionResult(Boolean isGranted) {
        isGranted.booleanValue();
    }

    /**
     * Handles the storage permission result for a reminder export below API 33. From Q on it
     * reuses the saved folder when usable and creates a dated PDF there, otherwise it opens the
     * folder picker. Below Q it starts the export without any folder step.
     */
    private void onFolderPermissionsResult(Map<String, Boolean> isGranted) {
        // Every requested permission must be granted, except write storage from R on, which is
        // always reported denied there. An empty result map leaves granted true.
        boolean granted = true;
        for (Map.Entry<String, Boolean> x : isGranted.entrySet()) {
            if (!x.getValue() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(x.getKey()))) {
                granted = false;
            }
        }

        if (granted) {
            // Only API levels Q to 32 reach this branch, because from API 33 exportReminderPdf
            // goes to the folder without requesting permissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SharedPreferences folderPrefs = getSharedPreferences("folderUri", MODE_PRIVATE);
                // A null string means no folder was chosen yet. It is handed to isDocumentEmpty as
                // it is.
                String folderUriString = folderPrefs.getString("folderUri", null);
                try {
                    if (UriPermissionChecker.isDocumentEmpty(this, folderUriString)) {
                        // Permission is missing, launch folder picker.
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        folderPickerLauncher.launch(intent);
                    } else {
                        // Permission exists, build persistent file Uri.
                        folderDocument = DocumentFile.fromTreeUri(this, Uri.parse(folderUriString));
                        String currentDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date());
                        String pdfFileName = getResources().getString(R.string.creditdebit) + " " + currentDate + ".pdf";
                        DocumentFile pdfFile = folderDocument.createFile("application/pdf", pdfFileName);
                        // If the folder exists but the file cannot be created, the picker is
                        // offered again so a new folder can be chosen.
                        if (pdfFile != null) {
                            exportFileUri = pdfFile.getUri();
                            startReminderPdfExport();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            folderPickerLauncher.launch(intent);
                        }
                    }
                } catch (SecurityException e) {
                    // Access to the saved folder was revoked.
                    showToast(getResources().getString(R.string.permission_denied));
                    // A revoked folder shows both the permission-denied and the file-error
                    // messages.
                    showToast(getResources().getString(R.string.newFileError));
                }
            } else {
                startReminderPdfExport();
            }
        } else {
            // Notify permission was denied.
            showToast(getResources().getString(R.string.permission_denied));
        }
    }

    /**
     * Same grant rule and folder logic as the reminder handler, but it builds the account report.
     * Extension and MIME type follow reportFormat: "pdf" gives .pdf and application/pdf, anything
     * else .xls and the Excel type.
     */
    private void onExportPermissionsResult(Map<String, Boolean> isGranted) {
        boolean granted = true;
        for (Map.Entry<String, Boolean> x : isGranted.entrySet()) {
            if (!x.getValue() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(x.getKey()))) {
                granted = false;
            }
        }

        if (granted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SharedPreferences folderPrefs = getSharedPreferences("folderUri", MODE_PRIVATE);
                String folderUriString = folderPrefs.getString("folderUri", null);
                try {
                    if (UriPermissionChecker.isDocumentEmpty(this, folderUriString)) {
                        // Permission is missing, launch folder picker.
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        folderPickerLauncher.launch(intent);
                    } else {
                        // Permission exists, build persistent file Uri.
                        folderDocument = DocumentFile.fromTreeUri(this, Uri.parse(folderUriString));
                        String currentDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date());
                        boolean isPdf = reportFormat.equals("pdf");
                        // The name is the Accounts string plus today's date, so two exports on one
                        // day ask the provider for the same name.
                        String pdfFileName = getResources().getString(R.string.Accounts) + " " + currentDate + (isPdf ? ".pdf" : ".xls");
                        DocumentFile pdfFile = folderDocument.createFile(isPdf ? "application/pdf" : "application/vnd.ms-excel", pdfFileName);
                        if (pdfFile != null) {
                            exportFileUri = pdfFile.getUri();
                            exportReportFile();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            folderPickerLauncher.launch(intent);
                        }
                    }
                } catch (SecurityException e) {
                    // Access to the saved folder was revoked.
                    showToast(getResources().getString(R.string.newFileError));
                }
            } else {
                exportReportFile();
            }
        } else {
            showToast(getResources().getString(R.string.permission_denied));
        }
    }

    /**
     * Result of the consent screen. It reads the granted token from the returned intent and routes
     * by entry count like handleDriveAuthorization, except that syncing above 5 entries also needs
     * driveCheckDone to be 1. A cancelled screen does nothing.
     */
    private void onDriveSignInResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent intent = result.getData();
            EntryViewModel settingsViewModel = new ViewModelProvider(this).get(EntryViewModel.class);
            int accCount = settingsViewModel.countAll();
            try {
                AuthorizationResult authorizationResult = Identity.getAuthorizationClient(this)
                        .getAuthorizationResultFromIntent(intent);
                if (accCount < 5) {
                    findDriveBackup(authorizationResult);
                } else if (accCount > 5) {
                    if (driveCheckDone == 1) {
                        findBackupForSync(authorizationResult);
                    }
                }
            } catch (ApiException e) {
                // An ApiException while reading the result is rethrown as a RuntimeException, so
                // it propagates out of this callback.
                throw new RuntimeException(e);
            }
        }
    }
    /**
     * Entry point of the thread started in onCreate, so the billing setup runs off the main
     * thread.
     */
    private void initBilling() {
        connectBilling();
    }
    /**
     * Called from onStop with a silent authorization result. Only a result that needs no user step
     * is used. The work waits for a connected network, and the unique name with REPLACE swaps any
     * queued request for this one, so at most one backup with the newest token waits.
     */
    public void scheduleDriveBackup(AuthorizationResult authorizationResult) {
        if (!authorizationResult.hasResolution()) {
            // Queue a Drive backup that runs once the network is connected.
            Constraints myConstraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            String accessToken = authorizationResult.getAccessToken();
            Data inputData = new Data.Builder()
                    .putString("accessToken", accessToken)
                    .build();
            OneTimeWorkRequest uploadRequest = new OneTimeWorkRequest.Builder(DriveBackupWorkManager.class)
                    .setConstraints(myConstraints)
                    .setInputData(inputData)
                    .build();
            // The access token travels to the worker as input data under "accessToken".
            WorkManager.getInstance(this).beginUniqueWork("DriveBackup", ExistingWorkPolicy.REPLACE, uploadRequest).enqueue();
        }
    }
    private static void logBackupError(Exception e) {
        Log.e("ContentValues", "", e);
    }
    /**
     * After the download, the first business of the restored data becomes current and is saved, as
     * after a restore on the backup screen. With no businesses the old selection stays, but the
     * success message still shows.
     */
    private void onRestoreSuccess(Object restored) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        List<String> businessNames = businessViewModel.getBusinessNames();
        if (businessNames != null && !businessNames.isEmpty()) {
            currentBusiness = businessNames.get(0);
            businessEditor = getSharedPreferences("business", MODE_PRIVATE).edit();
            businessEditor.putString("business", currentBusiness);
            businessEditor.apply();
            binding.businessName.setText(currentBusiness);
            reloadAccounts();
        }
        showToast(getResources().getString(R.string.import_successful));
    }
    private void onRestoreFailure(Exception e) {
        showToast(getResources().getString(R.string.import_failed) + " " +
                getResources().getString(R.string.check_internet));
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * The time is stored as text in "HH:mm:ss dd-MMM-yyyy" with the default locale, and
     * checkDriveSkipState parses it back with the same pattern. Changing one without the other
     * makes the parse fail, so the backup age counts from the epoch.
     */
    private void onBackupSuccess(Void unused) {
        progressDialog.cancel();
        showToast(getResources().getString(R.string.data_exported));
        // Update last backup
        String pattern = "HH:mm:ss dd-MMM-yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        String currentTime = simpleDateFormat.format(new Date());
        backupEditor = getSharedPreferences("lastBackupTime", MODE_PRIVATE).edit();
        backupEditor.putString("lastBackupTime", currentTime);
        backupEditor.apply();
    }
    /**
     * Same bookkeeping as onBackupSuccess for a newly uploaded file. The returned file id is not
     * stored.
     */
    private void onBackupSuccessWithId(String fileId) {
        progressDialog.cancel();
        showToast(getResources().getString(R.string.data_exported));
        // Update last backup
        String pattern = "HH:mm:ss dd-MMM-yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        String currentTime = simpleDateFormat.format(new Date());
        backupEditor = getSharedPreferences("lastBackupTime", MODE_PRIVATE).edit();
        backupEditor.putString("lastBackupTime", currentTime);
        backupEditor.apply();
    }
    /**
     * Only closes the dialog. No backup time is recorded, so the banner check keeps seeing the
     * older backup.
     */
    private void onBackupFailure(Exception e) {
        progressDialog.cancel();
    }
    // Updates the existing Drive backup or uploads a new one.
    private void syncBackup(Context context, String fileName, FileList fileList) {
        // The first matching file is overwritten by its id. With none, a new file is uploaded
        // under fileName. Both paths end in the same success or failure handlers.
        if (fileList != null && fileList.getFiles().size() > 0) {
            File file = fileList.getFiles().get(0);
            String id = file.getId();
            String name = file.getName();
            driveClient.updateDatabase(id, name, this)
                    .addOnSuccessListener(this::onBackupSuccess)
                    .addOnFailureListener(this::onBackupFailure);
        } else {
            driveClient.uploadDatabase(context, fileName)
                    .addOnSuccessListener(this::onBackupSuccessWithId)
                    .addOnFailureListener(this::onBackupFailure);
        }
    }
    /**
     * Runs on the UI thread after the reminder PDF is built. It closes the progress dialog, says
     * where the file was saved, then sends the PDF. The "Whatsapp" choice targets the account's
     * number when it has at least three characters; the other choice sends the file and also opens
     * it in a viewer.
     */
    private void shareReportWithAccount(Transaction account) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (shareUri != null) {
            // Notify location where the report is saved.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setTitle(getResources().getString(R.string.data_exported));
            builder.setMessage(getResources().getString(R.string.data_location));
            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            ArrayList<Uri> shareList = new ArrayList<>();
            shareList.add(shareUri);
            if (messageApp.equals("Whatsapp")) {
                // getCategory supplies the number here, as it does for the call and SMS actions.
                String phoneNumber = account.getCategory();
                if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 3) {
                    SharedPreferences countryCodePrefs = getSharedPreferences("countryCode", MODE_PRIVATE);
                    String cCode = countryCodePrefs.getString("countryCode", CountryUtils.getCountryCode(this));
                    // Numbers longer than three characters are normalised here. A leading + or 0
                    // is dropped. Then the stored country code is prefixed unless the number
                    // already starts with it. With code "1", only a number starting with 1 is
                    // left unprefixed. With code "44", a number written 07… loses the 0, does not
                    // start with "44", and it becomes 447…. A number of exactly three characters
                    // skips all of this and is used as typed.
                    if (phoneNumber.length() > 3) {
                        if (phoneNumber.substring(0, 1).contains("+") || phoneNumber.substring(0, 1).contains("0")) {
                            phoneNumber = phoneNumber.substring(1);
                        }
                        if (!phoneNumber.startsWith(cCode)) {
                            phoneNumber = cCode + phoneNumber;
                        }
                    }
                    // stripSeparators drops spacing and punctuation but keeps digits and dial
                    // characters, so "12 34-56" becomes "123456".
                    String filteredPhoneNumber = PhoneNumberUtils.stripSeparators(phoneNumber);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareList);
                    // The chat target is the normalised number followed by the messaging service's
                    // user-id suffix.
                    intent.putExtra("jid", filteredPhoneNumber + "@s.whatsapp.net");
                    intent.setPackage("com.whatsapp");
                    intent.setType("application/pdf");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        // When the app is missing, the store page for its package opens instead.
                        // This fallback start is not wrapped in a try.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")));
                    }
                } else {
                    // An empty or too-short number shares the PDF without a chat target, and a
                    // missing app is ignored.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareList);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("application/pdf");
                    intent.setPackage("com.whatsapp");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                    }
                }
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareList);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setPackage("com.facebook.orca");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                }
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setDataAndType(shareUri, "application/pdf");
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException ex) {
                }
            }
        } else {
            showToast(getResources().getString(R.string.newFileError));
        }
    }
    /**
     * Runs on the worker thread. It builds the reminder text, picks received/paid or credit/debit
     * total labels from "crdrOrPaRe", writes the PDF into exportFileUri, and goes back to the UI
     * thread to share it.
     */
    private void generateReportFile(String date, String balance0, double totalDebit1,
                                    String accountName, List accountTransactionList1,
                                    String debitTotal1, String creditTotal1, Transaction account1) {
        String reminder = date + "\n" + getResources().getString(R.string.Balance) + " " + balance0;
        // The sign decides the wording. Negative appends the due label and the sms text, positive
        // the advance label and the credit_sms text, and zero leaves only the date and balance
        // lines.
        if (totalDebit1 < 0) {
            reminder = reminder + " " + dueLabel + "\n"
                    + getResources().getString(R.string.sms) + "\n"
                    + getResources().getString(R.string.thankyou);
        } else if (totalDebit1 > 0) {
            reminder = reminder + " " + advanceLabel + "\n"
                    + getResources().getString(R.string.credit_sms) + "\n"
                    + getResources().getString(R.string.thankyou);
        }
        SharedPreferences crdrPrefs = getSharedPreferences("crdrOrPaRe", MODE_PRIVATE);
        String value = crdrPrefs.getString("crdrOrPaRe", "paRe");
        String totalCrString = getResources().getString(R.string.total_credit);
        String totalDrString = getResources().getString(R.string.total_debit);
        // The default "paRe" uses the received and paid totals. Any other stored value keeps the
        // credit and debit totals.
        if (value != null && value.equals("paRe")) {
            totalCrString = getResources().getString(R.string.total_received);
            totalDrString = getResources().getString(R.string.total_paid);
        }
        // The values after the reminder text (0, "", 0.00, 1) are passed as constants for account
        // reminders. currentBusiness is read here on the worker thread.
        shareUri = ReportExport2.exportTransactionsPdf(AccountsActivity.this, accountName, date, accountTransactionList1,
                receivedLabel, paidLabel, totalCrString, totalDrString, debitTotal1, creditTotal1,
                differenceText, reminder, 0, "", 0.00, 1, currentBusiness, exportFileUri, null,
                dueLabel, advanceLabel);
        // isFinishing and isDestroyed are checked on the UI thread, so no dialog opens on an
        // activity that closed while the PDF was built.
        runOnUiThread(() -> { if (!isFinishing() && !isDestroyed()) { shareReportWithAccount(account1); } });
    }

    /**
     * Errors from the consent update are dropped. requestConsentAndAds may still have started ads
     * from consent stored earlier.
     */
    private static void ignoreConsentError(FormError err) {
    }

    /**
     * Called whether or not a form was shown. Ads start only if the stored consent now allows ad
     * requests.
     */
    private void onConsentFormComplete(FormError e) {
        // Consent has been gathered.
        if (consentInfo.canRequestAds()) {
            initAds();
        }
    }
    /**
     * Runs after a successful consent update. The platform shows the form only when one is
     * required.
     */
    private void loadConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                AccountsActivity.this,
                this::onConsentFormComplete
        );
    }
    /**
     * The screen finishes when the review flow completes, whatever its outcome, so back always
     * leaves the screen.
     */
    private void finishAfterReview(Task<Void> task) {
        finish();
    }
    /**
     * From API 33 the saved folder is used directly, or the picker when the folder is not usable.
     * Below 33 the storage permissions are requested first and onExportPermissionsResult
     * continues. The picker path relies on pendingAction not being "reminder", so the callback
     * builds the report.
     */
    private void exportReport() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SharedPreferences folderPrefs = getSharedPreferences("folderUri", MODE_PRIVATE);
            String folderUriString = folderPrefs.getString("folderUri", null);
            try {
                if (UriPermissionChecker.isDocumentEmpty(this, folderUriString)) {
                    // Permission is missing, launch folder picker.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderPickerLauncher.launch(intent);
                } else {
                    folderDocument = DocumentFile.fromTreeUri(this, Uri.parse(folderUriString));
                    String currentDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date());
                    if (reportFormat.equals("pdf")) {
                        String pdfFileName = getResources().getString(R.string.Accounts) + " " + currentDate + ".pdf";
                        DocumentFile pdfFile = folderDocument.createFile("application/pdf", pdfFileName);
                        if (pdfFile != null) {
                            exportFileUri = pdfFile.getUri();
                            exportReportFile();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            folderPickerLauncher.launch(intent);
                        }
                    } else {
                        String excelFileName = getResources().getString(R.string.Accounts) + " " + currentDate + ".xls";
                        DocumentFile xlsFile = folderDocument.createFile("application/vnd.ms-excel", excelFileName);
                        if (xlsFile != null) {
                            exportFileUri = xlsFile.getUri();
                            exportReportFile();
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
                showToast(getResources().getString(R.string.newFileError));
            }
        } else {
            // Below API 33 the export goes through the permission result handler, which makes the
            // folder decision for Q and later.
            exportPermissionLauncher.launch(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
        }
    }
    /**
     * Counterpart of exportReport for the reminder PDF. On API 33 and up the file is named after
     * the account at selectedPosition plus ".pdf". The permission and picker paths name it after
     * the creditdebit string and the date instead.
     */
    private void exportReminderPdf() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SharedPreferences folderPrefs = getSharedPreferences("folderUri", MODE_PRIVATE);
            String folderUriString = folderPrefs.getString("folderUri", null);
            try {
                if (UriPermissionChecker.isDocumentEmpty(this, folderUriString)) {
                    // Permission is missing, launch folder picker.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderPickerLauncher.launch(intent);
                } else {
                    // The account is read by position again, so the adapter must still hold the
                    // same order that sendPaymentMessage saw.
                    String pdfFileName = accountsAdapter.getAccount(selectedPosition).getNote() + ".pdf";
                    folderDocument = DocumentFile.fromTreeUri(this, Uri.parse(folderUriString));
                    DocumentFile pdfFile = folderDocument.createFile("application/pdf", pdfFileName);
                    if (pdfFile != null) {
                        exportFileUri = pdfFile.getUri();
                        startReminderPdfExport();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        folderPickerLauncher.launch(intent);
                    }
                }
            } catch (SecurityException e) {
                showToast(getResources().getString(R.string.newFileError));
            }
        } else {
            reminderPermissionLauncher.launch(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
        }
    }
    /**
     * Index 0 of report_options means PDF and index 1 means Excel. Any other index only closes the
     * dialog.
     */
    public void showReportOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);

        builder.setItems(R.array.report_options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    reportFormat = "pdf";
                    exportReport();
                } else if (which == 1) {
                    reportFormat = "excel";
                    exportReport();
                }

                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Asks for a new business name. The positive button gets its listener after show, so the
     * dialog stays open on empty input. A duplicate shows a message and closes without saving, and
     * a new name is inserted without becoming the current business.
     */
    public void showAddBusinessDialog() {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setTextColor(ContextCompat.getColor(this, R.color.text_default));
        input.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        container.addView(input);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.Name));
        builder.setView(container);
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //Overridden later to avoid auto dismissal
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton returns the button only after show, so the listener can only be replaced at
        // this point.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> businessNames = businessViewModel.getBusinessNames();
                        String business = input.getEditableText().toString().trim();
                        if (TextUtils.isEmpty(business)) {
                            // Toast notify requirement.
                            Toast.makeText(AccountsActivity.this, getResources().getString(R.string.name_required), Toast.LENGTH_SHORT).show();
                        } else {
                            // List.contains compares with equals, so the check is exact and
                            // case-sensitive: "Shop" and "shop" count as different businesses.
                            if (businessNames.contains(business)) {
                                // Toast notify duplicate business.
                                Toast.makeText(AccountsActivity.this, getResources().getString(R.string.business_exists), Toast.LENGTH_SHORT).show();
                                input.setText("");
                            } else {
                                Tag budget = new Tag(business);
                                businessViewModel.insertBusiness(budget);
                            }
                            alertDialog.dismiss();
                        }
                    }
                });
    }
    /**
     * Opens the account detail screen with selectedAccountName, which onAccountClicked sets from
     * this same account just before the call.
     */
    public void openAccountDetail(int index, Transaction account) {
        String phoneOrEmail = account.getCategory();
        String url = account.getTitle();
        Intent intent = new Intent(this, AccountTransactionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", selectedAccountName);
        bundle.putString("phoneNumber", phoneOrEmail);
        bundle.putString("accountPicture", url);
        bundle.putString("fromPage", "AccountsPage");
        intent.putExtras(bundle);
        startActivity(intent);
        intent.replaceExtras(new Intent());
    }
    /**
     * Builds a payment reminder for one account and offers ways to send it. It records
     * selectedPosition and selectedAccountName for the PDF path, then composes the date, the
     * signed balance, the saved name/address and the download text. It then shares plain text at
     * once for zh, ja and ko locales, or shows a bottom sheet with PDF, SMS and share options.
     */
    public void sendPaymentMessage(int index, Transaction account) {
        selectedPosition = index;
        selectedAccountName = account.getNote();
        String phone = account.getCategory();
        double dueAmount = account.getAmount();
        String Balance2 = CurrencyDisplayHelper.formatCurrency(dueAmount, this);
        // Get the current date
        Calendar currentDate = Calendar.getInstance();
        int year = currentDate.get(Calendar.YEAR);
        // Calendar months are 0-indexed, so 1 is added below
        int month = currentDate.get(Calendar.MONTH);
        int day = currentDate.get(Calendar.DATE);
        DecimalFormat decimalFormat = new DecimalFormat("00");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        String date = DateFormatHelper.formatDateString(this, String.format("%s-%s-%s", decimalFormat.format(year),
                decimalFormat.format(month + 1), decimalFormat.format(day)));
        String userNameAddress = getSharedPreferences("nameAddress", MODE_PRIVATE).getString("nameAddress", "");
        // The saved name and address is cut to 60 characters and trimmed. A 75-character entry
        // keeps its first 60, minus any trailing spaces.
        if (userNameAddress.length() >= 60) {
            userNameAddress = userNameAddress.substring(0, 60).trim();
        }
        String reminder2 = date + "\n" + getResources().getString(R.string.Balance) + " " + Balance2;
        // Same sign rule as generateReportFile: negative means due with the sms text, positive
        // means advance with the credit_sms text, and zero adds neither.
        if (dueAmount < 0) {
            reminder2 = reminder2 + " " + dueLabel + "\n"
                    + getResources().getString(R.string.sms) + "\n"
                    + getResources().getString(R.string.thankyou);
        } else if (dueAmount > 0) {
            reminder2 = reminder2 + " " + advanceLabel + "\n"
                    + getResources().getString(R.string.credit_sms) + "\n"
                    + getResources().getString(R.string.thankyou);
        }
        final String message = reminder2 + "\n" + userNameAddress + "\n\n" +
                getResources().getString(R.string.send_payment_reminder) + " " +
                getResources().getString(R.string.download);
        // shareMessage adds the app's home URL. The SMS and plain-text shares use it, while the
        // PDF choices send only the file.
        final String shareMessage = message + "\n" + getResources().getString(R.string.app_homeurl);
        String systemLanguage = Locale.getDefault().getLanguage();
        // For these languages only a plain-text share is sent, with no chooser and no PDF.
        if (systemLanguage.equals("zh") || systemLanguage.equals("ja") || systemLanguage.equals("ko")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);

            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            intent.setType("text/plain");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
            }
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.message_options, null);
            BottomSheetDialog squadPackBottomSheetDialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
            squadPackBottomSheetDialog.setContentView(dialogView);
            squadPackBottomSheetDialog.setCancelable(true);
            LinearLayout message3Layout = (LinearLayout) dialogView.findViewById(R.id.message_view);
            message3Layout.setVisibility(View.GONE);
            EditText message3 = (EditText) dialogView.findViewById(R.id.message_edit);
            message3.setVisibility(View.GONE);
            String insertName = getResources().getString(R.string.send_payment_reminder);
            TextView insertNameTV = (TextView) dialogView.findViewById(R.id.shareHeading);
            insertNameTV.setText(insertName);
            LinearLayout facebookButton = (LinearLayout) dialogView.findViewById(R.id.facebookmessenger);
            facebookButton.setVisibility(View.GONE);

            SharedPreferences preferences = getSharedPreferences("countryCode", MODE_PRIVATE);
            // The stored code from showTooltips is preferred, and the live lookup is only the
            // fallback default.
            String isoCountryCode = preferences.getString("countryCode", CountryUtils.getCountryCode(this));
            // Messenger is offered only for these country calling codes.
            String[] countryCodes = new String[]{"1", "53", "354", "47", "46", "45", "33", "32", "48", "357",
                    "30", "963", "962", "964", "995", "48", "213", "20", "218", "222",
                    "212", "249", "216", "93", "976", "261", "63", "61", "64"};
            // The bound 29 equals the array length. Matching is exact string equality with the
            // stored code, and the loop continues after a match.
            for (int i = 0; i < 29; i++) {
                if (isoCountryCode.equals(countryCodes[i])) {
                    facebookButton.setVisibility(View.VISIBLE);
                }
            }
            LinearLayout whatsapp = (LinearLayout) dialogView.findViewById(R.id.whatsapp);

            whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // messageApp and pendingAction are set before the export, so both the share
                    // step and the folder picker callback treat this as a reminder.
                    messageApp = "Whatsapp";
                    pendingAction = "reminder";
                    exportReminderPdf();
                    squadPackBottomSheetDialog.dismiss();
                }
            });

            facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageApp = "Facebook Messenger";
                    pendingAction = "reminder";
                    exportReminderPdf();
                    squadPackBottomSheetDialog.dismiss();
                }
            });

            LinearLayout sms1 = (LinearLayout) dialogView.findViewById(R.id.sms);
            sms1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The SMS goes to the account's number through an sms: URI, with the reminder
                    // in the sms_body extra.
                    Intent intent1 = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + phone));
                    intent1.putExtra("sms_body", shareMessage);
                    try {
                        startActivity(intent1);
                    } catch (ActivityNotFoundException ex) {
                    }
                    squadPackBottomSheetDialog.dismiss();
                }
            });

            LinearLayout moreApp = (LinearLayout) dialogView.findViewById(R.id.more);
            moreApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_SEND);

                    intent1.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    intent1.setType("text/plain");
                    try {
                        startActivity(Intent.createChooser(intent1, getResources().getText(R.string.share)));
                    } catch (ActivityNotFoundException ex) {
                    }
                    squadPackBottomSheetDialog.dismiss();
                }
            });

            TextView cancelShare = (TextView) dialogView.findViewById(R.id.cancel);
            cancelShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    squadPackBottomSheetDialog.dismiss();
                }
            });

            squadPackBottomSheetDialog.show();
        }
    }
    /**
     * Back presses arrive here from the callback registered in onCreate. With a review handle, the
     * review flow runs and finishAfterReview closes the screen; otherwise the screen closes at
     * once.
     */
    public void handleBack() {
        if (reviewInfo != null) {
            launchReviewOrFinish();
        } else {
            finish();
        }
    }
    /**
     * Taps need a network connection and otherwise show a no-internet dialog. Long presses open
     * the options sheet without a network check, and position -1 is ignored for both.
     */
    public void setAccountListListeners(AccountAdapter adapter) {
        adapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position != -1) {
                    if (NetworkUtils.isOnline(AccountsActivity.this)) {
                        Transaction account = adapter.getAccount(position);
                        onAccountClicked(position, account);
                    } else {
                        View view0 = getLayoutInflater().inflate(R.layout.no_iternet_layout, null);
                        AlertDialog.Builder builder0 = new AlertDialog.Builder(AccountsActivity.this, R.style.MyDialogTheme);
                        builder0.setView(view0);
                        builder0.setCancelable(true);
                        AlertDialog alertDialog0 = builder0.create();
                        alertDialog0.show();
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (position != -1) {
                    showAccountOptions(position, adapter);
                }
            }
        });
    }
    /**
     * Decides the Drive banner. It shows only when the last backup is over 10 days old, the last
     * skip over 7 days old, there are more than 9 entries, and the first-use dialog was already
     * seen. For example, a backup 12 days ago, a skip 8 days ago and 15 entries show it, while a
     * skip 3 days ago hides it.
     */
    public void checkDriveSkipState() {
        driveCheckDone = 1;
        SharedPreferences preference = getSharedPreferences("skipDrive", MODE_PRIVATE);
        long driveSkipTime = preference.getLong("driveSkipTime", 0);
        SharedPreferences backupPreference = getSharedPreferences("lastBackupTime", MODE_PRIVATE);
        // An empty or unparsable stored time leaves time1 at 0. The backup age is then the whole
        // epoch time and always passes the 10-day test.
        String restoreTime = backupPreference.getString("lastBackupTime", "");
        long time1 = 0;
        if (!restoreTime.equals("")) {
            String pattern = "HH:mm:ss dd-MMM-yyyy";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            try {
                Date date = simpleDateFormat.parse(restoreTime);
                if (date != null) {
                    time1 = date.getTime();
                }
            } catch (ParseException pe) {
            }
        }
        Date todayDate = new Date(System.currentTimeMillis());
        long currentTime = todayDate.getTime();
        long time2 = currentTime - time1;
        long spaceTime = currentTime - driveSkipTime;
        SharedPreferences preference1 = getSharedPreferences("howToUseDialog", MODE_PRIVATE);
        // howToUse is read before showHowToUseDialog writes 1, so on the run that shows the dialog
        // the banner stays hidden even if the other tests pass.
        int howToUse = preference1.getInt("howToUseDialog", 0);
        if (howToUse == 0) {
            showHowToUseDialog();
        }
        // 10 * 24 * 3600000 is 864,000,000 ms, within int range, and is compared against the
        // backup age computed above.
        int entriesCount = settingsViewModel.countAll();
        // Show the Drive banner when the last backup is over 10 days old and it was not skipped within a week.
        if (time2 > 10 * 24 * 3600000
                && spaceTime > 7 * 24 * 3600000 && entriesCount > 9 && howToUse == 1) {
            showDriveBanner = true;
            binding.driveBanner.setVisibility(View.VISIBLE);
            binding.driveBannerDivider.setVisibility(View.VISIBLE);
        } else {
            showDriveBanner = false;
            binding.driveBanner.setVisibility(View.GONE);
            binding.driveBannerDivider.setVisibility(View.GONE);
        }
    }
    /**
     * Counts the entries due today and draws that number onto the reminder icon's badge layer. It
     * runs from onPrepareOptionsMenu, so the figure refreshes whenever the menu is prepared.
     */
    public void updateReminderBadge(Context context, Menu menu) {
        // Update the number of reminders in the reminder icon.
        EntryViewModel accountsViewModel = new ViewModelProvider(this).get(EntryViewModel.class);
        Calendar currentDate = Calendar.getInstance();
        int year = currentDate.get(Calendar.YEAR);
        int month = currentDate.get(Calendar.MONTH);
        int day = currentDate.get(Calendar.DATE);
        DecimalFormat decimalFormat = new DecimalFormat("00");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        // Same padding as in startReminderPdfExport: month index 8 becomes "09". The string is
        // passed to countDueOn as the day to count.
        String formattedDate1 = String.format("%s-%s-%s", decimalFormat.format(year),
                decimalFormat.format(month + 1), decimalFormat.format(day));
        // The padded year-month-day string is passed to countDueOn as the day whose reminders are
        // counted.
        int reminderCount = accountsViewModel.countDueOn(formattedDate1);
        // NumberFormat uses the default locale, so the badge follows locale digits and grouping,
        // for example 1,234 in English.
        String number = NumberFormat.getInstance().format(reminderCount);
        LayerDrawable b1 = (LayerDrawable) menu.findItem(R.id.Reminders).getIcon();
        Drawable badge = b1.findDrawableByLayerId(R.id.ic_reminder_count);
        BadgeDrawable reuse;
        // An existing BadgeDrawable in the layer is reused, so only its text changes on later
        // refreshes.
        if (badge != null && badge instanceof BadgeDrawable) {
            reuse = (BadgeDrawable) badge;
        } else {
            reuse = new BadgeDrawable(context);
        }
        reuse.setText(number);
        // mutate gives this icon its own drawable state, so swapping the layer does not change
        // other users of the same icon resource.
        b1.mutate();
        b1.setDrawableByLayerId(R.id.ic_reminder_count, reuse);
        menu.findItem(R.id.Reminders).setIcon(b1);
    }
    /**
     * Runs on the thread started in onCreate. After a successful setup it queries active
     * subscriptions and posts the result to the main looper, because the handlers write
     * preferences and touch the drawer menu. A subscription stores status 1 with the first
     * purchase's token and product. None stores 0 and starts consent and ads, but only when
     * AdTimingHelper allows ads.
     */
    public void connectBilling() {
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Query the active subscriptions.
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(
                                BillingResult billingResult,
                                List<Purchase> purchases) {
                            // Only the first purchase and its first product are recorded.
                            if (purchases != null && purchases.size() > 0) {
                                new Handler(getMainLooper())
                                        .post(new Runnable() {
                                            @Override
                                            public void run() {
                                                premiumEditor = getSharedPreferences("isPremium", MODE_PRIVATE).edit();
                                                premiumEditor.putInt("premiumStatus", 1);
                                                String purchaseToken = purchases.get(0).getPurchaseToken();
                                                premiumEditor.putString("purchaseToken", purchaseToken);
                                                String subsName = purchases.get(0).getProducts().get(0);
                                                premiumEditor.putString("subsName", subsName);
                                                premiumEditor.apply();
                                                // Update the "Remove Ads" menu item title if premium
                                                removeAdsItem.setTitle(R.string.manage_subscriptions);
                                            }
                                        });
                            } else {
                                new Handler(getMainLooper())
                                        .post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (AdTimingHelper.shouldLoadAds(AccountsActivity.this)) {
                                                    // When ad loading is not due, the premium
                                                    // preferences keep their previous values.
                                                    requestConsentAndAds();
                                                    premiumEditor = getSharedPreferences("isPremium", MODE_PRIVATE).edit();
                                                    premiumEditor.putInt("premiumStatus", 0);
                                                    premiumEditor.putString("purchaseToken", null);
                                                    premiumEditor.putString("subsName", null);
                                                    premiumEditor.apply();
                                                }
                                            }
                                        });
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
    /**
     * Opens the entry screen in "SettleAccount" mode with the account's name, number, picture and
     * signed balance.
     */
    public void openSettleAccount(int index, Transaction account) {
        String accountName = account.getNote();
        String phoneOrEmail = account.getCategory();
        double balance = account.getAmount();
        String url = account.getTitle();
        Intent intent = new Intent(this, EntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Class", "SettleAccount");
        bundle.putString("accountName", accountName);
        bundle.putString("accountNumber", phoneOrEmail);
        bundle.putString("accountPicture", url);
        bundle.putDouble("accountBalance", balance);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Deletes the account row and every entry under its name. Failure is reported only when both
     * deletions removed nothing, so removing entries alone still counts as success, and the header
     * totals refresh at once.
     */
    public void deleteAccount(int index, Transaction account) {
        selectedAccountName = account.getNote();
        int isDeleted = accountRepository.deleteTransaction(account);
        long isSettled = settingsViewModel.deleteEntriesForName(selectedAccountName);
        // The entry deletion is keyed by name, so any other account with the same name in another
        // business loses its entries too if the view model matches by name alone.
        if (isDeleted == 0 && isSettled == 0) {
            showToast(getResources().getString(R.string.Deletion_Failed));
        } else {
            showToast(getResources().getString(R.string.Account_Deleted));
            updateTotals();
        }
    }
    /**
     * Asks before deleting. The account object captured here is the one passed to deleteAccount,
     * whatever the list shows by then.
     */
    public void confirmDeleteAccount(int index, Transaction account) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.Delete_Account));
        builder.setMessage(getResources().getString(R.string.account_delete_message));
        builder.setPositiveButton(getResources().getString(R.string.Delete),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAccount(index, account);
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    public void showBusinessSelector() {
        showBusinessList();
    }
    /**
     * Lists the names for the current business. Picking one switches to mode 4 with that name in
     * selectedName, clears the search name, greys all three tabs and reloads. Typing filters the
     * list through the adapter's filter.
     */
    public void showCategoryDialog() {
        List<String> nameList = accountRepository.getNamesFor(currentBusiness);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.select_name_dialog, null);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.category));
        builder.setView(dialogView);
        builder.setCancelable(true);

        androidx.appcompat.app.AlertDialog alertDialog = builder.create();

        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.nameList);
        NameListAdapter adapter = new NameListAdapter(this);
        adapter.setNames(nameList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position != -1) {
                    // The name comes from the adapter, so it is correct even while the list is
                    // filtered.
                    selectedName = adapter.getItem(position);
                    selectedCategory = null;
                    viewMode = 4;
                    binding.allTab.setTextColor(ContextCompat.getColor(AccountsActivity.this, R.color.text_default));
                    binding.advanceTab.setTextColor(ContextCompat.getColor(AccountsActivity.this, R.color.text_default));
                    binding.dueTab.setTextColor(ContextCompat.getColor(AccountsActivity.this, R.color.text_default));
                    reloadAccounts();
                    alertDialog.dismiss();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        EditText searchItem = (EditText) dialogView.findViewById(R.id.searchItem);
        searchItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        alertDialog.show();
    }
    /**
     * Passes the account fields to the add screen in "EditAdd" mode. getDescription supplies the
     * business and getAccount the account type.
     */
    public void openEditAccount(int index, Transaction account) {
        String name = account.getNote();
        String phoneNumber = account.getCategory();
        String nsOrCs = account.getAccount();
        String accountPicture = account.getTitle();
        String business = account.getDescription();
        Intent intent = new Intent(this, AddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Class", "EditAdd");
        bundle.putString("accountName", name);
        bundle.putString("accountNumber", phoneNumber);
        bundle.putString("accountType", nsOrCs);
        bundle.putString("accountPicture", accountPicture);
        bundle.putString("accountBusiness", business);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Starts ads only once consent allows it. With an unknown status it requests a consent update,
     * which on success shows the form if required and may then call initAds. It also checks
     * canRequestAds right away, so initAds can run now and again after the form. Any known status
     * calls initAds directly.
     */
    public void requestConsentAndAds() {
        // Set tag for under age of consent. false means users are not under
        // age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        consentInfo = UserMessagingPlatform.getConsentInformation(this);
        int status = consentInfo.getConsentStatus();
        if (status == ConsentInformation.ConsentStatus.UNKNOWN) {
            consentInfo.requestConsentInfoUpdate(
                    this,
                    params,
                    this::loadConsentForm,
                    AccountsActivity::ignoreConsentError
            );
            // This check uses whatever consent was stored before the update, since the update
            // finishes later.
            if (consentInfo.canRequestAds()) {
                initAds();
            }
        } else {
            initAds();
        }
    }

    /**
     * Opens the business management screen through businessPickerLauncher, so its result can
     * change currentBusiness.
     */
    public void openBusinessActivity() {
        Intent businessIntent = new Intent(AccountsActivity.this, BusinessActivity.class);
        businessPickerLauncher.launch(businessIntent);
    }
    /**
     * Marks the dialog as seen as soon as it is shown, not when OK is pressed, so dismissing it
     * any way counts as seen.
     */
    public void showHowToUseDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView1 = inflater.inflate(R.layout.how_to_use_dialog, null);
        AlertDialog.Builder builder0 = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder0.setView(dialogView1);
        builder0.setCancelable(true);
        Button okButton = (Button) dialogView1.findViewById(R.id.okButton);
        AlertDialog alertDialog0 = builder0.create();
        alertDialog0.show();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog0.dismiss();
            }
        });
        // apply updates the in-memory preferences at once, so a later read in checkDriveSkipState
        // already sees 1.
        SharedPreferences preference = getSharedPreferences("howToUseDialog", MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("howToUseDialog", 1);
        editor.apply();
    }

    /**
     * Chooses the rows for the report, shows a progress dialog and builds the file off the main
     * thread. selectedName takes precedence. Otherwise mode 5 uses the search name, 4
     * reportCategory, 3 (advance tab) getTransactionsInRange, 2 (due tab) listTransactions, and
     * any other mode findTransactions, each with sortOrder.
     */
    public void exportReportFile() {
        List<Transaction> reportList;
        if (selectedName != null) {
            reportList = accountRepository.findTransactionsFiltered(selectedName, currentBusiness, sortOrder);
        } else {
            if (viewMode == 5) {
                reportList = accountRepository.getTransactionsForAccount(selectedCategory);
            } else if (viewMode == 4) {
                reportList = accountRepository.findTransactionsFiltered(reportCategory, currentBusiness, sortOrder);
            } else if (viewMode == 3) {
                reportList = accountRepository.getTransactionsInRange(currentBusiness, sortOrder);
            } else if (viewMode == 2) {
                reportList = accountRepository.listTransactions(currentBusiness, sortOrder);
            } else {
                reportList = accountRepository.findTransactions(currentBusiness, sortOrder);
            }
        }
        // The localized "balance" word is passed as the balance label of the report footer.
        String balanceBS = getResources().getString(R.string.balance);
        // Cleared so that a failed build leads openExportedFile to show an error rather than open
        // an older file.
        exportUri = null;
        // Show a progress dialog while generating the report
        AlertDialog.Builder progressbar = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        progressbar.setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        View progressboar = inflater.inflate(R.layout.progressbar, null);
        progressbar.setView(progressboar);
        progressDialog = progressbar.create();
        progressDialog.show();

        // Execute the report generation in a background thread
        List<Transaction> finalReportList = reportList;
        // The rows are fetched on the UI thread; only the file building moves to the worker
        // thread.
        Executors.newSingleThreadExecutor().execute(() -> buildExportFile(finalReportList, balanceBS));
    }

    /**
     * Bottom sheet of links to other screens. Each choice closes the sheet, and the business entry
     * opens the business picker in place.
     */
    public void showMoreOptions() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.bottom_more_options, null);
        BottomSheetDialog squadPackBottomSheetDialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
        squadPackBottomSheetDialog.setContentView(dialogView);
        squadPackBottomSheetDialog.setCancelable(true);
        // Items
        LinearLayout itemLayout = (LinearLayout) dialogView.findViewById(R.id.Items);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountsActivity.this, ItemActivity.class);
                startActivity(intent);
                squadPackBottomSheetDialog.dismiss();
            }
        });
        // Invoice
        LinearLayout invoiceLayout = (LinearLayout) dialogView.findViewById(R.id.Invoice);
        invoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountsActivity.this, InvoiceActivity.class);
                startActivity(intent);
                squadPackBottomSheetDialog.dismiss();
            }
        });
        TextView itemTextView = (TextView) dialogView.findViewById(R.id.itemTV);
        String manageInventoryText = getResources().getString(R.string.item) + ". " +
                getResources().getString(R.string.manage_inventory);
        itemTextView.setText(manageInventoryText);
        // Account Summary
        LinearLayout summaryLayout = (LinearLayout) dialogView.findViewById(R.id.Account_summary);
        summaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountsActivity.this, AccountSummaryActivity.class);
                startActivity(intent);
                squadPackBottomSheetDialog.dismiss();
            }
        });
        TextView allTransTextView = (TextView) dialogView.findViewById(R.id.allTransTextView);
        String allTransactionText = getResources().getString(R.string.Transaction) + " - " +
                getResources().getString(R.string.all_business);
        allTransTextView.setText(allTransactionText);
        // Transactions of all businesses
        LinearLayout allTransLayout = (LinearLayout) dialogView.findViewById(R.id.AllTrans);
        allTransLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountsActivity.this, AllBusinessTransActivity.class);
                startActivity(intent);
                squadPackBottomSheetDialog.dismiss();
            }
        });
        TextView lastTransTextView = (TextView) dialogView.findViewById(R.id.lastTransTextView);
        String recentTransactionText = getResources().getString(R.string.last_transaction) + " - " +
                getResources().getString(R.string.Accounts);
        lastTransTextView.setText(recentTransactionText);
        // Last Transaction
        LinearLayout lastTransLayout = (LinearLayout) dialogView.findViewById(R.id.LastTrans);
        lastTransLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountsActivity.this, LastTransactionActivity.class);
                startActivity(intent);
                squadPackBottomSheetDialog.dismiss();
            }
        });
        // Bookmarked
        LinearLayout markedLayout = (LinearLayout) dialogView.findViewById(R.id.Bookmark);
        markedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountsActivity.this, BookmarkActivity.class);
                startActivity(intent);
                squadPackBottomSheetDialog.dismiss();
            }
        });
        // Business
        LinearLayout businessLayout = (LinearLayout) dialogView.findViewById(R.id.Business);
        businessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBusinessList();
                squadPackBottomSheetDialog.dismiss();
            }
        });
        // Question and Answers
        LinearLayout questionLayout = (LinearLayout) dialogView.findViewById(R.id.Help);
        questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountsActivity.this, QuestionsActivity.class);
                startActivity(intent);
                squadPackBottomSheetDialog.dismiss();
            }
        });
        squadPackBottomSheetDialog.show();
    }
    /**
     * Asks the review manager for a review handle. onReviewInfoReady keeps it and records the
     * time.
     */
    public void requestReviewFlow() {
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(this::onReviewInfoReady);
    }
    /**
     * Bottom sheet for one account. The header shows the name, picture and signed balance,
     * followed by transactions, settle, call, message, bookmark, edit and delete actions. Balance
     * wording follows "crdrOrPaRe": due and advance for "paRe", Dr and Cr otherwise.
     */
    public void showAccountOptions(int index, AccountAdapter adapter) {
        Transaction account = adapter.getAccount(index);
        String name = account.getNote();
        String accountPicture = account.getTitle();
        double dueAmount = account.getAmount();
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.account_option, null);
        BottomSheetDialog squadPackBottomSheetDialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
        squadPackBottomSheetDialog.setContentView(dialogView);
        squadPackBottomSheetDialog.setCancelable(true);
        TextView accountName = (TextView) dialogView.findViewById(R.id.account_name);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.account_image);
        TextView accountBalance = (TextView) dialogView.findViewById(R.id.account_balance);
        String Balance = CurrencyDisplayHelper.formatCurrency(dueAmount, this);
        SharedPreferences preference = getSharedPreferences("crdrOrPaRe", MODE_PRIVATE);
        String value = preference.getString("crdrOrPaRe", "paRe");
        String dueString = "";
        String advanceString = "";
        // A null preference value leaves both suffixes empty, so the balance appears without a
        // label.
        if (value != null) {
            if (value.equals("paRe")) {
                dueString = getResources().getString(R.string.due);
                advanceString = getResources().getString(R.string.advance);
            } else {
                dueString = getResources().getString(R.string.Dr);
                advanceString = getResources().getString(R.string.Cr);
            }
        }
        if (dueAmount < 0) {
            accountBalance.setText(Balance + " " + dueString);
            accountBalance.setTextColor(ContextCompat.getColor(this, R.color.red));
        } else if (dueAmount > 0) {
            accountBalance.setText(Balance + " " + advanceString);
            accountBalance.setTextColor(ContextCompat.getColor(this, R.color.green));
        } else if (dueAmount == 0) {
            accountBalance.setText(Balance);
            accountBalance.setTextColor(ContextCompat.getColor(this, R.color.balance_color));
        }
        accountName.setText(name);
        try {
            // Glide loads the stored picture into a circle, with the no-internet icon as the
            // placeholder.
            Glide.with(AccountsActivity.this)
                    .load(accountPicture)
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_nointernet))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Transactions
        LinearLayout transactionsLayout = (LinearLayout) dialogView.findViewById(R.id.transactions);
        transactionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountsActivity.this, EntryActivity.class);
                // getKind supplies the id passed as accountId to the entry screen, next to the
                // account name.
                int accountId = account.getKind();
                String name = account.getNote();
                Bundle bundle = new Bundle();
                bundle.putString("accountName", name);
                bundle.putInt("accountId", accountId);
                bundle.putString("Class", "AccountActivity");
                intent.putExtras(bundle);
                startActivity(intent);
                squadPackBottomSheetDialog.dismiss();
            }
        });
        // Settle
        LinearLayout settleLayout = (LinearLayout) dialogView.findViewById(R.id.settle);
        settleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettleAccount(index, account);
                squadPackBottomSheetDialog.dismiss();
            }
        });
        //Call
        LinearLayout callLayout = (LinearLayout) dialogView.findViewById(R.id.call);
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the adapter again at tap time, using the position
                // captured when the sheet opened.
                String phone = adapter.getAccount(index).getCategory();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // Notify no call facility.
                    showToast(getResources().getString(R.string.noCallFacility));
                }
                squadPackBottomSheetDialog.dismiss();
            }
        });

        LinearLayout messageLayout = (LinearLayout) dialogView.findViewById(R.id.message);
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPaymentMessage(index, account);
                squadPackBottomSheetDialog.dismiss();
            }
        });
        // Bookmark
        LinearLayout bookmarkLayout = (LinearLayout) dialogView.findViewById(R.id.bookmark);
        bookmarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getDate carries the bookmark flag: "no" becomes "yes", any other non-empty value
                // becomes "no", and an empty or null value becomes "yes".
                String marked = account.getDate();
                if (!TextUtils.isEmpty(marked)) {
                    marked = marked.equals("no") ? "yes" : "no";
                } else {
                    marked = "yes";
                }
                account.setDate(marked);
                accountRepository.updateTransaction(account);
                squadPackBottomSheetDialog.dismiss();
            }
        });
        // Edit
        LinearLayout editLayout = (LinearLayout) dialogView.findViewById(R.id.edit);
        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditAccount(index, account);
                squadPackBottomSheetDialog.dismiss();
            }
        });

        //Delete
        LinearLayout deleteLayout = (LinearLayout) dialogView.findViewById(R.id.delete);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeleteAccount(index, account);
                squadPackBottomSheetDialog.dismiss();
            }
        });
        squadPackBottomSheetDialog.show();
    }
    /**
     * Silent check at launch for the drive.file scope. Its result only decides the banner; no
     * restore or sync starts from here.
     */
    public void checkDriveAuthorization() {
        List<Scope> requestedScopes = Collections.singletonList(new Scope(DriveScopes.DRIVE_FILE));
        AuthorizationRequest authorizationRequest = AuthorizationRequest.builder()
                .setRequestedScopes(requestedScopes)
                .build();
        Identity.getAuthorizationClient(this)
                .authorize(authorizationRequest)
                .addOnSuccessListener(this::handleDriveAuthResult)
                .addOnFailureListener(AccountsActivity::logAuthError);
    }
    /**
     * Runs the in-app review with the stored handle and finishes when it completes, or finishes at
     * once without a handle.
     */
    public void launchReviewOrFinish() {
        if (reviewInfo != null) {
            Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(this::finishAfterReview);
        } else {
            finish();
        }
    }
    /**
     * Offers skip or enable for Drive backup. Skip records the time through skipDriveBackup;
     * enable starts the access request and hides the banner.
     */
    public void showDriveSkipDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView1 = inflater.inflate(R.layout.drive_skip_layout, null);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder1.setView(dialogView1);
        builder1.setCancelable(true);
        TextView skipButton = (TextView) dialogView1.findViewById(R.id.skipButton);
        TextView enableButton = (TextView) dialogView1.findViewById(R.id.enableButton);
        ImageView imageView = (ImageView) dialogView1.findViewById(R.id.image);
        try {
            Glide.with(this)
                    .load(R.drawable.google_drive)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlertDialog alertDialog1 = builder1.show();
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipDriveBackup();
                alertDialog1.dismiss();
            }
        });

        enableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The access request runs first, and the banner is hidden whatever its outcome.
                requestDriveAccess();
                alertDialog1.cancel();
                binding.driveBannerDivider.setVisibility(View.GONE);
                binding.driveBanner.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Access request the user started, for drive.file plus the email scope. The result goes to
     * handleDriveAuthorization, which may show the consent screen.
     */
    public void requestDriveAccess() {
        List<Scope> requestedScopes = new ArrayList<>();
        requestedScopes.add(new Scope(DriveScopes.DRIVE_FILE));
        requestedScopes.add(new Scope("email"));
        AuthorizationRequest authorizationRequest = AuthorizationRequest.builder()
                .setRequestedScopes(requestedScopes)
                .build();
        Identity.getAuthorizationClient(this)
                .authorize(authorizationRequest)
                .addOnSuccessListener(this::handleDriveAuthorization)
                .addOnFailureListener(AccountsActivity::logDriveError);
    }
    /**
     * Builds a Drive service from the access token and keeps one client in driveClient for a later
     * restore. A second client then searches for a file named after the creditdebit string plus
     * ".db". The progress dialog stays up until the search result or the restore finishes.
     */
    public void findDriveBackup(AuthorizationResult authorizationResult) {
        // Set up the Drive connection with the granted access token.
        String accessToken = authorizationResult.getAccessToken();
        GoogleCredential credential = new GoogleCredential()
                .setAccessToken(accessToken)
                .createScoped(Collections.singletonList(DriveScopes.DRIVE_FILE));
        Drive googleDriveService =
                new Drive.Builder(
                        new NetHttpTransport(),
                        new GsonFactory(),
                        credential)
                        .setRootUrl(DriveDatabaseClient.rootUrl())
                        .setApplicationName(getResources().getString(R.string.app_name))
                        .build();
        // driveClient is assigned before the search, so restoreFromDrive has a client once the
        // user accepts the restore.
        driveClient = new DriveDatabaseClient(googleDriveService);

        // Look for an existing backup to restore.
        progressDialog.show();
        DriveDatabaseClient searchClient = new DriveDatabaseClient(googleDriveService);
        Context context = getApplicationContext();
        searchClient.listDatabaseFiles(context, context.getResources().getString(R.string.creditdebit) + ".db")
                .addOnSuccessListener(this::onBackupSearchResult)
                .addOnFailureListener(this::onBackupSearchFailure);
    }
    /**
     * Hides the banner and stores the current time as the skip time. Both banner checks then keep
     * the banner away for the next seven days.
     */
    public void skipDriveBackup() {
        binding.driveBanner.setVisibility(View.GONE);
        Date todayDate = new Date();
        SharedPreferences skipPref = getSharedPreferences("skipDrive", MODE_PRIVATE);
        SharedPreferences.Editor editor = skipPref.edit();
        editor.putLong("driveSkipTime", todayDate.getTime());
        editor.apply();
    }
    /**
     * Shows the remove-ads banner when AdTimingHelper says the subscribe message is due, and
     * records that time. It then sets privacy flags for the ad networks, starts both ad SDKs with
     * empty completion callbacks, and mutes ads.
     */
    public void initAds() {
        if (AdTimingHelper.shouldShowSubscribeMessage(this)) {
            binding.removeAdsBanner.setVisibility(View.VISIBLE);
            // Store the subscription message time.
            Date today = new Date(System.currentTimeMillis());
            long dateTime = today.getTime();
            SharedPreferences preference = getSharedPreferences("subscribeMessageTime", MODE_PRIVATE);
            SharedPreferences.Editor subscribeEditor = preference.edit();
            subscribeEditor.putLong("subscribeMessageTime", dateTime);
            subscribeEditor.apply();
        }
        // Set GDPR and CCPA status.
        VunglePrivacySettings.setGDPRStatus(true, "v1.0.0");
        VunglePrivacySettings.setCCPAStatus(true);

        // Initialize the SDK
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(
                        getResources().getString(R.string.applovin_sdk), this)
                .setMediationProvider("max")
                .build();
        AppLovinSdk.getInstance(this).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });
        // Set the Do Not Sell property for California privacy laws
        AppLovinPrivacySettings.setDoNotSell(true);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(AccountsActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        MobileAds.setAppMuted(true);
    }
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Records the tapped account's name and opens its detail screen; a null name opens nothing.
     */
    public void onAccountClicked(int index, Transaction account) {
        selectedAccountName = null;
        selectedAccountName = account.getNote();
        if (selectedAccountName != null) {
            openAccountDetail(index, account);
        }
    }

    /**
     * Purchase changes are not handled on this screen. Premium state is refreshed by the
     * subscription query in connectBilling on the next create.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
    }

    /**
     * Builds the screen in a set order: binding and theme, back handling, first-launch extras,
     * Drive, notification, alarm, billing and review checks, labels from "crdrOrPaRe", adapter and
     * view models, the current business, tab listeners and first load, then the drawer, bottom
     * navigation and progress dialog. The view models must exist before the first reloadAccounts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the view..
        binding = AccountsBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // Bind binding with viewModel..
        binding.setViewModel(new BannerClickHandler(this));

        // Removes the window background, so only the layout draws behind the content.
        getWindow().setBackgroundDrawable(null);

        // Set support toolbar and actions..
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menudrawer_white);
        }
        SharedPreferences darkModeSettings = getSharedPreferences("darkmode", MODE_PRIVATE);
        // A stored 1 forces night mode. Any other value, including the default 0, forces day mode.
        int mode = darkModeSettings.getInt("darkmode", 0);
        if (mode == 1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        // Enabled from the start, so every back press goes through handleBack instead of the
        // default finish.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                handleBack();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        binding.removeAdsBanner.setVisibility(View.GONE);

        // Time since the stored update date.
        Date todayDate = new Date(System.currentTimeMillis());
        long time = todayDate.getTime();
        SharedPreferences updatePref = getSharedPreferences("updateDate", MODE_PRIVATE);
        // With no stored update date, the interval is the whole epoch time, so the notification
        // permission is asked.
        long interval = time - updatePref.getLong("updateDate", 0);

        // Check if this is the first launch
        SharedPreferences preference2 = getSharedPreferences("howToUseDialog", MODE_PRIVATE);
        int showHowToUseDialog = preference2.getInt("howToUseDialog", 0);
        // On first launch the how-to dialog and the remove-ads banner are shown, and the
        // subscribe-message time starts now.
        if (showHowToUseDialog == 0) {
            showHowToUseDialog();
            binding.removeAdsBanner.setVisibility(View.VISIBLE);
            // Set the initial subscription message time.
            SharedPreferences timePreference = getSharedPreferences("subscribeMessageTime", MODE_PRIVATE);
            SharedPreferences.Editor timeEditor = timePreference.edit();
            timeEditor.putLong("subscribeMessageTime", time);
            timeEditor.apply();
        }

        // Cleared so the next export rebuilds the folder from the stored URI or the picker.
        folderDocument = null;
        loadingDialog = new Dialog(this, R.style.MyDialogTheme);
        // Init banner state.
        showDriveBanner = false;
        binding.driveBanner.setVisibility(View.GONE);
        binding.driveBannerDivider.setVisibility(View.GONE);

        // Check whether Drive access is already granted.
        checkDriveAuthorization();

        // Ask for the notification permission when more than 15 days passed since the update date.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 15 * 24 * 3600000 is 1,296,000,000 ms, still below the int limit of about 2.147e9,
            // so the int product does not overflow.
            if (interval > 15 * 24 * 3600000) {
                checkNotificationPermission();
            }
        }
        // The daily reminder alarm, as AlarmBootReceiver arms it after a restart.
        AlarmBootReceiver.setReminderAlarm(this);

        // Connect billing on a separate thread.
        new Thread(this::initBilling).start();

        // Create ReviewManager.
        reviewManager = ReviewManagerFactory.create(AccountsActivity.this);
        // Cleared on each create, so back finishes at once until a new review request succeeds.
        reviewInfo = null;
        if (AdTimingHelper.shouldShowRateDialog(this)) {
            // Request review.
            requestReviewFlow();
        }
        SharedPreferences countryCodePref = getSharedPreferences("country",
                MODE_PRIVATE);
        SharedPreferences.Editor countryCodeEdit = countryCodePref.edit();
        // Stored under the "country" preference, separate from the "countryCode" preference that
        // showTooltips and the share code use.
        String countryCode = CountryUtils.getCountryCode(this);
        countryCodeEdit.putString("country", countryCode);
        countryCodeEdit.apply();
        // Set language for report.
        SharedPreferences sharedPreferences = getSharedPreferences("language",
                MODE_PRIVATE);
        SharedPreferences.Editor languageEdit = sharedPreferences.edit();
        String locale =
                Locale.getDefault().getLanguage();
        // The device language is stored under "language" for the report builders to read.
        languageEdit.putString("language", locale);
        languageEdit.apply();

        binding.businessSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBusinessSelector();
            }
        });
        SharedPreferences preference = getSharedPreferences("crdrOrPaRe", MODE_PRIVATE);
        String CrDrPaRe = preference.getString("crdrOrPaRe", "paRe");
        // Labels are set only for a non-null preference value. With the "paRe" default that is
        // always the case here.
        if (CrDrPaRe != null) {
            if (CrDrPaRe.equals("paRe")) {
                paidLabel = getResources().getString(R.string.paid);
                receivedLabel = getResources().getString(R.string.received);
                dueLabel = getResources().getString(R.string.due);
                advanceLabel = getResources().getString(R.string.advance);
                totalCreditLabel = getResources().getString(R.string.total_advance);
                totalDueLabel = getResources().getString(R.string.total_due);
            } else {
                paidLabel = getResources().getString(R.string.Debit);
                receivedLabel = getResources().getString(R.string.Credit);
                dueLabel = getResources().getString(R.string.Dr);
                advanceLabel = getResources().getString(R.string.Cr);
                totalCreditLabel = getResources().getString(R.string.total_credit);
                totalDueLabel = getResources().getString(R.string.total_debit);
            }
        }
        // Tab titles follow the same wording choice: due and advance, or debtor and creditor.
        String nameString = getResources().getString(R.string.due);
        String entryString = getResources().getString(R.string.advance);
        if (CrDrPaRe != null) {
            if (CrDrPaRe.equals("paRe")) {
                nameString = getResources().getString(R.string.due);
                entryString = getResources().getString(R.string.advance);
            } else {
                nameString = getResources().getString(R.string.debtor);
                entryString = getResources().getString(R.string.creditor);
            }
        }
        binding.advanceTotalLabel.setText(totalCreditLabel);
        binding.dueTotalLabel.setText(totalDueLabel);
        binding.allTab.setText(getResources().getString(R.string.all));
        binding.dueTab.setText(nameString);
        binding.advanceTab.setText(entryString);

        // Set accounts adapter listener...
        accountsAdapter = new AccountAdapter(this);
        // The list gets its layout manager and adapter before any reload feeds data into it.
        binding.accountList.setLayoutManager(new LinearLayoutManager(this));
        binding.accountList.setAdapter(accountsAdapter);
        // Item listeners are attached once here and again whenever the adapter is reattached.
        setAccountListListeners(accountsAdapter);

        // Default report format set to pdf...
        reportFormat = "pdf";
        // Default pending action set to remove ad..
        pendingAction = "remove ad";

        // Initialize view models with activity context...
        settingsViewModel = new ViewModelProvider(this).get(EntryViewModel.class);
        // Both account and entry view models are created before the business setup and the first
        // reload that read them.
        accountRepository = new ViewModelProvider(this).get(TransactionViewModel.class);
        businessViewModel = new ViewModelProvider(this).get(BusinessViewModel.class);
        // A null list inserts the app name as a default business. An empty list keeps
        // currentBusiness as it was, since the field is static.
        List<String> currentBusinessItems = businessViewModel.getBusinessNames();
        if (currentBusinessItems != null) {
            if (!currentBusinessItems.isEmpty()) {
                currentBusiness = currentBusinessItems.get(0);
            }
        } else {
            // Add a default business when no business list is available.
            Tag tag = new Tag(getResources().getString(R.string.app_name));
            if (businessViewModel.insertBusiness(tag) > 0L) {
                // A result above 0 from insertBusiness is taken as success before the list is read
                // again.
                currentBusiness = businessViewModel.getBusinessNames().get(0);
            }
        }
        SharedPreferences businessPreferences = getSharedPreferences("business", MODE_PRIVATE);
        // A saved business takes precedence over the first stored one. The value just chosen is
        // only the default when nothing is saved.
        currentBusiness = businessPreferences.getString("business", currentBusiness);
        businessEditor = getSharedPreferences("business", MODE_PRIVATE).edit();
        businessEditor.putString("business", currentBusiness);
        businessEditor.apply();
        binding.businessName.setText(currentBusiness);
        // Each tab resets both name filters and the sort to name ascending before reloading. Only
        // the all tab also reattaches the adapter and its listeners.
        binding.allTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.allTab.setTextColor(ContextCompat.getColor(AccountsActivity.this, R.color.blue));
                binding.advanceTab.setTextColor(ContextCompat.getColor(AccountsActivity.this, R.color.text_default));
                binding.dueTab.setTextColor(ContextCompat.getColor(AccountsActivity.this, R.color.text_default));
                viewMode = 1;
                selectedName = null;
                selectedCategory = null;
                sortOrder = nameAscSort;
                binding.accountList.setAdapter(accountsAdapter);
                setAccountListListeners(accountsAdapter);
                reloadAccounts();
            }
        });
        binding.advanceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.allTab.setTextColor(ContextCompat.getColor(AccountsActivity.this, R.color.text_default));
                binding.advanceTab.setTextColor(ContextCompat.getColor(AccountsActivity.this, R.color.blue));
                binding.dueTab.setTextColor(ContextCompat.getColor(AccountsActivity.this, R.color.text_default));
                viewMode = 3;
                selectedName = null;
                selectedCategory = null;
                sortOrder = nameAscSort;
                reloadAccounts();
            }
        });
        binding.dueTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.allTab.setTextColor(ContextCompat.getColor(AccountsActivity.this, R.color.text_default));
                binding.advanceTab.setTextColor(ContextCompat.getColor(AccountsActivity.this, R.color.text_default));
                binding.dueTab.setTextColor(ContextCompat.getColor(AccountsActivity.this, R.color.blue));
                viewMode = 2;
                selectedName = null;
                selectedCategory = null;
                sortOrder = nameAscSort;
                reloadAccounts();
            }
        });
        binding.categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCategoryDialog();
            }
        });
        // Initial state: all tab highlighted, mode 1, no name filters, name ascending, followed by
        // the first load.
        binding.allTab.setTextColor(ContextCompat.getColor(this, R.color.blue));
        binding.advanceTab.setTextColor(ContextCompat.getColor(this, R.color.text_default));
        binding.dueTab.setTextColor(ContextCompat.getColor(this, R.color.text_default));
        viewMode = 1;
        selectedName = null;
        selectedCategory = null;
        sortOrder = nameAscSort;
        reloadAccounts();

        // The drawer is opened from the home button in onOptionsItemSelected and closed after any
        // drawer choice.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        NavigationView navigationView = binding.navigationView;
        Menu menu = navigationView.getMenu();
        // The wording-switch item's title names the wording that the switch would change to.
        MenuItem crdr = menu.findItem(R.id.CrOrRe);
        removeAdsItem = menu.findItem(R.id.RemoveAds);
        // Set the drawer menu item title.
        String drawerTitle = "";
        // With "paRe" stored, the title offers the app name's wording; otherwise it offers
        // paid/received.
        if (CrDrPaRe != null) {
            if (CrDrPaRe.equals("paRe")) {
                drawerTitle = getResources().getString(R.string.switch_to) + " " +
                        getResources().getString(R.string.app_name);
            } else {
                drawerTitle = getResources().getString(R.string.switch_to) + " " +
                        getResources().getString(R.string.paidreceived);
            }
        }
        crdr.setTitle(drawerTitle);

        // Every drawer choice is checked, closes the drawer and is consumed, including choices
        // that match no branch.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // set item as selected to persist highlight
                        menuItem.setChecked(true);
                        // close drawer when item is tapped
                        drawerLayout.closeDrawers();
                        if (menuItem.getItemId() == R.id.Settings) {
                            Intent intent = new Intent(AccountsActivity.this, SettingsActivity.class);
                            settingsLauncher.launch(intent);
                            return true;
                        }
                        if (menuItem.getItemId() == R.id.BusinessCard) {
                            Intent intent9 = new Intent(AccountsActivity.this, BusinessCardActivity.class);
                            startActivity(intent9);
                            return true;
                        }
                        if (menuItem.getItemId() == R.id.Summary) {
                            Intent intent9 = new Intent(AccountsActivity.this, SummaryActivity.class);
                            startActivity(intent9);
                            return true;
                        }
                        if (menuItem.getItemId() == R.id.Help) {
                            Intent intent0 = new Intent(AccountsActivity.this, QuestionsActivity.class);
                            startActivity(intent0);
                            return true;
                        }
                        // Flips the stored wording and recreates, so onCreate reads every label
                        // again.
                        if (menuItem.getItemId() == R.id.CrOrRe) {
                            SharedPreferences preference = getSharedPreferences("crdrOrPaRe", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preference.edit();
                            String value = getSharedPreferences("crdrOrPaRe", MODE_PRIVATE).getString("crdrOrPaRe", "paRe");
                            String drawerTitle = "";
                            if (value != null) {
                                if (value.equals("paRe")) {
                                    editor.putString("crdrOrPaRe", "crdr");
                                    editor.apply();
                                    drawerTitle = getResources().getString(R.string.switch_to) + " " +
                                            getResources().getString(R.string.paidreceived);
                                    crdr.setTitle(drawerTitle);
                                } else {
                                    editor.putString("crdrOrPaRe", "paRe");
                                    editor.apply();
                                    drawerTitle = getResources().getString(R.string.switch_to) + " " +
                                            getResources().getString(R.string.credit_debit);
                                    crdr.setTitle(drawerTitle);
                                }
                            }
                            // The title set just above is replaced when onCreate runs again after
                            // recreate.
                            recreate();
                            return true;
                        }
                        if (menuItem.getItemId() == R.id.BackupData) {
                            Intent intent = new Intent(AccountsActivity.this, BackupRestore.class);
                            backupRestoreLauncher.launch(intent);
                            return true;
                        }
                        if (menuItem.getItemId() == R.id.RemoveAds) {
                            startActivity(new Intent(AccountsActivity.this, RewardedVideoActivity.class));
                            return true;
                        }
                        if (menuItem.getItemId() == R.id.InEx) {
                            // Launches the separate income-expense app by its package when it is
                            // installed, otherwise opens its store page.
                            PackageManager pm = getPackageManager();
                            Intent i =
                                    pm.getLaunchIntentForPackage("incomeexpense.incomeexpense");
                            if (i != null) {
                                try {
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                } catch (ActivityNotFoundException ex) {
                                }
                            } else {
                                // Open the store page when the app is not installed.
                                String appURL = getResources().getString(R.string.inex_url);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(appURL));
                                intent.setPackage("com.android.vending");
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException ex2) {
                                }
                            }
                            return true;
                        }
                        if (menuItem.getItemId() == R.id.Rate) {
                            // Open app store url.
                            String appURL = getResources().getString(R.string.app_homeurl);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(appURL));
                            intent.setPackage("com.android.vending");
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                            }
                            return true;
                        }
                        if (menuItem.getItemId() == R.id.Recommend) {
                            String appURL = getResources().getString(R.string.app_homeurl);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);

                            intent.putExtra(Intent.EXTRA_TEXT, appURL);
                            intent.setType("text/plain");
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                            }
                        }
                        // Recommend falls through to this return after its share, like any
                        // unmatched item.
                        return true;
                    }
                });

        // Listener for viewing all transactions.
        binding.viewTransactions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AccountsActivity.this, TransactionActivity.class);
                startActivity(intent);
            }
        });

        // Listener for adding a new account.
        binding.addAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AccountsActivity.this, AddActivity.class);
                startActivity(intent);
            }
        });

        // Bottom Navigation.
        binding.bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                if (item.getItemId() == R.id.CashRegister) {
                    Intent intent = new Intent(AccountsActivity.this, CashRegisterActivity.class);
                    startActivity(intent);
                    return true;
                }
                if (item.getItemId() == R.id.Transfer) {
                    Intent intent = new Intent(AccountsActivity.this, TransferActivity.class);
                    startActivity(intent);
                    return true;
                }
                if (item.getItemId() == R.id.CashCalculator) {
                    Intent intent = new Intent(AccountsActivity.this, CashCalculatorActivity.class);
                    startActivity(intent);
                    return true;
                }
                // More opens the bottom sheet; every bottom-navigation choice is consumed.
                if (item.getItemId() == R.id.More) {
                    // Show the bottom sheet dialog.
                    showMoreOptions();
                }
                return true;
            }

        });
        // Default progress dialog for the Drive flows, used until an export replaces the field
        // with its own.
        dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        dialogBuilder.setCancelable(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        View progressboar = inflater.inflate(R.layout.progressbar, null);
        dialogBuilder.setView(progressboar);
        progressDialog = dialogBuilder.create();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_accounts_activity, menu);
        return true;
    }
    /**
     * Deletes Message.png from the app's external files folder, closes any open dialogs and ends
     * the billing connection before the base class cleans up.
     */
    @Override
    protected void onDestroy() {
        java.io.File externalFilesDir = getExternalFilesDir(null);
        new java.io.File(externalFilesDir, "Message.png").delete();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (billingClient != null) {
            billingClient.endConnection();
        }
        super.onDestroy();
    }
    /**
     * Home opens the drawer. The other items open search, reminders, sort changes, the category
     * dialog, the last transaction screen, the report, or the name/address dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        // Lists the names for the current business in a filterable dialog. Picking one switches to
        // mode 5 with selectedCategory, clears selectedName, greys the tabs and reloads, and the
        // positive button opens the add screen.
        if (item.getItemId() == R.id.Search) {
            List<String> customerList = accountRepository.getNames(currentBusiness);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.select_name_dialog, null);

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setTitle(getResources().getString(R.string.Name));
            builder.setView(dialogView);
            builder.setCancelable(true);
            builder.setPositiveButton(getResources().getString(R.string.Add_Customer),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(AccountsActivity.this, AddActivity.class);
                            startActivity(intent);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });

            androidx.appcompat.app.AlertDialog alertDialog = builder.create();

            RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.nameList);
            NameListAdapter adapter = new NameListAdapter(this);
            adapter.setNames(customerList);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            adapter.setListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (position != -1) {
                        // The name comes from the adapter, so the choice stays right while the
                        // list is filtered.
                        selectedCategory = adapter.getItem(position);
                        viewMode = 5;
                        selectedName = null;
                        binding.allTab.setTextColor(ContextCompat.getColor(AccountsActivity.this, R.color.text_default));
                        binding.advanceTab.setTextColor(ContextCompat.getColor(AccountsActivity.this, R.color.text_default));
                        binding.dueTab.setTextColor(ContextCompat.getColor(AccountsActivity.this, R.color.text_default));
                        binding.accountList.setAdapter(accountsAdapter);
                        setAccountListListeners(accountsAdapter);
                        reloadAccounts();
                        alertDialog.dismiss();
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            });
            EditText searchItem = (EditText) dialogView.findViewById(R.id.searchItem);
            searchItem.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    adapter.getFilter().filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            alertDialog.show();
            return true;
        }
        if (item.getItemId() == R.id.Reminders) {
            Intent intent0 = new Intent(this, ReminderActivity.class);
            startActivity(intent0);
            return true;
        }
        // Sort changes keep the current mode and name filters and only reload.
        if (item.getItemId() == R.id.Name_Asc) {
            sortOrder = nameAscSort;
            reloadAccounts();
            return true;
        }
        if (item.getItemId() == R.id.Name_Desc) {
            sortOrder = nameDescSort;
            reloadAccounts();
            return true;
        }
        if (item.getItemId() == R.id.Amount_Asc) {
            sortOrder = amountAscSort;
            reloadAccounts();
            return true;
        }
        if (item.getItemId() == R.id.Amount_Desc) {
            sortOrder = amountDescSort;
            reloadAccounts();
            return true;
        }
        if (item.getItemId() == R.id.Category) {
            showCategoryDialog();
            return true;
        }
        if (item.getItemId() == R.id.LastTransaction) {
            Intent intent0 = new Intent(this, LastTransactionActivity.class);
            startActivity(intent0);
            return true;
        }
        // pendingAction is set before the format dialog, so a folder picked afterwards builds the
        // report, not a reminder.
        if (item.getItemId() == R.id.Report) {
            pendingAction = "accountReport";
            showReportOptions();
            return true;
        }
        if (item.getItemId() == R.id.Name) {
            showNameAddressDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Refreshes the reminder badge every time the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        updateReminderBadge(this, menu);
        return true;
    }
    /**
     * Reloads each time the screen returns, which also picks up changes made on other screens or a
     * new currentBusiness.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reloadAccounts();
        // Show the tooltips until they have been completed once.
        SharedPreferences preference1 = getSharedPreferences("tooltip", MODE_PRIVATE);
        tooltipState = preference1.getInt("tooltip", 0);
        if (tooltipState == 0) {
            showTooltips();
        }
    }
    /**
     * When any account exists, silently asks for drive.file and queues a background backup. A
     * result that needs user consent queues nothing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Auto back up to google drive...
        int countAll = accountRepository.count();
        // count is the account count here, not the entry count used by the Drive restore and sync
        // thresholds.
        if (countAll > 0) {
            List<Scope> requestedScopes = Collections.singletonList(new Scope(DriveScopes.DRIVE_FILE));
            AuthorizationRequest authorizationRequest = AuthorizationRequest.builder()
                    .setRequestedScopes(requestedScopes)
                    .build();
            Identity.getAuthorizationClient(this)
                    .authorize(authorizationRequest)
                    .addOnSuccessListener(this::scheduleDriveBackup)
                    .addOnFailureListener(AccountsActivity::logBackupError);
        }
    }
    /**
     * Edits the sender name and address appended to payment reminders. Empty input keeps the
     * dialog open with a message.
     */
    public void showNameAddressDialog() {
        SharedPreferences preference3 = getSharedPreferences("nameAddress", MODE_PRIVATE);
        String addressString = preference3.getString("nameAddress", "");
        final EditText input = new EditText(this);
        input.setTextColor(getResources().getColor(R.color.text_default));
        input.setText(addressString);
        AlertDialog.Builder builder3 = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder3.setTitle(getResources().getString(R.string.name_address));
        builder3.setView(input);
        builder3.setCancelable(true);
        builder3.setPositiveButton(getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //Overridden later to avoid auto dismissal
            }
        });
        builder3.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog3 = builder3.create();
        dialog3.show();
        dialog3.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String nameAddress = input.getEditableText().toString().trim();
                        if (TextUtils.isEmpty(nameAddress)) {
                            // Toast notify requirement.
                            Toast.makeText(AccountsActivity.this, getResources().getString(R.string.name_required), Toast.LENGTH_SHORT).show();
                        } else {
                            nameAddressEditor = getSharedPreferences("nameAddress", MODE_PRIVATE).edit();
                            nameAddressEditor.putString("nameAddress", nameAddress);
                            nameAddressEditor.apply();
                            dialog3.dismiss();
                        }
                    }
                });
    }
    /**
     * Downloads the backup by id with driveClient, which findDriveBackup set. The result goes to
     * onRestoreSuccess or onRestoreFailure.
     */
    public void restoreFromDrive(String fileId) {
        // Restore the database from Google Drive.
        if (progressDialog != null) {
            progressDialog.show();
        }
        driveClient.downloadDatabase(fileId, this)
                .addOnSuccessListener(this::onRestoreSuccess)
                .addOnFailureListener(this::onRestoreFailure);
    }
    /**
     * Same Drive setup as findDriveBackup, but it looks for the backup to update, or creates one,
     * through syncBackup.
     */
    public void findBackupForSync(AuthorizationResult authorizationResult) {
        // Set up the Drive connection with the granted access token.
        String accessToken = authorizationResult.getAccessToken();
        GoogleCredential credential = new GoogleCredential()
                .setAccessToken(accessToken)
                .createScoped(Collections.singleton(DriveScopes.DRIVE_FILE));
        Drive googleDriveService =
                new Drive.Builder(
                        new NetHttpTransport(),
                        new GsonFactory(),
                        credential)
                        .setRootUrl(DriveDatabaseClient.rootUrl())
                        .setApplicationName(getResources().getString(R.string.app_name))
                        .build();

        // Look for the backup file, then update or create it.
        driveClient = new DriveDatabaseClient(googleDriveService);
        // The dialog shown here is cancelled by the backup success or failure handlers that
        // syncBackup attaches.
        progressDialog.show();
        Context context = getApplicationContext();
        String name = getResources().getString(R.string.creditdebit) + ".db";
        driveClient.listDatabaseFiles(context, name)
                .addOnSuccessListener(fileList -> syncBackup(context, name, fileList));
    }
    /**
     * Shows the stored businesses in a searchable list with add and manage buttons. Picking one
     * makes it current, saves it, resets to the all tab with name ascending, and reloads.
     */
    public void showBusinessList() {
        List<String> businessNames = businessViewModel.getBusinessNames();

        if (businessNames != null) {
            // Prepare the business names for the ArrayAdapter
            String[] businessArray = businessNames.toArray(new String[businessNames.size()]);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    R.layout.drop_down_suggestion_text_color, businessArray);
            adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);

            // Inflate the custom dialog view
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.select_business, null);

            // Create and configure the AlertDialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setView(dialogView);
            builder.setCancelable(true);

            // Get references to the views in the custom dialog
            ListView listView = dialogView.findViewById(R.id.list);
            TextView addButton = dialogView.findViewById(R.id.add);
            TextView editButton = dialogView.findViewById(R.id.editBusiness);

            // Show the dialog
            AlertDialog dialog = builder.show();

            // Set the adapter to the ListView
            listView.setAdapter(adapter);

            // Set click listeners for the buttons and ListView items
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Show the Add Business dialog
                    showAddBusinessDialog();
                    dialog.dismiss();
                }
            });

            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open the BusinessActivity
                    openBusinessActivity();
                    dialog.dismiss();
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions refer to the filtered adapter, so the name is read from the
                    // adapter and its index found in the full list. After filtering to one match
                    // at position 0, indexOf returns that business's place in the stored list.
                    int index = businessNames.indexOf(adapter.getItem(position));
                    currentBusiness = Arrays.asList(businessArray).get(index);

                    // Save the selected business
                    businessEditor = getSharedPreferences("business", MODE_PRIVATE).edit();
                    businessEditor.putString("business", currentBusiness);
                    businessEditor.apply();

                    // Update the UI
                    binding.businessName.setText(currentBusiness);
                    viewMode = 1;
                    selectedName = null;
                    selectedCategory = null;
                    sortOrder = nameAscSort;
                    binding.allTab.setTextColor(ContextCompat.getColor(AccountsActivity.this,
                            R.color.blue));
                    binding.advanceTab.setTextColor(ContextCompat.getColor(AccountsActivity.this,
                            R.color.text_default));
                    binding.dueTab.setTextColor(ContextCompat.getColor(AccountsActivity.this,
                            R.color.text_default));
                    binding.accountList.setAdapter(accountsAdapter);
                    setAccountListListeners(accountsAdapter);
                    reloadAccounts();

                    // Dismiss the dialog
                    dialog.dismiss();
                }
            });

            // Add a TextWatcher to filter the list based on the search input
            EditText search = dialogView.findViewById(R.id.search);
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    adapter.getFilter().filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Bound to the layout through setViewModel in onCreate. Its methods are the click targets of
     * the Drive and remove-ads banners.
     */
    public class BannerClickHandler {
        Context context;

        public BannerClickHandler(Context context) {
            this.context = context;
        }

        /**
         * Starts the access request and hides the banner at once, whatever the outcome.
         */
        public void onDriveConnectClick(View view) {
            requestDriveAccess();
            binding.driveBanner.setVisibility(View.GONE);
            binding.driveBannerDivider.setVisibility(View.GONE);
        }

        public void onDriveLaterClick(View view) {
            showDriveSkipDialog();
        }

        /**
         * Opens the rewarded-video screen and hides the remove-ads banner for the rest of this
         * screen's life.
         */
        public void onRemoveAdsClick(View view) {
            Intent intent = new Intent(AccountsActivity.this, RewardedVideoActivity.class);
            startActivity(intent);
            binding.removeAdsBanner.setVisibility(View.GONE);
        }
    }
}
