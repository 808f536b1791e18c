/*
 * Implements TransactionDao by reading and writing party rows of the account table through Room,
 * with a Transaction carrying each row's eight columns. Every read is built from the SELECT
 * prefix, a WHERE condition, an optional ADVANCE or DUE sign filter and an ORDER BY constant, and
 * the string arguments are bound in placeholder order. One-shot reads run through list, number or
 * strings, each of which closes its cursor and releases its statement. Live reads go through live,
 * whose LiveData reruns its query whenever the account table changes. Single-entity writes use
 * Room adapters inside a transaction, while bulk renames and deletes use write.
 */
package app.ledger;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * TransactionDao over the table account (the parties). Columns: _id=kind, name=note,
 * number=category, balance=amount, bookmark=date ("yes"/"no"), image=title,
 * account_type=account, business=description. A positive balance is an advance, a negative one
 * is due. The interface's method names are slots; the comment on each says what it answers
 * (RawQuery calls them by that meaning). Sorted reports take one of the screen's sort orders
 * ("name ascending", "name descending", "amount ascending", "amount descending").
 */
public final class AccountDaoImpl implements TransactionDao {
  /**
   * ADVANCE and DUE begin with AND, so they can only follow another condition. A party whose
   * balance is exactly 0 matches neither, so it counts in no advance or due total or count.
   */
  private static final String ADVANCE = " AND balance > 0";
  private static final String DUE = " AND balance < 0";
  /**
   * COLLATE NOCASE makes the name orders ignore ASCII letter case, so "apple" and "Apple" sort
   * together.
   */
  private static final String BY_NAME = " ORDER BY name COLLATE NOCASE ASC";
  private static final String BY_NAME_DESC = " ORDER BY name COLLATE NOCASE DESC";
  /**
   * Amount orders sort by the signed balance, so ascending puts the largest due first: balances
   * 20, -5 and -50 come out as -50, -5, 20.
   */
  private static final String BY_AMOUNT = " ORDER BY balance ASC";
  private static final String BY_AMOUNT_DESC = " ORDER BY balance DESC";

  /**
   * Every read and write goes through this database. Its invalidation tracker also reruns the live
   * queries after writes to account.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Transaction> __insertAdapterOfTransaction;

  private final EntityDeletionOrUpdateAdapter<Transaction> __deletionAdapterOfTransaction;

  private final EntityDeletionOrUpdateAdapter<Transaction> __updateAdapterOfTransaction;

  public AccountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTransaction = new EntityInsertionAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL in _id when kind is 0 rather than the value 0. OR ABORT makes
        // an insert that breaks a constraint throw instead of replacing a row.
        return "INSERT OR ABORT INTO `account` (`_id`,`name`,`number`,`balance`,`bookmark`,`image`,`account_type`,`business`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Transaction value) {
        bindAccount(statement, value);
      }
    };
    this.__deletionAdapterOfTransaction = new EntityDeletionOrUpdateAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `account` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Transaction value) {
        // Deletion matches on _id alone, so only the kind of the passed Transaction matters. A
        // kind with no row deletes nothing, and handle then returns 0.
        statement.bindLong(1, value.getKind());
      }
    };
    this.__updateAdapterOfTransaction = new EntityDeletionOrUpdateAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        // bindAccount fills parameters 1 to 8 and parameter 9 is kind again for the WHERE. As a
        // result, _id is rewritten to its own value and the row is located by kind.
        return "UPDATE OR ABORT `account` SET `_id` = ?,`name` = ?,`number` = ?,`balance` = ?,`bookmark` = ?,`image` = ?,`account_type` = ?,`business` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Transaction value) {
        bindAccount(statement, value);
        statement.bindLong(9, value.getKind());
      }
    };
  }

  /**
   * Binds parameters 1 to 8 in the column order of the INSERT and UPDATE: kind first, then each
   * entry of texts at parameter i + 2. The null at index 2 of texts only reserves the slot of
   * balance, which is bound as a double at parameter 4 instead. For example, i = 0 binds note to 2
   * (name), i = 3 binds date to 5 (bookmark), and i = 6 binds description to 8 (business). A null
   * string becomes SQL NULL.
   */
  private static void bindAccount(SupportSQLiteStatement statement, Transaction value) {
    statement.bindLong(1, value.getKind());
    String[] texts = {value.getNote(), value.getCategory(), null, value.getDate(), value.getTitle(), value.getAccount(), value.getDescription()};
    for (int i = 0; i < texts.length; i++) {
      if (i == 2) {
        statement.bindDouble(4, value.getAmount());
      } else if (texts[i] == null) {
        statement.bindNull(i + 2);
      } else {
        statement.bindString(i + 2, texts[i]);
      }
    }
  }

  /**
   * Acquires a pooled RoomSQLiteQuery sized to args and binds each argument as text at 1-based
   * position i + 1, or as NULL when it is null. The caller owns the statement and must release it,
   * as list, number and strings do in their finally blocks.
   */
  private static RoomSQLiteQuery query(String sql, String... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) {
        _statement.bindNull(i + 1);
      } else {
        _statement.bindString(i + 1, args[i]);
      }
    }
    return _statement;
  }

  /**
   * Reads the columns by position, so it depends on SELECT naming _id, name, number, balance,
   * bookmark, image, account_type and business in that order. Reordering SELECT would feed values
   * into the wrong setters. An empty cursor yields an empty list.
   */
  private static List<Transaction> readAccounts(Cursor _cursor) {
    final List<Transaction> _result = new ArrayList<>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final Transaction _item = new Transaction();
      _item.setKind(_cursor.getInt(0));
      _item.setNote(_cursor.getString(1));
      _item.setCategory(_cursor.getString(2));
      _item.setAmount(_cursor.getDouble(3));
      _item.setDate(_cursor.getString(4));
      _item.setTitle(_cursor.getString(5));
      _item.setAccount(_cursor.getString(6));
      _item.setDescription(_cursor.getString(7));
      _result.add(_item);
    }
    return _result;
  }

  /**
   * Ends in WHERE, so every caller must pass a condition; getAllTransactions passes "1" to match
   * every row.
   */
  private static final String SELECT = "SELECT _id, name, number, balance, bookmark, image, account_type, business FROM account WHERE ";

  /**
   * Runs once on the calling thread, after Room's check that no suspending transaction is active.
   * The finally closes the cursor and releases the statement even if reading a row throws.
   */
  private List<Transaction> list(String where, String... args) {
    final RoomSQLiteQuery _statement = query(SELECT + where, args);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readAccounts(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The statement is built once and reused on every rerun of the callable, so each run closes only
   * its cursor. The LiveData is tied to the account table: a write through __db that touches
   * account reruns the query and emits a fresh list.
   */
  private LiveData<List<Transaction>> live(String where, String... args) {
    final RoomSQLiteQuery _statement = query(SELECT + where, args);
    return __db.getInvalidationTracker().createLiveData(new String[]{"account"}, false, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        return readAccounts(_cursor);
      } finally {
        _cursor.close();
      }
    });
  }

  /** First column of the first row as a number (0 when there is none or it is NULL). */
  private double number(String sql, String... args) {
    final RoomSQLiteQuery _statement = query(sql, args);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SUM over no matching rows still returns one row, holding NULL, so a business with no
      // advance party gets 0.0 from getTotalByAccount rather than an exception.
      return _cursor.moveToFirst() ? _cursor.getDouble(0) : 0.0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Collects the first column of every row in cursor order, so the SQL's ORDER BY decides the
   * order of the list.
   */
  private List<String> strings(String sql, String... args) {
    final RoomSQLiteQuery _statement = query(sql, args);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs one data-changing statement inside a transaction and returns the number of rows it
   * changed, for example 0 when no party belongs to the business. If execution throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the change back. Arguments are
   * bound as in query.
   */
  private int write(String sql, String... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) {
        _stmt.bindNull(i + 1);
      } else {
        _stmt.bindString(i + 1, args[i]);
      }
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Maps a screen sort order to its ORDER BY constant. "name ascending", null and any unknown text
   * all fall through to BY_NAME, so every report gets some order.
   */
  private static String order(String sortOrder) {
    if ("name descending".equals(sortOrder)) {
      return BY_NAME_DESC;
    } else if ("amount ascending".equals(sortOrder)) {
      return BY_AMOUNT;
    } else if ("amount descending".equals(sortOrder)) {
      return BY_AMOUNT_DESC;
    }
    return BY_NAME;
  }

  /**
   * Builds the placeholder list of an IN clause: count - 1 NUL characters are each replaced by
   * ",?" after a leading ?. Count 3 gives (?,?,?) and count 1 gives (?). Count 0 needs the special
   * case because new char[-1] would throw; it returns () instead.
   */
  private static String in(int count) {
    return count == 0 ? "()" : "(?" + new String(new char[count - 1]).replace("\0", ",?") + ")";
  }

  /**
   * Returns the row id from insertAndReturnId. The transaction commits only when the insert
   * returns normally, so a failed insert leaves the table unchanged.
   */
  @Override
  public long insertTransaction(final Transaction transaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertAdapterOfTransaction.insertAndReturnId(transaction);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows updated, which is 0 when no row has this kind.
   */
  @Override
  public int updateTransaction(final Transaction transaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _result = __updateAdapterOfTransaction.handle(transaction);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows deleted. As with the other writes, a throw ends the transaction
   * without committing.
   */
  @Override
  public int deleteTransaction(final Transaction transaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _result = __deletionAdapterOfTransaction.handle(transaction);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /** Every party of every business. */
  @Override
  public List<Transaction> getAllTransactions() {
    // "1" completes the trailing WHERE of SELECT as an always-true condition.
    return list("1" + BY_NAME);
  }

  /** Parties of a business by balance, ascending. */
  @Override
  public LiveData<List<Transaction>> observeByAccount(final String business) {
    return live("business = ?" + BY_AMOUNT, business);
  }

  /** The party with this name in a business (report of the name search). */
  @Override
  public List<Transaction> getByAccount(final String name, final String business) {
    return list("name = ? AND business = ?" + BY_NAME, name, business);
  }

  /** Parties of a business by balance, descending. */
  @Override
  public LiveData<List<Transaction>> observeByCategory(final String business) {
    return live("business = ?" + BY_AMOUNT_DESC, business);
  }

  /** Parties of a business by name. */
  @Override
  public LiveData<List<Transaction>> observeByDate(final String business) {
    return live("business = ?" + BY_NAME, business);
  }

  /** Advance parties of a business, in the given sort order (report). */
  @Override
  public List<Transaction> getByDateRange(final String business, final String sortOrder) {
    return list("business = ?" + ADVANCE + order(sortOrder), business);
  }

  /** All parties of a business, in the given sort order (report). */
  @Override
  public List<Transaction> getByAccountAndCategory(final String business, final String sortOrder) {
    return list("business = ?" + order(sortOrder), business);
  }

  /** Due parties of a business, in the given sort order (report). */
  @Override
  public List<Transaction> getByAccountAndDate(final String business, final String sortOrder) {
    return list("business = ?" + DUE + order(sortOrder), business);
  }

  /** Bookmarked parties' advances. */
  @Override
  public double getTotalAmount() {
    // bookmark is compared with the text "yes", so rows holding "no" or NULL are left out, and
    // this total spans every business.
    return number("SELECT SUM(balance) FROM account WHERE bookmark = ?" + ADVANCE, "yes");
  }

  /** Advances of a business. */
  @Override
  public double getTotalByAccount(final String business) {
    return number("SELECT SUM(balance) FROM account WHERE business = ?" + ADVANCE, business);
  }

  /** Dues of a business. */
  @Override
  public double getTotalByCategory(final String business) {
    return number("SELECT SUM(balance) FROM account WHERE business = ?" + DUE, business);
  }

  /** Advances of the parties of a category in a business. */
  @Override
  public double getTotalByAccountAndDate(final String category, final String business) {
    return number("SELECT SUM(balance) FROM account WHERE account_type = ? AND business = ?" + ADVANCE, category, business);
  }

  /** Bookmarked parties' dues. */
  @Override
  public double getAverageAmount() {
    return number("SELECT SUM(balance) FROM account WHERE bookmark = ?" + DUE, "yes");
  }

  /** Advance of the party with this name in a business. */
  @Override
  public double getAverageByCategory(final String name, final String business) {
    // SUM adds every row with this name in the business. A party whose balance is -30 fails
    // ADVANCE, so the result for it is 0.0.
    return number("SELECT SUM(balance) FROM account WHERE name = ? AND business = ?" + ADVANCE, name, business);
  }

  /** Due of the party with this name in a business. */
  @Override
  public double getAverageByAccount(final String name, final String business) {
    return number("SELECT SUM(balance) FROM account WHERE name = ? AND business = ?" + DUE, name, business);
  }

  /** The party with this name. */
  @Override
  public Transaction getByTitle(final String name) {
    // No business filter applies, so the name is matched across every business. With no match the
    // method returns null instead of throwing.
    List<Transaction> found = list("name = ? LIMIT 1", name);
    return found.isEmpty() ? null : found.get(0);
  }

  /** Dues of the parties of a category in a business. */
  @Override
  public double getTotalByTitle(final String category, final String business) {
    return number("SELECT SUM(balance) FROM account WHERE account_type = ? AND business = ?" + DUE, category, business);
  }

  /** Parties of a category in a business by balance, ascending. */
  @Override
  public LiveData<List<Transaction>> observeByAccountAndTitle(final String category, final String business) {
    return live("account_type = ? AND business = ?" + BY_AMOUNT, category, business);
  }

  /** Parties of a category in a business by balance, descending. */
  @Override
  public LiveData<List<Transaction>> observeByAccountAndDate(final String category, final String business) {
    return live("account_type = ? AND business = ?" + BY_AMOUNT_DESC, category, business);
  }

  /** Parties of a category in a business by name. */
  @Override
  public LiveData<List<Transaction>> observeByCategoryAndDate(final String category, final String business) {
    return live("account_type = ? AND business = ?" + BY_NAME, category, business);
  }

  /** Categories of the parties of a business. */
  @Override
  public List<String> getDistinctCategories(final String business) {
    // Rows whose account_type is NULL or empty are skipped, and DISTINCT leaves one entry per
    // category in case-insensitive order.
    return strings("SELECT DISTINCT account_type FROM account WHERE account_type IS NOT NULL AND account_type != '' AND business = ? ORDER BY account_type COLLATE NOCASE ASC", business);
  }

  /** Names of the parties of a business in the given categories. */
  @Override
  public List<String> getDistinctValues(final String[] categories, final String business) {
    // The arguments are the categories followed by business, matching the placeholder order.
    // Categories {"A", "B"} with business "Shop" give args {"A", "B", "Shop"} against IN (?,?) AND
    // business = ?. An empty array gives IN (), which matches no names.
    String[] args = new String[categories.length + 1];
    System.arraycopy(categories, 0, args, 0, categories.length);
    args[categories.length] = business;
    return strings("SELECT name FROM account WHERE account_type IN " + in(categories.length) + " AND business = ?" + BY_NAME, args);
  }

  /** Bookmarked parties. */
  @Override
  public LiveData<List<Transaction>> observeAllTransactions() {
    // The bookmark filter is the only condition, so bookmarked parties of every business are
    // returned.
    return live("bookmark = ?" + BY_NAME, "yes");
  }

  /** Parties of a business by name, descending. */
  @Override
  public LiveData<List<Transaction>> observeByTitle(final String business) {
    return live("business = ?" + BY_NAME_DESC, business);
  }

  /** Due parties of a business by balance, ascending. */
  @Override
  public LiveData<List<Transaction>> observeByDescription(final String business) {
    return live("business = ?" + DUE + BY_AMOUNT, business);
  }

  /** Due parties of a business by balance, descending. */
  @Override
  public LiveData<List<Transaction>> observeByNote(final String business) {
    return live("business = ?" + DUE + BY_AMOUNT_DESC, business);
  }

  /** Due parties of a business by name. */
  @Override
  public LiveData<List<Transaction>> observeByType(final String business) {
    return live("business = ?" + DUE + BY_NAME, business);
  }

  /** Due parties of a business by name, descending. */
  @Override
  public LiveData<List<Transaction>> observeByKind(final String business) {
    return live("business = ?" + DUE + BY_NAME_DESC, business);
  }

  /** Advance parties of a business by balance, ascending. */
  @Override
  public LiveData<List<Transaction>> observeByOwner(final String business) {
    return live("business = ?" + ADVANCE + BY_AMOUNT, business);
  }

  /** Advance parties of a business by balance, descending. */
  @Override
  public LiveData<List<Transaction>> observeByDescriptionPrefix(final String business) {
    return live("business = ?" + ADVANCE + BY_AMOUNT_DESC, business);
  }

  /** Parties of a category in a business by name, descending. */
  @Override
  public LiveData<List<Transaction>> observeByRange(final String category, final String business) {
    return live("account_type = ? AND business = ?" + BY_NAME_DESC, category, business);
  }

  /** Advance parties of a business by name. */
  @Override
  public LiveData<List<Transaction>> observeByMonth(final String business) {
    return live("business = ?" + ADVANCE + BY_NAME, business);
  }

  /** Advance parties of a business by name, descending. */
  @Override
  public LiveData<List<Transaction>> observeByYear(final String business) {
    return live("business = ?" + ADVANCE + BY_NAME_DESC, business);
  }

  /** The party with this name in a business (the name search). */
  @Override
  public LiveData<List<Transaction>> observeTransactions(final String name, final String business) {
    return live("name = ? AND business = ?" + BY_NAME, name, business);
  }

  /** Parties of a category in a business, in the given sort order (report). */
  @Override
  public List<Transaction> getByAccountCategoryTitle(final String category, final String business, final String sortOrder) {
    return list("account_type = ? AND business = ?" + order(sortOrder), category, business);
  }

  /** Parties of every business. */
  @Override
  public int getCount() {
    // COUNT(*) always returns one row; the double that number returns is cast back to int.
    return (int) number("SELECT COUNT(*) FROM account");
  }

  /** Parties of a business. */
  @Override
  public int countByAccount(final String business) {
    return (int) number("SELECT COUNT(*) FROM account WHERE business = ?", business);
  }

  /** Due parties of a business. */
  @Override
  public int countByCategory(final String business) {
    return (int) number("SELECT COUNT(*) FROM account WHERE business = ?" + DUE, business);
  }

  /** Advance parties of a business. */
  @Override
  public int countByDate(final String business) {
    return (int) number("SELECT COUNT(*) FROM account WHERE business = ?" + ADVANCE, business);
  }

  /** Moves the parties of business oldName to newName (business rename). */
  @Override
  public int countByAccountAndCategory(final String oldName, final String newName) {
    // newName binds first because the SET placeholder comes before the WHERE placeholder. The
    // result is the number of parties moved.
    return write("UPDATE account SET business = ? WHERE business = ?", newName, oldName);
  }

  /** Deletes the parties of a business. */
  @Override
  public int countByTitle(final String business) {
    // Returns the number of parties deleted, which is 0 for a business with none.
    return write("DELETE FROM account WHERE business = ?", business);
  }

  /** Names of the parties of a business. */
  @Override
  public List<String> getDistinctAccounts(final String business) {
    return strings("SELECT name FROM account WHERE business = ?" + BY_NAME, business);
  }

  /**
   * Every column is bound and read as text, long or double, so no Room type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
