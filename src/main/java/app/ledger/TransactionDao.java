/*
 * Declares storage operations for Transaction objects: insert, update and delete, lookups by
 * account, category, title, date or range, totals, averages and counts, and LiveData variants
 * whose results arrive through observers. Dates, months and years are all passed as strings.
 */
package app.ledger;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface TransactionDao {

    long insertTransaction(Transaction transaction);

    int updateTransaction(Transaction transaction);

    int deleteTransaction(Transaction transaction);

    List<Transaction> getAllTransactions();

    LiveData<List<Transaction>> observeByAccount(String account);

    /**
     * getByAccount, getAverageByCategory, getAverageByAccount and observeTransactions take an
     * extra business string alongside the main key.
     */
    List<Transaction> getByAccount(String account, String business);

    LiveData<List<Transaction>> observeByCategory(String category);

    LiveData<List<Transaction>> observeByDate(String date);

    List<Transaction> getByDateRange(String fromDate, String toDate);

    List<Transaction> getByAccountAndCategory(String account, String category);

    List<Transaction> getByAccountAndDate(String account, String date);

    double getTotalAmount();

    double getTotalByAccount(String account);

    double getTotalByCategory(String category);

    double getTotalByAccountAndDate(String account, String date);

    double getAverageAmount();

    double getAverageByCategory(String category, String business);

    double getAverageByAccount(String account, String business);

    /**
     * getByTitle returns a single Transaction rather than a list.
     */
    Transaction getByTitle(String title);

    double getTotalByTitle(String title, String description);

    LiveData<List<Transaction>>
    observeByAccountAndTitle(String account, String title);

    LiveData<List<Transaction>>
    observeByAccountAndDate(String account, String date);

    LiveData<List<Transaction>>
    observeByCategoryAndDate(String category, String date);

    /**
     * getDistinctCategories, getDistinctValues and getDistinctAccounts return plain strings, not
     * Transaction objects; getDistinctValues takes an array, so several categories can be passed
     * in one call.
     */
    List<String> getDistinctCategories(String category);

    List<String> getDistinctValues(String[] categories, String category2);

    LiveData<List<Transaction>> observeAllTransactions();

    LiveData<List<Transaction>> observeByTitle(String title);

    LiveData<List<Transaction>> observeByDescription(String description);

    LiveData<List<Transaction>> observeByNote(String note);

    LiveData<List<Transaction>> observeByType(String type);

    /**
     * kind is passed as a String although Transaction.getKind is an int, so callers convert it to
     * text first.
     */
    LiveData<List<Transaction>> observeByKind(String kind);

    LiveData<List<Transaction>> observeByOwner(String owner);

    LiveData<List<Transaction>> observeByDescriptionPrefix(String prefix);

    LiveData<List<Transaction>> observeByRange(String fromDateTime, String toDateTime);

    LiveData<List<Transaction>> observeByMonth(String month);

    LiveData<List<Transaction>> observeByYear(String year);

    LiveData<List<Transaction>> observeTransactions(String value, String business);

    List<Transaction> getByAccountCategoryTitle(String account, String category, String title);

    /**
     * The count methods return int, while insertTransaction returns a long.
     */
    int getCount();

    int countByAccount(String account);

    int countByCategory(String category);

    int countByDate(String date);

    int countByAccountAndCategory(String account, String category);

    int countByTitle(String title);

    List<String> getDistinctAccounts(String account);
}
