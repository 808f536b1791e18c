/*
 * Declares insert, update and lookup calls for Entry objects, including an observable LiveData
 * list of all entries.
 */
package app.ledger;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface EntryDao {

    long insertEntry(Entry entry);

    int updateEntry(Entry entry);

    LiveData<List<Entry>> observeAllEntries();

    List<Entry> getEntriesByCategory(String title);

    List<Double> getAmountsByCategory(String title);
}
