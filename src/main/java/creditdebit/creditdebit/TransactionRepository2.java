/*
 * Runs database reads and writes through a DAO taken from CrDrRoomDatabase, but gives callers
 * plain results. Each wrapper method wraps a private one-line DAO delegate in a Callable, submits
 * it to the shared CrDrRoomDatabase.databaseExecutor, and blocks on Future.get until it finishes.
 * The DAO work therefore runs on an executor thread while the caller waits. Range methods first
 * turn their start and end strings into epoch milliseconds with the pattern yyyy-MM-dd HH:mm:ss.
 * If the wait is interrupted or the DAO call throws, the stack trace is printed and the method
 * returns 0 or null instead of rethrowing.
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

import app.ledger.ReportDao;
import app.ledger.Summary;

public class TransactionRepository2 {

	/**
	 * Set once in the constructor and then read by every private delegate on the executor's
	 * thread.
	 */
	private ReportDao dao;

	TransactionRepository2(Application application) {
		// The constructor only fetches the DAO; it runs no query.
		CrDrRoomDatabase db = CrDrRoomDatabase.getDatabase(application);
		dao = db.reportDao();
	}
	/**
	 * Reached from sumAmountByPairAltSync and passes straight to getTotalForCategory; anything it
	 * throws reaches the wrapper as an ExecutionException.
	 */
	private Double sumAmountByPair(String n, String tag) throws Exception {
		return dao.getTotalForCategory(n, tag);
	}
	/**
	 * Reached from sumAmountInRangeByTwoKeysAltSync, with v and ms as the start and end in epoch
	 * milliseconds; delegates to getAverageBetween.
	 */
	private Double sumAmountInRangeByPair(long v, long ms, String n, String tag) throws Exception {
		return dao.getAverageBetween(v, ms, n, tag);
	}
	/**
	 * Reached from sumAmountSinceSync, with sx as the parsed start time in epoch milliseconds and
	 * tag passed through unchanged.
	 */
	private Double sumAmountSince(long sx, String tag) throws Exception {
		return dao.getTotalSince(sx, tag);
	}
	/**
	 * Makes the same DAO call as getTransactionByIdAlt; getTransactionByIdAltSync uses this one
	 * and getTransactionByIdSync uses the other.
	 */
	private Summary getTransactionById(int id) throws Exception {
		return dao.getReportById(id);
	}
	private Long insertTransaction(Summary summary) throws Exception {
		return dao.insertReport(summary);
	}
	private Integer deleteTransaction(Summary summary) throws Exception {
		return dao.deleteReport(summary);
	}
	private Integer countByPair(String n, String tag) throws Exception {
		return dao.countByCategory(n, tag);
	}
	private Integer updateTransaction(Summary summary) throws Exception {
		return dao.updateReport(summary);
	}
	private Integer countByKey(String n) throws Exception {
		return dao.countByAccount(n);
	}
	/**
	 * Returns a raw LiveData. The Callables in the wrappers take it as LiveData<List<Summary>>
	 * through an unchecked conversion, so the element type depends on what the DAO returns.
	 */
	private LiveData getTransactionsLive(String n) throws Exception {
		return dao.observeReportsForCategory(n);
	}
	private LiveData getTransactionsByKeyLive(String n) throws Exception {
		return dao.observeReportsByAccount(n);
	}
	private List getTransactionsList(String n) throws Exception {
		return dao.getReportsByAccount(n);
	}
	private List getNamesList(String n) throws Exception {
		return dao.getNotesByAccount(n);
	}
	private LiveData getTransactionsInRangeLive(long v, long en, String tag) throws Exception {
		return dao.observeTotalsInRange(v, en, tag);
	}
	private LiveData getTransactionsInRangeLiveByKey(long v, long en, String n) throws Exception {
		return dao.observeReportsSince(v, en, n);
	}
	private List getTransactionsInRangeList(long v, long en, String tag) throws Exception {
		return dao.getReportsSince(v, en, tag);
	}
	private Summary getTransactionByIdAlt(int id) throws Exception {
		return dao.getReportById(id);
	}
	private LiveData getTransactionsByPairLive(String n, String tag) throws Exception {
		return dao.observeReportsByAccountAndCategory(n, tag);
	}
	private LiveData getTransactionsInRangeByPairLive(long v, long en, String n, String tag) throws Exception {
		return dao.observeReportsInRange(v, en, n, tag);
	}
	private LiveData getTransactionsInRangeByTwoKeysLive(long v, long en, String n, String tag) throws Exception {
		return dao.observeReportsForPeriod(v, en, n, tag);
	}
	private List getTransactionsInRangeByTwoKeysList(long v, long en, String n, String tag) throws Exception {
		return dao.getReportsBetween(v, en, n, tag);
	}
	private LiveData getTransactionsByPairLiveAlt(String n, String tag) throws Exception {
		return dao.observeReportsByCategory(n, tag);
	}
	private List getTransactionsByPairList(String n, String tag) throws Exception {
		return dao.getReportsByAccountAndCategory(n, tag);
	}
	private Double sumAmountByKey(String n) throws Exception {
		return dao.getTotalByAccount(n);
	}
	private Double sumAmountInRange(long v, long ms, String n) throws Exception {
		return dao.getTotalBetween(v, ms, n);
	}
	/**
	 * Reached from sumAmountByPairSync, not from sumAmountByPairAltSync, and delegates to
	 * getMaxByAccount.
	 */
	private Double sumAmountByPairAlt(String n, String tag) throws Exception {
		return dao.getMaxByAccount(n, tag);
	}
	private Double sumAmountInRangeByTwoKeys(long v, long ms, String n, String tag) throws Exception {
		return dao.getAverageForPeriod(v, ms, n, tag);
	}
	/**
	 * Reached from sumAmountByCodeSync and delegates to getAverageByAccount.
	 */
	private Double sumAmountByCode(String c) throws Exception {
		return dao.getAverageByAccount(c);
	}
	/**
	 * Reached from sumAmountInRangeByCodeSync and delegates to getMinSince with both range ends.
	 */
	private Double sumAmountInRangeByCode(long v, long en, String n) throws Exception {
		return dao.getMinSince(v, en, n);
	}
	/**
	 * Blocks the calling thread until the executor has run the update, then returns the DAO's
	 * Integer. It returns 0 if the wait is interrupted or the update throws.
	 */
	public int updateTransactionSync(Summary summary) {
		Callable<Integer> callable = () -> TransactionRepository2.this.updateTransaction(summary);

		// The cast selects the submit(Callable) overload, so the Future carries the lambda's
		// return value.
		Future<Integer> future = CrDrRoomDatabase.databaseExecutor.submit((Callable<Integer>) callable);
		int a = 0;
		try {
			a = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return a;
	}



	/**
	 * Blocking count through countByAccount; 0 is also what the caller sees when the task fails.
	 */
	public int countByKeySync(String n) {
		Callable<Integer> callable = () -> TransactionRepository2.this.countByKey(n);
		Future<Integer> future = CrDrRoomDatabase.databaseExecutor.submit((Callable<Integer>) callable);
		int a = 0;
		try {
			a = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return a;
	}


	/**
	 * Hands back the LiveData built by observeReportsForCategory; the result is null only if the
	 * task fails or the wait is interrupted.
	 */
	LiveData<List<Summary>> getTransactionsLiveSync(String n) {
		Callable<LiveData<List<Summary>>> callable =
				() -> TransactionRepository2.this.getTransactionsLive(n);
		Future<LiveData<List<Summary>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		LiveData<List<Summary>> result = null;
		try {
			result = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same pattern, through observeReportsByAccount.
	 */
	LiveData<List<Summary>> getTransactionsByKeyLiveSync(String n) {
		Callable<LiveData<List<Summary>>> callable =
				() -> TransactionRepository2.this.getTransactionsByKeyLive(n);
		Future<LiveData<List<Summary>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		LiveData<List<Summary>> result = null;
		try {
			result = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return result;
	}



	/**
	 * Returns the list from getReportsByAccount directly, or null on failure, so callers must
	 * handle null as well as an empty list.
	 */
	public List<Summary> getTransactionsListSync(String n) {
		Callable<List<Summary>> callable =
				() -> TransactionRepository2.this.getTransactionsList(n);
		Future<List<Summary>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		List<Summary> result = null;
		try {
			result = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return result;
	}



	/**
	 * Returns the Integer from deleteReport, or 0 when the task fails.
	 */
	public int deleteTransactionSync(Summary summary) {
		Callable<Integer> callable =
				() -> TransactionRepository2.this.deleteTransaction(summary);
		Future<Integer> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		int result = 0;
		try {
			result = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Returns the strings from getNotesByAccount, or null on failure.
	 */
	List<String> getNamesListSync(String n) {
		Callable<List<String>> callable =
				() -> TransactionRepository2.this.getNamesList(n);
		Future<List<String>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		List<String> result = null;
		try {
			result = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return result;
	}



	/**
	 * Needs at least two elements: strings[0] becomes the first DAO key and strings[1] the second.
	 * A shorter array throws ArrayIndexOutOfBoundsException before anything is submitted, and any
	 * extra elements are ignored.
	 */
	public int countByPairSync(String[] strings) {
		int result = 0;
		String name = strings[0];
		String code = strings[1];
		Callable<Integer> callable =
				() -> TransactionRepository2.this.countByPair(name, code);
		Future<Integer> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		try {
			result = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Turns start and end into epoch milliseconds, then passes them with n to
	 * observeTotalsInRange.
	 */
	LiveData<List<Summary>> getTransactionsInRangeLiveSync(String start, String end, String n) {
		// Creates a new formatter on each call because SimpleDateFormat keeps mutable state while
		// parsing. The default locale affects how the digits are read.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date st = null;
		Date en = null;
		try {
			st = sdf.parse(start);
			en = sdf.parse(end);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// s and e are copied out because the lambda below can capture only effectively final
		// locals, and st and en are reassigned in the try block. A bound that did not parse
		// becomes 0, the epoch origin, instead of stopping the query.
		long s = (st != null) ? st.getTime() : 0;
		long e = (en != null) ? en.getTime() : 0;
		Callable<LiveData<List<Summary>>> callable =
				() -> TransactionRepository2.this.getTransactionsInRangeLive(s, e, n);
		Future<LiveData<List<Summary>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		LiveData<List<Summary>> result = null;
		try {
			result = future.get();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		return result;
	}

	/**
	 * Same parsing and fallback as above; the range and n go to observeReportsSince.
	 */
	LiveData<List<Summary>> getTransactionsInRangeByKeyLiveSync(String start, String end, String n) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date st = null;
		Date en = null;
		try {
			st = sdf.parse(start);
			en = sdf.parse(end);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long s = (st != null) ? st.getTime() : 0;
		long e = (en != null) ? en.getTime() : 0;
		Callable<LiveData<List<Summary>>> callable =
				() -> TransactionRepository2.this.getTransactionsInRangeLiveByKey(s, e, n);
		Future<LiveData<List<Summary>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		LiveData<List<Summary>> result = null;
		try {
			result = future.get();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		return result;
	}

	/**
	 * Same parsing and fallback; the result is the plain list from getReportsSince, or null if the
	 * task fails.
	 */
	public List<Summary> getTransactionsInRangeListSync(String start, String end, String n) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date st = null;
		Date en = null;
		try {
			st = sdf.parse(start);
			en = sdf.parse(end);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long s = (st != null) ? st.getTime() : 0;
		long e = (en != null) ? en.getTime() : 0;
		Callable<List<Summary>> callable =
				() -> TransactionRepository2.this.getTransactionsInRangeList(s, e, n);
		Future<List<Summary>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		List<Summary> result = null;
		try {
			result = future.get();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		return result;
	}



	/**
	 * Looks up one Summary through getTransactionByIdAlt; the result is null if the task fails,
	 * and otherwise whatever the DAO returns.
	 */
	Summary getTransactionByIdSync(int id) {
		Callable<Summary> callable =
				() -> TransactionRepository2.this.getTransactionByIdAlt(id);
		Future<Summary> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		Summary result = null;
		try {
			result = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return result;
	}




	/**
	 * Passes both keys to observeReportsByAccountAndCategory in the order given.
	 */
	LiveData<List<Summary>> getTransactionsByPairLiveSync(String n, String tag) {
		Callable<LiveData<List<Summary>>> callable =
				() -> TransactionRepository2.this.getTransactionsByPairLive(n, tag);
		Future<LiveData<List<Summary>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		LiveData<List<Summary>> result = null;
		try {
			result = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Parses the two bounds as above, then passes them with n and tag to observeReportsInRange.
	 */
	LiveData<List<Summary>> getTransactionsInRangeByPairLiveSync(String start, String end,
	                                                             String n, String tag) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date st = null;
		Date en = null;
		try {
			st = sdf.parse(start);
			en = sdf.parse(end);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long s = (st != null) ? st.getTime() : 0;
		long e = (en != null) ? en.getTime() : 0;
		Callable<LiveData<List<Summary>>> callable =
				() -> TransactionRepository2.this.getTransactionsInRangeByPairLive(s, e, n, tag);
		Future<LiveData<List<Summary>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		LiveData<List<Summary>> result = null;
		try {
			result = future.get();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		return result;
	}

	/**
	 * Same parsing, but the range and both keys go to observeReportsForPeriod.
	 */
	LiveData<List<Summary>> getTransactionsInRangeByTwoKeysLiveSync(String start, String end,
	                                                                String n, String tag) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date st = null;
		Date en = null;
		try {
			st = sdf.parse(start);
			en = sdf.parse(end);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		long s = (st != null) ? st.getTime() : 0;
		long e = (en != null) ? en.getTime() : 0;
		Callable<LiveData<List<Summary>>> callable =
				() -> TransactionRepository2.this.getTransactionsInRangeByTwoKeysLive(s, e, n, tag);
		Future<LiveData<List<Summary>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		LiveData<List<Summary>> result = null;
		try {
			result = future.get();
		} catch (InterruptedException e2) {
			e2.printStackTrace();
		} catch (ExecutionException e2) {
			e2.printStackTrace();
		}
		return result;
	}

	/**
	 * Same parsing; the non-live list comes from getReportsBetween, or null on failure.
	 */
	List<Summary> getTransactionsInRangeByTwoKeysListSync(String start, String end,
	                                                             String n, String tag) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date st = null;
		Date en = null;
		try {
			st = sdf.parse(start);
			en = sdf.parse(end);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		long s = (st != null) ? st.getTime() : 0;
		long e = (en != null) ? en.getTime() : 0;
		Callable<List<Summary>> callable =
				() -> TransactionRepository2.this.getTransactionsInRangeByTwoKeysList(s, e, n, tag);
		Future<List<Summary>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		List<Summary> result = null;
		try {
			result = future.get();
		} catch (InterruptedException e2) {
			e2.printStackTrace();
		} catch (ExecutionException e2) {
			e2.printStackTrace();
		}
		return result;
	}

	/**
	 * Passes both keys to observeReportsByCategory.
	 */
	LiveData<List<Summary>> getTransactionsByPairLiveAltSync(String n, String tag) {
		Callable<LiveData<List<Summary>>> callable =
				() -> TransactionRepository2.this.getTransactionsByPairLiveAlt(n, tag);
		Future<LiveData<List<Summary>>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		LiveData<List<Summary>> result = null;
		try {
			result = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Passes both keys to getReportsByAccountAndCategory and returns that list, or null on
	 * failure.
	 */
	List<Summary> getTransactionsByPairListSync(String n, String tag) {
		Callable<List<Summary>> callable = () -> TransactionRepository2.this.getTransactionsByPairList(n, tag);
		Future<List<Summary>> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		List<Summary> result = null;
		try {
			result = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * The Double from getTotalByAccount is unboxed on assignment; a stays 0 only when the wait is
	 * interrupted or the query throws.
	 */
	public double sumAmountByKeySync(String n) {
		Callable<Double> callable = () -> TransactionRepository2.this.sumAmountByKey(n);
		Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		double a = 0;
		try {
			a = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return a;
	}

	/**
	 * Parses the range as above and sums through getTotalBetween; an unparsable bound is sent as
	 * 0.
	 */
	public double sumAmountInRangeSync(String start, String end, String n) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date st = null;
		Date en = null;
		try {
			st = sdf.parse(start);
			en = sdf.parse(end);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long s = (st != null) ? st.getTime() : 0;
		long e = (en != null) ? en.getTime() : 0;
		Callable<Double> callable = () -> TransactionRepository2.this.sumAmountInRange(s, e, n);
		Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		double a = 0;
		try {
			a = future.get();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		return a;
	}

	/**
	 * Goes through sumAmountByPairAlt, so the value comes from getMaxByAccount.
	 */
	public double sumAmountByPairSync(String n, String tag) {
		Callable<Double> callable = () -> TransactionRepository2.this.sumAmountByPairAlt(n, tag);
		Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		double a = 0;
		try {
			a = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return a;
	}

	/**
	 * Parses the range and passes it with both keys to getAverageForPeriod.
	 */
	public double sumAmountInRangeByTwoKeysSync(String start, String end, String n, String tag) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date st = null;
		Date en = null;
		try {
			st = sdf.parse(start);
			en = sdf.parse(end);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long s = (st != null) ? st.getTime() : 0;
		long e = (en != null) ? en.getTime() : 0;
		Callable<Double> callable = () -> TransactionRepository2.this.sumAmountInRangeByTwoKeys(s, e, n, tag);
		Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		double a =0;
		try {
			a = future.get();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		return a;
	}

	/**
	 * Returns the value from getAverageByAccount for the given code, or 0 on failure.
	 */
	public double sumAmountByCodeSync(String code) {
		Callable<Double> callable = () -> TransactionRepository2.this.sumAmountByCode(code);
		Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		double a = 0;
		try {
			a = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return a;
	}

	/**
	 * Parses the range and returns the value from getMinSince, or 0 on failure.
	 */
	public double sumAmountInRangeByCodeSync(String start, String end, String code) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date st = null;
		Date en = null;
		try {
			st = sdf.parse(start);
			en = sdf.parse(end);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long s = (st != null) ? st.getTime() : 0;
		long e = (en != null) ? en.getTime() : 0;

		Callable<Double> callable = () -> TransactionRepository2.this.sumAmountInRangeByCode(s, e, code);
		Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		double a = 0;
		try {
			a = future.get();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		return a;
	}

	/**
	 * Goes through sumAmountByPair, so the value comes from getTotalForCategory.
	 */
	public double sumAmountByPairAltSync(String n, String tag) {
		Callable<Double> callable = () -> TransactionRepository2.this.sumAmountByPair(n, tag);
		Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		double a = 0;
		try {
			a = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return a;
	}

	/**
	 * Parses the range and returns the value from getAverageBetween with both keys.
	 */
	public double sumAmountInRangeByTwoKeysAltSync(String start, String end, String n, String tag) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date st = null;
		Date en = null;
		try {
			st = sdf.parse(start);
			en = sdf.parse(end);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long s = (st != null) ? st.getTime() : 0;
		long e = (en != null) ? en.getTime() : 0;

		Callable<Double> callable = () -> TransactionRepository2.this.sumAmountInRangeByPair(s, e, n, tag);
		Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		double a = 0;
		try {
			a = future.get();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		return a;
	}


	/**
	 * Has a single bound: startTime is parsed like the range methods and passed as sx, and s is
	 * passed unchanged as the DAO's second argument. An unparsable startTime queries from 0.
	 */
	public double sumAmountSinceSync(String startTime, String s) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date st = null;
		try {
			st = sdf.parse(startTime);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		long sx = (st != null) ? st.getTime() : 0;

		Callable<Double> callable = () -> TransactionRepository2.this.sumAmountSince(sx, s);
		Future<Double> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		double a = 0;
		try {
			a = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return a;
	}


	/**
	 * Looks up a Summary through getTransactionById; it differs from getTransactionByIdSync only
	 * in which private delegate it calls.
	 */
	Summary getTransactionByIdAltSync(int id) {
		Callable<Summary> callable =
				() -> TransactionRepository2.this.getTransactionById(id);
		Future<Summary> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		Summary result = null;
		try {
			result = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the Long from insertReport, or 0 if the insert throws or the wait is interrupted.
	 */
	public long insertTransactionSync(Summary summary) {
		Callable<Long> callable = () -> TransactionRepository2.this.insertTransaction(summary);
		Future<Long> future = CrDrRoomDatabase.databaseExecutor.submit(callable);
		long a = 0;
		try {
			a = future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return a;
	}


}
