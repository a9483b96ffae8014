/*
 * Keeps CategoryExpenses objects in a Room table through one shared RoomDatabase. setItems runs a
 * prepared INSERT for each item inside one transaction, getItems maps every row of a full SELECT
 * back into new objects, and clear deletes all rows in its own transaction. The insert adapter and
 * delete statement are built once in the constructor and reused by later calls. setItems adds to
 * whatever rows are already there; only clear removes them.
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

import com.melvania.arba.api.responses.servicehistory.modelfilter.CategoryExpenses;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the CategoryExpenses table: bulk insert, full read and wipe.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryExpensesDaoImpl implements CategoryExpensesStore {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CategoryExpenses> __insertionAdapterOfCategoryExpenses;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public CategoryExpensesDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryExpenses = new EntityInsertionAdapter<CategoryExpenses>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation, such as a repeated key, throw from insert;
        // setItems then skips setTransactionSuccessful, so endTransaction rolls back the whole
        // batch, not just that row.
        return "INSERT OR ABORT INTO `CategoryExpenses` (`color`,`id`,`name`,`code`,`idDb`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CategoryExpenses value) {
        // Placeholders are 1-based in column-list order; nullable String fields go through
        // bindNull, because bindString does not accept null.
        if (value.getColor() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getColor());
        }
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
        // idDb is a boxed Integer: null becomes NULL, any other value is widened to long.
        if (value.getIdDb() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getIdDb());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CategoryExpenses`";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void setItems(final List<CategoryExpenses> items) {
    // A null list is ignored without opening a transaction; an empty list opens one and inserts
    // nothing.
    if (items == null) {
      return;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryExpenses.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CategoryExpenses> getItems() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `CategoryExpenses`", 0);
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is used as returned rather than copied, and null means
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop; a missing column throws instead
      // of reading the wrong field.
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
      final List<CategoryExpenses> _result = new ArrayList<CategoryExpenses>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpColor = _cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor);
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final String _tmpCode = _cursor.isNull(_cursorIndexOfCode) ? null : _cursor.getString(_cursorIndexOfCode);
        // idDb is tested for NULL first so a stored NULL reads back as null, not 0.
        final Integer _tmpIdDb = _cursor.isNull(_cursorIndexOfIdDb) ? null : _cursor.getInt(_cursorIndexOfIdDb);
        _result.add(new CategoryExpenses(_tmpColor, _tmpId, _tmpName, _tmpCode, _tmpIdDb));
      }
      return _result;
    } finally {
      // Closing the cursor and returning the statement to its pool happen even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The compiled DELETE is borrowed before the transaction and handed back only after
    // endTransaction, so the next clear can reuse it.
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
