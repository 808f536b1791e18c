/*
 * Drives the account screens end to end under Robolectric. Each test seeds accounts and entries
 * through the two view models, opens a screen with the intent its caller uses, and taps through
 * its views, menus and dialogs. It then checks the database, the toasts, the started intents or
 * the exported files. Every test starts and ends by closing the process-wide database, and setup
 * registers the business "Shop" that every seeded account and entry is tied to. Screens load off
 * the main thread, so list and file checks poll through waitUntil, and exports go to a temporary
 * folder served by the nested provider, whose pick must run first.
 */
package creditdebit.creditdebit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.ledger.NoteDetails;
import app.ledger.Tag;
import app.ledger.Transaction;
import app.util.AdTimingHelper;
import app.util.CurrencyDisplayHelper;

/**
 * Jobs 2 to 10 of the account screens, each started with the intent its caller uses.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Shared by the view models, the screens and every preference the tests read or write.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Writes and reads accounts (Transaction rows) by name, for seeding and for checking balances
     * after screen actions.
     */
    private TransactionViewModel accounts;
    /**
     * Writes and reads the entries (NoteDetails rows) behind each account's ledger.
     */
    private EntryViewModel entries;

    /**
     * Closes any database left open first, so the view models built next open a fresh one rather
     * than a previous test's instance.
     */
    @Before
    public void business() throws Exception {
        closeDatabase();
        accounts = new TransactionViewModel(app);
        entries = new EntryViewModel(app);
        // The business name must exist as a Tag and be the selected "business" preference, because
        // account() and entry() tag every row with "Shop" and the screens show only the selected
        // business.
        new BusinessViewModel(app).insertBusiness(new Tag("Shop"));
        app.getSharedPreferences("business", 0).edit().putString("business", "Shop").commit();
        // The how-to dialog and the review are first-run extras that these jobs step past.
        app.getSharedPreferences("howToUseDialog", 0).edit().putInt("howToUseDialog", 1).commit();
        app.getSharedPreferences("updateDate", 0).edit().putLong("updateDate", System.currentTimeMillis()).commit();
    }

    @After
    public void close() throws Exception {
        // Closing again after the test keeps one test's rows out of the next.
        closeDatabase();
    }

    /** Each test gets a fresh accounts.db, so the process-wide instance is dropped. */
    static void closeDatabase() throws Exception {
        new DatabaseTest().closeDatabase();
    }

    /**
     * Polls up to 1000 rounds with a 10 ms sleep each, about ten seconds in all, and fails with
     * "timed out" if the condition never holds.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            // Idling runs the work that background loads post back to the main thread, such as
            // observer updates, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Reads a private field by reflection; getDeclaredField looks only in the owner's own class,
     * so a field inherited from a superclass throws NoSuchFieldException.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /**
     * A positive balance is an advance and a negative one is a due, as the tab test shows; the
     * account's number is stored as its category and its category as its account.
     */
    private Transaction account(String name, double balance, String category) {
        Transaction account = new Transaction();
        account.setNote(name);
        account.setCategory("07700900123");
        account.setAmount(balance);
        account.setAccount(category);
        // The description holds the business name and the date holds the bookmark flag, "no" here
        // and "yes" once bookmarked.
        account.setDescription("Shop");
        account.setDate("no");
        accounts.insertTransaction(account);
        // Read back by name so the caller gets the stored row, and updateTransaction later has a
        // row to update.
        return accounts.getTransaction(name);
    }

    /**
     * Received goes into amount and paid into rate; when must match yyyy-MM-dd HH:mm:ss or parse
     * throws ParseException.
     */
    private int entry(String name, double received, double paid, String when) throws Exception {
        NoteDetails entry = new NoteDetails();
        entry.setTag(name);
        entry.setTitle(when);
        entry.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(when).getTime());
        entry.setNote("Shop");
        entry.setAmount(received);
        entry.setRate(paid);
        entry.setCategory("goods");
        // The id comes back as a long and is narrowed to int because EditActivity takes it as an
        // int extra.
        return (int) entries.insertEntryOnly(entry);
    }

    /**
     * Uses the same pattern as entry(), so now().substring(0, 7) gives the yyyy-MM of the current
     * month.
     */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * Formats through the app's own helper, so expected texts match the screens whatever currency
     * settings apply.
     */
    private String money(double amount) {
        return CurrencyDisplayHelper.formatCurrency(amount, app);
    }

    /**
     * A RecyclerView under Robolectric binds no rows until measured and laid out, so this forces
     * an exact 1080 by 1920 pass first.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only positions that fit in that height get a view holder; any other position returns
        // null here and the call throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of a row's columns, "a|b|". */
    private static String texts(View row) {
        // Every direct child must be a TextView, or the cast throws ClassCastException; each text
        // is followed by '|', so two columns give "a|b|".
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < ((android.view.ViewGroup) row).getChildCount(); i++) {
            texts.append(((TextView) ((android.view.ViewGroup) row).getChildAt(i)).getText()).append('|');
        }
        return texts.toString();
    }

    private static void clickInLatestDialog(int id) {
        // Idling after the click lets the handler's posted work, such as the next dialog, run
        // before the caller looks for it.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The share sheets shown so far, oldest first. */
    private static List<Dialog> shareSheets() {
        // A dialog counts as a share sheet when it holds the share_options view; other shown
        // dialogs are left out.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.share_options) != null)
                .collect(java.util.stream.Collectors.toList());
    }

    private static void clickItem(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Screens build their dialogs from either the AppCompat or the framework AlertDialog, and
        // both expose a ListView for their items.
        android.widget.ListView items = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        // The item view comes from the adapter itself, so the click reaches the dialog's item
        // listener even though no layout pass has happened.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first EditText under a view, used for dialogs whose input field
     * has no id the test refers to.
     */
    private static android.widget.EditText editText(View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void clickPositive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static app.databinding.AccountsBinding binding(AccountsActivity main) throws Exception {
        // The screen's data binding, read from its private field.
        return field(main, "binding");
    }

    private AccountsActivity mainScreen() throws Exception {
        // setup() runs the activity through create, start and resume, so its observers and menus
        // are in place before the test acts.
        AccountsActivity main = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Tabs with their totals and net balance, category filter, search and sort. */
    @Test
    public void accountListTabsTotalsFilterSearchSort() throws Exception {
        // Ravi holds +500 (an advance) and Mala -300 (a due), in two categories of the same
        // business.
        account("Ravi", 500, "customers");
        account("Mala", -300, "suppliers");
        AccountsActivity main = mainScreen();
        app.databinding.AccountsBinding binding = field(main, "binding");
        RecyclerView list = binding.accountList;
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Credit total sums the positive balances (500), debit total the negative ones (-300), and
        // the net 500 - 300 = 200 is positive, so it reads as an advance.
        assertEquals(money(500), binding.creditTotal.getText().toString());
        assertEquals(money(-300), binding.debitTotal.getText().toString());
        assertEquals(money(200) + " " + app.getString(R.string.advance), binding.balanceText.getText().toString());

        // The due tab keeps only negative balances, so Mala alone; the advance tab keeps only
        // Ravi.
        binding.dueTab.performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Mala", ((AccountAdapter) list.getAdapter()).getAccount(0).getNote());
        binding.advanceTab.performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && ((AccountAdapter) list.getAdapter()).getAccount(0).getNote().equals("Ravi"));

        binding.allTab.performClick();
        // Name descending puts "Ravi" before "Mala", which is how the sort is seen to have
        // applied.
        shadowOf(main).clickMenuItem(R.id.Name_Desc);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && ((AccountAdapter) list.getAdapter()).getAccount(0).getNote().equals("Ravi"));

        // Category: the dialog lists the business's categories; picking one filters the list.
        binding.categoryButton.performClick();
        RecyclerView categories = ShadowDialog.getLatestDialog().findViewById(R.id.nameList);
        assertEquals(2, categories.getAdapter().getItemCount());
        // Category order in the dialog is not fixed, so the row holding "suppliers" is found by
        // checking position 0.
        row(categories, ((NameListAdapter) categories.getAdapter()).getItem(0).equals("suppliers") ? 0 : 1).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && ((AccountAdapter) list.getAdapter()).getAccount(0).getNote().equals("Mala"));
        // With only Mala left, the net is -300 and the label switches to due.
        assertEquals(money(-300) + " " + app.getString(R.string.due), binding.balanceText.getText().toString());

        // Search: the dialog lists the names; picking one shows that account of this business
        // alone, with its totals (not Ravi Kumar, nor another business's Ravindra).
        account("Ravi Kumar", 40, "customers");
        // Ravindra is moved to the business "Farm" through its description, so the search result
        // must be limited to the selected business.
        Transaction ravindra = account("Ravindra", -5, "customers");
        ravindra.setDescription("Farm");
        accounts.updateTransaction(ravindra);
        shadowOf(main).clickMenuItem(R.id.Search);
        RecyclerView names = ShadowDialog.getLatestDialog().findViewById(R.id.nameList);
        int ravi = 0;
        while (!((NameListAdapter) names.getAdapter()).getItem(ravi).equals("Ravi")) ravi++;
        row(names, ravi).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && ((AccountAdapter) list.getAdapter()).getAccount(0).getNote().equals("Ravi"));
        // Totals of exactly 500 and 0 show that Ravi Kumar's 40 and Ravindra's -5 were not counted
        // with Ravi.
        assertEquals(money(500), binding.creditTotal.getText().toString());
        assertEquals(money(0), binding.debitTotal.getText().toString());
        assertEquals(money(500) + " " + app.getString(R.string.advance), binding.balanceText.getText().toString());
    }

    private AddActivity addScreen(Intent intent) {
        return Robolectric.buildActivity(AddActivity.class, intent).setup().get();
    }

    private static void type(Activity screen, int layoutId, String text) {
        ((com.google.android.material.textfield.TextInputLayout) screen.findViewById(layoutId)).getEditText().setText(text);
    }

    /** A new account with an opening due, and the empty and duplicate name errors. */
    @Test
    public void addAccountWithOpeningBalance() throws Exception {
        // A plain intent with no "Class" extra opens the screen for a new account.
        AddActivity add = addScreen(new Intent(app, AddActivity.class));
        // Saving with the name field empty gives the required-name toast instead of saving.
        add.new ClickHandler(add).onSaveClick(null);
        assertEquals(app.getString(R.string.account_name_required), ShadowToast.getTextOfLatestToast());

        type(add, R.id.nameTextField, "Ravi");
        type(add, R.id.numberTextField, "98765");
        ((android.widget.CompoundButton) add.findViewById(R.id.switchOptions)).setChecked(true);
        type(add, R.id.balanceTextField, "50");
        ((android.widget.RadioButton) add.findViewById(R.id.debitButton)).setChecked(true);
        add.new ClickHandler(add).onSaveClick(null);
        assertEquals(app.getString(R.string.Account_Created), ShadowToast.getTextOfLatestToast());
        Transaction ravi = accounts.getTransaction("Ravi");
        // An opening debit of 50 is stored as a balance of -50, and one opening entry records the
        // 50 as paid (rate).
        assertEquals(-50, ravi.getAmount(), 0.001);
        assertEquals("98765", ravi.getCategory());
        List<NoteDetails> opening = entries.fetchForNamesByDate(new String[]{"Ravi"});
        assertEquals(1, opening.size());
        assertEquals(50, opening.get(0).getRate(), 0.001);

        // The fields still hold the saved values, so saving "Ravi" again hits the duplicate-name
        // check.
        type(add, R.id.nameTextField, "Ravi");
        add.new ClickHandler(add).onSaveClick(null);
        assertEquals(app.getString(R.string.Name_Exists), ShadowToast.getTextOfLatestToast());
    }

    /** From a transfer or invoice: the new account is saved, then the main screen opens. */
    @Test
    public void addAccountFromTransfer() {
        // The "Transfer" value of the "Class" extra marks a screen opened from a transfer, which
        // after saving starts AccountsActivity.
        AddActivity add = addScreen(new Intent(app, AddActivity.class).putExtra("Class", "Transfer"));
        type(add, R.id.nameTextField, "Mala");
        add.new ClickHandler(add).onSaveAndCloseClick(null);
        assertNotNull(accounts.getTransaction("Mala"));
        assertEquals(AccountsActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    /** Rename (entries follow), bookmark and delete (entries go too). */
    @Test
    public void editBookmarkDeleteAccount() throws Exception {
        account("Ravi", -50, "others");
        entry("Ravi", 0, 50, now());
        // The "EditAdd" intent passes the account's current name, number, type and business, which
        // the screen uses to find the row to change.
        AddActivity edit = addScreen(new Intent(app, AddActivity.class).putExtra("Class", "EditAdd")
                .putExtra("accountName", "Ravi").putExtra("accountNumber", "07700900123")
                .putExtra("accountType", "others").putExtra("accountBusiness", "Shop"));
        type(edit, R.id.nameTextField, "Ravi K");
        edit.new ClickHandler(edit).onSaveAndCloseClick(null);
        assertEquals(app.getString(R.string.Account_Updated), ShadowToast.getTextOfLatestToast());
        // After the rename the old name finds no account, and the one entry now belongs to "Ravi
        // K".
        assertNull(accounts.getTransaction("Ravi"));
        assertEquals(1, entries.fetchForNamesByDate(new String[]{"Ravi K"}).size());

        AccountsActivity main = mainScreen();
        RecyclerView list = ((app.databinding.AccountsBinding) field(main, "binding")).accountList;
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // A long click on a row opens the account's options dialog.
        row(list, 0).performLongClick();
        clickInLatestDialog(R.id.bookmark);
        // Bookmarking is stored in the account's date field as "yes".
        assertEquals("yes", accounts.getTransaction("Ravi K").getDate());

        row(list, 0).performLongClick();
        clickInLatestDialog(R.id.delete);
        // Delete asks for confirmation; the positive button removes the account and its entries.
        clickPositive();
        assertEquals(app.getString(R.string.Account_Deleted), ShadowToast.getTextOfLatestToast());
        assertNull(accounts.getTransaction("Ravi K"));
        assertEquals(0, entries.fetchForNamesByDate(new String[]{"Ravi K"}).size());
    }

    private AccountTransactionActivity ledger() {
        // The "AccountsPage" fromPage value is the one the account list sends when opening a
        // ledger.
        return Robolectric.buildActivity(AccountTransactionActivity.class, new Intent(app, AccountTransactionActivity.class)
                .putExtra("name", "Ravi").putExtra("fromPage", "AccountsPage")).setup().get();
    }

    /** The ledger with totals and the balance after each entry, filters and periods. */
    @Test
    public void accountLedger() throws Exception {
        // The account balance -30 matches the two entries: 20 received minus 50 paid.
        account("Ravi", -30, "others");
        entry("Ravi", 0, 50, "2024-01-10 10:00:00");
        entry("Ravi", 20, 0, now());
        AccountTransactionActivity ledger = ledger();
        app.databinding.AccountTransactionBinding binding = field(ledger, "binding");
        RecyclerView list = binding.recyclerView;
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // typeText shows the total received (20), noteText the total paid (50) and debitText the
        // net -30 with the screen's debit label.
        assertEquals(money(20), binding.typeText.getText().toString());
        assertEquals(money(50), binding.noteText.getText().toString());
        assertEquals(money(-30) + " " + field(ledger, "drLabel"), binding.debitText.getText().toString());
        // Newest first: the balance shown after the newest entry is the closing balance.
        TextView balance = ((app.databinding.ItemDetailBinding) androidx.databinding.DataBindingUtil.getBinding(row(list, 0))).titleView;
        // The newest entry is listed first, and its row shows the balance after all entries, -30.
        assertEquals(money(-30), balance.getText().toString());

        shadowOf(ledger).clickMenuItem(R.id.only_credit);
        // The only-credit filter keeps just the received entry.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // This month holds only the newer entry; the arrow back shows the month before.
        ledger.new ButtonClickHandler(ledger).onAllClick(null);
        ledger.new ButtonClickHandler(ledger).onMonthlyClick(null);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        String thisMonth = binding.timeText.getText().toString();
        // Previous steps the period back one month, which changes the label shown in timeText.
        ledger.new ButtonClickHandler(ledger).onPreviousClick(null);
        waitUntil(() -> !binding.timeText.getText().toString().equals(thisMonth));
        String startDate = field(ledger, "startDate");
        // startDate begins with yyyy-MM, so any date in the current month compares greater than
        // the bare "yyyy-MM" prefix and only an earlier month gives a negative result.
        assertTrue(startDate + " is before this month", startDate.compareTo(now().substring(0, 7)) < 0);
    }

    /**
     * The "TransactionActivity" class extra, the entry id and the account name are what the ledger
     * passes when opening an entry.
     */
    private EditActivity editEntry(int id) {
        return Robolectric.buildActivity(EditActivity.class, new Intent(app, EditActivity.class)
                .putExtra("Class", "TransactionActivity").putExtra("mCurrentTransId", id)
                .putExtra("accountName", "Ravi")).setup().get();
    }

    /** Edit, copy, delete and move one entry with the account balances kept right. */
    @Test
    public void editCopyDeleteMoveEntry() throws Exception {
        // The balance 20 matches the single received entry of 20.
        account("Ravi", 20, "others");
        int id = entry("Ravi", 20, 0, now());
        EditActivity edit = editEntry(id);
        type(edit, R.id.creditTextField, "35");
        // Changing received from 20 to 35 moves the account balance by the difference, so 20
        // becomes 35.
        edit.new ClickHandler(edit).onSaveClick(null);
        assertEquals(app.getString(R.string.Transaction_Updated), ShadowToast.getTextOfLatestToast());
        assertEquals(35, accounts.getTransaction("Ravi").getAmount(), 0.001);

        edit = editEntry(id);
        shadowOf(edit).clickMenuItem(R.id.Copy);
        // The first copy option duplicates the entry, adding a second 35: the balance becomes 70
        // over two entries.
        clickItem(0);
        assertEquals(70, accounts.getTransaction("Ravi").getAmount(), 0.001);
        assertEquals(2, entries.fetchForNamesByDate(new String[]{"Ravi"}).size());

        edit = editEntry(id);
        shadowOf(edit).clickMenuItem(R.id.Delete);
        // Deleting the original takes its 35 back off, so 70 becomes 35 and only the copy remains.
        clickPositive();
        assertEquals(app.getString(R.string.Transaction_Deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(35, accounts.getTransaction("Ravi").getAmount(), 0.001);
        assertEquals(1, entries.fetchForNamesByDate(new String[]{"Ravi"}).size());

        // Move the copy to another account: the amount leaves one balance and joins the other.
        account("Mala", 0, "others");
        // The copy's id is read through getQuantity and used to open it for editing.
        edit = editEntry(entries.fetchForNamesByDate(new String[]{"Ravi"}).get(0).getQuantity());
        ((app.databinding.EditActivityBinding) field(edit, "binding")).categoryLayout.performClick();
        RecyclerView names = ShadowDialog.getLatestDialog().findViewById(R.id.nameList);
        // The name order is not fixed, so Mala's row is found by checking position 0.
        row(names, ((NameListAdapter) names.getAdapter()).getItem(0).equals("Mala") ? 0 : 1).performClick();
        edit.new ClickHandler(edit).onSaveClick(null);
        // Moving the 35 takes it off Ravi (35 to 0) and adds it to Mala (0 to 35), and the entry
        // is now Mala's.
        assertEquals(0, accounts.getTransaction("Ravi").getAmount(), 0.001);
        assertEquals(35, accounts.getTransaction("Mala").getAmount(), 0.001);
        assertEquals(1, entries.fetchForNamesByDate(new String[]{"Mala"}).size());
    }

    /** Voice input: the recogniser is asked for free-form speech in the device's language. */
    @Test
    public void voiceInputForTheDescription() throws Exception {
        account("Ravi", 20, "others");
        EditActivity edit = editEntry(entry("Ravi", 20, 0, now()));
        ((app.databinding.EditActivityBinding) field(edit, "binding")).micButton.performClick();
        // The mic starts the speech recogniser for a result, so the intent is read from the
        // started-for-result queue.
        Intent speech = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, speech.getStringExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        assertEquals(Locale.getDefault().toLanguageTag(), speech.getStringExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE));
    }

    /** Received and paid per account, with the closing balance. */
    @Test
    public void accountSummary() throws Exception {
        // Ravi: received 20 and paid 50, balance -30; Mala: received 100, balance 100.
        account("Ravi", -30, "others");
        account("Mala", 100, "others");
        entry("Ravi", 20, 50, now());
        entry("Mala", 100, 0, now());
        AccountSummaryActivity summary = Robolectric.buildActivity(AccountSummaryActivity.class).setup().get();
        app.databinding.AccountSummaryBinding binding = field(summary, "binding");
        // One row per account with entries, so two.
        assertEquals(2, ((AccountSummaryAdapter) field(summary, "transactionAdapter")).getItemCount());
        // Column headers: received over the credit column, paid over the debit column.
        assertEquals(app.getString(R.string.received), ((TextView) summary.findViewById(R.id.creditTV)).getText().toString());
        assertEquals(app.getString(R.string.paid), ((TextView) summary.findViewById(R.id.debitTV)).getText().toString());
        // Total received is 20 + 100 = 120, total paid 50, and the net in the heading is 120 - 50
        // = 70.
        assertEquals(money(120), binding.summaryIncomeText.getText().toString());
        assertEquals(money(50), binding.summaryTotalText.getText().toString());
        assertEquals(money(70), binding.summaryHeadingText.getText().toString());
        // Each row reads name, received, paid and balance under the headings of those columns.
        assertEquals("Name|" + app.getString(R.string.received) + "|" + app.getString(R.string.paid) + "|" + app.getString(R.string.balance) + "|",
                texts(summary.findViewById(R.id.heading)));
        RecyclerView rows = summary.findViewById(R.id.recyclerView);
        String ravi = "Ravi|" + money(20) + "|" + money(50) + "|" + money(-30) + "|";
        // Row order is not fixed, so Ravi's row may be either of the two.
        assertTrue(texts(row(rows, 0)).equals(ravi) || texts(row(rows, 1)).equals(ravi));
        // A custom range dismissed without Save leaves the period at All.
        shadowOf(summary).clickMenuItem(R.id.select_date_range);
        // Cancelling the range dialog leaves startDate null, which is the All period.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(field(summary, "startDate"));

        // This month, then the arrow back to the month before.
        summary.new PeriodClickHandler(summary).onMonthlyClick(null);
        summary.new PeriodClickHandler(summary).onPreviousClick(null);
        String startDate = field(summary, "startDate");
        assertTrue(startDate + " is before this month", startDate.compareTo(now().substring(0, 7)) < 0);
        // Both entries are dated now, so the month before holds no rows.
        assertEquals(0, ((AccountSummaryAdapter) field(summary, "transactionAdapter")).getItemCount());
    }

    /** A balance reminder by SMS carries the balance; by WhatsApp it sends the account's PDF statement. */
    @Test
    public void balanceReminderBySmsAndWhatsApp() throws Exception {
        // Exports need the picked folder in place before the screen writes any file.
        FolderProvider.pick(app);
        // The SIM country sets how the stored number is turned into an international one for the
        // second message target.
        shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setSimCountryIso("gb");
        account("Ravi", -250, "others");
        entry("Ravi", 0, 250, now());
        AccountsActivity main = mainScreen();
        RecyclerView list = ((app.databinding.AccountsBinding) field(main, "binding")).accountList;
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performLongClick();
        clickInLatestDialog(R.id.message);
        clickInLatestDialog(R.id.sms);
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS goes to the account's stored number, and its body carries the balance as
        // formatted, -250.
        assertEquals("sms:07700900123", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains(money(-250)));

        row(list, 0).performLongClick();
        clickInLatestDialog(R.id.message);
        clickInLatestDialog(R.id.whatsapp);
        // The statement is written in the background to "Ravi.pdf", and it shows the paid 250 as a
        // positive amount.
        exported("Ravi.pdf", money(250));
        // The send intent starts only once the PDF is ready, so the test polls for it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent whatsApp = shadowOf(main).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // The expected jid is the stored number with its leading 0 replaced by 44, the prefix for
        // the SIM country set above.
        assertEquals("447700900123@s.whatsapp.net", whatsApp.getStringExtra("jid"));

        // The account list exported afterwards still shows the business's net balance as it was.
        shadowOf(main).clickMenuItem(R.id.Report);
        clickItem(1);
        // The account list export holds the balance text shown on the main screen as one of its
        // cells, with '|' on each side.
        exported(".xls", "|" + binding(main).balanceText.getText() + "|");
    }

    /** The folder the user picked: a document tree served from a temporary directory. */
    public static class FolderProvider extends android.content.ContentProvider {
        /**
         * The temporary directory behind every document; document ids are paths under it, such as
         * "Reports/Ravi.pdf".
         */
        static java.io.File root;

        /**
         * Creates the folder, registers this provider under "test.folder", grants and persists
         * access to the tree of "Reports", and stores its URI in the "folderUri" preference the
         * app reads.
         */
        static void pick(Application app) throws Exception {
            root = java.nio.file.Files.createTempDirectory("folder").toFile();
            new java.io.File(root, "Reports").mkdir();
            Robolectric.setupContentProvider(FolderProvider.class, "test.folder");
            Uri tree = android.provider.DocumentsContract.buildTreeDocumentUri("test.folder", "Reports");
            app.getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            app.getSharedPreferences("folderUri", 0).edit().putString("folderUri", tree.toString()).commit();
        }

        /**
         * Lists the files written under Reports; before pick runs, root is null and this throws.
         */
        static java.io.File[] files() {
            return new java.io.File(root, "Reports").listFiles();
        }

        /**
         * Maps a document URI to its file by using the document id as a path relative to root.
         */
        private static java.io.File file(Uri uri) {
            return new java.io.File(root, android.provider.DocumentsContract.getDocumentId(uri));
        }

        @Override public boolean onCreate() { return true; }

        /**
         * Answers with one row holding just the display name and the MIME type columns; other
         * requested columns stay null.
         */
        @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            java.io.File file = file(uri);
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                if (projection[i].equals(android.provider.DocumentsContract.Document.COLUMN_DISPLAY_NAME)) row[i] = file.getName();
                if (projection[i].equals(android.provider.DocumentsContract.Document.COLUMN_MIME_TYPE))
                    row[i] = file.isDirectory() ? android.provider.DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream";
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens the real file in the requested mode, so what the app writes lands on disk for
            // exported() to read.
            return android.os.ParcelFileDescriptor.open(file(uri), android.os.ParcelFileDescriptor.parseMode(mode));
        }

        /** DocumentsContract.createDocument: a new file in the parent folder. */
        @Override public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            // Every call is handled as a document creation, whatever the method: the new id is the
            // parent's id, "/", then the requested display name.
            Uri parent = extras.getParcelable(android.provider.DocumentsContract.EXTRA_URI);
            String id = android.provider.DocumentsContract.getDocumentId(parent) + "/"
                    + extras.getString(android.provider.DocumentsContract.Document.COLUMN_DISPLAY_NAME);
            try {
                // An empty file is created at once, which is why exported() skips files of length
                // 0.
                new java.io.File(root, id).createNewFile();
            } catch (java.io.IOException e) {
                // A failed creation returns null, which the caller gets in place of a document
                // URI.
                return null;
            }
            android.os.Bundle out = new android.os.Bundle();
            // The new URI is built under the parent's tree, so later opens and queries keep
            // resolving through this provider.
            out.putParcelable(android.provider.DocumentsContract.EXTRA_URI, android.provider.DocumentsContract.buildDocumentUriUsingTree(parent, id));
            return out;
        }

        /**
         * The remaining operations do nothing; the exports under test only query, create and open
         * documents.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The text of the exported file once the background writer has put all the expected parts in. */
    private static String exported(String ending, String... expected) throws InterruptedException {
        // A one-element array, so the lambda can hand the parsed text back out.
        String[] text = {""};
        waitUntil(() -> {
            for (java.io.File file : FolderProvider.files()) {
                // The first file that has the wanted ending and some content decides each round;
                // an empty one was created but not yet written.
                if (!file.getName().endsWith(ending) || file.length() == 0) continue;
                try {
                    text[0] = ending.endsWith(".pdf") ? pdfText(file) : sheetText(file);
                } catch (Exception stillWriting) {
                    return false;
                }
                // Every expected part must occur somewhere in the text, as a plain substring.
                return java.util.Arrays.stream(expected).allMatch(text[0]::contains);
            }
            return false;
        });
        return text[0];
    }

    private static String pdfText(java.io.File pdf) throws Exception {
        com.itextpdf.text.pdf.PdfReader reader = new com.itextpdf.text.pdf.PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        // iText numbers pages from 1, and each page's text is appended in order.
        for (int p = 1; p <= reader.getNumberOfPages(); p++) text.append(com.itextpdf.text.pdf.parser.PdfTextExtractor.getTextFromPage(reader, p));
        return text.toString();
    }

    private static String sheetText(java.io.File xls) throws Exception {
        StringBuilder text = new StringBuilder();
        jxl.Sheet sheet = jxl.Workbook.getWorkbook(xls).getSheet(0);
        // Reads the first sheet row by row, with '|' after each cell, so
        // "Ravi|07700900123|others|" matches three adjacent cells of one row.
        for (int r = 0; r < sheet.getRows(); r++) for (jxl.Cell cell : sheet.getRow(r)) text.append(cell.getContents()).append('|');
        return text.toString();
    }

    /** The account list to Excel, the ledger to PDF and the summary to Excel, in the picked folder. */
    @Test
    public void exportListLedgerSummary() throws Exception {
        FolderProvider.pick(app);
        account("Ravi", -30, "others");
        entry("Ravi", 20, 50, now());
        AccountsActivity main = mainScreen();
        RecyclerView list = ((app.databinding.AccountsBinding) field(main, "binding")).accountList;
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(main).clickMenuItem(R.id.Report);
        clickItem(1);
        // One row per account with number, category and balance, followed by the total advance (0)
        // and total due (-30).
        exported(".xls", "Ravi|07700900123|others|" + money(-30) + "|", app.getString(R.string.total_advance) + "|" + money(0) + "|",
                app.getString(R.string.total_due) + "|" + money(-30) + "|");

        // Clearing the folder removes the list's .xls, so the summary's .xls checked later is the
        // only one matching that ending.
        for (java.io.File old : FolderProvider.files()) old.delete();
        AccountTransactionActivity ledger = ledger();
        // Counting share sheets first lets the new one be found by index after the export.
        int sheetsBefore = shareSheets().size();
        shadowOf(ledger).clickMenuItem(R.id.Reports);
        clickItem(0);
        // The ledger PDF is named after the account and today's date, and shows received 20, paid
        // 50 and balance -30.
        exported("Ravi " + new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date()) + ".pdf", money(20), money(50), money(-30));
        // Its share sheet offers only the targets this screen sends to: no SMS.
        waitUntil(() -> shareSheets().size() > sheetsBefore);
        assertEquals(View.GONE, shareSheets().get(sheetsBefore).findViewById(R.id.sms).getVisibility());

        AccountSummaryActivity summary = Robolectric.buildActivity(AccountSummaryActivity.class).setup().get();
        shadowOf(summary).clickMenuItem(R.id.Reports);
        clickItem(1);
        // The summary row reads name, received 20 and paid 50 in adjacent cells.
        exported(".xls", "Ravi|" + money(20) + "|" + money(50));
    }

    /** The reminders badge, add, switch to and rename a business, and the wording toggle. */
    @Test
    public void businessesWordingAndReminderBadge() throws Exception {
        account("Ravi", -250, "others");
        NoteDetails due = new NoteDetails();
        due.setTag("Ravi");
        due.setNote("Shop");
        due.setTitle(now());
        // The subtitle holds the entry's reminder date, today's yyyy-MM-dd, which makes it count
        // in the reminders badge.
        due.setSubtitle(now().substring(0, 10));
        entries.insertEntryOnly(due);
        AccountsActivity main = mainScreen();
        app.databinding.AccountsBinding binding = field(main, "binding");
        // The badge's count is read from the private "text" field of the drawable in the menu
        // icon's count layer.
        assertEquals("1", field(((android.graphics.drawable.LayerDrawable) binding.toolbar.getMenu()
                .findItem(R.id.Reminders).getIcon()).findDrawableByLayerId(R.id.ic_reminder_count), "text"));

        binding.businessSelector.performClick();
        clickInLatestDialog(R.id.add);
        // The add dialog's name field is reached through its decor view.
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("Farm");
        clickPositive();
        assertTrue(new BusinessViewModel(app).getBusinessNames().contains("Farm"));
        binding.businessSelector.performClick();
        android.widget.ListView businesses = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // The order of the business list is not fixed, so Farm's position is found by checking
        // item 0.
        int farm = "Farm".equals(businesses.getAdapter().getItem(0)) ? 0 : 1;
        businesses.performItemClick(businesses.getAdapter().getView(farm, null, businesses), farm, farm);
        assertEquals("Farm", binding.businessName.getText().toString());
        RecyclerView list = binding.accountList;
        // Farm has no accounts, so the list empties once Farm is selected.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);

        // Rename: BusinessActivity hands back the business's new name.
        binding.businessSelector.performClick();
        clickInLatestDialog(R.id.editBusiness);
        org.robolectric.shadows.ShadowActivity.IntentForResult business = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BusinessActivity.class.getName(), business.intent.getComponent().getClassName());
        // The result of BusinessActivity carries the new name in "businessName", which the main
        // screen then shows.
        shadowOf(main).receiveResult(business.intent, Activity.RESULT_OK, new Intent().putExtra("businessName", "Farm Ltd"));
        assertEquals("Farm Ltd", binding.businessName.getText().toString());

        // The wording item writes "crdr" to the "crdrOrPaRe" preference.
        binding.navigationView.getMenu().performIdentifierAction(R.id.CrOrRe, 0);
        assertEquals("crdr", app.getSharedPreferences("crdrOrPaRe", 0).getString("crdrOrPaRe", null));
    }

    /** Premium: an active subscription found by connectBilling turns the premium gate on. */
    @Test
    public void subscriptionTurnsPremiumOn() throws Exception {
        // A test purchase registered for "remove_ads" is what connectBilling finds when the main
        // screen starts.
        BillingClient.addTestPurchase(app, "remove_ads");
        mainScreen();
        // Premium status 1 and the subscription's name are written to the "isPremium" preferences,
        // and banner ads are then off.
        waitUntil(() -> app.getSharedPreferences("isPremium", 0).getInt("premiumStatus", 0) == 1);
        assertEquals("remove_ads", app.getSharedPreferences("isPremium", 0).getString("subsName", null));
        assertTrue(!AdTimingHelper.shouldShowBannerAd(app));
    }

    /** Without a purchase the billing stand-in answers unpaid and premium stays off. */
    @Test
    public void noSubscriptionStaysUnpaid() throws Exception {
        // Premium is preset on, and the read default is also 1, so reaching 0 shows that the
        // screen itself wrote the unpaid answer.
        app.getSharedPreferences("isPremium", 0).edit().putInt("premiumStatus", 1).commit();
        mainScreen();
        waitUntil(() -> app.getSharedPreferences("isPremium", 0).getInt("premiumStatus", 1) == 0);
    }
}
