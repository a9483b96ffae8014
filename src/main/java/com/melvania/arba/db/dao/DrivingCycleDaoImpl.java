/*
 * Keeps DrivingCycle id and name pairs in a Room table. setItems inserts a whole list in one
 * transaction, getItems reads every row back into new objects, and clear wipes the table; all
 * three share the database handle and the statements built in the constructor.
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

import com.melvania.arba.api.models.catalog.DrivingCycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the DrivingCycle table: bulk insert, full read and wipe.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DrivingCycleDaoImpl implements DrivingCycleStore {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DrivingCycle> __insertionAdapterOfDrivingCycle;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public DrivingCycleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDrivingCycle = new EntityInsertionAdapter<DrivingCycle>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT turns a constraint violation, such as a repeated id, into an exception;
        // setItems then never marks its transaction successful, so none of the batch is kept.
        return "INSERT OR ABORT INTO `DrivingCycle` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DrivingCycle value) {
        statement.bindLong(1, value.getId());
        // name is bound without a null check, so every item must carry a non-null name.
        statement.bindString(2, value.getName());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DrivingCycle`";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void setItems(final List<DrivingCycle> items) {
    // A null list writes nothing and opens no transaction.
    if (items == null) {
      return;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDrivingCycle.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DrivingCycle> getItems() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `DrivingCycle`", 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly, not copied, and has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<DrivingCycle> _result = new ArrayList<DrivingCycle>(_cursor.getCount());
      // Each row maps through the indexes looked up above; a table with no rows yields an empty
      // list, never null.
      while (_cursor.moveToNext()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.add(new DrivingCycle(_tmpId, _tmpName));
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
    // The compiled DELETE is borrowed from a shared pool and released in finally, after the
    // transaction ends, even if the delete throws.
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
