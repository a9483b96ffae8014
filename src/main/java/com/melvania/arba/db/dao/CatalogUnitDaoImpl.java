/*
 * Stores CatalogUnit rows (id, name, code, symbol, idDb) through Room: setItems inserts a whole
 * list in one transaction, getItems maps every row back into CatalogUnit objects, and clear
 * empties the table. The constructor builds one insert adapter and one delete statement on the
 * given RoomDatabase, and the methods reuse them instead of preparing SQL on each call. All three
 * calls block the caller.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CatalogUnitDaoImpl implements CatalogUnitStore {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CatalogUnit> __insertionAdapterOfCatalogUnit;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public CatalogUnitDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatalogUnit = new EntityInsertionAdapter<CatalogUnit>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `CatalogUnit` (`id`,`name`,`code`,`symbol`,`idDb`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CatalogUnit value) {
        // Parameters 1 to 5 follow the column list in createQuery. The three strings and idDb are
        // bound as NULL when absent, while id is a primitive and is written on every insert.
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCode());
        }
        if (value.getSymbol() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSymbol());
        }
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
        final String _query = "DELETE FROM catalogunit";
        return _query;
      }
    };
  }

  // Every column is a plain string or integer, so Room needs no type converters for this store.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void setItems(final List<CatalogUnit> items) {
    // A null list returns before the database is touched, so no transaction is opened. An empty
    // list opens and commits a transaction that inserts nothing.
    if (items == null) {
      return;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Under INSERT OR ABORT, a row that breaks a table constraint throws out of insert,
      // setTransactionSuccessful is skipped, and endTransaction rolls back this call. For example,
      // a clash on the third of five items leaves none of the five stored.
      __insertionAdapterOfCatalogUnit.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CatalogUnit> getItems() {
    final String _sql = "SELECT * FROM catalogunit";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so SELECT * still maps correctly if the column order changes; a
      // missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
      final List<CatalogUnit> _result = new ArrayList<CatalogUnit>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CatalogUnit _item;
        final int _tmpId;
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
        final String _tmpSymbol;
        if (_cursor.isNull(_cursorIndexOfSymbol)) {
          _tmpSymbol = null;
        } else {
          _tmpSymbol = _cursor.getString(_cursorIndexOfSymbol);
        }
        // NULL in idDb stays a null Integer; id is read as a plain int with no NULL check.
        final Integer _tmpIdDb;
        if (_cursor.isNull(_cursorIndexOfIdDb)) {
          _tmpIdDb = null;
        } else {
          _tmpIdDb = _cursor.getInt(_cursorIndexOfIdDb);
        }
        _item = new CatalogUnit(_tmpId,_tmpName,_tmpCode,_tmpSymbol,_tmpIdDb);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared delete statement is taken before the transaction and handed back in the finally
    // after endTransaction, so a failed delete still returns it for reuse.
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
