/*
 * Forwards currency-note reads and writes to the EntryDao from CrDrRoomDatabase. getEntries hands
 * back the DAO's LiveData unchanged. The other calls go through BusinessRepository.await and block
 * until the executor answers.
 */
package creditdebit.creditdebit;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.ledger.Entry;
import app.ledger.EntryDao;

/**
 * Currency-note denominations (table CurrencyNotes), run on the database executor.
 */
public class StatisticsRepository {

    private final EntryDao dao;

    StatisticsRepository(Application application) {
        dao = CrDrRoomDatabase.getDatabase(application).currencyNotesDao();
    }

    LiveData<List<Entry>> getEntries() {
        return dao.observeAllEntries();
    }

    List<Entry> getEntriesByName(String country) {
        return BusinessRepository.await(() -> dao.getEntriesByCategory(country));
    }

    List<Double> getAmountsByName(String country) {
        return BusinessRepository.await(() -> dao.getAmountsByCategory(country));
    }

    long insertEntry(Entry entry) {
        Long id = BusinessRepository.await(() -> dao.insertEntry(entry));
        // A null id, or a null update count below, becomes 0, so callers always get a primitive.
        return id == null ? 0 : id;
    }

    int updateEntry(Entry entry) {
        Integer count = BusinessRepository.await(() -> dao.updateEntry(entry));
        return count == null ? 0 : count;
    }
}
