/*
 * Maps Entry objects onto rows of CurrencyNotes for Room. Writes go through two adapters that
 * share one binder, so insert and update put the same fields in the same positions. Reads go
 * through readEntries, which turns the four selected columns back into Entry objects. Each write
 * runs in its own transaction. Reads block, except observeAllEntries, whose query Room reruns
 * whenever CurrencyNotes changes.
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
import java.util.concurrent.Callable;

/**
 * EntryDao over the table CurrencyNotes: amount=denomination, title=country, note=show ("show" or
 * "hide"), position=_id. Lists run from the largest denomination down.
 */
public final class CurrencyNoteDaoImpl implements EntryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Entry> __insertAdapterOfEntry;

  private final EntityDeletionOrUpdateAdapter<Entry> __updateAdapterOfEntry;

  public CurrencyNoteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEntry = new EntityInsertionAdapter<Entry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a position of 0 into NULL, so SQLite assigns a fresh _id; any other
        // position is stored as given, and a clash with an existing _id makes OR ABORT fail the
        // insert.
        return "INSERT OR ABORT INTO `CurrencyNotes` (`_id`,`denomination`,`country`,`show`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Entry value) {
        bindEntry(statement, value);
      }
    };
    this.__updateAdapterOfEntry = new EntityDeletionOrUpdateAdapter<Entry>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CurrencyNotes` SET `_id` = ?,`denomination` = ?,`country` = ?,`show` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Entry value) {
        bindEntry(statement, value);
        // Position 5 is the WHERE key and gets the same value as SET _id in position 1, so an
        // update never moves a row to another id.
        statement.bindLong(5, value.getPosition());
      }
    };
  }

  /**
   * Positions 1 to 4 follow the column list of both statements: _id, denomination, country, show.
   */
  private static void bindEntry(SupportSQLiteStatement statement, Entry value) {
    statement.bindLong(1, value.getPosition());
    statement.bindDouble(2, value.getAmount());
    bindText(statement, 3, value.getTitle());
    bindText(statement, 4, value.getNote());
  }

  /**
   * Null text is bound as SQL NULL rather than passed to bindString; in a country = ? test a NULL
   * matches no row, so a null title yields an empty list.
   */
  private static void bindText(SupportSQLiteProgram statement, int index, String text) {
    if (text == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, text);
    }
  }

  @Override
  public long insertEntry(final Entry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the rowid of the new row; if the insert throws, the finally ends
      // the transaction unmarked and it rolls back.
      long _result = __insertAdapterOfEntry.insertAndReturnId(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateEntry(final Entry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, 0 when no row has the entry's position as its
      // _id.
      int _result = __updateAdapterOfEntry.handle(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  private List<Entry> readEntries(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Entry> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Column indexes follow the SELECT order of every caller (_id, denomination, country,
        // show), so any query passed here must select those four columns in that order.
        final Entry _item = new Entry(_cursor.getDouble(1), _cursor.getString(2), _cursor.getString(3));
        _item.setPosition(_cursor.getInt(0));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public LiveData<List<Entry>> observeAllEntries() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT _id, denomination, country, show FROM CurrencyNotes ORDER BY denomination DESC", 0);
    // Room reruns the callable whenever CurrencyNotes is invalidated; the one statement serves
    // every rerun and is only released when the callable is finalized.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CurrencyNotes"}, false, new Callable<List<Entry>>() {
      @Override
      public List<Entry> call() throws Exception {
        return readEntries(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Every denomination of one country, shown or hidden.
   */
  @Override
  public List<Entry> getEntriesByCategory(final String title) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT _id, denomination, country, show FROM CurrencyNotes WHERE country = ? ORDER BY denomination DESC", 1);
    bindText(_statement, 1, title);
    __db.assertNotSuspendingTransaction();
    try {
      // readEntries closes its cursor, but the statement belongs to this method and is released
      // here.
      return readEntries(_statement);
    } finally {
      _statement.release();
    }
  }

  /**
   * The shown denominations of one country, for the cash counter.
   */
  @Override
  public List<Double> getAmountsByCategory(final String title) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT denomination FROM CurrencyNotes WHERE country = ? AND show = ? ORDER BY denomination DESC", 2);
    bindText(_statement, 1, title);
    // Only rows whose show column holds the exact text show are returned; hide or any other value
    // is left out.
    _statement.bindString(2, "show");
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Double> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getDouble(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
