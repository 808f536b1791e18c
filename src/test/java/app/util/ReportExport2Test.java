/*
 * Checks the account report writers in ReportExport2 by writing each report to a temporary file
 * and reading it back with the sheet and pdfText helpers imported from ReportExportTest. Two fixed
 * parties and two entries feed all three tests. Excel output is checked cell by cell at fixed row
 * and column positions, while PDF output is checked only for text it contains. Money is compared
 * through CurrencyDisplayHelper, so expected strings follow the test's locale rather than fixed
 * symbols.
 */
package app.util;

import static app.util.ReportExportTest.pdfText;
import static app.util.ReportExportTest.sheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ledger.NoteDetails;
import app.ledger.Transaction;
import creditdebit.creditdebit.AccountsActivity;
import creditdebit.creditdebit.R;
import jxl.Sheet;

/**
 * The account report writers, called with the arguments AccountsActivity,
 * AccountTransactionActivity and AllBusinessTransActivity pass, writing to a file Uri.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportExport2Test {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so the fixed
     * file names never collide.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final Context ctx = RuntimeEnvironment.getApplication();

    Uri out(String name) throws Exception {
        return Uri.fromFile(tmp.newFile(name));
    }

    String money(double v) {
        return CurrencyDisplayHelper.formatCurrency(v, ctx);
    }

    /**
     * Maps report terms onto Transaction setters: name to note, phone to category, type to
     * account, balance to amount.
     */
    static Transaction party(String name, String phone, String type, double balance) {
        Transaction t = new Transaction();
        t.setNote(name);
        t.setCategory(phone);
        t.setAccount(type);
        t.setAmount(balance);
        return t;
    }

    /**
     * Maps name to tag, time in epoch milliseconds to timestamp, credit to amount, debit to rate
     * and notes to category.
     */
    static NoteDetails entry(String name, long time, double credit, double debit, String notes) {
        NoteDetails n = new NoteDetails();
        n.setTag(name);
        n.setTimestamp(time);
        n.setAmount(credit);
        n.setRate(debit);
        n.setCategory(notes);
        return n;
    }

    // A negative balance is due from the party, a positive one is an advance.
    final List<Transaction> parties = Arrays.asList(party("Asha", "5550101", "Customer", -300),
            party("Ravi", "5550102", "Supplier", 120));
    final List<NoteDetails> entries = Arrays.asList(entry("Asha", 1700000000000L, 0, 500, "goods"),
            entry("Asha", 1700090000000L, 200, 0, "cash"));

    @Test
    public void accountListWithDueAndAdvanceTotals() throws Exception {
        // The totals go in as already formatted strings: due 300, advance 120, and net -180, which
        // is 120 - 300.
        Sheet s = sheet(ReportExport2.exportAccountsExcel(ctx, parties, "Due", "Advance", "Total due", "Total advance",
                money(300), money(120), money(-180), "", out("accounts.xls")), 0);
        // Row 5 is the header row. The parties follow on rows 6 and 7 in list order, and the first
        // total label and value sit on row 9.
        assertEquals(ctx.getString(R.string.Balance), s.getCell(3, 5).getContents());
        for (int i = 0; i < 2; i++) {
            assertEquals(parties.get(i).getNote(), s.getCell(0, 6 + i).getContents());
            assertEquals(parties.get(i).getCategory(), s.getCell(1, 6 + i).getContents());
            assertEquals(parties.get(i).getAccount(), s.getCell(2, 6 + i).getContents());
            assertEquals(money(parties.get(i).getAmount()), s.getCell(3, 6 + i).getContents());
        }
        assertEquals("Total due", s.getCell(2, 9).getContents());
        assertEquals(money(300), s.getCell(3, 9).getContents());
        assertEquals(money(120), s.getCell(3, 10).getContents());
        assertEquals(money(-180), s.getCell(3, 11).getContents());

        // currentBusiness is a static field, so this value stays set for any later test in the
        // same process.
        AccountsActivity.currentBusiness = "Shop"; // the main screen's business, drawn in the PDF header
        String pdf = pdfText(ReportExport2.exportAccountsPdf(ctx, parties, "Due", "Advance", "Total due", "Total advance",
                money(300), money(120), money(-180), "", out("accounts.pdf")));
        assertTrue(pdf, pdf.contains("5550101") && pdf.contains("5550102"));
        // The PDF header must carry today's date, built here as yyyy-MM-dd and passed through
        // DateFormatHelper.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertTrue(pdf, pdf.contains(DateFormatHelper.formatDateString(ctx, today)));
    }

    @Test
    public void accountLedgerWithRunningBalance() throws Exception {
        // AccountTransactionActivity: previous balance 50 carried in, balance column on.
        Sheet s = sheet(ReportExport2.exportTransactionsExcel(ctx, "Asha", "period", entries, "Credit", "Debit",
                "Total credit", "Total debit", 1, money(-250), 50, "Shop", out("asha.xls"), null, 1, 50), 0);
        assertEquals("Asha", s.getCell(2, 3).getContents());
        // Row 6 carries the previous balance of 50, and each entry row shows the running balance.
        // After goods it is 50 - 500 debit = -450; after cash it is -450 + 200 credit = -250.
        assertEquals(money(50), s.getCell(5, 6).getContents());
        assertEquals("goods", s.getCell(2, 7).getContents());
        assertEquals(money(500), s.getCell(4, 7).getContents());
        assertEquals(money(-450), s.getCell(5, 7).getContents());
        assertEquals(money(200), s.getCell(3, 8).getContents());
        assertEquals(money(-250), s.getCell(5, 8).getContents());
        // The totals block is in column 3: credit 200 and debit 500, then net 200 - 500 = -300,
        // previous 50, and closing -300 + 50 = -250, which equals the money(-250) passed in.
        assertEquals(money(200), s.getCell(3, 9).getContents());
        assertEquals(money(500), s.getCell(3, 10).getContents());
        assertEquals(money(-300), s.getCell(3, 11).getContents());
        assertEquals(money(50), s.getCell(3, 12).getContents());
        assertEquals(money(-250), s.getCell(3, 13).getContents());

        // The PDF call gets its totals as formatted strings, and the check looks for the debit,
        // credit and closing figures in its text.
        String pdf = pdfText(ReportExport2.exportTransactionsPdf(ctx, "Asha", "period", entries, "Credit", "Debit",
                "Total credit", "Total debit", money(200), money(500), money(-300), "", 1, money(-250), 50, 1, "Shop",
                out("asha.pdf"), null, "", ""));
        assertTrue(pdf, pdf.contains(money(500)) && pdf.contains(money(200)) && pdf.contains(money(-250)));
    }

    @Test
    public void allBusinessReportListsEntriesAndParties() throws Exception {
        String title = ctx.getString(R.string.creditdebit);
        // Here there is no previous balance (0, null, 0.0) and the party list is passed, so the
        // ledger goes on sheet 0 and the parties on a second sheet.
        Uri xls = ReportExport2.exportTransactionsExcel(ctx, title, "today", entries, "Credit", "Debit",
                "Total credit", "Total debit", 0, null, 0.0, "", out("all.xls"), parties, 0, 0.0);
        Sheet s = sheet(xls, 0);
        // Sheet 0 has 11 rows. Asha's name is in column 1 of row 6, and the net -300 sits on row
        // 10, the last one.
        assertEquals(11, s.getRows());
        assertEquals("Asha", s.getCell(1, 6).getContents());
        assertEquals(money(-300), s.getCell(3, 10).getContents());
        Sheet accounts = sheet(xls, 1);
        // The party sheet has three rows, with Ravi, the second party, at index 2, so one row
        // precedes the parties.
        assertEquals(3, accounts.getRows());
        assertEquals("Ravi", accounts.getCell(0, 2).getContents());
        assertEquals(money(120), accounts.getCell(3, 2).getContents());

        // This time the due and advance labels are passed, and the second party's phone must
        // appear in the PDF.
        String pdf = pdfText(ReportExport2.exportTransactionsPdf(ctx, title, "today", entries, "Credit", "Debit",
                "Total credit", "Total debit", money(200), money(500), money(-300), "", 0, null, 0.0, 0, " ",
                out("all.pdf"), parties, "Due", "Advance"));
        assertTrue(pdf, pdf.contains(money(500)) && pdf.contains("5550102"));
    }
}
