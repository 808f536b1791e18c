/*
 * Drives the item screens under Robolectric against a freshly opened Room database. Each test
 * seeds rows with raw SQL through item and movement, starts activities with start, and reaches
 * private binding fields through get. It then checks the shown texts, the toasts and the tables
 * afterwards. Every click goes through click, which pumps the main looper with idle so that
 * background queries have posted their results before an assertion reads a view. Exports write
 * into a temporary folder, and export and sharesOnePdf read back the one file written and the
 * share intents that follow it.
 */
package creditdebit.creditdebit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;
import jxl.Workbook;

/**
 * The item screens as a user drives them: the item list, adding, editing and deleting an item,
 * stock in/out in ItemEditorActivity, one item's movements by value and quantity, the item summary,
 * and the exports of these screens to PDF and Excel.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemScreensTest {
    /**
     * JUnit recreates this folder for every test; the export test points the export destination at
     * a subfolder of it.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Context ctx;
    private SupportSQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // The database class keeps its instance in a static field, so it would outlive a test.
        // Clearing it through reflection makes getDatabase build a new database against this
        // test's application instead of handing back the previous test's instance.
        Field instance = CrDrRoomDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        db = CrDrRoomDatabase.getDatabase(ctx).getOpenHelper().getWritableDatabase();
        // The business is set both in preferences and in the static field, with the same name that
        // item and movement write into every row's business column.
        ctx.getSharedPreferences("business", 0).edit().putString("business", "Shop A").commit();
        AccountsActivity.currentBusiness = "Shop A";
    }

    @Test
    public void itemListAllLowStockCategorySearchAndCount() throws Exception {
        // Rice is seeded with balance 3 under its low-stock level 5, and Soap with 40 over its
        // level 10. So only Rice should be drawn red and only Rice should survive the low-stock
        // filter.
        item("Rice", 50, 3, "Grocery", "kg", 5);
        item("Soap", 20, 40, "Others", "pcs", 10);
        ItemActivity activity = start(ItemActivity.class, new Intent(ctx, ItemActivity.class));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals("[Rice, Soap]", names(list).toString());
        assertEquals(ctx.getString(R.string.total_item) + " 2", text(get(activity, "binding"), "totalItemText"));
        assertEquals(ctx.getColor(R.color.red), ((TextView) get(list.findViewHolderForAdapterPosition(0), "binding", "balanceView")).getCurrentTextColor());
        assertTrue(((TextView) get(list.findViewHolderForAdapterPosition(1), "binding", "balanceView")).getCurrentTextColor() != ctx.getColor(R.color.red));

        // Clicking selectItemText narrows the list to items under their low-stock level and
        // retitles the screen.
        click(get(activity, "binding", "selectItemText"));
        assertEquals("[Rice]", names(list).toString());
        assertEquals(ctx.getString(R.string.low_stock), activity.getTitle().toString());

        // Clicking itemCountText opens a dialog listing the categories; choosing Grocery leaves
        // Rice alone and puts the category in the title.
        click(get(activity, "binding", "itemCountText"));
        RecyclerView categories = ShadowDialog.getLatestDialog().findViewById(R.id.nameList);
        click(rowWithText(categories, "Grocery"));
        assertEquals("[Rice]", names(list).toString());
        assertEquals("Grocery", activity.getTitle().toString());

        // buttonText opens the search field. Lowercase "so" still finds "Soap", so the match
        // ignores case for this input.
        click(get(activity, "binding", "buttonText"));
        ((EditText) get(activity, "binding", "searchField")).setText("so");
        // The filtered list only appears after idle.
        idle();
        assertEquals("[Soap]", names(list).toString());
    }

    @Test
    public void addItemWithOpeningStockAndRefusals() throws Exception {
        AddItemActivity activity = start(AddItemActivity.class, new Intent(ctx, AddItemActivity.class));
        // Validation order is checked: an empty form is refused for the name first, and a form
        // with only a name is refused for the rate.
        save(activity);
        assertEquals(ctx.getString(R.string.name_required), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.name, "Rice");
        save(activity);
        assertEquals(ctx.getString(R.string.enter_rate), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.rate, "50");
        type(activity, R.id.unit, "kg");
        type(activity, R.id.category, "Grocery");
        type(activity, R.id.lowStockAlert, "5");
        type(activity, R.id.openingBalance, "10");
        // An opening balance of 10 with a stock value of 450 is written as a purchase movement of
        // 10 worth 450, with the opening-stock note; the query on the next lines checks this.
        type(activity, R.id.stockValue, "450");
        save(activity);
        assertEquals(ctx.getString(R.string.item_added), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals("Rice 50 10 Grocery kg 5", row("SELECT name, rate, balance, category, unit, lowStockAlert FROM item WHERE business='Shop A'"));
        assertEquals("10 450 " + ctx.getString(R.string.opening_stock), row("SELECT purchase, purchase_price, notes FROM itemtrans WHERE name='Rice' AND business='Shop A'"));

        // A second item with an existing name is refused, and the item count stays at 1.
        AddItemActivity again = start(AddItemActivity.class, new Intent(ctx, AddItemActivity.class));
        type(again, R.id.name, "Rice");
        type(again, R.id.rate, "60");
        save(again);
        assertEquals(ctx.getString(R.string.item_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(1.0, number("SELECT COUNT(*) FROM item"), 0);
    }

    @Test
    public void editRenameAndDeleteItem() throws Exception {
        long id = item("Rice", 50, 10, "Grocery", "kg", 5);
        // A sale movement is seeded so that the rename can be seen to carry over into itemtrans as
        // well as item.
        movement("Rice", 0, 0, 2, 100, 0, 0, "walk-in");
        // The edit screen takes the item id as an int extra, hence the narrowing cast from the
        // long row id.
        AddItemActivity edit = start(AddItemActivity.class, new Intent(ctx, AddItemActivity.class).putExtra("ItemId", (int) id));
        assertEquals("Rice", ((TextView) edit.findViewById(R.id.name)).getText().toString());
        type(edit, R.id.name, "Basmati Rice");
        type(edit, R.id.rate, "55");
        save(edit);
        assertEquals(ctx.getString(R.string.item_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("Basmati Rice 55", row("SELECT name, rate FROM item"));
        assertEquals("Basmati Rice", row("SELECT name FROM itemtrans"));

        ItemActivity list = start(ItemActivity.class, new Intent(ctx, ItemActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        click(get(rows.findViewHolderForAdapterPosition(0), "binding", "itemMenu"));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called with the Delete_Item entry, as a user tap on that menu
        // entry would do. Deletion still waits for the confirmation dialog.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.Delete_Item));
        confirm();
        assertEquals(ctx.getString(R.string.item_deleted), ShadowToast.getTextOfLatestToast());
        // After deletion both tables are empty, so deleting an item also removes its movements.
        assertEquals(0.0, number("SELECT COUNT(*) FROM item") + number("SELECT COUNT(*) FROM itemtrans"), 0);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void saleAndPurchaseInItemEditorThenEditAndDelete() throws Exception {
        item("Rice", 50, 10, "Grocery", "kg", 5);
        ItemActivity list = start(ItemActivity.class, new Intent(ctx, ItemActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Robolectric does not launch the activity that the sale button starts. The intent is
        // captured through started and replayed into a new ItemEditorActivity.
        ItemEditorActivity sale = start(ItemEditorActivity.class, started(get(rows.findViewHolderForAdapterPosition(0), "binding", "saleButton")));
        editor(sale, "2", "100", "walk-in");
        assertEquals(ctx.getString(R.string.Transaction_Added), ShadowToast.getTextOfLatestToast());
        // Sale of 2 from the seeded balance: 10 - 2 = 8.
        assertEquals(8.0, number("SELECT balance FROM item"), 0);
        // The movement takes the item's unit kg, and a sale leaves purchase at 0.
        assertEquals("2 100 0 walk-in kg", row("SELECT sale, sale_price, purchase, notes, unit FROM itemtrans"));

        ItemEditorActivity purchase = start(ItemEditorActivity.class, started(get(rows.findViewHolderForAdapterPosition(0), "binding", "purchaseButton")));
        editor(purchase, "5", "225", "supplier");
        // Purchase of 5: 8 + 5 = 13.
        assertEquals(13.0, number("SELECT balance FROM item"), 0);

        int saleId = (int) number("SELECT _id FROM itemtrans WHERE notes='walk-in'");
        // Opening an existing movement takes the Class "ItemTransActivity" and the movement's _id
        // as mCurrentTransId, instead of an item name.
        Intent byRow = new Intent(ctx, ItemEditorActivity.class).putExtra("Class", "ItemTransActivity").putExtra("mCurrentTransId", saleId);
        ItemEditorActivity edit = start(ItemEditorActivity.class, byRow);
        assertEquals("walk-in", text(edit.findViewById(R.id.notesEditText)));
        editor(edit, "3", "150", "walk-in");
        assertEquals(ctx.getString(R.string.Transaction_Updated), ShadowToast.getTextOfLatestToast());
        // Editing the sale from 2 to 3 takes one more off the balance: 13 - 1 = 12.
        assertEquals(12.0, number("SELECT balance FROM item"), 0);
        assertEquals(3.0, number("SELECT sale FROM itemtrans WHERE _id=?", saleId), 0);

        ItemEditorActivity delete = start(ItemEditorActivity.class, byRow);
        shadowOf(delete).clickMenuItem(R.id.Delete);
        confirm();
        assertEquals(ctx.getString(R.string.Transaction_Deleted), ShadowToast.getTextOfLatestToast());
        // Deleting the sale of 3 puts it back: 12 + 3 = 15. Only the purchase row remains.
        assertEquals(15.0, number("SELECT balance FROM item"), 0);
        assertEquals(1.0, number("SELECT COUNT(*) FROM itemtrans"), 0);

        // An "out" editor opened from the list with nothing typed is refused for the quantity.
        ItemEditorActivity empty = start(ItemEditorActivity.class, new Intent(ctx, ItemEditorActivity.class)
                .putExtra("itemName", "Rice").putExtra("inOrOut", "out").putExtra("Class", "ItemActivity"));
        click(get(empty, "binding", "saveButton"));
        assertEquals(ctx.getString(R.string.enter_quantity), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneItemByValueAndQuantity() throws Exception {
        item("Rice", 50, 13, "Grocery", "kg", 5);
        // Three movements: last month's opening stock (day 0 is raised to the 1st) buying 10 for
        // 450, a sale of 2 for 100 this month, and a purchase of 5 for 225 this month.
        movement("Rice", -1, 0, 0, 0, 10, 450, "Opening stock");
        movement("Rice", 0, 1, 2, 100, 0, 0, "walk-in");
        movement("Rice", 0, 2, 0, 0, 5, 225, "supplier");
        ItemTransActivity activity = start(ItemTransActivity.class, new Intent(ctx, ItemTransActivity.class)
                .putExtra("itemName", "Rice").putExtra("className", "ItemActivity").putExtra("itemUnit", "kg"));
        Fragment value = fragment(activity, ItemAmountFragment.class);
        Object binding = get(value, "binding");
        // For all time, the value page sums sales as credit (100) and purchase values as debit
        // (450 + 225 = 675). The net is 100 - 675 = -575.
        assertEquals(money(100) + " " + money(675) + " " + money(-575), totals(binding, "creditAmount", "debitAmount", "netAmount"));
        assertEquals(3, ((RecyclerView) get(binding, "transactionList")).getAdapter().getItemCount());

        click(get(binding, "monthlyTab"));
        // This month alone: credit 100, debit 225, net -125.
        assertEquals(money(100) + " " + money(225) + " " + money(-125), totals(binding, "creditAmount", "debitAmount", "netAmount"));
        // Last month's net of -450 is carried in, and closing is -450 + -125 = -575, matching the
        // all-time net.
        assertEquals(money(-450) + " " + money(-575), totals(binding, "carriedBalanceAmount", "closingBalanceAmount"));

        click(get(binding, "previousArrow"));
        // One month back holds only the opening stock: 0 credit, 450 debit, net -450.
        assertEquals(money(0) + " " + money(450) + " " + money(-450), totals(binding, "creditAmount", "debitAmount", "netAmount"));
        click(get(binding, "nextArrow"));
        ((ItemAmountFragment) value).onQueryTextChange("walk");
        idle();
        assertEquals(money(100) + " " + money(0), totals(binding, "creditAmount", "debitAmount"));
        assertEquals(1, ((RecyclerView) get(binding, "transactionList")).getAdapter().getItemCount());
        ((ItemAmountFragment) value).onQueryTextChange("");

        click(get(binding, "allTab"));
        shadowOf(activity).clickMenuItem(R.id.Date_asc);
        idle();
        // With ascending date order the oldest movement, the opening stock, comes first.
        assertTrue(text(row((RecyclerView) get(binding, "transactionList"), 0)).contains("Opening stock"));

        ((ViewPager2) activity.findViewById(R.id.itemViewpager)).setCurrentItem(1, false);
        idle();
        Object quantity = get(fragment(activity, ItemQuantityFragment.class), "binding");
        // Quantities: sold 2, bought 10 + 5 = 15, balance 15 - 2 = 13, agreeing with the seeded
        // item balance.
        assertTrue(text(get(quantity, "saleTotal")).startsWith(money(2)));
        assertTrue(text(get(quantity, "purchaseTotal")).startsWith(money(15)));
        assertTrue(text(get(quantity, "balanceTotal")).startsWith(money(13)));
        // From this month, one step back shows the previous month's range, and two steps forward
        // show the next month's range.
        assertEquals(month(-1) + " | " + month(1), monthArrows(fragment(activity, ItemQuantityFragment.class), "periodText"));
    }

    @Test
    public void itemSummaryByValueAndQuantity() throws Exception {
        item("Rice", 50, 8, "Grocery", "kg", 5);
        item("Soap", 20, 40, "Others", "pcs", 10);
        // Rice moves this month (sold 2 for 100, bought 10 for 450). Soap only moves last month,
        // so the monthly view should drop it.
        movement("Rice", 0, 1, 2, 100, 10, 450, "");
        movement("Soap", -1, 1, 0, 0, 40, 600, "");
        ItemSummaryActivity activity = start(ItemSummaryActivity.class, new Intent(ctx, ItemSummaryActivity.class));
        ItemSummaryFragment value = (ItemSummaryFragment) fragment(activity, ItemSummaryFragment.class);
        RecyclerView rows = (RecyclerView) get(value, "binding", "recyclerView");
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(text(row(rows, 0)).contains("Rice"));
        assertTrue(text(row(rows, 0)).contains(money(450)) && text(row(rows, 0)).contains(money(100)));

        // The fragment's click handler is called directly with a null view, since the handler
        // methods take the clicked view.
        value.new ClickHandler(activity).onMonthlyClick(null);
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(month(-1) + " | " + month(1), monthArrows(value, "thirdLabelView"));

        value.new ClickHandler(activity).onAllClick(null);
        // The Category menu entry opens a list dialog; picking Grocery leaves only Rice.
        shadowOf(activity).clickMenuItem(R.id.Category);
        pickFromList("Grocery");
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(text(row(rows, 0)).contains("Rice"));

        ((ViewPager2) activity.findViewById(R.id.itemViewpager)).setCurrentItem(1, false);
        idle();
        Object quantity = get(fragment(activity, ItemSummaryQuantityFragment.class), "binding");
        RecyclerView quantities = (RecyclerView) get(quantity, "periodRecyclerView");
        assertEquals(2, quantities.getAdapter().getItemCount());
        assertTrue(text(get(quantity, "periodPurchaseText")).endsWith("2"));
        assertEquals(month(-1) + " | " + month(1), monthArrows(fragment(activity, ItemSummaryQuantityFragment.class), "periodTotalText"));
    }

    @Test
    public void exportItemListTransactionsAndSummariesToPdfAndExcel() throws Exception {
        item("Rice", 50, 8, "Grocery", "kg", 5);
        item("Soap", 20, 40, "Others", "pcs", 10);
        movement("Rice", 0, 1, 2, 100, 10, 450, "walk-in");
        File folder = tmp.newFolder();
        // Makes the test folder the export destination; export then expects exactly one new file
        // in it.
        TestDocumentFolder.choose(ctx, folder);

        ItemActivity list = start(ItemActivity.class, new Intent(ctx, ItemActivity.class));
        File excel = export(list, R.id.Reports, 1, folder);
        // jxl's getCell takes the column first and then the row, so this reads the first column of
        // the tenth row.
        assertEquals("Soap", Workbook.getWorkbook(excel).getSheet(0).getCell(0, 9).getContents());
        File pdf = export(list, R.id.Reports, 0, folder);
        assertTrue(pdf.getName().endsWith(".pdf") && pdf.length() > 0);
        // The item list's share sheet offers "more", which starts a chooser wrapping
        // ACTION_SEND_MULTIPLE. The other screens instead share one PDF through ACTION_SEND.
        click(shareSheet().findViewById(R.id.more));
        Intent chooser = shadowOf(list).peekNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        ItemTransActivity trans = start(ItemTransActivity.class, new Intent(ctx, ItemTransActivity.class)
                .putExtra("itemName", "Rice").putExtra("className", "ItemActivity").putExtra("itemUnit", "kg"));
        assertTrue(Workbook.getWorkbook(export(trans, R.id.Reports, 1, folder)).getSheet(0).getRows() > 9);
        sharesOnePdf(trans, export(trans, R.id.Reports, 0, folder));
        ItemSummaryActivity summary = start(ItemSummaryActivity.class, new Intent(ctx, ItemSummaryActivity.class));
        sharesOnePdf(summary, export(summary, R.id.Reports, 0, folder));
        ((ViewPager2) summary.findViewById(R.id.itemViewpager)).setCurrentItem(1, false);
        idle();
        assertTrue(Workbook.getWorkbook(export(summary, R.id.Reports, 1, folder)).getSheet(0).getRows() > 2);
        sharesOnePdf(summary, export(summary, R.id.Reports, 0, folder));
    }

    /** The last share sheet shown; its SMS button, which the item screens do not wire, is hidden. */
    private static View shareSheet() {
        // Scans every shown dialog and keeps the last one that has a "more" button. If none was
        // shown, the next line fails with a NullPointerException.
        View sheet = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.findViewById(R.id.more) != null) sheet = shown.getWindow().getDecorView();
        assertEquals(View.GONE, sheet.findViewById(R.id.sms).getVisibility());
        return sheet;
    }

    /** The PDF export's chooser (the latest start) hands on an ACTION_SEND whose stream is the file's one Uri. */
    private static void sharesOnePdf(Activity activity, File pdf) {
        shareSheet();
        // All started intents are drained, and the first chooser among them is kept.
        Intent chooser = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (chooser == null && Intent.ACTION_CHOOSER.equals(next.getAction())) chooser = next;
        }
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(pdf.getName().endsWith(".pdf"));
        Object stream = send.getExtras().get(Intent.EXTRA_STREAM);
        // The stream Uri is decoded before the comparison, so that a file name with characters
        // escaped in the Uri still matches.
        assertTrue(String.valueOf(stream), stream instanceof Uri && Uri.decode(stream.toString()).endsWith(pdf.getName()));
    }

    // --- data ---

    private long item(String name, double rate, double balance, String category, String unit, double lowStock) {
        // Rows are inserted with raw SQL, which bypasses the app's own validation and the
        // opening-stock movement.
        db.execSQL("INSERT INTO item(name, rate, balance, category, unit, lowStockAlert, business) VALUES(?,?,?,?,?,?,?)",
                new Object[]{name, rate, balance, category, unit, lowStock, "Shop A"});
        // Looks the id up by name. With duplicate names this would return whichever row the query
        // yields first.
        return (long) number("SELECT _id FROM item WHERE name=?", name);
    }

    /** A movement on day `day` of the month monthsAgo months back. */
    private void movement(String name, int monthsAgo, int day, double sale, double saleValue, double purchase, double purchaseValue, String notes) {
        Calendar c = Calendar.getInstance();
        // monthsAgo is added as it stands, so pass -1 for last month and 0 for this month.
        c.add(Calendar.MONTH, monthsAgo);
        // Day 0 is raised to the 1st. For example, (-1, 0) gives the 1st of last month at 10:00.
        c.set(Calendar.DAY_OF_MONTH, Math.max(day, 1));
        // Ten o'clock keeps the movement away from midnight, where a day or month boundary could
        // be crossed.
        c.set(Calendar.HOUR_OF_DAY, 10);
        // The unit is always written as kg, whatever the item's unit.
        db.execSQL("INSERT INTO itemtrans(name, unit, date, sale, purchase, notes, business, sale_price, purchase_price) VALUES(?,?,?,?,?,?,?,?,?)",
                new Object[]{name, "kg", c.getTimeInMillis(), sale, purchase, notes, "Shop A", saleValue, purchaseValue});
    }

    private double number(String sql, Object... args) {
        // Reads the first column of the first row as a double, so counts and ids come back as
        // doubles. The query must return at least one row.
        try (Cursor c = db.query(sql, args)) {
            c.moveToFirst();
            return c.getDouble(0);
        }
    }

    private String row(String sql) {
        try (Cursor c = db.query(sql)) {
            c.moveToFirst();
            StringBuilder out = new StringBuilder();
            // Joins every column of the first row with single spaces, reading each column as text.
            for (int i = 0; i < c.getColumnCount(); i++) out.append(i == 0 ? "" : " ").append(c.getString(i));
            return out.toString();
        }
    }

    private String money(double amount) {
        // Formats through the app's currency helper, so expected amounts follow the same
        // formatting as the screens.
        return CurrencyDisplayHelper.formatCurrency(amount, ctx);
    }

    // --- driving the screens ---

    private static void idle() {
        // Fifteen rounds of idling and 20 ms sleeps give background threads time to post their
        // results to the main looper. The final idle runs whatever arrived during the last sleep.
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
        // setup runs the activity through create, start and resume and makes it visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Follows a chain of field names: each name is looked up on the current object's class and
     * then on its superclasses, so private and inherited fields are reachable. A name found
     * nowhere leaves field null and fails with a NullPointerException.
     */
    private static Object get(Object owner, String... path) throws Exception {
        for (String name : path) {
            Field field = null;
            for (Class<?> c = owner.getClass(); field == null && c != null; c = c.getSuperclass()) {
                try {
                    field = c.getDeclaredField(name);
                } catch (NoSuchFieldException ignored) {
                }
            }
            field.setAccessible(true);
            owner = field.get(owner);
        }
        return owner;
    }

    private static void click(Object view) {
        ((View) view).performClick();
        idle();
    }

    /**
     * A TextView gives its text. A ViewGroup gives its children's texts, each followed by a space,
     * depth first. Any other view gives an empty string.
     */
    private static String text(Object view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(text(((ViewGroup) view).getChildAt(i))).append(' ');
        }
        return all.toString();
    }

    private static String text(Object binding, String field) throws Exception {
        return text(get(binding, field));
    }

    private static String totals(Object binding, String... fields) throws Exception {
        StringBuilder out = new StringBuilder();
        // The texts are joined with single spaces, matching how the expected strings are built
        // from money.
        for (String field : fields) out.append(out.length() == 0 ? "" : " ").append(text(binding, field));
        return out.toString();
    }

    /** The view under root showing this text or content description. */
    private static View labelled(View view, String label) {
        // A view without a content description compares as the string "null". The search is depth
        // first and returns the first match.
        if (label.equals(String.valueOf(view.getContentDescription()))
                || view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = labelled(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    /** Monthly, then the arrows of the period bar: the range shown after one step back and after one step forward from this month. */
    private static String monthArrows(Fragment screen, String rangeField) throws Exception {
        // After one step back and two steps forward, the second range read lies one month ahead of
        // the month the bar started on.
        click(labelled(screen.getView(), "Monthly"));
        click(labelled(screen.getView(), "Previous"));
        String back = text(get(screen, "binding", rangeField));
        click(labelled(screen.getView(), "Next"));
        click(labelled(screen.getView(), "Next"));
        return back + " | " + text(get(screen, "binding", rangeField));
    }

    /** The range shown for the whole month offset months from this one, "01-Nov-2026 -> 30-Nov-2026". */
    private String month(int offset) {
        Calendar c = Calendar.getInstance();
        // The day is set to the 1st before the month is added, so that a 31st can never roll over
        // into the month after the target.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        String first = day.format(c.getTime());
        // getActualMaximum gives 28 to 31 depending on the month, so the range ends on the month's
        // real last day.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return DateFormatHelper.formatDateString(ctx, first) + " -> " + DateFormatHelper.formatDateString(ctx, day.format(c.getTime()));
    }

    private static View row(RecyclerView list, int position) {
        // Robolectric lays nothing out by itself, and findViewHolderForAdapterPosition returns
        // null for unbound positions. A 1080 by 4000 layout binds every row that fits within that
        // height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View rowWithText(RecyclerView list, String wanted) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The first row whose text contains wanted wins; the row is laid out again before it
            // is returned.
            if (text(row(list, i)).contains(wanted)) return row(list, i);
        }
        throw new AssertionError(wanted + " not listed");
    }

    private static List<String> names(RecyclerView list) throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Lays the list out first, so that the view holder at i exists.
            row(list, i);
            ViewDataBinding binding = (ViewDataBinding) get(list.findViewHolderForAdapterPosition(i), "binding");
            // Data binding fills nameText lazily; executing the pending bindings makes the name
            // readable now.
            binding.executePendingBindings();
            names.add(text(get(binding, "nameText")));
        }
        return names;
    }

    /**
     * setText does not go through click, so no idle runs here; the value is read when the
     * following save is clicked.
     */
    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private static void save(AddItemActivity activity) throws Exception {
        // This screen's save action is wired to the binding's stockValueView.
        click(get(activity, "binding", "stockValueView"));
    }

    private static void editor(ItemEditorActivity activity, String quantity, String value, String notes) throws Exception {
        type(activity, R.id.quantityEditText, quantity);
        type(activity, R.id.amountEditText, value);
        type(activity, R.id.notesEditText, notes);
        click(get(activity, "binding", "saveButton"));
    }

    private static void confirm() {
        // Takes the positive button of the most recent AlertDialog, which is the confirmation just
        // opened.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static Fragment fragment(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment of the requested type is returned. ViewPager2 pages appear only
            // once they have been created.
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError(type + " not shown");
    }

    /** Picks an entry of the latest dialog's list. */
    private static void pickFromList(String entry) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Every entry whose text equals the wanted one is clicked, so duplicate entries would
            // each be clicked.
            if (entry.equals(String.valueOf(items.getItemAtPosition(i)))) shadowOf(items).performItemClick(i);
        }
        idle();
    }

    /** The intent a click starts, as handed over (ItemActivity clears its extras right after). */
    private static Intent started(Object view) {
        Intent[] seen = new Intent[1];
        Instrumentation.ActivityMonitor monitor = new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                seen[0] = new Intent(intent);
                return null;
            }
        };
        ShadowInstrumentation.getInstrumentation().addMonitor(monitor);
        click(view);
        ShadowInstrumentation.getInstrumentation().removeMonitor(monitor);
        // Stays null if the click started nothing.
        return seen[0];
    }

    // --- exports into a document folder ---

    /** Menu entry, then report option 0 (PDF) or 1 (Excel); returns the file written. */
    private static File export(Activity activity, int menu, int option, File folder) throws Exception {
        // Old files are removed so that the single file left afterwards is the one this export
        // wrote.
        for (File old : folder.listFiles()) old.delete();
        shadowOf(activity).clickMenuItem(menu);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(option);
        // The dialog that is latest right after the pick is taken as the progress dialog. The wait
        // ends once another dialog, such as the share sheet, becomes latest, or after 100 idle
        // rounds.
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == progress; i++) idle();
        File[] written = folder.listFiles();
        assertEquals(1, written.length);
        return written[0];
    }
}
