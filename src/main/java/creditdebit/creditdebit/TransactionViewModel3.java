/*
 * Exposes Summary transactions in two ways: a single LiveData driven by QueryParams, and many
 * pass-through methods that call TransactionRepository2 and return its result directly.
 * addTransaction is the method that sets sortQuery. switchMap then calls buildSource, which picks
 * a repository query from the sort order and from which filters are non-null. Every method
 * returning LiveData<List<Summary>> ignores its arguments and returns that same transactions
 * LiveData, so what it emits depends only on the last addTransaction call.
 */
package creditdebit.creditdebit;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.List;

import app.ledger.Summary;

public class TransactionViewModel3 extends AndroidViewModel {

    /**
     * Immutable bundle of one query, read only by buildSource.
     */
    static class QueryParams {
        final String sortOrder;
        final String firstFilter;
        final String secondFilter;
        final String thirdFilter;
        final String currency;

        QueryParams(String sortOrder, String firstFilter, String secondFilter, String thirdFilter,
                String currency) {
            this.sortOrder = sortOrder;
            this.firstFilter = firstFilter;
            this.secondFilter = secondFilter;
            this.thirdFilter = thirdFilter;
            this.currency = currency;
        }
    }

    private TransactionRepository2 repository;
    private LiveData<List<Summary>> transactions;
    MutableLiveData<QueryParams> sortQuery = new MutableLiveData<>();

    public TransactionViewModel3(Application application) {
        super(application);
        repository = new TransactionRepository2(application);
        transactions = Transformations.switchMap(sortQuery, this::buildSource);
    }

    /**
     * Example: sortOrder "date_descending" with firstFilter "a", secondFilter "b" and thirdFilter
     * null calls getTransactionsInRangeLiveSync("a", "b", currency). A sortOrder matching neither
     * case returns null, which leaves transactions with no source. A null sortOrder throws in the
     * switch.
     */
    private LiveData buildSource(QueryParams query) {

        switch (query.sortOrder) {

            case "date_descending":
                // The range queries need both firstFilter and secondFilter. With only one of them
                // set, control falls through to the thirdFilter checks as if neither were given.
                if (query.firstFilter != null && query.secondFilter != null) {
                    if (query.thirdFilter != null)
                        return repository.getTransactionsInRangeByPairLiveSync(query.firstFilter,
                                query.secondFilter, query.thirdFilter, query.currency);
                    return repository.getTransactionsInRangeLiveSync(query.firstFilter,
                            query.secondFilter, query.currency);
                } else if (query.thirdFilter != null)
                    return repository.getTransactionsByPairLiveSync(query.thirdFilter, query.currency);
                else return repository.getTransactionsLiveSync(query.currency);

            // Mirrors the descending case branch for branch, calling a second set of repository
            // methods.
            case "date_ascending":
                if (query.firstFilter != null && query.secondFilter != null) {
                    if (query.thirdFilter != null)
                        return repository.getTransactionsInRangeByTwoKeysLiveSync(query.firstFilter,
                                query.secondFilter, query.thirdFilter, query.currency);
                    return repository.getTransactionsInRangeByKeyLiveSync(query.firstFilter,
                            query.secondFilter, query.currency);
                } else if (query.thirdFilter != null)
                    return repository.getTransactionsByPairLiveAltSync(query.thirdFilter, query.currency);
                return repository.getTransactionsByKeyLiveSync(query.currency);
        }

        return null;
    }

    /**
     * Each double-returning total below passes its arguments straight to one repository sum method
     * and returns that value at call time, with no LiveData involved.
     */
    double totalByName(String name) {
        return repository.sumAmountByKeySync(name);
    }

    double totalByNameAndDate(String nameKey, String fromDate, String toDate) {
        return repository.sumAmountInRangeSync(nameKey, fromDate, toDate);
    }

    double totalByNameAndType(String type, String nameKey) {
        return repository.sumAmountByPairSync(type, nameKey);
    }

    double totalByNameAndPeriod(String nameKey, String type, String fromDate, String toDate) {
        return repository.sumAmountInRangeByTwoKeysSync(nameKey, type, fromDate, toDate);
    }

    double totalByTypeAndName(String type, String nameKey) {
        return repository.sumAmountSinceSync(type, nameKey);
    }

    Summary getTransactionById(int id) {
        return repository.getTransactionByIdSync(id);
    }

    /**
     * Inserts t through the repository's insertTransactionSync and returns the long it gives back.
     */
    public long getIdOf(Summary t) {
        return repository.insertTransactionSync(t);
    }

    /**
     * Argument order matters: filter goes to firstFilter, subfilter to secondFilter and date to
     * thirdFilter, which are the fields buildSource tests. setValue must run on the main thread.
     */
    public void addTransaction(String sortOrder, String filter,
            String subfilter, String date, String currency) {
        QueryParams q = new QueryParams(sortOrder, filter, subfilter, date, currency);
        sortQuery.setValue(q);
    }

    /**
     * Passes t to updateTransactionSync and returns its int result.
     */
    public int countMatching(Summary t) {
        return repository.updateTransactionSync(t);
    }

    public int countByNames(String[] names) {
        return repository.countByPairSync(names);
    }

    /**
     * Passes t to deleteTransactionSync and returns its int result.
     */
    public int countOf(Summary t) {
        return repository.deleteTransactionSync(t);
    }

    /**
     * Returns the shared transactions LiveData, as do the category, name, date, type and filter
     * variants below, so all of them reflect the last addTransaction query.
     */
    LiveData<List<Summary>> transactionsByName(String name) {
        return transactions;
    }

    LiveData<List<Summary>> transactionsByCategory(String category) {
        return transactions;
    }

    List<Summary> getNamesByCategory(String category) {
        return repository.getTransactionsListSync(category);
    }

    List<String> getNames(String category) {
        return repository.getNamesListSync(category);
    }

    LiveData<List<Summary>> transactionsByNameAndDate(
            String nameKey, String fromDate, String toDate) {
        return transactions;
    }

    LiveData<List<Summary>> transactionsByNameAndRange(
            String nameKey, String fromDate, String toDate) {
        return transactions;
    }

    List<Summary> getTransactionsInRange(String nameKey, String fromDate, String toDate) {
        return repository.getTransactionsInRangeListSync(nameKey, fromDate, toDate);
    }

    /**
     * position is passed unchanged as the argument of getTransactionByIdAltSync.
     */
    Summary getTransactionAt(int position) {
        return repository.getTransactionByIdAltSync(position);
    }

    LiveData<List<Summary>> transactionsByTypeAndName(String type, String nameKey) {
        return transactions;
    }

    LiveData<List<Summary>> transactionsByNameAndPeriod(
            String nameKey, String type, String fromDate, String toDate) {
        return transactions;
    }

    LiveData<List<Summary>> transactionsFiltered(String filter, String sortOrder, String date,
            String subfilter) {
        return transactions;
    }

    List<Summary> getTransactionsFiltered(String filter, String sortOrder, String date,
            String subfilter) {
        // Arguments reach the repository in the order received, unlike addTransaction, which
        // reorders its own into QueryParams.
        return repository.getTransactionsInRangeByTwoKeysListSync(filter, sortOrder, date, subfilter);
    }

    LiveData<List<Summary>> transactionsByType(String date, String currency) {
        return transactions;
    }

    List<Summary> getTransactionsByType(String date, String currency) {
        return repository.getTransactionsByPairListSync(date, currency);
    }

    double totalOf(String nameKey) {
        return repository.sumAmountByCodeSync(nameKey);
    }

    double totalInRange(String nameKey, String fromDate, String toDate) {
        return repository.sumAmountInRangeByCodeSync(nameKey, fromDate, toDate);
    }

    double totalByPeriod(String fromDate, String toDate) {
        return repository.sumAmountByPairAltSync(fromDate, toDate);
    }

    double totalFiltered(String nameKey, String type, String fromDate, String toDate) {
        return repository.sumAmountInRangeByTwoKeysAltSync(nameKey, type, fromDate, toDate);
    }

    public int countByName(String name) {
        // Returns the repository's countByKeySync result for name.
        return repository.countByKeySync(name);
    }
}
