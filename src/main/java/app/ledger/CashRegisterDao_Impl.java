/*
 * Stores and reads Summary values as rows of the cashregister table through Room, pairing each
 * Summary getter with one column: _id/getCount, date/getTimestamp, debit/getMinimum,
 * credit/getMaximum, notes/getLabel, bill/getTitle, business/getSubtitle. Writes go through
 * statement objects built once in the constructor and run inside a transaction on __db that is
 * closed in finally, so an exception leaves setTransactionSuccessful uncalled and the work is
 * rolled back. One-shot reads acquire a pooled RoomSQLiteQuery, bind it, walk a cursor and release
 * both in finally. Observable reads give the bound query to the invalidation tracker, which reruns
 * it whenever cashregister changes.
 */
package app.ledger;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ReportDao over one RoomDatabase; every field is final and set once in the
 * constructor, and the methods share those statement objects rather than building SQL per write.
 */
public final class CashRegisterDao_Impl implements ReportDao {
  /**
   * Source of transactions, cursors and the invalidation tracker; the adapters and shared
   * statements are built on this same instance, so their writes join the transactions opened here.
   */
  private final RoomDatabase __db;

  /**
   * Compiled INSERT reused across insertReport calls; Room hands out the cached statement when it
   * is free and compiles a fresh one otherwise.
   */
  private final EntityInsertionAdapter<Summary> __insertAdapterOfSummary;

  /**
   * DELETE keyed only on _id, so deleteReport ignores every Summary field except getCount.
   */
  private final EntityDeletionOrUpdateAdapter<Summary> __deletionAdapterOfSummary;

  /**
   * UPDATE that rewrites all seven columns of the row whose _id equals the Summary's getCount.
   */
  private final EntityDeletionOrUpdateAdapter<Summary> __updateAdapterOfSummary;

  /**
   * Bulk rewrite of the business column, used by countByCategory; it must be released after each
   * acquire.
   */
  private final SharedSQLiteStatement __updateBusinessQuery;

  /**
   * Bulk delete of every row for one business value, used by countByAccount.
   */
  private final SharedSQLiteStatement __deleteBusinessQuery;

  /**
   * Only prepares SQL text and binders; nothing touches the database until one of the methods
   * below acquires a statement.
   */
  public CashRegisterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind order below must follow the column list in createQuery: parameter 1 is _id and
    // parameter 7 is business, so reordering either side stores values in the wrong columns.
    this.__insertAdapterOfSummary = new EntityInsertionAdapter<Summary>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Summary with getCount() == 0 leaves the
        // key for the table to choose; with getCount() == 42 the row is stored as _id 42, and if
        // that key already exists OR ABORT makes the insert throw instead of replacing it.
        return "INSERT OR ABORT INTO `cashregister` (`_id`,`date`,`debit`,`credit`,`notes`,`bill`,`business`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Summary value) {
        // getCount goes in as a long here, while reads take _id back with getInt.
        statement.bindLong(1, value.getCount());
        statement.bindLong(2, value.getTimestamp());
        // getMinimum fills debit and getMaximum fills credit; the sum queries below read those
        // same two columns.
        statement.bindDouble(3, value.getMinimum());
        statement.bindDouble(4, value.getMaximum());
        // Each nullable string getter is tested so a missing value is stored as SQL NULL; a NULL
        // in notes or business later fails every LIKE or = filter in this class.
        if (value.getLabel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getLabel());
        }
        if (value.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getSubtitle());
        }
      }
    };
    // Used by deleteReport; only the key is bound, so a Summary carrying stale dates or amounts
    // still deletes the current row with that _id.
    this.__deletionAdapterOfSummary = new EntityDeletionOrUpdateAdapter<Summary>(__db) {
      @Override
      public String createQuery() {
        // Example: a Summary whose getCount() is 7 removes row 7; if no row 7 exists nothing is
        // removed and handle reports 0.
        return "DELETE FROM `cashregister` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Summary value) {
        // Binds the single placeholder; the other getters are not read.
        statement.bindLong(1, value.getCount());
      }
    };
    // Used by updateReport; parameters 1 to 7 mirror the insert binder and parameter 8 selects the
    // target row.
    this.__updateAdapterOfSummary = new EntityDeletionOrUpdateAdapter<Summary>(__db) {
      @Override
      public String createQuery() {
        // _id appears both in SET and in WHERE, so the key is written back with the same value it
        // is matched on.
        return "UPDATE OR ABORT `cashregister` SET `_id` = ?,`date` = ?,`debit` = ?,`credit` = ?,`notes` = ?,`bill` = ?,`business` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Summary value) {
        // Same column order as the insert adapter; a change to one binder must be copied to the
        // other.
        statement.bindLong(1, value.getCount());
        statement.bindLong(2, value.getTimestamp());
        statement.bindDouble(3, value.getMinimum());
        statement.bindDouble(4, value.getMaximum());
        if (value.getLabel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getLabel());
        }
        if (value.getTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getSubtitle());
        }
        // Parameter 8 repeats getCount, so the row matched is the row whose key is rewritten to
        // the same number; an update never moves a row to a new key.
        statement.bindLong(8, value.getCount());
      }
    };
    // SQL is kept as a SharedSQLiteStatement so repeated calls reuse one compiled statement
    // instead of recompiling.
    this.__updateBusinessQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new business value and parameter 2 the value to replace; every row
        // equal to the second gets the first.
        final String _query = "UPDATE cashregister SET business=? WHERE business =?";
        return _query;
      }
    };
    // Shared like __updateBusinessQuery and released the same way after each use.
    this.__deleteBusinessQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose business equals the bound value; there is no date or notes
        // filter.
        final String _query = "DELETE  FROM cashregister WHERE business=?";
        return _query;
      }
    };
  }

  /**
   * __db.setTransactionSuccessful() is reached only when the insert returns without throwing. __db.endTransaction() runs on every
   * path, so each __db.beginTransaction() call is always paired.
   */
  @Override
  public long insertReport(final Summary report) {
    // insertAndReturnId returns the row id SQLite reports for the insert; for a Summary with count
    // 0 that is the key chosen by the table, for any other count it is that count. A key clash
    // throws out of here before setTransactionSuccessful.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertAdapterOfSummary.insertAndReturnId(report);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same pairing of __db.beginTransaction(), __db.setTransactionSuccessful() and __db.endTransaction() as insertReport.
   */
  @Override
  public int deleteReport(final Summary report) {
    // handle returns how many rows the DELETE changed, so a caller can tell a real delete
    // (non-zero) from an id that was not present (0).
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _result = __deletionAdapterOfSummary.handle(report);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes every column of the row whose _id equals report.getCount() and returns the number of
   * rows changed; 0 means no such row existed and, unlike an upsert, nothing is inserted. The
   * transaction pairing is the same as insertReport.
   */
  @Override
  public int updateReport(final Summary report) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An UPDATE OR ABORT constraint failure throws here, skipping setTransactionSuccessful so
      // endTransaction rolls back.
      int _result = __updateAdapterOfSummary.handle(report);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Replaces the business value oldName with account on every matching row and returns how many
   * rows changed. Example: with rows whose business is "Shop", "Shop" and "Home",
   * countByCategory("Shop", "Store") leaves "Store", "Store", "Home" and returns 2.
   */
  @Override
  public int countByCategory(final String oldName, final String account) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts; the existing release in
    // finally is the only place it goes back, so an early return must not skip that block.
    final SupportSQLiteStatement _stmt = __updateBusinessQuery.acquire();
    int _argIndex = 1;
    // Binding order is reversed from the argument list: account fills the SET value and oldName
    // fills the WHERE value. A null account writes NULL into business for the matched rows.
    if (account == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, account);
    }
    _argIndex = 2;
    // A null oldName binds NULL, and business = NULL is never true in SQL, so no row changes and
    // the result is 0.
    if (oldName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldName);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of rows the UPDATE touched; rows already equal to
      // account are still counted if they match oldName.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The shared statement goes back to __updateBusinessQuery in finally, after __db.endTransaction(), so it
      // is returned even when the update throws.
      __updateBusinessQuery.release(_stmt);
    }
  }

  /**
   * Deletes every row for one business and returns how many were removed. Example: three rows with
   * business "A" and one with "B"; countByAccount("A") returns 3 and leaves only the "B" row. A
   * null account matches nothing and returns 0.
   */
  @Override
  public int countByAccount(final String account) {
    __db.assertNotSuspendingTransaction();
    // Acquired before beginTransaction and released after endTransaction, the same ordering
    // countByCategory follows.
    final SupportSQLiteStatement _stmt = __deleteBusinessQuery.acquire();
    int _argIndex = 1;
    if (account == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, account);
    }
    __db.beginTransaction();
    try {
      // Runs under the transaction so the delete is rolled back if executeUpdateDelete throws.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __deleteBusinessQuery.release(_stmt);
    }
  }

  /**
   * Returns the sum of credit for one business over an inclusive date range. Together with
   * getTotalBetween, which sums debit over the same filter, a caller can derive the net for a
   * period.
   */
  @Override
  public double getMinSince(final long from, final long to, final String account) {
    // BETWEEN includes both ends: from 100 and to 200 take dates 100, 150 and 200; with from 200
    // and to 100 nothing matches and the sum is over no rows.
    final String _sql = "SELECT SUM(credit) FROM cashregister WHERE date BETWEEN ? AND ?  AND business =?";
    // The second argument is the placeholder count and must equal the number of ? in _sql (3
    // here); the object comes from a shared pool and must be released exactly once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Parameters are bound by position in SQL order: from, to, then account.
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    _argIndex = 3;
    // A null account binds NULL, and business = NULL matches no row.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    // Placed after binding and before the query, so a blocking read is rejected when called from
    // inside Room's coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory and null passes no cancellation signal,
    // so the cursor reads straight from the database.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      // An aggregate without GROUP BY always yields exactly one row, so moveToFirst succeeds even
      // when no rows match; the column then holds SQL NULL and the value comes from getDouble on
      // that NULL. The 0.0 branch runs only if the cursor is empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      }  else {
        _result = 0.0;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen on every path,
      // including when getDouble throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sums debit for one business over rows whose notes match a LIKE pattern, with no date limit.
   */
  @Override
  public double getMaxByAccount(final String label, final String account) {
    // label is used as a pattern: "Fuel%" matches "Fuel" and "fuel card", since SQLite LIKE
    // ignores ASCII case by default, while "Fuel" without a wildcard matches only that whole text.
    // A null label matches nothing.
    final String _sql = "SELECT SUM(debit) FROM cashregister WHERE  notes LIKE ?   AND business =? ";
    // Two placeholders, bound as label then account.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (label == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, label);
    }
    _argIndex = 2;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      // Same single-row aggregate read as getMinSince.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      }  else {
        _result = 0.0;
      }
      return _result;
    } finally {
      // Closing and releasing here keep the pooled query from being held after an exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns SUM(credit) over every row of one business, with no date or notes filter.
   */
  @Override
  public double getAverageByAccount(final String account) {
    // Only one placeholder, so the query object is acquired with a count of 1.
    final String _sql = "SELECT SUM(credit) FROM cashregister WHERE business =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      // The aggregate row is always present, so this reads the sum, or the NULL sum when the
      // business has no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      }  else {
        _result = 0.0;
      }
      return _result;
    } finally {
      // Cleanup order matches the other one-shot reads: cursor first, then the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns SUM(debit) over every row of one business; with getAverageByAccount it gives both
   * column totals for the same rows.
   */
  @Override
  public double getTotalByAccount(final String account) {
    // Example: rows for "A" with debit 10.5 and 4.5 give 15.0; rows for other businesses are
    // excluded.
    final String _sql = "SELECT SUM(debit) FROM cashregister WHERE business =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      // Same aggregate read pattern as getTotalByAccount's siblings.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      }  else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sums debit for one business over rows whose notes match category and whose date lies
   * inclusively between from and to.
   */
  @Override
  public double getAverageForPeriod(final long from, final long to, final String category,
      final String account) {
    // Placeholder order in the SQL is notes, from, to, business, which differs from the parameter
    // order of the method; the binds below follow the SQL.
    final String _sql = "SELECT SUM(debit) FROM cashregister WHERE  notes LIKE ?  AND  date BETWEEN ? AND ?   AND business =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // category fills placeholder 1 even though it is the third argument; a null category matches
    // no row.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    // from and to fill placeholders 2 and 3 for the inclusive BETWEEN.
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    _argIndex = 4;
    // account is the fourth placeholder.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    // Read with the same non-copying cursor as the other aggregates.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      // One aggregate row is always returned; the sum is read from column 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      }  else {
        _result = 0.0;
      }
      return _result;
    } finally {
      // Cursor and query are released on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sums credit for one business over rows whose notes match the label pattern; the credit
   * counterpart of getMaxByAccount.
   */
  @Override
  public double getTotalForCategory(final String label, final String account) {
    // Example: notes "Rent" with credit 500 and "rent deposit" with credit 200; label "rent%" sums
    // both to 700.
    final String _sql = "SELECT SUM(credit) FROM cashregister WHERE  notes LIKE ?   AND business =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null label binds NULL, which LIKE never matches.
    if (label == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, label);
    }
    _argIndex = 2;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      if(_cursor.moveToFirst()) {
        // Reads the single aggregate row.
        _result = _cursor.getDouble(0);
      }  else {
        _result = 0.0;
      }
      return _result;
    } finally {
      // Released in finally so a read failure does not leak the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sums debit for one business over an inclusive date range; the debit counterpart of
   * getMinSince.
   */
  @Override
  public double getTotalBetween(final long from, final long to, final String account) {
    // Example: debits 20 at date 5, 30 at date 10 and 40 at date 15 with from 5 and to 10 give 50.
    final String _sql = "SELECT SUM(debit) FROM cashregister WHERE date BETWEEN ? AND ?  AND business =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Bound in SQL order: from, to, account.
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    _argIndex = 3;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      // Same single-row aggregate read as the other sums.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      }  else {
        _result = 0.0;
      }
      return _result;
    } finally {
      // Cleanup on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sums credit for one business over rows matching the notes pattern inside an inclusive date
   * range; the credit counterpart of getAverageForPeriod.
   */
  @Override
  public double getAverageBetween(final long from, final long to, final String category,
      final String account) {
    // Same placeholder order as getAverageForPeriod: notes, from, to, business.
    final String _sql = "SELECT SUM(credit) FROM cashregister  WHERE  notes LIKE ?  AND  date BETWEEN ? AND ?   AND business =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // category goes to placeholder 1 despite being the third argument.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    // from and to bound as the BETWEEN limits.
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    _argIndex = 4;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      // Always one aggregate row; the value is column 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      }  else {
        _result = 0.0;
      }
      return _result;
    } finally {
      // Cursor closed and query released on every exit.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns full rows for one business matching the notes pattern and the inclusive date range,
   * oldest date first; an empty list when nothing matches.
   */
  @Override
  public List<Summary> getReportsBetween(final long from, final long to, final String category,
      final String account) {
    // SELECT * means the column lookups below depend on the table actually having these seven
    // names.
    final String _sql = "SELECT * FROM cashregister WHERE  notes LIKE ?  AND  date BETWEEN ? AND ?   AND business =? ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // category fills the LIKE placeholder; a null category returns an empty list.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    _argIndex = 4;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    // Query runs with the same non-copying cursor as the aggregates.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // if a column is missing rather than returning -1.
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMinimum = CursorUtil.getColumnIndexOrThrow(_cursor, "debit");
      final int _cursorIndexOfMaximum = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bill");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      // getCount only sizes the list's initial capacity; the loop below decides what is added.
      final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once; with no rows
      // the list stays empty and is returned, never null.
      while(_cursor.moveToNext()) {
        final Summary _item;
        _item = new Summary();
        final int _tmpCount;
        // _id is read as an int to match setCount, while the insert and update binders write it
        // with bindLong.
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final double _tmpMinimum;
        // debit is copied into setMinimum and credit into setMaximum, mirroring the insert binder.
        _tmpMinimum = _cursor.getDouble(_cursorIndexOfMinimum);
        _item.setMinimum(_tmpMinimum);
        final double _tmpMaximum;
        _tmpMaximum = _cursor.getDouble(_cursorIndexOfMaximum);
        _item.setMaximum(_tmpMaximum);
        final String _tmpLabel;
        // isNull is checked first so a NULL column becomes a null field instead of whatever
        // getString would give.
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        _item.setSubtitle(_tmpSubtitle);
        // Rows are appended in cursor order, so the list keeps the ORDER BY date ASC sort.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally covers exceptions thrown by any
      // getter in the loop.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row for one business, oldest date first, mapped the same way as
   * getReportsBetween.
   */
  @Override
  public List<Summary> getReportsByAccount(final String account) {
    // No notes or date filter; only business limits the rows.
    final String _sql = "SELECT * FROM cashregister WHERE business =? ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null account binds NULL and yields an empty list.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so a change in the table's column order does not break the
      // mapping.
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMinimum = CursorUtil.getColumnIndexOrThrow(_cursor, "debit");
      final int _cursorIndexOfMaximum = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bill");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
      // Each row becomes a new Summary; the list holds no shared instances.
      while(_cursor.moveToNext()) {
        final Summary _item;
        _item = new Summary();
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final double _tmpMinimum;
        _tmpMinimum = _cursor.getDouble(_cursorIndexOfMinimum);
        _item.setMinimum(_tmpMinimum);
        final double _tmpMaximum;
        _tmpMaximum = _cursor.getDouble(_cursorIndexOfMaximum);
        _item.setMaximum(_tmpMaximum);
        final String _tmpLabel;
        // NULL notes stay null in the Summary's label.
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        _item.setSubtitle(_tmpSubtitle);
        _result.add(_item);
      }
      // Empty list when the business has no rows.
      return _result;
    } finally {
      // Cleanup order matches the other list reads.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows for one business whose notes match the label pattern, oldest first; the one-shot
   * form of observeReportsByCategory.
   */
  @Override
  public List<Summary> getReportsByAccountAndCategory(final String label, final String account) {
    // Placeholder order is notes then business, the same as the argument order.
    final String _sql = "SELECT * FROM cashregister WHERE notes LIKE ?  AND business =?   ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null label yields an empty list because LIKE NULL never matches.
    if (label == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, label);
    }
    _argIndex = 2;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based column lookup as the other list reads.
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMinimum = CursorUtil.getColumnIndexOrThrow(_cursor, "debit");
      final int _cursorIndexOfMaximum = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bill");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
      // Walks every row once from before-first.
      while(_cursor.moveToNext()) {
        final Summary _item;
        _item = new Summary();
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final double _tmpMinimum;
        _tmpMinimum = _cursor.getDouble(_cursorIndexOfMinimum);
        _item.setMinimum(_tmpMinimum);
        final double _tmpMaximum;
        _tmpMaximum = _cursor.getDouble(_cursorIndexOfMaximum);
        _item.setMaximum(_tmpMaximum);
        final String _tmpLabel;
        // Nullable text columns are mapped with isNull checks.
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        _item.setSubtitle(_tmpSubtitle);
        _result.add(_item);
      }
      // Rows keep ORDER BY date ASC.
      return _result;
    } finally {
      // Resources freed on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows for one business whose date lies inclusively between from and to, oldest first;
   * the one-shot form of observeReportsSince.
   */
  @Override
  public List<Summary> getReportsSince(final long from, final long to, final String account) {
    // Both limits are bound, so this is a closed range rather than everything after from.
    final String _sql = "SELECT * FROM cashregister WHERE date BETWEEN ? AND ?  AND business =? ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // from and to go to placeholders 1 and 2.
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    _argIndex = 3;
    // A null account returns no rows.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns located by name before iterating.
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMinimum = CursorUtil.getColumnIndexOrThrow(_cursor, "debit");
      final int _cursorIndexOfMaximum = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bill");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
      // One Summary per row in date order.
      while(_cursor.moveToNext()) {
        final Summary _item;
        _item = new Summary();
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final double _tmpMinimum;
        _tmpMinimum = _cursor.getDouble(_cursorIndexOfMinimum);
        _item.setMinimum(_tmpMinimum);
        final double _tmpMaximum;
        _tmpMaximum = _cursor.getDouble(_cursorIndexOfMaximum);
        _item.setMaximum(_tmpMaximum);
        final String _tmpLabel;
        // NULL text columns become null fields.
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        _item.setSubtitle(_tmpSubtitle);
        _result.add(_item);
      }
      // Empty when no date falls in the range or from is greater than to.
      return _result;
    } finally {
      // Cursor closed and query released in finally.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the distinct non-empty notes values used by one business, sorted ignoring ASCII case.
   */
  @Override
  public List<String> getNotesByAccount(final String account) {
    // DISTINCT compares with the column's own collation while only the ORDER BY uses NOCASE, so
    // "fuel" and "Fuel" both appear, next to each other. Rows whose notes are NULL or the empty
    // string are left out by the WHERE clause.
    final String _sql = "SELECT DISTINCT notes FROM cashregister WHERE notes IS NOT NULL AND notes !=''  AND business =?  ORDER BY notes COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null account returns an empty list.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The result is a single text column, read by position 0 rather than by name.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        // Values are added in the sorted cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row whose _id equals id, or null when there is none.
   */
  @Override
  public Summary getReportById(final int id) {
    final String _sql = "SELECT * FROM cashregister WHERE _id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to a long for binding.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns resolved by name, as in the list reads.
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMinimum = CursorUtil.getColumnIndexOrThrow(_cursor, "debit");
      final int _cursorIndexOfMaximum = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bill");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
      final Summary _result;
      // Only the first row is read; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Summary();
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        // _id read as int into setCount.
        _result.setCount(_tmpCount);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final double _tmpMinimum;
        _tmpMinimum = _cursor.getDouble(_cursorIndexOfMinimum);
        _result.setMinimum(_tmpMinimum);
        final double _tmpMaximum;
        _tmpMaximum = _cursor.getDouble(_cursorIndexOfMaximum);
        _result.setMaximum(_tmpMaximum);
        final String _tmpLabel;
        // NULL text columns become null fields, as in the list mapping.
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _result.setLabel(_tmpLabel);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpSubtitle;
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        _result.setSubtitle(_tmpSubtitle);
      } else {
        // No matching row gives null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor closed and query released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData of the same rows as getReportsBetween, oldest first, which refreshes
   * whenever cashregister changes while it is observed. Arguments are bound once here, so a new
   * range needs a new call and a new LiveData.
   */
  @Override
  public LiveData<List<Summary>> observeReportsForPeriod(final long from, final long to,
      final String category, final String account) {
    // Same SQL and placeholder order as getReportsBetween.
    final String _sql = "SELECT * FROM cashregister WHERE  notes LIKE ?  AND  date BETWEEN ? AND ?   AND business =? ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // category fills placeholder 1; a null category makes every refresh return an empty list.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, from);
    _argIndex = 3;
    _statement.bindLong(_argIndex, to);
    _argIndex = 4;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    // The table array tells the invalidation tracker which writes trigger a rerun of call(); false
    // means the query is not wrapped in a transaction. The query runs on Room's executor, not on
    // the caller's thread.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cashregister"}, false, new Callable<List<Summary>>() {
      @Override
      public List<Summary> call() throws Exception {
        // The same bound _statement is reused on every rerun, so only the cursor is closed in this
        // method.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up again on each rerun because every run opens a new
          // cursor.
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMinimum = CursorUtil.getColumnIndexOrThrow(_cursor, "debit");
          final int _cursorIndexOfMaximum = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bill");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
          final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
          // Each rerun builds a fresh list, so earlier lists delivered to observers are not
          // modified.
          while(_cursor.moveToNext()) {
            final Summary _item;
            _item = new Summary();
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final double _tmpMinimum;
            _tmpMinimum = _cursor.getDouble(_cursorIndexOfMinimum);
            _item.setMinimum(_tmpMinimum);
            final double _tmpMaximum;
            _tmpMaximum = _cursor.getDouble(_cursorIndexOfMaximum);
            _item.setMaximum(_tmpMaximum);
            final String _tmpLabel;
            // NULL text columns become null fields.
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            _item.setLabel(_tmpLabel);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            _item.setSubtitle(_tmpSubtitle);
            _result.add(_item);
          }
          // The list is delivered to observers by the LiveData, not returned to the caller of
          // observeReportsForPeriod.
          return _result;
        } finally {
          // Only the cursor is closed; releasing _statement here would break the next rerun.
          _cursor.close();
        }
      }

      // The pooled query goes back to the pool when this Callable is garbage collected, so its
      // lifetime follows the LiveData, not any single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable rows for one business matching the notes pattern, newest date first.
   */
  @Override
  public LiveData<List<Summary>> observeReportsByAccountAndCategory(final String label,
      final String account) {
    // ORDER BY date DESC is the only difference from observeReportsByCategory, which uses the same
    // filter sorted oldest first.
    final String _sql = "SELECT * FROM cashregister WHERE  notes LIKE ?   AND business =?  ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null label makes every refresh return an empty list.
    if (label == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, label);
    }
    _argIndex = 2;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    // Reruns call() on writes to cashregister while the LiveData has active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cashregister"}, false, new Callable<List<Summary>>() {
      @Override
      public List<Summary> call() throws Exception {
        // Reuses the bound statement on each run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMinimum = CursorUtil.getColumnIndexOrThrow(_cursor, "debit");
          final int _cursorIndexOfMaximum = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bill");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
          final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
          // Rows are added in descending date order.
          while(_cursor.moveToNext()) {
            final Summary _item;
            _item = new Summary();
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final double _tmpMinimum;
            _tmpMinimum = _cursor.getDouble(_cursorIndexOfMinimum);
            _item.setMinimum(_tmpMinimum);
            final double _tmpMaximum;
            _tmpMaximum = _cursor.getDouble(_cursorIndexOfMaximum);
            _item.setMaximum(_tmpMaximum);
            final String _tmpLabel;
            // Nullable columns mapped with isNull checks.
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            _item.setLabel(_tmpLabel);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            _item.setSubtitle(_tmpSubtitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the statement is released in finalize.
          _cursor.close();
        }
      }

      // Releases the pooled query when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable rows for one business matching the label pattern, oldest date first; the live form
   * of getReportsByAccountAndCategory.
   */
  @Override
  public LiveData<List<Summary>> observeReportsByCategory(final String label,
      final String account) {
    // Example: label "Fuel%" and account "A" deliver every "A" row whose notes start with Fuel,
    // again after each insert, update or delete on cashregister.
    final String _sql = "SELECT * FROM cashregister WHERE  notes LIKE ?   AND business =?  ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null label binds NULL and matches nothing.
    if (label == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, label);
    }
    _argIndex = 2;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    // Watches cashregister so the list refreshes after any write to it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cashregister"}, false, new Callable<List<Summary>>() {
      @Override
      public List<Summary> call() throws Exception {
        // Each run opens a new cursor on the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMinimum = CursorUtil.getColumnIndexOrThrow(_cursor, "debit");
          final int _cursorIndexOfMaximum = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bill");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
          final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
          // Builds a new Summary per row.
          while(_cursor.moveToNext()) {
            final Summary _item;
            _item = new Summary();
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final double _tmpMinimum;
            _tmpMinimum = _cursor.getDouble(_cursorIndexOfMinimum);
            _item.setMinimum(_tmpMinimum);
            final double _tmpMaximum;
            _tmpMaximum = _cursor.getDouble(_cursorIndexOfMaximum);
            _item.setMaximum(_tmpMaximum);
            final String _tmpLabel;
            // NULL text columns become null fields.
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            _item.setLabel(_tmpLabel);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            _item.setSubtitle(_tmpSubtitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor closed after each run.
          _cursor.close();
        }
      }

      // The pooled query is released only when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable rows whose business equals the argument named category, newest date first.
   */
  @Override
  public LiveData<List<Summary>> observeReportsForCategory(final String category) {
    // The single placeholder is compared against business, not notes.
    final String _sql = "SELECT * FROM cashregister WHERE business =? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null category binds NULL and the list stays empty.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    // Refreshes on every change to cashregister while observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cashregister"}, false, new Callable<List<Summary>>() {
      @Override
      public List<Summary> call() throws Exception {
        // The same bound statement is executed on each run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMinimum = CursorUtil.getColumnIndexOrThrow(_cursor, "debit");
          final int _cursorIndexOfMaximum = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bill");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
          final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
          // Rows appended in descending date order.
          while(_cursor.moveToNext()) {
            final Summary _item;
            _item = new Summary();
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final double _tmpMinimum;
            _tmpMinimum = _cursor.getDouble(_cursorIndexOfMinimum);
            _item.setMinimum(_tmpMinimum);
            final double _tmpMaximum;
            _tmpMaximum = _cursor.getDouble(_cursorIndexOfMaximum);
            _item.setMaximum(_tmpMaximum);
            final String _tmpLabel;
            // Nullable text mapped with isNull checks.
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            _item.setLabel(_tmpLabel);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            _item.setSubtitle(_tmpSubtitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here.
          _cursor.close();
        }
      }

      // Returns the pooled query when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable full rows, not sums, for one business inside an inclusive date range, newest first;
   * observeReportsSince has the same filter sorted oldest first.
   */
  @Override
  public LiveData<List<Summary>> observeTotalsInRange(final long from, final long to,
      final String account) {
    // BETWEEN includes both limits, so rows dated exactly from or to are delivered.
    final String _sql = "SELECT * FROM cashregister WHERE date BETWEEN ? AND ?  AND business =?  ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // from and to fill placeholders 1 and 2.
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    _argIndex = 3;
    // A null account yields an empty list on every refresh.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    // Reruns on changes to cashregister while observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cashregister"}, false, new Callable<List<Summary>>() {
      @Override
      public List<Summary> call() throws Exception {
        // Reuses the bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMinimum = CursorUtil.getColumnIndexOrThrow(_cursor, "debit");
          final int _cursorIndexOfMaximum = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bill");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
          final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
          // One Summary per row, newest first.
          while(_cursor.moveToNext()) {
            final Summary _item;
            _item = new Summary();
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final double _tmpMinimum;
            _tmpMinimum = _cursor.getDouble(_cursorIndexOfMinimum);
            _item.setMinimum(_tmpMinimum);
            final double _tmpMaximum;
            _tmpMaximum = _cursor.getDouble(_cursorIndexOfMaximum);
            _item.setMaximum(_tmpMaximum);
            final String _tmpLabel;
            // NULL text columns become null fields.
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            _item.setLabel(_tmpLabel);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            _item.setSubtitle(_tmpSubtitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor closed after each run.
          _cursor.close();
        }
      }

      // Query released with the Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable rows for one business matching the notes pattern inside an inclusive date range,
   * newest first; observeReportsForPeriod is the oldest-first form of the same filter.
   */
  @Override
  public LiveData<List<Summary>> observeReportsInRange(final long fromTime, final long toTime,
      final String category, final String account) {
    // Placeholder order is notes, fromTime, toTime, business.
    final String _sql = "SELECT * FROM cashregister WHERE  notes LIKE ?  AND  date BETWEEN ? AND ?   AND business =? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // category goes to placeholder 1; null makes the list empty.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    // fromTime and toTime are the BETWEEN limits.
    _statement.bindLong(_argIndex, fromTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, toTime);
    _argIndex = 4;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    // Refreshes after writes to cashregister.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cashregister"}, false, new Callable<List<Summary>>() {
      @Override
      public List<Summary> call() throws Exception {
        // Same bound statement on each run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMinimum = CursorUtil.getColumnIndexOrThrow(_cursor, "debit");
          final int _cursorIndexOfMaximum = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bill");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
          final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
          // Rows added in descending date order.
          while(_cursor.moveToNext()) {
            final Summary _item;
            _item = new Summary();
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final double _tmpMinimum;
            _tmpMinimum = _cursor.getDouble(_cursorIndexOfMinimum);
            _item.setMinimum(_tmpMinimum);
            final double _tmpMaximum;
            _tmpMaximum = _cursor.getDouble(_cursorIndexOfMaximum);
            _item.setMaximum(_tmpMaximum);
            final String _tmpLabel;
            // Nullable text mapped with isNull checks.
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            _item.setLabel(_tmpLabel);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            _item.setSubtitle(_tmpSubtitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run.
          _cursor.close();
        }
      }

      // Pooled query returned when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable rows for one business, oldest first; the live form of getReportsByAccount.
   */
  @Override
  public LiveData<List<Summary>> observeReportsByAccount(final String account) {
    // Filtered only by business.
    final String _sql = "SELECT * FROM cashregister WHERE business =? ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null account gives an empty list on every refresh.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    // Reruns whenever cashregister changes while observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cashregister"}, false, new Callable<List<Summary>>() {
      @Override
      public List<Summary> call() throws Exception {
        // Reuses the bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMinimum = CursorUtil.getColumnIndexOrThrow(_cursor, "debit");
          final int _cursorIndexOfMaximum = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bill");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
          final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
          // One Summary per row in date order.
          while(_cursor.moveToNext()) {
            final Summary _item;
            _item = new Summary();
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final double _tmpMinimum;
            _tmpMinimum = _cursor.getDouble(_cursorIndexOfMinimum);
            _item.setMinimum(_tmpMinimum);
            final double _tmpMaximum;
            _tmpMaximum = _cursor.getDouble(_cursorIndexOfMaximum);
            _item.setMaximum(_tmpMaximum);
            final String _tmpLabel;
            // NULL text columns become null fields.
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            _item.setLabel(_tmpLabel);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            _item.setSubtitle(_tmpSubtitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor closed after each run.
          _cursor.close();
        }
      }

      // Pooled query released with the Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable rows for one business inside an inclusive date range, oldest first; the live form
   * of getReportsSince.
   */
  @Override
  public LiveData<List<Summary>> observeReportsSince(final long fromTime, final long toTime,
      final String account) {
    // Both limits are bound, so rows after toTime are not delivered.
    final String _sql = "SELECT * FROM cashregister WHERE date BETWEEN ? AND ?  AND business =?  ORDER BY date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // fromTime and toTime fill placeholders 1 and 2.
    _statement.bindLong(_argIndex, fromTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, toTime);
    _argIndex = 3;
    // A null account yields an empty list.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    // Refreshes on changes to cashregister.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cashregister"}, false, new Callable<List<Summary>>() {
      @Override
      public List<Summary> call() throws Exception {
        // Reuses the bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMinimum = CursorUtil.getColumnIndexOrThrow(_cursor, "debit");
          final int _cursorIndexOfMaximum = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "bill");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
          final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
          // Rows appended oldest first.
          while(_cursor.moveToNext()) {
            final Summary _item;
            _item = new Summary();
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final double _tmpMinimum;
            _tmpMinimum = _cursor.getDouble(_cursorIndexOfMinimum);
            _item.setMinimum(_tmpMinimum);
            final double _tmpMaximum;
            _tmpMaximum = _cursor.getDouble(_cursorIndexOfMaximum);
            _item.setMaximum(_tmpMaximum);
            final String _tmpLabel;
            // Nullable text mapped with isNull checks.
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            _item.setLabel(_tmpLabel);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            }
            _item.setSubtitle(_tmpSubtitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor closed after each run.
          _cursor.close();
        }
      }

      // Pooled query released with the Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the running credit minus debit for one business over every row dated at or before the
   * given time. Example: rows (credit 100, debit 0, date 10), (credit 0, debit 40, date 20),
   * (credit 50, debit 0, date 30) with from 25 give 100 - 40 = 60; the date 30 row is excluded.
   */
  @Override
  public double getTotalSince(final long from, final String account) {
    // Only an upper date bound is applied, so all earlier history counts. If either credit or
    // debit is NULL on a row, credit - debit is NULL and SUM skips that row.
    final String _sql = "SELECT SUM(credit - debit) FROM cashregister WHERE  date <=?  AND business =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // from fills the single date placeholder.
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    // A null account matches no row.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      // One aggregate row is always returned; the balance is read from column 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      }  else {
        _result = 0.0;
      }
      return _result;
    } finally {
      // Cursor closed and query released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns Collections.emptyList(), which is immutable, so a caller cannot add entries to it.
   */
  public static List<Class<?>> emptyClassList() {
      return Collections.emptyList();
  }
}
