/*
 * Builds the app's single Room database lazily and exposes its DAOs, some under two names. The
 * first open of a new file runs the currencyNotes callback, which seeds CurrencyNotes from a raw
 * resource. databaseExecutor is the fixed pool that the repositories' await blocks on; executor is
 * the same pool under another name.
 */
package creditdebit.creditdebit;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.ledger.AbstractTransactionDao;
import app.ledger.BusinessDao;
import app.ledger.EntryDao;
import app.ledger.PageDao;
import app.ledger.PageStore;
import app.ledger.ReportDao;
import app.ledger.TransactionDao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Room database accounts.db (schema in CrDrRoomDatabase_Impl). One instance per process.
 * Repositories run every DAO call on databaseExecutor and wait for it.
 */
public abstract class CrDrRoomDatabase extends RoomDatabase {
    /**
     * Four threads, so at most four submitted DAO calls run at once. Later ones queue. Nothing
     * here shuts the pool down.
     */
    public static final ExecutorService databaseExecutor = Executors.newFixedThreadPool(4);
    public static final ExecutorService executor = databaseExecutor;
    /**
     * volatile, so the unlocked first check in getDatabase sees a fully built instance written by
     * another thread.
     */
    private static volatile CrDrRoomDatabase INSTANCE;

    // account, trans, item, cashregister, business, itemtrans, CurrencyNotes
    public abstract TransactionDao accountDao();
    public abstract PageDao transDao();
    public abstract PageStore itemDao();
    public abstract ReportDao businessDao();
    public abstract BusinessDao itemTransDao();
    public abstract AbstractTransactionDao cashRegisterDao();
    public abstract EntryDao currencyNotesDao();

    /**
     * These aliases return the same DAO objects as the abstract accessors, so callers may use
     * either name.
     */
    public AbstractTransactionDao transactionDao() {
        return cashRegisterDao();
    }

    public ReportDao reportDao() {
        return businessDao();
    }

    public PageDao pageDao() {
        return transDao();
    }

    public PageDao dao() {
        return transDao();
    }

    /**
     * Backups copy the one file accounts.db, so the journal is kept inside it (no -wal file).
     */
    public static CrDrRoomDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (CrDrRoomDatabase.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (INSTANCE == null) {
                    // Uses the application context, so the singleton holds no activity alive.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), CrDrRoomDatabase.class, "accounts.db")
                            .setJournalMode(JournalMode.TRUNCATE)
                            .addCallback(currencyNotes(context.getApplicationContext())).build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * A new accounts.db gets the banknote denominations, all shown, of each country code that the cash
     * counter stores: res/raw/currency_notes holds a line per code, the code and then its amounts.
     */
    private static Callback currencyNotes(Context context) {
        return new Callback() {
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        context.getResources().openRawResource(R.raw.currency_notes)))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Fields are split on single spaces. A line "A 10 20" inserts rows (10.0,
                        // A) and (20.0, A). A double space yields an empty field that
                        // Double.parseDouble rejects with NumberFormatException.
                        String[] fields = line.split(" ");
                        for (int i = 1; i < fields.length; i++) {
                            // Bound arguments. show is always the literal "show", so every seeded
                            // note starts visible.
                            db.execSQL("INSERT INTO CurrencyNotes (denomination, country, show) VALUES (?, ?, ?)",
                                    new Object[]{Double.parseDouble(fields[i]), fields[0], "show"});
                        }
                    }
                } catch (IOException e) {
                    // onCreate cannot throw IOException, so the read error is wrapped and
                    // propagates to whoever first opened the database.
                    throw new UncheckedIOException(e);
                }
            }
        };
    }

    /**
     * Returns the same singleton as getDatabase.
     */
    public static CrDrRoomDatabase getInstance(Application application) {
        return getDatabase(application);
    }
}
