/*
 * Declares storage operations for Summary rows grouped by account and category: insert, update and
 * delete, list queries and single-value aggregates, counts, and LiveData variants for observing
 * results. Time bounds are passed as long values.
 */
package app.ledger;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface ReportDao {
    /**
     * Insert returns a long, while update, delete and the count methods return int.
     */
    long insertReport(Summary summary);

    int updateReport(Summary summary);

    int deleteReport(Summary summary);

    LiveData<List<Summary>> observeReportsByAccount(String account);

    List<Summary> getReportsByAccount(String account);

    List<Summary> getReportsBetween(long startTime, long endTime, String account, String category);

    List<Summary> getReportsByAccountAndCategory(String account, String category);

    List<Summary> getReportsSince(long startTime, long endTime, String account);

    double getTotalByAccount(String account);

    double getAverageByAccount(String account);

    double getMaxByAccount(String account, String category);

    double getTotalForCategory(String account, String categories);

    double getTotalBetween(long fromDate, long toDate, String account);

    double getTotalSince(long fromTime, String account);

    double getAverageBetween(long fromTime, long toTime, String account, String category);

    double getAverageForPeriod(long fromTime, long toTime, String account, String category);

    Summary getReportById(int index);

    int countByAccount(String account);

    int countByCategory(String account, String category);

    /**
     * Category comes before account here, whereas observeReportsByAccountAndCategory and
     * getReportsBetween take account first; swapping the two still compiles because both are
     * String.
     */
    LiveData<List<Summary>> observeReportsByCategory(String category, String account);

    LiveData<List<Summary>> observeReportsInRange(long startTime,long endTime,String account, String category);

    LiveData<List<Summary>> observeTotalsInRange(long startTime, long endTime, String account);

    /**
     * Filters by category alone, with no account argument.
     */
    LiveData<List<Summary>> observeReportsForCategory(String category);

    LiveData<List<Summary>> observeReportsForPeriod(long startTime, long endTime, String account, String category);

    LiveData<List<Summary>> observeReportsSince(long startTime, long endTime, String account);

    LiveData<List<Summary>> observeReportsByAccountAndCategory(String account, String category);


    /**
     * Returns plain strings rather than Summary objects.
     */
    List<String> getNotesByAccount(String account);

    double getMinSince(long startTime, long endTime, String account);
}
