/*
 * Exercises the ledger's Room data layer end to end through the view models, calling them as the
 * screens do. Each test builds view models on the Robolectric application, writes rows with the
 * screens' setters and insert calls, and then reads back synchronous totals and LiveData lists.
 * LiveData results go through await, which keeps the LiveData active and idles the main looper
 * until a value passes a check. The database singleton is shared by the whole process, so
 * closeDatabase closes and clears it after every test; the next test then opens a fresh instance
 * instead of seeing earlier rows.
 */
package creditdebit.creditdebit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ledger.Account;
import app.ledger.AccountSummary;
import app.ledger.Entry;
import app.ledger.NoteDetails;
import app.ledger.ItemRecord;
import app.ledger.Summary;
import app.ledger.Transaction;
import app.ledger.Tag;

/**
 * The data layer on the real accounts.db, through the view models as the screens call them.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * The application context that every view model in these tests is built on.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test gets a fresh file, so the process-wide instance is closed and dropped. */
    @After
    public void closeDatabase() throws Exception {
        // The singleton is a private static field with no public reset, so reflection reaches it.
        // getDeclaredField throws if the field is missing, which makes every test fail at
        // teardown.
        Field instance = CrDrRoomDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        CrDrRoomDatabase db = (CrDrRoomDatabase) instance.get(null);
        // The field is null when a test never opened the database, so close is only called when an
        // instance exists.
        if (db != null) {
            db.close();
        }
        // Clearing the field makes the next getDatabase call build a new instance instead of
        // returning the closed one.
        instance.set(null, null);
    }

    /** Waits (idling the main looper) until the live value passes the check, and returns it. */
    static <T> T await(LiveData<T> live, Predicate<T> check) throws InterruptedException {
        // A no-op observer is enough here: observeForever makes the LiveData active so its query
        // runs, and the value itself is read with getValue.
        Observer<T> observer = value -> { };
        live.observeForever(observer);
        try {
            // Polls at most 500 times with 10 ms sleeps, about five seconds. A null value counts
            // as not ready, so check is never called with null. On timeout the last value is
            // returned as it is, which may be null or may fail the check, and the caller's
            // assertions report it.
            for (int i = 0; i < 500 && (live.getValue() == null || !check.test(live.getValue())); i++) {
                Thread.sleep(10);
                // The LiveData value is posted to the main thread, and Robolectric's paused main
                // looper has to be idled for that post to run.
                shadowOf(Looper.getMainLooper()).idle();
            }
            return live.getValue();
        } finally {
            // Removing the observer in finally stops the LiveData staying active after the test,
            // even when check throws.
            live.removeObserver(observer);
        }
    }

    @Test
    public void businessesAddRenameDelete() throws Exception {
        BusinessViewModel viewModel = new BusinessViewModel(app);
        // A fresh database starts with no businesses, so the count read before any insert is 0.
        assertEquals(0, viewModel.getBusinessCount());
        viewModel.insertBusiness(new Tag("Shop"));
        viewModel.insertBusiness(new Tag("Farm"));
        // Waits until both inserts are visible; index 0 being "Shop" shows that the list comes
        // back in insertion order.
        List<Tag> live = await(viewModel.getBusinessesLive(), list -> list.size() == 2);
        assertEquals("Shop", live.get(0).getName());

        // BusinessActivity's rename: the adapter's Tag gets the new name, then deleteBusinesses.
        Tag shop = live.get(0);
        shop.setName("Store");
        // The assertions expect deleteBusinesses to store the renamed Tag in place and report one
        // changed row, so the names read back as Store, Farm.
        assertEquals(1, viewModel.deleteBusinesses(shop));
        assertEquals(Arrays.asList("Store", "Farm"), viewModel.getBusinessNames());

        // BusinessActivity's delete flow ends with updateBusiness.
        viewModel.updateBusiness(live.get(1));
        // After updateBusiness is given Farm, only Store is left and the count falls from 2 to 1.
        assertEquals(Arrays.asList("Store"), viewModel.getBusinessNames());
        assertEquals(1, viewModel.getBusinessCount());
    }

    @Test
    public void currencyNoteShowHide() throws Exception {
        StatisticsViewModel viewModel = new StatisticsViewModel(app);
        // A new accounts.db holds each country's shipped denominations; India's get one more.
        viewModel.insertEntry(new Entry(1000, "IN", "show"));
        // Amounts come back largest first, and the 1000 just inserted is already there, so the
        // read depends on insertEntry having finished when it returns.
        assertEquals(Arrays.asList(1000.0, 500.0, 200.0, 100.0, 50.0, 20.0, 10.0), viewModel.getAmountsByName("IN"));

        // DenominationAdapter's switch: set the note, then hand the entry to deleteEntry.
        Entry hundred = viewModel.getEntriesByName("IN").get(3);
        // getEntriesByName uses the same largest-first order, 1000, 500, 200, 100, so index 3 is
        // the 100 note.
        hundred.setNote("hide");
        viewModel.deleteEntry(hundred);
        // After the "hide" note is stored, getAmountsByName drops 100 while getEntriesByName still
        // returns all seven. The first lists shown notes only; the second lists every entry.
        assertEquals(Arrays.asList(1000.0, 500.0, 200.0, 50.0, 20.0, 10.0), viewModel.getAmountsByName("IN"));
        assertEquals(7, viewModel.getEntriesByName("IN").size());
        // The predicate checks for null itself because it is also applied to await's result, which
        // can be null on timeout.
        Predicate<List<Entry>> added = list -> list != null && list.stream().anyMatch(e -> e.getAmount() == 1000);
        assertTrue(added.test(await(viewModel.getEntries(), added)));
    }

    /**
     * Builds one cash-book row under business "Shop". setMinimum carries the cash out, setMaximum
     * the cash in, and the timestamp is parsed from the text in the default time zone.
     */
    private static Summary cash(String date, double cashOut, double cashIn, String notes) throws Exception {
        Summary entry = new Summary();
        entry.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime());
        entry.setMinimum(cashOut);
        entry.setMaximum(cashIn);
        entry.setLabel(notes);
        entry.setSubtitle("Shop");
        return entry;
    }

    @Test
    public void cashBookTotalsForRange() throws Exception {
        TransactionViewModel3 viewModel = new TransactionViewModel3(app);
        // getIdOf stores each row. The four dates straddle February: one on 31 January, two inside
        // February and one on 1 March.
        viewModel.getIdOf(cash("2024-01-31 10:00:00", 0, 1000, "opening"));
        viewModel.getIdOf(cash("2024-02-05 10:00:00", 200, 0, "rent"));
        viewModel.getIdOf(cash("2024-02-20 10:00:00", 0, 300, "sales"));
        viewModel.getIdOf(cash("2024-03-01 10:00:00", 50, 0, "tea"));

        // CashRegisterActivity.reloadTransactions with a February range, newest first.
        String start = "2024-02-01 00:00:00", end = "2024-02-29 23:59:59";
        // The sort, the range, a null notes filter and the business are set before the list query
        // is observed, in the same order the screen uses.
        viewModel.addTransaction("date_descending", start, end, null, "Shop");
        // list -> true accepts the first non-null list delivered.
        List<Summary> rows = await(viewModel.transactionsByNameAndDate(start, end, "Shop"), list -> true);
        // Only 5 and 20 February fall inside the range, and date_descending puts sales (20
        // February) before rent.
        assertEquals(2, rows.size());
        assertEquals("sales", rows.get(0).getLabel());
        // totalByNameAndDate sums the cash out in range (rent, 200); totalInRange sums the cash in
        // (sales, 300).
        assertEquals(200, viewModel.totalByNameAndDate(start, end, "Shop"), 0.001);
        assertEquals(300, viewModel.totalInRange(start, end, "Shop"), 0.001);
        // Balance brought forward up to the day before the range, and the notes filter.
        assertEquals(1000, viewModel.totalByTypeAndName("2024-01-31 23:59:59", "Shop"), 0.001);
        // The LIKE pattern "%ren%" matches only "rent", so the filtered cash out is 200.
        assertEquals(200, viewModel.totalByNameAndPeriod(start, end, "%ren%", "Shop"), 0.001);
    }

    /**
     * The note carries the party's name, the amount its opening balance, the account its category
     * and the description its business.
     */
    private static Transaction party(String name, double openingBalance, String category) {
        // As AddActivity fills a new party.
        Transaction party = new Transaction();
        party.setNote(name);
        party.setAmount(openingBalance);
        party.setAccount(category);
        party.setDescription("Shop");
        return party;
    }

    @Test
    public void partiesWithOpeningBalances() throws Exception {
        TransactionViewModel viewModel = new TransactionViewModel(app);
        viewModel.insertTransaction(party("Ann", 500, "Customer"));
        viewModel.insertTransaction(party("Bob", -200, "Customer"));
        viewModel.insertTransaction(party("Cid", -50, "Supplier"));
        // getTransaction looks a party up by name; the amount read back is the opening balance
        // given.
        assertEquals(500, viewModel.getTransaction("Ann").getAmount(), 0.001);

        // AccountsActivity's due tab (kind 2), by amount, and its totals.
        viewModel.requestTransactions(2, "AmountAsc", "Shop", null);
        // The due list holds only Bob (-200) and Cid (-50), ascending by amount, so Bob comes
        // first.
        List<Transaction> due = await(viewModel.loadAccountTransactions("Shop"), list -> true);
        assertEquals(Arrays.asList("Bob", "Cid"), Arrays.asList(due.get(0).getNote(), due.get(1).getNote()));
        // The balances are 500, -200 and -50. getTotalFor gives 500, the positive ones only.
        // getBalance gives -250, the negatives. getTotal for Customer gives -200, the negatives in
        // that category alone.
        assertEquals(500, viewModel.getTotalFor("Shop"), 0.001);
        assertEquals(-250, viewModel.getBalance("Shop"), 0.001);
        assertEquals(-200, viewModel.getTotal("Customer", "Shop"), 0.001);
        // The categories come back once each, in name order.
        assertEquals(Arrays.asList("Customer", "Supplier"), viewModel.getNamesFor("Shop"));

        // BusinessActivity's rename moves the parties along.
        viewModel.deleteTransactions(new String[]{"Shop", "Store"});
        // The array is the old name followed by the new; afterwards all three parties count under
        // Store.
        assertEquals(3, viewModel.countFor("Store"));
    }

    @Test
    public void itemStockInAndOut() throws Exception {
        TransactionViewModel2 stock = new TransactionViewModel2(app);
        AccountViewModel items = new AccountViewModel(app);
        // AddItemActivity: an item with opening stock 10, and one without stock.
        long day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse("2024-03-01 09:00:00").getTime();
        // The opening-stock record and its item Account are inserted in one call; the Account's 10
        // is the item's stock.
        stock.insertTransaction(new ItemRecord("Rice", "kg", day, 0, 0, 10, 400, "Opening stock", "Shop"),
                new Account("Rice", 50, 10, "Food", "kg", 2, "Shop"));
        items.insertAccount(new Account("Salt", 20, 0, "Food", "kg", 1, "Shop"));

        // A sale of 4 kg, and the item's stock set to 6.
        Account rice = items.findAccount("Rice", "Shop");
        // setCreditLimit holds the item's stock here: 10 minus the 4 sold gives 6, and it is set
        // before the call so the sale and the item are written together.
        rice.setCreditLimit(6);
        // The sale is dated one hour (3600000 ms) after the opening stock.
        stock.getCountForTransaction(new ItemRecord("Rice", "kg", day + 3600000, 4, 200, 0, 0, "sale", "Shop"), rice);

        // ItemActivity's list of the business, and ItemQuantityFragment's totals.
        items.setQuery(null, false, "Shop");
        // With no search text, the business's items come back in name order: Rice, then Salt.
        List<Account> list = await(items.getAccountsLive("Shop"), l -> true);
        assertEquals(Arrays.asList("Rice", "Salt"), Arrays.asList(list.get(0).getName(), list.get(1).getName()));
        assertEquals(6, list.get(0).getCreditLimit(), 0.001);
        // getNumber carries the item's unit.
        assertEquals("kg", list.get(1).getNumber());
        // getCountForPeriod gives the 4 sold, and getSumForType gives the 10 taken into stock.
        assertEquals(4, stock.getCountForPeriod("Rice", "Shop"), 0.001);
        assertEquals(10, stock.getSumForType("Rice", "Shop"), 0.001);
        // The quantity text joins the stock and the unit: 6 and "kg" give "6.0 kg".
        assertEquals("6.0 kg", stock.getSummaryForAccount("Shop").get(0).getQuantityText());
        // ItemSummaryFragment: sale value less purchase value up to a date.
        assertEquals(-200, stock.getMaxForCategory("2024-03-01 23:59:59", "Shop"), 0.001);
    }

    /**
     * The tag carries the party, the title the date text, the amount the credit, the rate the
     * debit and the note the business.
     */
    private static NoteDetails entry(String name, double credit, double debit, String date) throws Exception {
        NoteDetails entry = new NoteDetails();
        entry.setTag(name);
        entry.setTitle(date);
        entry.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime());
        entry.setAmount(credit);
        entry.setRate(debit);
        entry.setNote("Shop");
        return entry;
    }

    @Test
    public void accountBalanceAfterEntries() throws Exception {
        TransactionViewModel parties = new TransactionViewModel(app);
        EntryViewModel entries = new EntryViewModel(app);
        // AddActivity: the party with opening balance 500 and its opening entry.
        parties.insertTransaction(party("Ann", 500, "Customer"));
        // The opening entry credits 500, the same as the party's opening balance, so the entry
        // totals and the stored balance start out equal.
        entries.insertEntryOnly(entry("Ann", 500, 0, "2024-01-01 10:00:00"));

        // EntryActivity: a debit of 200, the party's balance moved by credit - debit.
        Transaction ann = parties.getTransaction("Ann");
        // Credit 0 minus debit 200 applied to 500 gives 300. It is set on the party before
        // insertEntryAndUpdateParty writes the entry and the party together.
        ann.setAmount(ann.getAmount() + 0 - 200);
        entries.insertEntryAndUpdateParty(entry("Ann", 0, 200, "2024-01-05 10:00:00"), ann);
        assertEquals(300, parties.getTransaction("Ann").getAmount(), 0.001);
        // Per-party credit 500 and debit 200 net to 300, matching the stored balance.
        AccountSummary summary = entries.fetchSummaryForBusinessPerName("Shop").get(0);
        assertEquals(300, summary.getCredit() - summary.getDebit(), 0.001);
    }
}
