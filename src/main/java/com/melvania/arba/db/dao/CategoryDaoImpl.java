package com.melvania.arba.db.dao;

import android.database.Cursor;

import androidx.room.a1.b;
import androidx.room.a1.c;
import androidx.room.e0;
import androidx.room.q0;
import androidx.room.t0;
import androidx.room.x0;

import com.melvania.arba.api.responses.servicehistory.modelfilter.Category;

import f.t.a.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style DAO for the Category table: bulk insert, read all rows, and delete all rows.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDaoImpl implements CategoryStore {
  private final q0 __db;
  
  private final e0<Category> __insertionAdapterOfCategory;
  
  private final x0 __deleteAdapter;

  public CategoryDaoImpl(q0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategory = new e0<Category>(__db) {
      @Override
      public String d() {
        // Placeholders are 1-based and follow this column list, so g() must bind color as 1
        // through idDb as 5. OR ABORT makes a constraint conflict fail the insert instead of
        // skipping the row.
        return "INSERT OR ABORT INTO `Category` (`color`,`id`,`name`,`code`,`idDb`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void g(f_2 statement, Category value) {
        if (value.getColor() == null) {
          statement.s0(1);
        } else {
          statement.n(1, value.getColor());
        }
        // id is a primitive int, so it has no null branch.
        statement.O(2, value.getId());
        if (value.getName() == null) {
          statement.s0(3);
        } else {
          statement.n(3, value.getName());
        }
        if (value.getCode() == null) {
          statement.s0(4);
        } else {
          statement.n(4, value.getCode());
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
        // The lowercase table name still matches `Category`, because SQLite compares identifiers
        // case-insensitively.
        return "DELETE FROM category";
      }
    };
  }

  @Override
  public void setItems(final List<Category> categories) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfCategory.h(categories);
      __db.A();
    } finally {
      __db.g();
    }
  }

  @Override
  public List<Category> getItems() {
    final String _sql = "SELECT * FROM category";
    final t0 _statement = t0.c(_sql, 0);
    __db.b();
    final Cursor _cursor = c.b(__db, _statement, false, null);
    try {
      // Columns are located by name once, before the loop, so the table's column order does not
      // matter here.
      final int _cursorIndexOfColor = b.e(_cursor, "color");
      final int _cursorIndexOfId = b.e(_cursor, "id");
      final int _cursorIndexOfName = b.e(_cursor, "name");
      final int _cursorIndexOfCode = b.e(_cursor, "code");
      final int _cursorIndexOfIdDb = b.e(_cursor, "idDb");
      // An empty table gives an empty list, never null.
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
    __db.b();
    // The statement is taken before the transaction and handed back through f() on every exit
    // path.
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
