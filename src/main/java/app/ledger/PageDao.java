/*
 * Declares the data access for NoteDetails pages as an abstract class: four concrete helpers chain
 * writes, and every other method is an abstract lookup returning pages, sums, averages, minima,
 * maxima or counts. Each helper runs its writes in order, then hands its Transaction to executeRaw
 * and returns that call's int, dropping whatever the writes returned. saveAll is the one helper
 * with three writes: the page, then the Account items, then the ItemRecord entries, before
 * executeRaw. The lookups differ mainly in how they filter: by two longs, one long, one or two
 * Strings, a String array, a mix of these, or nothing.
 */
package app.ledger;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The trans table (ledger entries). Four helpers here each run one entry write followed by
 * executeRaw, the update of the party's account row. Only executeRaw's int comes back to the caller.
 */
public abstract class PageDao {
    /**
     * Only executeRaw's count is returned, so if update matches 0 rows but executeRaw reports 1,
     * the caller sees 1 and the missed page does not show in the result.
     */
    public int updateAndExecute(NoteDetails lineItem, Transaction query) {
        update(lineItem);
        return executeRaw(query);
    }

    // Inserts the page together with its items and entries, then runs the query.
    public int saveAll(NoteDetails lineItem, Transaction query, List<ItemRecord> entries, List<Account> items) {
        // The row id that insert returns is neither kept nor passed to insertItems or
        // insertEntries, and executeRaw runs only after all three inserts have returned.
        insert(lineItem);
        // Parameters arrive as entries then items, yet items are written first; the two lists have
        // different element types, so swapping the arguments does not compile.
        insertItems(items);
        // The call is made even when entries is empty, and executeRaw follows either way.
        insertEntries(entries);
        return executeRaw(query);
    }

    /**
     * Callers get executeRaw's int, never the new page's id; a caller that needs the id has to
     * call insert directly.
     */
    public int insertAndExecute(NoteDetails lineItem, Transaction query) {
        insert(lineItem);
        return executeRaw(query);
    }

    /**
     * Returns executeRaw's result, not the number of pages removed, so a delete that finds no page
     * (count 0) is not reported.
     */
    public int deleteAndExecute(NoteDetails lineItem, Transaction query) {
        delete(lineItem);
        return executeRaw(query);
    }

    /**
     * Row id of the new page; insertAndExecute and saveAll both ignore it.
     */
    public abstract long insert(NoteDetails lineItem);

    /**
     * Count of pages changed; updateAndExecute discards it.
     */
    public abstract int update(NoteDetails lineItem);

    /**
     * Count of pages removed; deleteAndExecute discards it.
     */
    public abstract int delete(NoteDetails lineItem);

    /**
     * Updates the party (account row). Every helper above ends with this call, so this int is what
     * those helpers return.
     */
    public abstract int executeRaw(Transaction query);

    /**
     * The LiveData forms give an observable that pushes new values to its observers. The List
     * forms return one result per call.
     */
    public abstract LiveData<List<NoteDetails>> getAllPagesLive2();

    /**
     * Takes no filter, like getAllPagesLive and getAllPagesLive2.
     */
    public abstract List<NoteDetails> getAllPages();

    /**
     * insert returns a long row id but this lookup takes an int, so a long id has to be narrowed
     * before it can be passed.
     */
    public abstract NoteDetails getPageById(int id);

    /**
     * Bounds are named fromDate and toDate here but start and end in the later range lookups;
     * getPagesByIdPair takes the same two longs and returns a List.
     */
    public abstract LiveData<List<NoteDetails>> getPagesLiveByIdPair(long fromDate, long toDate);

    public abstract List<NoteDetails> getPagesByIdPair(long fromDate, long toDate);

    /**
     * Unfiltered count; countByTwo, countByThree and countByName with its numbered forms narrow it
     * by one to three Strings and also return int.
     */
    public abstract int countAll();

    /**
     * Takes the same single String as findNamesByName, but returns AccountSummary rows where
     * findNamesByName returns only Strings.
     */
    public abstract List<AccountSummary> findTagsByName(String query);

    public abstract List<String> findNamesByName(String query);

    /**
     * Many numbered methods here share the exact same parameter list, for example
     * maxByIdAndFilter and sumByIdAndFilter. The compiler cannot catch a call to
     * the wrong number.
     */
    public abstract double maxByIdAndFilter(long value, String key, String[] keys);

    /**
     * Takes the range and a String array, while getPagesInRangeLive3 takes the range and two
     * separate Strings; both return observable page lists.
     */
    public abstract LiveData<List<NoteDetails>> getPagesInRangeLive(long start, long end, String[] keys);

    /**
     * getPagesByNameLive, getPagesFilteredLive, getPagesLiveQuery and getPagesLiveQuery2 share
     * this (String, String[]) shape and LiveData result, so only the name tells them apart.
     */
    public abstract LiveData<List<NoteDetails>> getPagesByNameLive(String key, String[] keys);

    /**
     * findPagesByFilter2, findPagesByQuery2, getPagesByNames and getPagesByFilters through
     * getPagesByFilters6 each take one String array and return a page list.
     */
    public abstract List<NoteDetails> findPagesByFilter2(String[] keys);

    public abstract double sumByIdAndFilter(long value, String key, String[] keys);

    /**
     * avgByFilters, avgByFilters2, minByFilters, minByFilters2, sumByFilters and sumByFilters2
     * share this String-array parameter and double result, so whether an average, minimum or sum
     * comes back depends on the name alone.
     */
    public abstract double avgByFilters(String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesFilteredLive(String key, String[] keys);

    public abstract List<NoteDetails> findPagesByQuery2(String[] keys);

    /**
     * maxInRangeByTwo, sumByIdRangeTwo, sumByIdRangeTwo2 and sumInRangeByTwo all take two longs
     * then two Strings and return double; the compiler does not check the order of the two
     * Strings.
     */
    public abstract double maxInRangeByTwo(long start, long end, String key, String otherKey);

    /**
     * avgInRange, avgInRangeFiltered, maxInRange, maxInRangeFiltered, minInRange and
     * sumInRangeFiltered all take (long, long, String[]) and return double.
     */
    public abstract double avgInRange(long start, long end, String[] keys);

    /**
     * getPagesInRangeFiltered has the same range, String and String-array parameters and the same
     * list result.
     */
    public abstract List<NoteDetails> findPagesFiltered(long start, long end, String key, String[] keys);

    public abstract List<NoteDetails> getPagesByFilters(String[] keys);

    public abstract double sumByIdRangeTwo(long start, long end, String key, String otherKey);

    public abstract double avgInRangeFiltered(long start, long end, String[] keys);

    /**
     * findPagesByQuery and findPagesQuery have identical (String, String[]) parameters and list
     * results.
     */
    public abstract List<NoteDetails> findPagesByQuery(String key, String[] keys);

    public abstract List<NoteDetails> getPagesByFilters2(String[] keys);

    /**
     * Takes the same (String, String) and returns double like sumByTwoStrings and the numbered
     * sumByTwo forms, so calling the wrong name gives a sum where a minimum was wanted, with no
     * compile error.
     */
    public abstract double minByTwoStrings(String key, String otherKey);

    public abstract double maxInRange(long start, long end, String[] keys);

    /**
     * getPagesInRangeLive3, getPagesLiveInRange, getPagesLiveInRange2 and getPagesLiveInRangeTwo
     * all take the range plus two Strings and return observable page lists.
     */
    public abstract LiveData<List<NoteDetails>> getPagesInRangeLive3(long start, long end, String key, String otherKey);

    public abstract LiveData<List<NoteDetails>> getPagesLive2(String[] keys);

    /**
     * sumByTwo2 through sumByTwo5 and sumByTwoStrings share this (String, String) to double shape.
     */
    public abstract double sumByTwo2(String key, String otherKey);

    public abstract double avgByFilters2(String[] keys);

    /**
     * getPagesLiveInRange and getPagesLiveInRange2 take two Strings after the range, but
     * getPagesLiveInRange3 to getPagesLiveInRange13 take a String array instead, so the numbered
     * suffix also changes the argument shape.
     */
    public abstract LiveData<List<NoteDetails>> getPagesLiveInRange(long start, long end, String key, String otherKey);

    public abstract LiveData<List<NoteDetails>> getPagesLive3(String[] keys);

    /**
     * getPagesLiveByIdRange through getPagesLiveByIdRange12 each take two longs and one String and
     * return an observable page list, twelve identical parameter lists.
     */
    public abstract LiveData<List<NoteDetails>> getPagesLiveByIdRange(long start, long end, String key);

    public abstract double minByFilters(String[] keys);

    /**
     * getPagesLiveByTwo through getPagesLiveByTwo5 each take two Strings; findPagesByTwo and
     * findPagesByTwo2 take the same arguments and return plain lists.
     */
    public abstract LiveData<List<NoteDetails>> getPagesLiveByTwo(String key, String otherKey);

    /**
     * getPagesLiveByName2 and the later numbered getPagesLiveByName forms repeat this one-String
     * parameter and LiveData result.
     */
    public abstract LiveData<List<NoteDetails>> getPagesLiveByName(String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByIdRange2(long start, long end, String key);

    public abstract double minByFilters2(String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByTwo2(String key, String otherKey);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByName2(String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByIdRange3(long start, long end, String key);

    public abstract double maxInRangeFiltered(long start, long end, String[] keys);

    /**
     * Same four parameters and list result as getPagesInRangeList, so the two are interchangeable
     * at compile time.
     */
    public abstract List<NoteDetails> findPagesInRangeTwo(long start, long end, String key, String otherKey);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByName3(String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByIdRange4(long start, long end, String key);

    public abstract double minInRange(long start, long end, String[] keys);

    public abstract List<NoteDetails> findPagesByTwo(String key, String otherKey);

    /**
     * findPagesByName through findPagesByName9 each take a single String and return a page list.
     */
    public abstract List<NoteDetails> findPagesByName(String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByIdRange5(long start, long end, String key);

    public abstract double sumInRangeFiltered(long start, long end, String[] keys);

    public abstract List<NoteDetails> findPagesByName2(String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByIdRange6(long start, long end, String key);

    public abstract double sumByFilters(String[] keys);

    /**
     * getPagesLiveFiltered through getPagesLiveFiltered4 take (long, long, String, String[]), the
     * same arguments as findPagesFiltered but returning LiveData.
     */
    public abstract LiveData<List<NoteDetails>> getPagesLiveFiltered(long start, long end, String key, String[] keys);

    public abstract List<NoteDetails> findPagesByName3(String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByIdRange7(long start, long end, String key);

    public abstract double sumByFilters2(String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveFiltered2(long start, long end, String key, String[] keys);

    public abstract List<NoteDetails> findPagesByName4(String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByIdRange8(long start, long end, String key);

    /**
     * findPagesInRange through findPagesInRange9 each take two longs and a String array and return
     * a page list.
     */
    public abstract List<NoteDetails> findPagesInRange(long start, long end, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveQuery(String key, String[] keys);

    public abstract List<NoteDetails> findPagesByName5(String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByIdRange9(long start, long end, String key);

    public abstract List<NoteDetails> findPagesInRange2(long start, long end, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveQuery2(String key, String[] keys);

    public abstract List<NoteDetails> findPagesByName6(String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByIdRange10(long start, long end, String key);

    public abstract List<NoteDetails> findPagesInRange3(long start, long end, String[] keys);

    public abstract List<NoteDetails> getPagesInRangeFiltered(long start, long end, String key, String[] keys);

    public abstract List<NoteDetails> findPagesByName7(String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByIdRange11(long start, long end, String key);

    public abstract List<NoteDetails> findPagesInRange4(long start, long end, String[] keys);

    public abstract List<NoteDetails> findPagesQuery(String key, String[] keys);

    public abstract List<NoteDetails> findPagesByName8(String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByIdRange12(long start, long end, String key);

    public abstract List<NoteDetails> findPagesInRange5(long start, long end, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveInRange2(long start, long end, String key, String otherKey);

    public abstract List<NoteDetails> findPagesByName9(String key);

    /**
     * sumByName through sumByName10 each take one String and return double.
     */
    public abstract double sumByName(String key);

    public abstract List<NoteDetails> findPagesInRange6(long start, long end, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveInRangeTwo(long start, long end, String key, String otherKey);

    /**
     * sumByIdRange through sumByIdRange6 share (long, long, String) and a double result.
     */
    public abstract double sumByIdRange(long start, long end, String key);

    public abstract List<NoteDetails> findPagesInRange7(long start, long end, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByTwo3(String key, String otherKey);

    /**
     * Returns nothing, unlike insertEntries, which returns a list of ids.
     * saveAll calls this before insertEntries.
     */
    public abstract void insertItems(List<Account> items);

    public abstract double sumByIdRange2(long start, long end, String key);

    public abstract List<NoteDetails> findPagesInRange8(long start, long end, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByTwo4(String key, String otherKey);

    public abstract double sumByIdRange3(long start, long end, String key);

    public abstract List<NoteDetails> findPagesInRange9(long start, long end, String[] keys);

    public abstract List<NoteDetails> getPagesInRangeList(long start, long end, String key, String otherKey);

    public abstract double sumByName2(String key);

    /**
     * sumByIdFilter through sumByIdFilter6 take one long and a String array, unlike the range
     * sums, which take two longs.
     */
    public abstract double sumByIdFilter(long value, String[] keys);

    public abstract List<NoteDetails> findPagesByTwo2(String key, String otherKey);

    /**
     * Returns int, while the sumByTwo forms with the same two String parameters return double.
     */
    public abstract int countByTwo(String key, String otherKey);

    public abstract double sumByName3(String key);

    public abstract double sumByIdFilter2(long value, String[] keys);

    /**
     * The only count here that takes three Strings.
     */
    public abstract int countByThree(String key, String otherKey, String thirdKey);

    public abstract double sumByName4(String key);

    public abstract double sumByIdFilter3(long value, String[] keys);

    /**
     * saveAll ignores this returned list.
     */
    public abstract List<Long> insertEntries(List<ItemRecord> entries);

    public abstract double sumByIdRange4(long start, long end, String key);

    public abstract double sumByIdFilter4(long value, String[] keys);

    public abstract double sumByIdRange5(long start, long end, String key);

    public abstract double sumByIdFilter5(long value, String[] keys);

    public abstract double sumByIdRange6(long start, long end, String key);

    public abstract double sumByIdFilter6(long value, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByName5(String key);

    /**
     * countByName, countByName2 and countByName3 each take one String and return int.
     */
    public abstract int countByName(String key);

    public abstract double sumByName5(String key);

    /**
     * sumByIdAndName through sumByIdAndName4 take one long, then one String, and return double.
     */
    public abstract double sumByIdAndName(long value, String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByName6(String key);

    public abstract int countByName2(String key);

    public abstract double sumByName6(String key);

    public abstract double sumByIdAndName2(long value, String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByName7(String key);

    /**
     * findPagesByIdRange through findPagesByIdRange9 take (long, long, String) and return a page
     * list, the same arguments as getPagesLiveByIdRange.
     */
    public abstract List<NoteDetails> findPagesByIdRange(long start, long end, String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByName8(String key);

    /**
     * Returns AccountSummary, not NoteDetails, like findTagsByName and the other findTags methods.
     */
    public abstract List<AccountSummary> findTagsByIdRange(long start, long end, String key);

    public abstract List<NoteDetails> findPagesByIdRange2(long start, long end, String key);

    /**
     * sumByIdRangeFiltered through sumByIdRangeFiltered4 take the range, one String and a String
     * array.
     */
    public abstract double sumByIdRangeFiltered(long start, long end, String key, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByName9(String key);

    /**
     * findTagsByIdFilters takes these same two arguments after a pair of longs.
     */
    public abstract List<AccountSummary> findTagsByFilters(String key, String[] keys);

    public abstract List<NoteDetails> findPagesByIdRange3(long start, long end, String key);

    public abstract double sumByIdRangeFiltered2(long start, long end, String key, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByName10(String key);

    public abstract List<AccountSummary> findTagsByIdFilters(long start, long end, String key, String[] keys);

    public abstract List<NoteDetails> findPagesByIdRange4(long start, long end, String key);

    /**
     * sumByFilters3 through sumByFilters6 take a String before the array, whereas sumByFilters and
     * sumByFilters2 take the array alone, so the suffix changes the shape.
     */
    public abstract double sumByFilters3(String key, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByName11(String key);

    /**
     * sumAll through sumAll4 take no arguments and return double, so nothing but the name
     * separates them.
     */
    public abstract double sumAll();

    public abstract List<NoteDetails> findPagesByIdRange5(long start, long end, String key);

    public abstract double sumByFilters4(String key, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByName12(String key);

    /**
     * sumByIdPair and sumByIdPair2 take only the two longs, with no String filter.
     */
    public abstract double sumByIdPair(long start, long end);

    public abstract List<NoteDetails> findPagesByIdRange6(long start, long end, String key);

    /**
     * sumByIdNameFilters and sumByIdNameFilters2 share maxByIdAndFilter's (long, String, String[])
     * parameters and double result.
     */
    public abstract double sumByIdNameFilters(long value, String key, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByName13(String key);

    public abstract double sumAll2();

    public abstract List<NoteDetails> findPagesByIdRange7(long start, long end, String key);

    public abstract double sumByIdNameFilters2(long value, String key, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByName14(String key);

    public abstract double sumByIdPair2(long start, long end);

    public abstract List<NoteDetails> findPagesByIdRange8(long start, long end, String key);

    public abstract double sumByIdRangeTwo2(long start, long end, String key, String otherKey);

    /**
     * getPagesLiveByFilters through getPagesLiveByFilters10 each take one String array and return
     * an observable page list; getPagesLive2 and getPagesLive3 share that shape.
     */
    public abstract LiveData<List<NoteDetails>> getPagesLiveByFilters(String[] keys);

    public abstract List<NoteDetails> findPagesByIdRange9(long start, long end, String key);

    public abstract double sumInRangeByTwo(long start, long end, String key, String otherKey);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByFilters2(String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByName15(String key);

    public abstract double sumByTwo3(String key, String otherKey);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByFilters3(String[] keys);

    /**
     * Has the same signature and return type as getAllPagesLive2, so either compiles where the other
     * is meant.
     */
    public abstract LiveData<List<NoteDetails>> getAllPagesLive();

    public abstract LiveData<List<NoteDetails>> getPagesLiveByName16(String key);

    public abstract double sumByTwo4(String key, String otherKey);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByFilters4(String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByName17(String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveInRange3(long start, long end, String[] keys);

    public abstract double sumByIdAndName3(long value, String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByFilters5(String[] keys);

    public abstract double sumAll3();

    public abstract LiveData<List<NoteDetails>> getPagesLiveInRange4(long start, long end, String[] keys);

    public abstract double sumByIdAndName4(long value, String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByFilters6(String[] keys);

    public abstract double sumByName7(String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveInRange5(long start, long end, String[] keys);

    public abstract int countByName3(String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByFilters7(String[] keys);

    public abstract double sumAll4();

    public abstract LiveData<List<NoteDetails>> getPagesLiveInRange6(long start, long end, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByTwo5(String key, String otherKey);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByFilters8(String[] keys);

    public abstract double sumByName8(String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveInRange7(long start, long end, String[] keys);

    public abstract double sumByName9(String key);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByFilters9(String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveInRange8(long start, long end, String[] keys);

    public abstract double sumByTwo5(String key, String otherKey);

    public abstract LiveData<List<NoteDetails>> getPagesLiveByFilters10(String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveInRange9(long start, long end, String[] keys);

    public abstract double sumByName10(String key);

    public abstract List<NoteDetails> getPagesByFilters3(String[] keys);

    public abstract double sumByIdRangeFiltered3(long start, long end, String key, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveInRange10(long start, long end, String[] keys);

    public abstract double sumByTwoStrings(String key, String otherKey);

    public abstract List<NoteDetails> getPagesByFilters4(String[] keys);

    public abstract double sumByIdRangeFiltered4(long start, long end, String key, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveInRange11(long start, long end, String[] keys);

    public abstract List<NoteDetails> getPagesByFilters5(String[] keys);

    public abstract double sumByFilters5(String key, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveInRange12(long start, long end, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveFiltered3(long start, long end, String key, String[] keys);

    public abstract List<NoteDetails> getPagesByFilters6(String[] keys);

    public abstract double sumByFilters6(String key, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveInRange13(long start, long end, String[] keys);

    public abstract LiveData<List<NoteDetails>> getPagesLiveFiltered4(long start, long end, String key, String[] keys);

    public abstract List<NoteDetails> getPagesByNames(String[] keys);
}
