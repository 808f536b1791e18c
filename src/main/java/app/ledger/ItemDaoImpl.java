/*
 * Reads and writes rows of the item table through Room, turning each row into an Account and back.
 * Immediate reads follow one pattern: take a pooled RoomSQLiteQuery, bind its arguments, walk the
 * cursor, then close the cursor and release the query in finally. Live reads instead bind once and
 * hand a callable to Room's invalidation tracker, which runs it again whenever item changes.
 * Writes use adapters and shared statements built once in the constructor, each inside its own
 * transaction that is marked successful only after the statement returns. Most lookups filter on
 * the business column and sort by name ignoring case.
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
 * All state is the database handle and five statement holders, assigned once in the constructor
 * and never replaced, so one instance serves every call against the same database.
 */
public final class ItemDaoImpl implements PageStore {
    /**
     * Shared by every method here: it runs the queries, opens and ends transactions, supplies the
     * invalidation tracker for live results and performs the suspending-transaction check.
     */
    private final RoomDatabase database;

    /**
     * Copies an Account into the INSERT OR ABORT text below; insertTag is the method that runs it.
     */
    private final EntityInsertionAdapter<Account> insertAdapter;

    /**
     * Removes one row matched on _id, taking the key from getType(), the same getter the insert
     * writes to _id.
     */
    private final EntityDeletionOrUpdateAdapter<Account> deleteAdapter;

    /**
     * Rewrites all eight columns of one row, finding the row by the _id value taken from
     * getType().
     */
    private final EntityDeletionOrUpdateAdapter<Account> updateAdapter;

    /**
     * Holds the UPDATE that moves rows from one business value to another; countByTwo acquires and
     * releases it around each call.
     */
    private final SharedSQLiteStatement renameBusinessStatement;

    /**
     * Holds the DELETE of all rows for one business; countByKey acquires and releases it around
     * each call.
     */
    private final SharedSQLiteStatement deleteBusinessStatement;

    /**
     * Builds the three entity adapters and the two fixed statements once, so every call reuses the
     * same SQL text returned by each createQuery().
     */
    public ItemDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        // Each adapter supplies its SQL through createQuery and copies one Account into the
        // placeholders through bind; Room compiles the text and reuses the compiled statement on
        // later calls.
        this.insertAdapter = new EntityInsertionAdapter<Account>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound 0 into NULL: an Account whose getType() is 0 inserts
                // NULL for _id, which SQLite replaces with a fresh key when _id is the rowid
                // primary key, while getType() of 7 inserts 7. OR ABORT makes a constraint
                // violation throw and undo only this statement.
                return "INSERT OR ABORT INTO `item` (`_id`,`name`,`rate`,`balance`,`category`,`unit`,`lowStockAlert`,`business`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Account value) {
                // Bind positions follow the column list above, starting at 1. The getters do not
                // share the column names: getType goes to _id, getOpeningBalance to rate,
                // getCreditLimit to balance, getCurrency to category, getNumber to unit,
                // getInterestRate to lowStockAlert and getOwner to business. Reordering either
                // list without the other shifts values into different columns.
                stmt.bindLong(1, value.getType());
                // bindString needs a non-null value, so each nullable String getter is checked
                // first and null goes through bindNull instead.
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                // A Java double cannot be null, so positions 3, 4 and 7 never receive NULL from
                // this adapter.
                stmt.bindDouble(3, value.getOpeningBalance());
                stmt.bindDouble(4, value.getCreditLimit());
                if (value.getCurrency() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCurrency());
                }
                if (value.getNumber() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getNumber());
                }
                stmt.bindDouble(7, value.getInterestRate());
                if (value.getOwner() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getOwner());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Account>(__db) {
            @Override
            public String createQuery() {
                // Only _id identifies the row, so every other field of the Account passed in has
                // no effect on which row is removed.
                return "DELETE FROM `item` WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Account value) {
                stmt.bindLong(1, value.getType());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Account>(__db) {
            @Override
            public String createQuery() {
                // The nine placeholders are the eight SET columns followed by the WHERE key. OR
                // ABORT throws on a constraint failure, such as a clash on _id, and leaves the row
                // unchanged.
                return "UPDATE OR ABORT `item` SET `_id` = ?,`name` = ?,`rate` = ?,`balance` = ?,`category` = ?,`unit` = ?,`lowStockAlert` = ?,`business` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Account value) {
                // Positions 1 to 8 repeat the insert's binding order exactly, so both adapters
                // write the same getter into each column.
                stmt.bindLong(1, value.getType());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                stmt.bindDouble(3, value.getOpeningBalance());
                stmt.bindDouble(4, value.getCreditLimit());
                if (value.getCurrency() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCurrency());
                }
                if (value.getNumber() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getNumber());
                }
                stmt.bindDouble(7, value.getInterestRate());
                if (value.getOwner() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getOwner());
                }
                // The WHERE key is the same getType() value written to _id at position 1, so the
                // row keeps its key; an Account whose key no row has updates nothing.
                stmt.bindLong(9, value.getType());
            }
        };
        // SharedSQLiteStatement compiles its text once and hands that statement to one caller at a
        // time; a caller that arrives while it is in use gets a newly compiled one.
        this.renameBusinessStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The first placeholder is the new business value and the second is the value to
                // match; countByTwo binds them in that order.
                final String _query = "UPDATE item SET business=? WHERE business =?";
                return _query;
            }
        };
        this.deleteBusinessStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every item of one business, not a single row.
                final String _query = "DELETE  FROM item WHERE business=?";
                return _query;
            }
        };
    }

    @Override
    public List<String> getAllNames() {
        // Lists each distinct non-null unit once. Sorting ignores case, so "box", "Kg", "litre"
        // come back in that order instead of "Kg" first, as byte order would put it.
        final String _sql = "SELECT DISTINCT unit FROM item WHERE unit IS NOT NULL ORDER BY unit COLLATE NOCASE ASC ";
        // acquire takes a query object from Room's pool, sized here for zero arguments; the
        // finally block must release it so the pool gets it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room check that rejects this blocking read while a suspending transaction is active.
        this.database.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor into memory first, and null passes no
        // cancellation signal, so the read cannot be cancelled once started.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // getCount() presizes the list to the row count, so appends never grow it; an empty
            // result gives an empty list, never null.
            final List<String> _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and the
            // loop body never runs on an empty result.
            while (_cursor.moveToNext()) {
                String _tmp;
                // Column 0 is the only selected column.
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(0);
                }
                _result.add(_tmp);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, on every path, including when a
            // getString call throws.
            _cursor.close();
            _statement.release();
        }
    }
    /**
     * Live list of one business's items at or under their threshold. Example: balance 3 with
     * lowStockAlert 5 and balance 5 with 5 are listed; balance 6 with 5 is not.
     */
    @Override
    public LiveData<List<Account>> getTagsLive(final String business) {
        // Items whose balance has dropped to or below their low-stock threshold
        final String _sql = "SELECT * FROM item WHERE balance<= lowStockAlert  AND business =? ORDER BY name  COLLATE NOCASE ASC";
        // The bound query is captured by the callable below and reused on every re-run, so its
        // argument is bound only once, here.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null business binds NULL, and business = NULL is never true in SQL, so the list is
        // then always empty.
        if (business == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, business);
        }
        // Room runs the callable when the LiveData becomes active and again after each
        // invalidation of the item table; false means the query is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{
                "item"}, false, new Callable<List<Account>>() {
            @Override
            public List<Account> call() throws Exception {
                // The callable runs on Room's query executor, not on the observer's thread, which
                // is why no suspending-transaction check precedes it.
                final Cursor _cursor = DBUtil.query(ItemDaoImpl.this.database, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run; getColumnIndexOrThrow
                    // throws IllegalArgumentException if the result lacks a column, which ends
                    // that run.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
                    final int _cursorIndexOfLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "lowStockAlert");
                    final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
                    // A fresh list is built on every run, so observers receive a new List after
                    // each change rather than an edited one.
                    final List<Account> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final double _tmpRate;
                        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
                        final double _tmpBalance;
                        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        final String _tmpUnit;
                        if (_cursor.isNull(_cursorIndexOfUnit)) {
                            _tmpUnit = null;
                        } else {
                            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                        }
                        final double _tmpLowStockAlert;
                        _tmpLowStockAlert = _cursor.getDouble(_cursorIndexOfLowStockAlert);
                        final String _tmpBusiness;
                        if (_cursor.isNull(_cursorIndexOfBusiness)) {
                            _tmpBusiness = null;
                        } else {
                            _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
                        }

                        // The constructor takes seven values in this order: name, rate, balance,
                        // category, unit, lowStockAlert, business; _id is not among them.
                        final Account _item = new Account(_tmpName, _tmpRate, _tmpBalance, _tmpCategory, _tmpUnit, _tmpLowStockAlert, _tmpBusiness);

                        final int _tmpId;
                        // _id is read after construction and stored through setType, the same
                        // property the adapters bind to _id, so a loaded Account can be passed
                        // back to the update or delete adapter and hit the same row.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setType(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run; the query has to stay bound for
                    // the next invalidation.
                    _cursor.close();
                }
            }
            @Override
            protected void finalize() {
                // The pooled query is returned only when the garbage collector finalizes this
                // callable, not after each run.
                _statement.release();
            }
        });

    }
    /**
     * Loads every item of one business at once on the calling thread; a null business yields an
     * empty list.
     */
    @Override
    public List<Account> findTagsByName(String business) {
        // Example of the ordering: names "apple", "Banana", "cherry" come back in that order,
        // since NOCASE folds ASCII letters before comparing.
        final String _sql = "SELECT * FROM item  WHERE business=? ORDER BY name COLLATE NOCASE  ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (business == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, business);
        }
        // Checked before the query runs, so a call made inside a suspending transaction fails
        // before any cursor is opened.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "lowStockAlert");
            final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");

            final List<Account> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final double _tmpRate;
                _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
                final double _tmpBalance;
                _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                final double _tmpLowStockAlert;
                _tmpLowStockAlert = _cursor.getDouble(_cursorIndexOfLowStockAlert);
                final String _tmpBusiness;
                if (_cursor.isNull(_cursorIndexOfBusiness)) {
                    _tmpBusiness = null;
                } else {
                    _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
                }
                // Text columns keep null when the row stores NULL; the three numeric columns are
                // read with getDouble without an isNull check.
                final Account _item = new Account(_tmpName, _tmpRate, _tmpBalance, _tmpCategory, _tmpUnit, _tmpLowStockAlert, _tmpBusiness);

                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setType(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the same business filter and name order as findTagsByName; the argument called
     * statement is bound as the business value.
     */
    @Override
    public List<Account> findTagsByKey(String statement) {
        final String _sql = "SELECT * FROM item  WHERE business=? ORDER BY name COLLATE NOCASE ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (statement == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, statement);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "lowStockAlert");
            final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
            // Empty list when no item has that business, and also when the argument is null.
            final List<Account> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final double _tmpRate;
                _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
                final double _tmpBalance;
                _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                final double _tmpLowStockAlert;
                _tmpLowStockAlert = _cursor.getDouble(_cursorIndexOfLowStockAlert);
                final String _tmpBusiness;
                if (_cursor.isNull(_cursorIndexOfBusiness)) {
                    _tmpBusiness = null;
                } else {
                    _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
                }

                final Account _item = new Account(_tmpName, _tmpRate, _tmpBalance, _tmpCategory, _tmpUnit, _tmpLowStockAlert, _tmpBusiness);

                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setType(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    /**
     * Same as getAllNames but over category: each distinct non-null category once, in
     * case-insensitive order; an empty table yields an empty list.
     */
    @Override
    public List<String> getAllNames2() {
        final String _sql = "SELECT DISTINCT category FROM item WHERE category IS NOT NULL ORDER BY category COLLATE NOCASE ASC ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(0);
                }
                _result.add(_tmp);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }


    /**
     * The argument called category is matched against the business column; the query has no
     * category condition. The result is the business's items by name, recomputed on each change to
     * item.
     */
    @Override
    public LiveData<List<Account>> getTagsLiveByKey(final String category) {
        final String _sql = "SELECT * FROM item  WHERE business=? ORDER BY name COLLATE NOCASE  ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        // As in the other live reads, the callable keeps the bound query for re-runs and returns
        // the pooled object only on finalization.
        return this.database.getInvalidationTracker().createLiveData(new String[]{
                "item"}, false, new Callable<List<Account>>() {
            @Override
            public List<Account> call() throws Exception {
                final Cursor _cursor = DBUtil.query(ItemDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
                    final int _cursorIndexOfLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "lowStockAlert");
                    final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
                    final List<Account> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final double _tmpRate;
                        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
                        final double _tmpBalance;
                        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        final String _tmpUnit;
                        if (_cursor.isNull(_cursorIndexOfUnit)) {
                            _tmpUnit = null;
                        } else {
                            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                        }
                        final double _tmpLowStockAlert;
                        _tmpLowStockAlert = _cursor.getDouble(_cursorIndexOfLowStockAlert);
                        final String _tmpBusiness;
                        if (_cursor.isNull(_cursorIndexOfBusiness)) {
                            _tmpBusiness = null;
                        } else {
                            _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
                        }

                        final Account _item = new Account(_tmpName, _tmpRate, _tmpBalance, _tmpCategory, _tmpUnit, _tmpLowStockAlert, _tmpBusiness);

                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setType(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
    /**
     * Writes one item. The insert runs between beginTransaction() and endTransaction(), and setTransactionSuccessful() is reached only if the insert
     * returns without throwing.
     */
    @Override
    public long insertTag(final Account item) {
        // Called before beginTransaction, so a rejected call leaves no transaction open.
        this.database.assertNotSuspendingTransaction();
        long _result = 0L;
        // If the OR ABORT insert throws, setTransactionSuccessful is skipped, endTransaction rolls
        // the transaction back and the exception reaches the caller; nothing is inserted.
        this.database.beginTransaction();
        try {
            // _result starts at 0 and receives the single value from insertAndReturnId(item), so the return equals
            // that value.
            _result +=  this.insertAdapter.insertAndReturnId(item);
            this.database.setTransactionSuccessful();

            // The return value is computed before finally runs endTransaction(), which still happens on this
            // path.
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }
    /**
     * Live list of items matching both category and business, sorted by name ignoring case; a null
     * in either argument gives an empty list, since = NULL never matches.
     */
    @Override
    public LiveData<List<Account>> getTagsLiveByTwo(final String category, final String business) {
        final String _sql = "SELECT * FROM item WHERE category=?  AND business =? ORDER BY name  COLLATE NOCASE ASC";
        // acquire sizes the pooled query for the two placeholders; position 1 is category and
        // position 2 is business, in the order they appear in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        _argIndex = 2;
        if (business == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, business);
        }
        return this.database.getInvalidationTracker().createLiveData(new String[]{
                "item"}, false, new Callable<List<Account>>() {
            @Override
            public List<Account> call() throws Exception {
                final Cursor _cursor = DBUtil.query(ItemDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
                    final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
                    final int _cursorIndexOfLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "lowStockAlert");
                    final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
                    final List<Account> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final double _tmpRate;
                        _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
                        final double _tmpBalance;
                        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
                        final String _tmpCategory;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmpCategory = null;
                        } else {
                            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        }
                        final String _tmpUnit;
                        if (_cursor.isNull(_cursorIndexOfUnit)) {
                            _tmpUnit = null;
                        } else {
                            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                        }
                        final double _tmpLowStockAlert;
                        _tmpLowStockAlert = _cursor.getDouble(_cursorIndexOfLowStockAlert);
                        final String _tmpBusiness;
                        if (_cursor.isNull(_cursorIndexOfBusiness)) {
                            _tmpBusiness = null;
                        } else {
                            _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
                        }

                        final Account _item = new Account(_tmpName, _tmpRate, _tmpBalance, _tmpCategory, _tmpUnit, _tmpLowStockAlert, _tmpBusiness);

                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setType(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
    /**
     * Returns the single item with this _id, or null when no row has it.
     */
    @Override
    public Account getTagById(final int id) {
        final String _sql = "SELECT * FROM item WHERE _id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                _sql, 1);
        int _argIndex = 1;
        // The int id is bound through bindLong; being a primitive, it has no null case.
        _statement.bindLong(_argIndex, id);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "lowStockAlert");
            final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
            final Account _result;
            // moveToFirst is false on an empty result, which leads to the null return; any rows
            // after the first are never read.
            if (_cursor.moveToFirst()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final double _tmpRate;
                _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
                final double _tmpBalance;
                _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                final double _tmpLowStockAlert;
                _tmpLowStockAlert = _cursor.getDouble(_cursorIndexOfLowStockAlert);
                final String _tmpBusiness;
                if (_cursor.isNull(_cursorIndexOfBusiness)) {
                    _tmpBusiness = null;
                } else {
                    _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
                }
                final Account _item = new Account(_tmpName, _tmpRate, _tmpBalance, _tmpCategory, _tmpUnit, _tmpLowStockAlert, _tmpBusiness);

                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setType(_tmpId);
                _result = _item;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    /**
     * Looks up one item by name within one business, or returns null. The SQL has no ORDER BY, so
     * if two rows share name and business, SQLite decides which one comes first and is returned.
     */
    @Override
    public Account getTagByName(final String name, final String business) {
        final String _sql = "SELECT * FROM item WHERE name =?   AND business =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        _argIndex = 2;
        if (business == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, business);
        }
        // Both arguments are bound before this check, so binding happens even when the check then
        // throws.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "lowStockAlert");
            final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
            final Account _result;
            if (_cursor.moveToFirst()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final double _tmpRate;
                _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
                final double _tmpBalance;
                _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                final double _tmpLowStockAlert;
                _tmpLowStockAlert = _cursor.getDouble(_cursorIndexOfLowStockAlert);
                final String _tmpBusiness;
                if (_cursor.isNull(_cursorIndexOfBusiness)) {
                    _tmpBusiness = null;
                } else {
                    _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
                }
                final Account _item = new Account(_tmpName, _tmpRate, _tmpBalance, _tmpCategory, _tmpUnit, _tmpLowStockAlert, _tmpBusiness);

                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setType(_tmpId);
                _result = _item;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    /**
     * Blocking counterpart of getTagsLiveByTwo: same SQL and argument order, read once on the
     * calling thread and returned as a plain list.
     */
    @Override
    public List<Account> findTagsByTwo(final String category, final String business) {
        final String _sql = "SELECT * FROM item WHERE category=?  AND business =? ORDER BY name  COLLATE NOCASE ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        _argIndex = 2;
        if (business == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, business);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "lowStockAlert");
            final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
            // Empty when nothing matches both values; each matching row becomes one Account in
            // name order.
            final List<Account> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final double _tmpRate;
                _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
                final double _tmpBalance;
                _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                final double _tmpLowStockAlert;
                _tmpLowStockAlert = _cursor.getDouble(_cursorIndexOfLowStockAlert);
                final String _tmpBusiness;
                if (_cursor.isNull(_cursorIndexOfBusiness)) {
                    _tmpBusiness = null;
                } else {
                    _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
                }

                final Account _item = new Account(_tmpName, _tmpRate, _tmpBalance, _tmpCategory, _tmpUnit, _tmpLowStockAlert, _tmpBusiness);

                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setType(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    /**
     * Blocking counterpart of getTagsLive with the same threshold test on stored doubles, so a
     * balance of 4.99 against a lowStockAlert of 5.0 qualifies.
     */
    @Override
    public List<Account> findTagsByValue(String business) {
        // Items whose balance has dropped to or below their low-stock threshold
        final String _sql = "SELECT * FROM item WHERE balance<= lowStockAlert  AND business =? ORDER BY name  COLLATE NOCASE ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (business == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, business);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
            final int _cursorIndexOfLowStockAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "lowStockAlert");
            final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
            final List<Account> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final double _tmpRate;
                _tmpRate = _cursor.getDouble(_cursorIndexOfRate);
                final double _tmpBalance;
                _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                final double _tmpLowStockAlert;
                _tmpLowStockAlert = _cursor.getDouble(_cursorIndexOfLowStockAlert);
                final String _tmpBusiness;
                if (_cursor.isNull(_cursorIndexOfBusiness)) {
                    _tmpBusiness = null;
                } else {
                    _tmpBusiness = _cursor.getString(_cursorIndexOfBusiness);
                }

                final Account _item = new Account(_tmpName, _tmpRate, _tmpBalance, _tmpCategory, _tmpUnit, _tmpLowStockAlert, _tmpBusiness);

                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setType(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }


    }
    /**
     * The first argument, called name, is compared with category; only the name column comes back.
     * There is no DISTINCT, so two items with the same name in that category and business both
     * appear, unlike findNamesByKey.
     */
    @Override
    public List<String> findNamesByTwo(String name, String business) {
        final String _sql = "SELECT name FROM item WHERE category=?  AND business =? ORDER BY name  COLLATE NOCASE ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        _argIndex = 2;
        if (business == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, business);
        }

        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Names are read from column 0; a NULL name becomes a null entry in the list.
            final List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(0);
                }
                _result.add(_tmp);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

    }
    /**
     * Distinct names of one business in case-insensitive order. There is no IS NOT NULL filter, so
     * rows with a NULL name contribute one null entry, placed first because SQLite sorts NULL
     * before text in ascending order.
     */
    @Override
    public List<String> findNamesByKey(String statement) {
        final String _sql = "SELECT DISTINCT name FROM item  WHERE business=? ORDER BY name COLLATE NOCASE ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (statement == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, statement);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(0);
                }
                
                
                _result.add(_tmp);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    /**
     * Moves every item from business old to business current and returns how many rows changed.
     * Example: three items under "North" and countByTwo("North", "South") returns 3, after which
     * all three read "South". A null old matches nothing and returns 0; a null current sets
     * business to NULL.
     */
    @Override
    public int countByTwo(String old, String current) {
        this.database.assertNotSuspendingTransaction();
        // The statement taken from acquire() is handed back to release() in finally, after endTransaction(), so it is
        // returned on both success and failure.
        final SupportSQLiteStatement _stmt = this.renameBusinessStatement.acquire();
        int _argIndex = 1;
        // Position 1 is the SET value, so current is bound first even though it is the second
        // parameter; binding them the other way round would move rows in the opposite direction.
        if (current == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, current);
        }
        _argIndex = 2;
        if (old == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, old);
        }
        this.database.beginTransaction();
        try {
            // The statement runs between beginTransaction() and endTransaction(), and setTransactionSuccessful() is reached only when it returns
            // without throwing.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.renameBusinessStatement.release(_stmt);
        }
    }
    /**
     * Deletes every item whose business equals the argument and returns how many rows were
     * removed: 0 when none match or when the argument is null.
     */
    @Override
    public int countByKey(String statement) {
        this.database.assertNotSuspendingTransaction();
        // acquire reuses the one compiled DELETE held by deleteBusinessStatement; the finally
        // block hands it back once the transaction has ended.
        final SupportSQLiteStatement _stmt = this.deleteBusinessStatement.acquire();
        int _argIndex = 1;
        if (statement == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, statement);
        }
        // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls back,
        // so none of the business's rows are removed.
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of affected rows, which becomes the method's
            // result.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteBusinessStatement.release(_stmt);
        }
    }

    /**
     * Empty because every column here maps to a String or a primitive, so no type converters are
     * listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
