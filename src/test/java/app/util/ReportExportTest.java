/*
 * Checks the item report writers in ReportExport by writing to a temporary file and reading it
 * back: sheets through JExcelAPI, PDFs as plain text through iText. It also provides the static
 * sheet and pdfText readers that ReportExport2Test imports. The Excel checks pin exact row and
 * column positions and row counts, so any shift in the written layout fails them. The PDF checks
 * only look for expected strings.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.ledger.Account;
import app.ledger.ItemRecord;
import app.ledger.TransactionSummary;
import creditdebit.creditdebit.R;
import jxl.Sheet;
import jxl.Workbook;

/**
 * The item report writers, called with the arguments their screens pass (ItemActivity,
 * ItemQuantityFragment / ItemAmountFragment, ItemSummaryQuantityFragment), writing to a file Uri
 * and read back with JExcelAPI and iText.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportExportTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final Context ctx = RuntimeEnvironment.getApplication();

    Uri out(String name) throws Exception {
        return Uri.fromFile(tmp.newFile(name));
    }

    /**
     * Only file Uris work, because the path is read straight from the Uri. The sheet index is
     * zero-based.
     */
    static Sheet sheet(Uri uri, int index) throws Exception {
        return Workbook.getWorkbook(new File(uri.getPath())).getSheet(index);
    }

    /**
     * iText numbers pages from 1. Each page's text is followed by a newline so text from adjacent
     * pages does not run together.
     */
    static String pdfText(Uri uri) throws Exception {
        PdfReader reader = new PdfReader(uri.getPath());
        StringBuilder text = new StringBuilder();
        for (int p = 1; p <= reader.getNumberOfPages(); p++) text.append(PdfTextExtractor.getTextFromPage(reader, p)).append('\n');
        return text.toString();
    }

    String money(double v) {
        return CurrencyDisplayHelper.formatCurrency(v, ctx);
    }

    // Item entity: name, rate, stock balance, category, unit, low-stock alert, business.
    final List<Account> items = Arrays.asList(
            new Account("Rice", 40, 25, "Grain", "kg", 5, "Shop"),
            new Account("Oil", 120, 6, "Liquid", "l", 2, "Shop"));

    @Test
    public void itemListToExcelAndPdf() throws Exception {
        // The first argument is empty; the business Shop lands in column 2 of row 3.
        Sheet s = sheet(ReportExport.exportItemsExcel(ctx, "", items, "Shop", out("items.xls")), 0);
        assertEquals("Shop", s.getCell(2, 3).getContents());
        // Row 7 is the header, with the item label in column 0 and the balance label in column 3.
        // Items fill rows 8 and 9.
        assertEquals(ctx.getString(R.string.item), s.getCell(0, 7).getContents());
        assertEquals(ctx.getString(R.string.balance), s.getCell(3, 7).getContents());
        // 10 rows means rows 0 to 9, so nothing is written below the second item.
        assertEquals(10, s.getRows());
        for (int i = 0; i < 2; i++) {
            Account item = items.get(i);
            assertEquals(item.getName(), s.getCell(0, 8 + i).getContents());
            // Columns 1 and 3 go through formatCurrencyWithDecimals, while columns 2 and 4 are
            // compared as plain text from the getters.
            assertEquals(CurrencyFormatter.formatCurrencyWithDecimals(item.getOpeningBalance(), ctx), s.getCell(1, 8 + i).getContents());
            assertEquals(item.getNumber(), s.getCell(2, 8 + i).getContents());
            assertEquals(CurrencyFormatter.formatCurrencyWithDecimals(item.getCreditLimit(), ctx), s.getCell(3, 8 + i).getContents());
            assertEquals(item.getCurrency(), s.getCell(4, 8 + i).getContents());
        }

        String pdf = pdfText(ReportExport.exportItemsPdf(ctx, "", items, "Shop", out("items.pdf")));
        for (Account item : items) {
            assertTrue(pdf, pdf.contains(CurrencyFormatter.formatCurrencyWithDecimals(item.getOpeningBalance(), ctx)));
            // The PDF is checked for one value formatted with decimals and the other with
            // formatCurrency.
            assertTrue(pdf, pdf.contains(CurrencyFormatter.formatCurrency(item.getCreditLimit(), ctx)));
        }
    }

    // Stock in (purchase pair) then stock out (sale pair), as InvoiceActivity and AddItemActivity save them.
    final List<ItemRecord> records = Arrays.asList(
            new ItemRecord("Rice", "kg", 1700000000000L, 0, 0, 30, 1050, "opening", "Shop"),
            new ItemRecord("Rice", "kg", 1700090000000L, 5, 200, 0, 0, "sold", "Shop"));

    @Test
    public void itemTransactionsToExcelAndPdf() throws Exception {
        // Amount mode, with the totals passed already formatted: 1050 in minus 200 out gives the
        // 850 net.
        Sheet s = sheet(ReportExport.exportTransactionsExcel(ctx, "Rice", "period", records, money(1050), money(200), money(850),
                1, money(900), money(50), "Shop", out("rice.xls"), "amount", " "), 0);
        assertEquals("Rice", s.getCell(2, 4).getContents());
        // Records start at row 9 in list order. The opening record shows 1050 in column 2 and 0 in
        // column 3, and the sale shows 200 in column 3.
        assertEquals("opening", s.getCell(1, 9).getContents());
        assertEquals(money(1050), s.getCell(2, 9).getContents());
        assertEquals(money(0), s.getCell(3, 9).getContents());
        assertEquals("sold", s.getCell(1, 10).getContents());
        assertEquals(money(200), s.getCell(3, 10).getContents());
        // The net string lands on row 14, and the money(900) argument passed with 1 lands on row
        // 16.
        assertEquals(money(850), s.getCell(3, 14).getContents());
        assertEquals(money(900), s.getCell(3, 16).getContents());

        // Quantity mode with unit kg, where the totals are 30 - 5 = 25. Passing 0 with empty
        // strings gives 15 rows here, fewer than the 17 or more that amount mode needs to reach
        // row 16.
        Sheet q = sheet(ReportExport.exportTransactionsExcel(ctx, "Rice", "period", records, "30", "5", "25",
                0, "", "", "Shop", out("riceq.xls"), "quantity", "kg"), 0);
        // Column 2's header gets the unit appended in brackets. Quantities 30 and 5 are formatted
        // by formatCurrency, the same as money.
        assertEquals(ctx.getString(R.string.purchase) + " (kg)", q.getCell(2, 8).getContents());
        assertEquals(CurrencyFormatter.formatCurrency(30, ctx), q.getCell(2, 9).getContents());
        assertEquals(CurrencyFormatter.formatCurrency(5, ctx), q.getCell(3, 10).getContents());
        assertEquals(15, q.getRows());

        String pdf = pdfText(ReportExport.exportTransactionsPdf(ctx, "Rice", "period", records, money(1050), money(200), money(850),
                1, money(900), money(50), "Shop", out("rice.pdf"), "amount", " "));
        assertTrue(pdf, pdf.contains(money(1050)) && pdf.contains(money(200)) && pdf.contains(money(900)));
    }

    @Test
    public void itemSummaryToExcelAndPdf() throws Exception {
        // Each TransactionSummary takes a name, a unit and two numbers. As Oil's row shows, the
        // sheet prints the fourth argument in column 2 and the third in column 3.
        List<TransactionSummary> summary = Arrays.asList(new TransactionSummary("Rice", "kg", 5, 30),
                new TransactionSummary("Oil", "l", 2, 6));
        Sheet s = sheet(ReportExport.exportSummaryExcelBasic(ctx, "period", summary, "Shop", out("summary.xls")), 0);
        // There are 8 rows with Oil, the second summary, on row 7, so nothing is written after the
        // last item.
        assertEquals(8, s.getRows());
        assertEquals("Oil", s.getCell(0, 7).getContents());
        assertEquals("l", s.getCell(1, 7).getContents());
        assertEquals(CurrencyFormatter.formatCurrency(6, ctx), s.getCell(2, 7).getContents());
        assertEquals(CurrencyFormatter.formatCurrency(2, ctx), s.getCell(3, 7).getContents());

        String pdf = pdfText(ReportExport.exportSummaryPdfBasic(ctx, "period", summary, "Shop", out("summary.pdf")));
        assertTrue(pdf, pdf.contains(CurrencyFormatter.formatCurrency(30, ctx)) && pdf.contains(CurrencyFormatter.formatCurrency(6, ctx)));
    }
}
