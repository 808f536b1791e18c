/*
 * Drives the business list, the all-business day view, the business card, bookmarks, reminders,
 * the daily alarm and the widget through real activities under Robolectric, against a fresh
 * accounts.db each time. Rows are written straight through the view models (account, entry), a
 * screen is built, and the helpers then tap views, dialogs and popup menus, idling the main looper
 * after each tap so posted work runs. Background work such as database reads and report writing is
 * awaited by polling with waitUntil. The shared state is the "business" preference,
 * AccountsActivity.currentBusiness and the temporary export folder in the static field folder.
 */
package creditdebit.creditdebit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static creditdebit.creditdebit.AccountScreensTest.field;
import static creditdebit.creditdebit.AccountScreensTest.row;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.databinding.ActivityBookmarkBinding;
import app.databinding.AllBusinessTransBinding;
import app.databinding.SummaryCardBinding;
import app.ledger.Account;
import app.ledger.NoteDetails;
import app.ledger.Summary;
import app.ledger.Tag;
import app.ledger.Transaction;
import app.util.CurrencyDisplayHelper;

/**
 * Businesses, the all-business report, the business card, bookmarks, reminders, the daily
 * notification and the widget, each started as its caller starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessRemindersTest {
    /**
     * The view models below share this application, so rows they write are what the screens read
     * back.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BusinessViewModel businesses;
    private TransactionViewModel accounts;
    private EntryViewModel entries;

    /**
     * Runs before every test, so "Shop" already exists and is the current business in both the
     * preference and the static field that screens read.
     */
    @Before
    public void business() {
        businesses = new BusinessViewModel(app);
        accounts = new TransactionViewModel(app);
        entries = new EntryViewModel(app);
        businesses.insertBusiness(new Tag("Shop"));
        app.getSharedPreferences("business", 0).edit().putString("business", "Shop").commit();
        AccountsActivity.currentBusiness = "Shop";
    }

    /** Each test gets a fresh accounts.db, so the process-wide instance is dropped. */
    @After
    public void closeDatabase() throws Exception {
        new DatabaseTest().closeDatabase();
    }

    /**
     * Polls up to 300 times with a 10 ms sleep, about three seconds plus looper time, draining the
     * main looper before each check so LiveData and posted callbacks can deliver; fails the test
     * once that budget is spent.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Cast is unchecked: callers must know the latest dialog is a platform AlertDialog, or this
     * throws ClassCastException.
     */
    private static android.app.AlertDialog dialog() {
        return (android.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void clickPositive() {
        dialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree that returns the first EditText met, or null if there is
     * none; used for dialogs whose input box has no known id.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Fills the first input box of the latest dialog and confirms it, as a user saving a name
     * would.
     */
    private static void typeAndSave(String text) {
        editText(dialog().getWindow().getDecorView()).setText(text);
        clickPositive();
    }

    /**
     * Calls the listener the popup registered instead of clicking a view, then idles so the chosen
     * action's dialog or screen appears.
     */
    private static void popupItem(int id) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(id);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        shadowOf(Looper.getMainLooper()).idle();
    }


    /**
     * Expected amounts go through the app's own formatter, so assertions follow the device
     * currency and locale.
     */
    private String money(double amount) {
        return CurrencyDisplayHelper.formatCurrency(amount, app);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Static because written is static; set by pickFolder, so written only works after pickFolder
     * has run in the same test.
     */
    private static java.io.File folder;

    /** The folder the user picked for exports, served by TestDocumentFolder. */
    private Uri pickFolder() throws Exception {
        folder = java.nio.file.Files.createTempDirectory("folder").toFile();
        return TestDocumentFolder.choose(app, folder);
    }

    /** The exported file once the background writer has finished it. */
    private static java.io.File written(String ending) throws InterruptedException {
        // A candidate is the first file with the given ending that is no longer empty; an empty
        // file just created is not yet a result.
        java.util.function.Supplier<java.io.File> find = () -> Arrays.stream(folder.listFiles())
                .filter(f -> f.getName().endsWith(ending) && f.length() > 0).findFirst().orElse(null);
        waitUntil(() -> find.get() != null);
        // The array holds the previous length so the lambda can update it; it starts at -1 so the
        // first poll can never match.
        long[] size = {-1};
        // Compares the last length with the current one and stores the current one, so the check
        // passes only when two polls in a row see the same size and no thread is still running
        // ReportExport code.
        waitUntil(() -> size[0] == (size[0] = find.get().length()) && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> Arrays.stream(t.getStackTrace()).anyMatch(e -> e.getClassName().startsWith("app.util.ReportExport"))));
        return find.get();
    }

    /**
     * Builds an account row: the name is the note, the phone number the category, the balance the
     * amount, the business the description and "no" the date field, which the bookmark code treats
     * as not bookmarked.
     */
    private Transaction account(String name, double balance, String business) {
        Transaction account = new Transaction();
        account.setNote(name);
        account.setCategory("07700900123");
        account.setAmount(balance);
        account.setAccount("others");
        account.setDescription(business);
        account.setDate("no");
        // Read back by name so the returned object carries the id the database gave it, which
        // updateTransaction needs.
        accounts.insertTransaction(account);
        return accounts.getTransaction(name);
    }

    /**
     * Builds a ledger entry: the account name is the tag, the text time is both title and parsed
     * timestamp, the business is the note, credit goes to amount, debit to rate and the due date
     * to subtitle, where an empty string means no reminder.
     */
    private int entry(String name, double credit, double debit, String when, String due, String business) throws Exception {
        NoteDetails entry = new NoteDetails();
        entry.setTag(name);
        entry.setTitle(when);
        entry.setTimestamp(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(when).getTime());
        entry.setNote(business);
        entry.setAmount(credit);
        entry.setRate(debit);
        entry.setSubtitle(due);
        entry.setCategory("goods");
        // Stores only the entry, not the account balance, and narrows the returned row id to int
        // for extras read back with getIntExtra.
        return (int) entries.insertEntryOnly(entry);
    }

    /**
     * Formats now with the device locale, so entries dated with it land on today in any time zone
     * the run uses.
     */
    private static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    private BusinessActivity businessScreen() {
        BusinessActivity screen = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Waits for the list to fill, then finds the row by the adapter's item name rather than by
     * position, since the order of businesses is not fixed here.
     */
    private static void tapBusiness(BusinessActivity screen, String name) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (screen.adapter.getItem(i).getName().equals(name)) {
                row(list, i).performClick();
                return;
            }
        }
        fail(name + " not listed");
    }

    /** Entries of all businesses for a day with their totals, stepping back a day, and the PDF and Excel reports. */
    @Test
    public void allBusinessEntriesAndReports() throws Exception {
        // Two of the three entries are today and one yesterday at 10:00, in two businesses, so the
        // day view spans businesses and the previous step has something to show.
        Uri tree = pickFolder();
        Calendar day = Calendar.getInstance();
        String now = today("yyyy-MM-dd HH:mm:ss");
        day.add(Calendar.DATE, -1);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime()) + " 10:00:00";
        entry("Ravi", 300, 0, now, "", "Shop");
        entry("Mala", 0, 120, now, "", "Farm");
        entry("Sam", 0, 40, yesterday, "", "Farm");
        AllBusinessTransActivity screen = Robolectric.buildActivity(AllBusinessTransActivity.class).setup().get();
        AllBusinessTransBinding binding = field(screen, "binding");
        RecyclerView list = binding.recyclerView;
        // Today shows both businesses: credit 300, debit 120, balance 300 − 120 = 180.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(money(300), binding.creditAmountText.getText().toString());
        assertEquals(money(120), binding.debitAmountText.getText().toString());
        assertEquals(money(180), binding.balanceText.getText().toString());

        // One day back only yesterday's debit of 40 remains.
        click(binding.previousButton);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(money(40), binding.debitAmountText.getText().toString());
        // The all button drops the day filter, giving all three entries.
        click(binding.allButton);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // Item 0 of the report dialog is the PDF report and item 1 the Excel one; each asks for a
        // folder with ACTION_OPEN_DOCUMENT_TREE and is answered with the same tree.
        for (int type = 0; type < 2; type++) {
            shadowOf(screen).clickMenuItem(R.id.Report);
            android.widget.ListView items = dialog().getListView();
            items.performItemClick(null, type, type);
            Intent picker = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
            shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        }
        // A PDF begins with the bytes "%PDF", read as ISO-8859-1 so every byte maps to one char.
        assertTrue(new String(java.nio.file.Files.readAllBytes(written(".pdf").toPath()), "ISO-8859-1").startsWith("%PDF"));
        StringBuilder sheet = new StringBuilder();
        jxl.Sheet rows = jxl.Workbook.getWorkbook(written(".xls")).getSheet(0);
        // Joins every cell with '|' so a single contains check can find names from both
        // businesses.
        for (int r = 0; r < rows.getRows(); r++) for (jxl.Cell cell : rows.getRow(r)) sheet.append(cell.getContents()).append('|');
        assertTrue(sheet.toString(), sheet.toString().contains("Sam") && sheet.toString().contains("Mala"));
    }

    /** The card's fields and logo are saved to the prefs and the card PNG, and Share sends that PNG. */
    @Test
    public void businessCardSaveAndShare() throws Exception {
        // Sets up folder before the photo is written into it, and gives written a place to look
        // for the saved card PNG.
        pickFolder();
        java.io.File photo = new java.io.File(folder, "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        BusinessCardActivity card = Robolectric.buildActivity(BusinessCardActivity.class).setup().get();
        click(card.findViewById(R.id.edit));
        // Root view of the edit dialog, so every form field can be found from one view.
        View form = ShadowDialog.getLatestDialog().findViewById(R.id.business_name_edit_text).getRootView();
        int[] ids = {R.id.business_name_edit_text, R.id.business_description_edit_text, R.id.address_edit_text,
                R.id.contact_name_edit_text, R.id.number_edit_text, R.id.email_edit_text};
        String[] values = {"Ravi Traders", "Rice and grain", "12 Market Road", "Ravi", "07700900123", "ravi@example.com"};
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(values[i]);
        // The camera button opens a popup; picking Gallery starts an activity whose result is the
        // photo's file Uri.
        click(form.findViewById(R.id.camera));
        popupItem(R.id.Gallery);
        Intent gallery = shadowOf(card).getNextStartedActivity();
        shadowOf(card).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        clickPositive();

        String[] prefs = {"business_name", "business_description", "business_address", "contact_name", "phone_number", "emailId"};
        // Each field is kept in its own preferences file under a key of the same name.
        for (int i = 0; i < prefs.length; i++) assertEquals(values[i], app.getSharedPreferences(prefs[i], 0).getString(prefs[i], null));
        // The logo is stored as a document Uri inside the picked folder, not as the gallery Uri
        // that was given.
        assertTrue(app.getSharedPreferences("logo", 0).getString("logo", "").startsWith("content://test.folder/"));
        java.io.File png = written(app.getString(R.string.business_card) + ".png");
        assertEquals(app.getString(R.string.business_card_saved), ShadowToast.getTextOfLatestToast());
        // Saving closes the card screen after the toast.
        assertTrue(card.isFinishing());

        // A new card screen reads the saved name back from the preferences.
        card = Robolectric.buildActivity(BusinessCardActivity.class).setup().get();
        assertEquals("Ravi Traders", ((android.widget.TextView) card.findViewById(R.id.business_name)).getText().toString());
        click(card.findViewById(R.id.share));
        Intent share = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        // The shared stream's Uri ends with the encoded file name, matching the PNG that was
        // written.
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).toString().endsWith(Uri.encode(png.getName())));
    }

    private BookmarkActivity bookmarks() throws Exception {
        BookmarkActivity screen = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Clicks a view inside the latest dialog, such as an option of a bookmark's bottom sheet, and
     * returns it.
     */
    private static View option(int id) {
        View view = ShadowDialog.getLatestDialog().findViewById(id);
        click(view);
        return view;
    }

    /** Bookmarked accounts with their total, and each action of a bookmark's sheet. */
    @Test
    public void bookmarksAndTheirActions() throws Exception {
        Uri tree = pickFolder();
        // Only the first two accounts are marked "yes", so the bookmark list holds two rows and
        // the third account's 70 is left out.
        Transaction ravi = account("Ravi", -250, "Shop");
        ravi.setDate("yes");
        accounts.updateTransaction(ravi);
        Transaction mala = account("Mala", 100, "Shop");
        mala.setDate("yes");
        accounts.updateTransaction(mala);
        account("Sam", 70, "Shop");
        // A debit entry gives the account a line for the statement PDF that the message options
        // share.
        entry("Ravi", 0, 250, today("yyyy-MM-dd HH:mm:ss"), "", "Shop");
        BookmarkActivity screen = bookmarks();
        ActivityBookmarkBinding binding = field(screen, "binding");
        RecyclerView list = binding.recyclerView;
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The total is the bookmarked balances, −250 + 100 = −150, shown with the due label since
        // it is negative.
        assertEquals(money(-150) + " " + app.getString(R.string.due), binding.balanceTotal.getText().toString());
        // Rows may come in either order, so the position of the first account is looked up once
        // and reused.
        int at = screen.accountAdapter.getAccount(0).getNote().equals("Ravi") ? 0 : 1;
        row(list, at).performClick();
        assertEquals(AccountTransactionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Each pair is a sheet option id and the "Class" extra EntryActivity gets; the id is
        // looked up by name from the app's resources.
        String[][] opens = {{"transactions", "AccountActivity"}, {"settle", "SettleAccount"}};
        for (String[] open : opens) {
            row(list, at).performLongClick();
            option(app.getResources().getIdentifier(open[0], "id", app.getPackageName()));
            Intent entry = shadowOf(screen).getNextStartedActivity();
            assertEquals(EntryActivity.class.getName(), entry.getComponent().getClassName());
            assertEquals(open[1], entry.getStringExtra("Class"));
            assertEquals("Ravi", entry.getStringExtra("accountName"));
        }
        // Call dials the account's stored number through a tel: Uri.
        row(list, at).performLongClick();
        option(R.id.call);
        assertEquals("tel:07700900123", shadowOf(screen).getNextStartedActivity().getDataString());

        // Message opens a second choice; the chat option first writes the statement PDF, then
        // starts the app with a jid built from the number without its leading zero.
        row(list, at).performLongClick();
        option(R.id.message);
        option(R.id.whatsapp);
        assertTrue(new String(java.nio.file.Files.readAllBytes(written(".pdf").toPath()), "ISO-8859-1").startsWith("%PDF"));
        // The chat intent is started only after the PDF is ready, so it is awaited.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent whatsApp = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertTrue(whatsApp.getStringExtra("jid"), whatsApp.getStringExtra("jid").endsWith("7700900123@s.whatsapp.net"));
        row(list, at).performLongClick();
        option(R.id.message);
        option(R.id.facebookmessenger);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("application/pdf", shadowOf(screen).getNextStartedActivity().getType());
        assertEquals("com.facebook.orca", shadowOf(screen).getNextStartedActivity().getPackage());

        // Edit opens AddActivity in its "EditAdd" mode.
        row(list, at).performLongClick();
        option(R.id.edit);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("EditAdd", edit.getStringExtra("Class"));

        // The bookmark option toggles the flag off, stored as "no", and the list drops that
        // account.
        row(list, at).performLongClick();
        option(R.id.bookmark);
        assertEquals("no", accounts.getTransaction("Ravi").getDate());
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // Delete asks for confirmation, then removes the remaining bookmarked account from the
        // database.
        row(list, 0).performLongClick();
        option(R.id.delete);
        clickPositive();
        assertEquals(app.getString(R.string.Account_Deleted), ShadowToast.getTextOfLatestToast());
        assertNull(accounts.getTransaction("Mala"));
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    /**
     * Waits until the pager has attached a fragment of the given type, then returns it.
     */
    private static <F> F page(ReminderActivity screen, Class<F> type) throws Exception {
        waitUntil(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** Today's and all reminders with totals and search; open, share and mark one paid. */
    @Test
    public void remindersTodayAndAll() throws Exception {
        account("Ravi", -200, "Shop");
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DATE, 3);
        String due = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(later.getTime());
        // Due today, so this entry is the only one on today's page; the one with an empty due date
        // appears on neither page.
        int ravi = entry("Ravi", 0, 200, today("yyyy-MM-dd HH:mm:ss"), today("yyyy-MM-dd"), "Shop");
        entry("Mala", 100, 0, today("yyyy-MM-dd HH:mm:ss"), due, "Shop");
        entry("Sam", 0, 30, today("yyyy-MM-dd HH:mm:ss"), due, "Shop");
        entry("Ann", 0, 10, today("yyyy-MM-dd HH:mm:ss"), "", "Shop");
        ReminderActivity screen = Robolectric.buildActivity(ReminderActivity.class).setup().get();

        View today = page(screen, ReminderFragment2.class).getView();
        RecyclerView list = today.findViewById(R.id.list_reminder);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The header's totals stand under the labels of the cards: Ravi's 200 is to receive.
        assertEquals(app.getString(R.string.receive), ((android.widget.TextView) today.findViewById(R.id.textCredit)).getText().toString());
        assertEquals(money(200), ((android.widget.TextView) today.findViewById(R.id.creditTotal)).getText().toString());
        assertEquals(money(0), ((android.widget.TextView) today.findViewById(R.id.debitTotal)).getText().toString());

        // Opening a reminder passes the entry's id, not the account name.
        row(list, 0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ravi, open.getIntExtra("mCurrentTransId", -1));

        // Rows are data-bound, so the card's binding can be fetched from the row view.
        SummaryCardBinding card = androidx.databinding.DataBindingUtil.getBinding(row(list, 0));
        assertEquals(app.getString(R.string.share), card.footerText.getText().toString());
        click(card.footerText);
        option(R.id.sms);
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals("sms:07700900123", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains(money(200)));

        // The footer value marks the reminder paid after a confirmation: it leaves the list and
        // its due date is cleared to "".
        click(card.footerValueText);
        clickPositive();
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("", entries.fetchById(ravi).getSubtitle());

        ((androidx.viewpager2.widget.ViewPager2) screen.findViewById(R.id.reminderviewpager)).setCurrentItem(1, false);
        View all = page(screen, ReminderFragment.class).getView();
        RecyclerView allList = all.findViewById(R.id.list_reminder);
        waitUntil(() -> allList.getAdapter().getItemCount() == 2);
        // Receive from Sam 30, pay to Mala 100.
        assertEquals(app.getString(R.string.pay), ((android.widget.TextView) all.findViewById(R.id.textDebit)).getText().toString());
        assertEquals(money(30), ((android.widget.TextView) all.findViewById(R.id.creditTotal)).getText().toString());
        assertEquals(money(100), ((android.widget.TextView) all.findViewById(R.id.debitTotal)).getText().toString());
        ((EditText) all.findViewById(R.id.searchItem)).setText("Mal");
        // Searching "Mal" keeps only the 100 entry, which is on the pay side, so the receive total
        // falls to 0.
        waitUntil(() -> allList.getAdapter().getItemCount() == 1);
        assertEquals(money(0), ((android.widget.TextView) all.findViewById(R.id.creditTotal)).getText().toString());
    }

    /** Add (a duplicate is refused), rename (its data follows), delete (its data goes). */
    @Test
    public void manageBusinesses() throws Exception {
        // A second business gets an account, an entry, a stock item and a cash book entry of 100,
        // so a rename or delete can be checked in every table.
        businesses.insertBusiness(new Tag("Farm"));
        account("Ravi", 50, "Farm");
        entry("Ravi", 50, 0, "2024-03-01 10:00:00", "", "Farm");
        new AccountViewModel(app).insertAccount(new Account("Rice", 50, 10, "Food", "kg", 2, "Farm"));
        Summary cash = new Summary();
        cash.setMaximum(100);
        cash.setTimestamp(System.currentTimeMillis());
        cash.setSubtitle("Farm");
        new TransactionViewModel3(app).getIdOf(cash);

        BusinessActivity screen = businessScreen();
        shadowOf(screen).clickMenuItem(R.id.addBusiness);
        // A name equal to an existing business is refused with a toast and nothing is added.
        typeAndSave("Shop");
        assertEquals(app.getString(R.string.business_exists), ShadowToast.getTextOfLatestToast());
        shadowOf(screen).clickMenuItem(R.id.addBusiness);
        typeAndSave("Home");
        // Names come back in the order they were added.
        assertEquals(Arrays.asList("Shop", "Farm", "Home"), businesses.getBusinessNames());

        // Tapping a row opens a popup with Edit and Delete.
        tapBusiness(screen, "Farm");
        popupItem(R.id.Edit_Item);
        typeAndSave("Orchard");
        // Renaming closes the screen, and every table that stored "Farm" now holds "Orchard".
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("Shop", "Orchard", "Home"), businesses.getBusinessNames());
        assertEquals("Orchard", accounts.getTransaction("Ravi").getDescription());
        assertEquals("Orchard", entries.fetchForNamesByDate(new String[]{"Ravi"}).get(0).getNote());
        assertNotNull(new AccountViewModel(app).findAccount("Rice", "Orchard"));
        // The cash entry of 100 is still counted under the new name across a range wide enough to
        // hold any timestamp.
        assertEquals(100, new TransactionViewModel3(app).totalInRange("2000-01-01 00:00:00", "2100-01-01 00:00:00", "Orchard"), 0.001);

        screen = businessScreen();
        tapBusiness(screen, "Orchard");
        popupItem(R.id.Delete_Item);
        // Deleting takes two confirmations, then returns RESULT_OK with an empty businessName and
        // removes the business's account, entries and stock.
        clickPositive();
        clickPositive();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("", shadowOf(screen).getResultIntent().getStringExtra("businessName"));
        assertEquals(Arrays.asList("Shop", "Home"), businesses.getBusinessNames());
        assertNull(accounts.getTransaction("Ravi"));
        assertEquals(0, entries.fetchForNamesByDate(new String[]{"Ravi"}).size());
        assertNull(new AccountViewModel(app).findAccount("Rice", "Orchard"));
    }

    /** The last business cannot be deleted. */
    @Test
    public void lastBusinessHasNoDelete() throws Exception {
        // With only "Shop" present, the popup hides Delete instead of refusing it later.
        tapBusiness(businessScreen(), "Shop");
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.Delete_Item).isVisible());
    }

    /** The main screen arms the 08:00 daily alarm, BOOT_COMPLETED arms it again in its place; when it fires, the notification opens the reminders. */
    @Test
    public void dailyReminderNotification() throws Exception {
        // Building the main screen is what schedules the alarm.
        AccountsActivity main = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        ShadowAlarmManager.ScheduledAlarm armed = shadowOf((AlarmManager) main.getSystemService(android.content.Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(armed);
        // The boot broadcast schedules again; the assertions below show it is the same operation
        // and interval as before.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // One PendingIntent (request code 10) for both, so each arming replaces the last.
        assertEquals(armed.operation, alarm.operation);
        assertEquals(armed.getIntervalMs(), alarm.getIntervalMs());
        // Repeats once a day, first firing at 08:00.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // Targeting S+ the platform refuses a PendingIntent that states no mutability.
        assertTrue((shadowOf(alarm.operation).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);

        // Firing the operation directly runs the receiver, which posts notification id 10.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(10);
        assertNotNull(shown);
        assertEquals(app.getString(R.string.crDrReminder), shadowOf(shown).getContentTitle().toString());
        assertEquals(ReminderActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue((shadowOf(shown.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
    }

    /** The widget's button opens EntryActivity. */
    @Test
    public void widgetOpensEntry() {
        // Creates a widget instance with the app's layout and clicks its image view, which fires
        // the widget's PendingIntent.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(TransactionWidget.class, R.layout.activity_transaction_widget);
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.image).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), started.getComponent().getClassName());
    }
}
