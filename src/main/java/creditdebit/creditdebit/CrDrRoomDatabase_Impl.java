/*
 * Supplies the concrete Room database for seven tables. It hands out shared DAO instances that are
 * created lazily, tells the InvalidationTracker which tables to watch, and builds the open helper
 * that creates, drops, opens and checks the schema at version 15. The RoomOpenHelper built in
 * createOpenHelper calls back into the anonymous Delegate in these cases: createAllTables on a new
 * file, dropAllTables on a destructive migration, onPreMigrate and onValidateSchema around
 * migrations, and onOpen on every open, which stores the handle in mDatabase. The table names are
 * repeated in createInvalidationTracker, clearAllTables, createAllTables, dropAllTables and
 * onValidateSchema, so adding or renaming a table means editing every one of them.
 */
package creditdebit.creditdebit;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.ledger.AbstractTransactionDao;
import app.ledger.AccountDaoImpl;
import app.ledger.BusinessDao;
import app.ledger.BusinessDaoImpl;
import app.ledger.CashRegisterDao_Impl;
import app.ledger.CurrencyNoteDaoImpl;
import app.ledger.EntryDao;
import app.ledger.ItemDaoImpl;
import app.ledger.ItemTransDaoImpl;
import app.ledger.PageDao;
import app.ledger.PageStore;
import app.ledger.ReportDao;
import app.ledger.TransactionDao;
import app.ledger.TransactionDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class CrDrRoomDatabase_Impl extends CrDrRoomDatabase {
  /**
   * Each DAO field starts null and is set at most once, by its accessor. It is volatile so that
   * the unlocked first read in the accessor sees an instance that another thread has already
   * stored.
   */
  private volatile TransactionDao accountDao;

  private volatile PageDao transDao;

  private volatile PageStore itemDao;

  private volatile AbstractTransactionDao cashRegisterDao;

  private volatile ReportDao businessDao;

  private volatile BusinessDao itemTransDao;

  private volatile EntryDao currencyNotesDao;

  /**
   * Uses double-checked locking: once the field is set, callers return without locking, and the
   * second null test inside synchronized(this) stops two threads that both saw null from each
   * building an instance. The accessor name, the interface type and the implementation class are
   * paired by the code, not by their names: this accessor returns an AccountDaoImpl typed as
   * TransactionDao.
   */
  @Override
  public TransactionDao accountDao() {
    if (accountDao != null) {
      return accountDao;
    } else {
      synchronized(this) {
        if(accountDao == null) {
          accountDao = new AccountDaoImpl(this);
        }
        return accountDao;
      }
    }
  }

  /**
   * Same pattern as accountDao; this accessor builds and keeps a BusinessDaoImpl, typed as
   * BusinessDao.
   */
  @Override
  public BusinessDao itemTransDao() {
    if (itemTransDao != null) {
      return itemTransDao;
    } else {
      synchronized(this) {
        if(itemTransDao == null) {
          itemTransDao = new BusinessDaoImpl(this);
        }
        return itemTransDao;
      }
    }
  }

  /**
   * Same pattern; this accessor builds and keeps a CashRegisterDao_Impl, typed as ReportDao.
   */
  @Override
  public ReportDao businessDao() {
    if (businessDao != null) {
      return businessDao;
    } else {
      synchronized(this) {
        if(businessDao == null) {
          businessDao = new CashRegisterDao_Impl(this);
        }
        return businessDao;
      }
    }
  }

  /**
   * Same pattern; this accessor builds and keeps an ItemDaoImpl, typed as PageStore.
   */
  @Override
  public PageStore itemDao() {
    if (itemDao != null) {
      return itemDao;
    } else {
      synchronized(this) {
        if(itemDao == null) {
          itemDao = new ItemDaoImpl(this);
        }
        return itemDao;
      }
    }
  }

  /**
   * Same pattern; this accessor builds and keeps an ItemTransDaoImpl, typed as
   * AbstractTransactionDao.
   */
  @Override
  public AbstractTransactionDao cashRegisterDao() {
    if (cashRegisterDao != null) {
      return cashRegisterDao;
    } else {
      synchronized(this) {
        if(cashRegisterDao == null) {
          cashRegisterDao = new ItemTransDaoImpl(this);
        }
        return cashRegisterDao;
      }
    }
  }

  /**
   * Same pattern; this accessor builds and keeps a CurrencyNoteDaoImpl, typed as EntryDao.
   */
  @Override
  public EntryDao currencyNotesDao() {
    if (currencyNotesDao != null) {
      return currencyNotesDao;
    } else {
      synchronized(this) {
        if(currencyNotesDao == null) {
          currencyNotesDao = new CurrencyNoteDaoImpl(this);
        }
        return currencyNotesDao;
      }
    }
  }

  /**
   * Same pattern; this accessor builds and keeps a TransactionDaoImpl, typed as PageDao.
   */
  @Override
  public PageDao transDao() {
    if (transDao != null) {
      return transDao;
    } else {
      synchronized(this) {
        if(transDao == null) {
          transDao = new TransactionDaoImpl(this);
        }
        return transDao;
      }
    }
  }

  /**
   * The schema has no FTS shadow tables and no views, so both maps are empty. The seven names that
   * follow are the tables whose writes the tracker reports to observers, and each must be spelled
   * as in createAllTables.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "account", "trans", "item", "cashregister", "business", "itemtrans", "CurrencyNotes");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because deleting from every table is blocking disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All seven DELETEs share one transaction. If any of them throws, endTransaction runs without
    // setTransactionSuccessful and every table is rolled back, so the tables are never left half
    // cleared. The tables themselves stay in place, and SQLite's AUTOINCREMENT counters are not
    // reset, so new _id values continue after the old highest values.
    try {
      super.beginTransaction();
      for (String _table : new String[] {"account", "trans", "item", "cashregister", "business", "itemtrans", "CurrencyNotes"}) {
        // Each name is wrapped in backticks, so the mixed-case CurrencyNotes is passed to SQL
        // exactly as written.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so that the transaction is closed even when a DELETE throws.
      super.endTransaction();
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 15 is the schema version. When a file with a lower stored version is opened, the helper runs
    // migrations, or dropAllTables followed by createAllTables when destructive fallback is
    // allowed. The two strings after the delegate are the expected identity hash and a second
    // accepted hash. On open, the helper compares both against the hash stored in
    // room_master_table and throws if neither matches.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(15) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets this statement run over a file that already has the table without
        // failing. The types and NOT NULL markers in every CREATE here must match the Column
        // entries in onValidateSchema, or validation reports a mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS `account` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `number` TEXT, `balance` REAL NOT NULL, `bookmark` TEXT, `image` TEXT, `account_type` TEXT, `business` TEXT)");
        // trans stores date as TEXT next to an INTEGER entry_date, while cashregister and
        // itemtrans store date as INTEGER. Queries that compare dates across these tables
        // therefore cannot assume a single format.
        db.execSQL("CREATE TABLE IF NOT EXISTS `trans` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `date` TEXT, `reminder` TEXT, `credit` REAL NOT NULL, `debit` REAL NOT NULL, `narration` TEXT, `bill` TEXT, `balance` REAL NOT NULL, `business` TEXT, `entry_date` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `item` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `rate` REAL NOT NULL, `balance` REAL NOT NULL, `category` TEXT, `unit` TEXT, `lowStockAlert` REAL NOT NULL, `business` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `cashregister` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `debit` REAL NOT NULL, `credit` REAL NOT NULL, `notes` TEXT, `bill` TEXT, `business` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `business` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `itemtrans` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `unit` TEXT, `date` INTEGER NOT NULL, `sale` REAL NOT NULL, `purchase` REAL NOT NULL, `notes` TEXT, `business` TEXT, `sale_price` REAL NOT NULL, `purchase_price` REAL NOT NULL)");
        // The mixed-case name CurrencyNotes must be used identically in the tracker, in
        // clearAllTables, in the DROP statement and in validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CurrencyNotes` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `denomination` REAL NOT NULL, `country` TEXT, `show` TEXT)");
        // The fixed row id 42 plus INSERT OR REPLACE keeps a single hash row no matter how often
        // this runs. The hash text must equal the first string passed to the RoomOpenHelper constructor
        // below, so change both together whenever any CREATE TABLE changes.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '69c7626d71e5ea1dd3dfedb6fd029d40')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // All seven tables are dropped first, so the callbacks in mCallbacks run onDestructiveMigration against a database
        // that no longer has them.
        db.execSQL("DROP TABLE IF EXISTS `account`");
        db.execSQL("DROP TABLE IF EXISTS `trans`");
        db.execSQL("DROP TABLE IF EXISTS `item`");
        db.execSQL("DROP TABLE IF EXISTS `cashregister`");
        db.execSQL("DROP TABLE IF EXISTS `business`");
        db.execSQL("DROP TABLE IF EXISTS `itemtrans`");
        db.execSQL("DROP TABLE IF EXISTS `CurrencyNotes`");
        // When mCallbacks is null, no entries are called. The size is read once before the loop.
        if (CrDrRoomDatabase_Impl.this.mCallbacks != null) {
          final int _size = CrDrRoomDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            CrDrRoomDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables, on a brand-new file only. It only forwards to each registered
      // callback in list order, so any initial rows would have to come from those callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (CrDrRoomDatabase_Impl.this.mCallbacks != null) {
          final int _size = CrDrRoomDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            CrDrRoomDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The field mDatabase is assigned before internalInitInvalidationTracker and before the mCallbacks loop, so both already see this db
        // stored.
        CrDrRoomDatabase_Impl.this.mDatabase = db;
        CrDrRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (CrDrRoomDatabase_Impl.this.mCallbacks != null) {
          final int _size = CrDrRoomDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            CrDrRoomDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Empty, because nothing needs restoring after migrations. onPreMigrate only drops FTS
      // content-sync triggers, and this schema creates no FTS tables.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears FTS content-sync triggers before migration statements run, so they cannot fire
        // during schema changes.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Checks the tables in the same order as createAllTables against what TableInfo.read finds
      // in the file. It returns a failing result at the first mismatch, naming the table and its
      // entity class along with the expected and found descriptions. A missing table reads back
      // with no columns and fails the same way. The helper turns a false result into an exception
      // that carries this message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each expected column is built as Column(name, type, flag, number, null, 1). The flag is
        // true exactly where the CREATE TABLE text says NOT NULL, and the number is 1 only for
        // _id, the primary key. The map capacity equals the column count, 8 here.
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(8);
        _columnsAccount.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsAccount.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsAccount.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, 1));
        _columnsAccount.put("balance", new TableInfo.Column("balance", "REAL", true, 0, null, 1));
        _columnsAccount.put("bookmark", new TableInfo.Column("bookmark", "TEXT", false, 0, null, 1));
        _columnsAccount.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsAccount.put("account_type", new TableInfo.Column("account_type", "TEXT", false, 0, null, 1));
        _columnsAccount.put("business", new TableInfo.Column("business", "TEXT", false, 0, null, 1));
        // No foreign keys or indices are declared for any table, so every one of these sets is
        // empty. Adding an index or foreign key means adding it both to createAllTables and to the
        // matching set here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccount = new TableInfo("account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        final TableInfo _existingAccount = TableInfo.read(db, "account");
        // The check uses equals on the whole column map, so an extra column in the file fails just
        // as a missing or retyped one does.
        if (! _infoAccount.equals(_existingAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "account(creditdebit.creditdebit.Account).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        // Eleven columns. entry_date is the only INTEGER column besides _id and is NOT NULL, so
        // its flag is true and its number is 0.
        final HashMap<String, TableInfo.Column> _columnsTrans = new HashMap<String, TableInfo.Column>(11);
        _columnsTrans.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsTrans.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsTrans.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsTrans.put("reminder", new TableInfo.Column("reminder", "TEXT", false, 0, null, 1));
        _columnsTrans.put("credit", new TableInfo.Column("credit", "REAL", true, 0, null, 1));
        _columnsTrans.put("debit", new TableInfo.Column("debit", "REAL", true, 0, null, 1));
        _columnsTrans.put("narration", new TableInfo.Column("narration", "TEXT", false, 0, null, 1));
        _columnsTrans.put("bill", new TableInfo.Column("bill", "TEXT", false, 0, null, 1));
        _columnsTrans.put("balance", new TableInfo.Column("balance", "REAL", true, 0, null, 1));
        _columnsTrans.put("business", new TableInfo.Column("business", "TEXT", false, 0, null, 1));
        _columnsTrans.put("entry_date", new TableInfo.Column("entry_date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrans = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrans = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrans = new TableInfo("trans", _columnsTrans, _foreignKeysTrans, _indicesTrans);
        final TableInfo _existingTrans = TableInfo.read(db, "trans");
        if (! _infoTrans.equals(_existingTrans)) {
          return new RoomOpenHelper.ValidationResult(false, "trans(creditdebit.creditdebit.Trans).\n"
                  + " Expected:\n" + _infoTrans + "\n"
                  + " Found:\n" + _existingTrans);
        }
        // lowStockAlert keeps its camel-case name in SQL, unlike the snake_case columns elsewhere,
        // and the name must match exactly.
        final HashMap<String, TableInfo.Column> _columnsItem = new HashMap<String, TableInfo.Column>(8);
        _columnsItem.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsItem.put("rate", new TableInfo.Column("rate", "REAL", true, 0, null, 1));
        _columnsItem.put("balance", new TableInfo.Column("balance", "REAL", true, 0, null, 1));
        _columnsItem.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsItem.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, 1));
        _columnsItem.put("lowStockAlert", new TableInfo.Column("lowStockAlert", "REAL", true, 0, null, 1));
        _columnsItem.put("business", new TableInfo.Column("business", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItem = new TableInfo("item", _columnsItem, _foreignKeysItem, _indicesItem);
        final TableInfo _existingItem = TableInfo.read(db, "item");
        if (! _infoItem.equals(_existingItem)) {
          return new RoomOpenHelper.ValidationResult(false, "item(creditdebit.creditdebit.Item).\n"
                  + " Expected:\n" + _infoItem + "\n"
                  + " Found:\n" + _existingItem);
        }
        // Like CurrencyNotes, cashregister has no name column; its required columns are _id, date,
        // debit and credit.
        final HashMap<String, TableInfo.Column> _columnsCashregister = new HashMap<String, TableInfo.Column>(7);
        _columnsCashregister.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsCashregister.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsCashregister.put("debit", new TableInfo.Column("debit", "REAL", true, 0, null, 1));
        _columnsCashregister.put("credit", new TableInfo.Column("credit", "REAL", true, 0, null, 1));
        _columnsCashregister.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
        _columnsCashregister.put("bill", new TableInfo.Column("bill", "TEXT", false, 0, null, 1));
        _columnsCashregister.put("business", new TableInfo.Column("business", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCashregister = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCashregister = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCashregister = new TableInfo("cashregister", _columnsCashregister, _foreignKeysCashregister, _indicesCashregister);
        final TableInfo _existingCashregister = TableInfo.read(db, "cashregister");
        if (! _infoCashregister.equals(_existingCashregister)) {
          return new RoomOpenHelper.ValidationResult(false, "cashregister(creditdebit.creditdebit.CashTrans).\n"
                  + " Expected:\n" + _infoCashregister + "\n"
                  + " Found:\n" + _existingCashregister);
        }
        // business is the smallest table, with only _id and a required name.
        final HashMap<String, TableInfo.Column> _columnsBusiness = new HashMap<String, TableInfo.Column>(2);
        _columnsBusiness.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsBusiness.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBusiness = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBusiness = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBusiness = new TableInfo("business", _columnsBusiness, _foreignKeysBusiness, _indicesBusiness);
        final TableInfo _existingBusiness = TableInfo.read(db, "business");
        if (! _infoBusiness.equals(_existingBusiness)) {
          return new RoomOpenHelper.ValidationResult(false, "business(creditdebit.creditdebit.Business).\n"
                  + " Expected:\n" + _infoBusiness + "\n"
                  + " Found:\n" + _existingBusiness);
        }
        // The four amount columns sale, purchase, sale_price and purchase_price are all REAL NOT
        // NULL, so rows without a value must store a number rather than null.
        final HashMap<String, TableInfo.Column> _columnsItemtrans = new HashMap<String, TableInfo.Column>(10);
        _columnsItemtrans.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsItemtrans.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsItemtrans.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, 1));
        _columnsItemtrans.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsItemtrans.put("sale", new TableInfo.Column("sale", "REAL", true, 0, null, 1));
        _columnsItemtrans.put("purchase", new TableInfo.Column("purchase", "REAL", true, 0, null, 1));
        _columnsItemtrans.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
        _columnsItemtrans.put("business", new TableInfo.Column("business", "TEXT", false, 0, null, 1));
        _columnsItemtrans.put("sale_price", new TableInfo.Column("sale_price", "REAL", true, 0, null, 1));
        _columnsItemtrans.put("purchase_price", new TableInfo.Column("purchase_price", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemtrans = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItemtrans = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItemtrans = new TableInfo("itemtrans", _columnsItemtrans, _foreignKeysItemtrans, _indicesItemtrans);
        final TableInfo _existingItemtrans = TableInfo.read(db, "itemtrans");
        if (! _infoItemtrans.equals(_existingItemtrans)) {
          return new RoomOpenHelper.ValidationResult(false, "itemtrans(creditdebit.creditdebit.ItemTrans).\n"
                  + " Expected:\n" + _infoItemtrans + "\n"
                  + " Found:\n" + _existingItemtrans);
        }
        // Four columns. Only _id and denomination are required; country and show may be null.
        final HashMap<String, TableInfo.Column> _columnsCurrencyNotes = new HashMap<String, TableInfo.Column>(4);
        _columnsCurrencyNotes.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsCurrencyNotes.put("denomination", new TableInfo.Column("denomination", "REAL", true, 0, null, 1));
        _columnsCurrencyNotes.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsCurrencyNotes.put("show", new TableInfo.Column("show", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrencyNotes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrencyNotes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrencyNotes = new TableInfo("CurrencyNotes", _columnsCurrencyNotes, _foreignKeysCurrencyNotes, _indicesCurrencyNotes);
        final TableInfo _existingCurrencyNotes = TableInfo.read(db, "CurrencyNotes");
        if (! _infoCurrencyNotes.equals(_existingCurrencyNotes)) {
          return new RoomOpenHelper.ValidationResult(false, "CurrencyNotes(creditdebit.creditdebit.CurrencyNotes).\n"
                  + " Expected:\n" + _infoCurrencyNotes + "\n"
                  + " Found:\n" + _existingCurrencyNotes);
        }
        // Reached only when all seven tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "69c7626d71e5ea1dd3dfedb6fd029d40", "8568bf69d4651212ad28c97ca96487bf");
    // The helper configuration takes the context, the name and this callback, and the configured factory then
    // builds the helper from it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    // The helper is returned without being opened. The file is created, migrated and validated
    // when a readable or writable database is first requested.
    return _helper;
  }

  /**
   * No auto-migrations are declared, so the spec map is ignored and an empty list comes back.
   * Upgrades to version 15 depend on Migration objects in the configuration or on destructive
   * fallback.
   */
  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  /**
   * Empty, which fits there being no auto-migrations at all.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO interface to the type-converter classes its implementation reports, and the
   * database checks these against the converters registered on its builder. Each key is an
   * accessor's return type, paired with the same implementation that accessor builds: for example,
   * PageDao with TransactionDaoImpl and AbstractTransactionDao with ItemTransDaoImpl.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TransactionDao.class, AccountDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PageDao.class, TransactionDaoImpl.emptyClassList());
    _typeConvertersMap.put(PageStore.class, ItemDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AbstractTransactionDao.class, ItemTransDaoImpl.getEmptyList());
    _typeConvertersMap.put(ReportDao.class, CashRegisterDao_Impl.emptyClassList());
    _typeConvertersMap.put(BusinessDao.class, BusinessDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EntryDao.class, CurrencyNoteDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
