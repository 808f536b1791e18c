/*
 * Gives the UI access to stored entries by passing each call straight to a StatisticsRepository
 * built from the application. getEntries returns LiveData that can be observed for updates, while
 * the other methods hand their result directly back to the caller.
 */
package creditdebit.creditdebit;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import app.ledger.Entry;

public class StatisticsViewModel extends AndroidViewModel {
    private StatisticsRepository repository;

    public StatisticsViewModel(Application application) {
        super(application);
        repository = new StatisticsRepository(application);
    }

    LiveData<List<Entry>> getEntries() {
        return repository.getEntries();
    }

    List<Entry> getEntriesByName(String name) {
        return repository.getEntriesByName(name);
    }

    List<Double> getAmountsByName(String name) {
        return repository.getAmountsByName(name);
    }

    public long insertEntry(Entry entry) {
        return repository.insertEntry(entry);
    }

    /**
     * Saves the entry's show/hide flag (DenominationAdapter calls it after toggling).
     */
    public int deleteEntry(Entry entry) {
        return repository.updateEntry(entry);
    }
}
