/*
 * Stores ReminderType rows (id, name, idDb) through Room: setItems inserts a list in one
 * transaction, getItems maps every row back into ReminderType objects, and clear deletes all rows.
 * The constructor builds the insert adapter and the delete statement once on the given
 * RoomDatabase, and each method reuses them. All three calls block the caller and must not run
 * inside a suspending transaction.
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

import com.melvania.arba.api.models.catalog.ReminderType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderTypeDaoImpl implements ReminderTypeStore {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReminderType> __insertionAdapterOfReminderType;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ReminderTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReminderType = new EntityInsertionAdapter<ReminderType>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `ReminderType` (`id`,`name`,`idDb`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ReminderType value) {
        // The three parameters follow (`id`,`name`,`idDb`). id is a primitive and is bound on
        // every insert, while name and idDb become SQL NULL when they are null.
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getIdDb() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getIdDb());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM remindertype";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void setItems(final List<ReminderType> items) {
    // A null list returns before any database work, so no transaction is opened; an empty list
    // commits a transaction that inserts nothing.
    if (items == null) {
      return;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // OR ABORT throws on the first row that breaks a table constraint. setTransactionSuccessful
      // is then skipped and endTransaction rolls back the whole call, so a clash on the second of
      // three items keeps none of them.
      __insertionAdapterOfReminderType.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ReminderType> getItems() {
    // SQLite table names ignore case, so this reads the same table that the insert writes as
    // `ReminderType`.
    final String _sql = "SELECT * FROM remindertype";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
      // The list is sized from the row count, so an empty table gives an empty list, never null.
      final List<ReminderType> _result = new ArrayList<ReminderType>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReminderType _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Integer _tmpIdDb;
        if (_cursor.isNull(_cursorIndexOfIdDb)) {
          _tmpIdDb = null;
        } else {
          // NULL in idDb stays a null Integer, matching how insert stores a null idDb.
          _tmpIdDb = _cursor.getInt(_cursorIndexOfIdDb);
        }
        _item = new ReminderType(_tmpId,_tmpName,_tmpIdDb);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even if a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released after endTransaction in
    // the finally, so it returns for reuse even when the delete fails.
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
