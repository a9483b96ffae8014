/*
 * Declares the app's Room database as an abstract class whose only members are abstract getters,
 * one for each data store interface in the dao package. A concrete subclass supplies the store
 * instances, so callers get their stores from here instead of building them. The getters share no
 * state in this class and can be called in any order.
 */
package com.melvania.arba.db;

import androidx.room.RoomDatabase;

import com.melvania.arba.db.dao.ChartExpensesCategoryStore;
import com.melvania.arba.db.dao.CategoryExpensesStore;
import com.melvania.arba.db.dao.FuelMarkStore;
import com.melvania.arba.db.dao.DrivingLocationStore;
import com.melvania.arba.db.dao.MileageTimelineStore;
import com.melvania.arba.db.dao.FuellingStore;
import com.melvania.arba.db.dao.GarageStore;
import com.melvania.arba.db.dao.CategoryStore;
import com.melvania.arba.db.dao.Clearable;
import com.melvania.arba.db.dao.IncomesStore;
import com.melvania.arba.db.dao.PluginStore;
import com.melvania.arba.db.dao.CatalogUnitMileageStore;
import com.melvania.arba.db.dao.SharingChannelDao;
import com.melvania.arba.db.dao.PendingRequestStore;
import com.melvania.arba.db.dao.TimestampStore;
import com.melvania.arba.db.dao.CategoryListStore;
import com.melvania.arba.db.dao.ProfileDao;
import com.melvania.arba.db.dao.PeriodUnitStore;
import com.melvania.arba.db.dao.BudgetStore;
import com.melvania.arba.db.dao.ReminderTypeStore;
import com.melvania.arba.db.dao.CatalogUnitStore;
import com.melvania.arba.db.dao.ChecklistReminderStore;
import com.melvania.arba.db.dao.CompanyStore;
import com.melvania.arba.db.dao.CoordinatesDao;
import com.melvania.arba.db.dao.DrivingCycleStore;
import com.melvania.arba.db.dao.FuelTypeStore;

/**
 * Because the class is abstract, code reaches the stores through an instance of a concrete
 * subclass.
 */
public abstract class ArbaDatabase extends RoomDatabase {
    /**
     * Getter names do not follow the returned store types, so choose a getter by its return type;
     * for example, getCarDao yields a CompanyStore.
     */
    public abstract CompanyStore getCarDao();

    public abstract CoordinatesDao getChannelDao();

    public abstract DrivingCycleStore getPostDao();

    public abstract MileageTimelineStore getNotificationCacheDao();

    public abstract GarageStore getUserDao();

    /**
     * Exposes this store only as Clearable, so callers can use only what that interface declares.
     */
    public abstract Clearable getProfileDao();

    public abstract PluginStore getMessageDao();

    public abstract SharingChannelDao getFavoriteDao();

    public abstract PendingRequestStore getNotificationDao();

    public abstract TimestampStore getSettingsDao();

    public abstract ProfileDao getDraftDao();

    public abstract BudgetStore getSearchDao();

    public abstract CatalogUnitStore getLikeDao();

    public abstract ChartExpensesCategoryStore getCarCacheDao();

    public abstract CategoryExpensesStore getChannelCacheDao();

    /**
     * This is the only getter whose name matches its return type, FuelMarkStore.
     */
    public abstract FuelMarkStore getFuelMarkDao();

    public abstract DrivingLocationStore getReplyDao();

    public abstract FuellingStore getUserCacheDao();

    public abstract CategoryStore getProfileCacheDao();

    public abstract IncomesStore getMessageCacheDao();

    public abstract CatalogUnitMileageStore getFavoriteCacheDao();

    public abstract FuelTypeStore getReplyCacheDao();

    public abstract CategoryListStore getSettingsCacheDao();

    public abstract PeriodUnitStore getDraftCacheDao();

    public abstract ReminderTypeStore getSearchCacheDao();

    public abstract ChecklistReminderStore getLikeCacheDao();
}
