/*
 * Stores FuelType rows in Room. Each row's units list is saved as JSON text through one shared
 * Gson instance. The constructor prepares an insert adapter and a shared delete statement.
 * setItems inserts a list in one transaction, getItems parses every row back into a FuelType,
 * including its units, and clear deletes all rows in a transaction. Each public method asserts
 * that it is not being run inside a suspending transaction.
 */
package com.melvania.arba.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvania.arba.api.models.catalog.CatalogUnit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvania.arba.api.models.catalog.FuelType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the FuelType table: bulk insert, full read and wipe.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FuelTypeDaoImpl implements FuelTypeStore {
  private final RoomDatabase __db;

  // Used both to write units as JSON and to parse it back, so both directions agree on the format.
  private final Gson __gson = new Gson();

  private final EntityInsertionAdapter<FuelType> __insertionAdapterOfFuelType;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public FuelTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFuelType = new EntityInsertionAdapter<FuelType>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a conflicting row throw. The whole batch in setItems then rolls back.
        return "INSERT OR ABORT INTO `FuelType` (`id`,`name`,`code`,`units`,`idDb`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FuelType value) {
        statement.bindLong(1, value.getId());
        statement.bindString(2, value.getName());
        // name and code have no null check, so both must be non-null.
        statement.bindString(3, value.getCode());
        // The units list becomes a JSON array, for example two units become "[{...},{...}]". A
        // null list is written as the text null.
        statement.bindString(4, __gson.toJson(value.getUnits()));
        if (value.getIdDb() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getIdDb());
        }
      }
    };
    // Compiled once and reused by each clear call.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FuelType`";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void setItems(final List<FuelType> items) {
    // A null list is ignored. An empty list still runs an empty transaction.
    if (items == null) {
      return;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFuelType.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only after setTransactionSuccessful; an exception from insert leaves the
      // transaction to roll back.
      __db.endTransaction();
    }
  }

  @Override
  public List<FuelType> getItems() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `FuelType`", 0);
    __db.assertNotSuspendingTransaction();
    // The result is an uncopied cursor with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if its column is missing from the table.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "units");
      final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
      final List<FuelType> _result = new ArrayList<FuelType>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode = _cursor.getString(_cursorIndexOfCode);
        // The TypeToken keeps the element type CatalogUnit, so the JSON parses into typed objects.
        // Stored text of null gives a null list.
        final ArrayList<CatalogUnit> _tmpUnits = __gson.fromJson(_cursor.getString(_cursorIndexOfUnits), new TypeToken<ArrayList<CatalogUnit>>(){}.getType());
        // isNull keeps a NULL idDb as null rather than a number.
        final Integer _tmpIdDb = _cursor.isNull(_cursorIndexOfIdDb) ? null : _cursor.getInt(_cursorIndexOfIdDb);
        _result.add(new FuelType(_tmpId, _tmpName, _tmpCode, _tmpUnits, _tmpIdDb));
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed even when parsing fails.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in finally for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }
}
