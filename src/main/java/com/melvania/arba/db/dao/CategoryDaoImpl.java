/*
 * Keeps Category rows in the category table of the given Room database. setItems writes a list in
 * one transaction through a reusable INSERT OR ABORT adapter, getItems maps every row back to a
 * Category, and clear removes all rows with a shared DELETE statement. Each call is synchronous
 * and checks assertNotSuspendingTransaction before it opens a transaction or runs a query. Because
 * the insert aborts on a constraint conflict, writing a fresh list over existing rows depends on
 * clear being called first.
 */
package com.melvania.arba.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.melvania.arba.api.responses.servicehistory.modelfilter.Category;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDaoImpl implements CategoryStore {
  // Shared by both adapters and every method in this class.
  private final RoomDatabase __db;
  
  // Created once and reused on each setItems call; bind fills the five placeholders for one
  // Category at a time.
  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;
  
  // One DELETE over the whole table, acquired and released by clear.
  private final SharedSQLiteStatement __deleteAdapter;

  public CategoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // Placeholders are 1-based and follow this column list, so bind() must bind color as 1
        // through idDb as 5. OR ABORT makes a constraint conflict fail the insert instead of
        // skipping the row.
        return "INSERT OR ABORT INTO `Category` (`color`,`id`,`name`,`code`,`idDb`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Category value) {
        // color comes first in the column list, so it takes placeholder 1; a null color is stored
        // as SQL NULL.
        if (value.getColor() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getColor());
        }
        // id sits at placeholder 2 because color precedes it, and it is bound with no null check.
        statement.bindLong(2, value.getId());
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCode());
        }
        // A null idDb becomes SQL NULL and is read back as null by getItems.
        if (value.getIdDb() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getIdDb());
        }
      }
    };
    this.__deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM category";
      }
    };
  }

  @Override
  public void setItems(final List<Category> categories) {
    // A null list returns at once, before the suspending-transaction check; an empty list still
    // opens and commits an empty transaction.
    if (categories == null) {
      return;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows are written in one transaction: if any insert throws, setTransactionSuccessful is
      // skipped and endTransaction discards the rows written before it.
      __insertionAdapterOfCategory.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Category> getItems() {
    final String _sql = "SELECT * FROM category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false uses the returned cursor without copying it, and the null signal means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is found by name once, before the loop; a column missing from the table throws
      // IllegalArgumentException.
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
      // Sized to the row count, so an empty table returns an empty list rather than null.
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Category _item;
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final int _tmpId;
        // id is read with no isNull check, matching the unconditional bindLong in bind().
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final Integer _tmpIdDb;
        if (_cursor.isNull(_cursorIndexOfIdDb)) {
          _tmpIdDb = null;
        } else {
          _tmpIdDb = _cursor.getInt(_cursorIndexOfIdDb);
        }
        // The constructor takes color, id, name, code, idDb, the same order as the INSERT column
        // list.
        _item = new Category(_tmpColor,_tmpId,_tmpName,_tmpCode,_tmpIdDb);
        _result.add(_item);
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
    // The statement is taken before the transaction and handed back through release() on every exit
    // path.
    final SupportSQLiteStatement _stmt = __deleteAdapter.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row; an empty table simply deletes none.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAdapter.release(_stmt);
    }
  }

  // Empty because all columns map to String, int or Integer without a converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
