package com.melvania.arba.db.dao;

import android.database.Cursor;

import androidx.room.a1.b;
import androidx.room.a1.c;
import androidx.room.e0;
import androidx.room.q0;
import androidx.room.t0;
import androidx.room.x0;

import com.melvania.arba.api.models.catalog.CatalogUnitMileage;

import f.t.a.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style DAO for CatalogUnitMileage: bulk insert, read all rows, and delete all rows.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CatalogUnitMileageDaoImpl implements CatalogUnitMileageStore {
  private final q0 __db;
  
  private final e0<CatalogUnitMileage> __insertionAdapterOfCatalogUnitMileage;
  
  private final x0 __deleteAdapter;

  public CatalogUnitMileageDaoImpl(q0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCatalogUnitMileage = new e0<CatalogUnitMileage>(__db) {
      @Override
      public String d() {
        // There are five 1-based placeholders in this column order, so g() must bind id as 1 and
        // idDb as 5. OR ABORT fails the insert on a constraint conflict instead of skipping the
        // row.
        return "INSERT OR ABORT INTO `CatalogUnitMileage` (`id`,`name`,`code`,`symbol`,`idDb`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void g(f_2 statement, CatalogUnitMileage value) {
        // id is a primitive int and is always bound. idDb is nullable and, when present, is bound
        // as an integer.
        statement.O(1, value.getId());
        if (value.getName() == null) {
          statement.s0(2);
        } else {
          statement.n(2, value.getName());
        }
        if (value.getCode() == null) {
          statement.s0(3);
        } else {
          statement.n(3, value.getCode());
        }
        if (value.getSymbol() == null) {
          statement.s0(4);
        } else {
          statement.n(4, value.getSymbol());
        }
        if (value.getIdDb() == null) {
          statement.s0(5);
        } else {
          statement.O(5, value.getIdDb());
        }
      }
    };
    this.__deleteAdapter = new x0(__db) {
      @Override
      public String d() {
        // The lowercase name still matches `CatalogUnitMileage`, since SQLite identifiers are
        // case-insensitive.
        return "DELETE FROM catalogunitmileage";
      }
    };
  }

  @Override
  public void setItems(final List<CatalogUnitMileage> catalogUnitMileages) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfCatalogUnitMileage.h(catalogUnitMileages);
      __db.A();
    } finally {
      __db.g();
    }
  }

  @Override
  public List<CatalogUnitMileage> getItems() {
    final String _sql = "SELECT * FROM catalogunitmileage";
    final t0 _statement = t0.c(_sql, 0);
    __db.b();
    final Cursor _cursor = c.b(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once, before the loop, so the table's column order does not
      // matter.
      final int _cursorIndexOfId = b.e(_cursor, "id");
      final int _cursorIndexOfName = b.e(_cursor, "name");
      final int _cursorIndexOfCode = b.e(_cursor, "code");
      final int _cursorIndexOfSymbol = b.e(_cursor, "symbol");
      final int _cursorIndexOfIdDb = b.e(_cursor, "idDb");
      // An empty table returns an empty list, never null.
      final List<CatalogUnitMileage> _result = new ArrayList<CatalogUnitMileage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CatalogUnitMileage _item;
        final int _tmpId;
        // id is read with no isNull check because the constructor takes a primitive int.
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
        if (_cursor.isNull(_cursorIndexOfIdDb)) {
          _tmpIdDb = null;
        } else {
          _tmpIdDb = _cursor.getInt(_cursorIndexOfIdDb);
        }
        _item = new CatalogUnitMileage(_tmpId,_tmpName,_tmpCode,_tmpSymbol,_tmpIdDb);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and statement are let go on every exit, including when a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clear() {
    __db.b();
    // The statement is taken before the transaction and returned through f() in finally.
    final f_2 _stmt = __deleteAdapter.a();
    __db.c();
    try {
      _stmt.r();
      __db.A();
    } finally {
      __db.g();
      __deleteAdapter.f(_stmt);
    }
  }

  // Always returns the same empty, immutable list.
  public static List<Class<?>> c() {
    return Collections.emptyList();
  }
}
