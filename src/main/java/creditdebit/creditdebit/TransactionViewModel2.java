/*
 * Serves one live list of ItemRecord rows picked by the latest TransactionQuery, and forwards a
 * long set of one-call reads and writes to a TransactionRepository created from the Application. A
 * caller sets the filter with setQuery, and the switchMap built in the constructor then observes
 * the repository LiveData chosen by selectTransactions. Every live getter returns that one list,
 * so their arguments do not pick rows. The number, summary and row-list methods each pass their
 * arguments to a single repository call and return its result unchanged, and the writes pass an
 * ItemRecord together with its Account.
 */
package creditdebit.creditdebit;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.List;

import app.ledger.Account;
import app.ledger.ItemRecord;
import app.ledger.TransactionSummary;

public class TransactionViewModel2 extends AndroidViewModel
{
    private TransactionRepository repository;

    /**
     * Empty at start, so the shared list emits nothing until setQuery runs once; observers
     * attached earlier get their first rows then.
     */
    MutableLiveData<TransactionQuery> queryLive = new MutableLiveData<TransactionQuery>();
    private final LiveData<List<ItemRecord>> transactions;
    public TransactionViewModel2 (Application application) {
        super(application);
        repository = new TransactionRepository(application);
        // switchMap stops listening to the previous repository LiveData when a new query arrives,
        // so only rows for the newest filter reach observers.
        transactions = Transformations.switchMap(queryLive, query -> selectTransactions(query));
    }
    /**
     * Four cases. Without a start date the queries cover every date and the end date is not
     * passed; with one, the range queries take both dates. In either case a non-null search adds
     * the notes filter, and the business is passed to every branch. The raw return type means the
     * repository result must really hold a List of ItemRecord, or observers fail when they read
     * it.
     */
    private LiveData selectTransactions(TransactionQuery query) {
        if (query.startDate == null) {
            if (query.search != null){
                return repository.observeTransactionsForAccountAndCategorySync(query.sortOrder, query.itemName, query.search, query.business);
            } else {
                return repository.observeTransactionsSync(query.sortOrder, query.itemName, query.business);
            }
        } else if (query.search != null){
            // The repository takes the sort order first, then the two dates, the item, the search
            // and the business. Keep this order if arguments are added.
            return repository.observeTransactionsFilteredSync(query.sortOrder, query.startDate, query.endDate, query.itemName, query.search, query.business);
        } else {
            return repository.observeTransactionsForAccountBetweenSync(query.sortOrder, query.startDate, query.endDate, query.itemName, query.business);
        }
    }
    /**
     * Arguments pass through in the order received. This and the other number getters below add no
     * defaults, so a null date or filter reaches the repository as given.
     */
    double getSumForAccount(String account,String startDate,String endDate){
        return repository.getTotalFilteredSync(account,startDate,endDate);
    }
    double getSumForAccountAndCategory(String account,String category,String startDate,String endDate,String period){
        return repository.getSumFilteredSync(account,category,startDate,endDate,period);
    }
    double getSumForCategory(String startDate,String endDate){
        return repository.getMinForAccountSync(startDate,endDate);
    }
    /**
     * The parameter is spelled Period here and passed last, after category, in the order the
     * repository call takes.
     */
    double getSumForCategoryPeriod(String startDate,String endDate,String category,String Period){
        return repository.getMinBetweenSync(startDate,endDate,category,Period);
    }

    double getSumForType(String startDate,String type){
        return repository.getAverageForAccountSync(startDate,type);
    }
    /**
     * Each Period variant adds an endDate and a period to its shorter twin's arguments; keep the
     * names matched when adding a pair.
     */
    double getSumForTypePeriod(String startDate,String endDate,String type, String period){
        return repository.getAverageBetweenSync(startDate,endDate,type,period);
    }
    double getCountForType(String startDate,String type){
        return repository.getMaxForAccountSync(startDate,type);
    }
    double getCountForTypePeriod(String startDate,String endDate,String type, String period){
        return repository.getMaxBetweenSync(startDate,endDate,type,period);
    }
    double getCountForPeriod(String startDate,String endDate){
        return repository.getSumForAccountSync(startDate,endDate);
    }
    double getCountForPeriodFiltered(String startDate,String endDate,String filterType, String filter){
        return repository.getTotalAmountBetweenSync(startDate,endDate,filterType,filter);
    }
    double getAverageForAccount(String account,String startDate,String endDate){
        return repository.getSumSinceSync(account,startDate,endDate);
    }
    double getAverageForCategory(String category,String startDate,String endDate){
        return repository.getAverageSinceSync(category,startDate,endDate);
    }
    double getMaxForAccount(String account,String startDate,String endDate){
        return repository.getMaxSinceSync(account,startDate,endDate);
    }
    double getMinForAccount(String account,String startDate,String endDate){
        return repository.getMinSinceSync(account,startDate,endDate);
    }
    double getMaxForCategory(String category,String startDate){
        return repository.getBalanceSinceSync(category,startDate);
    }
    /**
     * The accounts array goes to the repository as is; what an empty or null array matches is
     * decided there.
     */
    double getMinForCategory(String category,String[] accounts,String startDate){
        return repository.getSumForCategoriesSync(category,accounts,startDate);
    }
    /**
     * The list returned is the repository's own, so a caller that hands it to an adapter's
     * setItems shares it uncopied.
     */
    List<TransactionSummary> getTransactionsForAccounts(String[] accounts,String endDate) {
        return repository.getSummariesForCategoriesSync(accounts,endDate);
    }
    List<TransactionSummary> getTransactionsForAccountsPeriod(String type,String category,String[] accounts,String endDate) {
        return repository.getSummariesBetweenSync(type,category,accounts,endDate);
    }
    ItemRecord getTransaction (int id){
        return repository.getTransactionByIdSync(id);
    }
    /**
     * Order matters: startDate, account, endDate, category. getTransactionsListFiltered instead
     * puts searchBy before category and endDate last, so check which one a call site uses.
     */
    List<ItemRecord> getTransactionsList(String startDate,String account, String endDate,String category){
        return repository.getTransactionsInRangeSync(startDate,account,endDate,category);
    }
    /**
     * No dates here; account and category are the only filters passed.
     */
    List<ItemRecord> getTransactionsListForAccount(String account,String category){
        return repository.getTransactionsForAccountSync(account,category);
    }
    List<ItemRecord> getTransactionsListFiltered(String startDate,String account, String searchBy,String category,String endDate){
        return repository.getTransactionsFilteredSync(startDate,account,searchBy,category,endDate);
    }
    List<ItemRecord> getTransactionsListByType(String startDate,String endDate,String type){
        return repository.getTransactionsByAccountAndDateSync(startDate,endDate,type);
    }
    /**
     * All four live getters return the same LiveData for any arguments; to change dates, account,
     * category, period or sort order, call setQuery, before or after observing.
     */
    LiveData<List<ItemRecord>> getTransactionsLive (String startDate,String account, String endDate){
        return transactions;
    }

    LiveData<List<ItemRecord>> getTransactionsLivePeriod (String startDate,String account, String endDate, String category, String period){
        return transactions;
    }
    LiveData<List<ItemRecord>> getTransactionsLiveFiltered (String startDate,String account, String endDate, String category){
        return transactions;
    }
    LiveData<List<ItemRecord>> getTransactionsLiveFilteredPeriod (String startDate,String account, String endDate, String category, String period, String sortOrder){
        return transactions;
    }
    List<TransactionSummary> getSummariesForAccounts(String[] accounts,String endDate) {
        return repository.getSummariesByAccountSync(accounts,endDate);
    }
    List<TransactionSummary> getSummariesForAccountsPeriod(String type,String category,String[] accounts,String endDate) {
        return repository.getSummariesForPeriodSync(type,category,accounts,endDate);
    }
    /**
     * Write calls take the row and its Account together and leave both to one repository call; the
     * long here and the ints below are the repository's results, passed back unchanged.
     */
    public long insertTransaction(ItemRecord item,Account account) {
        return repository.insertTransactionWithAccountSync(item,account);
    }
    public int updateTransaction(ItemRecord item,Account account) {
        return repository.updateTransactionWithAccountSync(item,account);
    }
    public int countAccountTransactions(Account account,String startDate,String category){
        return repository.upsertAccountSync(account,startDate,category);
    }
    /**
     * Builds a fresh query on each call. LiveData.setValue requires the main thread, and every
     * call, even one with equal values, sends a new query through selectTransactions.
     */
    public void setQuery(String sortOrder, String startDate, String endDate, String itemName, String search, String business) {
        TransactionQuery query = new TransactionQuery(sortOrder, startDate, endDate, itemName, search, business);
        queryLive.setValue(query);
    }

    public int deleteTransaction(ItemRecord item,Account account) {
        return repository.deleteTransactionWithAccountSync(item,account);
    }
    public int getCountForAccountBalance(String orderBy, Account account, String startDate, String endDate) {
        return repository.updateNotesAndAccountSync(orderBy,account,startDate,endDate);
    }
    List<TransactionSummary> getSummaryForAccount(String orderBy) {
        return repository.getSummariesForCategorySync(orderBy);
    }
    /**
     * Argument order is searchBy, the account string, the filter Account, then both dates, and all
     * five go to one repository call unchanged.
     */
    public int getCountForFilter(String searchBy, String account, Account filter, String startDate, String endDate)
    {
        return repository.updateTitleCategoryAndAccountSync(searchBy,account,filter,startDate,endDate);
    }
    List<TransactionSummary> getSummaries(String endDate) {
        return repository.getSummariesForAccountSync(endDate);
    }
    public int getCountForTransaction(ItemRecord item, Account account) {
        return repository.insertTransactionAndRefreshAccountSync(item,account);
    }
    List<TransactionSummary> getSummariesByType(String type,String startDate,String endDate) {
        return repository.getSummariesSinceSync(type,startDate,endDate);
    }
    /**
     * sortOrder comes last here, while setQuery takes it first.
     */
    List<TransactionSummary> getSummariesByPeriod(String startDate,String endDate,String sortOrder) {
        return repository.getSummariesByDateSync(startDate,endDate,sortOrder);
    }
    double getBalance(String endDate){
        return repository.getTotalForCategorySync(endDate);
    }
    double getBalanceByType(String type,String startDate,String endDate){
        return repository.getSumForPeriodSync(type,startDate,endDate);
    }
    /**
     * type, category and the accounts array narrow the result together with endDate; no startDate
     * is taken.
     */
    double getBalanceByFilter(String type,String category,String[] accounts,String endDate){
        return repository.getAverageForCategoriesSync(type,category,accounts,endDate);
    }
    double getBalanceForAccounts(String[] accounts,String endDate){
        return repository.getAverageForCategoryListSync(accounts,endDate);
    }
    /**
     * The account is the only argument passed; no dates bound this value.
     */
    double getBalanceForAccount(String account){return repository.getSumForTitleSync(account);}
    double getTotalByType(String type,String startDate,String endDate){
        return repository.getSumByDateSync(type,startDate,endDate);
    }
    double getTotalByFilter(String type,String category,String[] accounts,String endDate){
        return repository.getSumForCategoriesBetweenSync(type,category,accounts,endDate);
    }
    double getTotalForAccounts(String[] accounts,String endDate){
        return repository.getSumForCategoryListSync(accounts,endDate);
    }

    /**
     * Dates come first and category last here, the reverse of getAverageForCategory above.
     */
    double getTotalForPeriod(String startDate,String endDate,String category){
        return repository.getTotalForAccountAndCategorySync(startDate,endDate,category);
    }
    double getTotalForFilter(String type,String searchBy,String category, String startDate,String endDate){
        return repository.getMinFilteredSync(type,searchBy,category,startDate,endDate);
    }
    double getAverageByType(String type,String startDate,String endDate){
        return repository.getAverageForFilterSync(type, startDate, endDate);
    }
    double getAverageByFilter(String type,String category,String account,String startDate,String endDate){
        return repository.getAverageFilteredSync(type, category,account,startDate, endDate);
    }
    double getMaxByType(String type,String startDate,String endDate){
        return repository.getMaxForFilterSync(type, startDate, endDate);
    }
    double getMinByFilter(String type,String category,String account,String startDate,String endDate){
        return repository.getMaxFilteredSync(type, category,account,startDate, endDate);
    }
    /**
     * One immutable filter. startDate and search steer the branch, while sortOrder and itemName
     * reach every branch as given, null included.
     */
    static class TransactionQuery {
        final String startDate;
        final String endDate;
        final String itemName;
        final String sortOrder;
        final String search;
        final String business;

        /**
         * Arguments start with sortOrder, unlike the field order above; setQuery passes them in
         * this same order, so keep the two in step.
         */
        TransactionQuery(String sortOrder,String startDate, String endDate, String itemName, String search, String business) {
            this.startDate = startDate;
            this.endDate = endDate;
            this.itemName = itemName;
            this.sortOrder = sortOrder;
            this.search = search;
            this.business = business;
        }
    }

}
