/*
 * Drives the cash book and the cash counter through the main screen's bottom navigation, from
 * adding and editing cash entries to their reports and denomination lists. open taps a navigation
 * item on a fresh AccountsActivity and next builds whatever activity the tap started, so each
 * screen gets the intent its caller would give it. Cash rows are written directly with entry, then
 * read back through the screens and through TransactionViewModel3. Export and attachment pickers
 * are answered with document Uris served by the nested Folder provider, whose static dir is the
 * temporary directory holding every written file. Each test starts with a fresh database and
 * closes it afterwards.
 */
package creditdebit.creditdebit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static creditdebit.creditdebit.AccountScreensTest.field;
import static creditdebit.creditdebit.AccountScreensTest.row;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hbb20.CountryCodePicker;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.databinding.ActivityCashCalculatorBinding;
import app.databinding.ActivityCashEntryBinding;
import app.databinding.ActivityCashRegisterBinding;
import app.ledger.Summary;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;
import app.util.DateRanges;

/**
 * The cash book and the cash counter, each job started from the main screen's bottom navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class CashScreensTest {
    /**
     * Holds the bill file and the provider's folder; JUnit deletes it after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private TransactionViewModel3 cash;

    @Before
    public void business() {
        // Preferences set here keep the main screen from stopping at first-run prompts: the
        // business name, the how-to-use flag and a recent update date.
        cash = new TransactionViewModel3(app);
        app.getSharedPreferences("business", 0).edit().putString("business", "Shop").commit();
        app.getSharedPreferences("howToUseDialog", 0).edit().putInt("howToUseDialog", 1).commit();
        app.getSharedPreferences("updateDate", 0).edit().putLong("updateDate", System.currentTimeMillis()).commit();
    }

    /** Each test gets a fresh accounts.db, so the process-wide instance is dropped. */
    @After
    public void closeDatabase() throws Exception {
        new DatabaseTest().closeDatabase();
    }

    /** Taps the main screen's bottom navigation item and builds the screen it starts. */
    private <T extends Activity> ActivityController<T> open(int item, Class<T> screen) {
        // Built fresh each time so the navigation's start request is the next started activity of
        // this screen.
        AccountsActivity main = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        idle();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        return next(main, screen);
    }

    /**
     * Checks the started class before building it, then runs the activity through setup with the
     * exact intent it was started with.
     */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The view a dialog shows through setView (an input box). */
    private static EditText input() {
        // AlertDialog places a view given through setView in the frame android.R.id.custom; the
        // input box is its only child.
        return (EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 300 times, 10 ms apart, draining the main looper each time, and fails after
     * that; package-visible so other classes can reuse it.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }


    private String money(double amount) {
        return CurrencyDisplayHelper.formatCurrency(amount, app);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Month is 1-based here; DatePicker months start at 0, so March is passed as 2.
     */
    private static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
    }

    /**
     * Income goes to maximum and expense to minimum; every entry belongs to "Shop" and the time is
     * parsed in Locale.US so the digits read the same on any device.
     */
    private void entry(String when, double income, double expense, String note) throws Exception {
        Summary s = new Summary();
        s.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(when).getTime());
        s.setMaximum(income);
        s.setMinimum(expense);
        s.setLabel(note);
        s.setSubtitle("Shop");
        cash.getIdOf(s);
    }

    /**
     * Net is always income − expense; previous null means the previous-balance row is hidden,
     * otherwise balance with previous = previous + income − expense.
     */
    private void assertTotals(ActivityCashRegisterBinding b, double income, double expense, Double previous) {
        assertEquals(money(income), b.incomeText.getText().toString());
        assertEquals(money(expense), b.expenseText.getText().toString());
        assertEquals(money(income - expense), b.netText.getText().toString());
        assertEquals(previous == null ? View.GONE : View.VISIBLE, b.previousBalanceRow.getVisibility());
        if (previous != null) {
            assertEquals(money(previous), b.previousBalanceText.getText().toString());
            assertEquals(money(previous + income - expense), b.balanceWithPreviousText.getText().toString());
        }
    }

    /** Add an income (calculator, note, date, bill), refuse 0 and empty, edit it to an expense, delete it. */
    @Test
    public void cashEntryAddEditDelete() throws Exception {
        // The folder must exist before the Pdf attachment asks for a tree.
        Uri folder = folder();
        ActivityController<CashRegisterActivity> screen = open(R.id.CashRegister, CashRegisterActivity.class);
        CashRegisterActivity book = screen.get();
        ActivityCashRegisterBinding b = field(book, "binding");
        click(b.creditView);
        CashEntryActivity add = next(book, CashEntryActivity.class).get();
        ActivityCashEntryBinding e = field(add, "binding");

        // The bound controls as ActivityCashEntryBindingImpl wires them: shareButton saves,
        // microphoneButton opens the calculator, cashOutButton the attachment menu.
        e.amountEditText.setText("0");
        // A zero amount is refused and the field cleared; a second save with the now empty field
        // stores nothing either.
        click(e.shareButton);
        assertEquals("", e.amountEditText.getText().toString());
        click(e.shareButton);
        assertEquals(0, cash.getNamesByCategory("Shop").size());

        click(e.microphoneButton);
        android.app.Dialog keypad = ShadowDialog.getLatestDialog();
        // Keys 1,0,0,0,+,2,5,0,.,5 give 1000 + 250.5 = 1250.5, which OK writes into the amount.
        for (int key : new int[]{R.id.btnOne, R.id.btnZero, R.id.btnZero, R.id.btnZero, R.id.btnAdd,
                R.id.btnTwo, R.id.btnFive, R.id.btnZero, R.id.btnDot, R.id.btnFive}) {
            click(keypad.findViewById(key));
        }
        click(keypad.findViewById(R.id.okButton));
        e.notesView.setText("Sales");
        click(e.cashInButton);
        // 5 March 2024 becomes the entry's date, checked below as "2024-03-05".
        pickDate(2024, 3, 5);

        File bill = tmp.newFile("bill.pdf");
        try (FileOutputStream out = new FileOutputStream(bill)) {
            out.write("%PDF-1.4 bill".getBytes());
        }
        // Choosing Pdf asks first for the export folder tree and then for the document, so the two
        // answers follow in that order.
        click(e.cashOutButton);
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.Pdf));
        answer(add, folder);
        answer(add, Uri.fromFile(bill));
        click(e.shareButton);
        assertEquals(app.getString(R.string.Transaction_Added), ShadowToast.getTextOfLatestToast());

        List<Summary> saved = cash.getNamesByCategory("Shop");
        assertEquals(1, saved.size());
        assertEquals(1250.5, saved.get(0).getMaximum(), 0.001);
        assertEquals("Sales", saved.get(0).getLabel());
        assertEquals("2024-03-05", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(saved.get(0).getTimestamp()));
        assertTrue(saved.get(0).getTitle().startsWith("content://test.folder/"));
        // The bill is copied into the picked folder under the last path segment of the stored Uri,
        // so the copy has the same length.
        assertEquals(bill.length(), new File(Folder.dir, Uri.parse(saved.get(0).getTitle()).getLastPathSegment()).length());

        // Closing the entry screen and resuming the book makes it reload the list.
        add.finish();
        screen.pause().resume();
        click(b.allButton);
        waitUntil(() -> b.recyclerView.getAdapter().getItemCount() == 1);
        assertTotals(b, 1250.5, 0, null);

        // The row opens the entry for editing; Cash out makes it an expense.
        click(row(b.recyclerView, 0));
        // Each row tap starts a fresh CashEntryActivity loaded with that entry.
        CashEntryActivity edit = next(book, CashEntryActivity.class).get();
        ActivityCashEntryBinding ed = field(edit, "binding");
        assertEquals("Sales", ed.notesView.getText().toString());
        // The notes field suggests earlier notes, so "Sales" is its first suggestion.
        assertEquals("Sales", ed.notesView.getAdapter().getItem(0));
        click(ed.dateView);
        click(ed.shareButton);
        assertEquals(app.getString(R.string.Transaction_Updated), ShadowToast.getTextOfLatestToast());
        // After this save the same 1250.5 is stored in minimum, the expense side.
        assertEquals(1250.5, cash.getNamesByCategory("Shop").get(0).getMinimum(), 0.001);

        click(row(b.recyclerView, 0));
        CashEntryActivity delete = next(book, CashEntryActivity.class).get();
        // Delete from the menu needs the confirmation dialog before the row goes.
        shadowOf(delete).clickMenuItem(R.id.Delete);
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(app.getString(R.string.Transaction_Deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(0, cash.getNamesByCategory("Shop").size());
    }

    /** Totals by day, previous day, range, keyword search, sort and all. */
    @Test
    public void cashBookPeriodsSearchSort() throws Exception {
        entry("2024-03-01 10:00", 1000, 0, "Sales");
        entry("2024-03-02 10:00", 0, 200, "Rent");
        CashRegisterActivity book = open(R.id.CashRegister, CashRegisterActivity.class).get();
        ActivityCashRegisterBinding b = field(book, "binding");
        RecyclerView list = b.recyclerView;

        // Choosing 2 March shows only the rent; the 1000 from 1 March becomes the previous
        // balance.
        shadowOf(book).clickMenuItem(R.id.select_date);
        pickDate(2024, 3, 2);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTotals(b, 0, 200, 1000.0);

        // Steps back one day to 1 March: only the sales entry, with nothing before it, so previous
        // is 0.
        click(b.rangeCloseButton);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && first(list).equals("Sales"));
        assertTotals(b, 1000, 0, 0.0);

        // The sort dialog holds the range; 1–31 March takes both entries, newest first, so "Rent"
        // leads.
        shadowOf(book).clickMenuItem(R.id.sort_transaction);
        View range = ShadowDialog.getLatestDialog().findViewById(R.id.save).getRootView();
        click(range.findViewById(R.id.start_date_layout));
        pickDate(2024, 3, 1);
        click(range.findViewById(R.id.end_date_layout));
        pickDate(2024, 3, 31);
        click(range.findViewById(R.id.save));
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTotals(b, 1000, 200, 0.0);
        assertEquals("Rent", first(list));
        // Date_asc reverses the order, so the older sales entry comes first.
        shadowOf(book).clickMenuItem(R.id.Date_asc);
        waitUntil(() -> first(list).equals("Sales"));

        shadowOf(book).clickMenuItem(R.id.keyword_search);
        // Lower-case "rent" still finds "Rent"; a keyword result hides the previous-balance row.
        input().setText("rent");
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTotals(b, 0, 200, null);

        // All also hides the previous-balance row and shows both entries.
        click(b.allButton);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTotals(b, 1000, 200, null);

        // Monthly, then the arrows: the whole month before and the whole month after this one.
        click(b.monthButton);
        // After the month view, the close button steps one month back; two taps on next then land
        // one month after the current month.
        click(b.rangeCloseButton);
        assertEquals(month(-1), b.rangeText.getText().toString());
        click(b.nextView);
        click(b.nextView);
        assertEquals(month(1), b.rangeText.getText().toString());

        // A year from 1 March 2023, stepped to from either side, ends on the leap day.
        assertEquals("2024-02-29 23:59:59", DateRanges.getNextYearRange("2022-03-01 00:00:00")[1]);
        assertEquals("2024-02-29 23:59:59", DateRanges.getPreviousYearRange("2024-03-01 00:00:00")[1]);
    }

    /** The range shown for the whole month offset months from this one, "01-Nov-2026 -> 30-Nov-2026". */
    private String month(int offset) {
        // Day 1 is set before adding months, so a short target month never rolls over from the
        // 31st.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        c.add(java.util.Calendar.MONTH, offset);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String first = day.format(c.getTime());
        // The last day comes from the calendar, so February gives 28 or 29.
        c.set(java.util.Calendar.DAY_OF_MONTH, c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
        return DateFormatHelper.formatDateString(app, first) + " -> " + DateFormatHelper.formatDateString(app, day.format(c.getTime()));
    }

    private static String first(RecyclerView list) {
        // Reads the label of the adapter's first item, the note shown on the top row.
        return ((CashRegisterAdapter) list.getAdapter()).getItem(0).getLabel();
    }

    /** The cash book report as PDF and as Excel, written to the chosen folder and read back. */
    @Test
    public void cashBookReports() throws Exception {
        entry("2024-03-01 10:00", 1000, 0, "Sales");
        entry("2024-03-02 10:00", 0, 200, "Rent");
        Uri folder = folder();
        CashRegisterActivity book = open(R.id.CashRegister, CashRegisterActivity.class).get();
        click(((ActivityCashRegisterBinding) field(book, "binding")).allButton);

        // Page 1 of the PDF must show income 1000, expense 200 and the net 1000 − 200 = 800.
        String pdf = PdfTextExtractor.getTextFromPage(new PdfReader(export(book, 0, folder, ".pdf").getPath()), 1);
        for (double amount : new double[]{1000, 200, 800}) assertTrue(pdf, pdf.contains(money(amount)));

        jxl.Sheet sheet = jxl.Workbook.getWorkbook(export(book, 1, folder, ".xls")).getSheet(0);
        // jxl takes column then row, both from 0: the header sits on row 5, Sales on row 6, rent
        // on row 7 and the net 800 on row 10.
        assertEquals(app.getString(R.string.Income), sheet.getCell(2, 5).getContents());
        assertEquals("Sales", sheet.getCell(1, 6).getContents());
        assertEquals(money(200), sheet.getCell(3, 7).getContents());
        assertEquals(money(800), sheet.getCell(3, 10).getContents());
    }

    private File export(Activity book, int option, Uri folder, String ending) throws Exception {
        shadowOf(book).clickMenuItem(R.id.Reports);
        // Option 0 is the PDF and option 1 the Excel report, each followed by a folder tree
        // request.
        shadowOf(dialog().getListView()).performItemClick(option);
        answer(book, folder);
        File[] written = new File[1];
        // Done once a non-empty file with the ending exists and the latest dialog, shown while the
        // report is written, has closed.
        waitUntil(() -> {
            for (File f : Folder.dir.listFiles()) if (f.getName().endsWith(ending) && f.length() > 0) written[0] = f;
            return written[0] != null && !((android.app.Dialog) ShadowDialog.getLatestDialog()).isShowing();
        });
        return written[0];
    }

    /** The first run asks for the country and counts its shipped notes; denominations are added (no duplicate), hidden and shown. */
    @Test
    public void editDenominations() throws Exception {
        // The first run opens the country dialog before the counter is usable.
        ActivityController<CashCalculatorActivity> screen = open(R.id.CashCalculator, CashCalculatorActivity.class);
        ((CountryCodePicker) dialog().findViewById(R.id.countryCode)).setCountryForNameCode("FR");
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Choosing France is stored as "EU", whose shipped list has 7 notes.
        assertEquals("EU", app.getSharedPreferences("countryNameCode", 0).getString("countryNameCode", null));
        CashCalculatorActivity counter = screen.get();
        assertEquals(7, ((ActivityCashCalculatorBinding) field(counter, "binding")).historyRecyclerView.getAdapter().getItemCount());
        assertFalse(dialog().isShowing());
        shadowOf(counter).clickMenuItem(R.id.selectCurrency);
        ((CountryCodePicker) dialog().findViewById(R.id.countryCode)).setCountryForNameCode("IN");
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Changing the country recreates the activity, so the current instance is fetched again.
        counter = screen.get();
        List<CurrencyNotesDetail> india = field(counter, "currencyNotes");
        assertEquals(Arrays.asList(500.0, 200.0, 100.0, 50.0, 20.0, 10.0), india.stream().map(CurrencyNotesDetail::getDenomination).collect(java.util.stream.Collectors.toList()));

        shadowOf(counter).clickMenuItem(R.id.editDenomination);
        EditDenominationActivity edit = next(counter, EditDenominationActivity.class).get();
        // 2000 is new; 500 is already in the list and is refused with a toast.
        for (String value : new String[]{"2000", "500"}) {
            shadowOf(edit).clickMenuItem(R.id.Add);
            input().setText(value);
            click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        }
        assertEquals(app.getString(R.string.denomination_exists), ShadowToast.getTextOfLatestToast());
        StatisticsViewModel notes = new StatisticsViewModel(app);
        // Amounts come back highest first, so the new 2000 heads the list.
        assertEquals(Arrays.asList(2000.0, 500.0, 200.0, 100.0, 50.0, 20.0, 10.0), notes.getAmountsByName("IN"));

        RecyclerView list = edit.findViewById(R.id.recyclerview);
        // Row 2 is 200, after 2000 and 500.
        CompoundButton switch200 = row(list, 2).findViewById(R.id.switchMaterial);
        assertTrue(switch200.isChecked());
        click(switch200);
        // Switching it off keeps the row but marks its note "hide", and hidden notes are left out
        // of the amounts; switching it on restores all 7.
        assertEquals(Arrays.asList(2000.0, 500.0, 100.0, 50.0, 20.0, 10.0), notes.getAmountsByName("IN"));
        assertEquals("hide", notes.getEntriesByName("IN").get(2).getNote());
        click(switch200);
        assertEquals(7, notes.getAmountsByName("IN").size());

        // Under de-DE a typed "2.5" is two and a half, and "10.000" ten thousand.
        Locale device = Locale.getDefault();
        // Parsing follows the default locale, so it is switched for the typed values and restored
        // in finally so later code sees the device locale even if a step fails.
        Locale.setDefault(Locale.GERMANY);
        try {
            for (String value : new String[]{"2.5", "10.000"}) {
                shadowOf(edit).clickMenuItem(R.id.Add);
                input().setText(value);
                click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
            }
        } finally {
            Locale.setDefault(device);
        }
        assertTrue(notes.getAmountsByName("IN").containsAll(Arrays.asList(2.5, 10000.0)));

        // Leaving the editor returns RESULT_OK to the counter.
        edit.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    /** 2×500 + 3×100 → 5 notes, 1300; online 200 → 1500; match 1400 → "+100"; share; reset. */
    @Test
    public void countCash() throws Exception {
        // A stored country skips the first-run dialog, leaving India's six denominations.
        app.getSharedPreferences("countryNameCode", 0).edit().putString("countryNameCode", "IN").commit();
        CashCalculatorActivity counter = open(R.id.CashCalculator, CashCalculatorActivity.class).get();
        ActivityCashCalculatorBinding b = field(counter, "binding");
        RecyclerView list = b.historyRecyclerView;
        assertEquals(6, list.getAdapter().getItemCount());

        ((EditText) row(list, 0).findViewById(R.id.numberOfNotesView)).setText("2");
        View hundred = row(list, 2);
        ((EditText) hundred.findViewById(R.id.numberOfNotesView)).setText("2");
        // The add button raises the typed 2 to 3, so that row shows 3 × 100 = 300 and the totals
        // are 2 + 3 = 5 notes and 1000 + 300 = 1300.
        click(hundred.findViewById(R.id.addTextView));
        assertEquals(money(300), ((TextView) hundred.findViewById(R.id.amountView)).getText().toString());
        assertEquals("5", text(counter, R.id.totalNotesView));
        assertEquals(money(1300), text(counter, R.id.totalAmountNumberView));

        // The online switch shows the online amount, added to the cash: 1300 + 200 = 1500; against
        // 1400 that leaves a surplus shown as "+100".
        shadowOf(counter).clickMenuItem(R.id.onlineSwitch);
        assertEquals(View.VISIBLE, counter.findViewById(R.id.onlineView).getVisibility());
        ((EditText) counter.findViewById(R.id.onlineAmountView)).setText("200");
        assertEquals(money(1500), text(counter, R.id.finalAmountView));
        ((EditText) counter.findViewById(R.id.amountToMatchEditText)).setText("1400");
        assertEquals("+" + money(100), text(counter, R.id.remainingAmountView));

        // Share starts a chooser; the text is inside its EXTRA_INTENT, one line per counted note
        // and the total last.
        click(counter.findViewById(R.id.shareButton));
        Intent share = shadowOf(counter).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String message = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.startsWith(money(500) + " X 2 = " + money(1000) + "\n" + money(100) + " X 3 = " + money(300)));
        assertTrue(message, message.endsWith(app.getString(R.string.total) + " " + money(1500)));

        // Clear starts nothing and sets every count and total back to empty or 0.
        click(counter.findViewById(R.id.clearButton));
        assertNull(shadowOf(counter).getNextStartedActivity());
        assertEquals("", ((EditText) row(list, 0).findViewById(R.id.numberOfNotesView)).getText().toString());
        assertEquals("", text(counter, R.id.totalNotesView));
        assertEquals("", text(counter, R.id.remainingAmountView));
        List<CurrencyNotesDetail> counts = field(counter, "currencyNotes");
        assertTrue(counts.stream().allMatch(n -> n.getCount() == 0 && n.getTotal() == 0));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // --- the folder the user picks: a document tree served from a temporary directory ---

    private Uri folder() throws Exception {
        // Every document the provider creates or opens is a file in this directory.
        Folder.dir = tmp.newFolder();
        ProviderInfo info = new ProviderInfo();
        info.authority = "test.folder";
        info.exported = true;
        info.grantUriPermissions = true;
        // Requiring MANAGE_DOCUMENTS mirrors a real documents provider; the app reaches files
        // through granted Uri permissions.
        info.readPermission = info.writePermission = android.Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(Folder.class).create(info);
        // The tree Uri the picker returns, rooted at the document id "root".
        return DocumentsContract.buildTreeDocumentUri("test.folder", "root");
    }

    /** Answers the picker the screen opened (folder tree or document) with the user's choice. */
    private static void answer(Activity screen, Uri picked) {
        // Takes the latest request made for a result, so the answer goes to the request code the
        // screen is waiting on.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        idle();
    }

    /**
     * Document ids are plain file names inside dir, and "root" is the only directory.
     */
    public static class Folder extends DocumentsProvider {
        static File dir;
        private static final String[] COLUMNS = {DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_MIME_TYPE};

        @Override public boolean onCreate() {
            return true;
        }

        @Override public Cursor queryRoots(String[] projection) {
            return new MatrixCursor(COLUMNS);
        }

        @Override public Cursor queryDocument(String id, String[] projection) {
            MatrixCursor c = new MatrixCursor(COLUMNS);
            // The display name is the id itself; only "root" is reported as a directory.
            c.addRow(new Object[]{id, id, "root".equals(id) ? DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream"});
            return c;
        }

        @Override public Cursor queryChildDocuments(String parent, String[] projection, String sortOrder) {
            return new MatrixCursor(COLUMNS);
        }

        @Override public ParcelFileDescriptor openDocument(String id, String mode, CancellationSignal signal) throws FileNotFoundException {
            // Opens or creates the named file in dir with the requested mode, so written bytes
            // land there directly.
            return ParcelFileDescriptor.open(new File(dir, id), ParcelFileDescriptor.parseMode(mode));
        }

        @Override public String createDocument(String parent, String mimeType, String name) {
            // Slashes and colons are turned into '-' so the id stays one file name inside dir and
            // makes a valid last path segment.
            return name.replace('/', '-').replace(':', '-');
        }

        @Override public boolean isChildDocument(String parent, String id) {
            // Any id counts as inside the tree, so every created document is reachable through the
            // picked tree Uri.
            return true;
        }
    }
}
