package app.ledger;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Four helpers here each run one page write followed by a raw query. Only the raw query's int
 * comes back to the caller.
 */
public abstract class PageDao {
    /**
     * The count from update is dropped, so callers see only executeRaw's result. If update throws,
     * the query never runs.
     */
    public int updateAndExecute(Page lineItem, SqlQuery query) {
        update(lineItem);
        return executeRaw(query);
    }

    // Inserts the page together with its items and entries, then runs the query.
    public int insertWithChildrenAndExecute(Page lineItem, SqlQuery query, List<Entry> entries, List<Item> items) {
        // Steps run in order: page, items, entries, then the query. An exception at any step skips
        // the rest, and nothing in this method undoes the steps already done.
        insert(lineItem);
        // The row id returned by insert and the ids from insertEntries are both discarded. A
        // caller who needs them must call those methods directly.
        insertItems(items);
        insertEntries(entries);
        return executeRaw(query);
    }

    /**
     * The new row id from insert is discarded; only executeRaw's count is returned.
     */
    public int insertAndExecute(Page lineItem, SqlQuery query) {
        insert(lineItem);
        return executeRaw(query);
    }

    /**
     * The delete count is discarded; only executeRaw's count is returned.
     */
    public int deleteAndExecute(Page lineItem, SqlQuery query) {
        delete(lineItem);
        return executeRaw(query);
    }

    /**
     * Returns a long, while getPageById takes an int. Passing this id there needs a narrowing
     * cast, which drops the bits above 32.
     */
    public abstract long insert(Page lineItem);

    public abstract int update(Page lineItem);

    public abstract int delete(Page lineItem);

    /**
     * Every helper above ends with this call, so this int is what those helpers return.
     */
    public abstract int executeRaw(SqlQuery query);

    /**
     * The LiveData forms give an observable that pushes new values to its observers. The List
     * forms return one result per call. This pair differs only in that wrapper.
     */
    public abstract LiveData<List<Page>> getPagesLive();

    public abstract List<Page> getPages();

    /**
     * The id is an int, unlike the long that insert returns.
     */
    public abstract Page getPageById(int id);

    /**
     * fromDate and toDate are both long, so swapping them in a caller still compiles.
     */
    public abstract LiveData<List<Page>> getPagesLiveByDateRange(long fromDate, long toDate);

    public abstract List<Page> findPagesByDateRange(long fromDate, long toDate);

    public abstract int countAll();

    public abstract List<Row> findTagsByQuery(String query);

    public abstract List<String> findCategoriesByQuery(String query);

    /**
     * Many numbered methods here share the exact same parameter list, for example
     * aggregateAtByKeyAndList1 and aggregateAtByKeyAndList2. The compiler cannot catch a call to
     * the wrong number.
     */
    public abstract double aggregateAtByKeyAndList1(long value, String key, String[] keys);

    public abstract LiveData<List<Page>> observePagesInRangeByKeyList1(long start, long end, String[] keys);

    public abstract LiveData<List<Page>> observePagesByKeyAndList1(String key, String[] keys);

    public abstract List<Page> findPagesByKeyList1(String[] keys);

    public abstract double aggregateAtByKeyAndList2(long value, String key, String[] keys);

    public abstract double aggregateByKeyList1(String[] keys);

    public abstract LiveData<List<Page>> observePagesByKeyAndList2(String key, String[] keys);

    public abstract List<Page> findPagesByKeyList2(String[] keys);

    /**
     * key and otherKey are both String, and start and end are both long. Argument order in these
     * calls is never checked by the compiler.
     */
    public abstract double aggregateInRangeByKeyPair1(long start, long end, String key, String otherKey);

    public abstract double aggregateInRangeByKeyList1(long start, long end, String[] keys);

    public abstract List<Page> findPagesInRangeByKeyAndList1(long start, long end, String key, String[] keys);

    public abstract List<Page> findPagesByKeyList3(String[] keys);

    public abstract double aggregateInRangeByKeyPair2(long start, long end, String key, String otherKey);

    public abstract double aggregateInRangeByKeyList2(long start, long end, String[] keys);

    public abstract List<Page> findPagesByKeyAndList1(String key, String[] keys);

    public abstract List<Page> findPagesByKeyList4(String[] keys);

    public abstract double aggregateByKeyPair1(String key, String otherKey);

    public abstract double aggregateInRangeByKeyList3(long start, long end, String[] keys);

    public abstract LiveData<List<Page>> observePagesInRangeByKeyPair1(long start, long end, String key, String otherKey);

    public abstract LiveData<List<Page>> observePagesByKeyList1(String[] keys);

    public abstract double aggregateByKeyPair2(String key, String otherKey);

    public abstract double aggregateByKeyList2(String[] keys);

    public abstract LiveData<List<Page>> observePagesInRangeByKeyPair2(long start, long end, String key, String otherKey);

    public abstract LiveData<List<Page>> observePagesByKeyList2(String[] keys);

    public abstract LiveData<List<Page>> observePagesInRangeByKey1(long start, long end, String key);

    public abstract double aggregateByKeyList3(String[] keys);

    public abstract LiveData<List<Page>> observePagesByKeyPair1(String key, String otherKey);

    public abstract LiveData<List<Page>> observePagesByKey1(String key);

    public abstract LiveData<List<Page>> observePagesInRangeByKey2(long start, long end, String key);

    public abstract double aggregateByKeyList4(String[] keys);

    public abstract LiveData<List<Page>> observePagesByKeyPair2(String key, String otherKey);

    public abstract LiveData<List<Page>> observePagesByKey2(String key);

    public abstract LiveData<List<Page>> observePagesInRangeByKey3(long start, long end, String key);

    public abstract double aggregateInRangeByKeyList4(long start, long end, String[] keys);

    public abstract List<Page> findPagesInRangeByKeyPair1(long start, long end, String key, String otherKey);

    public abstract LiveData<List<Page>> observePagesByKey3(String key);

    public abstract LiveData<List<Page>> observePagesInRangeByKey4(long start, long end, String key);

    public abstract double aggregateInRangeByKeyList5(long start, long end, String[] keys);

    public abstract List<Page> findPagesByKeyPair1(String key, String otherKey);

    public abstract List<Page> findPagesByKey1(String key);

    public abstract LiveData<List<Page>> observePagesInRangeByKey5(long start, long end, String key);

    public abstract double aggregateInRangeByKeyList6(long start, long end, String[] keys);

    public abstract List<Page> findPagesByKey2(String key);

    public abstract LiveData<List<Page>> observePagesInRangeByKey6(long start, long end, String key);

    public abstract double aggregateByKeyList5(String[] keys);

    public abstract LiveData<List<Page>> observePagesInRangeByKeyAndList1(long start, long end, String key, String[] keys);

    public abstract List<Page> findPagesByKey3(String key);

    public abstract LiveData<List<Page>> observePagesInRangeByKey7(long start, long end, String key);

    public abstract double aggregateByKeyList6(String[] keys);

    public abstract LiveData<List<Page>> observePagesInRangeByKeyAndList2(long start, long end, String key, String[] keys);

    public abstract List<Page> findPagesByKey4(String key);

    public abstract LiveData<List<Page>> observePagesInRangeByKey8(long start, long end, String key);

    public abstract List<Page> findPagesInRangeByKeyList1(long start, long end, String[] keys);

    public abstract LiveData<List<Page>> observePagesByKeyAndList3(String key, String[] keys);

    public abstract List<Page> findPagesByKey5(String key);

    public abstract LiveData<List<Page>> observePagesInRangeByKey9(long start, long end, String key);

    public abstract List<Page> findPagesInRangeByKeyList2(long start, long end, String[] keys);

    public abstract LiveData<List<Page>> observePagesByKeyAndList4(String key, String[] keys);

    public abstract List<Page> findPagesByKey6(String key);

    public abstract LiveData<List<Page>> observePagesInRangeByKey10(long start, long end, String key);

    public abstract List<Page> findPagesInRangeByKeyList3(long start, long end, String[] keys);

    public abstract List<Page> findPagesInRangeByKeyAndList2(long start, long end, String key, String[] keys);

    public abstract List<Page> findPagesByKey7(String key);

    public abstract LiveData<List<Page>> observePagesInRangeByKey11(long start, long end, String key);

    public abstract List<Page> findPagesInRangeByKeyList4(long start, long end, String[] keys);

    public abstract List<Page> findPagesByKeyAndList2(String key, String[] keys);

    public abstract List<Page> findPagesByKey8(String key);

    public abstract LiveData<List<Page>> observePagesInRangeByKey12(long start, long end, String key);

    public abstract List<Page> findPagesInRangeByKeyList5(long start, long end, String[] keys);

    public abstract LiveData<List<Page>> observePagesInRangeByKeyPair3(long start, long end, String key, String otherKey);

    public abstract List<Page> findPagesByKey9(String key);

    public abstract double aggregateByKey1(String key);

    public abstract List<Page> findPagesInRangeByKeyList6(long start, long end, String[] keys);

    public abstract LiveData<List<Page>> observePagesInRangeByKeyPair4(long start, long end, String key, String otherKey);

    public abstract double aggregateInRangeByKey1(long start, long end, String key);

    public abstract List<Page> findPagesInRangeByKeyList7(long start, long end, String[] keys);

    public abstract LiveData<List<Page>> observePagesByKeyPair3(String key, String otherKey);

    /**
     * Returns nothing, unlike insertEntries, which returns a list of ids.
     * insertWithChildrenAndExecute calls this before insertEntries.
     */
    public abstract void insertItems(List<Item> items);

    public abstract double aggregateInRangeByKey2(long start, long end, String key);

    public abstract List<Page> findPagesInRangeByKeyList8(long start, long end, String[] keys);

    public abstract LiveData<List<Page>> observePagesByKeyPair4(String key, String otherKey);

    public abstract double aggregateInRangeByKey3(long start, long end, String key);

    public abstract List<Page> findPagesInRangeByKeyList9(long start, long end, String[] keys);

    public abstract List<Page> findPagesInRangeByKeyPair2(long start, long end, String key, String otherKey);

    public abstract double aggregateByKey2(String key);

    public abstract double aggregateAtByKeyList1(long value, String[] keys);

    public abstract List<Page> findPagesByKeyPair2(String key, String otherKey);

    /**
     * The two String arguments share a type, so their order is unchecked.
     */
    public abstract int executeForKeyPair(String key, String otherKey);

    public abstract double aggregateByKey3(String key);

    public abstract double aggregateAtByKeyList2(long value, String[] keys);

    /**
     * All three arguments are String, so a misordered call still compiles.
     */
    public abstract int executeForKeys(String key, String otherKey, String thirdKey);

    public abstract double aggregateByKey4(String key);

    public abstract double aggregateAtByKeyList3(long value, String[] keys);

    /**
     * insertWithChildrenAndExecute ignores this returned list.
     */
    public abstract List<Long> insertEntries(List<Entry> entries);

    public abstract double aggregateInRangeByKey4(long start, long end, String key);

    public abstract double aggregateAtByKeyList4(long value, String[] keys);

    public abstract double aggregateInRangeByKey5(long start, long end, String key);

    public abstract double aggregateAtByKeyList5(long value, String[] keys);

    public abstract double aggregateInRangeByKey6(long start, long end, String key);

    public abstract double aggregateAtByKeyList6(long value, String[] keys);

    public abstract LiveData<List<Page>> observePagesByKey4(String key);

    public abstract int executeForKey1(String key);

    public abstract double aggregateByKey5(String key);

    public abstract double aggregateAtByKey1(long value, String key);

    public abstract LiveData<List<Page>> observePagesByKey5(String key);

    public abstract int executeForKey2(String key);

    public abstract double aggregateByKey6(String key);

    public abstract double aggregateAtByKey2(long value, String key);

    public abstract LiveData<List<Page>> observePagesByKey6(String key);

    public abstract List<Page> findPagesInRangeByKey1(long start, long end, String key);

    public abstract LiveData<List<Page>> observePagesByKey7(String key);

    /**
     * Returns Row, not Page, like findTagsByQuery and the other findRows methods.
     */
    public abstract List<Row> findRowsInRangeByKey(long start, long end, String key);

    public abstract List<Page> findPagesInRangeByKey2(long start, long end, String key);

    public abstract double aggregateInRangeByKeyAndList1(long start, long end, String key, String[] keys);

    public abstract LiveData<List<Page>> observePagesByKey8(String key);

    public abstract List<Row> findRowsByKeyAndList(String key, String[] keys);

    public abstract List<Page> findPagesInRangeByKey3(long start, long end, String key);

    public abstract double aggregateInRangeByKeyAndList2(long start, long end, String key, String[] keys);

    public abstract LiveData<List<Page>> observePagesByKey9(String key);

    public abstract List<Row> findRowsInRangeByKeyAndList(long start, long end, String key, String[] keys);

    public abstract List<Page> findPagesInRangeByKey4(long start, long end, String key);

    public abstract double aggregateByKeyAndList1(String key, String[] keys);

    public abstract LiveData<List<Page>> observePagesByKey10(String key);

    public abstract double aggregateAll1();

    public abstract List<Page> findPagesInRangeByKey5(long start, long end, String key);

    public abstract double aggregateByKeyAndList2(String key, String[] keys);

    public abstract LiveData<List<Page>> observePagesByKey11(String key);

    public abstract double aggregateInRange1(long start, long end);

    public abstract List<Page> findPagesInRangeByKey6(long start, long end, String key);

    public abstract double aggregateAtByKeyAndList3(long value, String key, String[] keys);

    public abstract LiveData<List<Page>> observePagesByKey12(String key);

    public abstract double aggregateAll2();

    public abstract List<Page> findPagesInRangeByKey7(long start, long end, String key);

    public abstract double aggregateAtByKeyAndList4(long value, String key, String[] keys);

    public abstract LiveData<List<Page>> observePagesByKey13(String key);

    public abstract double aggregateInRange2(long start, long end);

    public abstract List<Page> findPagesInRangeByKey8(long start, long end, String key);

    public abstract double aggregateInRangeByKeyPair3(long start, long end, String key, String otherKey);

    public abstract LiveData<List<Page>> observePagesByKeyList3(String[] keys);

    public abstract List<Page> findPagesInRangeByKey9(long start, long end, String key);

    public abstract double aggregateInRangeByKeyPair4(long start, long end, String key, String otherKey);

    public abstract LiveData<List<Page>> observePagesByKeyList4(String[] keys);

    public abstract LiveData<List<Page>> observePagesByKey14(String key);

    public abstract double aggregateByKeyPair3(String key, String otherKey);

    public abstract LiveData<List<Page>> observePagesByKeyList5(String[] keys);

    /**
     * Has the same signature and return type as getPagesLive, so either compiles where the other
     * is meant.
     */
    public abstract LiveData<List<Page>> getAllPagesLive();

    public abstract LiveData<List<Page>> observePagesByKey15(String key);

    public abstract double aggregateByKeyPair4(String key, String otherKey);

    public abstract LiveData<List<Page>> observePagesByKeyList6(String[] keys);

    public abstract LiveData<List<Page>> observePagesByKey16(String key);

    public abstract LiveData<List<Page>> observePagesInRangeByKeyList2(long start, long end, String[] keys);

    public abstract double aggregateAtByKey3(long value, String key);

    public abstract LiveData<List<Page>> observePagesByKeyList7(String[] keys);

    public abstract double aggregateAll3();

    public abstract LiveData<List<Page>> observePagesInRangeByKeyList3(long start, long end, String[] keys);

    public abstract double aggregateAtByKey4(long value, String key);

    public abstract LiveData<List<Page>> observePagesByKeyList8(String[] keys);

    public abstract double aggregateByKey7(String key);

    public abstract LiveData<List<Page>> observePagesInRangeByKeyList4(long start, long end, String[] keys);

    public abstract int executeForKey3(String key);

    public abstract LiveData<List<Page>> observePagesByKeyList9(String[] keys);

    public abstract double aggregateAll4();

    public abstract LiveData<List<Page>> observePagesInRangeByKeyList5(long start, long end, String[] keys);

    public abstract LiveData<List<Page>> observePagesByKeyPair5(String key, String otherKey);

    public abstract LiveData<List<Page>> observePagesByKeyList10(String[] keys);

    public abstract double aggregateByKey8(String key);

    public abstract LiveData<List<Page>> observePagesInRangeByKeyList6(long start, long end, String[] keys);

    public abstract double aggregateByKey9(String key);

    public abstract LiveData<List<Page>> observePagesByKeyList11(String[] keys);

    public abstract LiveData<List<Page>> observePagesInRangeByKeyList7(long start, long end, String[] keys);

    public abstract double aggregateByKeyPair5(String key, String otherKey);

    public abstract LiveData<List<Page>> observePagesByKeyList12(String[] keys);

    public abstract LiveData<List<Page>> observePagesInRangeByKeyList8(long start, long end, String[] keys);

    public abstract double aggregateByKey10(String key);

    public abstract List<Page> findPagesByKeyList5(String[] keys);

    public abstract double aggregateInRangeByKeyAndList3(long start, long end, String key, String[] keys);

    public abstract LiveData<List<Page>> observePagesInRangeByKeyList9(long start, long end, String[] keys);

    public abstract double aggregateByKeyPair6(String key, String otherKey);

    public abstract List<Page> findPagesByKeyList6(String[] keys);

    public abstract double aggregateInRangeByKeyAndList4(long start, long end, String key, String[] keys);

    public abstract LiveData<List<Page>> observePagesInRangeByKeyList10(long start, long end, String[] keys);

    public abstract List<Page> findPagesByKeyList7(String[] keys);

    public abstract double aggregateByKeyAndList3(String key, String[] keys);

    public abstract LiveData<List<Page>> observePagesInRangeByKeyList11(long start, long end, String[] keys);

    public abstract LiveData<List<Page>> observePagesInRangeByKeyAndList3(long start, long end, String key, String[] keys);

    public abstract List<Page> findPagesByKeyList8(String[] keys);

    public abstract double aggregateByKeyAndList4(String key, String[] keys);

    public abstract LiveData<List<Page>> observePagesInRangeByKeyList12(long start, long end, String[] keys);

    public abstract LiveData<List<Page>> observePagesInRangeByKeyAndList4(long start, long end, String key, String[] keys);

    public abstract List<Page> findPagesByKeyList9(String[] keys);
}
