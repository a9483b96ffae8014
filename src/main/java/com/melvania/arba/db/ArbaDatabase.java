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
 * Room database entry point. Room generates the body of each abstract accessor below, and the
 * generated class is what gets built at runtime. Callers obtain every store or DAO through one
 * instance of this class rather than creating them directly. A new DAO can only be reached through
 * the database once an abstract accessor for it is declared here.
 */
public abstract class ArbaDatabase extends RoomDatabase {
    public abstract CompanyStore companyStore();

    public abstract CoordinatesDao coordinatesDao();

    public abstract DrivingCycleStore drivingCycleStore();

    public abstract MileageTimelineStore mileageTimelineStore();

    public abstract GarageStore garageStore();

    public abstract Clearable clearable();

    public abstract PluginStore pluginStore();

    public abstract SharingChannelDao sharingChannelDao();

    public abstract PendingRequestStore pendingRequestStore();

    public abstract TimestampStore timestampStore();

    public abstract ProfileDao profileDao();

    public abstract BudgetStore budgetStore();

    public abstract CatalogUnitStore catalogUnitStore();

    public abstract ChartExpensesCategoryStore chartExpensesCategoryStore();

    public abstract CategoryExpensesStore categoryExpensesStore();

    public abstract FuelMarkStore fuelMarkStore();

    public abstract DrivingLocationStore drivingLocationStore();

    public abstract FuellingStore fuellingStore();

    public abstract CategoryStore categoryStore();

    public abstract IncomesStore incomesStore();

    public abstract CatalogUnitMileageStore catalogUnitMileageStore();

    public abstract FuelTypeStore fuelTypeStore();

    public abstract CategoryListStore categoryListStore();

    public abstract PeriodUnitStore periodUnitStore();

    public abstract ReminderTypeStore reminderTypeStore();

    public abstract ChecklistReminderStore checklistReminderStore();
}
