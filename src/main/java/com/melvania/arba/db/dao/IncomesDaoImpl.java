/*
 * Stores income records in a Room-managed SQLite table and reads them back. Each IncomesModelItem
 * and its five nested objects are flattened into one row of 59 columns. Writes go through a
 * reusable insert statement, whose bind step maps fields to numbered positions, and through two
 * shared delete statements. The three row readers map the same columns back by name. Each reader
 * rebuilds a nested object only when at least one of its columns holds a value. Two converter
 * instances turn the items list and the sync deleted-items list into text and back, and the writer
 * and all three row readers share them.
 */
package com.melvania.arba.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.melvania.arba.api.models.Currency;
import com.melvania.arba.api.models.IncomesModelItem;
import com.melvania.arba.api.models.Item;
import com.melvania.arba.api.models.RepeatableExpenseRecord;
import com.melvania.arba.api.models.SyncIncomesData;
import com.melvania.arba.api.models.catalog.Budget;
import com.melvania.arba.api.models.catalog.CatalogUnitMileage;
import com.melvania.arba.db.converter.IntegerListConverter;
import com.melvania.arba.db.converter.ItemListConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implemented by Room
 */
public final class IncomesDaoImpl implements IncomesStore {
    /**
     * Every public method calls assertNotSuspendingTransaction() on this handle before it touches a statement or cursor. Every
     * write wraps its work in beginTransaction() before and endTransaction() in finally, and calls setTransactionSuccessful() only after the work
     * returns without throwing.
     */
    private final RoomDatabase __database;
    /**
     * Created once in the constructor and reused by setItems for every item of every list. The
     * adapter compiles the INSERT from createQuery() and calls bind() once per entity before
     * running it. Because of that, bind() is the only place that decides which field lands in
     * which column.
     */
    private final EntityInsertionAdapter<IncomesModelItem> __insertionAdapterOfIncomesModelItem;
    /**
     * Pairs with the items column. bind() stores the result of toJson, and each reader passes the
     * stored text, or null when the column is NULL, to fromJson. Changing the text format here
     * changes what every existing row decodes to, since no version of the format is stored
     * alongside it.
     */
    private final ItemListConverter itemConverter = new ItemListConverter();
    /**
     * The same pairing rule applies to sync_datadeleted_items: values are written with toJson and
     * read back with fromJson.
     */
    private final IntegerListConverter integerListConverter = new IntegerListConverter();
    /**
     * Holds the compiled DELETE that matches on vehicle_id. deleteById is its only user. Each
     * acquire() must be followed by release() on the same holder so the cached statement can be
     * handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByVehicleId;
    /**
     * Holds the compiled DELETE that matches on id. It is used only by delete(int), which releases
     * it in a finally block after the transaction ends.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Only builds the three statement holders and runs no SQL. Each holder compiles its query the
     * first time acquire() or insert() asks for it, so a wrong column name in any createQuery()
     * shows up on first use, not at construction.
     */
    public IncomesDaoImpl(RoomDatabase __db) {
        this.__database = __db;
        // The anonymous adapter captures the outer instance. bind() can then reach itemConverter
        // and integerListConverter through IncomesDaoImpl.this without keeping its own copies.
        this.__insertionAdapterOfIncomesModelItem = new EntityInsertionAdapter<IncomesModelItem>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means that a row clashing on a key or unique constraint is
                // deleted and replaced as a whole, not merged. Any field left null in the new
                // entity becomes NULL in the stored row. The list names 59 columns and has 59
                // placeholders. bind() uses positions 1 to 59 in exactly this order. Adding, removing
                // or moving a column means changing this list, the placeholder count, every
                // position in bind(), and the name lookups in all three readers together.
                return "INSERT OR REPLACE INTO `IncomesModelItem` (`id`,`user_id`,`approximate_mileage`,`car_id`,`category_id`,`created_at`,`updated_at`,`currency_id`,`date`,`driving_budget_id`,`image`,`income_category_id`,`is_income`,`mileage`,`mileage_unit_id`,`notes`,`total_sum`,`total_sum_eur`,`items`,`deleted_at`,`is_upcoming`,`drivingLocationId`,`period`,`is_repeatable`,`vehicle_id`,`mileage_unit_string`,`cid`,`cname`,`ccode`,`csymbol`,`cposition`,`ccreatedAt`,`cupdatedAt`,`dbid`,`dbname`,`dbdescription`,`dbidDb`,`muid`,`muname`,`mucode`,`musymbol`,`muidDb`,`repeatable_expenseid`,`repeatable_expenseexpenseOriginId`,`repeatable_expenseperiod`,`repeatable_expenseperiodValue`,`repeatable_expenseisActive`,`sync_dataid`,`sync_datadatetime`,`sync_datais_repeatable`,`sync_dataperiod_unit`,`sync_dataperiod_value`,`sync_datacomplete`,`sync_datafile_uri`,`sync_datadefault_image`,`sync_dataimageInt`,`sync_dataincome_category_id`,`sync_datamethod`,`sync_datadeleted_items`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per entity with the same compiled statement. Every position from 1 to 59
            // is bound on every call, either to a value or to NULL, including the branches where a
            // nested object is missing. No position keeps a value left over from the previous item
            // in the list.
            @Override
            public void bind(SupportSQLiteStatement statement, IncomesModelItem entity) {
                // Bound with no null check, unlike every other top-level field. getId() must
                // therefore always yield a value. Under INSERT OR REPLACE, this value decides
                // which existing row, if any, a new item displaces when the key clashes.
                statement.bindLong(1, entity.getId());
                // This null-check pattern repeats for each nullable number below. A null field
                // binds SQL NULL, and a present Integer is widened to long. For example, user_id
                // 42 is stored as the integer 42, and a missing user_id stays NULL rather than
                // becoming 0.
                if (entity.getUser_id() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getUser_id());
                }

                if (entity.getApproximate_mileage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getApproximate_mileage());
                }

                if (entity.getCar_id() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getCar_id());
                }

                if (entity.getCategory_id() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getCategory_id());
                }

                // Timestamps and dates are stored as the exact text the entity carries. Nothing
                // here parses or normalises them, so any ordering or comparison in SQL follows
                // text order, not time order.
                if (entity.getCreated_at() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getCreated_at());
                }

                if (entity.getUpdated_at() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUpdated_at());
                }

                if (entity.getCurrency_id() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getCurrency_id());
                }

                if (entity.getDate() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getDate());
                }

                if (entity.getDriving_budget_id() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getDriving_budget_id());
                }

                if (entity.getImage() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getImage());
                }

                if (entity.getIncome_category_id() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getIncome_category_id());
                }

                // Boolean is folded into Integer first so the null case survives. TRUE binds 1,
                // FALSE binds 0 and null binds NULL. The readers reverse this with a != 0 test, so
                // any nonzero value stored by other means also reads back as true.
                Integer _tmp;
                if (entity.is_income() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.is_income() ? 1 : 0;
                }

                if (_tmp == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp);
                }

                if (entity.getMileage() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, entity.getMileage());
                }

                if (entity.getMileage_unit_id() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.getMileage_unit_id());
                }

                if (entity.getNotes() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getNotes());
                }

                // The entity hands over a Float, and bindDouble widens it to double. For example,
                // 0.1f is stored as about 0.10000000149. Each reader narrows the value back with
                // getFloat and gets 0.1f again, so the round trip keeps the float value but not a
                // decimal one.
                if (entity.getTotal_sum() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindDouble(17, entity.getTotal_sum());
                }

                if (entity.getTotal_sum_eur() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindDouble(18, entity.getTotal_sum_eur());
                }

                // A null result from the converter stores NULL in the items column. getAll filters
                // on items IS NOT NULL, so an item saved this way is still returned by getById and
                // getByVehicleId but is left out of getAll.
                String _tmp_1 = IncomesDaoImpl.this.itemConverter.toJson(entity.getItems());
                if (_tmp_1 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_1);
                }

                if (entity.getDeleted_at() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getDeleted_at());
                }

                Integer _tmp_2;
                if (entity.is_upcoming() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = entity.is_upcoming() ? 1 : 0;
                }

                if (_tmp_2 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, _tmp_2);
                }

                if (entity.getDrivingLocationId() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, entity.getDrivingLocationId());
                }

                if (entity.getPeriod() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, entity.getPeriod());
                }

                // is_repeatable at position 24 is a Boolean turned into 1 or 0. The sync_data
                // is_repeatable column at position 50 is bound from an Integer with no conversion.
                // The two columns are filled from different fields and can disagree.
                Integer _tmp_3;
                if (entity.is_repeatable() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = entity.is_repeatable() ? 1 : 0;
                }

                if (_tmp_3 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, _tmp_3);
                }

                if (entity.getVehicle_id() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, entity.getVehicle_id());
                }

                if (entity.getMileage_unit_string() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getMileage_unit_string());
                }

                // Currency occupies positions 27 to 33. When the object is present, id and
                // position are bound directly as numbers with no null check, so they always get a
                // stored value. This non-null cid is what lets the readers tell later that a
                // Currency existed, even if all its text fields were null.
                Currency _tmpCurrency = entity.getCurrency();
                if (_tmpCurrency != null) {
                    statement.bindLong(27, _tmpCurrency.id);
                    if (_tmpCurrency.name == null) {
                        statement.bindNull(28);
                    } else {
                        statement.bindString(28, _tmpCurrency.name);
                    }

                    if (_tmpCurrency.code == null) {
                        statement.bindNull(29);
                    } else {
                        statement.bindString(29, _tmpCurrency.code);
                    }

                    if (_tmpCurrency.symbol == null) {
                        statement.bindNull(30);
                    } else {
                        statement.bindString(30, _tmpCurrency.symbol);
                    }

                    statement.bindLong(31, _tmpCurrency.position);
                    if (_tmpCurrency.createdAt == null) {
                        statement.bindNull(32);
                    } else {
                        statement.bindString(32, _tmpCurrency.createdAt);
                    }

                    if (_tmpCurrency.updatedAt == null) {
                        statement.bindNull(33);
                    } else {
                        statement.bindString(33, _tmpCurrency.updatedAt);
                    }
                } else {
                    // A missing Currency writes seven NULLs. A reader then sees every currency
                    // column NULL and passes null for the Currency argument, so an absent object
                    // stays absent across a save and load.
                    statement.bindNull(27);
                    statement.bindNull(28);
                    statement.bindNull(29);
                    statement.bindNull(30);
                    statement.bindNull(31);
                    statement.bindNull(32);
                    statement.bindNull(33);
                }

                // Budget occupies positions 34 to 37. getId() is bound unconditionally and
                // getIdDb() only when present. The same present-means-non-null-id rule as Currency
                // therefore applies, and a saved Budget always reads back as an object.
                Budget _tmpDriving_budget = entity.getDriving_budget();
                if (_tmpDriving_budget != null) {
                    statement.bindLong(34, _tmpDriving_budget.getId());
                    if (_tmpDriving_budget.getName() == null) {
                        statement.bindNull(35);
                    } else {
                        statement.bindString(35, _tmpDriving_budget.getName());
                    }

                    if (_tmpDriving_budget.getDescription() == null) {
                        statement.bindNull(36);
                    } else {
                        statement.bindString(36, _tmpDriving_budget.getDescription());
                    }

                    if (_tmpDriving_budget.getIdDb() == null) {
                        statement.bindNull(37);
                    } else {
                        statement.bindLong(37, _tmpDriving_budget.getIdDb());
                    }
                } else {
                    statement.bindNull(34);
                    statement.bindNull(35);
                    statement.bindNull(36);
                    statement.bindNull(37);
                }

                // The mileage unit occupies positions 38 to 42. Only getIdDb() may be NULL among
                // the numbers, while getId() is always bound. The readers rebuild the unit through
                // its five-argument constructor in this same field order.
                CatalogUnitMileage _tmpMileage_unit = entity.getMileage_unit();
                if (_tmpMileage_unit != null) {
                    statement.bindLong(38, _tmpMileage_unit.getId());
                    if (_tmpMileage_unit.getName() == null) {
                        statement.bindNull(39);
                    } else {
                        statement.bindString(39, _tmpMileage_unit.getName());
                    }

                    if (_tmpMileage_unit.getCode() == null) {
                        statement.bindNull(40);
                    } else {
                        statement.bindString(40, _tmpMileage_unit.getCode());
                    }

                    if (_tmpMileage_unit.getSymbol() == null) {
                        statement.bindNull(41);
                    } else {
                        statement.bindString(41, _tmpMileage_unit.getSymbol());
                    }

                    if (_tmpMileage_unit.getIdDb() == null) {
                        statement.bindNull(42);
                    } else {
                        statement.bindLong(42, _tmpMileage_unit.getIdDb());
                    }
                } else {
                    statement.bindNull(38);
                    statement.bindNull(39);
                    statement.bindNull(40);
                    statement.bindNull(41);
                    statement.bindNull(42);
                }

                // The repeatable expense occupies positions 43 to 47. id and expenseOriginId may
                // be NULL, and period is text. periodValue and isActive are bound as plain numbers
                // whenever the record exists, so a present record with a null id and origin still
                // reads back as an object, not as null.
                RepeatableExpenseRecord _tmpRepeatable_expense_record = entity.getRepeatable_expense_record();
                if (_tmpRepeatable_expense_record != null) {
                    if (_tmpRepeatable_expense_record.getId() == null) {
                        statement.bindNull(43);
                    } else {
                        statement.bindLong(43, _tmpRepeatable_expense_record.getId());
                    }

                    if (_tmpRepeatable_expense_record.getExpenseOriginId() == null) {
                        statement.bindNull(44);
                    } else {
                        statement.bindLong(44, _tmpRepeatable_expense_record.getExpenseOriginId());
                    }

                    if (_tmpRepeatable_expense_record.getPeriod() == null) {
                        statement.bindNull(45);
                    } else {
                        statement.bindString(45, _tmpRepeatable_expense_record.getPeriod());
                    }

                    statement.bindLong(46, _tmpRepeatable_expense_record.getPeriodValue());
                    statement.bindLong(47, _tmpRepeatable_expense_record.isActive());
                } else {
                    statement.bindNull(43);
                    statement.bindNull(44);
                    statement.bindNull(45);
                    statement.bindNull(46);
                    statement.bindNull(47);
                }

                // The sync data occupies positions 48 to 59. Every one of its twelve values is
                // null-checked, unlike the other nested objects. A SyncIncomesData whose fields
                // are all null, and whose deleted list converts to null, is stored as twelve NULLs
                // and reads back as null instead of an empty object.
                SyncIncomesData _tmpSync_data = entity.getSync_data();
                if (_tmpSync_data != null) {
                    if (_tmpSync_data.getId() == null) {
                        statement.bindNull(48);
                    } else {
                        statement.bindLong(48, _tmpSync_data.getId());
                    }

                    if (_tmpSync_data.getDatetime() == null) {
                        statement.bindNull(49);
                    } else {
                        statement.bindString(49, _tmpSync_data.getDatetime());
                    }

                    // isRepeatable() yields an Integer that is stored unchanged. A value of 2 is
                    // stored as 2, and a reader returns it as the Integer 2 with no boolean
                    // folding.
                    if (_tmpSync_data.isRepeatable() == null) {
                        statement.bindNull(50);
                    } else {
                        statement.bindLong(50, _tmpSync_data.isRepeatable());
                    }

                    if (_tmpSync_data.getPeriodUnit() == null) {
                        statement.bindNull(51);
                    } else {
                        statement.bindString(51, _tmpSync_data.getPeriodUnit());
                    }

                    if (_tmpSync_data.getPeriodValue() == null) {
                        statement.bindNull(52);
                    } else {
                        statement.bindLong(52, _tmpSync_data.getPeriodValue());
                    }

                    if (_tmpSync_data.getComplete() == null) {
                        statement.bindNull(53);
                    } else {
                        statement.bindLong(53, _tmpSync_data.getComplete());
                    }

                    if (_tmpSync_data.getFileUri() == null) {
                        statement.bindNull(54);
                    } else {
                        statement.bindString(54, _tmpSync_data.getFileUri());
                    }

                    // The default image is stored as raw bytes in a BLOB and read back with
                    // getBlob. Large arrays travel in the row itself, so each reader loads them
                    // for every matching row.
                    if (_tmpSync_data.getDefaultImage() == null) {
                        statement.bindNull(55);
                    } else {
                        statement.bindBlob(55, _tmpSync_data.getDefaultImage());
                    }

                    if (_tmpSync_data.getImageInt() == null) {
                        statement.bindNull(56);
                    } else {
                        statement.bindLong(56, _tmpSync_data.getImageInt());
                    }

                    if (_tmpSync_data.getIncomeCategoryId() == null) {
                        statement.bindNull(57);
                    } else {
                        statement.bindLong(57, _tmpSync_data.getIncomeCategoryId());
                    }

                    if (_tmpSync_data.getMethod() == null) {
                        statement.bindNull(58);
                    } else {
                        statement.bindString(58, _tmpSync_data.getMethod());
                    }

                    // A null result from toJson stores NULL in position 59.
                    String _tmp_4 = IncomesDaoImpl.this.integerListConverter.toJson(_tmpSync_data.getDeletedItems());
                    if (_tmp_4 == null) {
                        statement.bindNull(59);
                    } else {
                        statement.bindString(59, _tmp_4);
                    }
                } else {
                    // A missing SyncIncomesData clears all twelve positions, 48 to 59. The readers
                    // build a SyncIncomesData only when at least one of these twelve columns is
                    // non-NULL, so this branch and that check have to cover the same set of
                    // columns.
                    statement.bindNull(48);
                    statement.bindNull(49);
                    statement.bindNull(50);
                    statement.bindNull(51);
                    statement.bindNull(52);
                    statement.bindNull(53);
                    statement.bindNull(54);
                    statement.bindNull(55);
                    statement.bindNull(56);
                    statement.bindNull(57);
                    statement.bindNull(58);
                    statement.bindNull(59);
                }

            }
        };
        // The WHERE clause compares vehicle_id, not id. One execution removes every row that
        // carries the bound vehicle id, which may be zero, one or many rows.
        this.__preparedStmtOfDeleteByVehicleId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM incomesmodelitem WHERE vehicle_id == ?";
                return _query;
            }
        };
        // The WHERE clause compares id. A bound id with no matching row leaves the table unchanged
        // and is not reported as an error, because executeUpdateDelete only returns a count.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM incomesmodelitem WHERE id == ?";
                return _query;
            }
        };
    }

    /**
     * Returns the shared empty list from Collections. The result is immutable and is the same
     * instance on every call.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    /**
     * Writes each item through INSERT OR REPLACE. Items already in the table are replaced as whole
     * rows, and new ones are added. A list holding the same id twice ends with the later item's
     * values, since the second insert replaces the first.
     */
    @Override
    public void setItems(List<IncomesModelItem> items) {
        // A null list returns before assertNotSuspendingTransaction() and before any transaction
        // is opened, so null is a silent no-op rather than an error.
        if (items == null) {
            return;
        }
        // The whole list goes through a single insert() call inside one beginTransaction()/endTransaction() bracket. setTransactionSuccessful() is reached
        // only when insert() returns normally. If an item throws partway through, setTransactionSuccessful() is skipped and
        // endTransaction() still runs. An empty list still opens and closes the bracket.
        this.__database.assertNotSuspendingTransaction();
        this.__database.beginTransaction();

        try {
            this.__insertionAdapterOfIncomesModelItem.insert(items);
            this.__database.setTransactionSuccessful();
        } finally {
            this.__database.endTransaction();
        }

    }

    @Override
    public int getCount() {
        // The value is the largest id in the table, not the number of rows. For ids 3, 7 and 9
        // this returns 9, not 3. With rows 1 to 5 and row 2 deleted, it returns 5 while four rows
        // remain.
        final String _sql = "SELECT MAX(id) FROM incomesmodelitem";
        // The second argument is the number of bind arguments. It is 0 here because the query has
        // no placeholders, and the pooled query object must be released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__database.assertNotSuspendingTransaction();
        int _result = 0;
        // The false flag asks for the cursor as returned, without copying it into memory first.
        // The null argument means the query cannot be cancelled from outside.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__database,_statement, false, null);
        try {
            // An aggregate query always returns exactly one row. On an empty table that row holds
            // NULL, which Android's cursor reads as int 0, so the method returns 0 in both the
            // empty and the all-deleted cases.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool. Both steps run
            // even if getInt throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row whose vehicle_id equals the argument, in whatever order SQLite yields
     * them, since the query has no ORDER BY. An empty list, never null, comes back when nothing
     * matches.
     */
    @Override
    public List<IncomesModelItem> getByVehicleId(Integer vehicle_id) {
        final String _sql = "SELECT * FROM incomesmodelitem WHERE vehicle_id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null argument binds NULL. In SQL, vehicle_id == NULL is never true, so a null argument
        // returns an empty list and does not find rows whose vehicle_id is NULL.
        if (vehicle_id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, vehicle_id.intValue());
        }
        this.__database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.__database, _statement, false, null);

        try {
            // Each column index is looked up by name once, before the row loop. A column missing
            // from the table makes getColumnIndexOrThrow throw here, before any row is read, so a
            // schema change that drops a column fails at once for every query.
            int cid = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int cuser_id = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int capproximate_mileage = CursorUtil.getColumnIndexOrThrow(cursor, "approximate_mileage");
            int ccar_id = CursorUtil.getColumnIndexOrThrow(cursor, "car_id");
            int ccategory_id = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
            int ccreated_at = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int cupdated_at = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
            int ccurrency_id = CursorUtil.getColumnIndexOrThrow(cursor, "currency_id");
            int cdate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int cdriving_budget_id = CursorUtil.getColumnIndexOrThrow(cursor, "driving_budget_id");
            int cimage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            int cincome_category_id = CursorUtil.getColumnIndexOrThrow(cursor, "income_category_id");
            int cis_income = CursorUtil.getColumnIndexOrThrow(cursor, "is_income");
            int cmileage = CursorUtil.getColumnIndexOrThrow(cursor, "mileage");
            int cmileage_unit_id = CursorUtil.getColumnIndexOrThrow(cursor, "mileage_unit_id");
            int cnotes = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
            int ctotal_sum = CursorUtil.getColumnIndexOrThrow(cursor, "total_sum");
            int ctotal_sum_eur = CursorUtil.getColumnIndexOrThrow(cursor, "total_sum_eur");
            int citems = CursorUtil.getColumnIndexOrThrow(cursor, "items");
            int cdeleted_at = CursorUtil.getColumnIndexOrThrow(cursor, "deleted_at");
            int cis_upcoming = CursorUtil.getColumnIndexOrThrow(cursor, "is_upcoming");
            int cdrivingLocationId = CursorUtil.getColumnIndexOrThrow(cursor, "drivingLocationId");
            int cperiod = CursorUtil.getColumnIndexOrThrow(cursor, "period");
            int cis_repeatable = CursorUtil.getColumnIndexOrThrow(cursor, "is_repeatable");
            int cvehicle_id = CursorUtil.getColumnIndexOrThrow(cursor, "vehicle_id");
            int cmileage_unit_string = CursorUtil.getColumnIndexOrThrow(cursor, "mileage_unit_string");
            // The embedded columns are found by their prefixed names: c for currency, db for
            // budget, mu for mileage unit, and repeatable_expense and sync_data for the other two.
            // These names must match createQuery() exactly, or the lookup throws.
            int ccid = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
            int ccname = CursorUtil.getColumnIndexOrThrow(cursor, "cname");
            int ccccode = CursorUtil.getColumnIndexOrThrow(cursor, "ccode");
            int ccsymbol = CursorUtil.getColumnIndexOrThrow(cursor, "csymbol");
            int ccposition = CursorUtil.getColumnIndexOrThrow(cursor, "cposition");
            int ccccreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "ccreatedAt");
            int ccupdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "cupdatedAt");
            int cDbid = CursorUtil.getColumnIndexOrThrow(cursor, "dbid");
            int cDbname = CursorUtil.getColumnIndexOrThrow(cursor, "dbname");
            int cDbdescription = CursorUtil.getColumnIndexOrThrow(cursor, "dbdescription");
            int cDbidDb = CursorUtil.getColumnIndexOrThrow(cursor, "dbidDb");
            int cMuid = CursorUtil.getColumnIndexOrThrow(cursor, "muid");
            int cMuname = CursorUtil.getColumnIndexOrThrow(cursor, "muname");
            int cMucode = CursorUtil.getColumnIndexOrThrow(cursor, "mucode");
            int cMusymbol = CursorUtil.getColumnIndexOrThrow(cursor, "musymbol");
            int cMuidDb = CursorUtil.getColumnIndexOrThrow(cursor, "muidDb");
            int crexId = CursorUtil.getColumnIndexOrThrow(cursor, "repeatable_expenseid");
            int crexExpenseOriginId = CursorUtil.getColumnIndexOrThrow(cursor, "repeatable_expenseexpenseOriginId");
            int crexPeriod = CursorUtil.getColumnIndexOrThrow(cursor, "repeatable_expenseperiod");
            int crexPeriodValue = CursorUtil.getColumnIndexOrThrow(cursor, "repeatable_expenseperiodValue");
            int crexIsActive = CursorUtil.getColumnIndexOrThrow(cursor, "repeatable_expenseisActive");
            int csId = CursorUtil.getColumnIndexOrThrow(cursor, "sync_dataid");
            int csDatetime = CursorUtil.getColumnIndexOrThrow(cursor, "sync_datadatetime");
            int csIsRepeatable = CursorUtil.getColumnIndexOrThrow(cursor, "sync_datais_repeatable");
            int csPeriodUnit = CursorUtil.getColumnIndexOrThrow(cursor, "sync_dataperiod_unit");
            int csPeriodValue = CursorUtil.getColumnIndexOrThrow(cursor, "sync_dataperiod_value");
            int csComplete = CursorUtil.getColumnIndexOrThrow(cursor, "sync_datacomplete");
            int csFileUri = CursorUtil.getColumnIndexOrThrow(cursor, "sync_datafile_uri");
            int csDefaultImage = CursorUtil.getColumnIndexOrThrow(cursor, "sync_datadefault_image");
            int csImageInt = CursorUtil.getColumnIndexOrThrow(cursor, "sync_dataimageInt");
            int csIncomeCategoryId = CursorUtil.getColumnIndexOrThrow(cursor, "sync_dataincome_category_id");
            int csMethod = CursorUtil.getColumnIndexOrThrow(cursor, "sync_datamethod");
            int csDeletedItems = CursorUtil.getColumnIndexOrThrow(cursor, "sync_datadeleted_items");
            // The list is sized to the cursor's row count up front so adding rows never grows the
            // backing array. Filling it still depends on the loop below visiting each row once.
            List<IncomesModelItem> _result = new ArrayList<>(cursor.getCount());

            // moveToNext starts before the first row, so the first call lands on row one and the
            // loop ends after the last row. With no rows the body never runs and the empty list is
            // returned.
            while(cursor.moveToNext()) {
                IncomesModelItem _item;
                int _tmpId;
                // id is read with getInt and no NULL check. A NULL id would come back as 0, and
                // values are read as 32-bit ints even though bind() writes them with bindLong.
                _tmpId = cursor.getInt(cid);
                Integer _tmpUser_id;
                if (cursor.isNull(cuser_id)) {
                    _tmpUser_id = null;
                } else {
                    _tmpUser_id = cursor.getInt(cuser_id);
                }

                Integer _tmpApproximate_mileage;
                if (cursor.isNull(capproximate_mileage)) {
                    _tmpApproximate_mileage = null;
                } else {
                    _tmpApproximate_mileage = cursor.getInt(capproximate_mileage);
                }

                // car_id is the one top-level id read with getLong into a Long, matching its wider
                // type. The neighbouring ids are read as Integer.
                Long _tmpCar_id;
                if (cursor.isNull(ccar_id)) {
                    _tmpCar_id = null;
                } else {
                    _tmpCar_id = cursor.getLong(ccar_id);
                }

                Integer _tmpCategory_id;
                if (cursor.isNull(ccategory_id)) {
                    _tmpCategory_id = null;
                } else {
                    _tmpCategory_id = cursor.getInt(ccategory_id);
                }

                String _tmpCreated_at;
                if (cursor.isNull(ccreated_at)) {
                    _tmpCreated_at = null;
                } else {
                    _tmpCreated_at = cursor.getString(ccreated_at);
                }

                String _tmpUpdated_at;
                if (cursor.isNull(cupdated_at)) {
                    _tmpUpdated_at = null;
                } else {
                    _tmpUpdated_at = cursor.getString(cupdated_at);
                }

                Integer _tmpCurrency_id;
                if (cursor.isNull(ccurrency_id)) {
                    _tmpCurrency_id = null;
                } else {
                    _tmpCurrency_id = cursor.getInt(ccurrency_id);
                }

                String _tmpDate;
                if (cursor.isNull(cdate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = cursor.getString(cdate);
                }

                Integer _tmpDriving_budget_id;
                if (cursor.isNull(cdriving_budget_id)) {
                    _tmpDriving_budget_id = null;
                } else {
                    _tmpDriving_budget_id = cursor.getInt(cdriving_budget_id);
                }

                String _tmpImage;
                if (cursor.isNull(cimage)) {
                    _tmpImage = null;
                } else {
                    _tmpImage = cursor.getString(cimage);
                }

                Integer _tmpIncome_category_id;
                if (cursor.isNull(cincome_category_id)) {
                    _tmpIncome_category_id = null;
                } else {
                    _tmpIncome_category_id = cursor.getInt(cincome_category_id);
                }

                // Reverses the Boolean folding in bind(): NULL stays null, 0 becomes false, and
                // any other value becomes true. A stored 1 gives true, and so would a stored 5.
                Integer _tmp;
                if (cursor.isNull(cis_income)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getInt(cis_income);
                }

                Boolean _tmpIs_income;
                if (_tmp == null) {
                    _tmpIs_income = null;
                } else {
                    _tmpIs_income = _tmp != 0;
                }

                Integer _tmpMileage;
                if (cursor.isNull(cmileage)) {
                    _tmpMileage = null;
                } else {
                    _tmpMileage = cursor.getInt(cmileage);
                }

                Integer _tmpMileage_unit_id;
                if (cursor.isNull(cmileage_unit_id)) {
                    _tmpMileage_unit_id = null;
                } else {
                    _tmpMileage_unit_id = cursor.getInt(cmileage_unit_id);
                }

                String _tmpNotes;
                if (cursor.isNull(cnotes)) {
                    _tmpNotes = null;
                } else {
                    _tmpNotes = cursor.getString(cnotes);
                }

                // Read with getFloat, which narrows the double written by bindDouble. A stored
                // 19.99 comes back as the float nearest to 19.99, not as an exact decimal.
                Float _tmpTotal_sum;
                if (cursor.isNull(ctotal_sum)) {
                    _tmpTotal_sum = null;
                } else {
                    _tmpTotal_sum = cursor.getFloat(ctotal_sum);
                }

                Float _tmpTotal_sum_eur;
                if (cursor.isNull(ctotal_sum_eur)) {
                    _tmpTotal_sum_eur = null;
                } else {
                    _tmpTotal_sum_eur = cursor.getFloat(ctotal_sum_eur);
                }

                String _tmp_1;
                if (cursor.isNull(citems)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = cursor.getString(citems);
                }

                // fromJson is called even when the column was NULL. Whatever it returns for null,
                // possibly null itself, is passed unchanged to the IncomesModelItem constructor.
                List<Item> _tmpItems = this.itemConverter.fromJson(_tmp_1);
                String _tmpDeleted_at;
                if (cursor.isNull(cdeleted_at)) {
                    _tmpDeleted_at = null;
                } else {
                    _tmpDeleted_at = cursor.getString(cdeleted_at);
                }

                Integer _tmp_2;
                if (cursor.isNull(cis_upcoming)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = cursor.getInt(cis_upcoming);
                }

                Boolean _tmpIs_upcoming;
                if (_tmp_2 == null) {
                    _tmpIs_upcoming = null;
                } else {
                    _tmpIs_upcoming = _tmp_2 != 0;
                }

                Integer _tmpDrivingLocationId;
                if (cursor.isNull(cdrivingLocationId)) {
                    _tmpDrivingLocationId = null;
                } else {
                    _tmpDrivingLocationId = cursor.getInt(cdrivingLocationId);
                }

                Integer _tmpPeriod;
                if (cursor.isNull(cperiod)) {
                    _tmpPeriod = null;
                } else {
                    _tmpPeriod = cursor.getInt(cperiod);
                }

                Integer _tmp_3;
                if (cursor.isNull(cis_repeatable)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = cursor.getInt(cis_repeatable);
                }

                Boolean _tmpIs_repeatable;
                if (_tmp_3 == null) {
                    _tmpIs_repeatable = null;
                } else {
                    _tmpIs_repeatable = _tmp_3 != 0;
                }

                Integer _tmpVehicle_id;
                if (cursor.isNull(cvehicle_id)) {
                    _tmpVehicle_id = null;
                } else {
                    _tmpVehicle_id = cursor.getInt(cvehicle_id);
                }

                String _tmpMileage_unit_string;
                if (cursor.isNull(cmileage_unit_string)) {
                    _tmpMileage_unit_string = null;
                } else {
                    _tmpMileage_unit_string = cursor.getString(cmileage_unit_string);
                }

                // A Currency is rebuilt when any of its seven columns holds a value, and null is
                // passed only when all seven are NULL. Inside the branch, id and position use
                // getInt with no NULL check, so a currency that had only a name stored would come
                // back with id 0 and position 0.
                Currency _tmpCurrency;
                if (!cursor.isNull(ccid) || !cursor.isNull(ccname) || !cursor.isNull(ccccode) || !cursor.isNull(ccsymbol) || !cursor.isNull(ccposition) || !cursor.isNull(ccccreatedAt) || !cursor.isNull(ccupdatedAt)) {
                    _tmpCurrency = new Currency();
                    _tmpCurrency.id = cursor.getInt(ccid);
                    if (cursor.isNull(ccname)) {
                        _tmpCurrency.name = null;
                    } else {
                        _tmpCurrency.name = cursor.getString(ccname);
                    }

                    if (cursor.isNull(ccccode)) {
                        _tmpCurrency.code = null;
                    } else {
                        _tmpCurrency.code = cursor.getString(ccccode);
                    }

                    if (cursor.isNull(ccsymbol)) {
                        _tmpCurrency.symbol = null;
                    } else {
                        _tmpCurrency.symbol = cursor.getString(ccsymbol);
                    }

                    _tmpCurrency.position = cursor.getInt(ccposition);
                    if (cursor.isNull(ccccreatedAt)) {
                        _tmpCurrency.createdAt = null;
                    } else {
                        _tmpCurrency.createdAt = cursor.getString(ccccreatedAt);
                    }

                    if (cursor.isNull(ccupdatedAt)) {
                        _tmpCurrency.updatedAt = null;
                    } else {
                        _tmpCurrency.updatedAt = cursor.getString(ccupdatedAt);
                    }
                } else {
                    _tmpCurrency = null;
                }

                // Budget follows the same any-column-present test as Currency but is built through
                // its four-argument constructor. The argument order is id, name, description,
                // idDb, matching bind() positions 34 to 37.
                Budget _tmpBudget;
                if (!cursor.isNull(cDbid) || !cursor.isNull(cDbname) || !cursor.isNull(cDbdescription) || !cursor.isNull(cDbidDb)) {
                    int _tmpId_1;
                    _tmpId_1 = cursor.getInt(cDbid);
                    String _tmpName;
                    if (cursor.isNull(cDbname)) {
                        _tmpName = null;
                    } else {
                        _tmpName = cursor.getString(cDbname);
                    }

                    String _tmpDescription;
                    if (cursor.isNull(cDbdescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = cursor.getString(cDbdescription);
                    }

                    Integer _tmpIdDb;
                    if (cursor.isNull(cDbidDb)) {
                        _tmpIdDb = null;
                    } else {
                        _tmpIdDb = cursor.getInt(cDbidDb);
                    }

                    _tmpBudget = new Budget(_tmpId_1, _tmpName, _tmpDescription, _tmpIdDb);
                } else {
                    _tmpBudget = null;
                }

                // The mileage unit is rebuilt if any of its five columns is non-NULL. Its id is
                // read with getInt and no NULL check, so a row where only the name survived yields
                // an object with id 0.
                CatalogUnitMileage _tmpCatalogUnitMileage;
                if (!cursor.isNull(cMuid) || !cursor.isNull(cMuname) || !cursor.isNull(cMucode) || !cursor.isNull(cMusymbol) || !cursor.isNull(cMuidDb)) {
                    int _tmpId_2;
                    _tmpId_2 = cursor.getInt(cMuid);
                    String _tmpName_1;
                    if (cursor.isNull(cMuname)) {
                        _tmpName_1 = null;
                    } else {
                        _tmpName_1 = cursor.getString(cMuname);
                    }

                    String _tmpCode;
                    if (cursor.isNull(cMucode)) {
                        _tmpCode = null;
                    } else {
                        _tmpCode = cursor.getString(cMucode);
                    }

                    String _tmpSymbol;
                    if (cursor.isNull(cMusymbol)) {
                        _tmpSymbol = null;
                    } else {
                        _tmpSymbol = cursor.getString(cMusymbol);
                    }

                    Integer _tmpIdDb_1;
                    if (cursor.isNull(cMuidDb)) {
                        _tmpIdDb_1 = null;
                    } else {
                        _tmpIdDb_1 = cursor.getInt(cMuidDb);
                    }

                    _tmpCatalogUnitMileage = new CatalogUnitMileage(_tmpId_2, _tmpName_1, _tmpCode, _tmpSymbol, _tmpIdDb_1);
                } else {
                    _tmpCatalogUnitMileage = null;
                }

                // Here id and expenseOriginId are nullable Longs, but periodValue and isActive are
                // plain ints read without NULL checks. A record whose last two columns are NULL is
                // rebuilt with 0 for both.
                RepeatableExpenseRecord _tmpRepeatableExpenseRecord;
                if (!cursor.isNull(crexId) || !cursor.isNull(crexExpenseOriginId) || !cursor.isNull(crexPeriod) || !cursor.isNull(crexPeriodValue) || !cursor.isNull(crexIsActive)) {
                    Long _tmpId_3;
                    Long _tmpExpenseOriginId;
                    if (cursor.isNull(crexId)) {
                        _tmpId_3 = null;
                    } else {
                        _tmpId_3 = cursor.getLong(crexId);
                    }

                    if (cursor.isNull(crexExpenseOriginId)) {
                        _tmpExpenseOriginId = null;
                    } else {
                        _tmpExpenseOriginId = cursor.getLong(crexExpenseOriginId);
                    }

                    String _tmpPeriod_1;
                    if (cursor.isNull(crexPeriod)) {
                        _tmpPeriod_1 = null;
                    } else {
                        _tmpPeriod_1 = cursor.getString(crexPeriod);
                    }

                    int _tmpPeriodValue;
                    _tmpPeriodValue = cursor.getInt(crexPeriodValue);
                    int _tmpIsActive;
                    _tmpIsActive = cursor.getInt(crexIsActive);
                    _tmpRepeatableExpenseRecord = new RepeatableExpenseRecord(_tmpId_3, _tmpExpenseOriginId, _tmpPeriod_1, _tmpPeriodValue, _tmpIsActive);
                } else {
                    _tmpRepeatableExpenseRecord = null;
                }

                // The test is written as all-twelve-NULL rather than any-one-present, but it picks
                // the same rows. If only sync_datadatetime is set, the object is built with that
                // text and null for every other field.
                SyncIncomesData _tmpSyncIncomesData;
                if (cursor.isNull(csId) && cursor.isNull(csDatetime) && cursor.isNull(csIsRepeatable) && cursor.isNull(csPeriodUnit) && cursor.isNull(csPeriodValue) && cursor.isNull(csComplete) && cursor.isNull(csFileUri) && cursor.isNull(csDefaultImage) && cursor.isNull(csImageInt) && cursor.isNull(csIncomeCategoryId) && cursor.isNull(csMethod) && cursor.isNull(csDeletedItems)) {
                    _tmpSyncIncomesData = null;
                }else {
                    notnull:
                    {
                        Long _tmpId_4;
                        String _tmpDatetime;
                        Integer _tmpIsRepeatable;
                        String _tmpPeriodUnit;
                        Integer _tmpPeriodValue_1;
                        Integer _tmpComplete;
                        String _tmpFileUri;
                        byte[] _tmpDefaultImage;
                        Integer _tmpImageInt;
                        Integer _tmpIncomeCategoryId;
                        String _tmpMethod;
                        List<Integer> _tmpDeletedItems;
                        // The sync id is checked for NULL before getLong. A NULL id therefore
                        // stays null here, while a NULL id in the currency or budget columns
                        // becomes 0.
                        if (!cursor.isNull(csId))
                        {
                            _tmpId_4 = cursor.getLong(csId);
                        } else {
                            _tmpId_4 = null;
                        }

                        if (cursor.isNull(csDatetime)) {
                            _tmpDatetime = null;
                        } else {
                            _tmpDatetime = cursor.getString(csDatetime);
                        }

                        if (cursor.isNull(csIsRepeatable)) {
                            _tmpIsRepeatable = null;
                        } else {
                            _tmpIsRepeatable = cursor.getInt(csIsRepeatable);
                        }

                        if (cursor.isNull(csPeriodUnit)) {
                            _tmpPeriodUnit = null;
                        } else {
                            _tmpPeriodUnit = cursor.getString(csPeriodUnit);
                        }

                        if (cursor.isNull(csPeriodValue)) {
                            _tmpPeriodValue_1 = null;
                        } else {
                            _tmpPeriodValue_1 = cursor.getInt(csPeriodValue);
                        }

                        if (cursor.isNull(csComplete)) {
                            _tmpComplete = null;
                        } else {
                            _tmpComplete = cursor.getInt(csComplete);
                        }

                        if (cursor.isNull(csFileUri)) {
                            _tmpFileUri = null;
                        } else {
                            _tmpFileUri = cursor.getString(csFileUri);
                        }

                        if (cursor.isNull(csDefaultImage)) {
                            _tmpDefaultImage = null;
                        } else {
                            // getBlob returns the stored bytes. A zero-length BLOB is not NULL, so
                            // it yields an empty array rather than null.
                            _tmpDefaultImage = cursor.getBlob(csDefaultImage);
                        }

                        if (cursor.isNull(csImageInt)) {
                            _tmpImageInt = null;
                        } else {
                            _tmpImageInt = cursor.getInt(csImageInt);
                        }

                        if (cursor.isNull(csIncomeCategoryId)) {
                            _tmpIncomeCategoryId = null;
                        } else {
                            _tmpIncomeCategoryId = cursor.getInt(csIncomeCategoryId);
                        }

                        if (cursor.isNull(csMethod)) {
                            _tmpMethod = null;
                        } else {
                            _tmpMethod = cursor.getString(csMethod);
                        }

                        String _tmp_4;
                        if (cursor.isNull(csDeletedItems)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = cursor.getString(csDeletedItems);
                        }

                        // fromJson is called even when sync_datadeleted_items is NULL, and its
                        // result for null is passed through unchanged.
                        _tmpDeletedItems = this.integerListConverter.fromJson(_tmp_4);
                        // Arguments follow the sync column order from position 48 to 59. Several
                        // neighbours share the type Integer or String, so swapping two still
                        // compiles but puts values in the wrong fields.
                        _tmpSyncIncomesData = new SyncIncomesData(_tmpId_4, _tmpDatetime, _tmpIsRepeatable, _tmpPeriodUnit, _tmpPeriodValue_1, _tmpComplete, _tmpFileUri, _tmpDefaultImage, _tmpImageInt, _tmpIncomeCategoryId, _tmpMethod, _tmpDeletedItems);
                    }
                }

                // The constructor is positional and does not follow the column order of createQuery(). The
                // Currency object comes before currency_id, the Budget before driving_budget_id,
                // and the CatalogUnitMileage before mileage_unit_id. The RepeatableExpenseRecord
                // comes before drivingLocationId, and the SyncIncomesData before vehicle_id.
                // Several neighbouring arguments share a type, such as Integer or String, so
                // swapping two of them still compiles and silently stores values in the wrong
                // fields. Keep this call identical in all three readers.
                _item = new IncomesModelItem(_tmpId, _tmpUser_id, _tmpApproximate_mileage, _tmpCar_id, _tmpCategory_id, _tmpCreated_at, _tmpUpdated_at, _tmpCurrency, _tmpCurrency_id, _tmpDate, _tmpBudget, _tmpDriving_budget_id, _tmpImage, _tmpIncome_category_id, _tmpIs_income, _tmpMileage, _tmpCatalogUnitMileage, _tmpMileage_unit_id, _tmpNotes, _tmpTotal_sum, _tmpTotal_sum_eur, _tmpItems, _tmpDeleted_at, _tmpIs_upcoming, _tmpRepeatableExpenseRecord, _tmpDrivingLocationId, _tmpPeriod, _tmpIs_repeatable, _tmpSyncIncomesData, _tmpVehicle_id, _tmpMileage_unit_string);
                // Each row produces a new IncomesModelItem. No two list entries share nested
                // objects, even if their stored values are identical.
                _result.add(_item);
            }

            // The list is returned from inside the try, and the finally block still closes the
            // cursor and releases the query before the caller receives it.
            return _result;
        } finally {
            // Closing the cursor first frees its window. Releasing afterwards puts the query
            // object back in the pool for the next acquire.
            cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every income that belongs to the vehicle with the given id.
     */
    @Override
    public void deleteById(int id) {
        // assertNotSuspendingTransaction() is called before the statement is taken from the holder, and the value is bound
        // before beginTransaction().
        this.__database.assertNotSuspendingTransaction();
        SupportSQLiteStatement
                stmt = this.__preparedStmtOfDeleteByVehicleId.acquire();
        // The argument fills the only placeholder, which is compared against vehicle_id. Passing a
        // row's own id removes that row only if its vehicle_id happens to equal the same number.
        stmt.bindLong(1, id);
        this.__database.beginTransaction();

        // If executeUpdateDelete() throws, setTransactionSuccessful() is skipped, but endTransaction() and release(stmt) still run in finally. The statement
        // is therefore always handed back to its holder.
        try {
            // The returned count of deleted rows is discarded, so callers cannot tell whether
            // anything matched.
            stmt.executeUpdateDelete();
            this.__database.setTransactionSuccessful();
        } finally {
            this.__database.endTransaction();
            this.__preparedStmtOfDeleteByVehicleId.release(stmt);
        }


    }

    /**
     * Returns the first row whose id equals the argument, or null when none matches. Unlike
     * getCount, this is an exact-match lookup, so getById(getCount()) returns the row with the
     * highest id when the table is not empty.
     */
    @Override
    public IncomesModelItem getById(int id) {
        String _sql = "SELECT * FROM incomesmodelitem WHERE id == ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The primitive int is bound directly. There is no null case here, unlike getByVehicleId,
        // which takes an Integer.
        _statement.bindLong(1, id);
        this.__database.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__database, _statement, false, null);

        try {
            // The index lookups match those in getByVehicleId. A column renamed in createQuery() must be
            // renamed here too.
            int cid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int cuser_id = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            int capproximate_mileage = CursorUtil.getColumnIndexOrThrow(_cursor, "approximate_mileage");
            int ccar_id = CursorUtil.getColumnIndexOrThrow(_cursor, "car_id");
            int ccategory_id = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            int ccreated_at = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            int cupdated_at = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            int ccurrency_id = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
            int cdate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int cdriving_budget_id = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_budget_id");
            int cimage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int cincome_category_id = CursorUtil.getColumnIndexOrThrow(_cursor, "income_category_id");
            int cis_income = CursorUtil.getColumnIndexOrThrow(_cursor, "is_income");
            int cmileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
            int cmileage_unit_id = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage_unit_id");
            int cnotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            int ctotal_sum = CursorUtil.getColumnIndexOrThrow(_cursor, "total_sum");
            int ctotal_sum_eur = CursorUtil.getColumnIndexOrThrow(_cursor, "total_sum_eur");
            int citems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
            int cdeleted_at = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            int cis_upcoming = CursorUtil.getColumnIndexOrThrow(_cursor, "is_upcoming");
            int cdrivingLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingLocationId");
            int cperiod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
            int cis_repeatable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_repeatable");
            int cvehicle_id = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
            int cmileage_unit_string = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage_unit_string");
            int ccid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
            int ccname = CursorUtil.getColumnIndexOrThrow(_cursor, "cname");
            int ccccode = CursorUtil.getColumnIndexOrThrow(_cursor, "ccode");
            int ccsymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "csymbol");
            int ccposition = CursorUtil.getColumnIndexOrThrow(_cursor, "cposition");
            int ccccreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ccreatedAt");
            int ccupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cupdatedAt");
            int cDbid = CursorUtil.getColumnIndexOrThrow(_cursor, "dbid");
            int cDbname = CursorUtil.getColumnIndexOrThrow(_cursor, "dbname");
            int cDbdescription = CursorUtil.getColumnIndexOrThrow(_cursor, "dbdescription");
            int cDbidDb = CursorUtil.getColumnIndexOrThrow(_cursor, "dbidDb");
            int cMuid = CursorUtil.getColumnIndexOrThrow(_cursor, "muid");
            int cMuname = CursorUtil.getColumnIndexOrThrow(_cursor, "muname");
            int cMucode = CursorUtil.getColumnIndexOrThrow(_cursor, "mucode");
            int cMusymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "musymbol");
            int cMuidDb = CursorUtil.getColumnIndexOrThrow(_cursor, "muidDb");
            int crexId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_expenseid");
            int crexExpenseOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_expenseexpenseOriginId");
            int crexPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_expenseperiod");
            int crexPeriodValue = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_expenseperiodValue");
            int crexIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_expenseisActive");
            int csId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_dataid");
            int csDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_datadatetime");
            int csIsRepeatable = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_datais_repeatable");
            int csPeriodUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_dataperiod_unit");
            int csPeriodValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_dataperiod_value");
            int csComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_datacomplete");
            int csFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_datafile_uri");
            int csDefaultImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_datadefault_image");
            int csImageInt = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_dataimageInt");
            int csIncomeCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_dataincome_category_id");
            int csMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_datamethod");
            int csDeletedItems = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_datadeleted_items");
            IncomesModelItem _result;
            // Only the first row is read. If several rows shared an id, the rest would be ignored,
            // and with none the else branch returns null.
            if (_cursor.moveToFirst()) {
                int _tmpId;
                _tmpId = _cursor.getInt(cid);
                Integer _tmpUser_id;
                if (_cursor.isNull(cuser_id)) {
                    _tmpUser_id = null;
                } else {
                    _tmpUser_id = _cursor.getInt(cuser_id);
                }

                Integer _tmpApproximate_mileage;
                if (_cursor.isNull(capproximate_mileage)) {
                    _tmpApproximate_mileage = null;
                } else {
                    _tmpApproximate_mileage = _cursor.getInt(capproximate_mileage);
                }

                // As in the list readers, car_id is read with getLong so values wider than 32 bits
                // come back intact. A NULL car_id gives a null Long, not 0.
                Long _tmpCar_id;
                if (_cursor.isNull(ccar_id)) {
                    _tmpCar_id = null;
                } else {
                    _tmpCar_id = _cursor.getLong(ccar_id);
                }

                Integer _tmpCategory_id;
                if (_cursor.isNull(ccategory_id)) {
                    _tmpCategory_id = null;
                } else {
                    _tmpCategory_id = _cursor.getInt(ccategory_id);
                }

                String _tmpCreated_at;
                if (_cursor.isNull(ccreated_at)) {
                    _tmpCreated_at = null;
                } else {
                    _tmpCreated_at = _cursor.getString(ccreated_at);
                }

                String _tmpUpdated_at;
                if (_cursor.isNull(cupdated_at)) {
                    _tmpUpdated_at = null;
                } else {
                    _tmpUpdated_at = _cursor.getString(cupdated_at);
                }

                Integer _tmpCurrency_id;
                if (_cursor.isNull(ccurrency_id)) {
                    _tmpCurrency_id = null;
                } else {
                    _tmpCurrency_id = _cursor.getInt(ccurrency_id);
                }

                String _tmpDate;
                if (_cursor.isNull(cdate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getString(cdate);
                }

                Integer _tmpDriving_budget_id;
                if (_cursor.isNull(cdriving_budget_id)) {
                    _tmpDriving_budget_id = null;
                } else {
                    _tmpDriving_budget_id = _cursor.getInt(cdriving_budget_id);
                }

                String _tmpImage;
                if (_cursor.isNull(cimage)) {
                    _tmpImage = null;
                } else {
                    _tmpImage = _cursor.getString(cimage);
                }

                Integer _tmpIncome_category_id;
                if (_cursor.isNull(cincome_category_id)) {
                    _tmpIncome_category_id = null;
                } else {
                    _tmpIncome_category_id = _cursor.getInt(cincome_category_id);
                }

                Integer _tmp;
                if (_cursor.isNull(cis_income)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(cis_income);
                }

                Boolean _tmpIs_income;
                if (_tmp == null) {
                    _tmpIs_income = null;
                } else {
                    _tmpIs_income = _tmp != 0;
                }

                Integer _tmpMileage;
                if (_cursor.isNull(cmileage)) {
                    _tmpMileage = null;
                } else {
                    _tmpMileage = _cursor.getInt(cmileage);
                }

                Integer _tmpMileage_unit_id;
                if (_cursor.isNull(cmileage_unit_id)) {
                    _tmpMileage_unit_id = null;
                } else {
                    _tmpMileage_unit_id = _cursor.getInt(cmileage_unit_id);
                }

                String _tmpNotes;
                if (_cursor.isNull(cnotes)) {
                    _tmpNotes = null;
                } else {
                    _tmpNotes = _cursor.getString(cnotes);
                }

                Float _tmpTotal_sum;
                if (_cursor.isNull(ctotal_sum)) {
                    _tmpTotal_sum = null;
                } else {
                    _tmpTotal_sum = _cursor.getFloat(ctotal_sum);
                }

                Float _tmpTotal_sum_eur;
                if (_cursor.isNull(ctotal_sum_eur)) {
                    _tmpTotal_sum_eur = null;
                } else {
                    _tmpTotal_sum_eur = _cursor.getFloat(ctotal_sum_eur);
                }

                String _tmp_1;
                if (_cursor.isNull(citems)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(citems);
                }

                // The converter is called for every row, even when items is NULL. The item passed
                // to the constructor may be null or whatever fromJson produces for null input.
                List<Item> _tmpItems = this.itemConverter.fromJson(_tmp_1);
                String _tmpDeleted_at;
                if (_cursor.isNull(cdeleted_at)) {
                    _tmpDeleted_at = null;
                } else {
                    _tmpDeleted_at = _cursor.getString(cdeleted_at);
                }

                Integer _tmp_2;
                if (_cursor.isNull(cis_upcoming)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(cis_upcoming);
                }

                Boolean _tmpIs_upcoming;
                if (_tmp_2 == null) {
                    _tmpIs_upcoming = null;
                } else {
                    _tmpIs_upcoming = _tmp_2 != 0;
                }

                Integer _tmpDrivingLocationId;
                if (_cursor.isNull(cdrivingLocationId)) {
                    _tmpDrivingLocationId = null;
                } else {
                    _tmpDrivingLocationId = _cursor.getInt(cdrivingLocationId);
                }

                Integer _tmpPeriod;
                if (_cursor.isNull(cperiod)) {
                    _tmpPeriod = null;
                } else {
                    _tmpPeriod = _cursor.getInt(cperiod);
                }

                Integer _tmp_3;
                if (_cursor.isNull(cis_repeatable)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(cis_repeatable);
                }

                Boolean _tmpIs_repeatable;
                if (_tmp_3 == null) {
                    _tmpIs_repeatable = null;
                } else {
                    _tmpIs_repeatable = _tmp_3 != 0;
                }

                Integer _tmpVehicle_id;
                if (_cursor.isNull(cvehicle_id)) {
                    _tmpVehicle_id = null;
                } else {
                    _tmpVehicle_id = _cursor.getInt(cvehicle_id);
                }

                String _tmpMileage_unit_string;
                if (_cursor.isNull(cmileage_unit_string)) {
                    _tmpMileage_unit_string = null;
                } else {
                    _tmpMileage_unit_string = _cursor.getString(cmileage_unit_string);
                }

                Currency _tmpCurrency;
                // Any one non-NULL currency column is enough to build a Currency. Because bind()
                // always writes cid for a present Currency, an item saved with a Currency always
                // reads back with one.
                if (!_cursor.isNull(ccid) || !_cursor.isNull(ccname) || !_cursor.isNull(ccccode) || !_cursor.isNull(ccsymbol) || !_cursor.isNull(ccposition) || !_cursor.isNull(ccccreatedAt) || !_cursor.isNull(ccupdatedAt)) {
                    _tmpCurrency = new Currency();
                    _tmpCurrency.id = _cursor.getInt(ccid);
                    if (_cursor.isNull(ccname)) {
                        _tmpCurrency.name = null;
                    } else {
                        _tmpCurrency.name = _cursor.getString(ccname);
                    }

                    if (_cursor.isNull(ccccode)) {
                        _tmpCurrency.code = null;
                    } else {
                        _tmpCurrency.code = _cursor.getString(ccccode);
                    }

                    if (_cursor.isNull(ccsymbol)) {
                        _tmpCurrency.symbol = null;
                    } else {
                        _tmpCurrency.symbol = _cursor.getString(ccsymbol);
                    }

                    _tmpCurrency.position = _cursor.getInt(ccposition);
                    if (_cursor.isNull(ccccreatedAt)) {
                        _tmpCurrency.createdAt = null;
                    } else {
                        _tmpCurrency.createdAt = _cursor.getString(ccccreatedAt);
                    }

                    if (_cursor.isNull(ccupdatedAt)) {
                        _tmpCurrency.updatedAt = null;
                    } else {
                        _tmpCurrency.updatedAt = _cursor.getString(ccupdatedAt);
                    }
                } else {
                    _tmpCurrency = null;
                }

                Budget _tmpBudget;
                // Budget is rebuilt from four columns, and its id uses getInt without a NULL
                // check. A row written by bind() with a present Budget always has dbid set.
                if (!_cursor.isNull(cDbid) || !_cursor.isNull(cDbname) || !_cursor.isNull(cDbdescription) || !_cursor.isNull(cDbidDb)) {
                    int _tmpId_1;
                    _tmpId_1 = _cursor.getInt(cDbid);
                    String _tmpName;
                    if (_cursor.isNull(cDbname)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(cDbname);
                    }

                    String _tmpDescription;
                    if (_cursor.isNull(cDbdescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(cDbdescription);
                    }

                    Integer _tmpIdDb;
                    if (_cursor.isNull(cDbidDb)) {
                        _tmpIdDb = null;
                    } else {
                        _tmpIdDb = _cursor.getInt(cDbidDb);
                    }

                    _tmpBudget = new Budget(_tmpId_1, _tmpName, _tmpDescription, _tmpIdDb);
                } else {
                    _tmpBudget = null;
                }

                CatalogUnitMileage _tmpCatalogUnitMileage;
                // Reads the mileage unit back in the same field order bind() wrote it: id, name,
                // code, symbol, idDb.
                if (!_cursor.isNull(cMuid) || !_cursor.isNull(cMuname) || !_cursor.isNull(cMucode) || !_cursor.isNull(cMusymbol) || !_cursor.isNull(cMuidDb)) {
                    int _tmpId_2;
                    _tmpId_2 = _cursor.getInt(cMuid);
                    String _tmpName_1;
                    if (_cursor.isNull(cMuname)) {
                        _tmpName_1 = null;
                    } else {
                        _tmpName_1 = _cursor.getString(cMuname);
                    }

                    String _tmpCode;
                    if (_cursor.isNull(cMucode)) {
                        _tmpCode = null;
                    } else {
                        _tmpCode = _cursor.getString(cMucode);
                    }

                    String _tmpSymbol;
                    if (_cursor.isNull(cMusymbol)) {
                        _tmpSymbol = null;
                    } else {
                        _tmpSymbol = _cursor.getString(cMusymbol);
                    }

                    Integer _tmpIdDb_1;
                    if (_cursor.isNull(cMuidDb)) {
                        _tmpIdDb_1 = null;
                    } else {
                        _tmpIdDb_1 = _cursor.getInt(cMuidDb);
                    }

                    _tmpCatalogUnitMileage = new CatalogUnitMileage(_tmpId_2, _tmpName_1, _tmpCode, _tmpSymbol, _tmpIdDb_1);
                } else {
                    _tmpCatalogUnitMileage = null;
                }

                RepeatableExpenseRecord _tmpRepeatableExpenseRecord;
                // Because bind() writes periodValue and isActive as numbers for any present
                // record, this test is always true for a saved record, even if its id and origin
                // were null.
                if (!_cursor.isNull(crexId) || !_cursor.isNull(crexExpenseOriginId) || !_cursor.isNull(crexPeriod) || !_cursor.isNull(crexPeriodValue) || !_cursor.isNull(crexIsActive)) {
                    Long _tmpId_3;
                    Long _tmpExpenseOriginId;
                    if (_cursor.isNull(crexId)) {
                        _tmpId_3 = null;
                    } else {
                        _tmpId_3 = _cursor.getLong(crexId);
                    }

                    if (_cursor.isNull(crexExpenseOriginId)) {
                        _tmpExpenseOriginId = null;
                    } else {
                        _tmpExpenseOriginId = _cursor.getLong(crexExpenseOriginId);
                    }

                    String _tmpPeriod_1;
                    if (_cursor.isNull(crexPeriod)) {
                        _tmpPeriod_1 = null;
                    } else {
                        _tmpPeriod_1 = _cursor.getString(crexPeriod);
                    }

                    int _tmpPeriodValue;
                    _tmpPeriodValue = _cursor.getInt(crexPeriodValue);
                    int _tmpIsActive;
                    _tmpIsActive = _cursor.getInt(crexIsActive);
                    _tmpRepeatableExpenseRecord = new RepeatableExpenseRecord(_tmpId_3, _tmpExpenseOriginId, _tmpPeriod_1, _tmpPeriodValue, _tmpIsActive);
                } else {
                    _tmpRepeatableExpenseRecord = null;
                }

                SyncIncomesData _tmpSyncIncomesData;
                // A SyncIncomesData saved with every field null, and a deleted list whose
                // converted form is null, fails this test and comes back as null.
                if (_cursor.isNull(csId) && _cursor.isNull(csDatetime) && _cursor.isNull(csIsRepeatable) && _cursor.isNull(csPeriodUnit) && _cursor.isNull(csPeriodValue) && _cursor.isNull(csComplete) && _cursor.isNull(csFileUri) && _cursor.isNull(csDefaultImage) && _cursor.isNull(csImageInt) && _cursor.isNull(csIncomeCategoryId) && _cursor.isNull(csMethod) && _cursor.isNull(csDeletedItems)) {
                    _tmpSyncIncomesData = null;
                } else {
                    notnull:
                    {
                        Long _tmpId_4;
                        String _tmpDatetime;
                        Integer _tmpIsRepeatable;
                        String _tmpPeriodUnit;
                        Integer _tmpPeriodValue_1;
                        Integer _tmpComplete;
                        String _tmpFileUri;
                        byte[] _tmpDefaultImage;
                        Integer _tmpImageInt;
                        Integer _tmpIncomeCategoryId;
                        String _tmpMethod;
                        List<Integer> _tmpDeletedItems;
                        if (!_cursor.isNull(csId)) {
                            _tmpId_4 = _cursor.getLong(csId);
                        } else {
                            _tmpId_4 = null;
                        }

                        if (_cursor.isNull(csDatetime)) {
                            _tmpDatetime = null;
                        } else {
                            _tmpDatetime = _cursor.getString(csDatetime);
                        }

                        if (_cursor.isNull(csIsRepeatable)) {
                            _tmpIsRepeatable = null;
                        } else {
                            _tmpIsRepeatable = _cursor.getInt(csIsRepeatable);
                        }

                        if (_cursor.isNull(csPeriodUnit)) {
                            _tmpPeriodUnit = null;
                        } else {
                            _tmpPeriodUnit = _cursor.getString(csPeriodUnit);
                        }

                        if (_cursor.isNull(csPeriodValue)) {
                            _tmpPeriodValue_1 = null;
                        } else {
                            _tmpPeriodValue_1 = _cursor.getInt(csPeriodValue);
                        }

                        if (_cursor.isNull(csComplete)) {
                            _tmpComplete = null;
                        } else {
                            _tmpComplete = _cursor.getInt(csComplete);
                        }

                        if (_cursor.isNull(csFileUri)) {
                            _tmpFileUri = null;
                        } else {
                            _tmpFileUri = _cursor.getString(csFileUri);
                        }

                        if (_cursor.isNull(csDefaultImage)) {
                            _tmpDefaultImage = null;
                        } else {
                            _tmpDefaultImage = _cursor.getBlob(csDefaultImage);
                        }

                        if (_cursor.isNull(csImageInt)) {
                            _tmpImageInt = null;
                        } else {
                            _tmpImageInt = _cursor.getInt(csImageInt);
                        }

                        if (_cursor.isNull(csIncomeCategoryId)) {
                            _tmpIncomeCategoryId = null;
                        } else {
                            _tmpIncomeCategoryId = _cursor.getInt(csIncomeCategoryId);
                        }

                        if (_cursor.isNull(csMethod)) {
                            _tmpMethod = null;
                        } else {
                            _tmpMethod = _cursor.getString(csMethod);
                        }

                        String _tmp_4;
                        if (_cursor.isNull(csDeletedItems)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(csDeletedItems);
                        }

                        _tmpDeletedItems = this.integerListConverter.fromJson(_tmp_4);
                        // Same positional order as in getByVehicleId. The deleted-items list here
                        // is whatever fromJson returns for the stored text or for null.
                        _tmpSyncIncomesData = new SyncIncomesData(_tmpId_4, _tmpDatetime, _tmpIsRepeatable, _tmpPeriodUnit, _tmpPeriodValue_1, _tmpComplete, _tmpFileUri, _tmpDefaultImage, _tmpImageInt, _tmpIncomeCategoryId, _tmpMethod, _tmpDeletedItems);
                    }
                }

                // Uses the same argument order as the list readers. The Currency, Budget and unit
                // objects sit just before their id columns, and the order differs from
                // createQuery().
                _result = new IncomesModelItem(_tmpId, _tmpUser_id, _tmpApproximate_mileage, _tmpCar_id, _tmpCategory_id, _tmpCreated_at, _tmpUpdated_at, _tmpCurrency, _tmpCurrency_id, _tmpDate, _tmpBudget, _tmpDriving_budget_id, _tmpImage, _tmpIncome_category_id, _tmpIs_income, _tmpMileage, _tmpCatalogUnitMileage, _tmpMileage_unit_id, _tmpNotes, _tmpTotal_sum, _tmpTotal_sum_eur, _tmpItems, _tmpDeleted_at, _tmpIs_upcoming, _tmpRepeatableExpenseRecord, _tmpDrivingLocationId, _tmpPeriod, _tmpIs_repeatable, _tmpSyncIncomesData, _tmpVehicle_id, _tmpMileage_unit_string);
            } else {
                // No matching row gives null, so callers must check the result before using it.
                _result = null;
            }

            // The result, null or a built item, is returned after the finally block has closed the
            // cursor and released the query.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes the row whose id equals the argument and leaves rows of the same vehicle untouched.
     */
    @Override
    public void delete(int id) {
        // This follows the same order as deleteById: assertNotSuspendingTransaction(), take the statement, bind, then beginTransaction(). Here
        // the argument is matched against id.
        this.__database.assertNotSuspendingTransaction();
        SupportSQLiteStatement
                stmt = this.__preparedStmtOfDeleteById.acquire();
        stmt.bindLong(1, id);
        this.__database.beginTransaction();

        // An id with no matching row deletes nothing and raises nothing. release(stmt) in finally hands
        // the statement back to its holder on every path.
        try {
            // The count of deleted rows is not returned. A call for a missing id and a call that
            // removed one row look the same to the caller.
            stmt.executeUpdateDelete();
            this.__database.setTransactionSuccessful();
        } finally {
            this.__database.endTransaction();
            this.__preparedStmtOfDeleteById.release(stmt);
        }

    }

    /**
     * Removes every row in one statement. Unlike the other writes, it does not open a
     * beginTransaction() bracket or call setTransactionSuccessful().
     */
    @Override
    public void deleteAll() {
        this.__database.assertNotSuspendingTransaction();
        // The SQL runs straight on the open helper's writable database, not through a compiled
        // shared statement. Each call therefore parses the text again, and the number of deleted
        // rows is not available.
        this.__database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM incomesmodelitem");
    }

    /**
     * Returns only rows whose items column is not NULL. The list is in SQLite's order, since the
     * query has no ORDER BY, and may be empty but is never null.
     */
    @Override
    public List<IncomesModelItem> getAll() {
        // The filter drops every row bind() wrote with a null converter result for items. An item
        // saved with no items list is still stored but does not appear here.
        String _sql = "SELECT * FROM incomesmodelitem WHERE items IS NOT NULL";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__database.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__database, _statement, false, null);

        try {
            int cid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int cuser_id = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            int capproximate_mileage = CursorUtil.getColumnIndexOrThrow(_cursor, "approximate_mileage");
            int ccar_id = CursorUtil.getColumnIndexOrThrow(_cursor, "car_id");
            int ccategory_id = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            int ccreated_at = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            int cupdated_at = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            int ccurrency_id = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
            int cdate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int cdriving_budget_id = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_budget_id");
            int cimage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int cincome_category_id = CursorUtil.getColumnIndexOrThrow(_cursor, "income_category_id");
            int cis_income = CursorUtil.getColumnIndexOrThrow(_cursor, "is_income");
            int cmileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
            int cmileage_unit_id = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage_unit_id");
            int cnotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            int ctotal_sum = CursorUtil.getColumnIndexOrThrow(_cursor, "total_sum");
            int ctotal_sum_eur = CursorUtil.getColumnIndexOrThrow(_cursor, "total_sum_eur");
            int citems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
            int cdeleted_at = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            int cis_upcoming = CursorUtil.getColumnIndexOrThrow(_cursor, "is_upcoming");
            int cdrivingLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "drivingLocationId");
            int cperiod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
            int cis_repeatable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_repeatable");
            int cvehicle_id = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
            int cmileage_unit_string = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage_unit_string");
            int ccid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
            int ccname = CursorUtil.getColumnIndexOrThrow(_cursor, "cname");
            int ccccode = CursorUtil.getColumnIndexOrThrow(_cursor, "ccode");
            int ccsymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "csymbol");
            int ccposition = CursorUtil.getColumnIndexOrThrow(_cursor, "cposition");
            int ccccreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ccreatedAt");
            int ccupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cupdatedAt");
            int cDbid = CursorUtil.getColumnIndexOrThrow(_cursor, "dbid");
            int cDbname = CursorUtil.getColumnIndexOrThrow(_cursor, "dbname");
            int cDbdescription = CursorUtil.getColumnIndexOrThrow(_cursor, "dbdescription");
            int cDbidDb = CursorUtil.getColumnIndexOrThrow(_cursor, "dbidDb");
            int cMuid = CursorUtil.getColumnIndexOrThrow(_cursor, "muid");
            int cMuname = CursorUtil.getColumnIndexOrThrow(_cursor, "muname");
            int cMucode = CursorUtil.getColumnIndexOrThrow(_cursor, "mucode");
            int cMusymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "musymbol");
            int cMuidDb = CursorUtil.getColumnIndexOrThrow(_cursor, "muidDb");
            int crexId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_expenseid");
            int crexExpenseOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_expenseexpenseOriginId");
            int crexPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_expenseperiod");
            int crexPeriodValue = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_expenseperiodValue");
            int crexIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatable_expenseisActive");
            int csId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_dataid");
            int csDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_datadatetime");
            int csIsRepeatable = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_datais_repeatable");
            int csPeriodUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_dataperiod_unit");
            int csPeriodValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_dataperiod_value");
            int csComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_datacomplete");
            int csFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_datafile_uri");
            int csDefaultImage = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_datadefault_image");
            int csImageInt = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_dataimageInt");
            int csIncomeCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_dataincome_category_id");
            int csMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_datamethod");
            int csDeletedItems = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_datadeleted_items");
            // The capacity comes from the filtered row count, so rows excluded by the items filter
            // are not counted.
            List<IncomesModelItem> _result = new ArrayList<>(_cursor.getCount());

            // Every row that reaches the loop passed the IS NOT NULL filter, so the items column
            // read below is non-NULL here.
            while(_cursor.moveToNext()) {
                IncomesModelItem _item;
                int _tmpId;
                _tmpId = _cursor.getInt(cid);
                Integer _tmpUser_id;
                if (_cursor.isNull(cuser_id)) {
                    _tmpUser_id = null;
                } else {
                    _tmpUser_id = _cursor.getInt(cuser_id);
                }

                Integer _tmpApproximate_mileage;
                if (_cursor.isNull(capproximate_mileage)) {
                    _tmpApproximate_mileage = null;
                } else {
                    _tmpApproximate_mileage = _cursor.getInt(capproximate_mileage);
                }

                Long _tmpCar_id;
                if (_cursor.isNull(ccar_id)) {
                    _tmpCar_id = null;
                } else {
                    _tmpCar_id = _cursor.getLong(ccar_id);
                }

                Integer _tmpCategory_id;
                if (_cursor.isNull(ccategory_id)) {
                    _tmpCategory_id = null;
                } else {
                    _tmpCategory_id = _cursor.getInt(ccategory_id);
                }

                String _tmpCreated_at;
                if (_cursor.isNull(ccreated_at)) {
                    _tmpCreated_at = null;
                } else {
                    _tmpCreated_at = _cursor.getString(ccreated_at);
                }

                String _tmpUpdated_at;
                if (_cursor.isNull(cupdated_at)) {
                    _tmpUpdated_at = null;
                } else {
                    _tmpUpdated_at = _cursor.getString(cupdated_at);
                }

                Integer _tmpCurrency_id;
                if (_cursor.isNull(ccurrency_id)) {
                    _tmpCurrency_id = null;
                } else {
                    _tmpCurrency_id = _cursor.getInt(ccurrency_id);
                }

                String _tmpDate;
                if (_cursor.isNull(cdate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getString(cdate);
                }

                Integer _tmpDriving_budget_id;
                if (_cursor.isNull(cdriving_budget_id)) {
                    _tmpDriving_budget_id = null;
                } else {
                    _tmpDriving_budget_id = _cursor.getInt(cdriving_budget_id);
                }

                String _tmpImage;
                if (_cursor.isNull(cimage)) {
                    _tmpImage = null;
                } else {
                    _tmpImage = _cursor.getString(cimage);
                }

                Integer _tmpIncome_category_id;
                if (_cursor.isNull(cincome_category_id)) {
                    _tmpIncome_category_id = null;
                } else {
                    _tmpIncome_category_id = _cursor.getInt(cincome_category_id);
                }

                Integer _tmp;
                if (_cursor.isNull(cis_income)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(cis_income);
                }

                Boolean _tmpIs_income;
                if (_tmp == null) {
                    _tmpIs_income = null;
                } else {
                    _tmpIs_income = _tmp != 0;
                }

                Integer _tmpMileage;
                if (_cursor.isNull(cmileage)) {
                    _tmpMileage = null;
                } else {
                    _tmpMileage = _cursor.getInt(cmileage);
                }

                Integer _tmpMileage_unit_id;
                if (_cursor.isNull(cmileage_unit_id)) {
                    _tmpMileage_unit_id = null;
                } else {
                    _tmpMileage_unit_id = _cursor.getInt(cmileage_unit_id);
                }

                String _tmpNotes;
                if (_cursor.isNull(cnotes)) {
                    _tmpNotes = null;
                } else {
                    _tmpNotes = _cursor.getString(cnotes);
                }

                Float _tmpTotal_sum;
                if (_cursor.isNull(ctotal_sum)) {
                    _tmpTotal_sum = null;
                } else {
                    _tmpTotal_sum = _cursor.getFloat(ctotal_sum);
                }

                Float _tmpTotal_sum_eur;
                if (_cursor.isNull(ctotal_sum_eur)) {
                    _tmpTotal_sum_eur = null;
                } else {
                    _tmpTotal_sum_eur = _cursor.getFloat(ctotal_sum_eur);
                }

                String _tmp_1;
                if (_cursor.isNull(citems)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(citems);
                }

                // Unlike the other readers, this call always receives non-null text because of the
                // query filter. The converter's handling of null input does not affect this
                // method.
                List<Item> _tmpItems = this.itemConverter.fromJson(_tmp_1);
                String _tmpDeleted_at;
                if (_cursor.isNull(cdeleted_at)) {
                    _tmpDeleted_at = null;
                } else {
                    _tmpDeleted_at = _cursor.getString(cdeleted_at);
                }

                Integer _tmp_2;
                if (_cursor.isNull(cis_upcoming)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(cis_upcoming);
                }

                Boolean _tmpIs_upcoming;
                if (_tmp_2 == null) {
                    _tmpIs_upcoming = null;
                } else {
                    _tmpIs_upcoming = _tmp_2 != 0;
                }

                Integer _tmpDrivingLocationId;
                if (_cursor.isNull(cdrivingLocationId)) {
                    _tmpDrivingLocationId = null;
                } else {
                    _tmpDrivingLocationId = _cursor.getInt(cdrivingLocationId);
                }

                Integer _tmpPeriod;
                if (_cursor.isNull(cperiod)) {
                    _tmpPeriod = null;
                } else {
                    _tmpPeriod = _cursor.getInt(cperiod);
                }

                Integer _tmp_3;
                if (_cursor.isNull(cis_repeatable)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(cis_repeatable);
                }

                Boolean _tmpIs_repeatable;
                if (_tmp_3 == null) {
                    _tmpIs_repeatable = null;
                } else {
                    _tmpIs_repeatable = _tmp_3 != 0;
                }

                Integer _tmpVehicle_id;
                if (_cursor.isNull(cvehicle_id)) {
                    _tmpVehicle_id = null;
                } else {
                    _tmpVehicle_id = _cursor.getInt(cvehicle_id);
                }

                String _tmpMileage_unit_string;
                if (_cursor.isNull(cmileage_unit_string)) {
                    _tmpMileage_unit_string = null;
                } else {
                    _tmpMileage_unit_string = _cursor.getString(cmileage_unit_string);
                }

                Currency _tmpCurrency;
                if (!_cursor.isNull(ccid) || !_cursor.isNull(ccname) || !_cursor.isNull(ccccode) || !_cursor.isNull(ccsymbol) || !_cursor.isNull(ccposition) || !_cursor.isNull(ccccreatedAt) || !_cursor.isNull(ccupdatedAt)) {
                    _tmpCurrency = new Currency();
                    _tmpCurrency.id = _cursor.getInt(ccid);
                    if (_cursor.isNull(ccname)) {
                        _tmpCurrency.name = null;
                    } else {
                        _tmpCurrency.name = _cursor.getString(ccname);
                    }

                    if (_cursor.isNull(ccccode)) {
                        _tmpCurrency.code = null;
                    } else {
                        _tmpCurrency.code = _cursor.getString(ccccode);
                    }

                    if (_cursor.isNull(ccsymbol)) {
                        _tmpCurrency.symbol = null;
                    } else {
                        _tmpCurrency.symbol = _cursor.getString(ccsymbol);
                    }

                    _tmpCurrency.position = _cursor.getInt(ccposition);
                    if (_cursor.isNull(ccccreatedAt)) {
                        _tmpCurrency.createdAt = null;
                    } else {
                        _tmpCurrency.createdAt = _cursor.getString(ccccreatedAt);
                    }

                    if (_cursor.isNull(ccupdatedAt)) {
                        _tmpCurrency.updatedAt = null;
                    } else {
                        _tmpCurrency.updatedAt = _cursor.getString(ccupdatedAt);
                    }
                } else {
                    _tmpCurrency = null;
                }

                Budget _tmpBudget;
                if (!_cursor.isNull(cDbid) || !_cursor.isNull(cDbname) || !_cursor.isNull(cDbdescription) || !_cursor.isNull(cDbidDb)) {
                    int _tmpId_1;
                    _tmpId_1 = _cursor.getInt(cDbid);
                    String _tmpName;
                    if (_cursor.isNull(cDbname)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(cDbname);
                    }

                    String _tmpDescription;
                    if (_cursor.isNull(cDbdescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(cDbdescription);
                    }

                    Integer _tmpIdDb;
                    if (_cursor.isNull(cDbidDb)) {
                        _tmpIdDb = null;
                    } else {
                        _tmpIdDb = _cursor.getInt(cDbidDb);
                    }

                    _tmpBudget = new Budget(_tmpId_1, _tmpName, _tmpDescription, _tmpIdDb);
                } else {
                    _tmpBudget = null;
                }

                CatalogUnitMileage _tmpCatalogUnitMileage;
                if (!_cursor.isNull(cMuid) || !_cursor.isNull(cMuname) || !_cursor.isNull(cMucode) || !_cursor.isNull(cMusymbol) || !_cursor.isNull(cMuidDb)) {
                    int _tmpId_2;
                    _tmpId_2 = _cursor.getInt(cMuid);
                    String _tmpName_1;
                    if (_cursor.isNull(cMuname)) {
                        _tmpName_1 = null;
                    } else {
                        _tmpName_1 = _cursor.getString(cMuname);
                    }

                    String _tmpCode;
                    if (_cursor.isNull(cMucode)) {
                        _tmpCode = null;
                    } else {
                        _tmpCode = _cursor.getString(cMucode);
                    }

                    String _tmpSymbol;
                    if (_cursor.isNull(cMusymbol)) {
                        _tmpSymbol = null;
                    } else {
                        _tmpSymbol = _cursor.getString(cMusymbol);
                    }

                    Integer _tmpIdDb_1;
                    if (_cursor.isNull(cMuidDb)) {
                        _tmpIdDb_1 = null;
                    } else {
                        _tmpIdDb_1 = _cursor.getInt(cMuidDb);
                    }

                    _tmpCatalogUnitMileage = new CatalogUnitMileage(_tmpId_2, _tmpName_1, _tmpCode, _tmpSymbol, _tmpIdDb_1);
                } else {
                    _tmpCatalogUnitMileage = null;
                }

                RepeatableExpenseRecord _tmpRepeatableExpenseRecord;
                if (!_cursor.isNull(crexId) || !_cursor.isNull(crexExpenseOriginId) || !_cursor.isNull(crexPeriod) || !_cursor.isNull(crexPeriodValue) || !_cursor.isNull(crexIsActive)) {
                    Long _tmpId_3;
                    Long _tmpExpenseOriginId;
                    if (_cursor.isNull(crexId)) {
                        _tmpId_3 = null;
                    } else {
                        _tmpId_3 = _cursor.getLong(crexId);
                    }

                    if (_cursor.isNull(crexExpenseOriginId)) {
                        _tmpExpenseOriginId = null;
                    } else {
                        _tmpExpenseOriginId = _cursor.getLong(crexExpenseOriginId);
                    }

                    String _tmpPeriod_1;
                    if (_cursor.isNull(crexPeriod)) {
                        _tmpPeriod_1 = null;
                    } else {
                        _tmpPeriod_1 = _cursor.getString(crexPeriod);
                    }

                    int _tmpPeriodValue;
                    _tmpPeriodValue = _cursor.getInt(crexPeriodValue);
                    int _tmpIsActive;
                    _tmpIsActive = _cursor.getInt(crexIsActive);
                    _tmpRepeatableExpenseRecord = new RepeatableExpenseRecord(_tmpId_3, _tmpExpenseOriginId, _tmpPeriod_1, _tmpPeriodValue, _tmpIsActive);
                } else {
                    _tmpRepeatableExpenseRecord = null;
                }

                SyncIncomesData _tmpSyncIncomesData;
                // This has the same twelve-column all-NULL test as the other readers. Adding a
                // sync column means extending this test and the matching null branch in bind().
                if (_cursor.isNull(csId) && _cursor.isNull(csDatetime) && _cursor.isNull(csIsRepeatable) && _cursor.isNull(csPeriodUnit) && _cursor.isNull(csPeriodValue) && _cursor.isNull(csComplete) && _cursor.isNull(csFileUri) && _cursor.isNull(csDefaultImage) && _cursor.isNull(csImageInt) && _cursor.isNull(csIncomeCategoryId) && _cursor.isNull(csMethod) && _cursor.isNull(csDeletedItems)) {
                    _tmpSyncIncomesData = null;
                } else {
                    notnull:
                    {
                        Long _tmpId_4;
                        String _tmpDatetime;
                        Integer _tmpIsRepeatable;
                        String _tmpPeriodUnit;
                        Integer _tmpPeriodValue_1;
                        Integer _tmpComplete;
                        String _tmpFileUri;
                        byte[] _tmpDefaultImage;
                        Integer _tmpImageInt;
                        Integer _tmpIncomeCategoryId;
                        String _tmpMethod;
                        List<Integer> _tmpDeletedItems;
                        if (!_cursor.isNull(csId)) {
                            _tmpId_4 = _cursor.getLong(csId);
                        } else {
                            _tmpId_4 = null;
                        }

                        if (_cursor.isNull(csDatetime)) {
                            _tmpDatetime = null;
                        } else {
                            _tmpDatetime = _cursor.getString(csDatetime);
                        }

                        if (_cursor.isNull(csIsRepeatable)) {
                            _tmpIsRepeatable = null;
                        } else {
                            _tmpIsRepeatable = _cursor.getInt(csIsRepeatable);
                        }

                        if (_cursor.isNull(csPeriodUnit)) {
                            _tmpPeriodUnit = null;
                        } else {
                            _tmpPeriodUnit = _cursor.getString(csPeriodUnit);
                        }

                        if (_cursor.isNull(csPeriodValue)) {
                            _tmpPeriodValue_1 = null;
                        } else {
                            _tmpPeriodValue_1 = _cursor.getInt(csPeriodValue);
                        }

                        if (_cursor.isNull(csComplete)) {
                            _tmpComplete = null;
                        } else {
                            _tmpComplete = _cursor.getInt(csComplete);
                        }

                        if (_cursor.isNull(csFileUri)) {
                            _tmpFileUri = null;
                        } else {
                            _tmpFileUri = _cursor.getString(csFileUri);
                        }

                        if (_cursor.isNull(csDefaultImage)) {
                            _tmpDefaultImage = null;
                        } else {
                            _tmpDefaultImage = _cursor.getBlob(csDefaultImage);
                        }

                        if (_cursor.isNull(csImageInt)) {
                            _tmpImageInt = null;
                        } else {
                            _tmpImageInt = _cursor.getInt(csImageInt);
                        }

                        if (_cursor.isNull(csIncomeCategoryId)) {
                            _tmpIncomeCategoryId = null;
                        } else {
                            _tmpIncomeCategoryId = _cursor.getInt(csIncomeCategoryId);
                        }

                        if (_cursor.isNull(csMethod)) {
                            _tmpMethod = null;
                        } else {
                            _tmpMethod = _cursor.getString(csMethod);
                        }

                        String _tmp_4;
                        if (_cursor.isNull(csDeletedItems)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(csDeletedItems);
                        }

                        _tmpDeletedItems = this.integerListConverter.fromJson(_tmp_4);
                        _tmpSyncIncomesData = new SyncIncomesData(_tmpId_4, _tmpDatetime, _tmpIsRepeatable, _tmpPeriodUnit, _tmpPeriodValue_1, _tmpComplete, _tmpFileUri, _tmpDefaultImage, _tmpImageInt, _tmpIncomeCategoryId, _tmpMethod, _tmpDeletedItems);
                    }
                }

                // The argument order must match the other two readers and does not follow the
                // column order of createQuery().
                _item = new IncomesModelItem(_tmpId, _tmpUser_id, _tmpApproximate_mileage, _tmpCar_id, _tmpCategory_id, _tmpCreated_at, _tmpUpdated_at, _tmpCurrency, _tmpCurrency_id, _tmpDate, _tmpBudget, _tmpDriving_budget_id, _tmpImage, _tmpIncome_category_id, _tmpIs_income, _tmpMileage, _tmpCatalogUnitMileage, _tmpMileage_unit_id, _tmpNotes, _tmpTotal_sum, _tmpTotal_sum_eur, _tmpItems, _tmpDeleted_at, _tmpIs_upcoming, _tmpRepeatableExpenseRecord, _tmpDrivingLocationId, _tmpPeriod, _tmpIs_repeatable, _tmpSyncIncomesData, _tmpVehicle_id, _tmpMileage_unit_string);
                // Rows are appended in cursor order, so the list order follows the order in which
                // SQLite returned the rows.
                _result.add(_item);
            }

            // The filtered list is returned after the finally block closes the cursor and returns
            // the query object to the pool.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
