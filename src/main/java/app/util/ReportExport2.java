/*
 * Turns ledger data into shareable report files: summaries, account lists and per-account or
 * all-account ledgers, each as a jxl workbook or as an iText document. Each export runs the same
 * steps: resolve the output target, fill the workbook or open the Document, add header blocks, a
 * data table and totals, close, then return a Uri. Header content is read from SharedPreferences
 * ("nameAddress", "logo", "timeInReports"), and amounts pass through
 * CurrencyDisplayHelper.formatCurrency. In the PDFs, labels and names become PNG images through
 * renderTextImage, while numbers and dates go through FontSelector chains of embedded Noto fonts.
 * The methods share no fields, and most checked exceptions are caught inside them and printed or
 * ignored before the Uri is returned.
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
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.FontSelector;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPRow;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import creditdebit.creditdebit.AccountsActivity;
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

import app.ledger.AccountSummary;
import app.ledger.NoteDetails;
import app.ledger.Transaction;

import jxl.Workbook;
import jxl.WorkbookSettings;

import jxl.format.Colour;

import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.Label;
import jxl.write.WritableWorkbook;

/**
 * Static helpers that export summaries, account lists and ledgers as .xls sheets through
 * WritableWorkbook or as PDFs through iText. From Android Q they write into the caller's uri and
 * return it. Before Q they write into a folder on external storage and return a FileProvider Uri
 * for the file.
 */
public class ReportExport2 {

    // --- EXCEL: Account Summary ---
    public static Uri exportSummaryExcel(
            Context ctx,
            List<AccountSummary> summaries,
            String businessName,
            String creditLabel,
            String debitLabel,
            String totalCreditsLabel,
            String customerSupplierLabel,
            Uri uri
    ) {
        /* 1. Prepare Calendar, date string, file names */
        Calendar cal = Calendar.getInstance();
        // Formats the current time with the device locale, so the month abbreviation follows the
        // user's language; the result only reaches the file name, which matters on the pre-Q path
        // alone.
        String dateStr = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.getDefault()).format(cal.getTime());
        // The name is the localized summary string, an underscore, the timestamp and .xls; from Q
        // the target is the caller's uri and this name is not consulted.
        String summaryFileName = ctx.getResources().getString(R.string.summary) + "_" + dateStr + ".xls";
        WorkbookSettings workbookSettings;
        // The output handles start as null, and which of them get filled depends on the SDK branch
        // below; the close and return steps at the end test for that.
        ParcelFileDescriptor summaryPfd = null;
        FileOutputStream summaryFos = null;
        File summaryFile = null;
        WritableWorkbook w = null;
        workbookSettings = new WorkbookSettings();
        // The workbook locale is pinned to en/EN in every export here, independent of the device
        // locale that drives the visible text and dates.
        workbookSettings.setLocale(new Locale("en", "EN"));
        // Q and later write through the ContentResolver into the uri the caller obtained; older
        // releases write a file that jxl creates and owns itself.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                // Mode "w" opens the target for writing; a missing or refused uri prints the
                // exception and leaves summaryPfd null.
                summaryPfd = ctx.getContentResolver().openFileDescriptor(uri, "w");
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            }
            // The stream wraps the raw descriptor, so both it and summaryPfd must stay open until
            // the workbook has been written and closed.
            if(summaryPfd!=null) {
                summaryFos = new FileOutputStream(summaryPfd.getFileDescriptor());
            }
            try {
                // If createWorkbook throws, w stays null and the whole sheet block below is
                // skipped, yet the method still returns uri at the end.
                w = Workbook.createWorkbook(summaryFos, workbookSettings);
            } catch(Exception e){
                e.printStackTrace();
            }
        } else {
            // The pre-Q target is a folder named by R.string.creditdebit at the root of external
            // storage, the same folder every export in this class uses.
            File rootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ctx.getResources().getString(R.string.creditdebit));
            // mkdirs also creates any missing parent folders; an existing folder is left as it is.
            if (!rootDir.isDirectory()) rootDir.mkdirs();
            // summaryFile is kept because the FileProvider Uri returned at the end is built from
            // it.
            summaryFile = new File(rootDir, summaryFileName);
            try {
                // Here jxl opens the file itself, so this branch has no stream or descriptor to
                // close later.
                w = Workbook.createWorkbook(summaryFile, workbookSettings);
            } catch(Exception e){
                e.printStackTrace();
            }
        }

        try {
            // The two 10 pt Arial fonts differ only in colour: the red one backs cf2 for debit
            // cells and the green one backs cf for credit cells.
            WritableFont cv2 = new WritableFont(WritableFont.ARIAL, 10);
            cv2.setColour(Colour.RED);

            WritableFont cv = new WritableFont(WritableFont.ARIAL, 10);
            cv.setColour(Colour.GREEN);

            // Each format is created once and shared by every cell of its kind, from the column
            // headers down to the totals.
            WritableCellFormat cf = new WritableCellFormat(cv);
            WritableCellFormat cf2 = new WritableCellFormat(cv2);

            // With no workbook nothing is written and nothing is closed here.
            if(w!=null) {
                // The workbook gets one sheet, at index 0, titled with R.string.Transaction.
                WritableSheet s = w.createSheet(ctx.getResources().getString(R.string.Transaction), 0);

                /*** HEADER: name and address, ledger, business name ***/
                SharedPreferences nameAddr = ctx.getSharedPreferences("nameAddress", 0);
                // The stored name and address defaults to an empty string and is written as is, so
                // an unset preference yields an empty cell rather than a missing one.
                String name = nameAddr.getString("nameAddress", "");
                // Label takes a zero-based column and then a row; the three header lines sit in
                // column 2, rows 1 to 3, which leaves rows 0 and 4 empty.
                s.addCell(new Label(2, 1, name));

                s.addCell(new Label(2, 2, ctx.getResources().getString(R.string.ledger)));
                s.addCell(new Label(2, 3, businessName));

                /*** TABLE HEADER ***/
                s.addCell(new Label(0, 5, ctx.getResources().getString(R.string.Name)));     // Account name

                // Credits column header
                Label creditHeader = new Label(1, 5, creditLabel);
                // Header colours match their data columns: column 1 green for credits, column 2
                // red for debits.
                creditHeader.setCellFormat(cf);
                s.addCell(creditHeader);

                // Debits column header
                Label debitHeader = new Label(2, 5, debitLabel);
                debitHeader.setCellFormat(cf2);
                s.addCell(debitHeader);

                // Balance column header
                s.addCell(new Label(3, 5, ctx.getResources().getString(R.string.balance)));

                // i is declared outside the loop because its final value, equal to size, positions
                // the footer rows.
                int size = summaries.size();
                int i = 0;

                // The running totals add up raw doubles and are formatted only once, after the
                // loop.
                double runningTotalCredit = 0;
                double runningTotalDebit = 0;

                for(i = 0; i < size; i++) {
                    String accountName = summaries.get(i).getName();
                    double totalCredits = summaries.get(i).getCredit();
                    // getCredit and getDebit are read as plain doubles, and a negative value is
                    // added to the totals unchanged.
                    double totalDebits = summaries.get(i).getDebit();

                    runningTotalCredit += totalCredits;
                    runningTotalDebit += totalDebits;

                    String creditAmount = CurrencyDisplayHelper.formatCurrency(totalCredits, ctx);
                    String debitAmount = CurrencyDisplayHelper.formatCurrency(totalDebits, ctx);
                    // The per-row balance is credit minus debit: 500 credits and 200 debits give
                    // 300, while 150 and 400 give -250.
                    String balance = CurrencyDisplayHelper.formatCurrency(totalCredits - totalDebits, ctx);

                    // Row 5 holds the column headers, so entry i lands on row 6 + i: the first
                    // summary is on row 6, the third on row 8.
                    int row = 5 + i + 1;
                    s.addCell(new Label(0, row, accountName));

                    Label cellCredit = new Label(1, row, creditAmount);
                    cellCredit.setCellFormat(cf);
                    s.addCell(cellCredit);

                    Label cellDebit = new Label(2, row, debitAmount);
                    cellDebit.setCellFormat(cf2);
                    s.addCell(cellDebit);

                    // The per-row balance gets no colour format, unlike the overall balance in the
                    // footer.
                    s.addCell(new Label(3, row, balance));
                }

                /*** FOOTER: Totals Section ***/
                int row2 = 5 + i + 1; // next row after data

                // After the loop i equals size, so the footer starts right below the last data
                // row: with three summaries the data fill rows 6 to 8 and the totals use rows 9,
                // 10 and 11. With an empty list the footer starts on row 6.
                s.addCell(new Label(2, row2, totalCreditsLabel));
                String totalCreditStr = CurrencyDisplayHelper.formatCurrency(runningTotalCredit, ctx);
                Label totalCreditCell = new Label(3, row2, totalCreditStr);
                totalCreditCell.setCellFormat(cf);
                s.addCell(totalCreditCell);

                // The second footer row pairs customerSupplierLabel with the summed debits, in the
                // red debit format.
                s.addCell(new Label(2, row2 + 1, customerSupplierLabel));
                String totalDebitStr = CurrencyDisplayHelper.formatCurrency(runningTotalDebit, ctx);
                Label totalDebitCell = new Label(3, row2 + 1, totalDebitStr);
                totalDebitCell.setCellFormat(cf2);
                s.addCell(totalDebitCell);

                s.addCell(new Label(2, row2 + 2, ctx.getResources().getString(R.string.balance)));
                // The overall balance applies the per-row rule to the sums: 1200 credits and 450
                // debits give 750, which is shown in green.
                double overallBalance = runningTotalCredit - runningTotalDebit;
                String overallBalanceStr = CurrencyDisplayHelper.formatCurrency(overallBalance, ctx);

                // The sign picks the format: a positive balance uses the credit green, a negative
                // one the debit red, and exactly zero keeps the default cell format.
                if (overallBalance > 0) {
                    Label balCell = new Label(3, row2 + 2, overallBalanceStr);
                    balCell.setCellFormat(cf); // style as credit
                    s.addCell(balCell);
                } else if (overallBalance < 0) {
                    Label balCell = new Label(3, row2 + 2, overallBalanceStr);
                    balCell.setCellFormat(cf2); // style as debit
                    s.addCell(balCell);
                } else {
                    s.addCell(new Label(3, row2 + 2, overallBalanceStr));
                }

                /*** SAVE ***/
                w.write();
                // jxl needs write() before close(), and close() finishes the stream-backed
                // workbook, so the descriptor can only be released after it.
                w.close();

                // summaryPfd is non-null only on the Q path, where the stream and then the
                // descriptor are closed; on the pre-Q path the workbook closed its own file.
                if (summaryPfd != null) {
                    summaryFos.close();
                    summaryPfd.close();
                }
            }
        } catch (Exception e) {
            // Any failure while filling, writing or closing is printed, and the method still goes
            // on to return a Uri.
            e.printStackTrace();
        }

        /*** Return the Uri of the written file ***/
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // From Q the caller's uri is returned whether or not the write succeeded.
            return uri;
        } else {
            Uri fileUri = FileProvider.getUriForFile(
                    ctx,
                    ctx.getApplicationContext().getPackageName() + ".provider",
                    summaryFile
            );
            // getUriForFile needs a FileProvider declared under the authority package name plus
            // .provider whose paths include this folder; otherwise it throws
            // IllegalArgumentException.
            return fileUri;
        }
    }
    /**
     * Export list of accounts to Excel.
     */
    public static Uri exportAccountsExcel(
            Context ctx,
            List<Transaction> transactions,
            String toCollect,
            String toPay,
            String creditLabel,
            String debitLabel,
            String formattedTotalCredit,
            String formattedTotalDebit,
            String formattedBalance,
            String balanceLabel,
            Uri uri) {

        /*** 1. Calendar and Date String ***/
        Calendar cal = Calendar.getInstance();
        // The date parts come straight from Calendar, whose MONTH field is zero-based, which is
        // why month + 1 is used below.
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Pattern 00 pads each part to at least two digits, so a month index of 2 becomes 3 and
        // prints as 03, and a four-digit year prints whole; RoundingMode.DOWN changes nothing for
        // these whole numbers.
        DecimalFormat TwoDForm = new DecimalFormat("00");
        TwoDForm.setRoundingMode(RoundingMode.DOWN);
        String date = TwoDForm.format(Double.valueOf(year)) + "-" +
                TwoDForm.format(Double.valueOf(month + 1)) + "-" +
                TwoDForm.format(Double.valueOf(day));
        // The yyyy-MM-dd string is converted by DateFormatHelper.formatDateString, and the
        // converted form is used both in the file name and as the third header line of the sheet.
        date = DateFormatHelper.formatDateString(ctx, date);

        // The file name is the localized Accounts string, a space, the converted date and .xls; it
        // is consulted only on the pre-Q path.
        String fileName = ctx.getResources().getString(R.string.Accounts) + " " + date + ".xls";

        WorkbookSettings settings = new WorkbookSettings();
        // This uses the same fixed en/EN workbook locale as the summary export.
        settings.setLocale(new Locale("en", "EN"));

        // Excel output streams
        File file = null;
        FileOutputStream fo = null;
        ParcelFileDescriptor pfd = null;
        WritableWorkbook w = null;

        Document document = new Document();

        // Output file handle
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                // This is the same Q path as the summary export: createWorkbook is still called
                // with fo, and any exception there leaves w null so that no sheet is filled.
                pfd = ctx.getContentResolver().openFileDescriptor(uri, "w");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if(pfd!=null)
                fo = new FileOutputStream(pfd.getFileDescriptor());
            try {
                w = Workbook.createWorkbook(fo, settings);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Pre-Q output goes to the shared export folder, and file is kept so the FileProvider
            // Uri can be built from it.
            File rootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ctx.getResources().getString(R.string.creditdebit));
            if (!rootDir.isDirectory()) rootDir.mkdirs();
            file = new File(rootDir, fileName);
            try {
                w = Workbook.createWorkbook(file, settings);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            /*** Cell Formatting ***/
            WritableFont cv2 = new WritableFont(WritableFont.ARIAL, 10);
            cv2.setColour(Colour.RED);

            WritableFont cv = new WritableFont(WritableFont.ARIAL, 10);
            cv.setColour(Colour.GREEN);

            // cf (green) marks positive balances and the credit total; cf2 (red) marks negative
            // balances and the debit total.
            WritableCellFormat cf = new WritableCellFormat(cv);
            WritableCellFormat cf2 = new WritableCellFormat(cv2);

            if(w!=null) {
                // The workbook has a single sheet, at index 0, named with the localized Accounts
                // string.
                WritableSheet s = w.createSheet(ctx.getResources().getString(R.string.Accounts), 0);

                // Name and address, ledger, date
                SharedPreferences nameAddr = ctx.getSharedPreferences("nameAddress", 0);
                // An unset name and address falls back to an empty string and is written as an
                // empty cell.
                String name = nameAddr.getString("nameAddress", "");

                s.addCell(new Label(2, 1, name));
                s.addCell(new Label(2, 2, ctx.getResources().getString(R.string.ledger)));
                // The third header line is the converted date, where the summary export puts a
                // business name.
                s.addCell(new Label(2, 3, date));

                // Headers
                s.addCell(new Label(0, 5, ctx.getResources().getString(R.string.Name)));
                // Four headers sit on row 5: name, number, account type and balance in columns 0
                // to 3.
                s.addCell(new Label(1, 5, ctx.getResources().getString(R.string.number)));
                s.addCell(new Label(2, 5, ctx.getResources().getString(R.string.AccountType)));
                s.addCell(new Label(3, 5, ctx.getResources().getString(R.string.Balance)));

                int size = transactions.size();

                // Loop for account rows
                int i = 0;
                // i outlives the loop; afterwards it equals the list size and positions the
                // summary block.
                for (i = 0; i < size; i++) {
                    // Transaction fields carry the account data here: getNote supplies the name,
                    // getCategory the number column and getAccount the account-type column.
                    String accountName = transactions.get(i).getNote();
                    String number = transactions.get(i).getCategory();
                    String category = transactions.get(i).getAccount();
                    // The balance string is formatted once from getAmount, and the sign test below
                    // reads getAmount again.
                    String balance = CurrencyDisplayHelper.formatCurrency(
                        transactions.get(i).getAmount(), ctx);

                    // Data start on row 6, directly under the header row 5.
                    int row = 5 + i + 1;
                    s.addCell(new Label(0, row, accountName));
                    s.addCell(new Label(1, row, number));
                    s.addCell(new Label(2, row, category));

                    double transactionAmount = transactions.get(i).getAmount();

                    // A positive amount is styled green, a negative one red, and zero gets no
                    // format; for example -120 lands in red.
                    if (transactionAmount > 0) {
                        Label cell = new Label(3, row, balance);
                        cell.setCellFormat(cf); // credit style
                        s.addCell(cell);
                    } else if (transactionAmount < 0) {
                        Label cell = new Label(3, row, balance);
                        cell.setCellFormat(cf2); // debit style
                        s.addCell(cell);
                    } else {
                        s.addCell(new Label(3, row, balance));
                    }
                }

                // Summary, one empty row below the data
                s.addCell(new Label(2, i + 7, creditLabel));
                // After the loop i equals the row count and the last data row is i + 5, so writing
                // at i + 7 leaves row i + 6 empty. With four accounts the data fill rows 6 to 9,
                // row 10 stays empty and the totals use rows 11 to 13. The totals arrive
                // pre-formatted from the caller and are not recomputed from the list.
                Label labelCell = new Label(3, i + 7, formattedTotalCredit);
                labelCell.setCellFormat(cf);
                s.addCell(labelCell);

                // The debit total sits one row lower, in red.
                s.addCell(new Label(2, i + 8, debitLabel));
                Label labelCell2 = new Label(3, i + 8, formattedTotalDebit);
                labelCell2.setCellFormat(cf2);
                s.addCell(labelCell2);

                s.addCell(new Label(2, i + 9, ctx.getResources().getString(R.string.balance)));
                // The overall balance is written without a colour format, whatever its sign.
                s.addCell(new Label(3, i + 9, formattedBalance));

                w.write();
                // The workbook is written and then closed before the descriptor is released below.
                w.close();

                // Only the Q path opened fo and pfd, so only that path closes them.
                if (pfd != null) {
                    fo.close();
                    pfd.close();
                }
            }
        } catch (Exception e) {
            // Failures are printed, and the Uri is still returned below.
            e.printStackTrace();
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // From Q on, the caller's uri is returned regardless of the outcome.
            return uri;
        } else {
            Uri uri_file_result = FileProvider.getUriForFile(
                    ctx,
                    ctx.getApplicationContext().getPackageName() + ".provider",
                    file
            );
            // The pre-Q result is a FileProvider content Uri for the written file, under the
            // authority package name plus .provider.
            return uri_file_result;
        }
    }


    /**
     * Export list of accounts to PDF with multi-language support.
     */
    public static Uri exportAccountsPdf(
            Context ctx,
            List<Transaction> accounts,
            String toCollect,
            String toPay,
            String creditLabel,
            String debitLabel,
            String formattedTotalCredit,
            String formattedTotalDebit,
            String formattedBalance,
            String balanceLabel,
            Uri uri) {

        // Date generation
        String date = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date());
        // The file-name date uses dd-MMM-yyyy in the device locale; the header date further down
        // is built separately through DateFormatHelper.
        String fileName = ctx.getResources().getString(R.string.Accounts) + " " + date + ".pdf";

        // A no-argument iText Document uses A4 pages with 36 pt margins.
        Document document = new Document();

        File file = null;
        FileOutputStream fo = null;
        ParcelFileDescriptor pfd = null;

        // Save to storage
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                // On Q the writer targets the caller's uri; a failed open is printed and leaves
                // pfd null, and then no PdfWriter is attached.
                pfd = ctx.getContentResolver().openFileDescriptor(uri, "w");
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            }
            if(pfd!=null) {
                // PdfWriter.getInstance must bind the document to its stream before
                // document.open(); a DocumentException here is swallowed.
                try {
                    fo = new FileOutputStream(pfd.getFileDescriptor());
                    PdfWriter.getInstance(document, fo);
                } catch (DocumentException de) {
                }
            }
        } else {
            // Before Q the PDF goes into the shared export folder, and file is kept to build the
            // returned Uri.
            File pdfDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ctx.getResources().getString(R.string.creditdebit));
            if (!pdfDir.isDirectory()) pdfDir.mkdirs();
            file = new File(pdfDir, fileName);
            try {
                // The FileOutputStream is created inline and not kept; a FileNotFoundException
                // from a missing folder is swallowed.
                PdfWriter.getInstance(document, new FileOutputStream(file));
            } catch (DocumentException | FileNotFoundException de) {
            }
        }

        // Open document
        document.open();


        // --- Header Text ---
        final String dateStr = DateFormatHelper.formatDateString(ctx, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        // These colours feed renderTextImage: colorBlue for positive balances and the credit total
        // line, colorRed for negative balances and the debit total line.
        final int colorBlue = Color.rgb(21,151,67);
        final int colorRed = Color.rgb(155,11,13);
        // The bare language code of the default locale selects the table direction and column
        // widths below.
        String language = Locale.getDefault().getLanguage();

        // Styling
        PdfPTable table = new PdfPTable(5);
        try {
            // The relative widths for #, name, number, category and balance are 2:4:3:3:4; for ar,
            // ur and fa the array is reversed to 4:3:3:4:2 and the table runs right to left.
            table.setWidths(new float[]{2, 4, 3, 3, 4});
            if (language.equals("ar") || language.equals("ur") || language.equals("fa")) {
                table.setWidths(new float[]{4, 3, 3, 4, 2});
                table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // --- Fonts ---
        BaseFont f = null;
        try {
            // Each BaseFont embeds a Noto font with Identity-H encoding, so any glyph the font
            // holds can be written; on failure the exception is printed and the variable stays
            // null.
            f = BaseFont.createFont("res/font/notoserifgujarati.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont f1 = null;
        try {
            f1 = BaseFont.createFont("res/font/notoserifbengali.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- English & European ---
        BaseFont f2 = null;
        try {
            f2 = BaseFont.createFont("res/font/noto_sans.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Arabic ---
        BaseFont f3 = null;
        try {
            f3 = BaseFont.createFont("res/font/notonaskharabic_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Tamil ---
        BaseFont f4 = null;
        try {
            f4 = BaseFont.createFont("res/font/notoseriftamil_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Telugu ---
        BaseFont f5 = null;
        try {
            f5 = BaseFont.createFont("res/font/notosanstelugu_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Malayalam ---
        BaseFont f6 = null;
        try {
            f6 = BaseFont.createFont("res/font/notoserifmalayalam_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Kannada ---
        BaseFont f7 = null;
        try {
            f7 = BaseFont.createFont("res/font/notosanskannada_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Gurmukhi ---
        BaseFont f8 = null;
        try {
            f8 = BaseFont.createFont("res/font/notosansgurmukhi_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Font selectors ---
        final int size = 14;
        // All four selectors in this method use the same nine fonts at 14 pt. FontSelector gives
        // each character the first added font that has a glyph for it, so the add order sets the
        // priority: Arabic, Gujarati, Bengali, Noto Sans, Tamil, Telugu, Malayalam, Kannada,
        // Gurmukhi.
        Font defaultFont = new Font(f3, size);
        Font defaultFont1 = new Font(f, size);
        Font defaultFont2 = new Font(f1, size);
        Font defaultFont3 = new Font(f2, size);
        Font defaultFont4 = new Font(f4, size);
        Font defaultFont5 = new Font(f5, size);
        Font defaultFont6 = new Font(f6, size);
        Font defaultFont7 = new Font(f7, size);
        Font defaultFont8 = new Font(f8, size);

        // selector renders the header date, the row numbers and the number column.
        FontSelector selector = new FontSelector();
        selector.addFont(defaultFont);
        selector.addFont(defaultFont1);
        selector.addFont(defaultFont2);
        selector.addFont(defaultFont3);
        selector.addFont(defaultFont4);
        selector.addFont(defaultFont5);
        selector.addFont(defaultFont6);
        selector.addFont(defaultFont7);
        selector.addFont(defaultFont8);

        // --- Font 1 values ---
        final int size1 = size;
        // selector1 is used only for the blank-line paragraphs after the table and before the
        // install message.
        Font defaultFont9 = new Font(f3, size1);
        Font defaultFont10 = new Font(f, size1);
        Font defaultFont11 = new Font(f1, size1);
        Font defaultFont12 = new Font(f2, size1);
        Font defaultFont13 = new Font(f4, size1);
        Font defaultFont14 = new Font(f5, size1);
        Font defaultFont15 = new Font(f6, size1);
        Font defaultFont16 = new Font(f7, size1);
        Font defaultFont17 = new Font(f8, size1);

        FontSelector selector1 = new FontSelector();
        selector1.addFont(defaultFont9);
        selector1.addFont(defaultFont10);
        selector1.addFont(defaultFont11);
        selector1.addFont(defaultFont12);
        selector1.addFont(defaultFont13);
        selector1.addFont(defaultFont14);
        selector1.addFont(defaultFont15);
        selector1.addFont(defaultFont16);
        selector1.addFont(defaultFont17);

        // --- Font 2 values ---
        final int size2 = size;
        Font plainFont = new Font(f3, size2);
        Font plainFont1 = new Font(f, size2);
        Font plainFont2 = new Font(f1, size2);
        Font plainFont3 = new Font(f2, size2);
        Font plainFont4 = new Font(f4, size2);
        Font plainFont5 = new Font(f5, size2);
        Font plainFont6 = new Font(f6, size2);
        Font plainFont7 = new Font(f7, size2);
        Font plainFont8 = new Font(f8, size2);

        FontSelector selector2 = new FontSelector();
        selector2.addFont(plainFont);
        selector2.addFont(plainFont1);
        selector2.addFont(plainFont2);
        selector2.addFont(plainFont3);
        selector2.addFont(plainFont4);
        selector2.addFont(plainFont5);
        selector2.addFont(plainFont6);
        selector2.addFont(plainFont7);
        selector2.addFont(plainFont8);

        // --- Bold values ---
        final int size3 = size;
        Font defaultFont18 = new Font(f3, size3, Font.BOLD);
        Font defaultFont19 = new Font(f, size3, Font.BOLD);
        Font defaultFont20 = new Font(f1, size3, Font.BOLD);
        Font defaultFont21 = new Font(f2, size3, Font.BOLD);
        Font defaultFont22 = new Font(f4, size3, Font.BOLD);
        Font defaultFont23 = new Font(f5, size3, Font.BOLD);
        Font defaultFont24 = new Font(f6, size3, Font.BOLD);
        Font defaultFont25 = new Font(f7, size3, Font.BOLD);
        Font defaultFont26 = new Font(f8, size3, Font.BOLD);

        FontSelector selector3 = new FontSelector();
        selector3.addFont(defaultFont18);
        selector3.addFont(defaultFont19);
        selector3.addFont(defaultFont20);
        selector3.addFont(defaultFont21);
        selector3.addFont(defaultFont22);
        selector3.addFont(defaultFont23);
        selector3.addFont(defaultFont24);
        selector3.addFont(defaultFont25);
        selector3.addFont(defaultFont26);

        // --- TextPaint config ---
        TextPaint textPaint = new TextPaint();
        // One TextPaint feeds every renderTextImage call, and each call overwrites its text size
        // and colour, so the 24 and black set here only hold until the first call.
        textPaint.setTextSize(24);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);

        textPaint.setColor(Color.BLACK);

        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeWidth(12);

        // The typeface is the platform default, so text drawn through this paint relies on
        // Android's own font fallback rather than on the embedded PDF fonts.
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

        // --- Logo at top-left ---
        if (AdTimingHelper.shouldShowAdAfterDelay(ctx)) {
            // The cast to BitmapDrawable throws for any other drawable type; the catch prints the
            // exception and the logo is left out.
            try {
                Drawable drawable = ContextCompat.getDrawable(ctx, R.drawable.logo);
                if (drawable != null) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG compression is lossless, so the quality argument 100 is ignored; the
                    // resulting bytes become an iText Image.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    Image img = Image.getInstance(stream.toByteArray());
                    // scaleToFit keeps the aspect ratio while fitting the logo into 30 by 30
                    // points.
                    img.scaleToFit(30, 30); // Size
                    document.add(img);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // --- Business Name ---
        PdfPTable mainTableB = new PdfPTable(1); // 1 column
        // The business-name table spans half the page width, centred, with a single borderless
        // cell.
        mainTableB.setWidthPercentage(50); // table width
        mainTableB.setHorizontalAlignment(Element.ALIGN_CENTER);
        if (language.equals("ar") || language.equals("ur") || language.equals("fa")) {
            mainTableB.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        PdfPCell cellBusiness = new PdfPCell();
        cellBusiness.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellBusiness.setVerticalAlignment(Element.ALIGN_LEFT);
        cellBusiness.setBorder(PdfPCell.NO_BORDER); // remove border
        cellBusiness.setPadding(2f);
        // The name is read from the static field AccountsActivity.currentBusiness rather than from
        // a parameter, and drawn as a 350 px wide image at text size 26 so that any script
        // renders.
        Image businessImg = renderTextImage(textPaint, AccountsActivity.currentBusiness, 350, 26, Color.BLACK);
        businessImg.setAlignment(Image.LEFT);
        cellBusiness.setImage(businessImg);
        mainTableB.addCell(cellBusiness);
        // A DocumentException from each add is swallowed, so a block that fails to add is simply
        // missing from the output.
        try { document.add(mainTableB); } catch (DocumentException e) {}

        // --- Table for the heading ---
        PdfPTable mainTabl = new PdfPTable(1); // 1 column
        // This heading table is created now but added only after the optional name-and-address
        // block, because document.add appends in call order; its RTL switch checks only ar and ur.
        mainTabl.setWidthPercentage(40); // table width
        mainTabl.setHorizontalAlignment(Element.ALIGN_CENTER);
        if (language.equals("ar") || language.equals("ur")) {
            mainTabl.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        // Get store name and store address
        SharedPreferences pref = ctx.getSharedPreferences("nameAddress", 0);
        // The name and address come from the nameAddress preference, and the block below is
        // skipped when the value is empty.
        String nameAdd = pref.getString("nameAddress", "");

        // name and address table
        if (!nameAdd.equals("")) {
            PdfPTable mainTab = new PdfPTable(1); // 1 column
            mainTab.setWidthPercentage(50); // table width
            mainTab.setHorizontalAlignment(Element.ALIGN_CENTER);
            if (language.equals("ar") || language.equals("ur") || language.equals("fa")) {
                mainTab.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            }
            PdfPCell cellIn = new PdfPCell();
            cellIn.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellIn.setVerticalAlignment(Element.ALIGN_LEFT);
            cellIn.setBorder(PdfPCell.NO_BORDER); // remove border
            cellIn.setPadding(2f);
            // The name and address use the same 350 px, size 26 rendering as the business name.
            Image namImg = renderTextImage(textPaint, nameAdd, 350, 26, Color.BLACK);
            namImg.setAlignment(Image.LEFT);
            cellIn.setImage(namImg);
            mainTab.addCell(cellIn);
            try { document.add(mainTab); } catch (DocumentException e) {}
        }

        // --- Heading ---
        PdfPCell cellHeading = new PdfPCell();
        cellHeading.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellHeading.setVerticalAlignment(Element.ALIGN_LEFT);
        cellHeading.setBorder(PdfPCell.NO_BORDER); // remove border
        cellHeading.setPadding(4f);
        // The heading is the localized Accounts string, drawn 300 px wide at size 24.
        Image headImg = renderTextImage(textPaint, ctx.getResources().getString(R.string.Accounts), 300, 24, Color.BLACK);
        headImg.setAlignment(Image.LEFT);
        cellHeading.setImage(headImg);
        mainTabl.addCell(cellHeading);
        try {
            document.add(mainTabl);
        } catch (DocumentException e) {}

        // --- Date ---
        Paragraph header = new Paragraph();
        // The date paragraph is centred, and its two trailing newlines add space above the table.
        header.setAlignment(Paragraph.ALIGN_CENTER);
        header.add(selector.process(dateStr + "\n\n"));
        try { document.add(header); } catch (DocumentException e) {}

        // --- Table ---
        // table cell for #
        PdfPCell cellText = new PdfPCell();
        // The first header cell is left blank; it heads the row-number column.
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPadding(6);
        table.addCell(cellText);

        // table cell for Name
        cellText = new PdfPCell();
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        // Header labels are images so that any language renders; name and balance are 250 px wide,
        // number and category 180 px.
        cellText.setImage(renderTextImage(textPaint, ctx.getResources().getString(R.string.Name), 250, 26, Color.BLACK));
        cellText.setPadding(6);
        table.addCell(cellText);

        // table cell for Number
        cellText = new PdfPCell();
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setImage(renderTextImage(textPaint, ctx.getResources().getString(R.string.number), 180, 26, Color.BLACK));
        cellText.setPadding(6);
        table.addCell(cellText);

        // table cell for Category
        cellText = new PdfPCell();
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setImage(renderTextImage(textPaint, ctx.getResources().getString(R.string.category), 180, 26, Color.BLACK));
        cellText.setPadding(6);
        table.addCell(cellText);

        // table cell for Balance
        cellText = new PdfPCell();
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setImage(renderTextImage(textPaint, ctx.getResources().getString(R.string.balance), 250, 26, Color.BLACK));
        cellText.setPadding(6);
        table.addCell(cellText);

        // Set header rows
        table.setHeaderRows(1);

        // j, count, money and color are reused across loop passes, and each is reset or reassigned
        // before it is used in a pass.
        int listsize = accounts.size();
        int j=0;
        int count;
        String money="";
        int color = Color.BLACK; // text color of the balance cell

        for (j = 0; j < listsize; j++) {
            // count restarts at 1 on every pass, so the header row (position 0) is tinted light
            // grey each time.
            count = 1;
            // Alternating row background
            for (PdfPRow row: table.getRows()) {
                // Every completed row of the table so far is repainted by position: even positions
                // light grey, odd positions white. Because this runs before the current pass adds
                // its cells, the row written in one pass is coloured in the next.
                for (PdfPCell c: row.getCells()) {
                    c.setBackgroundColor(count ==1? new BaseColor(245, 245, 245) : BaseColor.WHITE);
                }
                // count flips between 1 and 0 after each row, which produces the alternation.
                count = count ==1?0:1;
            }

            // retrieve account fields
            String accName = accounts.get(j).getNote();
            // The field mapping follows the Excel account export: getNote is the name, getCategory
            // the number and getAccount the category column.
            String cat = accounts.get(j).getCategory();
            String accCat = accounts.get(j).getAccount();
            double acc = accounts.get(j).getAmount();

            // The suffix depends on the sign: a negative amount appends toCollect, a positive one
            // toPay and zero nothing; for example -250 renders as the formatted amount, a space
            // and the toCollect text.
            if (acc < 0) {
                money = toCollect;
            } else if (acc > 0) {
                money = toPay;
            } else if (acc == 0) {
                money = "";
            }
            // For zero the string ends in a trailing space, since the separator is always added.
            String accAm = CurrencyDisplayHelper.formatCurrency(acc, ctx) + " " + money;

            // cell size
            table.setWidthPercentage(110);

            // add data to table cell
            cellText = new PdfPCell(selector.process(String.valueOf(j + 1)));
            // The row number is 1-based text through selector, centred with 6 pt padding.
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPadding(6);
            table.addCell(cellText);

            // cell for Name
            cellText = new PdfPCell();
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPadding(6);
            // Account names are drawn as 250 px images so that any script shows.
            cellText.setImage(renderTextImage(textPaint, accName, 250, 26, Color.BLACK));
            table.addCell(cellText);

            // cell for Number
            cellText = new PdfPCell(selector.process(cat));
            // The number column stays text, with its fonts picked by selector.
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPadding(6);
            table.addCell(cellText);

            // cell for Category
            cellText = new PdfPCell();
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPadding(6);
            // The category is drawn at 180 px, matching its header.
            cellText.setImage(renderTextImage(textPaint, accCat, 180, 26, Color.BLACK));
            table.addCell(cellText);

            // color is reset to black on each pass and then overridden by sign: colorBlue when
            // positive, colorRed when negative.
            color = Color.BLACK;
            if (acc > 0) color = colorBlue;
            if (acc < 0) color = colorRed;

            // cell for Balance
            cellText = new PdfPCell();
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            // The balance image takes the sign colour, so zero balances stay black.
            cellText.setImage(renderTextImage(textPaint, accAm, 250, 26, color));
            cellText.setPadding(6);
            table.addCell(cellText);
        }

        // Add the table to the document
        try { document.add(table); } catch (DocumentException ignored) {}

        // empty line
        Paragraph nl = new Paragraph();
        // A newline paragraph separates the accounts table from the totals.
        nl.add(selector1.process("\n"));
        try { document.add(nl); } catch (DocumentException e) {}

        // totals table
        PdfPTable mailTable = new PdfPTable(1); // 1 column
        // The totals table is one column at 60% width, centred, and runs right to left for ar, ur
        // and fa.
        mailTable.setWidthPercentage(60); // table width
        mailTable.setHorizontalAlignment(Element.ALIGN_CENTER);
        if (language.equals("ar") || language.equals("ur") || language.equals("fa")) {
            mailTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }
        // empty spacer cell
        PdfPCell cellIText = new PdfPCell();
        // The first cell is empty and borderless, which adds a spacer row above the totals.
        cellIText.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellIText.setVerticalAlignment(Element.ALIGN_LEFT);
        cellIText.setBorder(PdfPCell.NO_BORDER); // remove border
        cellIText.setPadding(2f);

        mailTable.addCell(cellIText);

        // table cell for total credit
        PdfPCell cTD = new PdfPCell();
        cTD.setHorizontalAlignment(Element.ALIGN_LEFT);
        cTD.setVerticalAlignment(Element.ALIGN_LEFT);
        cTD.setBorder(PdfPCell.NO_BORDER); // remove border
        cTD.setPadding(2f);
        // The label and the pre-formatted total are joined by two spaces and drawn 450 px wide in
        // colorBlue; the caller supplies both strings.
        Image taDeb = renderTextImage(textPaint, creditLabel + "  " + formattedTotalCredit, 450, 24, colorBlue);
        taDeb.setAlignment(Image.LEFT);
        cTD.setImage(taDeb);
        mailTable.addCell(cTD);

        // table cell for total debit
        PdfPCell cTC = new PdfPCell();
        cTC.setHorizontalAlignment(Element.ALIGN_LEFT);
        cTC.setVerticalAlignment(Element.ALIGN_LEFT);
        cTC.setBorder(PdfPCell.NO_BORDER); // remove border
        cTC.setPadding(2f);
        // The debit line mirrors the credit line, in colorRed.
        Image taCr = renderTextImage(textPaint, debitLabel + "  " + formattedTotalDebit, 450, 24, colorRed);
        taCr.setAlignment(Image.LEFT);
        cTC.setImage(taCr);
        mailTable.addCell(cTC);

        // table cell for overall Balance
        PdfPCell taB = new PdfPCell();
        taB.setHorizontalAlignment(Element.ALIGN_LEFT);
        taB.setVerticalAlignment(Element.ALIGN_LEFT);
        taB.setPadding(2f);
        taB.setBorder(PdfPCell.NO_BORDER); // remove border
        // The overall balance line is black regardless of its sign.
        Image taBImg = renderTextImage(textPaint, balanceLabel + "  " + formattedBalance, 450, 24, Color.BLACK);
        taBImg.setAlignment(Image.LEFT);
        taB.setImage(taBImg);
        mailTable.addCell(taB);

        try { document.add(mailTable); } catch (DocumentException e2) {}

        // Blank space before the install message
        Paragraph dummyText = new Paragraph();
        // Five newlines push the install message further down the page.
        dummyText.add(selector1.process("\n\n\n\n\n"));
        try {
            document.add(dummyText);
        } catch (DocumentException e) {
        }

        // Show ad on pdf
        if (AdTimingHelper.shouldShowAdAfterDelay(ctx)) {
            // Create a new Paragraph for the install message
            Paragraph installMessage = new Paragraph();

            // The install message is drawn as a 200 px image at text size 14 in Color.BLUE, built
            // from the app_name and click_to_install strings.
            Image logoImage = renderTextImage(textPaint, ctx.getResources().getString(R.string.app_name) + " - " + ctx.getResources().getString(R.string.click_to_install), 200, 14, Color.BLUE);

            // Create a Chunk from the message image
            Chunk logoChunk = new Chunk(logoImage, 0f, 0f, true);

            // Set the install URL as an anchor for the Chunk
            String installUrl = ctx.getResources().getString(R.string.app_homeurl);
            // setAnchor turns the whole image chunk into a link to the app_homeurl string
            // resource.
            logoChunk.setAnchor(installUrl);

            // Add the Chunk to the Paragraph
            installMessage.setAlignment(Paragraph.ALIGN_LEFT);
            installMessage.add(logoChunk);

            // Add the install message to the document
            try {
                document.add(installMessage);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }

        // The creation date must be set while the document is still open, so before close().
        document.addCreationDate();
        // close() writes out the remaining content and the file trailer.
        document.close();

        if(pfd!=null) {
            try {
                // On Q the descriptor is released only after the document has been closed.
                pfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // From Q the caller's uri is returned as is.
            return uri;
        } else {
            Uri uri_file_result = FileProvider.getUriForFile(
                    ctx,
                    ctx.getApplicationContext().getPackageName() + ".provider",
                    file
            );
            // Before Q the FileProvider Uri of the written file is returned.
            return uri_file_result;
        }
    }

    /**
     * Export account summaries to PDF with multi-language support.
     */
    public static Uri exportSummaryPdf(
            Context ctx,
            List<AccountSummary> accounts,
            String businessName,
            String creditCol,
            String debitCol,
            String creditsLabel,
            String debitsLabel,
            Uri uri) {
        // The date is the same zero-padded yyyy-MM-dd string as in the other exports, then
        // converted by DateFormatHelper; it names the file and also heads the page.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DecimalFormat TwoDForm = new DecimalFormat("00");
        TwoDForm.setRoundingMode(RoundingMode.DOWN);
        String date = TwoDForm.format(Double.valueOf(year)) + "-" + TwoDForm.format(Double.valueOf(month + 1)) + "-" + TwoDForm.format(Double.valueOf(day));
        date = DateFormatHelper.formatDateString(ctx, date);

        /*** PDF file save ***/
        String fileName = ctx.getResources().getString(R.string.summary) + " " + date + ".pdf";
        // The Document exists before the output branch because PdfWriter.getInstance needs it.
        Document document = new Document();

        File file = null;
        FileOutputStream fo = null;
        ParcelFileDescriptor pfd = null;

        // Save to storage
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                // The Q path handles the descriptor as exportAccountsPdf does; a failed open
                // leaves no writer attached.
                pfd = ctx.getContentResolver().openFileDescriptor(uri, "w");
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            }
            if(pfd!=null) {
                try {
                    fo = new FileOutputStream(pfd.getFileDescriptor());
                    PdfWriter.getInstance(document, fo);
                } catch (DocumentException de) {
                }
            }
        } else {
            File pdfDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ctx.getResources().getString(R.string.creditdebit));
            if (!pdfDir.isDirectory()) pdfDir.mkdirs();
            file = new File(pdfDir, fileName);
            try {
                // The pre-Q path writes a file in the shared folder, and its errors are swallowed.
                PdfWriter.getInstance(document, new FileOutputStream(file));
            } catch (DocumentException | FileNotFoundException de) {
            }
        }

        /*** pdf setting ***/
        document.open(); // Open the document for writing
        // The language code decides the RTL layout and which header parts are drawn as images.
        String language = Locale.getDefault().getLanguage();

        // colorBlue and colorRed colour the credit and debit column headers and the total labels.
        final int colorBlue = Color.rgb(27,94,32);
        final int colorRed = Color.rgb(155,11,13);
        // These light tints fill every credit and debit data cell.
        BaseColor creditBGColor = new BaseColor(224, 242, 241);
        BaseColor debitBGColor = new BaseColor(255, 235, 238);

        // Default alignment
        PdfPTable table = new PdfPTable(4); // 4 columns for Name, Credit, Debit, Balance
        try {
            // The name column gets twice the width of each amount column (2:1:1:1); for ar, ur and
            // fa the array is reversed and the table runs right to left.
            table.setWidths(new float[]{2, 1, 1, 1});
            if (language.equals("ar") || language.equals("ur") || language.equals("fa")) {
                table.setWidths(new float[]{1, 1, 1, 2});
                table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // The table takes 110% of the space between the margins, so it extends past them.
        table.setWidthPercentage(110); // Set the table width to 110%

        /*** Fonts ***/
        BaseFont f = null;
        try {
            // This is the same embedded font set as in the accounts PDF, plus a Thai font further
            // down; each failure is printed and leaves its BaseFont null.
            f = BaseFont.createFont("res/font/notoserifgujarati.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont f1 = null;
        try {
            f1 = BaseFont.createFont("res/font/notoserifbengali.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- English & European ---
        BaseFont f2 = null;
        try {
            f2 = BaseFont.createFont("res/font/noto_sans.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Arabic ---
        BaseFont f3 = null;
        try {
            f3 = BaseFont.createFont("res/font/notonaskharabic_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Tamil ---
        BaseFont f4 = null;
        try {
            f4 = BaseFont.createFont("res/font/notoseriftamil_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Telugu ---
        BaseFont f5 = null;
        try {
            f5 = BaseFont.createFont("res/font/notosanstelugu_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Malayalam ---
        BaseFont f6 = null;
        try {
            f6 = BaseFont.createFont("res/font/notoserifmalayalam_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Kannada ---
        BaseFont f7 = null;
        try {
            f7 = BaseFont.createFont("res/font/notosanskannada_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Gurmukhi ---
        BaseFont f8 = null;
        try {
            f8 = BaseFont.createFont("res/font/notosansgurmukhi_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // --- Thai ---
        BaseFont f9 = null;
        try {
            // Thai is added last to every selector, so it is tried only for characters that no
            // earlier font has.
            f9 = BaseFont.createFont("res/font/notoserifthai_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // default body text, Thai two points larger
        final int sizeDate = 14;
        Font defaultFont = new Font(f3, sizeDate);
        Font defaultFont1 = new Font(f, sizeDate);
        Font defaultFont2 = new Font(f1, sizeDate);
        Font defaultFont3 = new Font(f2, sizeDate);
        Font defaultFont4 = new Font(f4, sizeDate);
        Font defaultFont5 = new Font(f5, sizeDate);
        Font defaultFont6 = new Font(f6, sizeDate);
        Font defaultFont7 = new Font(f7, sizeDate);
        Font defaultFont8 = new Font(f8, sizeDate);
        // In s the Thai font is set at 16 pt, 2 pt larger than the other fonts at 14 pt.
        Font defaultFont9 = new Font(f9, sizeDate + 2);

        // s is the plain selector, used for zero row balances and the net total value.
        FontSelector s = new FontSelector();
        s.addFont(defaultFont);
        s.addFont(defaultFont1);
        s.addFont(defaultFont2);
        s.addFont(defaultFont3);
        s.addFont(defaultFont4);
        s.addFont(defaultFont5);
        s.addFont(defaultFont6);
        s.addFont(defaultFont7);
        s.addFont(defaultFont8);
        s.addFont(defaultFont9);

        // FONT 1: credit values
        final int size1 = 14;
        Font defaultFontD = new Font(f3, size1);
        Font defaultFontD1 = new Font(f, size1);
        Font defaultFontD2 = new Font(f1, size1);
        Font defaultFontD3 = new Font(f2, size1);
        Font defaultFontD4 = new Font(f4, size1);
        Font defaultFontD5 = new Font(f5, size1);
        Font defaultFontD6 = new Font(f6, size1);
        Font defaultFontD7 = new Font(f7, size1);
        Font defaultFontD8 = new Font(f8, size1);
        Font defaultFontD9 = new Font(f9, size1);

        // sD renders credit amounts, positive row balances and the credit total.
        FontSelector sD = new FontSelector();
        sD.addFont(defaultFontD);
        sD.addFont(defaultFontD1);
        sD.addFont(defaultFontD2);
        sD.addFont(defaultFontD3);
        sD.addFont(defaultFontD4);
        sD.addFont(defaultFontD5);
        sD.addFont(defaultFontD6);
        sD.addFont(defaultFontD7);
        sD.addFont(defaultFontD8);
        sD.addFont(defaultFontD9);

        // FONT 2: debit values
        final int size2 = 14;
        Font defaultFontT = new Font(f3, size2);
        Font defaultFontT1 = new Font(f, size2);
        Font defaultFontT2 = new Font(f1, size2);
        Font defaultFontT3 = new Font(f2, size2);
        Font defaultFontT4 = new Font(f4, size2);
        Font defaultFontT5 = new Font(f5, size2);
        Font defaultFontT6 = new Font(f6, size2);
        Font defaultFontT7 = new Font(f7, size2);
        Font defaultFontT8 = new Font(f8, size2);
        Font defaultFontT9 = new Font(f9, size2);

        // sT renders debit amounts, negative row balances and the debit total.
        FontSelector sT = new FontSelector();
        sT.addFont(defaultFontT);
        sT.addFont(defaultFontT1);
        sT.addFont(defaultFontT2);
        sT.addFont(defaultFontT3);
        sT.addFont(defaultFontT4);
        sT.addFont(defaultFontT5);
        sT.addFont(defaultFontT6);
        sT.addFont(defaultFontT7);
        sT.addFont(defaultFontT8);
        sT.addFont(defaultFontT9);

        // FONT 3: bold
        final int size4 = 14;
        Font defaultFontF = new Font(f3, size4, Font.BOLD);
        Font defaultFontF1 = new Font(f, size4, Font.BOLD);
        Font defaultFontF2 = new Font(f1, size4, Font.BOLD);
        Font defaultFontF3 = new Font(f2, size4, Font.BOLD);
        Font defaultFontF4 = new Font(f4, size4, Font.BOLD);
        Font defaultFontF5 = new Font(f5, size4, Font.BOLD);
        Font defaultFontF6 = new Font(f6, size4, Font.BOLD);
        Font defaultFontF7 = new Font(f7, size4, Font.BOLD);
        Font defaultFontF8 = new Font(f8, size4, Font.BOLD);
        Font defaultFontF9 = new Font(f9, size4, Font.BOLD);

        // sF is the bold selector, used for the text date header and the text business name.
        FontSelector sF = new FontSelector();
        sF.addFont(defaultFontF);
        sF.addFont(defaultFontF1);
        sF.addFont(defaultFontF2);
        sF.addFont(defaultFontF3);
        sF.addFont(defaultFontF4);
        sF.addFont(defaultFontF5);
        sF.addFont(defaultFontF6);
        sF.addFont(defaultFontF7);
        sF.addFont(defaultFontF8);
        sF.addFont(defaultFontF9);

        TextPaint textPaint = new TextPaint();
        // Each renderTextImage call sets the size and colour it needs, so only the style,
        // anti-aliasing and typeface set here carry through.
        textPaint.setTextSize(24);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeWidth(12);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

        // Logo at top corner
        try {
            // This bundled logo is added without the AdTimingHelper check used in the other PDFs;
            // a null drawable or any other failure is caught and silently dropped.
            Drawable drawable = ContextCompat.getDrawable(ctx, R.drawable.logo);
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            // Convert Android Bitmap to PDF Image
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            // Add the logo to the PDF document
            Image img = Image.getInstance(stream.toByteArray());
            img.scaleToFit(30, 30); // Set the size of the logo as needed
            document.add(img);
        } catch (Exception e) {
        }

        // Report date; some scripts are drawn as images
        if (language.equals("ur") || language.equals("th") || language.equals("hi") ||
            language.equals("gu") || language.equals("ru") || language.equals("ar") ||
            language.equals("zh") || language.equals("ja") || language.equals("ko") || language.equals("fa")) {
            // main table for entire row
            PdfPTable mainTabl = new PdfPTable(1); // 1 columns
            // For ur, th, hi, gu, ru, ar, zh, ja, ko and fa the date is drawn as an image in a
            // centred 80% table; other languages get bold text through sF.
            mainTabl.setWidthPercentage(80); // table width
            mainTabl.setHorizontalAlignment(Element.ALIGN_CENTER);

            PdfPCell cellBalance = new PdfPCell();
            cellBalance.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellBalance.setVerticalAlignment(Element.ALIGN_LEFT);
            cellBalance.setBorder(PdfPCell.NO_BORDER); // remove border
            cellBalance.setPadding(2f);
            // The date image is 500 px wide at text size 18.
            Image balanceImg = renderTextImage(textPaint, date, 500, 18, Color.BLACK);
            balanceImg.setAlignment(Image.LEFT);
            cellBalance.setImage(balanceImg);
            mainTabl.addCell(cellBalance); // add nested table cell to the main table

            try { document.add(mainTabl); } catch (DocumentException e) {}
        } else {
            Paragraph header = new Paragraph();
            // The text date is right-aligned.
            header.setAlignment(Paragraph.ALIGN_RIGHT);
            header.add(new Phrase(sF.process(date)));
            try {
                document.add(header);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }

        // The user's logo uri comes from the logo preference.
        Uri theUri = Uri.parse(ctx.getSharedPreferences("logo", 0).getString("logo", ""));

        try {
            // Get the bitmap representation of the image URI
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Opening or decoding the uri can fail; any exception, including a null bitmap
            // reaching compress, is printed and the logo is skipped.
            Bitmap bitmap = BitmapFactory.decodeStream(ctx.getContentResolver().openInputStream(theUri),
                    null, options);

            // Convert Android Bitmap to PDF Image
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            // Add the logo to the PDF document
            Image img = Image.getInstance(stream.toByteArray());
            // The user logo is fitted into 40 by 40 points and centred, larger than the 30-point
            // bundled logo.
            img.scaleToFit(40, 40); // Set the size of the logo as needed
            img.setAlignment(Image.ALIGN_CENTER);
            document.add(img);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Get store name and store address
        SharedPreferences pref = ctx.getSharedPreferences("nameAddress", 0);
        // The name-and-address block and its rule appear only when this preference is non-empty.
        String nameAdd = pref.getString("nameAddress", "");

        // table header data
        if (!nameAdd.equals("")) {
            PdfPTable mainTab = new PdfPTable(1); // 1 column
            mainTab.setWidthPercentage(50); // table width
            mainTab.setHorizontalAlignment(Element.ALIGN_CENTER);

            PdfPCell cellIn = new PdfPCell();
            cellIn.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellIn.setVerticalAlignment(Element.ALIGN_LEFT);
            cellIn.setBorder(PdfPCell.NO_BORDER); // remove border
            cellIn.setPadding(2f);
            Image namImg = renderTextImage(textPaint, nameAdd, 350, 26, Color.BLACK);
            namImg.setAlignment(Image.LEFT);
            cellIn.setImage(namImg);
            mainTab.addCell(cellIn); // add nested table cell to the main table

            try { document.add(mainTab); } catch (DocumentException e) {}

            // draw horizontal line using iText library
            try {
                // A blank line and then a full-width LineSeparator draw a rule under the name
                // block; a DocumentException is swallowed.
                document.add(Chunk.NEWLINE);
                LineSeparator line = new LineSeparator();
                document.add(line);
            } catch (DocumentException e) {
            }
        }

        // Business Name
        if (language.equals("ur") || language.equals("th") || language.equals("hi") ||
            language.equals("gu") || language.equals("ru") || language.equals("ar") ||
            language.equals("zh") || language.equals("ja") || language.equals("ko") || language.equals("fa")) {
            // main table for entire row
            PdfPTable mainTabl = new PdfPTable(1); // 1 columns
            // The business name uses the same language test as the date: an image for the listed
            // languages, bold centred text otherwise.
            mainTabl.setWidthPercentage(80); // table width
            mainTabl.setHorizontalAlignment(Element.ALIGN_CENTER);

            PdfPCell cellBalance = new PdfPCell();
            cellBalance.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellBalance.setVerticalAlignment(Element.ALIGN_LEFT);
            cellBalance.setBorder(PdfPCell.NO_BORDER); // remove border
            cellBalance.setPadding(2f);
            Image balanceImg = renderTextImage(textPaint, businessName, 500, 18, Color.BLACK);
            balanceImg.setAlignment(Image.LEFT);
            cellBalance.setImage(balanceImg);
            mainTabl.addCell(cellBalance); // add nested table cell to the main table

            try { document.add(mainTabl); } catch (DocumentException e) {}
        } else {
            Paragraph header = new Paragraph();
            header.setAlignment(Paragraph.ALIGN_CENTER);
            // Two newlines after the name add space before the table.
            header.add(new Phrase(sF.process(businessName + "\n\n")));
            try { document.add(header); } catch (DocumentException e) {}
        }

        // --- TABLE ---
        PdfPCell cellText = new PdfPCell();
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        // Header cells are image cells with 6 pt top and bottom padding; the name header is 300 px
        // wide, the three amount headers 150 px.
        cellText.setPaddingRight(3f);
        cellText.setPaddingRight(3f);
        cellText.setPaddingBottom(6f); // padding below the cell content
        cellText.setPaddingTop(6f); // padding above the cell content
        Image nameImg = renderTextImage(textPaint, ctx.getResources().getString(R.string.Name), 300, 24, Color.BLACK);
        nameImg.setAlignment(Image.MIDDLE);
        cellText.setImage(nameImg);
        table.addCell(cellText);

        cellText = new PdfPCell();
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPaddingRight(2f);
        cellText.setPaddingRight(2f);
        cellText.setPaddingBottom(6f); // padding below the cell content
        cellText.setPaddingTop(6f); // padding above the cell content
        // The credit header is drawn in colorBlue and the debit header in colorRed, matching the
        // total labels below.
        Image creditImg = renderTextImage(textPaint, creditCol, 150, 24, colorBlue);
        creditImg.setAlignment(Image.MIDDLE);
        cellText.setImage(creditImg);
        table.addCell(cellText);

        cellText = new PdfPCell();
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPaddingRight(2f);
        cellText.setPaddingRight(2f);
        cellText.setPaddingBottom(6f); // padding below the cell content
        cellText.setPaddingTop(6f); // padding above the cell content
        Image debitImg = renderTextImage(textPaint, debitCol, 150, 24, colorRed);
        debitImg.setAlignment(Image.MIDDLE);
        cellText.setImage(debitImg);
        table.addCell(cellText);

        cellText = new PdfPCell();
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPaddingRight(2f);
        cellText.setPaddingRight(2f);
        cellText.setPaddingBottom(6f); // padding below the cell content
        cellText.setPaddingTop(6f); // padding above the cell content
        Image balanceImg = renderTextImage(textPaint, ctx.getResources().getString(R.string.balance), 150, 24, Color.BLACK);
        balanceImg.setAlignment(Image.MIDDLE);
        cellText.setImage(balanceImg);
        table.addCell(cellText);

        table.setHeaderRows(1);

        // temTotalCredit and temTotalDebit accumulate over all rows, while temBalance is
        // overwritten on each row.
        int listSize = accounts.size();
        int p = 0;
        double temTotalCredit = 0, temTotalDebit = 0, temBalance;

        /*** Data in table ***/
        for(p = 0; p < listSize; p++) {
            String name = accounts.get(p).getName();
            // balance holds this summary's credit and balanceCr its debit.
            double balance = accounts.get(p).getCredit();
            double balanceCr = accounts.get(p).getDebit();

            // The row balance is credit minus debit: 800 and 300 give 500.
            temBalance = balance - balanceCr;
            temTotalCredit = temTotalCredit + balance;

            String cr = CurrencyDisplayHelper.formatCurrency(balance, ctx);
            String db = CurrencyDisplayHelper.formatCurrency(balanceCr, ctx);
            String bal = CurrencyDisplayHelper.formatCurrency(temBalance, ctx);

            cellText = new PdfPCell();
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPaddingRight(2f);
            cellText.setPaddingRight(2f);
            cellText.setPaddingBottom(2f); // padding below the cell content
            cellText.setPaddingTop(2f); // padding above the cell content
            // The debit total is added here, after the credit total; both are complete once the
            // loop ends.
            temTotalDebit = temTotalDebit + balanceCr;
            // The name is drawn 300 px wide at size 24 with 2 pt vertical padding, tighter than
            // the amount cells.
            Image img2 = renderTextImage(textPaint, name, 300, 24, Color.BLACK);
            img2.setAlignment(Image.MIDDLE);
            cellText.setImage(img2);
            table.addCell(cellText);

            // The credit value is text through sD on the credit tint.
            cellText = new PdfPCell(sD.process(cr));
            cellText.setBackgroundColor(creditBGColor);
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPaddingRight(3f);
            cellText.setPaddingRight(3f);
            cellText.setPaddingBottom(6f); // padding below the cell content
            cellText.setPaddingTop(6f); // padding above the cell content
            table.addCell(cellText);

            // The debit value is text through sT on the debit tint.
            cellText = new PdfPCell(sT.process(db));
            cellText.setBackgroundColor(debitBGColor);
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPaddingRight(2f);
            cellText.setPaddingRight(2f);
            cellText.setPaddingBottom(6f); // padding below the cell content
            cellText.setPaddingTop(6f); // padding above the cell content
            table.addCell(cellText);

            // Selector for the balance value
            FontSelector balanceSelector = temBalance > 0 ? sD : s;
            // Together with the line above: a positive balance uses sD, a negative one sT, and
            // exactly zero stays on s.
            if (temBalance < 0) balanceSelector = sT;

            // Table balance cell
            cellText = new PdfPCell(balanceSelector.process(bal));
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPaddingRight(2f);
            cellText.setPaddingRight(2f);
            cellText.setPaddingBottom(6f); // padding below the cell content
            cellText.setPaddingTop(6f); // padding above the cell content
            table.addCell(cellText);
        }

        // Add the table to the document
        try { document.add(table);
        } catch (DocumentException e) {}

        // Line next
        Paragraph next = new Paragraph();
        // A blank paragraph separates the table from the totals.
        next.add(sD.process("\n"));
        try { document.add(next); } catch (DocumentException e2) {}

        /*** Totals table ***/
        PdfPTable totalTable = new PdfPTable(2); // 2 columns
        // The totals table has two columns, label and value, at half width; it runs right to left
        // only for ar and ur.
        totalTable.setWidthPercentage(50); // table width
        if (language.equals("ar") || language.equals("ur")) {
            totalTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }

        // The net total is the summed credits minus the summed debits, computed here rather than
        // passed in: 1200 and 450 give 750.
        double temPreTotal = temTotalCredit - temTotalDebit;

        String ttc = CurrencyDisplayHelper.formatCurrency(temTotalCredit, ctx);
        String ttd = CurrencyDisplayHelper.formatCurrency(temTotalDebit, ctx);
        String ppbl = CurrencyDisplayHelper.formatCurrency(temPreTotal, ctx);

        cellText = new PdfPCell();
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPadding(4f);
        // The total labels are images coloured like their headers, while the values are text.
        cellText.setImage(renderTextImage(textPaint, creditsLabel, 200, 24, colorBlue));
        totalTable.addCell(cellText);

        cellText = new PdfPCell(sD.process(ttc));
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPadding(4f);
        totalTable.addCell(cellText);

        cellText = new PdfPCell();
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPadding(4f);
        cellText.setImage(renderTextImage(textPaint, debitsLabel, 200, 24, colorRed));
        totalTable.addCell(cellText);

        cellText = new PdfPCell(sT.process(ttd));
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPadding(4f);
        totalTable.addCell(cellText);

        cellText = new PdfPCell();
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPadding(4f);
        cellText.setImage(renderTextImage(textPaint, ctx.getResources().getString(R.string.balance), 200, 24, Color.BLACK));
        totalTable.addCell(cellText);

        // The net total value uses the plain selector regardless of its sign.
        cellText = new PdfPCell(s.process(ppbl));
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPadding(4f);
        totalTable.addCell(cellText);

        try {
            document.add(totalTable);
        } catch (DocumentException e2) {}

        // The creation date is set before close(), which finishes the file.
        document.addCreationDate();
        document.close();

        // On Q the descriptor is closed once the document is done.
        if(pfd!=null) {
            try {
                pfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // The caller's uri is returned from Q on.
            return uri;
        } else {
            Uri uri_file_result = FileProvider.getUriForFile(
                    ctx,
                    ctx.getApplicationContext().getPackageName() + ".provider",
                    file
            );
            // Before Q the FileProvider Uri of the written file is returned.
            return uri_file_result;
        }
    }


    /**
     * Export ledger entries to Excel.
     */
    public static Uri exportTransactionsExcel(
            Context ctx,
            String accountName,
            String dateRange,
            List<NoteDetails> transactions,
            String creditCol,
            String debitCol,
            String creditsLabel,
            String debitsLabel,
            int includeTotals,
            String balanceStr,
            double balance,
            String labels,
            Uri uri,
            List<Transaction> accounts,
            int fixedBal,
            double ledgerCall) {

        // date string for file name
        Calendar calendar = Calendar.getInstance();
        // The Calendar fields are padded into a yyyy-MM-dd string; MONTH is zero-based, hence
        // month + 1.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DecimalFormat TwoDForm = new DecimalFormat("00");
        TwoDForm.setRoundingMode(RoundingMode.DOWN);

        String date = TwoDForm.format(Double.valueOf(year)) + "-" + TwoDForm.format(Double.valueOf(month + 1)) + "-" + TwoDForm.format(Double.valueOf(day));

        /*** Excel file save ***/
        String fileName = accountName + " " + DateFormatHelper.formatDateString(ctx, date) + ".xls";
        // The file name built above joins accountName and the converted date; a null accountName
        // is concatenated as the text null.
        WorkbookSettings ws = new WorkbookSettings();
        ws.setLocale(new Locale("en", "EN"));

        File file = null;
        FileOutputStream fo = null;
        ParcelFileDescriptor pfd = null;
        WritableWorkbook w = null;

        // Save to storage
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // The Q path writes to the caller's uri, and failures leave w null.
            try {
                pfd = ctx.getContentResolver().openFileDescriptor(uri, "w");
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            }
            if(pfd!=null) {
                fo = new FileOutputStream(pfd.getFileDescriptor());
            }
            try {
                w = Workbook.createWorkbook(fo, ws);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ctx.getResources().getString(R.string.creditdebit));
            if (!direct.isDirectory()) direct.mkdirs();
            file = new File(direct, fileName);
            try {
                w = Workbook.createWorkbook(file, ws);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            WritableFont cv2 = new WritableFont(WritableFont.ARIAL, 10);
            cv2.setColour(Colour.RED);

            WritableFont cv = new WritableFont(WritableFont.ARIAL, 10);
            cv.setColour(Colour.GREEN);

            // cf (green) marks credits and cf2 (red) debits, in the headers, rows and totals.
            WritableCellFormat cf = new WritableCellFormat(cv);
            WritableCellFormat cf2 = new WritableCellFormat(cv2);

            if(w!=null) {
                // The first sheet, at index 0, holds the ledger.
                WritableSheet s = w.createSheet(ctx.getResources().getString(R.string.Transaction), 0);

                /*** TABLE header starts here ***/
                String accN = accountName;
                // A null account name becomes an empty header cell.
                if (accountName == null) accN = "";

                // Get store name, address
                SharedPreferences pref = ctx.getSharedPreferences("nameAddress", 0);
                String nam = pref.getString("nameAddress", "");
                s.addCell(new Label(2, 1, nam)); // new Label(column, row, text)

                // Table titles: ledger - account name
                s.addCell(new Label(2, 2, ctx.getResources().getString(R.string.ledger)));
                s.addCell(new Label(2, 3, accN));

                // Date range
                s.addCell(new Label(2, 4, dateRange));

                // Table header data
                s.addCell(new Label(0, 5, ctx.getResources().getString(R.string.Date)));
                // Column layout: 0 date, 1 name, 2 notes, 3 credit, 4 debit and, when fixedBal is
                // 1, 5 running balance.
                s.addCell(new Label(1, 5, ctx.getResources().getString(R.string.Name))); // account holder name
                s.addCell(new Label(2, 5, ctx.getResources().getString(R.string.notes)));

                Label t2 = new Label(3, 5, creditCol);
                t2.setCellFormat(cf);
                s.addCell(t2);

                Label t3 = new Label(4, 5, debitCol);
                t3.setCellFormat(cf2);
                s.addCell(t3);

                // Balance if enabled
                if (fixedBal == 1) {
                    // With fixedBal 1 a balance header is added and row 6 carries the opening
                    // balance ledgerCall, so the data start one row lower.
                    s.addCell(new Label(5, 5, ctx.getResources().getString(R.string.Balance)));

                    // Init balance
                    s.addCell(new Label(2, 6, ctx.getResources().getString(R.string.previous_balance)));

                    double transactionAmount = ledgerCall;
                    String NOTE_DETAILS_AMOUNT = CurrencyDisplayHelper.formatCurrency(transactionAmount, ctx);

                    s.addCell(new Label(5, 6, NOTE_DETAILS_AMOUNT));
                }

                // The formatted balance argument is written only in the includeTotals block, as
                // the previous balance.
                final String totalCreditAsDecimalString = CurrencyDisplayHelper.formatCurrency(balance, ctx);

                /*** TABLE data here ***/
                double totalDebit = 0, totalCredit = 0;

                int listsize = transactions.size();

                int i = 0;
                // last written row; totals follow the header when there is no data
                int row = fixedBal == 1 ? 6 : 5;

                for (i = 0; i < listsize; i++) {
                    // retrieve transaction fields
                    long timeMilli = transactions.get(i).getTimestamp();
                    // Each timestamp is shown as a yyyy-MM-dd string converted by
                    // DateFormatHelper.
                    Date dt = new Date(timeMilli);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String da = sdf1.format(dt);
                    da = DateFormatHelper.formatDateString(ctx, da);

                    SharedPreferences sp2 = ctx.getSharedPreferences("timeInReports", 0);
                    // The timeInReports preference is read on every row; when it is 1 the time is
                    // appended on a second line of the same cell.
                    int tRep = sp2.getInt("timeInReports", 0);
                    if (tRep == 1){
                        String time = DateFormatHelper.formatTime(ctx, timeMilli);
                        da = da + "\n" + time;
                    }
                    // Field mapping: getTag is the name column, getAmount the credit, getRate the
                    // debit and getCategory the notes.
                    String itemName = transactions.get(i).getTag();
                    double amountCr = transactions.get(i).getAmount();
                    double amountDb = transactions.get(i).getRate();
                    // The totals sum the raw amounts of each row and leave out the opening
                    // balance.
                    totalDebit = totalDebit + amountDb;
                    totalCredit = totalCredit + amountCr;
                    String CreditCol = CurrencyDisplayHelper.formatCurrency(amountCr, ctx);
                    String DebitCol = CurrencyDisplayHelper.formatCurrency(amountDb, ctx);
                    String cat = transactions.get(i).getCategory();

                    // The row follows the header (row 5) or the opening-balance row (row 6): with
                    // fixedBal 1 the first entry is on row 7, otherwise on row 6. After the loop,
                    // row holds the last data row.
                    row = i + 1 + 5;
                    if (fixedBal == 1) row = i + 1 + 6; // write data after balance

                    s.addCell(new Label(0, row, da));
                    s.addCell(new Label(1, row, itemName));
                    s.addCell(new Label(2, row, cat));

                    Label copy = new Label(3, row, CreditCol);
                    copy.setCellFormat(cf);
                    s.addCell(copy);

                    Label copy2 = new Label(4, row, DebitCol);
                    copy2.setCellFormat(cf2);
                    s.addCell(copy2);

                    if (fixedBal == 1) {
                        // running balance
                        ledgerCall = ledgerCall + amountCr - amountDb;
                        // ledgerCall itself is updated, so each row shows the balance after that
                        // entry: an opening 100 with credit 50 and debit 20 gives 130.
                        String blaa = CurrencyDisplayHelper.formatCurrency(ledgerCall, ctx);
                        s.addCell(new Label(5, row, blaa));
                    }
                }

                /*** TOTAL write ***/
                s.addCell(new Label(2, row + 1, creditsLabel)); // label cell

                // The totals start one row below the last data row, or below the header or
                // opening-balance row when the list is empty; with fixedBal 1 and two entries the
                // data fill rows 7 and 8 and the totals use rows 9 to 11.
                String totalCrDec = CurrencyDisplayHelper.formatCurrency(totalCredit, ctx);

                Label ti2 = new Label(3, row + 1, totalCrDec);
                ti2.setCellFormat(cf);
                s.addCell(ti2);

                s.addCell(new Label(2, row + 2, debitsLabel)); // label cell

                String totalDbDec = CurrencyDisplayHelper.formatCurrency(totalDebit, ctx);

                Label tu2 = new Label(3, row + 2, totalDbDec);
                tu2.setCellFormat(cf2);
                s.addCell(tu2);

                // Final balance
                s.addCell(new Label(2, row + 3, ctx.getResources().getString(R.string.balance)));
                // The final balance is total credit minus total debit, leaving out the opening
                // balance; 300 and 120 give 180, shown in green.
                double bala = totalCredit - totalDebit;
                String balaa = CurrencyDisplayHelper.formatCurrency(bala, ctx);

                // The sign picks the format: green above zero, red below, none at zero.
                if (bala > 0) {
                    Label ti2b = new Label(3, row + 3, balaa);
                    ti2b.setCellFormat(cf);
                    s.addCell(ti2b);
                } else if (bala < 0) {
                    Label ti2b = new Label(3, row + 3, balaa);
                    ti2b.setCellFormat(cf2);
                    s.addCell(ti2b);
                } else {
                    s.addCell(new Label(3, row + 3, balaa));
                }

                // With includeTotals 1 two more rows follow: the formatted balance argument as the
                // previous balance, then balanceStr as the balance.
                if (includeTotals == 1) {
                    s.addCell(new Label(2, row + 4, ctx.getResources().getString(R.string.previous_balance)));
                    s.addCell(new Label(3, row + 4, totalCreditAsDecimalString));

                    s.addCell(new Label(2, row + 5, ctx.getResources().getString(R.string.balance)));
                    s.addCell(new Label(3, row + 5, balanceStr));
                }

                // Accounts export
                if (labels.equals("")) {
                    // second sheet with the accounts
                    WritableSheet s2 = w.createSheet(ctx.getResources().getString(R.string.Accounts), 1);

                    /*** Header accounts export ***/
                    s2.addCell(new Label(0, 0, ctx.getResources().getString(R.string.Name)));
                    // When labels is empty, a second sheet at index 1 lists the accounts: headers
                    // on row 0 and one account per row from row 1, with the same field mapping as
                    // the account export.
                    s2.addCell(new Label(1, 0, ctx.getResources().getString(R.string.number)));
                    s2.addCell(new Label(2, 0, ctx.getResources().getString(R.string.AccountType)));
                    s2.addCell(new Label(3, 0, ctx.getResources().getString(R.string.Balance)));

                    int listsize2 = accounts.size();
                    int j = 0;

                    for (j = 0; j < listsize2; j++) { // Account write row
                        String accName = accounts.get(j).getNote();
                        String cat = accounts.get(j).getCategory();
                        String accCat = accounts.get(j).getAccount();
                        double acc = accounts.get(j).getAmount();
                        // Account balances on this sheet carry no colour format.
                        String accAm = CurrencyDisplayHelper.formatCurrency(acc, ctx);

                        s2.addCell(new Label(0, j + 1, accName));
                        s2.addCell(new Label(1, j + 1, cat));
                        s2.addCell(new Label(2, j + 1, accCat));
                        s2.addCell(new Label(3, j + 1, accAm));
                    }
                }

                w.write();
                // Both sheets go out in a single write() before close().
                w.close();

                // Only the Q path holds a stream and a descriptor to close.
                if (pfd != null) {
                    fo.close();
                    pfd.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // The caller's uri is returned from Q on.
            return uri;
        } else {
            Uri uri_file_result = FileProvider.getUriForFile(
                    ctx,
                    ctx.getApplicationContext().getPackageName() + ".provider",
                    file
            );
            // Before Q the FileProvider Uri of the written file is returned.
            return uri_file_result;
        }
    }


    /**
     * PDF export (per-account ledger view) with multi-language support.
     */
    public static Uri exportTransactionsPdf(
            Context ctx,
            String accountName,
            String dateRange,
            List<NoteDetails> transactions,
            String creditCol,
            String debitCol,
            String creditsLabel,
            String debitsLabel,
            String creditsLabel2,
            String debitsLabel2,
            String balanceStr,
            String itemColumn,
            int includeTotals,
            String ledgerCall,
            double balance,
            int fixedBal,
            String labels,
            Uri uri,
            List<Transaction> accounts,
            String toCollect,
            String toPay) {

        // date string for file name
        Calendar calendar = Calendar.getInstance();
        // This is the same padded date as in the other exports, converted for display; it names
        // the file and heads the page.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DecimalFormat TwoDForm = new DecimalFormat("00");
        TwoDForm.setRoundingMode(RoundingMode.DOWN);

        String date = TwoDForm.format(Double.valueOf(year)) + "-" + TwoDForm.format(Double.valueOf(month + 1)) + "-" + TwoDForm.format(Double.valueOf(day));
        date = DateFormatHelper.formatDateString(ctx, date);

        // The file name is built from accountName and the date; a null accountName appears as the
        // text null.
        String fileName = accountName + " " + date + ".pdf";
        Document document = new Document();

        File file = null;
        FileOutputStream fo = null;
        ParcelFileDescriptor pfd = null;
        // f is declared here and assigned together with the other fonts further down.
        BaseFont f = null;

        /*** PDF file save ***/
        // Save to storage
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // Both branches of the labels test open the caller's uri and attach the writer the
            // same way.
            if (labels.equals("")) {
                // Save as pdf for account export
                try {
                    pfd = ctx.getContentResolver().openFileDescriptor(uri, "w");
                } catch(FileNotFoundException e) {
                    e.printStackTrace();
                }
                if(pfd!=null) {
                    try {
                        fo = new FileOutputStream(pfd.getFileDescriptor());
                        PdfWriter.getInstance(document, fo);
                    } catch (DocumentException ignored) {
                    }
                }
            } else {
                // Save as pdf for ledger export
                try {
                    pfd = ctx.getContentResolver().openFileDescriptor(uri, "w");
                } catch(FileNotFoundException e) {
                    e.printStackTrace();
                }
                if(pfd!=null) {
                    try {
                        fo = new FileOutputStream(pfd.getFileDescriptor());
                        PdfWriter.getInstance(document, fo);
                    } catch (DocumentException ignored) {
                    }
                }
            }
        } else {
            File pdfDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ctx.getResources().getString(R.string.creditdebit));
            if (!pdfDir.isDirectory()) pdfDir.mkdirs();
            file = new File(pdfDir, fileName);

            try {
                // Before Q the file goes into the shared folder, and errors are swallowed.
                PdfWriter.getInstance(document, new FileOutputStream(file));
            } catch (DocumentException | FileNotFoundException de) {
            }
        }

        /*** pdf setting ***/
        document.open(); // Open the document for writing
        // The language decides the RTL layout and which texts are drawn as images.
        String language = Locale.getDefault().getLanguage();

        // size is the point size of the plain selector s.
        final int size = 14;
        final int colorBlue = Color.rgb(27,94,32);
        final int colorRed = Color.rgb(155,11,13);
        BaseColor creditBGColor = new BaseColor(224, 242, 241);
        BaseColor debitBGColor = new BaseColor(255, 235, 238);
        // bgColor fills the previous-balance row and the alternating row tint.
        BaseColor bgColor = new BaseColor(245, 245, 245);

        // default alignment
        PdfPTable table;

        // image widths for the date, text and amount columns
        int dateWidth, dataWidth, balanceWidth;
        // There are three table shapes: a single account with running balance has 6 columns (#,
        // date, notes, credit, debit, balance); a single account without it has 5; a null
        // accountName gives 6 columns, with a name column in place of the balance.
        if (accountName != null) {
            if (fixedBal == 1) {
                table = new PdfPTable(6); // # date notes credit debit balance

                try {
                    // The widths are 2:4:5:3:3:3; the RTL languages ar, ur and fa use a reordered
                    // array and a right-to-left run direction.
                    table.setWidths(new float[]{2, 4, 5, 3, 3, 3});
                    if (language.equals("ar") || language.equals("ur") || language.equals("fa")) {
                        table.setWidths(new float[]{3, 3, 3, 5, 4, 2});
                        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    }
                } catch (DocumentException e) {
                    e.printStackTrace();
                }

                // These are the pixel widths passed to renderTextImage for the header and rows of
                // this layout.
                dateWidth = 180; balanceWidth = 130; dataWidth = 220;
            } else {
                table = new PdfPTable(5); // # date notes credit debit

                try {
                    // Notes get the widest share, 6 of 17 parts.
                    table.setWidths(new float[]{2, 3, 6, 3, 3});
                    if (language.equals("ar") || language.equals("ur") || language.equals("fa")) {
                        table.setWidths(new float[]{3, 3, 6, 3, 2});
                        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                    }
                } catch (DocumentException e) {
                    e.printStackTrace();
                }

                dataWidth = 300; dateWidth = 150; balanceWidth = 150;
            }
        } else {
            // all accounts; no running balance
            table = new PdfPTable(6); // # date name notes credit debit

            try {
                // Name and notes each get 6 of 24 parts.
                table.setWidths(new float[]{2, 4, 6, 6, 3, 3});
                if (language.equals("ar") || language.equals("ur") || language.equals("fa")) {
                    table.setWidths(new float[]{3, 3, 6, 6, 4, 2});
                    table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                }
            } catch (DocumentException e) {
                e.printStackTrace();
            }

            dataWidth = 250;
            dateWidth = 160;
            balanceWidth = 120;
            // fixedBal is forced to 0, so neither the balance column nor the previous-balance row
            // appears in the all-accounts ledger.
            fixedBal = 0;
        }
        // The table takes 110% of the text width, reaching past the margins.
        table.setWidthPercentage(110);

        /*** Fonts ***/
        try {
            // This is the same embedded font set as in exportSummaryPdf; each failure leaves its
            // BaseFont null and is printed.
            f = BaseFont.createFont("res/font/notoserifgujarati.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        BaseFont f1 = null;
        try {
            f1 = BaseFont.createFont("res/font/notoserifbengali.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // --- English & European ---
        BaseFont f2 = null;
        try {
            f2 = BaseFont.createFont("res/font/noto_sans.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Arabic ---
        BaseFont f3 = null;
        try {
            f3 = BaseFont.createFont("res/font/notonaskharabic_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Tamil ---
        BaseFont f4 = null;
        try {
            f4 = BaseFont.createFont("res/font/notoseriftamil_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Telugu ---
        BaseFont f5 = null;
        try {
            f5 = BaseFont.createFont("res/font/notosanstelugu_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Malayalam ---
        BaseFont f6 = null;
        try {
            f6 = BaseFont.createFont("res/font/notoserifmalayalam_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Kannada ---
        BaseFont f7 = null;
        try {
            f7 = BaseFont.createFont("res/font/notosanskannada_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Gurmukhi ---
        BaseFont f8 = null;
        try {
            f8 = BaseFont.createFont("res/font/notosansgurmukhi_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // --- Thai ---
        BaseFont f9 = null;
        try {
            f9 = BaseFont.createFont("res/font/notoserifthai_regular.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // default body text
        Font defaultFont = new Font(f3, size);
        // Selector s holds the nine fonts plus Thai, all at 14 pt, with Arabic first; FontSelector
        // uses the first font that has a glyph for each character.
        Font defaultFont1 = new Font(f, size);
        Font defaultFont2 = new Font(f1, size);
        Font defaultFont3 = new Font(f2, size);
        Font defaultFont4 = new Font(f4, size);
        Font defaultFont5 = new Font(f5, size);
        Font defaultFont6 = new Font(f6, size);
        Font defaultFont7 = new Font(f7, size);
        Font defaultFont8 = new Font(f8, size);
        Font defaultFont9 = new Font(f9, size);

        // s renders the row numbers, text dates, the ledger heading, zero running balances, the
        // balance values, the previous balance and the footer.
        FontSelector s = new FontSelector();
        s.addFont(defaultFont);
        s.addFont(defaultFont1);
        s.addFont(defaultFont2);
        s.addFont(defaultFont3);
        s.addFont(defaultFont4);
        s.addFont(defaultFont5);
        s.addFont(defaultFont6);
        s.addFont(defaultFont7);
        s.addFont(defaultFont8);
        s.addFont(defaultFont9);

        // FONT 1: credit values
        final int sizes2 = 14;
        Font default1 = new Font(f3, sizes2);
        Font default2 = new Font(f, sizes2);
        Font default3 = new Font(f1, sizes2);
        Font default4 = new Font(f2, sizes2);
        Font default5 = new Font(f4, sizes2);
        Font default6 = new Font(f5, sizes2);
        Font default7 = new Font(f6, sizes2);
        Font default8 = new Font(f7, sizes2);
        Font default9 = new Font(f8, sizes2); // Gurmukhi
        Font default10 = new Font(f9, sizes2); // Thai

        // sTitle renders credit values, positive running balances, the credit total and the
        // blank-line paragraphs.
        FontSelector sTitle = new FontSelector();
        sTitle.addFont(default1);
        sTitle.addFont(default2);
        sTitle.addFont(default3);
        sTitle.addFont(default4);
        sTitle.addFont(default5);
        sTitle.addFont(default6);
        sTitle.addFont(default7);
        sTitle.addFont(default8);
        sTitle.addFont(default9);
        sTitle.addFont(default10);

        // FONT 2: debit values
        final int sizes4 = 14;
        Font default1F = new Font(f3, sizes4);
        Font default2F = new Font(f, sizes4);
        Font default3F = new Font(f1, sizes4);
        Font default4F = new Font(f2, sizes4);
        Font default5F = new Font(f4, sizes4);
        Font default6F = new Font(f5, sizes4);
        Font default7F = new Font(f6, sizes4);
        Font default8F = new Font(f7, sizes4);
        Font default9F = new Font(f8, sizes4); // Gurmukhi
        Font default10F = new Font(f9, sizes4); // Thai

        // sTitleF renders debit values, negative running balances and the debit total.
        FontSelector sTitleF = new FontSelector();
        sTitleF.addFont(default1F);
        sTitleF.addFont(default2F);
        sTitleF.addFont(default3F);
        sTitleF.addFont(default4F);
        sTitleF.addFont(default5F);
        sTitleF.addFont(default6F);
        sTitleF.addFont(default7F);
        sTitleF.addFont(default8F);
        sTitleF.addFont(default9F);
        sTitleF.addFont(default10F);

        // FONT 3: bold
        final int sizes5 = 14;
        // The bold fonts are declared in a different order, but boldFont3 (built on f3) is added
        // first, so sBold keeps the same priority as the other selectors.
        Font boldFont = new Font(f, sizes5, Font.BOLD);
        Font boldFont1 = new Font(f1, sizes5, Font.BOLD);
        Font boldFont2 = new Font(f2, sizes5, Font.BOLD);
        Font boldFont3 = new Font(f3, sizes5, Font.BOLD);
        Font boldFont4 = new Font(f4, sizes5, Font.BOLD);
        Font boldFont5 = new Font(f5, sizes5, Font.BOLD);
        Font boldFont6 = new Font(f6, sizes5, Font.BOLD);
        Font boldFont7 = new Font(f7, sizes5, Font.BOLD);
        Font boldFont8 = new Font(f8, sizes5, Font.BOLD);
        Font boldFont9 = new Font(f9, sizes5, Font.BOLD); // Thai

        // sBold renders the text date and the text date range headers.
        FontSelector sBold = new FontSelector();
        sBold.addFont(boldFont3);
        sBold.addFont(boldFont);
        sBold.addFont(boldFont1);
        sBold.addFont(boldFont2);
        sBold.addFont(boldFont4);
        sBold.addFont(boldFont5);
        sBold.addFont(boldFont6);
        sBold.addFont(boldFont7);
        sBold.addFont(boldFont8);
        sBold.addFont(boldFont9);

        TextPaint textPaint = new TextPaint();
        // Style, anti-aliasing and typeface carry into every renderTextImage call, while size and
        // colour are reset by each call.
        textPaint.setTextSize(24);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeWidth(12);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

        // Logo at top corner
        if (AdTimingHelper.shouldShowAdAfterDelay(ctx)) {
            // The bundled logo appears only when AdTimingHelper.shouldShowAdAfterDelay returns
            // true; any failure, including a drawable that is not a bitmap, is dropped silently.
            try {
                Drawable drawable = ContextCompat.getDrawable(ctx, R.drawable.logo);
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                // Convert Android Bitmap to PDF Image
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                // Add the logo to the PDF document
                Image img = Image.getInstance(stream.toByteArray());
                img.scaleToFit(30, 30); // Set the size of the logo as needed

                document.add(img);
            } catch (Exception e) {
            }
        }

        // Report date; some scripts are drawn as images
        if (language.equals("ur") || language.equals("th") || language.equals("hi") ||
            language.equals("gu") || language.equals("ru") || language.equals("ar") ||
            language.equals("zh") || language.equals("ja") || language.equals("ko") || language.equals("fa")) {
            // main table for entire row
            PdfPTable mainTabl = new PdfPTable(1); // 1 columns
            // For the ten listed languages the report date is drawn as a 500 px image; other
            // languages get a right-aligned bold paragraph.
            mainTabl.setWidthPercentage(80); // table width
            mainTabl.setHorizontalAlignment(Element.ALIGN_CENTER);

            PdfPCell cellBalance = new PdfPCell();
            cellBalance.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellBalance.setVerticalAlignment(Element.ALIGN_LEFT);
            cellBalance.setBorder(PdfPCell.NO_BORDER); // remove border
            cellBalance.setPadding(2f);
            Image balanceImg = renderTextImage(textPaint, date, 500, 18, Color.BLACK);
            balanceImg.setAlignment(Image.LEFT);
            cellBalance.setImage(balanceImg);
            mainTabl.addCell(cellBalance); // add nested table cell to the main table

            try { document.add(mainTabl); } catch (DocumentException e) {}
        } else {
            // header - date
            Paragraph header = new Paragraph();
            header.setAlignment(Paragraph.ALIGN_RIGHT);
            header.add(new Phrase(sBold.process(date)));
            try {
                document.add(header);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }

        // Table logo
        Uri theUri = Uri.parse(ctx.getSharedPreferences("logo", 0).getString("logo", ""));

        // The user's logo from the logo preference is fitted into 40 by 40 points and centred;
        // failures to open or decode it are printed and the logo is skipped.
        try {
            // Get the bitmap representation of the image URI
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeStream(ctx.getContentResolver().openInputStream(theUri),
                null, options);

            // Convert Android Bitmap to PDF Image
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            // Add the logo to the PDF document
            Image img = Image.getInstance(stream.toByteArray());
            img.scaleToFit(40, 40); // Set the size of the logo as needed
            img.setAlignment(Image.ALIGN_CENTER);
            document.add(img);
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**** Add Business Name / Address ****/
        // Get store name and store address
        SharedPreferences pref = ctx.getSharedPreferences("nameAddress", 0);
        // The name and address come from preferences; an empty value means neither the block nor
        // the rule is added.
        String nameAdd = pref.getString("nameAddress", "");

        // table header data
        if (!nameAdd.equals("")) {
            PdfPTable mainTab = new PdfPTable(1); // 1 column
            mainTab.setWidthPercentage(50); // table width
            mainTab.setHorizontalAlignment(Element.ALIGN_CENTER);

            // nested table cell
            PdfPCell cellIn = new PdfPCell();
            cellIn.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellIn.setVerticalAlignment(Element.ALIGN_LEFT);
            cellIn.setBorder(PdfPCell.NO_BORDER); // remove border
            cellIn.setPadding(2f);
            Image namImg = renderTextImage(textPaint, nameAdd, 350, 26, Color.BLACK);
            namImg.setAlignment(Image.LEFT);
            cellIn.setImage(namImg);
            mainTab.addCell(cellIn);

            try {
                document.add(mainTab);
            } catch (DocumentException e) {}
                // draw horizontal line using iText library
                try {
                    // A blank line and a LineSeparator rule follow the name block, inside the same
                    // non-empty test.
                    document.add(Chunk.NEWLINE);
                    LineSeparator line = new LineSeparator();
                    document.add(line);
                } catch (DocumentException e) {
                }
        }

        // header - ledger
        Paragraph header1 = new Paragraph();
        header1.setAlignment(Paragraph.ALIGN_CENTER);
        // The ledger heading is always added, as text through s.
        header1.add(new Phrase(s.process(ctx.getResources().getString(R.string.ledger))));
        try { document.add(header1); } catch (DocumentException e) {}

        // Account name
        if (accountName != null) {
            // The account-name heading appears only for a single-account ledger, drawn 300 px wide
            // at size 26.
            PdfPTable mainTab2b = new PdfPTable(1); // 1 column
            mainTab2b.setWidthPercentage(40); // table width
            mainTab2b.setHorizontalAlignment(Element.ALIGN_CENTER);

            PdfPCell cellIn2b = new PdfPCell();
            cellIn2b.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellIn2b.setVerticalAlignment(Element.ALIGN_LEFT);
            cellIn2b.setBorder(PdfPCell.NO_BORDER); // remove border
            cellIn2b.setPadding(4f);
            Image namImg2b = renderTextImage(textPaint, accountName, 300, 26, Color.BLACK);
            namImg2b.setAlignment(Image.LEFT);
            cellIn2b.setImage(namImg2b);
            mainTab2b.addCell(cellIn2b); // add nested table cell to the main table

            try { document.add(mainTab2b); } catch (DocumentException e) {}
        }

        // Date range
        if (language.equals("ur") || language.equals("th") || language.equals("hi") ||
            language.equals("gu") || language.equals("ru") || language.equals("ar") ||
            language.equals("zh") || language.equals("ja") || language.equals("ko") || language.equals("fa")) {
            // main table for date row
            PdfPTable mainTabl = new PdfPTable(1); // 1 columns
            // The date range follows the same language test: an image for the listed languages,
            // otherwise bold centred text with two trailing newlines.
            mainTabl.setWidthPercentage(80); // table width
            mainTabl.setHorizontalAlignment(Element.ALIGN_CENTER);

            PdfPCell cellBalance = new PdfPCell();
            cellBalance.setHorizontalAlignment(Element.ALIGN_LEFT);
            cellBalance.setVerticalAlignment(Element.ALIGN_LEFT);
            cellBalance.setBorder(PdfPCell.NO_BORDER); // remove border
            cellBalance.setPadding(2f);
            Image balanceImg = renderTextImage(textPaint, dateRange, 500, 18, Color.BLACK);
            balanceImg.setAlignment(Image.LEFT);
            cellBalance.setImage(balanceImg);
            mainTabl.addCell(cellBalance); // add nested table cell to the main table

            try { document.add(mainTabl); } catch (DocumentException e) {}
        } else {
            Paragraph header2 = new Paragraph();
            header2.setAlignment(Paragraph.ALIGN_CENTER);
            header2.add(new Phrase(sBold.process(dateRange + "\n\n")));
            try { document.add(header2); } catch (DocumentException e) {}
        }

        // --- TABLE ---
        PdfPCell cellText = new PdfPCell(); // #
        // A blank header cell sits over the row-number column.
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPadding(3f);
        table.addCell(cellText);

        // Table header: Date, names, credit, debit, balance
        cellText = new PdfPCell();
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPaddingRight(3f);
        cellText.setPaddingRight(3f);
        cellText.setPaddingBottom(6f); // padding below the cell content
        cellText.setPaddingTop(6f); // padding above the cell content
        // The header widths come from the layout chosen above, so the images fit their columns.
        Image dateImg = renderTextImage(textPaint, ctx.getResources().getString(R.string.Date), dateWidth, 24, Color.BLACK);
        dateImg.setAlignment(Image.MIDDLE);
        cellText.setImage(dateImg);
        table.addCell(cellText);

        if (accountName == null) {
            // account name column
            cellText = new PdfPCell();
            // The name header is added only in the all-accounts layout, matching the extra column
            // there.
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPaddingRight(3f);
            cellText.setPaddingRight(3f);
            cellText.setPaddingBottom(6f); // padding below the cell content
            cellText.setPaddingTop(6f); // padding above the cell content
            Image name2Img = renderTextImage(textPaint, ctx.getResources().getString(R.string.Name), dataWidth, 24, Color.BLACK);
            name2Img.setAlignment(Image.MIDDLE);
            cellText.setImage(name2Img);
            table.addCell(cellText);
        }

        cellText = new PdfPCell(); // notes
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPaddingRight(3f);
        cellText.setPaddingRight(3f);
        cellText.setPaddingBottom(6f); // padding below the cell content
        cellText.setPaddingTop(6f); // padding above the cell content
        // The notes header shares dataWidth with the name column.
        Image notesImg = renderTextImage(textPaint, ctx.getResources().getString(R.string.notes), dataWidth, 24, Color.BLACK);
        notesImg.setAlignment(Image.MIDDLE);
        cellText.setImage(notesImg);
        table.addCell(cellText);

        cellText = new PdfPCell(); // credit
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPaddingRight(2f);
        cellText.setPaddingRight(2f);
        cellText.setPaddingBottom(6f); // padding below the cell content
        cellText.setPaddingTop(6f); // padding above the cell content
        // The credit header is drawn in colorBlue; the debit header below uses colorRed.
        Image creditImg = renderTextImage(textPaint, creditCol, balanceWidth, 24, colorBlue);
        creditImg.setAlignment(Image.MIDDLE);
        cellText.setImage(creditImg);
        table.addCell(cellText);

        cellText = new PdfPCell(); // debit
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPaddingRight(2f);
        cellText.setPaddingRight(2f);
        cellText.setPaddingBottom(6f); // padding below the cell content
        cellText.setPaddingTop(6f); // padding above the cell content
        Image debitImg = renderTextImage(textPaint, debitCol, balanceWidth, 24, colorRed);
        debitImg.setAlignment(Image.MIDDLE);
        cellText.setImage(debitImg);
        table.addCell(cellText);

        if (fixedBal == 1) {
            // The balance header appears only while fixedBal is still 1, which requires a non-null
            // accountName.
            cellText = new PdfPCell(); // balance
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPaddingRight(2f);
            cellText.setPaddingRight(2f);
            cellText.setPaddingBottom(6f); // padding below the cell content
            cellText.setPaddingTop(6f); // padding above the cell content
            Image balanceImg2 = renderTextImage(textPaint, ctx.getResources().getString(R.string.balance), balanceWidth, 24, Color.BLACK);
            balanceImg2.setAlignment(Image.MIDDLE);
            cellText.setImage(balanceImg2);
            table.addCell(cellText);
        }

        // Row 0 is the header and repeats at the top of each page the table spans.
        table.setHeaderRows(1);

        // The row strings are declared outside the loop; accName and cat are reused later by the
        // accounts table.
        String da = "", cat = "", itemName = "", CreditCol = "", DebitCol = "", accName = "";
        double amountDb = 0, amountCr = 0;

        // The opening balance is formatted before the loop changes balance, so previousBalance
        // keeps the value passed in.
        String previousBalance = CurrencyDisplayHelper.formatCurrency(balance, ctx);

        // Previous balance row
        if (fixedBal == 1 && includeTotals == 1) {
            // The previous-balance row spans the first five columns with its label and puts the
            // value in the sixth; it can only appear in the 6-column running-balance layout, since
            // fixedBal is 1 only there.
            cellText = new PdfPCell();
            cellText.setColspan(5);
            cellText.setBackgroundColor(bgColor);
            cellText.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            // The label is drawn 650 px wide at size 18 and right-aligned in the merged cell.
            cellText.setImage(renderTextImage(textPaint, ctx.getResources().getString(R.string.previous_balance), 650, 18, Color.BLACK));
            cellText.setPadding(4f);
            table.addCell(cellText);

            cellText = new PdfPCell(s.process(previousBalance));
            cellText.setBackgroundColor(bgColor);
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPadding(4f);
            table.addCell(cellText);
        }

        int listsize = transactions.size();

        /*** Data in table ***/
        // int p - line number
        for (int p = 0; p < listsize; p++) {
            // retrieve transaction fields
            long timeMilli = transactions.get(p).getTimestamp();
            // The date text is built as in the Excel ledger: converted yyyy-MM-dd, plus the time
            // on a new line when timeInReports is 1.
            Date dt = new Date(timeMilli);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            da = sdf1.format(dt);
            da = DateFormatHelper.formatDateString(ctx, da);

            SharedPreferences sp2 = ctx.getSharedPreferences("timeInReports", 0);
            int tRep = sp2.getInt("timeInReports", 0);
            if (tRep == 1){
                String time = DateFormatHelper.formatTime(ctx, timeMilli);
                da = da + "\n" + time;
            }
            // getTag is the name, getAmount the credit and getRate the debit.
            itemName = transactions.get(p).getTag();
            amountCr = transactions.get(p).getAmount();
            amountDb = transactions.get(p).getRate();

            CreditCol = CurrencyDisplayHelper.formatCurrency(amountCr, ctx);
            DebitCol = CurrencyDisplayHelper.formatCurrency(amountDb, ctx);
            // A zero amount leaves its cell blank instead of showing a formatted zero; credit 0
            // with debit 75 shows only the debit.
            if (amountCr == 0) CreditCol = "";
            if (amountDb == 0) DebitCol = "";

            // getCategory fills the notes column.
            cat = transactions.get(p).getCategory();

            // add data to table cell
            cellText = new PdfPCell(new Phrase(s.process(String.valueOf(p + 1))));
            // The row number is 1-based text.
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPaddingRight(2f);
            cellText.setPaddingRight(2f);
            cellText.setPaddingBottom(6f); // padding below the cell content
            cellText.setPaddingTop(6f); // padding above the cell content
            table.addCell(cellText);

            if (language.equals("th") || language.equals("ru") || language.equals("ar") ||
                language.equals("hi") || language.equals("gu") || language.equals("ur") ||
                language.equals("bn") || language.equals("zh") || language.equals("ja") ||
                language.equals("ko") || language.equals("fa")) {
                // transaction date drawn as image
                cellText = new PdfPCell();
                // For th, ru, ar, hi, gu, ur, bn, zh, ja, ko and fa the date is drawn as a 200 px
                // image at size 26, so a date with a time line renders as two lines; this list
                // includes bn, unlike the header test.
                cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellText.setVerticalAlignment(Element.ALIGN_CENTER);
                cellText.setPaddingRight(2f);
                cellText.setPaddingRight(2f);
                cellText.setPaddingBottom(2f); // padding below the cell content
                cellText.setPaddingTop(2f); // padding above the cell content
                Image dateImg2 = renderTextImage(textPaint, da, 200, 26, Color.BLACK);
                dateImg2.setAlignment(Image.MIDDLE);
                cellText.setImage(dateImg2);
                table.addCell(cellText);
            } else {
                // transaction date as text
                cellText = new PdfPCell(new Phrase(s.process(da)));
                // Other languages show the date as text through s.
                cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellText.setVerticalAlignment(Element.ALIGN_CENTER);
                cellText.setPaddingRight(1f);
                cellText.setPaddingRight(1f);
                cellText.setPaddingBottom(6f); // padding below the cell content
                cellText.setPaddingTop(6f); // padding above the cell content
                table.addCell(cellText);
            }

            if (accountName == null) {
                // account name data
                cellText = new PdfPCell();
                // In the all-accounts layout each entry's tag fills the name column.
                cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellText.setVerticalAlignment(Element.ALIGN_CENTER);
                cellText.setPaddingRight(2f);
                cellText.setPaddingRight(2f);
                cellText.setPaddingBottom(2f); // padding below the cell content
                cellText.setPaddingTop(2f); // padding above the cell content
                Image name2Img2 = renderTextImage(textPaint, itemName, dataWidth, 24, Color.BLACK);
                name2Img2.setAlignment(Image.MIDDLE);
                cellText.setImage(name2Img2);
                table.addCell(cellText);
            }

            cellText = new PdfPCell();
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPaddingRight(2f);
            cellText.setPaddingRight(2f);
            cellText.setPaddingBottom(2f); // padding below the cell content
            cellText.setPaddingTop(2f); // padding above the cell content
            // Empty or null notes leave the cell blank without rendering an image.
            if (!TextUtils.isEmpty(cat)) {
                Image notes2Img = renderTextImage(textPaint, cat, dataWidth, 24, Color.BLACK);
                notes2Img.setAlignment(Image.MIDDLE);
                cellText.setImage(notes2Img);
            }
            table.addCell(cellText);

            // Credit values always go through sTitle.
            FontSelector fs = sTitle;
            // retrieve transaction values data
            cellText = new PdfPCell(fs.process(CreditCol));
            cellText.setBackgroundColor(creditBGColor);
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPaddingRight(3f);
            cellText.setPaddingRight(3f);
            cellText.setPaddingBottom(6f); // padding below the cell content
            cellText.setPaddingTop(6f); // padding above the cell content
            table.addCell(cellText);

            cellText = new PdfPCell(sTitleF.process(DebitCol));
            cellText.setBackgroundColor(debitBGColor);
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPaddingRight(2f);
            cellText.setPaddingRight(2f);
            cellText.setPaddingBottom(6f); // padding below the cell content
            cellText.setPaddingTop(6f); // padding above the cell content
            table.addCell(cellText);

            if (fixedBal == 1) {
                // running balance starting from the previous balance
                balance = amountCr + balance - amountDb;

                // The running balance after this entry picks its selector by sign: sTitle when
                // positive, sTitleF when negative, s at zero. An opening 100 with credit 0 and
                // debit 150 gives -50 on sTitleF.
                FontSelector colorRunningBal = balance > 0 ? sTitle : s;
                if (balance < 0) colorRunningBal = sTitleF;

                String NOTE_DETAILS_AMOUNT2 = CurrencyDisplayHelper.formatCurrency(balance, ctx);

                // retrieve transaction balance data
                cellText = new PdfPCell(colorRunningBal.process(NOTE_DETAILS_AMOUNT2));
                cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellText.setVerticalAlignment(Element.ALIGN_CENTER);
                cellText.setPaddingRight(2f);
                cellText.setPaddingRight(2f);
                cellText.setPaddingBottom(6f); // padding below the cell content
                cellText.setPaddingTop(6f); // padding above the cell content
                table.addCell(cellText);
            }
        }

        // Add the table to the document
        try {
            // A DocumentException while adding the table is swallowed.
            document.add(table);
        } catch (DocumentException e) {
        }

        // empty line
        Paragraph nl = new Paragraph();
        // A blank paragraph comes before the totals.
        nl.add(sTitle.process("\n"));
        try { document.add(nl); } catch (DocumentException e) {}

        // totals table
        PdfPTable totalTable = new PdfPTable(2); // 2 columns
        // The totals are label/value pairs in two columns at half width; the table runs right to
        // left only for ar and ur.
        totalTable.setWidthPercentage(50); // table width
        if (language.equals("ar") || language.equals("ur")) {
            totalTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        }

        cellText = new PdfPCell(); // credits
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPadding(4f);
        // The credit and debit labels are images in colorBlue and colorRed; the values
        // creditsLabel2 and debitsLabel2 arrive pre-formatted and are not recomputed from the
        // rows.
        cellText.setImage(renderTextImage(textPaint, creditsLabel, 200, 24, colorBlue));
        totalTable.addCell(cellText);

        // table cell for total credit
        cellText = new PdfPCell(sTitle.process(creditsLabel2));
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPadding(4f);
        totalTable.addCell(cellText);

        cellText = new PdfPCell(); // debits
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPadding(4f);
        cellText.setImage(renderTextImage(textPaint, debitsLabel, 200, 24, colorRed));
        totalTable.addCell(cellText);

        cellText = new PdfPCell(sTitleF.process(debitsLabel2));
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPadding(4f);
        totalTable.addCell(cellText);

        // Final balance
        cellText = new PdfPCell(); // balance
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPadding(4f);
        cellText.setImage(renderTextImage(textPaint, ctx.getResources().getString(R.string.balance), 200, 24, Color.BLACK));
        // The balance pair shows balanceStr exactly as passed in.
        totalTable.addCell(cellText);

        // table cell for overall Balance
        cellText = new PdfPCell(s.process(balanceStr));
        cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellText.setVerticalAlignment(Element.ALIGN_CENTER);
        cellText.setPadding(4f);
        totalTable.addCell(cellText);

        // includeTotals 1 adds the opening balance (previousBalance) and then the ledgerCall
        // string as a second balance line.
        if (includeTotals == 1) {
            // Previous balance
            cellText = new PdfPCell();
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPadding(4f);
            cellText.setImage(renderTextImage(textPaint, ctx.getResources().getString(R.string.previous_balance), 200, 24, Color.BLACK));
            totalTable.addCell(cellText);

            cellText = new PdfPCell(s.process(previousBalance));
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPadding(4f);
            totalTable.addCell(cellText);

            // Final balance
            cellText = new PdfPCell(); // balance
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setImage(renderTextImage(textPaint, ctx.getResources().getString(R.string.balance), 200, 24, Color.BLACK));
            cellText.setPadding(4f);
            totalTable.addCell(cellText);

            cellText = new PdfPCell(s.process(ledgerCall));
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPadding(4f);
            totalTable.addCell(cellText);
        }

        try { document.add(totalTable); } catch (DocumentException e2) {}

        // footer text
        Paragraph footer = new Paragraph();
        footer.setAlignment(Paragraph.ALIGN_LEFT);
        // itemColumn is appended as a left-aligned footer through s.
        footer.add(s.process(itemColumn + "\n\n"));

        try {
            document.add(footer);
        } catch (DocumentException e) {}

        // list of accounts export
        if (accounts != null) {
            // When accounts is non-null, the account list starts on a new page.
            document.newPage();

            // Default alignment
            PdfPTable accTable = new PdfPTable(5); // 5 columns
            try {
                // These are the same column widths as in the accounts PDF; here the RTL switch
                // applies only to ar and ur.
                accTable.setWidths(new float[]{2, 4, 3, 3, 4});
                if (language.equals("ar") || language.equals("ur")) {
                    accTable.setWidths(new float[]{4, 3, 3, 4, 2});
                    accTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
                }
            } catch (DocumentException e) {
                e.printStackTrace();
            }

            cellText = new PdfPCell(); // #
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            cellText.setPadding(6f);
            // A blank header sits over the row numbers; the other headers are images at 250, 180,
            // 180 and 250 px.
            accTable.addCell(cellText);

            cellText = new PdfPCell(); // Name
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            Image nameImg4 = renderTextImage(textPaint, ctx.getResources().getString(R.string.Name), 250, 26, Color.BLACK);
            cellText.setImage(nameImg4);
            cellText.setPadding(6f);
            accTable.addCell(cellText);

            cellText = new PdfPCell(); // Number
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            Image numberImg = renderTextImage(textPaint, ctx.getResources().getString(R.string.number), 180, 26, Color.BLACK);
            cellText.setImage(numberImg);
            cellText.setPadding(6f);
            accTable.addCell(cellText);

            cellText = new PdfPCell(); // Category
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            Image categoryImg = renderTextImage(textPaint, ctx.getResources().getString(R.string.category), 180, 26, Color.BLACK);
            cellText.setImage(categoryImg);
            cellText.setPadding(6f);
            accTable.addCell(cellText);

            cellText = new PdfPCell(); // Balance
            cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellText.setVerticalAlignment(Element.ALIGN_CENTER);
            Image balanceImg3 = renderTextImage(textPaint, ctx.getResources().getString(R.string.balance), 250, 26, Color.BLACK);
            cellText.setImage(balanceImg3);
            cellText.setPadding(6f);
            accTable.addCell(cellText);

            // Header rows
            accTable.setHeaderRows(1);

            // color3 is the default black used for zero balances.
            final int color3 = Color.BLACK;
            int color = color3; // text color of the balance cell

            int accountsSize = accounts.size();
            // money carries the sign suffix for the current account.
            String money = "";

            for (int p = 0; p < accountsSize; p++) { // Account write row
                // Alternating background over the ledger table rows
                int count = 1;
                // This repaint walks the rows of the ledger table, which was already added to the
                // document above, rather than those of accTable; count restarts at 1, so position
                // 0 gets bgColor.
                for (PdfPRow row: table.getRows()) {
                    for (PdfPCell c: row.getCells()) {
                        c.setBackgroundColor(count ==1? bgColor: BaseColor.WHITE);
                    }
                    count = count ==1?0: 1;
                }

                // retrieve account fields
                accName = accounts.get(p).getNote();
                cat = accounts.get(p).getCategory();
                String accCat = accounts.get(p).getAccount();
                double acc = accounts.get(p).getAmount();

                // The suffix follows exportAccountsPdf: a negative amount appends toCollect, a
                // positive one toPay, zero nothing.
                if (acc < 0) {
                    money = toCollect;
                } else if (acc > 0) {
                    money = toPay;
                } else if (acc == 0) {
                    money = "";
                }
                String accAm = CurrencyDisplayHelper.formatCurrency(acc, ctx) + " " + money;

                // table width
                accTable.setWidthPercentage(110);

                // add data to table cell
                cellText = new PdfPCell(s.process(String.valueOf(p + 1)));
                // The row number is 1-based, through s.
                cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellText.setVerticalAlignment(Element.ALIGN_CENTER);
                cellText.setPadding(6f);
                accTable.addCell(cellText);

                // Name cell
                cellText = new PdfPCell();
                cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellText.setVerticalAlignment(Element.ALIGN_CENTER);
                cellText.setPadding(6f);
                // The name image is 250 px wide at size 26.
                Image nameDataImg = renderTextImage(textPaint, accName, 250, 26, Color.BLACK);
                cellText.setImage(nameDataImg);
                accTable.addCell(cellText);

                // Number cell
                cellText = new PdfPCell(s.process(cat));
                cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellText.setVerticalAlignment(Element.ALIGN_CENTER);
                cellText.setPadding(6f);
                accTable.addCell(cellText);

                // Category cell
                cellText = new PdfPCell();
                cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellText.setVerticalAlignment(Element.ALIGN_CENTER);
                cellText.setPadding(6f);
                Image categoryDataImg = renderTextImage(textPaint, accCat, 180, 26, Color.BLACK);
                cellText.setImage(categoryDataImg);
                accTable.addCell(cellText);

                // The colour is reset for each account: colorBlue above zero, colorRed below.
                color = color3;
                if (acc > 0) color = colorBlue;
                if (acc < 0) color = colorRed;

                // Balance cell
                cellText = new PdfPCell();
                cellText.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellText.setVerticalAlignment(Element.ALIGN_CENTER);

                Image balanceDataImg3 = renderTextImage(textPaint, accAm, 250, 26, color);
                cellText.setImage(balanceDataImg3);
                cellText.setPadding(6f);
                accTable.addCell(cellText);
            }

            // The account table is added once all its rows are built.
            try { document.add(accTable); } catch (DocumentException e2) {}
        }

        // Blank space before the install message
        Paragraph dummyText = new Paragraph();
        // Five blank lines through sTitle come before the install message.
        dummyText.add(sTitle.process("\n\n\n\n\n"));
        try {
            document.add(dummyText);
        } catch (DocumentException e) {
        }

        // Show ad on pdf
        if (AdTimingHelper.shouldShowAdAfterDelay(ctx)) {
            // Create a new Paragraph for the install message
            Paragraph installMessage = new Paragraph();

            // The install message image and link match exportAccountsPdf and appear only when
            // AdTimingHelper allows.
            Image logoImage = renderTextImage(textPaint, ctx.getResources().getString(R.string.app_name) + " - " + ctx.getResources().getString(R.string.click_to_install), 200, 14, Color.BLUE);

            // Create a Chunk from the message image
            Chunk logoChunk = new Chunk(logoImage, 0f, 0f, true);

            // Set the install URL as an anchor for the Chunk
            String installUrl = ctx.getResources().getString(R.string.app_homeurl);
            logoChunk.setAnchor(installUrl);

            // Add the Chunk to the Paragraph
            installMessage.setAlignment(Paragraph.ALIGN_LEFT);
            installMessage.add(logoChunk);

            // Add the install message to the document
            try {
                document.add(installMessage);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }

        // The creation date is set before close(), which finishes the file.
        document.addCreationDate();
        document.close();

        if(pfd!=null) {
            try {
                // The descriptor is released after the document is closed.
                pfd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // The caller's uri is returned from Q on.
            return uri;
        } else {
            Uri uri_file_result = FileProvider.getUriForFile(
                    ctx,
                    ctx.getApplicationContext().getPackageName() + ".provider",
                    file
            );
            // Before Q the FileProvider Uri of the written file is returned.
            return uri_file_result;
        }
    }



    // Renders text into a PNG image that iText can place in a cell;
    // used for scripts that the embedded PDF fonts cannot shape.
    public static Image renderTextImage(
            TextPaint paint,
            String text,
            int width,
            float textSize,
            int color) {

        // 1. Prepare the paint and positioning constants
        paint.setTextSize(textSize);
        // The caller's paint is changed in place; since every call sets both size and colour,
        // calls that share one TextPaint do not depend on their order.
        paint.setColor(color);

        // 2. Line height above the baseline, truncated to whole pixels, plus a margin
        final int BOTTOM_MARGIN = 3;            // Extra space below text
        // The offset is the truncated ascent plus 3 px: with an ascent of -22.3 it becomes (int)
        // 25.3 = 25.
        float verticalOffset = (int) (-paint.ascent() + BOTTOM_MARGIN);

        // StaticLayout for multi-line text support
        StaticLayout staticLayout = StaticLayout.Builder
                .obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(1.0f, 1.0f)
                .setIncludePad(false)
                .build();

        // 3. Determine actual height needed (text might wrap to more than one line)
        int textHeight = (int) (verticalOffset + paint.descent());
        // The StaticLayout above wraps at width pixels and centres each line, and text must be
        // non-null because its length is read. Per-line height is offset plus descent, truncated:
        // with a descent of 5.9 that is (int) 30.9 = 30, so text wrapping to 2 lines gets a 60 px
        // bitmap. The layout's own line heights are not used.
        int totalLines = staticLayout.getLineCount();
        int totalHeight = textHeight * totalLines;

        // 4. Create a bitmap sized to fit all lines
        Bitmap textBitmap = Bitmap.createBitmap(
                staticLayout.getWidth(),
                totalHeight,
                Bitmap.Config.ARGB_8888
        );
        // The bitmap is as wide as the layout, which is the requested width, and starts fully
        // transparent, so only the glyphs are opaque.
        Canvas canvas = new Canvas(textBitmap);

        // 5. Draw the text (StaticLayout does word wrapping, RTL, etc.)
        staticLayout.draw(canvas);

        // 6. Convert the bitmap to a PDF-friendly Image
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG keeps the transparency, and the quality value 100 is ignored for this lossless
        // format.
        textBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

        Image result = null;
        try {
            // On BadElementException or IOException the error is printed and null is returned.
            result = Image.getInstance(outputStream.toByteArray());
        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Clean up
        textBitmap.recycle();

        // The bitmap is recycled before returning; this works because the Image holds its own copy
        // of the PNG bytes.
        return result;
    }


}
