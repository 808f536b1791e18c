package creditdebit.creditdebit;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.ledger.AbstractTransactionDao;
import app.ledger.BusinessDao;
import app.ledger.EntryDao;
import app.ledger.PageDao;
import app.ledger.PageStore;
import app.ledger.ReportDao;
import app.ledger.TransactionDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Room database accounts.db (schema in CrDrRoomDatabase_Impl). One instance per process.
 * Repositories run every DAO call on databaseExecutor and wait for it.
 */
public abstract class CrDrRoomDatabase extends RoomDatabase {
    public static final ExecutorService databaseExecutor = Executors.newFixedThreadPool(4);
    public static final ExecutorService executor = databaseExecutor;
    private static volatile CrDrRoomDatabase INSTANCE;

    // account, trans, item, cashregister, business, itemtrans, CurrencyNotes
    public abstract TransactionDao accountDao();
    public abstract PageDao transDao();
    public abstract PageStore itemDao();
    public abstract ReportDao businessDao();
    public abstract BusinessDao itemTransDao();
    public abstract AbstractTransactionDao cashRegisterDao();
    public abstract EntryDao currencyNotesDao();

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
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), CrDrRoomDatabase.class, "accounts.db")
                            .setJournalMode(JournalMode.TRUNCATE).build();
                }
            }
        }
        return INSTANCE;
    }

    public static CrDrRoomDatabase getInstance(Application application) {
        return getDatabase(application);
    }
}
