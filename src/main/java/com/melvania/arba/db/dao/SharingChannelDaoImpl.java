package com.melvania.arba.db.dao;

import android.database.Cursor;

import androidx.room.a1.b;
import androidx.room.a1.c;
import androidx.room.e0;
import androidx.room.q0;
import androidx.room.t0;
import androidx.room.x0;

import com.melvania.arba.api.models.SharingChannelModel;

import f.t.a.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style DAO over the sharings table, offering delete-by-channel and lookup-by-channel
 * alongside bulk insert and delete-all.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SharingChannelDaoImpl implements SharingChannelDao {
  private final q0 __db;
  
  private final e0<SharingChannelModel> __insertionAdapterOfSharingChannelModel;
  
  private final x0 __deleteAllAdapter;
  
  private final x0 __deleteByChannelIdAdapter;

  public SharingChannelDaoImpl(q0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfSharingChannelModel = new e0<SharingChannelModel>(__db) {
      @Override
      public String d() {
        // With OR REPLACE, a row that clashes on a unique or primary key is dropped and this one
        // is written in its place, so insertAll can also refresh existing channels. Placeholders
        // follow this column order, 1-based.
        return "INSERT OR REPLACE INTO `sharings` (`channel_id`,`user_id`,`name`,`title_name`,`logo`,`start_sharing`,`sharing`,`request_code`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(f_2 statement, SharingChannelModel value) {
        if (value.channelId == null) {
          statement.s0(1);
        } else {
          statement.O(1, value.channelId);
        }
        if (value.userId == null) {
          statement.s0(2);
        } else {
          statement.O(2, value.userId);
        }
        if (value.name == null) {
          statement.s0(3);
        } else {
          statement.n(3, value.name);
        }
        if (value.titleName == null) {
          statement.s0(4);
        } else {
          statement.n(4, value.titleName);
        }
        if (value.logo == null) {
          statement.s0(5);
        } else {
          statement.n(5, value.logo);
        }
        if (value.startSharing == null) {
          statement.s0(6);
        } else {
          statement.O(6, value.startSharing);
        }
        final int _tmp;
        // sharing is a primitive boolean, stored as 1 or 0 with no null case. request_code is a
        // primitive int and is also always bound.
        _tmp = value.sharing ? 1 : 0;
        statement.O(7, _tmp);
        statement.O(8, value.requestCode);
      }
    };
    this.__deleteAllAdapter = new x0(__db) {
      @Override
      public String d() {
        return "DELETE FROM sharings";
      }
    };
    this.__deleteByChannelIdAdapter = new x0(__db) {
      @Override
      public String d() {
        // This deletes every row with the given channel id and simply deletes nothing when none
        // match.
        return "DELETE FROM sharings WHERE channel_id = ?";
      }
    };
  }

  @Override
  public void insertAll(final List<SharingChannelModel> list) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfSharingChannelModel.h(list);
      __db.A();
    } finally {
      __db.g();
    }
  }

  @Override
  public void deleteAll() {
    __db.b();
    final f_2 _stmt = __deleteAllAdapter.a();
    __db.c();
    try {
      _stmt.r();
      __db.A();
    } finally {
      __db.g();
      __deleteAllAdapter.f(_stmt);
    }
  }

  @Override
  public void deleteByChannelId(final int channelId) {
    __db.b();
    final f_2 _stmt = __deleteByChannelIdAdapter.a();
    // The argument is bound before c() opens the transaction, and the prepared statement is handed
    // back through f() in finally.
    int _argIndex = 1;
    _stmt.O(_argIndex, channelId);
    __db.c();
    try {
      _stmt.r();
      __db.A();
    } finally {
      __db.g();
      __deleteByChannelIdAdapter.f(_stmt);
    }
  }

  @Override
  public SharingChannelModel getByChannelId(final int channelId) {
    // This is a lookup by channel id. If several rows match, only the first one is used.
    final String _sql = "SELECT * FROM sharings WHERE channel_id = ?";
    final t0 _statement = t0.c(_sql, 1);
    int _argIndex = 1;
    _statement.O(_argIndex, channelId);
    __db.b();
    final Cursor _cursor = c.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelId = b.e(_cursor, "channel_id");
      final int _cursorIndexOfUserId = b.e(_cursor, "user_id");
      final int _cursorIndexOfName = b.e(_cursor, "name");
      final int _cursorIndexOfTitleName = b.e(_cursor, "title_name");
      final int _cursorIndexOfLogo = b.e(_cursor, "logo");
      final int _cursorIndexOfStartSharing = b.e(_cursor, "start_sharing");
      final int _cursorIndexOfSharing = b.e(_cursor, "sharing");
      final int _cursorIndexOfRequestCode = b.e(_cursor, "request_code");
      final SharingChannelModel _result;
      // When there is no row, this returns null rather than an empty model.
      if(_cursor.moveToFirst()) {
        _result = new SharingChannelModel();
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _result.channelId = null;
        } else {
          _result.channelId = _cursor.getInt(_cursorIndexOfChannelId);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.userId = null;
        } else {
          _result.userId = _cursor.getInt(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfTitleName)) {
          _result.titleName = null;
        } else {
          _result.titleName = _cursor.getString(_cursorIndexOfTitleName);
        }
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _result.logo = null;
        } else {
          _result.logo = _cursor.getString(_cursorIndexOfLogo);
        }
        if (_cursor.isNull(_cursorIndexOfStartSharing)) {
          _result.startSharing = null;
        } else {
          // start_sharing is read as a long, and NULL stays null.
          _result.startSharing = _cursor.getLong(_cursorIndexOfStartSharing);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSharing);
        // Any nonzero stored value maps to true.
        _result.sharing = _tmp != 0;
        // request_code has no isNull check because the field is a primitive int.
        _result.requestCode = _cursor.getInt(_cursorIndexOfRequestCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This runs on every exit, so the cursor and statement are always let go.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SharingChannelModel> getAll() {
    final String _sql = "SELECT * FROM sharings";
    final t0 _statement = t0.c(_sql, 0);
    __db.b();
    final Cursor _cursor = c.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelId = b.e(_cursor, "channel_id");
      final int _cursorIndexOfUserId = b.e(_cursor, "user_id");
      final int _cursorIndexOfName = b.e(_cursor, "name");
      final int _cursorIndexOfTitleName = b.e(_cursor, "title_name");
      final int _cursorIndexOfLogo = b.e(_cursor, "logo");
      final int _cursorIndexOfStartSharing = b.e(_cursor, "start_sharing");
      final int _cursorIndexOfSharing = b.e(_cursor, "sharing");
      final int _cursorIndexOfRequestCode = b.e(_cursor, "request_code");
      // An empty table gives an empty list, never null.
      final List<SharingChannelModel> _result = new ArrayList<SharingChannelModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SharingChannelModel _item;
        _item = new SharingChannelModel();
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _item.channelId = null;
        } else {
          _item.channelId = _cursor.getInt(_cursorIndexOfChannelId);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfTitleName)) {
          _item.titleName = null;
        } else {
          _item.titleName = _cursor.getString(_cursorIndexOfTitleName);
        }
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _item.logo = null;
        } else {
          _item.logo = _cursor.getString(_cursorIndexOfLogo);
        }
        if (_cursor.isNull(_cursorIndexOfStartSharing)) {
          _item.startSharing = null;
        } else {
          _item.startSharing = _cursor.getLong(_cursorIndexOfStartSharing);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSharing);
        _item.sharing = _tmp != 0;
        _item.requestCode = _cursor.getInt(_cursorIndexOfRequestCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and statement are released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Always returns the same empty, immutable list.
  public static List<Class<?>> f() {
    return Collections.emptyList();
  }
}
