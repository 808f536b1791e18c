/*
 * Acts as an Android ViewModel for ledger entries, passing every read and write to one
 * ReportRepository built from the Application. Listing runs through a single pipeline. submitQuery
 * packs the sort key, account, date range, categories, text filters and credit/debit flags into a
 * TransactionQuery and posts it to the query LiveData. A switchMap then runs queryTransactions to
 * swap in the matching repository LiveData. Most list* accessors hand out that same switched
 * LiveData, so what they emit depends on the last submitted query and not on their own arguments.
 * The other methods call the repository directly and return doubles, ints, longs or plain lists,
 * sharing no state except the repository.
 */
package creditdebit.creditdebit;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.ledger.Account;
import app.ledger.AccountSummary;
import app.ledger.ItemRecord;
import app.ledger.NoteDetails;
import app.ledger.Transaction;

/**
 * Extends AndroidViewModel so the constructor can receive the Application and build the repository
 * from it. As a ViewModel, the instance, along with its query and transactions, survives
 * configuration changes of the screen that owns it.
 */
public class EntryViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * Assigned once in the constructor and read by every method below. This includes the switchMap
     * lambda, which reads it again each time a new query value arrives.
     */
    private ReportRepository repository;

    // Shared result of the latest submitted query; every list accessor below returns it
    private final LiveData<List<NoteDetails>> transactions;
    /**
     * Input side of the switchMap. Each setValue replaces the current query and makes transactions
     * follow a different repository LiveData. The field is package-private, so other classes in
     * this package can post a TransactionQuery directly without going through submitQuery.
     */
    androidx.lifecycle.MutableLiveData<TransactionQuery> query = new androidx.lifecycle.MutableLiveData<>();

    public EntryViewModel(Application application) {
        super(application);
        // Assigned before switchMap is wired so that the lambda, which runs later, never sees a
        // null repository when the first query is delivered.
        repository = new ReportRepository(application);
        // switchMap calls queryTransactions only while transactions has an active observer and a
        // new query value is present. It forwards the returned repository LiveData and detaches
        // the previous one. If queryTransactions returns null, transactions follows no source
        // until the next query arrives.
        transactions = androidx.lifecycle.Transformations.switchMap(query, q -> queryTransactions(q));
    }

    // Picks the repository query matching the sort key and the active filters
    private LiveData queryTransactions(TransactionQuery q){
        // A null startDate selects the unranged repository calls. Any non-null startDate selects
        // the range calls, which also receive endDate exactly as given, even when endDate is null.
        if(q.startDate == null){
            // Switching on a String calls sortKey.hashCode(), so a null sortKey throws
            // NullPointerException. Every branch of every case returns, so no case falls through
            // into the next. An unlisted key, including an empty string, ends at the final return
            // null.
            switch (q.sortKey){
                case "date_descending":
                    // For the date sorts, dateFilter takes precedence over nameFilter, which takes
                    // precedence over categories, so at most one text filter reaches the
                    // repository. Example: with dateFilter and nameFilter both set and categories
                    // null, the call is getPagesLiveByTwo2Sync(dateFilter, account) and nameFilter
                    // is dropped.
                    if(q.dateFilter != null){
                        if(q.categories != null){
                            // When categories is non-null, account is not passed on at all. The
                            // category array replaces the account as the second argument.
                            return this.repository.getPagesByNameLiveSync(q.dateFilter, q.categories);
                        } else {
                            return this.repository.getPagesLiveByTwo2Sync(q.dateFilter, q.account);
                        }
                    }else
                    if(q.nameFilter != null){
                        if(q.categories != null){
                            return this.repository.getPagesLiveQuery2Sync(q.nameFilter, q.categories);
                        } else {
                            return this.repository.getPagesLiveByTwo4Sync(q.nameFilter, q.account);
                        }
                    } else
                    if(q.categories != null){
                        // onlyCredits is tested before onlyDebits, so a query with both set to 1
                        // takes the onlyCredits call. Only the exact value 1 counts: 0, 2 or -1
                        // all fall through to the unflagged call, for example
                        // getPagesLiveByFilters6Sync(categories).
                        if(q.onlyCredits == 1){
                            return this.repository.getPagesLiveByFilters7Sync(q.categories);
                        } else
                        if(q.onlyDebits == 1){
                            return this.repository.getPagesLiveByFilters8Sync(q.categories);
                        } else {
                            return this.repository.getPagesLiveByFilters6Sync(q.categories);
                        }
                    } else {
                        if(q.onlyCredits == 1){
                            return this.repository.getPagesLiveByName11Sync(q.account);
                        } else
                        if(q.onlyDebits == 1){
                            return this.repository.getPagesLiveByName12Sync(q.account);
                        } else {
                            return this.repository.getPagesLiveByName10Sync(q.account);
                        }
                    }
                // Same decision tree as date_descending: dateFilter, then nameFilter, then
                // categories with the two flags. Each leaf calls a different repository method.
                case "date_ascending":
                    if(q.dateFilter  != null){
                        if(q.categories != null){
                            return this.repository.getPagesFilteredLiveSync(q.dateFilter, q.categories);
                        } else {
                            return this.repository.getPagesLiveByTwoSync(q.dateFilter, q.account);
                        }
                    } else
                    if(q.nameFilter != null){
                        if (q.categories != null) {
                            return this.repository.getPagesLiveQuerySync(q.nameFilter, q.categories);
                        } else {
                            return this.repository.getPagesLiveByTwo3Sync(q.nameFilter, q.account);
                        }
                    } else
                    if(q.categories != null){
                        if(q.onlyCredits == 1){
                            return this.repository.getPagesLiveByFilters4Sync(q.categories);
                        } else
                        if(q.onlyDebits == 1){
                            return this.repository.getPagesLiveByFilters5Sync(q.categories);
                        } else {
                            return this.repository.getPagesLiveByFilters3Sync(q.categories);
                        }
                    } else {
                        if(q.onlyCredits == 1){
                            return this.repository.getPagesLiveByName8Sync(q.account);
                        } else
                        if(q.onlyDebits == 1){
                            return this.repository.getPagesLiveByName9Sync(q.account);
                        } else {
                            return this.repository.getPagesLiveByName7Sync(q.account);
                        }
                    }
                // Name, credit and debit sorts look only at whether categories is null.
                // dateFilter, nameFilter, onlyCredits and onlyDebits are ignored here. Example:
                // name_ascending with nameFilter "abc" and categories null still returns
                // getPagesLiveByNameSync(account), with "abc" never passed.
                case "name_ascending":
                    if(q.categories != null){
                        return this.repository.getPagesLive2Sync(q.categories);
                    } else {
                        return this.repository.getPagesLiveByNameSync(q.account);
                    }
                case "name_descending":
                    if(q.categories  != null){
                        return this.repository.getPagesLive3Sync(q.categories);
                    } else {
                        return this.repository.getPagesLiveByName2Sync(q.account);
                    }
                case "credit_ascending":
                    if(q.categories != null){
                        return this.repository.getPagesLiveByFiltersSync(q.categories);
                    } else {
                        return this.repository.getPagesLiveByName5Sync(q.account);
                    }
                case "credit_descending":
                    if(q.categories != null){
                        return this.repository.getPagesLiveByFilters2Sync(q.categories);
                    } else {
                        return this.repository.getPagesLiveByName6Sync(q.account);
                    }
                case "debit_ascending":
                    if(q.categories != null){
                        return this.repository.getPagesLiveByFilters9Sync(q.categories);
                    } else {
                        return this.repository.getPagesLiveByName13Sync(q.account);
                    }
                case "debit_descending":
                    if(q.categories != null){
                        return this.repository.getPagesLiveByFilters10Sync(q.categories);
                    } else {
                        return this.repository.getPagesLiveByName14Sync(q.account);
                    }

            }
        } else {
            // The range branch mirrors the unranged branch case for case. Every call receives
            // startDate and endDate ahead of the filter, categories or account arguments.
            switch (q.sortKey){
                case "date_descending":
                    if(q.dateFilter  != null){
                        if(q.categories != null){
                            // All arguments here are Strings or String arrays, so swapping
                            // startDate, endDate or dateFilter still compiles. The order must
                            // match each repository signature.
                            return this.repository.getPagesLiveFiltered4Sync(q.startDate, q.endDate,
                                    q.dateFilter, q.categories);
                        } else {
                            return this.repository.getPagesInRangeLive3Sync(q.startDate, q.endDate,
                                    q.dateFilter, q.account);
                        }
                    } else
                    if(q.nameFilter != null){
                        if(q.categories != null){
                            return this.repository.getPagesLiveFiltered2Sync(q.startDate, q.endDate,
                                    q.nameFilter, q.categories);
                        } else {
                            return this.repository.getPagesLiveInRange2Sync(q.startDate, q.endDate,
                                    q.nameFilter, q.account);
                        }
                    } else
                    if(q.categories != null){
                        // Flag precedence matches the unranged branch: onlyCredits == 1 wins over
                        // onlyDebits == 1, and any other values select the unflagged range query.
                        if(q.onlyCredits == 1){
                            return this.repository.getPagesLiveInRange11Sync(q.startDate, q.endDate,
                                    q.categories);
                        } else
                        if(q.onlyDebits == 1){
                            return this.repository.getPagesLiveInRange12Sync(q.startDate, q.endDate, q.categories);
                        } else {
                            return this.repository.getPagesLiveInRange10Sync(q.startDate, q.endDate, q.categories);
                        }
                    } else {
                        if(q.onlyCredits == 1){
                            return this.repository.getPagesLiveByIdRange9Sync(q.startDate, q.endDate, q.account);
                        } else
                        if(q.onlyDebits == 1){
                            return this.repository.getPagesLiveByIdRange10Sync(q.startDate, q.endDate, q.account);
                        } else {
                            return this.repository.getPagesLiveByIdRange8Sync(q.startDate, q.endDate, q.account);
                        }
                    }

                // Ascending date sort within a range. It uses the same precedence of dateFilter,
                // nameFilter, categories and then the flags as the descending case above.
                case "date_ascending":
                    if(q.dateFilter != null){
                        if(q.categories != null){
                            return this.repository.getPagesLiveFiltered3Sync(q.startDate, q.endDate,
                                    q.dateFilter, q.categories);
                        } else {
                            return this.repository.getPagesLiveInRangeTwoSync(q.startDate, q.endDate,
                                    q.dateFilter, q.account);
                        }
                    } else
                    if(q.nameFilter != null){
                        if (q.categories != null) {
                            return this.repository.getPagesLiveFilteredSync(q.startDate, q.endDate, q.nameFilter, q.categories);
                        } else {
                            return this.repository.getPagesLiveInRangeSync(q.startDate, q.endDate, q.nameFilter, q.account);
                        }
                    } else
                    if(q.categories != null){
                        if(q.onlyCredits == 1){
                            return this.repository.getPagesLiveInRange4Sync(q.startDate, q.endDate, q.categories);
                        } else
                        if(q.onlyDebits == 1){
                            return this.repository.getPagesLiveInRange5Sync(q.startDate, q.endDate, q.categories);
                        } else {
                            return this.repository.getPagesLiveInRange3Sync(q.startDate, q.endDate, q.categories);
                        }
                    } else {
                        if(q.onlyCredits == 1){
                            return this.repository.getPagesLiveByIdRange2Sync(q.startDate, q.endDate, q.account);
                        } else
                        if(q.onlyDebits == 1){
                            return this.repository.getPagesLiveByIdRange3Sync(q.startDate, q.endDate, q.account);
                        } else {
                            return this.repository.getPagesLiveByIdRangeSync(q.startDate, q.endDate, q.account);
                        }
                    }
                // As in the unranged branch, the choice here depends only on categories against
                // account, with the range passed first. The text filters and flags have no effect.
                case "name_ascending":
                    if(q.categories != null){
                        return this.repository.getPagesLiveInRange13Sync(q.startDate, q.endDate, q.categories);
                    } else {
                        return this.repository.getPagesLiveByIdRange11Sync(q.startDate, q.endDate, q.account);
                    }

                case "name_descending":
                    if(q.categories != null){
                        return this.repository.getPagesInRangeLiveSync(q.startDate, q.endDate, q.categories);
                    } else {
                        return this.repository.getPagesLiveByIdRange12Sync(q.startDate, q.endDate, q.account);
                    }

                case "credit_ascending":
                    if(q.categories != null){
                        return this.repository.getPagesLiveInRange6Sync(q.startDate, q.endDate, q.categories);
                    } else {
                        return this.repository.getPagesLiveByIdRange4Sync(q.startDate, q.endDate, q.account);
                    }

                case "credit_descending":
                    if(q.categories != null){
                        return this.repository.getPagesLiveInRange7Sync(q.startDate, q.endDate, q.categories);
                    } else {
                        return this.repository.getPagesLiveByIdRange5Sync(q.startDate, q.endDate, q.account);
                    }

                case "debit_ascending":
                    if(q.categories != null){
                        return this.repository.getPagesLiveInRange8Sync(q.startDate, q.endDate, q.categories);
                    } else {
                        return this.repository.getPagesLiveByIdRange6Sync(q.startDate, q.endDate, q.account);
                    }

                case "debit_descending":
                    if (q.categories != null) {
                        return this.repository.getPagesLiveInRange9Sync(q.startDate, q.endDate, q.categories);
                    } else {
                        return this.repository.getPagesLiveByIdRange7Sync(q.startDate, q.endDate, q.account);
                    }
            }
        }
        // Reached only when sortKey matches none of the eight keys. The method's raw LiveData
        // return type lets each repository result be returned without a cast.
        return null;
    }

    /**
     * Creates a new TransactionQuery on every call, even if it equals the last one, so switchMap
     * re-runs queryTransactions and attaches a fresh repository LiveData each time. Pass null for
     * startDate, categories, nameFilter or dateFilter to switch that filter off.
     */
    public void submitQuery(String sortKey, String account, String startDate,
                            String endDate, String[] categories, String nameFilter,
                            String dateFilter, int onlyCredits, int onlyDebits){
        TransactionQuery q = new TransactionQuery(sortKey, account, startDate,
                endDate, categories, nameFilter, dateFilter, onlyCredits, onlyDebits);
        // MutableLiveData.setValue must run on the main thread, so submitQuery must too. Observers
        // see the new rows only after the newly chosen repository LiveData emits.
        query.setValue(q);
    }


    /**
     * Holder read by queryTransactions. The constructor takes its parameters in a different order
     * from the field declarations: sortKey, account, startDate, endDate, categories, nameFilter,
     * dateFilter, onlyCredits, onlyDebits. Callers must follow the constructor order.
     */
    static class TransactionQuery{
        final String startDate;
        final String endDate;
        /**
         * Stores the caller's array itself. The array is read when queryTransactions runs, which
         * can be after submitQuery returns if transactions has no active observer yet. Changing
         * the array in between changes what is queried.
         */
        final String[] categories;
        final String nameFilter;
        final String dateFilter;
        final int onlyCredits;
        final int onlyDebits;
        final String sortKey;
        final String account;

        TransactionQuery (String sortKey, String account, String startDate, String endDate,
                          String[] categories, String nameFilter, String dateFilter,
                          int onlyCredits, int onlyDebits){
            this.startDate = startDate;
            this.endDate = endDate;
            this.categories = categories;
            this.nameFilter = nameFilter;
            this.dateFilter = dateFilter;
            this.onlyCredits = onlyCredits;
            this.onlyDebits = onlyDebits;
            this.sortKey = sortKey;
            this.account = account;
        }
    }

    /**
     * Forwards startDate, endDate, account and cat to the repository in the same order. The double
     * comes back with no rounding or conversion here.
     */
    double debitTotalForBusinessInRangeWithAmount(String startDate, String endDate, String account, String cat) {
        return repository.maxInRangeByTwoSync(startDate, endDate, account, cat);
    }

    /**
     * None of the four arguments is read. The returned LiveData emits rows for whatever
     * TransactionQuery was last submitted, so call submitQuery with matching values before
     * observing.
     */
    LiveData<List<NoteDetails>> listByFilters(String startDate, String endDate, String cat, String nameFilterText) {
        return this.transactions;
    }

    /**
     * ids goes to the repository unchanged. A null or empty array is not checked here, so its
     * handling depends entirely on the repository call.
     */
    double sumCreditIds(String[] ids) {
        return repository.minByFilters2Sync(ids);
    }

    /**
     * Returns the shared switched LiveData. The ids array plays no part in the result unless the
     * same ids were also passed to submitQuery as categories.
     */
    LiveData<List<NoteDetails>> listCreditIds(String[] ids) {
        return this.transactions;
    }

    /**
     * The two String arguments are forwarded in order. The parameter named ids is a single String
     * here, not an array.
     */
    double debitTotalForBusinessWithAmount(String startDate, String ids) {
        return repository.sumByTwoStringsSync(startDate, ids);
    }

    double sumDebitIds(String[] ids) {
        return repository.sumByFiltersSync(ids);
    }

    /**
     * nameFilterText and cat are not read. Observers receive the rows chosen by the most recent
     * submitQuery.
     */
    LiveData<List<NoteDetails>> listPair(String nameFilterText, String cat) {
        return this.transactions;
    }

    LiveData<List<NoteDetails>> listDebitIds(String[] ids) {
        return this.transactions;
    }

    /**
     * Forwards nameFilterText as the first argument and account as the second, exactly as
     * received.
     */
    double creditTotalForBusinessWithAmount(String nameFilterText, String account) {
        return repository.minByTwoStringsSync(nameFilterText, account);
    }

    double debitTotalForNames(String[] ids) {
        return repository.avgByFiltersSync(ids);
    }

    LiveData<List<NoteDetails>> listPairC(String nameFilterText, String account) {
        return this.transactions;
    }

    /**
     * account is not read. To list one account's rows, submit a query with that account and
     * categories set to null.
     */
    LiveData<List<NoteDetails>> listOne(String account) {
        return this.transactions;
    }

    LiveData<List<NoteDetails>> listTriple(String startDate, String endDate, String nameFilterText) {
        return this.transactions;
    }

    double debitTotalForNamesInRange(String startDate, String endDate, String[] ids) {
        return repository.sumInRangeFilteredSync(startDate, endDate, ids);
    }

    /**
     * Returns a plain List, not LiveData, so callers get no change notifications from it, unlike
     * the list* accessors.
     */
    public List<NoteDetails> fetchForBusinessInRangeWithAmountByDate(String startDate, String endDate, String nameFilterText, String account) {
        return repository.getPagesInRangeListSync(startDate,endDate,nameFilterText,account);
    }

    LiveData<List<NoteDetails>> listSingle(String dateFilter) {
        return this.transactions;
    }

    /**
     * Every list* accessor from here down that returns this.transactions shares one LiveData.
     * Observing several of them gives the same emissions, not separate result sets.
     */
    LiveData<List<NoteDetails>> listTripleE(String nameFilterText, String startDate, String endDate) {
        return this.transactions;
    }

    /**
     * The middle argument is named startDate, but there is no endDate. The three values go to the
     * repository in the order received.
     */
    double creditTotalForNamesInRange(String nameFilterText, String startDate, String[] ids) {
        return repository.avgInRangeFilteredSync(nameFilterText, startDate, ids);
    }

    public List<NoteDetails> fetchForBusinessWithAmountByDate(String startDate, String dateFilter) {
        return repository.findPagesByTwoSync(startDate,dateFilter);
    }

    /**
     * Unlike most list* accessors, this one gets its LiveData straight from the repository using
     * ids. It therefore works independently of submitQuery and returns whatever the repository
     * call yields on each call.
     */
    LiveData<List<NoteDetails>> listUnion(String ids) {
        return repository.getPagesLiveByName3Sync(ids);
    }

    LiveData<List<NoteDetails>> listTripleF(String nameFilterText, String startDate, String endDate) {
        return this.transactions;
    }

    double debitTotalForNamesInRangeCreditsOnly(String nameFilterText, String startDate, String[] ids) {
        return repository.maxInRangeFilteredSync(nameFilterText, startDate, ids);
    }

    /**
     * The int id is passed through unchanged. The result is a single NoteDetails rather than a
     * list.
     */
    NoteDetails fetchById(int id) {
        return repository.getPageByIdSync(id);
    }

    /**
     * A direct lookup with only nameFilterText. Sort key, account and category settings from
     * submitQuery have no effect here.
     */
    public List<NoteDetails> fetchForBusinessByDate(String nameFilterText) {
        return repository.findPagesByNameSync(nameFilterText);
    }

    LiveData<List<NoteDetails>> listTripleG(String nameFilterText, String startDate, String endDate) {
        return this.transactions;
    }

    double debitTotalForNamesCreditsOnly(String[] ids) {
        return repository.sumByFilters2Sync(ids);
    }

    /**
     * Although this takes a categories array, it does not apply it. To filter by categories, pass
     * them to submitQuery.
     */
    LiveData<List<NoteDetails>> listQuadIds(String nameFilterText, String startDate, String endDate, String[] categories) {
        return this.transactions;
    }

    public List<NoteDetails> fetchCreditsForBusinessByDate(String value) {
        return repository.findPagesByName2Sync(value);
    }

    LiveData<List<NoteDetails>> listTripleH(String nameFilterText, String startDate, String endDate) {
        return this.transactions;
    }

    double creditTotalForNamesDebitsOnly(String[] ids) {
        return repository.avgByFilters2Sync(ids);
    }

    LiveData<List<NoteDetails>> listQuadIdsH(String nameFilterText, String startDate, String endDate, String[] categories) {
        return this.transactions;
    }

    public List<NoteDetails> fetchDebitsForBusinessByDate(String value) {
        return repository.findPagesByName3Sync(value);
    }

    LiveData<List<NoteDetails>> listTripleI(String nameFilterText, String startDate, String endDate) {
        return this.transactions;
    }

    /**
     * The three values go to the repository in order. ids is forwarded as an array and is not
     * copied here.
     */
    public List<NoteDetails> fetchForNamesInRangeByDate(String nameFilterText, String startDate, String[] ids) {
        return repository.findPagesInRangeSync(nameFilterText, startDate, ids);
    }

    LiveData<List<NoteDetails>> listPairIds(String startDate, String[] ids) {
        return this.transactions;
    }

    public List<NoteDetails> fetchForBusinessByName(String value) {
        return repository.findPagesByName4Sync(value);
    }

    LiveData<List<NoteDetails>> listTripleJ(String nameFilterText, String startDate, String endDate) {
        return this.transactions;
    }

    public List<NoteDetails> fetchCreditsForNamesInRangeByDate(String nameFilterText, String startDate, String[] ids) {
        return repository.findPagesInRange2Sync(nameFilterText, startDate, ids);
    }

    LiveData<List<NoteDetails>> listPairIdsJ(String startDate, String[] ids) {
        return this.transactions;
    }

    public List<NoteDetails> fetchForBusinessByNameDesc(String value) {
        return repository.findPagesByName5Sync(value);
    }

    LiveData<List<NoteDetails>> listTripleK(String nameFilterText, String startDate, String endDate) {
        return this.transactions;
    }

    public List<NoteDetails> fetchDebitsForNamesInRangeByDate(String nameFilterText, String startDate, String[] ids) {
        return repository.findPagesInRange3Sync(nameFilterText, startDate, ids);
    }

    /**
     * The only fetchForNamesInRange method here that passes both startDate and endDate along with
     * the ids array.
     */
    public List<NoteDetails> fetchForNamesInRangeWithAmountByDate(String nameFilterText, String startDate, String endDate, String[] ids) {
        return repository.findPagesFilteredSync(nameFilterText,startDate,endDate, ids);
    }

    public List<NoteDetails> fetchForBusinessByDebit(String value) {
        return repository.findPagesByName6Sync(value);
    }

    LiveData<List<NoteDetails>> listTripleL(String nameFilterText, String startDate, String endDate) {
        return this.transactions;
    }

    public List<NoteDetails> fetchForNamesInRangeByName(String nameFilterText, String startDate, String[] ids) {
        return repository.findPagesInRange4Sync(nameFilterText, startDate, ids);
    }

    public List<NoteDetails> fetchForNamesWithAmountByDate(String nameFilterText, String[] ids) {
        return repository.findPagesQuerySync(nameFilterText, ids);
    }

    public List<NoteDetails> fetchForBusinessByDebitDesc(String value) {
        return repository.findPagesByName7Sync(value);
    }

    LiveData<List<NoteDetails>> listTripleM(String nameFilterText, String startDate, String endDate) {
        return this.transactions;
    }

    public List<NoteDetails> fetchForNamesInRangeByNameDesc(String nameFilterText, String startDate, String[] ids) {
        return repository.findPagesInRange5Sync(nameFilterText, startDate, ids);
    }

    /**
     * nameFilterText, startDate, cat and ids are unused. The result tracks the latest
     * TransactionQuery.
     */
    LiveData<List<NoteDetails>> listQuadM(String nameFilterText, String startDate, String cat, String ids) {
        return this.transactions;
    }

    public List<NoteDetails> fetchForBusinessByCredit(String value) {
        return repository.findPagesByName8Sync(value);
    }

    LiveData<List<NoteDetails>> listTripleN(String nameFilterText, String startDate, String endDate) {
        return this.transactions;
    }

    public List<NoteDetails> fetchForNamesInRangeByDebit(String nameFilterText, String startDate, String[] ids) {
        return repository.findPagesInRange6Sync(nameFilterText, startDate, ids);
    }

    LiveData<List<NoteDetails>> listQuadN(String nameFilterText, String startDate, String s, String ids) {
        return this.transactions;
    }

    public List<NoteDetails> fetchForBusinessByCreditDesc(String value) {
        return repository.findPagesByName9Sync(value);
    }

    LiveData<List<NoteDetails>> listTripleO(String nameFilterText, String startDate, String endDate) {
        return this.transactions;
    }

    public List<NoteDetails> fetchForNamesInRangeByDebitDesc(String nameFilterText, String startDate, String[] ids) {
        return repository.findPagesInRange7Sync(nameFilterText, startDate, ids);
    }

    LiveData<List<NoteDetails>> listPairO(String nameFilterText, String account) {
        return this.transactions;
    }

    /**
     * Returns the int from updateSync unchanged. This ViewModel does not resubmit the query after
     * a write, so any refresh of transactions depends on the repository LiveData currently
     * attached.
     */
    public int updateEntryOnly(NoteDetails noteDetails) {
        return repository.updateSync(noteDetails);
    }

    double debitTotalForBusiness(String account) {
        return repository.sumByNameSync(account);
    }

    public List<NoteDetails> fetchForNamesInRangeByCredit(String nameFilterText, String startDate, String[] ids) {
        return repository.findPagesInRange8Sync(nameFilterText, startDate, ids);
    }

    LiveData<List<NoteDetails>> listPairP(String nameFilterText, String account) {
        return this.transactions;
    }

    /**
     * Hands the entry and the Transaction to a single repository call. Any ordering between
     * updating the entry and applying txn is decided there, not here.
     */
    public int updateEntryAndParty(NoteDetails nd, Transaction txn) {
        return repository.updateAndExecuteSync(nd, txn);
    }

    double debitTotalForBusinessInRange(String nameFilterText, String startDate, String endDate) {
        return repository.sumByIdRangeSync(nameFilterText, startDate, endDate);
    }

    public List<NoteDetails> fetchForNamesInRangeByCreditDesc(String nameFilterText, String startDate, String[] ids) {
        return repository.findPagesInRange9Sync(nameFilterText, startDate, ids);
    }

    public List<NoteDetails> fetchForBusinessInRangeWithNarrationByDate(String nameFilterText, String endDate, String cat, String ids) {
        return repository.findPagesInRangeTwoSync(nameFilterText, endDate, cat, ids);
    }

    /**
     * Forwards the ids array and returns the repository's int. No other state in this ViewModel
     * changes.
     */
    public int renameBusinessInEntries(String[] ids) {
        return repository.countByTwoSync(ids);
    }

    double creditTotalForBusinessInRange(String nameFilterText, String startDate, String endDate) {
        return repository.sumByIdRange2Sync(nameFilterText, startDate, endDate);
    }

    double debitTotalForNamesUntil(String startDate, String[] ids) {
        return repository.sumByIdFilterSync(startDate, ids);
    }

    public List<NoteDetails> fetchForBusinessWithNarrationByDate(String startDate, String endDate) {
        return repository.findPagesByTwo2Sync(startDate, endDate);
    }

    /**
     * Three Strings, with ids as a single String, are forwarded in the order received.
     */
    public int renameNameInBusinessEntries(String startDate, String endDate, String ids) {
        return repository.countByThreeSync(startDate, endDate, ids);
    }

    double debitTotalForBusinessInRangeCreditsOnly(String nameFilterText, String startDate, String endDate) {
        return repository.sumByIdRange3Sync(nameFilterText, startDate, endDate);
    }

    double creditTotalForNamesUntil(String startDate, String[] ids) {
        return repository.sumByIdFilter2Sync(startDate, ids);
    }

    /**
     * Returns long, while the totals return double.
     */
    public long insertEntryOnly(NoteDetails noteDetails) {
        return repository.insertSync(noteDetails);
    }

    double creditTotalForBusinessCreditsOnly(String account) {
        return repository.sumByName2Sync(account);
    }

    double debitTotalForNamesUntilCreditsOnly(String startDate, String[] ids) {
        return repository.sumByIdFilter3Sync(startDate, ids);
    }

    /**
     * All four arguments go to one repository call. The items and accounts lists are passed by
     * reference and are not copied or checked for null here.
     */
    public int insertEntryWithStockAndUpdateParty(NoteDetails nd, Transaction txn, List<ItemRecord> items, List<Account> accounts) {
        return repository.saveAllSync(nd, txn, items, accounts);
    }

    double debitTotalForBusinessCreditsOnly(String account) {
        return repository.sumByName3Sync(account);
    }

    double creditTotalForNamesUntilCreditsOnly(String startDate, String[] ids) {
        return repository.sumByIdFilter4Sync(startDate, ids);
    }

    /**
     * Like updateEntryAndParty, it passes the entry and the Transaction together. The int result
     * comes straight from insertAndExecuteSync.
     */
    public int insertEntryAndUpdateParty(NoteDetails noteDetails, Transaction txn) {
        return repository.insertAndExecuteSync(noteDetails, txn);
    }

    double debitTotalForBusinessDebitsOnly(String account) {
        return repository.sumByName4Sync(account);
    }

    double debitTotalForNamesUntilDebitsOnly(String startDate, String[] ids) {
        return repository.sumByIdFilter5Sync(startDate, ids);
    }

    double creditTotalForBusinessInRangeCreditsOnly(String nameFilterText, String startDate, String endDate) {
        return repository.sumByIdRange4Sync(nameFilterText, startDate, endDate);
    }

    double creditTotalForNamesUntilDebitsOnly(String startDate, String[] ids) {
        return repository.sumByIdFilter6Sync(startDate, ids);
    }

    double debitTotalForBusinessInRangeDebitsOnly(String nameFilterText, String endDate, String ids) {
        return repository.sumByIdRange5Sync(nameFilterText, endDate, ids);
    }

    double debitTotalForBusinessUntil(String startDate, String ids) {
        return repository.sumByIdAndNameSync(startDate, ids);
    }

    /**
     * account is ignored. The listOneX through listOneG accessors all return the same switched
     * LiveData.
     */
    LiveData<List<NoteDetails>> listOneX(String account) {
        return this.transactions;
    }

    double creditTotalForBusinessInRangeDebitsOnly(String nameFilterText, String endDate, String ids) {
        return repository.sumByIdRange6Sync(nameFilterText, endDate, ids);
    }

    double creditTotalForBusinessUntil(String startDate, String ids) {
        return repository.sumByIdAndName2Sync(startDate, ids);
    }

    LiveData<List<NoteDetails>> listOneY(String account) {
        return this.transactions;
    }

    double creditTotalForBusinessDebitsOnly(String account) {
        return repository.sumByName5Sync(account);
    }

    /**
     * Returns a List of Strings from a lookup that takes only the value named startDate.
     */
    List<String> fetchNarrationsForBusiness(String startDate) {
        return repository.findNamesByNameSync(startDate);
    }

    LiveData<List<NoteDetails>> listOneZ(String account) {
        return this.transactions;
    }

    double creditTotalForBusiness(String account) {
        return repository.sumByName6Sync(account);
    }

    double debitTotalForNamesInRangeWithAmount(String nameFilterText, String startDate, String endDate, String[] cat) {
        return repository.sumByIdRangeFilteredSync(nameFilterText, startDate, endDate, cat);
    }

    LiveData<List<NoteDetails>> listOneA(String account) {
        return this.transactions;
    }

    public List<NoteDetails> fetchForBusinessInRangeByDate(String nameFilterText, String startDate, String endDate) {
        return repository.findPagesByIdRangeSync(nameFilterText, startDate, endDate);
    }

    double creditTotalForNamesInRangeWithAmount(String nameFilterText, String startDate, String endDate, String[] cat) {
        return repository.sumByIdRangeFiltered2Sync(nameFilterText, startDate, endDate, cat);
    }

    LiveData<List<NoteDetails>> listOneB(String account) {
        return this.transactions;
    }

    public List<NoteDetails> fetchCreditsForBusinessInRangeByDate(String nameFilterText, String startDate, String endDate) {
        return repository.findPagesByIdRange2Sync(nameFilterText, startDate, endDate);
    }

    double debitTotalForNamesWithAmount(String startDate, String[] ids) {
        return repository.sumByFilters3Sync(startDate, ids);
    }

    LiveData<List<NoteDetails>> listOneC(String account) {
        return this.transactions;
    }

    /**
     * Parameter order here is startDate, endDate, note, unlike the nameFilterText-first order of
     * fetchCreditsForBusinessInRangeByDate just above. Callers must follow each signature.
     */
    public List<NoteDetails> fetchDebitsForBusinessInRangeByDate(String startDate, String endDate, String note) {
        return repository.findPagesByIdRange3Sync(startDate, endDate, note);
    }

    double creditTotalForNamesWithAmount(String startDate, String[] ids) {
        return repository.sumByFilters4Sync(startDate, ids);
    }

    LiveData<List<NoteDetails>> listOneD(String account) {
        return this.transactions;
    }

    public List<NoteDetails> fetchForBusinessInRangeByName(String startDate, String endDate, String nameFilterText) {
        return repository.findPagesByIdRange4Sync(startDate, endDate, nameFilterText);
    }

    double debitTotalForNamesUntilWithAmount(String startDate, String endDate, String[] ids) {
        return repository.sumByIdNameFiltersSync(startDate, endDate, ids);
    }

    LiveData<List<NoteDetails>> listOneE(String account) {
        return this.transactions;
    }

    public List<NoteDetails> fetchForBusinessInRangeByNameDesc(String startDate, String endDate, String nameFilterText) {
        return repository.findPagesByIdRange5Sync(startDate, endDate, nameFilterText);
    }

    double creditTotalForNamesUntilWithAmount(String startDate, String endDate, String[] ids) {
        return repository.sumByIdNameFilters2Sync(startDate, endDate, ids);
    }

    LiveData<List<NoteDetails>> listOneF(String account) {
        return this.transactions;
    }

    /**
     * Passes the entry and the Transaction to one repository call and returns its int unchanged.
     */
    public int deleteEntryAndUpdateParty(NoteDetails noteDetails, Transaction txn) {
        return repository.deleteAndExecuteSync(noteDetails, txn);
    }

    public List<NoteDetails> fetchForBusinessInRangeByDebit(String startDate, String endDate, String nameFilterText) {
        return repository.findPagesByIdRange6Sync(startDate, endDate, nameFilterText);
    }

    /**
     * The four Strings go to the repository in the order received: s, startDate, endDate,
     * nameFilterText.
     */
    double creditTotalForBusinessInRangeWithAmount(String s, String startDate, String endDate, String nameFilterText) {
        return repository.sumByIdRangeTwoSync(s, startDate, endDate, nameFilterText);
    }

    LiveData<List<NoteDetails>> listOneG(String account) {
        return this.transactions;
    }

    /**
     * Takes only an account String and returns the repository's int.
     */
    public int deleteEntriesForBusiness(String account) {
        return repository.countByNameSync(account);
    }

    public List<NoteDetails> fetchForBusinessInRangeByDebitDesc(String startDate, String endDate, String nameFilterText) {
        return repository.findPagesByIdRange7Sync(startDate, endDate, nameFilterText);
    }

    double debitTotalForBusinessInRangeWithNarration(String sT, String startDate, String endDate, String nameFilterText) {
        return repository.sumByIdRangeTwo2Sync(sT, startDate, endDate, nameFilterText);
    }

    LiveData<List<NoteDetails>> listIdsH(String[] ids) {
        return this.transactions;
    }

    public int deleteEntriesForName(String account) {
        return repository.countByName2Sync(account);
    }

    public List<NoteDetails> fetchForBusinessInRangeByCredit(String startDate, String endDate, String nameFilterText) {
        return repository.findPagesByIdRange8Sync(startDate, endDate, nameFilterText);
    }

    double debitTotalForBusinessWithNarration(String startDate, String endDate) {
        return repository.sumByTwo2Sync(startDate, endDate);
    }

    LiveData<List<NoteDetails>> listIdsI(String[] ids) {
        return this.transactions;
    }

    /**
     * Returns AccountSummary rows rather than NoteDetails, looked up by accountId alone.
     */
    public List<AccountSummary> fetchSummaryForBusinessPerName(String accountId) {
        return repository.findTagsByNameSync(accountId);
    }

    public List<NoteDetails> fetchForBusinessInRangeByCreditDesc(String startDate, String endDate, String nameFilterText) {
        return repository.findPagesByIdRange9Sync(startDate, endDate, nameFilterText);
    }

    double creditTotalForBusinessWithNarration(String startDate, String endDate) {
        return repository.sumByTwo3Sync(startDate, endDate);
    }

    LiveData<List<NoteDetails>> listIdsJ(String[] ids) {
        return this.transactions;
    }

    /**
     * startDate and endDate come before accountId, the reverse of the account-first style used by
     * several total methods above.
     */
    public List<AccountSummary> fetchSummaryForBusinessInRangePerName(String startDate, String endDate, String accountId) {
        return repository.findTagsByIdRangeSync(startDate, endDate, accountId);
    }

    LiveData<List<NoteDetails>> listTripleK0(String nameFilterText, String startDate, String[] ids) {
        return this.transactions;
    }

    double debitTotalForNameUntil(String startDate, String endDate) {
        return repository.sumByIdAndName3Sync(startDate, endDate);
    }

    LiveData<List<NoteDetails>> listIdsK(String[] ids) {
        return this.transactions;
    }

    public List<AccountSummary> fetchSummaryForBusinessAndNamesPerName(String startDate, String[] ids) {
        return repository.findTagsByFiltersSync(startDate, ids);
    }

    LiveData<List<NoteDetails>> listTripleL0(String nameFilterText, String startDate, String[] ids) {
        return this.transactions;
    }

    double creditTotalForNameUntil(String startDate, String endDate) {
        return repository.sumByIdAndName4Sync(startDate, endDate);
    }

    LiveData<List<NoteDetails>> listIdsL(String[] ids) {
        return this.transactions;
    }

    /**
     * Forwards nameFilterText, the date range and the ids array in order to a single repository
     * query.
     */
    public List<AccountSummary> fetchSummaryForBusinessAndNamesInRangePerName(String nameFilterText, String startDate, String endDate, String[] ids) {
        return repository.findTagsByIdFiltersSync(nameFilterText, startDate, endDate, ids);
    }

    LiveData<List<NoteDetails>> listTripleM0(String nameFilterText, String startDate, String[] ids) {
        return this.transactions;
    }

    /**
     * Returns an int count from the repository for accountId.
     */
    int countDueOn(String accountId) {
        return repository.countByName3Sync(accountId);
    }

    LiveData<List<NoteDetails>> listIdsM(String[] ids) {
        return this.transactions;
    }

    /**
     * Builds a repository LiveData of its own on every call, so it ignores the current
     * TransactionQuery. Each call may return a new LiveData, so observe the one returned rather
     * than calling again.
     */
    LiveData<List<NoteDetails>> listAll() {
        return repository.getAllPagesLive2Sync();
    }

    LiveData<List<NoteDetails>> listTripleN0(String nameFilterText, String startDate, String[] ids) {
        return this.transactions;
    }

    /**
     * Also bypasses submitQuery. The LiveData comes directly from
     * getPagesLiveByTwo5Sync(startDate, endDate).
     */
    LiveData<List<NoteDetails>> listPairN(String startDate, String endDate) {
        return repository.getPagesLiveByTwo5Sync(startDate, endDate);
    }

    LiveData<List<NoteDetails>> listIdsN(String[] ids) {
        return this.transactions;
    }

    /**
     * Bypasses the switchMap. The single startDate argument is forwarded to the repository as is.
     */
    LiveData<List<NoteDetails>> listOneO(String startDate) {
        return repository.getPagesLiveByName17Sync(startDate);
    }

    LiveData<List<NoteDetails>> listTripleO0(String nameFilterText, String startDate, String[] ids) {
        return this.transactions;
    }

    double creditTotalDueOn(String startDate) {
        return repository.sumByName10Sync(startDate);
    }

    LiveData<List<NoteDetails>> listIdsO(String[] ids) {
        return this.transactions;
    }

    /**
     * Takes no arguments, so the total does not depend on any account, range or filter set through
     * submitQuery.
     */
    double creditTotalDue() {
        return repository.sumAll4Sync();
    }

    LiveData<List<NoteDetails>> listTripleP(String nameFilterText, String startDate, String[] ids) {
        return this.transactions;
    }

    double creditTotalDueOnNameLike(String startDate, String endDate) {
        return repository.sumByTwo5Sync(startDate, endDate);
    }

    LiveData<List<NoteDetails>> listIdsP(String[] ids) {
        return this.transactions;
    }

    double creditTotalDueNameLike(String startDate) {
        return repository.sumByName8Sync(startDate);
    }

    LiveData<List<NoteDetails>> listTripleQ(String nameFilterText, String startDate, String[] ids) {
        return this.transactions;
    }

    double debitTotalDueOn(String startDate) {
        return repository.sumByName9Sync(startDate);
    }

    LiveData<List<NoteDetails>> listIdsQ(String[] ids) {
        return this.transactions;
    }

    /**
     * Takes no arguments, like creditTotalDue. Both go straight to the repository.
     */
    double debitTotalDue() {
        return repository.sumAll3Sync();
    }

    LiveData<List<NoteDetails>> listTripleR(String nameFilterText, String startDate, String[] ids) {
        return this.transactions;
    }

    double debitTotalDueOnNameLike(String startDate, String endDate) {
        return repository.sumByTwo4Sync(startDate, endDate);
    }

    /**
     * Returns a plain List for the given ids. No sort key is passed; only the chosen repository
     * method differs from the other fetch*ForNames methods below.
     */
    public List<NoteDetails> fetchCreditsForNamesByDate(String[] ids) {
        return repository.getPagesByFilters2Sync(ids);
    }

    double debitTotalDueNameLike(String startDate) {
        return repository.sumByName7Sync(startDate);
    }

    LiveData<List<NoteDetails>> listTripleS(String nameFilterText, String startDate, String[] ids) {
        return this.transactions;
    }

    /**
     * Returns the repository's int count with no filtering applied in this class.
     */
    int countAll() {
        return repository.countAllSync();
    }

    public List<NoteDetails> fetchDebitsForNamesByDate(String[] ids) {
        return repository.getPagesByFilters3Sync(ids);
    }

    double debitTotalForNamesInRangeWithNarration(String nameFilterText, String startDate, String endDate, String[] ids) {
        return repository.sumByIdRangeFiltered3Sync(nameFilterText, startDate, endDate, ids);
    }

    LiveData<List<NoteDetails>> listTripleT(String nameFilterText, String startDate, String[] ids) {
        return this.transactions;
    }

    /**
     * nameFilterText, the date range and ids are not read. The result matches the last
     * submitQuery.
     */
    LiveData<List<NoteDetails>> listQuadT(String nameFilterText, String startDate, String endDate, String[] ids) {
        return this.transactions;
    }

    public List<NoteDetails> fetchForNamesByDate(String[] ids) {
        return repository.getPagesByFilters4Sync(ids);
    }

    double creditTotalForNamesInRangeWithNarration(String nameFilterText, String startDate, String endDate, String[] ids) {
        return repository.sumByIdRangeFiltered4Sync(nameFilterText, startDate, endDate, ids);
    }

    LiveData<List<NoteDetails>> listTripleU(String startDate, String endDate, String[] ids) {
        return this.transactions;
    }

    LiveData<List<NoteDetails>> listQuadU(String nameFilterText, String startDate, String endDate, String[] ids) {
        return this.transactions;
    }

    public List<NoteDetails> fetchForNamesByName(String[] ids) {
        return repository.getPagesByFilters5Sync(ids);
    }

    double debitTotalForNamesWithNarration(String nameFilterText, String[] ids) {
        return repository.sumByFilters5Sync(nameFilterText, ids);
    }

    LiveData<List<NoteDetails>> listTripleV(String nameFilterText, String startDate, String[] ids) {
        return this.transactions;
    }

    LiveData<List<NoteDetails>> listPairV(String startDate, String[] ids) {
        return this.transactions;
    }

    public List<NoteDetails> fetchForNamesByNameDesc(String[] ids) {
        return repository.getPagesByFilters6Sync(ids);
    }

    double creditTotalForNamesWithNarration(String startDate, String[] ids) {
        return repository.sumByFilters6Sync(startDate, ids);
    }

    /**
     * Forwards the ids array unchanged and returns the repository's double.
     */
    double creditTotalForNames(String[] ids) {
        return repository.minByFiltersSync(ids);
    }

    LiveData<List<NoteDetails>> listPairW(String nameFilterText, String[] ids) {
        return this.transactions;
    }

    public List<NoteDetails> fetchForNamesByDebit(String[] ids) {
        return repository.getPagesByFiltersSync(ids);
    }

    double debitTotalForNamesUntilWithNarration(String startDate, String endDate, String[] ids) {
        return repository.sumByIdAndFilterSync(startDate, endDate, ids);
    }

    double debitTotalForNamesInRangeDebitsOnly(String nameFilterText, String startDate, String[] ids) {
        return repository.avgInRangeSync(nameFilterText, startDate, ids);
    }

    /**
     * Returns a plain List filtered by name, both range ends and ids, forwarded in that order.
     */
    public List<NoteDetails> fetchForNamesInRangeWithNarrationByDate(String nameFilterText, String startDate, String endDate, String[] ids) {
        return repository.getPagesInRangeFilteredSync(nameFilterText, startDate, endDate, ids);
    }

    public List<NoteDetails> fetchForNamesByDebitDesc(String[] ids) {
        return repository.getPagesByNamesSync(ids);
    }

    double creditTotalForNamesUntilWithNarration(String startDate, String endDate, String[] ids) {
        return repository.maxByIdAndFilterSync(startDate, endDate, ids);
    }

    double creditTotalForNamesInRangeDebitsOnly(String nameFilterText, String startDate, String[] ids) {
        return repository.maxInRangeSync(nameFilterText, startDate, ids);
    }

    public List<NoteDetails> fetchForNamesWithNarrationByDate(String startDate, String[] ids) {
        return repository.findPagesByQuerySync(startDate, ids);
    }

    public List<NoteDetails> fetchForNamesByCredit(String[] ids) {
        return repository.findPagesByFilter2Sync(ids);
    }

    /**
     * nameFilterText, startDate, endDate and cat go to the repository in the order received.
     */
    double creditTotalForBusinessInRangeWithNarration(String nameFilterText, String startDate, String endDate, String cat) {
        return repository.sumInRangeByTwoSync(nameFilterText, startDate, endDate, cat);
    }

    double creditTotalForNamesInRangeCreditsOnly(String startDate, String endDate, String[] ids) {
        return repository.minInRangeSync(startDate, endDate, ids);
    }

    /**
     * All four arguments are ignored. Call submitQuery with the matching filter values to change
     * what this LiveData emits.
     */
    LiveData<List<NoteDetails>> listQuadZ(String nameFilterText, String startDate, String endDate, String cat) {
        return this.transactions;
    }

    /**
     * Forwards ids to the repository and returns a plain List snapshot.
     */
    public List<NoteDetails> fetchForNamesByCreditDesc(String[] ids) {
        return repository.findPagesByQuery2Sync(ids);
    }
}
