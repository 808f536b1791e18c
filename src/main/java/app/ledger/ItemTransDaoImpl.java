/*
 * Implements the stock-movement queries and writes of AbstractTransactionDao with SQL assembled at
 * run time. Each method joins WHERE fragments from the constants, adds an order or an item list,
 * and passes the matching arguments to list, live, sum, summaries or write. query counts and binds
 * those arguments through bindAll, so the argument order must match the placeholder order of the
 * assembled SQL. Single-row writes go through the entity adapters, each in its own transaction.
 * The two-step writes inherited from AbstractTransactionDao are wrapped in runInTransaction at the
 * end, so their steps commit or roll back together.
 */
package app.ledger;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * AbstractTransactionDao over the table itemtrans (stock movements), plus the item rows it
 * keeps in step. ItemRecord: rate=sale (quantity out), lowStockAlert=sale_price,
 * balance=purchase (quantity in), cost=purchase_price, category=notes, timestamp=date (ms).
 * Parameters are named by what the callers pass (TransactionRepository, in screen order): item
 * name, notes LIKE pattern, business, date bounds in ms ("up to" bounds are inclusive), the
 * item names of a category, and the list order "date_ascending" / "date_descending". Summaries are one
 * row per item: quantities (sale, purchase) or values (sale_price, purchase_price).
 */
public final class ItemTransDaoImpl extends AbstractTransactionDao {
  /**
   * Select lists for summaries: the first sum is the sale figure and the second the purchase
   * figure, read in that order as columns 2 and 3.
   */
  private static final String QUANTITIES = "SUM(sale), SUM(purchase)";
  private static final String VALUES = "SUM(sale_price), SUM(purchase_price)";
  /**
   * ITEM takes the item name first and the business second.
   */
  private static final String ITEM = "name = ? AND business = ?";
  /**
   * BETWEEN includes both ends, so a row dated exactly from or exactly to is counted; from is
   * bound before to.
   */
  private static final String RANGE = " AND date BETWEEN ? AND ?";
  private static final String UNTIL = " AND date <= ?";
  /**
   * The caller supplies the whole LIKE pattern, wildcards included; nothing is added to it here.
   */
  private static final String NOTES = " AND notes LIKE ?";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ItemRecord> __insertAdapterOfItemRecord;

  private final EntityDeletionOrUpdateAdapter<ItemRecord> __deletionAdapterOfItemRecord;

  private final EntityDeletionOrUpdateAdapter<ItemRecord> __updateAdapterOfItemRecord;

  private final EntityInsertionAdapter<Account> __insertAdapterOfAccount;

  private final EntityDeletionOrUpdateAdapter<Account> __deletionAdapterOfAccount;

  private final EntityDeletionOrUpdateAdapter<Account> __updateAdapterOfAccount;

  public ItemTransDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfItemRecord = new EntityInsertionAdapter<ItemRecord>(__db) {
      @Override
      public String createQuery() {
        // A record id of 0 becomes NULL through nullif, so SQLite picks a new _id.
        return "INSERT OR ABORT INTO `itemtrans` (`_id`,`name`,`unit`,`date`,`sale`,`purchase`,`notes`,`business`,`sale_price`,`purchase_price`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ItemRecord value) {
        bindRecord(statement, value);
      }
    };
    this.__deletionAdapterOfItemRecord = new EntityDeletionOrUpdateAdapter<ItemRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `itemtrans` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ItemRecord value) {
        // Deletion binds only the id; the other fields of the record play no part.
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfItemRecord = new EntityDeletionOrUpdateAdapter<ItemRecord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `itemtrans` SET `_id` = ?,`name` = ?,`unit` = ?,`date` = ?,`sale` = ?,`purchase` = ?,`notes` = ?,`business` = ?,`sale_price` = ?,`purchase_price` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ItemRecord value) {
        bindRecord(statement, value);
        // Position 11 is the WHERE key, bound with the same id as SET _id so the row keeps its
        // key.
        statement.bindLong(11, value.getId());
      }
    };
    this.__insertAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // The item table takes Account values; bindItem decides which Account getter feeds each
        // column.
        return "INSERT OR ABORT INTO `item` (`_id`,`name`,`rate`,`balance`,`category`,`unit`,`lowStockAlert`,`business`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Account value) {
        bindItem(statement, value);
      }
    };
    this.__deletionAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `item` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Account value) {
        // getType is the value used as the item _id, the same value bindItem puts in position 1.
        statement.bindLong(1, value.getType());
      }
    };
    this.__updateAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `item` SET `_id` = ?,`name` = ?,`rate` = ?,`balance` = ?,`category` = ?,`unit` = ?,`lowStockAlert` = ?,`business` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Account value) {
        bindItem(statement, value);
        statement.bindLong(9, value.getType());
      }
    };
  }

  private static void bindRecord(SupportSQLiteStatement statement, ItemRecord value) {
    // Arguments follow the column list of the insert and update statements: _id, name, unit, date,
    // sale, purchase, notes, business, sale_price, purchase_price, so getRate lands in sale and
    // getCost in purchase_price. The id is cast to long because bindAll only binds boxed Long,
    // Double or String values.
    bindAll(statement, (long) value.getId(), value.getName(), value.getUnit(), value.getTimestamp(), value.getRate(),
        value.getBalance(), value.getCategory(), value.getBusiness(), value.getLowStockAlert(), value.getCost());
  }

  private static void bindItem(SupportSQLiteStatement statement, Account value) {
    // Columns _id, name, rate, balance, category, unit, lowStockAlert and business take getType,
    // getName, getOpeningBalance, getCreditLimit, getCurrency, getNumber, getInterestRate and
    // getOwner, in that order.
    bindAll(statement, (long) value.getType(), value.getName(), value.getOpeningBalance(), value.getCreditLimit(),
        value.getCurrency(), value.getNumber(), value.getInterestRate(), value.getOwner());
  }

  /** Binds from position 1: null, long, double or text; a String[] takes one position per element. */
  private static void bindAll(SupportSQLiteProgram program, Object... args) {
    // index runs across all arguments, so a String[] shifts every later argument; every caller
    // here puts the name array last, matching inItems coming last in the SQL.
    int index = 1;
    for (Object arg : args) {
      if (arg instanceof String[]) {
        for (String text : (String[]) arg) {
          bindAll(program, index++, text);
        }
      } else {
        bindAll(program, index++, arg);
      }
    }
  }

  private static void bindAll(SupportSQLiteProgram program, int index, Object arg) {
    if (arg == null) {
      program.bindNull(index);
    } else if (arg instanceof Long) {
      program.bindLong(index, (Long) arg);
    } else if (arg instanceof Double) {
      program.bindDouble(index, (Double) arg);
    } else {
      // Anything that is not null, Long or Double is cast to String, so an argument passed here
      // must be one of those four kinds.
      program.bindString(index, (String) arg);
    }
  }

  private static RoomSQLiteQuery query(String sql, Object... args) {
    int count = 0;
    for (Object arg : args) {
      // A String[] counts one placeholder per element: business, until and three item names give
      // 5, matching the five question marks the fragments and inItems put in the SQL.
      count += arg instanceof String[] ? ((String[]) arg).length : 1;
    }
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, count);
    bindAll(_statement, args);
    return _statement;
  }

  /** The given items (the summary screens pass the item names of the chosen category). */
  private static String inItems(String[] names) {
    StringBuilder marks = new StringBuilder();
    for (int i = 0; i < names.length; i++) {
      // One placeholder per name, comma-separated: three names give " AND name IN (?,?,?)".
      marks.append(i == 0 ? "?" : ",?");
    }
    return " AND name IN (" + marks + ")";
  }

  private static String order(String sortOrder) {
    // Only the exact text date_descending sorts newest first; null, which the export queries pass,
    // and any other value sort oldest first.
    return "date_descending".equals(sortOrder) ? " ORDER BY date DESC" : " ORDER BY date ASC";
  }

  private static final String SELECT = "SELECT _id, name, unit, date, sale, purchase, notes, business, sale_price, purchase_price FROM itemtrans WHERE ";

  private static List<ItemRecord> readRecords(Cursor _cursor) {
    final List<ItemRecord> _result = new ArrayList<>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // Constructor arguments are taken out of SELECT order: name, unit, date as a long, then sale
      // (4), sale_price (8), purchase (5), purchase_price (9), notes (6), business (7).
      final ItemRecord _item = new ItemRecord(_cursor.getString(1), _cursor.getString(2), _cursor.getLong(3), _cursor.getDouble(4),
          _cursor.getDouble(8), _cursor.getDouble(5), _cursor.getDouble(9), _cursor.getString(6), _cursor.getString(7));
      _item.setId(_cursor.getInt(0));
      _result.add(_item);
    }
    return _result;
  }

  private List<ItemRecord> list(String where, Object... args) {
    // The statement is bound once here and released in the finally after the cursor closes.
    final RoomSQLiteQuery _statement = query(SELECT + where, args);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readRecords(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private LiveData<List<ItemRecord>> live(String where, Object... args) {
    final RoomSQLiteQuery _statement = query(SELECT + where, args);
    // Room reruns this lambda whenever itemtrans is invalidated, reusing the statement with the
    // arguments bound at creation; changes to the item table alone do not trigger it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"itemtrans"}, false, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        return readRecords(_cursor);
      } finally {
        _cursor.close();
      }
    });
  }

  /** SUM(expression) over the rows that match (0 when none). */
  private double sum(String expression, String where, Object... args) {
    final RoomSQLiteQuery _statement = query("SELECT SUM(" + expression + ") FROM itemtrans WHERE " + where, args);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An aggregate without GROUP BY returns one row even when nothing matches; SUM over no rows
      // is NULL, which getDouble reads as 0.
      return _cursor.moveToFirst() ? _cursor.getDouble(0) : 0.0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /** One summary row per item over the rows that match. */
  private List<TransactionSummary> summaries(String sums, String where, Object... args) {
    // Rows are grouped by name after the business and date filters; unit is not aggregated, so
    // SQLite takes it from one row of each group. NOCASE puts apple before Banana whatever the
    // case.
    final RoomSQLiteQuery _statement = query("SELECT name, unit, " + sums + " FROM itemtrans WHERE " + where
        + " GROUP BY name ORDER BY name COLLATE NOCASE ASC", args);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TransactionSummary> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Columns 2 and 3 are the two sums of the chosen select list, in the order QUANTITIES or
        // VALUES gives them.
        _result.add(new TransactionSummary(_cursor.getString(0), _cursor.getString(1), _cursor.getDouble(2), _cursor.getDouble(3)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private int write(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    // The statement is compiled and bound before the transaction begins; only the execution runs
    // inside it, and executeUpdateDelete returns the number of rows affected.
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    bindAll(_stmt, args);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  private <T> int handle(EntityDeletionOrUpdateAdapter<T> adapter, T value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns rows affected, 0 when no row has the bound id; if it throws, the finally
      // ends the transaction unmarked and it rolls back.
      int _result = adapter.handle(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  private <T> long insert(EntityInsertionAdapter<T> adapter, T value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid of the new row.
      long _result = adapter.insertAndReturnId(value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /** Deletes the movements of an item (before the item itself goes). */
  @Override
  public int updateAccountName(String item, String business) {
    // Rows match on both name and business, so the same item name in another business keeps its
    // movements.
    return write("DELETE FROM itemtrans WHERE " + ITEM, item, business);
  }

  /** Deletes the item row. */
  @Override
  public int insertAccount(Account account) {
    // The row to delete is found by getType, and the count of deleted rows is returned.
    return handle(__deletionAdapterOfAccount, account);
  }

  @Override
  public void storeAccount(Account account) {
    // The rowid from insert is dropped, so callers get no id back.
    insert(__insertAdapterOfAccount, account);
  }

  @Override
  public long insertTransaction(ItemRecord record) {
    return insert(__insertAdapterOfItemRecord, record);
  }

  @Override
  public int deleteTransaction(ItemRecord record) {
    return handle(__deletionAdapterOfItemRecord, record);
  }

  @Override
  public int updateAccount(Account account) {
    return handle(__updateAdapterOfAccount, account);
  }

  @Override
  public int updateTransaction(ItemRecord record) {
    return handle(__updateAdapterOfItemRecord, record);
  }

  /** Sets the unit on the movements of an item. */
  @Override
  public int updateNotes(String item, String unit, String business) {
    // Arguments follow the SQL: unit for SET, then item and business for ITEM.
    return write("UPDATE itemtrans SET unit = ? WHERE " + ITEM, unit, item, business);
  }

  /** Renames an item in its movements and sets their unit. */
  @Override
  public int updateTitleAndCategory(String oldName, String newName, String unit, String business) {
    // newName and unit fill SET before oldName and business fill ITEM; only the movements of that
    // business are renamed.
    return write("UPDATE itemtrans SET name = ?, unit = ? WHERE " + ITEM, newName, unit, oldName, business);
  }

  @Override
  public ItemRecord getTransactionById(int id) {
    // The id is widened to long for bindAll; since _id is the key, the list holds at most one
    // record, and null is returned when none matches.
    List<ItemRecord> found = list("_id = ?", (long) id);
    return found.isEmpty() ? null : found.get(0);
  }

  // Movements of an item, live (screen list) and once (export).

  @Override
  public LiveData<List<ItemRecord>> observeTransactions(String sortOrder, String item, String business) {
    return live(ITEM + order(sortOrder), item, business);
  }

  @Override
  public LiveData<List<ItemRecord>> observeTransactionsBetween(String sortOrder, long from, long to, String item, String business) {
    // This WHERE puts the range between name and business, so the arguments run item, from, to,
    // business rather than the ITEM-first order used elsewhere.
    return live("name = ?" + RANGE + " AND business = ?" + order(sortOrder), item, from, to, business);
  }

  @Override
  public LiveData<List<ItemRecord>> observeFilteredTransactions(String sortOrder, String item, String notes, String business) {
    // notes is bound last because NOTES follows ITEM in the SQL.
    return live(ITEM + NOTES + order(sortOrder), item, business, notes);
  }

  @Override
  public LiveData<List<ItemRecord>> observeFilteredTransactionsBetween(String sortOrder, long from, long to, String item, String notes, String business) {
    return live(ITEM + RANGE + NOTES + order(sortOrder), item, business, from, to, notes);
  }

  @Override
  public List<ItemRecord> getDistinctCategories(String item, String business) {
    // Returns every movement of one item in one business, oldest first.
    return list(ITEM + order(null), item, business);
  }

  @Override
  public List<ItemRecord> getTransactionsInRange(long from, long to, String item, String business) {
    return list(ITEM + RANGE + order(null), item, business, from, to);
  }

  @Override
  public List<ItemRecord> getFilteredTransactions(String item, String notes, String business) {
    return list(ITEM + NOTES + order(null), item, business, notes);
  }

  @Override
  public List<ItemRecord> getFilteredTransactionsInRange(long from, long to, String item, String notes, String business) {
    return list(ITEM + RANGE + NOTES + order(null), item, business, from, to, notes);
  }

  // Totals of one item: purchase = quantity in, sale = quantity out, *_price = values.

  @Override
  public double getSumForAccount(String item, String business) {
    // Sums sale over all dates, the quantity out.
    return sum("sale", ITEM, item, business);
  }

  @Override
  public double getAverageForAccount(String item, String business) {
    // Sums purchase over all dates, the quantity in.
    return sum("purchase", ITEM, item, business);
  }

  @Override
  public double getMaxForAccount(String item, String business) {
    // Sums sale_price over all dates.
    return sum("sale_price", ITEM, item, business);
  }

  @Override
  public double getMinForAccount(String item, String business) {
    // Sums purchase_price over all dates.
    return sum("purchase_price", ITEM, item, business);
  }

  @Override
  public double getTotalAmountBetween(long from, long to, String item, String business) {
    // The range, up-to and notes variants below repeat the same four columns in the same order:
    // sale, purchase, sale_price, purchase_price.
    return sum("sale", ITEM + RANGE, item, business, from, to);
  }

  @Override
  public double getAverageBetween(long from, long to, String item, String business) {
    return sum("purchase", ITEM + RANGE, item, business, from, to);
  }

  @Override
  public double getMaxBetween(long from, long to, String item, String business) {
    return sum("sale_price", ITEM + RANGE, item, business, from, to);
  }

  @Override
  public double getMinBetween(long from, long to, String item, String business) {
    return sum("purchase_price", ITEM + RANGE, item, business, from, to);
  }

  @Override
  public double getMinSince(long until, String item, String business) {
    // UNTIL counts rows dated up to and including until.
    return sum("sale", ITEM + UNTIL, item, business, until);
  }

  @Override
  public double getAverageSince(long until, String item, String business) {
    return sum("purchase", ITEM + UNTIL, item, business, until);
  }

  @Override
  public double getMaxSince(long until, String item, String business) {
    return sum("sale_price", ITEM + UNTIL, item, business, until);
  }

  @Override
  public double getSumSince(long until, String item, String business) {
    return sum("purchase_price", ITEM + UNTIL, item, business, until);
  }

  @Override
  public double getTotalFiltered(String item, String notes, String business) {
    return sum("sale", ITEM + NOTES, item, business, notes);
  }

  @Override
  public double getAverageForFilter(String item, String notes, String business) {
    return sum("purchase", ITEM + NOTES, item, business, notes);
  }

  @Override
  public double getMaxForFilter(String item, String notes, String business) {
    return sum("sale_price", ITEM + NOTES, item, business, notes);
  }

  @Override
  public double getMinForFilter(String item, String notes, String business) {
    return sum("purchase_price", ITEM + NOTES, item, business, notes);
  }

  @Override
  public double getSumFiltered(long from, long to, String item, String notes, String business) {
    // Range and notes combine, so item, business, from, to and the pattern bind in that order.
    return sum("sale", ITEM + RANGE + NOTES, item, business, from, to, notes);
  }

  @Override
  public double getAverageFiltered(long from, long to, String item, String notes, String business) {
    return sum("purchase", ITEM + RANGE + NOTES, item, business, from, to, notes);
  }

  @Override
  public double getMaxFiltered(long from, long to, String item, String notes, String business) {
    return sum("sale_price", ITEM + RANGE + NOTES, item, business, from, to, notes);
  }

  @Override
  public double getMinFiltered(long from, long to, String item, String notes, String business) {
    return sum("purchase_price", ITEM + RANGE + NOTES, item, business, from, to, notes);
  }

  // Totals of all items of a business (value summary): sale value, purchase value, their net.

  @Override
  public double getBalanceSince(long until, String business) {
    // Each row adds sale_price minus purchase_price: a row with sale_price 10 and purchase_price 4
    // adds 6. SUM skips a row where either value is NULL.
    return sum("sale_price - purchase_price", "business = ?" + UNTIL, business, until);
  }

  @Override
  public double getSumForCategories(long until, String[] categories, String business) {
    // categories goes last because inItems is appended after UNTIL; each of its names takes one
    // placeholder.
    return sum("sale_price - purchase_price", "business = ?" + UNTIL + inItems(categories), business, until, categories);
  }

  @Override
  public double getSumSince(long from, long to, String business) {
    // Sale value of all items of the business within the inclusive range.
    return sum("sale_price", "business = ?" + RANGE, business, from, to);
  }

  @Override
  public double getSumForPeriod(long from, long to, String business) {
    // Purchase value of all items of the business within the inclusive range.
    return sum("purchase_price", "business = ?" + RANGE, business, from, to);
  }

  @Override
  public double getSumForCategoriesBetween(long from, long to, String[] categories, String business) {
    return sum("sale_price", "business = ?" + RANGE + inItems(categories), business, from, to, categories);
  }

  @Override
  public double getAverageForCategories(long from, long to, String[] categories, String business) {
    return sum("purchase_price", "business = ?" + RANGE + inItems(categories), business, from, to, categories);
  }

  @Override
  public double getSumForCategoryList(String[] categories, String business) {
    // With no date bound, every movement of the named items counts.
    return sum("sale_price", "business = ?" + inItems(categories), business, categories);
  }

  @Override
  public double getAverageForCategoryList(String[] categories, String business) {
    return sum("purchase_price", "business = ?" + inItems(categories), business, categories);
  }

  @Override
  public double getSumForTitle(String business) {
    // Sale value over every movement of the business; the next method gives the purchase value.
    return sum("sale_price", "business = ?", business);
  }

  @Override
  public double getTotalForCategory(String business) {
    return sum("purchase_price", "business = ?", business);
  }

  // Per-item summaries: values (amount screen) and quantities (quantity screen).

  @Override
  public List<TransactionSummary> getSummariesForAccount(String business) {
    // VALUES gives the sale_price total, then the purchase_price total, for each item.
    return summaries(VALUES, "business = ?", business);
  }

  @Override
  public List<TransactionSummary> getSummariesForCategory(String business) {
    // QUANTITIES gives the sale total, then the purchase total, for each item.
    return summaries(QUANTITIES, "business = ?", business);
  }

  @Override
  public List<TransactionSummary> getSummariesForAccountBetween(long from, long to, String business) {
    return summaries(VALUES, "business = ?" + RANGE, business, from, to);
  }

  @Override
  public List<TransactionSummary> getSummariesForCategoryBetween(long from, long to, String business) {
    return summaries(QUANTITIES, "business = ?" + RANGE, business, from, to);
  }

  @Override
  public List<TransactionSummary> getSummariesForCategories(String[] categories, String business) {
    return summaries(VALUES, "business = ?" + inItems(categories), business, categories);
  }

  @Override
  public List<TransactionSummary> getSummariesByAccount(String[] categories, String business) {
    return summaries(QUANTITIES, "business = ?" + inItems(categories), business, categories);
  }

  @Override
  public List<TransactionSummary> getSummariesBetween(long from, long to, String[] categories, String business) {
    // Bound as business, from, to, then the item names, following the order of the fragments in
    // the SQL.
    return summaries(VALUES, "business = ?" + RANGE + inItems(categories), business, from, to, categories);
  }

  @Override
  public List<TransactionSummary> getSummariesForLast(long from, long to, String[] categories, String business) {
    return summaries(QUANTITIES, "business = ?" + RANGE + inItems(categories), business, from, to, categories);
  }

  public static List<Class<?>> getEmptyList() {
    return Collections.emptyList();
  }

  // The two-step writes of AbstractTransactionDao run as one transaction.
  @Override
  public int upsertAccount(final Account account, final String oldDescription, final String oldNumber) {
    // runInTransaction commits only if the inherited write returns without throwing; any
    // transaction a step opens through the helpers above nests inside this one, so a failure in a
    // later step also undoes the earlier ones.
    return __db.runInTransaction(() -> super.upsertAccount(account, oldDescription, oldNumber));
  }

  @Override
  public long insertTransactionWithAccount(final ItemRecord record, final Account account) {
    return __db.runInTransaction(() -> super.insertTransactionWithAccount(record, account));
  }

  @Override
  public int deleteTransactionWithAccount(final ItemRecord record, final Account account) {
    return __db.runInTransaction(() -> super.deleteTransactionWithAccount(record, account));
  }

  @Override
  public int insertTransactionAndUpdateAccount(final ItemRecord record, final Account account) {
    return __db.runInTransaction(() -> super.insertTransactionAndUpdateAccount(record, account));
  }

  @Override
  public int updateNotesWithAccount(final String username, final Account account, final String userid, final String title) {
    return __db.runInTransaction(() -> super.updateNotesWithAccount(username, account, userid, title));
  }

  @Override
  public int updateTitleAndCategoryWithAccount(final String user, final String userId, final Account account, final String amount, final String date) {
    return __db.runInTransaction(() -> super.updateTitleAndCategoryWithAccount(user, userId, account, amount, date));
  }

  @Override
  public int updateTransactionWithAccount(final ItemRecord record, final Account account) {
    // Each wrapper passes the inherited method's return value through unchanged.
    return __db.runInTransaction(() -> super.updateTransactionWithAccount(record, account));
  }
}
