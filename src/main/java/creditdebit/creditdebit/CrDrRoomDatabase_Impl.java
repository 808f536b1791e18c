package creditdebit.creditdebit;

import f1.w_2;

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

import j1.i_2;
import j1.j_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database on top of CrDrRoomDatabase. It lazily builds one instance per DAO type,
 * declares the seven tables, and checks the schema on disk against them when the database is
 * opened.
 */
@SuppressWarnings("unchecked")
public final class CrDrRoomDatabase_Impl extends CrDrRoomDatabase {
  /**
   * Every DAO field is volatile, so the unsynchronized first read in its getter sees a fully
   * constructed instance published by another thread.
   */
  private volatile TransactionDao accountDao;

  private volatile PageDao transDao;

  private volatile PageStore itemDao;

  private volatile AbstractTransactionDao cashRegisterDao;

  private volatile ReportDao businessDao;

  private volatile BusinessDao itemTransDao;

  private volatile EntryDao currencyNotesDao;

  /**
   * Double-checked lazy creation. The fast path skips the lock once the field is set, and the
   * second null check under the lock stops two racing threads from each building an instance.
   * Every getter below follows the same pattern.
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
   * Returns a BusinessDaoImpl. The getter name and the constructed class differ, so go by the
   * class built here.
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
   * Returns a CashRegisterDao_Impl, typed as ReportDao.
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
   * Returns an ItemTransDaoImpl, typed as AbstractTransactionDao.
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

  @Override
  protected f1.o_2 g() {
    // Both maps are empty: no table is given shadow tables and no view is declared.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These seven names must match the tables created, dropped and checked in the open callback
    // below.
    return new f1.o_2(this, _shadowTablesMap, _viewTables, "account", "trans", "item", "cashregister", "business", "itemtrans", "CurrencyNotes");
  }

  @Override
  protected j_2 h(f1.f_2 config) {
    final w_2 _openCallback = new w_2(config, new w_2.b_2(15) {
      @Override
      public void a(i_2 db) {
        // IF NOT EXISTS lets this run against a file that already holds some of the tables without
        // failing.
        db.h("CREATE TABLE IF NOT EXISTS `account` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `number` TEXT, `balance` REAL NOT NULL, `bookmark` TEXT, `image` TEXT, `account_type` TEXT, `business` TEXT)");
        db.h("CREATE TABLE IF NOT EXISTS `trans` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `date` TEXT, `reminder` TEXT, `credit` REAL NOT NULL, `debit` REAL NOT NULL, `narration` TEXT, `bill` TEXT, `balance` REAL NOT NULL, `business` TEXT, `entry_date` INTEGER NOT NULL)");
        db.h("CREATE TABLE IF NOT EXISTS `item` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `rate` REAL NOT NULL, `balance` REAL NOT NULL, `category` TEXT, `unit` TEXT, `lowStockAlert` REAL NOT NULL, `business` TEXT)");
        db.h("CREATE TABLE IF NOT EXISTS `cashregister` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `debit` REAL NOT NULL, `credit` REAL NOT NULL, `notes` TEXT, `bill` TEXT, `business` TEXT)");
        db.h("CREATE TABLE IF NOT EXISTS `business` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        db.h("CREATE TABLE IF NOT EXISTS `itemtrans` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `unit` TEXT, `date` INTEGER NOT NULL, `sale` REAL NOT NULL, `purchase` REAL NOT NULL, `notes` TEXT, `business` TEXT, `sale_price` REAL NOT NULL, `purchase_price` REAL NOT NULL)");
        db.h("CREATE TABLE IF NOT EXISTS `CurrencyNotes` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `denomination` REAL NOT NULL, `country` TEXT, `show` TEXT)");
        // The fixed row id 42 plus INSERT OR REPLACE keeps a single hash row no matter how often
        // this runs. The hash text must equal the first string passed to the w_2 constructor
        // below, so change both together whenever any CREATE TABLE changes.
        db.h("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.h("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '69c7626d71e5ea1dd3dfedb6fd029d40')");
      }

      @Override
      public void b(i_2 db) {
        // All seven tables are dropped first, so the entries in h run b(db) against a database
        // that no longer has them.
        db.h("DROP TABLE IF EXISTS `account`");
        db.h("DROP TABLE IF EXISTS `trans`");
        db.h("DROP TABLE IF EXISTS `item`");
        db.h("DROP TABLE IF EXISTS `cashregister`");
        db.h("DROP TABLE IF EXISTS `business`");
        db.h("DROP TABLE IF EXISTS `itemtrans`");
        db.h("DROP TABLE IF EXISTS `CurrencyNotes`");
        // When h is null, no entries are called. The size is read once before the loop.
        if (CrDrRoomDatabase_Impl.this.h != null) {
          final int _size = CrDrRoomDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            ((f1.u_2.b_2) CrDrRoomDatabase_Impl.this.h.get(_i)).b(db);
          }
        }
      }

      @Override
      public void c(i_2 db) {
        if (CrDrRoomDatabase_Impl.this.h != null) {
          final int _size = CrDrRoomDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            ((f1.u_2.b_2) CrDrRoomDatabase_Impl.this.h.get(_i)).a(db);
          }
        }
      }

      @Override
      public void d(i_2 db) {
        // The field a is assigned before v(db) and before the h loop, so both already see this db
        // stored.
        CrDrRoomDatabase_Impl.this.a = db;
        CrDrRoomDatabase_Impl.this.v(db);
        if (CrDrRoomDatabase_Impl.this.h != null) {
          final int _size = CrDrRoomDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            ((f1.u_2.b_2) CrDrRoomDatabase_Impl.this.h.get(_i)).c(db);
          }
        }
      }

      @Override
      public void e(i_2 db) {
      }

      @Override
      public void f(i_2 db) {
        h1.b_2.a(db);
      }

      @Override
      public w_2.c_2 g(i_2 db) {
        // Each expected column is built as a_2(name, type, flag, number, null, 1). The flag is
        // true exactly where the CREATE TABLE text says NOT NULL, and the number is 1 only for
        // _id, the primary key. The map capacity equals the column count, 8 here.
        final HashMap<String, h1.e_2.a_2> _columnsAccount = new HashMap<String, h1.e_2.a_2>(8);
        _columnsAccount.put("_id", new h1.e_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsAccount.put("name", new h1.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsAccount.put("number", new h1.e_2.a_2("number", "TEXT", false, 0, null, 1));
        _columnsAccount.put("balance", new h1.e_2.a_2("balance", "REAL", true, 0, null, 1));
        _columnsAccount.put("bookmark", new h1.e_2.a_2("bookmark", "TEXT", false, 0, null, 1));
        _columnsAccount.put("image", new h1.e_2.a_2("image", "TEXT", false, 0, null, 1));
        _columnsAccount.put("account_type", new h1.e_2.a_2("account_type", "TEXT", false, 0, null, 1));
        _columnsAccount.put("business", new h1.e_2.a_2("business", "TEXT", false, 0, null, 1));
        // Both sets are empty because the CREATE TABLE text declares no foreign keys and no
        // indices.
        final HashSet<h1.e_2.c_2> _foreignKeysAccount = new HashSet<h1.e_2.c_2>(0);
        final HashSet<h1.e_2.e_3> _indicesAccount = new HashSet<h1.e_2.e_3>(0);
        final h1.e_2 _infoAccount = new h1.e_2("account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        // The expected description is compared with the table as read from db.
        final h1.e_2 _existingAccount = h1.e_2.a(db, "account");
        // Returns on the first table that does not match, with the expected and found text; tables
        // after it are not checked.
        if (! _infoAccount.equals(_existingAccount)) {
          return new w_2.c_2(false, "account(creditdebit.creditdebit.Account).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        // trans has 11 columns. Here date is nullable TEXT while entry_date is INTEGER NOT NULL,
        // exactly as in its CREATE TABLE text.
        final HashMap<String, h1.e_2.a_2> _columnsTrans = new HashMap<String, h1.e_2.a_2>(11);
        _columnsTrans.put("_id", new h1.e_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsTrans.put("name", new h1.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsTrans.put("date", new h1.e_2.a_2("date", "TEXT", false, 0, null, 1));
        _columnsTrans.put("reminder", new h1.e_2.a_2("reminder", "TEXT", false, 0, null, 1));
        _columnsTrans.put("credit", new h1.e_2.a_2("credit", "REAL", true, 0, null, 1));
        _columnsTrans.put("debit", new h1.e_2.a_2("debit", "REAL", true, 0, null, 1));
        _columnsTrans.put("narration", new h1.e_2.a_2("narration", "TEXT", false, 0, null, 1));
        _columnsTrans.put("bill", new h1.e_2.a_2("bill", "TEXT", false, 0, null, 1));
        _columnsTrans.put("balance", new h1.e_2.a_2("balance", "REAL", true, 0, null, 1));
        _columnsTrans.put("business", new h1.e_2.a_2("business", "TEXT", false, 0, null, 1));
        _columnsTrans.put("entry_date", new h1.e_2.a_2("entry_date", "INTEGER", true, 0, null, 1));
        final HashSet<h1.e_2.c_2> _foreignKeysTrans = new HashSet<h1.e_2.c_2>(0);
        final HashSet<h1.e_2.e_3> _indicesTrans = new HashSet<h1.e_2.e_3>(0);
        final h1.e_2 _infoTrans = new h1.e_2("trans", _columnsTrans, _foreignKeysTrans, _indicesTrans);
        final h1.e_2 _existingTrans = h1.e_2.a(db, "trans");
        if (! _infoTrans.equals(_existingTrans)) {
          return new w_2.c_2(false, "trans(creditdebit.creditdebit.Trans).\n"
                  + " Expected:\n" + _infoTrans + "\n"
                  + " Found:\n" + _existingTrans);
        }
        final HashMap<String, h1.e_2.a_2> _columnsItem = new HashMap<String, h1.e_2.a_2>(8);
        _columnsItem.put("_id", new h1.e_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsItem.put("name", new h1.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsItem.put("rate", new h1.e_2.a_2("rate", "REAL", true, 0, null, 1));
        _columnsItem.put("balance", new h1.e_2.a_2("balance", "REAL", true, 0, null, 1));
        _columnsItem.put("category", new h1.e_2.a_2("category", "TEXT", false, 0, null, 1));
        _columnsItem.put("unit", new h1.e_2.a_2("unit", "TEXT", false, 0, null, 1));
        _columnsItem.put("lowStockAlert", new h1.e_2.a_2("lowStockAlert", "REAL", true, 0, null, 1));
        _columnsItem.put("business", new h1.e_2.a_2("business", "TEXT", false, 0, null, 1));
        final HashSet<h1.e_2.c_2> _foreignKeysItem = new HashSet<h1.e_2.c_2>(0);
        final HashSet<h1.e_2.e_3> _indicesItem = new HashSet<h1.e_2.e_3>(0);
        final h1.e_2 _infoItem = new h1.e_2("item", _columnsItem, _foreignKeysItem, _indicesItem);
        final h1.e_2 _existingItem = h1.e_2.a(db, "item");
        if (! _infoItem.equals(_existingItem)) {
          return new w_2.c_2(false, "item(creditdebit.creditdebit.Item).\n"
                  + " Expected:\n" + _infoItem + "\n"
                  + " Found:\n" + _existingItem);
        }
        // cashregister stores date as INTEGER NOT NULL, unlike trans.date, which is TEXT. The
        // expected type must follow each table's own CREATE TABLE text.
        final HashMap<String, h1.e_2.a_2> _columnsCashregister = new HashMap<String, h1.e_2.a_2>(7);
        _columnsCashregister.put("_id", new h1.e_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsCashregister.put("date", new h1.e_2.a_2("date", "INTEGER", true, 0, null, 1));
        _columnsCashregister.put("debit", new h1.e_2.a_2("debit", "REAL", true, 0, null, 1));
        _columnsCashregister.put("credit", new h1.e_2.a_2("credit", "REAL", true, 0, null, 1));
        _columnsCashregister.put("notes", new h1.e_2.a_2("notes", "TEXT", false, 0, null, 1));
        _columnsCashregister.put("bill", new h1.e_2.a_2("bill", "TEXT", false, 0, null, 1));
        _columnsCashregister.put("business", new h1.e_2.a_2("business", "TEXT", false, 0, null, 1));
        final HashSet<h1.e_2.c_2> _foreignKeysCashregister = new HashSet<h1.e_2.c_2>(0);
        final HashSet<h1.e_2.e_3> _indicesCashregister = new HashSet<h1.e_2.e_3>(0);
        final h1.e_2 _infoCashregister = new h1.e_2("cashregister", _columnsCashregister, _foreignKeysCashregister, _indicesCashregister);
        final h1.e_2 _existingCashregister = h1.e_2.a(db, "cashregister");
        if (! _infoCashregister.equals(_existingCashregister)) {
          return new w_2.c_2(false, "cashregister(creditdebit.creditdebit.CashTrans).\n"
                  + " Expected:\n" + _infoCashregister + "\n"
                  + " Found:\n" + _existingCashregister);
        }
        final HashMap<String, h1.e_2.a_2> _columnsBusiness = new HashMap<String, h1.e_2.a_2>(2);
        _columnsBusiness.put("_id", new h1.e_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsBusiness.put("name", new h1.e_2.a_2("name", "TEXT", true, 0, null, 1));
        final HashSet<h1.e_2.c_2> _foreignKeysBusiness = new HashSet<h1.e_2.c_2>(0);
        final HashSet<h1.e_2.e_3> _indicesBusiness = new HashSet<h1.e_2.e_3>(0);
        final h1.e_2 _infoBusiness = new h1.e_2("business", _columnsBusiness, _foreignKeysBusiness, _indicesBusiness);
        final h1.e_2 _existingBusiness = h1.e_2.a(db, "business");
        if (! _infoBusiness.equals(_existingBusiness)) {
          return new w_2.c_2(false, "business(creditdebit.creditdebit.Business).\n"
                  + " Expected:\n" + _infoBusiness + "\n"
                  + " Found:\n" + _existingBusiness);
        }
        final HashMap<String, h1.e_2.a_2> _columnsItemtrans = new HashMap<String, h1.e_2.a_2>(10);
        _columnsItemtrans.put("_id", new h1.e_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsItemtrans.put("name", new h1.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsItemtrans.put("unit", new h1.e_2.a_2("unit", "TEXT", false, 0, null, 1));
        _columnsItemtrans.put("date", new h1.e_2.a_2("date", "INTEGER", true, 0, null, 1));
        _columnsItemtrans.put("sale", new h1.e_2.a_2("sale", "REAL", true, 0, null, 1));
        _columnsItemtrans.put("purchase", new h1.e_2.a_2("purchase", "REAL", true, 0, null, 1));
        _columnsItemtrans.put("notes", new h1.e_2.a_2("notes", "TEXT", false, 0, null, 1));
        _columnsItemtrans.put("business", new h1.e_2.a_2("business", "TEXT", false, 0, null, 1));
        _columnsItemtrans.put("sale_price", new h1.e_2.a_2("sale_price", "REAL", true, 0, null, 1));
        _columnsItemtrans.put("purchase_price", new h1.e_2.a_2("purchase_price", "REAL", true, 0, null, 1));
        final HashSet<h1.e_2.c_2> _foreignKeysItemtrans = new HashSet<h1.e_2.c_2>(0);
        final HashSet<h1.e_2.e_3> _indicesItemtrans = new HashSet<h1.e_2.e_3>(0);
        final h1.e_2 _infoItemtrans = new h1.e_2("itemtrans", _columnsItemtrans, _foreignKeysItemtrans, _indicesItemtrans);
        final h1.e_2 _existingItemtrans = h1.e_2.a(db, "itemtrans");
        if (! _infoItemtrans.equals(_existingItemtrans)) {
          return new w_2.c_2(false, "itemtrans(creditdebit.creditdebit.ItemTrans).\n"
                  + " Expected:\n" + _infoItemtrans + "\n"
                  + " Found:\n" + _existingItemtrans);
        }
        final HashMap<String, h1.e_2.a_2> _columnsCurrencyNotes = new HashMap<String, h1.e_2.a_2>(4);
        _columnsCurrencyNotes.put("_id", new h1.e_2.a_2("_id", "INTEGER", true, 1, null, 1));
        _columnsCurrencyNotes.put("denomination", new h1.e_2.a_2("denomination", "REAL", true, 0, null, 1));
        _columnsCurrencyNotes.put("country", new h1.e_2.a_2("country", "TEXT", false, 0, null, 1));
        _columnsCurrencyNotes.put("show", new h1.e_2.a_2("show", "TEXT", false, 0, null, 1));
        final HashSet<h1.e_2.c_2> _foreignKeysCurrencyNotes = new HashSet<h1.e_2.c_2>(0);
        final HashSet<h1.e_2.e_3> _indicesCurrencyNotes = new HashSet<h1.e_2.e_3>(0);
        final h1.e_2 _infoCurrencyNotes = new h1.e_2("CurrencyNotes", _columnsCurrencyNotes, _foreignKeysCurrencyNotes, _indicesCurrencyNotes);
        final h1.e_2 _existingCurrencyNotes = h1.e_2.a(db, "CurrencyNotes");
        if (! _infoCurrencyNotes.equals(_existingCurrencyNotes)) {
          return new w_2.c_2(false, "CurrencyNotes(creditdebit.creditdebit.CurrencyNotes).\n"
                  + " Expected:\n" + _infoCurrencyNotes + "\n"
                  + " Found:\n" + _existingCurrencyNotes);
        }
        // Reached only when all seven tables matched.
        return new w_2.c_2(true, null);
      }
    }, "69c7626d71e5ea1dd3dfedb6fd029d40", "8568bf69d4651212ad28c97ca96487bf");
    // The helper configuration takes config.a, config.b and this callback, and config.c then
    // builds the helper from it.
    final j_2.b_2 _sqliteConfig = j_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
    final j_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<g1.a_2> j(Map<Class<Object>, Object> autoMigrationSpecsMap) {
    // Returns an empty list, so no automatic migrations are supplied.
    return Arrays.asList();
  }

  @Override
  public Set<Class<Object>> o() {
    // Returns an empty set, consistent with j returning no migrations.
    final Set<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    // Maps each DAO interface to the class list reported by its implementation. The
    // interface-to-implementation pairs here are the same as in the getters above.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TransactionDao.class, AccountDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PageDao.class, TransactionDaoImpl.emptyClassList());
    _typeConvertersMap.put(PageStore.class, ItemDaoImpl.getNoClasses());
    _typeConvertersMap.put(AbstractTransactionDao.class, ItemTransDaoImpl.getEmptyList());
    _typeConvertersMap.put(ReportDao.class, CashRegisterDao_Impl.emptyClassList());
    _typeConvertersMap.put(BusinessDao.class, BusinessDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EntryDao.class, CurrencyNoteDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
