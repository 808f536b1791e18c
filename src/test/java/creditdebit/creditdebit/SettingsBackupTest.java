package creditdebit.creditdebit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.auth.GoogleAuthUtil;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ledger.NoteDetails;
import app.ledger.Transaction;
import drive.LocalDriveServer;

/**
 * Settings, backup and restore (file and Drive), automatic backup, sign-in, subscriptions, ads,
 * offer card and help, through the screens and classes as the app joins them. Drive is the local
 * replacement in stubs/drive, started here.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsBackupTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone timeZone = TimeZone.getDefault();
    private LocalDriveServer drive;

    @Before
    public void startDrive() throws Exception {
        drive = new LocalDriveServer();
        System.setProperty("drive.rootUrl", drive.rootUrl());
    }

    @After
    public void stopDrive() throws Exception {
        TimeZone.setDefault(timeZone);
        System.clearProperty("drive.rootUrl");
        drive.stop();
        new DatabaseTest().closeDatabase();
    }

    /** Job 4: the "DriveBackup" work uploads the ledger once it has 10 entries, then updates it. */
    @Test
    public void automaticBackupUploadsWithTenEntries() throws Exception {
        enterEntries(9);
        Configuration config = new Configuration.Builder()
                .setExecutor(Executors.newSingleThreadExecutor()).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        assertEquals(WorkInfo.State.SUCCEEDED, runBackupWork());
        assertTrue(drive.files().isEmpty());

        enterEntries(1);
        assertEquals(WorkInfo.State.SUCCEEDED, runBackupWork());
        assertEquals(1, drive.files().size());
        assertEquals("creditdebit.db", drive.files().get(0).name);
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(app.getDatabasePath("accounts.db").toPath()), drive.files().get(0).content));
        assertStampedNow();

        // The second run updates the same file; the time is stamped as the screens read it back.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((15 - utcHour) * 3600_000, "afternoon"));
        enterEntries(1);
        assertEquals(WorkInfo.State.SUCCEEDED, runBackupWork());
        assertEquals(1, drive.files().size());
        assertStampedNow();
    }

    private WorkInfo.State runBackupWork() throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DriveBackupWorkManager.class)
                .setInputData(new Data.Builder().putString("accessToken", GoogleAuthUtil.LOCAL_ACCESS_TOKEN).build()).build();
        WorkManager workManager = WorkManager.getInstance(app);
        workManager.beginUniqueWork("DriveBackup", ExistingWorkPolicy.REPLACE, request).enqueue().getResult().get();
        idleUntil(() -> {
            try {
                return workManager.getWorkInfoById(request.getId()).get().getState().isFinished();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return workManager.getWorkInfoById(request.getId()).get().getState();
    }

    /** lastBackupTime, read back as AccountsActivity and SignInActivity parse it, is now. */
    private void assertStampedNow() throws Exception {
        String stamp = app.getSharedPreferences("lastBackupTime", 0).getString("lastBackupTime", "");
        long parsed = new SimpleDateFormat("HH:mm:ss dd-MMM-yyyy", Locale.getDefault()).parse(stamp).getTime();
        assertTrue(stamp, Math.abs(System.currentTimeMillis() - parsed) < 60_000);
    }

    /** Idles the main looper (where Drive and database callbacks land) until the check passes. */
    static void idleUntil(BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 1000 && !check.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds entries the way EntryActivity saves them: the entry and its party's row together. */
    private void enterEntries(int count) {
        EntryViewModel entries = new EntryViewModel(app);
        for (int i = 0; i < count; i++) {
            Transaction party = new Transaction();
            party.setNote("Asha");
            party.setDescription("Shop");
            party.setKind((int) new TransactionViewModel(app).insertTransaction(party));
            NoteDetails entry = new NoteDetails();
            entry.setTag("Asha");
            entry.setNote("Shop");
            entry.setTitle("2024-02-0" + (i % 9 + 1) + "10:00:00");
            entry.setAmount(100 + i);
            entries.countEntityU(entry, party);
        }
    }
}
