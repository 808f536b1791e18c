/*
 * Serves TransactionViewModel's account reads and writes by passing each call to the
 * TransactionDao that CrDrRoomDatabase hands out. Methods that return LiveData give back the DAO's
 * observable list untouched, and the caller observes it for updates. Every other method wraps its
 * DAO call in BusinessRepository.await, so the calling thread is held until the executor has the
 * answer. Null sums, counts and row ids are folded to zero by number, count or an inline check.
 * Callers therefore always get a primitive for those, never null.
 */
package creditdebit.creditdebit;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.ledger.Transaction;
import app.ledger.TransactionDao;

/**
 * The parties (table account) for TransactionViewModel. Reads and writes run on the database
 * executor and wait for it; live lists come straight from the DAO. Advance = balance above 0,
 * due = below 0; the sums keep their sign. AccountDaoImpl says what each DAO slot answers.
 */
public class RawQuery {

    /**
     * The only state: fetched once in the constructor and shared by every call, including the
     * lambdas that run on the executor.
     */
    private final TransactionDao dao;

    /**
     * Package-private, so only code in creditdebit.creditdebit builds it, handing in the
     * Application for CrDrRoomDatabase.getDatabase.
     */
    RawQuery(Application application) {
        dao = CrDrRoomDatabase.getDatabase(application).accountDao();
    }

    /**
     * Returning a null Double straight into a double would throw NullPointerException on unboxing.
     * The check returns 0.0 instead, and a non-null value such as -300.0 passes through with its
     * sign.
     */
    private static double number(Double value) {
        return value == null ? 0 : value;
    }

    /**
     * Same guard for whole numbers: a null count or affected-row total reads the same as zero
     * rows.
     */
    private static int count(Integer value) {
        return value == null ? 0 : value;
    }

    // All parties of a business.
    LiveData<List<Transaction>> sortedByAmountAsc(String business) {
        // The four lists below return the DAO's LiveData as it is. Which rows appear, and in what
        // order, is set by the DAO query each one calls; this class adds no filtering or sorting
        // of its own.
        return dao.observeByAccount(business);
    }

    LiveData<List<Transaction>> sortedByAmountDesc(String business) {
        return dao.observeByCategory(business);
    }

    LiveData<List<Transaction>> sortedByNameAsc(String business) {
        return dao.observeByDate(business);
    }

    LiveData<List<Transaction>> sortedByNameDesc(String business) {
        return dao.observeByTitle(business);
    }

    // Due parties of a business.
    LiveData<List<Transaction>> groupedByAmountAsc(String business) {
        return dao.observeByDescription(business);
    }

    LiveData<List<Transaction>> groupedByAmountDesc(String business) {
        return dao.observeByNote(business);
    }

    LiveData<List<Transaction>> groupedByNameAsc(String business) {
        return dao.observeByType(business);
    }

    LiveData<List<Transaction>> groupedByNameDesc(String business) {
        return dao.observeByKind(business);
    }

    // Advance parties of a business.
    LiveData<List<Transaction>> matchingByAmountAsc(String business) {
        return dao.observeByOwner(business);
    }

    LiveData<List<Transaction>> matchingByAmountDesc(String business) {
        return dao.observeByDescriptionPrefix(business);
    }

    LiveData<List<Transaction>> matchingByNameAsc(String business) {
        return dao.observeByMonth(business);
    }

    LiveData<List<Transaction>> matchingByNameDesc(String business) {
        return dao.observeByYear(business);
    }

    // Parties of a category of a business.
    LiveData<List<Transaction>> filteredByAmountAsc(String category, String business) {
        // Category comes first and business second, and both are forwarded unchanged. Both are
        // String, so swapping them at a call site still compiles and passes the business as the
        // category.
        return dao.observeByAccountAndTitle(category, business);
    }

    LiveData<List<Transaction>> filteredByAmountDesc(String category, String business) {
        return dao.observeByAccountAndDate(category, business);
    }

    LiveData<List<Transaction>> filteredByNameAsc(String category, String business) {
        return dao.observeByCategoryAndDate(category, business);
    }

    LiveData<List<Transaction>> filteredByNameDesc(String category, String business) {
        return dao.observeByRange(category, business);
    }

    /** The party picked in the name search, in the current business. */
    LiveData<List<Transaction>> findByFilter(String name) {
        // currentBusiness is read here on the calling thread, so the value handed to the DAO is
        // the business current at this call. A later switch of business needs a new call.
        return dao.observeTransactions(name, AccountsActivity.currentBusiness);
    }

    /** Bookmarked parties. */
    LiveData<List<Transaction>> observeAllTransactions() {
        return dao.observeAllTransactions();
    }

    /** Report lists: all, due and advance parties of a business in a sort order. */
    List<Transaction> findTransactions(String business, String sortOrder) {
        // Unlike the LiveData methods, these report lists are fetched once and returned as a
        // snapshot. sortOrder is forwarded as a plain string for the DAO query.
        return BusinessRepository.await(() -> dao.getByAccountAndCategory(business, sortOrder));
    }

    List<Transaction> listTransactions(String business, String sortOrder) {
        return BusinessRepository.await(() -> dao.getByAccountAndDate(business, sortOrder));
    }

    List<Transaction> getTransactionsInRange(String business, String sortOrder) {
        return BusinessRepository.await(() -> dao.getByDateRange(business, sortOrder));
    }

    List<Transaction> findTransactionsFiltered(String category, String business, String sortOrder) {
        return BusinessRepository.await(() -> dao.getByAccountCategoryTitle(category, business, sortOrder));
    }

    List<Transaction> getTransactionsForAccount(String name) {
        // Here currentBusiness is read inside the lambda, so it is the value seen when the
        // executor runs the query. Because await waits, that is still during this call.
        return BusinessRepository.await(() -> dao.getByAccount(name, AccountsActivity.currentBusiness));
    }

    List<Transaction> getAllTransactions() {
        return BusinessRepository.await(dao::getAllTransactions);
    }

    Transaction getTransaction(String name) {
        // Matches by name alone, with no business argument. Whatever await returns, null included,
        // goes back as it is, since nothing here supplies a default.
        return BusinessRepository.await(() -> dao.getByTitle(name));
    }

    /** Advances / dues of a category of a business. */
    double getSum(String category, String business) {
        // number turns a null total into 0.0, and a total of dues stays negative. For example, two
        // due parties of -300 and -50 give -350.
        return number(BusinessRepository.await(() -> dao.getTotalByAccountAndDate(category, business)));
    }

    double getTotal(String category, String business) {
        return number(BusinessRepository.await(() -> dao.getTotalByTitle(category, business)));
    }

    /** Advance / due of the party with this name in a business. */
    double getAmountSum(String name, String business) {
        return number(BusinessRepository.await(() -> dao.getAverageByCategory(name, business)));
    }

    double getAmountAverage(String name, String business) {
        return number(BusinessRepository.await(() -> dao.getAverageByAccount(name, business)));
    }

    /** Advances / dues of a business. */
    double getTotalFor(String business) {
        return number(BusinessRepository.await(() -> dao.getTotalByAccount(business)));
    }

    double getBalance(String business) {
        return number(BusinessRepository.await(() -> dao.getTotalByCategory(business)));
    }

    /** Advances / dues of the bookmarked parties. */
    double getTotalIncome() {
        return number(BusinessRepository.await(dao::getTotalAmount));
    }

    double getTotalExpense() {
        return number(BusinessRepository.await(dao::getAverageAmount));
    }

    List<String> getNames(String business) {
        return BusinessRepository.await(() -> dao.getDistinctAccounts(business));
    }

    /** Categories of the parties of a business. */
    List<String> getNamesFor(String business) {
        return BusinessRepository.await(() -> dao.getDistinctCategories(business));
    }

    /** Names of the parties of a business in the categories. */
    List<String> getDistinctValues(String[] categories, String business) {
        return BusinessRepository.await(() -> dao.getDistinctValues(categories, business));
    }

    /**
     * The no-argument count() is this method. count(await(...)) picks the static count(Integer)
     * overload by its argument type, so the call does not recurse.
     */
    int count() {
        return count(BusinessRepository.await(dao::getCount));
    }

    int countFor(String business) {
        return count(BusinessRepository.await(() -> dao.countByAccount(business)));
    }

    /** Due parties of a business. */
    int countByAccount(String business) {
        return count(BusinessRepository.await(() -> dao.countByCategory(business)));
    }

    /** Advance parties of a business. */
    int countByCategory(String business) {
        return count(BusinessRepository.await(() -> dao.countByDate(business)));
    }

    long insertTransaction(Transaction party) {
        Long id = BusinessRepository.await(() -> dao.insertTransaction(party));
        // A null id becomes 0; otherwise the Long is unboxed to long.
        return id == null ? 0 : id;
    }

    int updateTransaction(Transaction party) {
        return count(BusinessRepository.await(() -> dao.updateTransaction(party)));
    }

    int deleteTransaction(Transaction party) {
        return count(BusinessRepository.await(() -> dao.deleteTransaction(party)));
    }

    /** Business rename: names = {old, new}. */
    int deleteTransactions(String[] names) {
        // names[0] and names[1] are read inside the lambda on the executor. The array must hold at
        // least two entries and must stay unchanged until the call returns.
        return count(BusinessRepository.await(() -> dao.countByAccountAndCategory(names[0], names[1])));
    }

    /** Deletes the parties of a business. */
    int removeByAccount(String business) {
        // Returns the affected count from the DAO, with null read as 0.
        return count(BusinessRepository.await(() -> dao.countByTitle(business)));
    }
}
