/*
 * Shows the current business's items in a list that can be narrowed to all items, a low-stock view
 * or one chosen category, and exports that list as a PDF or Excel report. The fields categoryName
 * and lowStockOnly decide both which LiveData loadItems observes and which list getItemList reads
 * for a report. A report starts in showReportOptions, which sets reportType.
 * requestFolderAndExport, or the permission and folder-picker callbacks, then creates reportUri in
 * a saved document tree. Next, exportPdf or exportExcel writes the file on a background thread and
 * hands control back to sharePdfFile or shareExcelFile on the UI thread. Back navigation may first
 * show an interstitial ad requested in onCreate, and loadingDialog is shared between that ad wait
 * and the export progress.
 */
package creditdebit.creditdebit;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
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

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.databinding.ItemBinding;
import app.ledger.Account;
import app.ledger.ItemClickListener;
import app.ledger.LocalizedActivity;
import app.ledger.RowActionListener;
import app.util.AdTimingHelper;
import app.util.CountryUtils;
import app.util.DateFormatHelper;
import app.util.ReportExport;
import app.util.UriPermissionChecker;

public class ItemActivity extends LocalizedActivity {
    /**
     * Backs the item RecyclerView; row positions reported by its listener index into it through
     * getItem.
     */
    ProductAdapter adapter;
    NumberFormat numberFormat;
    private ItemBinding binding;
    private AccountViewModel itemViewModel;
    private TransactionViewModel2 secondaryViewModel;
    /**
     * A non-null categoryName selects category mode and takes precedence over lowStockOnly in both
     * loadItems and getItemList; businessName scopes every query and export.
     */
    private String categoryName,businessName;
    /**
     * Picks the low-stock list only while categoryName is null.
     */
    private boolean lowStockOnly;
    /**
     * Shared by two flows: loadInterstitialAd sets it to the non-cancelable ad-wait dialog, and
     * each export replaces it with a cancelable progress dialog, so showInterstitialThenFinish
     * shows whichever was assigned last.
     */
    private AlertDialog loadingDialog;
    private AdView bannerAdView;
    private InterstitialAd interstitialAd;
    /**
     * 1 while an interstitial has been requested and back should wait for it; set back to 0 when
     * loading or showing fails.
     */
    private int interstitialPending;
    /**
     * Either "pdf" or "excel", set by showReportOptions before any path that reads it.
     */
    private String reportType;
    /**
     * reportUri is the document created for the report before writing starts; pdfUri and excelUri
     * hold what ReportExport returned and are cleared at the start of each export.
     */
    private Uri reportUri,pdfUri,excelUri;
    private DocumentFile folderDocument;
    /**
     * 1 when the Print menu item started the report, 0 for Reports; the share methods read it and
     * reset it to 0.
     */
    private int printRequested;
    /**
     * Receives the document tree chosen in the system folder picker and continues the pending
     * export into a new file there.
     */
    ActivityResultLauncher<Intent> folderPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // A cancelled picker does nothing, so the export never starts.
            if (result.getResultCode() == RESULT_OK) {
                Intent intent = result.getData();
                Uri treeUri = intent.getData();
                if (treeUri != null) {
                    // Only the read and write bits of the returned flags can be persisted, so the
                    // rest are masked off; returned flags carrying read, write and persistable
                    // keep just read|write.
                    int takeFlags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // The persistable grant keeps access to the tree across restarts, so the URI
                    // saved below stays usable for later exports.
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    folderDocument = DocumentFile.fromTreeUri(ItemActivity.this, treeUri);
                    // Saving the tree under folderUri lets requestFolderAndExport and
                    // onPermissionsResult reuse it later without showing the picker.
                    SharedPreferences.Editor editor = getSharedPreferences("folderUri", Context.MODE_PRIVATE).edit();
                    editor.putString("folderUri", treeUri.toString());
                    editor.apply();
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    // The "00" pattern pads month and day to two digits while the year keeps all
                    // its digits, and Calendar.MONTH is zero-based, hence month + 1; for example
                    // MONTH 2 and day 5 give "03" and "05".
                    DecimalFormat mFormat = new DecimalFormat("00");
                    mFormat.setRoundingMode(RoundingMode.DOWN);
                    String dateString = mFormat.format(year) + "-" + mFormat.format(month + 1) + "-" + mFormat.format(day);
                    String formattedDate = DateFormatHelper.formatDateString(ItemActivity.this,dateString);
                    // Anything other than "pdf" in reportType produces the .xls report.
                    if (reportType.equals("pdf")) {
                        String FileName = getResources().getString(R.string.item)+" "+formattedDate + ".pdf";
                        // When createFile returns null, no export starts and no message is shown.
                        DocumentFile reportDoc = folderDocument.createFile("application/pdf",FileName);
                        if (reportDoc != null) {
                            // The document URI is stored first because createPdfReport and
                            // createExcelReport pass reportUri to ReportExport as the target.
                            reportUri = reportDoc.getUri();
                            exportPdf();
                        }
                    } else {
                        String FileName = getResources().getString(R.string.item) +" " + formattedDate + ".xls";
                        DocumentFile reportDoc = folderDocument.createFile("application/vnd.ms-excel",FileName);
                        if (reportDoc != null) {
                            reportUri = reportDoc.getUri();
                            exportExcel();
                        }
                    }
                }
            }
        }
    });
    /**
     * Offers the entries of report_options: index 0 picks PDF and index 1 picks Excel. Any other
     * index only closes the list without exporting.
     */
    public void showReportOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ItemActivity.this,R.style.MyDialogTheme);
        builder.setItems(R.array.report_options, new DialogInterface.OnClickListener() {
            @Override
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
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Runs on the UI thread after createExcelReport finishes. It always closes the progress
     * dialog. Only when an Excel URI came back does it confirm the export, open the file, and then
     * either view it again for printing or offer it for sharing.
     */
    private void shareExcelFile() {
        // Dismissed even when the export returned null, so the spinner never outlives the
        // background task.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ArrayList<Uri> files = new ArrayList<>();
        // A null excelUri means ReportExport returned nothing, and the method then ends with only
        // the progress dialog closed.
        if (excelUri != null) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ItemActivity.this, R.style.MyDialogTheme);
            alertBuilder.setTitle(getResources().getString(R.string.data_exported));
            alertBuilder.setMessage(getResources().getString(R.string.data_location));
            alertBuilder.setPositiveButton(getResources().getString(R.string.ok), new ExportDoneListener(ItemActivity.this));
            AlertDialog alertDialog = alertBuilder.create();
            alertDialog.show();
            files.add(excelUri);
            // Opens the saved spreadsheet in a viewer; if no app can view it, the exception is
            // ignored and the flow continues.
            Intent viewIntent = new Intent(android.content.Intent.ACTION_VIEW);
            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            viewIntent.setDataAndType(excelUri, "application/vnd.ms-excel");
            try {
                startActivity(viewIntent);
            } catch (ActivityNotFoundException A) {

            }
            // Resetting printRequested to 0 here makes the next report go to sharing unless Print
            // is chosen again.
            if (printRequested == 1) {
                Intent excelIntent = new Intent(Intent.ACTION_VIEW);
                excelIntent.setDataAndType(excelUri, "application/vnd.ms-excel");
                excelIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(excelIntent);
                } catch (ActivityNotFoundException A) {

                }
                printRequested = 0;
            } else {
                // Sharing uses ACTION_SEND_MULTIPLE with the one-element files list and a wildcard
                // type, and lists the accepted types in EXTRA_MIME_TYPES.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/vnd.ms-excel"});
                try {
                    startActivity(Intent.createChooser(intent, getResources().getText(R.string.share)));
                } catch (ActivityNotFoundException A) {

                }
            }
        }
    }
    /**
     * Asks for both storage permissions together on releases below API 33 and passes the map of
     * results to onPermissionsResult.
     */
    ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), isGranted -> onPermissionsResult(isGranted));
    /**
     * Starts an Excel export of the list in the current mode. The list is read on the UI thread,
     * then the file is written on a new single-thread executor while a cancelable progress dialog
     * is shown.
     */
    public void exportExcel() {
        // Cleared first so that a failed write leaves shareExcelFile with null rather than an
        // earlier report's URI.
        excelUri = null;
        List<Account> itemList = getItemList();
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ItemActivity.this, R.style.MyDialogTheme);
        alertBuilder.setCancelable(true);
        alertBuilder.setView(LayoutInflater.from(ItemActivity.this).inflate(R.layout.progressbar, null));
        loadingDialog = alertBuilder.create();
        loadingDialog.show();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // itemList is captured here, so filter changes made while the file is written do not alter
        // this report.
        executor.execute(() -> createExcelReport(itemList));
    }
    /**
     * Follows the same sequence as exportExcel for the PDF report, which ends in sharePdfFile.
     */
    public void exportPdf() {
        pdfUri = null;
        List<Account> itemList = getItemList();
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ItemActivity.this, R.style.MyDialogTheme);
        alertBuilder.setCancelable(true);
        alertBuilder.setView(LayoutInflater.from(ItemActivity.this).inflate(R.layout.progressbar, null));
        loadingDialog = alertBuilder.create();
        loadingDialog.show();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> createPdfReport(itemList));
    }
    /**
     * Reads the rows for a report synchronously, with the same precedence as loadItems: a category
     * first, then the low-stock flag, otherwise the full list for businessName.
     */
    public List<Account> getItemList() {
        List<Account> itemList;
        // For example, categoryName "Tools" with lowStockOnly true still takes this branch.
        if (categoryName != null) {
            itemList = itemViewModel.getAccountsFiltered(categoryName, businessName);
        }
        else if (lowStockOnly) {
            itemList = itemViewModel.getAccountsOfType(businessName);

        }
        else {
            itemList = itemViewModel.getAccountsByType(businessName);
        }
        return itemList;
    }
    /**
     * Runs on the executor thread. The UI step is posted back with runOnUiThread and skipped when
     * the activity is finishing or destroyed, so no dialog is shown on a dead window.
     */
    private void createPdfReport(List<Account> itemList) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateTime = dateFormat.format(calendar.getTime());
        String dateAndTime = DateFormatHelper.formatDateString(ItemActivity.this,dateTime);
        // reportUri is the file created in the chosen folder; below API 29 no folder file is
        // created, so it keeps whatever value it already had.
        pdfUri = ReportExport.exportItemsPdf(ItemActivity.this, dateAndTime, itemList, businessName,reportUri);
        runOnUiThread(() -> {
            if (!isFinishing() && !isDestroyed()) { sharePdfFile(); }
        });
    }
    /**
     * The Excel counterpart of createPdfReport; the date string given to DateFormatHelper here
     * also carries the month name and time of day.
     */
    private void createExcelReport(List<Account> itemList) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new
                SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.getDefault());
        String dateTime = dateFormat.format(calendar.getTime());
        String dateAndTime = DateFormatHelper.formatDateString(ItemActivity.this,dateTime);
        excelUri = ReportExport.exportItemsExcel(ItemActivity.this, dateAndTime, itemList, businessName,reportUri);
        runOnUiThread(() -> {
            if (!isFinishing() && !isDestroyed()) { shareExcelFile(); }
        });
    }
    /**
     * Builds a new banner on each call and replaces anything already in adLayout, so repeated
     * calls do not stack banners.
     */
    private void loadBannerAd() {
        bannerAdView = new AdView(this);
        final String adUnitId = getResources().getString(R.string.itemBanner);
        bannerAdView.setAdUnitId(adUnitId);
        binding.adLayout.removeAllViews();
        binding.adLayout.addView(bannerAdView);
        // The size depends on adLayout's width, which is why loadInterstitialAd posts this method
        // to run after layout.
        final AdSize adSize = buildAdSize();
        bannerAdView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }
    /**
     * Shared by the system back callback and the toolbar home button.
     */
    public void handleBack() {
        // Only a requested interstitial delays leaving; otherwise the activity closes at once.
        if (interstitialPending == 1) {
            showInterstitialThenFinish();
        }
        else {
            finish();
        }
    }
    /**
     * Shows loadingDialog, then after a delay on a Timer thread switches to the UI thread to show
     * the interstitial or finish. An ad that is already loaded waits 750 ms, while one still
     * loading gets 3000 ms to arrive, after which finish() runs if it has not. The ad's dismissal
     * callback calls finish, so the activity still closes after the ad.
     */
    public void showInterstitialThenFinish() {
        if (interstitialAd != null) {
            // loadingDialog is non-null here because it is created in the same block that sets
            // interstitialPending to 1, though an export since then may have replaced it with the
            // progress dialog.
            loadingDialog.show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                   @Override
                   public void run() {
                       // TimerTask runs off the UI thread, so the dialog and ad calls are posted
                       // back to it.
                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               if (loadingDialog != null && loadingDialog.isShowing()) {
                                   loadingDialog.dismiss();
                               }
                               // Checked again because the load callbacks may have set or cleared
                               // the field during the delay.
                               if (interstitialAd != null) {
                                   interstitialAd.show(ItemActivity.this);
                               } else {
                                   finish();
                               }
                           }
                       });
                   }
               }, 750L);
        } else {
            // No ad has arrived yet, so the wait is longer in case the pending load still
            // completes.
            loadingDialog.show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                   @Override
                   public void run() {
                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               if (loadingDialog != null && loadingDialog.isShowing()) {
                                   loadingDialog.dismiss();
                               }
                               if (interstitialAd != null) {
                                   interstitialAd.show(ItemActivity.this);
                               } else {
                                   finish();
                               }
                           }
                       });
                   }
               }, 3000L);
        }
    }
    /**
     * Decides which ads this screen uses. The banner loads only when
     * AdTimingHelper.shouldShowAdAfterDelay approves; otherwise its container is hidden. The
     * interstitial is requested only when shouldShowBannerAd returns true on both calls, and that
     * branch also arms interstitialPending and builds the ad-wait dialog.
     */
    public void loadInterstitialAd() {
            boolean showAd = AdTimingHelper.shouldShowAdAfterDelay(ItemActivity.this);
            if (showAd) {
                // Posting to adLayout delays the banner until the view has been laid out, so
                // buildAdSize can read its real width.
                binding.adLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        loadBannerAd();
                    }
                });
            } else {
                binding.adLayout.setVisibility(View.GONE);
            }
        interstitialPending = 0;
        boolean show = AdTimingHelper.shouldShowBannerAd(ItemActivity.this);
        if (show) {
            show = AdTimingHelper.shouldShowBannerAd(ItemActivity.this);
            if (show) {
                // Set before the load completes, so back waits even for a load still in progress;
                // onAdFailedToLoad sets it back to 0.
                interstitialPending = 1;
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, getResources().getString(R.string.transactionInterstitialAd), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd ad) {
                                interstitialAd = ad;
                                // The callback ties the ad to leaving the screen: both dismissing
                                // the ad and failing to show it finish the activity.
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        finish();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Cleared once shown, so the delayed task in
                                        // showInterstitialThenFinish cannot show it a second time;
                                        // the show time is then saved under interstitialShowTime.
                                        interstitialAd = null;
                                        long timeMillis = new Date(System.currentTimeMillis()).getTime();
                                        SharedPreferences.Editor editor = getSharedPreferences("interstitialShowTime",
                                                Context.MODE_PRIVATE).edit();
                                        editor.putLong("interstitialShowTime", timeMillis);
                                        editor.apply();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        interstitialAd = null;
                                        interstitialPending = 0;
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                // With the flag back at 0, handleBack finishes immediately.
                                interstitialAd = null;
                                interstitialPending = 0;
                            }
                        });
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ItemActivity.this, R.style.MyDialogTheme);
                // Not cancelable, so the user cannot close the wait before the timer decides what
                // happens.
                alertBuilder.setCancelable(false);
                alertBuilder.setView(LayoutInflater.from(ItemActivity.this).inflate(R.layout.ad_loading_dialog, null));
                loadingDialog = alertBuilder.create();
            }
        }
    }
    /**
     * Converts the banner container's width from pixels to dp for an anchored adaptive banner; for
     * example 1080 px at density 2.75 gives 392 dp, with the int cast dropping any fraction.
     */
    private AdSize buildAdSize() {
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float density = metrics.density;

        float adWidthPixels = binding.adLayout.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = metrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Click targets for the layout, installed as the binding's handler in onCreate; each method
     * forwards a tab or button tap to the activity.
     */
    public class ItemClickHandlers {
        Context context;
        public ItemClickHandlers(Context context) {
            this.context = context;
        }
        public void onSummaryClick(View view) {
            Intent intent = new Intent(ItemActivity.this, ItemSummaryActivity.class);
            startActivity(intent);
        }
        /**
         * The low-stock, category and all-items taps switch list mode through the matching
         * activity methods, which also restyle the tabs.
         */
        public void onLowStockClick(View view) {
            showLowStockItems();
        }
        public void onCategoriesClick(View view) {
            showCategoryPicker();
        }
        public void onAllItemsClick(View view) {
            showAllItems();
        }
        public void onAddItemClick(View view) {
            Intent intent = new Intent(ItemActivity.this, AddItemActivity.class);
            startActivity(intent);
        }
    }
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
    /**
     * Asks for confirmation and passes the row position to deleteItem only from the positive
     * button; the negative button just closes the dialog.
     */
    private void confirmDelete(int position) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        alertBuilder.setTitle(getResources().getString(R.string.delete_item));
        alertBuilder.setPositiveButton(getResources().getString(R.string.Delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               deleteItem(position);
            }
        });
        alertBuilder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
    }

    /**
     * Looks up the row's account and asks secondaryViewModel for its transaction count in this
     * business. The item_deleted toast appears only when that count is non-zero; a zero count
     * shows nothing.
     */
    private void deleteItem(int position) {
        Account item = adapter.getItem(position);
        String itemName = item.getName();
        long noTransaction = secondaryViewModel.countAccountTransactions(item,itemName,businessName);
        if (noTransaction != 0) {
            showToast(getResources().getString(R.string.item_deleted));
        }
    }
    /**
     * Opens AddItemActivity for the row, passing the account's getType() value under the ItemId
     * extra.
     */
    private void editItem(int position) {
        Account item = adapter.getItem(position);
        int itemId = item.getType();
        Intent intent = new Intent(this, AddItemActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("ItemId", itemId);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        getWindow().setBackgroundDrawable(null);
        // The binding's root replaces the earlier layout as the content view, and later lookups
        // such as the recyclerview resolve inside it.
        binding = ItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setHandler(new ItemClickHandlers(this));
        getWindow().setBackgroundDrawable(null);
        setTitle(getResources().getString(R.string.item));
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.back_white);
        }
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        // Must come after the binding is set, because it posts to and may hide binding.adLayout.
        loadInterstitialAd();
        // Routes system back through handleBack so that a pending interstitial can be shown first.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        // Falls back to AccountsActivity.currentBusiness when no business has been saved.
        businessName = getSharedPreferences("business", Context.MODE_PRIVATE).getString("business", AccountsActivity.currentBusiness);
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        // Only the DecimalFormat subclass supports BigDecimal parsing, hence the check before the
        // cast.
        if (numberFormat instanceof DecimalFormat) {
            ((DecimalFormat) numberFormat).setParseBigDecimal(true);
        }
        // showAllItems at the end of this method sets this back to null before any list query
        // runs.
        categoryName =getResources().getString(R.string.others);
        lowStockOnly = false;
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        adapter = new ProductAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemViewModel = new ViewModelProvider(ItemActivity.this).get(AccountViewModel.class);
        secondaryViewModel = new ViewModelProvider(ItemActivity.this).get(TransactionViewModel2.class);
        // Row gestures: a tap opens the item's transactions, a long press offers edit or delete,
        // and the checked and dismissed gestures open ItemEditorActivity with "out" and "in"
        // respectively.
        adapter.setListener(new RowActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                Account item = adapter.getItem(position);
                Intent intent;
                intent = new Intent(ItemActivity.this, ItemTransActivity.class);
                Bundle bundle = new Bundle();
                String itemName = item.getName();
                String itemUnit = item.getNumber();
               // A null unit is sent as a single space, so ItemTransActivity always receives a
               // non-null string.
               if (itemUnit == null) itemUnit = " ";
                bundle.putString("itemName", itemName);
                bundle.putString("className", "ItemActivity");
                bundle.putString("itemUnit",itemUnit);
                intent.putExtras(bundle);
                startActivity(intent);
                intent.replaceExtras(new Intent());
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                PopupMenu popupMenu = new PopupMenu(ItemActivity.this, view);
                popupMenu.getMenuInflater().inflate(R.menu.item_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int itemId = item.getItemId();
                        if (itemId == R.id.Delete_Item) {
                            confirmDelete(position);
                        } else if (itemId == R.id.Edit_Item) {
                            editItem(position);
                        }
                        // Returning true marks the popup click as handled for either entry and for
                        // any other entry.
                        return true;
                    }
                });
                popupMenu.show();
            }

            @Override
            public void onItemChecked(View view, final int position) {
                Account item = adapter.getItem(position);
                Intent intent;
                intent = new Intent(ItemActivity.this, ItemEditorActivity.class);
                Bundle bundle = new Bundle();
                String itemName = item.getName();
                String itemUnit = item.getNumber();
                bundle.putString("itemName",itemName);
                bundle.putString("itemUnit", itemUnit);
                // Direction extra for the editor; onItemDismissed sends "in" to the same screen.
                // The unit is passed as it is and may be null here.
                bundle.putString("inOrOut", "out");
                bundle.putString("Class","ItemActivity");
                intent.putExtras(bundle);
                startActivity(intent);
                intent.replaceExtras(new Intent());
            }
            @Override
            public void onItemDismissed(View view, final int position) {
                Account item = adapter.getItem(position);
                Intent intent;
                intent = new Intent(ItemActivity.this, ItemEditorActivity.class);
                Bundle bundle = new Bundle();
                String itemName = item.getName();
                String itemUnit = item.getNumber();
                bundle.putString("itemName",itemName);
                bundle.putString("itemUnit",itemUnit);
                bundle.putString("inOrOut", "in");
                bundle.putString("Class","ItemActivity");
                intent.putExtras(bundle);
                startActivity(intent);
                intent.replaceExtras(new Intent());
            }
        });
        binding.searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change reapplies the adapter's filter using the whole current text.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clears the category and low-stock filters and starts the first observation.
        showAllItems();
    }
    /**
     * The three tab methods keep exactly one of buttonText, selectItemText and itemCountText
     * selected and white, then set the filters and reload.
     */
    public void showAllItems() {
        setTitle(getResources().getString(R.string.item));
        binding.buttonText.setSelected(true);
        binding.selectItemText.setSelected(false);
        binding.itemCountText.setSelected(false);
        binding.buttonText.setTextColor(getResources().getColor(R.color.white_color));
        binding.selectItemText.setTextColor(getResources().getColor(R.color.black));
        binding.itemCountText.setTextColor(getResources().getColor(R.color.black));
        categoryName =null;
        lowStockOnly = false;
        loadItems();
    }
    public void showLowStockItems() {
        setTitle(getResources().getString(R.string.low_stock));
        binding.buttonText.setSelected(false);
        binding.selectItemText.setSelected(true);
        binding.itemCountText.setSelected(false);
        binding.buttonText.setTextColor(getResources().getColor(R.color.black));
        binding.selectItemText.setTextColor(getResources().getColor(R.color.white_color));
        binding.itemCountText.setTextColor(getResources().getColor(R.color.black));
        // categoryName must be null, or loadItems would keep taking the category branch instead of
        // the low-stock one.
        categoryName = null;
        lowStockOnly = true;
        loadItems();
    }
    /**
     * Relies on categoryName already set by the category picker; it keeps that name, clears only
     * the low-stock flag and uses the name as the title.
     */
    public void selectCategory() {
        setTitle(categoryName);
        binding.buttonText.setSelected(false);
        binding.selectItemText.setSelected(false);
        binding.itemCountText.setSelected(true);
        binding.buttonText.setTextColor(getResources().getColor(R.color.black));
        binding.selectItemText.setTextColor(getResources().getColor(R.color.black));
        binding.itemCountText.setTextColor(getResources().getColor(R.color.white_color));
        lowStockOnly = false;
        loadItems();
    }
    /**
     * Finds where the report goes. On API 33 and up, the saved tree is reused when the check
     * allows it and the picker opens otherwise. Below that, storage permissions are requested and
     * onPermissionsResult continues.
     */
    private void requestFolderAndExport() {
        if (Build.VERSION.SDK_INT >= 33) {
            SharedPreferences prefs = getSharedPreferences("folderUri", Context.MODE_PRIVATE);
            String uriString = prefs.getString("folderUri", null);

            try {
                // When the check reports true for the saved string, which is null if nothing was
                // saved, the picker opens and folderPickerLauncher finishes the export.
                if (UriPermissionChecker.isDocumentEmpty(ItemActivity.this, uriString)) {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    folderPickerLauncher.launch(intent);

                } else {
                    Uri uri = Uri.parse(uriString);
                    folderDocument = DocumentFile.fromTreeUri(ItemActivity.this, uri);
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    DecimalFormat mFormat = new DecimalFormat("00");
                    mFormat.setRoundingMode(RoundingMode.DOWN);
                    String selectedDate = mFormat.format(year) + "-" + mFormat.format(month + 1) + "-" + mFormat.format(day);
                    String formattedDate = DateFormatHelper.formatDateString(ItemActivity.this,selectedDate);
                    if (reportType.equals("pdf")) {
                        String FileName = getResources().getString(R.string.item)+" "+formattedDate + ".pdf";
                        // If the saved tree yields no new file, the picker opens so that another
                        // folder can be chosen.
                        DocumentFile reportDoc = folderDocument.createFile("application/pdf", FileName);
                        if (reportDoc != null) {
                            reportUri = reportDoc.getUri();
                            exportPdf();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            folderPickerLauncher.launch(intent);
                        }
                    } else {
                        String FileName = getResources().getString(R.string.item) + " " + formattedDate + ".xls";
                        DocumentFile reportDoc =folderDocument.createFile("application/vnd.ms-excel", FileName);
                        if (reportDoc != null) {
                            reportUri = reportDoc.getUri();
                            exportExcel();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                            folderPickerLauncher.launch(intent);
                        }
                    }
                }
            } catch (SecurityException e) {
                Toast.makeText(ItemActivity.this, getResources().getString(R.string.permission_denied),
                        Toast.LENGTH_SHORT).show();
                Toast.makeText(ItemActivity.this, getResources().getString(R.string.newFileError),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            permissionLauncher.launch(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }
    /**
     * Each call removes the previous call's observer and registers a new one bound to this
     * activity's lifecycle. It is called from onResume and on every tab change.
     */
    public void loadItems() {
                // Every load getter returns this one LiveData; the last reload's observer goes first.
                itemViewModel.getAccountsLive(businessName).removeObservers(this);
                // Passes the current filter to the view model before the matching LiveData is
                // observed.
                itemViewModel.setQuery(categoryName, lowStockOnly, businessName);
                // Each branch observes with this activity as owner, so updates stop once it is
                // destroyed; a null list still reaches the adapter but leaves the count text
                // unchanged.
                if (categoryName != null) {
                    itemViewModel.getAccountsLiveFiltered(categoryName, businessName).observe(this, new Observer<List<Account>>() {
                        @Override
                        public void onChanged(List<Account> accounts) {
                            adapter.setItems(accounts);
                            if (accounts != null) {
                                int itemNumber = accounts.size();
                                // Formats the count with locale grouping; for example, 1234 rows
                                // become "1,234" in an English locale before total_item is
                                // prepended.
                                String strItemNumber = numberFormat.format(itemNumber);
                                String totalMessage = getResources().getString(R.string.total_item)+ " "+strItemNumber;
                                binding.totalItemText.setText(totalMessage);
                            }
                        }

                    });

                } else if (lowStockOnly) {
                    itemViewModel.getAccountsLiveByType(businessName).observe(this, new Observer<List<Account>>() {
                        @Override
                        public void onChanged(List<Account> accounts) {
                            adapter.setItems(accounts);
                            if (accounts != null) {
                                int itemNumber = accounts.size();
                                String strItemNumber = numberFormat.format(itemNumber);
                                String totalMessage = getResources().getString(R.string.total_item)+ " "+strItemNumber;
                                binding.totalItemText.setText(totalMessage);
                            }
                        }
                    });

                } else {
                    itemViewModel.getAccountsLive(businessName).observe(this, new Observer<List<Account>>() {
                        @Override
                        public void onChanged(List<Account> accounts) {
                            adapter.setItems(accounts);
                            if (accounts != null) {
                                int itemNumber = accounts.size();
                                String strItemNumber = numberFormat.format(itemNumber);
                                String totalMessage = getResources().getString(R.string.total_item)+ " "+strItemNumber;
                                binding.totalItemText.setText(totalMessage);
                            }
                        }
                    });
                }
    }
    /**
     * Lists the names from getAccountNames in a searchable dialog; picking one stores it in
     * categoryName and switches to category mode through selectCategory.
     */
    public void showCategoryPicker() {
        List<String> categories = itemViewModel.getAccountNames();
        View mView = LayoutInflater.from(ItemActivity.this).inflate(R.layout.select_name_dialog, null);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.category));
        builder.setView(mView);
        builder.setCancelable(true);
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        RecyclerView dialogList = (RecyclerView) mView.findViewById(R.id.nameList);
        NameListAdapter names = new NameListAdapter(this);
        names.setNames(categories);
        dialogList.setAdapter(names);
        dialogList.setLayoutManager(new LinearLayoutManager(this));
        names.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // -1 is RecyclerView's no-position value for a row that is no longer bound, so
                // such taps are ignored and the dialog stays open.
                if (position != -1) {
                    categoryName = names.getItem(position);
                    selectCategory();
                    dialog.dismiss();
                }
            }
            @Override
            public void onItemLongClick(View view, int position)
            {}
        });
        EditText searchField = (EditText)mView.findViewById(R.id.searchItem);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing here filters only the dialog's name list, leaving the main item list
                // alone.
                names.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialog.show();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up items added or edited in the screens this one starts; loadItems
        // drops the previous observer first.
        loadItems();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }
    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed again in onResume.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_item_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow follows the same path as system back, including a pending
        // interstitial.
        if (item.getItemId() == android.R.id.home) {
            handleBack();
            return true;
        }
        if (item.getItemId() == R.id.Reports) {
            // Reports and Print share one flow; printRequested alone tells the share methods
            // whether to open the file for printing or offer it for sharing.
            printRequested = 0;
            showReportOptions();
            return true;
        }
        if (item.getItemId() == R.id.Print) {
            printRequested = 1;
            showReportOptions();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onDestroy() {
        // Dismissing here keeps a dialog window from staying attached to the destroyed activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if(bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Continues an export after the storage permission request. It counts as granted only when
     * every entry is true, so write true and read false stops here. An empty map counts as
     * granted.
     */
    private void onPermissionsResult(Map<String, Boolean> result) {
        boolean granted = true;
        for (boolean res : result.values()) {
            if (!res) {
                granted = false;
            }
        }
        if (granted) {
            // API 29 to 32 use the same saved-tree-or-picker route as requestFolderAndExport.
            if (Build.VERSION.SDK_INT >= 29) {
                SharedPreferences prefs = getSharedPreferences("folderUri", Context.MODE_PRIVATE);
                String uriString = prefs.getString("folderUri", null);

                try {
                    if (UriPermissionChecker.isDocumentEmpty(ItemActivity.this, uriString)) {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        folderPickerLauncher.launch(intent);
                    } else {
                        Uri uri = Uri.parse(uriString);
                        folderDocument = DocumentFile.fromTreeUri(ItemActivity.this, uri);
                        Calendar cal = Calendar.getInstance();
                        int year = cal.get(Calendar.YEAR);
                        int month = cal.get(Calendar.MONTH);
                        int day = cal.get(Calendar.DAY_OF_MONTH);
                        DecimalFormat mFormat = new DecimalFormat("00");
                        mFormat.setRoundingMode(RoundingMode.DOWN);
                        String dateString = mFormat.format(year) + "-" + mFormat.format(month + 1) + "-" + mFormat.format(day);
                        String formattedDate = DateFormatHelper.formatDateString(ItemActivity.this,dateString);
                        if (reportType.equals("pdf")) {
                            String FileName = getResources().getString(R.string.item)+" "+formattedDate + ".pdf";
                            DocumentFile reportDoc = folderDocument.createFile("application/pdf", FileName);
                            if (reportDoc != null) {
                                reportUri = reportDoc.getUri();
                                exportPdf();
                            } else {
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                                folderPickerLauncher.launch(intent);
                            }
                        } else {
                            String FileName = getResources().getString(R.string.item) + " " + formattedDate + ".xls";
                            DocumentFile reportDoc = folderDocument.createFile("application/vnd.ms-excel", FileName);
                            if (reportDoc != null) {
                                reportUri = reportDoc.getUri();
                                exportExcel();
                            } else {
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                                folderPickerLauncher.launch(intent);
                            }
                        }
                    }
                } catch (SecurityException e) {
                    Toast.makeText(ItemActivity.this, getResources().getString(R.string.permission_denied),
                            Toast.LENGTH_SHORT).show();
                    Toast.makeText(ItemActivity.this, getResources().getString(R.string.newFileError),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // Below API 29 the export runs straight away, with reportUri left as it was.
                if (reportType.equals("pdf")) {
                    exportPdf();
                } else {
                    exportExcel();
                }
            }
        }
    }
    /**
     * Runs on the UI thread after createPdfReport and always closes the progress dialog. With a
     * PDF URI, it builds a share bottom sheet, shows the export-done dialog and opens the PDF. It
     * then either opens the PDF again for printing or offers it through the system chooser.
     */
    private void sharePdfFile() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ArrayList<Uri> files = new ArrayList<>();
        if (pdfUri != null) {
            files.add(pdfUri);
            LayoutInflater layoutInflater = LayoutInflater.from(ItemActivity.this);
            View bottomSheetView = layoutInflater.inflate(R.layout.message_options, null);
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ItemActivity.this, R.style.AppBottomSheetDialogTheme);
            bottomSheetDialog.setContentView(bottomSheetView);
            bottomSheetDialog.setCancelable(true);
            String shareText = getResources().getString(R.string.share)+" "+getResources().getString(R.string.report);
            TextView shareHeading = (TextView)bottomSheetView.findViewById(R.id.shareHeading);
            shareHeading.setText(shareText);
            LinearLayout messageView = (LinearLayout)bottomSheetView.findViewById(R.id.message_view);
            EditText messageEdit = (EditText)bottomSheetView.findViewById(R.id.message_edit);
            // The message_options layout also carries message fields and a Messenger entry; the
            // message fields stay hidden here, and Messenger stays hidden unless the country check
            // below matches.
            messageView.setVisibility(View.GONE);
            messageEdit.setVisibility(View.GONE);
            LinearLayout messengerLayout = (LinearLayout)bottomSheetView.findViewById(R.id.facebookmessenger);
            messengerLayout.setVisibility(View.GONE);
            // This sheet has no SMS target, so the shared layout's SMS button is hidden.
            bottomSheetView.findViewById(R.id.sms).setVisibility(View.GONE);
            SharedPreferences prefs = getSharedPreferences("countryCode", Context.MODE_PRIVATE);
            // A stored countryCode preference wins, and CountryUtils supplies the default when
            // none is stored.
            String defaultAppUrl = CountryUtils.getCountryCode(ItemActivity.this);
            String currentAppUrl = prefs.getString("countryCode", defaultAppUrl);
            // Calling codes of the countries where the Messenger option is offered.
            String[] countries = new String[]{"1", "53", "354", "47", "46", "45", "33", "32", "48", "357",
                    "30", "963", "962", "964", "995", "48", "213", "20", "218", "222",
                    "212", "249", "216", "93", "976", "261", "63", "61", "64",};
            // 29 equals the array's length, so every code is compared, and any match makes the
            // Messenger entry visible.
            for (int i = 0; i < 29; i++) {
                if (currentAppUrl.equals(countries[i])) {
                    messengerLayout.setVisibility(View.VISIBLE);
                }
            }
            LinearLayout WhatsAppShare = (LinearLayout)bottomSheetView.findViewById(R.id.whatsapp);
            // Each sheet option receives the same one-element files list and the sheet, so the
            // tapped one can share the PDF and then close the sheet.
            WhatsAppShare.setOnClickListener(new ItemActivity$WhatsAppShareListener(ItemActivity.this,files,bottomSheetDialog));
            messengerLayout.setOnClickListener(new ItemActivity$MessengerShareListener(ItemActivity.this,files,bottomSheetDialog));
            LinearLayout ChooserShare = (LinearLayout)bottomSheetView.findViewById(R.id.more);
            ChooserShare.setOnClickListener(new ChooserShareListener(ItemActivity.this,files,bottomSheetDialog));
            TextView cancelShare = (TextView)bottomSheetView.findViewById(R.id.cancel);
            cancelShare.setOnClickListener(new CancelShareListener(ItemActivity.this,bottomSheetDialog));
            bottomSheetDialog.show();
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ItemActivity.this, R.style.MyDialogTheme);
            alertBuilder.setTitle(getResources().getString(R.string.data_exported));
            alertBuilder.setMessage(getResources().getString(R.string.data_location));
            alertBuilder.setPositiveButton(getResources().getString(R.string.ok), new ReportDoneListener(ItemActivity.this));
            AlertDialog alertDialog= alertBuilder.create();
            alertDialog.show();
            Intent viewIntent = new Intent(android.content.Intent.ACTION_VIEW);
            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            viewIntent.setDataAndType(pdfUri, "application/pdf");
            try {
                startActivity(viewIntent);
            } catch (ActivityNotFoundException A) {

            }
            // Same print-flag rule as shareExcelFile: 1 opens the PDF again and resets the flag;
            // otherwise a single-file ACTION_SEND with the PDF type is offered.
            if (printRequested == 1) {
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.setDataAndType(pdfUri, "application/pdf");
                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(pdfIntent);
                } catch (ActivityNotFoundException A) {

                }
                printRequested = 0;
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, pdfUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("application/pdf");
                try {
                    startActivity(Intent.createChooser(intent, getResources().getText(R.string.share)));
                } catch (ActivityNotFoundException A) {

                }
            }
        }
    }
}
