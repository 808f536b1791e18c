/*
 * Reads and writes ledger entries in the trans table for a Room database and also updates the
 * account, item and itemtrans tables. Each public method joins constant SQL fragments and hands
 * them to one helper: rows, live, summaries, total, count or execute. That helper calls acquire to
 * widen list placeholders and bind the arguments in placeholder order, runs the query, maps the
 * cursor, and then releases the pooled statement. The database and the five write adapters are
 * built once in the constructor and shared by every call. Arguments must always be passed in the
 * order their placeholders appear, which is not always the order of the method's parameters.
 */
package app.ledger;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the trans table (ledger entries), written by hand in the form Room generates.
 * The queries are built from a few shared pieces: the scope (one business, a list of party names
 * or one party name) comes first, then the date range or the cut-off date, then the amount or
 * narration filter and the credits-only or debits-only flag. Dates are compared on entry_date
 * (milliseconds). Totals use TOTAL(), which gives 0.0 when no row matches. A String[] argument
 * fills one IN (...) list with one placeholder per element.
 */
public final class TransactionDaoImpl extends PageDao {
    /**
     * ROWS and the aggregate prefixes end in "WHERE ", so the next piece must be a scope that does
     * not start with AND (OF_BUSINESS, OF_NAMES, OF_NAME, DUE or DUE_ON). Every other filter
     * begins with " AND" and goes after the scope.
     */
    private static final String ROWS = "SELECT * FROM trans WHERE ";
    private static final String DEBIT_TOTAL = "SELECT TOTAL(debit) FROM trans WHERE ";
    private static final String CREDIT_TOTAL = "SELECT TOTAL(credit) FROM trans WHERE ";
    /**
     * summaries() reads these columns by position 0, 1 and 2, so their order here must stay. TOTAL
     * is taken per name only once PER_NAME adds the GROUP BY.
     */
    private static final String SUMMARY = "SELECT name, TOTAL(credit) AS credit, TOTAL(debit) AS debit FROM trans WHERE ";
    private static final String OF_BUSINESS = "business = ?";
    /**
     * acquire() widens the single "?" to one placeholder per element of the String[], so three
     * names give "name IN (?,?,?)".
     */
    private static final String OF_NAMES = "name IN (?)";
    private static final String OF_NAME = "name = ?";
    /**
     * Follows OF_BUSINESS to narrow one business to some of its parties, with the same list
     * widening.
     */
    private static final String AND_NAMES = " AND name IN (?)";
    /**
     * BETWEEN includes both ends: with start 1000 and end 2000, entries stamped exactly 1000 or
     * exactly 2000 are counted.
     */
    private static final String IN_RANGE = " AND entry_date BETWEEN ? AND ?";
    /**
     * The cut-off is inclusive, so an entry stamped exactly at the given value is part of the
     * result.
     */
    private static final String UNTIL = " AND entry_date <= ?";
    // The amount text ("12.5") is compared as a number with both columns, so it is passed twice.
    private static final String WITH_AMOUNT = " AND (credit = ? OR debit = ?)";
    /**
     * The caller's pattern is bound as given, so any % or _ wildcards must already be in the
     * argument. SQLite's LIKE ignores case for ASCII letters.
     */
    private static final String WITH_NARRATION = " AND narration LIKE ?";
    /**
     * Rows whose credit is 0, negative or NULL are left out.
     */
    private static final String CREDITS_ONLY = " AND credit > 0";
    /**
     * Same rule on the debit column. Paired with CREDIT_TOTAL, as several totals below do, it sums
     * the credit of rows that have a positive debit.
     */
    private static final String DEBITS_ONLY = " AND debit > 0";
    // Reminders: entries with a due date ("yyyy-MM-dd"), or due on the given day.
    private static final String DUE = "reminder != ''";
    /**
     * Compared as text, so the argument must be written in the same "yyyy-MM-dd" form as the
     * stored reminder.
     */
    private static final String DUE_ON = "reminder = ?";
    /**
     * Used only after DUE or DUE_ON, never after a business scope, so these reminder filters match
     * party names across every business.
     */
    private static final String NAME_LIKE = " AND name LIKE ?";
    private static final String BY_DATE = " ORDER BY entry_date ASC";
    private static final String BY_DATE_DESC = " ORDER BY entry_date DESC";
    /**
     * NOCASE folds ASCII letters only, so "adam" and "Adam" sort together while non-ASCII letters
     * keep their byte order.
     */
    private static final String BY_NAME = " ORDER BY name COLLATE NOCASE ASC";
    private static final String BY_NAME_DESC = " ORDER BY name COLLATE NOCASE DESC";
    private static final String BY_CREDIT = " ORDER BY credit ASC";
    private static final String BY_CREDIT_DESC = " ORDER BY credit DESC";
    private static final String BY_DEBIT = " ORDER BY debit ASC";
    private static final String BY_DEBIT_DESC = " ORDER BY debit DESC";
    /**
     * Reminders are fixed-width "yyyy-MM-dd" text, so ascending text order is also date order.
     */
    private static final String BY_DUE = " ORDER BY reminder ASC";
    /**
     * Groups by the exact name text; NOCASE applies only to the ordering, so "Ram" and "ram" form
     * two adjacent groups.
     */
    private static final String PER_NAME = " GROUP BY name ORDER BY name COLLATE NOCASE ASC";
    // Each party's latest entry (the last one made when two share a date).
    private static final String LATEST = " AND _id = (SELECT t._id FROM trans t WHERE t.name = trans.name AND t.business = trans.business"
            + " ORDER BY t.entry_date DESC, t._id DESC LIMIT 1)";

    /**
     * The one database that every helper queries and every adapter writes through.
     */
    private final RoomDatabase __db;

    /**
     * The write adapters are built once in the constructor. Each pairs one SQL text with a bind
     * method that fills its placeholders from the entity's getters.
     */
    private final EntityInsertionAdapter<NoteDetails> __insertionAdapterOfNoteDetails;

    private final EntityDeletionOrUpdateAdapter<NoteDetails> __deletionAdapterOfNoteDetails;

    private final EntityDeletionOrUpdateAdapter<NoteDetails> __updateAdapterOfNoteDetails;

    // The party row (account table) whose balance an entry changes.
    private final EntityDeletionOrUpdateAdapter<Transaction> __updateAdapterOfTransaction;

    // Item rows (item table) whose stock an invoice changes.
    private final EntityDeletionOrUpdateAdapter<Account> __updateAdapterOfAccount;

    // Stock movements (itemtrans table) of an invoice.
    private final EntityInsertionAdapter<ItemRecord> __insertionAdapterOfItemRecord;

    public TransactionDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // nullif(?, 0) inserts a NoteDetails whose quantity is 0 with NULL as _id, so the row gets
        // a generated key. OR ABORT makes a constraint failure throw and end the statement.
        this.__insertionAdapterOfNoteDetails = new EntityInsertionAdapter<NoteDetails>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `trans` (`_id`,`name`,`date`,`reminder`,`credit`,`debit`,`narration`,`bill`,`balance`,`business`,`entry_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final NoteDetails value) {
                bindNoteDetails(stmt, value);
            }
        };
        this.__deletionAdapterOfNoteDetails = new EntityDeletionOrUpdateAdapter<NoteDetails>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches on _id alone; the passed entry's other fields are not read.
                return "DELETE FROM `trans` WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final NoteDetails value) {
                stmt.bindLong(1, value.getQuantity());
            }
        };
        this.__updateAdapterOfNoteDetails = new EntityDeletionOrUpdateAdapter<NoteDetails>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `trans` SET `_id` = ?,`name` = ?,`date` = ?,`reminder` = ?,`credit` = ?,`debit` = ?,`narration` = ?,`bill` = ?,`balance` = ?,`business` = ?,`entry_date` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final NoteDetails value) {
                // Positions 1 to 11 rewrite every column, _id included, and position 12 supplies
                // the WHERE key. Both take getQuantity, so the key itself never changes.
                bindNoteDetails(stmt, value);
                stmt.bindLong(12, value.getQuantity());
            }
        };
        this.__updateAdapterOfTransaction = new EntityDeletionOrUpdateAdapter<Transaction>(__db) {
            @Override
            public String createQuery() {
                // Columns are filled from Transaction getters in this order: getKind for _id,
                // getNote for name, getCategory for number, getAmount for balance, getDate for
                // bookmark, getTitle for image, getAccount for account_type and getDescription for
                // business.
                return "UPDATE OR ABORT `account` SET `_id` = ?,`name` = ?,`number` = ?,`balance` = ?,`bookmark` = ?,`image` = ?,`account_type` = ?,`business` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Transaction value) {
                stmt.bindLong(1, value.getKind());
                bindText(stmt, 2, value.getNote());
                bindText(stmt, 3, value.getCategory());
                stmt.bindDouble(4, value.getAmount());
                bindText(stmt, 5, value.getDate());
                bindText(stmt, 6, value.getTitle());
                bindText(stmt, 7, value.getAccount());
                bindText(stmt, 8, value.getDescription());
                // getKind is bound again as the WHERE key, so the account row updated is the one
                // whose _id equals it.
                stmt.bindLong(9, value.getKind());
            }
        };
        this.__updateAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
            @Override
            public String createQuery() {
                // Columns are filled from Account getters in this order: getType for _id and again
                // for the WHERE key, getName for name, getOpeningBalance for rate, getCreditLimit
                // for balance, getCurrency for category, getNumber for unit, getInterestRate for
                // lowStockAlert and getOwner for business.
                return "UPDATE OR ABORT `item` SET `_id` = ?,`name` = ?,`rate` = ?,`balance` = ?,`category` = ?,`unit` = ?,`lowStockAlert` = ?,`business` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Account value) {
                stmt.bindLong(1, value.getType());
                bindText(stmt, 2, value.getName());
                stmt.bindDouble(3, value.getOpeningBalance());
                stmt.bindDouble(4, value.getCreditLimit());
                bindText(stmt, 5, value.getCurrency());
                bindText(stmt, 6, value.getNumber());
                stmt.bindDouble(7, value.getInterestRate());
                bindText(stmt, 8, value.getOwner());
                stmt.bindLong(9, value.getType());
            }
        };
        this.__insertionAdapterOfItemRecord = new EntityInsertionAdapter<ItemRecord>(__db) {
            @Override
            public String createQuery() {
                // A getId of 0 becomes NULL, as for trans, so each movement gets a new key. The
                // other columns take getName, getUnit, getTimestamp for date, getRate for sale,
                // getBalance for purchase, getCategory for notes, getBusiness, getLowStockAlert
                // for sale_price and getCost for purchase_price.
                return "INSERT OR ABORT INTO `itemtrans` (`_id`,`name`,`unit`,`date`,`sale`,`purchase`,`notes`,`business`,`sale_price`,`purchase_price`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final ItemRecord value) {
                stmt.bindLong(1, value.getId());
                bindText(stmt, 2, value.getName());
                bindText(stmt, 3, value.getUnit());
                stmt.bindLong(4, value.getTimestamp());
                stmt.bindDouble(5, value.getRate());
                stmt.bindDouble(6, value.getBalance());
                bindText(stmt, 7, value.getCategory());
                bindText(stmt, 8, value.getBusiness());
                stmt.bindDouble(9, value.getLowStockAlert());
                stmt.bindDouble(10, value.getCost());
            }
        };
    }

    /**
     * Android's bindString rejects null, so every nullable text column is bound through this
     * method and stored as NULL instead.
     */
    private static void bindText(final SupportSQLiteStatement stmt, final int index, final String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    // Positions 1 to 11 in the column order of the trans table.
    private static void bindNoteDetails(final SupportSQLiteStatement stmt, final NoteDetails value) {
        // Shared by insert and update so both write the same column order; the update then adds
        // the key at position 12.
        stmt.bindLong(1, value.getQuantity());
        bindText(stmt, 2, value.getTag());
        bindText(stmt, 3, value.getTitle());
        bindText(stmt, 4, value.getSubtitle());
        stmt.bindDouble(5, value.getAmount());
        stmt.bindDouble(6, value.getRate());
        bindText(stmt, 7, value.getCategory());
        bindText(stmt, 8, value.getLabel());
        stmt.bindDouble(9, value.getTotal());
        bindText(stmt, 10, value.getNote());
        stmt.bindLong(11, value.getTimestamp());
    }

    /**
     * Binds the arguments in the order of the placeholders. A String[] argument turns its "?" into
     * one placeholder per element; a number is bound as a long and a null as NULL.
     */
    private static RoomSQLiteQuery acquire(final String sql, final Object... varargs) {
        // A String[] passed alone arrives as the varargs array itself; it is one argument.
        final Object[] args = varargs instanceof String[] ? new Object[] {varargs} : varargs;
        // Scans the SQL one character at a time, copying it into _sql and collecting the values in
        // placeholder order. A "?" inside a quoted literal would also be taken as a placeholder,
        // so no SQL passed here may contain one.
        final StringBuilder _sql = StringUtil.newStringBuilder();
        final List<Object> _values = new ArrayList<>();
        // _next walks args. The number of args must equal the number of placeholders, with each
        // String[] counted once. Too few makes args[_next] throw ArrayIndexOutOfBoundsException,
        // and extra args are ignored.
        int _next = 0;
        for (final char c : sql.toCharArray()) {
            if (c != '?') {
                _sql.append(c);
            } else if (args[_next] instanceof String[]) {
                final String[] _list = (String[]) args[_next++];
                StringUtil.appendPlaceholders(_sql, _list.length);
                Collections.addAll(_values, (Object[]) _list);
            } else {
                _sql.append(c);
                _values.add(args[_next++]);
            }
        }
        // The statement comes from Room's shared pool, sized to the final number of values. It
        // must be released once it is no longer needed, as the helpers below do in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql.toString(), _values.size());
        for (int i = 0; i < _values.size(); i++) {
            final Object _value = _values.get(i);
            if (_value == null) {
                _statement.bindNull(i + 1);
            } else if (_value instanceof Number) {
                _statement.bindLong(i + 1, ((Number) _value).longValue());
            } else {
                _statement.bindString(i + 1, _value.toString());
            }
        }
        return _statement;
    }

    // Reads every row of a SELECT * FROM trans, looking the columns up by name.
    private static List<NoteDetails> read(final Cursor _cursor) {
        // Indexes are looked up by name, so column order does not matter. A SELECT lacking any of
        // these eleven columns throws IllegalArgumentException here.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder");
        final int _cursorIndexOfCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "credit");
        final int _cursorIndexOfDebit = CursorUtil.getColumnIndexOrThrow(_cursor, "debit");
        final int _cursorIndexOfNarration = CursorUtil.getColumnIndexOrThrow(_cursor, "narration");
        final int _cursorIndexOfBill = CursorUtil.getColumnIndexOrThrow(_cursor, "bill");
        final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
        final int _cursorIndexOfBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "business");
        final int _cursorIndexOfEntryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_date");
        // Each row gets a new NoteDetails, so callers may change returned entries without
        // affecting any other result.
        final List<NoteDetails> _result = new ArrayList<>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            final NoteDetails _item = new NoteDetails();
            _item.setQuantity(_cursor.getInt(_cursorIndexOfId));
            _item.setTag(_cursor.getString(_cursorIndexOfName));
            _item.setTitle(_cursor.getString(_cursorIndexOfDate));
            _item.setSubtitle(_cursor.getString(_cursorIndexOfReminder));
            _item.setAmount(_cursor.getDouble(_cursorIndexOfCredit));
            _item.setRate(_cursor.getDouble(_cursorIndexOfDebit));
            _item.setCategory(_cursor.getString(_cursorIndexOfNarration));
            _item.setLabel(_cursor.getString(_cursorIndexOfBill));
            _item.setTotal(_cursor.getDouble(_cursorIndexOfBalance));
            _item.setNote(_cursor.getString(_cursorIndexOfBusiness));
            _item.setTimestamp(_cursor.getLong(_cursorIndexOfEntryDate));
            _result.add(_item);
        }
        return _result;
    }

    private List<NoteDetails> rows(final String sql, final Object... args) {
        final RoomSQLiteQuery _statement = acquire(sql, args);
        // Room's check that this blocking read is not made while a suspending transaction is open.
        __db.assertNotSuspendingTransaction();
        // false leaves the cursor uncopied, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // read finishes the whole list before finally runs, so the cursor is closed and the
            // statement returned to the pool only after every row is mapped.
            return read(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The statement is bound once and read again each time the trans table changes while the
     * LiveData is observed; it is released when the LiveData is collected.
     */
    private LiveData<List<NoteDetails>> live(final String sql, final Object... args) {
        final RoomSQLiteQuery _statement = acquire(sql, args);
        // Only invalidations of trans re-run the query, so writes to account, item or itemtrans do
        // not refresh these lists. false means each re-run is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"trans"}, false, new Callable<List<NoteDetails>>() {
            @Override
            public List<NoteDetails> call() {
                // The same bound statement is run on every re-query, so the arguments fixed when
                // live() was called apply for the LiveData's whole life.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return read(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Release is left to finalize because the callable may be called again at any time
                // while the LiveData exists.
                _statement.release();
            }
        });
    }

    private List<AccountSummary> summaries(final String sql, final Object... args) {
        final RoomSQLiteQuery _statement = acquire(sql, args);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<AccountSummary> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Columns are read by position in SUMMARY's order: the name, then the credit
                // total, then the debit total, passed to AccountSummary in that order.
                _result.add(new AccountSummary(_cursor.getString(0), _cursor.getDouble(1), _cursor.getDouble(2)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // A TOTAL() or COUNT() query: one row, one column.
    private double total(final String sql, final Object... args) {
        final RoomSQLiteQuery _statement = acquire(sql, args);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // An aggregate without GROUP BY always yields one row, so the 0 fallback covers only
            // an empty cursor. With no matching rows, TOTAL already gives 0.0 and COUNT gives 0.
            return _cursor.moveToFirst() ? _cursor.getDouble(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private int count(final String sql, final Object... args) {
        // COUNT(*) arrives through total() as a double and is cast back to int; a count is a whole
        // number, so the cast drops nothing.
        return (int) total(sql, args);
    }

    // An UPDATE or DELETE, in its own transaction; returns the number of rows changed.
    private int execute(final String sql, final Object... args) {
        final RoomSQLiteQuery _query = acquire(sql, args);
        __db.assertNotSuspendingTransaction();
        // The expanded SQL is compiled into a writable statement, and bindTo copies the values
        // acquire() bound onto it.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_query.getSql());
        _query.bindTo(_stmt);
        __db.beginTransaction();
        try {
            // Returns the number of rows changed. With no match it is 0, and the transaction still
            // commits.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran. An exception from the
            // update skips that call, so the change is rolled back and the exception reaches the
            // caller.
            __db.endTransaction();
            _query.release();
        }
    }

    private <T> int handle(final EntityDeletionOrUpdateAdapter<T> adapter, final T value) {
        // Runs one adapter write in its own transaction and returns the number of rows it changed,
        // which is 0 when no row has the entity's key.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final int _result = adapter.handle(value);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // The four writes that also change the party row run as one transaction.
    @Override
    public int updateAndExecute(final NoteDetails lineItem, final Transaction query) {
        // Any write this DAO makes while the lambda runs opens a nested transaction. On Android
        // the outer one commits only if each nested one was marked successful, so one failure
        // rolls back every step. The lambda's result is returned.
        return __db.runInTransaction(() -> super.updateAndExecute(lineItem, query));
    }

    @Override
    public int saveAll(final NoteDetails lineItem, final Transaction query, final List<ItemRecord> entries, final List<Account> items) {
        // Same wrapping: the entry, the party row, the stock movements and the item rows written
        // inside succeed or fail together.
        return __db.runInTransaction(() -> super.saveAll(lineItem, query, entries, items));
    }

    @Override
    public int insertAndExecute(final NoteDetails lineItem, final Transaction query) {
        return __db.runInTransaction(() -> super.insertAndExecute(lineItem, query));
    }

    @Override
    public int deleteAndExecute(final NoteDetails lineItem, final Transaction query) {
        return __db.runInTransaction(() -> super.deleteAndExecute(lineItem, query));
    }

    @Override
    public long insert(NoteDetails lineItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id of the new entry, which is the generated key when quantity was 0.
            // A constraint failure throws, and the transaction is not committed.
            final long _result = __insertionAdapterOfNoteDetails.insertAndReturnId(lineItem);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(NoteDetails lineItem) {
        // Returns 1 when an entry with this quantity as _id exists, and 0 otherwise.
        return handle(__updateAdapterOfNoteDetails, lineItem);
    }

    @Override
    public int delete(NoteDetails lineItem) {
        // Removes the row whose _id equals getQuantity; returns 0 when none matches.
        return handle(__deletionAdapterOfNoteDetails, lineItem);
    }

    @Override
    public int executeRaw(Transaction query) {
        // Writes the party row through the account adapter, matched on the Transaction's getKind.
        return handle(__updateAdapterOfTransaction, query);
    }

    @Override
    public LiveData<List<NoteDetails>> getAllPagesLive2() {
        // Every entry with a reminder, in every business, earliest due date first.
        return live(ROWS + DUE + BY_DUE);
    }

    @Override
    public List<NoteDetails> getAllPages() {
        // Every entry of every business, newest entry_date first.
        return rows("SELECT * FROM trans" + BY_DATE_DESC);
    }

    @Override
    public NoteDetails getPageById(int id) {
        final List<NoteDetails> _rows = rows("SELECT * FROM trans WHERE _id = ?", id);
        // Returns the first match, or null when no row has that id.
        return _rows.isEmpty() ? null : _rows.get(0);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByIdPair(long fromDate, long toDate) {
        // Entries of every business inside the inclusive range, newest first.
        return live("SELECT * FROM trans WHERE entry_date BETWEEN ? AND ?" + BY_DATE_DESC, fromDate, toDate);
    }

    @Override
    public List<NoteDetails> getPagesByIdPair(long fromDate, long toDate) {
        return rows("SELECT * FROM trans WHERE entry_date BETWEEN ? AND ?" + BY_DATE_DESC, fromDate, toDate);
    }

    @Override
    public int countAll() {
        // Counts rows of every business.
        return count("SELECT COUNT(*) FROM trans");
    }

    @Override
    public List<AccountSummary> findTagsByName(String query) {
        // The query argument is bound to business = ?, so the result has one AccountSummary per
        // party name in that business, sorted ignoring case.
        return summaries(SUMMARY + OF_BUSINESS + PER_NAME, query);
    }

    @Override
    public List<String> findNamesByName(String query) {
        // != '' also drops NULL narrations, because a comparison with NULL is never true. DISTINCT
        // then lists each remaining narration once, sorted ignoring case.
        final RoomSQLiteQuery _statement = acquire("SELECT DISTINCT narration FROM trans WHERE business = ? AND narration != '' ORDER BY narration COLLATE NOCASE ASC", query);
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

    @Override
    public double maxByIdAndFilter(long value, String key, String[] keys) {
        // Placeholder order is the list, the cut-off, then the pattern. With keys {"A"}, value 500
        // and key "%rent%", this sums the credit of party A's entries stamped up to 500 whose
        // narration contains "rent".
        return total(CREDIT_TOTAL + OF_NAMES + UNTIL + WITH_NARRATION, keys, value, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesInRangeLive(long start, long end, String[] keys) {
        return live(ROWS + OF_NAMES + IN_RANGE + BY_NAME_DESC, keys, start, end);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesByNameLive(String key, String[] keys) {
        // key is bound twice, once for credit and once for debit, so "100" finds entries of the
        // listed parties with a credit or a debit of 100, newest first.
        return live(ROWS + OF_NAMES + WITH_AMOUNT + BY_DATE_DESC, keys, key, key);
    }

    @Override
    public List<NoteDetails> findPagesByFilter2(String[] keys) {
        // Entries of the listed parties, smallest credit first.
        return rows(ROWS + OF_NAMES + BY_CREDIT, keys);
    }

    @Override
    public double sumByIdAndFilter(long value, String key, String[] keys) {
        // Same placeholder order as maxByIdAndFilter, but it sums the debit column.
        return total(DEBIT_TOTAL + OF_NAMES + UNTIL + WITH_NARRATION, keys, value, key);
    }

    @Override
    public double avgByFilters(String[] keys) {
        // A plain TOTAL of debit over the listed parties; it gives 0.0 when the list is empty or
        // nothing matches.
        return total(DEBIT_TOTAL + OF_NAMES, keys);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesFilteredLive(String key, String[] keys) {
        return live(ROWS + OF_NAMES + WITH_AMOUNT + BY_DATE, keys, key, key);
    }

    @Override
    public List<NoteDetails> findPagesByQuery2(String[] keys) {
        return rows(ROWS + OF_NAMES + BY_CREDIT_DESC, keys);
    }

    @Override
    public double maxInRangeByTwo(long start, long end, String key, String otherKey) {
        // otherKey is the business and is bound first even though it is the last parameter; start,
        // end and key twice follow.
        return total(DEBIT_TOTAL + OF_BUSINESS + IN_RANGE + WITH_AMOUNT, otherKey, start, end, key, key);
    }

    @Override
    public double avgInRange(long start, long end, String[] keys) {
        // The debit sum is limited to rows with a positive debit, which leaves the total unchanged
        // unless negative debits exist.
        return total(DEBIT_TOTAL + OF_NAMES + IN_RANGE + DEBITS_ONLY, keys, start, end);
    }

    @Override
    public List<NoteDetails> findPagesFiltered(long start, long end, String key, String[] keys) {
        // Binds the list, start, end, then key twice for the credit-or-debit match, oldest first.
        return rows(ROWS + OF_NAMES + IN_RANGE + WITH_AMOUNT + BY_DATE, keys, start, end, key, key);
    }

    @Override
    public List<NoteDetails> getPagesByFilters(String[] keys) {
        return rows(ROWS + OF_NAMES + BY_DEBIT, keys);
    }

    @Override
    public double sumByIdRangeTwo(long start, long end, String key, String otherKey) {
        return total(CREDIT_TOTAL + OF_BUSINESS + IN_RANGE + WITH_AMOUNT, otherKey, start, end, key, key);
    }

    @Override
    public double avgInRangeFiltered(long start, long end, String[] keys) {
        // Credit of the listed parties inside the inclusive range, with no sign filter.
        return total(CREDIT_TOTAL + OF_NAMES + IN_RANGE, keys, start, end);
    }

    @Override
    public List<NoteDetails> findPagesByQuery(String key, String[] keys) {
        // The list first, then the narration pattern; oldest first.
        return rows(ROWS + OF_NAMES + WITH_NARRATION + BY_DATE, keys, key);
    }

    @Override
    public List<NoteDetails> getPagesByFilters2(String[] keys) {
        return rows(ROWS + OF_NAMES + CREDITS_ONLY + BY_DATE, keys);
    }

    @Override
    public double minByTwoStrings(String key, String otherKey) {
        // otherKey is the business, bound first, and key is bound twice: this is the credit total
        // of that business's entries whose credit or debit equals key.
        return total(CREDIT_TOTAL + OF_BUSINESS + WITH_AMOUNT, otherKey, key, key);
    }

    @Override
    public double maxInRange(long start, long end, String[] keys) {
        // Sums credit only over rows that have a positive debit, because the flag tests the other
        // column than the one totalled.
        return total(CREDIT_TOTAL + OF_NAMES + IN_RANGE + DEBITS_ONLY, keys, start, end);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesInRangeLive3(long start, long end, String key, String otherKey) {
        // The business, then start and end, then key twice.
        return live(ROWS + OF_BUSINESS + IN_RANGE + WITH_AMOUNT + BY_DATE_DESC, otherKey, start, end, key, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLive2(String[] keys) {
        return live(ROWS + OF_NAMES + BY_NAME, keys);
    }

    @Override
    public double sumByTwo2(String key, String otherKey) {
        // Debit total of one business's entries whose narration matches the key pattern; otherKey
        // is the business.
        return total(DEBIT_TOTAL + OF_BUSINESS + WITH_NARRATION, otherKey, key);
    }

    @Override
    public double avgByFilters2(String[] keys) {
        return total(CREDIT_TOTAL + OF_NAMES + DEBITS_ONLY, keys);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveInRange(long start, long end, String key, String otherKey) {
        // Placeholder order is the business, the range, then the narration pattern.
        return live(ROWS + OF_BUSINESS + IN_RANGE + WITH_NARRATION + BY_DATE, otherKey, start, end, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLive3(String[] keys) {
        return live(ROWS + OF_NAMES + BY_NAME_DESC, keys);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByIdRange(long start, long end, String key) {
        // The business is bound before the range, even though it is the last parameter.
        return live(ROWS + OF_BUSINESS + IN_RANGE + BY_DATE, key, start, end);
    }

    @Override
    public double minByFilters(String[] keys) {
        return total(CREDIT_TOTAL + OF_NAMES, keys);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByTwo(String key, String otherKey) {
        return live(ROWS + OF_BUSINESS + WITH_AMOUNT + BY_DATE, otherKey, key, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByName(String key) {
        return live(ROWS + OF_BUSINESS + BY_NAME, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByIdRange2(long start, long end, String key) {
        // Only entries with a positive credit in the range, oldest first.
        return live(ROWS + OF_BUSINESS + IN_RANGE + CREDITS_ONLY + BY_DATE, key, start, end);
    }

    @Override
    public double minByFilters2(String[] keys) {
        return total(CREDIT_TOTAL + OF_NAMES + CREDITS_ONLY, keys);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByTwo2(String key, String otherKey) {
        return live(ROWS + OF_BUSINESS + WITH_AMOUNT + BY_DATE_DESC, otherKey, key, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByName2(String key) {
        return live(ROWS + OF_BUSINESS + BY_NAME_DESC, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByIdRange3(long start, long end, String key) {
        return live(ROWS + OF_BUSINESS + IN_RANGE + DEBITS_ONLY + BY_DATE, key, start, end);
    }

    @Override
    public double maxInRangeFiltered(long start, long end, String[] keys) {
        // Sums debit over rows that have a positive credit in the range.
        return total(DEBIT_TOTAL + OF_NAMES + IN_RANGE + CREDITS_ONLY, keys, start, end);
    }

    @Override
    public List<NoteDetails> findPagesInRangeTwo(long start, long end, String key, String otherKey) {
        // Same placeholders as getPagesLiveInRange, returned once instead of as LiveData.
        return rows(ROWS + OF_BUSINESS + IN_RANGE + WITH_NARRATION + BY_DATE, otherKey, start, end, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByName3(String key) {
        // Entries due on the given day in every business, since DUE_ON carries no business scope.
        return live(ROWS + DUE_ON + BY_DUE, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByIdRange4(long start, long end, String key) {
        return live(ROWS + OF_BUSINESS + IN_RANGE + BY_CREDIT, key, start, end);
    }

    @Override
    public double minInRange(long start, long end, String[] keys) {
        // Credit of the listed parties in the range, limited to rows with a positive credit.
        return total(CREDIT_TOTAL + OF_NAMES + IN_RANGE + CREDITS_ONLY, keys, start, end);
    }

    @Override
    public List<NoteDetails> findPagesByTwo(String key, String otherKey) {
        return rows(ROWS + OF_BUSINESS + WITH_AMOUNT + BY_DATE, otherKey, key, key);
    }

    @Override
    public List<NoteDetails> findPagesByName(String key) {
        return rows(ROWS + OF_BUSINESS + BY_DATE, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByIdRange5(long start, long end, String key) {
        return live(ROWS + OF_BUSINESS + IN_RANGE + BY_CREDIT_DESC, key, start, end);
    }

    @Override
    public double sumInRangeFiltered(long start, long end, String[] keys) {
        return total(DEBIT_TOTAL + OF_NAMES + IN_RANGE, keys, start, end);
    }

    @Override
    public List<NoteDetails> findPagesByName2(String key) {
        // A business's entries with a positive credit, oldest first.
        return rows(ROWS + OF_BUSINESS + CREDITS_ONLY + BY_DATE, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByIdRange6(long start, long end, String key) {
        return live(ROWS + OF_BUSINESS + IN_RANGE + BY_DEBIT, key, start, end);
    }

    @Override
    public double sumByFilters(String[] keys) {
        return total(DEBIT_TOTAL + OF_NAMES + DEBITS_ONLY, keys);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveFiltered(long start, long end, String key, String[] keys) {
        // The list, start, end, then the narration pattern, oldest first; the result is refreshed
        // on each change to trans.
        return live(ROWS + OF_NAMES + IN_RANGE + WITH_NARRATION + BY_DATE, keys, start, end, key);
    }

    @Override
    public List<NoteDetails> findPagesByName3(String key) {
        return rows(ROWS + OF_BUSINESS + DEBITS_ONLY + BY_DATE, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByIdRange7(long start, long end, String key) {
        return live(ROWS + OF_BUSINESS + IN_RANGE + BY_DEBIT_DESC, key, start, end);
    }

    @Override
    public double sumByFilters2(String[] keys) {
        return total(DEBIT_TOTAL + OF_NAMES + CREDITS_ONLY, keys);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveFiltered2(long start, long end, String key, String[] keys) {
        return live(ROWS + OF_NAMES + IN_RANGE + WITH_NARRATION + BY_DATE_DESC, keys, start, end, key);
    }

    @Override
    public List<NoteDetails> findPagesByName4(String key) {
        return rows(ROWS + OF_BUSINESS + BY_NAME, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByIdRange8(long start, long end, String key) {
        return live(ROWS + OF_BUSINESS + IN_RANGE + BY_DATE_DESC, key, start, end);
    }

    @Override
    public List<NoteDetails> findPagesInRange(long start, long end, String[] keys) {
        // Entries of the listed parties in the range, oldest first.
        return rows(ROWS + OF_NAMES + IN_RANGE + BY_DATE, keys, start, end);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveQuery(String key, String[] keys) {
        return live(ROWS + OF_NAMES + WITH_NARRATION + BY_DATE, keys, key);
    }

    @Override
    public List<NoteDetails> findPagesByName5(String key) {
        return rows(ROWS + OF_BUSINESS + BY_NAME_DESC, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByIdRange9(long start, long end, String key) {
        return live(ROWS + OF_BUSINESS + IN_RANGE + CREDITS_ONLY + BY_DATE_DESC, key, start, end);
    }

    @Override
    public List<NoteDetails> findPagesInRange2(long start, long end, String[] keys) {
        return rows(ROWS + OF_NAMES + IN_RANGE + CREDITS_ONLY + BY_DATE, keys, start, end);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveQuery2(String key, String[] keys) {
        return live(ROWS + OF_NAMES + WITH_NARRATION + BY_DATE_DESC, keys, key);
    }

    @Override
    public List<NoteDetails> findPagesByName6(String key) {
        return rows(ROWS + OF_BUSINESS + BY_DEBIT, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByIdRange10(long start, long end, String key) {
        return live(ROWS + OF_BUSINESS + IN_RANGE + DEBITS_ONLY + BY_DATE_DESC, key, start, end);
    }

    @Override
    public List<NoteDetails> findPagesInRange3(long start, long end, String[] keys) {
        return rows(ROWS + OF_NAMES + IN_RANGE + DEBITS_ONLY + BY_DATE, keys, start, end);
    }

    @Override
    public List<NoteDetails> getPagesInRangeFiltered(long start, long end, String key, String[] keys) {
        // Same query as getPagesLiveFiltered, returned once.
        return rows(ROWS + OF_NAMES + IN_RANGE + WITH_NARRATION + BY_DATE, keys, start, end, key);
    }

    @Override
    public List<NoteDetails> findPagesByName7(String key) {
        return rows(ROWS + OF_BUSINESS + BY_DEBIT_DESC, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByIdRange11(long start, long end, String key) {
        return live(ROWS + OF_BUSINESS + IN_RANGE + BY_NAME, key, start, end);
    }

    @Override
    public List<NoteDetails> findPagesInRange4(long start, long end, String[] keys) {
        return rows(ROWS + OF_NAMES + IN_RANGE + BY_NAME, keys, start, end);
    }

    @Override
    public List<NoteDetails> findPagesQuery(String key, String[] keys) {
        return rows(ROWS + OF_NAMES + WITH_AMOUNT + BY_DATE, keys, key, key);
    }

    @Override
    public List<NoteDetails> findPagesByName8(String key) {
        return rows(ROWS + OF_BUSINESS + BY_CREDIT, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByIdRange12(long start, long end, String key) {
        return live(ROWS + OF_BUSINESS + IN_RANGE + BY_NAME_DESC, key, start, end);
    }

    @Override
    public List<NoteDetails> findPagesInRange5(long start, long end, String[] keys) {
        return rows(ROWS + OF_NAMES + IN_RANGE + BY_NAME_DESC, keys, start, end);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveInRange2(long start, long end, String key, String otherKey) {
        return live(ROWS + OF_BUSINESS + IN_RANGE + WITH_NARRATION + BY_DATE_DESC, otherKey, start, end, key);
    }

    @Override
    public List<NoteDetails> findPagesByName9(String key) {
        return rows(ROWS + OF_BUSINESS + BY_CREDIT_DESC, key);
    }

    @Override
    public double sumByName(String key) {
        // Total debit of one business over all dates.
        return total(DEBIT_TOTAL + OF_BUSINESS, key);
    }

    @Override
    public List<NoteDetails> findPagesInRange6(long start, long end, String[] keys) {
        return rows(ROWS + OF_NAMES + IN_RANGE + BY_DEBIT, keys, start, end);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveInRangeTwo(long start, long end, String key, String otherKey) {
        return live(ROWS + OF_BUSINESS + IN_RANGE + WITH_AMOUNT + BY_DATE, otherKey, start, end, key, key);
    }

    @Override
    public double sumByIdRange(long start, long end, String key) {
        // Debit total of one business within the inclusive range.
        return total(DEBIT_TOTAL + OF_BUSINESS + IN_RANGE, key, start, end);
    }

    @Override
    public List<NoteDetails> findPagesInRange7(long start, long end, String[] keys) {
        return rows(ROWS + OF_NAMES + IN_RANGE + BY_DEBIT_DESC, keys, start, end);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByTwo3(String key, String otherKey) {
        return live(ROWS + OF_BUSINESS + WITH_NARRATION + BY_DATE, otherKey, key);
    }

    @Override
    public void insertItems(List<Account> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Updates each item row by its getType key in one transaction. An item whose key
            // matches no row changes nothing and is not inserted.
            __updateAdapterOfAccount.handleMultiple(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public double sumByIdRange2(long start, long end, String key) {
        // Credit total of one business within the inclusive range.
        return total(CREDIT_TOTAL + OF_BUSINESS + IN_RANGE, key, start, end);
    }

    @Override
    public List<NoteDetails> findPagesInRange8(long start, long end, String[] keys) {
        return rows(ROWS + OF_NAMES + IN_RANGE + BY_CREDIT, keys, start, end);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByTwo4(String key, String otherKey) {
        return live(ROWS + OF_BUSINESS + WITH_NARRATION + BY_DATE_DESC, otherKey, key);
    }

    @Override
    public double sumByIdRange3(long start, long end, String key) {
        return total(DEBIT_TOTAL + OF_BUSINESS + IN_RANGE + CREDITS_ONLY, key, start, end);
    }

    @Override
    public List<NoteDetails> findPagesInRange9(long start, long end, String[] keys) {
        return rows(ROWS + OF_NAMES + IN_RANGE + BY_CREDIT_DESC, keys, start, end);
    }

    @Override
    public List<NoteDetails> getPagesInRangeList(long start, long end, String key, String otherKey) {
        return rows(ROWS + OF_BUSINESS + IN_RANGE + WITH_AMOUNT + BY_DATE, otherKey, start, end, key, key);
    }

    @Override
    public double sumByName2(String key) {
        return total(CREDIT_TOTAL + OF_BUSINESS + CREDITS_ONLY, key);
    }

    @Override
    public double sumByIdFilter(long value, String[] keys) {
        // The list is bound first, then the cut-off: the debit total of the listed parties up to
        // and including value.
        return total(DEBIT_TOTAL + OF_NAMES + UNTIL, keys, value);
    }

    @Override
    public List<NoteDetails> findPagesByTwo2(String key, String otherKey) {
        return rows(ROWS + OF_BUSINESS + WITH_NARRATION + BY_DATE, otherKey, key);
    }

    @Override
    public int countByTwo(String key, String otherKey) {
        // The first placeholder is the new value, so countByTwo("old", "new") moves every entry of
        // business "old" to "new" and returns how many moved.
        return execute("UPDATE trans SET business = ? WHERE business = ?", otherKey, key);
    }

    @Override
    public double sumByName3(String key) {
        return total(DEBIT_TOTAL + OF_BUSINESS + CREDITS_ONLY, key);
    }

    @Override
    public double sumByIdFilter2(long value, String[] keys) {
        // Credit total of the listed parties up to and including the cut-off.
        return total(CREDIT_TOTAL + OF_NAMES + UNTIL, keys, value);
    }

    @Override
    public int countByThree(String key, String otherKey, String thirdKey) {
        // countByThree("A", "B", "shop") renames party A to B within business "shop" only; A's
        // entries in other businesses keep their name.
        return execute("UPDATE trans SET name = ? WHERE name = ? AND business = ?", otherKey, key, thirdKey);
    }

    @Override
    public double sumByName4(String key) {
        return total(DEBIT_TOTAL + OF_BUSINESS + DEBITS_ONLY, key);
    }

    @Override
    public double sumByIdFilter3(long value, String[] keys) {
        return total(DEBIT_TOTAL + OF_NAMES + UNTIL + CREDITS_ONLY, keys, value);
    }

    @Override
    public List<Long> insertEntries(List<ItemRecord> entries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Ids come back in list order. If one insert throws, the transaction is not committed
            // and none of the movements are kept.
            final List<Long> _result = __insertionAdapterOfItemRecord.insertAndReturnIdsList(entries);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public double sumByIdRange4(long start, long end, String key) {
        return total(CREDIT_TOTAL + OF_BUSINESS + IN_RANGE + CREDITS_ONLY, key, start, end);
    }

    @Override
    public double sumByIdFilter4(long value, String[] keys) {
        // Credit up to the cut-off, limited to rows with a positive credit.
        return total(CREDIT_TOTAL + OF_NAMES + UNTIL + CREDITS_ONLY, keys, value);
    }

    @Override
    public double sumByIdRange5(long start, long end, String key) {
        return total(DEBIT_TOTAL + OF_BUSINESS + IN_RANGE + DEBITS_ONLY, key, start, end);
    }

    @Override
    public double sumByIdFilter5(long value, String[] keys) {
        return total(DEBIT_TOTAL + OF_NAMES + UNTIL + DEBITS_ONLY, keys, value);
    }

    @Override
    public double sumByIdRange6(long start, long end, String key) {
        return total(CREDIT_TOTAL + OF_BUSINESS + IN_RANGE + DEBITS_ONLY, key, start, end);
    }

    @Override
    public double sumByIdFilter6(long value, String[] keys) {
        // Sums credit up to the cut-off over rows that have a positive debit.
        return total(CREDIT_TOTAL + OF_NAMES + UNTIL + DEBITS_ONLY, keys, value);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByName5(String key) {
        return live(ROWS + OF_BUSINESS + BY_CREDIT, key);
    }

    @Override
    public int countByName(String key) {
        // Deletes every entry of one business and returns how many rows were removed.
        return execute("DELETE FROM trans WHERE business = ?", key);
    }

    @Override
    public double sumByName5(String key) {
        return total(CREDIT_TOTAL + OF_BUSINESS + DEBITS_ONLY, key);
    }

    @Override
    public double sumByIdAndName(long value, String key) {
        // Debit total of one business up to and including the cut-off; the business is bound
        // before value.
        return total(DEBIT_TOTAL + OF_BUSINESS + UNTIL, key, value);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByName6(String key) {
        return live(ROWS + OF_BUSINESS + BY_CREDIT_DESC, key);
    }

    @Override
    public int countByName2(String key) {
        // Deletes by party name in every business, since no business is bound.
        return execute("DELETE FROM trans WHERE name = ?", key);
    }

    @Override
    public double sumByName6(String key) {
        return total(CREDIT_TOTAL + OF_BUSINESS, key);
    }

    @Override
    public double sumByIdAndName2(long value, String key) {
        return total(CREDIT_TOTAL + OF_BUSINESS + UNTIL, key, value);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByName7(String key) {
        return live(ROWS + OF_BUSINESS + BY_DATE, key);
    }

    @Override
    public List<NoteDetails> findPagesByIdRange(long start, long end, String key) {
        return rows(ROWS + OF_BUSINESS + IN_RANGE + BY_DATE, key, start, end);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByName8(String key) {
        return live(ROWS + OF_BUSINESS + CREDITS_ONLY + BY_DATE, key);
    }

    @Override
    public List<AccountSummary> findTagsByIdRange(long start, long end, String key) {
        // One summary per party of the business, counting only entries inside the range; the
        // business is bound before start and end.
        return summaries(SUMMARY + OF_BUSINESS + IN_RANGE + PER_NAME, key, start, end);
    }

    @Override
    public List<NoteDetails> findPagesByIdRange2(long start, long end, String key) {
        return rows(ROWS + OF_BUSINESS + IN_RANGE + CREDITS_ONLY + BY_DATE, key, start, end);
    }

    @Override
    public double sumByIdRangeFiltered(long start, long end, String key, String[] keys) {
        return total(DEBIT_TOTAL + OF_NAMES + IN_RANGE + WITH_AMOUNT, keys, start, end, key, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByName9(String key) {
        return live(ROWS + OF_BUSINESS + DEBITS_ONLY + BY_DATE, key);
    }

    @Override
    public List<AccountSummary> findTagsByFilters(String key, String[] keys) {
        // The business is bound first, then the widened name list, so only the listed parties of
        // that business get a summary.
        return summaries(SUMMARY + OF_BUSINESS + AND_NAMES + PER_NAME, key, keys);
    }

    @Override
    public List<NoteDetails> findPagesByIdRange3(long start, long end, String key) {
        return rows(ROWS + OF_BUSINESS + IN_RANGE + DEBITS_ONLY + BY_DATE, key, start, end);
    }

    @Override
    public double sumByIdRangeFiltered2(long start, long end, String key, String[] keys) {
        return total(CREDIT_TOTAL + OF_NAMES + IN_RANGE + WITH_AMOUNT, keys, start, end, key, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByName10(String key) {
        return live(ROWS + OF_BUSINESS + BY_DATE_DESC, key);
    }

    @Override
    public List<AccountSummary> findTagsByIdFilters(long start, long end, String key, String[] keys) {
        // Placeholder order is the business, the names, then start and end, so the list is widened
        // between two single values.
        return summaries(SUMMARY + OF_BUSINESS + AND_NAMES + IN_RANGE + PER_NAME, key, keys, start, end);
    }

    @Override
    public List<NoteDetails> findPagesByIdRange4(long start, long end, String key) {
        return rows(ROWS + OF_BUSINESS + IN_RANGE + BY_NAME, key, start, end);
    }

    @Override
    public double sumByFilters3(String key, String[] keys) {
        // Debit total of the listed parties whose credit or debit equals key.
        return total(DEBIT_TOTAL + OF_NAMES + WITH_AMOUNT, keys, key, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByName11(String key) {
        return live(ROWS + OF_BUSINESS + CREDITS_ONLY + BY_DATE_DESC, key);
    }

    @Override
    public double sumAll() {
        // Credit total over every business and every date.
        return total("SELECT TOTAL(credit) FROM trans");
    }

    @Override
    public List<NoteDetails> findPagesByIdRange5(long start, long end, String key) {
        return rows(ROWS + OF_BUSINESS + IN_RANGE + BY_NAME_DESC, key, start, end);
    }

    @Override
    public double sumByFilters4(String key, String[] keys) {
        return total(CREDIT_TOTAL + OF_NAMES + WITH_AMOUNT, keys, key, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByName12(String key) {
        return live(ROWS + OF_BUSINESS + DEBITS_ONLY + BY_DATE_DESC, key);
    }

    @Override
    public double sumByIdPair(long start, long end) {
        // Credit of every business within the range, with no scope fragment.
        return total("SELECT TOTAL(credit) FROM trans WHERE entry_date BETWEEN ? AND ?", start, end);
    }

    @Override
    public List<NoteDetails> findPagesByIdRange6(long start, long end, String key) {
        return rows(ROWS + OF_BUSINESS + IN_RANGE + BY_DEBIT, key, start, end);
    }

    @Override
    public double sumByIdNameFilters(long value, String key, String[] keys) {
        // Binds the list, the cut-off, then key twice.
        return total(DEBIT_TOTAL + OF_NAMES + UNTIL + WITH_AMOUNT, keys, value, key, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByName13(String key) {
        return live(ROWS + OF_BUSINESS + BY_DEBIT, key);
    }

    @Override
    public double sumAll2() {
        // Debit total over every business and every date.
        return total("SELECT TOTAL(debit) FROM trans");
    }

    @Override
    public List<NoteDetails> findPagesByIdRange7(long start, long end, String key) {
        return rows(ROWS + OF_BUSINESS + IN_RANGE + BY_DEBIT_DESC, key, start, end);
    }

    @Override
    public double sumByIdNameFilters2(long value, String key, String[] keys) {
        return total(CREDIT_TOTAL + OF_NAMES + UNTIL + WITH_AMOUNT, keys, value, key, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByName14(String key) {
        return live(ROWS + OF_BUSINESS + BY_DEBIT_DESC, key);
    }

    @Override
    public double sumByIdPair2(long start, long end) {
        // Debit of every business within the range.
        return total("SELECT TOTAL(debit) FROM trans WHERE entry_date BETWEEN ? AND ?", start, end);
    }

    @Override
    public List<NoteDetails> findPagesByIdRange8(long start, long end, String key) {
        return rows(ROWS + OF_BUSINESS + IN_RANGE + BY_CREDIT, key, start, end);
    }

    @Override
    public double sumByIdRangeTwo2(long start, long end, String key, String otherKey) {
        // The business, the range, then the narration pattern.
        return total(DEBIT_TOTAL + OF_BUSINESS + IN_RANGE + WITH_NARRATION, otherKey, start, end, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByFilters(String[] keys) {
        return live(ROWS + OF_NAMES + BY_CREDIT, keys);
    }

    @Override
    public List<NoteDetails> findPagesByIdRange9(long start, long end, String key) {
        return rows(ROWS + OF_BUSINESS + IN_RANGE + BY_CREDIT_DESC, key, start, end);
    }

    @Override
    public double sumInRangeByTwo(long start, long end, String key, String otherKey) {
        // Same placeholders as sumByIdRangeTwo2, summing the credit column.
        return total(CREDIT_TOTAL + OF_BUSINESS + IN_RANGE + WITH_NARRATION, otherKey, start, end, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByFilters2(String[] keys) {
        return live(ROWS + OF_NAMES + BY_CREDIT_DESC, keys);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByName15(String key) {
        // LATEST keeps one row per party. If party A has entries with id 3 at 90, id 5 at 100 and
        // id 7 at 100, the subquery picks 7, so only that row is listed; the parties then appear
        // newest first.
        return live(ROWS + OF_BUSINESS + LATEST + BY_DATE_DESC, key);
    }

    @Override
    public double sumByTwo3(String key, String otherKey) {
        return total(CREDIT_TOTAL + OF_BUSINESS + WITH_NARRATION, otherKey, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByFilters3(String[] keys) {
        return live(ROWS + OF_NAMES + BY_DATE, keys);
    }

    @Override
    public LiveData<List<NoteDetails>> getAllPagesLive() {
        return live("SELECT * FROM trans" + BY_DATE_DESC);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByName16(String key) {
        // The same one-latest-row-per-party set, ordered by name ignoring case.
        return live(ROWS + OF_BUSINESS + LATEST + BY_NAME, key);
    }

    @Override
    public double sumByTwo4(String key, String otherKey) {
        // key is the due day and otherKey the name pattern: the debit total of entries due that
        // day whose party name matches.
        return total(DEBIT_TOTAL + DUE_ON + NAME_LIKE, key, otherKey);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByFilters4(String[] keys) {
        return live(ROWS + OF_NAMES + CREDITS_ONLY + BY_DATE, keys);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByName17(String key) {
        // key is a name pattern; lists every reminder of matching names across businesses,
        // earliest due first.
        return live(ROWS + DUE + NAME_LIKE + BY_DUE, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveInRange3(long start, long end, String[] keys) {
        return live(ROWS + OF_NAMES + IN_RANGE + BY_DATE, keys, start, end);
    }

    @Override
    public double sumByIdAndName3(long value, String key) {
        // OF_NAME matches one party name in every business; the debit total up to and including
        // the cut-off.
        return total(DEBIT_TOTAL + OF_NAME + UNTIL, key, value);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByFilters5(String[] keys) {
        return live(ROWS + OF_NAMES + DEBITS_ONLY + BY_DATE, keys);
    }

    @Override
    public double sumAll3() {
        // Debit total of every entry with a reminder, in every business.
        return total(DEBIT_TOTAL + DUE);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveInRange4(long start, long end, String[] keys) {
        return live(ROWS + OF_NAMES + IN_RANGE + CREDITS_ONLY + BY_DATE, keys, start, end);
    }

    @Override
    public double sumByIdAndName4(long value, String key) {
        // Credit total for one party name across businesses, up to the cut-off.
        return total(CREDIT_TOTAL + OF_NAME + UNTIL, key, value);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByFilters6(String[] keys) {
        return live(ROWS + OF_NAMES + BY_DATE_DESC, keys);
    }

    @Override
    public double sumByName7(String key) {
        // Debit total of reminders whose party name matches the pattern.
        return total(DEBIT_TOTAL + DUE + NAME_LIKE, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveInRange5(long start, long end, String[] keys) {
        return live(ROWS + OF_NAMES + IN_RANGE + DEBITS_ONLY + BY_DATE, keys, start, end);
    }

    @Override
    public int countByName3(String key) {
        // Counts entries due on the given day; the string must match the stored reminder text
        // exactly.
        return count("SELECT COUNT(*) FROM trans WHERE " + DUE_ON, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByFilters7(String[] keys) {
        return live(ROWS + OF_NAMES + CREDITS_ONLY + BY_DATE_DESC, keys);
    }

    @Override
    public double sumAll4() {
        // Credit total of every entry with a reminder.
        return total(CREDIT_TOTAL + DUE);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveInRange6(long start, long end, String[] keys) {
        return live(ROWS + OF_NAMES + IN_RANGE + BY_CREDIT, keys, start, end);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByTwo5(String key, String otherKey) {
        // The day is bound first and the name pattern second, following the fragment order.
        return live(ROWS + DUE_ON + NAME_LIKE + BY_DUE, key, otherKey);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByFilters8(String[] keys) {
        return live(ROWS + OF_NAMES + DEBITS_ONLY + BY_DATE_DESC, keys);
    }

    @Override
    public double sumByName8(String key) {
        return total(CREDIT_TOTAL + DUE + NAME_LIKE, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveInRange7(long start, long end, String[] keys) {
        return live(ROWS + OF_NAMES + IN_RANGE + BY_CREDIT_DESC, keys, start, end);
    }

    @Override
    public double sumByName9(String key) {
        // Debit total of entries due on that day, across all businesses.
        return total(DEBIT_TOTAL + DUE_ON, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByFilters9(String[] keys) {
        return live(ROWS + OF_NAMES + BY_DEBIT, keys);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveInRange8(long start, long end, String[] keys) {
        return live(ROWS + OF_NAMES + IN_RANGE + BY_DEBIT, keys, start, end);
    }

    @Override
    public double sumByTwo5(String key, String otherKey) {
        // Credit total of entries due that day for names matching the pattern.
        return total(CREDIT_TOTAL + DUE_ON + NAME_LIKE, key, otherKey);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveByFilters10(String[] keys) {
        return live(ROWS + OF_NAMES + BY_DEBIT_DESC, keys);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveInRange9(long start, long end, String[] keys) {
        return live(ROWS + OF_NAMES + IN_RANGE + BY_DEBIT_DESC, keys, start, end);
    }

    @Override
    public double sumByName10(String key) {
        // Credit total of entries due on that day.
        return total(CREDIT_TOTAL + DUE_ON, key);
    }

    @Override
    public List<NoteDetails> getPagesByFilters3(String[] keys) {
        return rows(ROWS + OF_NAMES + DEBITS_ONLY + BY_DATE, keys);
    }

    @Override
    public double sumByIdRangeFiltered3(long start, long end, String key, String[] keys) {
        // The list, start, end, then the narration pattern.
        return total(DEBIT_TOTAL + OF_NAMES + IN_RANGE + WITH_NARRATION, keys, start, end, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveInRange10(long start, long end, String[] keys) {
        return live(ROWS + OF_NAMES + IN_RANGE + BY_DATE_DESC, keys, start, end);
    }

    @Override
    public double sumByTwoStrings(String key, String otherKey) {
        // otherKey is the business and is bound first, then key twice for the credit-or-debit
        // match.
        return total(DEBIT_TOTAL + OF_BUSINESS + WITH_AMOUNT, otherKey, key, key);
    }

    @Override
    public List<NoteDetails> getPagesByFilters4(String[] keys) {
        return rows(ROWS + OF_NAMES + BY_DATE, keys);
    }

    @Override
    public double sumByIdRangeFiltered4(long start, long end, String key, String[] keys) {
        // Credit version of sumByIdRangeFiltered3, with the same placeholder order.
        return total(CREDIT_TOTAL + OF_NAMES + IN_RANGE + WITH_NARRATION, keys, start, end, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveInRange11(long start, long end, String[] keys) {
        return live(ROWS + OF_NAMES + IN_RANGE + CREDITS_ONLY + BY_DATE_DESC, keys, start, end);
    }

    @Override
    public List<NoteDetails> getPagesByFilters5(String[] keys) {
        return rows(ROWS + OF_NAMES + BY_NAME, keys);
    }

    @Override
    public double sumByFilters5(String key, String[] keys) {
        // Debit total of the listed parties whose narration matches the pattern.
        return total(DEBIT_TOTAL + OF_NAMES + WITH_NARRATION, keys, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveInRange12(long start, long end, String[] keys) {
        return live(ROWS + OF_NAMES + IN_RANGE + DEBITS_ONLY + BY_DATE_DESC, keys, start, end);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveFiltered3(long start, long end, String key, String[] keys) {
        // The list, start, end, then key twice; oldest first and refreshed on each change to
        // trans.
        return live(ROWS + OF_NAMES + IN_RANGE + WITH_AMOUNT + BY_DATE, keys, start, end, key, key);
    }

    @Override
    public List<NoteDetails> getPagesByFilters6(String[] keys) {
        return rows(ROWS + OF_NAMES + BY_NAME_DESC, keys);
    }

    @Override
    public double sumByFilters6(String key, String[] keys) {
        // Credit total of the listed parties whose narration matches the pattern.
        return total(CREDIT_TOTAL + OF_NAMES + WITH_NARRATION, keys, key);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveInRange13(long start, long end, String[] keys) {
        return live(ROWS + OF_NAMES + IN_RANGE + BY_NAME, keys, start, end);
    }

    @Override
    public LiveData<List<NoteDetails>> getPagesLiveFiltered4(long start, long end, String key, String[] keys) {
        // Same filter as getPagesLiveFiltered3, newest first.
        return live(ROWS + OF_NAMES + IN_RANGE + WITH_AMOUNT + BY_DATE_DESC, keys, start, end, key, key);
    }

    @Override
    public List<NoteDetails> getPagesByNames(String[] keys) {
        // Entries of the listed parties, largest debit first.
        return rows(ROWS + OF_NAMES + BY_DEBIT_DESC, keys);
    }

    /**
     * No type converters are used.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}
