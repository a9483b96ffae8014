/*
 * Stores and loads CatalogUnitMileage rows through the Room database passed to the constructor.
 * setItems writes a whole list in one transaction with a prepared INSERT OR ABORT, getItems reads
 * every row back into new objects, and clear empties the table with one shared DELETE statement.
 * Each method runs synchronously on the calling thread and first calls
 * assertNotSuspendingTransaction. There is no update path, so loading rows over existing ones
 * depends on calling clear first; otherwise a row that breaks a table constraint aborts the whole
 * batch.
 */
package com.melvania.arba.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.melvania.arba.api.models.catalog.CatalogUnitMileage;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CatalogUnitMileageDaoImpl implements CatalogUnitMileageStore {
  // Shared by both adapters; every method runs its SQL against this database.
  private final RoomDatabase __db;
  
  // Built once in the constructor and reused by setItems; it compiles the INSERT from createQuery
  // and calls bind once per entity.
  private final EntityInsertionAdapter<CatalogUnitMileage> __insertionAdapterOfCatalogUnitMileage;
  
  // Single reusable DELETE for the whole table; clear acquires it and gives it back in finally so
  // later calls can reuse it.
  private final SharedSQLiteStatement __deleteAdapter;

  public CatalogUnitMileageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatalogUnitMileage = new EntityInsertionAdapter<CatalogUnitMileage>(__db) {
      @Override
      public String createQuery() {
        // There are five 1-based placeholders in this column order, so bind() must bind id as 1 and
        // idDb as 5. OR ABORT fails the insert on a constraint conflict instead of skipping the
        // row.
        return "INSERT OR ABORT INTO `CatalogUnitMileage` (`id`,`name`,`code`,`symbol`,`idDb`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CatalogUnitMileage value) {
        // id is bound without a null check and read back with getInt in getItems; the next four
        // fields are nullable and take bindNull when null.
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
        // A null idDb is stored as SQL NULL and comes back as null in getItems, not as a number.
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
        return "DELETE FROM catalogunitmileage";
      }
    };
  }

  @Override
  public void setItems(final List<CatalogUnitMileage> catalogUnitMileages) {
    __db.assertNotSuspendingTransaction();
    // A null list is a no-op and opens no transaction; an empty list opens and commits a
    // transaction that writes nothing.
    if (catalogUnitMileages == null) {
      return;
    }
    __db.beginTransaction();
    try {
      // Inserts the elements in list order; if one fails on a constraint, setTransactionSuccessful
      // is skipped and endTransaction rolls back every row already written in this call.
      __insertionAdapterOfCatalogUnitMileage.insert(catalogUnitMileages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CatalogUnitMileage> getItems() {
    final String _sql = "SELECT * FROM catalogunitmileage";
    // Zero bind arguments; the pooled query object goes back through release() in finally, after
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is used as returned rather than copied, and null means
    // the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by column name before the loop, so the table's physical column
      // order does not matter; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
      final int _cursorIndexOfIdDb = CursorUtil.getColumnIndexOrThrow(_cursor, "idDb");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<CatalogUnitMileage> _result = new ArrayList<CatalogUnitMileage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CatalogUnitMileage _item;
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
        final Integer _tmpIdDb;
        // isNull is checked first because getInt cannot report NULL, so a missing idDb stays null
        // instead of becoming a number.
        if (_cursor.isNull(_cursorIndexOfIdDb)) {
          _tmpIdDb = null;
        } else {
          _tmpIdDb = _cursor.getInt(_cursorIndexOfIdDb);
        }
        // Arguments follow the constructor's order: id, name, code, symbol, idDb.
        _item = new CatalogUnitMileage(_tmpId,_tmpName,_tmpCode,_tmpSymbol,_tmpIdDb);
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
    // The statement is taken before the transaction and returned through release() in finally.
    final SupportSQLiteStatement _stmt = __deleteAdapter.acquire();
    __db.beginTransaction();
    try {
      // No WHERE clause, so every row goes; on an empty table it deletes none and does not fail.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAdapter.release(_stmt);
    }
  }

  // Empty because every column maps to a String, int or Integer with no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
