/*
 * Declares the storage operations for item records and accounts, and builds seven concrete methods
 * that each chain two of those operations. In every pair the first call's result is discarded and
 * only the second call's value is returned. The remaining members are abstract queries: totals,
 * averages, maxima and minima over time windows and filters, summary lists, single records by id,
 * and LiveData lists meant to be observed. Subclasses supply every abstract operation, so how rows
 * are matched or filtered is decided there.
 */
package app.ledger;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Each concrete method runs two abstract operations in a fixed order. Nothing in this class makes
 * the pair atomic; ItemTransDaoImpl runs each pair in one transaction, so if the second step
 * throws, the first step's change is rolled back.
 */
public abstract class AbstractTransactionDao {

    /**
     * Deletes an item: first its movements (updateAccountName, by item name and business), then
     * the item row (insertAccount). Only the second count is returned.
     */
    public int upsertAccount(Account account, String oldDescription, String oldNumber) {
        // The int from updateAccountName is dropped, so the caller sees only insertAccount's
        // result and cannot tell what the first step reported.
        updateAccountName(oldDescription, oldNumber);
        return insertAccount(account);
    }

    public abstract int updateAccountName(String oldDescription, String oldNumber);

    public abstract int insertAccount(Account account);


    public long insertTransactionWithAccount(ItemRecord record, Account account) {
        // The account is stored first, and storeAccount returns nothing, so the long handed back
        // comes solely from insertTransaction for the record.
        storeAccount(account);
        return insertTransaction(record);
    }

    public abstract void storeAccount(Account account);

    public abstract long insertTransaction(ItemRecord record);

    public int deleteTransactionWithAccount(ItemRecord record, Account account) {
        // Deletes the record before updating the account; the int returned is updateAccount's
        // alone, and deleteTransaction's result is discarded.
        deleteTransaction(record);
        return updateAccount(account);
    }

    public int insertTransactionAndUpdateAccount(ItemRecord record, Account account) {
        // The long that insertTransaction returns is discarded here, unlike
        // insertTransactionWithAccount, which returns it; a caller needing that value must call
        // insertTransaction directly.
        insertTransaction(record);
        return updateAccount(account);
    }

    public int updateNotesWithAccount(String username, Account account, String userid, String title) {
        // The account sits second in this signature, but updateNotes receives only (username,
        // userid, title), in that order, before updateAccount runs.
        updateNotes(username, userid, title);
        return updateAccount(account);
    }

    public int updateTitleAndCategoryWithAccount(String user, String userId, Account account, String amount, String date) {
        // Here the account is the third argument; updateTitleAndCategory gets (user, userId,
        // amount, date), with amount and date passed on as strings unchanged.
        updateTitleAndCategory(user, userId, amount, date);
        return updateAccount(account);
    }

    public abstract int deleteTransaction(ItemRecord record);

    public abstract int updateAccount(Account account);

    public abstract int updateTransaction(ItemRecord record);

    public int updateTransactionWithAccount(ItemRecord record, Account account) {
        updateTransaction(record);
        return updateAccount(account);
    }

    public abstract double getTotalAmountBetween(long from, long to, String account, String type);

    public abstract List<TransactionSummary> getSummariesForCategory(String category);

    public abstract List<TransactionSummary> getSummariesByAccount(String[] name, String accountNumber);

    public abstract List<TransactionSummary> getSummariesBetween(long from, long to, String[] category, String account);

    public abstract List<TransactionSummary> getSummariesForAccount(String account);

    public abstract List<TransactionSummary> getSummariesForCategoryBetween(long from, long to, String category);

    public abstract List<TransactionSummary> getSummariesForAccountBetween(long from, long to, String account);

    public abstract double getTotalForCategory(String category);

    /**
     * getSumSince is overloaded: this version takes one timestamp plus a category and an account
     * number, the other takes a from/to pair and an account number, so a call with two longs and
     * one string resolves to the other.
     */
    public abstract double getSumSince(long timestamp, String category, String accountNumber);

    public abstract double getSumForCategories(long timestamp, String[] category, String accountNumber);

    public abstract double getSumForCategoryList(String[] category, String accountNumber);

    public abstract List<TransactionSummary> getSummariesForLast(long from, long to, String[] category, String account);

    public abstract int updateNotes(String username, String userid, String title);

    public abstract int updateTitleAndCategory(String user, String userId, String amount, String date);

    public abstract double getSumForCategoriesBetween(long fromDate, long toDate, String[] category, String accountNumber);

    public abstract double getSumForTitle(String category);

    public abstract double getSumForPeriod(long fromDate, long toDate, String accountNumber);

    public abstract double getAverageForCategories(long fromDate, long toDate, String[] category, String accountNumber);

    public abstract double getAverageForCategoryList(String[] category, String accountNumber);

    public abstract List<ItemRecord> getTransactionsInRange(long from, long to, String category, String type);

    public abstract double getSumSince(long from, long to, String accountNumber);

    public abstract double getSumFiltered(long fromDate, long toDate, String accountNumber, String type, String title);

    public abstract double getTotalFiltered(String accountNumber, String type, String title);

    public abstract double getAverageFiltered(long fromDate, long toDate, String accountNumber, String type, String title);

    public abstract double getAverageForFilter(String accountNumber, String type, String title);

    public abstract double getMaxFiltered(long fromDate, long toDate, String accountNumber, String type, String title);

    public abstract double getMaxForFilter(String accountNumber, String type, String title);

    public abstract double getMinFiltered(long fromDate, long toDate, String accountNumber, String type, String title);

    public abstract double getMinForFilter(String accountNumber, String type, String title);

    public abstract double getAverageBetween(long from, long to, String accountNumber, String type);

    public abstract double getMaxForAccount(String description, String title);

    public abstract double getMinForAccount(String description, String title);

    public abstract double getSumForAccount(String description, String title);

    public abstract double getAverageForAccount(String description, String title);

    public abstract double getMaxBetween(long from, long to, String accountNumber, String type);

    public abstract double getMinBetween(long from, long to, String accountNumber, String type);

    public abstract double getBalanceSince(long from, String currency);

    /**
     * The observe methods return LiveData, so results reach callers through registered observers
     * rather than as a direct value; orderBy is handed to the implementation as a plain string.
     */
    public abstract LiveData<List<ItemRecord>> observeTransactions(String account, String title, String orderBy);

    public abstract LiveData<List<ItemRecord>> observeTransactionsBetween(String account, long from, long to, String title, String orderBy);

    public abstract LiveData<List<ItemRecord>> observeFilteredTransactions(String account, String type, String title, String orderBy);

    public abstract LiveData<List<ItemRecord>> observeFilteredTransactionsBetween(String account, long from, long to, String type, String title, String orderBy);

    public abstract double getAverageSince(long from, String type, String title);

    public abstract List<ItemRecord> getDistinctCategories(String note, String account);

    public abstract List<ItemRecord> getFilteredTransactionsInRange(long from, long to, String category, String type, String title);

    public abstract List<ItemRecord> getFilteredTransactions(String category, String type, String title);

    public abstract List<TransactionSummary> getSummariesForCategories(String[] note, String account);

    public abstract double getMaxSince(long from, String accountNumber, String type);

    public abstract double getMinSince(long timestamp, String accountNumber, String type);

    /**
     * Takes an int id, while insertTransaction returns a long, so a caller reusing an inserted id
     * must narrow it to int.
     */
    public abstract ItemRecord getTransactionById(int itemId);
}
