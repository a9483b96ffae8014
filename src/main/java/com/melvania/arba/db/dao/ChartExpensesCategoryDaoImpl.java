/*
 * Keeps ChartExpensesCategory objects in the chart_expenses_category Room table, storing each
 * object's nested category list as one JSON text column. setItems inserts a batch in a single
 * transaction, getItems reads every row and rebuilds the list from JSON, and clear deletes all
 * rows. The Gson instance, insert adapter and delete statement are created once and shared by all
 * calls.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.melvania.arba.api.models.catalog.ChartCategoryItem;
import com.melvania.arba.api.models.catalog.ChartExpensesCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the chart_expenses_category table: bulk insert, full read and wipe.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChartExpensesCategoryDaoImpl implements ChartExpensesCategoryStore {
  private final RoomDatabase __db;

  // One Gson instance encodes in bind and decodes in getItems, so stored text and parsing match.
  private final Gson __gson = new Gson();

  private final EntityInsertionAdapter<ChartExpensesCategory> __insertionAdapterOfChartExpensesCategory;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ChartExpensesCategoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChartExpensesCategory = new EntityInsertionAdapter<ChartExpensesCategory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `chart_expenses_category` (`id`,`name`,`code`,`categories`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChartExpensesCategory value) {
        statement.bindLong(1, value.getId());
        // name is bound with no null check, so each item needs a non-null name; a null one makes
        // the insert throw and the batch roll back.
        statement.bindString(2, value.getName());
        if (value.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCode());
        }
        // Gson turns the list into JSON text: an empty list is stored as [] and a null list as the
        // text null, so this column is never SQL NULL.
        statement.bindString(4, __gson.toJson(value.getCategories()));
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `chart_expenses_category`";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void setItems(final List<ChartExpensesCategory> items) {
    // A null batch returns at once; nothing is written.
    if (items == null) {
      return;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChartExpensesCategory.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChartExpensesCategory> getItems() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `chart_expenses_category`", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final List<ChartExpensesCategory> _result = new ArrayList<ChartExpensesCategory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // id is read as long to match bindLong in bind.
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
        // The TypeToken keeps the element type List<ChartCategoryItem>; parsing with a raw List
        // would give untyped maps instead of items. Stored [] reads back as an empty list and the
        // text null as null.
        final List<ChartCategoryItem> _tmpCategories = __gson.fromJson(_cursor.getString(_cursorIndexOfCategories), new TypeToken<List<ChartCategoryItem>>(){}.getType());
        _result.add(new ChartExpensesCategory(_tmpId, _tmpName, _tmpCode, _tmpCategories));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Borrowing the statement before the transaction and releasing it after lets later clear calls
    // reuse the compiled DELETE.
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
