/*
 * Turns a transaction DAO into a set of blocking calls that return plain values, lists or LiveData
 * objects. Each public or package-private method ending in Sync wraps one private pass-through
 * method in a Callable, submits it to the shared CrDrRoomDatabase.executor, and waits on
 * Future.get(). Range variants first turn "yyyy-MM-dd HH:mm:ss" strings into epoch milliseconds
 * with a default-locale SimpleDateFormat, so the DAO receives long bounds. When the task is
 * interrupted or throws, the stack trace is printed and 0, 0.0 or null is returned. A zero or null
 * result can therefore mean either an empty query or a failed one.
 */
package creditdebit.creditdebit;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.ledger.AbstractTransactionDao;
import app.ledger.Account;
import app.ledger.ItemRecord;
import app.ledger.TransactionSummary;

/**
 * The only state is the DAO reference set in the constructor. Every method reads it and none
 * replaces it, so the wrappers share no mutable data among themselves.
 */
public class TransactionRepository {

    /**
     * Used only by the private pass-through methods below. Those methods are called only from
     * inside Callables handed to the executor, so DAO work runs on an executor thread rather than
     * on the thread that called the Sync wrapper.
     */
    private AbstractTransactionDao dao;

    /**
     * Package-private, so only classes in creditdebit.creditdebit can build a repository. It asks
     * CrDrRoomDatabase.getInstance for the database using the Application, keeps only the
     * transactionDao() it hands back, and does not retain the database object.
     */
    TransactionRepository(Application app) {
        CrDrRoomDatabase db = CrDrRoomDatabase.getInstance(app);
        dao = db.transactionDao();
    }

    /**
     * Like every private method below, it forwards its arguments unchanged to the DAO method. It
     * declares throws Exception so it can be the body of a Callable. Anything it throws reaches
     * the matching Sync wrapper wrapped in an ExecutionException, where it is printed and replaced
     * by a default.
     */
    private Double getTotalAmountBetween(long from, long to, String accountname, String catlist)  throws Exception
    {
        return dao.getTotalAmountBetween( from, to,  accountname,  catlist);
    }

    /**
     * Takes catlist before accountname. getSumForAccountSync passes its first argument, Title,
     * into the catlist slot and its second, category, into accountname.
     */
    private Double getSumForAccount(String catlist, String accountname)  throws Exception
    {
        return dao.getSumForAccount(catlist, accountname);
    }


    /**
     * Parameter order is bounds first, then accountname, then catlist. getAverageBetweenSync fills
     * accountname with its category argument and catlist with description.
     */
    private Double getAverageBetween(long from, long to, String accountname, String catlist)  throws Exception
    {
        return dao.getAverageBetween(from, to, accountname, catlist);
    }

    /**
     * Same catlist-then-accountname order as getSumForAccount, filled the same way by
     * getAverageForAccountSync.
     */
    private Double getAverageForAccount(String catlist, String accountname)  throws Exception
    {
        return dao.getAverageForAccount(catlist, accountname);
    }

    /**
     * Receives the epoch-millisecond bounds produced by getMaxBetweenSync, then accountname and
     * catlist in that order.
     */
    private Double getMaxBetween(long from, long to, String accountname, String catlist)  throws Exception
    {
        return dao.getMaxBetween(from, to, accountname, catlist);
    }

    /**
     * catlist comes first, then accountname, as in the other per-account aggregates.
     */
    private Double getMaxForAccount(String catlist, String accountname)  throws Exception
    {
        return dao.getMaxForAccount(catlist, accountname);
    }

    /**
     * Bounds are the parsed start and end from getMinBetweenSync; a string that failed to parse
     * arrives here as 0.
     */
    private Double getMinBetween(long from, long to, String accountname, String catlist)  throws Exception
    {
        return dao.getMinBetween(from, to, accountname, catlist);
    }

    /**
     * Has only a lower bound. dao.getSumSince is overloaded: this call matches the (long, String,
     * String) form, while getSumByDate further down uses a (long, long, String) form. The type of
     * the second argument decides which one the compiler picks.
     */
    private Double getSumSince(long from, String accountname, String catlist)  throws Exception
    {
        return dao.getSumSince(from, accountname, catlist);
    }

    /**
     * Lower bound only, followed by accountname and catlist, mirroring getSumSince.
     */
    private Double getAverageSince(long from, String accountname, String catlist)  throws Exception
    {
        return dao.getAverageSince(from, accountname, catlist);
    }

    /**
     * Lower bound only; filled by getMaxSinceSync with its parsed start string.
     */
    private Double getMaxSince(long from, String accountname, String catlist)  throws Exception
    {
        return dao.getMaxSince(from, accountname, catlist);
    }

    /**
     * Lower bound only; filled by getMinSinceSync with its parsed start string.
     */
    private Double getMinSince(long from, String accountname, String catlist)  throws Exception
    {
        return dao.getMinSince(from, accountname, catlist);
    }

    /**
     * Takes no category list: just a start time and an account name, both supplied by
     * getBalanceSinceSync.
     */
    private Double getBalanceSince(long from, String accountname)  throws Exception
    {
        return dao.getBalanceSince(from, accountname);
    }

    /**
     * The array is named accountnames here but is simply the DAO's second argument.
     * getSumForCategoriesSync fills it with its String[] category parameter.
     */
    private Double getSumForCategories(long from, String[] accountnames, String accountname)  throws Exception
    {
        return dao.getSumForCategories(from, accountnames, accountname);
    }

    /**
     * Returns a raw List. The Sync wrapper assigns it to List<TransactionSummary> by unchecked
     * conversion, so the element type rests on what the DAO actually returns.
     */
    private List getSummariesForCategories(String[] accountnames, String accountname)  throws Exception
    {
        return dao.getSummariesForCategories(accountnames, accountname);
    }

    /**
     * Two epoch bounds, then the array and a single name, passed through unchanged.
     */
    private List getSummariesBetween(long from, long to, String[] accountnames, String accountname)  throws Exception
    {
        return dao.getSummariesBetween(from, to, accountnames, accountname);
    }

    /**
     * Looks up one record by its int id. getTransactionByIdSync returns whatever comes back here,
     * including null.
     */
    private ItemRecord getTransactionById(int id)  throws Exception
    {
        return dao.getTransactionById(id);
    }

    /**
     * Unlike most queries here, the DAO receives the start and end as strings, not epoch
     * milliseconds. That is why observeTransactionsSync does no date parsing before calling this.
     */
    private LiveData observeTransactions(String startDateStr, String endDateStr, String accountname)  throws Exception
    {
        return dao.observeTransactions( startDateStr, endDateStr,  accountname);
    }

    /**
     * Forwards to dao.observeTransactionsBetween with the account name first, then the two long
     * bounds, then catlist and title.
     */
    private LiveData observeTransactionsForAccountBetween(String accountname, long startDate, long endDate, String catlist, String title)  throws Exception
    {
        return dao.observeTransactionsBetween( accountname, startDate, endDate,  catlist, title);
    }

    /**
     * Forwards to dao.getTransactionsInRange with bounds first and the category list before the
     * account name.
     */
    private List getTransactionsInRange(long startDate, long endDate, String categorylist, String accountname)  throws Exception
    {
        return dao.getTransactionsInRange( startDate, endDate, categorylist, accountname);
    }

    /**
     * Forwards to dao.getDistinctCategories. The list it returns holds whatever that query yields
     * for the given catlist and accountname.
     */
    private List getTransactionsForAccount(String catlist, String accountname)  throws Exception
    {
        return dao.getDistinctCategories( catlist, accountname);
    }

    /**
     * Forwards to dao.observeFilteredTransactions. It takes no dates: only account, category list,
     * title and category name, in that order.
     */
    private LiveData observeTransactionsForAccountAndCategory(String accountname, String catlist, String title, String categoryname)  throws Exception
    {
        return dao.observeFilteredTransactions( accountname, catlist,  title,  categoryname);
    }

    /**
     * Forwards to dao.observeFilteredTransactionsBetween. The order is accountname, two bounds,
     * catlist, categoryname, title; title comes last here but before categoryname in
     * observeTransactionsForAccountAndCategory.
     */
    private LiveData observeTransactionsFiltered(String accountname, long startDate, long endDate, String catlist, String categoryname, String title)  throws Exception
    {
        return dao.observeFilteredTransactionsBetween( accountname, startDate, endDate, catlist, categoryname, title);
    }

    /**
     * Has no account name. It passes bounds, catlist, categoryname and title to
     * dao.getFilteredTransactionsInRange.
     */
    private List getTransactionsFiltered(long startDate, long endDate, String catlist, String categoryname, String title)  throws Exception
    {
        return dao.getFilteredTransactionsInRange( startDate, endDate, catlist, categoryname,  title);
    }

    /**
     * The date stays a String all the way to dao.getFilteredTransactions; nothing in this class
     * parses it.
     */
    private List getTransactionsByAccountAndDate(String accountname, String date, String catlist)   throws Exception
    {
        return dao.getFilteredTransactions( accountname, date, catlist);
    }

    /**
     * Forwards a String[] named catlist and one account name to dao.getSummariesByAccount.
     */
    private List getSummariesByAccount(String[] catlist, String accountname)   throws Exception
    {
        return dao.getSummariesByAccount( catlist, accountname);
    }

    /**
     * Forwards to dao.getSummariesForLast with the two bounds, the array and the account name.
     */
    private List getSummariesForPeriod(long startDate, long endDate, String[] catlist, String accountname)   throws Exception
    {
        return dao.getSummariesForLast( startDate, endDate, catlist, accountname);
    }

    /**
     * The DAO's result is returned as a boxed Long. insertTransactionWithAccountSync unboxes it
     * into a primitive long.
     */
    private Long insertTransactionWithAccount(ItemRecord tx, Account account)   throws Exception
    {
        return dao.insertTransactionWithAccount( tx, account);
    }

    /**
     * Same arguments as insertTransactionWithAccount but calls
     * dao.insertTransactionAndUpdateAccount and yields an Integer.
     */
    private Integer insertTransactionAndRefreshAccount(ItemRecord tx, Account account)   throws Exception
    {
        return dao.insertTransactionAndUpdateAccount( tx, account);
    }

    /**
     * Forwards to dao.updateNotesWithAccount; the Account object sits between title and catlist.
     */
    private Integer updateNotesAndAccount(String title, Account account, String catlist, String notes)   throws Exception
    {
        return dao.updateNotesWithAccount( title, account,  catlist, notes);
    }

    /**
     * Forwards account, catlist and title to dao.upsertAccount and returns its Integer.
     */
    private Integer upsertAccount(Account account, String catlist, String title)   throws Exception
    {
        return dao.upsertAccount( account,  catlist,  title);
    }

    /**
     * Forwards to dao.updateTitleAndCategoryWithAccount. The order is old title, notes, account,
     * catlist, newtitle; upsertAccount and updateNotesAndAccount use different orders.
     */
    private Integer updateTitleCategoryAndAccount(String title, String notes, Account account, String catlist, String newtitle)   throws Exception
    {
        return dao.updateTitleAndCategoryWithAccount( title,  notes, account,  catlist, newtitle);
    }

    /**
     * Deletes through the DAO using both the record and its account, returning the DAO's Integer.
     */
    private Integer deleteTransactionWithAccount(ItemRecord tx, Account account)   throws Exception
    {
        return dao.deleteTransactionWithAccount( tx, account);
    }

    /**
     * Update counterpart of deleteTransactionWithAccount, with the same two arguments.
     */
    private Integer updateTransactionWithAccount(ItemRecord tx, Account account)   throws Exception
    {
        return dao.updateTransactionWithAccount( tx,  account);
    }

    /**
     * Single-argument lookup by account name, returning a raw List.
     */
    private List getSummariesForAccount(String accountname)   throws Exception
    {
        return dao.getSummariesForAccount( accountname);
    }

    /**
     * Single-argument lookup by title through dao.getSummariesForCategory.
     */
    private List getSummariesForCategory(String title)   throws Exception
    {
        return dao.getSummariesForCategory( title);
    }

    /**
     * Forwards to dao.getSummariesForAccountBetween. Despite the sinceEpoch name, it takes both a
     * start and an end bound.
     */
    private List getSummariesSince(long sinceEpoch, long endDate, String title)   throws Exception
    {
        return dao.getSummariesForAccountBetween( sinceEpoch, endDate, title);
    }

    /**
     * Forwards to dao.getSummariesForCategoryBetween with two bounds and one category name.
     */
    private List getSummariesByDate(long startDate, long endDate, String categoryname)   throws Exception
    {
        return dao.getSummariesForCategoryBetween( startDate, endDate, categoryname);
    }

    /**
     * Single-argument total for a title, passed through to dao.getTotalForCategory.
     */
    private Double getTotalForCategory(String title)   throws Exception
    {
        return dao.getTotalForCategory( title);
    }

    /**
     * Resolves to the (long, long, String) overload of dao.getSumSince, because both bounds are
     * longs here. getSumSince above uses the (long, String, String) overload.
     */
    private Double getSumByDate(long startDate, long endDate, String title)   throws Exception
    {
        return dao.getSumSince( startDate, endDate, title);
    }

    /**
     * Two bounds, a category array and a title, forwarded to dao.getSumForCategoriesBetween.
     */
    private Double getSumForCategoriesBetween(long startDate, long endDate, String[] categories, String title) throws Exception
    {
        return dao.getSumForCategoriesBetween( startDate, endDate,  categories, title);
    }

    /**
     * No dates: only the category array and an account name.
     */
    private Double getSumForCategoryList(String[] catlist, String accountname) throws Exception
    {
        return dao.getSumForCategoryList(catlist, accountname);
    }

    /**
     * The argument named category is passed to dao.getSumForTitle as its only parameter.
     */
    private Double getSumForTitle(String category) throws Exception
    {
        return dao.getSumForTitle( category);
    }

    /**
     * Two bounds and a category name, forwarded to dao.getSumForPeriod.
     */
    private Double getSumForPeriod(long startDate, long endDate, String categoryname) throws Exception
    {
        return dao.getSumForPeriod(startDate, endDate, categoryname);
    }

    /**
     * Averaging counterpart of getSumForCategoriesBetween, with the same argument order.
     */
    private Double getAverageForCategories(long startDate, long endDate, String[] categories, String categoryname) throws Exception
    {
        return dao.getAverageForCategories( startDate, endDate,  categories, categoryname);
    }

    /**
     * Averaging counterpart of getSumForCategoryList, with the same argument order.
     */
    private Double getAverageForCategoryList(String[] catlist, String accountname) throws Exception
    {
        return dao.getAverageForCategoryList( catlist,  accountname);
    }

    /**
     * Forwards to dao.getMinForFilter. Its result is what getTotalForAccountAndCategorySync
     * returns.
     */
    private Double getTotalForAccountAndCategory(String accountname, String catlist, String title) throws Exception
    {
        return dao.getMinForFilter( accountname,  catlist,  title);
    }

    /**
     * Filtered aggregates take bounds, then accountname, category and title; the three after-bound
     * slots keep this order in every Filtered method below.
     */
    private Double getSumFiltered(long startDate, long endDate, String accountname, String category, String title) throws Exception
    {
        return dao.getSumFiltered( startDate, endDate,  accountname,  category, title);
    }

    /**
     * Undated version of getSumFiltered, calling dao.getTotalFiltered.
     */
    private Double getTotalFiltered(String accountname, String category, String title) throws Exception
    {
        return dao.getTotalFiltered( accountname,  category, title);
    }

    /**
     * Dated average with the same five-argument layout as getSumFiltered.
     */
    private Double getAverageFiltered(long startDate, long endDate, String accountname, String category, String title) throws Exception
    {
        return dao.getAverageFiltered( startDate, endDate,  accountname,  category,  title);
    }

    /**
     * Undated average; getAverageForFilterSync passes its three strings straight through.
     */
    private Double getAverageForFilter(String accountname, String category, String title) throws Exception
    {
        return dao.getAverageForFilter( accountname,  category, title);
    }

    /**
     * Dated maximum with the same layout as the other Filtered methods.
     */
    private Double getMaxFiltered(long startDate, long endDate, String accountname, String category, String title) throws Exception
    {
        return dao.getMaxFiltered( startDate, endDate,  accountname,  category, title);
    }

    /**
     * Undated maximum over account, category and title.
     */
    private Double getMaxForFilter(String accountname, String category, String title) throws Exception
    {
        return dao.getMaxForFilter( accountname, category, title);
    }

    /**
     * Dated minimum with the same layout as the other Filtered methods.
     */
    private Double getMinFiltered(long startDate, long endDate, String accountname, String category, String title) throws Exception
    {
        return dao.getMinFiltered( startDate, endDate,  accountname,  category, title);
    }

    /**
     * Takes category before title and passes them in that order to dao.getMinForAccount.
     */
    private Double getMinForAccount(String category, String title) throws Exception
    {
        return dao.getMinForAccount(category, title);
    }



    /**
     * Blocks the calling thread until the executor has run getSumForAccount. Title reaches the DAO
     * as catlist and category as accountname. If get() throws InterruptedException or
     * ExecutionException, the trace is printed and 0.0 comes back. Because the Double is unboxed
     * into a primitive, a null from the DAO would instead raise NullPointerException at the
     * assignment, which neither catch clause handles.
     */
    public double getSumForAccountSync(final String Title, String category) {

        Callable<Double> callable = () -> getSumForAccount(Title, category);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        // Default returned when get() throws.
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * start and end must match the pattern exactly, read in the device's default time zone. The
     * parsed bounds then go to the DAO together with category as accountname and description as
     * catlist.
     */
    public double getAverageBetweenSync(final String start, String end, final String category, String description) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        // Both parses share one try block. If start fails, end is never parsed and both bounds
        // become 0. If only end fails, start keeps its value and only the upper bound becomes 0.
        // Only ParseException is caught; any other exception from parse propagates to the caller.
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();

        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        // Example: two unparsable strings give from = 0 and to = 0, so the DAO is asked about a
        // range that both starts and ends at the epoch.
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;

        // The lambda captures the computed bounds. The query itself runs on the executor thread
        // while this thread waits in get().
        Callable<Double> callable = () -> getAverageBetween(from, to, category, description);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Same flow as getSumForAccountSync but averaging. Title fills the DAO's catlist and category
     * its accountname; an interrupted or failed task yields 0.0.
     */
    public double getAverageForAccountSync(final String Title, String category) {

        Callable<Double> callable = () -> getAverageForAccount(Title, category);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Parses start and end the same way as getAverageBetweenSync, then asks the DAO for a maximum.
     * category is the account name and description the category list.
     */
    public double getMaxBetweenSync(final String start, String end, final String category, String description) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        // One try covers both parses, so a bad start leaves both bounds at 0.
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;

        long from = time1;
        long to = time2;

        // A failure of the task, not an empty result, is what produces the 0.0 fallback below.
        Callable<Double> callable = () -> getMaxBetween(from, to, category, description);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Maximum counterpart of getAverageForAccountSync, with identical argument mapping and the
     * same 0.0 fallback.
     */
    public double getMaxForAccountSync(final String Title, String category) {

        Callable<Double> callable = () -> getMaxForAccount(Title, category);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Minimum over a parsed start to end range. category goes to the DAO as accountname and
     * description as catlist.
     */
    public double getMinBetweenSync(final String start, String end, final String category, String description) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        // A failed start parse also skips the end parse, leaving both bounds at 0.
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;

        // Runs getMinBetween on the executor; get() below blocks until it finishes or fails.
        Callable<Double> callable = () -> getMinBetween(from, to, category, description);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * Only a start string is parsed. If it fails, the DAO receives 0 as its lower bound. category
     * and description become accountname and catlist.
     */
    public double getSumSinceSync(final String start, String category, String description) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        // Only ParseException is handled; the lower bound falls back to 0 in that case.
        try {
            date1 = sdf.parse(start);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;

        long from = time1;

        // Hands the bound and the two strings to getSumSince, which selects the (long, String,
        // String) DAO overload.
        Callable<Double> callable = () -> getSumSince(from, category, description);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Lower-bound-only average. The parse failure rule is the same as in getSumSinceSync, with the
     * same argument mapping.
     */
    public double getAverageSinceSync(final String start, String category, String description) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        try {
            date1 = sdf.parse(start);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;


        long from = time1;

        // The executor runs getAverageSince; an interrupted or failed task leaves d at 0.0.
        Callable<Double> callable = () -> getAverageSince(from, category, description);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Lower-bound-only maximum, with the same parsing and mapping as getSumSinceSync.
     */
    public double getMaxSinceSync(final String start, String category, String description) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        try {
            date1 = sdf.parse(start);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;


        long from = time1;

        // The executor runs getMaxSince; an interrupted or failed task leaves d at 0.0.
        Callable<Double> callable = () -> getMaxSince(from, category, description);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Lower-bound-only minimum, with the same parsing and mapping as getSumSinceSync.
     */
    public double getMinSinceSync(final String start, String category, String description) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        try {
            date1 = sdf.parse(start);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;


        long from = time1;

        // The executor runs getMinSince; an interrupted or failed task leaves d at 0.0.
        Callable<Double> callable = () -> getMinSince(from, category, description);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Parses one start string and passes it with description, used as the account name, to
     * getBalanceSince. No category list is involved.
     */
    public double getBalanceSinceSync(final String start, String description) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        try {
            date1 = sdf.parse(start);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;


        long from = time1;

        // A start string that fails to parse becomes 0 here, so the DAO's balance starts from the
        // epoch value.
        Callable<Double> callable = () -> getBalanceSince(from, description);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Parses a start string, then passes the String[] category unchanged as the DAO's array
     * argument and description as the single name.
     */
    public double getSumForCategoriesSync(final String start, String[] category, String description) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        try {
            date1 = sdf.parse(start);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;


        long from = time1;

        // The array is captured by reference. Changes to it made by the caller while the task runs
        // would be visible to the query.
        Callable<Double> callable = () -> getSumForCategories(from, category, description);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Unlike the numeric wrappers, a failed or interrupted task returns null here, not an empty
     * list. Callers must check for null before iterating.
     */
    List<TransactionSummary> getSummariesForCategoriesSync(final String[] category, String description) {

        Callable<List<TransactionSummary>> callable = () -> getSummariesForCategories(category, description);
        Future<List<TransactionSummary>> fut = CrDrRoomDatabase.executor.submit(callable);
        // Stays null if get() throws.
        List<TransactionSummary> list = null;
        try {
            list = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Parses start and end, then fetches summaries for the category array and a single name.
     * Returns null on task failure and, if both strings fail to parse, queries with both bounds at
     * 0.
     */
    List<TransactionSummary> getSummariesBetweenSync(final String start, String end, final String[] category, String description) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;

        // The raw List from getSummariesBetween becomes List<TransactionSummary> through the
        // Callable's declared type, without an element check.
        Callable<List<TransactionSummary>> callable = () -> getSummariesBetween(from, to, category, description);
        Future<List<TransactionSummary>> fut = CrDrRoomDatabase.executor.submit(callable);
        List<TransactionSummary> list = null;
        try {
            list = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * The parameter named Title is the int id handed to getTransactionById. The result is null
     * both when the task fails and when the DAO itself returns null.
     */
    ItemRecord getTransactionByIdSync(final int Title) {

        Callable<ItemRecord> callable = () -> getTransactionById(Title);
        Future<ItemRecord> fut = CrDrRoomDatabase.executor.submit(callable);
        ItemRecord tx = null;
        try {
            tx = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return tx;
    }

    /**
     * Passes all three strings through unparsed, since the DAO takes string dates for this query.
     * Only the LiveData object is fetched on the executor; callers read rows by observing it.
     */
    LiveData<List<ItemRecord>> observeTransactionsSync(final String start, String end, final String Title) {

        Callable<LiveData<List<ItemRecord>>> callable = () -> observeTransactions(start, end, Title);
        Future<LiveData<List<ItemRecord>>> fut = CrDrRoomDatabase.executor.submit(callable);
        LiveData<List<ItemRecord>> list = null;
        try {
            list = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Parses end and category, not start and end, as the two bounds. start is passed as the
     * account name, description as catlist and description2 as title. Example: if category fails
     * to parse, end still yields a lower bound but the upper bound is 0.
     */
    LiveData<List<ItemRecord>> observeTransactionsForAccountBetweenSync(final String start, String end, final String category, String description, String description2) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        // end is parsed first, so a bad end skips the category parse and both bounds become 0.
        try {
            date1 = sdf.parse(end);
            date2 = sdf.parse(category);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;

        // The result is a LiveData holder. A null return means the task itself failed, not that no
        // rows matched.
        Callable<LiveData<List<ItemRecord>>> callable = () -> observeTransactionsForAccountBetween(start, from, to, description, description2);
        Future<LiveData<List<ItemRecord>>> fut = CrDrRoomDatabase.executor.submit(callable);
        LiveData<List<ItemRecord>> list = null;
        try {
            list = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Parses start and end. category goes to the DAO's categorylist and description to its
     * accountname; null comes back if the task fails.
     */
    List<ItemRecord> getTransactionsInRangeSync(final String start, String end, final String category, String description) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;

        // getTransactionsInRange expects the category list before the account name, which is why
        // category precedes description here.
        Callable<List<ItemRecord>> callable = () -> getTransactionsInRange(from, to, category, description);
        Future<List<ItemRecord>> fut = CrDrRoomDatabase.executor.submit(callable);
        List<ItemRecord> list = null;
        try {
            list = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Title becomes catlist and category becomes accountname. The list comes from
     * dao.getDistinctCategories through getTransactionsForAccount.
     */
    List<ItemRecord> getTransactionsForAccountSync(final String Title, String category) {

        Callable<List<ItemRecord>> callable = () -> getTransactionsForAccount(Title, category);
        Future<List<ItemRecord>> fut = CrDrRoomDatabase.executor.submit(callable);
        List<ItemRecord> list = null;
        try {
            list = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * No date parsing. The four strings map in order to accountname, catlist, title and
     * categoryname, and only the LiveData is fetched on the executor.
     */
    LiveData<List<ItemRecord>> observeTransactionsForAccountAndCategorySync(final String Title, String category, String description, String description2) {

        Callable<LiveData<List<ItemRecord>>> callable = () -> observeTransactionsForAccountAndCategory(Title, category, description, description2);
        Future<LiveData<List<ItemRecord>>> fut = CrDrRoomDatabase.executor.submit(callable);
        LiveData<List<ItemRecord>> list = null;
        try {
            list = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Like observeTransactionsForAccountBetweenSync, end and category are the date strings. start
     * is the account name, and description, description2 and description3 become catlist,
     * categoryname and title in that order.
     */
    LiveData<List<ItemRecord>> observeTransactionsFilteredSync(final String start, String end, final String category, String description, String description2, String description3) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        try {
            // A bad end also skips the category parse, so both bounds fall back to 0.
            date1 = sdf.parse(end);
            date2 = sdf.parse(category);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;

        // from and to come from end and category, even though start is the first parameter.
        Callable<LiveData<List<ItemRecord>>> callable = () -> observeTransactionsFiltered(start, from, to, description, description2, description3);
        Future<LiveData<List<ItemRecord>>> fut = CrDrRoomDatabase.executor.submit(callable);
        LiveData<List<ItemRecord>> list = null;
        try {
            list = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Parses start and end. category, description and description2 then become catlist,
     * categoryname and title; there is no account argument.
     */
    List<ItemRecord> getTransactionsFilteredSync(final String start, String end, final String category, String description, String description2) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;

        // A failed or interrupted task returns null rather than an empty list.
        Callable<List<ItemRecord>> callable = () -> getTransactionsFiltered(from, to, category, description, description2);
        Future<List<ItemRecord>> fut = CrDrRoomDatabase.executor.submit(callable);
        List<ItemRecord> list = null;
        try {
            list = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * category is the date string and travels to the DAO unparsed. Title is the account name and
     * description the category list.
     */
    List<ItemRecord> getTransactionsByAccountAndDateSync(final String Title, String category, String description) {

        Callable<List<ItemRecord>> callable = () -> getTransactionsByAccountAndDate(Title, category, description);
        Future<List<ItemRecord>> fut = CrDrRoomDatabase.executor.submit(callable);
        List<ItemRecord> list = null;
        try {
            list = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * The String[] named Title is the DAO's category array and category is the account name.
     * Returns null if the task fails.
     */
    List<TransactionSummary> getSummariesByAccountSync(final String[] Title, String category) {

        Callable<List<TransactionSummary>> callable = () -> getSummariesByAccount(Title, category);
        Future<List<TransactionSummary>> fut = CrDrRoomDatabase.executor.submit(callable);
        List<TransactionSummary> list = null;
        try {
            list = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Parses start and end, then calls getSummariesForPeriod, which uses dao.getSummariesForLast.
     */
    List<TransactionSummary> getSummariesForPeriodSync(final String start, String end, final String[] category, String description) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;

        // Both bounds come from the shared try block above, so a bad start zeroes both.
        Callable<List<TransactionSummary>> callable = () -> getSummariesForPeriod(from, to, category, description);
        Future<List<TransactionSummary>> fut = CrDrRoomDatabase.executor.submit(callable);
        List<TransactionSummary> list = null;
        try {
            list = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns the DAO's Long as a primitive long, 0 if the task fails. A null Long would throw
     * NullPointerException at the unboxing assignment, outside the catch clauses.
     */
    public long insertTransactionWithAccountSync(final ItemRecord tx, Account account) {

        Callable<Long> callable = () -> insertTransactionWithAccount(tx, account);
        Future<Long> fut = CrDrRoomDatabase.executor.submit(callable);
        // Zero is also the fallback when the task fails, so callers cannot use 0 to tell a failed
        // insert from a DAO that returned 0.
        long l = 0;
        try {
            l = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return l;
    }

    /**
     * Same arguments as insertTransactionWithAccountSync but a different DAO method and an int
     * result, 0 on failure.
     */
    public int insertTransactionAndRefreshAccountSync(final ItemRecord tx, Account account) {

        Callable<Integer> callable = () -> insertTransactionAndRefreshAccount(tx, account);
        Future<Integer> fut = CrDrRoomDatabase.executor.submit(callable);
        int l = 0;
        try {
            l = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return l;
    }

    /**
     * Account, category and description become the DAO's account, catlist and title, in that
     * order.
     */
    public int upsertAccountSync(Account account, final String category, String description) {

        Callable<Integer> callable = () -> upsertAccount(account, category, description);
        Future<Integer> fut = CrDrRoomDatabase.executor.submit(callable);
        int l = 0;
        try {
            l = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return l;
    }

    /**
     * Deletes through the DAO on the executor. A failed or interrupted task returns 0.
     */
    public int deleteTransactionWithAccountSync(final ItemRecord tx, Account account) {

        Callable<Integer> callable = () -> deleteTransactionWithAccount(tx, account);
        Future<Integer> fut = CrDrRoomDatabase.executor.submit(callable);
        int l = 0;
        try {
            l = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return l;
    }

    /**
     * Title stays title, account passes through, category becomes catlist and description becomes
     * notes.
     */
    public int updateNotesAndAccountSync(final String Title, Account account, String category, String description) {

        Callable<Integer> callable = () -> updateNotesAndAccount(Title, account, category, description);
        Future<Integer> fut = CrDrRoomDatabase.executor.submit(callable);
        int l = 0;
        try {
            l = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return l;
    }

    /**
     * One account name in, summaries out; null if the task fails.
     */
    List<TransactionSummary> getSummariesForAccountSync(final String Title) {

        Callable<List<TransactionSummary>> callable = () -> getSummariesForAccount(Title);
        Future<List<TransactionSummary>> fut = CrDrRoomDatabase.executor.submit(callable);
        List<TransactionSummary> list = null;
        try {
            list = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * The mapping here is Title to old title, category to notes, account unchanged, description to
     * catlist and description2 to newtitle. It differs from updateNotesAndAccountSync, so argument
     * positions must be matched with care.
     */
    public int updateTitleCategoryAndAccountSync(final String Title, String category, Account account, String description, String description2) {

        Callable<Integer> callable = () -> updateTitleCategoryAndAccount(Title, category, account, description, description2);
        Future<Integer> fut = CrDrRoomDatabase.executor.submit(callable);
        int l = 0;
        try {
            l = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return l;
    }

    /**
     * One title in, summaries out through dao.getSummariesForCategory; null if the task fails.
     */
    List<TransactionSummary> getSummariesForCategorySync(final String Title) {

        Callable<List<TransactionSummary>> callable = () -> getSummariesForCategory(Title);
        Future<List<TransactionSummary>> fut = CrDrRoomDatabase.executor.submit(callable);
        List<TransactionSummary> list = null;
        try {
            list = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Update counterpart of deleteTransactionWithAccountSync, with the same 0 fallback.
     */
    public int updateTransactionWithAccountSync(ItemRecord tx, Account account) {

        Callable<Integer> callable = () -> updateTransactionWithAccount(tx, account);
        Future<Integer> fut = CrDrRoomDatabase.executor.submit(callable);
        int l = 0;
        try {
            l = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return l;
    }

    /**
     * Parses start and end for dao.getSummariesForAccountBetween. Title is its third argument, and
     * null comes back on task failure.
     */
    List<TransactionSummary> getSummariesSinceSync(final String start, String end, final String Title) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;


        // Both bounds are captured here. A bad start has already zeroed both of them.
        Callable<List<TransactionSummary>> callable = () -> getSummariesSince(from, to, Title);
        Future<List<TransactionSummary>> fut = CrDrRoomDatabase.executor.submit(callable);
        List<TransactionSummary> list = null;
        try {
            list = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Parses start and end and queries summaries for one category name via
     * dao.getSummariesForCategoryBetween.
     */
    List<TransactionSummary> getSummariesByDateSync(final String start, String end, final String category) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;

        // A failed or interrupted task leaves list null.
        Callable<List<TransactionSummary>> callable = () -> getSummariesByDate(from, to, category);
        Future<List<TransactionSummary>> fut = CrDrRoomDatabase.executor.submit(callable);
        List<TransactionSummary> list = null;
        try {
            list = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * No dates. The title goes straight to dao.getTotalForCategory, with 0.0 if the task fails.
     */
    public double getTotalForCategorySync(String Title) {

        Callable<Double> callable = () -> getTotalForCategory(Title);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Parses start and end, then calls getSumByDate, which reaches the (long, long, String)
     * overload of dao.getSumSince.
     */
    public double getSumByDateSync(final String start, String end, final String category) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;

        // The executor runs getSumByDate; an interrupted or failed task leaves d at 0.0.
        Callable<Double> callable = () -> getSumByDate(from, to, category);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Two parsed bounds, the category array and description2 as the trailing name.
     */
    public double getSumForCategoriesBetweenSync(final String start, String end, final String[] category, String description2) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;

        // An interrupted or failed task leaves d at 0.0.
        Callable<Double> callable = () -> getSumForCategoriesBetween(from, to, category, description2);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * No dates. The array and title go straight through as catlist and accountname.
     */
    public double getSumForCategoryListSync(String[] catlist, String title) {

        Callable<Double> callable = () -> getSumForCategoryList(catlist, title);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * The single category string is what dao.getSumForTitle receives.
     */
    public double getSumForTitleSync(String category) {

        Callable<Double> callable = () -> getSumForTitle(category);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Parses start and end and sums for one category name through dao.getSumForPeriod.
     */
    public double getSumForPeriodSync(final String start, String end, final String category) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;

        // An interrupted or failed task leaves d at 0.0.
        Callable<Double> callable = () -> getSumForPeriod(from, to, category);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Averaging counterpart of getSumForCategoriesBetweenSync, with the same parsing and argument
     * order.
     */
    public double getAverageForCategoriesSync(final String start, String end, final String[] category, String description2) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;

        // An interrupted or failed task leaves d at 0.0.
        Callable<Double> callable = () -> getAverageForCategories(from, to, category, description2);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Averaging counterpart of getSumForCategoryListSync, with no dates.
     */
    public double getAverageForCategoryListSync(String[] catlist, String title) {

        Callable<Double> callable = () -> getAverageForCategoryList(catlist, title);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * The value comes from dao.getMinForFilter. Title is the account name, category the category
     * list and description the title.
     */
    public double getTotalForAccountAndCategorySync(String Title, String category, String description) {

        Callable<Double> callable = () -> getTotalForAccountAndCategory(Title, category, description);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Parses start and end, then passes Title, category and description as accountname, category
     * and title to the filtered sum.
     */
    public double getSumFilteredSync(final String start, String end, final String Title, String category, String description) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;

        // An interrupted or failed task leaves d at 0.0.
        Callable<Double> callable = () -> getSumFiltered(from, to, Title, category, description);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Undated filtered total; the three strings pass straight through.
     */
    public double getTotalFilteredSync(String Title, String category, String description) {

        Callable<Double> callable = () -> getTotalFiltered(Title, category, description);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Dated filtered average, with the same parsing and argument mapping as getSumFilteredSync.
     */
    public double getAverageFilteredSync(final String start, String end, final String Title, String category, String description) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;

        // An interrupted or failed task leaves d at 0.0.
        Callable<Double> callable = () -> getAverageFiltered(from, to, Title, category, description);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Undated filtered average; the three strings pass straight through.
     */
    public double getAverageForFilterSync(String Title, String category, String description) {

        Callable<Double> callable = () -> getAverageForFilter(Title, category, description);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Dated filtered maximum, with the same parsing and argument mapping as getSumFilteredSync.
     */
    public double getMaxFilteredSync(final String start, String end, final String Title, String category, String description) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;

        // An interrupted or failed task leaves d at 0.0.
        Callable<Double> callable = () -> getMaxFiltered(from, to, Title, category, description);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Undated filtered maximum, forwarded via getMaxForFilter.
     */
    public double getMaxForFilterSync(String Title, String category, String description) {

        Callable<Double> callable = () -> getMaxForFilter(Title, category, description);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Dated filtered minimum, with the same parsing and argument mapping as getSumFilteredSync.
     */
    public double getMinFilteredSync(final String start, String end, final String Title, String category, String description) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;

        // An interrupted or failed task leaves d at 0.0.
        Callable<Double> callable = () -> getMinFiltered(from, to, Title, category, description);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Passes category and title in that order to dao.getMinForAccount, with 0.0 if the task fails.
     */
    public double getMinForAccountSync(String category, String title) {

        Callable<Double> callable = () -> getMinForAccount(category, title);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Parses start and end, then sums through dao.getTotalAmountBetween with Title as accountname
     * and category as catlist. Example: a bad end alone keeps the parsed start as from and sets to
     * to 0.
     */
    public double getTotalAmountBetweenSync(final String start, String end, final String Title, String category) {

        // Define the date format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // Parse the strings into Date objects
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(start);
            date2 = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Get the time in milliseconds since the epoch
        long time1 = date1 != null ? date1.getTime() : 0;
        long time2 = date2 != null ? date2.getTime() : 0;


        long from = time1;
        long to = time2;

        // An interrupted or failed task leaves d at 0.0.
        Callable<Double> callable = () -> getTotalAmountBetween(from, to, Title, category);
        Future<Double> fut = CrDrRoomDatabase.executor.submit(callable);
        double d = 0.0;
        try {
            d = fut.get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return d;
    }



}
