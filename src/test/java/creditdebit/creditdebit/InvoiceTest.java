/*
 * Drives the invoice screen end to end under Robolectric, opening it the way a user would from the
 * main screen, and checks the ledger, stock and PDF results against the seeded data. Each test
 * starts in openInvoice with one customer, Ravi, at a balance of 100, and two items, Rice at rate
 * 50 and Soap at rate 20. The private helpers fill the screen's dialogs and then call idle(), so
 * the assertions see what the screen posted to the main looper. The database is read back with raw
 * SQL, and the tests reflect into private fields where the screen exposes no view.
 */
package creditdebit.creditdebit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import app.databinding.InvoiceBinding;
import app.ledger.Account;
import app.util.CurrencyDisplayHelper;
import app.util.CurrencyFormatter;
import app.util.DateFormatHelper;
import app.ledger.Transaction;

/**
 * The invoice screen as the main screen's "Invoice" entry opens it: customer, lines, discount and
 * charges, saved to the ledger and the stock, and its PDF.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    /**
     * Gives each test a fresh folder, which the preview test uses as the place the PDF is written.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private InvoiceActivity invoice;
    private InvoiceBinding binding;

    @Before
    public void openInvoice() throws Exception {
        // Sets the current business to "Shop A", the same value the seeded customer and items
        // carry and the one stock() filters on.
        app.getSharedPreferences("business", 0).edit().putString("business", "Shop A").commit();
        Transaction ravi = new Transaction();
        ravi.setNote("Ravi");
        // The category holds the customer's phone number, which the SMS intent in the preview test
        // is expected to use.
        ravi.setCategory("9876543210");
        ravi.setDescription("Shop A");
        // Ravi's starting balance: a credit of 155 gives 255, a debit of 165 gives -65, and the
        // unsaved preview shows 100 falling to -50.
        ravi.setAmount(100);
        new TransactionViewModel(app).insertTransaction(ravi);
        AccountViewModel items = new AccountViewModel(app);
        // The third argument is the starting stock the tests build on: Rice goes from 10 to 12 on
        // a credit of 2 kg and to 8 on a debit.
        items.insertAccount(new Account("Rice", 50, 10, "Grain", "kg", 0, "Shop A"));
        items.insertAccount(new Account("Soap", 20, 5, "Soap", "pc", 0, "Shop A"));
        // Main screen → bottom navigation "More" → Invoice.
        AccountsActivity main = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        idle();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.More);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.Invoice).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // Confirms the Invoice entry started InvoiceActivity before that same intent is used to
        // build it, so the activity sees whatever extras the main screen added.
        assertEquals(InvoiceActivity.class.getName(), opened.getComponent().getClassName());
        invoice = Robolectric.buildActivity(InvoiceActivity.class, opened).setup().get();
        // The screen keeps its view binding in a private field, so reflection is the only way to
        // reach its views directly.
        Field field = InvoiceActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        binding = (InvoiceBinding) field.get(invoice);
    }

    @After
    public void closeDatabase() throws Exception {
        // Reuses DatabaseTest's teardown for the Room database these tests write to.
        new DatabaseTest().closeDatabase();
    }

    @Test
    public void creditInvoiceSavesLedgerEntryBalanceAndStock() throws Exception {
        // Saving before a customer is picked must be refused with the name-required toast.
        click(binding.invoiceLabelText);
        assertEquals(app.getString(R.string.name_required), ShadowToast.getTextOfLatestToast());

        // The toolbar's button opens the screen it names.
        assertEquals(app.getString(R.string.add_item), binding.invoiceNoteText.getText().toString());
        click(binding.invoiceNoteText);
        assertEquals(AddItemActivity.class.getName(), shadowOf(invoice).getNextStartedActivity().getComponent().getClassName());

        pickCustomer("Ravi");
        // The date row sets the invoice date, the due-date row the due date.
        click(binding.invoiceTypeText);
        // DatePickerDialog months are zero-based, so 4 here is May and the expected text is
        // 2024-05-20; below, 5 is June.
        setDate(2024, 4, 20);
        assertEquals(DateFormatHelper.formatDateString(app, "2024-05-20"), binding.invoiceTypeText.getText().toString());
        // The due-date row is the parent of the status text, so the click goes to the row rather
        // than to the label.
        click((View) binding.invoiceStatusText.getParent());
        setDate(2030, 5, 30);
        assertEquals(DateFormatHelper.formatDateString(app, "2030-06-30"), binding.invoiceStatusText.getText().toString());
        // A rate that does not parse adds no line (not one at Rice's rate).
        addLines(new String[]{"Rice", "50", "10", "2", "kg"}, new String[]{"Salt", ".", "", "1", "kg"},
                new String[]{"Oil", "100", "", "1", "l"}, new String[]{"Soap", "20", "", "3", "pc"});
        // Oil is deleted again through its row's menu.
        RecyclerView list = binding.invoiceItemsList;
        // A RecyclerView creates no view holders until it is measured and laid out, and without
        // them findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // Salt was rejected, so the list holds Rice, Oil and Soap, and position 1 is Oil; clicking
        // its row opens the row's popup menu.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        shadowOf(org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.Delete_Item));
        idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // After Oil is removed, Rice at 2 × 45 = 90 plus Soap at 3 × 20 = 60 gives the total of
        // 150.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(binding.invoiceFirstTotalText.getText().toString().endsWith(money(150)));
        // Each value of a line stands under its heading.
        list.layout(0, 0, 1080, 2000);
        idle();
        // The net rate is 50 less 10 percent, which is 45, and 2 × 45 = 90.
        assertEquals("Item Rice|Quantity " + CurrencyFormatter.formatCurrency(2, app) + "\nkg|Rate " + CurrencyFormatter.formatCurrencyWithDecimals(50, app)
                + "|Discount " + money(10) + "%|Net rate " + CurrencyFormatter.formatCurrencyWithDecimals(45, app) + "|Amount " + money(90),
                columns(list.findViewHolderForAdapterPosition(0).itemView));

        discountAndCharges("5", "10");
        // 150 less the discount of 5 plus charges of 10 gives 155.
        assertEquals(money(155), binding.invoiceNumberText.getText().toString());
        // Debit is the default type, so this test has to switch to credit before saving.
        binding.invoiceTypeRadio.check(R.id.creditButton);
        save();

        // A credit adds the invoice total to the balance: 100 + 155 = 255.
        assertEquals(255, new TransactionViewModel(app).getTransaction("Ravi").getAmount(), 0.001);
        assertEquals(12, stock("Rice"), 0.001);
        assertEquals(8, stock("Soap"), 0.001);
        // One save writes exactly one ledger row for the customer.
        try (Cursor entry = db().query("SELECT credit, debit, narration, date, reminder FROM trans WHERE name = ?", new Object[]{"Ravi"})) {
            assertEquals(1, entry.getCount());
            entry.moveToFirst();
            // The credit column holds the line total plus charges, 150 + 10 = 160, and the debit
            // column holds the discount of 5.
            assertEquals(160, entry.getDouble(0), 0.001);
            assertEquals(5, entry.getDouble(1), 0.001);
            assertTrue(entry.getString(2).startsWith(app.getString(R.string.bill_no) + " 1"));
            // Only the prefix is checked, because the stored date may carry more than the day.
            assertTrue(entry.getString(3), entry.getString(3).startsWith("2024-05-20"));
            assertEquals("2030-06-30", entry.getString(4));
        }
        // The saved bill number is 1, matching the narration above.
        assertEquals(1, app.getSharedPreferences("billNo", 0).getInt("billNo", 0));
    }

    @Test
    public void debitInvoiceLowersBalanceAndStockAndCreatesUnknownItem() throws Exception {
        pickCustomer("Ravi");
        // Picking an item among the suggestions fills its rate and unit.
        click(binding.invoiceSubmitButton);
        android.app.AlertDialog line = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        AutoCompleteTextView name = line.findViewById(R.id.itemName);
        name.setText("Ri");
        idle();
        name.showDropDown();
        // AutoCompleteTextView keeps its dropdown in the private mPopup field, and the suggestion
        // list is reached only through it.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView suggestions = ((ListPopupWindow) popup.get(name)).getListView();
        // Choosing the first match for "Ri" must fill the item's stored rate and unit.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        assertEquals("Rice", name.getText().toString());
        assertEquals(money(50), ((TextView) line.findViewById(R.id.rate)).getText().toString());
        assertEquals("kg", ((TextView) line.findViewById(R.id.unit)).getText().toString());
        line.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        addLines(new String[]{"Rice", "50", "10", "2", "kg"}, new String[]{"Soap", "20", "", "3", "pc"},
                new String[]{"Salt", "10", "", "1", "kg"});
        discountAndCharges("5", "10");
        save();

        assertEquals(-65, new TransactionViewModel(app).getTransaction("Ravi").getAmount(), 0.001);
        assertEquals(8, stock("Rice"), 0.001);
        assertEquals(2, stock("Soap"), 0.001);
        // Salt was not in stock, so the sale creates it, and 1 kg sold from zero leaves −1.
        assertEquals(-1, stock("Salt"), 0.001);
        try (Cursor moves = db().query("SELECT name, sale FROM itemtrans ORDER BY name")) {
            // One stock movement row is written per invoice line, including the line for the newly
            // created item.
            assertEquals(3, moves.getCount());
        }
    }

    @Test
    public void previewWritesTheInvoicePdfAfterNameAndAddress() throws Exception {
        shadowOf(invoice).clickMenuItem(R.id.Name);
        android.app.AlertDialog nameDialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming an empty name must be refused with the same name-required toast the invoice
        // uses.
        nameDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(app.getString(R.string.name_required), ShadowToast.getTextOfLatestToast());
        ((EditText) shadowOf(nameDialog).getView()).setText("Shop A, Main Road");
        nameDialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Shop A, Main Road", app.getSharedPreferences("nameAddress", 0).getString("nameAddress", ""));

        File folder = tmp.newFolder();
        // Hands the temporary folder to TestDocumentFolder.choose, and the loop below then looks
        // for the PDF in it.
        TestDocumentFolder.choose(app, folder);
        pickCustomer("Ravi");
        addLines(new String[]{"Rice", "50", "10", "2", "kg"}, new String[]{"Soap", "20", "", "3", "pc"});
        // This click and its confirmation start writing the PDF without saving the invoice.
        click(binding.invoiceTaxText);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        File pdf = null;
        // Waits up to 200 idle rounds until a non-empty file exists and the share sheet is
        // showing; if that never happens, pdf stays null and the test fails on the next line.
        for (int i = 0; i < 200 && pdf == null; i++) {
            idle();
            File[] files = folder.listFiles();
            if (files.length > 0 && files[0].length() > 0 && ShadowDialog.getLatestDialog() instanceof com.google.android.material.bottomsheet.BottomSheetDialog) pdf = files[0];
        }
        // The file name begins with the bill number, 1, because nothing has been saved yet.
        assertTrue(pdf.getName().startsWith("1-"));
        PdfReader reader = new PdfReader(pdf.getPath());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        // Names, the address and labels are drawn as images; the numbers are text: each line with
        // quantity, rate, discount, discounted rate and amount, the total, then the previous and
        // the new balance (Debit is the default type).
        assertTrue(text, text.contains("1 2 50 10 % 45 90\n2 3 20 0 % 20 60\n150"));
        // With the default Debit type, the previous balance of 100 less 150 leaves the new balance
        // of −50.
        assertTrue(text, text.contains("100\n-50 " + app.getString(R.string.due)));

        // Then the share sheet: SMS to the customer's number with the text, new balance included.
        shadowOf(invoice).getNextStartedActivity();
        ShadowDialog.getLatestDialog().findViewById(R.id.sms).performClick();
        Intent sms = shadowOf(invoice).getNextStartedActivity();
        assertEquals("sms:9876543210", sms.getDataString());
        String message = sms.getStringExtra("sms_body");
        assertTrue(message, message.contains(app.getString(R.string.balance) + " " + money(-50)));
    }

    // --- driving the screen ---

    private void pickCustomer(String name) {
        // The customer title opens a picker dialog whose rows are found by their displayed name.
        click(binding.invoiceTitleText);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView names = picker.findViewById(R.id.nameList);
        // Same measure and layout step as for the invoice list, so that every row has a holder.
        names.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        names.layout(0, 0, 1080, 2000);
        for (int i = 0; i < names.getAdapter().getItemCount(); i++) {
            View row = names.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.nameView)).getText().toString())) click(row);
        }
        // Fails if no row matched, because the title keeps its previous text.
        assertEquals(name, binding.invoiceTitleText.getText().toString());
    }

    /** Each line: name, rate, discount %, quantity, unit; Add keeps the dialog open, Cancel closes it. */
    private void addLines(String[]... lines) {
        // The order of ids matches the order of the values in each line array.
        click(binding.invoiceSubmitButton);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        int[] ids = {R.id.itemName, R.id.rate, R.id.discount, R.id.quantity, R.id.unit};
        for (String[] line : lines) {
            for (int i = 0; i < ids.length; i++) ((TextView) dialog.findViewById(ids[i])).setText(line[i]);
            dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        }
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /**
     * Works on the date picker that the previous click opened, so it has to be called right after
     * that click.
     */
    private static void setDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A line row as "heading value" pairs, each value with the heading above its column. */
    private String columns(View row) {
        // The column headings are the second child of the items layout; heading i is paired with
        // child i of the row, so both must keep the same column order.
        ViewGroup headings = (ViewGroup) binding.invoiceItemsLayout.getChildAt(1);
        StringBuilder pairs = new StringBuilder();
        for (int i = 0; i < headings.getChildCount(); i++) {
            pairs.append(i == 0 ? "" : "|").append(((TextView) headings.getChildAt(i)).getText())
                    .append(' ').append(((TextView) ((ViewGroup) row).getChildAt(i)).getText());
        }
        return pairs.toString();
    }

    /**
     * Uses the third layout for the discount and the second for the charges; for example, 150 with
     * 5 and 10 becomes 155.
     */
    private void discountAndCharges(String discount, String charges) {
        click(layout("thirdLayout"));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.paymentEditText)).setText(discount);
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        click(layout("secondLayout"));
        dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.chargesAmountText)).setText(charges);
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Looks the field up by name so that a binding without it fails as an assertion instead of a
     * compile error.
     */
    private View layout(String field) {
        try {
            Field view = binding.getClass().getDeclaredField(field);
            view.setAccessible(true);
            return (View) view.get(binding);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void save() {
        // The label view acts as the save button, and its confirmation dialog must be accepted.
        click(binding.invoiceLabelText);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.Transaction_Added), ShadowToast.getTextOfLatestToast());
    }

    private double stock(String name) {
        // Stock is read per business, so only the rows of "Shop A" seeded or created by these
        // tests count.
        try (Cursor item = db().query("SELECT balance FROM item WHERE name = ? AND business = ?", new Object[]{name, "Shop A"})) {
            // Passing the item's name as the message means a missing row fails with the name that
            // was queried.
            assertTrue(name, item.moveToFirst());
            return item.getDouble(0);
        }
    }

    private androidx.sqlite.db.SupportSQLiteDatabase db() {
        // Raw SQL goes through the same Room instance the screen uses, so it sees what the screen
        // wrote.
        return CrDrRoomDatabase.getDatabase(app).getOpenHelper().getWritableDatabase();
    }

    private String money(double amount) {
        // Expected amounts go through the same formatter as the screen, so they follow the app's
        // currency settings.
        return CurrencyDisplayHelper.formatCurrency(amount, app);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        // Ten rounds of idling with short sleeps give work done off the main thread time to post
        // back before the checks run.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
