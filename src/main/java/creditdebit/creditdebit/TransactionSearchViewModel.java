/*
 * Holds one search, a sort order plus a name, in the query LiveData and maps it with switchMap to
 * a repository LiveData of NoteDetails. Each search() call replaces the query, so transactions
 * switches to a new source and observers get that source's results. Until the first search,
 * transactions has no source and emits nothing.
 */
package creditdebit.creditdebit;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.List;

import app.ledger.NoteDetails;

public class TransactionSearchViewModel extends AndroidViewModel {

    private final LiveData<List<NoteDetails>> transactions;
    private ReportRepository repository;
    MutableLiveData<SearchQuery> query = new MutableLiveData<>();

    static class SearchQuery {
        final String sortOrder;
        final String name;

        SearchQuery(String sortOrder, String name) {
            this.sortOrder = sortOrder;
            this.name = name;
        }
    }

    public TransactionSearchViewModel(Application application) {
        super(application);
        repository = new ReportRepository(application);
        // switchMap calls buildSource each time query changes and stops forwarding from the
        // previous source.
        transactions = Transformations.switchMap(query, this::buildSource);
    }

    private LiveData buildSource(SearchQuery query) {
        // "date_descending" picks one repository query, and any other non-null value picks the
        // other. A null sortOrder throws here.
        if (query.sortOrder.equals("date_descending"))
            return repository.getPagesLiveByName15Sync(query.name);
        else return repository.getPagesLiveByName16Sync(query.name);
    }

    /**
     * nameKey is not used: the shared transactions LiveData is returned, and its content follows
     * the most recent search().
     */
    LiveData<List<NoteDetails>> transactionsByName(String nameKey) {
        return transactions;
    }

    LiveData<List<NoteDetails>> transactionsByDescription(String name) {
        return transactions;
    }

    public void search(String sortOrder, String name) {
        SearchQuery q = new SearchQuery(sortOrder, name);
        // setValue must run on the main thread.
        query.setValue(q);
    }
}
