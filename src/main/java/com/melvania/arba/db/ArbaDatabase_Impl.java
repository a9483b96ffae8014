/*
 * Backs the Room database ArbaDatabase in two ways: it hands out one lazily built, cached DAO
 * object per store interface, and it gives Room's open helper the SQL and the layout checks for
 * schema version 38. createOpenHelper() wraps an anonymous RoomOpenHelper.Delegate whose hooks
 * create the tables on a new file, drop them on a destructive migration, and compare an existing
 * file's layout with hard-coded expectations. On open, the delegate stores the database and starts
 * invalidation tracking before user callbacks run. The DAO getters lock on this object only while
 * first building their instance, and each touches only its own field.
 */
package com.melvania.arba.db;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import com.melvania.arba.db.dao.BudgetDaoImpl;
import com.melvania.arba.db.dao.BudgetStore;
import com.melvania.arba.db.dao.CatalogUnitDaoImpl;
import com.melvania.arba.db.dao.CatalogUnitMileageDaoImpl;
import com.melvania.arba.db.dao.CatalogUnitMileageStore;
import com.melvania.arba.db.dao.CatalogUnitStore;
import com.melvania.arba.db.dao.CategoryDaoImpl;
import com.melvania.arba.db.dao.CategoryExpensesDaoImpl;
import com.melvania.arba.db.dao.CategoryExpensesStore;
import com.melvania.arba.db.dao.CategoryListDaoImpl;
import com.melvania.arba.db.dao.CategoryListStore;
import com.melvania.arba.db.dao.CategoryStore;
import com.melvania.arba.db.dao.ChartExpensesCategoryDaoImpl;
import com.melvania.arba.db.dao.ChartExpensesCategoryStore;
import com.melvania.arba.db.dao.ChecklistReminderDaoImpl;
import com.melvania.arba.db.dao.ChecklistReminderStore;
import com.melvania.arba.db.dao.Clearable;
import com.melvania.arba.db.dao.CompanyDaoImpl;
import com.melvania.arba.db.dao.CompanyStore;
import com.melvania.arba.db.dao.CoordinatesDao;
import com.melvania.arba.db.dao.CoordinatesDaoImpl;
import com.melvania.arba.db.dao.DrivingCycleDaoImpl;
import com.melvania.arba.db.dao.DrivingCycleStore;
import com.melvania.arba.db.dao.DrivingLocationDaoImpl;
import com.melvania.arba.db.dao.DrivingLocationStore;
import com.melvania.arba.db.dao.FuelMarkDaoImpl;
import com.melvania.arba.db.dao.FuelMarkStore;
import com.melvania.arba.db.dao.FuelTypeDaoImpl;
import com.melvania.arba.db.dao.FuelTypeStore;
import com.melvania.arba.db.dao.FuellingModelDaoImpl;
import com.melvania.arba.db.dao.FuellingStore;
import com.melvania.arba.db.dao.GarageDaoImpl;
import com.melvania.arba.db.dao.GarageStore;
import com.melvania.arba.db.dao.IncomesDaoImpl;
import com.melvania.arba.db.dao.IncomesStore;
import com.melvania.arba.db.dao.PendingRequestStore;
import com.melvania.arba.db.dao.PeriodUnitDaoImpl;
import com.melvania.arba.db.dao.PeriodUnitStore;
import com.melvania.arba.db.dao.PluginModelDaoImpl;
import com.melvania.arba.db.dao.PluginStore;
import com.melvania.arba.db.dao.PostDaoImpl;
import com.melvania.arba.db.dao.ProfileDao;
import com.melvania.arba.db.dao.ProfileDaoImpl;
import com.melvania.arba.db.dao.ReminderTypeDaoImpl;
import com.melvania.arba.db.dao.ReminderTypeStore;
import com.melvania.arba.db.dao.SharingChannelDao;
import com.melvania.arba.db.dao.SharingChannelDaoImpl;
import com.melvania.arba.db.dao.SyncRequestDaoImpl;
import com.melvania.arba.db.dao.TimelineTimestampDaoImpl;
import com.melvania.arba.db.dao.TimestampStore;
import com.melvania.arba.db.dao.MileageTimelineDaoImpl;
import com.melvania.arba.db.dao.MileageTimelineStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class supplies the 26 DAO objects of ArbaDatabase and the whole schema for its 28 tables:
 * the create and drop statements, the layout check run against an existing file, the table list in
 * createInvalidationTracker() and the converter lists in getRequiredTypeConverters(). Nothing here derives one of these lists from another. A
 * table or column changed in one place has to be changed by hand in every other place that names
 * it.
 */
public final class ArbaDatabase_Impl extends ArbaDatabase {
  /**
   * Null until the first getSettingsCacheDao() call, then the one CategoryListDaoImpl of this
   * database for as long as the object lives. volatile matters for the lock-free first read in
   * that getter: without it, a thread could see the reference before the constructor's writes are
   * visible.
   */
  private volatile CategoryListStore expenseCategoryDao = null;

  /**
   * Filled only by getCarCacheDao(), with a ChartExpensesCategoryDaoImpl. Nothing in the class
   * resets it, not even clearAllTables(), which deletes rows but keeps every cached DAO.
   */
  private volatile ChartExpensesCategoryStore catalogDao = null;

  /**
   * Holds the BudgetDaoImpl that getSearchDao() returns. It is assigned only inside that getter's
   * synchronized block and is read without the lock on the getter's fast path.
   */
  private volatile BudgetStore companyDao = null;

  /**
   * Cache of the CategoryDaoImpl built by getProfileCacheDao(). It starts null, is set once and is
   * never cleared.
   */
  private volatile CategoryStore cycleDao = null;

  /**
   * Set by getSearchCacheDao() to a ReminderTypeDaoImpl the first time a caller asks for
   * ReminderTypeStore.
   */
  private volatile ReminderTypeStore fuelDao = null;

  /**
   * The DrivingLocationDaoImpl behind getReplyDao(). It is volatile so that a reader outside the
   * lock sees either null or a fully built object, never one half constructed.
   */
  private volatile DrivingLocationStore chartDao = null;

  /**
   * Caches the FuellingModelDaoImpl that getUserCacheDao() returns as FuellingStore.
   */
  private volatile FuellingStore drivingDao = null;

  /**
   * Holds the IncomesDaoImpl that getMessageCacheDao() builds on first use. Until then it is null
   * and no IncomesDaoImpl exists for this database.
   */
  private volatile IncomesStore pluginDao = null;

  /**
   * Cached ChecklistReminderDaoImpl for getLikeCacheDao(). There is one instance per
   * ArbaDatabase_Impl object, not one per caller or thread.
   */
  private volatile ChecklistReminderStore syncRequestDao = null;

  /**
   * The MileageTimelineDaoImpl handed out by getNotificationCacheDao(), created lazily while
   * holding this object's monitor.
   */
  private volatile MileageTimelineStore locationDao = null;

  /**
   * Filled by getSettingsDao() with the TimelineTimestampDaoImpl, which callers receive as
   * TimestampStore.
   */
  private volatile TimestampStore syncDao = null;

  /**
   * Holds the SyncRequestDaoImpl that getNotificationDao() returns as PendingRequestStore.
   */
  private volatile PendingRequestStore channelDao = null;

  /**
   * Cache for getPostDao(): a DrivingCycleDaoImpl created on the first call and returned on every
   * later one.
   */
  private volatile DrivingCycleStore reportDao = null;

  /**
   * Stores the ProfileDaoImpl that getDraftDao() gives out. getProfileDao() does not use this
   * field; it returns postDao instead.
   */
  private volatile ProfileDao profileDao = null;

  /**
   * Holds the PostDaoImpl, which getProfileDao() exposes only through the Clearable interface.
   */
  private volatile Clearable postDao = null;

  /**
   * Cached GarageDaoImpl for getUserDao(), written once under the lock.
   */
  private volatile GarageStore garageDao = null;

  /**
   * The CoordinatesDaoImpl behind getChannelDao(), null until that method first runs.
   */
  private volatile CoordinatesDao cityDao = null;

  /**
   * Set by getFavoriteDao() to the single SharingChannelDaoImpl of this database.
   */
  private volatile SharingChannelDao shareDao = null;

  /**
   * Holds the CompanyDaoImpl that getCarDao() returns as CompanyStore. That getter's body carries
   * the comments on the locking steps that every getter here repeats.
   */
  private volatile CompanyStore searchDao = null;

  /**
   * The CatalogUnitMileageDaoImpl built by getFavoriteCacheDao(). It is a separate object from the
   * CatalogUnitDaoImpl held in timelineDao.
   */
  private volatile CatalogUnitMileageStore mileageDao = null;

  /**
   * Cache of the PluginModelDaoImpl that getMessageDao() returns as PluginStore.
   */
  private volatile PluginStore carDao = null;

  /**
   * Holds the CatalogUnitDaoImpl returned by getLikeDao().
   */
  private volatile CatalogUnitStore timelineDao = null;

  /**
   * Filled by getReplyCacheDao() with a FuelTypeDaoImpl on the first request.
   */
  private volatile FuelTypeStore reminderDao = null;

  /**
   * The FuelMarkDaoImpl returned by getFuelMarkDao(). Like the other cache fields, it is never set
   * back to null.
   */
  private volatile FuelMarkStore incomeDao = null;

  /**
   * Cached PeriodUnitDaoImpl for getDraftCacheDao().
   */
  private volatile PeriodUnitStore unitDao = null;

  /**
   * Holds the CategoryExpensesDaoImpl that getChannelCacheDao() returns; it is the last of the 26
   * cache fields.
   */
  private volatile CategoryExpensesStore expenseDao = null;

  /**
   * Returns the single CompanyDaoImpl of this database, typed as CompanyStore, and builds it on
   * the first call. The body is double-checked locking, and all 26 getters repeat it: a lock-free
   * read serves the common case, and a second read under the lock makes two threads racing on the
   * first call end up sharing one instance.
   */
  @Override
  public CompanyStore getCarDao() {
    // Fast path. Once searchDao is set, every later call returns here without touching the
    // monitor, so steady-state calls cost one volatile read.
    if (searchDao != null) {
      return searchDao;
    } else {
      // Locks on the database object itself. All 26 getters, and any other code that synchronizes
      // on this instance, therefore wait on the same monitor while one DAO is being built.
      synchronized(this) {
        // Second check, made under the lock. Example: threads A and B both see null above, A
        // enters first and assigns the field, then B enters, finds it set, skips construction and
        // returns A's object. So at most one CompanyDaoImpl is ever built per database object.
        if(searchDao == null) {
          // The new DAO receives this database as its constructor argument. The write to the
          // volatile field is what publishes it to threads that later take the fast path.
          searchDao = new CompanyDaoImpl(this);
        }
        // Re-reads the field inside the block instead of returning a local, so the thread that
        // built the DAO and every thread that waited return the same object.
        return searchDao;
      }
    }
  }

  /**
   * Lazily creates the CoordinatesDaoImpl, caches it in cityDao and returns it as CoordinatesDao.
   * The return type is also the key under which getRequiredTypeConverters() registers that
   * implementation's converter list, so the two must change together.
   */
  @Override
  public CoordinatesDao getChannelDao() {
    if (cityDao != null) {
      return cityDao;
    } else {
      synchronized(this) {
        if(cityDao == null) {
          cityDao = new CoordinatesDaoImpl(this);
        }
        return cityDao;
      }
    }
  }

  /**
   * Gives out one DrivingCycleDaoImpl per database through the DrivingCycleStore interface and
   * stores it in reportDao. The first caller pays for construction while holding the monitor;
   * every other caller gets the cached object.
   */
  @Override
  public DrivingCycleStore getPostDao() {
    if (reportDao != null) {
      return reportDao;
    } else {
      synchronized(this) {
        if(reportDao == null) {
          reportDao = new DrivingCycleDaoImpl(this);
        }
        return reportDao;
      }
    }
  }

  /**
   * Returns the DrivingLocationStore, a DrivingLocationDaoImpl cached in chartDao. If no caller
   * ever asks for it, the object is never built, because nothing else in this class writes
   * chartDao.
   */
  @Override
  public DrivingLocationStore getReplyDao() {
    if (chartDao != null) {
      return chartDao;
    } else {
      synchronized(this) {
        if(chartDao == null) {
          chartDao = new DrivingLocationDaoImpl(this);
        }
        return chartDao;
      }
    }
  }

  /**
   * Builds the GarageDaoImpl on demand and caches it in garageDao. The GarageStore return type has
   * to stay in step with the GarageStore key in getRequiredTypeConverters().
   */
  @Override
  public GarageStore getUserDao() {
    if (garageDao != null) {
      return garageDao;
    } else {
      synchronized(this) {
        if(garageDao == null) {
          garageDao = new GarageDaoImpl(this);
        }
        return garageDao;
      }
    }
  }

  /**
   * Returns the PostDaoImpl, cached in postDao and visible to callers only as Clearable. Clearable
   * is also the map key for PostDaoImpl's converters, so a change to this return type has to be
   * made to that key as well.
   */
  @Override
  public Clearable getProfileDao() {
    if (postDao != null) {
      return postDao;
    } else {
      synchronized(this) {
        if(postDao == null) {
          postDao = new PostDaoImpl(this);
        }
        return postDao;
      }
    }
  }

  /**
   * Builds PluginModelDaoImpl on first use, stores it in carDao and returns it as PluginStore.
   * Later calls never allocate.
   */
  @Override
  public PluginStore getMessageDao() {
    if (carDao != null) {
      return carDao;
    } else {
      synchronized(this) {
        if(carDao == null) {
          carDao = new PluginModelDaoImpl(this);
        }
        return carDao;
      }
    }
  }

  /**
   * Returns SharingChannelDao, backed by one SharingChannelDaoImpl in shareDao. If two threads
   * make the first call at the same moment, one blocks on the monitor until the other has assigned
   * the field, then returns that same object.
   */
  @Override
  public SharingChannelDao getFavoriteDao() {
    if (shareDao != null) {
      return shareDao;
    } else {
      synchronized(this) {
        if(shareDao == null) {
          shareDao = new SharingChannelDaoImpl(this);
        }
        return shareDao;
      }
    }
  }

  /**
   * Hands out the SyncRequestDaoImpl as a PendingRequestStore, cached in channelDao. The converter
   * map pairs them the same way: the key is PendingRequestStore and the list comes from
   * SyncRequestDaoImpl.
   */
  @Override
  public PendingRequestStore getNotificationDao() {
    if (channelDao != null) {
      return channelDao;
    } else {
      synchronized(this) {
        if(channelDao == null) {
          channelDao = new SyncRequestDaoImpl(this);
        }
        return channelDao;
      }
    }
  }

  /**
   * Lazily creates the TimelineTimestampDaoImpl and keeps it in syncDao. Callers see it only as
   * TimestampStore.
   */
  @Override
  public TimestampStore getSettingsDao() {
    if (syncDao != null) {
      return syncDao;
    } else {
      synchronized(this) {
        if(syncDao == null) {
          syncDao = new TimelineTimestampDaoImpl(this);
        }
        return syncDao;
      }
    }
  }

  /**
   * Returns the ProfileDao interface, implemented by ProfileDaoImpl and cached in profileDao. This
   * getter and getProfileDao() return different objects: this one gives the ProfileDaoImpl,
   * getProfileDao() gives the PostDaoImpl.
   */
  @Override
  public ProfileDao getDraftDao() {
    if (profileDao != null) {
      return profileDao;
    } else {
      synchronized(this) {
        if(profileDao == null) {
          profileDao = new ProfileDaoImpl(this);
        }
        return profileDao;
      }
    }
  }

  /**
   * Gives BudgetStore access: one BudgetDaoImpl per database, kept in companyDao after the first
   * call.
   */
  @Override
  public BudgetStore getSearchDao() {
    if (companyDao != null) {
      return companyDao;
    } else {
      synchronized(this) {
        if(companyDao == null) {
          companyDao = new BudgetDaoImpl(this);
        }
        return companyDao;
      }
    }
  }

  /**
   * Caches a CatalogUnitDaoImpl in timelineDao and returns it as CatalogUnitStore.
   * getFavoriteCacheDao() builds the separate CatalogUnitMileageDaoImpl; the two are distinct
   * objects in distinct fields.
   */
  @Override
  public CatalogUnitStore getLikeDao() {
    if (timelineDao != null) {
      return timelineDao;
    } else {
      synchronized(this) {
        if(timelineDao == null) {
          timelineDao = new CatalogUnitDaoImpl(this);
        }
        return timelineDao;
      }
    }
  }

  /**
   * Returns ChartExpensesCategoryStore, the ChartExpensesCategoryDaoImpl held in catalogDao, which
   * is created under the lock on the first call only.
   */
  @Override
  public ChartExpensesCategoryStore getCarCacheDao() {
    if (catalogDao != null) {
      return catalogDao;
    } else {
      synchronized(this) {
        if(catalogDao == null) {
          catalogDao = new ChartExpensesCategoryDaoImpl(this);
        }
        return catalogDao;
      }
    }
  }

  /**
   * Provides CategoryExpensesStore through a CategoryExpensesDaoImpl cached in expenseDao. It is a
   * separate object from the CategoryStore that getProfileCacheDao() returns.
   */
  @Override
  public CategoryExpensesStore getChannelCacheDao() {
    if (expenseDao != null) {
      return expenseDao;
    } else {
      synchronized(this) {
        if(expenseDao == null) {
          expenseDao = new CategoryExpensesDaoImpl(this);
        }
        return expenseDao;
      }
    }
  }

  /**
   * Returns the FuelMarkDaoImpl of this database, stored in incomeDao on the first request and
   * returned as FuelMarkStore from then on.
   */
  @Override
  public FuelMarkStore getFuelMarkDao() {
    if (incomeDao != null) {
      return incomeDao;
    } else {
      synchronized(this) {
        if(incomeDao == null) {
          incomeDao = new FuelMarkDaoImpl(this);
        }
        return incomeDao;
      }
    }
  }

  /**
   * Returns FuelTypeStore, lazily backed by one FuelTypeDaoImpl in reminderDao.
   */
  @Override
  public FuelTypeStore getReplyCacheDao() {
    if (reminderDao != null) {
      return reminderDao;
    } else {
      synchronized(this) {
        if(reminderDao == null) {
          reminderDao = new FuelTypeDaoImpl(this);
        }
        return reminderDao;
      }
    }
  }

  /**
   * Creates the FuellingModelDaoImpl once and returns it from drivingDao as FuellingStore on every
   * call.
   */
  @Override
  public FuellingStore getUserCacheDao() {
    if (drivingDao != null) {
      return drivingDao;
    } else {
      synchronized(this) {
        if(drivingDao == null) {
          drivingDao = new FuellingModelDaoImpl(this);
        }
        return drivingDao;
      }
    }
  }

  /**
   * Getter for CategoryStore. The CategoryDaoImpl lives in cycleDao from its first use until this
   * database object is discarded.
   */
  @Override
  public CategoryStore getProfileCacheDao() {
    if (cycleDao != null) {
      return cycleDao;
    } else {
      synchronized(this) {
        if(cycleDao == null) {
          cycleDao = new CategoryDaoImpl(this);
        }
        return cycleDao;
      }
    }
  }

  /**
   * Returns the IncomesStore, built from IncomesDaoImpl and cached in pluginDao, with the same
   * single-instance guarantee as the other getters.
   */
  @Override
  public IncomesStore getMessageCacheDao() {
    if (pluginDao != null) {
      return pluginDao;
    } else {
      synchronized(this) {
        if(pluginDao == null) {
          pluginDao = new IncomesDaoImpl(this);
        }
        return pluginDao;
      }
    }
  }

  /**
   * Returns CatalogUnitMileageStore, implemented by CatalogUnitMileageDaoImpl and cached in
   * mileageDao. It is created at most once per database object.
   */
  @Override
  public CatalogUnitMileageStore getFavoriteCacheDao() {
    if (mileageDao != null) {
      return mileageDao;
    } else {
      synchronized(this) {
        if(mileageDao == null) {
          mileageDao = new CatalogUnitMileageDaoImpl(this);
        }
        return mileageDao;
      }
    }
  }

  /**
   * Returns the MileageTimelineStore whose MileageTimelineDaoImpl is cached in locationDao.
   */
  @Override
  public MileageTimelineStore getNotificationCacheDao() {
    if (locationDao != null) {
      return locationDao;
    } else {
      synchronized(this) {
        if(locationDao == null) {
          locationDao = new MileageTimelineDaoImpl(this);
        }
        return locationDao;
      }
    }
  }

  /**
   * Getter for CategoryListStore, backed by expenseCategoryDao. Its object is separate from the
   * ChartExpensesCategoryStore that getCarCacheDao() returns.
   */
  @Override
  public CategoryListStore getSettingsCacheDao() {
    if (expenseCategoryDao != null) {
      return expenseCategoryDao;
    } else {
      synchronized(this) {
        if(expenseCategoryDao == null) {
          expenseCategoryDao = new CategoryListDaoImpl(this);
        }
        return expenseCategoryDao;
      }
    }
  }

  /**
   * Lazily builds the PeriodUnitDaoImpl, keeps it in unitDao and returns it as PeriodUnitStore.
   */
  @Override
  public PeriodUnitStore getDraftCacheDao() {
    if (unitDao != null) {
      return unitDao;
    } else {
      synchronized(this) {
        if(unitDao == null) {
          unitDao = new PeriodUnitDaoImpl(this);
        }
        return unitDao;
      }
    }
  }

  /**
   * Getter for ReminderTypeStore; the ReminderTypeDaoImpl is stored in fuelDao.
   */
  @Override
  public ReminderTypeStore getSearchCacheDao() {
    if (fuelDao != null) {
      return fuelDao;
    } else {
      synchronized(this) {
        if(fuelDao == null) {
          fuelDao = new ReminderTypeDaoImpl(this);
        }
        return fuelDao;
      }
    }
  }

  /**
   * Returns the ChecklistReminderStore, one ChecklistReminderDaoImpl kept in syncRequestDao. A
   * getter added after this one needs its own volatile field, the same two-step check and a new
   * key in getRequiredTypeConverters().
   */
  @Override
  public ChecklistReminderStore getLikeCacheDao() {
    if (syncRequestDao != null) {
      return syncRequestDao;
    } else {
      synchronized(this) {
        if(syncRequestDao == null) {
          syncRequestDao = new ChecklistReminderDaoImpl(this);
        }
        return syncRequestDao;
      }
    }
  }

  // Empties the 28 tables in one transaction; the names follow the list in createInvalidationTracker().
  @Override
  public void clearAllTables() {
    // Room's main-thread check runs first, before the writable database is even fetched. A call on
    // the main thread therefore fails without deleting anything.
    super.assertNotMainThread();
    // Fetched outside the try block because the finally block still needs it after
    // endTransaction(), to checkpoint and vacuum.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All 28 DELETEs share one transaction. If any of them throws, setTransactionSuccessful() is
      // skipped and endTransaction() rolls back every table. Example: a failure on
      // IncomesModelItem, the 18th name, gives the 17 tables already emptied their rows back, and
      // the exception leaves the method after the finally block has run.
      super.beginTransaction();
      // Only rows are removed; the tables and the cached DAO fields stay. room_master_table is not
      // in the list, so its identity row survives and the next open still finds it.
      for (String _table : new String[] {"user", "home_posts", "car_posts", "garage", "coordinatesModel", "sharings", "company", "CatalogUnit", "CatalogUnitMileage", "FuelType", "PeriodUnit", "FuelMark", "Budget", "ReminderType", "Category", "CategoryList", "FuellingModel", "IncomesModelItem", "ChecklistReminder", "CategoryExpenses", "PluginModel", "MileageTimeline", "timeline_timestamp", "sync_request", "sync_incomes_data", "DrivingCycle", "driving_location", "chart_expenses_category"}) {
        // Backticks quote each constant name as an identifier, the same quoting createAllTables()
        // uses. This keeps mixed-case names such as CatalogUnit exact.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Marks success only after the last DELETE has returned; reaching this point is what lets
      // endTransaction() commit instead of roll back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the loop threw, so the transaction begun above is always closed before
      // the maintenance steps below.
      super.endTransaction();
      // A full WAL checkpoint waits for other writers and copies every logged frame back into the
      // main file, so the deletions are in that file before VACUUM rebuilds it. The cursor is
      // closed at once because only the side effect matters. This also runs after a failed clear.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM while a transaction is open. When clearAllTables() runs inside an
      // outer transaction, the rows are still deleted but the file is not compacted.
      if (!_db.inTransaction()) {
        // VACUUM rewrites the whole file to give back the space the DELETEs freed. On a large
        // database this can take a while, which is one more reason the method may not run on the
        // main thread.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Invalidation tracker observing every table of this database.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps stay empty because createAllTables() creates no views and no virtual tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The 28 names follow the order of the CREATE statements in createAllTables() and the DROP statements in
    // dropAllTables(). A table added to or removed from the schema has to be added to or removed from this
    // list as well. room_master_table is left out here, just as it is left out of the drops.
    return new InvalidationTracker(ArbaDatabase_Impl.this, _shadowTablesMap, _viewTables, "user", "home_posts", "car_posts", "garage", "coordinatesModel", "sharings", "company", "CatalogUnit", "CatalogUnitMileage", "FuelType", "PeriodUnit", "FuelMark", "Budget", "ReminderType", "Category", "CategoryList", "FuellingModel", "IncomesModelItem", "ChecklistReminder", "CategoryExpenses", "PluginModel", "MileageTimeline", "timeline_timestamp", "sync_request", "sync_incomes_data", "DrivingCycle", "driving_location", "chart_expenses_category");
  }

  // Builds the SQLite open helper with the schema callbacks for version 38.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first of the two string literals that close this constructor call is the one createAllTables() stores
    // in room_master_table. 38 is the only schema version number in this file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(38) {
      // Creates all tables.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS. Running createAllTables() against a file that already holds some
        // of these tables skips them and creates only the rest, and an existing table keeps its
        // old columns even where they differ from the statement. The user table is keyed by
        // username, TEXT NOT NULL, not by a numeric id, so two profiles with the same username
        // cannot both be stored.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`success` INTEGER NOT NULL, `message` TEXT, `deleted` TEXT, `username` TEXT NOT NULL, `fullName` TEXT, `bio` TEXT, `currency` TEXT, `currencyId` INTEGER NOT NULL, `mileage` TEXT, `avatar` TEXT, `email` TEXT, `instagram` TEXT, `telegram` TEXT, `youtube` TEXT, `website` TEXT, `phone` TEXT, `isPrivate` INTEGER NOT NULL, `credits` INTEGER, `key` TEXT, `value` TEXT, `search_item_id` INTEGER, `search_item_name` TEXT, `countrycountry_name` TEXT, `countrycountry_id` INTEGER, `location_citysearch_item_id` INTEGER, `location_citysearch_item_name` TEXT, PRIMARY KEY(`username`))");
        // Groups of columns repeat under a prefix glued onto the field name: caruser_id is car in
        // front of user_id, and membercaruser_id adds member in front of that. onValidateSchema() lists the same
        // prefixed names, and comapnyName with that spelling, so a rename touches both places.
        db.execSQL("CREATE TABLE IF NOT EXISTS `home_posts` (`id` INTEGER NOT NULL, `carId` INTEGER NOT NULL, `contentType` TEXT, `postType` TEXT, `userId` INTEGER NOT NULL, `mileage` INTEGER, `expenses` INTEGER, `duration` INTEGER, `channelDate` INTEGER, `subChannelId` INTEGER, `image` TEXT, `caption` TEXT, `createdAt` TEXT, `follow` TEXT, `superChannelId` INTEGER, `channelId` INTEGER, `updatedAt` TEXT, `likesCountMy` INTEGER NOT NULL, `dislikesCountMy` INTEGER NOT NULL, `globalLikesCount` INTEGER NOT NULL, `commentsCount` INTEGER NOT NULL, `heatUpCount` INTEGER NOT NULL, `fired` INTEGER NOT NULL, `role` TEXT, `comapnyName` TEXT, `companyId` INTEGER, `companyLogo` TEXT, `isPostPrivate` INTEGER, `privateExpDate` TEXT, `urlVideo` TEXT, `serverVideoUrl` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `channelLogo` TEXT, `channelTitleName` TEXT, `superChannelTitleName` TEXT, `zoom` INTEGER, `police` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `car_id` INTEGER, `groupId` INTEGER, `caruser_id` INTEGER, `caruser_full_name` TEXT, `caruser_nick_name` TEXT, `caruser_avatar_url` TEXT, `carfollow` TEXT, `carverified` INTEGER, `carverified_special` INTEGER, `carisUserPrivate` INTEGER, `carpolice` INTEGER, `carban` INTEGER, `makersearch_item_id` INTEGER, `makersearch_item_name` TEXT, `modelsearch_item_id` INTEGER, `modelsearch_item_name` TEXT, `modelchildren` TEXT, `sub_modelsearch_item_id` INTEGER, `sub_modelsearch_item_name` TEXT, `locationsearch_item_id` INTEGER, `locationsearch_item_name` TEXT, `locationcountrycountry_name` TEXT, `locationcountrycountry_id` INTEGER, `locationlocation_citysearch_item_id` INTEGER, `locationlocation_citysearch_item_name` TEXT, `member_id` INTEGER, `member_channel_id` INTEGER, `member_car_id` INTEGER, `is_member_admin` INTEGER, `is_member_confirmed` INTEGER, `member_created_at` TEXT, `member_lvl` TEXT, `member_star_count` INTEGER, `member_rank` TEXT, `lastEnter` TEXT, `type` TEXT, `locationSharing` INTEGER, `startSharing` INTEGER, `channelName` TEXT, `membercar_id` INTEGER, `membergroupId` INTEGER, `membercaruser_id` INTEGER, `membercaruser_full_name` TEXT, `membercaruser_nick_name` TEXT, `membercaruser_avatar_url` TEXT, `membercarfollow` TEXT, `membercarverified` INTEGER, `membercarverified_special` INTEGER, `membercarisUserPrivate` INTEGER, `membercarpolice` INTEGER, `membercarban` INTEGER, `membermakersearch_item_id` INTEGER, `membermakersearch_item_name` TEXT, `membermodelsearch_item_id` INTEGER, `membermodelsearch_item_name` TEXT, `membermodelchildren` TEXT, `membersub_modelsearch_item_id` INTEGER, `membersub_modelsearch_item_name` TEXT, `memberlocationsearch_item_id` INTEGER, `memberlocationsearch_item_name` TEXT, `memberlocationcountrycountry_name` TEXT, `memberlocationcountrycountry_id` INTEGER, `memberlocationlocation_citysearch_item_id` INTEGER, `memberlocationlocation_citysearch_item_name` TEXT, `comment_id` INTEGER, `comment_user_id` INTEGER, `comment_text` TEXT, `comment_heat_ups` INTEGER, `is_comment_heated` INTEGER, `comment_creation_time` TEXT, `comment_replies` TEXT, `commentuser_id` INTEGER, `commentuser_full_name` TEXT, `commentuser_nick_name` TEXT, `commentuser_avatar_url` TEXT, `commentfollow` TEXT, `commentverified` INTEGER, `commentverified_special` INTEGER, `commentisUserPrivate` INTEGER, `commentpolice` INTEGER, `commentban` INTEGER, `heat_up_user_id` INTEGER, `heat_up_user_name` TEXT, PRIMARY KEY(`id`))");
        // car_posts has a column also named car_posts; SQLite allows this because table and column
        // names do not clash, and validation expects it as nullable TEXT. userId (NOT NULL) and
        // user_id (nullable) are two distinct columns, and a query gets whichever one it names.
        db.execSQL("CREATE TABLE IF NOT EXISTS `car_posts` (`success` INTEGER NOT NULL, `message` TEXT, `deleted` TEXT, `id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `carName` TEXT, `markId` INTEGER NOT NULL, `modelId` INTEGER NOT NULL, `submodelId` INTEGER NOT NULL, `year` TEXT, `isFollowing` INTEGER, `about` TEXT, `image` TEXT, `fireball` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `postCount` INTEGER NOT NULL, `followersCount` INTEGER NOT NULL, `car_posts` TEXT, `car_locationsearch_item_id` INTEGER, `car_locationsearch_item_name` TEXT, `car_locationcountrycountry_name` TEXT, `car_locationcountrycountry_id` INTEGER, `car_locationlocation_citysearch_item_id` INTEGER, `car_locationlocation_citysearch_item_name` TEXT, `car_makersearch_item_id` INTEGER, `car_makersearch_item_name` TEXT, `car_modelsearch_item_id` INTEGER, `car_modelsearch_item_name` TEXT, `car_modelchildren` TEXT, `car_childsearch_item_id` INTEGER, `car_childsearch_item_name` TEXT, `user_id` INTEGER, `user_full_name` TEXT, `user_nick_name` TEXT, `user_avatar_url` TEXT, `follow` TEXT, `verified` INTEGER, `verified_special` INTEGER, `isUserPrivate` INTEGER, `police` INTEGER, `ban` INTEGER, PRIMARY KEY(`id`))");
        // garage spells its mileage column milleage. onValidateSchema() expects that exact name, so respelling it
        // on one side only makes the check fail for this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `garage` (`success` INTEGER NOT NULL, `message` TEXT, `deleted` TEXT, `id` INTEGER NOT NULL, `user_name` TEXT, `follow` TEXT, `user_email` TEXT, `username` TEXT, `user_avatar_url` TEXT, `user_bio` TEXT, `user_private` INTEGER NOT NULL, `user_verified` INTEGER NOT NULL, `user_verified_special` INTEGER NOT NULL, `user_police` INTEGER NOT NULL, `user_created_at` TEXT, `user_followers_count` INTEGER NOT NULL, `user_following_count` INTEGER NOT NULL, `user_cars` TEXT, `channels` TEXT, `user_rank` TEXT, `user_rating` TEXT, `user_stars` TEXT, `instagram` TEXT, `telegram` TEXT, `youtube` TEXT, `website` TEXT, `requestsCount` INTEGER, `user_credits` INTEGER, `currencyId` INTEGER, `milleage` TEXT, `user_locationsearch_item_id` INTEGER, `user_locationsearch_item_name` TEXT, `user_locationcountrycountry_name` TEXT, `user_locationcountrycountry_id` INTEGER, `user_locationlocation_citysearch_item_id` INTEGER, `user_locationlocation_citysearch_item_name` TEXT, PRIMARY KEY(`id`))");
        // id is declared inline as INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns ids itself
        // and never reuses the id of a deleted row. Every other column is NOT NULL, so each insert
        // has to supply all nine values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `coordinatesModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ltd` REAL NOT NULL, `lng` REAL NOT NULL, `bearing` REAL NOT NULL, `speed` INTEGER NOT NULL, `hasSpeed` INTEGER NOT NULL, `hasAccuracy` INTEGER NOT NULL, `accuracy` REAL NOT NULL, `time` INTEGER NOT NULL, `carId` INTEGER NOT NULL)");
        // channel_id is a nullable INTEGER PRIMARY KEY, which SQLite treats as the rowid:
        // inserting NULL there makes SQLite pick a new id rather than store NULL. sharing and
        // request_code are the only NOT NULL columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sharings` (`channel_id` INTEGER, `user_id` INTEGER, `name` TEXT, `title_name` TEXT, `logo` TEXT, `start_sharing` INTEGER, `sharing` INTEGER NOT NULL, `request_code` INTEGER NOT NULL, PRIMARY KEY(`channel_id`))");
        // company keeps lat and lng as TEXT, while home_posts and driving_location keep them as
        // REAL NOT NULL. The expected types in onValidateSchema() follow each table's own statement, so the types
        // cannot be made the same in one place only.
        db.execSQL("CREATE TABLE IF NOT EXISTS `company` (`id` INTEGER NOT NULL, `avatar` TEXT, `name` TEXT, `link_name` TEXT, `stars` INTEGER, `stars_float` REAL, `rank` REAL, `created_at` TEXT, `updated_at` TEXT, `work_time_from` TEXT, `work_time_to` TEXT, `phone` TEXT, `address` TEXT, `website` TEXT, `email` TEXT, `instagram` TEXT, `youtube` TEXT, `telegram` TEXT, `description` TEXT, `lat` TEXT, `lng` TEXT, `zoom` INTEGER, `membership` TEXT, `reviews_count` INTEGER, `members` TEXT, `carFilters` TEXT, `locationFilters` TEXT, `serviceFilters` TEXT, `distance` REAL NOT NULL, `calculatedDistance` REAL, `members_count` INTEGER NOT NULL, `partner` INTEGER NOT NULL, `partnerContract` TEXT, `ownership` INTEGER NOT NULL, `arba_client_rating` REAL, `worksDays` TEXT, `workDaysHoursString` TEXT, `workDaysHours` TEXT, `imageUri` TEXT, `companyLocationName` TEXT, `locationId` INTEGER NOT NULL, `carsFilterSimple` TEXT, `servicesFilterSimple` TEXT, `locationsearch_item_id` INTEGER, `locationsearch_item_name` TEXT, `locationcountrycountry_name` TEXT, `locationcountrycountry_id` INTEGER, `locationlocation_citysearch_item_id` INTEGER, `locationlocation_citysearch_item_name` TEXT, `company_admincompany_admin_id` INTEGER, `company_admincompany_admin_company_id` INTEGER, `company_admincompany_admin_user_id` INTEGER, `company_admincompany_admin_is_admin` INTEGER, `company_admincompany_admin_role` TEXT, `company_admincompany_admin_confirmed` INTEGER, `company_admincompany_admin_avatar` TEXT, `company_admincompany_admin_name` TEXT, `company_admincompany_admin_verified` INTEGER, `company_admincompany_admin_verified_special` INTEGER, PRIMARY KEY(`id`))");
        // From here to Category, the catalog tables share one shape: a server id that is NOT NULL
        // but not unique, and a local idDb that is the AUTOINCREMENT key. Two rows with the same
        // id can therefore coexist, and only idDb tells them apart.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CatalogUnit` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `symbol` TEXT NOT NULL, `idDb` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Same columns and constraints as CatalogUnit, but in a separate table, so rows written to
        // one never show up in the other.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CatalogUnitMileage` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `symbol` TEXT NOT NULL, `idDb` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Besides idDb, units is the only nullable column; id, name and code are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FuelType` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `units` TEXT, `idDb` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // PeriodUnit has no symbol column, which is why its validation map holds four entries
        // where CatalogUnit's holds five.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PeriodUnit` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `idDb` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // fuel_type_id is a plain NOT NULL integer with no FOREIGN KEY clause. SQLite does not
        // check that a FuelType row with that id exists, and deleting such a row leaves this value
        // in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FuelMark` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `fuel_type_id` INTEGER NOT NULL, `description` TEXT, `idDb` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // name is NOT NULL and description nullable. The same four column names come back under a
        // db prefix in FuellingModel and IncomesModelItem, where all of them are nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Budget` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `idDb` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // The smallest catalog table: id, name and the idDb key, with both non-key columns
        // required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReminderType` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `idDb` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Unlike the catalog tables above, name and code are nullable here and color is declared
        // first; only id is NOT NULL. CategoryExpenses repeats exactly this layout.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`color` TEXT, `id` INTEGER NOT NULL, `name` TEXT, `code` TEXT, `idDb` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // CategoryList is keyed by the server id itself, so a second row with the same id
        // conflicts instead of being added. localization is NOT NULL and categories is nullable
        // TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryList` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT, `localization` TEXT NOT NULL, `categories` TEXT, PRIMARY KEY(`id`))");
        // Every prefixed group in FuellingModel is nullable, even where the same names are NOT
        // NULL in their own table: fmname against FuelMark's name, and fllat and fllng against
        // driving_location's lat and lng. A row can leave a whole group empty. The NOT NULL
        // columns are id, datetime, fuel_tank_id, mileage_unit_id, currency_id, is_missed_fuelling
        // and isElectric.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FuellingModel` (`id` INTEGER NOT NULL, `datetime` TEXT NOT NULL, `fuel_tank_id` INTEGER NOT NULL, `fuel_mark_id` INTEGER, `fuel_mark_name` TEXT, `mileage` INTEGER, `mileage_unit_id` INTEGER NOT NULL, `fuelling_volume` REAL, `unit_id` INTEGER, `charging_time` REAL, `currency_id` INTEGER NOT NULL, `driving_budget_id` INTEGER, `driving_budget_name` TEXT, `driving_cycle_id` INTEGER, `fuelling_location_id` INTEGER, `fullness_rate` INTEGER, `image_link` TEXT, `is_missed_fuelling` INTEGER NOT NULL, `notes` TEXT, `price_per_unit` REAL, `price_per_unit_eur` REAL, `total` REAL, `image` TEXT, `created_at` TEXT, `updated_at` TEXT, `approximate_mileage` INTEGER, `foreign_total` REAL, `price_per_unit_foreign_currency` REAL, `deleted_at` TEXT, `vehicle_id` INTEGER, `mileage_unit_string` TEXT, `isElectric` INTEGER NOT NULL, `fuel_type_unit_string` TEXT, `tank_volume` REAL, `imageWasChanged` INTEGER, `imageUri` TEXT, `muid` INTEGER, `muname` TEXT, `mucode` TEXT, `musymbol` TEXT, `muidDb` INTEGER, `cid` INTEGER, `cname` TEXT, `ccode` TEXT, `csymbol` TEXT, `cposition` INTEGER, `ccreatedAt` TEXT, `cupdatedAt` TEXT, `dbid` INTEGER, `dbname` TEXT, `dbdescription` TEXT, `dbidDb` INTEGER, `dcid` INTEGER, `dcname` TEXT, `fmid` INTEGER, `fmname` TEXT, `fmfuel_type_id` INTEGER, `fmdescription` TEXT, `fmidDb` INTEGER, `flid` INTEGER, `flexternalLocationId` TEXT, `flcreatorId` INTEGER, `fllocationTypeId` INTEGER, `flpublicName` TEXT, `flprivateName` TEXT, `fladdress` TEXT, `fllat` REAL, `fllng` REAL, `flisPrivate` INTEGER, `flisActive` INTEGER, `flinFavorites` INTEGER, `flcreatedAt` TEXT, `flupdatedAt` TEXT, `floptions` TEXT, `fltype` TEXT, `fcid` INTEGER, `fcname` TEXT, `fccode` TEXT, `fcsymbol` TEXT, `fcposition` INTEGER, `fccreatedAt` TEXT, `fcupdatedAt` TEXT, PRIMARY KEY(`id`))");
        // Only id and date are NOT NULL here. The sync_data group repeats the 12 columns of
        // sync_incomes_data, BLOB included. sync_datadeleted_items is nullable while deleted_items
        // in sync_incomes_data is not, so a NULL value fits here but not there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `IncomesModelItem` (`id` INTEGER NOT NULL, `user_id` INTEGER, `approximate_mileage` INTEGER, `car_id` INTEGER, `category_id` INTEGER, `created_at` TEXT, `updated_at` TEXT, `currency_id` INTEGER, `date` TEXT NOT NULL, `driving_budget_id` INTEGER, `image` TEXT, `income_category_id` INTEGER, `is_income` INTEGER, `mileage` INTEGER, `mileage_unit_id` INTEGER, `notes` TEXT, `total_sum` REAL, `total_sum_eur` REAL, `items` TEXT, `deleted_at` TEXT, `is_upcoming` INTEGER, `drivingLocationId` INTEGER, `period` INTEGER, `is_repeatable` INTEGER, `vehicle_id` INTEGER, `mileage_unit_string` TEXT, `cid` INTEGER, `cname` TEXT, `ccode` TEXT, `csymbol` TEXT, `cposition` INTEGER, `ccreatedAt` TEXT, `cupdatedAt` TEXT, `dbid` INTEGER, `dbname` TEXT, `dbdescription` TEXT, `dbidDb` INTEGER, `muid` INTEGER, `muname` TEXT, `mucode` TEXT, `musymbol` TEXT, `muidDb` INTEGER, `repeatable_expenseid` INTEGER, `repeatable_expenseexpenseOriginId` INTEGER, `repeatable_expenseperiod` TEXT, `repeatable_expenseperiodValue` INTEGER, `repeatable_expenseisActive` INTEGER, `sync_dataid` INTEGER, `sync_datadatetime` TEXT, `sync_datais_repeatable` INTEGER, `sync_dataperiod_unit` TEXT, `sync_dataperiod_value` INTEGER, `sync_datacomplete` INTEGER, `sync_datafile_uri` TEXT, `sync_datadefault_image` BLOB, `sync_dataimageInt` INTEGER, `sync_dataincome_category_id` INTEGER, `sync_datamethod` TEXT, `sync_datadeleted_items` TEXT, PRIMARY KEY(`id`))");
        // id is a nullable INTEGER PRIMARY KEY, so an insert without an id gets one from SQLite.
        // vehicleId and vehicle_id are separate columns, as are mileage_unit and
        // mileage_unit_string. The NOT NULL columns are currentValue, checkpoint, percent,
        // completedOn, lastInList and canEdit.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChecklistReminder` (`id` INTEGER, `checklistTypeId` INTEGER, `vehicleId` INTEGER, `dsbId` INTEGER, `userId` INTEGER, `name` TEXT, `date` TEXT, `imageUrl` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `approximateDate` TEXT, `approximate_mileage` INTEGER, `currentValue` INTEGER NOT NULL, `checkpoint` INTEGER NOT NULL, `checkpointDate` TEXT, `color` TEXT, `percent` INTEGER NOT NULL, `description` TEXT, `eventColor` TEXT, `isRepeatable` INTEGER, `period` INTEGER, `interval` INTEGER, `targetMileage` INTEGER, `activityType` TEXT, `completedOn` INTEGER NOT NULL, `completedAt` TEXT, `fuelTankId` INTEGER, `first_notice_days` INTEGER, `first_notice_distance` INTEGER, `mileage_unit` TEXT, `vehicle_id` INTEGER, `mileage_unit_string` TEXT, `notes` TEXT, `lastInList` INTEGER NOT NULL, `canEdit` INTEGER NOT NULL, `deleted_at` TEXT, `origin_id` INTEGER, `progressByPeriod` INTEGER, `progressByMileage` INTEGER, PRIMARY KEY(`id`))");
        // Same five columns, order and constraints as Category, kept in their own table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryExpenses` (`color` TEXT, `id` INTEGER NOT NULL, `name` TEXT, `code` TEXT, `idDb` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Only id is required in PluginModel; every other column, price included, may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PluginModel` (`id` INTEGER NOT NULL, `apple_product_id` TEXT, `created_at` TEXT, `currency_id` INTEGER, `description` TEXT, `discount_percent` INTEGER, `features` TEXT, `google_product_id` TEXT, `image` TEXT, `image_link` TEXT, `is_active` INTEGER, `name` TEXT, `price` REAL, `updated_at` TEXT, PRIMARY KEY(`id`))");
        // mileageUnit and datetime are the required columns. id is the nullable rowid key and sits
        // third in the column list, which a table-level PRIMARY KEY clause permits.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MileageTimeline` (`mileageUnit` TEXT NOT NULL, `previousDateValue` INTEGER, `id` INTEGER, `backup_record_id` INTEGER, `created_at` TEXT, `datetime` TEXT NOT NULL, `external_id` TEXT, `is_update_requested` INTEGER, `mileageable_id` INTEGER, `mileageable_type` TEXT, `selected` INTEGER, `updated_at` TEXT, `value` INTEGER, `deleted_at` TEXT, `notes` TEXT, PRIMARY KEY(`id`))");
        // Keyed by vehicle_id, so the table holds at most one timestamp per vehicle; a second
        // plain insert for the same vehicle conflicts with the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `timeline_timestamp` (`vehicle_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`vehicle_id`))");
        // Nothing makes request_key unique, so the same key can be queued more than once, each
        // time with its own AUTOINCREMENT id. All four data columns are NOT NULL, retry_count
        // included.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sync_request` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `request_key` TEXT NOT NULL, `item_id` INTEGER NOT NULL, `vehicle_id` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL)");
        // deleted_items is the only NOT NULL column. default_image is a BLOB, the same type as its
        // copy in IncomesModelItem.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sync_incomes_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `datetime` TEXT, `is_repeatable` INTEGER, `period_unit` TEXT, `period_value` INTEGER, `complete` INTEGER, `file_uri` TEXT, `default_image` BLOB, `imageInt` INTEGER, `income_category_id` INTEGER, `method` TEXT, `deleted_items` TEXT NOT NULL)");
        // Both columns are NOT NULL, and the table is keyed by the server id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DrivingCycle` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // lat and lng are REAL NOT NULL, so a location without coordinates cannot be stored, while
        // the id key may be left NULL for SQLite to assign.
        db.execSQL("CREATE TABLE IF NOT EXISTS `driving_location` (`id` INTEGER, `externalLocationId` TEXT, `creatorId` INTEGER, `locationTypeId` INTEGER, `publicName` TEXT, `privateName` TEXT, `address` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `isPrivate` INTEGER, `isActive` INTEGER, `inFavorites` INTEGER, `createdAt` TEXT, `updatedAt` TEXT, `options` TEXT, `type` TEXT, PRIMARY KEY(`id`))");
        // Same layout as CategoryList without the localization column. Both tables key on id, so
        // each holds one row per server id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chart_expenses_category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT, `categories` TEXT, PRIMARY KEY(`id`))");
        // This table is created after the entity tables and appears neither in the drops in dropAllTables()
        // nor in the list in createInvalidationTracker(), so dropAllTables() leaves it in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The id is always 42, so INSERT OR REPLACE overwrites the one row it wrote before instead
        // of adding a second. The quoted string is the same literal passed to the RoomOpenHelper constructor
        // right after this anonymous class, so the two have to be changed together.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5916c45c85fe644dc428a4cbc626586')");
      }

      // Drops all tables and notifies the registered callbacks.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // The drops run in creation order. No FOREIGN KEY links these tables, so the order is not
        // required, but keeping it lets the create, drop and tracker lists be compared entry by
        // entry. IF EXISTS turns each drop into a no-op for a table the file never had.
        db.execSQL("DROP TABLE IF EXISTS `user`");
        db.execSQL("DROP TABLE IF EXISTS `home_posts`");
        db.execSQL("DROP TABLE IF EXISTS `car_posts`");
        db.execSQL("DROP TABLE IF EXISTS `garage`");
        db.execSQL("DROP TABLE IF EXISTS `coordinatesModel`");
        db.execSQL("DROP TABLE IF EXISTS `sharings`");
        db.execSQL("DROP TABLE IF EXISTS `company`");
        db.execSQL("DROP TABLE IF EXISTS `CatalogUnit`");
        db.execSQL("DROP TABLE IF EXISTS `CatalogUnitMileage`");
        db.execSQL("DROP TABLE IF EXISTS `FuelType`");
        db.execSQL("DROP TABLE IF EXISTS `PeriodUnit`");
        db.execSQL("DROP TABLE IF EXISTS `FuelMark`");
        db.execSQL("DROP TABLE IF EXISTS `Budget`");
        db.execSQL("DROP TABLE IF EXISTS `ReminderType`");
        db.execSQL("DROP TABLE IF EXISTS `Category`");
        db.execSQL("DROP TABLE IF EXISTS `CategoryList`");
        db.execSQL("DROP TABLE IF EXISTS `FuellingModel`");
        db.execSQL("DROP TABLE IF EXISTS `IncomesModelItem`");
        db.execSQL("DROP TABLE IF EXISTS `ChecklistReminder`");
        db.execSQL("DROP TABLE IF EXISTS `CategoryExpenses`");
        db.execSQL("DROP TABLE IF EXISTS `PluginModel`");
        db.execSQL("DROP TABLE IF EXISTS `MileageTimeline`");
        db.execSQL("DROP TABLE IF EXISTS `timeline_timestamp`");
        db.execSQL("DROP TABLE IF EXISTS `sync_request`");
        db.execSQL("DROP TABLE IF EXISTS `sync_incomes_data`");
        db.execSQL("DROP TABLE IF EXISTS `DrivingCycle`");
        db.execSQL("DROP TABLE IF EXISTS `driving_location`");
        // Last drop. When createAllTables() next runs on this file, its INSERT OR REPLACE
        // overwrites the surviving room_master_table row instead of conflicting with it.
        db.execSQL("DROP TABLE IF EXISTS `chart_expenses_category`");
        // mCallbacks may be null. In that case the drops above still run and only this loop is skipped. The
        // size is read once, so elements appended to mCallbacks while the loop runs are not visited.
        if (ArbaDatabase_Impl.this.mCallbacks != null) {
          int _size = ArbaDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // Each callback's onDestructiveMigration(db) sees the file after every entity table
            // has been dropped. The callbacks run in the order they sit in mCallbacks.
            ArbaDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs onCreate(db) on each element of mCallbacks, with the same null check and fixed size as in dropAllTables(). No
      // table is created or changed here.
      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (ArbaDatabase_Impl.this.mCallbacks != null) {
          int _size = ArbaDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ArbaDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs each time the file is opened, after any create or upgrade step. The order of its
      // three steps matters: store the database, set up the tracker, then notify callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set before internalInitInvalidationTracker(db) runs and before any element of mCallbacks gets onOpen(db), so both already
        // find the database stored.
        ArbaDatabase_Impl.this.mDatabase = db;
        // Sets up the invalidation tracker on db before any user callback runs. Anything a
        // callback writes during onOpen therefore happens after that setup.
        ArbaDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (ArbaDatabase_Impl.this.mCallbacks != null) {
          int _size = ArbaDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // Each callback receives the same db object that was just stored in mDatabase.
            ArbaDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before migrations. It only calls Room's utility for FTS sync triggers and creates or
      // drops none of the 28 tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      // Checks every existing table against the expected column layout.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each HashMap is sized to the number of put calls that follow it: 26 here, 123 for
        // home_posts, 82 for FuellingModel. For every column the third argument of TableInfo.Column mirrors
        // NOT NULL in the CREATE statement. The fourth argument is 1 for the primary-key column
        // and 0 otherwise. For example, username is TEXT NOT NULL and the key, hence true, 1,
        // while message is nullable and not the key, hence false, 0.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(26);
        // The map is a HashMap keyed by column name, so the order of the put calls carries no
        // meaning. What must match the CREATE statement is each column's name, type, NOT NULL flag
        // and key position, and the null fifth argument matches the absence of any DEFAULT clause.
        _columnsUser.put("success", new TableInfo.Column("success", "INTEGER", true, 0, null, 1));
        _columnsUser.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsUser.put("deleted", new TableInfo.Column("deleted", "TEXT", false, 0, null, 1));
        _columnsUser.put("username", new TableInfo.Column("username", "TEXT", true, 1, null, 1));
        _columnsUser.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0, null, 1));
        _columnsUser.put("bio", new TableInfo.Column("bio", "TEXT", false, 0, null, 1));
        _columnsUser.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, 1));
        _columnsUser.put("currencyId", new TableInfo.Column("currencyId", "INTEGER", true, 0, null, 1));
        _columnsUser.put("mileage", new TableInfo.Column("mileage", "TEXT", false, 0, null, 1));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUser.put("instagram", new TableInfo.Column("instagram", "TEXT", false, 0, null, 1));
        _columnsUser.put("telegram", new TableInfo.Column("telegram", "TEXT", false, 0, null, 1));
        _columnsUser.put("youtube", new TableInfo.Column("youtube", "TEXT", false, 0, null, 1));
        _columnsUser.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, 1));
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsUser.put("isPrivate", new TableInfo.Column("isPrivate", "INTEGER", true, 0, null, 1));
        _columnsUser.put("credits", new TableInfo.Column("credits", "INTEGER", false, 0, null, 1));
        _columnsUser.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
        _columnsUser.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        _columnsUser.put("search_item_id", new TableInfo.Column("search_item_id", "INTEGER", false, 0, null, 1));
        _columnsUser.put("search_item_name", new TableInfo.Column("search_item_name", "TEXT", false, 0, null, 1));
        _columnsUser.put("countrycountry_name", new TableInfo.Column("countrycountry_name", "TEXT", false, 0, null, 1));
        _columnsUser.put("countrycountry_id", new TableInfo.Column("countrycountry_id", "INTEGER", false, 0, null, 1));
        _columnsUser.put("location_citysearch_item_id", new TableInfo.Column("location_citysearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsUser.put("location_citysearch_item_name", new TableInfo.Column("location_citysearch_item_name", "TEXT", false, 0, null, 1));
        // Foreign keys and indices are empty for every table, matching createAllTables(), which declares
        // neither. A FOREIGN KEY clause or CREATE INDEX added there would need a matching entry in
        // these sets.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        // TableInfo.read fetches what the opened file really holds for user. If the table is
        // missing, or any column differs in name, type, NOT NULL flag or key position, the equals
        // test below is false.
        final TableInfo _existingUser = TableInfo.read(db, "user");
        // The checks stop at the first table whose layout differs. They return false with a
        // message naming the table, its model class and both layouts, and tables after it are not
        // examined. The order of the checks follows the order of the CREATE statements in createAllTables().
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.melvania.arba.api.models.ProfileModel).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Of these 123 columns only 14 are NOT NULL: id, carId, userId, the five counters from
        // likesCountMy to heatUpCount, fired, lat, lng, police, width and height. Every prefixed
        // group is expected nullable.
        final HashMap<String, TableInfo.Column> _columnsHomePosts = new HashMap<String, TableInfo.Column>(123);
        _columnsHomePosts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHomePosts.put("carId", new TableInfo.Column("carId", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("postType", new TableInfo.Column("postType", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("mileage", new TableInfo.Column("mileage", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("expenses", new TableInfo.Column("expenses", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("channelDate", new TableInfo.Column("channelDate", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("subChannelId", new TableInfo.Column("subChannelId", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("caption", new TableInfo.Column("caption", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("follow", new TableInfo.Column("follow", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("superChannelId", new TableInfo.Column("superChannelId", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("channelId", new TableInfo.Column("channelId", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("likesCountMy", new TableInfo.Column("likesCountMy", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("dislikesCountMy", new TableInfo.Column("dislikesCountMy", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("globalLikesCount", new TableInfo.Column("globalLikesCount", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("commentsCount", new TableInfo.Column("commentsCount", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("heatUpCount", new TableInfo.Column("heatUpCount", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("fired", new TableInfo.Column("fired", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("comapnyName", new TableInfo.Column("comapnyName", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("companyId", new TableInfo.Column("companyId", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("companyLogo", new TableInfo.Column("companyLogo", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("isPostPrivate", new TableInfo.Column("isPostPrivate", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("privateExpDate", new TableInfo.Column("privateExpDate", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("urlVideo", new TableInfo.Column("urlVideo", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("serverVideoUrl", new TableInfo.Column("serverVideoUrl", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        _columnsHomePosts.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, 1));
        _columnsHomePosts.put("channelLogo", new TableInfo.Column("channelLogo", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("channelTitleName", new TableInfo.Column("channelTitleName", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("superChannelTitleName", new TableInfo.Column("superChannelTitleName", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("zoom", new TableInfo.Column("zoom", "INTEGER", false, 0, null, 1));
        // police is required at the top level, while carpolice, membercarpolice and commentpolice
        // in the prefixed groups are nullable. Each of these flags is a separate column and is
        // checked on its own.
        _columnsHomePosts.put("police", new TableInfo.Column("police", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("car_id", new TableInfo.Column("car_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("groupId", new TableInfo.Column("groupId", "INTEGER", false, 0, null, 1));
        // The car-prefixed group runs from here to carban, and the same suffixes come back under
        // member from membercar_id to membercarban. Each copy is its own column, so a change to
        // one group's expectation leaves the other untouched.
        _columnsHomePosts.put("caruser_id", new TableInfo.Column("caruser_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("caruser_full_name", new TableInfo.Column("caruser_full_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("caruser_nick_name", new TableInfo.Column("caruser_nick_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("caruser_avatar_url", new TableInfo.Column("caruser_avatar_url", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("carfollow", new TableInfo.Column("carfollow", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("carverified", new TableInfo.Column("carverified", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("carverified_special", new TableInfo.Column("carverified_special", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("carisUserPrivate", new TableInfo.Column("carisUserPrivate", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("carpolice", new TableInfo.Column("carpolice", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("carban", new TableInfo.Column("carban", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("makersearch_item_id", new TableInfo.Column("makersearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("makersearch_item_name", new TableInfo.Column("makersearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("modelsearch_item_id", new TableInfo.Column("modelsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("modelsearch_item_name", new TableInfo.Column("modelsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("modelchildren", new TableInfo.Column("modelchildren", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("sub_modelsearch_item_id", new TableInfo.Column("sub_modelsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("sub_modelsearch_item_name", new TableInfo.Column("sub_modelsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("locationsearch_item_id", new TableInfo.Column("locationsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("locationsearch_item_name", new TableInfo.Column("locationsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("locationcountrycountry_name", new TableInfo.Column("locationcountrycountry_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("locationcountrycountry_id", new TableInfo.Column("locationcountrycountry_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("locationlocation_citysearch_item_id", new TableInfo.Column("locationlocation_citysearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("locationlocation_citysearch_item_name", new TableInfo.Column("locationlocation_citysearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("member_id", new TableInfo.Column("member_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("member_channel_id", new TableInfo.Column("member_channel_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("member_car_id", new TableInfo.Column("member_car_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("is_member_admin", new TableInfo.Column("is_member_admin", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("is_member_confirmed", new TableInfo.Column("is_member_confirmed", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("member_created_at", new TableInfo.Column("member_created_at", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("member_lvl", new TableInfo.Column("member_lvl", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("member_star_count", new TableInfo.Column("member_star_count", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("member_rank", new TableInfo.Column("member_rank", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("lastEnter", new TableInfo.Column("lastEnter", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("locationSharing", new TableInfo.Column("locationSharing", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("startSharing", new TableInfo.Column("startSharing", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("membercar_id", new TableInfo.Column("membercar_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membergroupId", new TableInfo.Column("membergroupId", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membercaruser_id", new TableInfo.Column("membercaruser_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membercaruser_full_name", new TableInfo.Column("membercaruser_full_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("membercaruser_nick_name", new TableInfo.Column("membercaruser_nick_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("membercaruser_avatar_url", new TableInfo.Column("membercaruser_avatar_url", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("membercarfollow", new TableInfo.Column("membercarfollow", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("membercarverified", new TableInfo.Column("membercarverified", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membercarverified_special", new TableInfo.Column("membercarverified_special", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membercarisUserPrivate", new TableInfo.Column("membercarisUserPrivate", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membercarpolice", new TableInfo.Column("membercarpolice", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membercarban", new TableInfo.Column("membercarban", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membermakersearch_item_id", new TableInfo.Column("membermakersearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membermakersearch_item_name", new TableInfo.Column("membermakersearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("membermodelsearch_item_id", new TableInfo.Column("membermodelsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membermodelsearch_item_name", new TableInfo.Column("membermodelsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("membermodelchildren", new TableInfo.Column("membermodelchildren", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("membersub_modelsearch_item_id", new TableInfo.Column("membersub_modelsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membersub_modelsearch_item_name", new TableInfo.Column("membersub_modelsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("memberlocationsearch_item_id", new TableInfo.Column("memberlocationsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("memberlocationsearch_item_name", new TableInfo.Column("memberlocationsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("memberlocationcountrycountry_name", new TableInfo.Column("memberlocationcountrycountry_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("memberlocationcountrycountry_id", new TableInfo.Column("memberlocationcountrycountry_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("memberlocationlocation_citysearch_item_id", new TableInfo.Column("memberlocationlocation_citysearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("memberlocationlocation_citysearch_item_name", new TableInfo.Column("memberlocationlocation_citysearch_item_name", "TEXT", false, 0, null, 1));
        // The comment group and the heat_up pair close the table. All of them are nullable, so a
        // post row need not carry any comment data.
        _columnsHomePosts.put("comment_id", new TableInfo.Column("comment_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("comment_user_id", new TableInfo.Column("comment_user_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("comment_text", new TableInfo.Column("comment_text", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("comment_heat_ups", new TableInfo.Column("comment_heat_ups", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("is_comment_heated", new TableInfo.Column("is_comment_heated", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("comment_creation_time", new TableInfo.Column("comment_creation_time", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("comment_replies", new TableInfo.Column("comment_replies", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("commentuser_id", new TableInfo.Column("commentuser_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("commentuser_full_name", new TableInfo.Column("commentuser_full_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("commentuser_nick_name", new TableInfo.Column("commentuser_nick_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("commentuser_avatar_url", new TableInfo.Column("commentuser_avatar_url", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("commentfollow", new TableInfo.Column("commentfollow", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("commentverified", new TableInfo.Column("commentverified", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("commentverified_special", new TableInfo.Column("commentverified_special", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("commentisUserPrivate", new TableInfo.Column("commentisUserPrivate", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("commentpolice", new TableInfo.Column("commentpolice", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("commentban", new TableInfo.Column("commentban", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("heat_up_user_id", new TableInfo.Column("heat_up_user_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("heat_up_user_name", new TableInfo.Column("heat_up_user_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomePosts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomePosts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomePosts = new TableInfo("home_posts", _columnsHomePosts, _foreignKeysHomePosts, _indicesHomePosts);
        final TableInfo _existingHomePosts = TableInfo.read(db, "home_posts");
        if (! _infoHomePosts.equals(_existingHomePosts)) {
          return new RoomOpenHelper.ValidationResult(false, "home_posts(com.melvania.arba.api.models.PostModel).\n"
                  + " Expected:\n" + _infoHomePosts + "\n"
                  + " Found:\n" + _existingHomePosts);
        }
        // 42 entries. The car_location, car_maker, car_model and car_child groups glue car_ in
        // front of the same suffixes that other tables use without it.
        final HashMap<String, TableInfo.Column> _columnsCarPosts = new HashMap<String, TableInfo.Column>(42);
        _columnsCarPosts.put("success", new TableInfo.Column("success", "INTEGER", true, 0, null, 1));
        _columnsCarPosts.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("deleted", new TableInfo.Column("deleted", "TEXT", false, 0, null, 1));
        // id is the key of car_posts even though success is declared first; the key position comes
        // from PRIMARY KEY(id), not from column order.
        _columnsCarPosts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCarPosts.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
        _columnsCarPosts.put("carName", new TableInfo.Column("carName", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("markId", new TableInfo.Column("markId", "INTEGER", true, 0, null, 1));
        _columnsCarPosts.put("modelId", new TableInfo.Column("modelId", "INTEGER", true, 0, null, 1));
        _columnsCarPosts.put("submodelId", new TableInfo.Column("submodelId", "INTEGER", true, 0, null, 1));
        _columnsCarPosts.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("isFollowing", new TableInfo.Column("isFollowing", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("about", new TableInfo.Column("about", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        // fireball, postCount and followersCount are required, like userId, markId, modelId and
        // submodelId. The trailing user fields are all nullable.
        _columnsCarPosts.put("fireball", new TableInfo.Column("fireball", "INTEGER", true, 0, null, 1));
        _columnsCarPosts.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("postCount", new TableInfo.Column("postCount", "INTEGER", true, 0, null, 1));
        _columnsCarPosts.put("followersCount", new TableInfo.Column("followersCount", "INTEGER", true, 0, null, 1));
        _columnsCarPosts.put("car_posts", new TableInfo.Column("car_posts", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("car_locationsearch_item_id", new TableInfo.Column("car_locationsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("car_locationsearch_item_name", new TableInfo.Column("car_locationsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("car_locationcountrycountry_name", new TableInfo.Column("car_locationcountrycountry_name", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("car_locationcountrycountry_id", new TableInfo.Column("car_locationcountrycountry_id", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("car_locationlocation_citysearch_item_id", new TableInfo.Column("car_locationlocation_citysearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("car_locationlocation_citysearch_item_name", new TableInfo.Column("car_locationlocation_citysearch_item_name", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("car_makersearch_item_id", new TableInfo.Column("car_makersearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("car_makersearch_item_name", new TableInfo.Column("car_makersearch_item_name", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("car_modelsearch_item_id", new TableInfo.Column("car_modelsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("car_modelsearch_item_name", new TableInfo.Column("car_modelsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("car_modelchildren", new TableInfo.Column("car_modelchildren", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("car_childsearch_item_id", new TableInfo.Column("car_childsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("car_childsearch_item_name", new TableInfo.Column("car_childsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("user_full_name", new TableInfo.Column("user_full_name", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("user_nick_name", new TableInfo.Column("user_nick_name", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("user_avatar_url", new TableInfo.Column("user_avatar_url", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("follow", new TableInfo.Column("follow", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("verified", new TableInfo.Column("verified", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("verified_special", new TableInfo.Column("verified_special", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("isUserPrivate", new TableInfo.Column("isUserPrivate", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("police", new TableInfo.Column("police", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("ban", new TableInfo.Column("ban", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarPosts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarPosts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarPosts = new TableInfo("car_posts", _columnsCarPosts, _foreignKeysCarPosts, _indicesCarPosts);
        final TableInfo _existingCarPosts = TableInfo.read(db, "car_posts");
        if (! _infoCarPosts.equals(_existingCarPosts)) {
          return new RoomOpenHelper.ValidationResult(false, "car_posts(com.melvania.arba.api.responses.CarPostsResponse).\n"
                  + " Expected:\n" + _infoCarPosts + "\n"
                  + " Found:\n" + _existingCarPosts);
        }
        // 36 entries, one per garage column. Example: a file whose garage table lacks user_credits
        // gives 35 columns from TableInfo.read, so equals fails and the method returns false
        // naming garage and GarageResponse, before company or any later table is examined.
        final HashMap<String, TableInfo.Column> _columnsGarage = new HashMap<String, TableInfo.Column>(36);
        _columnsGarage.put("success", new TableInfo.Column("success", "INTEGER", true, 0, null, 1));
        _columnsGarage.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsGarage.put("deleted", new TableInfo.Column("deleted", "TEXT", false, 0, null, 1));
        _columnsGarage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGarage.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, 1));
        _columnsGarage.put("follow", new TableInfo.Column("follow", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_email", new TableInfo.Column("user_email", "TEXT", false, 0, null, 1));
        _columnsGarage.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_avatar_url", new TableInfo.Column("user_avatar_url", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_bio", new TableInfo.Column("user_bio", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_private", new TableInfo.Column("user_private", "INTEGER", true, 0, null, 1));
        _columnsGarage.put("user_verified", new TableInfo.Column("user_verified", "INTEGER", true, 0, null, 1));
        _columnsGarage.put("user_verified_special", new TableInfo.Column("user_verified_special", "INTEGER", true, 0, null, 1));
        _columnsGarage.put("user_police", new TableInfo.Column("user_police", "INTEGER", true, 0, null, 1));
        _columnsGarage.put("user_created_at", new TableInfo.Column("user_created_at", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_followers_count", new TableInfo.Column("user_followers_count", "INTEGER", true, 0, null, 1));
        _columnsGarage.put("user_following_count", new TableInfo.Column("user_following_count", "INTEGER", true, 0, null, 1));
        _columnsGarage.put("user_cars", new TableInfo.Column("user_cars", "TEXT", false, 0, null, 1));
        _columnsGarage.put("channels", new TableInfo.Column("channels", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_rank", new TableInfo.Column("user_rank", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_rating", new TableInfo.Column("user_rating", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_stars", new TableInfo.Column("user_stars", "TEXT", false, 0, null, 1));
        _columnsGarage.put("instagram", new TableInfo.Column("instagram", "TEXT", false, 0, null, 1));
        _columnsGarage.put("telegram", new TableInfo.Column("telegram", "TEXT", false, 0, null, 1));
        _columnsGarage.put("youtube", new TableInfo.Column("youtube", "TEXT", false, 0, null, 1));
        _columnsGarage.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, 1));
        _columnsGarage.put("requestsCount", new TableInfo.Column("requestsCount", "INTEGER", false, 0, null, 1));
        _columnsGarage.put("user_credits", new TableInfo.Column("user_credits", "INTEGER", false, 0, null, 1));
        _columnsGarage.put("currencyId", new TableInfo.Column("currencyId", "INTEGER", false, 0, null, 1));
        _columnsGarage.put("milleage", new TableInfo.Column("milleage", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_locationsearch_item_id", new TableInfo.Column("user_locationsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsGarage.put("user_locationsearch_item_name", new TableInfo.Column("user_locationsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_locationcountrycountry_name", new TableInfo.Column("user_locationcountrycountry_name", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_locationcountrycountry_id", new TableInfo.Column("user_locationcountrycountry_id", "INTEGER", false, 0, null, 1));
        _columnsGarage.put("user_locationlocation_citysearch_item_id", new TableInfo.Column("user_locationlocation_citysearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsGarage.put("user_locationlocation_citysearch_item_name", new TableInfo.Column("user_locationlocation_citysearch_item_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGarage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGarage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGarage = new TableInfo("garage", _columnsGarage, _foreignKeysGarage, _indicesGarage);
        final TableInfo _existingGarage = TableInfo.read(db, "garage");
        if (! _infoGarage.equals(_existingGarage)) {
          return new RoomOpenHelper.ValidationResult(false, "garage(com.melvania.arba.api.responses.GarageResponse).\n"
                  + " Expected:\n" + _infoGarage + "\n"
                  + " Found:\n" + _existingGarage);
        }
        // Ten entries, all required, the key included, matching the inline NOT NULL AUTOINCREMENT
        // id in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsCoordinatesModel = new HashMap<String, TableInfo.Column>(10);
        _columnsCoordinatesModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // The column is named ltd in both the CREATE statement and here. Renaming it means
        // changing both places, and the check then fails on every file created under the old name.
        _columnsCoordinatesModel.put("ltd", new TableInfo.Column("ltd", "REAL", true, 0, null, 1));
        _columnsCoordinatesModel.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, 1));
        _columnsCoordinatesModel.put("bearing", new TableInfo.Column("bearing", "REAL", true, 0, null, 1));
        _columnsCoordinatesModel.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, 1));
        _columnsCoordinatesModel.put("hasSpeed", new TableInfo.Column("hasSpeed", "INTEGER", true, 0, null, 1));
        _columnsCoordinatesModel.put("hasAccuracy", new TableInfo.Column("hasAccuracy", "INTEGER", true, 0, null, 1));
        _columnsCoordinatesModel.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, 1));
        _columnsCoordinatesModel.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsCoordinatesModel.put("carId", new TableInfo.Column("carId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoordinatesModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoordinatesModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoordinatesModel = new TableInfo("coordinatesModel", _columnsCoordinatesModel, _foreignKeysCoordinatesModel, _indicesCoordinatesModel);
        final TableInfo _existingCoordinatesModel = TableInfo.read(db, "coordinatesModel");
        if (! _infoCoordinatesModel.equals(_existingCoordinatesModel)) {
          return new RoomOpenHelper.ValidationResult(false, "coordinatesModel(com.melvania.arba.new_pack.db_model.CoordinatesModel).\n"
                  + " Expected:\n" + _infoCoordinatesModel + "\n"
                  + " Found:\n" + _existingCoordinatesModel);
        }
        final HashMap<String, TableInfo.Column> _columnsSharings = new HashMap<String, TableInfo.Column>(8);
        // false, 1: channel_id is the key but is declared without NOT NULL, so a nullable key is
        // expected. Writing true here would fail against every sharings table that
        // createAllTables() builds.
        _columnsSharings.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", false, 1, null, 1));
        _columnsSharings.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0, null, 1));
        _columnsSharings.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSharings.put("title_name", new TableInfo.Column("title_name", "TEXT", false, 0, null, 1));
        _columnsSharings.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
        _columnsSharings.put("start_sharing", new TableInfo.Column("start_sharing", "INTEGER", false, 0, null, 1));
        _columnsSharings.put("sharing", new TableInfo.Column("sharing", "INTEGER", true, 0, null, 1));
        _columnsSharings.put("request_code", new TableInfo.Column("request_code", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSharings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSharings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSharings = new TableInfo("sharings", _columnsSharings, _foreignKeysSharings, _indicesSharings);
        final TableInfo _existingSharings = TableInfo.read(db, "sharings");
        if (! _infoSharings.equals(_existingSharings)) {
          return new RoomOpenHelper.ValidationResult(false, "sharings(com.melvania.arba.api.models.SharingChannelModel).\n"
                  + " Expected:\n" + _infoSharings + "\n"
                  + " Found:\n" + _existingSharings);
        }
        // 59 entries. Besides id, the required ones are distance, members_count, partner,
        // ownership and locationId.
        final HashMap<String, TableInfo.Column> _columnsCompany = new HashMap<String, TableInfo.Column>(59);
        _columnsCompany.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCompany.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsCompany.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsCompany.put("link_name", new TableInfo.Column("link_name", "TEXT", false, 0, null, 1));
        _columnsCompany.put("stars", new TableInfo.Column("stars", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("stars_float", new TableInfo.Column("stars_float", "REAL", false, 0, null, 1));
        _columnsCompany.put("rank", new TableInfo.Column("rank", "REAL", false, 0, null, 1));
        _columnsCompany.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
        _columnsCompany.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1));
        _columnsCompany.put("work_time_from", new TableInfo.Column("work_time_from", "TEXT", false, 0, null, 1));
        _columnsCompany.put("work_time_to", new TableInfo.Column("work_time_to", "TEXT", false, 0, null, 1));
        _columnsCompany.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsCompany.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsCompany.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, 1));
        _columnsCompany.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsCompany.put("instagram", new TableInfo.Column("instagram", "TEXT", false, 0, null, 1));
        _columnsCompany.put("youtube", new TableInfo.Column("youtube", "TEXT", false, 0, null, 1));
        _columnsCompany.put("telegram", new TableInfo.Column("telegram", "TEXT", false, 0, null, 1));
        _columnsCompany.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        // lat and lng are TEXT for company. REAL here would not match the table that createAllTables() creates.
        _columnsCompany.put("lat", new TableInfo.Column("lat", "TEXT", false, 0, null, 1));
        _columnsCompany.put("lng", new TableInfo.Column("lng", "TEXT", false, 0, null, 1));
        _columnsCompany.put("zoom", new TableInfo.Column("zoom", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("membership", new TableInfo.Column("membership", "TEXT", false, 0, null, 1));
        _columnsCompany.put("reviews_count", new TableInfo.Column("reviews_count", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("members", new TableInfo.Column("members", "TEXT", false, 0, null, 1));
        _columnsCompany.put("carFilters", new TableInfo.Column("carFilters", "TEXT", false, 0, null, 1));
        _columnsCompany.put("locationFilters", new TableInfo.Column("locationFilters", "TEXT", false, 0, null, 1));
        _columnsCompany.put("serviceFilters", new TableInfo.Column("serviceFilters", "TEXT", false, 0, null, 1));
        _columnsCompany.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
        _columnsCompany.put("calculatedDistance", new TableInfo.Column("calculatedDistance", "REAL", false, 0, null, 1));
        _columnsCompany.put("members_count", new TableInfo.Column("members_count", "INTEGER", true, 0, null, 1));
        _columnsCompany.put("partner", new TableInfo.Column("partner", "INTEGER", true, 0, null, 1));
        _columnsCompany.put("partnerContract", new TableInfo.Column("partnerContract", "TEXT", false, 0, null, 1));
        _columnsCompany.put("ownership", new TableInfo.Column("ownership", "INTEGER", true, 0, null, 1));
        _columnsCompany.put("arba_client_rating", new TableInfo.Column("arba_client_rating", "REAL", false, 0, null, 1));
        _columnsCompany.put("worksDays", new TableInfo.Column("worksDays", "TEXT", false, 0, null, 1));
        _columnsCompany.put("workDaysHoursString", new TableInfo.Column("workDaysHoursString", "TEXT", false, 0, null, 1));
        _columnsCompany.put("workDaysHours", new TableInfo.Column("workDaysHours", "TEXT", false, 0, null, 1));
        _columnsCompany.put("imageUri", new TableInfo.Column("imageUri", "TEXT", false, 0, null, 1));
        _columnsCompany.put("companyLocationName", new TableInfo.Column("companyLocationName", "TEXT", false, 0, null, 1));
        _columnsCompany.put("locationId", new TableInfo.Column("locationId", "INTEGER", true, 0, null, 1));
        _columnsCompany.put("carsFilterSimple", new TableInfo.Column("carsFilterSimple", "TEXT", false, 0, null, 1));
        _columnsCompany.put("servicesFilterSimple", new TableInfo.Column("servicesFilterSimple", "TEXT", false, 0, null, 1));
        _columnsCompany.put("locationsearch_item_id", new TableInfo.Column("locationsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("locationsearch_item_name", new TableInfo.Column("locationsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsCompany.put("locationcountrycountry_name", new TableInfo.Column("locationcountrycountry_name", "TEXT", false, 0, null, 1));
        _columnsCompany.put("locationcountrycountry_id", new TableInfo.Column("locationcountrycountry_id", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("locationlocation_citysearch_item_id", new TableInfo.Column("locationlocation_citysearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("locationlocation_citysearch_item_name", new TableInfo.Column("locationlocation_citysearch_item_name", "TEXT", false, 0, null, 1));
        // The ten admin columns carry the doubled prefix company_admincompany_admin_ exactly as
        // the CREATE statement spells it, and each key here has to repeat it in full.
        _columnsCompany.put("company_admincompany_admin_id", new TableInfo.Column("company_admincompany_admin_id", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_company_id", new TableInfo.Column("company_admincompany_admin_company_id", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_user_id", new TableInfo.Column("company_admincompany_admin_user_id", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_is_admin", new TableInfo.Column("company_admincompany_admin_is_admin", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_role", new TableInfo.Column("company_admincompany_admin_role", "TEXT", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_confirmed", new TableInfo.Column("company_admincompany_admin_confirmed", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_avatar", new TableInfo.Column("company_admincompany_admin_avatar", "TEXT", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_name", new TableInfo.Column("company_admincompany_admin_name", "TEXT", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_verified", new TableInfo.Column("company_admincompany_admin_verified", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_verified_special", new TableInfo.Column("company_admincompany_admin_verified_special", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompany = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompany = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompany = new TableInfo("company", _columnsCompany, _foreignKeysCompany, _indicesCompany);
        final TableInfo _existingCompany = TableInfo.read(db, "company");
        if (! _infoCompany.equals(_existingCompany)) {
          return new RoomOpenHelper.ValidationResult(false, "company(com.melvania.arba.api.models.CompanyModel).\n"
                  + " Expected:\n" + _infoCompany + "\n"
                  + " Found:\n" + _existingCompany);
        }
        // id is required but not the key (true, 0), while idDb is the key but nullable (false, 1),
        // matching its AUTOINCREMENT declaration without NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCatalogUnit = new HashMap<String, TableInfo.Column>(5);
        _columnsCatalogUnit.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsCatalogUnit.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCatalogUnit.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsCatalogUnit.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, 1));
        _columnsCatalogUnit.put("idDb", new TableInfo.Column("idDb", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCatalogUnit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCatalogUnit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCatalogUnit = new TableInfo("CatalogUnit", _columnsCatalogUnit, _foreignKeysCatalogUnit, _indicesCatalogUnit);
        final TableInfo _existingCatalogUnit = TableInfo.read(db, "CatalogUnit");
        if (! _infoCatalogUnit.equals(_existingCatalogUnit)) {
          return new RoomOpenHelper.ValidationResult(false, "CatalogUnit(com.melvania.arba.api.models.catalog.CatalogUnit).\n"
                  + " Expected:\n" + _infoCatalogUnit + "\n"
                  + " Found:\n" + _existingCatalogUnit);
        }
        // The same expectations as CatalogUnit apart from the table name and the class in the
        // message. A change to one of these two tables does not carry over to the other.
        final HashMap<String, TableInfo.Column> _columnsCatalogUnitMileage = new HashMap<String, TableInfo.Column>(5);
        _columnsCatalogUnitMileage.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsCatalogUnitMileage.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCatalogUnitMileage.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsCatalogUnitMileage.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, 1));
        _columnsCatalogUnitMileage.put("idDb", new TableInfo.Column("idDb", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCatalogUnitMileage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCatalogUnitMileage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCatalogUnitMileage = new TableInfo("CatalogUnitMileage", _columnsCatalogUnitMileage, _foreignKeysCatalogUnitMileage, _indicesCatalogUnitMileage);
        final TableInfo _existingCatalogUnitMileage = TableInfo.read(db, "CatalogUnitMileage");
        if (! _infoCatalogUnitMileage.equals(_existingCatalogUnitMileage)) {
          return new RoomOpenHelper.ValidationResult(false, "CatalogUnitMileage(com.melvania.arba.api.models.catalog.CatalogUnitMileage).\n"
                  + " Expected:\n" + _infoCatalogUnitMileage + "\n"
                  + " Found:\n" + _existingCatalogUnitMileage);
        }
        // FuelType replaces symbol with a nullable units column, so its non-key columns differ
        // from CatalogUnit's in one name and one flag.
        final HashMap<String, TableInfo.Column> _columnsFuelType = new HashMap<String, TableInfo.Column>(5);
        _columnsFuelType.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsFuelType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFuelType.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsFuelType.put("units", new TableInfo.Column("units", "TEXT", false, 0, null, 1));
        _columnsFuelType.put("idDb", new TableInfo.Column("idDb", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFuelType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFuelType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFuelType = new TableInfo("FuelType", _columnsFuelType, _foreignKeysFuelType, _indicesFuelType);
        final TableInfo _existingFuelType = TableInfo.read(db, "FuelType");
        if (! _infoFuelType.equals(_existingFuelType)) {
          return new RoomOpenHelper.ValidationResult(false, "FuelType(com.melvania.arba.api.models.catalog.FuelType).\n"
                  + " Expected:\n" + _infoFuelType + "\n"
                  + " Found:\n" + _existingFuelType);
        }
        // Four entries, since PeriodUnit has neither a symbol nor a units column.
        final HashMap<String, TableInfo.Column> _columnsPeriodUnit = new HashMap<String, TableInfo.Column>(4);
        _columnsPeriodUnit.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsPeriodUnit.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsPeriodUnit.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsPeriodUnit.put("idDb", new TableInfo.Column("idDb", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPeriodUnit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPeriodUnit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPeriodUnit = new TableInfo("PeriodUnit", _columnsPeriodUnit, _foreignKeysPeriodUnit, _indicesPeriodUnit);
        final TableInfo _existingPeriodUnit = TableInfo.read(db, "PeriodUnit");
        if (! _infoPeriodUnit.equals(_existingPeriodUnit)) {
          return new RoomOpenHelper.ValidationResult(false, "PeriodUnit(com.melvania.arba.api.models.catalog.PeriodUnit).\n"
                  + " Expected:\n" + _infoPeriodUnit + "\n"
                  + " Found:\n" + _existingPeriodUnit);
        }
        // fuel_type_id is expected as INTEGER NOT NULL. With no foreign key declared,
        // _foreignKeysFuelMark stays empty.
        final HashMap<String, TableInfo.Column> _columnsFuelMark = new HashMap<String, TableInfo.Column>(5);
        _columnsFuelMark.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsFuelMark.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFuelMark.put("fuel_type_id", new TableInfo.Column("fuel_type_id", "INTEGER", true, 0, null, 1));
        _columnsFuelMark.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsFuelMark.put("idDb", new TableInfo.Column("idDb", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFuelMark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFuelMark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFuelMark = new TableInfo("FuelMark", _columnsFuelMark, _foreignKeysFuelMark, _indicesFuelMark);
        final TableInfo _existingFuelMark = TableInfo.read(db, "FuelMark");
        if (! _infoFuelMark.equals(_existingFuelMark)) {
          return new RoomOpenHelper.ValidationResult(false, "FuelMark(com.melvania.arba.api.models.catalog.FuelMark).\n"
                  + " Expected:\n" + _infoFuelMark + "\n"
                  + " Found:\n" + _existingFuelMark);
        }
        // Budget expects name to be required and description nullable, with idDb as the nullable
        // key.
        final HashMap<String, TableInfo.Column> _columnsBudget = new HashMap<String, TableInfo.Column>(4);
        _columnsBudget.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsBudget.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsBudget.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsBudget.put("idDb", new TableInfo.Column("idDb", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBudget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBudget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBudget = new TableInfo("Budget", _columnsBudget, _foreignKeysBudget, _indicesBudget);
        final TableInfo _existingBudget = TableInfo.read(db, "Budget");
        if (! _infoBudget.equals(_existingBudget)) {
          return new RoomOpenHelper.ValidationResult(false, "Budget(com.melvania.arba.api.models.catalog.Budget).\n"
                  + " Expected:\n" + _infoBudget + "\n"
                  + " Found:\n" + _existingBudget);
        }
        // Three entries. Only timeline_timestamp and DrivingCycle, with two each, are smaller.
        final HashMap<String, TableInfo.Column> _columnsReminderType = new HashMap<String, TableInfo.Column>(3);
        _columnsReminderType.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsReminderType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsReminderType.put("idDb", new TableInfo.Column("idDb", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminderType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReminderType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReminderType = new TableInfo("ReminderType", _columnsReminderType, _foreignKeysReminderType, _indicesReminderType);
        final TableInfo _existingReminderType = TableInfo.read(db, "ReminderType");
        if (! _infoReminderType.equals(_existingReminderType)) {
          return new RoomOpenHelper.ValidationResult(false, "ReminderType(com.melvania.arba.api.models.catalog.ReminderType).\n"
                  + " Expected:\n" + _infoReminderType + "\n"
                  + " Found:\n" + _existingReminderType);
        }
        // name and code are expected nullable (false, 0), unlike in CatalogUnit. This has to keep
        // matching the nullable columns of the Category CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(5);
        _columnsCategory.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsCategory.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsCategory.put("idDb", new TableInfo.Column("idDb", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(db, "Category");
        if (! _infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "Category(com.melvania.arba.api.responses.servicehistory.modelfilter.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // Keyed by id (true, 1) rather than by an idDb column, so this table has no AUTOINCREMENT
        // column to check.
        final HashMap<String, TableInfo.Column> _columnsCategoryList = new HashMap<String, TableInfo.Column>(5);
        _columnsCategoryList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCategoryList.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCategoryList.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsCategoryList.put("localization", new TableInfo.Column("localization", "TEXT", true, 0, null, 1));
        _columnsCategoryList.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryList = new TableInfo("CategoryList", _columnsCategoryList, _foreignKeysCategoryList, _indicesCategoryList);
        final TableInfo _existingCategoryList = TableInfo.read(db, "CategoryList");
        if (! _infoCategoryList.equals(_existingCategoryList)) {
          return new RoomOpenHelper.ValidationResult(false, "CategoryList(com.melvania.arba.api.models.CategoryList).\n"
                  + " Expected:\n" + _infoCategoryList + "\n"
                  + " Found:\n" + _existingCategoryList);
        }
        // The prefix groups begin at muid and are all expected nullable (false, 0). Example:
        // fmname is expected as TEXT, false, here, while name is checked as TEXT, true, in the
        // FuelMark block.
        final HashMap<String, TableInfo.Column> _columnsFuellingModel = new HashMap<String, TableInfo.Column>(82);
        _columnsFuellingModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFuellingModel.put("datetime", new TableInfo.Column("datetime", "TEXT", true, 0, null, 1));
        _columnsFuellingModel.put("fuel_tank_id", new TableInfo.Column("fuel_tank_id", "INTEGER", true, 0, null, 1));
        _columnsFuellingModel.put("fuel_mark_id", new TableInfo.Column("fuel_mark_id", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("fuel_mark_name", new TableInfo.Column("fuel_mark_name", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("mileage", new TableInfo.Column("mileage", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("mileage_unit_id", new TableInfo.Column("mileage_unit_id", "INTEGER", true, 0, null, 1));
        _columnsFuellingModel.put("fuelling_volume", new TableInfo.Column("fuelling_volume", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("unit_id", new TableInfo.Column("unit_id", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("charging_time", new TableInfo.Column("charging_time", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("currency_id", new TableInfo.Column("currency_id", "INTEGER", true, 0, null, 1));
        _columnsFuellingModel.put("driving_budget_id", new TableInfo.Column("driving_budget_id", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("driving_budget_name", new TableInfo.Column("driving_budget_name", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("driving_cycle_id", new TableInfo.Column("driving_cycle_id", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("fuelling_location_id", new TableInfo.Column("fuelling_location_id", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("fullness_rate", new TableInfo.Column("fullness_rate", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("image_link", new TableInfo.Column("image_link", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("is_missed_fuelling", new TableInfo.Column("is_missed_fuelling", "INTEGER", true, 0, null, 1));
        _columnsFuellingModel.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("price_per_unit", new TableInfo.Column("price_per_unit", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("price_per_unit_eur", new TableInfo.Column("price_per_unit_eur", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("total", new TableInfo.Column("total", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("approximate_mileage", new TableInfo.Column("approximate_mileage", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("foreign_total", new TableInfo.Column("foreign_total", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("price_per_unit_foreign_currency", new TableInfo.Column("price_per_unit_foreign_currency", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("mileage_unit_string", new TableInfo.Column("mileage_unit_string", "TEXT", false, 0, null, 1));
        // isElectric is one of the seven required columns. Dropping NOT NULL from it in the CREATE
        // statement without changing true here makes this check fail.
        _columnsFuellingModel.put("isElectric", new TableInfo.Column("isElectric", "INTEGER", true, 0, null, 1));
        _columnsFuellingModel.put("fuel_type_unit_string", new TableInfo.Column("fuel_type_unit_string", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("tank_volume", new TableInfo.Column("tank_volume", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("imageWasChanged", new TableInfo.Column("imageWasChanged", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("imageUri", new TableInfo.Column("imageUri", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("muid", new TableInfo.Column("muid", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("muname", new TableInfo.Column("muname", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("mucode", new TableInfo.Column("mucode", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("musymbol", new TableInfo.Column("musymbol", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("muidDb", new TableInfo.Column("muidDb", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("cid", new TableInfo.Column("cid", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("cname", new TableInfo.Column("cname", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("ccode", new TableInfo.Column("ccode", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("csymbol", new TableInfo.Column("csymbol", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("cposition", new TableInfo.Column("cposition", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("ccreatedAt", new TableInfo.Column("ccreatedAt", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("cupdatedAt", new TableInfo.Column("cupdatedAt", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("dbid", new TableInfo.Column("dbid", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("dbname", new TableInfo.Column("dbname", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("dbdescription", new TableInfo.Column("dbdescription", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("dbidDb", new TableInfo.Column("dbidDb", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("dcid", new TableInfo.Column("dcid", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("dcname", new TableInfo.Column("dcname", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fmid", new TableInfo.Column("fmid", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("fmname", new TableInfo.Column("fmname", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fmfuel_type_id", new TableInfo.Column("fmfuel_type_id", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("fmdescription", new TableInfo.Column("fmdescription", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fmidDb", new TableInfo.Column("fmidDb", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("flid", new TableInfo.Column("flid", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("flexternalLocationId", new TableInfo.Column("flexternalLocationId", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("flcreatorId", new TableInfo.Column("flcreatorId", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("fllocationTypeId", new TableInfo.Column("fllocationTypeId", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("flpublicName", new TableInfo.Column("flpublicName", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("flprivateName", new TableInfo.Column("flprivateName", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fladdress", new TableInfo.Column("fladdress", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fllat", new TableInfo.Column("fllat", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("fllng", new TableInfo.Column("fllng", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("flisPrivate", new TableInfo.Column("flisPrivate", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("flisActive", new TableInfo.Column("flisActive", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("flinFavorites", new TableInfo.Column("flinFavorites", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("flcreatedAt", new TableInfo.Column("flcreatedAt", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("flupdatedAt", new TableInfo.Column("flupdatedAt", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("floptions", new TableInfo.Column("floptions", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fltype", new TableInfo.Column("fltype", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fcid", new TableInfo.Column("fcid", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("fcname", new TableInfo.Column("fcname", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fccode", new TableInfo.Column("fccode", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fcsymbol", new TableInfo.Column("fcsymbol", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fcposition", new TableInfo.Column("fcposition", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("fccreatedAt", new TableInfo.Column("fccreatedAt", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fcupdatedAt", new TableInfo.Column("fcupdatedAt", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFuellingModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFuellingModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFuellingModel = new TableInfo("FuellingModel", _columnsFuellingModel, _foreignKeysFuellingModel, _indicesFuellingModel);
        final TableInfo _existingFuellingModel = TableInfo.read(db, "FuellingModel");
        if (! _infoFuellingModel.equals(_existingFuellingModel)) {
          return new RoomOpenHelper.ValidationResult(false, "FuellingModel(com.melvania.arba.api.models.FuellingModel).\n"
                  + " Expected:\n" + _infoFuellingModel + "\n"
                  + " Found:\n" + _existingFuellingModel);
        }
        // 59 entries. The sync_data group is expected with the same types as sync_incomes_data,
        // but every one of its columns is nullable.
        final HashMap<String, TableInfo.Column> _columnsIncomesModelItem = new HashMap<String, TableInfo.Column>(59);
        _columnsIncomesModelItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsIncomesModelItem.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("approximate_mileage", new TableInfo.Column("approximate_mileage", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("car_id", new TableInfo.Column("car_id", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("currency_id", new TableInfo.Column("currency_id", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsIncomesModelItem.put("driving_budget_id", new TableInfo.Column("driving_budget_id", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("income_category_id", new TableInfo.Column("income_category_id", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("is_income", new TableInfo.Column("is_income", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("mileage", new TableInfo.Column("mileage", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("mileage_unit_id", new TableInfo.Column("mileage_unit_id", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("total_sum", new TableInfo.Column("total_sum", "REAL", false, 0, null, 1));
        _columnsIncomesModelItem.put("total_sum_eur", new TableInfo.Column("total_sum_eur", "REAL", false, 0, null, 1));
        _columnsIncomesModelItem.put("items", new TableInfo.Column("items", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("is_upcoming", new TableInfo.Column("is_upcoming", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("drivingLocationId", new TableInfo.Column("drivingLocationId", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("period", new TableInfo.Column("period", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("is_repeatable", new TableInfo.Column("is_repeatable", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("mileage_unit_string", new TableInfo.Column("mileage_unit_string", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("cid", new TableInfo.Column("cid", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("cname", new TableInfo.Column("cname", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("ccode", new TableInfo.Column("ccode", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("csymbol", new TableInfo.Column("csymbol", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("cposition", new TableInfo.Column("cposition", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("ccreatedAt", new TableInfo.Column("ccreatedAt", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("cupdatedAt", new TableInfo.Column("cupdatedAt", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("dbid", new TableInfo.Column("dbid", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("dbname", new TableInfo.Column("dbname", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("dbdescription", new TableInfo.Column("dbdescription", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("dbidDb", new TableInfo.Column("dbidDb", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("muid", new TableInfo.Column("muid", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("muname", new TableInfo.Column("muname", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("mucode", new TableInfo.Column("mucode", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("musymbol", new TableInfo.Column("musymbol", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("muidDb", new TableInfo.Column("muidDb", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("repeatable_expenseid", new TableInfo.Column("repeatable_expenseid", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("repeatable_expenseexpenseOriginId", new TableInfo.Column("repeatable_expenseexpenseOriginId", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("repeatable_expenseperiod", new TableInfo.Column("repeatable_expenseperiod", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("repeatable_expenseperiodValue", new TableInfo.Column("repeatable_expenseperiodValue", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("repeatable_expenseisActive", new TableInfo.Column("repeatable_expenseisActive", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_dataid", new TableInfo.Column("sync_dataid", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_datadatetime", new TableInfo.Column("sync_datadatetime", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_datais_repeatable", new TableInfo.Column("sync_datais_repeatable", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_dataperiod_unit", new TableInfo.Column("sync_dataperiod_unit", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_dataperiod_value", new TableInfo.Column("sync_dataperiod_value", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_datacomplete", new TableInfo.Column("sync_datacomplete", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_datafile_uri", new TableInfo.Column("sync_datafile_uri", "TEXT", false, 0, null, 1));
        // One of only two BLOB expectations in the whole check; the other is default_image in
        // sync_incomes_data.
        _columnsIncomesModelItem.put("sync_datadefault_image", new TableInfo.Column("sync_datadefault_image", "BLOB", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_dataimageInt", new TableInfo.Column("sync_dataimageInt", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_dataincome_category_id", new TableInfo.Column("sync_dataincome_category_id", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_datamethod", new TableInfo.Column("sync_datamethod", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_datadeleted_items", new TableInfo.Column("sync_datadeleted_items", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIncomesModelItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIncomesModelItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIncomesModelItem = new TableInfo("IncomesModelItem", _columnsIncomesModelItem, _foreignKeysIncomesModelItem, _indicesIncomesModelItem);
        final TableInfo _existingIncomesModelItem = TableInfo.read(db, "IncomesModelItem");
        if (! _infoIncomesModelItem.equals(_existingIncomesModelItem)) {
          return new RoomOpenHelper.ValidationResult(false, "IncomesModelItem(com.melvania.arba.api.models.IncomesModelItem).\n"
                  + " Expected:\n" + _infoIncomesModelItem + "\n"
                  + " Found:\n" + _existingIncomesModelItem);
        }
        final HashMap<String, TableInfo.Column> _columnsChecklistReminder = new HashMap<String, TableInfo.Column>(39);
        // The key is nullable, false, 1, matching the rowid key declared in createAllTables().
        _columnsChecklistReminder.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsChecklistReminder.put("checklistTypeId", new TableInfo.Column("checklistTypeId", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("vehicleId", new TableInfo.Column("vehicleId", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("dsbId", new TableInfo.Column("dsbId", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("approximateDate", new TableInfo.Column("approximateDate", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("approximate_mileage", new TableInfo.Column("approximate_mileage", "INTEGER", false, 0, null, 1));
        // currentValue, checkpoint and percent are expected NOT NULL, so every row written must
        // hold a value in each of them.
        _columnsChecklistReminder.put("currentValue", new TableInfo.Column("currentValue", "INTEGER", true, 0, null, 1));
        _columnsChecklistReminder.put("checkpoint", new TableInfo.Column("checkpoint", "INTEGER", true, 0, null, 1));
        _columnsChecklistReminder.put("checkpointDate", new TableInfo.Column("checkpointDate", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("percent", new TableInfo.Column("percent", "INTEGER", true, 0, null, 1));
        _columnsChecklistReminder.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("eventColor", new TableInfo.Column("eventColor", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("isRepeatable", new TableInfo.Column("isRepeatable", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("period", new TableInfo.Column("period", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("interval", new TableInfo.Column("interval", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("targetMileage", new TableInfo.Column("targetMileage", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("activityType", new TableInfo.Column("activityType", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("completedOn", new TableInfo.Column("completedOn", "INTEGER", true, 0, null, 1));
        _columnsChecklistReminder.put("completedAt", new TableInfo.Column("completedAt", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("fuelTankId", new TableInfo.Column("fuelTankId", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("first_notice_days", new TableInfo.Column("first_notice_days", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("first_notice_distance", new TableInfo.Column("first_notice_distance", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("mileage_unit", new TableInfo.Column("mileage_unit", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("mileage_unit_string", new TableInfo.Column("mileage_unit_string", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("lastInList", new TableInfo.Column("lastInList", "INTEGER", true, 0, null, 1));
        _columnsChecklistReminder.put("canEdit", new TableInfo.Column("canEdit", "INTEGER", true, 0, null, 1));
        _columnsChecklistReminder.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("origin_id", new TableInfo.Column("origin_id", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("progressByPeriod", new TableInfo.Column("progressByPeriod", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("progressByMileage", new TableInfo.Column("progressByMileage", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChecklistReminder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChecklistReminder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChecklistReminder = new TableInfo("ChecklistReminder", _columnsChecklistReminder, _foreignKeysChecklistReminder, _indicesChecklistReminder);
        final TableInfo _existingChecklistReminder = TableInfo.read(db, "ChecklistReminder");
        if (! _infoChecklistReminder.equals(_existingChecklistReminder)) {
          return new RoomOpenHelper.ValidationResult(false, "ChecklistReminder(com.melvania.arba.api.models.ChecklistReminder).\n"
                  + " Expected:\n" + _infoChecklistReminder + "\n"
                  + " Found:\n" + _existingChecklistReminder);
        }
        // Mirrors the Category expectations column for column, key position included.
        final HashMap<String, TableInfo.Column> _columnsCategoryExpenses = new HashMap<String, TableInfo.Column>(5);
        _columnsCategoryExpenses.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
        _columnsCategoryExpenses.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsCategoryExpenses.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsCategoryExpenses.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsCategoryExpenses.put("idDb", new TableInfo.Column("idDb", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryExpenses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryExpenses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryExpenses = new TableInfo("CategoryExpenses", _columnsCategoryExpenses, _foreignKeysCategoryExpenses, _indicesCategoryExpenses);
        final TableInfo _existingCategoryExpenses = TableInfo.read(db, "CategoryExpenses");
        if (! _infoCategoryExpenses.equals(_existingCategoryExpenses)) {
          return new RoomOpenHelper.ValidationResult(false, "CategoryExpenses(com.melvania.arba.api.responses.servicehistory.modelfilter.CategoryExpenses).\n"
                  + " Expected:\n" + _infoCategoryExpenses + "\n"
                  + " Found:\n" + _existingCategoryExpenses);
        }
        // Fourteen entries with only id required; price is the one REAL column.
        final HashMap<String, TableInfo.Column> _columnsPluginModel = new HashMap<String, TableInfo.Column>(14);
        _columnsPluginModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPluginModel.put("apple_product_id", new TableInfo.Column("apple_product_id", "TEXT", false, 0, null, 1));
        _columnsPluginModel.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
        _columnsPluginModel.put("currency_id", new TableInfo.Column("currency_id", "INTEGER", false, 0, null, 1));
        _columnsPluginModel.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsPluginModel.put("discount_percent", new TableInfo.Column("discount_percent", "INTEGER", false, 0, null, 1));
        _columnsPluginModel.put("features", new TableInfo.Column("features", "TEXT", false, 0, null, 1));
        _columnsPluginModel.put("google_product_id", new TableInfo.Column("google_product_id", "TEXT", false, 0, null, 1));
        _columnsPluginModel.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsPluginModel.put("image_link", new TableInfo.Column("image_link", "TEXT", false, 0, null, 1));
        _columnsPluginModel.put("is_active", new TableInfo.Column("is_active", "INTEGER", false, 0, null, 1));
        _columnsPluginModel.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsPluginModel.put("price", new TableInfo.Column("price", "REAL", false, 0, null, 1));
        _columnsPluginModel.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPluginModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPluginModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPluginModel = new TableInfo("PluginModel", _columnsPluginModel, _foreignKeysPluginModel, _indicesPluginModel);
        final TableInfo _existingPluginModel = TableInfo.read(db, "PluginModel");
        if (! _infoPluginModel.equals(_existingPluginModel)) {
          return new RoomOpenHelper.ValidationResult(false, "PluginModel(com.melvania.arba.api.models.PluginModel).\n"
                  + " Expected:\n" + _infoPluginModel + "\n"
                  + " Found:\n" + _existingPluginModel);
        }
        // mileageUnit and datetime are expected NOT NULL. id is the nullable key (false, 1) even
        // though it is declared third.
        final HashMap<String, TableInfo.Column> _columnsMileageTimeline = new HashMap<String, TableInfo.Column>(15);
        _columnsMileageTimeline.put("mileageUnit", new TableInfo.Column("mileageUnit", "TEXT", true, 0, null, 1));
        _columnsMileageTimeline.put("previousDateValue", new TableInfo.Column("previousDateValue", "INTEGER", false, 0, null, 1));
        _columnsMileageTimeline.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsMileageTimeline.put("backup_record_id", new TableInfo.Column("backup_record_id", "INTEGER", false, 0, null, 1));
        _columnsMileageTimeline.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
        _columnsMileageTimeline.put("datetime", new TableInfo.Column("datetime", "TEXT", true, 0, null, 1));
        _columnsMileageTimeline.put("external_id", new TableInfo.Column("external_id", "TEXT", false, 0, null, 1));
        _columnsMileageTimeline.put("is_update_requested", new TableInfo.Column("is_update_requested", "INTEGER", false, 0, null, 1));
        _columnsMileageTimeline.put("mileageable_id", new TableInfo.Column("mileageable_id", "INTEGER", false, 0, null, 1));
        _columnsMileageTimeline.put("mileageable_type", new TableInfo.Column("mileageable_type", "TEXT", false, 0, null, 1));
        _columnsMileageTimeline.put("selected", new TableInfo.Column("selected", "INTEGER", false, 0, null, 1));
        _columnsMileageTimeline.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1));
        _columnsMileageTimeline.put("value", new TableInfo.Column("value", "INTEGER", false, 0, null, 1));
        _columnsMileageTimeline.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, 1));
        _columnsMileageTimeline.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMileageTimeline = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMileageTimeline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMileageTimeline = new TableInfo("MileageTimeline", _columnsMileageTimeline, _foreignKeysMileageTimeline, _indicesMileageTimeline);
        final TableInfo _existingMileageTimeline = TableInfo.read(db, "MileageTimeline");
        if (! _infoMileageTimeline.equals(_existingMileageTimeline)) {
          return new RoomOpenHelper.ValidationResult(false, "MileageTimeline(com.melvania.arba.api.models.MileageTimeline).\n"
                  + " Expected:\n" + _infoMileageTimeline + "\n"
                  + " Found:\n" + _existingMileageTimeline);
        }
        // Two entries, both required: vehicle_id as the key and timestamp beside it, so every row
        // carries both.
        final HashMap<String, TableInfo.Column> _columnsTimelineTimestamp = new HashMap<String, TableInfo.Column>(2);
        _columnsTimelineTimestamp.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", true, 1, null, 1));
        _columnsTimelineTimestamp.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimelineTimestamp = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimelineTimestamp = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimelineTimestamp = new TableInfo("timeline_timestamp", _columnsTimelineTimestamp, _foreignKeysTimelineTimestamp, _indicesTimelineTimestamp);
        final TableInfo _existingTimelineTimestamp = TableInfo.read(db, "timeline_timestamp");
        if (! _infoTimelineTimestamp.equals(_existingTimelineTimestamp)) {
          return new RoomOpenHelper.ValidationResult(false, "timeline_timestamp(com.melvania.arba.db.model.TimelineTimestamp).\n"
                  + " Expected:\n" + _infoTimelineTimestamp + "\n"
                  + " Found:\n" + _existingTimelineTimestamp);
        }
        // id is the AUTOINCREMENT key declared without NOT NULL, hence false, 1; the other four
        // columns are all expected true.
        final HashMap<String, TableInfo.Column> _columnsSyncRequest = new HashMap<String, TableInfo.Column>(5);
        _columnsSyncRequest.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsSyncRequest.put("request_key", new TableInfo.Column("request_key", "TEXT", true, 0, null, 1));
        _columnsSyncRequest.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, 1));
        _columnsSyncRequest.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", true, 0, null, 1));
        _columnsSyncRequest.put("retry_count", new TableInfo.Column("retry_count", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncRequest = new TableInfo("sync_request", _columnsSyncRequest, _foreignKeysSyncRequest, _indicesSyncRequest);
        final TableInfo _existingSyncRequest = TableInfo.read(db, "sync_request");
        if (! _infoSyncRequest.equals(_existingSyncRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "sync_request(com.melvania.arba.db.model.SyncRequests).\n"
                  + " Expected:\n" + _infoSyncRequest + "\n"
                  + " Found:\n" + _existingSyncRequest);
        }
        // Twelve entries. deleted_items is the only one marked true, matching its NOT NULL in the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSyncIncomesData = new HashMap<String, TableInfo.Column>(12);
        _columnsSyncIncomesData.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsSyncIncomesData.put("datetime", new TableInfo.Column("datetime", "TEXT", false, 0, null, 1));
        _columnsSyncIncomesData.put("is_repeatable", new TableInfo.Column("is_repeatable", "INTEGER", false, 0, null, 1));
        _columnsSyncIncomesData.put("period_unit", new TableInfo.Column("period_unit", "TEXT", false, 0, null, 1));
        _columnsSyncIncomesData.put("period_value", new TableInfo.Column("period_value", "INTEGER", false, 0, null, 1));
        _columnsSyncIncomesData.put("complete", new TableInfo.Column("complete", "INTEGER", false, 0, null, 1));
        _columnsSyncIncomesData.put("file_uri", new TableInfo.Column("file_uri", "TEXT", false, 0, null, 1));
        _columnsSyncIncomesData.put("default_image", new TableInfo.Column("default_image", "BLOB", false, 0, null, 1));
        _columnsSyncIncomesData.put("imageInt", new TableInfo.Column("imageInt", "INTEGER", false, 0, null, 1));
        _columnsSyncIncomesData.put("income_category_id", new TableInfo.Column("income_category_id", "INTEGER", false, 0, null, 1));
        _columnsSyncIncomesData.put("method", new TableInfo.Column("method", "TEXT", false, 0, null, 1));
        _columnsSyncIncomesData.put("deleted_items", new TableInfo.Column("deleted_items", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncIncomesData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncIncomesData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncIncomesData = new TableInfo("sync_incomes_data", _columnsSyncIncomesData, _foreignKeysSyncIncomesData, _indicesSyncIncomesData);
        final TableInfo _existingSyncIncomesData = TableInfo.read(db, "sync_incomes_data");
        if (! _infoSyncIncomesData.equals(_existingSyncIncomesData)) {
          return new RoomOpenHelper.ValidationResult(false, "sync_incomes_data(com.melvania.arba.api.models.SyncIncomesData).\n"
                  + " Expected:\n" + _infoSyncIncomesData + "\n"
                  + " Found:\n" + _existingSyncIncomesData);
        }
        // Both columns are required, with id as the key.
        final HashMap<String, TableInfo.Column> _columnsDrivingCycle = new HashMap<String, TableInfo.Column>(2);
        _columnsDrivingCycle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDrivingCycle.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrivingCycle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrivingCycle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrivingCycle = new TableInfo("DrivingCycle", _columnsDrivingCycle, _foreignKeysDrivingCycle, _indicesDrivingCycle);
        final TableInfo _existingDrivingCycle = TableInfo.read(db, "DrivingCycle");
        if (! _infoDrivingCycle.equals(_existingDrivingCycle)) {
          return new RoomOpenHelper.ValidationResult(false, "DrivingCycle(com.melvania.arba.api.models.catalog.DrivingCycle).\n"
                  + " Expected:\n" + _infoDrivingCycle + "\n"
                  + " Found:\n" + _existingDrivingCycle);
        }
        // A nullable key id with required lat and lng, both REAL, unlike company's TEXT
        // coordinates.
        final HashMap<String, TableInfo.Column> _columnsDrivingLocation = new HashMap<String, TableInfo.Column>(16);
        _columnsDrivingLocation.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsDrivingLocation.put("externalLocationId", new TableInfo.Column("externalLocationId", "TEXT", false, 0, null, 1));
        _columnsDrivingLocation.put("creatorId", new TableInfo.Column("creatorId", "INTEGER", false, 0, null, 1));
        _columnsDrivingLocation.put("locationTypeId", new TableInfo.Column("locationTypeId", "INTEGER", false, 0, null, 1));
        _columnsDrivingLocation.put("publicName", new TableInfo.Column("publicName", "TEXT", false, 0, null, 1));
        _columnsDrivingLocation.put("privateName", new TableInfo.Column("privateName", "TEXT", false, 0, null, 1));
        _columnsDrivingLocation.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsDrivingLocation.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        _columnsDrivingLocation.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, 1));
        _columnsDrivingLocation.put("isPrivate", new TableInfo.Column("isPrivate", "INTEGER", false, 0, null, 1));
        _columnsDrivingLocation.put("isActive", new TableInfo.Column("isActive", "INTEGER", false, 0, null, 1));
        _columnsDrivingLocation.put("inFavorites", new TableInfo.Column("inFavorites", "INTEGER", false, 0, null, 1));
        _columnsDrivingLocation.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, 1));
        _columnsDrivingLocation.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, 1));
        _columnsDrivingLocation.put("options", new TableInfo.Column("options", "TEXT", false, 0, null, 1));
        _columnsDrivingLocation.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrivingLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrivingLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrivingLocation = new TableInfo("driving_location", _columnsDrivingLocation, _foreignKeysDrivingLocation, _indicesDrivingLocation);
        final TableInfo _existingDrivingLocation = TableInfo.read(db, "driving_location");
        if (! _infoDrivingLocation.equals(_existingDrivingLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "driving_location(com.melvania.arba.api.models.catalog.DrivingLocation).\n"
                  + " Expected:\n" + _infoDrivingLocation + "\n"
                  + " Found:\n" + _existingDrivingLocation);
        }
        // id is expected as the required key and name as required, while code and categories are
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsChartExpensesCategory = new HashMap<String, TableInfo.Column>(4);
        _columnsChartExpensesCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChartExpensesCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsChartExpensesCategory.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsChartExpensesCategory.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChartExpensesCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChartExpensesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChartExpensesCategory = new TableInfo("chart_expenses_category", _columnsChartExpensesCategory, _foreignKeysChartExpensesCategory, _indicesChartExpensesCategory);
        final TableInfo _existingChartExpensesCategory = TableInfo.read(db, "chart_expenses_category");
        if (! _infoChartExpensesCategory.equals(_existingChartExpensesCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "chart_expenses_category(com.melvania.arba.api.models.catalog.ChartExpensesCategory).\n"
                  + " Expected:\n" + _infoChartExpensesCategory + "\n"
                  + " Found:\n" + _existingChartExpensesCategory);
        }
        // Reached only when all 28 comparisons match. true with a null message tells the open
        // helper the layout is accepted.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // No work follows a migration here; the body is empty.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }
    }, "f5916c45c85fe644dc428a4cbc626586", "ff98aaab9d9ef096e558071afdc470cd");
    // The builder starts from configuration.context and then takes configuration.name and _openCallback.
    // Both are set before build() runs, so the helper that configuration.sqliteOpenHelperFactory returns is made with
    // this callback.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // Which helper implementation comes back is decided by configuration.sqliteOpenHelperFactory.
    // This method passes it only the context, the file name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Type converters required by each DAO.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // There is one entry per DAO type returned by the getters above, 26 in all, keyed by the
    // interface type rather than the implementation. A new getter needs an entry here too.
    // GarageStore takes its list from GarageDaoImpl.getConverterClasses() and IncomesStore takes its
    // list from IncomesDaoImpl.getDependencies(), while the rest use getRequiredConverters().
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // A new HashMap is filled on every call. Each value is the list its static method returns,
    // stored as is without merging.
    _typeConvertersMap.put(ProfileDao.class, ProfileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(Clearable.class, PostDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GarageStore.class, GarageDaoImpl.getConverterClasses());
    _typeConvertersMap.put(CoordinatesDao.class, CoordinatesDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SharingChannelDao.class, SharingChannelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CompanyStore.class, CompanyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CatalogUnitMileageStore.class, CatalogUnitMileageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PluginStore.class, PluginModelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CatalogUnitStore.class, CatalogUnitDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FuelTypeStore.class, FuelTypeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FuelMarkStore.class, FuelMarkDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PeriodUnitStore.class, PeriodUnitDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CategoryExpensesStore.class, CategoryExpensesDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CategoryListStore.class, CategoryListDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChartExpensesCategoryStore.class, ChartExpensesCategoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BudgetStore.class, BudgetDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CategoryStore.class, CategoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReminderTypeStore.class, ReminderTypeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DrivingLocationStore.class, DrivingLocationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FuellingStore.class, FuellingModelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(IncomesStore.class, IncomesDaoImpl.getDependencies());
    _typeConvertersMap.put(ChecklistReminderStore.class, ChecklistReminderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MileageTimelineStore.class, MileageTimelineDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TimestampStore.class, TimelineTimestampDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PendingRequestStore.class, SyncRequestDaoImpl.getRequiredConverters());
    // DrivingCycleStore is the last of the 26 keys. A HashMap keeps no insertion order, so the
    // order of these put calls carries no meaning.
    _typeConvertersMap.put(DrivingCycleStore.class, DrivingCycleDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
