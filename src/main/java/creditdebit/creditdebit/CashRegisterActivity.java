/*
 * Presents one business's cash book: a list of transactions filtered by date range and narration,
 * with income, expense and balance totals, PDF or Excel export, and an interstitial ad on leaving.
 * The fields startDate, endDate, narrationFilter, sortOrder and businessName hold the shared
 * filter state. Every range, sort or filter change ends in reloadTransactions, which swaps the
 * observed LiveData and recomputes the totals through updateTotals. Exports read the same state
 * and choose a destination through requestStorageAndExport, the permission callback or the folder
 * picker. They then write on a single-thread executor and return to the UI thread to open or share
 * the file.
 */
package creditdebit.creditdebit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.FontSelector;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import app.databinding.ActivityCashRegisterBinding;
import app.ledger.ItemClickListener;
import app.ledger.LocalizedActivity;
import app.ledger.Summary;
import app.util.AdTimingHelper;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;
import app.util.DateRanges;
import app.util.ReportExport2;
import app.util.UriPermissionChecker;

/**
 * The SearchView listener methods below only return false. Narration filtering comes from the
 * suggestion listener set in onCreateOptionsMenu and from the keyword dialog, not from typed or
 * submitted text.
 */
public class CashRegisterActivity extends LocalizedActivity implements SearchView.OnCloseListener,
        SearchView.OnQueryTextListener
{
    // Private stored date filter values (formatted yyyy-MM-dd HH:mm:ss)
    private String startDate = null;
    /**
     * Pairs with startDate. selectAllTransactions sets both to null to mean no date filter, and
     * the range helpers, pickers and dialogs assign both together. Code such as loadTransactions,
     * reloadTransactions and the report writers therefore tests both before choosing a dated query
     * or printing a range line.
     */
    private String endDate = null;

    // Dialog created with the screen and dismissed when it is destroyed
    private Dialog loadingDialog;

    // Binding object for the activity layout
    private ActivityCashRegisterBinding binding;

    // Interstitial ad shown when leaving the screen
    private InterstitialAd interstitialAd;

    // View model that supplies transactions and totals
    private TransactionViewModel3 viewModel;

    // List query currently observed by the screen
    private LiveData<List<Summary>> currentTransactions;

    // Flag telling whether an ad should still be shown when leaving
    private int adPending;

    // Flag telling whether an ad is already triggered so another is not loaded
    private int adChecked;

    // Name of the currently selected business
    private String businessName;

    // Current sort order value such as date ascending or descending
    private String sortOrder;

    // Search view for narrations
    private SearchView searchView;

    // Narration filter that can come from search or keyword input
    private String narrationFilter;

    // URI of the currently selected folder to save exports
    private String folderUriString;

    // Folder representation created from the selected URI
    private DocumentFile folderDocument;

    // Launcher that opens the system folder picker
    ActivityResultLauncher<Intent> folderPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
        // Runs when the folder tree picker returns. On RESULT_OK with a Uri, it persists the grant
        // and remembers the Uri so later exports skip the picker. It then resumes whatever
        // triggered the picker, using exportType, reportFormat and attachmentPath. Those fields
        // must already be set when the picker is launched.
        @Override
        public void onActivityResult(ActivityResult result) {
            // Check if the user picked a folder in the folder explorer screen
            if (result.getResultCode() == Activity.RESULT_OK) {
                // The returned Intent carries both the chosen tree Uri and the grant flags that
                // the persistable permission call below needs.
                Intent resultData = result.getData();

                // Receive the Uri of the folder that the user picked
                Uri treeUri = resultData.getData();
                // When there is no tree Uri the flow ends quietly: no grant is taken, no
                // preference is written and no file is created.
                if (treeUri != null) {
                    // Decide the permission types required for the selected Uri
                    final int takeFlags = resultData.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    // Request rights to read and write to the given Uri
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

                    // Store the user selected folder Uri in app preferences
                    SharedPreferences settings = getSharedPreferences("folderUri", Context.MODE_PRIVATE);
                    // The same preference file name and key, folderUri, are read back by
                    // requestStorageAndExport and onStoragePermissionResult. Renaming either
                    // string here would make those methods ask for a folder on every export.
                    String uriString = String.valueOf(treeUri);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("folderUri", uriString);
                    // apply saves in the background. That is enough here, because the rest of this
                    // callback works from treeUri directly and does not reread the preference.
                    editor.apply();

                    // Ask for directory using the given Uri
                    folderDocument  = DocumentFile.fromTreeUri(CashRegisterActivity.this, treeUri);
                    // Builds today's date parts for the file name. Calendar.MONTH is zero based,
                    // which is why month + 1 is formatted below; month index 2 becomes 03.
                    java.util.Calendar c = java.util.Calendar.getInstance();
                    int year = c.get(java.util.Calendar.YEAR);
                    int month = c.get(java.util.Calendar.MONTH);
                    int day = c.get(java.util.Calendar.DAY_OF_MONTH);

                    // The 00 pattern pads single digits, so day 5 becomes 05, while a four-digit
                    // year is printed whole. RoundingMode.DOWN has no effect on these whole
                    // numbers.
                    DecimalFormat formatter = new DecimalFormat("00");
                    formatter.setRoundingMode(RoundingMode.DOWN);

                    // Make todays Date string
                    String dateFormat = formatter.format(year) + "-" + formatter.format(month + 1) + "-" + formatter.format(day);

                    // Change date format according to language changed
                    String date = DateFormatHelper.formatDateString(CashRegisterActivity.this, dateFormat);

                    // Open the attachment or create the report file
                    if (exportType.equals("picture")) {
                        // For a picture request nothing is written to the folder. The attachment
                        // Uri stored by the long-click handler is shown directly, and the chosen
                        // folder is only saved for later exports.
                        showAttachment(attachmentPath);
                    } else {
                        // reportFormat is set to pdf or excel by the Reports menu. Any value other
                        // than pdf falls through to the Excel branch.
                        if (reportFormat.equals("pdf")) {
                            // The file name is the localized app string, a space, today's
                            // localized date and the extension. Both export formats build it this
                            // way.
                            String fileName = getResources().getString(R.string.creditdebit) + " " + date + ".pdf";
                            // createFile asks the documents provider for a new child document of
                            // the chosen folder with the PDF MIME type and returns its
                            // DocumentFile.
                            DocumentFile pdf = folderDocument.createFile("application/pdf", fileName);

                            // When createFile returns null, the export is skipped here without any
                            // message to the user.
                            if (pdf != null) {
                                // exportUri must be assigned before the export starts, because
                                // writePdfReport reads the field and opens it for writing on API
                                // 29 and above.
                                exportUri = pdf.getUri();
                                // Loads the rows on this thread, shows the progress dialog and
                                // hands the write to a background thread.
                                exportPdfWithProgress();
                            }
                        } else {
                            String fileName = getResources().getString(R.string.creditdebit) + " " + date + ".xls";
                            // Excel exports use the legacy application/vnd.ms-excel type and the
                            // .xls extension, which match the binary workbook format that jxl
                            // writes.
                            DocumentFile excel = folderDocument.createFile("application/vnd.ms-excel", fileName);

                            if (excel != null) {
                                // writeExcelReport has no parameters and reads the destination
                                // from this field, so the field must be set first.
                                exportUri = excel.getUri();
                                // Shows the progress dialog, clears shareUri and starts the
                                // background workbook write.
                                exportExcelWithProgress();
                            }
                        }
                    }
                }
            }
        }
    });

    // Launcher that requests storage permissions before writing files
    ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onStoragePermissionResult);

    // Progress dialog for exports and ad loading
    private AlertDialog progressDialog;

    // Total amounts shown in the summary section
    private String totalExpenseText;
    /**
     * Formatted by updateTotals and copied as text into both reports. Exported income and expense
     * totals therefore match the last reload on screen, not a fresh sum of the exported rows.
     */
    private String totalIncomeText;
    /**
     * Income minus expense as formatted text. Shown on screen and printed in the PDF totals table;
     * the Excel sheet computes its own balance from the rows.
     */
    private String balanceText;
    /**
     * Refreshed only when updateTotals takes the previous-balance branch. Otherwise it keeps an
     * earlier value or stays null, and the reports print it only when showPreviousBalance is 1.
     */
    private String balanceWithPrevious;
    /**
     * The formatted balance up to the end of the day before startDate, as returned by
     * totalByTypeAndName.
     */
    private String previousBalance;
    /**
     * Set from the long-pressed item's title and parsed as a Uri by showAttachment.
     */
    private String attachmentPath;
    /**
     * Either picture, set by a long press on an item, or report, set by the Reports menu. Every
     * storage flow branches on it before looking at reportFormat.
     */
    private String exportType;
    /**
     * Either pdf or excel. It is read only inside the report branches, so it is ignored for
     * picture requests.
     */
    private String reportFormat;

    // URI used during Excel sharing
    private Uri shareUri;

    // URI where the current export should be written
    private Uri exportUri;

    // URI used after generating PDF output
    private Uri pdfUri;

    // Stores if the activity should show the previous balance row
    private int showPreviousBalance;

    // Currently active date range mode such as daily weekly or monthly
    private String dateRangeType;

    // Adapter that feeds transaction items into the RecyclerView
    CashRegisterAdapter recyclerAdapter;

    /**
     * Builds a cursor of narrations matching the typed text.
     */
    private Cursor searchNarrationSuggestions(String query) {
        // Runs each time the suggestion adapter filters. It fetches every narration of the current
        // business and keeps those containing the typed text, ignoring case. For example, the
        // query rent matches House Rent and Rental but not Salary.
        List<String> itemList = viewModel.getNames(businessName);
        // The list is copied into an array so it can be indexed by position. The index then serves
        // as the row id.
        String[] items = itemList.toArray(new String[itemList.size()]);
        // CursorAdapter requires a column named _id. The narration sits at column 1, which
        // onSuggestionClick reads back.
        MatrixCursor matrixCursor = new MatrixCursor(new String[] {"_id", "narration"});

        for (int i=0; i< items.length; i++) {
            // Both sides are lowercased with the default locale, so the match ignores case. An
            // empty query matches every narration, because any string contains the empty string.
            if (items[i].toLowerCase(Locale.getDefault())
                    .contains(query.toLowerCase(Locale.getDefault()))) {
                // The array index is used as _id, so ids stay unique within the cursor even when
                // two narrations are the same text.
                matrixCursor.addRow(new Object[] {i, items[i]});
            }
        }
        // The cursor is handed to the adapter, which manages it from here.
        return matrixCursor;
    }

    /**
     * Shares a generated Excel file with other apps.
     */
    private void shareExcelFile() {
        // Runs on the UI thread once writeExcelReport finishes. It closes the export progress
        // dialog first, so the dialog goes away even when no file was produced.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // exportExcelWithProgress clears shareUri before each run. A null value here means the
        // background write never reached its sharing step, and only the dialog is dismissed.
        if (shareUri != null) {
            // Stores content-URI of multiple files
            ArrayList<Uri> uriList = new ArrayList<>();
            // A one-item list is still used, because ACTION_SEND_MULTIPLE reads EXTRA_STREAM as an
            // ArrayList of Uris.
            uriList.add(shareUri);

            // Implicit intent to open the file in a viewer
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The read grant lets the viewer open a FileProvider or documents Uri that it has no
            // permission to read otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(shareUri, "application/vnd.ms-excel");
            try {
                // A missing viewer app is ignored silently. The share chooser below is started
                // either way, so the user gets the viewer and then a chooser back to back.
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {}

            // Share Intent
            Intent shareIntent = new Intent();

            // Set action to share
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);

            // Add multiple files to be shared
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);

            // Add permission to grant read access to file
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Type of file to be shared
            shareIntent.setType("*/*");

            // Set MIME Type of files to be shared
            shareIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/vnd.ms-excel"});

            // Show share dialog using chooser intent
            try {
                // The chooser shows every app that can receive the file, under the localized share
                // title.
                startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share)));
            } catch (ActivityNotFoundException ignored) {}
        }
    }

    /**
     * Writes Excel report in background thread and notifies UI when file is ready.
     */
    private void writeExcelReport() {
        // Current time for the file name
        Calendar cal = Calendar.getInstance();
        // Runs on an executor thread. It opens the destination, builds one sheet with a title
        // block, a header row, one row per transaction, totals and an optional previous balance,
        // then sets shareUri and posts shareExcelFile. Errors are printed and swallowed, so the
        // final UI step still runs.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd HH-mm-ss", Locale.getDefault());
        // The name carries the time down to the second, so repeated exports before API 29 do not
        // collide. On API 29 and above this name is unused, because the folder flow already
        // created the file.
        String date = simpleDateFormat.format(cal.getTime());

        // File Name to be saved
        String fileName = getResources().getString(R.string.creditdebit) + " " + date + ".xls";

        // Setting the worksheet options
        WorkbookSettings ws = new WorkbookSettings();
        // The workbook settings get a fixed English locale instead of the device default. The cell
        // texts are still the localized strings.
        ws.setLocale(new Locale("en", "EN"));

        // These stay null on the branch not taken. A non-null fileDescriptor later marks the API
        // 29 path, where the stream and the descriptor both have to be closed.
        FileOutputStream os = null;
        File file = null;
        ParcelFileDescriptor fileDescriptor = null;

        // Work book creation
        WritableWorkbook workbook = null;

        // From API 29 on, the target is the document behind exportUri, created earlier in the
        // chosen folder. Mode w opens it for writing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            // initialize parcel file descriptor
            try {
                // A FileNotFoundException is printed and leaves the descriptor null.
                fileDescriptor = getContentResolver().openFileDescriptor(exportUri, "w");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Check File Descriptor is not null
            if (fileDescriptor != null) {
                // Create FileOutputStream using parcel file descriptor
                os = new FileOutputStream(fileDescriptor.getFileDescriptor());
            }

            try {
                // Any exception leaves workbook null, and the whole sheet-building block below is
                // then skipped.
                workbook = Workbook.createWorkbook(os, ws);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Saving the file in device folder
            File sd = Environment.getExternalStorageDirectory();
            // Before API 29, the report goes to a folder named after the app string under the
            // external storage root. Writing there needs the storage permission that
            // requestStorageAndExport asks for on those versions.
            File directory = new File(sd.getAbsolutePath() + "/" + getResources().getString(R.string.creditdebit));
            // Creates the folder on the first export. Later exports find it already present.
            if (!directory.isDirectory()) {
                directory.mkdirs();
            }

            // Create the file Name
            file = new File(directory, fileName);

            try {
                // jxl opens and owns its own stream for the File. workbook.close below finishes
                // and closes it.
                workbook = Workbook.createWorkbook(file, ws);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reads the rows on this background thread, using the same date range and narration filter
        // that drive the on-screen list.
        List<Summary> listItems = loadTransactions();

        try {
            // Setting the style for the excel values
            WritableFont.FontName fontName = WritableFont.ARIAL;
            // Red marks expense values and green marks income values throughout the sheet. Each
            // WritableCellFormat is shared by every cell of its kind.
            WritableFont debitFont = new WritableFont(fontName, 10);
            debitFont.setColour(Colour.RED);

            WritableFont creditFont = new WritableFont(fontName, 10);
            creditFont.setColour(Colour.GREEN);

            WritableCellFormat debitFormat = new WritableCellFormat(debitFont);
            WritableCellFormat creditFormat = new WritableCellFormat(creditFont);

            // Checking if workbook is not null
            if (workbook != null) {
                // Creating the sheet
                int sheetNumber = 0;
                // Sheet index 0 makes this the first sheet; it is the only createSheet call, so
                // the workbook holds one sheet.
                WritableSheet sheet = workbook.createSheet(getResources().getString(R.string.Transaction), sheetNumber);

                // Retreiving the values from the list and setting it to the respective cells
                int row = 0;
                // Localized header labels for the four data columns, in column order: date,
                // narration, income and expense.
                String column0_r0 = getResources().getString(R.string.Date);
                String column1_r0 = getResources().getString(R.string.Narration);
                String column2_r0 = getResources().getString(R.string.Income);
                String column3_r0 = getResources().getString(R.string.Expense);

                int column = 0;

                // Get Name and address from SharedPreferences
                SharedPreferences sharedPreferences = getSharedPreferences("nameAddress", Context.MODE_PRIVATE);
                // With the empty default, row 1 is written as an empty label when no name and
                // address has been saved.
                String nameAddress = sharedPreferences.getString("nameAddress", "");

                // Layout in column and row indexes: column 2 holds the app name in row 0, the
                // saved name and address in row 1, and the range text in row 4. The headers sit in
                // row 5, and transactions start in row 6.
                column = 2;
                Label cell0 = new Label(column, row, getResources().getString(R.string.app_name));
                sheet.addCell(cell0);

                row = 1;
                Label cell01 = new Label(column, row, nameAddress);
                sheet.addCell(cell01);

                int dateRow = 4;
                // Stays empty for the All range, where both dates are null, so the row 4 cell is
                // blank.
                String dateRangeText = "";
                if (startDate != null && endDate != null) {
                    // Change date format according to language changed
                    String nextStartDate = DateFormatHelper.formatDateString(CashRegisterActivity.this, startDate);
                    String nextEndDate = DateFormatHelper.formatDateString(CashRegisterActivity.this, endDate);
                    String from = getResources().getString(R.string.from);
                    String to = getResources().getString(R.string.to);
                    dateRangeText = from + " " + nextStartDate + " " + to + nextEndDate;
                }

                column = 2;
                Label dateRangeCell = new Label(column, dateRow, dateRangeText);
                sheet.addCell(dateRangeCell);

                // Setting the column name
                column = 0;
                // The header row index is 5, and data rows are placed relative to it at i + 6.
                int rowHeader = 5;
                Label cell0_r0 = new Label(column, rowHeader, column0_r0);
                sheet.addCell(cell0_r0);

                column = 1;
                Label cell1_r0 = new Label(column, rowHeader, column1_r0);
                sheet.addCell(cell1_r0);

                column = 2;
                WritableCell cell2_r0 = new Label(column, rowHeader, column2_r0);
                cell2_r0.setCellFormat(creditFormat);
                sheet.addCell(cell2_r0);

                column = 3;
                WritableCell cell3_r0 = new Label(column, rowHeader, column3_r0);
                cell3_r0.setCellFormat(debitFormat);
                sheet.addCell(cell3_r0);

                int listSize = listItems.size();
                // These sums are used only for the balance cell. The income and expense total
                // cells print the strings stored by updateTotals instead.
                double totalIncome = 0, totalExpense = 0;

                // Totals follow the header row when there are no transactions
                row = rowHeader;

                // For each summary, the timestamp is formatted as yyyy-MM-dd and then localized.
                // getMaximum is treated as income and getMinimum as expense, the same mapping
                // writePdfReport uses.
                for (int i = 0; i < listSize; i++) {
                    long dateInMillis = listItems.get(i).getTimestamp();
                    Date date1 = new Date(dateInMillis);
                    SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String dateString = simple.format(date1);

                    // Change date format according to language changed
                    String nextDate = DateFormatHelper.formatDateString(CashRegisterActivity.this, dateString);

                    // Convert values from Summary
                    double income = listItems.get(i).getMaximum();
                    double expense = listItems.get(i).getMinimum();

                    totalIncome = totalIncome + income;
                    totalExpense = totalExpense + expense;

                    // Amounts are written as formatted currency text in label cells, so the sheet
                    // holds text rather than numbers.
                    String categoryTotalIncome = CurrencyDisplayHelper.formatCurrency(income, CashRegisterActivity.this);
                    String categoryTotalExpense = CurrencyDisplayHelper.formatCurrency(expense, CashRegisterActivity.this);
                    String itemName = listItems.get(i).getLabel();

                    // The row for the i-th item is i + 5 + 1, so the first transaction lands in
                    // row 6, right under the header. For example, the third item (i = 2) goes to
                    // row 8.
                    row = i + 5 + 1;
                    column = 0;
                    Label cell0_ri = new Label(column, row, nextDate);
                    sheet.addCell(cell0_ri);

                    column = 1;
                    Label cell1_ri = new Label(column, row, itemName);
                    sheet.addCell(cell1_ri);

                    column = 2;
                    WritableCell cell2_ri = new Label(column, row, categoryTotalIncome);
                    cell2_ri.setCellFormat(creditFormat);
                    sheet.addCell(cell2_ri);

                    column = 3;
                    WritableCell cell3_ri = new Label(column, row, categoryTotalExpense);
                    cell3_ri.setCellFormat(debitFormat);
                    sheet.addCell(cell3_ri);
                }

                // row now points at the last data row, or at header row 5 when the list is empty,
                // so the totals always start on the next row. With three items the last data row
                // is 8, and total income goes to row 9.
                row = row + 1;
                column = 2;
                String totalCredit = getResources().getString(R.string.total_income);
                Label totalIncomeCell = new Label(column, row, totalCredit);
                sheet.addCell(totalIncomeCell);

                column = 3;
                // Uses the on-screen income total text from the last updateTotals call, formatted
                // green like the income column.
                WritableCell totalIncomeText1 = new Label(column, row, totalIncomeText);
                totalIncomeText1.setCellFormat(creditFormat);
                sheet.addCell(totalIncomeText1);

                row = row + 1;
                column = 2;
                String totalDebit = getResources().getString(R.string.total_expense);
                Label totalExpenseCell = new Label(column, row, totalDebit);
                sheet.addCell(totalExpenseCell);

                column = 3;
                // Uses the on-screen expense total text, formatted red like the expense column.
                WritableCell totalExpenseText1 = new Label(column, row, totalExpenseText);
                totalExpenseText1.setCellFormat(debitFormat);
                sheet.addCell(totalExpenseText1);

                row = row + 1;
                column = 2;
                String balance = getResources().getString(R.string.balance);
                Label balanceCell = new Label(column, row, balance);
                sheet.addCell(balanceCell);

                column = 3;
                // Computed from the rows just written. For income 150 and expense 200, netAmount
                // is -50 and the cell gets the red format. A positive net gets green, and zero
                // stays unformatted.
                double netAmount = totalIncome - totalExpense;
                String netBalance = CurrencyDisplayHelper.formatCurrency(netAmount, CashRegisterActivity.this);

                if (netAmount > 0) {
                    WritableCell balanceCell1 = new Label(column, row, netBalance);
                    balanceCell1.setCellFormat(creditFormat);
                    sheet.addCell(balanceCell1);
                } else if (netAmount < 0) {
                    WritableCell balanceCell1 = new Label(column, row, netBalance);
                    balanceCell1.setCellFormat(debitFormat);
                    sheet.addCell(balanceCell1);
                } else {
                    Label balanceCell1 = new Label(column, row, netBalance);
                    sheet.addCell(balanceCell1);
                }

                // showPreviousBalance is set by updateTotals. When it is 1, two more label rows
                // follow, previous balance and balance, holding the stored previousBalance and
                // balanceWithPrevious strings.
                if (showPreviousBalance == 1) {
                    row = row + 1;
                    column = 2;
                    String previousBalanceText = getResources().getString(R.string.previous_balance);
                    Label previousBalanceCell = new Label(column, row, previousBalanceText);
                    sheet.addCell(previousBalanceCell);

                    column = 3;
                    Label previousBalanceCell1 = new Label(column, row, previousBalance);
                    sheet.addCell(previousBalanceCell1);

                    row = row + 1;
                    column = 2;
                    String balanceWithPreviousText = getResources().getString(R.string.balance);
                    Label balanceWithPreviousCell = new Label(column, row, balanceWithPreviousText);
                    sheet.addCell(balanceWithPreviousCell);

                    column = 3;
                    Label balanceWithPreviousCell1 = new Label(column, row, balanceWithPrevious);
                    sheet.addCell(balanceWithPreviousCell1);
                }

                // All sheets and cells added now write to workbook
                workbook.write();

                // Closing the excel
                workbook.close();

                // Close File descriptor
                if (fileDescriptor != null) {
                    // Only on the API 29 path, which is signalled by a non-null descriptor. The
                    // stream and descriptor are closed after workbook.close has flushed the data.
                    os.close();
                    fileDescriptor.close();
                }
            }
        } catch (Exception e) {
            // Any failure while building or writing the sheet lands here. The share step below
            // still runs with whatever Uri was prepared.
            e.printStackTrace();
        }


        // Share the saved XLS file to any of the applications available to view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Get the sharable URI that can be sent to other apps
            shareUri = exportUri;
        } else {
            // Get the sharable URI that can be sent to other apps
            shareUri = FileProvider.getUriForFile(CashRegisterActivity.this,
                    getApplicationContext().getPackageName() + ".provider", file);
        }

        // Executed on UI thread
        runOnUiThread(() -> { if (!isFinishing() && !isDestroyed()) { shareExcelFile(); } });
    }

    /**
     * Opens a generated PDF file in the viewer.
     */
    private void openPdfReport() {
        // The PDF counterpart of shareExcelFile. It runs on the UI thread after writePdfReport,
        // closes the progress dialog and asks a PDF viewer to open pdfUri.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // exportPdfWithProgress clears pdfUri and writePdfReport sets it at the end, so a null
        // value here means the write did not reach that step.
        if (pdfUri != null) {
            // Implicit intent to view PDF
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Setting data and type together matters, because setData and setType each clear the
            // other.
            intent.setDataAndType(pdfUri,"application/pdf");

            // Start an activity to view PDF
            try {
                // A missing PDF viewer is ignored, and nothing else is shown.
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {}
        }
    }

    /**
     * Writes the PDF report for the given transactions in a background thread.
     */
    private void writePdfReport(List listItems) {
        // Today's date for the file name
        Calendar cal = Calendar.getInstance();
        // Runs on an executor thread with the list loaded earlier by exportPdfWithProgress. It
        // builds a header, a four-column transaction table and a two-column totals table, then
        // closes the document and posts openPdfReport. Labels, narrations and some dates are drawn
        // as images through ReportExport2.renderTextImage, while amounts and other dates are set
        // as text through font selectors.
        int year = cal.get(java.util.Calendar.YEAR);
        int month = cal.get(java.util.Calendar.MONTH);
        int day = cal.get(java.util.Calendar.DAY_OF_MONTH);

        // The same two-digit date building as in the folder picker. The localized result is both
        // part of the file name and the default range line.
        DecimalFormat formatter = new DecimalFormat("00");
        formatter.setRoundingMode(RoundingMode.DOWN);

        // Make todays Date string
        String dateFormat = formatter.format(year) + "-" + formatter.format(month + 1) + "-" + formatter.format(day);

        // Change date format according to language changed
        String date = DateFormatHelper.formatDateString(CashRegisterActivity.this, dateFormat);

        // File Name to be saved
        String fileName = getResources().getString(R.string.creditdebit) + " " + date + ".pdf";

        // Check which language is being used
        String language = Locale.getDefault().getLanguage();

        // Font path and name
        String resourceKeyGuj = "res/font/notoserifgujarati.ttf";
        // Each path is passed to BaseFont.createFont with IDENTITY_H, which addresses glyphs by
        // Unicode, and EMBEDDED, so the font data travels inside the PDF.
        String resourceKeyBen = "res/font/notoserifbengali.ttf";

        String resourceKeyArimo = "res/font/noto_sans.ttf";
        String resourceKeyArabic = "res/font/notonaskharabic_regular.ttf";
        String resourceKeyTamil = "res/font/notoseriftamil_regular.ttf";
        String resourceKeyTelegu = "res/font/notosanstelugu_regular.ttf";
        String resourceKeyMalayalam = "res/font/notoserifmalayalam_regular.ttf";
        String resourceKeyKannada = "res/font/notosanskannada_regular.ttf";
        String resourceKeyPunjabiI = "res/font/notosansgurmukhi_regular.ttf";
        String resourceKeyThai = "res/font/notoserifthai_regular.ttf";

        // A font that fails to load stays null. Each createFont has its own try block, so one
        // failure does not stop the other fonts from loading.
        BaseFont baseGujaratiRegular = null;
        BaseFont baseBengaliRegular = null;

        BaseFont baseArimoRegular = null;
        BaseFont baseArabicRegular = null;
        BaseFont baseTamilRegular = null;
        BaseFont baseTeluguRegular = null;
        BaseFont baseMalayalamRegular = null;
        BaseFont baseKannadaRegular = null;
        BaseFont basePunjabiRegular = null;
        BaseFont baseThaiRegular = null;

        try {
            // Loaded the same way as the nine fonts that follow. Exceptions are printed and the
            // matching BaseFont stays null.
            baseGujaratiRegular = BaseFont.createFont(resourceKeyGuj, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            baseBengaliRegular = BaseFont.createFont(resourceKeyBen, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            baseArimoRegular = BaseFont.createFont(resourceKeyArimo, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            baseArabicRegular = BaseFont.createFont(resourceKeyArabic, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            baseTamilRegular = BaseFont.createFont(resourceKeyTamil, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            baseTeluguRegular = BaseFont.createFont(resourceKeyTelegu, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            baseMalayalamRegular = BaseFont.createFont(resourceKeyMalayalam, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            baseKannadaRegular = BaseFont.createFont(resourceKeyKannada, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            basePunjabiRegular = BaseFont.createFont(resourceKeyPunjabiI, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            baseThaiRegular = BaseFont.createFont(resourceKeyThai, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Four columns: date, notes, income and expense. The relative widths 3:5:3:3 give the
        // notes column the most room.
        PdfPTable table = new PdfPTable(4);

        try {
            table.setWidths(new float[]{3, 5, 3, 3});

            // For Arabic and Urdu, the table switches to right-to-left run direction and the width
            // array is reordered to 3:3:5:3.
            if (language.equals("ar") || language.equals("ur")) {
                // Right side alignment
                table.setWidths(new float[]{3, 3, 5, 3});

                // Right to left writing direction
                table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            }
        } catch (DocumentException documentException) {
            documentException.printStackTrace();
        }
        // A percentage over 100 makes the table wider than the page's normal text width.
        table.setWidthPercentage(110);

        // A FontSelector uses, for each character, the first added font that has a glyph for it.
        // The add order below therefore sets priority: Arabic first, then Gujarati, Bengali, the
        // Noto Sans font and the remaining scripts.
        Font gujaratiFontRegularArabic = new Font(baseArabicRegular, 14);
        Font gujaratiFontRegular = new Font(baseGujaratiRegular, 14);
        Font bengaliFontRegular = new Font(baseBengaliRegular, 14);

        Font gujaratiFontRegularArimo = new Font(baseArimoRegular, 14);
        Font gujaratiFontRegularTamil = new Font(baseTamilRegular, 14);
        Font gujaratiFontRegularTelegu = new Font(baseTeluguRegular, 14);
        Font gujaratiFontRegularMalayalam = new Font(baseMalayalamRegular, 14);
        Font gujaratiFontRegularKannada = new Font(baseKannadaRegular, 14);
        Font gujaratiFontRegularPunjabi = new Font(basePunjabiRegular, 14);
        // Thai is size 16 in selector A and size 14 in the other selectors.
        Font gujaratiFontRegularThai = new Font(baseThaiRegular, 16);

        // Now create fontSelector and add the rest fonts to the selector
        FontSelector fontSelectorA = new FontSelector();

        // Selector A formats the date cells in the text path and the balance values in the totals
        // table.
        fontSelectorA.addFont(gujaratiFontRegularArabic);
        fontSelectorA.addFont(gujaratiFontRegular);
        fontSelectorA.addFont(bengaliFontRegular);

        fontSelectorA.addFont(gujaratiFontRegularArimo);
        fontSelectorA.addFont(gujaratiFontRegularTamil);
        fontSelectorA.addFont(gujaratiFontRegularTelegu);
        fontSelectorA.addFont(gujaratiFontRegularMalayalam);
        fontSelectorA.addFont(gujaratiFontRegularKannada);
        fontSelectorA.addFont(gujaratiFontRegularPunjabi);
        fontSelectorA.addFont(gujaratiFontRegularThai);

        // Selectors B and C hold the same fonts as A at size 14. B sets income amounts, the spacer
        // line and the total income; C sets expense amounts and the total expense.
        Font gujaratiFontRegularArabicB = new Font(baseArabicRegular, 14);
        Font gujaratiFontRegularB = new Font(baseGujaratiRegular, 14);
        Font bengaliFontRegularB = new Font(baseBengaliRegular, 14);

        Font gujaratiFontRegularArimoB = new Font(baseArimoRegular, 14);
        Font gujaratiFontRegularTamilB = new Font(baseTamilRegular, 14);
        Font gujaratiFontRegularTeluguB = new Font(baseTeluguRegular, 14);
        Font gujaratiFontRegularMalayalamB = new Font(baseMalayalamRegular, 14);
        Font gujaratiFontRegularKannadaB = new Font(baseKannadaRegular, 14);
        Font gujaratiFontRegularPunjabiB = new Font(basePunjabiRegular, 14);
        Font gujaratiFontRegularThaiB = new Font(baseThaiRegular, 14);

        // Now create fontSelector and add the rest fonts to the selector
        FontSelector fontSelectorB = new FontSelector();

        fontSelectorB.addFont(gujaratiFontRegularArabicB);
        fontSelectorB.addFont(gujaratiFontRegularB);
        fontSelectorB.addFont(bengaliFontRegularB);

        fontSelectorB.addFont(gujaratiFontRegularArimoB);
        fontSelectorB.addFont(gujaratiFontRegularTamilB);
        fontSelectorB.addFont(gujaratiFontRegularTeluguB);
        fontSelectorB.addFont(gujaratiFontRegularMalayalamB);
        fontSelectorB.addFont(gujaratiFontRegularKannadaB);
        fontSelectorB.addFont(gujaratiFontRegularPunjabiB);
        fontSelectorB.addFont(gujaratiFontRegularThaiB);

        Font gujaratiFontRegularArabicC = new Font(baseArabicRegular, 14);
        Font gujaratiFontRegularC = new Font(baseGujaratiRegular, 14);
        Font bengaliFontRegularC = new Font(baseBengaliRegular, 14);

        Font gujaratiFontRegularArimoC = new Font(baseArimoRegular, 14);
        Font gujaratiFontRegularTamilC = new Font(baseTamilRegular, 14);
        Font gujaratiFontRegularTeluguC = new Font(baseTeluguRegular, 14);
        Font gujaratiFontRegularMalayalamC = new Font(baseMalayalamRegular, 14);
        Font gujaratiFontRegularKannadaC = new Font(baseKannadaRegular, 14);
        Font gujaratiFontRegularPunjabiC = new Font(basePunjabiRegular, 14);
        Font gujaratiFontRegularThaiC = new Font(baseThaiRegular, 14);

        // Now create fontSelector and add the rest fonts to the selector
        FontSelector fontSelectorC = new FontSelector();

        fontSelectorC.addFont(gujaratiFontRegularArabicC);
        fontSelectorC.addFont(gujaratiFontRegularC);
        fontSelectorC.addFont(bengaliFontRegularC);

        fontSelectorC.addFont(gujaratiFontRegularArimoC);
        fontSelectorC.addFont(gujaratiFontRegularTamilC);
        fontSelectorC.addFont(gujaratiFontRegularTeluguC);
        fontSelectorC.addFont(gujaratiFontRegularMalayalamC);
        fontSelectorC.addFont(gujaratiFontRegularKannadaC);
        fontSelectorC.addFont(gujaratiFontRegularPunjabiC);
        fontSelectorC.addFont(gujaratiFontRegularThaiC);

        // Bold fonts for the date range line
        Font gujaratiFontRegularArabicD = new Font(baseArabicRegular, 14, Font.BOLD);
        // Selector D uses bold fonts and is used only for the range line in the languages that do
        // not get an image for it.
        Font gujaratiFontRegularD = new Font(baseGujaratiRegular, 14, Font.BOLD);
        Font bengaliFontRegularD = new Font(baseBengaliRegular, 14, Font.BOLD);

        Font gujaratiFontRegularArimoD = new Font(baseArimoRegular, 14, Font.BOLD);
        Font gujaratiFontRegularTamilD = new Font(baseTamilRegular, 14, Font.BOLD);
        Font gujaratiFontRegularTeluguD = new Font(baseTeluguRegular, 14, Font.BOLD);
        Font gujaratiFontRegularMalayalamD = new Font(baseMalayalamRegular, 14, Font.BOLD);
        Font gujaratiFontRegularKannadaD = new Font(baseKannadaRegular, 14, Font.BOLD);
        Font gujaratiFontRegularPunjabiD = new Font(basePunjabiRegular, 14, Font.BOLD);
        Font gujaratiFontRegularThaiD = new Font(baseThaiRegular, 14, Font.BOLD);

        // Now create fontSelector and add the rest fonts to the selector
        FontSelector fontSelectorD = new FontSelector();

        fontSelectorD.addFont(gujaratiFontRegularArabicD);
        fontSelectorD.addFont(gujaratiFontRegularD);
        fontSelectorD.addFont(bengaliFontRegularD);

        fontSelectorD.addFont(gujaratiFontRegularArimoD);
        fontSelectorD.addFont(gujaratiFontRegularTamilD);
        fontSelectorD.addFont(gujaratiFontRegularTeluguD);
        fontSelectorD.addFont(gujaratiFontRegularMalayalamD);
        fontSelectorD.addFont(gujaratiFontRegularKannadaD);
        fontSelectorD.addFont(gujaratiFontRegularPunjabiD);
        fontSelectorD.addFont(gujaratiFontRegularThaiD);

        // Created first, then bound to an output stream by PdfWriter.getInstance. open must follow
        // that binding.
        Document document = new Document();

        // Paint used to render text images
        TextPaint textPaint = new TextPaint();

        // Text size in pixels
        float textSizePx = 26f;
        // Configures the paint that renderTextImage uses for every string drawn as an image, at 26
        // px with anti-aliasing and the platform default typeface.
        textPaint.setTextSize(textSizePx);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeWidth(12f);

        Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        textPaint.setTypeface(font);

        // file is needed after the write so FileProvider can make a Uri on the pre-29 path.
        // fileDescriptor is closed at the end on the API 29 path.
        File file = null;
        ParcelFileDescriptor fileDescriptor = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            // initialize parcel file descriptor
            try {
                // Opens the document created in the chosen folder. A failure is printed and leaves
                // the descriptor null.
                fileDescriptor = getContentResolver().openFileDescriptor(exportUri, "w");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Created FileOutputStream using parcel file descriptor
            if (fileDescriptor != null) {
                try {
                    // The stream is not kept in a variable. Closing the document at the end closes
                    // it through the writer.
                    PdfWriter.getInstance(document, new FileOutputStream(fileDescriptor.getFileDescriptor()));
                } catch (DocumentException e) {}
            }
        } else {
            File sd = Environment.getExternalStorageDirectory();
            File directory = new File(sd.getAbsolutePath() + "/" + getResources().getString(R.string.creditdebit));
            if (!directory.isDirectory()) {
                directory.mkdirs();
            }

            // Create the file Name
            file = new File(directory, fileName);

            // Location to save
            try {
                // Before API 29, the PDF goes to a file in the app-named folder under external
                // storage, and the stream stays attached to the writer.
                PdfWriter.getInstance(document, new FileOutputStream(file));
            } catch (DocumentException e) {
            } catch (FileNotFoundException e) {
            }
        }

        // Must come after getInstance, because iText writes only the content added between open
        // and close.
        document.open();

        // Set text color
        int fontColor = Color.rgb(21, 151, 67);

        // Create PDFCell object for setting background colour
        BaseColor bgColourCredit = new BaseColor(224, 242, 241);
        // bgColourCredit fills income amount cells and bgColourDebit fills expense amount cells in
        // every transaction row.
        BaseColor bgColourDebit = new BaseColor(255, 235, 238);

        // Create a business and Address section from image
        PdfPTable table1 = new PdfPTable(1);
        // A centered, borderless, single-column table at half the page width holds the business
        // name as an image, forming the heading.
        table1.setWidthPercentage(50);
        table1.setHorizontalAlignment(Element.ALIGN_CENTER);

        if (language.equals("ar") || language.equals("ur")) {
            // Right to left writing direction
            table1.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }

        PdfPCell businessCell = new PdfPCell();
        businessCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        businessCell.setVerticalAlignment(Element.ALIGN_LEFT);
        businessCell.setBorder(PdfPCell.NO_BORDER);
        businessCell.setPadding(2);

        // Render the text as an image
        Image processedImage = ReportExport2.renderTextImage(textPaint, businessName, 350, textSizePx, Color.BLACK);
        // renderTextImage takes the paint, the text, an image width, the text size and a color.
        // The same call pattern is used for every image cell below.
        processedImage.setAlignment(Element.ALIGN_LEFT);

        businessCell.setImage(processedImage);
        table1.addCell(businessCell);

        try {
            // Add table to the document
            document.add(table1);
        } catch (DocumentException e) {}

        SharedPreferences sharedPreferences = getSharedPreferences("nameAddress", Context.MODE_PRIVATE);
        String nameAddress = sharedPreferences.getString("nameAddress", "");

        // The address block and its separator line appear only when a name and address has been
        // saved.
        if (!nameAddress.equals("")) {
            // Create a second section from image
            PdfPTable table2 = new PdfPTable(1);
            table2.setWidthPercentage(50);
            table2.setHorizontalAlignment(Element.ALIGN_CENTER);

            if (language.equals("ar") || language.equals("ur")) {
                // Right to left writing direction
                table2.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            }

            PdfPCell cell11 = new PdfPCell();
            cell11.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell11.setVerticalAlignment(Element.ALIGN_LEFT);
            cell11.setBorder(PdfPCell.NO_BORDER);
            cell11.setPadding(2);

            // Render the text as an image
            Image processedImage1 = ReportExport2.renderTextImage(textPaint, nameAddress, 350, textSizePx, Color.BLACK);
            processedImage1.setAlignment(Element.ALIGN_LEFT);

            cell11.setImage(processedImage1);
            table2.addCell(cell11);

            try {
                // Add table to the document
                document.add(table2);
            } catch (DocumentException e) {}

            // Separator line below the address
            try {
                document.add(Chunk.NEWLINE);
                LineSeparator line = new LineSeparator();
                document.add(line);
            } catch (DocumentException e) {}
        }

        // Shows today's date unless a date range is selected
        String rangeText = date;
        // For the All range both dates are null, and the line shows today's localized date instead
        // of a range.
        if (startDate != null && endDate != null) {
            // Change date format according to language changed
            String nextStartDate = DateFormatHelper.formatDateString(CashRegisterActivity.this, startDate);
            String nextEndDate = DateFormatHelper.formatDateString(CashRegisterActivity.this, endDate);
            String from = getResources().getString(R.string.from);
            String to = getResources().getString(R.string.to);
            rangeText = from + " " + nextStartDate + " " + to + nextEndDate;
        }

        // For these languages the range line is drawn as an image; for all others it is set in
        // bold through fontSelectorD and aligned right. The same language list decides below how
        // each date cell is drawn.
        if (language.equals("ur") || language.equals("th")|| language.equals("hi") || language.equals("gu") || language.equals("ru")
                || language.equals("ar") || language.equals("zh") || language.equals("ja") || language.equals("ko")) {
            PdfPTable table11 = new PdfPTable(1);
            table11.setWidthPercentage(80);
            table11.setHorizontalAlignment(Element.ALIGN_CENTER);

            PdfPCell cell11 = new PdfPCell();
            cell11.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell11.setVerticalAlignment(Element.ALIGN_LEFT);
            cell11.setBorder(PdfPCell.NO_BORDER);
            cell11.setPadding(2);

            // Render the text as an image
            Image processedImage1 = ReportExport2.renderTextImage(textPaint, rangeText, 500, 18f, Color.BLACK);
            // Aligns the image inside its borderless cell, which sits in a centered table at 80
            // percent of the page width.
            processedImage1.setAlignment(PdfPCell.ALIGN_LEFT);

            cell11.setImage(processedImage1);
            table11.addCell(cell11);

            try {
                // Add table to the document
                document.add(table11);
            } catch (DocumentException e) {}
        } else {
            Paragraph paragraph2 = new Paragraph();
            paragraph2.setAlignment(Element.ALIGN_RIGHT);
            paragraph2.add(new Phrase(fontSelectorD.process(rangeText)));
            try {
                document.add(paragraph2);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }

        // Header cell for the date
        PdfPCell cell2 = new PdfPCell();
        // Header cells hold images of the localized labels. The image widths 200, 300, 200 and 200
        // follow the narrow date and amount columns and the wide notes column.
        cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell2.setVerticalAlignment(Element.ALIGN_CENTER);
        cell2.setPaddingRight(3);
        cell2.setPaddingRight(3);
        cell2.setPaddingBottom(6);
        cell2.setPaddingTop(6);

        // Render the text as an image
        Image processedImageDate = ReportExport2.renderTextImage(textPaint, getResources().getString(R.string.Date), 200, textSizePx, Color.BLACK);
        processedImageDate.setAlignment(Element.ALIGN_CENTER);

        cell2.setImage(processedImageDate);
        table.addCell(cell2);

        // Header cell for the notes
        PdfPCell cell21 = new PdfPCell();
        cell21.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell21.setVerticalAlignment(Element.ALIGN_CENTER);
        cell21.setPaddingRight(3);
        cell21.setPaddingRight(3);
        cell21.setPaddingBottom(6);
        cell21.setPaddingTop(6);

        // Render the text as an image
        Image processedImageNotes = ReportExport2.renderTextImage(textPaint, getResources().getString(R.string.notes), 300, textSizePx, Color.BLACK);
        processedImageNotes.setAlignment(Element.ALIGN_CENTER);

        cell21.setImage(processedImageNotes);
        table.addCell(cell21);

        // Header cell for the income
        PdfPCell cell3 = new PdfPCell();
        cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell3.setVerticalAlignment(Element.ALIGN_CENTER);
        cell3.setPaddingRight(2);
        cell3.setPaddingRight(2);
        cell3.setPaddingBottom(6);
        cell3.setPaddingTop(6);

        // Render the text as an image
        Image processedImageIncome = ReportExport2.renderTextImage(textPaint, getResources().getString(R.string.Income), 200, textSizePx, fontColor);
        // The income header uses fontColor and the expense header uses red, matching the total
        // labels in the totals table.
        processedImageIncome.setAlignment(Element.ALIGN_CENTER);

        cell3.setImage(processedImageIncome);
        table.addCell(cell3);

        // Header cell for the expense
        PdfPCell cell4 = new PdfPCell();
        cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell4.setVerticalAlignment(Element.ALIGN_CENTER);
        cell4.setPaddingRight(2);
        cell4.setPaddingRight(2);
        cell4.setPaddingBottom(6);
        cell4.setPaddingTop(6);

        // Render the text as an image
        Image processedImageExpense = ReportExport2.renderTextImage(textPaint, getResources().getString(R.string.Expense), 200, textSizePx, Color.RED);
        processedImageExpense.setAlignment(Element.ALIGN_CENTER);

        cell4.setImage(processedImageExpense);
        table.addCell(cell4);

        // Marks the first row as a header, so iText repeats it at the top of each page when the
        // table runs over several pages.
        table.setHeaderRows(1);

        // The raw list must hold Summary objects, because every element is cast to Summary below.
        int listSize = listItems.size();

        // Each transaction adds exactly four cells, filling one row of the four-column table in
        // order: date, notes, income, expense.
        for (int i = 0; i < listSize; i++) {
            long dateInMillis = ((Summary) listItems.get(i)).getTimestamp();
            Date date1 = new Date(dateInMillis);
            SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String dateString = simple.format(date1);

            // Change date format according to language changed
            String nextDate = DateFormatHelper.formatDateString(CashRegisterActivity.this, dateString);

            // Convert values from Summary
            double income = ((Summary) listItems.get(i)).getMaximum();
            double expense = ((Summary) listItems.get(i)).getMinimum();

            String categoryTotalIncome = CurrencyDisplayHelper.formatCurrency(income, CashRegisterActivity.this);
            String categoryTotalExpense = CurrencyDisplayHelper.formatCurrency(expense, CashRegisterActivity.this);
            String itemName = ((Summary) listItems.get(i)).getLabel();

            // Dates are drawn as images for the listed languages and set as text through selector
            // A for the others. Narrations are always images, and amounts are always text.
            if (language.equals("ur") || language.equals("th") || language.equals("hi") || language.equals("gu") || language.equals("ru")
                    || language.equals("ar") || language.equals("zh") || language.equals("ja") || language.equals("ko")) {
                PdfPCell cell0 = new PdfPCell();
                cell0.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell0.setVerticalAlignment(Element.ALIGN_CENTER);
                cell0.setPaddingRight(2);
                cell0.setPaddingRight(2);
                cell0.setPaddingBottom(2);
                cell0.setPaddingTop(2);

                // Render the text as an image
                Image processedImage0 = ReportExport2.renderTextImage(textPaint, nextDate, 200, textSizePx, Color.BLACK);
                processedImage0.setAlignment(Element.ALIGN_CENTER);

                cell0.setImage(processedImage0);
                table.addCell(cell0);
            } else {
                PdfPCell cell0 = new PdfPCell(
                        new Phrase(fontSelectorA.process(nextDate)));
                cell0.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell0.setVerticalAlignment(Element.ALIGN_CENTER);
                cell0.setPaddingRight(1);
                cell0.setPaddingRight(1);
                cell0.setPaddingBottom(6);
                cell0.setPaddingTop(6);
                table.addCell(cell0);
            }

            PdfPCell cell01 = new PdfPCell();
            cell01.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell01.setVerticalAlignment(Element.ALIGN_CENTER);
            cell01.setPaddingRight(2);
            cell01.setPaddingRight(2);
            cell01.setPaddingBottom(2);
            cell01.setPaddingTop(2);

            // An empty narration leaves the image out, but the cell is still added, so the row
            // keeps its four cells.
            if (!TextUtils.isEmpty(itemName)) {
                // Render the text as an image
                Image processedImageNar = ReportExport2.renderTextImage(textPaint, itemName, 300, textSizePx, Color.BLACK);
                processedImageNar.setAlignment(Element.ALIGN_CENTER);

                cell01.setImage(processedImageNar);
            }
            table.addCell(cell01);

            // The income amount is set through selector B on the income background. The expense
            // cell that follows uses selector C on the expense background.
            PdfPCell cell = new PdfPCell(fontSelectorB.process(categoryTotalIncome));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_CENTER);
            cell.setBackgroundColor(bgColourCredit);
            cell.setPaddingRight(3);
            cell.setPaddingRight(3);
            cell.setPaddingBottom(6);
            cell.setPaddingTop(6);
            table.addCell(cell);

            PdfPCell cell2_ri = new PdfPCell(fontSelectorC.process(categoryTotalExpense));
            cell2_ri.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell2_ri.setVerticalAlignment(Element.ALIGN_CENTER);
            cell2_ri.setBackgroundColor(bgColourDebit);
            cell2_ri.setPaddingRight(2);
            cell2_ri.setPaddingRight(2);
            cell2_ri.setPaddingBottom(6);
            cell2_ri.setPaddingTop(6);
            table.addCell(cell2_ri);
        }

        try {
            // Add table to the document
            document.add(table);
        } catch (DocumentException e) {}

        // A newline phrase adds vertical space between the transaction table and the totals table.
        Paragraph paragraph = new Paragraph();
        String space = "\n";
        Phrase phrase = fontSelectorB.process(space);
        paragraph.add(phrase);

        try {
            // Add paragraph to the document
            document.add(paragraph);
        } catch (DocumentException e) {}

        // A label and value table at half width. It holds three rows (total income, total expense,
        // balance), or five when showPreviousBalance is 1 and the previous balance and balance
        // rows are added.
        PdfPTable table4 = new PdfPTable(2);
        table4.setWidthPercentage(50);

        if (language.equals("ar") || language.equals("ur")) {
            // Right to left writing direction
            table4.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }

        PdfPCell cell9 = new PdfPCell();
        cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell9.setVerticalAlignment(Element.ALIGN_CENTER);
        cell9.setPadding(4);

        // Render the text as an image
        Image processedImage9 = ReportExport2.renderTextImage(textPaint, getResources().getString(R.string.total_income), 200, textSizePx, fontColor);

        cell9.setImage(processedImage9);

        table4.addCell(cell9);

        // The values are the strings from the last updateTotals call, not sums of listItems.
        PdfPCell cell10 = new PdfPCell(fontSelectorB.process(totalIncomeText));
        cell10.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell10.setVerticalAlignment(Element.ALIGN_CENTER);
        cell10.setPadding(4);

        // Add to table
        table4.addCell(cell10);

        PdfPCell cell11 = new PdfPCell();
        cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell11.setVerticalAlignment(Element.ALIGN_CENTER);

        // Render the text as an image
        Image processedImage11 = ReportExport2.renderTextImage(textPaint, getResources().getString(R.string.total_expense), 200, textSizePx, Color.RED);

        cell11.setImage(processedImage11);
        cell11.setPadding(4);

        // Add to table
        table4.addCell(cell11);

        PdfPCell cell12 = new PdfPCell(fontSelectorC.process(totalExpenseText));
        cell12.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell12.setVerticalAlignment(Element.ALIGN_CENTER);
        cell12.setPadding(4);

        // Add to table
        table4.addCell(cell12);

        PdfPCell cell13 = new PdfPCell();
        cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell13.setVerticalAlignment(Element.ALIGN_CENTER);
        cell13.setPadding(4);

        // Render the text as an image
        Image processedImage14 = ReportExport2.renderTextImage(textPaint, getResources().getString(R.string.balance), 200, textSizePx, Color.BLACK);

        cell13.setImage(processedImage14);

        // Add to table
        table4.addCell(cell13);

        // balanceText is income minus expense as computed in updateTotals, and its color on screen
        // does not carry over to the PDF.
        PdfPCell cell14 = new PdfPCell(fontSelectorA.process(balanceText));
        cell14.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell14.setVerticalAlignment(Element.ALIGN_CENTER);
        cell14.setPadding(4);

        // Add to table
        table4.addCell(cell14);

        // The same flag updateTotals sets. When it is 1, previousBalance and balanceWithPrevious
        // were set in that same updateTotals call.
        if (showPreviousBalance == 1) {
            PdfPCell cell15 = new PdfPCell();
            cell15.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell15.setVerticalAlignment(Element.ALIGN_CENTER);
            cell15.setPadding(4);

            // Render the text as an image
            Image processedImage15 = ReportExport2.renderTextImage(textPaint, getResources().getString(R.string.previous_balance), 200, textSizePx, Color.BLACK);

            cell15.setImage(processedImage15);

            // Add to table
            table4.addCell(cell15);

            PdfPCell cell16 = new PdfPCell(fontSelectorA.process(previousBalance));
            cell16.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell16.setVerticalAlignment(Element.ALIGN_CENTER);
            cell16.setPadding(4);

            // Add to table
            table4.addCell(cell16);

            PdfPCell cell17 = new PdfPCell();
            cell17.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell17.setVerticalAlignment(Element.ALIGN_CENTER);

            // Render the text as an image
            Image processedImage17 = ReportExport2.renderTextImage(textPaint, getResources().getString(R.string.balance), 200, textSizePx, Color.BLACK);

            cell17.setImage(processedImage17);
            cell17.setPadding(4);

            // Add to table
            table4.addCell(cell17);

            PdfPCell cell18 = new PdfPCell(fontSelectorA.process(balanceWithPrevious));
            cell18.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell18.setVerticalAlignment(Element.ALIGN_CENTER);
            cell18.setPadding(4);

            // Add to table
            table4.addCell(cell18);
        }

        try {
            // Add table to the document
            document.add(table4);
        } catch (DocumentException e) {}

        // Close PDF Document
        document.close();

        // Close File descriptor
        if (fileDescriptor != null) {
            try {
                // Only the descriptor is closed here, because document.close has already finished
                // writing through the stream.
                fileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Share the saved PDF file to any of the applications available to view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Get the sharable URI that can be sent to other apps
            pdfUri = exportUri;
        } else {
            // Get the sharable URI that can be sent to other apps
            pdfUri = FileProvider.getUriForFile(CashRegisterActivity.this,
                    getApplicationContext().getPackageName() + ".provider", file);
        }

        // Executed on UI thread
        runOnUiThread(() -> { if (!isFinishing() && !isDestroyed()) { openPdfReport(); } });
    }

    /**
     * Handles the result of storage permission requests.
     */
    private void onStoragePermissionResult(Map<String, Boolean> result) {
        // Any denied permission stops the flow without a message. From R on, write storage is
        // always reported denied and the folder grant is used instead, so it is not counted. An
        // empty result map counts as granted, because the loop never runs.
        boolean allGranted = true;
        // An empty result map leaves allGranted true. A denied write permission on API 30 and
        // above is skipped by the check that follows.
        for (Map.Entry<String, Boolean> e : result.entrySet()) {
            if (!e.getValue() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(e.getKey()))) {
                allGranted = false;
            }
        }

        // Reached only below API 33, since requestStorageAndExport asks for permissions only
        // there. From API 29 to 32 it uses the stored folder grant; below 29 it writes to public
        // storage.
        if (allGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Get the folder uri which was already set
                SharedPreferences settings = getSharedPreferences("folderUri", Context.MODE_PRIVATE);
                // Stored in a field here, while requestStorageAndExport keeps the same value in a
                // local variable.
                folderUriString = settings.getString("folderUri", null);
                try {
                    // Check if already selected uri is empty or null
                    if (UriPermissionChecker.isDocumentEmpty(CashRegisterActivity.this, folderUriString)) {
                        // Ask user to select the folder in which new PDF or Excel will be saved
                        Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        // The picker callback finishes the export or shows the attachment once a
                        // folder is chosen.
                        folderPickerLauncher.launch(i);
                    } else {
                        // Open the folder from the stored uri
                        folderDocument  = DocumentFile.fromTreeUri(CashRegisterActivity.this, Uri.parse(folderUriString));
                        // Builds today's date for the file name as in the picker callback, before
                        // creating the file in the stored folder.
                        java.util.Calendar c = java.util.Calendar.getInstance();
                        int year = c.get(java.util.Calendar.YEAR);
                        int month = c.get(java.util.Calendar.MONTH);
                        int day = c.get(java.util.Calendar.DAY_OF_MONTH);

                        DecimalFormat formatter = new DecimalFormat("00");
                        formatter.setRoundingMode(RoundingMode.DOWN);

                        // Make todays Date string
                        String dateFormat = formatter.format(year) + "-" + formatter.format(month + 1) + "-" + formatter.format(day);

                        // Change date format according to language changed
                        String date = DateFormatHelper.formatDateString(CashRegisterActivity.this, dateFormat);

                        // Open the attachment or create the report file
                        if (exportType.equals("picture")) {
                            // Picture requests still pass through the stored-folder check, but
                            // only display the attachment.
                            showAttachment(attachmentPath);
                        } else {
                            if (reportFormat.equals("pdf")) {
                                String fileName = getResources().getString(R.string.creditdebit) + " " + date + ".pdf";
                                DocumentFile pdf = folderDocument.createFile("application/pdf", fileName);

                                // A null file means the stored folder cannot take new files. The
                                // user is asked to choose a folder again, and the picker callback
                                // resumes the export.
                                if (pdf != null) {
                                    exportUri = pdf.getUri();
                                    exportPdfWithProgress();
                                } else {
                                    // Call for activity result intent
                                    Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                                    folderPickerLauncher.launch(i);
                                }
                            } else {
                                String fileName = getResources().getString(R.string.creditdebit) + " " + date + ".xls";
                                DocumentFile excel = folderDocument.createFile("application/vnd.ms-excel", fileName);

                                // Same as the PDF branch: success sets exportUri and starts the
                                // Excel write, while a null file reopens the folder picker.
                                if (excel != null) {
                                    exportUri = excel.getUri();
                                    exportExcelWithProgress();
                                } else {
                                    // Call for activity result intent
                                    Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                                    folderPickerLauncher.launch(i);
                                }
                            }
                        }
                    }
                } catch (SecurityException e) {
                    // The stored folder Uri is no longer accessible
                    Toast.makeText(CashRegisterActivity.this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                    // Two short toasts are shown one after the other: permission denied, then the
                    // new-file error.
                    Toast.makeText(CashRegisterActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
                }
            } else {
                // In older APIs write to public storage directly
                if (exportType.equals("picture")) {
                    // Below API 29 the attachment opens straight from its Uri, and reports are
                    // written by file path inside the writer methods.
                    showAttachment(attachmentPath);
                } else {
                    if (reportFormat.equals("pdf")) {
                        exportPdfWithProgress();
                    } else {
                        exportExcelWithProgress();
                    }
                }
            }
        }
    }

    /**
     * Requests storage access and starts the selected export flow.
     */
    private void requestStorageAndExport() {
        // From API 33 on, no storage permission is requested: the export goes through the saved
        // folder grant, and a folder is requested when none is usable. Below 33 the permission
        // launcher runs first, and onStoragePermissionResult continues with the same branching.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Get the folder uri which was already set
            SharedPreferences settings = getSharedPreferences("folderUri", Context.MODE_PRIVATE);
            // A null value means no folder has been chosen yet. isDocumentEmpty then leads to the
            // picker.
            String folderUri = settings.getString("folderUri", null);
            try {
                // Check if already selected uri is empty or null
                if (UriPermissionChecker.isDocumentEmpty(CashRegisterActivity.this, folderUri)) {
                    // Ask user to select the folder in which new PDF or Excel will be saved
                    Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    // The folder picker callback completes the request after the user chooses a
                    // folder.
                    folderPickerLauncher.launch(i);
                } else {
                    // Open the folder from the stored uri
                    folderDocument  = DocumentFile.fromTreeUri(CashRegisterActivity.this, Uri.parse(folderUri));
                    // Today's date parts, formatted and localized below exactly as in the picker
                    // callback and the permission callback.
                    java.util.Calendar c = java.util.Calendar.getInstance();
                    int year = c.get(java.util.Calendar.YEAR);
                    int month = c.get(java.util.Calendar.MONTH);
                    int day = c.get(java.util.Calendar.DAY_OF_MONTH);

                    DecimalFormat formatter = new DecimalFormat("00");
                    formatter.setRoundingMode(RoundingMode.DOWN);

                    // Make todays Date string
                    String dateFormat = formatter.format(year) + "-" + formatter.format(month + 1) + "-" + formatter.format(day);

                    // Change date format according to language changed
                    String date = DateFormatHelper.formatDateString(CashRegisterActivity.this, dateFormat);

                    // Open the attachment or create the report file
                    if (exportType.equals("picture")) {
                        showAttachment(attachmentPath);
                    } else {
                        if (reportFormat.equals("pdf")) {
                            String fileName = getResources().getString(R.string.creditdebit) + " " + date + ".pdf";
                            DocumentFile pdf = folderDocument.createFile("application/pdf", fileName);

                            // exportUri is set from the newly created document and the PDF export
                            // starts. A null file reopens the folder picker instead.
                            if (pdf != null) {
                                exportUri = pdf.getUri();
                                exportPdfWithProgress();
                            } else {
                                // Call for activity result intent
                                Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                                folderPickerLauncher.launch(i);
                            }
                        } else {
                            String fileName = getResources().getString(R.string.creditdebit) + " " + date + ".xls";
                            DocumentFile excel = folderDocument.createFile("application/vnd.ms-excel", fileName);

                            // Same pattern for Excel: a created file starts the export, and a null
                            // file sends the user back to the picker.
                            if (excel != null) {
                                exportUri = excel.getUri();
                                exportExcelWithProgress();
                            } else {
                                // Call for activity result intent
                                Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                                folderPickerLauncher.launch(i);
                            }
                        }
                    }
                }
            } catch (SecurityException e) {
                // The stored folder Uri is no longer accessible
                Toast.makeText(CashRegisterActivity.this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                // A SecurityException from the stored folder shows the same two toasts as the
                // permission callback.
                Toast.makeText(CashRegisterActivity.this, getResources().getString(R.string.newFileError), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Ask storage permission on older Android when writing to public storage
            permissionLauncher.launch(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            });
        }
    }

    /**
     * Inflates the bar menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu and puts a SearchView into the search item, with suggestions from
        // searchNarrationSuggestions. Choosing a suggestion sets it as narrationFilter and reloads
        // the list.
        getMenuInflater().inflate(R.menu.menu_cash_register, menu);

        // Maps the narration column of the suggestion cursor to the single text view of the
        // standard one-line row.
        String[] columns = new String[] {"narration"};
        int[] to = new int[] {android.R.id.text1};

        // Adapter for the narration suggestions
        CursorAdapter mAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1,
                null, columns, to, 0);

        // The adapter calls runQuery for each typed constraint, and the returned MatrixCursor
        // becomes the new suggestion list.
        mAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                return searchNarrationSuggestions(constraint.toString());
            }
        });

        // Attach the SearchView to the menu item
        MenuItem searchItem = menu.findItem(R.id.narration_search);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        // CollapsibleSearchView is a nested class of TransactionActivity and is reused here for
        // the narration search.
        searchView = new TransactionActivity.CollapsibleSearchView(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryRefinementEnabled(true);
        searchView.setQueryHint(getString(R.string.Narration));
        searchView.setBackgroundColor(getResources().getColor(R.color.white_color));
        // Not iconified by default and given the maximum width, so the field spreads across the
        // toolbar when the item expands.
        searchView.setIconifiedByDefault(false);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setSuggestionsAdapter(mAdapter);
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning true makes keyboard highlighting of a suggestion neither change the
                // query nor filter the list.
                return true;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The adapter item is the suggestion cursor moved to the tapped row. Column 1
                // holds the narration.
                Cursor cursor =  (Cursor) searchView.getSuggestionsAdapter().getItem(position);
                // The exact narration becomes the filter, unlike the keyword dialog, which wraps
                // its text in % signs.
                narrationFilter = cursor.getString(1);
                // false as the second argument updates the field text without submitting it, so
                // onQueryTextSubmit is not triggered.
                searchView.setQuery(narrationFilter, false);
                reloadTransactions();
                return true;
            }
        });
        searchItem.setActionView(searchView);

        return true;
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialogs that may still be showing when the activity is destroyed, so their
        // windows do not outlive it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Handles Keyboard key events for the search
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the default submit handling in place; the text is not applied as
        // a filter here.
        return false;
    }

    /**
     * Handles Keyboard key events for the search
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing feeds only the suggestion adapter's filter; the list itself changes only after a
        // suggestion is chosen.
        return false;
    }

    /**
     * Handles click events for the search
     */
    @Override
    public boolean onClose() {
        // Returning false lets the SearchView close as usual. narrationFilter keeps its value.
        return false;
    }

    /**
     * Handles click events for the options items
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item returns true after handling it. Unknown ids fall through to the
        // superclass.
        int id = item.getItemId();

        // The toolbar up arrow takes the same exit path as the system back button, so a pending ad
        // can still be shown.
        if (id == android.R.id.home) {
            handleBackPress();
            return true;
        }

        if (id == R.id.select_date) {
            showSingleDayPicker();
            return true;
        }

        // This item opens the custom date range sheet. Sort direction comes from Date_asc and
        // Date_desc below.
        if (id == R.id.sort_transaction) {
            showDateRangeDialog();
            return true;
        }

        if (id == R.id.narration_search) {
            // Collapse the search view
            searchView.setIconified(true);
            return true;
        }

        if (id == R.id.keyword_search) {
            // Ask for a keyword to search
            showKeywordSearch();
            return true;
        }

        // The Reports dialog offers PDF at index 0 and Excel at index 1, so the order in
        // report_options must match. Any other index just closes the dialog.
        if (id == R.id.Reports) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setItems(R.array.report_options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The 'which' argument contains the index position
                    // of the selected item
                    if (which == 0) {
                        reportFormat = "pdf";
                        exportType = "report";
                        requestStorageAndExport();
                    } else if (which == 1) {
                        reportFormat = "excel";
                        exportType = "report";
                        requestStorageAndExport();
                    }
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }

        // Sorting keeps the current date and narration filters, and only switches to the other
        // query family in reloadTransactions.
        if (id == R.id.Date_asc) {
            sortOrder = "date_ascending";
            reloadTransactions();
            return true;
        }

        if (id == R.id.Date_desc) {
            sortOrder = "date_descending";
            reloadTransactions();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the layout, back handling, toolbar, adapter and view model, then selects today's
        // range, which triggers the first load.
        super.onCreate(savedInstanceState);
        binding = ActivityCashRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The data-binding layout routes button clicks to this ClickHandlers instance.
        binding.setClickHandlers(new ClickHandlers(this));
        getWindow().setBackgroundDrawable(null);
        setTitle(getResources().getString(R.string.cash_book));
        folderDocument = null;
        // With adChecked at 0, the first add-credit or add-debit tap loads an interstitial.
        adChecked = 0;

        // Sends the system back button through handleBackPress, so a loaded ad can be shown before
        // the activity finishes.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event
                handleBackPress();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Make sure the action bar exists before configuring it
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is configured only when the toolbar
        // was installed.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.baseline_arrow_back);
        }

        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        loadingDialog = new Dialog(CashRegisterActivity.this, R.style.MyDialogTheme);

        // Get the Business name from shared preference
        SharedPreferences sharedPreference = getSharedPreferences("business", Context.MODE_PRIVATE);
        // Falls back to AccountsActivity.currentBusiness when no business has been saved. The name
        // limits every query and export to one business.
        businessName = sharedPreference.getString("business", AccountsActivity.currentBusiness);

        // Newest transactions first
        sortOrder = "date_descending";

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Adapter that shows the transactions in the recycler view
        recyclerAdapter = new CashRegisterAdapter(this);
        // The adapter starts empty; reloadTransactions fills it through LiveData observers.
        binding.recyclerView.setAdapter(recyclerAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must exist before selectToday, because that call chain ends in reloadTransactions, which
        // queries the view model.
        viewModel = new ViewModelProvider(this).get(TransactionViewModel3.class);
        // No narration filter and today's range initially
        narrationFilter = null;
        // The range type drives previousRange and nextRange, and must match the highlighted range
        // button.
        dateRangeType = "Daily";
        selectToday();

        recyclerAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPosition) {
                // Clicks that report NO_POSITION, which can come from a row being removed, are
                // ignored.
                if (itemPosition != RecyclerView.NO_POSITION) {
                    Summary getItem = recyclerAdapter.getItem(itemPosition);
                    if (getItem != null) {
                        // The value from getCount is sent as mCurrentTransId to CashEntryActivity,
                        // which opens that transaction.
                        int mCurrentTransId = getItem.getCount();
                        Intent mIntent = new Intent(CashRegisterActivity.this, CashEntryActivity.class);

                        Bundle mBundle = new Bundle();
                        // The Class extra tells the entry screen which screen opened it; the add
                        // buttons send Add_Transaction instead.
                        mBundle.putString("Class", "CashRegisterActivity");

                        // Pass current clicked transaction to CashEntryActivity
                        mBundle.putInt("mCurrentTransId", mCurrentTransId);
                        mIntent.putExtras(mBundle);

                        // Call CashEntryActivity
                        startActivity(mIntent);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int itemPosition) {
                if (itemPosition != RecyclerView.NO_POSITION) {
                    Summary getItem = recyclerAdapter.getItem(itemPosition);
                    // The title holds the attachment Uri string. The request then goes through
                    // requestStorageAndExport with exportType set to picture.
                    attachmentPath = getItem.getTitle();

                    // Open requested bill
                    exportType = "picture";
                    requestStorageAndExport();
                }
            }
        });
    }

    /**
     * Makes the current selection display correct data on return to the screen.
     */
    @Override
    protected void onResume() {
        // Reloads on every return, so entries added or edited in CashEntryActivity appear. On
        // first start this is a second load after the one started in onCreate.
        super.onResume();
        reloadTransactions();
    }

    /**
     * Loads interstitial ad to show when leaving the screen.
     */
    public void loadInterstitialAd() {
        // adPending is cleared first and set to 1 only when AdTimingHelper allows an ad. It falls
        // back to 0 if loading fails, and handleBackPress then finishes at once.
        adPending = 0;
        if (AdTimingHelper.shouldShowBannerAd(this)) {
            adPending = 1;
            AdRequest adRequest = new AdRequest.Builder().build();

            // Load an interstitial ad
            InterstitialAd.load(this, getResources().getString(R.string.transactionInterstitialAd) , adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // The loaded ad is kept for finishAfterAd. Its content callback
                            // finishes the screen after the ad is dismissed or fails to show.
                            interstitialAd = ad;
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen ad is dismissed
                                    finish();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen ad fails to show
                                    interstitialAd = null;
                                    finish();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen ad showed
                                    interstitialAd = null;

                                    // Save this value to preference
                                    long currentTimeSave = new Date(System.currentTimeMillis()).getTime();
                                    // Records the time the ad was shown in the
                                    // interstitialShowTime preference.
                                    SharedPreferences currentTimePref = getSharedPreferences("interstitialShowTime", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = currentTimePref.edit();
                                    editor.putLong("interstitialShowTime", currentTimeSave);
                                    editor.apply();
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            // Handle the error
                            interstitialAd = null;
                            // Resetting adPending makes the next back press finish at once instead
                            // of waiting for an ad.
                            adPending = 0;
                        }
                    });

            // Initialize the dialog shown while the ad is loading
            AlertDialog.Builder builderProgress = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builderProgress.setCancelable(false);

            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
            @SuppressLint("InflateParams") View viewProgress = layoutInflaterAndroid.inflate(R.layout.ad_loading_dialog, null);
            builderProgress.setView(viewProgress);

            // The ad loading dialog is created but not shown here; finishAfterAd shows it. It is
            // stored in progressDialog, the same field the export dialogs later replace.
            progressDialog = builderProgress.create();
        }
    }

    /**
     * Shifts the range by one period of the selected range type.
     */
    public void previousRange() {
        // Range types with no case here, such as All, do nothing, so the previous and next buttons
        // have no effect while all transactions are shown.
        switch (dateRangeType) {
            case "Weekly":
                previousWeek();
                break;
            case "Yearly":
                previousYear();
                break;
            case "Monthly":
                previousMonth();
                break;
            case "Daily":
                previousDay();
                break;
            default:
                break;
        }
    }

    /**
     * Shifts the range by one period of the selected range type.
     */
    public void nextRange() {
        // Mirrors previousRange. Each helper reads the current dates, replaces both and reloads
        // through applyDateRangeLabel.
        switch (dateRangeType) {
            case "Weekly":
                nextWeek();
                break;
            case "Yearly":
                nextYear();
                break;
            case "Monthly":
                nextMonth();
                break;
            case "Daily":
                nextDay();
                break;
            default:
                break;
        }
    }

    /**
     * Handles click events of the screen's buttons
     */
    public class ClickHandlers {
        /**
         * The context is stored but unused. The handlers call the outer activity's methods
         * directly, and range buttons set dateRangeType before selecting the range, so later
         * previous and next steps use the matching period.
         */
        Context context;

        public ClickHandlers(Context context) {
            this.context = context;
        }

        public void onCreditClick(View view) {
            openAddCredit();
        }

        public void onDebitClick(View view) {
            openAddDebit();
        }

        public void onAllClick(View view)
        {
            // All clears the narration filter as well as both dates.
            dateRangeType = "All";
            selectAllTransactions();
        }

        public void onTodayClick(View view)
        {
            dateRangeType = "Daily";
            selectToday();
        }

        public void onThisMonthClick(View view)
        {
            dateRangeType = "Monthly";
            selectThisMonth();
        }

        public void onPreviousClick(View view)
        {
            previousRange();
        }

        public void onNextClick(View view)
        {
            nextRange();
        }

        public void onThisWeekClick(View view)
        {
            dateRangeType = "Weekly";
            selectThisWeek();
        }

        public void onThisYearClick(View view)
        {
            dateRangeType = "Yearly";
            selectThisYear();
        }
    }

    /**
     * Selects current day and reloads transactions in that range.
     */
    public void selectToday() {
        // Highlights only the day button, then gets today's bounds from DateRanges.
        // applyDateRangeLabel shows the label and reloads the list.
        binding.dayButton.setSelected(true);
        binding.weekButton.setSelected(false);
        binding.monthButton.setSelected(false);
        binding.yearButton.setSelected(false);
        binding.allButton.setSelected(false);

        binding.dayButton.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        binding.weekButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.monthButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.yearButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.allButton.setTextColor(ContextCompat.getColor(this, R.color.black));

        String[] range = DateRanges.getTodayRange();
        startDate = range[0];
        endDate = range[1];
        // Passing the today string makes applyDateRangeLabel show that word instead of the two
        // dates.
        applyDateRangeLabel(getResources().getString(R.string.today));
    }

    /**
     * Shows an ad dialog briefly and then finishes the screen.
     */
    public void finishAfterAd()
    {
        // Both branches show the progress dialog, wait on a Timer thread, then switch to the UI
        // thread and show the ad if one is loaded or finish. A ready ad waits 750 ms; otherwise
        // the wait is 3000 ms to give loading time.
        if (interstitialAd != null) {
            progressDialog.show();

            // Wait 0.75 sec before showing the ad
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            if (interstitialAd != null) {
                                // Showing the ad does not finish the screen; the dismissal
                                // callback set in loadInterstitialAd does.
                                interstitialAd.show(CashRegisterActivity.this);
                            } else {
                                // No ad available, close the screen
                                finish();
                            }
                        }
                    });
                }
            }, 750);
        } else {
            progressDialog.show();

            // Wait 3 sec for the ad to load
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            if (interstitialAd != null) {
                                interstitialAd.show(CashRegisterActivity.this);
                            } else {
                                // No ad available, close the screen
                                finish();
                            }
                        }
                    });
                }
            }, 3000);
        }
    }

    /**
     * Selects current month and reloads transactions in that range.
     */
    public void selectThisMonth() {
        // Highlights only the month button before loading the current month's bounds.
        binding.dayButton.setSelected(false);
        binding.weekButton.setSelected(false);
        binding.monthButton.setSelected(true);
        binding.yearButton.setSelected(false);
        binding.allButton.setSelected(false);

        binding.dayButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.weekButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.monthButton.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        binding.yearButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.allButton.setTextColor(ContextCompat.getColor(this, R.color.black));

        String[] range = DateRanges.getMonthRange(this);
        startDate = range[0];
        endDate = range[1];
        // A blank label never equals the today string, so the two localized dates are shown.
        applyDateRangeLabel(" ");
    }

    /**
     * Shifts the date range by one period.
     */
    public void previousDay() {
        // previousDay and nextMonth pass endDate to their helpers; the other methods pass
        // startDate. Each one replaces both bounds and reloads through applyDateRangeLabel.
        String[] range = DateRanges.getPreviousDayRange(endDate);
        // The helper returns a two-element array, start then end, in the same yyyy-MM-dd HH:mm:ss
        // form as the fields.
        startDate = range[0];
        endDate = range[1];
        applyDateRangeLabel(getResources().getString(R.string.daily));
    }

    public void previousMonth() {
        // The range before the current one is taken from startDate, and the monthly label is
        // applied.
        String[] range = DateRanges.getPreviousMonthRange(startDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRangeLabel(getResources().getString(R.string.monthly));
    }

    public void previousWeek() {
        String[] range = DateRanges.getPreviousWeekRange(startDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRangeLabel(getResources().getString(R.string.weekly));
    }

    public void previousYear() {
        String[] range = DateRanges.getPreviousYearRange(startDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRangeLabel(getResources().getString(R.string.yearly));
    }

    /**
     * Formats and displays the selected date range label.
     */
    public void applyDateRangeLabel(String type)
    {
        // Parse strings to Date objects
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Callers set both dates before calling, so the two parses have input. A ParseException is
        // printed, and both the label update and the reload are skipped.
        try {
            // Prepare the start and end date send
            if (df.parse(startDate).after(df.parse(endDate))) {
                String tempDate = startDate;
                startDate = endDate;
                endDate = tempDate;
            }

            // Change date format according to language changed
            String shownStartDate = DateFormatHelper.formatDateString(this, startDate);
            String shownEndDate = DateFormatHelper.formatDateString(this, endDate);
            // The label joins the two localized dates with an arrow, which the today case then
            // replaces with a single word.
            String rangeText = shownStartDate + " -> " + shownEndDate;

            if (type.equals(getResources().getString(R.string.today))) {
                rangeText = getResources().getString(R.string.today);
            }

            // Show date range if selected
            binding.rangeLayout.setVisibility(View.VISIBLE);
            binding.rangeCloseButton.setVisibility(View.VISIBLE);
            binding.rangeText.setText(rangeText);

            // Reloads with the new fields after the label is in place.
            reloadTransactions();
        } catch (ParseException e) {e.printStackTrace();}
    }

    /**
     * Displays an image or pdf file for the selected record.
     */
    public void showAttachment(String attPath) {
        // A null or empty path shows a file-not-found toast. Otherwise the resolver's MIME type
        // decides: a type containing pdf goes to an external viewer, any other known type is shown
        // as an image in a dialog, and an unknown type does nothing.
        if (attPath == null || attPath.length() == 0) {
            showToast(getResources().getString(R.string.fileNotFound));
        } else {
            Uri pictureUri = Uri.parse(attPath);

            if (pictureUri != null) {
                // getType returns null for a Uri the resolver cannot type, which ends the method
                // without feedback.
                String type = getContentResolver().getType(pictureUri);
                if (type != null) {
                    if (type.contains("pdf")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(pictureUri,"application/pdf");

                        try {
                            // resolveActivity checks for a matching viewer before starting, and
                            // the catch covers the case where none handles the intent.
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        } catch (ActivityNotFoundException ignored) {}

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                        LayoutInflater inflater = LayoutInflater.from(this);

                        View view = inflater.inflate(R.layout.bill, null);

                        ImageView image = view.findViewById(R.id.imageView);
                        // Glide loads the Uri in the background and ties the request to this
                        // activity's lifecycle.
                        Glide.with(this)
                                .load(pictureUri)
                                .into(image);

                        builder.setView(view);
                        builder.show();
                    }
                }
            }
        }
    }

    /**
     * Shifts the date range by one period from the start date.
     */
    public void nextDay() {
        // Steps forward from startDate; previousDay, by contrast, steps back from endDate.
        String[] range = DateRanges.getNextDayRange(startDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRangeLabel(getResources().getString(R.string.daily));
    }

    public void nextMonth() {
        // Steps forward from endDate, unlike nextWeek and nextYear, which pass startDate.
        String[] range = DateRanges.getNextMonthRange(endDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRangeLabel(getResources().getString(R.string.monthly));
    }

    public void nextWeek() {
        // Steps forward from startDate by one week and keeps the weekly label.
        String[] range = DateRanges.getNextWeekRange(startDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRangeLabel(getResources().getString(R.string.weekly));
    }

    public void nextYear() {
        // Steps forward from startDate by one year and keeps the yearly label.
        String[] range = DateRanges.getNextYearRange(startDate);
        startDate = range[0];
        endDate = range[1];
        applyDateRangeLabel(getResources().getString(R.string.yearly));
    }

    /**
     * Shows a date range picker dialog and applies the chosen range.
     */
    public void showDateRangeDialog() {
        // Initialize a new instance of LayoutInflater service
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(this);

        // Inflate the custom layout/view
        View layout = inflater.inflate(R.layout.date_range,(LinearLayout)
                findViewById(R.id.set_date));

        // A cancelable bottom sheet with start and end pickers. The fields change as the user
        // picks, and Save applies them.
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme);
        dialog.setContentView(layout);
        dialog.setCancelable(true);

        // Opening the sheet already sets the range fields to today, 00:00:00 through 23:59:59.
        // Dismissing without Save restores the range that was active before the sheet opened.
        final String previousStartDate = startDate;
        final String previousEndDate = endDate;
        // The cancel listener runs on back or an outside tap but not on the dismiss called after
        // Save, so a saved range is kept.
        dialog.setOnCancelListener(d -> {
            startDate = previousStartDate;
            endDate = previousEndDate;
        });
        Calendar c = Calendar.getInstance();
        int year = c.get(java.util.Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DecimalFormat formatter = new DecimalFormat("00");
        formatter.setRoundingMode(RoundingMode.DOWN);

        // Make todays Date string
        startDate = formatter.format(year) + "-" + formatter.format(month + 1) + "-" + formatter.format(day) + " " + formatter.format(0d) + ":" + formatter.format(0d) + ":" + formatter.format(0d);
        // The 23, 59, 59 parts make the end cover the whole day, so one picked day gives a range
        // from 00:00:00 to 23:59:59.
        endDate = formatter.format(year) + "-" + formatter.format(month + 1) + "-" + formatter.format(day) + " " + formatter.format(23d) + ":" + formatter.format(59d) + ":" + formatter.format(59d);

        // change date format according to language changed
        String from = DateFormatHelper.formatDateString(this, startDate);
        String to = DateFormatHelper.formatDateString(this, endDate);

        TextView startDateView, endDateView;

        // Start date view
        startDateView = layout.findViewById(R.id.startDate);
        startDateView.setText(from);

        // End date view
        endDateView = layout.findViewById(R.id.endDate);
        endDateView.setText(to);

        LinearLayout startDateButton = layout.findViewById(R.id.start_date_layout);
        startDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date, not on the current start date.
                Calendar c = Calendar.getInstance();
                int year = c.get(java.util.Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dobPicker = new DatePickerDialog(CashRegisterActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override

                            public void onDateSet(DatePicker view, int year, int month, int day) {
                                DecimalFormat formatter = new DecimalFormat("00");
                                formatter.setRoundingMode(RoundingMode.DOWN);
                                // Only startDate changes here. endDate keeps its earlier value
                                // until Save compares and orders the two.
                                startDate = formatter.format(year) + "-" + formatter.format(month + 1) + "-" + formatter.format(day) + " " + formatter.format(0d) + ":" + formatter.format(0d) + ":" + formatter.format(0d);

                                // change date format according to language changed
                                String from = DateFormatHelper.formatDateString(getApplicationContext(), startDate);

                                startDateView.setText(from);
                            }
                        }, year, month, day);
                dobPicker.show();
            }
        });

        LinearLayout endDateButton = layout.findViewById(R.id.end_date_layout);
        endDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                int year = c.get(java.util.Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dobPicker = new DatePickerDialog(CashRegisterActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override

                            public void onDateSet(DatePicker view, int year, int month, int day) {
                                DecimalFormat formatter = new DecimalFormat("00");
                                formatter.setRoundingMode(RoundingMode.DOWN);
                                // Only endDate changes, and it always ends at 23:59:59 of the
                                // picked day.
                                endDate = formatter.format(year) + "-" + formatter.format(month + 1) + "-" + formatter.format(day) + " " + formatter.format(23d) + ":" + formatter.format(59d) + ":" + formatter.format(59d);

                                // change date format according to language changed
                                String to = DateFormatHelper.formatDateString(getApplicationContext(), endDate);

                                endDateView.setText(to);
                            }
                        }, year, month, day);
                dobPicker.show();
            }
        });

        // Save button applies the chosen range
        Button save = layout.findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parse strings to Date objects
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                try {
                    // Prepare the start and end date send
                    if (df.parse(startDate).after(df.parse(endDate))) {
                        String tempDate = startDate;
                        startDate = endDate;
                        endDate = tempDate;
                    }

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                    String rangeText;

                    // Change date format according to language changed
                    String shownStartDate1 = DateFormatHelper.formatDateString(getApplicationContext(), startDate);
                    String shownEndDate = DateFormatHelper.formatDateString(getApplicationContext(), endDate);
                    rangeText = shownStartDate1 + " -> " + shownEndDate;

                    // Custom range hides the range layout and close button
                    binding.rangeLayout.setVisibility(View.GONE);
                    // The range label text is still updated even though its layout is hidden.
                    binding.rangeCloseButton.setVisibility(View.GONE);
                    binding.rangeText.setText(rangeText);

                    // Reloads with the new fields. dateRangeType and the button highlights are
                    // unchanged, so previous and next then step from the custom dates by the old
                    // period.
                    reloadTransactions();
                } catch (ParseException e) {e.printStackTrace();}
                // The sheet is dismissed even after a parse failure, and the picked values stay in
                // the fields.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a single day picker dialog and reloads transactions for that day.
     */
    public void showSingleDayPicker() {
        // The chosen day becomes a full-day range with the day button highlighted and the Daily
        // range type.
        Calendar c = Calendar.getInstance();
        int year = c.get(java.util.Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dobPicker = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day)
                    {
                        DecimalFormat formatter = new DecimalFormat("00");
                        formatter.setRoundingMode(RoundingMode.DOWN);
                        // Both bounds fall on the picked day: 00:00:00 for the start and 23:59:59
                        // for the end.
                        startDate = formatter.format(year) + "-" + formatter.format(month + 1) + "-" + formatter.format(day) + " " + formatter.format(0d) + ":" + formatter.format(0d)+ ":" + formatter.format(0d);
                        endDate = formatter.format(year) + "-" + formatter.format(month + 1) + "-" + formatter.format(day) + " " + formatter.format(23d) + ":" + formatter.format(59d) + ":" + formatter.format(59d);

                        binding.dayButton.setSelected(true);
                        binding.weekButton.setSelected(false);
                        binding.monthButton.setSelected(false);
                        binding.yearButton.setSelected(false);
                        binding.allButton.setSelected(false);

                        binding.dayButton.setTextColor(ContextCompat.getColor(CashRegisterActivity.this, R.color.white_color));
                        binding.weekButton.setTextColor(ContextCompat.getColor(CashRegisterActivity.this, R.color.black));
                        binding.monthButton.setTextColor(ContextCompat.getColor(CashRegisterActivity.this, R.color.black));
                        binding.yearButton.setTextColor(ContextCompat.getColor(CashRegisterActivity.this, R.color.black));
                        binding.allButton.setTextColor(ContextCompat.getColor(CashRegisterActivity.this, R.color.black));

                        dateRangeType = "Daily";

                        if (sortOrder.equals("date_descending") || sortOrder.equals("date_ascending")) {
                            sortOrder = sortOrder;
                        } else {
                            sortOrder = "date_descending";
                        }

                        reloadTransactions();
                        // applyDateRangeLabel reloads as well. Passing Daily rather than the today
                        // string keeps the date pair in the label.
                        applyDateRangeLabel("Daily");
                    }
                }, year, month, day);
        dobPicker.show();
    }

    /**
     * Selects current week and reloads transactions in that range.
     */
    public void selectThisWeek() {
        binding.dayButton.setSelected(false);
        binding.weekButton.setSelected(true);
        binding.monthButton.setSelected(false);
        binding.yearButton.setSelected(false);
        binding.allButton.setSelected(false);

        binding.dayButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.weekButton.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        binding.monthButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.yearButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.allButton.setTextColor(ContextCompat.getColor(this, R.color.black));

        // getWeekRange takes the context, as the month and financial-year helpers do.
        String[] range = DateRanges.getWeekRange(this);
        startDate = range[0];
        endDate = range[1];
        applyDateRangeLabel(getResources().getString(R.string.weekly));
    }

    /**
     * Selects current financial year and reloads transactions in that range.
     */
    public void selectThisYear() {
        binding.dayButton.setSelected(false);
        binding.weekButton.setSelected(false);
        binding.monthButton.setSelected(false);
        binding.yearButton.setSelected(true);
        binding.allButton.setSelected(false);

        binding.dayButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.weekButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.monthButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.yearButton.setTextColor(ContextCompat.getColor(this, R.color.white_color));
        binding.allButton.setTextColor(ContextCompat.getColor(this, R.color.black));

        // Financial year bounds from DateRanges. The blank label makes the two dates show.
        String[] range = DateRanges.getFinancialYearRange(this);
        startDate = range[0];
        endDate = range[1];
        applyDateRangeLabel(" ");
    }

    /**
     * Displays a short toast message for the user.
     */
    public void showToast(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the cash entry screen to add a credit transaction.
     */
    public void openAddCredit() {
        // The first add tap in this activity's life loads an interstitial, and adChecked stops
        // later taps from loading another.
        if (adChecked == 0) {
            loadInterstitialAd();
            adChecked = 1;
        }
        Intent intent = new Intent(this, CashEntryActivity.class);
        Bundle mBundle = new Bundle();
        // Add_Transaction with creditOrDebit set to credit tells the entry screen to open a new
        // credit entry.
        mBundle.putString("Class","Add_Transaction");
        mBundle.putString("creditOrDebit","credit");
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    /**
     * Opens the cash entry screen to add a debit transaction.
     */
    public void openAddDebit() {
        // Same ad check as openAddCredit, so whichever add button is tapped first loads the ad.
        if (adChecked == 0) {
            loadInterstitialAd();
            adChecked = 1;
        }
        Intent intent = new Intent(this, CashEntryActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("Class","Add_Transaction");
        // The only difference from openAddCredit is creditOrDebit set to debit.
        mBundle.putString("creditOrDebit","debit");
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    /**
     * Finishes the screen or waits for the ad before leaving.
     */
    public void handleBackPress() {
        // adPending is 1 only while an ad is allowed and has not failed to load. In that case the
        // ad flow decides when to finish.
        if (adPending == 1) {
            finishAfterAd();
        } else {
            finish();
        }
    }

    /**
     * Chooses the correct query based on the active filters and refreshes the list and totals.
     */
    public void reloadTransactions() {
        // Passes the current filter state to viewModel.addTransaction before choosing a query.
        viewModel.addTransaction(sortOrder, startDate, endDate, narrationFilter, businessName);
        // Removes the old observers first, so a query for the previous filters cannot overwrite
        // the adapter after the new one delivers.
        if (currentTransactions != null) {
            currentTransactions.removeObservers(this);
        }
        // Eight queries: sort order, times dated or undated, times with or without a narration
        // filter. The totals pair is the same for both sort orders, and only the list query
        // differs. An unknown sortOrder matches no case and leaves the list unobserved.
        switch (sortOrder) {
            case "date_descending":
                if (startDate != null && endDate != null) {
                    if (narrationFilter != null) {
                        (currentTransactions = viewModel.transactionsByNameAndPeriod(startDate, endDate, narrationFilter, businessName)).observe(this, new Observer<List<Summary>>() {
                            @Override
                            public void onChanged(List<Summary> transaction) {
                                recyclerAdapter.setItems(transaction);
                            }
                        });
                        // Totals are read as doubles on the UI thread. updateTotals takes the
                        // first argument as expense and the second as income.
                        updateTotals(viewModel.totalByNameAndPeriod(startDate, endDate, narrationFilter, businessName),viewModel.totalFiltered(startDate, endDate, narrationFilter, businessName));
                    } else {
                        (currentTransactions = viewModel.transactionsByNameAndDate(startDate, endDate, businessName)).observe(this, new Observer<List<Summary>>() {
                            @Override
                            public void onChanged(List<Summary> transaction) {
                                recyclerAdapter.setItems(transaction);
                            }
                        });
                        // Dated without narration: list and totals cover every transaction of the
                        // business in the range.
                        updateTotals(viewModel.totalByNameAndDate(startDate, endDate, businessName),viewModel.totalInRange(startDate, endDate, businessName));
                    }
                } else if (narrationFilter != null) {
                    (currentTransactions = viewModel.transactionsByTypeAndName(narrationFilter, businessName)).observe(this, new Observer<List<Summary>>() {
                        @Override
                        public void onChanged(List<Summary> transaction) {
                            recyclerAdapter.setItems(transaction);
                        }
                    });
                    // Undated with a narration: list and totals cover all dates for that
                    // narration.
                    updateTotals(viewModel.totalByNameAndType(narrationFilter, businessName),viewModel.totalByPeriod(narrationFilter, businessName));
                } else {
                    (currentTransactions = viewModel.transactionsByName(businessName)).observe(this, new Observer<List<Summary>>() {
                        @Override
                        public void onChanged(List<Summary> transaction) {
                            recyclerAdapter.setItems(transaction);
                        }
                    });
                    // No filters at all: all-time list and totals for the business.
                    updateTotals(viewModel.totalByName(businessName),viewModel.totalOf(businessName));
                }
                break;

            case "date_ascending":
                if (startDate != null && endDate != null) {
                    if (narrationFilter != null) {
                        (currentTransactions = viewModel.transactionsFiltered(startDate, endDate, narrationFilter, businessName)).observe(this, new Observer<List<Summary>>() {
                            @Override
                            public void onChanged(List<Summary> transaction) {
                                recyclerAdapter.setItems(transaction);
                            }
                        });
                        updateTotals(viewModel.totalByNameAndPeriod(startDate, endDate, narrationFilter, businessName),viewModel.totalFiltered(startDate, endDate, narrationFilter, businessName));
                    } else {
                        (currentTransactions = viewModel.transactionsByNameAndRange(startDate, endDate, businessName)).observe(this, new Observer<List<Summary>>() {
                            @Override
                            public void onChanged(List<Summary> transaction) {
                                recyclerAdapter.setItems(transaction);
                            }
                        });
                        updateTotals(viewModel.totalByNameAndDate(startDate, endDate, businessName),viewModel.totalInRange(startDate, endDate, businessName));
                    }
                } else if (narrationFilter != null) {
                    (currentTransactions = viewModel.transactionsByType(narrationFilter, businessName)).observe(this, new Observer<List<Summary>>() {
                        @Override
                        public void onChanged(List<Summary> transaction) {
                            recyclerAdapter.setItems(transaction);
                        }
                    });
                    updateTotals(viewModel.totalByNameAndType(narrationFilter, businessName),viewModel.totalByPeriod(narrationFilter, businessName));
                } else {
                    (currentTransactions = viewModel.transactionsByCategory(businessName)).observe(this, new Observer<List<Summary>>() {
                        @Override
                        public void onChanged(List<Summary> transaction) {
                            recyclerAdapter.setItems(transaction);
                        }
                    });
                    updateTotals(viewModel.totalByName(businessName),viewModel.totalOf(businessName));
                }
                break;
        }
    }

    /**
     * Exports report data into Excel format in background.
     */
    public void exportExcelWithProgress()
    {
        // shareUri is cleared so that shareExcelFile acts only on a Uri from this run.
        shareUri = null;

        AlertDialog.Builder builderProgress = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        // Cancelable: dismissing the dialog does not stop the background write, and the share step
        // still follows.
        builderProgress.setCancelable(true);

        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        @SuppressLint("InflateParams") View viewProgress = layoutInflaterAndroid.inflate(R.layout.progressbar, null);
        builderProgress.setView(viewProgress);

        progressDialog = builderProgress.create();
        progressDialog.show();

        // The write runs off the UI thread, and writeExcelReport loads its rows there too.
        Executors.newSingleThreadExecutor().execute(() -> writeExcelReport());
    }

    /**
     * Exports report data into PDF format in background.
     */
    public void exportPdfWithProgress()
    {
        // pdfUri is cleared so that openPdfReport acts only on a Uri from this run.
        pdfUri = null;

        // Transactions to write into the PDF
        List listItems = loadTransactions();

        // Initialize progress dialog to show Pdf creation progress
        AlertDialog.Builder builderProgress = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builderProgress.setCancelable(true);

        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        @SuppressLint("InflateParams") View viewProgress = layoutInflaterAndroid.inflate(R.layout.progressbar, null);
        builderProgress.setView(viewProgress);

        progressDialog = builderProgress.create();
        progressDialog.show();

        // The rows were loaded on the UI thread before the executor starts, unlike the Excel path,
        // which loads them in the worker.
        Executors.newSingleThreadExecutor().execute(() -> writePdfReport(listItems));
    }

    /**
     * Loads the transactions matching the current date range and narration filter.
     */
    public List<Summary> loadTransactions() {
        // The same four-way choice as reloadTransactions, but without sort order and returning a
        // plain list directly. The all-time unfiltered case uses getNamesByCategory.
        List<Summary> listItems;

        if (startDate != null && endDate != null) {
            if (narrationFilter != null) {
                listItems = viewModel.getTransactionsFiltered(startDate, endDate, narrationFilter, businessName);
            } else {
                listItems = viewModel.getTransactionsInRange(startDate, endDate, businessName);
            }
        } else if (narrationFilter != null) {
            listItems = viewModel.getTransactionsByType(narrationFilter, businessName);
        } else {
            listItems = viewModel.getNamesByCategory(businessName);
        }

        return listItems;
    }

    /**
     * Updates income, expense, and balance values for the summary view.
     */
    public void updateTotals(double expense, double income) {
        // Parameters arrive as expense, then income. For example, expense 200 and income 150 give
        // a total of -50, shown in red; a positive total is green and zero is blue2.
        totalExpenseText = CurrencyDisplayHelper.formatCurrency(expense, this);
        totalIncomeText = CurrencyDisplayHelper.formatCurrency(income, this);
        double total = income - expense;
        balanceText = CurrencyDisplayHelper.formatCurrency(total, this);

        if (total > 0) {
            binding.netText.setTextColor(ContextCompat.getColor(this, R.color.green));
        } else if (total < 0) {
            binding.netText.setTextColor(ContextCompat.getColor(this, R.color.red));
        } else if (total == 0) {
            binding.netText.setTextColor(ContextCompat.getColor(this, R.color.blue2));
        }

        binding.incomeText.setText(totalIncomeText);
        binding.expenseText.setText(totalExpenseText);
        binding.netText.setText(balanceText);

        // Hide both by default
        binding.previousBalanceRow.setVisibility(View.GONE);
        // Both rows are hidden and the flag reset first, so a previous run's rows do not linger
        // when the conditions below fail.
        binding.balanceRow.setVisibility(View.GONE);

        // Only with a date range and without a narration filter
        showPreviousBalance = 0;
        // The previous balance applies only with a date range and no narration filter, and only
        // when the balance preference is 1, which is also its default.
        if (startDate != null && narrationFilter == null) {
            // Read from SharedPreferences
            SharedPreferences shared = getSharedPreferences("balance", MODE_PRIVATE);
            showPreviousBalance = (shared.getInt("balance", 1));

            if (showPreviousBalance == 1) {
                // Show both rows
                binding.previousBalanceRow.setVisibility(View.VISIBLE);
                binding.balanceRow.setVisibility(View.VISIBLE);

                // Previous balance is the balance up to the end of the day before the start date
                Calendar cal = Calendar.getInstance(Locale.getDefault());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = null;
                try {
                    // Only the leading yyyy-MM-dd is read. parse stops once the pattern is
                    // matched, so the time part is ignored.
                    date = sdf.parse(startDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // If parsing failed, the calendar keeps the current time, so the day before today
                // is used.
                if (date != null) {
                    cal.setTime(date);
                }
                // Subtracting a day rolls across month and year ends; the first of a month becomes
                // the last day of the month before.
                cal.add(Calendar.DATE, -1);

                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                DecimalFormat formatter = new DecimalFormat("00");
                formatter.setRoundingMode(RoundingMode.DOWN);

                // Builds the end of that previous day, at 23:59:59, as the cut-off for the balance
                // query.
                String endBalanceDate = formatter.format(year) + "-" + formatter.format(month + 1) + "-" + formatter.format(day) + " " + formatter.format(23) + ":" + formatter.format(59) + ":" + formatter.format(59);

                // --- Query previous balance only ---
                double cash = viewModel.totalByTypeAndName(endBalanceDate, businessName);
                // cash is the balance through endBalanceDate. Adding it to total gives the balance
                // at the end of the range; for example, previous 500 and total -50 give 450.
                previousBalance = CurrencyDisplayHelper.formatCurrency(cash, this);
                balanceWithPrevious = CurrencyDisplayHelper.formatCurrency(total + cash, this);

                if (cash > 0) {
                    binding.previousBalanceText.setTextColor(ContextCompat.getColor(this, R.color.green));
                } else if (cash < 0) {
                    binding.previousBalanceText.setTextColor(ContextCompat.getColor(this, R.color.red));
                } else if (cash == 0) {
                    binding.previousBalanceText.setTextColor(ContextCompat.getColor(this, R.color.blue2));
                }

                // The combined balance uses the same color rule as the net text: green above zero,
                // red below and blue2 at zero.
                if (((total + cash)) > 0) {
                    binding.balanceWithPreviousText.setTextColor(ContextCompat.getColor(this, R.color.green));
                } else if (((total + cash)) < 0) {
                    binding.balanceWithPreviousText.setTextColor(ContextCompat.getColor(this, R.color.red));
                } else if (((total + cash)) == 0) {
                    binding.balanceWithPreviousText.setTextColor(ContextCompat.getColor(this, R.color.blue2));
                }

                binding.previousBalanceText.setText(previousBalance);
                binding.balanceWithPreviousText.setText(balanceWithPrevious);
            }
        }
    }

    /**
     * Shows a dialog to type keywords for searching narration.
     */
    public void showKeywordSearch() {
        // The trimmed keyword is wrapped in % signs before use. An empty entry still becomes %%,
        // so narrationFilter is non-null and updateTotals hides the previous balance rows.
        EditText input = new EditText(this);
        input.setTextColor(ContextCompat.getColor(this, R.color.text_default));
        input.requestFocus();

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle(getResources().getString(R.string.keyword_search));
        builder.setView(input);
        builder.setCancelable(true);

        builder.setPositiveButton(getResources().getString(R.string.search), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Use the keyword as a wildcard narration filter
                narrationFilter = input.getEditableText().toString().trim();
                narrationFilter = "%" + narrationFilter + "%";
                reloadTransactions();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog, and narrationFilter keeps its earlier value.
                if (dialog != null){
                    dialog.dismiss();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Clears the date range and shows transactions for all days.
     */
    public void selectAllTransactions() {
        // Highlights only the All button before clearing the filters.
        binding.dayButton.setSelected(false);
        binding.weekButton.setSelected(false);
        binding.monthButton.setSelected(false);
        binding.yearButton.setSelected(false);
        binding.allButton.setSelected(true);

        binding.dayButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.weekButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.monthButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.yearButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        binding.allButton.setTextColor(ContextCompat.getColor(this, R.color.white_color));

        // Clearing the narration filter and both dates makes reloadTransactions pick the
        // unfiltered all-time query, and updateTotals hide the previous balance rows.
        narrationFilter = null;

        startDate = null;
        endDate = null;

        // The range row is hidden, but its text is still set to the localized all label.
        binding.rangeLayout.setVisibility(View.GONE);
        binding.rangeCloseButton.setVisibility(View.GONE);
        binding.rangeText.setText(getResources().getString(R.string.all));

        reloadTransactions();
    }
}
