/*
 * Lets callers get PageDao results synchronously. Each xxxSync method wraps one private
 * pass-through method in a Callable, submits it to CrDrRoomDatabase.databaseExecutor and blocks on
 * the Future. Many Sync methods first turn "yyyy-MM-dd HH:mm:ss" strings into epoch milliseconds
 * with a fresh SimpleDateFormat in the default locale and time zone, and use 0 for any bound that
 * did not parse. They pass those longs into the DAO's long parameters. The only shared state is
 * the pageDao field, set by the constructor before any query can run. Interruption and execution
 * failures are printed and replaced by null for object results or 0 for numeric ones, so no
 * checked exception reaches the caller.
 */
package creditdebit.creditdebit;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.ledger.Account;
import app.ledger.AccountSummary;
import app.ledger.ItemRecord;
import app.ledger.NoteDetails;
import app.ledger.PageDao;
import app.ledger.Transaction;

/**
 * Runs PageDao queries on the database executor and blocks until each result is available.
 */
public class ReportRepository {
    /**
     * Assigned once in the constructor and read by every private pass-through method below. Those
     * methods run on executor threads, so this reference is shared between the calling thread and
     * the executor; nothing here reassigns it after construction.
     */
    private PageDao pageDao;

    /**
     * Package-private, so only classes in creditdebit.creditdebit can create a repository. The
     * Application goes to CrDrRoomDatabase.getDatabase, and only the DAO taken from the returned
     * database is kept.
     */
    ReportRepository(Application application){
        CrDrRoomDatabase db = CrDrRoomDatabase.getDatabase(application);
        // Keeping just the DAO means every query made through this object uses the database
        // instance returned at construction time.
        pageDao = db.pageDao();
    }


    /**
     * Returns a raw LiveData because it only passes the DAO result through.
     * getPagesLiveByIdRange3Sync supplies epoch-millisecond bounds as id1 and id2 and assigns the
     * result to LiveData<List<NoteDetails>> through an unchecked conversion. Declaring throws
     * Exception lets the method sit inside a Callable, whose call() may throw, so a DAO failure
     * surfaces later as an ExecutionException from Future.get().
     */
    private LiveData getPagesLiveByIdRange3(long id1, long id2, String filterOut) throws Exception {
        return pageDao.getPagesLiveByIdRange3(id1,id2,filterOut);
    }
    /**
     * Takes the filter array unchanged from avgByFiltersSync. The Double comes back boxed, and the
     * caller unboxes it into its primitive result.
     */
    private Double avgByFilters(String[] filters) throws Exception {
        return pageDao.avgByFilters(filters);
    }
    /**
     * Receives millisecond bounds from getPagesInRangeListSync, then the tag and filterOut strings
     * in that order. Both are plain Strings, so swapping them would still compile but would change
     * which value the DAO sees in each position.
     */
    private List getPagesInRangeList(long startTime, long endTime, String tag, String filterOut) throws Exception {
        return pageDao.getPagesInRangeList(startTime,endTime,tag,filterOut);
    }
    /**
     * Reached through findPagesByNameSync, which forwards its name argument as filterOut. The raw
     * List becomes List<NoteDetails> at the caller without any check of the element types.
     */
    private List findPagesByName(String filterOut) throws Exception {
        return pageDao.findPagesByName(filterOut);
    }
    /**
     * Same shape as getPagesLiveByIdRange3: getPagesLiveByIdRange4Sync passes parsed epoch
     * milliseconds as id1 and id2 and the filterOut string unchanged.
     */
    private LiveData getPagesLiveByIdRange4(long id1, long id2, String filterOut) throws Exception {
        return pageDao.getPagesLiveByIdRange4(id1,id2,filterOut);
    }
    /**
     * The long bounds come from sumInRangeFilteredSync's parsed time strings, and the filter array
     * is passed through as is.
     */
    private Double sumInRangeFiltered(long id1, long id2, String[] filters) throws Exception {
        return pageDao.sumInRangeFiltered(id1,id2,filters);
    }
    /**
     * findPagesByTwoSync calls this with its parameter1 as filterOut and parameter2 as filterTag,
     * keeping the argument order the DAO method expects.
     */
    private List findPagesByTwo(String filterOut, String filterTag) throws Exception {
        return pageDao.findPagesByTwo(filterOut,filterTag);
    }
    /**
     * Wrapped by findPagesByName2Sync; like the other findPagesByNameN wrappers it takes a single
     * string and forwards it untouched.
     */
    private List findPagesByName2(String filterOut) throws Exception {
        return pageDao.findPagesByName2(filterOut);
    }
    /**
     * Called by getPagesLiveByIdRange5Sync with millisecond values where the DAO signature names
     * id1 and id2.
     */
    private LiveData getPagesLiveByIdRange5(long id1, long id2, String filterOut) throws Exception {
        return pageDao.getPagesLiveByIdRange5(id1,id2,filterOut);
    }
    /**
     * Gets epoch-millisecond bounds from avgInRangeFilteredSync and returns the DAO's average as a
     * boxed Double.
     */
    private Double avgInRangeFiltered(long id1, long id2, String[] filters) throws Exception {
        return pageDao.avgInRangeFiltered(id1,id2,filters);
    }
    /**
     * Takes an int identifier straight from getPageByIdSync. No parsing or range check happens
     * here, so any int value reaches the DAO.
     */
    private NoteDetails getPageById(int iD) throws Exception {
        return pageDao.getPageById(iD);
    }
    /**
     * Pass-through for findPagesByName3Sync; the string is handed over without trimming or
     * normalising.
     */
    private List findPagesByName3(String filterOut) throws Exception {
        return pageDao.findPagesByName3(filterOut);
    }
    /**
     * Receives the parsed bounds from getPagesLiveByIdRange6Sync; either bound is 0 when its time
     * string failed to parse.
     */
    private LiveData getPagesLiveByIdRange6(long id1, long id2, String filterOut) throws Exception {
        return pageDao.getPagesLiveByIdRange6(id1,id2,filterOut);
    }
    /**
     * Used by maxInRangeFilteredSync. The boxed maximum is unboxed only in that caller.
     */
    private Double maxInRangeFiltered(long id1, long id2, String[] filters) throws Exception {
        return pageDao.maxInRangeFiltered(id1,id2,filters);
    }
    /**
     * getPagesLiveFilteredSync supplies the two millisecond bounds, its filterJson string as
     * filter2, and its args array as filters.
     */
    private LiveData getPagesLiveFiltered(long startTime, long endTime, String filter2, String[] filters) throws Exception {
        return pageDao.getPagesLiveFiltered(startTime,endTime,filter2,filters);
    }
    /**
     * Forwards findPagesByName4Sync's name string as filterOut.
     */
    private List findPagesByName4(String filterOut) throws Exception {
        return pageDao.findPagesByName4(filterOut);
    }
    /**
     * Called from getPagesLiveByIdRange7Sync with parsed millisecond values in the id positions.
     */
    private LiveData getPagesLiveByIdRange7(long id1, long id2, String filterOut) throws Exception {
        return pageDao.getPagesLiveByIdRange7(id1,id2,filterOut);
    }
    /**
     * Receives sumByFilters2Sync's args array; no time parsing happens on this path.
     */
    private Double sumByFilters2(String[] filters) throws Exception {
        return pageDao.sumByFilters2(filters);
    }
    /**
     * getPagesLiveFiltered2Sync places its filterJson string in the filter2 slot and the args
     * array in filters.
     */
    private LiveData getPagesLiveFiltered2(long startTime, long endTime, String filter2, String[] filters) throws Exception {
        return pageDao.getPagesLiveFiltered2(startTime,endTime,filter2,filters);
    }
    /**
     * One-string pass-through used by findPagesByName5Sync.
     */
    private List findPagesByName5(String filterOut) throws Exception {
        return pageDao.findPagesByName5(filterOut);
    }
    /**
     * Gets epoch-millisecond bounds from getPagesLiveByIdRange8Sync.
     */
    private LiveData getPagesLiveByIdRange8(long id1, long id2, String filterOut) throws Exception {
        return pageDao.getPagesLiveByIdRange8(id1,id2,filterOut);
    }
    /**
     * Wrapped by avgByFilters2Sync; the array reference is shared, not copied, so changes the
     * caller makes before the executor runs would be visible here.
     */
    private Double avgByFilters2(String[] filters) throws Exception {
        return pageDao.avgByFilters2(filters);
    }
    /**
     * getPagesLiveQuerySync passes its timeFragment string as fragment. The string is not parsed
     * as a date, unlike most time inputs in this class.
     */
    private LiveData getPagesLiveQuery(String fragment, String[] filters) throws Exception {
        return pageDao.getPagesLiveQuery(fragment,filters);
    }
    /**
     * Forwards findPagesByName6Sync's name unchanged.
     */
    private List findPagesByName6(String filterOut) throws Exception {
        return pageDao.findPagesByName6(filterOut);
    }
    /**
     * Receives parsed millisecond bounds from getPagesLiveByIdRange9Sync.
     */
    private LiveData getPagesLiveByIdRange9(long id1, long id2, String filterOut) throws Exception {
        return pageDao.getPagesLiveByIdRange9(id1,id2,filterOut);
    }
    /**
     * findPagesInRangeSync passes parsed start and end milliseconds as id1 and id2 together with
     * its filter array.
     */
    private List findPagesInRange(long id1, long id2, String[] filters) throws Exception {
        return pageDao.findPagesInRange(id1,id2,filters);
    }
    /**
     * Like getPagesLiveQuery, it takes an unparsed fragment string, here from
     * getPagesLiveQuery2Sync.
     */
    private LiveData getPagesLiveQuery2(String fragment, String[] filters) throws Exception {
        return pageDao.getPagesLiveQuery2(fragment,filters);
    }
    /**
     * Pass-through for findPagesByName7Sync.
     */
    private List findPagesByName7(String filterOut) throws Exception {
        return pageDao.findPagesByName7(filterOut);
    }
    /**
     * Called by getPagesLiveByIdRange10Sync with parsed millisecond values.
     */
    private LiveData getPagesLiveByIdRange10(long id1, long id2, String filterOut) throws Exception {
        return pageDao.getPagesLiveByIdRange10(id1,id2,filterOut);
    }
    /**
     * findPagesInRange2Sync's args array arrives here under the name tags, after the two parsed
     * time bounds.
     */
    private List findPagesInRange2(long startTime, long endTime, String[] tags) throws Exception {
        return pageDao.findPagesInRange2(startTime,endTime,tags);
    }
    /**
     * findPagesFilteredSync supplies millisecond bounds, its filterJson as filter2, and args as
     * filters.
     */
    private List findPagesFiltered(long startTime, long endTime, String filter2, String[] filters) throws Exception {
        return pageDao.findPagesFiltered(startTime,endTime,filter2,filters);
    }
    /**
     * Pass-through for findPagesByName8Sync.
     */
    private List findPagesByName8(String filterOut) throws Exception {
        return pageDao.findPagesByName8(filterOut);
    }
    /**
     * findPagesByIdRange4Sync hands over parsed millisecond bounds where the DAO expects id1 and
     * id2.
     */
    private List findPagesByIdRange4(long id1, long id2, String filterOut) throws Exception {
        return pageDao.findPagesByIdRange4(id1,id2,filterOut);
    }
    /**
     * Receives parsed bounds and filters from findPagesInRange3Sync.
     */
    private List findPagesInRange3(long startTime, long endTime, String[] filters) throws Exception {
        return pageDao.findPagesInRange3(startTime,endTime,filters);
    }
    /**
     * findPagesQuerySync gives it an unparsed time fragment and the args array.
     */
    private List findPagesQuery(String fragment, String[] filters) throws Exception {
        return pageDao.findPagesQuery(fragment,filters);
    }
    /**
     * Pass-through for findPagesByName9Sync.
     */
    private List findPagesByName9(String filterOut) throws Exception {
        return pageDao.findPagesByName9(filterOut);
    }
    /**
     * Takes parsed millisecond bounds from getPagesLiveByIdRange11Sync.
     */
    private LiveData getPagesLiveByIdRange11(long id1, long id2, String filterOut) throws Exception {
        return pageDao.getPagesLiveByIdRange11(id1,id2,filterOut);
    }
    /**
     * Receives bounds and filters from findPagesInRange5Sync.
     */
    private List findPagesInRange5(long startTime, long endTime, String[] filters) throws Exception {
        return pageDao.findPagesInRange5(startTime,endTime,filters);
    }
    /**
     * getPagesLiveInRangeSync passes its tag as filterIn and filterOut as filterOut, after the two
     * millisecond bounds.
     */
    private LiveData getPagesLiveInRange(long startTime, long endTime, String filterIn, String filterOut) throws Exception {
        return pageDao.getPagesLiveInRange(startTime,endTime,filterIn,filterOut);
    }
    /**
     * Write path used by updateSync. The Integer from the DAO is unboxed by the caller, and a
     * failed wait there yields 0.
     */
    private Integer update(NoteDetails noteDetails) throws Exception {
        return pageDao.update(noteDetails);
    }
    /**
     * Receives parsed bounds from getPagesLiveByIdRange12Sync.
     */
    private LiveData getPagesLiveByIdRange12(long id1, long id2, String filterOut) throws Exception {
        return pageDao.getPagesLiveByIdRange12(id1,id2,filterOut);
    }
    /**
     * Takes bounds and filters from findPagesInRange6Sync.
     */
    private List findPagesInRange6(long startTime, long endTime, String[] filters) throws Exception {
        return pageDao.findPagesInRange6(startTime,endTime,filters);
    }
    /**
     * getPagesLiveInRange2Sync maps its tag to filterIn and passes filterOut unchanged.
     */
    private LiveData getPagesLiveInRange2(long startTime, long endTime, String filterIn, String filterOut) throws Exception {
        return pageDao.getPagesLiveInRange2(startTime,endTime,filterIn,filterOut);
    }
    /**
     * Both the NoteDetails and the Transaction go to a single DAO call, so whatever that method
     * does with them happens inside one executor task. The final modifiers match the lambda in
     * updateAndExecuteSync, which captures them.
     */
    private Integer updateAndExecute(final NoteDetails noteDetails, final Transaction transaction) throws Exception {
        return pageDao.updateAndExecute(noteDetails,transaction);
    }
    /**
     * Wrapped by sumByNameSync; the single filter string is forwarded as is.
     */
    private Double sumByName(String filter) throws Exception {
        return pageDao.sumByName(filter);
    }
    /**
     * Receives bounds and filters from findPagesInRange7Sync.
     */
    private List findPagesInRange7(long startTime, long endTime, String[] filters) throws Exception {
        return pageDao.findPagesInRange7(startTime,endTime,filters);
    }
    /**
     * getPagesLiveByTwo3Sync passes parameter1 as filter2 and parameter2 as filter3.
     */
    private LiveData getPagesLiveByTwo3(String filter2, String filter3) throws Exception {
        return pageDao.getPagesLiveByTwo3(filter2,filter3);
    }
    /**
     * countByTwoSync extracts name and tag from the first two slots of its args array before
     * calling this.
     */
    private Integer countByTwo(String name, String tag) throws Exception {
        return pageDao.countByTwo(name,tag);
    }
    /**
     * sumByIdRangeSync passes parsed millisecond bounds where the DAO names id1 and id2.
     */
    private Double sumByIdRange(long id1, long id2, String filterOut) throws Exception {
        return pageDao.sumByIdRange(id1,id2,filterOut);
    }
    /**
     * Takes bounds and filters from findPagesInRange8Sync.
     */
    private List findPagesInRange8(long startTime, long endTime, String[] filters) throws Exception {
        return pageDao.findPagesInRange8(startTime,endTime,filters);
    }
    /**
     * getPagesLiveByTwo4Sync passes its two parameters in order.
     */
    private LiveData getPagesLiveByTwo4(String filter2, String filter3) throws Exception {
        return pageDao.getPagesLiveByTwo4(filter2,filter3);
    }
    /**
     * countByThreeSync maps nm to filterIn, t to filterIn2 and tag to filterOut.
     */
    private Integer countByThree(String filterIn, String filterIn2, String filterOut) throws Exception {
        return pageDao.countByThree(filterIn,filterIn2,filterOut);
    }
    /**
     * Receives parsed bounds from sumByIdRange2Sync.
     */
    private Double sumByIdRange2(long id1, long id2, String filterOut) throws Exception {
        return pageDao.sumByIdRange2(id1,id2,filterOut);
    }
    /**
     * Takes bounds and filters from findPagesInRange9Sync.
     */
    private List findPagesInRange9(long startTime, long endTime, String[] filters) throws Exception {
        return pageDao.findPagesInRange9(startTime,endTime,filters);
    }
    /**
     * findPagesInRangeTwoSync passes two millisecond bounds followed by tag1 and tag2.
     */
    private List findPagesInRangeTwo(long startTime, long endTime, String tag1, String tag2) throws Exception {
        return pageDao.findPagesInRangeTwo(startTime,endTime,tag1,tag2);
    }
    /**
     * Receives parsed bounds from sumByIdRange3Sync.
     */
    private Double sumByIdRange3(long id1, long id2, String filterOut) throws Exception {
        return pageDao.sumByIdRange3(id1,id2,filterOut);
    }
    /**
     * Only one time value is involved: sumByIdFilterSync parses timeFrom into id1 and passes its
     * filter array.
     */
    private Double sumByIdFilter(long id1, String[] filters) throws Exception {
        return pageDao.sumByIdFilter(id1,filters);
    }
    /**
     * findPagesByTwo2Sync passes parameter1 as filterOut and parameter2 as filterTag.
     */
    private List findPagesByTwo2(String filterOut, String filterTag) throws Exception {
        return pageDao.findPagesByTwo2(filterOut,filterTag);
    }
    /**
     * Pass-through for sumByName2Sync.
     */
    private Double sumByName2(String filter) throws Exception {
        return pageDao.sumByName2(filter);
    }
    /**
     * sumByIdFilter2Sync supplies a single parsed millisecond value as id1.
     */
    private Double sumByIdFilter2(long id1, String[] filters) throws Exception {
        return pageDao.sumByIdFilter2(id1,filters);
    }
    /**
     * The Long returned by the DAO goes back to insertSync, which unboxes it into a primitive long
     * and returns 0 if the wait fails.
     */
    private Long insert(NoteDetails noteDetails) throws Exception {
        return pageDao.insert(noteDetails);
    }
    /**
     * Pass-through for sumByName3Sync.
     */
    private Double sumByName3(String filter) throws Exception {
        return pageDao.sumByName3(filter);
    }
    /**
     * Receives one parsed timestamp from sumByIdFilter3Sync.
     */
    private Double sumByIdFilter3(long id1, String[] filters) throws Exception {
        return pageDao.sumByIdFilter3(id1,filters);
    }
    /**
     * Raw List parameters accept saveAllSync's typed lists: tagList, a List<ItemRecord>, arrives
     * as items, and names, a List<Account>, as accts. Reversing them at the call site would not be
     * caught by the compiler here.
     */
    private Integer saveAll(NoteDetails noteDetails, Transaction transaction, List items, List accts) throws Exception {
        return pageDao.saveAll(noteDetails,transaction,items,accts);
    }
    /**
     * Pass-through for sumByName4Sync.
     */
    private Double sumByName4(String filter) throws Exception {
        return pageDao.sumByName4(filter);
    }
    /**
     * Takes a single parsed timestamp from sumByIdFilter4Sync.
     */
    private Double sumByIdFilter4(long id1, String[] filters) throws Exception {
        return pageDao.sumByIdFilter4(id1,filters);
    }
    /**
     * Companion to updateAndExecute, with the same pairing of entity and Transaction in one
     * executor task; used by insertAndExecuteSync.
     */
    private Integer insertAndExecute(final NoteDetails noteDetails, final Transaction transaction) throws Exception {
        return pageDao.insertAndExecute(noteDetails,transaction);
    }
    /**
     * Receives parsed bounds from sumByIdRange4Sync.
     */
    private Double sumByIdRange4(long id1, long id2, String filterOut) throws Exception {
        return pageDao.sumByIdRange4(id1,id2,filterOut);
    }
    /**
     * Takes a single parsed timestamp from sumByIdFilter5Sync.
     */
    private Double sumByIdFilter5(long id1, String[] filters) throws Exception {
        return pageDao.sumByIdFilter5(id1,filters);
    }
    /**
     * Pass-through for getPagesLiveByName5Sync; the name argument becomes filterOut.
     */
    private LiveData getPagesLiveByName5(String filterOut) throws Exception {
        return pageDao.getPagesLiveByName5(filterOut);
    }
    /**
     * Third member of the entity-plus-Transaction group, used by deleteAndExecuteSync.
     */
    private Integer deleteAndExecute(final NoteDetails noteDetails, final Transaction transaction) throws Exception {
        return pageDao.deleteAndExecute(noteDetails,transaction);
    }
    /**
     * Receives parsed bounds from sumByIdRange5Sync.
     */
    private Double sumByIdRange5(long id1, long id2, String filterOut) throws Exception {
        return pageDao.sumByIdRange5(id1,id2,filterOut);
    }
    /**
     * Takes a single parsed timestamp from sumByIdFilter6Sync.
     */
    private Double sumByIdFilter6(long id1, String[] filters) throws Exception {
        return pageDao.sumByIdFilter6(id1,filters);
    }
    /**
     * Pass-through for getPagesLiveByName6Sync.
     */
    private LiveData getPagesLiveByName6(String filterOut) throws Exception {
        return pageDao.getPagesLiveByName6(filterOut);
    }
    /**
     * Used by countByNameSync, whose filter argument arrives here as filterOut.
     */
    private Integer countByName(String filterOut) throws Exception {
        return pageDao.countByName(filterOut);
    }
    /**
     * Receives parsed bounds from sumByIdRange6Sync.
     */
    private Double sumByIdRange6(long id1, long id2, String filterOut) throws Exception {
        return pageDao.sumByIdRange6(id1,id2,filterOut);
    }
    /**
     * sumByIdAndNameSync passes one parsed timestamp as id1 and its filter string.
     */
    private Double sumByIdAndName(long id1, String filter) throws Exception {
        return pageDao.sumByIdAndName(id1,filter);
    }
    /**
     * Pass-through for getPagesLiveByName7Sync.
     */
    private LiveData getPagesLiveByName7(String filterOut) throws Exception {
        return pageDao.getPagesLiveByName7(filterOut);
    }
    /**
     * Used by countByName2Sync; the Integer is unboxed by that caller.
     */
    private Integer countByName2(String filterOut) throws Exception {
        return pageDao.countByName2(filterOut);
    }
    /**
     * Pass-through for sumByName5Sync.
     */
    private Double sumByName5(String filter) throws Exception {
        return pageDao.sumByName5(filter);
    }
    /**
     * Takes one parsed timestamp and a filter string from sumByIdAndName2Sync.
     */
    private Double sumByIdAndName2(long id1, String filter) throws Exception {
        return pageDao.sumByIdAndName2(id1,filter);
    }
    /**
     * Pass-through for getPagesLiveByName8Sync.
     */
    private LiveData getPagesLiveByName8(String filterOut) throws Exception {
        return pageDao.getPagesLiveByName8(filterOut);
    }
    /**
     * Unlike the page queries, findTagsByNameSync treats this raw List as List<AccountSummary>.
     */
    private List findTagsByName(String filterOut) throws Exception {
        return pageDao.findTagsByName(filterOut);
    }
    /**
     * Pass-through for sumByName6Sync.
     */
    private Double sumByName6(String filter) throws Exception {
        return pageDao.sumByName6(filter);
    }
    /**
     * findNamesByNameSync treats this raw List as List<String>.
     */
    private List findNamesByName(String filterOut) throws Exception {
        return pageDao.findNamesByName(filterOut);
    }
    /**
     * Pass-through for getPagesLiveByName9Sync.
     */
    private LiveData getPagesLiveByName9(String filterOut) throws Exception {
        return pageDao.getPagesLiveByName9(filterOut);
    }
    /**
     * findTagsByIdRangeSync treats the result as List<AccountSummary> and supplies parsed
     * millisecond bounds as id1 and id2.
     */
    private List findTagsByIdRange(long id1, long id2, String filterOut) throws Exception {
        return pageDao.findTagsByIdRange(id1,id2,filterOut);
    }
    /**
     * findPagesByIdRangeSync passes parsed millisecond bounds and filterOut.
     */
    private List findPagesByIdRange(long id1, long id2, String filterOut) throws Exception {
        return pageDao.findPagesByIdRange(id1,id2,filterOut);
    }
    /**
     * sumByIdRangeFilteredSync passes its filterJson string into the dateFrom position, after the
     * two millisecond bounds.
     */
    private Double sumByIdRangeFiltered(long id1, long id2, String dateFrom, String[] filters) throws Exception {
        return pageDao.sumByIdRangeFiltered(id1,id2,dateFrom,filters);
    }
    /**
     * Pass-through for getPagesLiveByName10Sync.
     */
    private LiveData getPagesLiveByName10(String filterOut) throws Exception {
        return pageDao.getPagesLiveByName10(filterOut);
    }
    /**
     * findTagsByFiltersSync passes filterOut and its args array unchanged; no time parsing happens
     * on this path.
     */
    private List findTagsByFilters(String filterOut, String[] filters) throws Exception {
        return pageDao.findTagsByFilters(filterOut,filters);
    }
    /**
     * Receives parsed bounds from findPagesByIdRange2Sync.
     */
    private List findPagesByIdRange2(long id1, long id2, String filterOut) throws Exception {
        return pageDao.findPagesByIdRange2(id1,id2,filterOut);
    }
    /**
     * sumByIdRangeFiltered2Sync passes its filterJson string into the filterDateTo position.
     */
    private Double sumByIdRangeFiltered2(long id1, long id2, String filterDateTo, String[] filters) throws Exception {
        return pageDao.sumByIdRangeFiltered2(id1,id2,filterDateTo,filters);
    }
    /**
     * Pass-through for getPagesLiveByName11Sync.
     */
    private LiveData getPagesLiveByName11(String filterOut) throws Exception {
        return pageDao.getPagesLiveByName11(filterOut);
    }
    /**
     * findTagsByIdFiltersSync supplies two parsed bounds, filterOut, and the args array.
     */
    private List findTagsByIdFilters(long id1, long id2, String filterOut, String[] filters) throws Exception {
        return pageDao.findTagsByIdFilters(id1,id2,filterOut,filters);
    }
    /**
     * Receives parsed bounds from findPagesByIdRange3Sync.
     */
    private List findPagesByIdRange3(long id1, long id2, String filterOut) throws Exception {
        return pageDao.findPagesByIdRange3(id1,id2,filterOut);
    }
    /**
     * sumByFilters3Sync passes dateTo as the raw caller string, not as milliseconds; the string
     * goes to the DAO in whatever format the caller used.
     */
    private Double sumByFilters3(String dateTo, String[] filters) throws Exception {
        return pageDao.sumByFilters3(dateTo,filters);
    }
    /**
     * Pass-through for getPagesLiveByName12Sync.
     */
    private LiveData getPagesLiveByName12(String filterOut) throws Exception {
        return pageDao.getPagesLiveByName12(filterOut);
    }
    /**
     * No parameters; sumAllSync calls it and unboxes the Double.
     */
    private Double sumAll() throws Exception {
        return pageDao.sumAll();
    }
    /**
     * Receives parsed bounds from findPagesByIdRange5Sync.
     */
    private List findPagesByIdRange5(long id1, long id2, String filterOut) throws Exception {
        return pageDao.findPagesByIdRange5(id1,id2,filterOut);
    }
    /**
     * Same raw-string dateTo handling as sumByFilters3, used by sumByFilters4Sync.
     */
    private Double sumByFilters4(String dateTo, String[] filters) throws Exception {
        return pageDao.sumByFilters4(dateTo,filters);
    }
    /**
     * Pass-through for getPagesLiveByName13Sync.
     */
    private LiveData getPagesLiveByName13(String filterOut) throws Exception {
        return pageDao.getPagesLiveByName13(filterOut);
    }
    /**
     * sumByIdPairSync passes exactly two parsed millisecond bounds, with no filter argument.
     */
    private Double sumByIdPair(long id1, long id2) throws Exception {
        return pageDao.sumByIdPair(id1,id2);
    }
    /**
     * Receives parsed bounds from findPagesByIdRange6Sync.
     */
    private List findPagesByIdRange6(long id1, long id2, String filterOut) throws Exception {
        return pageDao.findPagesByIdRange6(id1,id2,filterOut);
    }
    /**
     * sumByIdNameFiltersSync passes one parsed timestamp, its parameter2 string, and the args
     * array.
     */
    private Double sumByIdNameFilters(long id1, String parameter2, String[] filters) throws Exception {
        return pageDao.sumByIdNameFilters(id1,parameter2,filters);
    }
    /**
     * Pass-through for getPagesLiveByName14Sync.
     */
    private LiveData getPagesLiveByName14(String filterOut) throws Exception {
        return pageDao.getPagesLiveByName14(filterOut);
    }
    /**
     * Parameterless sum used by sumAll2Sync.
     */
    private Double sumAll2() throws Exception {
        return pageDao.sumAll2();
    }
    /**
     * Receives parsed bounds from findPagesByIdRange7Sync.
     */
    private List findPagesByIdRange7(long id1, long id2, String filterOut) throws Exception {
        return pageDao.findPagesByIdRange7(id1,id2,filterOut);
    }
    /**
     * Same argument layout as sumByIdNameFilters, used by sumByIdNameFilters2Sync.
     */
    private Double sumByIdNameFilters2(long id1, String parameter2, String[] filters) throws Exception {
        return pageDao.sumByIdNameFilters2(id1,parameter2,filters);
    }
    /**
     * getPagesLiveByFiltersSync hands over its args array unchanged.
     */
    private LiveData getPagesLiveByFilters(String[] filters) throws Exception {
        return pageDao.getPagesLiveByFilters(filters);
    }
    /**
     * Two parsed bounds from sumByIdPair2Sync, with no filters.
     */
    private Double sumByIdPair2(long id1, long id2) throws Exception {
        return pageDao.sumByIdPair2(id1,id2);
    }
    /**
     * Receives parsed bounds from findPagesByIdRange8Sync.
     */
    private List findPagesByIdRange8(long id1, long id2, String filterOut) throws Exception {
        return pageDao.findPagesByIdRange8(id1,id2,filterOut);
    }
    /**
     * sumByIdRangeTwoSync passes two millisecond bounds, then tag1 as filter2 and tag2 as filter3.
     */
    private Double sumByIdRangeTwo(long id1, long id2, String filter2, String filter3) throws Exception {
        return pageDao.sumByIdRangeTwo(id1,id2,filter2,filter3);
    }
    /**
     * Array pass-through for getPagesLiveByFilters2Sync.
     */
    private LiveData getPagesLiveByFilters2(String[] filters) throws Exception {
        return pageDao.getPagesLiveByFilters2(filters);
    }
    /**
     * getPagesLiveByIdPairSync supplies just two parsed millisecond bounds.
     */
    private LiveData getPagesLiveByIdPair(long id1, long id2) throws Exception {
        return pageDao.getPagesLiveByIdPair(id1,id2);
    }
    /**
     * Receives parsed bounds from findPagesByIdRange9Sync.
     */
    private List findPagesByIdRange9(long id1, long id2, String filterOut) throws Exception {
        return pageDao.findPagesByIdRange9(id1,id2,filterOut);
    }
    /**
     * Same layout as sumByIdRangeTwo, used by sumByIdRangeTwo2Sync.
     */
    private Double sumByIdRangeTwo2(long id1, long id2, String filter2, String filter3) throws Exception {
        return pageDao.sumByIdRangeTwo2(id1,id2,filter2,filter3);
    }
    /**
     * Array pass-through for getPagesLiveByFilters3Sync.
     */
    private LiveData getPagesLiveByFilters3(String[] filters) throws Exception {
        return pageDao.getPagesLiveByFilters3(filters);
    }
    /**
     * Parameterless LiveData query behind getAllPagesLiveSync.
     */
    private LiveData getAllPagesLive() throws Exception {
        return pageDao.getAllPagesLive();
    }
    /**
     * Pass-through for getPagesLiveByName15Sync.
     */
    private LiveData getPagesLiveByName15(String filterOut) throws Exception {
        return pageDao.getPagesLiveByName15(filterOut);
    }
    /**
     * sumByTwo2Sync maps parameter1 to filterOut and parameter2 to filterTag.
     */
    private Double sumByTwo2(String filterOut, String filterTag) throws Exception {
        return pageDao.sumByTwo2(filterOut,filterTag);
    }
    /**
     * Array pass-through for getPagesLiveByFilters4Sync.
     */
    private LiveData getPagesLiveByFilters4(String[] filters) throws Exception {
        return pageDao.getPagesLiveByFilters4(filters);
    }
    /**
     * Parameterless LiveData query behind getAllPagesLive2Sync.
     */
    private LiveData getAllPagesLive2() throws Exception {
        return pageDao.getAllPagesLive2();
    }
    /**
     * Pass-through for getPagesLiveByName16Sync.
     */
    private LiveData getPagesLiveByName16(String filterOut) throws Exception {
        return pageDao.getPagesLiveByName16(filterOut);
    }
    /**
     * Same two-string mapping as sumByTwo2, used by sumByTwo3Sync.
     */
    private Double sumByTwo3(String filterOut, String filterTag) throws Exception {
        return pageDao.sumByTwo3(filterOut,filterTag);
    }
    /**
     * Array pass-through for getPagesLiveByFilters5Sync.
     */
    private LiveData getPagesLiveByFilters5(String[] filters) throws Exception {
        return pageDao.getPagesLiveByFilters5(filters);
    }
    /**
     * Pass-through for getPagesLiveByName17Sync.
     */
    private LiveData getPagesLiveByName17(String filterOut) throws Exception {
        return pageDao.getPagesLiveByName17(filterOut);
    }
    /**
     * getPagesLiveInRange3Sync passes two parsed bounds and its args array as tags.
     */
    private LiveData getPagesLiveInRange3(long startTime, long endTime, String[] tags) throws Exception {
        return pageDao.getPagesLiveInRange3(startTime,endTime,tags);
    }
    /**
     * sumByIdAndName3Sync passes one parsed timestamp and its filter string, which the DAO
     * signature calls filterOut.
     */
    private Double sumByIdAndName3(long id1, String filterOut) throws Exception {
        return pageDao.sumByIdAndName3(id1,filterOut);
    }
    /**
     * Array pass-through for getPagesLiveByFilters6Sync.
     */
    private LiveData getPagesLiveByFilters6(String[] filters) throws Exception {
        return pageDao.getPagesLiveByFilters6(filters);
    }
    /**
     * Parameterless sum used by sumAll3Sync.
     */
    private Double sumAll3() throws Exception {
        return pageDao.sumAll3();
    }
    /**
     * Receives two parsed bounds and a tag array from getPagesLiveInRange4Sync.
     */
    private LiveData getPagesLiveInRange4(long startTime, long endTime, String[] tags) throws Exception {
        return pageDao.getPagesLiveInRange4(startTime,endTime,tags);
    }
    /**
     * Same layout as sumByIdAndName3, used by sumByIdAndName4Sync.
     */
    private Double sumByIdAndName4(long id1, String filterOut) throws Exception {
        return pageDao.sumByIdAndName4(id1,filterOut);
    }
    /**
     * Array pass-through for getPagesLiveByFilters7Sync.
     */
    private LiveData getPagesLiveByFilters7(String[] filters) throws Exception {
        return pageDao.getPagesLiveByFilters7(filters);
    }
    /**
     * Pass-through for sumByName7Sync.
     */
    private Double sumByName7(String filter) throws Exception {
        return pageDao.sumByName7(filter);
    }
    /**
     * Receives parsed bounds and tags from getPagesLiveInRange5Sync.
     */
    private LiveData getPagesLiveInRange5(long startTime, long endTime, String[] tags) throws Exception {
        return pageDao.getPagesLiveInRange5(startTime,endTime,tags);
    }
    /**
     * Used by the package-private countByName3Sync.
     */
    private Integer countByName3(String filterOut) throws Exception {
        return pageDao.countByName3(filterOut);
    }
    /**
     * Array pass-through for getPagesLiveByFilters8Sync.
     */
    private LiveData getPagesLiveByFilters8(String[] filters) throws Exception {
        return pageDao.getPagesLiveByFilters8(filters);
    }
    /**
     * Parameterless sum used by sumAll4Sync.
     */
    private Double sumAll4() throws Exception {
        return pageDao.sumAll4();
    }
    /**
     * Receives parsed bounds and tags from getPagesLiveInRange6Sync.
     */
    private LiveData getPagesLiveInRange6(long startTime, long endTime, String[] tags) throws Exception {
        return pageDao.getPagesLiveInRange6(startTime,endTime,tags);
    }
    /**
     * getPagesLiveByTwo5Sync maps parameter1 to filterOut and parameter2 to filterTag.
     */
    private LiveData getPagesLiveByTwo5(String filterOut, String filterTag) throws Exception {
        return pageDao.getPagesLiveByTwo5(filterOut,filterTag);
    }
    /**
     * Array pass-through for getPagesLiveByFilters9Sync.
     */
    private LiveData getPagesLiveByFilters9(String[] filters) throws Exception {
        return pageDao.getPagesLiveByFilters9(filters);
    }
    /**
     * Pass-through for sumByName8Sync.
     */
    private Double sumByName8(String filter) throws Exception {
        return pageDao.sumByName8(filter);
    }
    /**
     * Receives parsed bounds and tags from getPagesLiveInRange7Sync.
     */
    private LiveData getPagesLiveInRange7(long startTime, long endTime, String[] tags) throws Exception {
        return pageDao.getPagesLiveInRange7(startTime,endTime,tags);
    }
    /**
     * Pass-through for sumByName9Sync.
     */
    private Double sumByName9(String filter) throws Exception {
        return pageDao.sumByName9(filter);
    }
    /**
     * Array pass-through for getPagesLiveByFilters10Sync.
     */
    private LiveData getPagesLiveByFilters10(String[] filters) throws Exception {
        return pageDao.getPagesLiveByFilters10(filters);
    }
    /**
     * getPagesByIdPairSync passes two parsed millisecond bounds and receives a plain List, not
     * LiveData.
     */
    private List getPagesByIdPair(long id1, long id2) throws Exception {
        return pageDao.getPagesByIdPair(id1,id2);
    }
    /**
     * Receives parsed bounds and tags from getPagesLiveInRange8Sync.
     */
    private LiveData getPagesLiveInRange8(long startTime, long endTime, String[] tags) throws Exception {
        return pageDao.getPagesLiveInRange8(startTime,endTime,tags);
    }
    /**
     * Two-string sum used by sumByTwo4Sync.
     */
    private Double sumByTwo4(String filterOut, String filterTag) throws Exception {
        return pageDao.sumByTwo4(filterOut,filterTag);
    }
    /**
     * Array pass-through returning a plain List, used by getPagesByFilters2Sync.
     */
    private List getPagesByFilters2(String[] filters) throws Exception {
        return pageDao.getPagesByFilters2(filters);
    }
    /**
     * Parameterless list query behind getAllPagesSync; unlike getAllPagesLive, the result is a
     * one-off List.
     */
    private List getAllPages() throws Exception {
        return pageDao.getAllPages();
    }
    /**
     * Receives parsed bounds and tags from getPagesLiveInRange9Sync.
     */
    private LiveData getPagesLiveInRange9(long startTime, long endTime, String[] tags) throws Exception {
        return pageDao.getPagesLiveInRange9(startTime,endTime,tags);
    }
    /**
     * Pass-through for sumByName10Sync.
     */
    private Double sumByName10(String filter) throws Exception {
        return pageDao.sumByName10(filter);
    }
    /**
     * Array pass-through for getPagesByFilters3Sync.
     */
    private List getPagesByFilters3(String[] filters) throws Exception {
        return pageDao.getPagesByFilters3(filters);
    }
    /**
     * sumByIdRangeFiltered3Sync puts its filterJson string in the dateFrom position.
     */
    private Double sumByIdRangeFiltered3(long id1, long id2, String dateFrom, String[] filters) throws Exception {
        return pageDao.sumByIdRangeFiltered3(id1,id2,dateFrom,filters);
    }
    /**
     * Receives parsed bounds and tags from getPagesLiveInRange10Sync.
     */
    private LiveData getPagesLiveInRange10(long startTime, long endTime, String[] tags) throws Exception {
        return pageDao.getPagesLiveInRange10(startTime,endTime,tags);
    }
    /**
     * Two-string sum used by sumByTwo5Sync.
     */
    private Double sumByTwo5(String filterOut, String filterTag) throws Exception {
        return pageDao.sumByTwo5(filterOut,filterTag);
    }
    /**
     * Array pass-through for getPagesByFilters4Sync.
     */
    private List getPagesByFilters4(String[] filters) throws Exception {
        return pageDao.getPagesByFilters4(filters);
    }
    /**
     * sumByIdRangeFiltered4Sync puts its filterJson string in the filterDateTo position.
     */
    private Double sumByIdRangeFiltered4(long id1, long id2, String filterDateTo, String[] filters) throws Exception {
        return pageDao.sumByIdRangeFiltered4(id1,id2,filterDateTo,filters);
    }
    /**
     * Receives parsed bounds and tags from getPagesLiveInRange11Sync.
     */
    private LiveData getPagesLiveInRange11(long startTime, long endTime, String[] tags) throws Exception {
        return pageDao.getPagesLiveInRange11(startTime,endTime,tags);
    }
    /**
     * Parameterless count; countAllSync unboxes the Integer into an int.
     */
    private Integer countAll() throws Exception {
        return pageDao.countAll();
    }
    /**
     * Array pass-through for getPagesByFilters5Sync.
     */
    private List getPagesByFilters5(String[] filters) throws Exception {
        return pageDao.getPagesByFilters5(filters);
    }
    /**
     * Receives an unparsed dateTo string from sumByFilters5Sync.
     */
    private Double sumByFilters5(String dateTo, String[] filters) throws Exception {
        return pageDao.sumByFilters5(dateTo,filters);
    }
    /**
     * Receives parsed bounds and tags from getPagesLiveInRange12Sync.
     */
    private LiveData getPagesLiveInRange12(long startTime, long endTime, String[] tags) throws Exception {
        return pageDao.getPagesLiveInRange12(startTime,endTime,tags);
    }
    /**
     * getPagesLiveFiltered3Sync passes filterJson as filter2 after the millisecond bounds.
     */
    private LiveData getPagesLiveFiltered3(long startTime, long endTime, String filter2, String[] filters) throws Exception {
        return pageDao.getPagesLiveFiltered3(startTime,endTime,filter2,filters);
    }
    /**
     * Array pass-through for getPagesByFilters6Sync.
     */
    private List getPagesByFilters6(String[] filters) throws Exception {
        return pageDao.getPagesByFilters6(filters);
    }
    /**
     * Receives an unparsed dateTo string from sumByFilters6Sync.
     */
    private Double sumByFilters6(String dateTo, String[] filters) throws Exception {
        return pageDao.sumByFilters6(dateTo,filters);
    }
    /**
     * Receives parsed bounds and filters from findPagesInRange4Sync.
     */
    private List findPagesInRange4(long startTime, long endTime, String[] filters) throws Exception {
        return pageDao.findPagesInRange4(startTime,endTime,filters);
    }
    /**
     * getPagesLiveFiltered4Sync passes filterJson as filter2 after the millisecond bounds.
     */
    private LiveData getPagesLiveFiltered4(long startTime, long endTime, String filter2, String[] filters) throws Exception {
        return pageDao.getPagesLiveFiltered4(startTime,endTime,filter2,filters);
    }
    /**
     * Array pass-through for getPagesByFiltersSync.
     */
    private List getPagesByFilters(String[] filters) throws Exception {
        return pageDao.getPagesByFilters(filters);
    }
    /**
     * sumByIdAndFilterSync passes one parsed timestamp, parameter2, and the args array.
     */
    private Double sumByIdAndFilter(long id1, String parameter2, String[] filters) throws Exception {
        return pageDao.sumByIdAndFilter(id1,parameter2,filters);
    }
    /**
     * Receives parsed bounds and tags from getPagesLiveInRange13Sync.
     */
    private LiveData getPagesLiveInRange13(long startTime, long endTime, String[] tags) throws Exception {
        return pageDao.getPagesLiveInRange13(startTime,endTime,tags);
    }
    /**
     * getPagesFilteredLiveSync supplies an unparsed time fragment and the args array.
     */
    private LiveData getPagesFilteredLive(String fragment, String[] filters) throws Exception {
        return pageDao.getPagesFilteredLive(fragment,filters);
    }
    /**
     * getPagesByNamesSync passes its whole args array as filters.
     */
    private List getPagesByNames(String[] filters) throws Exception {
        return pageDao.getPagesByNames(filters);
    }
    /**
     * maxByIdAndFilterSync passes one parsed timestamp, parameter2, and args, the same layout as
     * sumByIdAndFilter.
     */
    private Double maxByIdAndFilter(long id1, String parameter2, String[] filters) throws Exception {
        return pageDao.maxByIdAndFilter(id1,parameter2,filters);
    }
    /**
     * getPagesInRangeLiveSync passes two parsed bounds and args as tags.
     */
    private LiveData getPagesInRangeLive(long startTime, long endTime, String[] tags) throws Exception {
        return pageDao.getPagesInRangeLive(startTime,endTime,tags);
    }
    /**
     * getPagesByNameLiveSync passes a name together with the args array.
     */
    private LiveData getPagesByNameLive(String name, String[] filters) throws Exception {
        return pageDao.getPagesByNameLive(name,filters);
    }
    /**
     * Array pass-through for findPagesByFilter2Sync.
     */
    private List findPagesByFilter2(String[] filters) throws Exception {
        return pageDao.findPagesByFilter2(filters);
    }
    /**
     * sumInRangeByTwoSync passes two millisecond bounds, then tag1 into dateFrom and tag2 into
     * tags.
     */
    private Double sumInRangeByTwo(long id1, long id2, String dateFrom, String tags) throws Exception {
        return pageDao.sumInRangeByTwo(id1,id2,dateFrom,tags);
    }
    /**
     * Array pass-through behind minByFiltersSync.
     */
    private Double minByFilters(String[] filters) throws Exception {
        return pageDao.minByFilters(filters);
    }
    /**
     * getPagesInRangeFilteredSync passes filterJson into the tags position, followed by the args
     * array.
     */
    private List getPagesInRangeFiltered(long startTime, long endTime, String tags, String[] filters) throws Exception {
        return pageDao.getPagesInRangeFiltered(startTime,endTime,tags,filters);
    }
    /**
     * Array pass-through for findPagesByQuery2Sync.
     */
    private List findPagesByQuery2(String[] filters) throws Exception {
        return pageDao.findPagesByQuery2(filters);
    }
    /**
     * Same argument layout as sumInRangeByTwo, used by maxInRangeByTwoSync.
     */
    private Double maxInRangeByTwo(long id1, long id2, String dateFrom, String tags) throws Exception {
        return pageDao.maxInRangeByTwo(id1,id2,dateFrom,tags);
    }
    /**
     * avgInRangeSync passes two parsed bounds and its filter array.
     */
    private Double avgInRange(long id1, long id2, String[] filters) throws Exception {
        return pageDao.avgInRange(id1,id2,filters);
    }
    /**
     * findPagesByQuerySync passes an unparsed fragment and the args array.
     */
    private List findPagesByQuery(String fragment, String[] filters) throws Exception {
        return pageDao.findPagesByQuery(fragment,filters);
    }
    /**
     * Array pass-through for getPagesLive2Sync.
     */
    private LiveData getPagesLive2(String[] filters) throws Exception {
        return pageDao.getPagesLive2(filters);
    }
    /**
     * Two-string sum used by sumByTwoStringsSync.
     */
    private Double sumByTwoStrings(String filterOut, String filterTag) throws Exception {
        return pageDao.sumByTwoStrings(filterOut,filterTag);
    }
    /**
     * maxInRangeSync passes two parsed bounds and filters.
     */
    private Double maxInRange(long id1, long id2, String[] filters) throws Exception {
        return pageDao.maxInRange(id1,id2,filters);
    }
    /**
     * getPagesLiveInRangeTwoSync passes two parsed bounds and two tag strings.
     */
    private LiveData getPagesLiveInRangeTwo(long startTime, long endTime, String tag1, String tag2) throws Exception {
        return pageDao.getPagesLiveInRangeTwo(startTime,endTime,tag1,tag2);
    }
    /**
     * Array pass-through for getPagesLive3Sync.
     */
    private LiveData getPagesLive3(String[] filters) throws Exception {
        return pageDao.getPagesLive3(filters);
    }
    /**
     * Two-string minimum used by minByTwoStringsSync.
     */
    private Double minByTwoStrings(String filterOut, String filterTag) throws Exception {
        return pageDao.minByTwoStrings(filterOut,filterTag);
    }
    /**
     * minInRangeSync passes two parsed bounds and filters.
     */
    private Double minInRange(long id1, long id2, String[] filters) throws Exception {
        return pageDao.minInRange(id1,id2,filters);
    }
    /**
     * getPagesInRangeLive3Sync passes two parsed bounds followed by tag1 and tag2.
     */
    private LiveData getPagesInRangeLive3(long startTime, long endTime, String tag1, String tag2) throws Exception {
        return pageDao.getPagesInRangeLive3(startTime,endTime,tag1,tag2);
    }
/**
 * Single-string LiveData pass-through for getPagesLiveByNameSync.
 */
private LiveData getPagesLiveByName(String name) throws Exception {
    return pageDao.getPagesLiveByName(name);
}
/**
 * Receives parsed millisecond bounds from getPagesLiveByIdRangeSync.
 */
private LiveData getPagesLiveByIdRange(long id1, long id2, String filterOut) throws Exception {
    return pageDao.getPagesLiveByIdRange(id1,id2,filterOut);
}
/**
 * Array pass-through behind minByFilters2Sync.
 */
private Double minByFilters2(String[] filters) throws Exception {
    return pageDao.minByFilters2(filters);
}
/**
 * getPagesLiveByTwoSync maps parameter1 to filterOut and parameter2 to filterTag.
 */
private LiveData getPagesLiveByTwo(String filterOut, String filterTag) throws Exception {
    return pageDao.getPagesLiveByTwo(filterOut,filterTag);
}
/**
 * Single-string pass-through for getPagesLiveByName2Sync.
 */
private LiveData getPagesLiveByName2(String filterOut) throws Exception {
    return pageDao.getPagesLiveByName2(filterOut);
}
/**
 * Receives parsed millisecond bounds from getPagesLiveByIdRange2Sync.
 */
private LiveData getPagesLiveByIdRange2(long id1, long id2, String filterOut) throws Exception {
    return pageDao.getPagesLiveByIdRange2(id1,id2,filterOut);
}
/**
 * Array pass-through behind sumByFiltersSync.
 */
private Double sumByFilters(String[] filters) throws Exception {
    return pageDao.sumByFilters(filters);

}
/**
 * getPagesLiveByTwo2Sync maps parameter1 to filterOut and parameter2 to filterTag.
 */
private LiveData getPagesLiveByTwo2(String filterOut, String filterTag) throws Exception {
    return pageDao.getPagesLiveByTwo2(filterOut,filterTag);
}
/**
 * Single-string pass-through for getPagesLiveByName3Sync.
 */
private LiveData getPagesLiveByName3(String filter) throws Exception {
    return pageDao.getPagesLiveByName3(filter);
}

    /**
     * Parses both time strings into epoch milliseconds, runs getPagesLiveByIdRange2 on the
     * database executor and waits for the LiveData it returns. A failed wait returns null, so
     * callers that observe the result directly need the LiveData to be non-null.
     */
    LiveData<List<NoteDetails>> getPagesLiveByIdRange2Sync(final String timeFirst, final String timeSecond, final String filterOut) {
        // The pattern needs all six fields: a four-digit year, then month, day, hour, minute and
        // second separated as shown. Parsing uses the device's default time zone, so at UTC+2 the
        // same string yields a value 7,200,000 ms smaller than at UTC. A new formatter per call
        // means no SimpleDateFormat instance, which keeps internal parse state, is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            // DateFormat.parse(String) reads from the start of the text and ignores anything after
            // a complete match, so trailing characters such as fractional seconds do not cause a
            // ParseException.
            dateChosenFrom = sdf.parse(timeFirst);
            // Runs only if the first parse succeeded. When timeFirst fails, the ParseException
            // skips this line and dateChosenTo stays null, so both bounds end up 0 even if
            // timeSecond was valid.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            // The ParseException is printed rather than rethrown, so a malformed string still
            // leads to a query, just with 0 in place of the unparsed bound or bounds.
            e.printStackTrace();
        }
        // A null Date becomes 0, the epoch itself. With a valid timeFirst and an invalid
        // timeSecond, startTime keeps its parsed value while endTime becomes 0, so the end bound
        // lies before the start.
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        // The bounds are local finals so the lambda can capture them. The DAO call itself is
        // deferred until an executor thread runs this Callable.
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByIdRange2(startTime, endTime, filterOut);

        // Submitting returns at once; nothing has run on the database yet at this point.
        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks the calling thread until the executor has finished the callable. Called from
            // the main thread, this holds the UI for the duration of the DAO call.
            result = future.get();
        } catch (InterruptedException e) {
            // The interrupt is printed and result stays null; this path also leaves the submitted
            // task running.
            e.printStackTrace();
        } catch (ExecutionException e) {
            // ExecutionException wraps whatever the DAO call threw inside the callable, which the
            // pass-through methods allow through their throws Exception clause.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Runs sumByFilters with the caller's array and unboxes the Double. Because result starts at
     * 0, a returned 0 can mean either a zero sum or a failed wait.
     */
    public double sumByFiltersSync(final String[] args) {

        // The lambda captures the array reference itself, so the executor thread reads the same
        // array object the caller passed.
        final Callable<Double> callable = () -> sumByFilters(args);

        //submitting the call to the ExecutorService
        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Assigning the Future's Double to a primitive double unboxes it here, on the calling
            // thread.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Passes the two strings unchanged, with no date parsing, to getPagesLiveByTwo2, and returns
     * its LiveData or null after a failed wait.
     */
    LiveData<List<NoteDetails>> getPagesLiveByTwo2Sync(final String parameter1, final String parameter2) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByTwo2(parameter1, parameter2);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // The wait ends as soon as the LiveData object is returned from the executor thread.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Executes findPagesByName6 off the calling thread and returns its list. A null return signals
     * an interrupted or failed wait, which an empty list from the DAO does not.
     */
    public List<NoteDetails> findPagesByName6Sync(String name) {
        Callable<List<NoteDetails>> callable = () -> findPagesByName6(name);
        Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> all = null;
        try {
            // The unchecked conversion from the raw List happened when the lambda's value was
            // typed as List<NoteDetails>; a wrongly typed element would only fail when a caller
            // reads it.
            all = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }


        return all;
    }

    /**
     * Same parse-then-query sequence as getPagesLiveByIdRange2Sync, targeting
     * getPagesLiveByIdRange3; unparsable bounds become 0 before the query is submitted.
     */
    LiveData<List<NoteDetails>> getPagesLiveByIdRange3Sync(final String timeFirst, final String timeSecond, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A valid timeFirst keeps its millisecond value even if timeSecond was rejected.
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByIdRange3(startTime, endTime, filterOut);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits on the executor; a failed wait leaves result as null.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Average counterpart of sumByFiltersSync. The args array goes unchanged to avgByFilters and
     * the Double is unboxed, with 0 as the value after a failed wait.
     */
    public double avgByFiltersSync(final String[] args) {

        final Callable<Double> callable = () -> avgByFilters(args);

        //submitting the call to the ExecutorService
        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxing happens here on the calling thread; a failed wait skips the assignment and
            // the initial 0 is returned.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The only list method that forwards both a tag and a filterOut string alongside the time
     * range. Both time strings are parsed first, and a failed parse turns its bound, or both
     * bounds if the first one fails, into 0.
     */
    public List<NoteDetails> getPagesInRangeListSync(final String timeFrom, final String timeTo, final String tag, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Not reached when timeFrom is malformed, so endTime stays 0 even if timeTo was valid.
            dateChosenTo = sdf.parse(timeTo);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The fallback to 0 means a bad start string still leads to a query whose lower bound is
        // the epoch.
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        // The tag and filterOut strings are captured unchanged and only read when the executor
        // runs the callable.
        final Callable<List<NoteDetails>> callable = () -> getPagesInRangeList(startTime, endTime, tag, filterOut);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks until getPagesInRangeList has run on the executor thread.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Submits findPagesByName7 with the given name and waits. Null after a failed wait, otherwise
     * whatever list the DAO produced.
     */
    public List<NoteDetails> findPagesByName7Sync(String name) {
        Callable<List<NoteDetails>> callable = () -> findPagesByName7(name);
        Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> all = null;
        try {
            // A failure inside findPagesByName7 arrives here as ExecutionException and leaves all
            // null.
            all = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }


        return all;
    }

    /**
     * Parses both bounds and submits getPagesLiveByIdRange4. Bounds that fail to parse are sent as
     * 0 rather than rejected.
     */
    LiveData<List<NoteDetails>> getPagesLiveByIdRange4Sync(final String timeFirst, final String timeSecond, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Only attempted after timeFirst parsed, so a bad first string hides any error in the
            // second.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByIdRange4(startTime, endTime, filterOut);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks until the executor hands back the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Converts timeFirst and timeUntil into milliseconds, then sums through sumInRangeFiltered
     * with the args array. For example, an unparsable timeUntil with a valid timeFirst sends
     * (start, 0, args).
     */
    public double sumInRangeFilteredSync(final String timeFirst, final String timeUntil, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped if timeFirst throws, so both bounds fall back to 0 in that case.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        // Zero marks a missing bound, not a real moment the caller asked for.
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<Double> callable = () -> sumInRangeFiltered(startTime, endTime, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // The Double is unboxed here; when the wait fails the method returns the initial 0.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs findPagesByTwo with parameter1 as the filterOut argument and parameter2 as the
     * filterTag argument, and returns the list or null.
     */
    public List<NoteDetails> findPagesByTwoSync(final String parameter1, final String parameter2) {
        final Callable<List<NoteDetails>> callable = () -> findPagesByTwo(parameter1, parameter2);
        // executing request
        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Waits for the executor; an interrupt leaves result null.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Executes findPagesByName8 and blocks until its list is ready; a null return means an
     * interrupted or failed wait.
     */
    public List<NoteDetails> findPagesByName8Sync(String name) {
        Callable<List<NoteDetails>> callable = () -> findPagesByName8(name);
        Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> all = null;
        try {
            // The DAO list is returned to the caller as is, with no copy made here.
            all = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }


        return all;
    }

    /**
     * Same conversion and blocking pattern, targeting getPagesLiveByIdRange5.
     */
    LiveData<List<NoteDetails>> getPagesLiveByIdRange5Sync(final String timeFirst, final String timeSecond, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Runs only after a successful first parse.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByIdRange5(startTime, endTime, filterOut);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for getPagesLiveByIdRange5 to return its LiveData on the executor thread.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Average over a parsed time range via avgInRangeFiltered. The primitive return cannot express
     * "no result": a failed wait and an average of 0 look the same.
     */
    public double avgInRangeFilteredSync(final String timeFirst, final String timeUntil, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        // Bounds and the args array are captured; the args array is not copied.
        final Callable<Double> callable = () -> avgInRangeFiltered(startTime, endTime, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxing of the DAO's Double happens on this thread.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Looks up a single NoteDetails by int identifier on the executor. Null comes back after a
     * failed wait, and also when the DAO itself returns null.
     */
    NoteDetails getPageByIdSync(final int iD) {

        final Callable<NoteDetails> callable = () -> getPageById(iD);

        final Future<NoteDetails> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        NoteDetails result = null;
        try {
            // Blocks until getPageById completes.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Executes findPagesByName9 and returns its list, or null after a failed wait.
     */
    public List<NoteDetails> findPagesByName9Sync(String name) {
        Callable<List<NoteDetails>> callable = () -> findPagesByName9(name);
        Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> all = null;
        try {
            // The wait has no timeout, so a slow DAO call holds the caller for as long as it
            // takes.
            all = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }


        return all;
    }

    /**
     * Parses both time strings and submits getPagesLiveByIdRange6; malformed input leads to a
     * query with 0 bounds instead of an error.
     */
    LiveData<List<NoteDetails>> getPagesLiveByIdRange6Sync(final String timeFirst, final String timeSecond, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Reached only when timeFirst parsed.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByIdRange6(startTime, endTime, filterOut);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Maximum over a parsed time range through maxInRangeFiltered. An unparsable timeFirst sends
     * (0, 0, args), because the second string is then never parsed.
     */
    public double maxInRangeFilteredSync(final String timeFirst, final String timeUntil, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped whenever the first parse fails.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<Double> callable = () -> maxInRangeFiltered(startTime, endTime, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // A failed wait returns the initial 0.0, which cannot be told apart from a real
            // maximum of zero.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The filterJson string is not parsed or validated here; it goes verbatim into
     * getPagesLiveFiltered's filter2 slot, between the millisecond bounds and the args array.
     */
    LiveData<List<NoteDetails>> getPagesLiveFilteredSync(final String timeFirst, final String timeUntil, final String filterJson, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Only runs after a good timeFirst.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        // Argument order matters: start, end, filterJson, then args, matching
        // getPagesLiveFiltered's (startTime, endTime, filter2, filters).
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveFiltered(startTime, endTime, filterJson, args);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the executor to return the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Performs update on the database executor and returns the DAO's Integer as an int. 0 is
     * returned both when the DAO reports 0 and when the wait fails.
     */
    public int updateSync(final NoteDetails noteDetails) {

        // The lambda captures the same NoteDetails object, so fields the caller changes before the
        // executor runs are visible to the update.
        final Callable<Integer> callable = () -> update(noteDetails);

        final Future<Integer> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        int result = 0;
        try {
            // Blocks until the update finishes; callers on the main thread wait for the write.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses bounds and submits getPagesLiveByIdRange7; unparsed bounds become 0.
     */
    LiveData<List<NoteDetails>> getPagesLiveByIdRange7Sync(final String timeFirst, final String timeSecond, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByIdRange7(startTime, endTime, filterOut);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData result.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Second filter-array sum, delegating to sumByFilters2. As in the other double methods, a
     * failed wait yields 0.
     */
    public double sumByFilters2Sync(final String[] args) {

        final Callable<Double> callable = () -> sumByFilters2(args);

        //submitting the call to the ExecutorService
        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double; the catch paths keep the initial 0.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Like getPagesLiveFilteredSync but calling getPagesLiveFiltered2, with filterJson forwarded
     * unparsed as the third argument.
     */
    LiveData<List<NoteDetails>> getPagesLiveFiltered2Sync(final String timeFirst, final String timeUntil, final String filterJson, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Reached only when the first string parsed.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveFiltered2(startTime, endTime, filterJson, args);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData from the executor.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Runs updateAndExecute with both objects in one executor task and returns its Integer as an
     * int, or 0 when the wait fails.
     */
    public int updateAndExecuteSync(final NoteDetails noteDetails, final Transaction transaction) {

        // Entity and Transaction are captured together, so they reach the DAO in a single call,
        // not as separate queued tasks.
        final Callable<Integer> callable = () -> updateAndExecute(noteDetails, transaction);

        final Future<Integer> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        int result = 0;
        try {
            // Blocks until the combined DAO call is finished.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses both bounds and submits getPagesLiveByIdRange8.
     */
    LiveData<List<NoteDetails>> getPagesLiveByIdRange8Sync(final String timeFirst, final String timeSecond, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByIdRange8(startTime, endTime, filterOut);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Average over a filter array via avgByFilters2, unboxed with 0 after a failed wait.
     */
    public double avgByFilters2Sync(final String[] args) {

        final Callable<Double> callable = () -> avgByFilters2(args);

        //submitting the call to the ExecutorService
        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // The unboxing and any catch both happen on the calling thread.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The time fragment is forwarded as a plain string with no SimpleDateFormat step, unlike the
     * range methods.
     */
    LiveData<List<NoteDetails>> getPagesLiveQuerySync(final String timeFragment, final String[] args) {

        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveQuery(timeFragment, args);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for getPagesLiveQuery's LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads name and tag from args[0] and args[1] before anything is submitted. An array shorter
     * than two throws ArrayIndexOutOfBoundsException on the calling thread, outside the catch
     * blocks, and extra elements are ignored.
     */
    public int countByTwoSync(final String[] args) {

        // Copying the element into a final local fixes the value the query will use, even if the
        // caller rewrites args[0] afterwards.
        final String nm = args[0];
        // Second element; for args of length 1 this line throws.
        final String t = args[1];

        final Callable<Integer> callable = () -> countByTwo(nm, t);

        //submitting the request to the ExecutorService
        final Future<Integer> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        int result = 0;
        try {
            // The count is unboxed into an int; a failed wait leaves it 0.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses both time strings and submits getPagesLiveByIdRange9; bad input yields 0 bounds.
     */
    LiveData<List<NoteDetails>> getPagesLiveByIdRange9Sync(final String timeFirst, final String timeSecond, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByIdRange9(startTime, endTime, filterOut);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a time range and fetches findPagesInRange with the args array, returning a plain list
     * or null.
     */
    public List<NoteDetails> findPagesInRangeSync(final String timeFrom, final String timeUntil, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped when timeFrom is malformed, leaving endTime 0.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        // The parsed millisecond bounds land in findPagesInRange's id1 and id2 parameters.
        final Callable<List<NoteDetails>> callable = () -> findPagesInRange(startTime, endTime, args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks until the list is ready.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unparsed time fragment plus args, delegated to getPagesLiveQuery2.
     */
    LiveData<List<NoteDetails>> getPagesLiveQuery2Sync(final String timeFragment, final String[] args) {

        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveQuery2(timeFragment, args);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData from the executor.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Three strings go to countByThree in the order nm, t, tag. A failed wait returns 0, the same
     * value as an empty count.
     */
    public int countByThreeSync(final String nm, final String t, final String tag) {

        // The order nm, t, tag maps onto countByThree's filterIn, filterIn2 and filterOut.
        final Callable<Integer> callable = () -> countByThree(nm, t, tag);

        //submitting the request to the ExecutorService
        final Future<Integer> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        int result = 0;
        try {
            // Unboxes the Integer on the calling thread.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses both bounds and submits getPagesLiveByIdRange10.
     */
    LiveData<List<NoteDetails>> getPagesLiveByIdRange10Sync(final String timeFirst, final String timeSecond, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByIdRange10(startTime, endTime, filterOut);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a time range and calls findPagesInRange2, whose third parameter is named tags, with
     * the args array.
     */
    public List<NoteDetails> findPagesInRange2Sync(final String timeFrom, final String timeUntil, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped if timeFrom failed.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        // The args array fills the tags position of findPagesInRange2.
        final Callable<List<NoteDetails>> callable = () -> findPagesInRange2(startTime, endTime, args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks until the list returns.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range, then forwards filterJson verbatim into findPagesFiltered's filter2 slot
     * together with the args array.
     */
    public List<NoteDetails> findPagesFilteredSync(final String timeFrom, final String timeUntil, final String filterJson, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Not reached when timeFrom is malformed.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        // Parameter order: start, end, filterJson, args, matching findPagesFiltered's (startTime,
        // endTime, filter2, filters).
        final Callable<List<NoteDetails>> callable = () -> findPagesFiltered(startTime, endTime, filterJson, args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and calls findPagesByIdRange4, whose id1 and id2 receive the millisecond
     * values.
     */
    public List<NoteDetails> findPagesByIdRange4Sync(final String timeFrom, final String timeUntil, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<List<NoteDetails>> callable = () -> findPagesByIdRange4(startTime, endTime, filterOut);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Waits for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and calls findPagesInRange3 with the args array.
     */
    public List<NoteDetails> findPagesInRange3Sync(final String timeFrom, final String timeUntil, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Runs only after timeFrom parsed.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<List<NoteDetails>> callable = () -> findPagesInRange3(startTime, endTime, args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks until the list is ready.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The fragment string goes to findPagesQuery unparsed; only the waiting and null-on-failure
     * handling is added here.
     */
    public List<NoteDetails> findPagesQuerySync(final String timeFragment, final String[] args) {
        final Callable<List<NoteDetails>> callable = () -> findPagesQuery(timeFragment, args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses both bounds and submits getPagesLiveByIdRange11.
     */
    LiveData<List<NoteDetails>> getPagesLiveByIdRange11Sync(final String timeFirst, final String timeSecond, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByIdRange11(startTime, endTime, filterOut);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a range and calls findPagesInRange5 with args.
     */
    public List<NoteDetails> findPagesInRange5Sync(final String timeFrom, final String timeUntil, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Not reached when timeFrom is malformed.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<List<NoteDetails>> callable = () -> findPagesInRange5(startTime, endTime, args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and passes tag and filterOut into getPagesLiveInRange's filterIn and
     * filterOut slots, in that order.
     */
    LiveData<List<NoteDetails>> getPagesLiveInRangeSync(final String timeFirst, final String timeSecond, final String tag, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped when timeFirst throws.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        // tag becomes the DAO's filterIn argument, filterOut stays filterOut.
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveInRange(startTime, endTime, tag, filterOut);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses both bounds and submits getPagesLiveByIdRange12.
     */
    LiveData<List<NoteDetails>> getPagesLiveByIdRange12Sync(final String timeFirst, final String timeSecond, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByIdRange12(startTime, endTime, filterOut);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a range and calls findPagesInRange6 with args.
     */
    public List<NoteDetails> findPagesInRange6Sync(final String timeFrom, final String timeUntil, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Reached only when timeFrom parsed.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<List<NoteDetails>> callable = () -> findPagesInRange6(startTime, endTime, args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same tag and filterOut mapping as getPagesLiveInRangeSync, delegated to
     * getPagesLiveInRange2.
     */
    LiveData<List<NoteDetails>> getPagesLiveInRange2Sync(final String timeFirst, final String timeSecond, final String tag, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped if the first string fails.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveInRange2(startTime, endTime, tag, filterOut);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sum for one filter string via sumByName; the value is unboxed and 0 stands in after a failed
     * wait.
     */
    public double sumByNameSync(final String filter) {

        final Callable<Double> callable = () -> sumByName(filter);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Blocks until sumByName returns.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and calls findPagesInRange7 with args.
     */
    public List<NoteDetails> findPagesInRange7Sync(final String timeFrom, final String timeUntil, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<List<NoteDetails>> callable = () -> findPagesInRange7(startTime, endTime, args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Two strings straight to getPagesLiveByTwo3, with no parsing or checks.
     */
    LiveData<List<NoteDetails>> getPagesLiveByTwo3Sync(final String parameter1, final String parameter2) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByTwo3(parameter1, parameter2);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a range and sums via sumByIdRange with filterOut. With both strings malformed the
     * call becomes sumByIdRange(0, 0, filterOut).
     */
    public double sumByIdRangeSync(final String timeFrom, final String timeUntil, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        // The DAO's id1 and id2 receive the millisecond bounds.
        final Callable<Double> callable = () -> sumByIdRange(startTime, endTime, filterOut);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double; a failed wait returns 0.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and calls findPagesInRange8 with args.
     */
    public List<NoteDetails> findPagesInRange8Sync(final String timeFrom, final String timeUntil, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped if timeFrom fails.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<List<NoteDetails>> callable = () -> findPagesInRange8(startTime, endTime, args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Two strings straight to getPagesLiveByTwo4.
     */
    LiveData<List<NoteDetails>> getPagesLiveByTwo4Sync(final String parameter1, final String parameter2) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByTwo4(parameter1, parameter2);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * One name string to getPagesLiveByName5, returning its LiveData or null after a failed wait.
     */
    LiveData<List<NoteDetails>> getPagesLiveByName5Sync(String name) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByName5(name);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a range and sums via sumByIdRange2 with filterOut; bounds that fail to parse are sent
     * as 0.
     */
    public double sumByIdRange2Sync(final String timeFrom, final String timeUntil, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped when the first parse fails.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<Double> callable = () -> sumByIdRange2(startTime, endTime, filterOut);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes on the calling thread.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and calls findPagesInRange9 with args.
     */
    public List<NoteDetails> findPagesInRange9Sync(final String timeFrom, final String timeUntil, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Reached only after timeFrom parsed.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<List<NoteDetails>> callable = () -> findPagesInRange9(startTime, endTime, args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and passes two separate tag strings to findPagesInRangeTwo, instead of an
     * array.
     */
    public List<NoteDetails> findPagesInRangeTwoSync(final String timeFrom, final String timeUntil, final String tag1, final String tag2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped when timeFrom throws.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        // tag1 and tag2 keep their order in the DAO call.
        final Callable<List<NoteDetails>> callable = () -> findPagesInRangeTwo(startTime, endTime, tag1, tag2);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Single-name LiveData query via getPagesLiveByName6.
     */
    LiveData<List<NoteDetails>> getPagesLiveByName6Sync(String name) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByName6(name);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a range and sums via sumByIdRange3 with filterOut.
     */
    public double sumByIdRange3Sync(final String timeFrom, final String timeUntil, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<Double> callable = () -> sumByIdRange3(startTime, endTime, filterOut);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // A failed wait returns the initial 0.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses only timeFrom; there is no end bound. The single millisecond value and the args array
     * go to sumByIdFilter, with 0 sent when timeFrom does not parse.
     */
    public double sumByIdFilterSync(final String timeFrom, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        try {
            // Only one parse, so a malformed timeFrom is the only way startTime becomes 0.
            dateChosenFrom = sdf.parse(timeFrom);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;

        // The parsed value fills sumByIdFilter's id1 parameter.
        final Callable<Double> callable = () -> sumByIdFilter(startTime, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Two strings to findPagesByTwo2, parameter1 first.
     */
    public List<NoteDetails> findPagesByTwo2Sync(final String parameter1, final String parameter2) {
        final Callable<List<NoteDetails>> callable = () -> findPagesByTwo2(parameter1, parameter2);
        // executing request
        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Single-name LiveData query via getPagesLiveByName7.
     */
    LiveData<List<NoteDetails>> getPagesLiveByName7Sync(String name) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByName7(name);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sum for one filter string via sumByName2.
     */
    public double sumByName2Sync(final String filter) {

        final Callable<Double> callable = () -> sumByName2(filter);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes; a failed wait leaves 0.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Single-bound sum: timeFrom is parsed into one millisecond value and passed with args to
     * sumByIdFilter2.
     */
    public double sumByIdFilter2Sync(final String timeFrom, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        try {
            // A malformed string yields a start of 0.
            dateChosenFrom = sdf.parse(timeFrom);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;

        final Callable<Double> callable = () -> sumByIdFilter2(startTime, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Blocks until the sum is ready.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Inserts the entity on the executor and returns the DAO's Long as a primitive long. A failed
     * wait returns 0, so 0 marks a failed wait here as well as any 0 the DAO itself returns.
     */
    public long insertSync(final NoteDetails noteDetails) {

        // The NoteDetails object is captured, not copied, so the executor sees its state at the
        // moment the insert runs.
        final Callable<Long> callable = () -> insert(noteDetails);

        final Future<Long> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        long result = 0;
        try {
            // Blocks for the write to finish, then unboxes the Long.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Single-name LiveData query via getPagesLiveByName8.
     */
    LiveData<List<NoteDetails>> getPagesLiveByName8Sync(String name) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByName8(name);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sum for one filter string via sumByName3.
     */
    public double sumByName3Sync(final String filter) {

        final Callable<Double> callable = () -> sumByName3(filter);

        //submitting the call to the ExecutorService
        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double; catch paths keep 0.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Single-bound sum: parses timeFrom only and calls sumByIdFilter3 with args.
     */
    public double sumByIdFilter3Sync(final String timeFrom, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        try {
            // Failure here leaves startTime 0.
            dateChosenFrom = sdf.parse(timeFrom);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;

        final Callable<Double> callable = () -> sumByIdFilter3(startTime, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Blocks for the result.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the entity, the Transaction, the ItemRecord list and the Account list to saveAll in
     * one executor task. The int result is 0 after a failed wait.
     */
    public int saveAllSync(final NoteDetails noteDetails, final Transaction transaction, final List<ItemRecord> tagList, final List<Account> names) {

        // Argument order is fixed: tagList becomes saveAll's items and names becomes accts;
        // saveAll's raw List parameters would accept the two lists in either order.
        final Callable<Integer> callable = () -> saveAll(noteDetails, transaction, tagList, names);

        final Future<Integer> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        int result = 0;
        try {
            // Blocks until the whole saveAll call has finished.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Single-name LiveData query via getPagesLiveByName9.
     */
    LiveData<List<NoteDetails>> getPagesLiveByName9Sync(String name) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByName9(name);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sum for one filter string via sumByName4.
     */
    public double sumByName4Sync(final String filter) {

        final Callable<Double> callable = () -> sumByName4(filter);

        //submitting the call to the ExecutorService
        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Single-bound sum: timeFrom parsed into one value and passed with args to sumByIdFilter4.
     */
    public double sumByIdFilter4Sync(final String timeFrom, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        try {
            // A parse failure here makes the bound 0.
            dateChosenFrom = sdf.parse(timeFrom);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;

        final Callable<Double> callable = () -> sumByIdFilter4(startTime, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Blocks for the result.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs insertAndExecute with the entity and Transaction together, returning its Integer as an
     * int or 0 after a failed wait.
     */
    public int insertAndExecuteSync(final NoteDetails noteDetails, final Transaction transaction) {

        // Both objects are captured and handed to one DAO call.
        final Callable<Integer> callable = () -> insertAndExecute(noteDetails, transaction);

        final Future<Integer> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        int result = 0;
        try {
            // Blocks until the combined DAO call returns.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Single-name LiveData query via getPagesLiveByName10.
     */
    LiveData<List<NoteDetails>> getPagesLiveByName10Sync(String name) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByName10(name);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a range and sums via sumByIdRange4 with filterOut.
     */
    public double sumByIdRange4Sync(final String timeFrom, final String timeUntil, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<Double> callable = () -> sumByIdRange4(startTime, endTime, filterOut);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes on the calling thread.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Single-bound sum: parses timeFrom and calls sumByIdFilter5 with args.
     */
    public double sumByIdFilter5Sync(final String timeFrom, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        try {
            // A failed parse gives startTime 0.
            dateChosenFrom = sdf.parse(timeFrom);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;

        final Callable<Double> callable = () -> sumByIdFilter5(startTime, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Blocks for the result.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Single-name LiveData query via getPagesLiveByName11.
     */
    LiveData<List<NoteDetails>> getPagesLiveByName11Sync(String name) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByName11(name);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Runs deleteAndExecute with the entity and Transaction in one executor task and returns its
     * Integer, or 0 if the wait fails.
     */
    public int deleteAndExecuteSync(final NoteDetails noteDetails, final Transaction transaction) {

        // Entity and Transaction reach the DAO together in a single call.
        final Callable<Integer> callable = () -> deleteAndExecute(noteDetails, transaction);

        final Future<Integer> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        int result = 0;
        try {
            // Blocks until the DAO call completes.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a range and sums via sumByIdRange5 with filterOut.
     */
    public double sumByIdRange5Sync(final String timeFrom, final String timeUntil, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<Double> callable = () -> sumByIdRange5(startTime, endTime, filterOut);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Single-bound sum: parses timeFrom and calls sumByIdFilter6 with args.
     */
    public double sumByIdFilter6Sync(final String timeFrom, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        try {
            // Failure leaves the bound at 0.
            dateChosenFrom = sdf.parse(timeFrom);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;

        final Callable<Double> callable = () -> sumByIdFilter6(startTime, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Blocks for the result.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Single-name LiveData query via getPagesLiveByName12.
     */
    LiveData<List<NoteDetails>> getPagesLiveByName12Sync(String name) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByName12(name);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Counts through countByName with the filter string; 0 after a failed wait, indistinguishable
     * from no matches.
     */
    public int countByNameSync(final String filter) {

        final Callable<Integer> callable = () -> countByName(filter);

        final Future<Integer> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        int result = 0;
        try {
            // Unboxes the Integer.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and sums via sumByIdRange6 with filterOut.
     */
    public double sumByIdRange6Sync(final String timeFrom, final String timeUntil, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<Double> callable = () -> sumByIdRange6(startTime, endTime, filterOut);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Single-bound sum with a name filter: timeFrom becomes one millisecond value and goes with
     * filter to sumByIdAndName.
     */
    public double sumByIdAndNameSync(final String timeFrom, final String filter) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        try {
            // A malformed timeFrom leaves startTime 0.
            dateChosenFrom = sdf.parse(timeFrom);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;

        final Callable<Double> callable = () -> sumByIdAndName(startTime, filter);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Blocks for the sum.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Single-name LiveData query via getPagesLiveByName13.
     */
    LiveData<List<NoteDetails>> getPagesLiveByName13Sync(String name) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByName13(name);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Counts through countByName2 with the filter string, returning 0 after a failed wait.
     */
    public int countByName2Sync(final String filter) {

        final Callable<Integer> callable = () -> countByName2(filter);

        final Future<Integer> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        int result = 0;
        try {
            // Unboxes the Integer.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sum for one filter string via sumByName5.
     */
    public double sumByName5Sync(final String filter) {

        final Callable<Double> callable = () -> sumByName5(filter);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Single-bound sum with a name filter via sumByIdAndName2.
     */
    public double sumByIdAndName2Sync(final String timeFrom, final String filter) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        try {
            // Failure yields a 0 bound.
            dateChosenFrom = sdf.parse(timeFrom);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;

        final Callable<Double> callable = () -> sumByIdAndName2(startTime, filter);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Blocks for the sum.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Single-name LiveData query via getPagesLiveByName14.
     */
    LiveData<List<NoteDetails>> getPagesLiveByName14Sync(String name) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByName14(name);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns AccountSummary rows rather than NoteDetails, via findTagsByName; null after a failed
     * wait.
     */
    public List<AccountSummary> findTagsByNameSync(String name) {
        Callable<List<AccountSummary>> callable = () -> findTagsByName(name);
        Future<List<AccountSummary>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<AccountSummary> all = null;
        try {
            // The raw list from findTagsByName is used as List<AccountSummary> without checking
            // its elements.
            all = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return all;
    }

    /**
     * Sum for one filter string via sumByName6.
     */
    public double sumByName6Sync(final String filter) {

        final Callable<Double> callable = () -> sumByName6(filter);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns a list of plain strings from findNamesByName; package-private, unlike most list
     * methods here.
     */
    List<String> findNamesByNameSync(String name) {
        Callable<List<String>> callable = () -> findNamesByName(name);
        Future<List<String>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<String> all = null;
        try {
            // Blocks for the list; null after a failed wait.
            all = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return all;
    }

    /**
     * Forwards the args array to getPagesLiveByFilters and returns its LiveData.
     */
    LiveData<List<NoteDetails>> getPagesLiveByFiltersSync(final String[] args) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByFilters(args);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a range and returns AccountSummary rows from findTagsByIdRange, filtered by
     * filterOut.
     */
    public List<AccountSummary> findTagsByIdRangeSync(final String timeFrom, final String timeUntil, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped when timeFrom fails to parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        // Millisecond bounds fill findTagsByIdRange's id1 and id2.
        final Callable<List<AccountSummary>> callable = () -> findTagsByIdRange(startTime, endTime, filterOut);

        final Future<List<AccountSummary>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<AccountSummary> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns NoteDetails rows from findPagesByIdRange with filterOut.
     */
    public List<NoteDetails> findPagesByIdRangeSync(final String timeFrom, final String timeUntil, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<List<NoteDetails>> callable = () -> findPagesByIdRange(startTime, endTime, filterOut);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses the two time strings but passes filterJson through unparsed into
     * sumByIdRangeFiltered's third parameter, named dateFrom, followed by args.
     */
    public double sumByIdRangeFilteredSync(final String timeFrom, final String timeUntil, final String filterJson, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        // The four arguments keep the order start, end, filterJson, args.
        final Callable<Double> callable = () -> sumByIdRangeFiltered(startTime, endTime, filterJson, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double; 0 after a failed wait.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Forwards args to getPagesLiveByFilters2.
     */
    LiveData<List<NoteDetails>> getPagesLiveByFilters2Sync(final String[] args) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByFilters2(args);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * AccountSummary rows from findTagsByFilters, with filterOut and args passed as given and no
     * time parsing.
     */
    public List<AccountSummary> findTagsByFiltersSync(final String filterOut, final String[] args) {
        final Callable<List<AccountSummary>> callable = () -> findTagsByFilters(filterOut, args);

        final Future<List<AccountSummary>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<AccountSummary> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a range and returns rows from findPagesByIdRange2 with filterOut.
     */
    public List<NoteDetails> findPagesByIdRange2Sync(final String timeFrom, final String timeUntil, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<List<NoteDetails>> callable = () -> findPagesByIdRange2(startTime, endTime, filterOut);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Like sumByIdRangeFilteredSync, but filterJson lands in sumByIdRangeFiltered2's filterDateTo
     * parameter.
     */
    public double sumByIdRangeFiltered2Sync(final String timeFrom, final String timeUntil, final String filterJson, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped when timeFrom is malformed.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<Double> callable = () -> sumByIdRangeFiltered2(startTime, endTime, filterJson, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Forwards args to getPagesLiveByFilters3.
     */
    LiveData<List<NoteDetails>> getPagesLiveByFilters3Sync(final String[] args) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByFilters3(args);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a range and returns AccountSummary rows from findTagsByIdFilters, adding filterOut
     * and args after the bounds.
     */
    public List<AccountSummary> findTagsByIdFiltersSync(final String timeFrom, final String timeUntil, final String filterOut, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        // Parameter order: start, end, filterOut, args.
        final Callable<List<AccountSummary>> callable = () -> findTagsByIdFilters(startTime, endTime, filterOut, args);

        final Future<List<AccountSummary>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<AccountSummary> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns rows from findPagesByIdRange3.
     */
    public List<NoteDetails> findPagesByIdRange3Sync(final String timeFrom, final String timeUntil, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<List<NoteDetails>> callable = () -> findPagesByIdRange3(startTime, endTime, filterOut);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the range sums, dateTo is not parsed; the raw string and args go straight to
     * sumByFilters3, so the caller's string format is what the DAO receives.
     */
    public double sumByFilters3Sync(final String dateTo, final String[] args) {

        final Callable<Double> callable = () -> sumByFilters3(dateTo, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double; 0 after a failed wait.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Forwards args to getPagesLiveByFilters4.
     */
    LiveData<List<NoteDetails>> getPagesLiveByFilters4Sync(final String[] args) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByFilters4(args);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parameterless total via sumAll, unboxed, with 0 after a failed wait.
     */
    public double sumAllSync() {

        final Callable<Double> callable = () -> sumAll();

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Blocks until sumAll returns.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns rows from findPagesByIdRange5.
     */
    public List<NoteDetails> findPagesByIdRange5Sync(final String timeFrom, final String timeUntil, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<List<NoteDetails>> callable = () -> findPagesByIdRange5(startTime, endTime, filterOut);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Raw dateTo string plus args to sumByFilters4, without any date parsing.
     */
    public double sumByFilters4Sync(final String dateTo, final String[] args) {

        final Callable<Double> callable = () -> sumByFilters4(dateTo, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Forwards args to getPagesLiveByFilters5.
     */
    LiveData<List<NoteDetails>> getPagesLiveByFilters5Sync(final String[] args) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByFilters5(args);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses two time strings and sums through sumByIdPair with no further filters; malformed
     * bounds become 0.
     */
    public double sumByIdPairSync(final String timeFrom, final String timeUntil) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped when timeFrom is malformed.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        // Only the two millisecond values are passed.
        final Callable<Double> callable = () -> sumByIdPair(startTime, endTime);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns rows from findPagesByIdRange6.
     */
    public List<NoteDetails> findPagesByIdRange6Sync(final String timeFrom, final String timeUntil, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<List<NoteDetails>> callable = () -> findPagesByIdRange6(startTime, endTime, filterOut);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses one timestamp and passes it with parameter2 and args to sumByIdNameFilters.
     */
    public double sumByIdNameFiltersSync(final String timeFrom, final String parameter2, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        try {
            // A malformed string leaves startTime 0.
            dateChosenFrom = sdf.parse(timeFrom);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;

        // Order: parsed start, parameter2, args.
        final Callable<Double> callable = () -> sumByIdNameFilters(startTime, parameter2, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Forwards args to getPagesLiveByFilters6.
     */
    LiveData<List<NoteDetails>> getPagesLiveByFilters6Sync(final String[] args) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByFilters6(args);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parameterless total via sumAll2.
     */
    public double sumAll2Sync() {

        final Callable<Double> callable = () -> sumAll2();

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes; 0 after a failed wait.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns rows from findPagesByIdRange7.
     */
    public List<NoteDetails> findPagesByIdRange7Sync(final String timeFrom, final String timeUntil, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<List<NoteDetails>> callable = () -> findPagesByIdRange7(startTime, endTime, filterOut);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same layout as sumByIdNameFiltersSync, delegating to sumByIdNameFilters2.
     */
    public double sumByIdNameFilters2Sync(final String timeFrom, final String parameter2, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        try {
            // Failure leaves startTime 0.
            dateChosenFrom = sdf.parse(timeFrom);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;

        final Callable<Double> callable = () -> sumByIdNameFilters2(startTime, parameter2, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Forwards args to getPagesLiveByFilters7.
     */
    LiveData<List<NoteDetails>> getPagesLiveByFilters7Sync(final String[] args) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByFilters7(args);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses two time strings and sums through sumByIdPair2.
     */
    public double sumByIdPair2Sync(final String timeFrom, final String timeUntil) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped when the first parse fails.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<Double> callable = () -> sumByIdPair2(startTime, endTime);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns rows from findPagesByIdRange8.
     */
    public List<NoteDetails> findPagesByIdRange8Sync(final String timeFrom, final String timeUntil, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<List<NoteDetails>> callable = () -> findPagesByIdRange8(startTime, endTime, filterOut);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and sums via sumByIdRangeTwo with tag1 and tag2 as separate strings.
     */
    public double sumByIdRangeTwoSync(final String timeFrom, final String timeUntil, final String tag1, final String tag2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped if timeFrom fails.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        // tag1 and tag2 become the DAO's filter2 and filter3.
        final Callable<Double> callable = () -> sumByIdRangeTwo(startTime, endTime, tag1, tag2);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Forwards args to getPagesLiveByFilters8.
     */
    LiveData<List<NoteDetails>> getPagesLiveByFilters8Sync(final String[] args) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByFilters8(args);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses two time strings and returns getPagesLiveByIdPair's LiveData for that range only,
     * with no filter.
     */
    LiveData<List<NoteDetails>> getPagesLiveByIdPairSync(final String timeFirst, final String timeSecond) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByIdPair(startTime, endTime);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a range and returns rows from findPagesByIdRange9.
     */
    public List<NoteDetails> findPagesByIdRange9Sync(final String timeFrom, final String timeUntil, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped when timeFrom throws.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<List<NoteDetails>> callable = () -> findPagesByIdRange9(startTime, endTime, filterOut);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same tag-pair sum as sumByIdRangeTwoSync, delegated to sumByIdRangeTwo2.
     */
    public double sumByIdRangeTwo2Sync(final String timeFrom, final String timeUntil, final String tag1, final String tag2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<Double> callable = () -> sumByIdRangeTwo2(startTime, endTime, tag1, tag2);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Forwards args to getPagesLiveByFilters9.
     */
    LiveData<List<NoteDetails>> getPagesLiveByFilters9Sync(final String[] args) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByFilters9(args);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Obtains getAllPagesLive's LiveData on the executor; null only after a failed wait.
     */
    LiveData<List<NoteDetails>> getAllPagesLiveSync() {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getAllPagesLive();

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks until the LiveData object is returned.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Single-name LiveData query via getPagesLiveByName15.
     */
    LiveData<List<NoteDetails>> getPagesLiveByName15Sync(String name) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByName15(name);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Two-string sum via sumByTwo2, with parameter1 first.
     */
    public double sumByTwo2Sync(final String parameter1, final String parameter2) {

        final Callable<Double> callable = () -> sumByTwo2(parameter1, parameter2);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Forwards args to getPagesLiveByFilters10.
     */
    LiveData<List<NoteDetails>> getPagesLiveByFilters10Sync(final String[] args) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByFilters10(args);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Second parameterless LiveData query, via getAllPagesLive2.
     */
    LiveData<List<NoteDetails>> getAllPagesLive2Sync() {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getAllPagesLive2();

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Single-name LiveData query via getPagesLiveByName16.
     */
    LiveData<List<NoteDetails>> getPagesLiveByName16Sync(String name) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByName16(name);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Two-string sum via sumByTwo3.
     */
    public double sumByTwo3Sync(final String parameter1, final String parameter2) {

        final Callable<Double> callable = () -> sumByTwo3(parameter1, parameter2);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns getPagesByFilters2's plain list for the args array, or null after a failed wait.
     */
    public List<NoteDetails> getPagesByFilters2Sync(final String[] args) {
        final Callable<List<NoteDetails>> callable = () -> getPagesByFilters2(args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Single-name LiveData query via getPagesLiveByName17.
     */
    LiveData<List<NoteDetails>> getPagesLiveByName17Sync(String name) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByName17(name);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a range and returns getPagesLiveInRange3's LiveData, passing args as the tag array.
     */
    LiveData<List<NoteDetails>> getPagesLiveInRange3Sync(final String timeFirst, final String timeSecond, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveInRange3(startTime, endTime, args);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Single-bound sum with a filter string, via sumByIdAndName3.
     */
    public double sumByIdAndName3Sync(final String timeFrom, final String filter) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        try {
            // Failure leaves startTime 0.
            dateChosenFrom = sdf.parse(timeFrom);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;

        final Callable<Double> callable = () -> sumByIdAndName3(startTime, filter);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns getPagesByFilters3's list for the args array.
     */
    public List<NoteDetails> getPagesByFilters3Sync(final String[] args) {
        final Callable<List<NoteDetails>> callable = () -> getPagesByFilters3(args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parameterless total via sumAll3.
     */
    public double sumAll3Sync() {

        final Callable<Double> callable = () -> sumAll3();

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes; 0 after a failed wait.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns getPagesLiveInRange4's LiveData with args as tags.
     */
    LiveData<List<NoteDetails>> getPagesLiveInRange4Sync(final String timeFirst, final String timeSecond, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped when timeFirst fails.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveInRange4(startTime, endTime, args);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Single-bound sum with a filter string, via sumByIdAndName4.
     */
    public double sumByIdAndName4Sync(final String timeFrom, final String filter) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        try {
            // Failure leaves startTime 0.
            dateChosenFrom = sdf.parse(timeFrom);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;

        final Callable<Double> callable = () -> sumByIdAndName4(startTime, filter);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns getPagesByFilters4's list for args.
     */
    public List<NoteDetails> getPagesByFilters4Sync(final String[] args) {
        final Callable<List<NoteDetails>> callable = () -> getPagesByFilters4(args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sum for one filter string via sumByName7.
     */
    public double sumByName7Sync(final String filter) {

        final Callable<Double> callable = () -> sumByName7(filter);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns getPagesLiveInRange5's LiveData with args as tags.
     */
    LiveData<List<NoteDetails>> getPagesLiveInRange5Sync(final String timeFirst, final String timeSecond, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveInRange5(startTime, endTime, args);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Package-private count via countByName3, returning 0 after a failed wait.
     */
    int countByName3Sync(final String filter) {

        final Callable<Integer> callable = () -> countByName3(filter);

        final Future<Integer> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        int result = 0;
        try {
            // Unboxes the Integer.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns getPagesByFilters5's list for args.
     */
    public List<NoteDetails> getPagesByFilters5Sync(final String[] args) {
        final Callable<List<NoteDetails>> callable = () -> getPagesByFilters5(args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parameterless total via sumAll4.
     */
    public double sumAll4Sync() {

        final Callable<Double> callable = () -> sumAll4();

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes; 0 after a failed wait.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns getPagesLiveInRange6's LiveData with args as tags.
     */
    LiveData<List<NoteDetails>> getPagesLiveInRange6Sync(final String timeFirst, final String timeSecond, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped when timeFirst fails.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveInRange6(startTime, endTime, args);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Two strings straight to getPagesLiveByTwo5.
     */
    LiveData<List<NoteDetails>> getPagesLiveByTwo5Sync(final String parameter1, final String parameter2) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByTwo5(parameter1, parameter2);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns getPagesByFilters6's list for args.
     */
    public List<NoteDetails> getPagesByFilters6Sync(final String[] args) {
        final Callable<List<NoteDetails>> callable = () -> getPagesByFilters6(args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sum for one filter string via sumByName8.
     */
    public double sumByName8Sync(final String filter) {

        final Callable<Double> callable = () -> sumByName8(filter);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns getPagesLiveInRange7's LiveData with args as tags.
     */
    LiveData<List<NoteDetails>> getPagesLiveInRange7Sync(final String timeFirst, final String timeSecond, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveInRange7(startTime, endTime, args);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sum for one filter string via sumByName9.
     */
    public double sumByName9Sync(final String filter) {

        final Callable<Double> callable = () -> sumByName9(filter);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns getPagesByFilters' list for args.
     */
    public List<NoteDetails> getPagesByFiltersSync(final String[] args) {
        final Callable<List<NoteDetails>> callable = () -> getPagesByFilters(args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses two time strings and returns getPagesByIdPair's plain list for that range, with no
     * filter; the list counterpart of getPagesLiveByIdPairSync.
     */
    public List<NoteDetails> getPagesByIdPairSync(final String timeFrom, final String timeUntil) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped when timeFrom fails.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<List<NoteDetails>> callable = () -> getPagesByIdPair(startTime, endTime);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns getPagesLiveInRange8's LiveData with args as tags.
     */
    LiveData<List<NoteDetails>> getPagesLiveInRange8Sync(final String timeFirst, final String timeSecond, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveInRange8(startTime, endTime, args);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Two-string sum via sumByTwo4.
     */
    public double sumByTwo4Sync(final String parameter1, final String parameter2) {

        final Callable<Double> callable = () -> sumByTwo4(parameter1, parameter2);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns getPagesByNames' list, passing the whole args array as its filters.
     */
    public List<NoteDetails> getPagesByNamesSync(final String[] args) {
        final Callable<List<NoteDetails>> callable = () -> getPagesByNames(args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns getAllPages' list once, without LiveData; null after a failed wait.
     */
    public List<NoteDetails> getAllPagesSync() {
        final Callable<List<NoteDetails>> callable = () -> getAllPages();

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks until the full list has been read.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a range and returns getPagesLiveInRange9's LiveData with args as tags.
     */
    LiveData<List<NoteDetails>> getPagesLiveInRange9Sync(final String timeFirst, final String timeSecond, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped when timeFirst fails.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveInRange9(startTime, endTime, args);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sum for one filter string via sumByName10.
     */
    public double sumByName10Sync(final String filter) {

        final Callable<Double> callable = () -> sumByName10(filter);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns findPagesByFilter2's list for args.
     */
    public List<NoteDetails> findPagesByFilter2Sync(final String[] args) {
        final Callable<List<NoteDetails>> callable = () -> findPagesByFilter2(args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * filterJson goes unparsed into sumByIdRangeFiltered3's dateFrom parameter after the two
     * parsed bounds.
     */
    public double sumByIdRangeFiltered3Sync(final String timeFrom, final String timeUntil, final String filterJson, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<Double> callable = () -> sumByIdRangeFiltered3(startTime, endTime, filterJson, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns getPagesLiveInRange10's LiveData with args as tags.
     */
    LiveData<List<NoteDetails>> getPagesLiveInRange10Sync(final String timeFirst, final String timeSecond, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped when timeFirst fails.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveInRange10(startTime, endTime, args);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Two-string sum via sumByTwo5.
     */
    public double sumByTwo5Sync(final String parameter1, final String parameter2) {

        final Callable<Double> callable = () -> sumByTwo5(parameter1, parameter2);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns findPagesByQuery2's list for args.
     */
    public List<NoteDetails> findPagesByQuery2Sync(final String[] args) {
        final Callable<List<NoteDetails>> callable = () -> findPagesByQuery2(args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * filterJson goes unparsed into sumByIdRangeFiltered4's filterDateTo parameter after the
     * parsed bounds.
     */
    public double sumByIdRangeFiltered4Sync(final String timeFrom, final String timeUntil, final String filterJson, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<Double> callable = () -> sumByIdRangeFiltered4(startTime, endTime, filterJson, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns getPagesLiveInRange11's LiveData with args as tags.
     */
    LiveData<List<NoteDetails>> getPagesLiveInRange11Sync(final String timeFirst, final String timeSecond, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped when timeFirst fails.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveInRange11(startTime, endTime, args);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Package-private total count via countAll; 0 after a failed wait.
     */
    int countAllSync() {

        final Callable<Integer> callable = () -> countAll();

        final Future<Integer> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        int result = 0;
        try {
            // Unboxes the Integer.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Forwards args to getPagesLive2.
     */
    LiveData<List<NoteDetails>> getPagesLive2Sync(final String[] args) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLive2(args);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Raw dateTo string plus args to sumByFilters5, without date parsing.
     */
    public double sumByFilters5Sync(final String dateTo, final String[] args) {

        final Callable<Double> callable = () -> sumByFilters5(dateTo, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns getPagesLiveInRange12's LiveData with args as tags.
     */
    LiveData<List<NoteDetails>> getPagesLiveInRange12Sync(final String timeFirst, final String timeSecond, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveInRange12(startTime, endTime, args);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a range and passes filterJson unparsed into getPagesLiveFiltered3's filter2 slot,
     * before args.
     */
    LiveData<List<NoteDetails>> getPagesLiveFiltered3Sync(final String timeFirst, final String timeUntil, final String filterJson, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped when timeFirst fails.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveFiltered3(startTime, endTime, filterJson, args);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Forwards args to getPagesLive3.
     */
    LiveData<List<NoteDetails>> getPagesLive3Sync(final String[] args) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLive3(args);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Raw dateTo string plus args to sumByFilters6.
     */
    public double sumByFilters6Sync(final String dateTo, final String[] args) {

        final Callable<Double> callable = () -> sumByFilters6(dateTo, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns findPagesInRange4's list with args.
     */
    public List<NoteDetails> findPagesInRange4Sync(final String timeFrom, final String timeUntil, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<List<NoteDetails>> callable = () -> findPagesInRange4(startTime, endTime, args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and passes filterJson unparsed as filter2 to getPagesLiveFiltered4.
     */
    LiveData<List<NoteDetails>> getPagesLiveFiltered4Sync(final String timeFirst, final String timeUntil, final String filterJson, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped when timeFirst fails.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveFiltered4(startTime, endTime, filterJson, args);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Single-name LiveData query via getPagesLiveByName.
     */
    LiveData<List<NoteDetails>> getPagesLiveByNameSync(String name) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByName(name);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses one timestamp and sums via sumByIdAndFilter with parameter2 and args.
     */
    public double sumByIdAndFilterSync(final String timeFrom, final String parameter2, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        try {
            // Failure leaves startTime 0.
            dateChosenFrom = sdf.parse(timeFrom);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;

        final Callable<Double> callable = () -> sumByIdAndFilter(startTime, parameter2, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns getPagesLiveInRange13's LiveData with args as tags.
     */
    LiveData<List<NoteDetails>> getPagesLiveInRange13Sync(final String timeFirst, final String timeSecond, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveInRange13(startTime, endTime, args);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Unparsed time fragment plus args, delegated to getPagesFilteredLive.
     */
    LiveData<List<NoteDetails>> getPagesFilteredLiveSync(final String timeFragment, final String[] args) {

        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesFilteredLive(timeFragment, args);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Single-name LiveData query via getPagesLiveByName2.
     */
    LiveData<List<NoteDetails>> getPagesLiveByName2Sync(String name) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByName2(name);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses one timestamp and takes the maximum via maxByIdAndFilter with parameter2 and args; 0
     * after a failed wait.
     */
    public double maxByIdAndFilterSync(final String timeFrom, final String parameter2, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        try {
            // A malformed string makes startTime 0.
            dateChosenFrom = sdf.parse(timeFrom);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;

        final Callable<Double> callable = () -> maxByIdAndFilter(startTime, parameter2, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns getPagesInRangeLive's LiveData, passing args as tags.
     */
    LiveData<List<NoteDetails>> getPagesInRangeLiveSync(final String timeFirst, final String timeSecond, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped when timeFirst fails.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesInRangeLive(startTime, endTime, args);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Name plus args, delegated to getPagesByNameLive without parsing.
     */
    LiveData<List<NoteDetails>> getPagesByNameLiveSync(final String name, final String[] args) {

        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesByNameLive(name, args);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Single-name LiveData query via getPagesLiveByName3.
     */
    LiveData<List<NoteDetails>> getPagesLiveByName3Sync(String name) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByName3(name);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a range and sums via sumInRangeByTwo, whose parameters named dateFrom and tags
     * receive tag1 and tag2.
     */
    public double sumInRangeByTwoSync(final String timeFrom, final String timeUntil, final String tag1, final String tag2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<Double> callable = () -> sumInRangeByTwo(startTime, endTime, tag1, tag2);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Minimum over a filter array via minByFilters, unboxed, with 0 after a failed wait.
     */
    public double minByFiltersSync(final String[] args) {

        final Callable<Double> callable = () -> minByFilters(args);

        //submitting the call to the ExecutorService
        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes on the calling thread.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a range and passes filterJson into getPagesInRangeFiltered's tags position, followed
     * by args.
     */
    public List<NoteDetails> getPagesInRangeFilteredSync(final String timeFrom, final String timeUntil, final String filterJson, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped when timeFrom fails.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        // Order: start, end, filterJson, args.
        final Callable<List<NoteDetails>> callable = () -> getPagesInRangeFiltered(startTime, endTime, filterJson, args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs findPagesByName and returns its list, or null after a failed wait.
     */
    public List<NoteDetails> findPagesByNameSync(String name) {
        Callable<List<NoteDetails>> callable = () -> findPagesByName(name);
        Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> all = null;
        try {
            // Blocks for the list.
            all = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return all;
    }

    /**
     * Same argument layout as sumInRangeByTwoSync, but computes a maximum via maxInRangeByTwo.
     */
    public double maxInRangeByTwoSync(final String timeFrom, final String timeUntil, final String tag1, final String tag2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<Double> callable = () -> maxInRangeByTwo(startTime, endTime, tag1, tag2);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and averages via avgInRange with args.
     */
    public double avgInRangeSync(final String timeFrom, final String timeUntil, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped when timeFrom fails.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<Double> callable = () -> avgInRange(startTime, endTime, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double; 0 after a failed wait.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unparsed fragment plus args, delegated to findPagesByQuery.
     */
    public List<NoteDetails> findPagesByQuerySync(final String timeFragment, final String[] args) {
        final Callable<List<NoteDetails>> callable = () -> findPagesByQuery(timeFragment, args);

        final Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> result = null;
        try {
            // Blocks for the list.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Runs findPagesByName2 and returns its list or null.
     */
    public List<NoteDetails> findPagesByName2Sync(String name) {
        Callable<List<NoteDetails>> callable = () -> findPagesByName2(name);
        Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> all = null;
        try {
            // Blocks for the list.
            all = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return all;
    }

    /**
     * Two-string sum via sumByTwoStrings.
     */
    public double sumByTwoStringsSync(final String parameter1, final String parameter2) {

        final Callable<Double> callable = () -> sumByTwoStrings(parameter1, parameter2);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and takes the maximum via maxInRange with args.
     */
    public double maxInRangeSync(final String timeFrom, final String timeUntil, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<Double> callable = () -> maxInRange(startTime, endTime, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns getPagesLiveInRangeTwo's LiveData with two separate tag strings.
     */
    LiveData<List<NoteDetails>> getPagesLiveInRangeTwoSync(final String timeFirst, final String timeSecond, final String tag1, final String tag2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped when timeFirst fails.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveInRangeTwo(startTime, endTime, tag1, tag2);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Runs findPagesByName3 and returns its list or null.
     */
    public List<NoteDetails> findPagesByName3Sync(String name) {
        Callable<List<NoteDetails>> callable = () -> findPagesByName3(name);
        Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> all = null;
        try {
            // Blocks for the list.
            all = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return all;
    }

    /**
     * Two-string minimum via minByTwoStrings, with 0 after a failed wait.
     */
    public double minByTwoStringsSync(final String parameter1, final String parameter2) {

        final Callable<Double> callable = () -> minByTwoStrings(parameter1, parameter2);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and takes the minimum via minInRange with args.
     */
    public double minInRangeSync(final String timeFrom, final String timeUntil, final String[] args) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFrom);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeUntil);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;

        final Callable<Double> callable = () -> minInRange(startTime, endTime, args);

        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a range and returns getPagesInRangeLive3's LiveData with tag1 and tag2.
     */
    LiveData<List<NoteDetails>> getPagesInRangeLive3Sync(final String timeFirst, final String timeSecond, final String tag1, final String tag2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped when timeFirst fails.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesInRangeLive3(startTime, endTime, tag1, tag2);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Runs findPagesByName4 and returns its list or null.
     */
    public List<NoteDetails> findPagesByName4Sync(String name) {
        Callable<List<NoteDetails>> callable = () -> findPagesByName4(name);
        Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> all = null;
        try {
            // Blocks for the list.
            all = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return all;
    }

    /**
     * Parses both bounds and submits getPagesLiveByIdRange with filterOut.
     */
    LiveData<List<NoteDetails>> getPagesLiveByIdRangeSync(final String timeFirst, final String timeSecond, final String filterOut) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
        Date dateChosenFrom = null;
        Date dateChosenTo = null;
        try {
            dateChosenFrom = sdf.parse(timeFirst);
            // Skipped after a failed first parse.
            dateChosenTo = sdf.parse(timeSecond);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final long startTime = dateChosenFrom!=null ? dateChosenFrom.getTime():0;
        final long endTime = dateChosenTo!=null ? dateChosenTo.getTime():0;
        Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByIdRange(startTime, endTime, filterOut);

        Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Blocks for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Minimum over a filter array via minByFilters2.
     */
    public double minByFilters2Sync(final String[] args) {

        final Callable<Double> callable = () -> minByFilters2(args);

        //submitting the call to the ExecutorService
        final Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        double result = 0;
        try {
            // Unboxes the Double.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Two strings straight to getPagesLiveByTwo, parameter1 first.
     */
    LiveData<List<NoteDetails>> getPagesLiveByTwoSync(final String parameter1, final String parameter2) {
        final Callable<LiveData<List<NoteDetails>>> callable = () -> getPagesLiveByTwo(parameter1, parameter2);

        final Future<LiveData<List<NoteDetails>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        LiveData<List<NoteDetails>> result = null;
        try {
            // Waits for the LiveData.
            result = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Runs findPagesByName5 and returns its list, or null after a failed wait.
     */
    public List<NoteDetails> findPagesByName5Sync(String name) {
        Callable<List<NoteDetails>> callable = () -> findPagesByName5(name);
        Future<List<NoteDetails>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
        List<NoteDetails> all = null;
        try {
            // Blocks for the list.
            all = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return all;
    }
}
