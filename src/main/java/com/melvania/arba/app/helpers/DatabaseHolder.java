/*
 * Opens the app's Room database once per instance and hands out its DAOs under store-type names.
 * Callers depend on these getters rather than on ArbaDatabase's accessor names. The constructor
 * builds the database, and each store getter forwards to one accessor on that single instance. The
 * long tail of alias methods forwards again to those getters. The two methods at the end do not
 * touch the database; they read from the cache that App's component provides.
 * DatabaseHolderFactory builds a new holder on each get().
 */
package com.melvania.arba.app.helpers;

import android.content.Context;

import com.melvania.arba.App;
import com.melvania.arba.api.models.direct_msg_models.DirectMsgData;
import java.util.List;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.melvania.arba.db.ArbaDatabase;
import com.melvania.arba.db.dao.BudgetStore;
import com.melvania.arba.db.dao.CatalogUnitMileageStore;
import com.melvania.arba.db.dao.CatalogUnitStore;
import com.melvania.arba.db.dao.CategoryExpensesStore;
import com.melvania.arba.db.dao.CategoryListStore;
import com.melvania.arba.db.dao.CategoryStore;
import com.melvania.arba.db.dao.ChartExpensesCategoryStore;
import com.melvania.arba.db.dao.ChecklistReminderStore;
import com.melvania.arba.db.dao.Clearable;
import com.melvania.arba.db.dao.CompanyStore;
import com.melvania.arba.db.dao.CoordinatesDao;
import com.melvania.arba.db.dao.DrivingCycleStore;
import com.melvania.arba.db.dao.DrivingLocationStore;
import com.melvania.arba.db.dao.FuelMarkStore;
import com.melvania.arba.db.dao.FuelTypeStore;
import com.melvania.arba.db.dao.FuellingStore;
import com.melvania.arba.db.dao.GarageStore;
import com.melvania.arba.db.dao.IncomesStore;
import com.melvania.arba.db.dao.MileageTimelineStore;
import com.melvania.arba.db.dao.PendingRequestStore;
import com.melvania.arba.db.dao.PeriodUnitStore;
import com.melvania.arba.db.dao.PluginStore;
import com.melvania.arba.db.dao.ProfileDao;
import com.melvania.arba.db.dao.ReminderTypeStore;
import com.melvania.arba.db.dao.SharingChannelDao;
import com.melvania.arba.db.dao.TimestampStore;

public class DatabaseHolder {

    /**
     * The one Room instance built in the constructor; every store getter reads from it, so all
     * stores handed out by one holder share the same database file.
     */
    private ArbaDatabase database;

    public DatabaseHolder(Context context) {
        // Room keeps the data in a file named db_new_1 in the app's database directory; a
        // different name would open an empty database and leave the old file where it is.
        RoomDatabase.Builder<ArbaDatabase> builder = Room.databaseBuilder(context, ArbaDatabase.class, "db_new_1");
        // Lets DAO calls run on the main thread, which Room otherwise rejects with an exception;
        // synchronous store calls such as those in PrefsStore.clearSession depend on this whenever
        // they run on that thread.
        builder.allowMainThreadQueries();
        // When the schema version changes and no migration is registered, Room drops and recreates
        // the tables instead of failing, so every stored row is lost on such an upgrade.
        builder.fallbackToDestructiveMigration();
        // build() returns without touching the file; Room opens it on the first DAO query.
        database = builder.build();

    }

    /**
     * The accessor names on ArbaDatabase differ from the store types returned here. The compiler
     * checks that each accessor's return type fits its store type, so a wrong pairing fails to
     * build rather than failing at runtime.
     */
    public TimestampStore getTimestampStore() {
        return database.getSettingsDao();
    }

    public CompanyStore getCompanyStore() {
        return database.getCarDao();
    }

    public GarageStore getGarageStore() {
        return database.getUserDao();
    }

    public PendingRequestStore getPendingRequestStore() {
        return database.getNotificationDao();
    }

    public BudgetStore getBudgetStore() {
        return database.getSearchDao();
    }

    public IncomesStore getIncomesStore() {
        return database.getMessageCacheDao();
    }

    public CategoryExpensesStore getCategoryExpensesStore() {
        return database.getChannelCacheDao();
    }

    public MileageTimelineStore getMileageTimelineStore() {
        return database.getNotificationCacheDao();
    }

    public CatalogUnitStore getCatalogUnitStore() {
        return database.getLikeDao();
    }

    public CatalogUnitMileageStore getCatalogUnitMileageStore() {
        return database.getFavoriteCacheDao();
    }

    public CategoryListStore getCategoryListStore() {
        return database.getSettingsCacheDao();
    }

    public ChartExpensesCategoryStore getChartExpensesCategoryStore() {
        return database.getCarCacheDao();
    }

    public FuellingStore getFuellingStore() {
        return database.getUserCacheDao();
    }

    public CategoryStore getCategoryStore() {
        return database.getProfileCacheDao();
    }

    public ReminderTypeStore getReminderTypeStore() {
        return database.getSearchCacheDao();
    }

    public ChecklistReminderStore getChecklistReminderStore() {
        return database.getLikeCacheDao();
    }

    public DrivingCycleStore getDrivingCycleStore() {
        return database.getPostDao();
    }

    public DrivingLocationStore getDrivingLocationStore() {
        return database.getReplyDao();
    }

    public FuelMarkStore getFuelMarkStore() {
        return database.getFuelMarkDao();
    }

    public FuelTypeStore getFuelTypeStore() {
        return database.getReplyCacheDao();
    }

    public PeriodUnitStore getPeriodUnitStore() {
        return database.getDraftCacheDao();
    }

    public PluginStore getPluginStore() {
        return database.getMessageDao();
    }

    public ProfileDao getProfileDao() {
        return database.getDraftDao();
    }


    public SharingChannelDao getSharingChannelDao() {
        return database.getFavoriteDao();
    }

    public CoordinatesDao getCoordinatesDao() {
        return database.getChannelDao();
    }

    public Clearable getClearable() {
        return database.getProfileDao();
    }

    // The names most callers use for the stores above.
    public GarageStore garageDao() {
        // The alias methods from here on only forward to the getters above, so many names return
        // the same store. For example, garageDao(), getPreferences(), getCache() and
        // getCurrentUser() all give what getGarageStore() gives.
        return getGarageStore();
    }

    public GarageStore getGarageDao() {
        return getGarageStore();
    }

    public IncomesStore incomesDao() {
        return getIncomesStore();
    }

    public FuellingStore fuellingDao() {
        return getFuellingStore();
    }

    public PendingRequestStore requestsDao() {
        return getPendingRequestStore();
    }

    public PendingRequestStore pendingRequestDao() {
        return getPendingRequestStore();
    }

    public MileageTimelineStore mileageDao() {
        return getMileageTimelineStore();
    }

    public CategoryListStore categoryDao() {
        return getCategoryListStore();
    }

    public CategoryListStore categoryLists() { return getCategoryListStore(); }
    public CategoryExpensesStore expenseCategories() { return getCategoryExpensesStore(); }
    public CatalogUnitMileageStore catalogDao() { return getCatalogUnitMileageStore(); }

    public ChecklistReminderStore checklistReminderDao() {
        return getChecklistReminderStore();
    }

    public SharingChannelDao getLocationSharingDao() {
        return getSharingChannelDao();
    }

    public SharingChannelDao getSharingChannels() {
        return getSharingChannelDao();
    }

    public GarageStore getGarageRepository() {
        return getGarageStore();
    }

    public GarageStore getPreferences() {
        return getGarageStore();
    }

    public GarageStore getUserData() {
        return getGarageStore();
    }

    public GarageStore getGarageCache() {
        return getGarageStore();
    }

    public GarageStore getCurrentUser() { return getGarageStore(); }
    public GarageStore getProfile() { return getGarageStore(); }
    public GarageStore getCache() { return getGarageStore(); }
    /**
     * isGuest and getDirectMessages read from provideCache() on App's component, not from this
     * database, and they resolve the component again on each call.
     */
    public boolean isGuest() { return App.getComponent().provideCache().isGuest(); }
    public List<DirectMsgData> getDirectMessages() { return App.getComponent().provideCache().getDirectMessages(); }
    public CompanyStore getCompanyStorage() { return getCompanyStore(); }
    public SharingChannelDao getSharingChannelStorage() { return getSharingChannelDao(); }
    public SharingChannelDao getChannelLocations() { return getSharingChannelDao(); }
    public SharingChannelDao locationSharingDao() { return getSharingChannelDao(); }
}
