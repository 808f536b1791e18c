/*
 * Builds ledger reports as spreadsheets (.xls, through JExcelApi) or as PDFs (through iText) and
 * returns a Uri for the finished report. Each of the eight export methods picks its target the
 * same way. On API 29 and later it writes through a descriptor opened on the caller's Uri. Below
 * that it creates a file in a folder on external storage and returns a FileProvider Uri for it.
 * The spreadsheet methods place text Labels at fixed column and row coordinates. The PDF methods
 * stack logos, name and address, date and title above a table whose first row repeats on each
 * page, then add totals (summary and transaction statements only) and a linked footer. Free text
 * in PDFs is drawn into PNG images by renderTextImage through Android's StaticLayout, and the
 * business name and address and the logo Uri come from the SharedPreferences files nameAddress and
 * logo.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.FontSelector;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import creditdebit.creditdebit.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ledger.Account;
import app.ledger.TransactionSummary;
import app.ledger.ItemRecord;

import jxl.write.WritableWorkbook;

/**
 * Utility class for exporting reports (items, summaries, or transactions) to Excel or PDF formats. Handles
 * multilingual content using iText PDF libraries and bitmap rendering for complex scripts.
 *
 * Export Formats: Generates .xls (Excel) and .pdf files; on API 29+ the report is written to the given Uri,
 * below that to a file in external storage shared through a FileProvider.
 *
 * Dynamic Layouts: Adapts column widths and run direction for RTL languages.
 *
 * PDF Headers/Footers: Includes logos, name and address, report titles, and dates.
 */
public class ReportExport {

    /**
     * Writes one spreadsheet row per Account, with item, rate, unit, balance and category columns,
     * under a header block holding the saved name and address, fromns and today's localized date.
     * The return value is the caller's uri on API 29 and later, or a FileProvider Uri for the new
     * file below that. On the newer path, c must be able to open uri for writing through its
     * ContentResolver, because the workbook is streamed straight into it.
     */
    public static Uri exportItemsExcel(final Context c, String names, final List<Account> items, String fromns, final Uri uri) {
        // pfd and fileOutputStream are declared outside the try blocks so the closing step after
        // writer.write() can reach them; they stay null on the file path below API 29, and the
        // null check on pfd is what tells the two paths apart at the end.
        ParcelFileDescriptor pfd = null;
        FileOutputStream fileOutputStream = null;
        WritableWorkbook writer = null;
        //get time for file name
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the month below is printed as Months + 1.
        int Years = calendar.get(Calendar.YEAR);
        int Months = calendar.get(Calendar.MONTH);
        int Days = calendar.get(Calendar.DAY_OF_MONTH);
        // Pattern "00" pads to at least two digits: a month field of 2 becomes 3 after the +1 and
        // prints as "03", a day of 7 prints as "07", and a four-digit year keeps all four digits.
        // RoundingMode.DOWN would only matter for fractions, which whole calendar fields never
        // have.
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);
        // Builds the yyyy-MM-dd text handed to DateFormatHelper.formatDateString; the resulting
        // string is used twice, in the file name and in the sheet's date cell at column 2, row 5.
        String frm = df.format(Double.valueOf(Years)) + "-" + df.format(Double.valueOf(Months + 1)) + "-" + df.format(Double.valueOf(Days));
        //localised date
        frm = DateFormatHelper.formatDateString(c, frm);
        // The file name is the localized item label, a space, the formatted date and ".xls". It is
        // only used on the path below API 29; from API 29 the name belongs to whatever the
        // caller's uri points at.
        String title = c.getResources().getString(R.string.item) + " " + frm + ".xls";
        File file = null;
        // The workbook settings are pinned to an English locale, so JExcelApi's workbook locale
        // does not follow the device language the way the strings in the cells do.
        jxl.WorkbookSettings workbookSettings = new jxl.WorkbookSettings();
        Locale l = new Locale("en", "EN");
        workbookSettings.setLocale(l);

        // API 29 (Q) and later: the ContentResolver opens uri in "w" mode and the workbook is
        // written through that descriptor instead of through a path in shared storage.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                pfd = c.getContentResolver().openFileDescriptor(uri, "w");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (pfd != null) {
                // The FileOutputStream only wraps the descriptor's FileDescriptor; both are closed
                // explicitly after the workbook has been written, stream first and descriptor
                // second.
                fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());
            }
            try {
                // JExcelApi collects the sheets and cells in memory and sends the workbook bytes
                // to this stream when writer.write() is called further down.
                writer = jxl.Workbook.createWorkbook(fileOutputStream, workbookSettings);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            //create a file object
            File sd = Environment.getExternalStorageDirectory();
            // Below API 29 the report goes into a folder named by the creditdebit string resource
            // at the root of external storage; mkdirs creates it, with any missing parents, the
            // first time a report is exported.
            File dest = new File(sd.getAbsolutePath() + "/" + c.getResources().getString(R.string.creditdebit));
            if (!dest.isDirectory())
                dest.mkdirs();
            // file is kept for the FileProvider call at the end of the method; on the API 29+
            // branch it stays null and that call is not reached.
            file = new File(dest, title);

            try {
                // Creating the workbook on a File makes JExcelApi open and write that file itself,
                // so no stream or descriptor needs closing here apart from the workbook.
                writer = jxl.Workbook.createWorkbook(file, workbookSettings);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {

            //formatting
            jxl.write.WritableFont saleFont = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 10);
            saleFont.setColour(jxl.format.Colour.RED);
            jxl.write.WritableFont purchaseFont = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 10);
            purchaseFont.setColour(jxl.format.Colour.GREEN);
            new jxl.write.WritableCellFormat(saleFont);
            new jxl.write.WritableCellFormat(purchaseFont);

            // writer is null only when createWorkbook threw in either branch; the sheet-building
            // block is then skipped and nothing is written, but the method still reaches the
            // return statements below.
            if (writer != null) {
                // Create spreadsheet and page
                jxl.write.WritableSheet s = writer.createSheet(c.getResources().getString(R.string.item), 0);

                //get name and address string
                SharedPreferences nameaddress = c.getSharedPreferences("nameAddress", Context.MODE_PRIVATE);
                // The empty-string default means a user who never saved a name and address gets an
                // empty cell rather than a null value.
                String naddress = nameaddress.getString("nameAddress", "");

                // Label takes column then row, both zero-based, so (2, 1) is the third column of
                // the second row. The header block uses column 2 at rows 1, 3 and 5 for the name
                // and address, fromns and the date, leaving empty rows between them.
                s.addCell(new jxl.write.Label(2, 1, naddress));
                s.addCell(new jxl.write.Label(2, 3, fromns));
                s.addCell(new jxl.write.Label(2, 5, frm));

                //table
                s.addCell(new jxl.write.Label(0, 7, c.getResources().getString(R.string.item)));

                // Row 7 holds the five column headings in columns 0 to 4, in the same order as the
                // cells each item writes below: item, rate, unit, balance, category.
                s.addCell(new jxl.write.Label(1, 7, c.getResources().getString(R.string.rate)));

                s.addCell(new jxl.write.Label(2, 7, c.getResources().getString(R.string.unit)));

                s.addCell(new jxl.write.Label(3, 7, c.getResources().getString(R.string.balance)));

                s.addCell(new jxl.write.Label(4, 7, c.getResources().getString(R.string.category)));

                // Data starts on row 8, directly below the headings, so item i lands on row i + 8:
                // three items fill rows 8, 9 and 10. An empty list leaves only the header block
                // and headings on the sheet.
                int cnt = items.size();
                for (int i = 0; i < cnt; i++) {

                    String name = items.get(i).getName();
                    // Columns map to Account getters as follows: getOpeningBalance fills the rate
                    // column and getCreditLimit the balance column, both passed through
                    // CurrencyFormatter.formatCurrencyWithDecimals, while getNumber (unit) and
                    // getCurrency (category) are written as returned.
                    String ratef = CurrencyFormatter.formatCurrencyWithDecimals(items.get(i).getOpeningBalance(), c);
                    String units = items.get(i).getNumber();
                    String balanceexcel = CurrencyFormatter.formatCurrencyWithDecimals(items.get(i).getCreditLimit(), c);
                    String type = items.get(i).getCurrency();

                    // Every value, including the formatted amounts, goes in as a text Label, so
                    // the spreadsheet stores strings and does not treat these cells as numbers.
                    s.addCell(new jxl.write.Label(0, i + 8, name));
                    s.addCell(new jxl.write.Label(1, i + 8, ratef));
                    s.addCell(new jxl.write.Label(2, i + 8, units));
                    s.addCell(new jxl.write.Label(3, i + 8, balanceexcel));
                    s.addCell(new jxl.write.Label(4, i + 8, type));

                }

                // Write and close the workbook
                writer.write();
                // write() must come before close(): write() emits the workbook and close()
                // releases JExcelApi's resources. Only after both has the whole workbook reached
                // the stream, which is why the stream and descriptor are closed afterwards.
                writer.close();

                // pfd is non-null only on the API 29+ path; on the file path JExcelApi owned the
                // file and close() above already finished it.
                if (pfd != null) {
                    fileOutputStream.close();
                    pfd.close();
                }

            }
        } catch (Exception e) {
            // Any exception while building or writing the sheet is printed here. The method still
            // goes on to return a Uri, so the returned Uri by itself does not show that the
            // content was written.
            e.printStackTrace();
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            // The file is exposed through FileProvider with the authority built as the package
            // name plus ".provider", which must match a provider declared by the app for this call
            // to resolve the file. From API 29 the caller's uri is returned unchanged.
            return FileProvider.getUriForFile(c, c.getApplicationContext().getPackageName() + ".provider", file);

        } else {
            return uri;
        }
    }

    /**
     * Writes a purchase-and-sale summary: one row per TransactionSummary with item, purchase and
     * sale, then a totals block built from the preformatted purchase, sale and balance strings.
     * When includePrevious is exactly 1, two more rows add prevBalance and closeBalance; any other
     * value leaves them out. fromns and names are placed in the header block above the table.
     */
    public static Uri exportSummaryExcel(final Context c, String names, final List<TransactionSummary> items, String purchase, String sale, String balance, String prevBalance, String closeBalance, final int includePrevious, String fromns, final Uri uri) {
        ParcelFileDescriptor pfd = null;
        FileOutputStream fileOutputStream = null;
        WritableWorkbook writer = null;
        //get time for file name
        Calendar calendar = Calendar.getInstance();
        // Unlike exportItemsExcel, the file name carries a full timestamp (abbreviated month name
        // in the default locale plus hour, minute and second), so two summaries exported on the
        // same day get different names.
        String frm =
                new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.getDefault()).format(calendar.getTime());
        // The localized summary label and an underscore are put in front of the timestamp, and the
        // result names the file created below API 29.
        frm = c.getResources().getString(R.string.summary) + "_" + frm + ".xls";
        File file = null;
        jxl.WorkbookSettings workbookSettings = new jxl.WorkbookSettings();
        Locale l = new Locale("en", "EN");
        workbookSettings.setLocale(l);

        // The two write paths match exportItemsExcel: a descriptor on the caller's uri from API
        // 29, a file in the external folder below that.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                pfd = c.getContentResolver().openFileDescriptor(uri, "w");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (pfd != null) {
                fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());
            }
            try {
                writer = jxl.Workbook.createWorkbook(fileOutputStream, workbookSettings);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            //create a file object
            File sd = Environment.getExternalStorageDirectory();
            File dest = new File(sd.getAbsolutePath() + "/" + c.getResources().getString(R.string.creditdebit));
            if (!dest.isDirectory())
                dest.mkdirs();
            // Here the file is named by frm, which by this point already holds the summary label,
            // timestamp and extension.
            file = new File(dest, frm);

            try {
                writer = jxl.Workbook.createWorkbook(file, workbookSettings);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {

            //formatting
            jxl.write.WritableFont saleFont = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 10);
            saleFont.setColour(jxl.format.Colour.RED);
            jxl.write.WritableFont purchaseFont = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 10);
            purchaseFont.setColour(jxl.format.Colour.GREEN);
            // The two cell formats colour the amounts: purchaseFormat (green font) is used for the
            // purchase heading, cells and total, and saleFormat (red font) for the sale ones, so
            // each column keeps one colour from heading to total.
            jxl.write.WritableCellFormat saleFormat = new jxl.write.WritableCellFormat(saleFont);
            jxl.write.WritableCellFormat purchaseFormat = new jxl.write.WritableCellFormat(purchaseFont);

            if (writer != null) {
                // Create spreadsheet and page
                jxl.write.WritableSheet s = writer.createSheet(c.getResources().getString(R.string.summary), 0);
                //get name and address string
                SharedPreferences nameaddress = c.getSharedPreferences("nameAddress", Context.MODE_PRIVATE);
                String naddress = nameaddress.getString("nameAddress", "");
                // Header block in column 2: name and address on row 1, fromns on row 2, names on
                // row 3, leaving row 4 empty above the headings on row 5.
                s.addCell(new jxl.write.Label(2, 1, naddress));
                s.addCell(new jxl.write.Label(2, 2, fromns));
                s.addCell(new jxl.write.Label(2, 3, names));

                //table
                s.addCell(new jxl.write.Label(0, 5, c.getResources().getString(R.string.item)));

                // Each formatted cell gets its format before addCell, so it is already styled when
                // it enters the sheet; the item heading in column 0 stays plain.
                jxl.write.WritableCell purchaseHead = new jxl.write.Label(1, 5, c.getResources().getString(R.string.purchase));
                purchaseHead.setCellFormat(purchaseFormat);
                s.addCell(purchaseHead);

                jxl.write.WritableCell saleHead = new jxl.write.Label(2, 5, c.getResources().getString(R.string.sale));
                saleHead.setCellFormat(saleFormat);
                s.addCell(saleHead);

                // endRow tracks the last data row so the totals block can sit below the table
                // however long the list is.
                int cnt = items.size();
                // last row written by the loop
                int endRow = 0;
                for (int i = 0; i < cnt; i++) {

                    String itemName = items.get(i).getName();
                    double purch = items.get(i).getPurchase();
                    double val = items.get(i).getSale();
                    // Purchase and sale amounts go through CurrencyDisplayHelper.formatCurrency,
                    // the same helper exportSummaryPdf uses for these columns, so both formats
                    // show the same text for a record.
                    String pu = CurrencyDisplayHelper.formatCurrency(purch, c);
                    String sl = CurrencyDisplayHelper.formatCurrency(val, c);

                    // Row i + 6 puts the first item directly below the headings on row 5; with
                    // four items the rows are 6 to 9 and endRow ends at 9.
                    endRow = i + 6;
                    s.addCell(new jxl.write.Label(0, endRow, itemName));

                    jxl.write.WritableCell purchasecell = new jxl.write.Label(1, endRow, pu);
                    purchasecell.setCellFormat(purchaseFormat);
                    s.addCell(purchasecell);

                    jxl.write.WritableCell salecell = new jxl.write.Label(2, endRow, sl);
                    salecell.setCellFormat(saleFormat);
                    s.addCell(salecell);

                }

                // Totals start two rows below endRow, leaving one empty row. With endRow 9: the
                // purchase total is on row 11, sale on 12 and balance on 13, and if
                // includePrevious is 1, previous balance on 14 and closing balance on 15. Labels
                // go in column 2 and values in column 3.
                s.addCell(new jxl.write.Label(2, endRow + 2, c.getResources().getString(R.string.purchase)));
                jxl.write.WritableCell purchasetotal = new jxl.write.Label(3, endRow + 2, purchase);
                // The purchase and sale totals reuse their columns' coloured formats; the balance,
                // previous balance and closing balance rows stay unformatted.
                purchasetotal.setCellFormat(purchaseFormat);
                s.addCell(purchasetotal);

                s.addCell(new jxl.write.Label(2, endRow + 3, c.getResources().getString(R.string.sale)));
                jxl.write.WritableCell saletotal = new jxl.write.Label(3, endRow + 3, sale);
                saletotal.setCellFormat(saleFormat);
                s.addCell(saletotal);

                s.addCell(new jxl.write.Label(2, endRow + 4, c.getResources().getString(R.string.balance)));
                s.addCell(new jxl.write.Label(3, endRow + 4, balance));
                // Only the exact value 1 adds these rows. The second one reuses the balance label
                // with closeBalance beside it, so the sheet shows two balance rows, the first
                // holding balance and the second closeBalance.
                if (includePrevious == 1) {
                    s.addCell(new jxl.write.Label(2, endRow + 5, c.getResources().getString(R.string.previous_balance)));
                    s.addCell(new jxl.write.Label(3, endRow + 5, prevBalance));

                    s.addCell(new jxl.write.Label(2, endRow + 6, c.getResources().getString(R.string.balance)));
                    s.addCell(new jxl.write.Label(3, endRow + 6, closeBalance));
                }
                // Write and close the workbook
                writer.write();
                // As in exportItemsExcel, the workbook is written and closed before the stream and
                // descriptor beneath it are closed.
                writer.close();

                if (pfd != null) {
                    fileOutputStream.close();
                    pfd.close();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            // Same return rule as the other exports: a FileProvider Uri for the file below API 29,
            // the caller's uri from API 29 on.
            return FileProvider.getUriForFile(c, c.getApplicationContext().getPackageName() + ".provider", file);

        } else {
            return uri;
        }

    }

    /**
     * Writes a summary sheet without a totals block: one row per TransactionSummary with item,
     * unit, purchase and sale. names and person fill header rows 2 and 3 under the saved name and
     * address, and the file name is built as in exportSummaryExcel, from the summary label and a
     * full timestamp.
     */
    public static Uri exportSummaryExcelBasic(final Context c, String names, final List<TransactionSummary> items, String person, final Uri uri) {
        ParcelFileDescriptor pfd = null;
        FileOutputStream fileOutputStream = null;
        WritableWorkbook writer = null;
        //get time for file name
        Calendar calendar = Calendar.getInstance();
        String frm =
                new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.getDefault()).format(calendar.getTime());
        // The same label_timestamp.xls name as exportSummaryExcel, so the two summary variants
        // cannot be told apart by file name.
        frm = c.getResources().getString(R.string.summary) + "_" + frm + ".xls";
        File file = null;
        jxl.WorkbookSettings workbookSettings = new jxl.WorkbookSettings();
        Locale l = new Locale("en", "EN");
        workbookSettings.setLocale(l);

        // Target selection is identical to the other spreadsheet exports: a write descriptor on
        // uri from API 29, otherwise a file in the external folder.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                pfd = c.getContentResolver().openFileDescriptor(uri, "w");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (pfd != null) {
                fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());
            }
            try {
                writer = jxl.Workbook.createWorkbook(fileOutputStream, workbookSettings);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //create a file object
            File sd = Environment.getExternalStorageDirectory();
            File dest = new File(sd.getAbsolutePath() + "/" + c.getResources().getString(R.string.creditdebit));
            if (!dest.isDirectory())
                dest.mkdirs();
            // frm already includes the summary label and extension, so it is used as the file name
            // directly.
            file = new File(dest, frm);

            try {
                writer = jxl.Workbook.createWorkbook(file, workbookSettings);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {

            //formatting
            jxl.write.WritableFont saleFont = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 10);
            saleFont.setColour(jxl.format.Colour.RED);
            jxl.write.WritableFont purchaseFont = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 10);
            purchaseFont.setColour(jxl.format.Colour.GREEN);
            jxl.write.WritableCellFormat saleFormat = new jxl.write.WritableCellFormat(saleFont);
            // The same green and red fonts as exportSummaryExcel mark the purchase and sale
            // headings and cells; this sheet has no totals for them to colour.
            jxl.write.WritableCellFormat purchaseFormat = new jxl.write.WritableCellFormat(purchaseFont);

            if (writer != null) {
                // Create spreadsheet and page
                jxl.write.WritableSheet s = writer.createSheet(c.getResources().getString(R.string.summary), 0);
                //get name and address string
                SharedPreferences nameaddress = c.getSharedPreferences("nameAddress", Context.MODE_PRIVATE);
                String naddress = nameaddress.getString("nameAddress", "");
                // Header block in column 2: name and address on row 1, names on row 2 and person
                // on row 3, the reverse of exportSummaryExcel, which puts fromns before names.
                s.addCell(new jxl.write.Label(2, 1, naddress));
                s.addCell(new jxl.write.Label(2, 2, names));
                s.addCell(new jxl.write.Label(2, 3, person));

                //table
                s.addCell(new jxl.write.Label(0, 5, c.getResources().getString(R.string.item)));
                // Four headings on row 5: item and unit plain, then the coloured purchase and sale
                // headings in columns 2 and 3, one column further right than in exportSummaryExcel
                // because of the unit column.
                s.addCell(new jxl.write.Label(1, 5, c.getResources().getString(R.string.unit)));

                jxl.write.WritableCell purchaseHead = new jxl.write.Label(2, 5, c.getResources().getString(R.string.purchase));
                purchaseHead.setCellFormat(purchaseFormat);
                s.addCell(purchaseHead);

                jxl.write.WritableCell saleHead = new jxl.write.Label(3, 5, c.getResources().getString(R.string.sale));
                saleHead.setCellFormat(saleFormat);
                s.addCell(saleHead);

                // Data rows run from row 6 as i + 6; no end row is tracked because nothing follows
                // the table.
                int cnt = items.size();
                for (int i = 0; i < cnt; i++) {

                    String itemName = items.get(i).getName();
                    String unit = items.get(i).getUnit();
                    double purch = items.get(i).getPurchase();
                    double val = items.get(i).getSale();
                    // Amounts here go through CurrencyFormatter.formatCurrency rather than
                    // CurrencyDisplayHelper, matching exportSummaryPdfBasic rather than the full
                    // summary exports.
                    String pu = CurrencyFormatter.formatCurrency(purch, c);
                    String sl = CurrencyFormatter.formatCurrency(val, c);

                    s.addCell(new jxl.write.Label(0, i + 6, itemName));
                    // getUnit is written as returned, in column 1 between the item name and the
                    // amounts.
                    s.addCell(new jxl.write.Label(1, i + 6, unit));

                    jxl.write.WritableCell purchasecell = new jxl.write.Label(2, i + 6, pu);
                    purchasecell.setCellFormat(purchaseFormat);
                    s.addCell(purchasecell);

                    jxl.write.WritableCell salecell = new jxl.write.Label(3, i + 6, sl);
                    salecell.setCellFormat(saleFormat);
                    s.addCell(salecell);

                }

                // Write and close the workbook
                writer.write();
                // Closing order as elsewhere: the workbook first, then the descriptor's stream and
                // the descriptor on the API 29+ path.
                writer.close();

                if (pfd != null) {
                    fileOutputStream.close();
                    pfd.close();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            // Returns a FileProvider Uri below API 29 or the caller's uri otherwise, like every
            // export here.
            return FileProvider.getUriForFile(c, c.getApplicationContext().getPackageName() + ".provider", file);

        } else {
            return uri;
        }

    }

    /**
     * Writes one account's statement: a row per ItemRecord with date, notes, purchase and sale,
     * then the same totals block as exportSummaryExcel. viewMode "quantity" selects quantity
     * values and labels, and any other value selects value mode. Note the parameter order
     * includePrevious, closeBalance, prevBalance, which differs from the summary exports, so
     * callers must pass the two balances in this order.
     */
    public static Uri exportTransactionsExcel(final Context c, String accountname, String names, final List<ItemRecord> items, String purchase, String sale, String balance, final int includePrevious, String closeBalance, String prevBalance, String fromns, final Uri uri, String viewMode, String unit) {
        ParcelFileDescriptor pfd = null;
        FileOutputStream fileOutputStream = null;
        WritableWorkbook writer = null;
        //get time for file name
        Calendar calendar = Calendar.getInstance();
        int Years = calendar.get(Calendar.YEAR);
        int Months = calendar.get(Calendar.MONTH);
        int Days = calendar.get(Calendar.DAY_OF_MONTH);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);
        // The same zero-padded yyyy-MM-dd text as exportItemsExcel, before localization.
        String frm = df.format(Double.valueOf(Years)) + "-" + df.format(Double.valueOf(Months + 1)) + "-" + df.format(Double.valueOf(Days));
        // The file name starts with accountname: an account called Stock gives "Stock ", the
        // localized date and then ".xls" on the next line.
        frm = accountname + " " + DateFormatHelper.formatDateString(c, frm);

        frm = frm + ".xls";
        File file = null;
        jxl.WorkbookSettings workbookSettings = new jxl.WorkbookSettings();
        Locale l = new Locale("en", "EN");
        workbookSettings.setLocale(l);

        // Target selection as in the other spreadsheet exports; only the file name differs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                pfd = c.getContentResolver().openFileDescriptor(uri, "w");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (pfd != null) {
                fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());
            }
            try {
                writer = jxl.Workbook.createWorkbook(fileOutputStream, workbookSettings);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            //create a file object
            File sd = Environment.getExternalStorageDirectory();
            File dest = new File(sd.getAbsolutePath() + "/" + c.getResources().getString(R.string.creditdebit));
            if (!dest.isDirectory())
                dest.mkdirs();
            // frm now ends in ".xls" and names the file in the external folder.
            file = new File(dest, frm);
            try {
                writer = jxl.Workbook.createWorkbook(file, workbookSettings);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        try {

            //formatting
            jxl.write.WritableFont saleFont = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 10);
            saleFont.setColour(jxl.format.Colour.RED);
            jxl.write.WritableFont purchaseFont = new jxl.write.WritableFont(jxl.write.WritableFont.ARIAL, 10);
            purchaseFont.setColour(jxl.format.Colour.GREEN);
            jxl.write.WritableCellFormat saleFormat = new jxl.write.WritableCellFormat(saleFont);
            // Green and red formats again tie the purchase and sale headings, cells and totals
            // together by colour.
            jxl.write.WritableCellFormat purchaseFormat = new jxl.write.WritableCellFormat(purchaseFont);

            if (writer != null) {
                // Create spreadsheet and page
                jxl.write.WritableSheet s = writer.createSheet(c.getResources().getString(R.string.Transaction), 0);
                //get name and address string
                SharedPreferences nameaddress = c.getSharedPreferences("nameAddress", Context.MODE_PRIVATE);
                String naddress = nameaddress.getString("nameAddress", "");
                // Header block in column 2: name and address on row 1, fromns on row 3, then
                // accountname, the mode label and names on rows 4, 5 and 6.
                s.addCell(new jxl.write.Label(2, 1, naddress));
                s.addCell(new jxl.write.Label(2, 3, fromns));

                // Display quantity or value for row 5
                String statementMode = viewMode.equals("quantity") ? c.getResources().getString(R.string.quantity) : c.getResources().getString(R.string.value);

                // viewMode is compared with equals, so it must be non-null and the match is
                // case-sensitive: "Quantity" with a capital letter falls into value mode here and
                // in the loop below.
                s.addCell(new jxl.write.Label(2, 4, accountname));
                s.addCell(new jxl.write.Label(2, 5, statementMode));
                s.addCell(new jxl.write.Label(2, 6, names));

                //table
                s.addCell(new jxl.write.Label(0, 8, c.getResources().getString(R.string.Date)));

                // Headings sit on row 8, in the order date, notes, purchase, sale, matching the
                // four cells each record writes.
                s.addCell(new jxl.write.Label(1, 8, c.getResources().getString(R.string.notes)));

                // Adjust headers based on view mode
                String purchaseLabel = c.getResources().getString(R.string.purchase);
                String saleLabel = c.getResources().getString(R.string.sale);

                // With viewMode "quantity" and a unit such as kg, both headings become the
                // localized word followed by " (kg)"; an empty unit leaves them bare. unit is only
                // dereferenced once viewMode matches, so a null unit matters only in quantity
                // mode.
                if (viewMode.equals("quantity") && !unit.isEmpty()) {
                    purchaseLabel += " (" + unit + ")";
                    saleLabel += " (" + unit + ")";
                }

                // The amount headings are coloured like their data cells, green for purchase and
                // red for sale.
                jxl.write.WritableCell purchaseHead = new jxl.write.Label(2, 8, purchaseLabel);
                purchaseHead.setCellFormat(purchaseFormat);
                s.addCell(purchaseHead);

                jxl.write.WritableCell saleHead = new jxl.write.Label(3, 8, saleLabel);
                saleHead.setCellFormat(saleFormat);
                s.addCell(saleHead);

                // transactionEndRow plays the role of endRow in exportSummaryExcel; data starts on
                // row 9, directly below the row 8 headings.
                int cnt = items.size();
                int transactionEndRow = 0; // Track where transactions end
                for (int i = 0; i < cnt; i++) {

                    // getTimestamp is read as milliseconds since the epoch by new Date(long),
                    // formatted as yyyy-MM-dd in the default time zone, then localized by
                    // DateFormatHelper exactly as the file-name date is.
                    long timeTransaction = items.get(i).getTimestamp();
                    Date itemTimeTransaction = new Date(timeTransaction);
                    SimpleDateFormat itemTimeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String itemDateTransaction = itemTimeFormat.format(itemTimeTransaction);
                    itemDateTransaction = DateFormatHelper.formatDateString(c, itemDateTransaction);

                    // Format values based on view mode
                    String pu, sl;

                    // Quantity mode puts getBalance in the purchase column and getRate in the sale
                    // column, formatted by CurrencyFormatter; value mode puts getCost and
                    // getLowStockAlert there through CurrencyDisplayHelper. exportTransactionsPdf
                    // uses the same mapping, so both formats agree for the same records.
                    if (viewMode.equals("quantity")) {
                        // Quantity mode - show quantities without currency symbols
                        pu = CurrencyFormatter.formatCurrency(items.get(i).getBalance(), c);
                        sl = CurrencyFormatter.formatCurrency(items.get(i).getRate(), c);
                    } else {
                        // Value mode - show monetary amounts with currency
                        pu = CurrencyDisplayHelper.formatCurrency(items.get(i).getCost(), c);
                        sl = CurrencyDisplayHelper.formatCurrency(items.get(i).getLowStockAlert(), c);
                    }

                    // getCategory supplies the notes column.
                    String notes = items.get(i).getCategory();

                    // With two records, rows 9 and 10 are filled and transactionEndRow ends at 10,
                    // so the purchase total lands on row 12.
                    int row = i + 9;
                    transactionEndRow = row; // Update as we go

                    s.addCell(new jxl.write.Label(0, row, itemDateTransaction));
                    s.addCell(new jxl.write.Label(1, row, notes));

                    jxl.write.WritableCell purchasecell = new jxl.write.Label(2, row, pu);
                    purchasecell.setCellFormat(purchaseFormat);
                    s.addCell(purchasecell);

                    jxl.write.WritableCell salecell = new jxl.write.Label(3, row, sl);
                    salecell.setCellFormat(saleFormat);
                    s.addCell(salecell);
                }

                // Totals follow the exportSummaryExcel layout: label in column 2, value in column
                // 3; purchase at +2, sale at +3, balance at +4, and with includePrevious 1,
                // previous balance at +5 and the closing balance, under a second balance label, at
                // +6.
                s.addCell(new jxl.write.Label(2, transactionEndRow + 2, c.getResources().getString(R.string.purchase)));
                jxl.write.WritableCell purchasetotal = new jxl.write.Label(3, transactionEndRow + 2, purchase);
                purchasetotal.setCellFormat(purchaseFormat);
                s.addCell(purchasetotal);

                s.addCell(new jxl.write.Label(2, transactionEndRow + 3, c.getResources().getString(R.string.sale)));
                jxl.write.WritableCell saletotal = new jxl.write.Label(3, transactionEndRow + 3, sale);
                saletotal.setCellFormat(saleFormat);
                s.addCell(saletotal);

                s.addCell(new jxl.write.Label(2, transactionEndRow + 4, c.getResources().getString(R.string.balance)));
                s.addCell(new jxl.write.Label(3, transactionEndRow + 4, balance));
                if (includePrevious == 1) {
                    s.addCell(new jxl.write.Label(2, transactionEndRow + 5, c.getResources().getString(R.string.previous_balance)));
                    s.addCell(new jxl.write.Label(3, transactionEndRow + 5, prevBalance));

                    s.addCell(new jxl.write.Label(2, transactionEndRow + 6, c.getResources().getString(R.string.balance)));
                    s.addCell(new jxl.write.Label(3, transactionEndRow + 6, closeBalance));
                }

                // Write and close the workbook
                writer.write();
                // The workbook is written and closed before the descriptor's stream, so its bytes
                // are complete when the descriptor is released.
                writer.close();

                if (pfd != null) {
                    fileOutputStream.close();
                    pfd.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            // FileProvider Uri below API 29, otherwise the uri the caller passed in.
            return FileProvider.getUriForFile(c, c.getApplicationContext().getPackageName() + ".provider", file);

        } else {
            return uri;
        }
    }

    /**
     * Builds the item list PDF. The header holds the bundled logo, fromns, the date, the saved
     * logo, the saved name and address and the names title; below it come a six-column table of
     * serial number, item, rate, unit, balance and category, and a linked footer. The return value
     * follows the same API 29 rule as the spreadsheet exports.
     */
    public static Uri exportItemsPdf(Context context, String names, List<Account> nameList, String fromns, Uri uri) {
        //create document
        Document document = new Document();
        // Set only on the API 29+ path; it is closed after document.close() has written the PDF
        // through it.
        ParcelFileDescriptor pfd = null;

        //get time for file name
        Calendar calendar = Calendar.getInstance();
        int Years = calendar.get(Calendar.YEAR);
        int Months = calendar.get(Calendar.MONTH);
        int Days = calendar.get(Calendar.DAY_OF_MONTH);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);
        // The same zero-padded yyyy-MM-dd text as the spreadsheets, localized; fromdate keeps a
        // copy for the date line in the document header.
        String dateString25 = df.format(Double.valueOf(Years)) + "-" + df.format(Double.valueOf(Months + 1)) + "-" + df.format(Double.valueOf(Days));
        dateString25 = DateFormatHelper.formatDateString(context, dateString25);
        String fromdate = dateString25;
        // The file name is the item label, the date and ".pdf", and is used only below API 29.
        String title = context.getResources().getString(R.string.item) + " " + dateString25 + ".pdf";
        File file = null;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                pfd = context.getContentResolver().openFileDescriptor(uri, "w");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (pfd != null) {
                try {
                    // PdfWriter.getInstance binds a writer to document and must run before
                    // document.open(), because iText sends page content only to writers attached
                    // when the document opens.
                    PdfWriter.getInstance(document, new FileOutputStream(pfd.getFileDescriptor()));
                } catch (DocumentException e) {
                }
            }
        } else {
            //create a file object
            File sd = Environment.getExternalStorageDirectory();
            File dest = new File(sd.getAbsolutePath() + "/" + context.getResources().getString(R.string.creditdebit));
            if (!dest.isDirectory())
                dest.mkdirs();
            // The PDF file goes into the same external folder as the spreadsheet exports.
            file = new File(dest, title);

            //create a pdf writer object
            try {
                PdfWriter.getInstance(document, new FileOutputStream(file));
            } catch (DocumentException e) {
            } catch (FileNotFoundException e) {
            }
        }

        //open document for writing
        document.open();

        // The default locale's language code drives the choices below: reversed column widths with
        // right-to-left layout for ar, ur and fa, and image-drawn date and title for a longer list
        // of codes.
        String language = Locale.getDefault().getLanguage();
        //define heading color
        int colorDebit = Color.rgb(27, 94, 32);
        int colorCredit = Color.rgb(155, 11, 13);
        //define balance color
        BaseColor balcolor1 = new BaseColor(224, 242, 241);
        BaseColor balcolor2 = new BaseColor(255, 235, 238);
        BaseColor balcolor3 = new BaseColor(245, 245, 245);

        //Create Heading table
        PdfPTable table = new PdfPTable(6);
        // The relative widths {1,3,2,2,2,3} total 13, so the serial column gets 1/13 of the table
        // width and the item and category columns 3/13 each.
        try {
            //set col width
            table.setWidths(new float[]{1, 3, 2, 2, 2, 3});
            // For ar, ur and fa the width array is the left-to-right one read back to front, so
            // the narrow serial column, width 1, moves to the last position.
            if (language.equals("ar") || language.equals("ur") || language.equals("fa")) {
                //for RTL columns indexing is reversed
                table.setWidths(new float[]{3, 2, 2, 2, 3, 1});
                table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            }
        } catch (DocumentException e1) {
            e1.printStackTrace();
        }
        //set width of table to 110% of page width
        table.setWidthPercentage(110);
        BaseFont baseFont0 = null;
        try {
            // Each BaseFont loads a TrueType file from the resource path with IDENTITY_H, iText's
            // horizontal Unicode encoding, and EMBEDDED, so the glyphs are stored inside the PDF
            // and readers need no copy of the font. A failed load is printed and leaves that
            // variable null.
            baseFont0 = BaseFont.createFont("res/font/notoserifgujarati.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont1 = null;
        try {
            baseFont1 = BaseFont.createFont("res/font/notoserifbengali.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont2 = null;
        try {
            // baseFont2 is the one general font in the set; the other nine files each carry one
            // script family, and together they feed the FontSelectors below.
            baseFont2 = BaseFont.createFont("res/font/noto_sans.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont baseFont3 = null;
        try {
            baseFont3 = BaseFont.createFont("res/font/notonaskharabic_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont baseFont4 = null;
        try {
            baseFont4 = BaseFont.createFont("res/font/notoseriftamil_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont5 = null;
        try {
            baseFont5 = BaseFont.createFont("res/font/notosanstelugu_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont6 = null;
        try {
            baseFont6 = BaseFont.createFont("res/font/notoserifmalayalam_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont7 = null;
        try {
            baseFont7 = BaseFont.createFont("res/font/notosanskannada_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont8 = null;
        try {
            baseFont8 = BaseFont.createFont("res/font/notosansgurmukhi_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont9 = null;
        try {
            baseFont9 = BaseFont.createFont("res/font/notoserifthai_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //add to font selector
        Font arabicFont = new Font(baseFont3, 14);
        Font gujrati = new Font(baseFont0, 14);
        Font bengali = new Font(baseFont1, 14);
        Font notosans = new Font(baseFont2, 14);
        Font tamil = new Font(baseFont4, 14);
        Font telugu = new Font(baseFont5, 14);
        Font malayalam = new Font(baseFont6, 14);
        Font kannada = new Font(baseFont7, 14);
        Font punjabi = new Font(baseFont8, 14);
        Font thai = new Font(baseFont9, 14);
        // The addFont order sets priority: FontSelector.process gives each character the first
        // font in this list that has a glyph for it. So the font from baseFont3, added first, wins
        // for every character it covers, and the later fonts only fill gaps.
        FontSelector fontSelector = new FontSelector();
        fontSelector.addFont(arabicFont);
        fontSelector.addFont(gujrati);
        fontSelector.addFont(bengali);
        fontSelector.addFont(notosans);
        fontSelector.addFont(tamil);
        fontSelector.addFont(telugu);
        fontSelector.addFont(malayalam);
        fontSelector.addFont(kannada);
        fontSelector.addFont(punjabi);
        fontSelector.addFont(thai);
        //to get default font for all languages
        Font arabicFont1 = new Font(baseFont3, 14);
        Font gujrati1 = new Font(baseFont0, 14);
        Font bengali1 = new Font(baseFont1, 14);
        Font notosans1 = new Font(baseFont2, 14);
        Font tamil1 = new Font(baseFont4, 14);
        Font telugu1 = new Font(baseFont5, 14);
        Font malayalam1 = new Font(baseFont6, 14);
        Font kannada1 = new Font(baseFont7, 14);
        Font punjabi1 = new Font(baseFont8, 14);
        Font thai1 = new Font(baseFont9, 14);
        // fontSelector1 repeats the same ten fonts at size 14 in the same order. It is used for
        // the rate cells and the spacing paragraph before the footer.
        FontSelector fontSelector1 = new FontSelector();
        fontSelector1.addFont(arabicFont1);
        fontSelector1.addFont(gujrati1);
        fontSelector1.addFont(bengali1);
        fontSelector1.addFont(notosans1);
        fontSelector1.addFont(tamil1);
        fontSelector1.addFont(telugu1);
        fontSelector1.addFont(malayalam1);
        fontSelector1.addFont(kannada1);
        fontSelector1.addFont(punjabi1);
        fontSelector1.addFont(thai1);

        //for credit and balance amounts
        Font arabicFont21 = new Font(baseFont3, 14);
        Font gujrati21 = new Font(baseFont0, 14);
        Font bengali21 = new Font(baseFont1, 14);
        Font notosans21 = new Font(baseFont2, 14);
        Font tamil21 = new Font(baseFont4, 14);
        Font telugu21 = new Font(baseFont5, 14);
        Font malayalam21 = new Font(baseFont6, 14);
        Font kannada21 = new Font(baseFont7, 14);
        Font punjabi21 = new Font(baseFont8, 14);
        Font thai21 = new Font(baseFont9, 14);
        // fontSelectorCredit is configured identically to fontSelector1. Here it sets the balance
        // amounts, and being a separate set of Font objects lets its style change without touching
        // the other cells.
        FontSelector fontSelectorCredit = new FontSelector();
        fontSelectorCredit.addFont(arabicFont21);
        fontSelectorCredit.addFont(gujrati21);
        fontSelectorCredit.addFont(bengali21);
        fontSelectorCredit.addFont(notosans21);
        fontSelectorCredit.addFont(tamil21);
        fontSelectorCredit.addFont(telugu21);
        fontSelectorCredit.addFont(malayalam21);
        fontSelectorCredit.addFont(kannada21);
        fontSelectorCredit.addFont(punjabi21);
        fontSelectorCredit.addFont(thai21);

        //for text
        Font arabicFont12 = new Font(baseFont3, 14, Font.BOLD);
        Font gujrati12 = new Font(baseFont0, 14, Font.BOLD);
        Font bengali12 = new Font(baseFont1, 14, Font.BOLD);
        Font notosans12 = new Font(baseFont2, 14, Font.BOLD);
        Font tamil12 = new Font(baseFont4, 14, Font.BOLD);
        Font telugu12 = new Font(baseFont5, 14, Font.BOLD);
        Font malayalam12 = new Font(baseFont6, 14, Font.BOLD);
        Font kannada12 = new Font(baseFont7, 14, Font.BOLD);
        Font punjabi12 = new Font(baseFont8, 14, Font.BOLD);
        Font thai12 = new Font(baseFont9, 14, Font.BOLD);
        // fontSelector2 uses the same fonts in bold. It sets the date and the title for languages
        // outside the image list, both as header text.
        FontSelector fontSelector2 = new FontSelector();
        fontSelector2.addFont(arabicFont12);
        fontSelector2.addFont(gujrati12);
        fontSelector2.addFont(bengali12);
        fontSelector2.addFont(notosans12);
        fontSelector2.addFont(tamil12);
        fontSelector2.addFont(telugu12);
        fontSelector2.addFont(malayalam12);
        fontSelector2.addFont(kannada12);
        fontSelector2.addFont(punjabi12);
        fontSelector2.addFont(thai12);

        //add logo
        try {

            // The bundled logo drawable is encoded to PNG bytes because Image.getInstance takes
            // encoded image data, not an Android Bitmap. The cast requires a BitmapDrawable; any
            // exception here, including a ClassCastException for another drawable type, skips the
            // logo and the export carries on.
            Drawable d = ContextCompat.getDrawable(context, R.drawable.logo);

            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            Image image = Image.getInstance(stream.toByteArray());


            // scaleToFit keeps the logo's aspect ratio inside a 30 by 30 point box before it
            // becomes the first element on the page.
            image.scaleToFit(30, 30);
            document.add(image);

        } catch (Exception e1) {
        }

        //define text size and style using paint
        TextPaint paint = new TextPaint();
        // One TextPaint is shared by every renderTextImage call in this method, and each call sets
        // its own text size and colour, so a size or colour used for one piece of text does not
        // carry over to the next.
        paint.setTextSize(24);
        paint.setStyle(Paint.Style.FILL);
        // text anti-aliasing
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(12);
        //set DEFAULT font
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        // add name to pdf at top
        PdfPTable nameTable = new PdfPTable(1);
        // A single borderless cell, 40% of the page width and centered, shows fromns as a
        // 300-pixel-wide image drawn at text size 26.
        nameTable.setWidthPercentage(40);
        nameTable.setHorizontalAlignment(Element.ALIGN_CENTER);
        PdfPCell nameCell = new PdfPCell();
        nameCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        nameCell.setVerticalAlignment(Element.ALIGN_LEFT);
        nameCell.setBorder(Rectangle.NO_BORDER);
        nameCell.setPadding(4);
        // fromns goes through renderTextImage instead of a FontSelector, so Android's text layout
        // and fonts draw it and the PDF holds a picture of the text.
        Image imagename = renderTextImage(paint, fromns, 300, 26, Color.BLACK);

        imagename.setAlignment(Element.ALIGN_LEFT);
        nameCell.setImage(imagename);
        nameTable.addCell(nameCell);
        try {
            document.add(nameTable);
        } catch (DocumentException e) {
        }

        //add date for Non-latin langs
        if (language.equals("ur") || language.equals("th") || language.equals("hi") || language.equals("gu") || language.equals("ru") || language.equals("ar") || language.equals("zh") || language.equals("ja") || language.equals("ko") || language.equals("fa")) {
            // For these ten language codes the date becomes an image drawn at size 18 within 500
            // pixels; for every other language it is a right-aligned bold paragraph set by
            // fontSelector2.
            PdfPTable dateTable = new PdfPTable(1);
            dateTable.setWidthPercentage(80);
            dateTable.setHorizontalAlignment(Element.ALIGN_CENTER);
            PdfPCell dateCell = new PdfPCell();
            dateCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            dateCell.setVerticalAlignment(Element.ALIGN_LEFT);
            dateCell.setBorder(Rectangle.NO_BORDER);
            dateCell.setPadding(2);
            Image image0 = renderTextImage(paint, fromdate, 500, 18, Color.BLACK);
            image0.setAlignment(Element.ALIGN_LEFT);
            dateCell.setImage(image0);
            dateTable.addCell(dateCell);
            try {
                document.add(dateTable);
            } catch (DocumentException e) {
            }
        } else {
            // add date to pdf at right
            Paragraph paragraph0 = new Paragraph();
            paragraph0.setAlignment(Element.ALIGN_RIGHT);

            // fontSelector2.process returns a Phrase with a font chosen per character run, and
            // that Phrase is what the right-aligned paragraph holds.
            paragraph0.add(new Phrase(fontSelector2.process(fromdate)));
            try {
                document.add(paragraph0);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }


        // The logo Uri string is read from the logo preferences under the key "logo". An empty or
        // unreadable entry fails inside the try below, where the error is printed and the document
        // continues without the second logo.
        SharedPreferences prefs = context.getSharedPreferences("logo", Context.MODE_PRIVATE);
        //get image uri saved as string
        String logouri = prefs.getString("logo", "");
        Uri imageuri = Uri.parse(logouri);
        //add logo image
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The saved image is decoded at full resolution from the content Uri, re-encoded as
            // PNG, and then fitted into a 40-point box and centered.
            Bitmap bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(imageuri), null, options);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image image = Image.getInstance(stream.toByteArray());
            // Change image size.
            image.scaleToFit(40, 40);
            //Image in center
            image.setAlignment(Image.MIDDLE);
            document.add(image);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        //get name and address string
        SharedPreferences nameaddress = context.getSharedPreferences("nameAddress", Context.MODE_PRIVATE);
        // When no name and address was saved, the address table, the blank line and the rule are
        // all skipped, and the title follows the logo directly.
        String naddress = nameaddress.getString("nameAddress", "");
        if (!naddress.equals("")) {
            PdfPTable accountTable = new PdfPTable(1);
            accountTable.setWidthPercentage(50);
            accountTable.setHorizontalAlignment(Element.ALIGN_CENTER);
            PdfPCell accountCell = new PdfPCell();
            accountCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            accountCell.setVerticalAlignment(Element.ALIGN_LEFT);
            accountCell.setBorder(Rectangle.NO_BORDER);
            accountCell.setPadding(2);
            // The address image is 350 pixels wide at size 26; longer text wraps onto more lines,
            // and renderTextImage makes the image taller to fit them.
            Image image0 = renderTextImage(paint, naddress, 350, 26, Color.BLACK);
            image0.setAlignment(Element.ALIGN_LEFT);
            accountCell.setImage(image0);
            accountTable.addCell(accountCell);
            try {
                document.add(accountTable);
            } catch (DocumentException e) {
            }
            try {
                // Chunk.NEWLINE adds an empty line and LineSeparator a horizontal rule, closing
                // off the address block.
                document.add(Chunk.NEWLINE);
                document.add(new LineSeparator());
            } catch (DocumentException e) {

            }
        }

        //add title text to pdf at center
        if (language.equals("ur") || language.equals("th") || language.equals("hi") || language.equals("gu") || language.equals("ru") || language.equals("ar") || language.equals("zh") || language.equals("ja") || language.equals("ko") || language.equals("fa")) {
            // The title, names, follows the same language split as the date: an image 500 pixels
            // wide at size 18 for the ten codes, otherwise a centered bold paragraph.
            PdfPTable textTable = new PdfPTable(1);
            textTable.setWidthPercentage(80);
            textTable.setHorizontalAlignment(Element.ALIGN_CENTER);
            PdfPCell textCell = new PdfPCell();
            textCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            textCell.setVerticalAlignment(Element.ALIGN_LEFT);
            textCell.setBorder(Rectangle.NO_BORDER);
            textCell.setPadding(2);
            Image image0 = renderTextImage(paint, names, 500, 18, Color.BLACK);
            image0.setAlignment(Element.ALIGN_LEFT);
            textCell.setImage(image0);
            textTable.addCell(textCell);
            try {
                document.add(textTable);
            } catch (DocumentException e) {
            }
        } else {
            Paragraph paragraph01 = new Paragraph();
            paragraph01.setAlignment(Element.ALIGN_CENTER);

            // The two trailing newlines in the text paragraph leave space between the title and
            // the table; the image branch has no such spacing.
            paragraph01.add(new Phrase(fontSelector2.process(names + "\n\n")));
            try {
                document.add(paragraph01);
            } catch (DocumentException e) {
            }
        }

        //split 6 column small table

        PdfPCell slno = new PdfPCell();
        // The first heading cell stays empty above the serial-number column but still counts as
        // one of the six cells that fill the heading row.
        slno.setHorizontalAlignment(Element.ALIGN_CENTER);
        slno.setVerticalAlignment(Element.ALIGN_CENTER);
        slno.setPadding(3.0f);
        table.addCell(slno);

        PdfPCell itemcell = new PdfPCell();
        itemcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        itemcell.setVerticalAlignment(Element.ALIGN_CENTER);
        itemcell.setPaddingRight(3.0f);
        itemcell.setPaddingRight(3.0f);
        itemcell.setPaddingBottom(6.0f);
        itemcell.setPaddingTop(6.0f);
        // Heading cells are black images at size 24: 250 pixels wide for item and category, 150
        // for rate, unit and balance.
        Image image1 = renderTextImage(paint, context.getResources().getString(R.string.item), 250, 24, Color.BLACK);
        image1.setAlignment(Element.ALIGN_CENTER);
        itemcell.setImage(image1);
        table.addCell(itemcell);

        // unitcell carries the rate heading and ratecell the unit heading; the resulting order,
        // rate then unit, matches the data cells each row adds.
        PdfPCell unitcell = new PdfPCell();
        unitcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        unitcell.setVerticalAlignment(Element.ALIGN_CENTER);
        unitcell.setPaddingRight(3.0f);
        unitcell.setPaddingRight(3.0f);
        unitcell.setPaddingBottom(6.0f);
        unitcell.setPaddingTop(6.0f);
        Image image2 = renderTextImage(paint, context.getResources().getString(R.string.rate), 150, 24, Color.BLACK);
        image2.setAlignment(Element.ALIGN_CENTER);
        unitcell.setImage(image2);
        table.addCell(unitcell);

        PdfPCell ratecell = new PdfPCell();
        ratecell.setHorizontalAlignment(Element.ALIGN_CENTER);
        ratecell.setVerticalAlignment(Element.ALIGN_CENTER);
        ratecell.setPaddingRight(2.0f);
        ratecell.setPaddingRight(2.0f);
        ratecell.setPaddingBottom(6.0f);
        ratecell.setPaddingTop(6.0f);
        Image image3 = renderTextImage(paint, context.getResources().getString(R.string.unit), 150, 24, Color.BLACK);

        image3.setAlignment(Element.ALIGN_CENTER);
        ratecell.setImage(image3);
        table.addCell(ratecell);

        PdfPCell balancecell = new PdfPCell();
        balancecell.setHorizontalAlignment(Element.ALIGN_CENTER);
        balancecell.setVerticalAlignment(Element.ALIGN_CENTER);
        balancecell.setPaddingRight(2.0f);
        balancecell.setPaddingRight(2.0f);
        balancecell.setPaddingBottom(6.0f);
        balancecell.setPaddingTop(6.0f);
        Image image4 = renderTextImage(paint, context.getResources().getString(R.string.balance), 150, 24, Color.BLACK);
        image4.setAlignment(Element.ALIGN_CENTER);
        balancecell.setImage(image4);
        table.addCell(balancecell);

        PdfPCell typecell = new PdfPCell();
        typecell.setHorizontalAlignment(Element.ALIGN_CENTER);
        typecell.setVerticalAlignment(Element.ALIGN_CENTER);
        typecell.setPaddingRight(2.0f);
        typecell.setPaddingRight(2.0f);
        typecell.setPaddingBottom(6.0f);
        typecell.setPaddingTop(6.0f);

        Image image5 = renderTextImage(paint, context.getResources().getString(R.string.category), 250, 24, Color.BLACK);
        image5.setAlignment(Element.ALIGN_CENTER);
        typecell.setImage(image5);
        table.addCell(typecell);

        //repeat these cells for new page
        table.setHeaderRows(1);


        // Each pass adds exactly six cells, one per column, so each item fills one table row and
        // rows never shift into the next.
        int cnt = nameList.size();
        //Loop through the records and add to pdf.
        for (int i = 0; i < cnt; i++) {

            String name = nameList.get(i).getName();
            String units = nameList.get(i).getNumber();
            double ratepdf = nameList.get(i).getOpeningBalance();
            double amount = nameList.get(i).getCreditLimit();
            String type = nameList.get(i).getCurrency();
            //format rate and balance
            String ratepdf1 = CurrencyFormatter.formatCurrencyWithDecimals(ratepdf, context);
            // The rate uses formatCurrencyWithDecimals and the balance formatCurrency, whereas
            // exportItemsExcel formats both with the decimals variant.
            String amount0 = CurrencyFormatter.formatCurrency(amount, context);

            // Serial numbers start at 1: the first item shows "1" and the tenth "10".
            String slNo = String.valueOf(i + 1);
            // Slno
            PdfPCell slnocell = new PdfPCell(new Phrase(fontSelector.process(slNo)));
            slnocell.setHorizontalAlignment(Element.ALIGN_CENTER);
            slnocell.setVerticalAlignment(Element.ALIGN_CENTER);
            slnocell.setPaddingRight(2.0f);
            slnocell.setPaddingRight(2.0f);
            slnocell.setPaddingBottom(6.0f);
            slnocell.setPaddingTop(6.0f);
            table.addCell(slnocell);
            //add item
            PdfPCell itemscell = new PdfPCell();
            itemscell.setHorizontalAlignment(Element.ALIGN_CENTER);
            itemscell.setVerticalAlignment(Element.ALIGN_CENTER);
            itemscell.setPaddingRight(2.0f);
            itemscell.setPaddingRight(2.0f);
            itemscell.setPaddingBottom(2.0f);
            itemscell.setPaddingTop(2.0f);
            // The item name is drawn as a 250-pixel image so any script is laid out by Android;
            // long names wrap and make the row taller.
            Image image = renderTextImage(paint, name, 250, 24, Color.BLACK);
            image.setAlignment(Element.ALIGN_CENTER);
            itemscell.setImage(image);
            table.addCell(itemscell);


            // rate
            PdfPCell rateCell = new PdfPCell(fontSelector1.process(ratepdf1));
            // Amount cells hold font-selected text rather than images, so the numbers remain text
            // in the PDF.
            rateCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            rateCell.setVerticalAlignment(Element.ALIGN_CENTER);
            rateCell.setPaddingRight(3.0f);
            rateCell.setPaddingRight(3.0f);
            rateCell.setPaddingBottom(6.0f);
            rateCell.setPaddingTop(6.0f);
            table.addCell(rateCell);

            // unit
            PdfPCell unitcells = new PdfPCell();
            unitcells.setHorizontalAlignment(Element.ALIGN_CENTER);
            unitcells.setVerticalAlignment(Element.ALIGN_CENTER);
            unitcells.setPaddingRight(2.0f);
            unitcells.setPaddingRight(2.0f);
            unitcells.setPaddingBottom(2.0f);
            unitcells.setPaddingTop(2.0f);
            // TextUtils.isEmpty treats null and "" alike. Such a unit leaves its cell empty
            // instead of reaching renderTextImage, which calls text.length() and so needs a
            // non-null string.
            if (!TextUtils.isEmpty(units)) {
                Image images0 = renderTextImage(paint, units, 150, 24, Color.BLACK);
                images0.setAlignment(Element.ALIGN_CENTER);
                unitcells.setImage(images0);
            }
            table.addCell(unitcells);

            // balance
            PdfPCell amountCell = new PdfPCell(fontSelectorCredit.process(amount0));
            // The balance uses fontSelectorCredit, which at this point differs from fontSelector1
            // only by being a separate set of Font objects.
            amountCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            amountCell.setVerticalAlignment(Element.ALIGN_CENTER);
            amountCell.setPaddingRight(2.0f);
            amountCell.setPaddingRight(2.0f);
            amountCell.setPaddingBottom(6.0f);
            amountCell.setPaddingTop(6.0f);
            table.addCell(amountCell);

            PdfPCell typetcells = new PdfPCell();
            typetcells.setHorizontalAlignment(Element.ALIGN_CENTER);
            typetcells.setVerticalAlignment(Element.ALIGN_CENTER);
            typetcells.setPaddingRight(2.0f);
            typetcells.setPaddingRight(2.0f);
            typetcells.setPaddingBottom(2.0f);
            typetcells.setPaddingTop(2.0f);

            // An empty or null category leaves the last cell blank for the same reason as the unit
            // cell; the cell is still added to keep six cells per row.
            if (!TextUtils.isEmpty(type)) {
                Image images = renderTextImage(paint, type, 250, 24, Color.BLACK);

                images.setAlignment(Element.ALIGN_CENTER);
                typetcells.setImage(images);
            }
            table.addCell(typetcells);
        }

        // The table reaches the document only here, once every row exists; iText then breaks it
        // across pages as needed, repeating the heading row at each break.
        try {
            //add the PDF table to the document
            document.add(table);

        } catch (DocumentException e) {
        }

        Paragraph paragraph25 = new Paragraph();
        // Five newline characters leave vertical space between the table and the footer link.
        paragraph25.add(fontSelector1.process("\n\n\n\n\n"));
        try {
            document.add(paragraph25);
        } catch (DocumentException e) {
        }
        //Footer
        Paragraph paragraph11 = new Paragraph();
        //software name and link
        Image image7 = renderTextImage(paint, context.getResources().getString(R.string.app_name) + " - " + context.getResources().getString(R.string.click_to_install), 200, 14, Color.BLUE);
        // The footer text, the app name and install label, is drawn in blue at size 14 within 200
        // pixels. The Chunk built on that image with changeLeading true sizes the line to the
        // image, and setAnchor makes it a link to the app_homeurl resource.
        Chunk blockcontent = new Chunk(image7, 0, 0, true);
        //put link on text
        blockcontent.setAnchor(context.getResources().getString(R.string.app_homeurl));
        paragraph11.setAlignment(Element.ALIGN_LEFT);
        paragraph11.add(blockcontent);
        //add to pdf footer
        try {
            document.add(paragraph11);
        } catch (DocumentException e) {
            e.printStackTrace();
        }


        //add creation info
        document.addCreationDate();

        //close document
        document.close();

        // By now document.close() has written the whole PDF through the descriptor, so releasing
        // the descriptor last keeps the output complete.
        if (pfd != null) {
            try {
                pfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            // Below API 29 the file is shared through FileProvider under the package name plus
            // ".provider"; from API 29 the caller's uri is returned.
            return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);

        } else {
            return uri;
        }
    }

    /**
     * Builds the summary PDF: the header block as in exportItemsPdf, a four-column table of serial
     * number, item, purchase and sale, and a two-column totals table with purchase, sale and
     * balance. When includePrevious is exactly 1, previous and closing balance rows are added. The
     * linked footer comes last.
     */
    public static Uri exportSummaryPdf(Context context, String names, List<TransactionSummary> nameList, String purchase, String sale, String balance, String prevBalance, String closeBalance, final int includePrevious, String fromns, Uri uri) {
        //create document
        Document document = new Document();
        ParcelFileDescriptor pfd = null;
        //get time for file name
        Calendar calendar = Calendar.getInstance();
        int Years = calendar.get(Calendar.YEAR);
        int Months = calendar.get(Calendar.MONTH);
        int Days = calendar.get(Calendar.DAY_OF_MONTH);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);
        String dateString25 = df.format(Double.valueOf(Years)) + "-" + df.format(Double.valueOf(Months + 1)) + "-" + df.format(Double.valueOf(Days));
        dateString25 = DateFormatHelper.formatDateString(context, dateString25);
        String fromdate = dateString25;
        // The file name is the summary label, the localized date and ".pdf"; unlike the summary
        // spreadsheets it has no time of day, so a second export on the same day reuses the name.
        String title = context.getResources().getString(R.string.summary) + " " + dateString25 + ".pdf";
        File file = null;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                pfd = context.getContentResolver().openFileDescriptor(uri, "w");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (pfd != null) {
                try {
                    // The writer is attached before document.open(), as in exportItemsPdf.
                    PdfWriter.getInstance(document, new FileOutputStream(pfd.getFileDescriptor()));
                } catch (DocumentException e) {
                }
            }

        } else {

            //create a file object
            File sd = Environment.getExternalStorageDirectory();
            File dest = new File(sd.getAbsolutePath() + "/" + context.getResources().getString(R.string.creditdebit));
            if (!dest.isDirectory())
                dest.mkdirs();
            file = new File(dest, title);


            //create a pdf writer object
            try {
                // Below API 29 the writer targets a file in the external folder named by title.
                PdfWriter.getInstance(document, new FileOutputStream(file));
            } catch (DocumentException e) {
            } catch (FileNotFoundException e) {
            }
        }
        //open document for writing
        document.open();

        // The language code again selects right-to-left widths for ar, ur and fa and image-drawn
        // date and title for the ten listed codes.
        String language = Locale.getDefault().getLanguage();

        //define heading color
        int colorDebit = Color.rgb(27, 94, 32);
        int colorCredit = Color.rgb(155, 11, 13);
        //define balance color
        BaseColor balcolor1 = new BaseColor(224, 242, 241);
        BaseColor balcolor2 = new BaseColor(255, 235, 238);
        BaseColor balcolor3 = new BaseColor(245, 245, 245);
        //Create Heading table
        PdfPTable table = new PdfPTable(4);
        // Widths {1,3,2,2} total 8, so the item column takes 3/8 of the table and each amount
        // column 2/8.
        try {
            //set col width
            table.setWidths(new float[]{1, 3, 2, 2});
            if (language.equals("ar") || language.equals("ur") || language.equals("fa")) {
                //for RTL columns indexing is reversed
                table.setWidths(new float[]{2, 2, 3, 1});
                table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            }

        } catch (DocumentException e1) {
            e1.printStackTrace();
        }
        //set width of table to 110% of page width
        table.setWidthPercentage(110);
        BaseFont baseFont0 = null;
        try {
            // These ten font loads and the four selectors below repeat exportItemsPdf's set
            // exactly; a font added or reordered in one method needs the same change in the others
            // to keep the reports consistent.
            baseFont0 = BaseFont.createFont("res/font/notoserifgujarati.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont1 = null;
        try {
            baseFont1 = BaseFont.createFont("res/font/notoserifbengali.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont2 = null;
        try {
            baseFont2 = BaseFont.createFont("res/font/noto_sans.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont baseFont3 = null;
        try {
            baseFont3 = BaseFont.createFont("res/font/notonaskharabic_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont baseFont4 = null;
        try {
            baseFont4 = BaseFont.createFont("res/font/notoseriftamil_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont5 = null;
        try {
            baseFont5 = BaseFont.createFont("res/font/notosanstelugu_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont6 = null;
        try {
            baseFont6 = BaseFont.createFont("res/font/notoserifmalayalam_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont7 = null;
        try {
            baseFont7 = BaseFont.createFont("res/font/notosanskannada_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont8 = null;
        try {
            baseFont8 = BaseFont.createFont("res/font/notosansgurmukhi_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont9 = null;
        try {
            baseFont9 = BaseFont.createFont("res/font/notoserifthai_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //add to font selector
        Font arabicFont = new Font(baseFont3, 14);
        Font gujrati = new Font(baseFont0, 14);
        Font bengali = new Font(baseFont1, 14);
        Font notosans = new Font(baseFont2, 14);
        Font tamil = new Font(baseFont4, 14);
        Font telugu = new Font(baseFont5, 14);
        Font malayalam = new Font(baseFont6, 14);
        Font kannada = new Font(baseFont7, 14);
        Font punjabi = new Font(baseFont8, 14);
        Font thai = new Font(baseFont9, 14);
        // In this method fontSelector sets the serial numbers and the balance, previous balance
        // and closing balance values in the totals table.
        FontSelector fontSelector = new FontSelector();
        fontSelector.addFont(arabicFont);
        fontSelector.addFont(gujrati);
        fontSelector.addFont(bengali);
        fontSelector.addFont(notosans);
        fontSelector.addFont(tamil);
        fontSelector.addFont(telugu);
        fontSelector.addFont(malayalam);
        fontSelector.addFont(kannada);
        fontSelector.addFont(punjabi);
        fontSelector.addFont(thai);
        //to get default font for all languages
        Font arabicFont1 = new Font(baseFont3, 14);
        Font gujrati1 = new Font(baseFont0, 14);
        Font bengali1 = new Font(baseFont1, 14);
        Font notosans1 = new Font(baseFont2, 14);
        Font tamil1 = new Font(baseFont4, 14);
        Font telugu1 = new Font(baseFont5, 14);
        Font malayalam1 = new Font(baseFont6, 14);
        Font kannada1 = new Font(baseFont7, 14);
        Font punjabi1 = new Font(baseFont8, 14);
        Font thai1 = new Font(baseFont9, 14);
        // fontSelector1 sets the purchase amounts, the purchase total and the single-newline
        // spacer paragraph.
        FontSelector fontSelector1 = new FontSelector();
        fontSelector1.addFont(arabicFont1);
        fontSelector1.addFont(gujrati1);
        fontSelector1.addFont(bengali1);
        fontSelector1.addFont(notosans1);
        fontSelector1.addFont(tamil1);
        fontSelector1.addFont(telugu1);
        fontSelector1.addFont(malayalam1);
        fontSelector1.addFont(kannada1);
        fontSelector1.addFont(punjabi1);
        fontSelector1.addFont(thai1);

        //for credit and balance amounts
        Font arabicFont21 = new Font(baseFont3, 14);
        Font gujrati21 = new Font(baseFont0, 14);
        Font bengali21 = new Font(baseFont1, 14);
        Font notosans21 = new Font(baseFont2, 14);
        Font tamil21 = new Font(baseFont4, 14);
        Font telugu21 = new Font(baseFont5, 14);
        Font malayalam21 = new Font(baseFont6, 14);
        Font kannada21 = new Font(baseFont7, 14);
        Font punjabi21 = new Font(baseFont8, 14);
        Font thai21 = new Font(baseFont9, 14);
        // fontSelectorCredit sets the sale amounts and the sale total.
        FontSelector fontSelectorCredit = new FontSelector();
        fontSelectorCredit.addFont(arabicFont21);
        fontSelectorCredit.addFont(gujrati21);
        fontSelectorCredit.addFont(bengali21);
        fontSelectorCredit.addFont(notosans21);
        fontSelectorCredit.addFont(tamil21);
        fontSelectorCredit.addFont(telugu21);
        fontSelectorCredit.addFont(malayalam21);
        fontSelectorCredit.addFont(kannada21);
        fontSelectorCredit.addFont(punjabi21);
        fontSelectorCredit.addFont(thai21);

        //for text
        Font arabicFont12 = new Font(baseFont3, 14, Font.BOLD);
        Font gujrati12 = new Font(baseFont0, 14, Font.BOLD);
        Font bengali12 = new Font(baseFont1, 14, Font.BOLD);
        Font notosans12 = new Font(baseFont2, 14, Font.BOLD);
        Font tamil12 = new Font(baseFont4, 14, Font.BOLD);
        Font telugu12 = new Font(baseFont5, 14, Font.BOLD);
        Font malayalam12 = new Font(baseFont6, 14, Font.BOLD);
        Font kannada12 = new Font(baseFont7, 14, Font.BOLD);
        Font punjabi12 = new Font(baseFont8, 14, Font.BOLD);
        Font thai12 = new Font(baseFont9, 14, Font.BOLD);
        // Bold fontSelector2 sets the date and title text for languages outside the image list.
        FontSelector fontSelector2 = new FontSelector();
        fontSelector2.addFont(arabicFont12);
        fontSelector2.addFont(gujrati12);
        fontSelector2.addFont(bengali12);
        fontSelector2.addFont(notosans12);
        fontSelector2.addFont(tamil12);
        fontSelector2.addFont(telugu12);
        fontSelector2.addFont(malayalam12);
        fontSelector2.addFont(kannada12);
        fontSelector2.addFont(punjabi12);
        fontSelector2.addFont(thai12);

        //add logo
        try {

            // Bundled logo first, as in exportItemsPdf; any failure skips it without stopping the
            // export.
            Drawable d = ContextCompat.getDrawable(context, R.drawable.logo);

            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            Image image = Image.getInstance(stream.toByteArray());


            image.scaleToFit(30, 30);
            document.add(image);

        } catch (Exception e1) {
        }

        //define text size and style using paint
        TextPaint paint = new TextPaint();
        // The shared TextPaint starts at size 24; renderTextImage sets size and colour again on
        // every call.
        paint.setTextSize(24);
        paint.setStyle(Paint.Style.FILL);
        // text anti-aliasing
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(12);
        //set DEFAULT font
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        // add name to pdf at top
        PdfPTable nameTable = new PdfPTable(1);
        // The name slot at the top holds fromns, 300 pixels wide at size 26, in a 40% wide
        // borderless table.
        nameTable.setWidthPercentage(40);
        nameTable.setHorizontalAlignment(Element.ALIGN_CENTER);
        PdfPCell itempdf = new PdfPCell();
        itempdf.setHorizontalAlignment(Element.ALIGN_LEFT);
        itempdf.setVerticalAlignment(Element.ALIGN_LEFT);
        itempdf.setBorder(Rectangle.NO_BORDER);
        itempdf.setPadding(4);
        Image image0 = renderTextImage(paint, fromns, 300, 26, Color.BLACK);
        image0.setAlignment(Element.ALIGN_LEFT);
        itempdf.setImage(image0);
        nameTable.addCell(itempdf);
        try {
            document.add(nameTable);
        } catch (DocumentException e) {
        }

        //add date for Non-latin langs
        if (language.equals("ur") || language.equals("th") || language.equals("hi") || language.equals("gu") || language.equals("ru") || language.equals("ar") || language.equals("zh") || language.equals("ja") || language.equals("ko") || language.equals("fa")) {
            // Language-dependent date line, drawn either as an image or as a right-aligned bold
            // paragraph, as in exportItemsPdf.
            PdfPTable dateTable = new PdfPTable(1);
            dateTable.setWidthPercentage(80);
            dateTable.setHorizontalAlignment(Element.ALIGN_CENTER);
            PdfPCell dateCell = new PdfPCell();
            dateCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            dateCell.setVerticalAlignment(Element.ALIGN_LEFT);
            dateCell.setBorder(Rectangle.NO_BORDER);
            dateCell.setPadding(2);
            Image image00 = renderTextImage(paint, fromdate, 500, 18, Color.BLACK);
            image00.setAlignment(Element.ALIGN_LEFT);
            dateCell.setImage(image00);
            dateTable.addCell(dateCell);
            try {
                document.add(dateTable);
            } catch (DocumentException e) {
            }
        } else {
            // add date to pdf at right
            Paragraph paragraph0 = new Paragraph();
            paragraph0.setAlignment(Element.ALIGN_RIGHT);
            paragraph0.add(new Phrase(fontSelector2.process(fromdate)));
            try {
                document.add(paragraph0);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }


        // The saved logo, if it can be opened and decoded, is added centered in a 40-point box
        // after the date.
        SharedPreferences prefs = context.getSharedPreferences("logo", Context.MODE_PRIVATE);
        //get image uri saved as string
        String logouri = prefs.getString("logo", "");
        Uri imageuri = Uri.parse(logouri);
        //add logo image
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(imageuri), null, options);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image image = Image.getInstance(stream.toByteArray());
            // Change image size.
            image.scaleToFit(40, 40);
            //Image in center
            image.setAlignment(Image.MIDDLE);
            document.add(image);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        //get name and address string
        SharedPreferences nameaddress = context.getSharedPreferences("nameAddress", Context.MODE_PRIVATE);
        // The name and address block with its rule is added only when a non-empty value was saved.
        String naddress = nameaddress.getString("nameAddress", "");
        if (!naddress.equals("")) {
            PdfPTable accountTable = new PdfPTable(1);
            accountTable.setWidthPercentage(50);
            accountTable.setHorizontalAlignment(Element.ALIGN_CENTER);
            PdfPCell accountCell = new PdfPCell();
            accountCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            accountCell.setVerticalAlignment(Element.ALIGN_LEFT);
            accountCell.setBorder(Rectangle.NO_BORDER);
            accountCell.setPadding(2);
            Image image01 = renderTextImage(paint, naddress, 350, 26, Color.BLACK);
            image01.setAlignment(Element.ALIGN_LEFT);
            accountCell.setImage(image01);
            accountTable.addCell(accountCell);
            try {
                document.add(accountTable);
            } catch (DocumentException e) {
            }
            try {
                document.add(Chunk.NEWLINE);
                document.add(new LineSeparator());
            } catch (DocumentException e) {

            }
        }

        //add title text to pdf at center
        if (language.equals("ur") || language.equals("th") || language.equals("hi") || language.equals("gu") || language.equals("ru") || language.equals("ar") || language.equals("zh") || language.equals("ja") || language.equals("ko") || language.equals("fa")) {
            // The title follows the same split: image for the ten language codes, bold centered
            // paragraph with two trailing newlines otherwise.
            PdfPTable textTable = new PdfPTable(1);
            textTable.setWidthPercentage(80);
            textTable.setHorizontalAlignment(Element.ALIGN_CENTER);
            PdfPCell textCell = new PdfPCell();
            textCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            textCell.setVerticalAlignment(Element.ALIGN_LEFT);
            textCell.setBorder(Rectangle.NO_BORDER);
            textCell.setPadding(2);
            Image image02 = renderTextImage(paint, names, 500, 18, Color.BLACK);
            image02.setAlignment(Element.ALIGN_LEFT);
            textCell.setImage(image02);
            textTable.addCell(textCell);
            try {
                document.add(textTable);
            } catch (DocumentException e) {
            }
        } else {
            Paragraph paragraph01 = new Paragraph();
            paragraph01.setAlignment(Element.ALIGN_CENTER);

            paragraph01.add(new Phrase(fontSelector2.process(names + "\n\n")));
            try {
                document.add(paragraph01);
            } catch (DocumentException e) {
            }
        }

        //split 4 column small table
        PdfPCell slo = new PdfPCell();
        // The heading row has four cells: an empty one over the serial numbers, then item,
        // purchase and sale. The purchase and sale headings are tinted colorDebit and colorCredit,
        // the same colours as their labels in the totals table.
        slo.setHorizontalAlignment(Element.ALIGN_CENTER);
        slo.setVerticalAlignment(Element.ALIGN_CENTER);
        slo.setPadding(3.0f);
        table.addCell(slo);

        PdfPCell itemscelll = new PdfPCell();
        itemscelll.setHorizontalAlignment(Element.ALIGN_CENTER);
        itemscelll.setVerticalAlignment(Element.ALIGN_CENTER);
        itemscelll.setPaddingRight(3.0f);
        itemscelll.setPaddingRight(3.0f);
        itemscelll.setPaddingBottom(6.0f);
        itemscelll.setPaddingTop(6.0f);
        Image image20 = renderTextImage(paint, context.getResources().getString(R.string.item), 250, 24, Color.BLACK);
        image20.setAlignment(Element.ALIGN_CENTER);
        itemscelll.setImage(image20);
        table.addCell(itemscelll);

        PdfPCell purchasecell = new PdfPCell();
        purchasecell.setHorizontalAlignment(Element.ALIGN_CENTER);
        purchasecell.setVerticalAlignment(Element.ALIGN_CENTER);
        purchasecell.setPaddingRight(2.0f);
        purchasecell.setPaddingRight(2.0f);
        purchasecell.setPaddingBottom(6.0f);
        purchasecell.setPaddingTop(6.0f);
        // The purchase and sale heading images are 200 pixels wide here; exportSummaryPdfBasic
        // draws them at 150 to fit its extra unit column.
        Image image21 = renderTextImage(paint, context.getResources().getString(R.string.purchase), 200, 24, colorDebit);
        image21.setAlignment(Element.ALIGN_CENTER);
        purchasecell.setImage(image21);
        table.addCell(purchasecell);

        PdfPCell salecell = new PdfPCell();
        salecell.setHorizontalAlignment(Element.ALIGN_CENTER);
        salecell.setVerticalAlignment(Element.ALIGN_CENTER);
        salecell.setPaddingRight(2.0f);
        salecell.setPaddingRight(2.0f);
        salecell.setPaddingBottom(6.0f);
        salecell.setPaddingTop(6.0f);
        Image image22 = renderTextImage(paint, context.getResources().getString(R.string.sale), 200, 24, colorCredit);
        image22.setAlignment(Element.ALIGN_CENTER);
        salecell.setImage(image22);
        table.addCell(salecell);

        //repeat these cells for new page
        table.setHeaderRows(1);


        // Each pass adds four cells, matching the four columns, so each summary entry fills one
        // row.
        int cnt = nameList.size();
        //Loop through the records and add to pdf.
        for (int i = 0; i < cnt; i++) {

            String name = nameList.get(i).getName();
            double contactin = nameList.get(i).getPurchase();
            double contactout = nameList.get(i).getSale();
            // Amounts go through CurrencyDisplayHelper, the same helper exportSummaryExcel uses
            // for these columns.
            String contactIn = CurrencyDisplayHelper.formatCurrency(contactin, context);
            String contactOut = CurrencyDisplayHelper.formatCurrency(contactout, context);

            String slNo = String.valueOf(i + 1);
            // Slno
            PdfPCell slnocell = new PdfPCell(new Phrase(fontSelector.process(slNo)));
            slnocell.setHorizontalAlignment(Element.ALIGN_CENTER);
            slnocell.setVerticalAlignment(Element.ALIGN_CENTER);
            slnocell.setPaddingRight(2.0f);
            slnocell.setPaddingRight(2.0f);
            slnocell.setPaddingBottom(6.0f);
            slnocell.setPaddingTop(6.0f);
            table.addCell(slnocell);
            // name
            PdfPCell namecell = new PdfPCell();
            namecell.setHorizontalAlignment(Element.ALIGN_CENTER);
            namecell.setVerticalAlignment(Element.ALIGN_CENTER);
            namecell.setPaddingRight(2.0f);
            namecell.setPaddingRight(2.0f);
            namecell.setPaddingBottom(2.0f);
            namecell.setPaddingTop(2.0f);
            Image image = renderTextImage(paint, name, 250, 24, Color.BLACK);
            image.setAlignment(Element.ALIGN_CENTER);
            namecell.setImage(image);
            table.addCell(namecell);


            // debit
            PdfPCell purchasecells = new PdfPCell(fontSelector1.process(contactIn));
            //set background color
            purchasecells.setBackgroundColor(balcolor1);
            // Purchase cells are shaded balcolor1 and sale cells balcolor2, so each amount column
            // keeps one fill colour down the table.
            purchasecells.setHorizontalAlignment(Element.ALIGN_CENTER);
            purchasecells.setVerticalAlignment(Element.ALIGN_CENTER);
            purchasecells.setPaddingRight(3.0f);
            purchasecells.setPaddingRight(3.0f);
            purchasecells.setPaddingBottom(6.0f);
            purchasecells.setPaddingTop(6.0f);
            table.addCell(purchasecells);

            // credit
            PdfPCell salecells = new PdfPCell(fontSelectorCredit.process(contactOut));
            //set background color
            salecells.setBackgroundColor(balcolor2);
            salecells.setHorizontalAlignment(Element.ALIGN_CENTER);
            salecells.setVerticalAlignment(Element.ALIGN_CENTER);
            salecells.setPaddingRight(2.0f);
            salecells.setPaddingRight(2.0f);
            salecells.setPaddingBottom(6.0f);
            salecells.setPaddingTop(6.0f);
            table.addCell(salecells);

        }

        try {
            //add the PDF table to the document
            document.add(table);

        } catch (DocumentException e) {
        }

        // A single newline separates the item table from the totals table.
        Paragraph paragraph25 = new Paragraph();
        paragraph25.add(fontSelector1.process("\n"));
        try {
            document.add(paragraph25);
        } catch (DocumentException e) {
        }
        //Purchase Sale balance table title

        PdfPTable findtable = new PdfPTable(2);
        // The totals table has two columns of equal width at 50% of the page. Cells fill it row by
        // row, each label image followed by its value: purchase, sale and balance, then previous
        // balance and closing balance when includePrevious is 1.
        findtable.setWidthPercentage(50);
        // Right-to-left direction swaps the label and value sides for ar, ur and fa; no widths are
        // set because both columns are equal.
        if (language.equals("ar") || language.equals("ur") || language.equals("fa")) {
            //for RTL columns indexing is reversed
            findtable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        PdfPCell totalheading1 = new PdfPCell();
        totalheading1.setHorizontalAlignment(Element.ALIGN_CENTER);
        totalheading1.setVerticalAlignment(Element.ALIGN_CENTER);
        totalheading1.setPadding(4.0f);
        // Totals labels repeat the heading colours: purchase in colorDebit, sale in colorCredit,
        // balance in black.
        Image image23 = renderTextImage(paint, context.getResources().getString(R.string.purchase), 200, 24, colorDebit);
        totalheading1.setImage(image23);
        findtable.addCell(totalheading1);

        PdfPCell purchasetotal = new PdfPCell(fontSelector1.process(purchase));
        purchasetotal.setHorizontalAlignment(Element.ALIGN_CENTER);
        purchasetotal.setVerticalAlignment(Element.ALIGN_CENTER);
        purchasetotal.setPadding(4.0f);
        findtable.addCell(purchasetotal);

        PdfPCell totalheading2 = new PdfPCell();
        totalheading2.setHorizontalAlignment(Element.ALIGN_CENTER);
        totalheading2.setVerticalAlignment(Element.ALIGN_CENTER);
        totalheading2.setPadding(4.0f);
        Image image24 = renderTextImage(paint, context.getResources().getString(R.string.sale), 200, 24, colorCredit);
        totalheading2.setImage(image24);
        findtable.addCell(totalheading2);

        PdfPCell saletotal = new PdfPCell(fontSelectorCredit.process(sale));
        saletotal.setHorizontalAlignment(Element.ALIGN_CENTER);
        saletotal.setVerticalAlignment(Element.ALIGN_CENTER);
        saletotal.setPadding(4.0f);
        findtable.addCell(saletotal);

        PdfPCell headbalance = new PdfPCell();
        headbalance.setHorizontalAlignment(Element.ALIGN_CENTER);
        headbalance.setVerticalAlignment(Element.ALIGN_CENTER);
        headbalance.setPadding(4.0f);

        Image image25 = renderTextImage(paint, context.getResources().getString(R.string.balance), 200, 24, Color.BLACK);
        headbalance.setImage(image25);
        findtable.addCell(headbalance);

        // The balance value is already a formatted string from the caller and is only typeset
        // here.
        PdfPCell balancecell0 = new PdfPCell(fontSelector.process(balance));
        balancecell0.setHorizontalAlignment(Element.ALIGN_CENTER);
        balancecell0.setVerticalAlignment(Element.ALIGN_CENTER);
        balancecell0.setPadding(4.0f);
        findtable.addCell(balancecell0);


        //add closing balance with previous balance
        if (includePrevious == 1) {
            // Only includePrevious equal to 1 adds these two rows; the second reuses the balance
            // label and shows closeBalance.
            PdfPCell headprevBalance = new PdfPCell();
            headprevBalance.setHorizontalAlignment(Element.ALIGN_CENTER);
            headprevBalance.setVerticalAlignment(Element.ALIGN_CENTER);
            headprevBalance.setPadding(4.0f);

            Image image30 = renderTextImage(paint, context.getResources().getString(R.string.previous_balance), 200, 24, Color.BLACK);
            headprevBalance.setImage(image30);
            findtable.addCell(headprevBalance);

            PdfPCell prevBalanceCell = new PdfPCell(fontSelector.process(prevBalance));
            prevBalanceCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            prevBalanceCell.setVerticalAlignment(Element.ALIGN_CENTER);
            prevBalanceCell.setPadding(4.0f);
            findtable.addCell(prevBalanceCell);

            PdfPCell headcloseBalance = new PdfPCell();
            headcloseBalance.setHorizontalAlignment(Element.ALIGN_CENTER);
            headcloseBalance.setVerticalAlignment(Element.ALIGN_CENTER);
            Image image40 = renderTextImage(paint, context.getResources().getString(R.string.balance), 200, 24, Color.BLACK);
            headcloseBalance.setImage(image40);
            headcloseBalance.setPadding(4.0f);
            findtable.addCell(headcloseBalance);

            PdfPCell closeBalanceCell = new PdfPCell(fontSelector.process(closeBalance));
            closeBalanceCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            closeBalanceCell.setVerticalAlignment(Element.ALIGN_CENTER);
            closeBalanceCell.setPadding(4.0f);
            findtable.addCell(closeBalanceCell);

        }

        try {
            //add the PDF table to the document
            document.add(findtable);

        } catch (DocumentException e) {
        }
        Paragraph paragraph5 = new Paragraph();

        // Five newlines leave space before the footer link.
        paragraph5.add(fontSelector1.process("\n\n\n\n\n"));
        try {
            document.add(paragraph5);
        } catch (DocumentException e) {
        }
        //Footer
        Paragraph paragraph11 = new Paragraph();
        //software name and link
        Image image7 = renderTextImage(paint, context.getResources().getString(R.string.app_name) + " - " + context.getResources().getString(R.string.click_to_install), 200, 14, Color.BLUE);
        // Same linked footer image as the other PDF exports.
        Chunk blockcontent = new Chunk(image7, 0, 0, true);
        //put link on text
        blockcontent.setAnchor(context.getResources().getString(R.string.app_homeurl));
        paragraph11.setAlignment(Element.ALIGN_LEFT);
        paragraph11.add(blockcontent);
        //add to pdf footer
        try {
            document.add(paragraph11);
        } catch (DocumentException e) {
            e.printStackTrace();
        }


        //add creation info
        document.addCreationDate();

        //close document
        document.close();
        // The descriptor is released after the document is closed and written.
        if (pfd != null) {
            try {
                pfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            // Below API 29 a FileProvider Uri for the file is returned, otherwise the caller's
            // uri.
            return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);

        } else {
            return uri;
        }
    }

    /**
     * Builds a summary PDF without totals: the header block with person in the top name slot, a
     * five-column table of serial number, item, unit, purchase and sale, and the linked footer.
     * Its amounts use CurrencyFormatter, like exportSummaryExcelBasic.
     */
    public static Uri exportSummaryPdfBasic(Context context, String names, List<TransactionSummary> nameList, String person, Uri uri) {
        //create document
        Document document = new Document();
        ParcelFileDescriptor pfd = null;
        //get time for file name
        Calendar calendar = Calendar.getInstance();
        int Years = calendar.get(Calendar.YEAR);
        int Months = calendar.get(Calendar.MONTH);
        int Days = calendar.get(Calendar.DAY_OF_MONTH);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);
        String dateString25 = df.format(Double.valueOf(Years)) + "-" + df.format(Double.valueOf(Months + 1)) + "-" + df.format(Double.valueOf(Days));
        dateString25 = DateFormatHelper.formatDateString(context, dateString25);
        String fromdate = dateString25;
        // Same file name pattern as exportSummaryPdf: summary label, localized date, ".pdf".
        String title = context.getResources().getString(R.string.summary) + " " + dateString25 + ".pdf";
        File file = null;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                pfd = context.getContentResolver().openFileDescriptor(uri, "w");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (pfd != null) {
                try {
                    // The writer is attached before document.open(), on the API 29+ path through
                    // the caller's descriptor.
                    PdfWriter.getInstance(document, new FileOutputStream(pfd.getFileDescriptor()));
                } catch (DocumentException e) {
                }
            }

        } else {

            //create a file object
            File sd = Environment.getExternalStorageDirectory();
            File dest = new File(sd.getAbsolutePath() + "/" + context.getResources().getString(R.string.creditdebit));
            if (!dest.isDirectory())
                dest.mkdirs();
            file = new File(dest, title);

            //create a pdf writer object
            try {
                // Below API 29 the file goes into the shared external folder under title.
                PdfWriter.getInstance(document, new FileOutputStream(file));
            } catch (DocumentException e) {
            } catch (FileNotFoundException e) {
            }
        }
        //open document for writing
        document.open();

        // The language code picks right-to-left widths and image-drawn header text as in the other
        // PDF exports.
        String language = Locale.getDefault().getLanguage();

        //define heading color
        int colorDebit = Color.rgb(27, 94, 32);
        int colorCredit = Color.rgb(155, 11, 13);
        //define balance color
        BaseColor balcolor1 = new BaseColor(224, 242, 241);
        BaseColor balcolor2 = new BaseColor(255, 235, 238);
        BaseColor balcolor3 = new BaseColor(245, 245, 245);
        //Create Heading table
        PdfPTable table = new PdfPTable(5);
        // Widths {1,3,2,2,2} total 10: serial 1/10, item 3/10, and unit, purchase and sale 2/10
        // each.
        try {
            //set col width
            table.setWidths(new float[]{1, 3, 2, 2, 2});
            if (language.equals("ar") || language.equals("ur") || language.equals("fa")) {
                //for RTL columns indexing is reversed
                table.setWidths(new float[]{2, 2, 2, 3, 1});
                table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            }
        } catch (DocumentException e1) {
            e1.printStackTrace();
        }
        //set width of table to 110% of page width
        table.setWidthPercentage(110);
        BaseFont baseFont0 = null;
        try {
            // Same ten embedded fonts as the other PDF exports, each loaded with IDENTITY_H and
            // EMBEDDED.
            baseFont0 = BaseFont.createFont("res/font/notoserifgujarati.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont1 = null;
        try {
            baseFont1 = BaseFont.createFont("res/font/notoserifbengali.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont2 = null;
        try {
            baseFont2 = BaseFont.createFont("res/font/noto_sans.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont baseFont3 = null;
        try {
            baseFont3 = BaseFont.createFont("res/font/notonaskharabic_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont baseFont4 = null;
        try {
            baseFont4 = BaseFont.createFont("res/font/notoseriftamil_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont5 = null;
        try {
            baseFont5 = BaseFont.createFont("res/font/notosanstelugu_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont6 = null;
        try {
            baseFont6 = BaseFont.createFont("res/font/notoserifmalayalam_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont7 = null;
        try {
            baseFont7 = BaseFont.createFont("res/font/notosanskannada_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont8 = null;
        try {
            baseFont8 = BaseFont.createFont("res/font/notosansgurmukhi_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont9 = null;
        try {
            baseFont9 = BaseFont.createFont("res/font/notoserifthai_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //add to font selector
        Font arabicFont = new Font(baseFont3, 14);
        Font gujrati = new Font(baseFont0, 14);
        Font bengali = new Font(baseFont1, 14);
        Font notosans = new Font(baseFont2, 14);
        Font tamil = new Font(baseFont4, 14);
        Font telugu = new Font(baseFont5, 14);
        Font malayalam = new Font(baseFont6, 14);
        Font kannada = new Font(baseFont7, 14);
        Font punjabi = new Font(baseFont8, 14);
        Font thai = new Font(baseFont9, 14);
        // fontSelector sets only the serial numbers in this method.
        FontSelector fontSelector = new FontSelector();
        fontSelector.addFont(arabicFont);
        fontSelector.addFont(gujrati);
        fontSelector.addFont(bengali);
        fontSelector.addFont(notosans);
        fontSelector.addFont(tamil);
        fontSelector.addFont(telugu);
        fontSelector.addFont(malayalam);
        fontSelector.addFont(kannada);
        fontSelector.addFont(punjabi);
        fontSelector.addFont(thai);
        //to get default font for all languages
        Font arabicFont1 = new Font(baseFont3, 14);
        Font gujrati1 = new Font(baseFont0, 14);
        Font bengali1 = new Font(baseFont1, 14);
        Font notosans1 = new Font(baseFont2, 14);
        Font tamil1 = new Font(baseFont4, 14);
        Font telugu1 = new Font(baseFont5, 14);
        Font malayalam1 = new Font(baseFont6, 14);
        Font kannada1 = new Font(baseFont7, 14);
        Font punjabi1 = new Font(baseFont8, 14);
        Font thai1 = new Font(baseFont9, 14);
        // fontSelector1 sets the purchase amounts and the spacer before the footer.
        FontSelector fontSelector1 = new FontSelector();
        fontSelector1.addFont(arabicFont1);
        fontSelector1.addFont(gujrati1);
        fontSelector1.addFont(bengali1);
        fontSelector1.addFont(notosans1);
        fontSelector1.addFont(tamil1);
        fontSelector1.addFont(telugu1);
        fontSelector1.addFont(malayalam1);
        fontSelector1.addFont(kannada1);
        fontSelector1.addFont(punjabi1);
        fontSelector1.addFont(thai1);

        //for credit and balance amounts
        Font arabicFont21 = new Font(baseFont3, 14);
        Font gujrati21 = new Font(baseFont0, 14);
        Font bengali21 = new Font(baseFont1, 14);
        Font notosans21 = new Font(baseFont2, 14);
        Font tamil21 = new Font(baseFont4, 14);
        Font telugu21 = new Font(baseFont5, 14);
        Font malayalam21 = new Font(baseFont6, 14);
        Font kannada21 = new Font(baseFont7, 14);
        Font punjabi21 = new Font(baseFont8, 14);
        Font thai21 = new Font(baseFont9, 14);
        // fontSelectorCredit sets the sale amounts.
        FontSelector fontSelectorCredit = new FontSelector();
        fontSelectorCredit.addFont(arabicFont21);
        fontSelectorCredit.addFont(gujrati21);
        fontSelectorCredit.addFont(bengali21);
        fontSelectorCredit.addFont(notosans21);
        fontSelectorCredit.addFont(tamil21);
        fontSelectorCredit.addFont(telugu21);
        fontSelectorCredit.addFont(malayalam21);
        fontSelectorCredit.addFont(kannada21);
        fontSelectorCredit.addFont(punjabi21);
        fontSelectorCredit.addFont(thai21);

        //for text
        Font arabicFont12 = new Font(baseFont3, 14, Font.BOLD);
        Font gujrati12 = new Font(baseFont0, 14, Font.BOLD);
        Font bengali12 = new Font(baseFont1, 14, Font.BOLD);
        Font notosans12 = new Font(baseFont2, 14, Font.BOLD);
        Font tamil12 = new Font(baseFont4, 14, Font.BOLD);
        Font telugu12 = new Font(baseFont5, 14, Font.BOLD);
        Font malayalam12 = new Font(baseFont6, 14, Font.BOLD);
        Font kannada12 = new Font(baseFont7, 14, Font.BOLD);
        Font punjabi12 = new Font(baseFont8, 14, Font.BOLD);
        Font thai12 = new Font(baseFont9, 14, Font.BOLD);
        // Bold fontSelector2 sets the date and title text outside the image languages.
        FontSelector fontSelector2 = new FontSelector();
        fontSelector2.addFont(arabicFont12);
        fontSelector2.addFont(gujrati12);
        fontSelector2.addFont(bengali12);
        fontSelector2.addFont(notosans12);
        fontSelector2.addFont(tamil12);
        fontSelector2.addFont(telugu12);
        fontSelector2.addFont(malayalam12);
        fontSelector2.addFont(kannada12);
        fontSelector2.addFont(punjabi12);
        fontSelector2.addFont(thai12);

        //add logo
        try {

            // Bundled logo, scaled to fit 30 by 30 points; skipped on any exception.
            Drawable d = ContextCompat.getDrawable(context, R.drawable.logo);

            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            Image image = Image.getInstance(stream.toByteArray());


            image.scaleToFit(30, 30);
            document.add(image);

        } catch (Exception e1) {
        }

        //define text size and style using paint
        TextPaint paint = new TextPaint();
        // Shared TextPaint for all renderTextImage calls in this method.
        paint.setTextSize(24);
        paint.setStyle(Paint.Style.FILL);
        // text anti-aliasing
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(12);
        //set DEFAULT font
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        // add name to pdf at top
        PdfPTable nameTable = new PdfPTable(1);
        nameTable.setWidthPercentage(40);
        nameTable.setHorizontalAlignment(Element.ALIGN_CENTER);
        PdfPCell itempdf = new PdfPCell();
        itempdf.setHorizontalAlignment(Element.ALIGN_LEFT);
        itempdf.setVerticalAlignment(Element.ALIGN_LEFT);
        itempdf.setBorder(Rectangle.NO_BORDER);
        itempdf.setPadding(4);
        // The top name slot here shows person, where the other summary PDF shows fromns.
        Image image0 = renderTextImage(paint, person, 300, 26, Color.BLACK);
        image0.setAlignment(Element.ALIGN_LEFT);
        itempdf.setImage(image0);
        nameTable.addCell(itempdf);
        try {
            document.add(nameTable);
        } catch (DocumentException e) {
        }

        //add date for Non-latin langs
        if (language.equals("ur") || language.equals("th") || language.equals("hi") || language.equals("gu") || language.equals("ru") || language.equals("ar") || language.equals("zh") || language.equals("ja") || language.equals("ko") || language.equals("fa")) {
            // Date line as an image for the ten listed language codes, otherwise a right-aligned
            // bold paragraph.
            PdfPTable dateTable = new PdfPTable(1);
            dateTable.setWidthPercentage(80);
            dateTable.setHorizontalAlignment(Element.ALIGN_CENTER);
            PdfPCell dateCell = new PdfPCell();
            dateCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            dateCell.setVerticalAlignment(Element.ALIGN_LEFT);
            dateCell.setBorder(Rectangle.NO_BORDER);
            dateCell.setPadding(2);
            Image image00 = renderTextImage(paint, fromdate, 500, 18, Color.BLACK);
            image00.setAlignment(Element.ALIGN_LEFT);
            dateCell.setImage(image00);
            dateTable.addCell(dateCell);
            try {
                document.add(dateTable);
            } catch (DocumentException e) {
            }
        } else {
            // add date to pdf at right
            Paragraph paragraph0 = new Paragraph();
            paragraph0.setAlignment(Element.ALIGN_RIGHT);

            paragraph0.add(new Phrase(fontSelector2.process(fromdate)));
            try {
                document.add(paragraph0);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }


        // The saved logo is read from the logo preferences and added centered, or skipped if it
        // cannot be opened or decoded.
        SharedPreferences prefs = context.getSharedPreferences("logo", Context.MODE_PRIVATE);
        //get image uri saved as string
        String logouri = prefs.getString("logo", "");
        Uri imageuri = Uri.parse(logouri);
        //add logo image
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(imageuri), null, options);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image image = Image.getInstance(stream.toByteArray());
            // Change image size.
            image.scaleToFit(40, 40);
            //Image in center
            image.setAlignment(Image.MIDDLE);
            document.add(image);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        //get name and address string
        SharedPreferences nameaddress = context.getSharedPreferences("nameAddress", Context.MODE_PRIVATE);
        // The name and address block with its separator appears only when a non-empty value was
        // saved.
        String naddress = nameaddress.getString("nameAddress", "");
        if (!naddress.equals("")) {
            PdfPTable accountTable = new PdfPTable(1);
            accountTable.setWidthPercentage(50);
            accountTable.setHorizontalAlignment(Element.ALIGN_CENTER);
            PdfPCell accountCell = new PdfPCell();
            accountCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            accountCell.setVerticalAlignment(Element.ALIGN_LEFT);
            accountCell.setBorder(Rectangle.NO_BORDER);
            accountCell.setPadding(2);
            Image image01 = renderTextImage(paint, naddress, 350, 26, Color.BLACK);
            image01.setAlignment(Element.ALIGN_LEFT);
            accountCell.setImage(image01);
            accountTable.addCell(accountCell);
            try {
                document.add(accountTable);
            } catch (DocumentException e) {
            }
            try {
                document.add(Chunk.NEWLINE);
                document.add(new LineSeparator());
            } catch (DocumentException e) {

            }
        }

        //add title text to pdf at center
        if (language.equals("ur") || language.equals("th") || language.equals("hi") || language.equals("gu") || language.equals("ru") || language.equals("ar") || language.equals("zh") || language.equals("ja") || language.equals("ko") || language.equals("fa")) {
            // Title from names, drawn as an image or as a centered bold paragraph depending on the
            // language.
            PdfPTable textTable = new PdfPTable(1);
            textTable.setWidthPercentage(80);
            textTable.setHorizontalAlignment(Element.ALIGN_CENTER);
            PdfPCell textCell = new PdfPCell();
            textCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            textCell.setVerticalAlignment(Element.ALIGN_LEFT);
            textCell.setBorder(Rectangle.NO_BORDER);
            textCell.setPadding(2);
            Image image02 = renderTextImage(paint, names, 500, 18, Color.BLACK);
            image02.setAlignment(Element.ALIGN_LEFT);
            textCell.setImage(image02);
            textTable.addCell(textCell);
            try {
                document.add(textTable);
            } catch (DocumentException e) {
            }
        } else {
            Paragraph paragraph01 = new Paragraph();
            paragraph01.setAlignment(Element.ALIGN_CENTER);

            paragraph01.add(new Phrase(fontSelector2.process(names + "\n\n")));
            try {
                document.add(paragraph01);
            } catch (DocumentException e) {
            }
        }

        //split 5 column small table

        PdfPCell slo = new PdfPCell();
        // Five heading cells: empty over the serial numbers, then item, unit, purchase and sale.
        slo.setHorizontalAlignment(Element.ALIGN_CENTER);
        slo.setVerticalAlignment(Element.ALIGN_CENTER);
        slo.setPadding(3.0f);
        table.addCell(slo);

        PdfPCell itemscelll = new PdfPCell();
        itemscelll.setHorizontalAlignment(Element.ALIGN_CENTER);
        itemscelll.setVerticalAlignment(Element.ALIGN_CENTER);
        itemscelll.setPaddingRight(3.0f);
        itemscelll.setPaddingRight(3.0f);
        itemscelll.setPaddingBottom(6.0f);
        itemscelll.setPaddingTop(6.0f);
        Image image20 = renderTextImage(paint, context.getResources().getString(R.string.item), 250, 24, Color.BLACK);
        image20.setAlignment(Element.ALIGN_CENTER);
        itemscelll.setImage(image20);
        table.addCell(itemscelll);

        PdfPCell unitcellss = new PdfPCell();
        unitcellss.setHorizontalAlignment(Element.ALIGN_CENTER);
        unitcellss.setVerticalAlignment(Element.ALIGN_CENTER);
        unitcellss.setPaddingRight(3.0f);
        unitcellss.setPaddingRight(3.0f);
        unitcellss.setPaddingBottom(6.0f);
        unitcellss.setPaddingTop(6.0f);
        // The unit, purchase and sale headings are 150 pixels wide; the purchase and sale headings
        // keep the colorDebit and colorCredit tints used in exportSummaryPdf.
        Image image23 = renderTextImage(paint, context.getResources().getString(R.string.unit), 150, 24, Color.BLACK);
        image23.setAlignment(Element.ALIGN_CENTER);
        unitcellss.setImage(image23);
        table.addCell(unitcellss);

        PdfPCell purchasecell = new PdfPCell();
        purchasecell.setHorizontalAlignment(Element.ALIGN_CENTER);
        purchasecell.setVerticalAlignment(Element.ALIGN_CENTER);
        purchasecell.setPaddingRight(2.0f);
        purchasecell.setPaddingRight(2.0f);
        purchasecell.setPaddingBottom(6.0f);
        purchasecell.setPaddingTop(6.0f);
        Image image21 = renderTextImage(paint, context.getResources().getString(R.string.purchase), 150, 24, colorDebit);
        image21.setAlignment(Element.ALIGN_CENTER);
        purchasecell.setImage(image21);
        table.addCell(purchasecell);

        PdfPCell salecell = new PdfPCell();
        salecell.setHorizontalAlignment(Element.ALIGN_CENTER);
        salecell.setVerticalAlignment(Element.ALIGN_CENTER);
        salecell.setPaddingRight(2.0f);
        salecell.setPaddingRight(2.0f);
        salecell.setPaddingBottom(6.0f);
        salecell.setPaddingTop(6.0f);
        Image image22 = renderTextImage(paint, context.getResources().getString(R.string.sale), 150, 24, colorCredit);
        image22.setAlignment(Element.ALIGN_CENTER);
        salecell.setImage(image22);
        table.addCell(salecell);

        //repeat these cells for new page
        table.setHeaderRows(1);


        // Each pass adds five cells, one per column, so each entry fills exactly one row.
        int cnt = nameList.size();
        //Loop through the records and add to pdf.
        for (int i = 0; i < cnt; i++) {

            String name = nameList.get(i).getName();
            String unit = nameList.get(i).getUnit();
            double contactin = nameList.get(i).getPurchase();
            double contactout = nameList.get(i).getSale();
            // CurrencyFormatter formats the amounts here, matching exportSummaryExcelBasic rather
            // than exportSummaryPdf.
            String contactIn = CurrencyFormatter.formatCurrency(contactin, context);
            String contactOut = CurrencyFormatter.formatCurrency(contactout, context);

            String slNo = String.valueOf(i + 1);
            // Slno
            PdfPCell slnocell = new PdfPCell(new Phrase(fontSelector.process(slNo)));
            slnocell.setHorizontalAlignment(Element.ALIGN_CENTER);
            slnocell.setVerticalAlignment(Element.ALIGN_CENTER);
            slnocell.setPaddingRight(2.0f);
            slnocell.setPaddingRight(2.0f);
            slnocell.setPaddingBottom(6.0f);
            slnocell.setPaddingTop(6.0f);
            table.addCell(slnocell);

            //add item
            PdfPCell itemscell = new PdfPCell();
            itemscell.setHorizontalAlignment(Element.ALIGN_CENTER);
            itemscell.setVerticalAlignment(Element.ALIGN_CENTER);
            itemscell.setPaddingRight(2.0f);
            itemscell.setPaddingRight(2.0f);
            itemscell.setPaddingBottom(2.0f);
            itemscell.setPaddingTop(2.0f);
            Image image = renderTextImage(paint, name, 250, 24, Color.BLACK);
            image.setAlignment(Element.ALIGN_CENTER);
            itemscell.setImage(image);
            table.addCell(itemscell);

            //credit or debit unit
            PdfPCell unitcells = new PdfPCell();
            unitcells.setHorizontalAlignment(Element.ALIGN_CENTER);
            unitcells.setVerticalAlignment(Element.ALIGN_CENTER);
            unitcells.setPaddingRight(2.0f);
            unitcells.setPaddingRight(2.0f);
            unitcells.setPaddingBottom(2.0f);
            unitcells.setPaddingTop(2.0f);
            // An empty or null unit leaves the cell blank, because renderTextImage needs non-null
            // text; the cell is still added to keep five cells per row.
            if (!TextUtils.isEmpty(unit)) {
                Image images00 = renderTextImage(paint, unit, 150, 24, Color.BLACK);
                images00.setAlignment(Element.ALIGN_CENTER);
                unitcells.setImage(images00);
            }
            table.addCell(unitcells);

            // debit
            PdfPCell purchasecells = new PdfPCell(fontSelector1.process(contactIn));
            //set background color
            purchasecells.setBackgroundColor(balcolor1);
            // Purchase cells use fill balcolor1 and sale cells balcolor2, as in exportSummaryPdf.
            purchasecells.setHorizontalAlignment(Element.ALIGN_CENTER);
            purchasecells.setVerticalAlignment(Element.ALIGN_CENTER);
            purchasecells.setPaddingRight(3.0f);
            purchasecells.setPaddingRight(3.0f);
            purchasecells.setPaddingBottom(6.0f);
            purchasecells.setPaddingTop(6.0f);
            table.addCell(purchasecells);

            // credit
            PdfPCell salecells = new PdfPCell(fontSelectorCredit.process(contactOut));
            //set background color
            salecells.setBackgroundColor(balcolor2);
            salecells.setHorizontalAlignment(Element.ALIGN_CENTER);
            salecells.setVerticalAlignment(Element.ALIGN_CENTER);
            salecells.setPaddingRight(2.0f);
            salecells.setPaddingRight(2.0f);
            salecells.setPaddingBottom(6.0f);
            salecells.setPaddingTop(6.0f);
            table.addCell(salecells);

        }

        // The whole table is added at once; iText repeats the heading row on each new page.
        try {
            //add the PDF table to the document
            document.add(table);

        } catch (DocumentException e) {
        }

        Paragraph paragraph25 = new Paragraph();
        // Five newlines separate the table from the footer, since this report has no totals table.
        paragraph25.add(fontSelector1.process("\n\n\n\n\n"));
        try {
            document.add(paragraph25);
        } catch (DocumentException e) {
        }
        //Footer
        Paragraph paragraph11 = new Paragraph();
        //software name and link
        Image image7 = renderTextImage(paint, context.getResources().getString(R.string.app_name) + " - " + context.getResources().getString(R.string.click_to_install), 200, 14, Color.BLUE);
        // The footer image is anchored to the app_homeurl resource, making it a link.
        Chunk blockcontent = new Chunk(image7, 0, 0, true);
        //put link on text
        blockcontent.setAnchor(context.getResources().getString(R.string.app_homeurl));
        paragraph11.setAlignment(Element.ALIGN_LEFT);
        paragraph11.add(blockcontent);
        //add to pdf footer
        try {
            document.add(paragraph11);
        } catch (DocumentException e) {
            e.printStackTrace();
        }


        //add creation info
        document.addCreationDate();

        //close document
        document.close();

        // The descriptor is closed only after the document has been closed and written.
        if (pfd != null) {
            try {
                pfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            // Below API 29 a FileProvider Uri is returned, otherwise the caller's uri.
            return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);

        } else {
            return uri;
        }
    }

    /**
     * Builds one account's statement PDF. The header holds the date, logos, the saved name and
     * address, fromns, accountname, the quantity or value label and the names title. Below come a
     * five-column table of serial number, date, notes, purchase and sale, a totals table as in
     * exportSummaryPdf, and the footer. viewMode "quantity" selects quantity values and adds unit
     * under the amount headings.
     */
    public static Uri exportTransactionsPdf(Context context, String accountname, String names, List<ItemRecord> nameList, String purchase, String sale, String balance, final int includePrevious, String closeBalance, String prevBalance, String fromns, Uri uri, String viewMode, String unit) {
        //create document
        Document document = new Document();
        ParcelFileDescriptor pfd = null;
        //get time for file name
        Calendar calendar = Calendar.getInstance();
        int Years = calendar.get(Calendar.YEAR);
        int Months = calendar.get(Calendar.MONTH);
        int Days = calendar.get(Calendar.DAY_OF_MONTH);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);
        String dateString25 = df.format(Double.valueOf(Years)) + "-" + df.format(Double.valueOf(Months + 1)) + "-" + df.format(Double.valueOf(Days));
        dateString25 = DateFormatHelper.formatDateString(context, dateString25);
        // The file name is accountname, the localized date and ".pdf", mirroring
        // exportTransactionsExcel's ".xls" name.
        String title = accountname + " " + dateString25 + ".pdf";
        File file = null;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                pfd = context.getContentResolver().openFileDescriptor(uri, "w");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (pfd != null) {
                try {
                    // The writer must be attached before document.open(); on the API 29+ path it
                    // writes into the caller's descriptor.
                    PdfWriter.getInstance(document, new FileOutputStream(pfd.getFileDescriptor()));
                } catch (DocumentException e) {
                }
            }

        } else {

            //create a file object
            File sd = Environment.getExternalStorageDirectory();
            File dest = new File(sd.getAbsolutePath() + "/" + context.getResources().getString(R.string.creditdebit));
            if (!dest.isDirectory())
                dest.mkdirs();
            file = new File(dest, title);

            //create a pdf writer object
            try {
                // Below API 29 the writer targets a file in the shared external folder.
                PdfWriter.getInstance(document, new FileOutputStream(file));
            } catch (DocumentException e) {
            } catch (FileNotFoundException e) {
            }
        }

        //open document for writing
        document.open();

        // The language code picks right-to-left widths, image-drawn header text, and below,
        // image-drawn row dates.
        String language = Locale.getDefault().getLanguage();
        //define heading color
        int colorDebit = Color.rgb(27, 94, 32);
        int colorCredit = Color.rgb(155, 11, 13);
        //define balance color
        BaseColor balcolor1 = new BaseColor(224, 242, 241);
        BaseColor balcolor2 = new BaseColor(255, 235, 238);
        BaseColor balcolor3 = new BaseColor(245, 245, 245);

        //Create Heading table
        PdfPTable table = new PdfPTable(5);
        // Widths {2,3,6,3,3} total 17, so notes takes 6/17 of the width, over a third, and the
        // serial column 2/17.
        try {
            //set col width
            table.setWidths(new float[]{2, 3, 6, 3, 3});
            if (language.equals("ar") || language.equals("ur") || language.equals("fa")) {
                //for RTL columns indexing is reversed
                table.setWidths(new float[]{3, 3, 6, 3, 2});
                table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            }
        } catch (DocumentException e1) {
            e1.printStackTrace();
        }
        //set width of table to 110% of page width
        table.setWidthPercentage(110);
        BaseFont baseFont0 = null;
        try {
            // Same ten embedded fonts as the other PDF exports; fonts added to one method need
            // adding to all of them for consistent output.
            baseFont0 = BaseFont.createFont("res/font/notoserifgujarati.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont1 = null;
        try {
            baseFont1 = BaseFont.createFont("res/font/notoserifbengali.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont2 = null;
        try {
            baseFont2 = BaseFont.createFont("res/font/noto_sans.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont baseFont3 = null;
        try {
            baseFont3 = BaseFont.createFont("res/font/notonaskharabic_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont baseFont4 = null;
        try {
            baseFont4 = BaseFont.createFont("res/font/notoseriftamil_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont5 = null;
        try {
            baseFont5 = BaseFont.createFont("res/font/notosanstelugu_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont6 = null;
        try {
            baseFont6 = BaseFont.createFont("res/font/notoserifmalayalam_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont7 = null;
        try {
            baseFont7 = BaseFont.createFont("res/font/notosanskannada_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont8 = null;
        try {
            baseFont8 = BaseFont.createFont("res/font/notosansgurmukhi_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BaseFont baseFont9 = null;
        try {
            baseFont9 = BaseFont.createFont("res/font/notoserifthai_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //add to font selector
        Font arabicFont = new Font(baseFont3, 14);
        Font gujrati = new Font(baseFont0, 14);
        Font bengali = new Font(baseFont1, 14);
        Font notosans = new Font(baseFont2, 14);
        Font tamil = new Font(baseFont4, 14);
        Font telugu = new Font(baseFont5, 14);
        Font malayalam = new Font(baseFont6, 14);
        Font kannada = new Font(baseFont7, 14);
        Font punjabi = new Font(baseFont8, 14);
        Font thai = new Font(baseFont9, 14);
        // fontSelector sets serial numbers, row dates outside the image languages, and the balance
        // values in the totals table.
        FontSelector fontSelector = new FontSelector();
        fontSelector.addFont(arabicFont);
        fontSelector.addFont(gujrati);
        fontSelector.addFont(bengali);
        fontSelector.addFont(notosans);
        fontSelector.addFont(tamil);
        fontSelector.addFont(telugu);
        fontSelector.addFont(malayalam);
        fontSelector.addFont(kannada);
        fontSelector.addFont(punjabi);
        fontSelector.addFont(thai);
        //to get default font for all languages
        Font arabicFont1 = new Font(baseFont3, 14);
        Font gujrati1 = new Font(baseFont0, 14);
        Font bengali1 = new Font(baseFont1, 14);
        Font notosans1 = new Font(baseFont2, 14);
        Font tamil1 = new Font(baseFont4, 14);
        Font telugu1 = new Font(baseFont5, 14);
        Font malayalam1 = new Font(baseFont6, 14);
        Font kannada1 = new Font(baseFont7, 14);
        Font punjabi1 = new Font(baseFont8, 14);
        Font thai1 = new Font(baseFont9, 14);
        // fontSelector1 sets purchase values, the purchase total and the spacer paragraphs.
        FontSelector fontSelector1 = new FontSelector();
        fontSelector1.addFont(arabicFont1);
        fontSelector1.addFont(gujrati1);
        fontSelector1.addFont(bengali1);
        fontSelector1.addFont(notosans1);
        fontSelector1.addFont(tamil1);
        fontSelector1.addFont(telugu1);
        fontSelector1.addFont(malayalam1);
        fontSelector1.addFont(kannada1);
        fontSelector1.addFont(punjabi1);
        fontSelector1.addFont(thai1);

        //for credit and balance amounts
        Font arabicFont21 = new Font(baseFont3, 14);
        Font gujrati21 = new Font(baseFont0, 14);
        Font bengali21 = new Font(baseFont1, 14);
        Font notosans21 = new Font(baseFont2, 14);
        Font tamil21 = new Font(baseFont4, 14);
        Font telugu21 = new Font(baseFont5, 14);
        Font malayalam21 = new Font(baseFont6, 14);
        Font kannada21 = new Font(baseFont7, 14);
        Font punjabi21 = new Font(baseFont8, 14);
        Font thai21 = new Font(baseFont9, 14);
        // fontSelectorCredit sets sale values and the sale total.
        FontSelector fontSelectorCredit = new FontSelector();
        fontSelectorCredit.addFont(arabicFont21);
        fontSelectorCredit.addFont(gujrati21);
        fontSelectorCredit.addFont(bengali21);
        fontSelectorCredit.addFont(notosans21);
        fontSelectorCredit.addFont(tamil21);
        fontSelectorCredit.addFont(telugu21);
        fontSelectorCredit.addFont(malayalam21);
        fontSelectorCredit.addFont(kannada21);
        fontSelectorCredit.addFont(punjabi21);
        fontSelectorCredit.addFont(thai21);

        //for text
        Font arabicFont12 = new Font(baseFont3, 14, Font.BOLD);
        Font gujrati12 = new Font(baseFont0, 14, Font.BOLD);
        Font bengali12 = new Font(baseFont1, 14, Font.BOLD);
        Font notosans12 = new Font(baseFont2, 14, Font.BOLD);
        Font tamil12 = new Font(baseFont4, 14, Font.BOLD);
        Font telugu12 = new Font(baseFont5, 14, Font.BOLD);
        Font malayalam12 = new Font(baseFont6, 14, Font.BOLD);
        Font kannada12 = new Font(baseFont7, 14, Font.BOLD);
        Font punjabi12 = new Font(baseFont8, 14, Font.BOLD);
        Font thai12 = new Font(baseFont9, 14, Font.BOLD);
        // Bold fontSelector2 sets the header date and title for languages outside the image list.
        FontSelector fontSelector2 = new FontSelector();
        fontSelector2.addFont(arabicFont12);
        fontSelector2.addFont(gujrati12);
        fontSelector2.addFont(bengali12);
        fontSelector2.addFont(notosans12);
        fontSelector2.addFont(tamil12);
        fontSelector2.addFont(telugu12);
        fontSelector2.addFont(malayalam12);
        fontSelector2.addFont(kannada12);
        fontSelector2.addFont(punjabi12);
        fontSelector2.addFont(thai12);

        //add logo
        try {

            // Bundled logo at the top, within a 30-point box; any failure skips it.
            Drawable d = ContextCompat.getDrawable(context, R.drawable.logo);

            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            Image image = Image.getInstance(stream.toByteArray());


            image.scaleToFit(30, 30);
            document.add(image);

        } catch (Exception e1) {
        }


        //define text size and style using paint
        TextPaint paint = new TextPaint();
        // Shared TextPaint; each renderTextImage call sets its own size and colour.
        paint.setTextSize(24);
        paint.setStyle(Paint.Style.FILL);
        // text anti-aliasing
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(12);
        //set DEFAULT font
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

        //add date for Non-latin langs
        if (language.equals("ur") || language.equals("th") || language.equals("hi") || language.equals("gu") || language.equals("ru") || language.equals("ar") || language.equals("zh") || language.equals("ja") || language.equals("ko") || language.equals("fa")) {
            // In this method the date comes straight after the bundled logo, before the saved logo
            // and the name blocks; in the other PDF exports the top name table comes first.
            PdfPTable dateTable = new PdfPTable(1);
            dateTable.setWidthPercentage(80);
            dateTable.setHorizontalAlignment(Element.ALIGN_CENTER);
            PdfPCell dateCell = new PdfPCell();
            dateCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            dateCell.setVerticalAlignment(Element.ALIGN_LEFT);
            dateCell.setBorder(Rectangle.NO_BORDER);
            dateCell.setPadding(2);
            Image image5 = renderTextImage(paint, dateString25, 500, 18, Color.BLACK);
            image5.setAlignment(Element.ALIGN_LEFT);
            dateCell.setImage(image5);
            dateTable.addCell(dateCell);
            try {
                document.add(dateTable);
            } catch (DocumentException e) {
            }
        } else {
            // add date to pdf at right
            Paragraph paragraph0 = new Paragraph();
            paragraph0.setAlignment(Element.ALIGN_RIGHT);

            // The date text is dateString25 itself, since this method keeps no separate fromdate
            // copy.
            paragraph0.add(new Phrase(fontSelector2.process(dateString25)));
            try {
                document.add(paragraph0);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }

        // The saved logo is opened from the logo preferences and added centered, or skipped if it
        // cannot be read.
        SharedPreferences prefs = context.getSharedPreferences("logo", Context.MODE_PRIVATE);
        //get image uri saved as string
        String logouri = prefs.getString("logo", "");
        Uri imageuri = Uri.parse(logouri);
        //add logo image
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(imageuri), null, options);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image image = Image.getInstance(stream.toByteArray());
            // Change image size.
            image.scaleToFit(40, 40);
            //Image in center
            image.setAlignment(Image.MIDDLE);
            document.add(image);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        //name and address of account holder
        SharedPreferences nameaddress = context.getSharedPreferences("nameAddress", Context.MODE_PRIVATE);
        // The saved name and address block, with its newline and rule, appears only when a
        // non-empty value was saved.
        String naddress = nameaddress.getString("nameAddress", "");
        if (!naddress.equals("")) {
            PdfPTable nameadressTable = new PdfPTable(1);
            nameadressTable.setWidthPercentage(50);
            nameadressTable.setHorizontalAlignment(Element.ALIGN_CENTER);
            PdfPCell nameadressCell = new PdfPCell();
            nameadressCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            nameadressCell.setVerticalAlignment(Element.ALIGN_LEFT);
            nameadressCell.setBorder(Rectangle.NO_BORDER);
            nameadressCell.setPadding(2);
            Image image5 = renderTextImage(paint, naddress, 350, 26, Color.BLACK);

            image5.setAlignment(Element.ALIGN_LEFT);
            nameadressCell.setImage(image5);
            nameadressTable.addCell(nameadressCell);
            try {
                document.add(nameadressTable);
            } catch (DocumentException e) {
            }
            try {
                document.add(Chunk.NEWLINE);
                document.add(new LineSeparator());
            } catch (DocumentException e) {

            }
        }
        // fromns is added in every case, after the optional address, followed by another newline
        // and rule, so the statement has one rule when no address is saved and two when one is.
        PdfPTable accountTable = new PdfPTable(1);
        accountTable.setWidthPercentage(50);
        accountTable.setHorizontalAlignment(Element.ALIGN_CENTER);
        PdfPCell accountCell = new PdfPCell();
        accountCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        accountCell.setVerticalAlignment(Element.ALIGN_LEFT);
        accountCell.setBorder(Rectangle.NO_BORDER);
        accountCell.setPadding(2);
        Image image00 = renderTextImage(paint, fromns, 350, 26, Color.BLACK);
        image00.setAlignment(Element.ALIGN_LEFT);
        accountCell.setImage(image00);
        accountTable.addCell(accountCell);
        try {
            document.add(accountTable);
        } catch (DocumentException e) {
        }

        try {
            document.add(Chunk.NEWLINE);
            document.add(new LineSeparator());
        } catch (DocumentException e) {

        }
        // accountname, in a 40% wide borderless table, drawn 300 pixels wide at size 26.
        PdfPTable accountnoTable = new PdfPTable(1);
        accountnoTable.setWidthPercentage(40);
        accountnoTable.setHorizontalAlignment(Element.ALIGN_CENTER);
        PdfPCell accountnoCell = new PdfPCell();
        accountnoCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        accountnoCell.setVerticalAlignment(Element.ALIGN_LEFT);
        accountnoCell.setBorder(Rectangle.NO_BORDER);
        accountnoCell.setPadding(4);
        Image image01 = renderTextImage(paint, accountname, 300, 26, Color.BLACK);
        image01.setAlignment(Element.ALIGN_LEFT);
        accountnoCell.setImage(image01);
        accountnoTable.addCell(accountnoCell);
        try {
            document.add(accountnoTable);
        } catch (DocumentException e) {
        }
        //quantity or value mode text
        String mode = viewMode.equals("quantity") ? context.getResources().getString(R.string.quantity) : context.getResources().getString(R.string.value);
        // add quantity or value to pdf
        PdfPTable modeTable = new PdfPTable(1);
        // The quantity or value label chosen from viewMode appears under the account name, as in
        // the spreadsheet's row 5.
        modeTable.setWidthPercentage(40);
        modeTable.setHorizontalAlignment(Element.ALIGN_CENTER);
        PdfPCell modeCell = new PdfPCell();
        modeCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        modeCell.setVerticalAlignment(Element.ALIGN_LEFT);
        modeCell.setBorder(Rectangle.NO_BORDER);
        modeCell.setPadding(4);
        Image image6 = renderTextImage(paint, mode, 300, 26, Color.BLACK);
        image6.setAlignment(Element.ALIGN_LEFT);
        modeCell.setImage(image6);
        modeTable.addCell(modeCell);
        try {
            document.add(modeTable);
        } catch (DocumentException e) {
        }
        //add title text to pdf at center
        if (language.equals("ur") || language.equals("th") || language.equals("hi") || language.equals("gu") || language.equals("ru") || language.equals("ar") || language.equals("zh") || language.equals("ja") || language.equals("ko") || language.equals("fa")) {
            // The names title is drawn as an image for the ten listed codes, otherwise as a
            // centered bold paragraph.
            PdfPTable textTable = new PdfPTable(1);
            textTable.setWidthPercentage(80);
            textTable.setHorizontalAlignment(Element.ALIGN_CENTER);
            PdfPCell textCell = new PdfPCell();
            textCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            textCell.setVerticalAlignment(Element.ALIGN_LEFT);
            textCell.setBorder(Rectangle.NO_BORDER);
            textCell.setPadding(2);
            Image image1 = renderTextImage(paint, names, 500, 18, Color.BLACK);
            image1.setAlignment(Element.ALIGN_LEFT);
            textCell.setImage(image1);
            textTable.addCell(textCell);
            try {
                document.add(textTable);
            } catch (DocumentException e) {
            }
        } else {
            Paragraph paragraph01 = new Paragraph();
            paragraph01.setAlignment(Element.ALIGN_CENTER);

            paragraph01.add(new Phrase(fontSelector2.process(names + "\n\n")));
            try {
                document.add(paragraph01);
            } catch (DocumentException e) {
            }
        }

        //split 5 column small table
        PdfPCell slo = new PdfPCell();
        // Heading row: an empty cell over the serial numbers, then date, notes, purchase and sale,
        // five cells for five columns.
        slo.setHorizontalAlignment(Element.ALIGN_CENTER);
        slo.setVerticalAlignment(Element.ALIGN_CENTER);
        slo.setPadding(3.0f);
        table.addCell(slo);

        PdfPCell datecell = new PdfPCell();
        datecell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datecell.setVerticalAlignment(Element.ALIGN_CENTER);
        datecell.setPaddingRight(3.0f);
        datecell.setPaddingRight(3.0f);
        datecell.setPaddingBottom(6.0f);
        datecell.setPaddingTop(6.0f);
        // The date heading is 150 pixels wide and the notes heading 300, the widest, over the
        // widest column.
        Image image4 = renderTextImage(paint, context.getResources().getString(R.string.Date), 150, 24, Color.BLACK);
        image4.setAlignment(Element.ALIGN_CENTER);
        datecell.setImage(image4);
        table.addCell(datecell);

        PdfPCell debitcells = new PdfPCell();
        debitcells.setHorizontalAlignment(Element.ALIGN_CENTER);
        debitcells.setVerticalAlignment(Element.ALIGN_CENTER);
        debitcells.setPaddingRight(3.0f);
        debitcells.setPaddingRight(3.0f);
        debitcells.setPaddingBottom(6.0f);
        debitcells.setPaddingTop(6.0f);
        Image image40 = renderTextImage(paint, context.getResources().getString(R.string.notes), 300, 24, Color.BLACK);
        image40.setAlignment(Element.ALIGN_CENTER);
        debitcells.setImage(image40);
        table.addCell(debitcells);

        // Adjust headers based on view mode
        String purchaseLabel = context.getResources().getString(R.string.purchase);
        String saleLabel = context.getResources().getString(R.string.sale);

        // In quantity mode a newline and unit are appended to both headings, so StaticLayout lays
        // each out on two lines and renderTextImage returns an image twice the single-line height.
        // Java concatenation would render a null unit as the text "null".
        if (viewMode.equals("quantity")) {
            purchaseLabel += "\n" + unit;
            saleLabel += "\n" + unit;
        }

        PdfPCell purchasecell = new PdfPCell();
        purchasecell.setHorizontalAlignment(Element.ALIGN_CENTER);
        purchasecell.setVerticalAlignment(Element.ALIGN_CENTER);
        purchasecell.setPaddingRight(2.0f);
        purchasecell.setPaddingRight(2.0f);
        purchasecell.setPaddingBottom(6.0f);
        purchasecell.setPaddingTop(6.0f);
        // Amount headings are tinted colorDebit and colorCredit and are 150 pixels wide.
        Image image2 = renderTextImage(paint, purchaseLabel, 150, 24, colorDebit);
        image2.setAlignment(Element.ALIGN_CENTER);
        purchasecell.setImage(image2);
        table.addCell(purchasecell);

        PdfPCell salecell = new PdfPCell();
        salecell.setHorizontalAlignment(Element.ALIGN_CENTER);
        salecell.setVerticalAlignment(Element.ALIGN_CENTER);
        salecell.setPaddingRight(2.0f);
        salecell.setPaddingRight(2.0f);
        salecell.setPaddingBottom(6.0f);
        salecell.setPaddingTop(6.0f);
        Image image3 = renderTextImage(paint, saleLabel, 150, 24, colorCredit);
        image3.setAlignment(Element.ALIGN_CENTER);
        salecell.setImage(image3);
        table.addCell(salecell);

        //repeat these cells for new page
        table.setHeaderRows(1);


        // Each pass adds five cells, so every record fills one row of the table.
        int cnt = nameList.size();
        //Loop through the records and add to pdf.
        for (int i = 0; i < cnt; i++) {
            // The timestamp is read as epoch milliseconds, formatted yyyy-MM-dd in the default
            // time zone, and localized by DateFormatHelper as in exportTransactionsExcel.
            long time0 = nameList.get(i).getTimestamp();
            Date itemfrm0 = new Date(time0);
            SimpleDateFormat formatto = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String fromdate = formatto.format(itemfrm0);
            fromdate = DateFormatHelper.formatDateString(context, fromdate);

            // Format values based on view mode
            String purchaseValue, saleValue;

            // Quantity mode reads getBalance and getRate and formats them with CurrencyFormatter;
            // value mode reads getCost and getLowStockAlert and formats them with
            // CurrencyDisplayHelper, exactly as exportTransactionsExcel does.
            if (viewMode.equals("quantity")) {
                // Quantity mode - show quantities without currency symbols
                purchaseValue = CurrencyFormatter.formatCurrency(nameList.get(i).getBalance(), context);
                saleValue = CurrencyFormatter.formatCurrency(nameList.get(i).getRate(), context);
            } else {
                // Value mode - show monetary amounts with currency
                purchaseValue = CurrencyDisplayHelper.formatCurrency(nameList.get(i).getCost(), context);
                saleValue = CurrencyDisplayHelper.formatCurrency(nameList.get(i).getLowStockAlert(), context);
            }

            String notess = nameList.get(i).getCategory();
            // Serial numbers start at 1 for the first record.
            String slNo = String.valueOf(i + 1);
            // Slno
            PdfPCell slnocell = new PdfPCell(new Phrase(fontSelector.process(slNo)));
            slnocell.setHorizontalAlignment(Element.ALIGN_CENTER);
            slnocell.setVerticalAlignment(Element.ALIGN_CENTER);
            slnocell.setPaddingRight(2.0f);
            slnocell.setPaddingRight(2.0f);
            slnocell.setPaddingBottom(6.0f);
            slnocell.setPaddingTop(6.0f);
            table.addCell(slnocell);


            //add date
            if (language.equals("th") || language.equals("ru") || language.equals("ar") || language.equals("hi") || language.equals("gu") || language.equals("ur") || language.equals("bn") || language.equals("zh") || language.equals("ja") || language.equals("ko") || language.equals("fa")) {
                // For these eleven codes, the header list plus bn, each row's date is an image 200
                // pixels wide at size 26; for all others it is font-selected text.
                PdfPCell itemscell1 = new PdfPCell();
                itemscell1.setHorizontalAlignment(Element.ALIGN_CENTER);
                itemscell1.setVerticalAlignment(Element.ALIGN_CENTER);
                itemscell1.setPaddingRight(2.0f);
                itemscell1.setPaddingRight(2.0f);
                itemscell1.setPaddingBottom(2.0f);
                itemscell1.setPaddingTop(2.0f);
                Image images0 = renderTextImage(paint, fromdate, 200, 26, Color.BLACK);
                images0.setAlignment(Element.ALIGN_CENTER);
                itemscell1.setImage(images0);
                table.addCell(itemscell1);

            } else {
                // add date

                PdfPCell date = new PdfPCell(new Phrase(fontSelector.process(fromdate)));
                // The text date cell uses fontSelector and 6-point top and bottom padding,
                // matching the serial and amount cells.
                date.setHorizontalAlignment(Element.ALIGN_CENTER);
                date.setVerticalAlignment(Element.ALIGN_CENTER);
                date.setPaddingRight(1.0f);
                date.setPaddingRight(1.0f);
                date.setPaddingBottom(6.0f);
                date.setPaddingTop(6.0f);
                table.addCell(date);
            }

            //add notes
            PdfPCell notescell = new PdfPCell();
            notescell.setHorizontalAlignment(Element.ALIGN_CENTER);
            notescell.setVerticalAlignment(Element.ALIGN_CENTER);
            notescell.setPaddingRight(2.0f);
            notescell.setPaddingRight(2.0f);
            notescell.setPaddingBottom(2.0f);
            notescell.setPaddingTop(2.0f);

            // Empty or null notes leave the cell blank, because renderTextImage needs non-null
            // text; the cell is still added to keep five cells per row.
            if (!TextUtils.isEmpty(notess)) {
                Image notesitem = renderTextImage(paint, notess, 300, 24, Color.BLACK);
                notesitem.setAlignment(Element.ALIGN_CENTER);
                notescell.setImage(notesitem);
            }
            table.addCell(notescell);

            // debit
            PdfPCell purchasecells = new PdfPCell(fontSelector1.process(purchaseValue));
            //set background color
            purchasecells.setBackgroundColor(balcolor1);
            // Purchase cells use fill balcolor1 and sale cells balcolor2, the same shading as the
            // summary PDFs.
            purchasecells.setHorizontalAlignment(Element.ALIGN_CENTER);
            purchasecells.setVerticalAlignment(Element.ALIGN_CENTER);
            purchasecells.setPaddingRight(3.0f);
            purchasecells.setPaddingRight(3.0f);
            purchasecells.setPaddingBottom(6.0f);
            purchasecells.setPaddingTop(6.0f);
            table.addCell(purchasecells);

            // credit
            PdfPCell salecells = new PdfPCell(fontSelectorCredit.process(saleValue));
            //set background color
            salecells.setBackgroundColor(balcolor2);
            salecells.setHorizontalAlignment(Element.ALIGN_CENTER);
            salecells.setVerticalAlignment(Element.ALIGN_CENTER);
            salecells.setPaddingRight(2.0f);
            salecells.setPaddingRight(2.0f);
            salecells.setPaddingBottom(6.0f);
            salecells.setPaddingTop(6.0f);
            table.addCell(salecells);

        }

        // The table is added once it is complete; iText repeats its heading row on each page.
        try {
            //add the PDF table to the document
            document.add(table);

        } catch (DocumentException e) {
        }


        // A single newline separates the table from the totals.
        Paragraph paragraph25 = new Paragraph();
        paragraph25.add(fontSelector1.process("\n"));
        try {
            document.add(paragraph25);
        } catch (DocumentException e) {
        }
        //Purchase Sale balance table title

        PdfPTable findtable = new PdfPTable(2);
        // Two equal columns at 50% width; cells fill it pairwise, label then value, giving three
        // rows, or five when includePrevious is 1.
        findtable.setWidthPercentage(50);
        if (language.equals("ar") || language.equals("ur") || language.equals("fa")) {
            //for RTL columns indexing is reversed
            findtable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        PdfPCell totaldebitcell = new PdfPCell();
        totaldebitcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        totaldebitcell.setVerticalAlignment(Element.ALIGN_CENTER);
        totaldebitcell.setPadding(4.0f);

        // Totals labels are images coloured like the table headings: purchase colorDebit, sale
        // colorCredit, balance black.
        Image image5 = renderTextImage(paint, context.getResources().getString(R.string.purchase), 200, 24, colorDebit);
        totaldebitcell.setImage(image5);
        findtable.addCell(totaldebitcell);

        PdfPCell purchasetotal = new PdfPCell(fontSelector1.process(purchase));
        purchasetotal.setHorizontalAlignment(Element.ALIGN_CENTER);
        purchasetotal.setVerticalAlignment(Element.ALIGN_CENTER);
        purchasetotal.setPadding(4.0f);
        findtable.addCell(purchasetotal);

        PdfPCell totalcrediitcell = new PdfPCell();
        totalcrediitcell.setHorizontalAlignment(Element.ALIGN_CENTER);
        totalcrediitcell.setVerticalAlignment(Element.ALIGN_CENTER);
        totalcrediitcell.setPadding(4.0f);

        Image image8 = renderTextImage(paint, context.getResources().getString(R.string.sale), 200, 24, colorCredit);
        totalcrediitcell.setImage(image8);
        findtable.addCell(totalcrediitcell);

        PdfPCell saletotal = new PdfPCell(fontSelectorCredit.process(sale));
        saletotal.setHorizontalAlignment(Element.ALIGN_CENTER);
        saletotal.setVerticalAlignment(Element.ALIGN_CENTER);
        saletotal.setPadding(4.0f);
        findtable.addCell(saletotal);

        PdfPCell totalbalance = new PdfPCell();
        totalbalance.setHorizontalAlignment(Element.ALIGN_CENTER);
        totalbalance.setVerticalAlignment(Element.ALIGN_CENTER);
        totalbalance.setPadding(4.0f);

        Image image7 = renderTextImage(paint, context.getResources().getString(R.string.balance), 200, 24, Color.BLACK);
        totalbalance.setImage(image7);
        findtable.addCell(totalbalance);

        // balance arrives already formatted from the caller and is only typeset here with
        // fontSelector.
        PdfPCell balancecell = new PdfPCell(fontSelector.process(balance));
        balancecell.setHorizontalAlignment(Element.ALIGN_CENTER);
        balancecell.setVerticalAlignment(Element.ALIGN_CENTER);
        balancecell.setPadding(4.0f);
        findtable.addCell(balancecell);


        //add closing balance with previous balance
        if (includePrevious == 1) {
            // Only includePrevious equal to 1 adds the previous-balance row and a second balance
            // row holding closeBalance.
            PdfPCell totalpreBalance = new PdfPCell();
            totalpreBalance.setHorizontalAlignment(Element.ALIGN_CENTER);
            totalpreBalance.setVerticalAlignment(Element.ALIGN_CENTER);
            totalpreBalance.setPadding(4.0f);

            Image image9 = renderTextImage(paint, context.getResources().getString(R.string.previous_balance), 200, 24, Color.BLACK);
            totalpreBalance.setImage(image9);
            findtable.addCell(totalpreBalance);

            PdfPCell preBalanceCell = new PdfPCell(fontSelector.process(prevBalance));
            preBalanceCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            preBalanceCell.setVerticalAlignment(Element.ALIGN_CENTER);
            preBalanceCell.setPadding(4.0f);
            findtable.addCell(preBalanceCell);

            PdfPCell totalcloseBalance = new PdfPCell();
            totalcloseBalance.setHorizontalAlignment(Element.ALIGN_CENTER);
            totalcloseBalance.setVerticalAlignment(Element.ALIGN_CENTER);
            Image image10 = renderTextImage(paint, context.getResources().getString(R.string.balance), 200, 24, Color.BLACK);
            totalcloseBalance.setImage(image10);
            totalcloseBalance.setPadding(4.0f);
            findtable.addCell(totalcloseBalance);

            PdfPCell closeBalanceCell = new PdfPCell(fontSelector.process(closeBalance));
            closeBalanceCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            closeBalanceCell.setVerticalAlignment(Element.ALIGN_CENTER);
            closeBalanceCell.setPadding(4.0f);
            findtable.addCell(closeBalanceCell);
        }

        try {
            //add the PDF table to the document
            document.add(findtable);

        } catch (DocumentException e) {
        }
        Paragraph paragraph5 = new Paragraph();

        // Five newlines leave space above the footer link.
        paragraph5.add(fontSelector1.process("\n\n\n\n\n"));
        try {
            document.add(paragraph5);
        } catch (DocumentException e) {
        }

        //Footer
        Paragraph paragraph11 = new Paragraph();
        //software name and link
        Image image0 = renderTextImage(paint, context.getResources().getString(R.string.app_name) + " - " + context.getResources().getString(R.string.click_to_install), 200, 14, Color.BLUE);
        // Linked footer image, anchored to the app_homeurl resource as in the other PDF exports.
        Chunk blockcontent = new Chunk(image0, 0, 0, true);
        //put link on text
        blockcontent.setAnchor(context.getResources().getString(R.string.app_homeurl));
        paragraph11.setAlignment(Element.ALIGN_LEFT);
        paragraph11.add(blockcontent);
        //add to pdf footer
        try {
            document.add(paragraph11);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        //add creation info
        document.addCreationDate();

        //close document
        document.close();
        // The descriptor is released once document.close() has written the PDF.
        if (pfd != null) {
            try {
                pfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            // Below API 29 the FileProvider Uri for the file is returned, otherwise the caller's
            // uri.
            return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);

        } else {
            return uri;
        }
    }

    /**
     * Turns text into an iText Image. StaticLayout wraps it at textWidth pixels with each line
     * centered, it is drawn in textColor at textSize onto a transparent bitmap textWidth wide, and
     * the bitmap is encoded as PNG. The call leaves paint's size and colour changed, so callers
     * set both on every call, as every call here does. text must be non-null because its length is
     * read; if Image.getInstance throws, the error is printed and null is returned.
     */
    public static Image renderTextImage(TextPaint paint, String text, int textWidth, float textSize, int textColor) {
        // Size and colour are set before the layout is built, because StaticLayout measures the
        // text with the paint as it stands at that moment.
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        // Use StaticLayout for multiline support
        float padding = 3f;
        // Calculate the height needed for a single line of text
        int textHeight = (int) (-paint.ascent() + padding);

        // The builder wraps at textWidth, breaking between words where it can and always at "\n".
        // ALIGN_CENTER centers each line, and setIncludePad(false) drops extra top and bottom
        // padding, so each line's height comes from the font's ascent and descent, the same
        // measures the height arithmetic below uses.
        StaticLayout staticLayout = StaticLayout.Builder.obtain(
                text, 0, text.length(), paint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(1.0f, 1.0f)
                .setIncludePad(false)
                .build();
        int height = 0;
        // The cast truncates the per-line height before it is multiplied by the line count.
        // Example: with ascent -22.3 and descent 5.9, textHeight is (int)(22.3 + 3) = 25, one line
        // is (int)(25 + 5.9) = 30 pixels, and two lines give 60. StaticLayout reports one line for
        // an empty string, so the height is not zero.
        int lineCount = staticLayout.getLineCount();
        //textHeight is the text height from ascent plus padding; descent is added per line
        height = (int) (textHeight + paint.descent()) * lineCount;// Multi-line height
        // Create bitmap based on calculated height
        Bitmap bitmap = Bitmap.createBitmap(staticLayout.getWidth(), height, Bitmap.Config.ARGB_8888);
        // A newly created ARGB_8888 bitmap is fully transparent, so only the glyphs are opaque and
        // a cell's background shows around them in the PDF.
        Canvas canvas = new Canvas(bitmap);
        // The layout draws from the bitmap's top-left corner, line by line, using the paint's
        // current size and colour.
        staticLayout.draw(canvas);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Image itextImage = null;
        try {
            // Image.getInstance reads the encoded PNG bytes; the resulting Image carries its own
            // copy of the picture data for the PDF.
            itextImage = Image.getInstance(stream.toByteArray());
        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bitmap can be recycled here because compress has already copied its pixels into the
        // PNG bytes, and the returned Image holds only those bytes.
        bitmap.recycle();
        return itextImage;
    }

}
