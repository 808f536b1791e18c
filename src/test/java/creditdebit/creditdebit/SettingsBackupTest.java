/*
 * Runs settings, backup and restore, Drive sync, sign-in, billing, ads, the offer card and help
 * under Robolectric, checking results in shared preferences, the database file's bytes, started
 * intents and toasts. Each test gets a new Application, so setUp clears the cached view-model
 * factory, closes the database and starts a local Drive server whose URL goes to the screens
 * through the `drive.rootUrl` system property. tearDown restores the time zone, night mode, that
 * property and WorkManager's delegate, and closes the database again so accounts.db can be
 * replaced or deleted by the next test. Helpers find views by text, answer dialogs and activity
 * results, wait on background loaders and enter entries through EntryViewModel.
 */
package creditdebit.creditdebit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static creditdebit.creditdebit.AccountScreensTest.field;
import static creditdebit.creditdebit.AccountScreensTest.waitUntil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProvider;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.auth.GoogleAuthUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.databinding.SettingsActivityBinding;
import app.util.AdTimingHelper;
import app.util.CurrencyDisplayHelper;
import app.util.DateFormatHelper;

import app.ledger.NoteDetails;
import app.ledger.Tag;
import app.ledger.Transaction;
import drive.LocalDriveServer;

/**
 * Settings, backup and restore (file and Drive), automatic backup, sign-in, subscriptions, ads,
 * offer card and help, through the screens and classes as the app joins them. Drive is the local
 * replacement in stubs/drive, started here.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsBackupTest {
    /**
     * Each test has its own Application; preferences and accounts.db are read through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Captured before the tests, because automaticBackupUploadsWithTenEntries changes the default
     * zone and stopDrive puts this one back.
     */
    private final TimeZone timeZone = TimeZone.getDefault();
    /**
     * A new server per test, so file counts and revoked tokens start empty.
     */
    private LocalDriveServer drive;

    @Before
    public void startDrive() throws Exception {
        // View models are made through a factory that lifecycle keeps for the first Application
        // of the run; each test has its own Application (and accounts.db).
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // Closes any database left open by an earlier test, so this test opens its own
        // accounts.db.
        new DatabaseTest().closeDatabase();
        drive = new LocalDriveServer();
        // Set before any screen starts, so the Drive client reaches the local server.
        System.setProperty("drive.rootUrl", drive.rootUrl());
    }

    @After
    public void stopDrive() throws Exception {
        TimeZone.setDefault(timeZone);
        // Back to no app-wide night mode without recreating the activities earlier tests left.
        Field nightMode = AppCompatDelegate.class.getDeclaredField("sDefaultNightMode");
        nightMode.setAccessible(true);
        nightMode.setInt(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        System.clearProperty("drive.rootUrl");
        drive.stop();
        // Removes the WorkManager built for one test, so the next one gets a default instance.
        WorkManagerImpl.setDelegate(null);
        // Closes the database so that a restore or deletion in the next test does not compete with
        // an open handle.
        new DatabaseTest().closeDatabase();
    }

    /** Each option is stored, shown again when the screen opens, and read by the screens. */
    @Test
    public void settingsAreStoredAndShown() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Reads the activity's private binding through the reflection helper in
        // AccountScreensTest.
        SettingsActivityBinding binding = field(settings, "binding");
        click(settings, "Date format");
        // Choice 3 of the date-format list, stored as-is in date_Format.
        pick(3);
        click(settings, "Financial year");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 3 is April, because Calendar months count from 0. It is stored as firstMonth
        // 3 with firstDay 1 and shown as "April,1".
        picker.updateDate(2024, 3, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        click(settings, "First day of month");
        // Row index 2 is stored as day 3, one more than the index.
        pick(2);
        click(settings, "First day of week");
        // Row 1 is stored as 2, the Calendar value for Monday, and shown as "Monday" when the
        // screen is reopened.
        pick(1);
        click(settings, "Decimal places in amounts");
        pick(0);
        // Its first choice drops the decimals of whole amounts and keeps the thousands grouped.
        assertEquals("1,234", CurrencyDisplayHelper.formatCurrency(1234, settings));
        assertEquals("1,234.50", CurrencyDisplayHelper.formatCurrency(1234.5, settings));
        // The time-format row's dialog chooses 24-hour times; the switch beside it shows or hides them.
        click(settings, "Time format");
        pick(1);
        // With 24-hour times, the formatted time ends with two-digit hours and minutes and no
        // am/pm marker.
        assertTrue(DateFormatHelper.formatDateTime(settings, 0L).matches(".* \\d\\d:\\d\\d"));
        // Each of these rows flips a stored flag. The first two default to 1 and become 0; the
        // last two become "On" and 1.
        for (String row : new String[]{"Previous balance in reports", "Balance after each entry", "Keep screen on", "Time in reports"}) {
            click(settings, row);
        }
        assertEquals("Show time", binding.toggleSwitch.getText().toString());
        binding.toggleSwitch.performClick();
        // Turning the switch off removes the time, so no ":" is left in the formatted value.
        assertFalse(DateFormatHelper.formatDateTime(settings, 0L).contains(":"));
        assertEquals(3, prefs("dateFormat").getInt("date_Format", 0));
        assertEquals(3, prefs("financialYear").getInt("firstMonth", 0));
        assertEquals(1, prefs("financialYear").getInt("firstDay", 0));
        assertEquals(3, prefs("firstDayOfMonth").getInt("firstDayOfMonth", 0));
        assertEquals(2, prefs("firstDayOfWeek").getInt("firstDayOfWeek", 0));
        // The default passed is 1, so reading 0 proves that 0 was written.
        assertEquals(0, prefs("currencyFormat").getInt("decimalFormat", 1));
        assertEquals("24 hour", prefs("timeFormat").getString("timeFormat", ""));
        assertEquals(0, prefs("previousBalance").getInt("previousBalance", 1));
        assertEquals(0, prefs("balanceAfterTrans").getInt("balanceAfterTrans", 1));
        assertEquals("On", prefs("screenOn").getString("screenOn", ""));
        assertEquals(1, prefs("timeInReports").getInt("timeInReports", 0));
        assertEquals(0, prefs("showTime").getInt("showTime", 1));

        // Opened again, the screen shows what was stored, keeps the screen on, and dates follow row 3.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        binding = field(again, "binding");
        assertEquals("April,1", binding.fourthLabel.getText().toString());
        assertEquals("3", binding.secondLabel.getText().toString());
        assertEquals("Monday", binding.thirdLabel.getText().toString());
        // Both reports checkboxes and the show-time switch were turned off.
        assertFalse(binding.firstCheckBox.isChecked() || binding.secondCheckBox.isChecked() || binding.toggleSwitch.isChecked());
        assertTrue(binding.sixthCheckBox.isChecked() && binding.seventhCheckBox.isChecked());
        // The keep-screen-on choice sets the window flag when the screen opens.
        assertTrue((again.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("03-07-2024", DateFormatHelper.formatDateString(again, "2024-03-07"));

        // Dark mode applies at once, app-wide (not to the activities that earlier tests left).
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
        click(again, "Dark mode");
        assertEquals(1, prefs("darkmode").getInt("darkmode", 0));
        // The default night mode is static, so stopDrive resets it for the tests that follow.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    /** With no PIN made yet, turning the PIN lock on opens PinPassword. */
    @Test
    public void pinLockOpensPinPassword() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, "PIN lock");
        // The screen hands over to PinPassword and closes itself.
        assertEquals(PinPassword.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // The lock stays off until a PIN exists.
        assertEquals(0, prefs("passwordPinEnabled").getInt("passwordPinEnabled", 0));
    }

    /** A language picked in the settings the main screen opened recreates it in that language. */
    @Test
    public void languageChangeRecreatesMainScreen() throws Exception {
        ActivityController<AccountsActivity> controller = Robolectric.buildActivity(AccountsActivity.class).setup();
        AccountsActivity main = controller.get();
        idle();
        app.databinding.AccountsBinding mainBinding = field(main, "binding");
        mainBinding.navigationView.getMenu().performIdentifierAction(R.id.Settings, 0);
        // Settings is opened for a result, and that intent is kept so the answer can be matched to
        // it.
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        click(settings, "Language");
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 3 of the language list is confirmed with the positive button.
        shadowOf(languages.getListView()).performItemClick(3);
        languages.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("yes", shadowOf(settings).getResultIntent().getStringExtra("languageChanged"));
        // Passes the settings result back to the main screen as if settings had finished.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        idle();
        // The controller now holds a new instance, which shows that the main screen was recreated.
        assertTrue(controller.get() != main);
        assertEquals("es", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /** A backup of accounts.db into the picked folder, then, in the same visit, a restore from the picked file. */
    @Test
    public void localBackupAndRestore() throws Exception {
        enterEntries(3);
        // Documents created through the picker land in TestDocumentFolder.dir, which is checked
        // below.
        Uri tree = TestDocumentFolder.choose(app, tmp.newFolder());
        BackupRestore backup = Robolectric.buildActivity(BackupRestore.class).setup().get();
        click(backup, "Back up to a file");
        positive();
        // The read and write grants are needed to create the backup in the picked tree.
        answer(backup, new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        waitLoader();
        File[] saved = TestDocumentFolder.dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName(), saved[0].getName().matches("creditdebit .+\\.db"));
        // The backup is a byte-for-byte copy of accounts.db.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(app.getDatabasePath("accounts.db").toPath()), Files.readAllBytes(saved[0].toPath())));
        // After saving, a chooser is started to send the backup file.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(backup).getNextStartedActivity().getAction());

        enterEntries(2);
        // A file in the folder that is not a database, used to check that restoring it changes
        // nothing.
        Files.write(new File(TestDocumentFolder.dir, "creditdebit report.pdf").toPath(), "%PDF".getBytes());
        BackupRestore restore = backup;
        click(restore, "Restore from a file");
        positive();
        // The bytes with five entries are captured before the restore attempts that should leave
        // them unchanged.
        byte[] fiveEntries = Files.readAllBytes(app.getDatabasePath("accounts.db").toPath());
        answer(restore, new Intent().setData(DocumentsContract.buildDocumentUri("test.folder", "creditdebit report.pdf")));
        waitLoader();
        assertTrue(java.util.Arrays.equals(fiveEntries, Files.readAllBytes(app.getDatabasePath("accounts.db").toPath())));
        // A picked backup that can't be opened leaves the database as it was.
        click(restore, "Restore from a file");
        positive();
        answer(restore, new Intent().setData(DocumentsContract.buildDocumentUri("test.folder", "creditdebit gone.db")));
        waitLoader();
        assertTrue(java.util.Arrays.equals(fiveEntries, Files.readAllBytes(app.getDatabasePath("accounts.db").toPath())));
        click(restore, "Restore from a file");
        positive();
        // The file saved earlier holds three entries, so a successful restore takes the ledger
        // back from five to three.
        answer(restore, new Intent().setData(DocumentsContract.buildDocumentUri("test.folder", saved[0].getName())));
        waitLoader();
        assertEquals(app.getString(R.string.import_successful), ShadowToast.getTextOfLatestToast());
        assertEquals("restore", shadowOf(restore).getResultIntent().getStringExtra("backupOrRestore"));
        assertTrue(restore.isFinishing());
        // The database is closed so EntryViewModel opens the restored file rather than a cached
        // handle.
        new DatabaseTest().closeDatabase();
        assertEquals(3, new EntryViewModel(app).countAll());
    }

    /** Drive back up (create, then update), restore, and disconnect; refused with no entries. */
    @Test
    public void driveBackupRestoreAndDisconnect() throws Exception {
        BackupRestore screen = Robolectric.buildActivity(BackupRestore.class).setup().get();
        click(screen, "Back up to Google Drive");
        positive();
        // With no entries, the upload is refused with this toast and the server holds no file.
        assertEquals(app.getString(R.string.add_10_entries), ShadowToast.getTextOfLatestToast());
        assertTrue(drive.files().isEmpty());

        enterEntries(2);
        click(screen, "Back up to Google Drive");
        positive();
        // The toast appears when the upload finishes on its own thread, so the test waits for it
        // rather than idling once.
        waitUntil(() -> app.getString(R.string.data_exported).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, drive.files().size());
        assertFalse(((TextView) screen.findViewById(R.id.lastbackuptime)).getText().toString().isEmpty());
        enterEntries(1);
        // The toast is reset so the next wait sees a new "exported" message, not the one from the
        // first upload.
        ShadowToast.reset();
        click(screen, "Back up to Google Drive");
        positive();
        waitUntil(() -> app.getString(R.string.data_exported).equals(ShadowToast.getTextOfLatestToast()));
        // Still one file: the second backup updates the existing file instead of adding another.
        assertEquals(1, drive.files().size());
        byte[] threeEntries = drive.files().get(0).content;
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(app.getDatabasePath("accounts.db").toPath()), threeEntries));

        enterEntries(4);
        click(screen, "Restore from Google Drive");
        positive();
        waitUntil(screen::isFinishing);
        assertEquals("restore", shadowOf(screen).getResultIntent().getStringExtra("backupOrRestore"));
        new DatabaseTest().closeDatabase();
        // Seven entries existed before the restore, and the Drive copy holds three.
        assertEquals(3, new EntryViewModel(app).countAll());

        BackupRestore disconnect = Robolectric.buildActivity(BackupRestore.class).setup().get();
        click(disconnect, "Disconnect Google Drive account");
        positive();
        waitUntil(() -> app.getString(R.string.Account_Deleted).equals(ShadowToast.getTextOfLatestToast()));
        // Disconnecting revokes the local access token on the server.
        assertTrue(drive.isRevoked(GoogleAuthUtil.LOCAL_ACCESS_TOKEN));
    }

    /** The main screen's Drive banner backs up (upload, then update), and restores a new install. */
    @Test
    public void driveBannerSyncsAndRestores() throws Exception {
        // A business row is created so the ledger carries "Shop"; after the fresh-install restore
        // the main screen shows this name.
        new BusinessViewModel(app).insertBusiness(new Tag("Shop"));
        enterEntries(10);
        prefs("howToUseDialog").edit().putInt("howToUseDialog", 1).commit();
        AccountsActivity main = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        idle();
        app.databinding.AccountsBinding binding = field(main, "binding");
        assertEquals(View.VISIBLE, binding.driveBanner.getVisibility());
        binding.driveConnectButton.performClick();
        // The first sync uploads one file and stamps lastBackupTime.
        waitUntil(() -> drive.files().size() == 1 && !prefs("lastBackupTime").getString("lastBackupTime", "").isEmpty());
        enterEntries(1);
        ShadowToast.reset();
        binding.driveConnectButton.performClick();
        // The toast is reset before the click so that this wait matches only the second sync's
        // message.
        waitUntil(() -> app.getString(R.string.data_exported).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, drive.files().size());
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(app.getDatabasePath("accounts.db").toPath()), drive.files().get(0).content));

        // A new install (empty ledger) is offered the backup and restores it.
        new DatabaseTest().closeDatabase();
        // The file is deleted after the database is closed, so the next main screen starts with an
        // empty ledger.
        app.deleteDatabase("accounts.db");
        AccountsActivity fresh = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        idle();
        ((app.databinding.AccountsBinding) field(fresh, "binding")).driveConnectButton.performClick();
        // On an empty ledger, the banner offers the Drive backup in an "import data" dialog.
        awaitDialog(R.string.import_data);
        positive();
        waitUntil(() -> app.getString(R.string.import_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Shop", ((app.databinding.AccountsBinding) field(fresh, "binding")).businessName.getText().toString());
        new DatabaseTest().closeDatabase();
        // Ten entries, then one more, were in the backup: 11.
        assertEquals(11, new EntryViewModel(app).countAll());
    }

    /**
     * Leaving the main screen queues the "DriveBackup" work, which uploads the ledger once
     * it has 10 entries, then updates it, and stamps the time.
     */
    @Test
    public void automaticBackupUploadsWithTenEntries() throws Exception {
        online();
        enterEntries(9);
        Configuration config = new Configuration.Builder()
                .setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Runnable::run).build();
        // Installed as the delegate, so WorkManager.getInstance in the app returns this instance.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        assertEquals(WorkInfo.State.SUCCEEDED, leaveMainScreen());
        // The work succeeds with nine entries but uploads nothing.
        assertTrue(drive.files().isEmpty());

        enterEntries(1);
        assertEquals(WorkInfo.State.SUCCEEDED, leaveMainScreen());
        assertEquals(1, drive.files().size());
        // The uploaded file is named creditdebit.db and matches the local database byte for byte.
        assertEquals("creditdebit.db", drive.files().get(0).name);
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(app.getDatabasePath("accounts.db").toPath()), drive.files().get(0).content));
        assertStampedNow();

        // The second run updates the same file; the time is stamped as the screens read it back.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((15 - utcHour) * 3600_000, "afternoon"));
        enterEntries(1);
        assertEquals(WorkInfo.State.SUCCEEDED, leaveMainScreen());
        // The third entry's run updates the same file instead of adding one.
        assertEquals(1, drive.files().size());
        assertStampedNow();
    }

    /** The connectivity-triggered backup service listens once however often it starts, and stops listening when destroyed. */
    @Test
    public void driveServiceListensOnceUntilDestroyed() {
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        org.robolectric.android.controller.ServiceController<DriveService> service =
                Robolectric.buildService(DriveService.class).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals(1, shadowOf(app).getReceiversForIntent(connectivity).size());
        service.destroy();
        // Destroying the service unregisters its receiver.
        assertEquals(0, shadowOf(app).getReceiversForIntent(connectivity).size());
    }

    /** Sign in; with 5 or more entries a due backup is made, with fewer the backup is restored. */
    @Test
    public void signInBacksUpThenRestores() throws Exception {
        online();
        enterEntries(6);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.messagebutton).performClick();
        // An empty OK result completes sign-in.
        answer(signIn, new Intent());
        idle();
        assertEquals(AccountsActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        // This first sign-in with six entries goes to the main screen and uploads nothing.
        assertTrue(drive.files().isEmpty());

        // Signed in with no backup yet: the backup is due, and the button backs up.
        SignInActivity due = Robolectric.buildActivity(SignInActivity.class).setup().get();
        due.findViewById(R.id.messagebutton).performClick();
        idle();
        // Here the button is clicked and idled before the sign-in result arrives. The screen then
        // backs up and finishes.
        answer(due, new Intent());
        waitUntil(due::isFinishing);
        assertEquals(1, drive.files().size());
        assertStampedNow();

        // A new install (signed out, empty ledger) is offered the backup and restores it.
        new DatabaseTest().closeDatabase();
        app.deleteDatabase("accounts.db");
        // Clearing these two preference files makes the next visit look like a signed-out install
        // with no backup time.
        app.getSharedPreferences("google_sign_in_stand_in", 0).edit().clear().commit();
        app.getSharedPreferences("lastBackupTime", 0).edit().clear().commit();
        SignInActivity restore = Robolectric.buildActivity(SignInActivity.class).setup().get();
        restore.findViewById(R.id.messagebutton).performClick();
        answer(restore, new Intent());
        // The restore is offered through the "import data" dialog once the server's backup is
        // found.
        awaitDialog(R.string.import_data);
        positive();
        waitUntil(restore::isFinishing);
        assertEquals(app.getString(R.string.import_successful), ShadowToast.getTextOfLatestToast());
        new DatabaseTest().closeDatabase();
        // The backup made with six entries is restored.
        assertEquals(6, new EntryViewModel(app).countAll());
    }

    /** The plans show a price, buying one ends cancelled, the rewarded video fails; a test purchase turns premium on. */
    @Test
    public void subscriptionsUnpaidThenTestPurchase() throws Exception {
        RewardedVideoActivity subscribe = Robolectric.buildActivity(RewardedVideoActivity.class).setup().get();
        idle();
        for (int price : new int[]{R.id.monthlySubPrice, R.id.yearlySubPrice, R.id.monthlyManualSubPrice, R.id.yearlyManualSubPrice}) {
            // Each of the four plan prices has been filled in.
            assertFalse(((TextView) subscribe.findViewById(price)).getText().toString().isEmpty());
        }
        // The screen's billing client, with a listener that notes each purchase flow's end and hands it on.
        List<Integer> flowEnds = new java.util.ArrayList<>();
        Field billing = RewardedVideoActivity.class.getDeclaredField("billingClient");
        billing.setAccessible(true);
        // The screen's billing client is replaced by reflection with one whose listener records
        // each flow's response code before forwarding the result to the screen.
        billing.set(subscribe, BillingClient.newBuilder(subscribe).setListener((result, purchases) -> {
            flowEnds.add(result.getResponseCode());
            subscribe.onPurchasesUpdated(result, purchases);
        }).build());
        subscribe.findViewById(R.id.monthlyLayout).performClick();
        idle();
        // Exactly one flow ended, and it ended cancelled.
        assertEquals(List.of(BillingClient.BillingResponseCode.USER_CANCELED), flowEnds);
        assertFalse(prefs("isPremium").contains("premiumStatus"));
        subscribe.findViewById(R.id.loadAd).performClick();
        idle();
        assertEquals(app.getString(R.string.ad_could_not_be_loaded), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // adTime is stored only when an ad is watched, and it stays 0 after the failed load.
        assertEquals(0, prefs("adTime").getLong("adTime", 0));

        Robolectric.buildActivity(AccountsActivity.class).setup();
        // The main screen checks purchases on start and stores premiumStatus asynchronously, so
        // the test waits for the key to appear.
        waitUntil(() -> prefs("isPremium").contains("premiumStatus"));
        assertEquals(0, prefs("isPremium").getInt("premiumStatus", -1));
        // A status of 0 means not premium, and banner ads are shown.
        assertTrue(AdTimingHelper.shouldShowBannerAd(app));

        // After the test purchase, a new main screen stores status 1 and banner ads stop.
        BillingClient.addTestPurchase(app, app.getString(R.string.monthly_subscription));
        Robolectric.buildActivity(AccountsActivity.class).setup();
        waitUntil(() -> prefs("isPremium").getInt("premiumStatus", 0) == 1);
        assertEquals(1, prefs("isPremium").getInt("premiumStatus", 0));
        assertFalse(AdTimingHelper.shouldShowBannerAd(app));
    }

    /** No app-open ad loads, so the splash goes straight on to the main screen. */
    @Test
    public void appOpenAdNoneLoadsGoesToMainScreen() throws Exception {
        AppOpenAdActivity splash = Robolectric.buildActivity(AppOpenAdActivity.class).setup().get();
        // The screen moves on asynchronously, so the test waits until some activity has been
        // started.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(AccountsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The offer card shows the three texts; share makes the creditdebit subfolder the folder lacks, saves Offer.png and sends it. */
    @Test
    public void offerCardSavedAndShared() throws Exception {
        TestDocumentFolder.choose(app, tmp.newFolder("Documents"));
        OfferActivity offer = Robolectric.buildActivity(OfferActivity.class).setup().get();
        ((EditText) offer.findViewById(R.id.offer_edit_text)).setText("20% off");
        ((EditText) offer.findViewById(R.id.offer_details_edit_text)).setText("All week");
        ((EditText) offer.findViewById(R.id.address_edit_text)).setText("Main Road");
        // The preview follows the edit fields as they are typed.
        assertEquals("20% off", ((TextView) offer.findViewById(R.id.offer)).getText().toString());
        assertEquals("Main Road", ((TextView) offer.findViewById(R.id.business_address)).getText().toString());
        idle();
        find(offer.getWindow().getDecorView(), app.getString(R.string.share)).performClick();
        idle();
        // The share creates the creditdebit folder within the chosen folder; Offer.png is checked
        // directly in the chosen folder.
        assertTrue(new File(TestDocumentFolder.dir, "creditdebit").exists());
        File card = new File(TestDocumentFolder.dir, "Offer.png");
        assertTrue(card.length() > 0);
        Intent sent = shadowOf(offer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/png", sent.getType());
        // The details text is kept in preferences for the next visit.
        assertEquals("All week", prefs("offerPrefs").getString("offer_detail", ""));
    }

    /** Help sends an e-mail; the drawer rates, recommends, and the review stand-in lets back finish. */
    @Test
    public void helpRateRecommendReview() throws Exception {
        QuestionsActivity help = Robolectric.buildActivity(QuestionsActivity.class).setup().get();
        help.findViewById(R.id.sendEmailButton).performClick();
        // The help button starts a chooser; the e-mail intent is its inner intent.
        Intent email = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        // The first recipient is checked against the exact support address.
        assertEquals("support@contact.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        AccountsActivity main = Robolectric.buildActivity(AccountsActivity.class).setup().get();
        idle();
        app.databinding.AccountsBinding binding = field(main, "binding");
        // Drawer items are fired through the menu, so each one's started intent can be read back
        // in order.
        binding.navigationView.getMenu().performIdentifierAction(R.id.Rate, 0);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.vending", rate.getPackage());
        binding.navigationView.getMenu().performIdentifierAction(R.id.Recommend, 0);
        Intent recommend = shadowOf(main).getNextStartedActivity();
        // The recommend intent shares the app's home URL as text.
        assertEquals(app.getString(R.string.app_homeurl), recommend.getStringExtra(Intent.EXTRA_TEXT));
        // A back press goes through the review step and then finishes the main screen.
        main.handleBack();
        idle();
        assertTrue(main.isFinishing());
    }

    /** The active network reaches the internet (validated), as on a device that is online. */
    private void online() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Online here means the active network has the INTERNET and VALIDATED capabilities, since
        // both are set.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    }

    /** Leaves the main screen, which queues the unique work "DriveBackup"; returns how it ended. */
    private WorkInfo.State leaveMainScreen() throws Exception {
        WorkManager workManager = WorkManager.getInstance(app);
        // Reads the unique work's infos, blocking on the returned future.
        java.util.concurrent.Callable<List<WorkInfo>> queued = () -> workManager.getWorkInfosForUniqueWork("DriveBackup").get();
        // A snapshot taken before leaving, so the wait below ignores a finished run left from the
        // previous call.
        List<WorkInfo> before = queued.call();
        // Pausing and stopping the main screen is what queues the work.
        Robolectric.buildActivity(AccountsActivity.class).setup().pause().stop();
        waitUntil(() -> {
            try {
                List<WorkInfo> now = queued.call();
                // Done once there is exactly one info that differs from the snapshot and has
                // reached a finished state.
                return now.size() == 1 && !now.equals(before) && now.get(0).getState().isFinished();
            } catch (Exception e) {
                // Exceptions from the future are rethrown as AssertionError, because the wait's
                // condition cannot throw checked exceptions.
                throw new AssertionError(e);
            }
        });
        return queued.call().get(0).getState();
    }

    /** lastBackupTime, read back as AccountsActivity and SignInActivity parse it, is now. */
    private void assertStampedNow() throws Exception {
        String stamp = app.getSharedPreferences("lastBackupTime", 0).getString("lastBackupTime", "");
        // Parsed in the default time zone with a 24-hour pattern, so the check depends on the zone
        // set in the test.
        long parsed = new SimpleDateFormat("HH:mm:ss dd-MMM-yyyy", Locale.getDefault()).parse(stamp).getTime();
        // The stamp must be within 60 seconds of now; the stored text is the failure message.
        assertTrue(stamp, Math.abs(System.currentTimeMillis() - parsed) < 60_000);
    }

    private android.content.SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, 0);
    }

    /**
     * A single pass, unlike the repeated idling of the entry tests; helpers that need background
     * work use waitLoader or waitUntil.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row (or box) labelled with the text. */
    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs from the matched text to the nearest ancestor with a click listener, so a label
        // inside a row clicks the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // Matches the first TextView whose text equals the given text, checked depth-first, with
        // no check of visibility or clickability.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void pick(int row) {
        // Clicks a row in the latest AlertDialog's list by its index.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(row);
        idle();
    }

    private static void awaitDialog(int title) throws InterruptedException {
        // Polls until the latest dialog is an AlertDialog whose title is the given string
        // resource.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && RuntimeEnvironment.getApplication().getString(title).contentEquals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
    }

    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Answers the screen's last request for a result (picker, sign-in) with RESULT_OK and the data. */
    private static void answer(Activity activity, Intent data) {
        // Takes the last request made for a result, so each call answers only the request made
        // just before it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        idle();
    }

    /** The loader copies on a background thread; the outcome shows after the screen's 5 s timer. */
    private static void waitLoader() throws InterruptedException {
        // Fifty rounds of a 20 ms real sleep and 200 ms of looper time: about 1 s of real time for
        // the copy thread and 10 s of looper time, past the 5 s timer.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** Adds entries the way EntryActivity saves them: the entry and its party's row together. */
    private void enterEntries(int count) {
        EntryViewModel entries = new EntryViewModel(app);
        for (int i = 0; i < count; i++) {
            Transaction party = new Transaction();
            party.setNote("Asha");
            party.setDescription("Shop");
            // The party is inserted first, and its returned row id is stored as its kind before
            // the entry is saved with it.
            party.setKind((int) new TransactionViewModel(app).insertTransaction(party));
            NoteDetails entry = new NoteDetails();
            entry.setTag("Asha");
            entry.setNote("Shop");
            // The day cycles from 1 to 9 with i, so the entries fall on different days.
            entry.setTitle("2024-02-0" + (i % 9 + 1) + "10:00:00");
            // Amounts are 100, 101, … so each entry differs.
            entry.setAmount(100 + i);
            // The entry and its party are written in one call, so the entry count and the party
            // row change together.
            entries.insertEntryAndUpdateParty(entry, party);
        }
    }
}
