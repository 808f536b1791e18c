/*
 * Gives screens access to transaction data from a RawQuery repository in two ways: a single
 * observable list driven by query requests, and direct pass-through calls for lookups, sums,
 * counts and writes. requestTransactions wraps its arguments in a TransactionRequest and sets it
 * on queryTrigger. switchMap then passes the request to selectSource, which picks a repository
 * query, and the shared transactions LiveData follows that query's results. Every load method
 * returns that same shared LiveData, so what an observer sees depends on the latest request. The
 * remaining methods return the repository's result directly.
 */
package creditdebit.creditdebit;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import java.util.List;

import app.ledger.Transaction;

public class TransactionViewModel extends AndroidViewModel {

    /**
     * Created once from the Application in the constructor and used by every data method here.
     */
    private final RawQuery repository;
    // Immutable parameters of one list query.
    static class TransactionRequest {
        /**
         * Chooses the query family in selectSource. Kinds 1 to 4 each pick a family ordered by
         * sortOrder, kind 5 uses filter alone, and any other value falls back to the
         * name-ascending list.
         */
        final int kind;
        /**
         * For kinds 1 to 4 it is expected to be AmountAsc, AmountDesc, NameAsc or NameDesc. It
         * must not be null for those kinds, since a switch on a null String throws
         * NullPointerException.
         */
        final String sortOrder;
        /**
         * Passed as the query argument for kinds 1 to 4 and for the fallback.
         */
        final String value;
        /**
         * Read only by kinds 4 and 5.
         */
        final String filter;

        TransactionRequest(int kind, String sortOrder, String value, String filter) {
            this.kind = kind;
            this.sortOrder = sortOrder;
            this.value = value;
            this.filter = filter;
        }
    }

    /**
     * Emits nothing until the first request is set on queryTrigger, and afterwards follows only
     * the source chosen for the latest request.
     */
    private final LiveData<List<Transaction>> transactions;
    /**
     * Package-visible, so code in this package can also set a request directly. LiveData requires
     * setValue to run on the main thread.
     */
    androidx.lifecycle.MutableLiveData<TransactionRequest> queryTrigger = new androidx.lifecycle.MutableLiveData<>();

    public TransactionViewModel(Application application) {
        super(application);
        repository = new RawQuery(application);
        // Re-query the repository whenever a new request is posted.
        transactions = Transformations.switchMap(queryTrigger, this::selectSource);
    }

    /**
     * Returns a raw LiveData, which switchMap observes in place of the previous source. Example:
     * kind 3 with NameDesc calls matchingByNameDesc(value), while kind 2 with an unlisted order
     * such as DateAsc breaks out and reaches the fallback.
     */
    private LiveData selectSource(TransactionRequest request) {
        switch (request.kind) {
            case 1:
                switch (request.sortOrder) {
                    case "AmountAsc":
                        return repository.sortedByAmountAsc(request.value);
                    case "AmountDesc":
                        return repository.sortedByAmountDesc(request.value);
                    case "NameAsc":
                        return repository.sortedByNameAsc(request.value);
                    case "NameDesc":
                        return repository.sortedByNameDesc(request.value);
                }
                // An unmatched sort order leaves the switch here and falls through to the final
                // return.
                break;
            case 2:
                switch (request.sortOrder) {
                    case "AmountAsc":
                        return repository.groupedByAmountAsc(request.value);
                    case "AmountDesc":
                        return repository.groupedByAmountDesc(request.value);
                    case "NameAsc":
                        return repository.groupedByNameAsc(request.value);
                    case "NameDesc":
                        return repository.groupedByNameDesc(request.value);
                }
                break;
            case 3:
                switch (request.sortOrder) {
                    case "AmountAsc":
                        return repository.matchingByAmountAsc(request.value);
                    case "AmountDesc":
                        return repository.matchingByAmountDesc(request.value);
                    case "NameAsc":
                        return repository.matchingByNameAsc(request.value);
                    case "NameDesc":
                        return repository.matchingByNameDesc(request.value);
                }
                break;
            case 4:
                switch (request.sortOrder) {
                    case "AmountAsc":
                        // This family takes filter first, then value.
                        return repository.filteredByAmountAsc(request.filter, request.value);
                    case "AmountDesc":
                        return repository.filteredByAmountDesc(request.filter, request.value);
                    case "NameAsc":
                        return repository.filteredByNameAsc(request.filter, request.value);
                    case "NameDesc":
                        return repository.filteredByNameDesc(request.filter, request.value);
                }
                break;
            case 5:
                // Neither sortOrder nor value is used for this kind.
                return repository.findByFilter(request.filter);
        }
        // Unknown kinds and sort orders fall back to the name-ascending list.
        return repository.sortedByNameAsc(request.value);
    }

    /**
     * Returns the shared stream, whose contents are set by the latest requestTransactions call, as
     * do all the other load methods.
     */
    LiveData<List<Transaction>> loadAccountTransactions(String category) {
        return transactions;
    }

    LiveData<List<Transaction>> loadCategoryTransactions(String category) {
        return transactions;
    }

    LiveData<List<Transaction>> loadTagTransactions(String category) {
        return transactions;
    }

    LiveData<List<Transaction>> loadPeriodTransactions(String category) {
        return transactions;
    }

    /**
     * Returns a plain list rather than a LiveData, so the result does not update on its own.
     */
    List<Transaction> findTransactions(String period, String category) {
        return repository.findTransactions(period, category);
    }

    LiveData<List<Transaction>> loadTransactionsByDate(String label) {
        return transactions;
    }

    LiveData<List<Transaction>> loadTransactionsByName(String label) {
        return transactions;
    }

    List<Transaction> listTransactions(String category, String period) {
        return repository.listTransactions(category, period);
    }

    LiveData<List<Transaction>> loadOpenTransactions(String label) {
        return transactions;
    }

    LiveData<List<Transaction>> loadClosedTransactions(String label) {
        return transactions;
    }

    LiveData<List<Transaction>> loadById(String category) {
        return transactions;
    }

    LiveData<List<Transaction>> loadSearch(String searchKey) {
        return transactions;
    }

    LiveData<List<Transaction>> loadByAmountAsc(String pass) {
        return transactions;
    }

    LiveData<List<Transaction>> loadByAmountDesc(String pass) {
        return transactions;
    }

    LiveData<List<Transaction>> loadByNameAsc(String pass) {
        return transactions;
    }

    LiveData<List<Transaction>> loadByPeriod(String period, String op) {
        return transactions;
    }

    LiveData<List<Transaction>> loadByCategory(String category, String op) {
        return transactions;
    }

    LiveData<List<Transaction>> loadByTag(String category, String op) {
        return transactions;
    }

    LiveData<List<Transaction>> loadByAccount(String category, String op) {
        return transactions;
    }

    List<Transaction> findTransactionsFiltered(String field, String direction,
                                               String condition) {
        // Arguments are passed to the repository in the same order they arrive.
        return repository.findTransactionsFiltered(field, direction, condition);
    }

    Transaction getTransaction(String id) {
        return repository.getTransaction(id);
    }

    double getSum(String category, String duration) {
        return repository.getSum(category, duration);
    }

    double getAmountSum(String category, String label) {
        return repository.getAmountSum(category, label);
    }

    double getAmountAverage(String category, String identifier) {
        return repository.getAmountAverage(category, identifier);
    }

    List<Transaction> getTransactionsInRange(String category, String classification) {
        return repository.getTransactionsInRange(category, classification);
    }

    List<String> getNames(String category) {
        return repository.getNames(category);
    }

    List<Transaction> getTransactionsForAccount(String category) {
        return repository.getTransactionsForAccount(category);
    }

    List<Transaction> getAllTransactions() {
        return repository.getAllTransactions();
    }

    /**
     * A separate repository LiveData, independent of queryTrigger and the shared list.
     */
    LiveData<List<Transaction>> observeAllTransactions() {
        return repository.observeAllTransactions();
    }

    double getTotalIncome() {
        return repository.getTotalIncome();
    }

    double getTotalExpense() {
        return repository.getTotalExpense();
    }


    List<String> getNamesFor(String category) {
        return repository.getNamesFor(category);
    }

    List<String> getDistinctValues(String[] col, String sortOrder) {
        return repository.getDistinctValues(col, sortOrder);
    }


    double getTotalFor(String category) {
        return repository.getTotalFor(category);
    }

    int countFor(String category) {
        return repository.countFor(category);
    }

    int count() {
        return repository.count();
    }

    int countByAccount(String accountName) {
        return repository.countByAccount(accountName);
    }

    int countByCategory(String category) {
        return repository.countByCategory(category);
    }

    /**
     * The repository's return value is passed back unchanged.
     */
    public long insertTransaction(Transaction entity) {
        return repository.insertTransaction(entity);
    }

    public int updateTransaction(Transaction entity) {
        return repository.updateTransaction(entity);
    }

    public int deleteTransactions(String[] account) {
        return repository.deleteTransactions(account);
    }

    public int deleteTransaction(Transaction entity) {
        return repository.deleteTransaction(entity);
    }

    public int removeByAccount(String accountName) {
        return repository.removeByAccount(accountName);
    }

    double getBalance(String accountName) {
        return repository.getBalance(accountName);
    }

    /**
     * Must run on the main thread because it uses setValue. Each call replaces the previous
     * request, and switchMap runs selectSource for it while transactions has an active observer.
     */
    public void requestTransactions(int kind, String sortOrder, String value, String filter) {
        // Triggers the query source for the requested list.
        TransactionRequest query = new TransactionRequest(kind, sortOrder, value, filter);
        queryTrigger.setValue(query);
    }

    double getTotal(String category, String sorting) {
        return repository.getTotal(category, sorting);
    }

}
