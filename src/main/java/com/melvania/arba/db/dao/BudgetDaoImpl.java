/*
 * Persists Budget rows through Room: setItems writes a list in one transaction, getItems reads
 * every row back into Budget objects, and clear deletes them all. The constructor builds the
 * insert adapter and the delete statement once against the given RoomDatabase, and each call
 * reuses them, so every write shares that database's transaction state. All three calls block the
 * caller and must not run inside a suspending transaction.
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

import com.melvania.arba.api.models.catalog.Budget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BudgetDaoImpl implements BudgetStore {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Budget> __insertionAdapterOfBudget;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public BudgetDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBudget = new EntityInsertionAdapter<Budget>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Budget` (`id`,`name`,`description`,`idDb`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Budget value) {
        // Parameters 1 to 4 follow the column list in createQuery, so reordering either one breaks
        // the mapping. With OR ABORT, a row that breaks a table constraint throws, setItems then
        // skips setTransactionSuccessful, and the whole batch is rolled back.
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDescription());
        }
        // idDb is a nullable Integer, so a missing value is stored as SQL NULL, not 0, and
        // getItems turns that NULL back into null.
        if (value.getIdDb() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getIdDb());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names ignore case, so this clears the same table that the insert writes as
        // `Budget`.
        final String _query = "DELETE FROM budget";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void setItems(final List<Budget> items) {
    // Unlike the other list stores here, a null list still opens and commits an empty transaction,
    // and an empty list also inserts nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      if (items != null) {
        __insertionAdapterOfBudget.insert(items);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Budget> getItems() {
    final String _sql = "SELECT * FROM budget";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
      // The list is sized from the row count, so an empty table gives an empty list, never null.
      final List<Budget> _result = new ArrayList<Budget>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Budget _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        // Only idDb keeps NULL as a null Integer; id is read as a plain int.
        final Integer _tmpIdDb;
        if (_cursor.isNull(_cursorIndexOfIdDb)) {
          _tmpIdDb = null;
        } else {
          _tmpIdDb = _cursor.getInt(_cursorIndexOfIdDb);
        }
        _item = new Budget(_tmpId,_tmpName,_tmpDescription,_tmpIdDb);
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
    // The shared statement is acquired before the transaction and released in the finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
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
