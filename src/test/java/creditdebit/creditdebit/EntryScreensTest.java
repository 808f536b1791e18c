/*
 * Drives the entry screens through Robolectric against a fresh Room database and asserts on both
 * the views and the SQL rows behind them. Each test seeds accounts and entries with raw SQL,
 * starts a screen with `start`, then acts through helpers: `tap`/`find` for labelled views,
 * `pickName` and `calculator` for the dialogs a screen opens, and `list` to lay a RecyclerView out
 * so it has child rows. `idle` must follow each action, because Room's queries deliver on other
 * threads and only reach the views once the main looper runs. Results are checked against `money`,
 * so expected amounts follow the app's own currency formatting.
 */
package creditdebit.creditdebit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.material.textfield.TextInputLayout;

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.util.CurrencyDisplayHelper;

/**
 * The entry screens as a user drives them: the business's entries by period, filters, recording,
 * editing and settling an entry, sharing it, transfers, last transactions, the business summary and
 * the calendar with its editor.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {

    /**
     * Fetched once per test in setUp; `field`, `intent` and `money` all read it.
     */
    private Context ctx;
    /**
     * Writable handle onto the same database the screens use, so seeded rows and the balances read
     * back are the app's own data.
     */
    private SupportSQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // The database singleton is cleared by reflection so getDatabase builds a new one for this
        // test's Application instead of reusing the previous test's instance.
        Field instance = CrDrRoomDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        db = CrDrRoomDatabase.getDatabase(ctx).getOpenHelper().getWritableDatabase();
        // The business is stored both in preferences and in AccountsActivity's static field;
        // seeded rows use "Shop" for `business`, so the screens filter to exactly these rows.
        ctx.getSharedPreferences("business", 0).edit().putString("business", "Shop").commit();
        AccountsActivity.currentBusiness = "Shop";
    }

    private void account(String name, double balance) {
        // Inserts a "Customer" account for the "Shop" business. The balance is written directly,
        // so tests can start from any figure and check how saves change it.
        db.execSQL("INSERT INTO account(name, number, balance, bookmark, account_type, business) VALUES(?,?,?,?,?,?)",
                new Object[]{name, "9876", balance, "no", "Customer", "Shop"});
    }

    /** An entry on the day daysAgo before today at the given hour. */
    private void entry(String name, int daysAgo, int hour, double credit, double debit, String note) {
        // The entry keeps the current minute and second; only the day and the hour move.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, hour);
        // The text `date` and the millisecond `entry_date` describe the same moment. The running
        // `balance` column is left at 0.
        db.execSQL("INSERT INTO trans(name, date, reminder, credit, debit, narration, balance, business, entry_date) VALUES(?,?,?,?,?,?,?,?,?)",
                new Object[]{name, stamp(c), "", credit, debit, note, 0, "Shop", c.getTimeInMillis()});
    }

    private static int daysToFirstOfLastMonth() {
        // Finds midnight-independent "now minus one month, day 1", keeping today's time of day, so
        // the difference is a whole number of days.
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, -1);
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The difference is rounded, not truncated, so a daylight-saving change inside the range
        // (a 23- or 25-hour day) still yields a whole day. Example: on the 10th, after a 31-day
        // month, it returns 40, and entry(…, 40, 9, …) lands on the first of last month at 09:00.
        return (int) Math.round((System.currentTimeMillis() - first.getTimeInMillis()) / 86400000.0);
    }

    private static String stamp(Calendar c) {
        // Uses the same pattern and default locale that the app stores in `trans.date`.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(c.getTime());
    }

    private double number(String sql, Object... args) {
        // The query must return at least one row; getDouble reads column 0 of the first row.
        // try-with-resources closes the cursor even when an assertion fails.
        try (Cursor c = db.query(sql, args)) {
            c.moveToFirst();
            return c.getDouble(0);
        }
    }

    private double balance(String name) {
        return number("SELECT balance FROM account WHERE name=?", name);
    }

    private String money(double amount) {
        // Expected amounts are built with the app's formatter, so the tests do not depend on the
        // currency symbol, grouping or decimal settings.
        return CurrencyDisplayHelper.formatCurrency(amount, ctx);
    }

    /** Runs the main looper until Room's LiveData has delivered. */
    private static void idle() {
        // Fifteen rounds of idling with 20 ms sleeps leave time for Room's background queries to
        // post their results. The final idle drains anything posted during the last sleep.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and the first layout before the
        // idle.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private Intent intent(Class<?> type, Object... extras) {
        Intent intent = new Intent(ctx, type);
        for (int i = 0; i < extras.length; i += 2) {
            // Extras come as name/value pairs. Integers and Doubles keep their type, so screens
            // reading getIntExtra or getDoubleExtra find them, and anything else is cast to
            // String. An odd-length array throws on the last name.
            if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            else if (extras[i + 1] instanceof Double) intent.putExtra((String) extras[i], (Double) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        return intent;
    }

    /** The view showing this text or content description. */
    private static View find(View view, String label) {
        // Only visible, clickable views match, so a heading with the same text as a button is
        // passed over. The `+ ""` turns a missing content description into "null" rather than
        // throwing.
        if (view.getVisibility() == View.VISIBLE && view.isClickable() && (label.equals(view.getContentDescription() + "")
                || view instanceof TextView && label.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        // Depth-first in child order; the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(View root, String label) {
        View view = find(root, label);
        // The label is used as the failure message, so a missing button names itself.
        assertNotNull(label, view);
        view.performClick();
        // Idles after the click so the saves or queries it starts can show up in views and rows.
        idle();
    }

    private static void tap(Activity activity, String label) {
        tap(activity.getWindow().getDecorView(), label);
    }

    /** The view after the one with this id, e.g. the account field after its label. */
    private static View after(Activity activity, int id) {
        View label = activity.findViewById(id);
        ViewGroup parent = (ViewGroup) label.getParent();
        // Returns the next sibling in the same parent, which is null when the labelled view is the
        // last child.
        return parent.getChildAt(parent.indexOfChild(label) + 1);
    }

    /** Where a view sits in its window. */
    private static int[] at(View view) {
        int[] at = new int[2];
        // Window coordinates, so values from a row inside the RecyclerView can be compared with
        // the headings above it.
        view.getLocationInWindow(at);
        return at;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static EditText field(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Accepts either a bare EditText or a TextInputLayout wrapping one.
        return view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (EditText) view;
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Lays the RecyclerView out on a 1080×1920 screen, so it binds and attaches its visible
        // rows. Before a layout getChildCount is 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Picks an account in the name dialog the screen shows. */
    private static void pickName(String name) {
        // The name dialog is taken as the latest shown dialog, so this must be called right after
        // the screen opens it.
        RecyclerView names = list(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.nameList);
        for (int i = 0; i < names.getChildCount(); i++) {
            View row = names.getChildAt(i);
            // Rows without a nameView are skipped. If no row matches, nothing is clicked and the
            // name stays unset.
            if (row.findViewById(R.id.nameView) != null
                    && name.equals(((TextView) row.findViewById(R.id.nameView)).getText().toString())) {
                row.performClick();
            }
        }
        idle();
    }

    /** Opens a calculator sheet and presses the keys; returns the sheet. */
    private static View calculator(View opener, int... keys) {
        // The sheet opened by the click is read as the latest dialog. The keys are then pressed by
        // view id in the order given.
        opener.performClick();
        idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int key : keys) sheet.findViewById(key).performClick();
        return sheet;
    }

    private static String transactions(int count) {
        // Builds the count label as the screen shows it, the "Transaction" string, a space, then
        // the count; for example "Transaction 3".
        return RuntimeEnvironment.getApplication().getString(R.string.Transaction) + " " + count;
    }

    @Test
    public void entriesByPeriodShowCountAndTotals() {
        account("A", 0);
        // Seeded entries: today +100, yesterday −40 and +5 on the first of last month, so every
        // period below has its own figure.
        entry("A", 0, 10, 100, 0, "rent");
        entry("A", 1, 10, 0, 40, "tea");
        entry("A", daysToFirstOfLastMonth(), 9, 5, 0, "first of last month");
        TransactionActivity a = start(TransactionActivity.class, new Intent(ctx, TransactionActivity.class));

        // Today by default, with the balance before today shown for the range.
        assertEquals(transactions(1), text(a, R.id.totalTrans));
        assertEquals(money(100), text(a, R.id.creditTotal));
        assertEquals(money(0), text(a, R.id.debitTotal));
        // The balance before today is 5 − 40 = −35. startsWith allows text after the amount.
        assertTrue(text(a, R.id.previousBalanceTotal).startsWith(money(-35)));
        tap(a, "Previous");
        assertEquals(transactions(1), text(a, R.id.totalTrans));
        assertEquals(money(40), text(a, R.id.debitTotal));
        tap(a, "All");
        assertEquals(transactions(3), text(a, R.id.totalTrans));
        // All periods: 100 − 40 + 5 = 65.
        assertTrue(text(a, R.id.balanceTotal).startsWith(money(65)));
        // The month before this one starts on its first day.
        tap(a, "Monthly");
        tap(a, "Previous");
        // The period label is the failure message. Only the +5 entry falls in last month's range,
        // so the range starts on its first day.
        assertEquals(text(a, R.id.periodText), money(5), text(a, R.id.creditTotal));
        tap(a, "Next");
        assertEquals(text(a, R.id.periodText), money(100), text(a, R.id.creditTotal));
    }

    @Test
    public void filterSearchAndSortTheEntries() throws Exception {
        account("A", 0);
        account("B", 0);
        entry("B", 0, 9, 100, 0, "rent");
        entry("A", 0, 10, 0, 30, "tea");
        TransactionActivity a = start(TransactionActivity.class, new Intent(ctx, TransactionActivity.class));
        RecyclerView rows = a.findViewById(R.id.recyclerview);
        // Both entries are dated today and are listed by default.
        assertEquals(2, rows.getAdapter().getItemCount());

        // Each value of a row stands under its heading; the date goes on the row's second line.
        View screen = a.getWindow().getDecorView();
        // The whole window is laid out so the headings and the row have real positions to compare.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        // Row order is not assumed. Whichever position holds account A's entry is used.
        int tea = "A".equals(((TransactionAdapter) rows.getAdapter()).getItem(0).getTag()) ? 0 : 1;
        app.databinding.ReminderEntryBinding row = androidx.databinding.DataBindingUtil.getBinding(rows.findViewHolderForAdapterPosition(tea).itemView);
        // Forces the data binding to write its values now rather than on the next frame.
        row.executePendingBindings();
        View name = row.dateText, paid = row.noteText, date = row.amountText;
        assertEquals("A " + money(30), ((TextView) name).getText() + " " + ((TextView) paid).getText());
        assertEquals(at(a.findViewById(R.id.nameText))[0], at(name)[0]);
        assertEquals(at(a.findViewById(R.id.debitText))[0], at(paid)[0]);
        assertEquals(at(a.findViewById(R.id.creditText))[0], at(row.nameText)[0]);
        // A larger y means the date view sits below the name view.
        assertTrue(at(date)[1] > at(name)[1]);

        shadowOf(a).clickMenuItem(R.id.only_credit);
        idle();
        // With the credit-only filter, only B's +100 is counted and the debit total is 0.
        assertEquals(transactions(1), text(a, R.id.totalTrans));
        assertEquals(money(0), text(a, R.id.debitTotal));

        a.onQueryTextChange("tea");
        idle();
        assertEquals(transactions(1), text(a, R.id.totalTrans));
        // A debit total of 30 means A's debit entry is listed, so the search result is not
        // narrowed by the credit-only filter picked before it.
        assertEquals(money(30), text(a, R.id.debitTotal));

        // The search is cleared first so both entries are present for the sorts.
        a.onQueryTextChange("");
        shadowOf(a).clickMenuItem(R.id.Name_asc);
        idle();
        assertEquals("A", ((TransactionAdapter) rows.getAdapter()).getItem(0).getTag());
        shadowOf(a).clickMenuItem(R.id.Name_desc);
        idle();
        assertEquals("B", ((TransactionAdapter) rows.getAdapter()).getItem(0).getTag());

        // Shared as a PDF, the list's sheet offers only the targets this screen sends to: no SMS.
        TestDocumentFolder.choose(ctx, java.nio.file.Files.createTempDirectory("entries").toFile());
        shadowOf(a).clickMenuItem(R.id.Share);
        // Item 0 of the share list starts the PDF.
        shadowOf(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        View sms = null;
        // The PDF is built off the main thread. The test polls up to 100 idle rounds for any shown
        // dialog containing the sms target.
        for (int i = 0; i < 100 && sms == null; i++) {
            idle();
            for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.findViewById(R.id.sms) != null) sms = shown.findViewById(R.id.sms);
        }
        assertEquals(View.GONE, sms.getVisibility());
    }

    @Test
    public void recordAnEntryForAnAccount() {
        account("A", 10);
        EntryActivity e = start(EntryActivity.class, intent(EntryActivity.class, "Class", "AccountActivity", "accountId", 1, "accountName", "A"));
        tap(e, "Save");
        // Saving an empty form inserts nothing and leaves the screen open.
        assertEquals(0, number("SELECT COUNT(*) FROM trans"), 0);
        assertFalse(e.isFinishing());

        // The calculator sheet evaluates as digits are typed and OK writes the result; the "=" and
        // narrow OK that only EditorActivity wires are not shown.
        View keypad = calculator(after(e, R.id.creditTextField), R.id.btnOne, R.id.btnAdd, R.id.btnTwo, R.id.okButton);
        assertEquals(View.GONE, keypad.findViewById(R.id.btnEqual).getVisibility());
        assertEquals(View.GONE, keypad.findViewById(R.id.ok).getVisibility());
        // Keys 1, +, 2 then OK write 3 into the credit field.
        assertEquals("3", field(e, R.id.creditTextField).getText().toString());
        field(e, R.id.creditTextField).setText("100.50");
        field(e, R.id.notesEditText).setText("rent");
        tap(e, "Save");
        // A credit adds to the account: 10 + 100.50 = 110.50.
        assertEquals(110.50, balance("A"), 0.001);
        assertEquals(100.50, number("SELECT credit FROM trans WHERE narration='rent'"), 0.001);
        assertEquals(ctx.getString(R.string.Transaction_Added), ShadowToast.getTextOfLatestToast());
        assertTrue(e.isFinishing());

        // Without an account the screen asks for one; "save and new" then clears the form.
        EntryActivity n = start(EntryActivity.class, new Intent(ctx, EntryActivity.class));
        field(n, R.id.debitTextField).setText("20");
        tap(n, "Save");
        // A save without an account is refused with this toast before anything is written.
        assertEquals(ctx.getString(R.string.account_name_required), ShadowToast.getTextOfLatestToast());
        pickName("A");
        tap(n, "Save & new");
        // The debit of 20 is taken off: 110.50 − 20 = 90.50. The cleared field shows that "save
        // and new" reset the form.
        assertEquals(90.50, balance("A"), 0.001);
        assertEquals("", field(n, R.id.debitTextField).getText().toString());
        // An amount that does not parse is not the previous entry's amount saved again.
        field(n, R.id.debitTextField).setText(".");
        tap(n, "Save");
        // An unparseable "." leaves the balance at 90.50.
        assertEquals(90.50, balance("A"), 0.001);
    }

    @Test
    public void editDeleteAndSettleAnEntry() {
        account("A", 100);
        entry("A", 0, 9, 100, 0, "rent");
        TransactionActivity list = start(TransactionActivity.class, new Intent(ctx, TransactionActivity.class));
        // Tapping the first row sends the row's extras to EditActivity.
        list(list.getWindow().getDecorView(), R.id.recyclerview).getChildAt(0).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("TransactionActivity", edit.getStringExtra("Class"));

        // The same extras open EntryActivity in edit mode on that entry.
        EntryActivity e = start(EntryActivity.class, new Intent(ctx, EntryActivity.class).putExtras(edit));
        // Only the digits are compared, so the currency symbol and separators in the prefilled
        // amount do not matter.
        assertEquals(money(100).replaceAll("[^0-9]", ""), field(e, R.id.creditTextField).getText().toString().replaceAll("[^0-9]", ""));
        field(e, R.id.creditTextField).setText("80");
        tap(e, "Save");
        // Editing replaces the old credit rather than adding to it: 100 − 100 + 80 = 80.
        assertEquals(80, balance("A"), 0.001);

        e = start(EntryActivity.class, new Intent(ctx, EntryActivity.class).putExtras(edit));
        shadowOf(e).clickMenuItem(R.id.Delete);
        idle();
        // The confirmation dialog's Delete button is found by its visible text.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ctx.getString(R.string.Delete));
        // Deleting reverses the entry's effect on the balance (80 − 80 = 0) and removes its row.
        assertEquals(0, balance("A"), 0.001);
        assertEquals(0, number("SELECT COUNT(*) FROM trans"), 0);

        EntryActivity s = start(EntryActivity.class, intent(EntryActivity.class, "Class", "SettleAccount", "accountName", "A", "accountBalance", -250.0));
        // Settling a −250 balance prefills its absolute value as a credit with two decimals.
        assertEquals("250.00", field(s, R.id.creditTextField).getText().toString());
        tap(s, "Save");
        // The account was at 0 after the delete, so the settling credit takes it to 250.
        assertEquals(250, balance("A"), 0.001);
    }

    @Test
    public void shareAnEntryAfterSaving() throws Exception {
        account("A", 0);
        EntryActivity e = start(EntryActivity.class, intent(EntryActivity.class, "Class", "AccountActivity", "accountId", 1, "accountName", "A"));
        field(e, R.id.creditTextField).setText("12");
        tap(e, "Save & new");
        // After "Save & new", the share sheet is the latest dialog.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.whatsapp).performClick();
        Intent sent = shadowOf(e).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        ArrayList<Uri> images = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The card image is the last stream in the list. Reading one byte from it shows that the
        // file was written and can be opened.
        Uri card = images.get(images.size() - 1);
        assertTrue(ctx.getContentResolver().openInputStream(card).read() >= 0);

        e = start(EntryActivity.class, intent(EntryActivity.class, "Class", "AccountActivity", "accountId", 1, "accountName", "A"));
        field(e, R.id.creditTextField).setText("3");
        tap(e, "Save & new");
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(e).getNextStartedActivity();
        // The "more" target starts a chooser whose inner intent carries the entry as text.
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("A"));
        // Both saves reached the account: 12 + 3 = 15.
        assertEquals(15, balance("A"), 0.001);
    }

    @Test
    public void transferBetweenTwoAccounts() {
        account("A", 100);
        account("B", 20);
        TransferActivity t = start(TransferActivity.class, new Intent(ctx, TransferActivity.class));
        // The name field is the view after the "from" label; clicking it opens the name dialog.
        after(t, R.id.fromText).performClick();
        idle();
        pickName("A");
        after(t, R.id.toText).performClick();
        idle();
        pickName("A");
        field(t, R.id.amountText).setText("30");
        tap(t, "Transfer");
        assertEquals(ctx.getString(R.string.same_name), ShadowToast.getTextOfLatestToast());
        // A transfer from an account to itself is refused, and A keeps 100.
        assertEquals(100, balance("A"), 0.001);

        after(t, R.id.toText).performClick();
        idle();
        pickName("B");
        // A time picked before saving is the time the transfer is saved with.
        t.findViewById(R.id.timeTextView).performClick();
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picked 07:45 is read back from B's `entry_date`, not just from the screen.
        time.updateTime(7, 45);
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
        tap(t, "Transfer");
        assertEquals("07:45", new SimpleDateFormat("HH:mm", Locale.getDefault())
                .format((long) number("SELECT entry_date FROM trans WHERE name='B'")));
        // The 30 moves from A to B: 100 − 30 = 70 and 20 + 30 = 50.
        assertEquals(70, balance("A"), 0.001);
        assertEquals(50, balance("B"), 0.001);
        // B's side is a credit of 30 whose narration begins with the source account's name.
        assertEquals(1, number("SELECT COUNT(*) FROM trans WHERE name='B' AND credit=30 AND narration LIKE 'A%'"), 0);
    }

    @Test
    public void lastTransactionsByDateOrNameAndFiltered() {
        account("Zed", 0);
        account("Amy", 0);
        account("Bob", 0);
        // Zed has an older entry 5 days ago, so the list must choose the newest one per account.
        entry("Zed", 5, 10, 1, 0, "z before");
        entry("Zed", 0, 10, 5, 0, "z");
        entry("Amy", 1, 10, 7, 0, "a");
        entry("Bob", 3, 10, 2, 0, "b");
        LastTransactionActivity a = start(LastTransactionActivity.class, new Intent(ctx, LastTransactionActivity.class));
        RecyclerView rows = list(a.getWindow().getDecorView(), R.id.recyclerview);
        TransactionListAdapter last = (TransactionListAdapter) rows.getAdapter();
        // One row per account, its latest entry, newest first.
        assertEquals(3, last.getItemCount());
        // Zed's latest entry (today, note "z") is first; Amy's, from yesterday, is second; Bob's,
        // from 3 days ago, is last.
        assertEquals("Zed z", last.getItem(0).getTag() + " " + last.getItem(0).getCategory());
        assertEquals("Amy", last.getItem(1).getTag());
        shadowOf(a).clickMenuItem(R.id.Name_asc);
        idle();
        assertEquals("Amy Bob Zed", last.getItem(0).getTag() + " " + last.getItem(1).getTag() + " " + last.getItem(2).getTag());
        ((EditText) a.findViewById(R.id.searchAccount)).setText("ze");
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Zed", ((TransactionListAdapter) rows.getAdapter()).getItem(0).getTag());
    }

    @Test
    public void businessSummaryCountsAndPeriodTotals() {
        account("A", 100);
        account("B", -40);
        // C's zero balance makes it the one nil account.
        account("C", 0);
        entry("A", 0, 9, 100, 0, "in");
        entry("B", 0, 10, 0, 40, "out");
        entry("C", daysToFirstOfLastMonth(), 9, 5, 0, "last month");
        SummaryActivity s = start(SummaryActivity.class, new Intent(ctx, SummaryActivity.class));
        assertEquals("3", text(s, R.id.totalAccount));
        assertEquals("1", text(s, R.id.nilAccount));
        assertEquals(money(40), text(s, R.id.debitTotalToday));
        assertEquals(money(100), text(s, R.id.creditTotalToday));
        // Received 100 and paid 40 today nets 60, with the sign the ledger gives an advance.
        assertEquals(money(60), text(s, R.id.balanceTotalToday));
        assertEquals(ctx.getColor(R.color.green), ((TextView) s.findViewById(R.id.balanceTotalToday)).getCurrentTextColor());
        // The overall balance comes from entries, not from the seeded account balances: 100 − 40 +
        // 5 = 65, whereas 100 − 40 + 0 would be 60.
        assertEquals(money(65), text(s, R.id.balanceTotal));
        assertEquals(money(100), text(s, R.id.creditTotalMonth));
        tap(s, "Previous day");
        // Yesterday has no entries.
        assertEquals(money(0), text(s, R.id.creditTotalToday));
        tap(s, "Previous month");
        // The label is the failure message. Only C's +5 on the first of last month is counted
        // there.
        assertEquals(text(s, R.id.monthlyDateText), money(5), text(s, R.id.creditTotalMonth));
        tap(s, "Next month");
        assertEquals(text(s, R.id.monthlyDateText), money(100), text(s, R.id.creditTotalMonth));
    }

    @Test
    public void calendarDayAndEditorEditsTheEntry() {
        account("A", 100);
        entry("A", 0, 9, 100, 0, "rent");
        entry("A", 3, 9, 0, 7, "old");
        // The framework's clock (which CalendarView reads) starts at 1970 under Robolectric.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        CalendarActivity c = start(CalendarActivity.class, new Intent(ctx, CalendarActivity.class));
        RecyclerView rows = list(c.getWindow().getDecorView(), R.id.recyclerview);
        // The calendar opens on today, so only the "rent" entry is listed; the entry from 3 days
        // ago is not.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(money(100), text(c, R.id.credit_total));
        rows.getChildAt(0).performClick();
        Intent edit = shadowOf(c).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), edit.getComponent().getClassName());

        EditorActivity e = start(EditorActivity.class, edit);
        // 4 × 2, then "=" and the narrow OK, writes 8. This editor shows the "=" and OK keys and
        // hides the wide okButton.
        View keypad = calculator(after(e, R.id.credit_edit_text), R.id.btnFour, R.id.btnMultiply, R.id.btnTwo, R.id.btnEqual, R.id.ok);
        assertEquals(View.VISIBLE, keypad.findViewById(R.id.btnEqual).getVisibility());
        assertEquals(View.VISIBLE, keypad.findViewById(R.id.ok).getVisibility());
        assertEquals(View.GONE, keypad.findViewById(R.id.okButton).getVisibility());
        assertEquals(8, Double.parseDouble(field(e, R.id.credit_edit_text).getText().toString()), 0.001);
        field(e, R.id.credit_edit_text).setText("80");
        tap(e, ctx.getString(R.string.save));
        // The edit replaces the 100 credit: 100 − 100 + 80 = 80. The row's own credit is checked
        // as well.
        assertEquals(80, balance("A"), 0.001);
        assertEquals(80, number("SELECT credit FROM trans WHERE narration='rent'"), 0.001);
    }
}
