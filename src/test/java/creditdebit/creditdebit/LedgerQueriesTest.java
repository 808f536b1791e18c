/*
 * Seeds six ledger entries through EntryViewModel.insertEntryAndUpdateParty, with a new party row
 * for each one, and then checks the lists and totals that the view models return. The entries span
 * two businesses and three months. Lists are read through DatabaseTest.await with a predicate on
 * the rows. This is needed because submitQuery selects what the next list load returns, so a stale
 * result from an earlier query must not be taken. The database is closed after every test.
 */
package creditdebit.creditdebit;

import static creditdebit.creditdebit.DatabaseTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ledger.NoteDetails;
import app.ledger.Transaction;

/**
 * The ledger queries on the real accounts.db, through EntryViewModel and ReportViewModel as the
 * ledger, report and reminder screens call them.
 */
@RunWith(RobolectricTestRunner.class)
public class LedgerQueriesTest {
    /**
     * Inclusive text bounds for February, compared with the entries' "yyyy-MM-dd HH:mm:ss" titles.
     */
    private static final String FEB_START = "2024-02-01 00:00:00", FEB_END = "2024-02-29 23:59:59";
    private static final String[] ASHA = {"Asha"};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Today's date, worked out once and used as the due date of two entries.
     */
    private final String today = day(0);
    private EntryViewModel entries;

    @Before
    public void enterLedger() throws Exception {
        entries = new EntryViewModel(app);
        // Asha in Shop: 1000 received in January, then 300 paid and 200 received ("rent") in
        // February, 100 paid in March; Ravi (Shop) and Mina (Depot) each have one February entry.
        enter("Asha", "Shop", "2024-01-10 09:00:00", 1000, 0, "opening", today);
        enter("Asha", "Shop", "2024-02-05 10:00:00", 0, 300, "goods", today);
        enter("Asha", "Shop", "2024-02-20 11:00:00", 200, 0, "rent", day(1));
        enter("Asha", "Shop", "2024-03-01 12:00:00", 0, 100, "goods", "");
        enter("Ravi", "Shop", "2024-02-10 08:00:00", 0, 50, "goods", "");
        enter("Mina", "Depot", "2024-02-12 08:00:00", 70, 0, "cash", "");
    }

    @After
    public void closeDatabase() throws Exception {
        new DatabaseTest().closeDatabase();
    }

    /** EntryActivity's save: the entry and its party's row in one call. */
    private void enter(String name, String business, String date, double credit, double debit, String narration, String due) throws Exception {
        Transaction party = new Transaction();
        party.setNote(name);
        party.setDescription(business);
        // Each call inserts a new party row, even for a name already entered. The returned id,
        // narrowed to int, is stored on the party with setKind.
        party.setKind((int) new TransactionViewModel(app).insertTransaction(party));
        NoteDetails entry = new NoteDetails();
        entry.setTag(name);
        entry.setNote(business);
        entry.setTitle(date);
        // The timestamp parses the same text as the title, in the default locale.
        entry.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime());
        entry.setAmount(credit);
        entry.setRate(debit);
        entry.setCategory(narration);
        entry.setSubtitle(due);
        // The combined insert is expected to report 1.
        assertEquals(1, entries.insertEntryAndUpdateParty(entry, party));
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    private static List<String> dates(List<NoteDetails> rows) {
        return rows.stream().map(NoteDetails::getTitle).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void partyLedgerForAllTimeAndForAMonth() throws Exception {
        // All time, date ascending: no opening balance; credit 1200, debit 400, balance 800.
        entries.submitQuery("date_ascending", "Shop", null, null, ASHA, null, null, 0, 0);
        List<NoteDetails> all = await(entries.listIdsH(ASHA), rows -> rows.size() == 4);
        assertEquals(Arrays.asList("2024-01-10 09:00:00", "2024-02-05 10:00:00", "2024-02-20 11:00:00", "2024-03-01 12:00:00"), dates(all));
        assertEquals(1200, entries.creditTotalForNames(ASHA), 0);
        assertEquals(400, entries.debitTotalForNames(ASHA), 0);
        // Two parties at once: each name is bound, Ravi's 50 paid counts too.
        assertEquals(450, entries.debitTotalForNames(new String[]{"Asha", "Ravi"}), 0);

        // February, date descending: opening balance up to 31 January is 1000; the month has
        // credit 200 and debit 300.
        entries.submitQuery("date_descending", "Shop", FEB_START, FEB_END, ASHA, null, null, 0, 0);
        List<NoteDetails> month = await(entries.listTripleP(FEB_START, FEB_END, ASHA), rows -> rows.size() == 2);
        assertEquals(Arrays.asList("2024-02-20 11:00:00", "2024-02-05 10:00:00"), dates(month));
        // Up to the end of January, Asha has 1000 credit and no debit, so the February opening
        // balance is 1000.
        double opening = entries.creditTotalForNamesUntil("2024-01-31 23:59:59", ASHA) - entries.debitTotalForNamesUntil("2024-01-31 23:59:59", ASHA);
        assertEquals(1000, opening, 0);
        assertEquals(200, entries.creditTotalForNamesInRange(FEB_START, FEB_END, ASHA), 0);
        assertEquals(300, entries.debitTotalForNamesInRange(FEB_START, FEB_END, ASHA), 0);
        // The same month for the whole business (Asha and Ravi).
        assertEquals(350, entries.debitTotalForBusinessInRange(FEB_START, FEB_END, "Shop"), 0);
    }

    @Test
    public void keywordSearchFindsTheNarration() throws Exception {
        entries.submitQuery("date_descending", "Shop", null, null, null, "%ren%", null, 0, 0);
        // "%ren%" is a LIKE pattern; among the narrations, only "rent" contains "ren".
        List<NoteDetails> found = await(entries.listPairP("%ren%", "Shop"), rows -> rows.size() == 1);
        assertEquals("rent", found.get(0).getCategory());
        assertEquals(200, entries.creditTotalForBusinessWithNarration("%ren%", "Shop"), 0);
        assertEquals(0, entries.debitTotalForBusinessWithNarration("%ren%", "Shop"), 0);
    }

    @Test
    public void creditsOnlyAndDebitsOnly() throws Exception {
        // The last two flags select credits only (1, 0) and then debits only (0, 1).
        entries.submitQuery("date_ascending", "Shop", null, null, ASHA, null, null, 1, 0);
        assertEquals(Arrays.asList("2024-01-10 09:00:00", "2024-02-20 11:00:00"),
                dates(await(entries.listCreditIds(ASHA), rows -> rows.size() == 2)));
        // Asha's credits, 1000 + 200, make 1200.
        assertEquals(1200, entries.sumCreditIds(ASHA), 0);
        assertEquals(0, entries.debitTotalForNamesCreditsOnly(ASHA), 0);

        entries.submitQuery("date_ascending", "Shop", null, null, ASHA, null, null, 0, 1);
        assertEquals(Arrays.asList("2024-02-05 10:00:00", "2024-03-01 12:00:00"),
                dates(await(entries.listDebitIds(ASHA), rows -> !rows.isEmpty() && rows.get(0).getRate() > 0)));
        assertEquals(400, entries.sumDebitIds(ASHA), 0);
        assertEquals(0, entries.creditTotalForNamesDebitsOnly(ASHA), 0);
    }

    @Test
    public void allBusinessReportBetweenTwoDates() throws Exception {
        ReportViewModel report = new ReportViewModel(app);
        report.setQuery(FEB_START, FEB_END);
        assertEquals(4, await(report.getReportsBetween(FEB_START, FEB_END), rows -> rows.size() == 4).size());
        // Across all businesses in February, the two methods named total and count give the
        // credits (200 + 70 = 270) and the debits (300 + 50 = 350).
        assertEquals(270, report.getTotalBetween(FEB_START, FEB_END), 0);
        assertEquals(350, report.getCountBetween(FEB_START, FEB_END), 0);
        assertEquals(4, report.getRowsBetween(FEB_START, FEB_END).size());
        // Without a date range the totals cover every entry: credits 1000 + 200 + 70 = 1270, and
        // debits 300 + 100 + 50 = 450.
        assertEquals(1270, report.getTotal(), 0);
        assertEquals(450, report.getCount(), 0);
    }

    @Test
    public void dueDateReminderCountForToday() throws Exception {
        // Two entries are due today and one, the rent entry, tomorrow.
        assertEquals(2, entries.countDueOn(today));
        assertEquals(1, entries.countDueOn(day(1)));
        assertEquals(2, await(entries.listUnion(today), rows -> rows.size() == 2).size());
    }
}
