/*
 * Concrete form of LocalBillingDb that supplies its schema, table list, per-DAO class map and DAO
 * instances. e(...) wraps the create, drop, open and validate callbacks in an open helper and
 * passes it to the factory held in the configuration. Those callbacks act on three tables:
 * augmented_details, purchase_table and opt1. On open, the connection is stored in field a before
 * the callbacks in g are notified. Each DAO accessor builds one implementation bound to this
 * database the first time it is called and returns that same object afterwards.
 */
package app.selralia.mouseripple.billing.localdb;

import android.content.Context;

import c1.e0_2;
import c1.i0_2;
import c1.o_2;
import c1.u_2;

import dao.AugmentedSkuDao;
import dao.AugmentedSkuDao_Impl;
import dao.NoAdsDao;
import dao.NoAdsDao_Impl;
import dao.PurchaseDao;
import dao.PurchaseDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class LocalBillingDb_Impl extends LocalBillingDb {
  /**
   * Each cached DAO field, here and in the two below, stays null until its accessor first runs.
   * They are volatile so the accessor's unlocked null check sees a fully built object.
   */
  public volatile PurchaseDao_Impl purchaseDao;

  public volatile AugmentedSkuDao_Impl augmentedSkuDao;

  public volatile NoAdsDao_Impl noAdsDao;

  @Override
  public final List f() {
    return Arrays.asList(new d1.b_2[0]);
  }

  @Override
  public final f1.d_2 e(o_2 configuration) {
    // The callback object is built with argument 1 and paired with two hash strings. The first
    // string equals the identity hash that the create callback writes into room_master_table.
    final i0_2 _openHelper = new i0_2(configuration, new i0_2.a_2(1) {
      // Creates the tables and the identity hash entry
      @Override
      public final void a(f1.c_2 _db) {
        final g1.a_2 _frameworkDb = (g1.a_2) _db;
        _frameworkDb.s("CREATE TABLE IF NOT EXISTS `augmented_details` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
        // SQLite generates id on insert, so data is the only value a writer must supply.
        _frameworkDb.s("CREATE TABLE IF NOT EXISTS `purchase_table` (`data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Unlike purchase_table, opt1's id is not autoincremented. Rows are keyed by the id the
        // writer gives, and a repeated id conflicts with the primary key.
        _frameworkDb.s("CREATE TABLE IF NOT EXISTS `opt1` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _frameworkDb.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row for id 42, so running creation again overwrites the
        // stored hash instead of adding a row.
        _frameworkDb.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9168cd404f3b7f6841c8ff294cb9fb56')");
      }

      // Drops the tables
      @Override
      public final void b(f1.c_2 _db) {
        final g1.a_2 _frameworkDb = (g1.a_2) _db;
        _frameworkDb.s("DROP TABLE IF EXISTS `augmented_details`");
        _frameworkDb.s("DROP TABLE IF EXISTS `purchase_table`");
        _frameworkDb.s("DROP TABLE IF EXISTS `opt1`");
        // After the drops, the loop only checks each registered callback for null. A null entry
        // throws NullPointerException, and no callback method is called.
        final List<e0_2.b_2> _callbacks = LocalBillingDb_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      @Override
      public final void c() {
        final List<e0_2.b_2> _callbacks = LocalBillingDb_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      // Keeps the opened database and notifies the callbacks
      @Override
      public final void d(f1.c_2 _db) {
        // The opened connection is stored in field a first and then passed to l. After that, each
        // callback's a method receives it in list order. A null list skips notification.
        LocalBillingDb_Impl.this.a = _db;
        LocalBillingDb_Impl.this.l(_db);
        final List<e0_2.b_2> _callbacks = LocalBillingDb_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public final void e() {
      }

      @Override
      public final void f(f1.c_2 _db) {
        e1.c_2.a(_db);
      }

      // Checks the existing tables against the expected schema
      @Override
      public final i0_2.b_2 g(f1.c_2 _db) {
        final HashMap<String, e1.d_2.a_2> _columnsAugmentedDetails = new HashMap<String, e1.d_2.a_2>(7);
        // These column entries must mirror the CREATE TABLE statement above. The third argument is
        // true exactly for the NOT NULL columns, and the fourth is 1 only for sku, the primary
        // key, and 0 for the rest. Changing one side without the other makes validation fail.
        _columnsAugmentedDetails.put("canPurchase", new e1.d_2.a_2("canPurchase", "INTEGER", true, 0, null, 1));
        _columnsAugmentedDetails.put("sku", new e1.d_2.a_2("sku", "TEXT", true, 1, null, 1));
        _columnsAugmentedDetails.put("type", new e1.d_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsAugmentedDetails.put("price", new e1.d_2.a_2("price", "TEXT", false, 0, null, 1));
        _columnsAugmentedDetails.put("title", new e1.d_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsAugmentedDetails.put("description", new e1.d_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsAugmentedDetails.put("originalJson", new e1.d_2.a_2("originalJson", "TEXT", false, 0, null, 1));
        // No foreign keys or indices are expected, so both sets are empty.
        final HashSet<e1.d_2.b_2> _foreignKeysAugmentedDetails = new HashSet<e1.d_2.b_2>(0);
        final HashSet<e1.d_2.d_3> _indicesAugmentedDetails = new HashSet<e1.d_2.d_3>(0);
        final e1.d_2 _infoAugmentedDetails = new e1.d_2("augmented_details", _columnsAugmentedDetails, _foreignKeysAugmentedDetails, _indicesAugmentedDetails);
        final e1.d_2 _existingAugmentedDetails = e1.d_2.a(_db, "augmented_details");
        if (! _infoAugmentedDetails.equals(_existingAugmentedDetails)) {
          return new i0_2.b_2(false, "augmented_details(app.selralia.mouseripple.billing.localdb.AugmentedSkuDetails).\n"
                  + " Expected:\n" + _infoAugmentedDetails + "\n"
                  + " Found:\n" + _existingAugmentedDetails);
        }
        final HashMap<String, e1.d_2.a_2> _columnsPurchaseTable = new HashMap<String, e1.d_2.a_2>(2);
        _columnsPurchaseTable.put("data", new e1.d_2.a_2("data", "TEXT", true, 0, null, 1));
        _columnsPurchaseTable.put("id", new e1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        final HashSet<e1.d_2.b_2> _foreignKeysPurchaseTable = new HashSet<e1.d_2.b_2>(0);
        final HashSet<e1.d_2.d_3> _indicesPurchaseTable = new HashSet<e1.d_2.d_3>(0);
        final e1.d_2 _infoPurchaseTable = new e1.d_2("purchase_table", _columnsPurchaseTable, _foreignKeysPurchaseTable, _indicesPurchaseTable);
        final e1.d_2 _existingPurchaseTable = e1.d_2.a(_db, "purchase_table");
        if (! _infoPurchaseTable.equals(_existingPurchaseTable)) {
          return new i0_2.b_2(false, "purchase_table(app.selralia.mouseripple.billing.localdb.CachedPurchase).\n"
                  + " Expected:\n" + _infoPurchaseTable + "\n"
                  + " Found:\n" + _existingPurchaseTable);
        }
        final HashMap<String, e1.d_2.a_2> _columnsOpt1 = new HashMap<String, e1.d_2.a_2>(2);
        _columnsOpt1.put("entitled", new e1.d_2.a_2("entitled", "INTEGER", true, 0, null, 1));
        _columnsOpt1.put("id", new e1.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        final HashSet<e1.d_2.b_2> _foreignKeysOpt1 = new HashSet<e1.d_2.b_2>(0);
        final HashSet<e1.d_2.d_3> _indicesOpt1 = new HashSet<e1.d_2.d_3>(0);
        final e1.d_2 _infoOpt1 = new e1.d_2("opt1", _columnsOpt1, _foreignKeysOpt1, _indicesOpt1);
        final e1.d_2 _existingOpt1 = e1.d_2.a(_db, "opt1");
        if (! _infoOpt1.equals(_existingOpt1)) {
          return new i0_2.b_2(false, "opt1(app.selralia.mouseripple.billing.localdb.NoAds).\n"
                  + " Expected:\n" + _infoOpt1 + "\n"
                  + " Found:\n" + _existingOpt1);
        }
        return new i0_2.b_2(true, null);
      }
    }, "9168cd404f3b7f6841c8ff294cb9fb56", "6f97866a2a9714526ef85fcfbaa27f73");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // The context is checked after the open helper is built but before the SQLite configuration is
    // made. A missing context therefore fails with IllegalArgumentException and never reaches the
    // factory.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final f1.d_2.b_2 _sqliteConfig = new f1.d_2.b_2(_context, _name, _openHelper, false);
    final f1.d_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final u_2 d() {
    // With no shadow tables and no views, only the three named tables are passed to u_2 alongside
    // this database.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new u_2(this, _shadowTablesMap, _viewTables, "augmented_details","purchase_table","opt1");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> h() {
    // Each of the three DAO interfaces maps to an empty list, so none has extra classes
    // registered.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AugmentedSkuDao.class, Collections.emptyList());
    _typeConvertersMap.put(PurchaseDao.class, Collections.emptyList());
    _typeConvertersMap.put(NoAdsDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends d1.a_2>> g() {
    // A new empty set is returned on each call.
    final HashSet<Class<? extends d1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends d1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final AugmentedSkuDao augmentedSkuDao() {
    // The cached DAO is returned without locking when it is already set. Inside the lock the null
    // check runs again, so two threads that both saw null create just one instance.
    if (augmentedSkuDao != null) {
      return augmentedSkuDao;
    } else {
      synchronized(this) {
        if(augmentedSkuDao == null) {
          augmentedSkuDao = new AugmentedSkuDao_Impl(this);
        }
        return augmentedSkuDao;
      }
    }
  }

  @Override
  public final PurchaseDao purchaseDao() {
    // Same single-instance pattern as augmentedSkuDao(), locking on this database.
    if (purchaseDao != null) {
      return purchaseDao;
    } else {
      synchronized(this) {
        if(purchaseDao == null) {
          purchaseDao = new PurchaseDao_Impl(this);
        }
        return purchaseDao;
      }
    }
  }

  @Override
  public final NoAdsDao noAdsDao() {
    if (noAdsDao != null) {
      return noAdsDao;
    } else {
      synchronized(this) {
        if(noAdsDao == null) {
          noAdsDao = new NoAdsDao_Impl(this);
        }
        return noAdsDao;
      }
    }
  }
}
