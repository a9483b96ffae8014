package com.melvania.arba.db;

import androidx.room.a1.g_2;
import androidx.room.b0;
import androidx.room.i0;
import androidx.room.s0;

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
 * e() and the converter lists in l(). Nothing here derives one of these lists from another. A
 * table or column changed in one place has to be changed by hand in every other place that names
 * it.
 */
public final class ArbaDatabase_Impl extends ArbaDatabase {
  /**
   * All 26 DAO fields start null and are filled at most once, each by the one getter that returns
   * its type. They are volatile so the unlocked first read in a getter sees either null or a fully
   * built object, never a reference published before its constructor's writes are visible. This
   * field holds the CategoryListStore built by getSettingsCacheDao.
   */
  private volatile CategoryListStore expenseCategoryDao = null;

  /**
   * This field holds the ChartExpensesCategoryStore built by getCarCacheDao. It stays null until
   * that getter first runs.
   */
  private volatile ChartExpensesCategoryStore catalogDao = null;

  /**
   * This field holds the BudgetStore built by getSearchDao. It stays null until that getter first
   * runs.
   */
  private volatile BudgetStore companyDao = null;

  /**
   * This field holds the CategoryStore built by getProfileCacheDao. It stays null until that
   * getter first runs.
   */
  private volatile CategoryStore cycleDao = null;

  /**
   * This field holds the ReminderTypeStore built by getSearchCacheDao. It stays null until that
   * getter first runs.
   */
  private volatile ReminderTypeStore fuelDao = null;

  /**
   * This field holds the DrivingLocationStore built by getReplyDao. It stays null until that
   * getter first runs.
   */
  private volatile DrivingLocationStore chartDao = null;

  /**
   * This field holds the FuellingStore built by getUserCacheDao. It stays null until that getter
   * first runs.
   */
  private volatile FuellingStore drivingDao = null;

  /**
   * This field holds the IncomesStore built by getMessageCacheDao. It stays null until that getter
   * first runs.
   */
  private volatile IncomesStore pluginDao = null;

  /**
   * This field holds the ChecklistReminderStore built by getLikeCacheDao. It stays null until that
   * getter first runs.
   */
  private volatile ChecklistReminderStore syncRequestDao = null;

  /**
   * This field holds the MileageTimelineStore built by getNotificationCacheDao. It stays null
   * until that getter first runs.
   */
  private volatile MileageTimelineStore locationDao = null;

  /**
   * This field holds the TimestampStore built by getSettingsDao. It stays null until that getter
   * first runs.
   */
  private volatile TimestampStore syncDao = null;

  /**
   * This field holds the PendingRequestStore, a SyncRequestDaoImpl, built by getNotificationDao.
   * It stays null until that getter first runs.
   */
  private volatile PendingRequestStore channelDao = null;

  /**
   * This field holds the DrivingCycleStore built by getPostDao. It stays null until that getter
   * first runs.
   */
  private volatile DrivingCycleStore reportDao = null;

  /**
   * This field holds the ProfileDao built by getDraftDao. It stays null until that getter first
   * runs.
   */
  private volatile ProfileDao profileDao = null;

  /**
   * This field holds the Clearable, a PostDaoImpl, built by getProfileDao. It stays null until
   * that getter first runs.
   */
  private volatile Clearable postDao = null;

  /**
   * This field holds the GarageStore built by getUserDao. It stays null until that getter first
   * runs.
   */
  private volatile GarageStore garageDao = null;

  /**
   * This field holds the CoordinatesDao built by getChannelDao. It stays null until that getter
   * first runs.
   */
  private volatile CoordinatesDao cityDao = null;

  /**
   * This field holds the SharingChannelDao built by getFavoriteDao. It stays null until that
   * getter first runs.
   */
  private volatile SharingChannelDao shareDao = null;

  /**
   * This field holds the CompanyStore built by getCarDao. It stays null until that getter first
   * runs.
   */
  private volatile CompanyStore searchDao = null;

  /**
   * This field holds the CatalogUnitMileageStore built by getFavoriteCacheDao. It stays null until
   * that getter first runs.
   */
  private volatile CatalogUnitMileageStore mileageDao = null;

  /**
   * This field holds the PluginStore built by getMessageDao. It stays null until that getter first
   * runs.
   */
  private volatile PluginStore carDao = null;

  /**
   * This field holds the CatalogUnitStore built by getLikeDao. It stays null until that getter
   * first runs.
   */
  private volatile CatalogUnitStore timelineDao = null;

  /**
   * This field holds the FuelTypeStore built by getReplyCacheDao. It stays null until that getter
   * first runs.
   */
  private volatile FuelTypeStore reminderDao = null;

  /**
   * This field holds the FuelMarkStore built by getFuelMarkDao. It stays null until that getter
   * first runs.
   */
  private volatile FuelMarkStore incomeDao = null;

  /**
   * This field holds the PeriodUnitStore built by getDraftCacheDao. It stays null until that
   * getter first runs.
   */
  private volatile PeriodUnitStore unitDao = null;

  /**
   * This field holds the CategoryExpensesStore built by getChannelCacheDao. It stays null until
   * that getter first runs.
   */
  private volatile CategoryExpensesStore expenseDao = null;

  /**
   * This getter returns the single CompanyDaoImpl for this database, creating it on the first
   * call. Every later call, from any thread, gets the same instance, so any state the DAO keeps is
   * shared by all callers. All 26 getters below follow this pattern.
   */
  @Override
  public CompanyStore getCarDao() {
    // This is the fast path without a lock. Once set, the field never goes back to null in this
    // class, so a non-null read can be returned as is.
    if (searchDao != null) {
      return searchDao;
    } else {
      // The lock is this database object, shared by all 26 getters. First calls to different
      // getters wait on one another, and any other code that synchronizes on this instance
      // contends with them too.
      synchronized(this) {
        // The field is checked again under the lock because another thread may have set it between
        // the unlocked read and entering the block. Without this check two instances could be
        // built, and callers could end up holding different ones.
        if(searchDao == null) {
          // The DAO receives this database. Construction happens inside the lock, so it runs at
          // most once per database instance.
          searchDao = new CompanyDaoImpl(this);
        }
        return searchDao;
      }
    }
  }

  /**
   * Same create-once pattern as getCarDao. Returns the CoordinatesDaoImpl kept in cityDao.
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
   * Same create-once pattern as getCarDao. Returns the DrivingCycleDaoImpl kept in reportDao.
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
   * Same create-once pattern as getCarDao. Returns the DrivingLocationDaoImpl kept in chartDao.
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
   * Same create-once pattern as getCarDao. Returns the GarageDaoImpl kept in garageDao.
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
   * Same create-once pattern as getCarDao. Returns the PostDaoImpl kept in postDao, typed as
   * Clearable.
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
   * Same create-once pattern as getCarDao. Returns the PluginModelDaoImpl kept in carDao.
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
   * Same create-once pattern as getCarDao. Returns the SharingChannelDaoImpl kept in shareDao.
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
   * Same create-once pattern as getCarDao. Returns the SyncRequestDaoImpl kept in channelDao,
   * typed as PendingRequestStore.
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
   * Same create-once pattern as getCarDao. Returns the TimelineTimestampDaoImpl kept in syncDao.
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
   * Same create-once pattern as getCarDao. Returns the ProfileDaoImpl kept in profileDao.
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
   * Same create-once pattern as getCarDao. Returns the BudgetDaoImpl kept in companyDao.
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
   * Same create-once pattern as getCarDao. Returns the CatalogUnitDaoImpl kept in timelineDao.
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
   * Same create-once pattern as getCarDao. Returns the ChartExpensesCategoryDaoImpl kept in
   * catalogDao.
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
   * Same create-once pattern as getCarDao. Returns the CategoryExpensesDaoImpl kept in expenseDao.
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
   * Same create-once pattern as getCarDao. Returns the FuelMarkDaoImpl kept in incomeDao.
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
   * Same create-once pattern as getCarDao. Returns the FuelTypeDaoImpl kept in reminderDao.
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
   * Same create-once pattern as getCarDao. Returns the FuellingModelDaoImpl kept in drivingDao.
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
   * Same create-once pattern as getCarDao. Returns the CategoryDaoImpl kept in cycleDao.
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
   * Same create-once pattern as getCarDao. Returns the IncomesDaoImpl kept in pluginDao.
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
   * Same create-once pattern as getCarDao. Returns the CatalogUnitMileageDaoImpl kept in
   * mileageDao.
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
   * Same create-once pattern as getCarDao. Returns the MileageTimelineDaoImpl kept in locationDao.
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
   * Same create-once pattern as getCarDao. Returns the CategoryListDaoImpl kept in
   * expenseCategoryDao.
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
   * Same create-once pattern as getCarDao. Returns the PeriodUnitDaoImpl kept in unitDao.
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
   * Same create-once pattern as getCarDao. Returns the ReminderTypeDaoImpl kept in fuelDao.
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
   * Same create-once pattern as getCarDao. Returns the ChecklistReminderDaoImpl kept in
   * syncRequestDao.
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

  // Invalidation tracker observing every table of this database.
  @Override
  protected i0 e() {
    // Both maps stay empty because a() creates no views and no virtual tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The 28 names follow the order of the CREATE statements in a() and the DROP statements in
    // b(). A table added to or removed from the schema has to be added to or removed from this
    // list as well. room_master_table is left out here, just as it is left out of the drops.
    return new i0(ArbaDatabase_Impl.this, _shadowTablesMap, _viewTables, "user", "home_posts", "car_posts", "garage", "coordinatesModel", "sharings", "company", "CatalogUnit", "CatalogUnitMileage", "FuelType", "PeriodUnit", "FuelMark", "Budget", "ReminderType", "Category", "CategoryList", "FuellingModel", "IncomesModelItem", "ChecklistReminder", "CategoryExpenses", "PluginModel", "MileageTimeline", "timeline_timestamp", "sync_request", "sync_incomes_data", "DrivingCycle", "driving_location", "chart_expenses_category");
  }

  // Builds the SQLite open helper with the schema callbacks for version 38.
  @Override
  protected f.t.a.c f(b0 configuration) {
    // The first of the two string literals that close this constructor call is the one a() stores
    // in room_master_table. 38 is the only schema version number in this file.
    final s0 _openCallback = new s0(configuration, new s0.a(38) {
      // Creates all tables.
      @Override
      public void a(f.t.a.b db) {
        // Every statement uses IF NOT EXISTS. Running a() against a file that already holds some
        // of these tables skips them and creates only the rest, and an existing table keeps its
        // old columns even where they differ from the statement. The user table is keyed by
        // username, TEXT NOT NULL, not by a numeric id, so two profiles with the same username
        // cannot both be stored.
        db.m("CREATE TABLE IF NOT EXISTS `user` (`success` INTEGER NOT NULL, `message` TEXT, `deleted` TEXT, `username` TEXT NOT NULL, `fullName` TEXT, `bio` TEXT, `currency` TEXT, `currencyId` INTEGER NOT NULL, `mileage` TEXT, `avatar` TEXT, `email` TEXT, `instagram` TEXT, `telegram` TEXT, `youtube` TEXT, `website` TEXT, `phone` TEXT, `isPrivate` INTEGER NOT NULL, `credits` INTEGER, `key` TEXT, `value` TEXT, `search_item_id` INTEGER, `search_item_name` TEXT, `countrycountry_name` TEXT, `countrycountry_id` INTEGER, `location_citysearch_item_id` INTEGER, `location_citysearch_item_name` TEXT, PRIMARY KEY(`username`))");
        // Groups of columns repeat under a prefix glued onto the field name: caruser_id is car in
        // front of user_id, and membercaruser_id adds member in front of that. g() lists the same
        // prefixed names, and comapnyName with that spelling, so a rename touches both places.
        db.m("CREATE TABLE IF NOT EXISTS `home_posts` (`id` INTEGER NOT NULL, `carId` INTEGER NOT NULL, `contentType` TEXT, `postType` TEXT, `userId` INTEGER NOT NULL, `mileage` INTEGER, `expenses` INTEGER, `duration` INTEGER, `channelDate` INTEGER, `subChannelId` INTEGER, `image` TEXT, `caption` TEXT, `createdAt` TEXT, `follow` TEXT, `superChannelId` INTEGER, `channelId` INTEGER, `updatedAt` TEXT, `likesCountMy` INTEGER NOT NULL, `dislikesCountMy` INTEGER NOT NULL, `globalLikesCount` INTEGER NOT NULL, `commentsCount` INTEGER NOT NULL, `heatUpCount` INTEGER NOT NULL, `fired` INTEGER NOT NULL, `role` TEXT, `comapnyName` TEXT, `companyId` INTEGER, `companyLogo` TEXT, `isPostPrivate` INTEGER, `privateExpDate` TEXT, `urlVideo` TEXT, `serverVideoUrl` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `channelLogo` TEXT, `channelTitleName` TEXT, `superChannelTitleName` TEXT, `zoom` INTEGER, `police` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `car_id` INTEGER, `groupId` INTEGER, `caruser_id` INTEGER, `caruser_full_name` TEXT, `caruser_nick_name` TEXT, `caruser_avatar_url` TEXT, `carfollow` TEXT, `carverified` INTEGER, `carverified_special` INTEGER, `carisUserPrivate` INTEGER, `carpolice` INTEGER, `carban` INTEGER, `makersearch_item_id` INTEGER, `makersearch_item_name` TEXT, `modelsearch_item_id` INTEGER, `modelsearch_item_name` TEXT, `modelchildren` TEXT, `sub_modelsearch_item_id` INTEGER, `sub_modelsearch_item_name` TEXT, `locationsearch_item_id` INTEGER, `locationsearch_item_name` TEXT, `locationcountrycountry_name` TEXT, `locationcountrycountry_id` INTEGER, `locationlocation_citysearch_item_id` INTEGER, `locationlocation_citysearch_item_name` TEXT, `member_id` INTEGER, `member_channel_id` INTEGER, `member_car_id` INTEGER, `is_member_admin` INTEGER, `is_member_confirmed` INTEGER, `member_created_at` TEXT, `member_lvl` TEXT, `member_star_count` INTEGER, `member_rank` TEXT, `lastEnter` TEXT, `type` TEXT, `locationSharing` INTEGER, `startSharing` INTEGER, `channelName` TEXT, `membercar_id` INTEGER, `membergroupId` INTEGER, `membercaruser_id` INTEGER, `membercaruser_full_name` TEXT, `membercaruser_nick_name` TEXT, `membercaruser_avatar_url` TEXT, `membercarfollow` TEXT, `membercarverified` INTEGER, `membercarverified_special` INTEGER, `membercarisUserPrivate` INTEGER, `membercarpolice` INTEGER, `membercarban` INTEGER, `membermakersearch_item_id` INTEGER, `membermakersearch_item_name` TEXT, `membermodelsearch_item_id` INTEGER, `membermodelsearch_item_name` TEXT, `membermodelchildren` TEXT, `membersub_modelsearch_item_id` INTEGER, `membersub_modelsearch_item_name` TEXT, `memberlocationsearch_item_id` INTEGER, `memberlocationsearch_item_name` TEXT, `memberlocationcountrycountry_name` TEXT, `memberlocationcountrycountry_id` INTEGER, `memberlocationlocation_citysearch_item_id` INTEGER, `memberlocationlocation_citysearch_item_name` TEXT, `comment_id` INTEGER, `comment_user_id` INTEGER, `comment_text` TEXT, `comment_heat_ups` INTEGER, `is_comment_heated` INTEGER, `comment_creation_time` TEXT, `comment_replies` TEXT, `commentuser_id` INTEGER, `commentuser_full_name` TEXT, `commentuser_nick_name` TEXT, `commentuser_avatar_url` TEXT, `commentfollow` TEXT, `commentverified` INTEGER, `commentverified_special` INTEGER, `commentisUserPrivate` INTEGER, `commentpolice` INTEGER, `commentban` INTEGER, `heat_up_user_id` INTEGER, `heat_up_user_name` TEXT, PRIMARY KEY(`id`))");
        // This table has a column also named car_posts. Like every identifier here it is quoted
        // with backticks, which keeps the name usable in SQL.
        db.m("CREATE TABLE IF NOT EXISTS `car_posts` (`success` INTEGER NOT NULL, `message` TEXT, `deleted` TEXT, `id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `carName` TEXT, `markId` INTEGER NOT NULL, `modelId` INTEGER NOT NULL, `submodelId` INTEGER NOT NULL, `year` TEXT, `isFollowing` INTEGER, `about` TEXT, `image` TEXT, `fireball` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `postCount` INTEGER NOT NULL, `followersCount` INTEGER NOT NULL, `car_posts` TEXT, `car_locationsearch_item_id` INTEGER, `car_locationsearch_item_name` TEXT, `car_locationcountrycountry_name` TEXT, `car_locationcountrycountry_id` INTEGER, `car_locationlocation_citysearch_item_id` INTEGER, `car_locationlocation_citysearch_item_name` TEXT, `car_makersearch_item_id` INTEGER, `car_makersearch_item_name` TEXT, `car_modelsearch_item_id` INTEGER, `car_modelsearch_item_name` TEXT, `car_modelchildren` TEXT, `car_childsearch_item_id` INTEGER, `car_childsearch_item_name` TEXT, `user_id` INTEGER, `user_full_name` TEXT, `user_nick_name` TEXT, `user_avatar_url` TEXT, `follow` TEXT, `verified` INTEGER, `verified_special` INTEGER, `isUserPrivate` INTEGER, `police` INTEGER, `ban` INTEGER, PRIMARY KEY(`id`))");
        // garage spells its mileage column milleage. g() expects that exact name, so respelling it
        // on one side only makes the check fail for this table.
        db.m("CREATE TABLE IF NOT EXISTS `garage` (`success` INTEGER NOT NULL, `message` TEXT, `deleted` TEXT, `id` INTEGER NOT NULL, `user_name` TEXT, `follow` TEXT, `user_email` TEXT, `username` TEXT, `user_avatar_url` TEXT, `user_bio` TEXT, `user_private` INTEGER NOT NULL, `user_verified` INTEGER NOT NULL, `user_verified_special` INTEGER NOT NULL, `user_police` INTEGER NOT NULL, `user_created_at` TEXT, `user_followers_count` INTEGER NOT NULL, `user_following_count` INTEGER NOT NULL, `user_cars` TEXT, `channels` TEXT, `user_rank` TEXT, `user_rating` TEXT, `user_stars` TEXT, `instagram` TEXT, `telegram` TEXT, `youtube` TEXT, `website` TEXT, `requestsCount` INTEGER, `user_credits` INTEGER, `currencyId` INTEGER, `milleage` TEXT, `user_locationsearch_item_id` INTEGER, `user_locationsearch_item_name` TEXT, `user_locationcountrycountry_name` TEXT, `user_locationcountrycountry_id` INTEGER, `user_locationlocation_citysearch_item_id` INTEGER, `user_locationlocation_citysearch_item_name` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite assign a new id on insert and never hand out an id again
        // after its row is deleted, unlike a plain INTEGER PRIMARY KEY. Nothing else tells points
        // apart, so two rows with the same carId and time can coexist.
        db.m("CREATE TABLE IF NOT EXISTS `coordinatesModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ltd` REAL NOT NULL, `lng` REAL NOT NULL, `bearing` REAL NOT NULL, `speed` INTEGER NOT NULL, `hasSpeed` INTEGER NOT NULL, `hasAccuracy` INTEGER NOT NULL, `accuracy` REAL NOT NULL, `time` INTEGER NOT NULL, `carId` INTEGER NOT NULL)");
        // channel_id is a nullable INTEGER primary key, which SQLite treats as the rowid. A row
        // inserted with a null channel_id gets a generated value instead of null. The same holds
        // for id in ChecklistReminder, MileageTimeline and driving_location.
        db.m("CREATE TABLE IF NOT EXISTS `sharings` (`channel_id` INTEGER, `user_id` INTEGER, `name` TEXT, `title_name` TEXT, `logo` TEXT, `start_sharing` INTEGER, `sharing` INTEGER NOT NULL, `request_code` INTEGER NOT NULL, PRIMARY KEY(`channel_id`))");
        // company keeps lat and lng as TEXT, while home_posts and driving_location keep them as
        // REAL NOT NULL. The expected types in g() follow each table's own statement, so the types
        // cannot be made the same in one place only.
        db.m("CREATE TABLE IF NOT EXISTS `company` (`id` INTEGER NOT NULL, `avatar` TEXT, `name` TEXT, `link_name` TEXT, `stars` INTEGER, `stars_float` REAL, `rank` REAL, `created_at` TEXT, `updated_at` TEXT, `work_time_from` TEXT, `work_time_to` TEXT, `phone` TEXT, `address` TEXT, `website` TEXT, `email` TEXT, `instagram` TEXT, `youtube` TEXT, `telegram` TEXT, `description` TEXT, `lat` TEXT, `lng` TEXT, `zoom` INTEGER, `membership` TEXT, `reviews_count` INTEGER, `members` TEXT, `carFilters` TEXT, `locationFilters` TEXT, `serviceFilters` TEXT, `distance` REAL NOT NULL, `calculatedDistance` REAL, `members_count` INTEGER NOT NULL, `partner` INTEGER NOT NULL, `partnerContract` TEXT, `ownership` INTEGER NOT NULL, `arba_client_rating` REAL, `worksDays` TEXT, `workDaysHoursString` TEXT, `workDaysHours` TEXT, `imageUri` TEXT, `companyLocationName` TEXT, `locationId` INTEGER NOT NULL, `carsFilterSimple` TEXT, `servicesFilterSimple` TEXT, `locationsearch_item_id` INTEGER, `locationsearch_item_name` TEXT, `locationcountrycountry_name` TEXT, `locationcountrycountry_id` INTEGER, `locationlocation_citysearch_item_id` INTEGER, `locationlocation_citysearch_item_name` TEXT, `company_admincompany_admin_id` INTEGER, `company_admincompany_admin_company_id` INTEGER, `company_admincompany_admin_user_id` INTEGER, `company_admincompany_admin_is_admin` INTEGER, `company_admincompany_admin_role` TEXT, `company_admincompany_admin_confirmed` INTEGER, `company_admincompany_admin_avatar` TEXT, `company_admincompany_admin_name` TEXT, `company_admincompany_admin_verified` INTEGER, `company_admincompany_admin_verified_special` INTEGER, PRIMARY KEY(`id`))");
        // In CatalogUnit, the tables that follow it up to ReminderType, and in Category and
        // CategoryExpenses, the server-side id is an ordinary NOT NULL column and the primary key
        // is the local idDb. Nothing makes id unique, so a query that filters on id alone can
        // match several rows. For example, inserting two units that both carry id 3 yields two
        // rows with different idDb values.
        db.m("CREATE TABLE IF NOT EXISTS `CatalogUnit` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `symbol` TEXT NOT NULL, `idDb` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // This table has exactly the same columns as CatalogUnit but is a separate table, so rows
        // stored in one never appear in the other.
        db.m("CREATE TABLE IF NOT EXISTS `CatalogUnitMileage` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `symbol` TEXT NOT NULL, `idDb` INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.m("CREATE TABLE IF NOT EXISTS `FuelType` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `units` TEXT, `idDb` INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.m("CREATE TABLE IF NOT EXISTS `PeriodUnit` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `idDb` INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.m("CREATE TABLE IF NOT EXISTS `FuelMark` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `fuel_type_id` INTEGER NOT NULL, `description` TEXT, `idDb` INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.m("CREATE TABLE IF NOT EXISTS `Budget` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `idDb` INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.m("CREATE TABLE IF NOT EXISTS `ReminderType` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `idDb` INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.m("CREATE TABLE IF NOT EXISTS `Category` (`color` TEXT, `id` INTEGER NOT NULL, `name` TEXT, `code` TEXT, `idDb` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Unlike the catalog tables above, CategoryList uses the server id itself as the primary
        // key, so a second row with the same id cannot sit next to the first. localization is
        // required.
        db.m("CREATE TABLE IF NOT EXISTS `CategoryList` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT, `localization` TEXT NOT NULL, `categories` TEXT, PRIMARY KEY(`id`))");
        // Several groups of columns repeat under the prefixes mu, c, db, dc, fm, fl and fc. The fm
        // group copies the FuelMark layout with fmidDb for its idDb, and the fl group copies
        // driving_location. No foreign key links these copies to the tables they mirror. Unlike
        // FuelMark's own fuel_type_id, fmfuel_type_id is nullable.
        db.m("CREATE TABLE IF NOT EXISTS `FuellingModel` (`id` INTEGER NOT NULL, `datetime` TEXT NOT NULL, `fuel_tank_id` INTEGER NOT NULL, `fuel_mark_id` INTEGER, `fuel_mark_name` TEXT, `mileage` INTEGER, `mileage_unit_id` INTEGER NOT NULL, `fuelling_volume` REAL, `unit_id` INTEGER, `charging_time` REAL, `currency_id` INTEGER NOT NULL, `driving_budget_id` INTEGER, `driving_budget_name` TEXT, `driving_cycle_id` INTEGER, `fuelling_location_id` INTEGER, `fullness_rate` INTEGER, `image_link` TEXT, `is_missed_fuelling` INTEGER NOT NULL, `notes` TEXT, `price_per_unit` REAL, `price_per_unit_eur` REAL, `total` REAL, `image` TEXT, `created_at` TEXT, `updated_at` TEXT, `approximate_mileage` INTEGER, `foreign_total` REAL, `price_per_unit_foreign_currency` REAL, `deleted_at` TEXT, `vehicle_id` INTEGER, `mileage_unit_string` TEXT, `isElectric` INTEGER NOT NULL, `fuel_type_unit_string` TEXT, `tank_volume` REAL, `imageWasChanged` INTEGER, `imageUri` TEXT, `muid` INTEGER, `muname` TEXT, `mucode` TEXT, `musymbol` TEXT, `muidDb` INTEGER, `cid` INTEGER, `cname` TEXT, `ccode` TEXT, `csymbol` TEXT, `cposition` INTEGER, `ccreatedAt` TEXT, `cupdatedAt` TEXT, `dbid` INTEGER, `dbname` TEXT, `dbdescription` TEXT, `dbidDb` INTEGER, `dcid` INTEGER, `dcname` TEXT, `fmid` INTEGER, `fmname` TEXT, `fmfuel_type_id` INTEGER, `fmdescription` TEXT, `fmidDb` INTEGER, `flid` INTEGER, `flexternalLocationId` TEXT, `flcreatorId` INTEGER, `fllocationTypeId` INTEGER, `flpublicName` TEXT, `flprivateName` TEXT, `fladdress` TEXT, `fllat` REAL, `fllng` REAL, `flisPrivate` INTEGER, `flisActive` INTEGER, `flinFavorites` INTEGER, `flcreatedAt` TEXT, `flupdatedAt` TEXT, `floptions` TEXT, `fltype` TEXT, `fcid` INTEGER, `fcname` TEXT, `fccode` TEXT, `fcsymbol` TEXT, `fcposition` INTEGER, `fccreatedAt` TEXT, `fcupdatedAt` TEXT, PRIMARY KEY(`id`))");
        // The sync_data columns repeat the layout of sync_incomes_data under that prefix. Here
        // every one of them is nullable, while sync_incomes_data itself requires deleted_items, so
        // a row here may lack the whole group. Only date is required besides id.
        db.m("CREATE TABLE IF NOT EXISTS `IncomesModelItem` (`id` INTEGER NOT NULL, `user_id` INTEGER, `approximate_mileage` INTEGER, `car_id` INTEGER, `category_id` INTEGER, `created_at` TEXT, `updated_at` TEXT, `currency_id` INTEGER, `date` TEXT NOT NULL, `driving_budget_id` INTEGER, `image` TEXT, `income_category_id` INTEGER, `is_income` INTEGER, `mileage` INTEGER, `mileage_unit_id` INTEGER, `notes` TEXT, `total_sum` REAL, `total_sum_eur` REAL, `items` TEXT, `deleted_at` TEXT, `is_upcoming` INTEGER, `drivingLocationId` INTEGER, `period` INTEGER, `is_repeatable` INTEGER, `vehicle_id` INTEGER, `mileage_unit_string` TEXT, `cid` INTEGER, `cname` TEXT, `ccode` TEXT, `csymbol` TEXT, `cposition` INTEGER, `ccreatedAt` TEXT, `cupdatedAt` TEXT, `dbid` INTEGER, `dbname` TEXT, `dbdescription` TEXT, `dbidDb` INTEGER, `muid` INTEGER, `muname` TEXT, `mucode` TEXT, `musymbol` TEXT, `muidDb` INTEGER, `repeatable_expenseid` INTEGER, `repeatable_expenseexpenseOriginId` INTEGER, `repeatable_expenseperiod` TEXT, `repeatable_expenseperiodValue` INTEGER, `repeatable_expenseisActive` INTEGER, `sync_dataid` INTEGER, `sync_datadatetime` TEXT, `sync_datais_repeatable` INTEGER, `sync_dataperiod_unit` TEXT, `sync_dataperiod_value` INTEGER, `sync_datacomplete` INTEGER, `sync_datafile_uri` TEXT, `sync_datadefault_image` BLOB, `sync_dataimageInt` INTEGER, `sync_dataincome_category_id` INTEGER, `sync_datamethod` TEXT, `sync_datadeleted_items` TEXT, PRIMARY KEY(`id`))");
        // currentValue, checkpoint, percent, completedOn, lastInList and canEdit are NOT NULL.
        // Every other column, id included, may be null.
        db.m("CREATE TABLE IF NOT EXISTS `ChecklistReminder` (`id` INTEGER, `checklistTypeId` INTEGER, `vehicleId` INTEGER, `dsbId` INTEGER, `userId` INTEGER, `name` TEXT, `date` TEXT, `imageUrl` TEXT, `createdAt` TEXT, `updatedAt` TEXT, `approximateDate` TEXT, `approximate_mileage` INTEGER, `currentValue` INTEGER NOT NULL, `checkpoint` INTEGER NOT NULL, `checkpointDate` TEXT, `color` TEXT, `percent` INTEGER NOT NULL, `description` TEXT, `eventColor` TEXT, `isRepeatable` INTEGER, `period` INTEGER, `interval` INTEGER, `targetMileage` INTEGER, `activityType` TEXT, `completedOn` INTEGER NOT NULL, `completedAt` TEXT, `fuelTankId` INTEGER, `first_notice_days` INTEGER, `first_notice_distance` INTEGER, `mileage_unit` TEXT, `vehicle_id` INTEGER, `mileage_unit_string` TEXT, `notes` TEXT, `lastInList` INTEGER NOT NULL, `canEdit` INTEGER NOT NULL, `deleted_at` TEXT, `origin_id` INTEGER, `progressByPeriod` INTEGER, `progressByMileage` INTEGER, PRIMARY KEY(`id`))");
        db.m("CREATE TABLE IF NOT EXISTS `CategoryExpenses` (`color` TEXT, `id` INTEGER NOT NULL, `name` TEXT, `code` TEXT, `idDb` INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.m("CREATE TABLE IF NOT EXISTS `PluginModel` (`id` INTEGER NOT NULL, `apple_product_id` TEXT, `created_at` TEXT, `currency_id` INTEGER, `description` TEXT, `discount_percent` INTEGER, `features` TEXT, `google_product_id` TEXT, `image` TEXT, `image_link` TEXT, `is_active` INTEGER, `name` TEXT, `price` REAL, `updated_at` TEXT, PRIMARY KEY(`id`))");
        // Only mileageUnit and datetime are required. id is a nullable rowid key, as in
        // ChecklistReminder.
        db.m("CREATE TABLE IF NOT EXISTS `MileageTimeline` (`mileageUnit` TEXT NOT NULL, `previousDateValue` INTEGER, `id` INTEGER, `backup_record_id` INTEGER, `created_at` TEXT, `datetime` TEXT NOT NULL, `external_id` TEXT, `is_update_requested` INTEGER, `mileageable_id` INTEGER, `mileageable_type` TEXT, `selected` INTEGER, `updated_at` TEXT, `value` INTEGER, `deleted_at` TEXT, `notes` TEXT, PRIMARY KEY(`id`))");
        // vehicle_id is the primary key, so this table holds at most one timestamp per vehicle.
        db.m("CREATE TABLE IF NOT EXISTS `timeline_timestamp` (`vehicle_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`vehicle_id`))");
        // Nothing makes request_key, item_id and vehicle_id unique together, so the same pending
        // request can be queued more than once. Every insert must supply retry_count, since it is
        // NOT NULL without a default.
        db.m("CREATE TABLE IF NOT EXISTS `sync_request` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `request_key` TEXT NOT NULL, `item_id` INTEGER NOT NULL, `vehicle_id` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL)");
        // deleted_items is the only required column. id is generated with AUTOINCREMENT, as in
        // sync_request.
        db.m("CREATE TABLE IF NOT EXISTS `sync_incomes_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `datetime` TEXT, `is_repeatable` INTEGER, `period_unit` TEXT, `period_value` INTEGER, `complete` INTEGER, `file_uri` TEXT, `default_image` BLOB, `imageInt` INTEGER, `income_category_id` INTEGER, `method` TEXT, `deleted_items` TEXT NOT NULL)");
        db.m("CREATE TABLE IF NOT EXISTS `DrivingCycle` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.m("CREATE TABLE IF NOT EXISTS `driving_location` (`id` INTEGER, `externalLocationId` TEXT, `creatorId` INTEGER, `locationTypeId` INTEGER, `publicName` TEXT, `privateName` TEXT, `address` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `isPrivate` INTEGER, `isActive` INTEGER, `inFavorites` INTEGER, `createdAt` TEXT, `updatedAt` TEXT, `options` TEXT, `type` TEXT, PRIMARY KEY(`id`))");
        db.m("CREATE TABLE IF NOT EXISTS `chart_expenses_category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT, `categories` TEXT, PRIMARY KEY(`id`))");
        // This table is created after the entity tables and appears neither in the drops in b()
        // nor in the list in e(), so b() leaves it in place.
        db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The id is always 42, so INSERT OR REPLACE overwrites the one row it wrote before instead
        // of adding a second. The quoted string is the same literal passed to the s0 constructor
        // right after this anonymous class, so the two have to be changed together.
        db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5916c45c85fe644dc428a4cbc626586')");
      }

      // Drops all tables and notifies the registered callbacks.
      @Override
      public void b(f.t.a.b db) {
        // The drop order mirrors the creation order. Since no table declares a foreign key, the
        // order carries no dependency.
        db.m("DROP TABLE IF EXISTS `user`");
        db.m("DROP TABLE IF EXISTS `home_posts`");
        db.m("DROP TABLE IF EXISTS `car_posts`");
        db.m("DROP TABLE IF EXISTS `garage`");
        db.m("DROP TABLE IF EXISTS `coordinatesModel`");
        db.m("DROP TABLE IF EXISTS `sharings`");
        db.m("DROP TABLE IF EXISTS `company`");
        db.m("DROP TABLE IF EXISTS `CatalogUnit`");
        db.m("DROP TABLE IF EXISTS `CatalogUnitMileage`");
        db.m("DROP TABLE IF EXISTS `FuelType`");
        db.m("DROP TABLE IF EXISTS `PeriodUnit`");
        db.m("DROP TABLE IF EXISTS `FuelMark`");
        db.m("DROP TABLE IF EXISTS `Budget`");
        db.m("DROP TABLE IF EXISTS `ReminderType`");
        db.m("DROP TABLE IF EXISTS `Category`");
        db.m("DROP TABLE IF EXISTS `CategoryList`");
        db.m("DROP TABLE IF EXISTS `FuellingModel`");
        db.m("DROP TABLE IF EXISTS `IncomesModelItem`");
        db.m("DROP TABLE IF EXISTS `ChecklistReminder`");
        db.m("DROP TABLE IF EXISTS `CategoryExpenses`");
        db.m("DROP TABLE IF EXISTS `PluginModel`");
        db.m("DROP TABLE IF EXISTS `MileageTimeline`");
        db.m("DROP TABLE IF EXISTS `timeline_timestamp`");
        db.m("DROP TABLE IF EXISTS `sync_request`");
        db.m("DROP TABLE IF EXISTS `sync_incomes_data`");
        db.m("DROP TABLE IF EXISTS `DrivingCycle`");
        db.m("DROP TABLE IF EXISTS `driving_location`");
        db.m("DROP TABLE IF EXISTS `chart_expenses_category`");
        // h may be null. In that case the drops above still run and only this loop is skipped. The
        // size is read once, so elements appended to h while the loop runs are not visited.
        if (ArbaDatabase_Impl.this.h != null) {
          int _size = ArbaDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            ArbaDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      // Runs a(db) on each element of h, with the same null check and fixed size as in b(). No
      // table is created or changed here.
      @Override
      protected void c(f.t.a.b db) {
        if (ArbaDatabase_Impl.this.h != null) {
          int _size = ArbaDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            ArbaDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(f.t.a.b db) {
        // a_4 is set before r(db) runs and before any element of h gets c(db), so both already
        // find the database stored.
        ArbaDatabase_Impl.this.a_4 = db;
        ArbaDatabase_Impl.this.r(db);
        if (ArbaDatabase_Impl.this.h != null) {
          int _size = ArbaDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            ArbaDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void f(f.t.a.b db) {
        androidx.room.a1.c.a(db);
      }

      // Checks every existing table against the expected column layout.
      @Override
      protected s0.b g(f.t.a.b db) {
        // Each HashMap is sized to the number of put calls that follow it: 26 here, 123 for
        // home_posts, 82 for FuellingModel. For every column the third argument of g_2.a mirrors
        // NOT NULL in the CREATE statement. The fourth argument is 1 for the primary-key column
        // and 0 otherwise. For example, username is TEXT NOT NULL and the key, hence true, 1,
        // while message is nullable and not the key, hence false, 0.
        final HashMap<String, g_2.a> _columnsUser = new HashMap<String, g_2.a>(26);
        _columnsUser.put("success", new g_2.a("success", "INTEGER", true, 0, null, 1));
        _columnsUser.put("message", new g_2.a("message", "TEXT", false, 0, null, 1));
        _columnsUser.put("deleted", new g_2.a("deleted", "TEXT", false, 0, null, 1));
        _columnsUser.put("username", new g_2.a("username", "TEXT", true, 1, null, 1));
        _columnsUser.put("fullName", new g_2.a("fullName", "TEXT", false, 0, null, 1));
        _columnsUser.put("bio", new g_2.a("bio", "TEXT", false, 0, null, 1));
        _columnsUser.put("currency", new g_2.a("currency", "TEXT", false, 0, null, 1));
        _columnsUser.put("currencyId", new g_2.a("currencyId", "INTEGER", true, 0, null, 1));
        _columnsUser.put("mileage", new g_2.a("mileage", "TEXT", false, 0, null, 1));
        _columnsUser.put("avatar", new g_2.a("avatar", "TEXT", false, 0, null, 1));
        _columnsUser.put("email", new g_2.a("email", "TEXT", false, 0, null, 1));
        _columnsUser.put("instagram", new g_2.a("instagram", "TEXT", false, 0, null, 1));
        _columnsUser.put("telegram", new g_2.a("telegram", "TEXT", false, 0, null, 1));
        _columnsUser.put("youtube", new g_2.a("youtube", "TEXT", false, 0, null, 1));
        _columnsUser.put("website", new g_2.a("website", "TEXT", false, 0, null, 1));
        _columnsUser.put("phone", new g_2.a("phone", "TEXT", false, 0, null, 1));
        _columnsUser.put("isPrivate", new g_2.a("isPrivate", "INTEGER", true, 0, null, 1));
        _columnsUser.put("credits", new g_2.a("credits", "INTEGER", false, 0, null, 1));
        _columnsUser.put("key", new g_2.a("key", "TEXT", false, 0, null, 1));
        _columnsUser.put("value", new g_2.a("value", "TEXT", false, 0, null, 1));
        _columnsUser.put("search_item_id", new g_2.a("search_item_id", "INTEGER", false, 0, null, 1));
        _columnsUser.put("search_item_name", new g_2.a("search_item_name", "TEXT", false, 0, null, 1));
        _columnsUser.put("countrycountry_name", new g_2.a("countrycountry_name", "TEXT", false, 0, null, 1));
        _columnsUser.put("countrycountry_id", new g_2.a("countrycountry_id", "INTEGER", false, 0, null, 1));
        _columnsUser.put("location_citysearch_item_id", new g_2.a("location_citysearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsUser.put("location_citysearch_item_name", new g_2.a("location_citysearch_item_name", "TEXT", false, 0, null, 1));
        // Foreign keys and indices are empty for every table, matching a(), which declares
        // neither. A FOREIGN KEY clause or CREATE INDEX added there would need a matching entry in
        // these sets.
        final HashSet<g_2.b> _foreignKeysUser = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesUser = new HashSet<g_2.d>(0);
        final g_2 _infoUser = new g_2("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final g_2 _existingUser = g_2.a(db, "user");
        // The checks stop at the first table whose layout differs. They return false with a
        // message naming the table, its model class and both layouts, and tables after it are not
        // examined. The order of the checks follows the order of the CREATE statements in a().
        if (! _infoUser.equals(_existingUser)) {
          return new s0.b(false, "user(com.melvania.arba.api.models.ProfileModel).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // The 123 entries must use the same names as the home_posts CREATE statement, prefixed
        // groups included.
        final HashMap<String, g_2.a> _columnsHomePosts = new HashMap<String, g_2.a>(123);
        _columnsHomePosts.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsHomePosts.put("carId", new g_2.a("carId", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("contentType", new g_2.a("contentType", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("postType", new g_2.a("postType", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("userId", new g_2.a("userId", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("mileage", new g_2.a("mileage", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("expenses", new g_2.a("expenses", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("duration", new g_2.a("duration", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("channelDate", new g_2.a("channelDate", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("subChannelId", new g_2.a("subChannelId", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("image", new g_2.a("image", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("caption", new g_2.a("caption", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("createdAt", new g_2.a("createdAt", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("follow", new g_2.a("follow", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("superChannelId", new g_2.a("superChannelId", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("channelId", new g_2.a("channelId", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("updatedAt", new g_2.a("updatedAt", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("likesCountMy", new g_2.a("likesCountMy", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("dislikesCountMy", new g_2.a("dislikesCountMy", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("globalLikesCount", new g_2.a("globalLikesCount", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("commentsCount", new g_2.a("commentsCount", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("heatUpCount", new g_2.a("heatUpCount", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("fired", new g_2.a("fired", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("role", new g_2.a("role", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("comapnyName", new g_2.a("comapnyName", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("companyId", new g_2.a("companyId", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("companyLogo", new g_2.a("companyLogo", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("isPostPrivate", new g_2.a("isPostPrivate", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("privateExpDate", new g_2.a("privateExpDate", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("urlVideo", new g_2.a("urlVideo", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("serverVideoUrl", new g_2.a("serverVideoUrl", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("lat", new g_2.a("lat", "REAL", true, 0, null, 1));
        _columnsHomePosts.put("lng", new g_2.a("lng", "REAL", true, 0, null, 1));
        _columnsHomePosts.put("channelLogo", new g_2.a("channelLogo", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("channelTitleName", new g_2.a("channelTitleName", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("superChannelTitleName", new g_2.a("superChannelTitleName", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("zoom", new g_2.a("zoom", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("police", new g_2.a("police", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("width", new g_2.a("width", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("height", new g_2.a("height", "INTEGER", true, 0, null, 1));
        _columnsHomePosts.put("car_id", new g_2.a("car_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("groupId", new g_2.a("groupId", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("caruser_id", new g_2.a("caruser_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("caruser_full_name", new g_2.a("caruser_full_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("caruser_nick_name", new g_2.a("caruser_nick_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("caruser_avatar_url", new g_2.a("caruser_avatar_url", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("carfollow", new g_2.a("carfollow", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("carverified", new g_2.a("carverified", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("carverified_special", new g_2.a("carverified_special", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("carisUserPrivate", new g_2.a("carisUserPrivate", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("carpolice", new g_2.a("carpolice", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("carban", new g_2.a("carban", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("makersearch_item_id", new g_2.a("makersearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("makersearch_item_name", new g_2.a("makersearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("modelsearch_item_id", new g_2.a("modelsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("modelsearch_item_name", new g_2.a("modelsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("modelchildren", new g_2.a("modelchildren", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("sub_modelsearch_item_id", new g_2.a("sub_modelsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("sub_modelsearch_item_name", new g_2.a("sub_modelsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("locationsearch_item_id", new g_2.a("locationsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("locationsearch_item_name", new g_2.a("locationsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("locationcountrycountry_name", new g_2.a("locationcountrycountry_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("locationcountrycountry_id", new g_2.a("locationcountrycountry_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("locationlocation_citysearch_item_id", new g_2.a("locationlocation_citysearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("locationlocation_citysearch_item_name", new g_2.a("locationlocation_citysearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("member_id", new g_2.a("member_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("member_channel_id", new g_2.a("member_channel_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("member_car_id", new g_2.a("member_car_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("is_member_admin", new g_2.a("is_member_admin", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("is_member_confirmed", new g_2.a("is_member_confirmed", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("member_created_at", new g_2.a("member_created_at", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("member_lvl", new g_2.a("member_lvl", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("member_star_count", new g_2.a("member_star_count", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("member_rank", new g_2.a("member_rank", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("lastEnter", new g_2.a("lastEnter", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("type", new g_2.a("type", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("locationSharing", new g_2.a("locationSharing", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("startSharing", new g_2.a("startSharing", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("channelName", new g_2.a("channelName", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("membercar_id", new g_2.a("membercar_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membergroupId", new g_2.a("membergroupId", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membercaruser_id", new g_2.a("membercaruser_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membercaruser_full_name", new g_2.a("membercaruser_full_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("membercaruser_nick_name", new g_2.a("membercaruser_nick_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("membercaruser_avatar_url", new g_2.a("membercaruser_avatar_url", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("membercarfollow", new g_2.a("membercarfollow", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("membercarverified", new g_2.a("membercarverified", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membercarverified_special", new g_2.a("membercarverified_special", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membercarisUserPrivate", new g_2.a("membercarisUserPrivate", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membercarpolice", new g_2.a("membercarpolice", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membercarban", new g_2.a("membercarban", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membermakersearch_item_id", new g_2.a("membermakersearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membermakersearch_item_name", new g_2.a("membermakersearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("membermodelsearch_item_id", new g_2.a("membermodelsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membermodelsearch_item_name", new g_2.a("membermodelsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("membermodelchildren", new g_2.a("membermodelchildren", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("membersub_modelsearch_item_id", new g_2.a("membersub_modelsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("membersub_modelsearch_item_name", new g_2.a("membersub_modelsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("memberlocationsearch_item_id", new g_2.a("memberlocationsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("memberlocationsearch_item_name", new g_2.a("memberlocationsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("memberlocationcountrycountry_name", new g_2.a("memberlocationcountrycountry_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("memberlocationcountrycountry_id", new g_2.a("memberlocationcountrycountry_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("memberlocationlocation_citysearch_item_id", new g_2.a("memberlocationlocation_citysearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("memberlocationlocation_citysearch_item_name", new g_2.a("memberlocationlocation_citysearch_item_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("comment_id", new g_2.a("comment_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("comment_user_id", new g_2.a("comment_user_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("comment_text", new g_2.a("comment_text", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("comment_heat_ups", new g_2.a("comment_heat_ups", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("is_comment_heated", new g_2.a("is_comment_heated", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("comment_creation_time", new g_2.a("comment_creation_time", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("comment_replies", new g_2.a("comment_replies", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("commentuser_id", new g_2.a("commentuser_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("commentuser_full_name", new g_2.a("commentuser_full_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("commentuser_nick_name", new g_2.a("commentuser_nick_name", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("commentuser_avatar_url", new g_2.a("commentuser_avatar_url", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("commentfollow", new g_2.a("commentfollow", "TEXT", false, 0, null, 1));
        _columnsHomePosts.put("commentverified", new g_2.a("commentverified", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("commentverified_special", new g_2.a("commentverified_special", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("commentisUserPrivate", new g_2.a("commentisUserPrivate", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("commentpolice", new g_2.a("commentpolice", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("commentban", new g_2.a("commentban", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("heat_up_user_id", new g_2.a("heat_up_user_id", "INTEGER", false, 0, null, 1));
        _columnsHomePosts.put("heat_up_user_name", new g_2.a("heat_up_user_name", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysHomePosts = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesHomePosts = new HashSet<g_2.d>(0);
        final g_2 _infoHomePosts = new g_2("home_posts", _columnsHomePosts, _foreignKeysHomePosts, _indicesHomePosts);
        final g_2 _existingHomePosts = g_2.a(db, "home_posts");
        if (! _infoHomePosts.equals(_existingHomePosts)) {
          return new s0.b(false, "home_posts(com.melvania.arba.api.models.PostModel).\n"
                  + " Expected:\n" + _infoHomePosts + "\n"
                  + " Found:\n" + _existingHomePosts);
        }
        final HashMap<String, g_2.a> _columnsCarPosts = new HashMap<String, g_2.a>(42);
        _columnsCarPosts.put("success", new g_2.a("success", "INTEGER", true, 0, null, 1));
        _columnsCarPosts.put("message", new g_2.a("message", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("deleted", new g_2.a("deleted", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsCarPosts.put("userId", new g_2.a("userId", "INTEGER", true, 0, null, 1));
        _columnsCarPosts.put("carName", new g_2.a("carName", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("markId", new g_2.a("markId", "INTEGER", true, 0, null, 1));
        _columnsCarPosts.put("modelId", new g_2.a("modelId", "INTEGER", true, 0, null, 1));
        _columnsCarPosts.put("submodelId", new g_2.a("submodelId", "INTEGER", true, 0, null, 1));
        _columnsCarPosts.put("year", new g_2.a("year", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("isFollowing", new g_2.a("isFollowing", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("about", new g_2.a("about", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("image", new g_2.a("image", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("fireball", new g_2.a("fireball", "INTEGER", true, 0, null, 1));
        _columnsCarPosts.put("createdAt", new g_2.a("createdAt", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("updatedAt", new g_2.a("updatedAt", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("postCount", new g_2.a("postCount", "INTEGER", true, 0, null, 1));
        _columnsCarPosts.put("followersCount", new g_2.a("followersCount", "INTEGER", true, 0, null, 1));
        _columnsCarPosts.put("car_posts", new g_2.a("car_posts", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("car_locationsearch_item_id", new g_2.a("car_locationsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("car_locationsearch_item_name", new g_2.a("car_locationsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("car_locationcountrycountry_name", new g_2.a("car_locationcountrycountry_name", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("car_locationcountrycountry_id", new g_2.a("car_locationcountrycountry_id", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("car_locationlocation_citysearch_item_id", new g_2.a("car_locationlocation_citysearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("car_locationlocation_citysearch_item_name", new g_2.a("car_locationlocation_citysearch_item_name", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("car_makersearch_item_id", new g_2.a("car_makersearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("car_makersearch_item_name", new g_2.a("car_makersearch_item_name", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("car_modelsearch_item_id", new g_2.a("car_modelsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("car_modelsearch_item_name", new g_2.a("car_modelsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("car_modelchildren", new g_2.a("car_modelchildren", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("car_childsearch_item_id", new g_2.a("car_childsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("car_childsearch_item_name", new g_2.a("car_childsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("user_id", new g_2.a("user_id", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("user_full_name", new g_2.a("user_full_name", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("user_nick_name", new g_2.a("user_nick_name", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("user_avatar_url", new g_2.a("user_avatar_url", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("follow", new g_2.a("follow", "TEXT", false, 0, null, 1));
        _columnsCarPosts.put("verified", new g_2.a("verified", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("verified_special", new g_2.a("verified_special", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("isUserPrivate", new g_2.a("isUserPrivate", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("police", new g_2.a("police", "INTEGER", false, 0, null, 1));
        _columnsCarPosts.put("ban", new g_2.a("ban", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysCarPosts = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesCarPosts = new HashSet<g_2.d>(0);
        final g_2 _infoCarPosts = new g_2("car_posts", _columnsCarPosts, _foreignKeysCarPosts, _indicesCarPosts);
        final g_2 _existingCarPosts = g_2.a(db, "car_posts");
        if (! _infoCarPosts.equals(_existingCarPosts)) {
          return new s0.b(false, "car_posts(com.melvania.arba.api.responses.CarPostsResponse).\n"
                  + " Expected:\n" + _infoCarPosts + "\n"
                  + " Found:\n" + _existingCarPosts);
        }
        final HashMap<String, g_2.a> _columnsGarage = new HashMap<String, g_2.a>(36);
        _columnsGarage.put("success", new g_2.a("success", "INTEGER", true, 0, null, 1));
        _columnsGarage.put("message", new g_2.a("message", "TEXT", false, 0, null, 1));
        _columnsGarage.put("deleted", new g_2.a("deleted", "TEXT", false, 0, null, 1));
        _columnsGarage.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsGarage.put("user_name", new g_2.a("user_name", "TEXT", false, 0, null, 1));
        _columnsGarage.put("follow", new g_2.a("follow", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_email", new g_2.a("user_email", "TEXT", false, 0, null, 1));
        _columnsGarage.put("username", new g_2.a("username", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_avatar_url", new g_2.a("user_avatar_url", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_bio", new g_2.a("user_bio", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_private", new g_2.a("user_private", "INTEGER", true, 0, null, 1));
        _columnsGarage.put("user_verified", new g_2.a("user_verified", "INTEGER", true, 0, null, 1));
        _columnsGarage.put("user_verified_special", new g_2.a("user_verified_special", "INTEGER", true, 0, null, 1));
        _columnsGarage.put("user_police", new g_2.a("user_police", "INTEGER", true, 0, null, 1));
        _columnsGarage.put("user_created_at", new g_2.a("user_created_at", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_followers_count", new g_2.a("user_followers_count", "INTEGER", true, 0, null, 1));
        _columnsGarage.put("user_following_count", new g_2.a("user_following_count", "INTEGER", true, 0, null, 1));
        _columnsGarage.put("user_cars", new g_2.a("user_cars", "TEXT", false, 0, null, 1));
        _columnsGarage.put("channels", new g_2.a("channels", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_rank", new g_2.a("user_rank", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_rating", new g_2.a("user_rating", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_stars", new g_2.a("user_stars", "TEXT", false, 0, null, 1));
        _columnsGarage.put("instagram", new g_2.a("instagram", "TEXT", false, 0, null, 1));
        _columnsGarage.put("telegram", new g_2.a("telegram", "TEXT", false, 0, null, 1));
        _columnsGarage.put("youtube", new g_2.a("youtube", "TEXT", false, 0, null, 1));
        _columnsGarage.put("website", new g_2.a("website", "TEXT", false, 0, null, 1));
        _columnsGarage.put("requestsCount", new g_2.a("requestsCount", "INTEGER", false, 0, null, 1));
        _columnsGarage.put("user_credits", new g_2.a("user_credits", "INTEGER", false, 0, null, 1));
        _columnsGarage.put("currencyId", new g_2.a("currencyId", "INTEGER", false, 0, null, 1));
        // This name matches the milleage spelling in the garage CREATE statement.
        _columnsGarage.put("milleage", new g_2.a("milleage", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_locationsearch_item_id", new g_2.a("user_locationsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsGarage.put("user_locationsearch_item_name", new g_2.a("user_locationsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_locationcountrycountry_name", new g_2.a("user_locationcountrycountry_name", "TEXT", false, 0, null, 1));
        _columnsGarage.put("user_locationcountrycountry_id", new g_2.a("user_locationcountrycountry_id", "INTEGER", false, 0, null, 1));
        _columnsGarage.put("user_locationlocation_citysearch_item_id", new g_2.a("user_locationlocation_citysearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsGarage.put("user_locationlocation_citysearch_item_name", new g_2.a("user_locationlocation_citysearch_item_name", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysGarage = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesGarage = new HashSet<g_2.d>(0);
        final g_2 _infoGarage = new g_2("garage", _columnsGarage, _foreignKeysGarage, _indicesGarage);
        final g_2 _existingGarage = g_2.a(db, "garage");
        if (! _infoGarage.equals(_existingGarage)) {
          return new s0.b(false, "garage(com.melvania.arba.api.responses.GarageResponse).\n"
                  + " Expected:\n" + _infoGarage + "\n"
                  + " Found:\n" + _existingGarage);
        }
        final HashMap<String, g_2.a> _columnsCoordinatesModel = new HashMap<String, g_2.a>(10);
        // true, 1 here because coordinatesModel declares its key NOT NULL with AUTOINCREMENT.
        // Compare idDb in CatalogUnit, which is false, 1.
        _columnsCoordinatesModel.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsCoordinatesModel.put("ltd", new g_2.a("ltd", "REAL", true, 0, null, 1));
        _columnsCoordinatesModel.put("lng", new g_2.a("lng", "REAL", true, 0, null, 1));
        _columnsCoordinatesModel.put("bearing", new g_2.a("bearing", "REAL", true, 0, null, 1));
        _columnsCoordinatesModel.put("speed", new g_2.a("speed", "INTEGER", true, 0, null, 1));
        _columnsCoordinatesModel.put("hasSpeed", new g_2.a("hasSpeed", "INTEGER", true, 0, null, 1));
        _columnsCoordinatesModel.put("hasAccuracy", new g_2.a("hasAccuracy", "INTEGER", true, 0, null, 1));
        _columnsCoordinatesModel.put("accuracy", new g_2.a("accuracy", "REAL", true, 0, null, 1));
        _columnsCoordinatesModel.put("time", new g_2.a("time", "INTEGER", true, 0, null, 1));
        _columnsCoordinatesModel.put("carId", new g_2.a("carId", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysCoordinatesModel = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesCoordinatesModel = new HashSet<g_2.d>(0);
        final g_2 _infoCoordinatesModel = new g_2("coordinatesModel", _columnsCoordinatesModel, _foreignKeysCoordinatesModel, _indicesCoordinatesModel);
        final g_2 _existingCoordinatesModel = g_2.a(db, "coordinatesModel");
        if (! _infoCoordinatesModel.equals(_existingCoordinatesModel)) {
          return new s0.b(false, "coordinatesModel(com.melvania.arba.new_pack.db_model.CoordinatesModel).\n"
                  + " Expected:\n" + _infoCoordinatesModel + "\n"
                  + " Found:\n" + _existingCoordinatesModel);
        }
        final HashMap<String, g_2.a> _columnsSharings = new HashMap<String, g_2.a>(8);
        // false, 1: this is the key column, and it has no NOT NULL, as in the CREATE.
        _columnsSharings.put("channel_id", new g_2.a("channel_id", "INTEGER", false, 1, null, 1));
        _columnsSharings.put("user_id", new g_2.a("user_id", "INTEGER", false, 0, null, 1));
        _columnsSharings.put("name", new g_2.a("name", "TEXT", false, 0, null, 1));
        _columnsSharings.put("title_name", new g_2.a("title_name", "TEXT", false, 0, null, 1));
        _columnsSharings.put("logo", new g_2.a("logo", "TEXT", false, 0, null, 1));
        _columnsSharings.put("start_sharing", new g_2.a("start_sharing", "INTEGER", false, 0, null, 1));
        _columnsSharings.put("sharing", new g_2.a("sharing", "INTEGER", true, 0, null, 1));
        _columnsSharings.put("request_code", new g_2.a("request_code", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysSharings = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesSharings = new HashSet<g_2.d>(0);
        final g_2 _infoSharings = new g_2("sharings", _columnsSharings, _foreignKeysSharings, _indicesSharings);
        final g_2 _existingSharings = g_2.a(db, "sharings");
        if (! _infoSharings.equals(_existingSharings)) {
          return new s0.b(false, "sharings(com.melvania.arba.api.models.SharingChannelModel).\n"
                  + " Expected:\n" + _infoSharings + "\n"
                  + " Found:\n" + _existingSharings);
        }
        final HashMap<String, g_2.a> _columnsCompany = new HashMap<String, g_2.a>(59);
        _columnsCompany.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsCompany.put("avatar", new g_2.a("avatar", "TEXT", false, 0, null, 1));
        _columnsCompany.put("name", new g_2.a("name", "TEXT", false, 0, null, 1));
        _columnsCompany.put("link_name", new g_2.a("link_name", "TEXT", false, 0, null, 1));
        _columnsCompany.put("stars", new g_2.a("stars", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("stars_float", new g_2.a("stars_float", "REAL", false, 0, null, 1));
        _columnsCompany.put("rank", new g_2.a("rank", "REAL", false, 0, null, 1));
        _columnsCompany.put("created_at", new g_2.a("created_at", "TEXT", false, 0, null, 1));
        _columnsCompany.put("updated_at", new g_2.a("updated_at", "TEXT", false, 0, null, 1));
        _columnsCompany.put("work_time_from", new g_2.a("work_time_from", "TEXT", false, 0, null, 1));
        _columnsCompany.put("work_time_to", new g_2.a("work_time_to", "TEXT", false, 0, null, 1));
        _columnsCompany.put("phone", new g_2.a("phone", "TEXT", false, 0, null, 1));
        _columnsCompany.put("address", new g_2.a("address", "TEXT", false, 0, null, 1));
        _columnsCompany.put("website", new g_2.a("website", "TEXT", false, 0, null, 1));
        _columnsCompany.put("email", new g_2.a("email", "TEXT", false, 0, null, 1));
        _columnsCompany.put("instagram", new g_2.a("instagram", "TEXT", false, 0, null, 1));
        _columnsCompany.put("youtube", new g_2.a("youtube", "TEXT", false, 0, null, 1));
        _columnsCompany.put("telegram", new g_2.a("telegram", "TEXT", false, 0, null, 1));
        _columnsCompany.put("description", new g_2.a("description", "TEXT", false, 0, null, 1));
        // lat and lng are TEXT for company. REAL here would not match the table that a() creates.
        _columnsCompany.put("lat", new g_2.a("lat", "TEXT", false, 0, null, 1));
        _columnsCompany.put("lng", new g_2.a("lng", "TEXT", false, 0, null, 1));
        _columnsCompany.put("zoom", new g_2.a("zoom", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("membership", new g_2.a("membership", "TEXT", false, 0, null, 1));
        _columnsCompany.put("reviews_count", new g_2.a("reviews_count", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("members", new g_2.a("members", "TEXT", false, 0, null, 1));
        _columnsCompany.put("carFilters", new g_2.a("carFilters", "TEXT", false, 0, null, 1));
        _columnsCompany.put("locationFilters", new g_2.a("locationFilters", "TEXT", false, 0, null, 1));
        _columnsCompany.put("serviceFilters", new g_2.a("serviceFilters", "TEXT", false, 0, null, 1));
        _columnsCompany.put("distance", new g_2.a("distance", "REAL", true, 0, null, 1));
        _columnsCompany.put("calculatedDistance", new g_2.a("calculatedDistance", "REAL", false, 0, null, 1));
        _columnsCompany.put("members_count", new g_2.a("members_count", "INTEGER", true, 0, null, 1));
        _columnsCompany.put("partner", new g_2.a("partner", "INTEGER", true, 0, null, 1));
        _columnsCompany.put("partnerContract", new g_2.a("partnerContract", "TEXT", false, 0, null, 1));
        _columnsCompany.put("ownership", new g_2.a("ownership", "INTEGER", true, 0, null, 1));
        _columnsCompany.put("arba_client_rating", new g_2.a("arba_client_rating", "REAL", false, 0, null, 1));
        _columnsCompany.put("worksDays", new g_2.a("worksDays", "TEXT", false, 0, null, 1));
        _columnsCompany.put("workDaysHoursString", new g_2.a("workDaysHoursString", "TEXT", false, 0, null, 1));
        _columnsCompany.put("workDaysHours", new g_2.a("workDaysHours", "TEXT", false, 0, null, 1));
        _columnsCompany.put("imageUri", new g_2.a("imageUri", "TEXT", false, 0, null, 1));
        _columnsCompany.put("companyLocationName", new g_2.a("companyLocationName", "TEXT", false, 0, null, 1));
        _columnsCompany.put("locationId", new g_2.a("locationId", "INTEGER", true, 0, null, 1));
        _columnsCompany.put("carsFilterSimple", new g_2.a("carsFilterSimple", "TEXT", false, 0, null, 1));
        _columnsCompany.put("servicesFilterSimple", new g_2.a("servicesFilterSimple", "TEXT", false, 0, null, 1));
        _columnsCompany.put("locationsearch_item_id", new g_2.a("locationsearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("locationsearch_item_name", new g_2.a("locationsearch_item_name", "TEXT", false, 0, null, 1));
        _columnsCompany.put("locationcountrycountry_name", new g_2.a("locationcountrycountry_name", "TEXT", false, 0, null, 1));
        _columnsCompany.put("locationcountrycountry_id", new g_2.a("locationcountrycountry_id", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("locationlocation_citysearch_item_id", new g_2.a("locationlocation_citysearch_item_id", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("locationlocation_citysearch_item_name", new g_2.a("locationlocation_citysearch_item_name", "TEXT", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_id", new g_2.a("company_admincompany_admin_id", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_company_id", new g_2.a("company_admincompany_admin_company_id", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_user_id", new g_2.a("company_admincompany_admin_user_id", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_is_admin", new g_2.a("company_admincompany_admin_is_admin", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_role", new g_2.a("company_admincompany_admin_role", "TEXT", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_confirmed", new g_2.a("company_admincompany_admin_confirmed", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_avatar", new g_2.a("company_admincompany_admin_avatar", "TEXT", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_name", new g_2.a("company_admincompany_admin_name", "TEXT", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_verified", new g_2.a("company_admincompany_admin_verified", "INTEGER", false, 0, null, 1));
        _columnsCompany.put("company_admincompany_admin_verified_special", new g_2.a("company_admincompany_admin_verified_special", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysCompany = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesCompany = new HashSet<g_2.d>(0);
        final g_2 _infoCompany = new g_2("company", _columnsCompany, _foreignKeysCompany, _indicesCompany);
        final g_2 _existingCompany = g_2.a(db, "company");
        if (! _infoCompany.equals(_existingCompany)) {
          return new s0.b(false, "company(com.melvania.arba.api.models.CompanyModel).\n"
                  + " Expected:\n" + _infoCompany + "\n"
                  + " Found:\n" + _existingCompany);
        }
        final HashMap<String, g_2.a> _columnsCatalogUnit = new HashMap<String, g_2.a>(5);
        // id is true, 0: required but not the key. idDb below is false, 1, the nullable
        // AUTOINCREMENT key.
        _columnsCatalogUnit.put("id", new g_2.a("id", "INTEGER", true, 0, null, 1));
        _columnsCatalogUnit.put("name", new g_2.a("name", "TEXT", true, 0, null, 1));
        _columnsCatalogUnit.put("code", new g_2.a("code", "TEXT", true, 0, null, 1));
        _columnsCatalogUnit.put("symbol", new g_2.a("symbol", "TEXT", true, 0, null, 1));
        _columnsCatalogUnit.put("idDb", new g_2.a("idDb", "INTEGER", false, 1, null, 1));
        final HashSet<g_2.b> _foreignKeysCatalogUnit = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesCatalogUnit = new HashSet<g_2.d>(0);
        final g_2 _infoCatalogUnit = new g_2("CatalogUnit", _columnsCatalogUnit, _foreignKeysCatalogUnit, _indicesCatalogUnit);
        final g_2 _existingCatalogUnit = g_2.a(db, "CatalogUnit");
        if (! _infoCatalogUnit.equals(_existingCatalogUnit)) {
          return new s0.b(false, "CatalogUnit(com.melvania.arba.api.models.catalog.CatalogUnit).\n"
                  + " Expected:\n" + _infoCatalogUnit + "\n"
                  + " Found:\n" + _existingCatalogUnit);
        }
        final HashMap<String, g_2.a> _columnsCatalogUnitMileage = new HashMap<String, g_2.a>(5);
        _columnsCatalogUnitMileage.put("id", new g_2.a("id", "INTEGER", true, 0, null, 1));
        _columnsCatalogUnitMileage.put("name", new g_2.a("name", "TEXT", true, 0, null, 1));
        _columnsCatalogUnitMileage.put("code", new g_2.a("code", "TEXT", true, 0, null, 1));
        _columnsCatalogUnitMileage.put("symbol", new g_2.a("symbol", "TEXT", true, 0, null, 1));
        _columnsCatalogUnitMileage.put("idDb", new g_2.a("idDb", "INTEGER", false, 1, null, 1));
        final HashSet<g_2.b> _foreignKeysCatalogUnitMileage = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesCatalogUnitMileage = new HashSet<g_2.d>(0);
        final g_2 _infoCatalogUnitMileage = new g_2("CatalogUnitMileage", _columnsCatalogUnitMileage, _foreignKeysCatalogUnitMileage, _indicesCatalogUnitMileage);
        final g_2 _existingCatalogUnitMileage = g_2.a(db, "CatalogUnitMileage");
        if (! _infoCatalogUnitMileage.equals(_existingCatalogUnitMileage)) {
          return new s0.b(false, "CatalogUnitMileage(com.melvania.arba.api.models.catalog.CatalogUnitMileage).\n"
                  + " Expected:\n" + _infoCatalogUnitMileage + "\n"
                  + " Found:\n" + _existingCatalogUnitMileage);
        }
        final HashMap<String, g_2.a> _columnsFuelType = new HashMap<String, g_2.a>(5);
        _columnsFuelType.put("id", new g_2.a("id", "INTEGER", true, 0, null, 1));
        _columnsFuelType.put("name", new g_2.a("name", "TEXT", true, 0, null, 1));
        _columnsFuelType.put("code", new g_2.a("code", "TEXT", true, 0, null, 1));
        _columnsFuelType.put("units", new g_2.a("units", "TEXT", false, 0, null, 1));
        _columnsFuelType.put("idDb", new g_2.a("idDb", "INTEGER", false, 1, null, 1));
        final HashSet<g_2.b> _foreignKeysFuelType = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesFuelType = new HashSet<g_2.d>(0);
        final g_2 _infoFuelType = new g_2("FuelType", _columnsFuelType, _foreignKeysFuelType, _indicesFuelType);
        final g_2 _existingFuelType = g_2.a(db, "FuelType");
        if (! _infoFuelType.equals(_existingFuelType)) {
          return new s0.b(false, "FuelType(com.melvania.arba.api.models.catalog.FuelType).\n"
                  + " Expected:\n" + _infoFuelType + "\n"
                  + " Found:\n" + _existingFuelType);
        }
        final HashMap<String, g_2.a> _columnsPeriodUnit = new HashMap<String, g_2.a>(4);
        _columnsPeriodUnit.put("id", new g_2.a("id", "INTEGER", true, 0, null, 1));
        _columnsPeriodUnit.put("name", new g_2.a("name", "TEXT", true, 0, null, 1));
        _columnsPeriodUnit.put("code", new g_2.a("code", "TEXT", true, 0, null, 1));
        _columnsPeriodUnit.put("idDb", new g_2.a("idDb", "INTEGER", false, 1, null, 1));
        final HashSet<g_2.b> _foreignKeysPeriodUnit = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesPeriodUnit = new HashSet<g_2.d>(0);
        final g_2 _infoPeriodUnit = new g_2("PeriodUnit", _columnsPeriodUnit, _foreignKeysPeriodUnit, _indicesPeriodUnit);
        final g_2 _existingPeriodUnit = g_2.a(db, "PeriodUnit");
        if (! _infoPeriodUnit.equals(_existingPeriodUnit)) {
          return new s0.b(false, "PeriodUnit(com.melvania.arba.api.models.catalog.PeriodUnit).\n"
                  + " Expected:\n" + _infoPeriodUnit + "\n"
                  + " Found:\n" + _existingPeriodUnit);
        }
        final HashMap<String, g_2.a> _columnsFuelMark = new HashMap<String, g_2.a>(5);
        _columnsFuelMark.put("id", new g_2.a("id", "INTEGER", true, 0, null, 1));
        _columnsFuelMark.put("name", new g_2.a("name", "TEXT", true, 0, null, 1));
        _columnsFuelMark.put("fuel_type_id", new g_2.a("fuel_type_id", "INTEGER", true, 0, null, 1));
        _columnsFuelMark.put("description", new g_2.a("description", "TEXT", false, 0, null, 1));
        _columnsFuelMark.put("idDb", new g_2.a("idDb", "INTEGER", false, 1, null, 1));
        final HashSet<g_2.b> _foreignKeysFuelMark = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesFuelMark = new HashSet<g_2.d>(0);
        final g_2 _infoFuelMark = new g_2("FuelMark", _columnsFuelMark, _foreignKeysFuelMark, _indicesFuelMark);
        final g_2 _existingFuelMark = g_2.a(db, "FuelMark");
        if (! _infoFuelMark.equals(_existingFuelMark)) {
          return new s0.b(false, "FuelMark(com.melvania.arba.api.models.catalog.FuelMark).\n"
                  + " Expected:\n" + _infoFuelMark + "\n"
                  + " Found:\n" + _existingFuelMark);
        }
        final HashMap<String, g_2.a> _columnsBudget = new HashMap<String, g_2.a>(4);
        _columnsBudget.put("id", new g_2.a("id", "INTEGER", true, 0, null, 1));
        _columnsBudget.put("name", new g_2.a("name", "TEXT", true, 0, null, 1));
        _columnsBudget.put("description", new g_2.a("description", "TEXT", false, 0, null, 1));
        _columnsBudget.put("idDb", new g_2.a("idDb", "INTEGER", false, 1, null, 1));
        final HashSet<g_2.b> _foreignKeysBudget = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesBudget = new HashSet<g_2.d>(0);
        final g_2 _infoBudget = new g_2("Budget", _columnsBudget, _foreignKeysBudget, _indicesBudget);
        final g_2 _existingBudget = g_2.a(db, "Budget");
        if (! _infoBudget.equals(_existingBudget)) {
          return new s0.b(false, "Budget(com.melvania.arba.api.models.catalog.Budget).\n"
                  + " Expected:\n" + _infoBudget + "\n"
                  + " Found:\n" + _existingBudget);
        }
        final HashMap<String, g_2.a> _columnsReminderType = new HashMap<String, g_2.a>(3);
        _columnsReminderType.put("id", new g_2.a("id", "INTEGER", true, 0, null, 1));
        _columnsReminderType.put("name", new g_2.a("name", "TEXT", true, 0, null, 1));
        _columnsReminderType.put("idDb", new g_2.a("idDb", "INTEGER", false, 1, null, 1));
        final HashSet<g_2.b> _foreignKeysReminderType = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesReminderType = new HashSet<g_2.d>(0);
        final g_2 _infoReminderType = new g_2("ReminderType", _columnsReminderType, _foreignKeysReminderType, _indicesReminderType);
        final g_2 _existingReminderType = g_2.a(db, "ReminderType");
        if (! _infoReminderType.equals(_existingReminderType)) {
          return new s0.b(false, "ReminderType(com.melvania.arba.api.models.catalog.ReminderType).\n"
                  + " Expected:\n" + _infoReminderType + "\n"
                  + " Found:\n" + _existingReminderType);
        }
        final HashMap<String, g_2.a> _columnsCategory = new HashMap<String, g_2.a>(5);
        _columnsCategory.put("color", new g_2.a("color", "TEXT", false, 0, null, 1));
        _columnsCategory.put("id", new g_2.a("id", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("name", new g_2.a("name", "TEXT", false, 0, null, 1));
        _columnsCategory.put("code", new g_2.a("code", "TEXT", false, 0, null, 1));
        _columnsCategory.put("idDb", new g_2.a("idDb", "INTEGER", false, 1, null, 1));
        final HashSet<g_2.b> _foreignKeysCategory = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesCategory = new HashSet<g_2.d>(0);
        final g_2 _infoCategory = new g_2("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final g_2 _existingCategory = g_2.a(db, "Category");
        if (! _infoCategory.equals(_existingCategory)) {
          return new s0.b(false, "Category(com.melvania.arba.api.responses.servicehistory.modelfilter.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        final HashMap<String, g_2.a> _columnsCategoryList = new HashMap<String, g_2.a>(5);
        // In CategoryList the server id is the key itself, hence true, 1.
        _columnsCategoryList.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsCategoryList.put("name", new g_2.a("name", "TEXT", true, 0, null, 1));
        _columnsCategoryList.put("code", new g_2.a("code", "TEXT", false, 0, null, 1));
        _columnsCategoryList.put("localization", new g_2.a("localization", "TEXT", true, 0, null, 1));
        _columnsCategoryList.put("categories", new g_2.a("categories", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysCategoryList = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesCategoryList = new HashSet<g_2.d>(0);
        final g_2 _infoCategoryList = new g_2("CategoryList", _columnsCategoryList, _foreignKeysCategoryList, _indicesCategoryList);
        final g_2 _existingCategoryList = g_2.a(db, "CategoryList");
        if (! _infoCategoryList.equals(_existingCategoryList)) {
          return new s0.b(false, "CategoryList(com.melvania.arba.api.models.CategoryList).\n"
                  + " Expected:\n" + _infoCategoryList + "\n"
                  + " Found:\n" + _existingCategoryList);
        }
        final HashMap<String, g_2.a> _columnsFuellingModel = new HashMap<String, g_2.a>(82);
        // Besides id, datetime, fuel_tank_id, mileage_unit_id, currency_id, is_missed_fuelling and
        // isElectric are required. The prefixed groups are all nullable.
        _columnsFuellingModel.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsFuellingModel.put("datetime", new g_2.a("datetime", "TEXT", true, 0, null, 1));
        _columnsFuellingModel.put("fuel_tank_id", new g_2.a("fuel_tank_id", "INTEGER", true, 0, null, 1));
        _columnsFuellingModel.put("fuel_mark_id", new g_2.a("fuel_mark_id", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("fuel_mark_name", new g_2.a("fuel_mark_name", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("mileage", new g_2.a("mileage", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("mileage_unit_id", new g_2.a("mileage_unit_id", "INTEGER", true, 0, null, 1));
        _columnsFuellingModel.put("fuelling_volume", new g_2.a("fuelling_volume", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("unit_id", new g_2.a("unit_id", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("charging_time", new g_2.a("charging_time", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("currency_id", new g_2.a("currency_id", "INTEGER", true, 0, null, 1));
        _columnsFuellingModel.put("driving_budget_id", new g_2.a("driving_budget_id", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("driving_budget_name", new g_2.a("driving_budget_name", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("driving_cycle_id", new g_2.a("driving_cycle_id", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("fuelling_location_id", new g_2.a("fuelling_location_id", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("fullness_rate", new g_2.a("fullness_rate", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("image_link", new g_2.a("image_link", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("is_missed_fuelling", new g_2.a("is_missed_fuelling", "INTEGER", true, 0, null, 1));
        _columnsFuellingModel.put("notes", new g_2.a("notes", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("price_per_unit", new g_2.a("price_per_unit", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("price_per_unit_eur", new g_2.a("price_per_unit_eur", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("total", new g_2.a("total", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("image", new g_2.a("image", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("created_at", new g_2.a("created_at", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("updated_at", new g_2.a("updated_at", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("approximate_mileage", new g_2.a("approximate_mileage", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("foreign_total", new g_2.a("foreign_total", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("price_per_unit_foreign_currency", new g_2.a("price_per_unit_foreign_currency", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("deleted_at", new g_2.a("deleted_at", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("vehicle_id", new g_2.a("vehicle_id", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("mileage_unit_string", new g_2.a("mileage_unit_string", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("isElectric", new g_2.a("isElectric", "INTEGER", true, 0, null, 1));
        _columnsFuellingModel.put("fuel_type_unit_string", new g_2.a("fuel_type_unit_string", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("tank_volume", new g_2.a("tank_volume", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("imageWasChanged", new g_2.a("imageWasChanged", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("imageUri", new g_2.a("imageUri", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("muid", new g_2.a("muid", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("muname", new g_2.a("muname", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("mucode", new g_2.a("mucode", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("musymbol", new g_2.a("musymbol", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("muidDb", new g_2.a("muidDb", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("cid", new g_2.a("cid", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("cname", new g_2.a("cname", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("ccode", new g_2.a("ccode", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("csymbol", new g_2.a("csymbol", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("cposition", new g_2.a("cposition", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("ccreatedAt", new g_2.a("ccreatedAt", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("cupdatedAt", new g_2.a("cupdatedAt", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("dbid", new g_2.a("dbid", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("dbname", new g_2.a("dbname", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("dbdescription", new g_2.a("dbdescription", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("dbidDb", new g_2.a("dbidDb", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("dcid", new g_2.a("dcid", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("dcname", new g_2.a("dcname", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fmid", new g_2.a("fmid", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("fmname", new g_2.a("fmname", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fmfuel_type_id", new g_2.a("fmfuel_type_id", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("fmdescription", new g_2.a("fmdescription", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fmidDb", new g_2.a("fmidDb", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("flid", new g_2.a("flid", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("flexternalLocationId", new g_2.a("flexternalLocationId", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("flcreatorId", new g_2.a("flcreatorId", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("fllocationTypeId", new g_2.a("fllocationTypeId", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("flpublicName", new g_2.a("flpublicName", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("flprivateName", new g_2.a("flprivateName", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fladdress", new g_2.a("fladdress", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fllat", new g_2.a("fllat", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("fllng", new g_2.a("fllng", "REAL", false, 0, null, 1));
        _columnsFuellingModel.put("flisPrivate", new g_2.a("flisPrivate", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("flisActive", new g_2.a("flisActive", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("flinFavorites", new g_2.a("flinFavorites", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("flcreatedAt", new g_2.a("flcreatedAt", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("flupdatedAt", new g_2.a("flupdatedAt", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("floptions", new g_2.a("floptions", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fltype", new g_2.a("fltype", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fcid", new g_2.a("fcid", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("fcname", new g_2.a("fcname", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fccode", new g_2.a("fccode", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fcsymbol", new g_2.a("fcsymbol", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fcposition", new g_2.a("fcposition", "INTEGER", false, 0, null, 1));
        _columnsFuellingModel.put("fccreatedAt", new g_2.a("fccreatedAt", "TEXT", false, 0, null, 1));
        _columnsFuellingModel.put("fcupdatedAt", new g_2.a("fcupdatedAt", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysFuellingModel = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesFuellingModel = new HashSet<g_2.d>(0);
        final g_2 _infoFuellingModel = new g_2("FuellingModel", _columnsFuellingModel, _foreignKeysFuellingModel, _indicesFuellingModel);
        final g_2 _existingFuellingModel = g_2.a(db, "FuellingModel");
        if (! _infoFuellingModel.equals(_existingFuellingModel)) {
          return new s0.b(false, "FuellingModel(com.melvania.arba.api.models.FuellingModel).\n"
                  + " Expected:\n" + _infoFuellingModel + "\n"
                  + " Found:\n" + _existingFuellingModel);
        }
        final HashMap<String, g_2.a> _columnsIncomesModelItem = new HashMap<String, g_2.a>(59);
        _columnsIncomesModelItem.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsIncomesModelItem.put("user_id", new g_2.a("user_id", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("approximate_mileage", new g_2.a("approximate_mileage", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("car_id", new g_2.a("car_id", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("category_id", new g_2.a("category_id", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("created_at", new g_2.a("created_at", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("updated_at", new g_2.a("updated_at", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("currency_id", new g_2.a("currency_id", "INTEGER", false, 0, null, 1));
        // date is the only required column besides the key.
        _columnsIncomesModelItem.put("date", new g_2.a("date", "TEXT", true, 0, null, 1));
        _columnsIncomesModelItem.put("driving_budget_id", new g_2.a("driving_budget_id", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("image", new g_2.a("image", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("income_category_id", new g_2.a("income_category_id", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("is_income", new g_2.a("is_income", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("mileage", new g_2.a("mileage", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("mileage_unit_id", new g_2.a("mileage_unit_id", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("notes", new g_2.a("notes", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("total_sum", new g_2.a("total_sum", "REAL", false, 0, null, 1));
        _columnsIncomesModelItem.put("total_sum_eur", new g_2.a("total_sum_eur", "REAL", false, 0, null, 1));
        _columnsIncomesModelItem.put("items", new g_2.a("items", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("deleted_at", new g_2.a("deleted_at", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("is_upcoming", new g_2.a("is_upcoming", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("drivingLocationId", new g_2.a("drivingLocationId", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("period", new g_2.a("period", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("is_repeatable", new g_2.a("is_repeatable", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("vehicle_id", new g_2.a("vehicle_id", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("mileage_unit_string", new g_2.a("mileage_unit_string", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("cid", new g_2.a("cid", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("cname", new g_2.a("cname", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("ccode", new g_2.a("ccode", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("csymbol", new g_2.a("csymbol", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("cposition", new g_2.a("cposition", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("ccreatedAt", new g_2.a("ccreatedAt", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("cupdatedAt", new g_2.a("cupdatedAt", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("dbid", new g_2.a("dbid", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("dbname", new g_2.a("dbname", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("dbdescription", new g_2.a("dbdescription", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("dbidDb", new g_2.a("dbidDb", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("muid", new g_2.a("muid", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("muname", new g_2.a("muname", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("mucode", new g_2.a("mucode", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("musymbol", new g_2.a("musymbol", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("muidDb", new g_2.a("muidDb", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("repeatable_expenseid", new g_2.a("repeatable_expenseid", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("repeatable_expenseexpenseOriginId", new g_2.a("repeatable_expenseexpenseOriginId", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("repeatable_expenseperiod", new g_2.a("repeatable_expenseperiod", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("repeatable_expenseperiodValue", new g_2.a("repeatable_expenseperiodValue", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("repeatable_expenseisActive", new g_2.a("repeatable_expenseisActive", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_dataid", new g_2.a("sync_dataid", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_datadatetime", new g_2.a("sync_datadatetime", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_datais_repeatable", new g_2.a("sync_datais_repeatable", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_dataperiod_unit", new g_2.a("sync_dataperiod_unit", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_dataperiod_value", new g_2.a("sync_dataperiod_value", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_datacomplete", new g_2.a("sync_datacomplete", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_datafile_uri", new g_2.a("sync_datafile_uri", "TEXT", false, 0, null, 1));
        // The BLOB type here and for default_image in sync_incomes_data has to match the CREATE
        // statements.
        _columnsIncomesModelItem.put("sync_datadefault_image", new g_2.a("sync_datadefault_image", "BLOB", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_dataimageInt", new g_2.a("sync_dataimageInt", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_dataincome_category_id", new g_2.a("sync_dataincome_category_id", "INTEGER", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_datamethod", new g_2.a("sync_datamethod", "TEXT", false, 0, null, 1));
        _columnsIncomesModelItem.put("sync_datadeleted_items", new g_2.a("sync_datadeleted_items", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysIncomesModelItem = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesIncomesModelItem = new HashSet<g_2.d>(0);
        final g_2 _infoIncomesModelItem = new g_2("IncomesModelItem", _columnsIncomesModelItem, _foreignKeysIncomesModelItem, _indicesIncomesModelItem);
        final g_2 _existingIncomesModelItem = g_2.a(db, "IncomesModelItem");
        if (! _infoIncomesModelItem.equals(_existingIncomesModelItem)) {
          return new s0.b(false, "IncomesModelItem(com.melvania.arba.api.models.IncomesModelItem).\n"
                  + " Expected:\n" + _infoIncomesModelItem + "\n"
                  + " Found:\n" + _existingIncomesModelItem);
        }
        final HashMap<String, g_2.a> _columnsChecklistReminder = new HashMap<String, g_2.a>(39);
        // The key is nullable, false, 1, matching the rowid key declared in a().
        _columnsChecklistReminder.put("id", new g_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsChecklistReminder.put("checklistTypeId", new g_2.a("checklistTypeId", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("vehicleId", new g_2.a("vehicleId", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("dsbId", new g_2.a("dsbId", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("userId", new g_2.a("userId", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("name", new g_2.a("name", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("date", new g_2.a("date", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("imageUrl", new g_2.a("imageUrl", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("createdAt", new g_2.a("createdAt", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("updatedAt", new g_2.a("updatedAt", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("approximateDate", new g_2.a("approximateDate", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("approximate_mileage", new g_2.a("approximate_mileage", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("currentValue", new g_2.a("currentValue", "INTEGER", true, 0, null, 1));
        _columnsChecklistReminder.put("checkpoint", new g_2.a("checkpoint", "INTEGER", true, 0, null, 1));
        _columnsChecklistReminder.put("checkpointDate", new g_2.a("checkpointDate", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("color", new g_2.a("color", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("percent", new g_2.a("percent", "INTEGER", true, 0, null, 1));
        _columnsChecklistReminder.put("description", new g_2.a("description", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("eventColor", new g_2.a("eventColor", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("isRepeatable", new g_2.a("isRepeatable", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("period", new g_2.a("period", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("interval", new g_2.a("interval", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("targetMileage", new g_2.a("targetMileage", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("activityType", new g_2.a("activityType", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("completedOn", new g_2.a("completedOn", "INTEGER", true, 0, null, 1));
        _columnsChecklistReminder.put("completedAt", new g_2.a("completedAt", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("fuelTankId", new g_2.a("fuelTankId", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("first_notice_days", new g_2.a("first_notice_days", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("first_notice_distance", new g_2.a("first_notice_distance", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("mileage_unit", new g_2.a("mileage_unit", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("vehicle_id", new g_2.a("vehicle_id", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("mileage_unit_string", new g_2.a("mileage_unit_string", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("notes", new g_2.a("notes", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("lastInList", new g_2.a("lastInList", "INTEGER", true, 0, null, 1));
        _columnsChecklistReminder.put("canEdit", new g_2.a("canEdit", "INTEGER", true, 0, null, 1));
        _columnsChecklistReminder.put("deleted_at", new g_2.a("deleted_at", "TEXT", false, 0, null, 1));
        _columnsChecklistReminder.put("origin_id", new g_2.a("origin_id", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("progressByPeriod", new g_2.a("progressByPeriod", "INTEGER", false, 0, null, 1));
        _columnsChecklistReminder.put("progressByMileage", new g_2.a("progressByMileage", "INTEGER", false, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysChecklistReminder = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesChecklistReminder = new HashSet<g_2.d>(0);
        final g_2 _infoChecklistReminder = new g_2("ChecklistReminder", _columnsChecklistReminder, _foreignKeysChecklistReminder, _indicesChecklistReminder);
        final g_2 _existingChecklistReminder = g_2.a(db, "ChecklistReminder");
        if (! _infoChecklistReminder.equals(_existingChecklistReminder)) {
          return new s0.b(false, "ChecklistReminder(com.melvania.arba.api.models.ChecklistReminder).\n"
                  + " Expected:\n" + _infoChecklistReminder + "\n"
                  + " Found:\n" + _existingChecklistReminder);
        }
        final HashMap<String, g_2.a> _columnsCategoryExpenses = new HashMap<String, g_2.a>(5);
        _columnsCategoryExpenses.put("color", new g_2.a("color", "TEXT", false, 0, null, 1));
        _columnsCategoryExpenses.put("id", new g_2.a("id", "INTEGER", true, 0, null, 1));
        _columnsCategoryExpenses.put("name", new g_2.a("name", "TEXT", false, 0, null, 1));
        _columnsCategoryExpenses.put("code", new g_2.a("code", "TEXT", false, 0, null, 1));
        _columnsCategoryExpenses.put("idDb", new g_2.a("idDb", "INTEGER", false, 1, null, 1));
        final HashSet<g_2.b> _foreignKeysCategoryExpenses = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesCategoryExpenses = new HashSet<g_2.d>(0);
        final g_2 _infoCategoryExpenses = new g_2("CategoryExpenses", _columnsCategoryExpenses, _foreignKeysCategoryExpenses, _indicesCategoryExpenses);
        final g_2 _existingCategoryExpenses = g_2.a(db, "CategoryExpenses");
        if (! _infoCategoryExpenses.equals(_existingCategoryExpenses)) {
          return new s0.b(false, "CategoryExpenses(com.melvania.arba.api.responses.servicehistory.modelfilter.CategoryExpenses).\n"
                  + " Expected:\n" + _infoCategoryExpenses + "\n"
                  + " Found:\n" + _existingCategoryExpenses);
        }
        final HashMap<String, g_2.a> _columnsPluginModel = new HashMap<String, g_2.a>(14);
        _columnsPluginModel.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsPluginModel.put("apple_product_id", new g_2.a("apple_product_id", "TEXT", false, 0, null, 1));
        _columnsPluginModel.put("created_at", new g_2.a("created_at", "TEXT", false, 0, null, 1));
        _columnsPluginModel.put("currency_id", new g_2.a("currency_id", "INTEGER", false, 0, null, 1));
        _columnsPluginModel.put("description", new g_2.a("description", "TEXT", false, 0, null, 1));
        _columnsPluginModel.put("discount_percent", new g_2.a("discount_percent", "INTEGER", false, 0, null, 1));
        _columnsPluginModel.put("features", new g_2.a("features", "TEXT", false, 0, null, 1));
        _columnsPluginModel.put("google_product_id", new g_2.a("google_product_id", "TEXT", false, 0, null, 1));
        _columnsPluginModel.put("image", new g_2.a("image", "TEXT", false, 0, null, 1));
        _columnsPluginModel.put("image_link", new g_2.a("image_link", "TEXT", false, 0, null, 1));
        _columnsPluginModel.put("is_active", new g_2.a("is_active", "INTEGER", false, 0, null, 1));
        _columnsPluginModel.put("name", new g_2.a("name", "TEXT", false, 0, null, 1));
        _columnsPluginModel.put("price", new g_2.a("price", "REAL", false, 0, null, 1));
        _columnsPluginModel.put("updated_at", new g_2.a("updated_at", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysPluginModel = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesPluginModel = new HashSet<g_2.d>(0);
        final g_2 _infoPluginModel = new g_2("PluginModel", _columnsPluginModel, _foreignKeysPluginModel, _indicesPluginModel);
        final g_2 _existingPluginModel = g_2.a(db, "PluginModel");
        if (! _infoPluginModel.equals(_existingPluginModel)) {
          return new s0.b(false, "PluginModel(com.melvania.arba.api.models.PluginModel).\n"
                  + " Expected:\n" + _infoPluginModel + "\n"
                  + " Found:\n" + _existingPluginModel);
        }
        final HashMap<String, g_2.a> _columnsMileageTimeline = new HashMap<String, g_2.a>(15);
        _columnsMileageTimeline.put("mileageUnit", new g_2.a("mileageUnit", "TEXT", true, 0, null, 1));
        _columnsMileageTimeline.put("previousDateValue", new g_2.a("previousDateValue", "INTEGER", false, 0, null, 1));
        // id is the nullable key, while mileageUnit above and datetime below are required.
        _columnsMileageTimeline.put("id", new g_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsMileageTimeline.put("backup_record_id", new g_2.a("backup_record_id", "INTEGER", false, 0, null, 1));
        _columnsMileageTimeline.put("created_at", new g_2.a("created_at", "TEXT", false, 0, null, 1));
        _columnsMileageTimeline.put("datetime", new g_2.a("datetime", "TEXT", true, 0, null, 1));
        _columnsMileageTimeline.put("external_id", new g_2.a("external_id", "TEXT", false, 0, null, 1));
        _columnsMileageTimeline.put("is_update_requested", new g_2.a("is_update_requested", "INTEGER", false, 0, null, 1));
        _columnsMileageTimeline.put("mileageable_id", new g_2.a("mileageable_id", "INTEGER", false, 0, null, 1));
        _columnsMileageTimeline.put("mileageable_type", new g_2.a("mileageable_type", "TEXT", false, 0, null, 1));
        _columnsMileageTimeline.put("selected", new g_2.a("selected", "INTEGER", false, 0, null, 1));
        _columnsMileageTimeline.put("updated_at", new g_2.a("updated_at", "TEXT", false, 0, null, 1));
        _columnsMileageTimeline.put("value", new g_2.a("value", "INTEGER", false, 0, null, 1));
        _columnsMileageTimeline.put("deleted_at", new g_2.a("deleted_at", "TEXT", false, 0, null, 1));
        _columnsMileageTimeline.put("notes", new g_2.a("notes", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysMileageTimeline = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesMileageTimeline = new HashSet<g_2.d>(0);
        final g_2 _infoMileageTimeline = new g_2("MileageTimeline", _columnsMileageTimeline, _foreignKeysMileageTimeline, _indicesMileageTimeline);
        final g_2 _existingMileageTimeline = g_2.a(db, "MileageTimeline");
        if (! _infoMileageTimeline.equals(_existingMileageTimeline)) {
          return new s0.b(false, "MileageTimeline(com.melvania.arba.api.models.MileageTimeline).\n"
                  + " Expected:\n" + _infoMileageTimeline + "\n"
                  + " Found:\n" + _existingMileageTimeline);
        }
        final HashMap<String, g_2.a> _columnsTimelineTimestamp = new HashMap<String, g_2.a>(2);
        // One row per vehicle: vehicle_id is both required and the key.
        _columnsTimelineTimestamp.put("vehicle_id", new g_2.a("vehicle_id", "INTEGER", true, 1, null, 1));
        _columnsTimelineTimestamp.put("timestamp", new g_2.a("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysTimelineTimestamp = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesTimelineTimestamp = new HashSet<g_2.d>(0);
        final g_2 _infoTimelineTimestamp = new g_2("timeline_timestamp", _columnsTimelineTimestamp, _foreignKeysTimelineTimestamp, _indicesTimelineTimestamp);
        final g_2 _existingTimelineTimestamp = g_2.a(db, "timeline_timestamp");
        if (! _infoTimelineTimestamp.equals(_existingTimelineTimestamp)) {
          return new s0.b(false, "timeline_timestamp(com.melvania.arba.db.model.TimelineTimestamp).\n"
                  + " Expected:\n" + _infoTimelineTimestamp + "\n"
                  + " Found:\n" + _existingTimelineTimestamp);
        }
        final HashMap<String, g_2.a> _columnsSyncRequest = new HashMap<String, g_2.a>(5);
        // false, 1 because the AUTOINCREMENT key is declared without NOT NULL.
        _columnsSyncRequest.put("id", new g_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsSyncRequest.put("request_key", new g_2.a("request_key", "TEXT", true, 0, null, 1));
        _columnsSyncRequest.put("item_id", new g_2.a("item_id", "INTEGER", true, 0, null, 1));
        _columnsSyncRequest.put("vehicle_id", new g_2.a("vehicle_id", "INTEGER", true, 0, null, 1));
        _columnsSyncRequest.put("retry_count", new g_2.a("retry_count", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysSyncRequest = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesSyncRequest = new HashSet<g_2.d>(0);
        final g_2 _infoSyncRequest = new g_2("sync_request", _columnsSyncRequest, _foreignKeysSyncRequest, _indicesSyncRequest);
        final g_2 _existingSyncRequest = g_2.a(db, "sync_request");
        if (! _infoSyncRequest.equals(_existingSyncRequest)) {
          return new s0.b(false, "sync_request(com.melvania.arba.db.model.SyncRequests).\n"
                  + " Expected:\n" + _infoSyncRequest + "\n"
                  + " Found:\n" + _existingSyncRequest);
        }
        final HashMap<String, g_2.a> _columnsSyncIncomesData = new HashMap<String, g_2.a>(12);
        _columnsSyncIncomesData.put("id", new g_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsSyncIncomesData.put("datetime", new g_2.a("datetime", "TEXT", false, 0, null, 1));
        _columnsSyncIncomesData.put("is_repeatable", new g_2.a("is_repeatable", "INTEGER", false, 0, null, 1));
        _columnsSyncIncomesData.put("period_unit", new g_2.a("period_unit", "TEXT", false, 0, null, 1));
        _columnsSyncIncomesData.put("period_value", new g_2.a("period_value", "INTEGER", false, 0, null, 1));
        _columnsSyncIncomesData.put("complete", new g_2.a("complete", "INTEGER", false, 0, null, 1));
        _columnsSyncIncomesData.put("file_uri", new g_2.a("file_uri", "TEXT", false, 0, null, 1));
        _columnsSyncIncomesData.put("default_image", new g_2.a("default_image", "BLOB", false, 0, null, 1));
        _columnsSyncIncomesData.put("imageInt", new g_2.a("imageInt", "INTEGER", false, 0, null, 1));
        _columnsSyncIncomesData.put("income_category_id", new g_2.a("income_category_id", "INTEGER", false, 0, null, 1));
        _columnsSyncIncomesData.put("method", new g_2.a("method", "TEXT", false, 0, null, 1));
        // deleted_items is true here, while its copy sync_datadeleted_items in IncomesModelItem is
        // false.
        _columnsSyncIncomesData.put("deleted_items", new g_2.a("deleted_items", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysSyncIncomesData = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesSyncIncomesData = new HashSet<g_2.d>(0);
        final g_2 _infoSyncIncomesData = new g_2("sync_incomes_data", _columnsSyncIncomesData, _foreignKeysSyncIncomesData, _indicesSyncIncomesData);
        final g_2 _existingSyncIncomesData = g_2.a(db, "sync_incomes_data");
        if (! _infoSyncIncomesData.equals(_existingSyncIncomesData)) {
          return new s0.b(false, "sync_incomes_data(com.melvania.arba.api.models.SyncIncomesData).\n"
                  + " Expected:\n" + _infoSyncIncomesData + "\n"
                  + " Found:\n" + _existingSyncIncomesData);
        }
        final HashMap<String, g_2.a> _columnsDrivingCycle = new HashMap<String, g_2.a>(2);
        _columnsDrivingCycle.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsDrivingCycle.put("name", new g_2.a("name", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysDrivingCycle = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesDrivingCycle = new HashSet<g_2.d>(0);
        final g_2 _infoDrivingCycle = new g_2("DrivingCycle", _columnsDrivingCycle, _foreignKeysDrivingCycle, _indicesDrivingCycle);
        final g_2 _existingDrivingCycle = g_2.a(db, "DrivingCycle");
        if (! _infoDrivingCycle.equals(_existingDrivingCycle)) {
          return new s0.b(false, "DrivingCycle(com.melvania.arba.api.models.catalog.DrivingCycle).\n"
                  + " Expected:\n" + _infoDrivingCycle + "\n"
                  + " Found:\n" + _existingDrivingCycle);
        }
        final HashMap<String, g_2.a> _columnsDrivingLocation = new HashMap<String, g_2.a>(16);
        _columnsDrivingLocation.put("id", new g_2.a("id", "INTEGER", false, 1, null, 1));
        _columnsDrivingLocation.put("externalLocationId", new g_2.a("externalLocationId", "TEXT", false, 0, null, 1));
        _columnsDrivingLocation.put("creatorId", new g_2.a("creatorId", "INTEGER", false, 0, null, 1));
        _columnsDrivingLocation.put("locationTypeId", new g_2.a("locationTypeId", "INTEGER", false, 0, null, 1));
        _columnsDrivingLocation.put("publicName", new g_2.a("publicName", "TEXT", false, 0, null, 1));
        _columnsDrivingLocation.put("privateName", new g_2.a("privateName", "TEXT", false, 0, null, 1));
        _columnsDrivingLocation.put("address", new g_2.a("address", "TEXT", false, 0, null, 1));
        _columnsDrivingLocation.put("lat", new g_2.a("lat", "REAL", true, 0, null, 1));
        _columnsDrivingLocation.put("lng", new g_2.a("lng", "REAL", true, 0, null, 1));
        _columnsDrivingLocation.put("isPrivate", new g_2.a("isPrivate", "INTEGER", false, 0, null, 1));
        _columnsDrivingLocation.put("isActive", new g_2.a("isActive", "INTEGER", false, 0, null, 1));
        _columnsDrivingLocation.put("inFavorites", new g_2.a("inFavorites", "INTEGER", false, 0, null, 1));
        _columnsDrivingLocation.put("createdAt", new g_2.a("createdAt", "TEXT", false, 0, null, 1));
        _columnsDrivingLocation.put("updatedAt", new g_2.a("updatedAt", "TEXT", false, 0, null, 1));
        _columnsDrivingLocation.put("options", new g_2.a("options", "TEXT", false, 0, null, 1));
        _columnsDrivingLocation.put("type", new g_2.a("type", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysDrivingLocation = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesDrivingLocation = new HashSet<g_2.d>(0);
        final g_2 _infoDrivingLocation = new g_2("driving_location", _columnsDrivingLocation, _foreignKeysDrivingLocation, _indicesDrivingLocation);
        final g_2 _existingDrivingLocation = g_2.a(db, "driving_location");
        if (! _infoDrivingLocation.equals(_existingDrivingLocation)) {
          return new s0.b(false, "driving_location(com.melvania.arba.api.models.catalog.DrivingLocation).\n"
                  + " Expected:\n" + _infoDrivingLocation + "\n"
                  + " Found:\n" + _existingDrivingLocation);
        }
        final HashMap<String, g_2.a> _columnsChartExpensesCategory = new HashMap<String, g_2.a>(4);
        _columnsChartExpensesCategory.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsChartExpensesCategory.put("name", new g_2.a("name", "TEXT", true, 0, null, 1));
        _columnsChartExpensesCategory.put("code", new g_2.a("code", "TEXT", false, 0, null, 1));
        _columnsChartExpensesCategory.put("categories", new g_2.a("categories", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b> _foreignKeysChartExpensesCategory = new HashSet<g_2.b>(0);
        final HashSet<g_2.d> _indicesChartExpensesCategory = new HashSet<g_2.d>(0);
        final g_2 _infoChartExpensesCategory = new g_2("chart_expenses_category", _columnsChartExpensesCategory, _foreignKeysChartExpensesCategory, _indicesChartExpensesCategory);
        final g_2 _existingChartExpensesCategory = g_2.a(db, "chart_expenses_category");
        if (! _infoChartExpensesCategory.equals(_existingChartExpensesCategory)) {
          return new s0.b(false, "chart_expenses_category(com.melvania.arba.api.models.catalog.ChartExpensesCategory).\n"
                  + " Expected:\n" + _infoChartExpensesCategory + "\n"
                  + " Found:\n" + _existingChartExpensesCategory);
        }
        // This point is reached only when all 28 tables matched their expected layouts.
        return new s0.b(true, null);
      }

      @Override
      public void e(f.t.a.b db) {
      }
    }, "f5916c45c85fe644dc428a4cbc626586", "ff98aaab9d9ef096e558071afdc470cd");
    // The builder starts from configuration.b and then takes configuration.c and _openCallback.
    // Both are set before a() builds it, so the helper that configuration.a returns is made with
    // this callback.
    final f.t.a.c.b.a _sqliteConfigBuilder = f.t.a.c.b.a(configuration.b);
    _sqliteConfigBuilder.c(configuration.c);
    _sqliteConfigBuilder.b(_openCallback);
    final f.t.a.c.b _sqliteConfig = _sqliteConfigBuilder.a();
    final f.t.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  // Type converters required by each DAO.
  @Override
  protected Map<Class<?>, List<Class<?>>> l() {
    // There is one entry per DAO type returned by the getters above, 26 in all, keyed by the
    // interface type rather than the implementation. A new getter needs an entry here too.
    // CompanyStore takes its list from CompanyDaoImpl.emptyClassList() and IncomesStore takes its
    // list from IncomesDaoImpl.getDependencies(), while the rest use getRequiredConverters().
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProfileDao.class, ProfileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(Clearable.class, PostDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GarageStore.class, GarageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CoordinatesDao.class, CoordinatesDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SharingChannelDao.class, SharingChannelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CompanyStore.class, CompanyDaoImpl.emptyClassList());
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
    _typeConvertersMap.put(DrivingCycleStore.class, DrivingCycleDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
