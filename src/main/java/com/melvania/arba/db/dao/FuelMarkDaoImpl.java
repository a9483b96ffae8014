/*
 * Stores FuelMark rows in Room. The constructor prepares one insert adapter and one shared delete
 * statement, both tied to the same database. setItems writes a whole list in one transaction,
 * getItems reads every row back into new FuelMark objects, and clear deletes all rows in a
 * transaction. Each public method first asserts that it is not being run inside a suspending
 * transaction.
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

import com.melvania.arba.api.models.catalog.FuelMark;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the FuelMark table: bulk insert, full read and wipe.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FuelMarkDaoImpl implements FuelMarkStore {
  // The one database handle used by the insert adapter, the delete statement and the read query.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FuelMark> __insertionAdapterOfFuelMark;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public FuelMarkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFuelMark = new EntityInsertionAdapter<FuelMark>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict makes the statement throw. setItems then never
        // marks its transaction successful, so none of the rows from that batch are kept.
        return "INSERT OR ABORT INTO `FuelMark` (`id`,`name`,`fuel_type_id`,`description`,`idDb`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FuelMark value) {
        // The bind indexes 1 to 5 follow the column order of the INSERT. name is bound with no
        // null check, so it must be non-null.
        statement.bindLong(1, value.getId());
        statement.bindString(2, value.getName());
        statement.bindLong(3, value.getFuel_type_id());
        // description and idDb may be null and are then stored as SQL NULL.
        if (value.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDescription());
        }
        if (value.getIdDb() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getIdDb());
        }
      }
    };
    // The DELETE is compiled once and reused by every clear call; acquire and release hand it out
    // and take it back.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FuelMark`";
      }
    };
  }

  // No type converters are needed, because every column is a number or a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void setItems(final List<FuelMark> items) {
    // A null list does nothing. An empty list still opens and commits an empty transaction.
    if (items == null) {
      return;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFuelMark.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful was reached; otherwise it rolls
      // back the partial insert.
      __db.endTransaction();
    }
  }

  @Override
  public List<FuelMark> getItems() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `FuelMark`", 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied, and null means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the table has no such column, so a schema mismatch fails here and
      // not while reading rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFueltypeid = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_type_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
      // An empty table gives an empty list, never null.
      final List<FuelMark> _result = new ArrayList<FuelMark>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpFueltypeid = _cursor.getInt(_cursorIndexOfFueltypeid);
        final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
        // isNull is checked first so that a NULL idDb stays null and is not read as a number.
        final Integer _tmpIdDb = _cursor.isNull(_cursorIndexOfIdDb) ? null : _cursor.getInt(_cursorIndexOfIdDb);
        _result.add(new FuelMark(_tmpId, _tmpName, _tmpFueltypeid, _tmpDescription, _tmpIdDb));
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so the next
    // clear can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }
}
