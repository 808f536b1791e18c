/*
 * Keeps one live list of NoteDetails chosen by the latest ReportQuery, and passes the totals,
 * counts and plain row reads to a ReportRepository. setQuery stores the query, and the switchMap
 * built in the constructor swaps to the matching repository LiveData. Both live getters return
 * that same list, whatever arguments they get.
 */
package creditdebit.creditdebit;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.List;

import app.ledger.NoteDetails;

public class ReportViewModel extends AndroidViewModel
{
    private ReportRepository repository;

    MutableLiveData<ReportQuery> queryLive = new MutableLiveData<ReportQuery>();
    private final LiveData<List<NoteDetails>> reports;
    public ReportViewModel(Application application) {
        super(application);
        repository = new ReportRepository(application);
        // Emits nothing until setQuery has set a first query.
        reports = Transformations.switchMap(queryLive, query -> selectReports(query));
    }
    private LiveData selectReports(ReportQuery query) {
        // A null account selects every row and the category is not passed. With an account,
        // account and category go to the pair query together, so a null category is passed on as
        // it is.
        if (query.account == null) {
            return repository.getAllPagesLiveSync();
        } else {
            return repository.getPagesLiveByIdPairSync(query.account,query.category);
        }
    }
    double getTotal() {
        return repository.sumAllSync();
    }
    double getTotalBetween(String account,String category) {
        return repository.sumByIdPairSync(account,category);
    }
    double getCount() {
        return repository.sumAll2Sync();
    }
    double getCountBetween(String account,String category) {
        return repository.sumByIdPair2Sync(account,category);
    }
    LiveData<List<NoteDetails>> getReportsBetween (String account,String category) {
        return reports;
    }
    LiveData<List<NoteDetails>> getAllReports() {
        return reports;
    }
    List<NoteDetails> getRowsBetween(String account,String category) {
        return repository.getPagesByIdPairSync(account,category);
    }
    List<NoteDetails> getRows() {
        return repository.getAllPagesSync();
    }
    public void setQuery(String account, String category) {
        ReportQuery query = new ReportQuery(account, category);
        // Must run on the main thread, as LiveData.setValue requires.
        queryLive.setValue(query);
    }

    static class ReportQuery {
        final String account;
        final String category;

        ReportQuery(String account, String category) {
            this.account = account;
            this.category = category;
        }
    }

}
