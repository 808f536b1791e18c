/*
 * Implements BusinessDao over the business table with Room, mapping each row to a Tag whose count
 * holds the _id. Insert, update and delete go through Room adapters, each inside its own
 * transaction that commits only if the adapter returns normally. getBusinessesLive returns
 * LiveData that requeries whenever the business table changes. getBusinessNames and
 * getBusinessCount run once on the calling thread and close their cursor and statement before
 * returning.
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
import java.util.concurrent.Callable;

/**
 * BusinessDao over the table business. A Tag's count is its _id; lists come in _id order, so the
 * first business created comes first.
 */
public final class BusinessDaoImpl implements BusinessDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Tag> __insertAdapterOfTag;

  private final EntityDeletionOrUpdateAdapter<Tag> __deletionAdapterOfTag;

  private final EntityDeletionOrUpdateAdapter<Tag> __updateAdapterOfTag;

  public BusinessDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTag = new EntityInsertionAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        // A count of 0 becomes NULL in _id. OR ABORT makes a constraint violation throw, which
        // leaves insertBusiness's transaction uncommitted.
        return "INSERT OR ABORT INTO `business` (`_id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Tag value) {
        statement.bindLong(1, value.getCount());
        // There is no null branch here, so the Tag's name must be non-null.
        statement.bindString(2, value.getName());
      }
    };
    this.__deletionAdapterOfTag = new EntityDeletionOrUpdateAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `business` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Tag value) {
        statement.bindLong(1, value.getCount());
      }
    };
    this.__updateAdapterOfTag = new EntityDeletionOrUpdateAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        // The count is bound twice, once as the new _id and once in the WHERE. So the row is found
        // by its own id and only its name changes.
        return "UPDATE OR ABORT `business` SET `_id` = ?,`name` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Tag value) {
        statement.bindLong(1, value.getCount());
        statement.bindString(2, value.getName());
        statement.bindLong(3, value.getCount());
      }
    };
  }

  @Override
  public long insertBusiness(final Tag business) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id the insert produced.
      long _result = __insertAdapterOfTag.insertAndReturnId(business);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateBusinesses(final Tag... businesses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All Tags are updated in one transaction, and the result is the total number of rows
      // changed across them. A Tag whose count matches no row adds 0. If any update throws, none
      // of them is kept.
      int _result = __updateAdapterOfTag.handleMultiple(businesses);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteBusiness(final Tag business) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, which is 0 when no row has the Tag's count.
      int _result = __deletionAdapterOfTag.handle(business);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Tag>> getBusinessesLive() {
    // Built once and reused by every rerun of the Callable below, so call must not release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT _id, name FROM business ORDER BY _id", 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"business"}, false, new Callable<List<Tag>>() {
      @Override
      public List<Tag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Tag> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Column 1 is the name given to the constructor and column 0 the _id stored as count,
            // matching SELECT _id, name.
            final Tag _item = new Tag(_cursor.getString(1));
            _item.setCount(_cursor.getInt(0));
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

  @Override
  public List<String> getBusinessNames() {
    // Uses the same ORDER BY _id as getBusinessesLive, so at any moment the names line up by index
    // with the Tags in the live list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT name FROM business ORDER BY _id", 0);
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
  public int getBusinessCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM business", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always yields one row; the 0 fallback covers a cursor that has none.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * _id binds as a long and name as text, so no type converters are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
