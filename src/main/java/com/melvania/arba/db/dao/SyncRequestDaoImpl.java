package com.melvania.arba.db.dao;

import android.database.Cursor;

import androidx.room.a1.b;
import androidx.room.a1.c;
import androidx.room.d0;
import androidx.room.e0;
import androidx.room.q0;
import androidx.room.t0;

import com.melvania.arba.db.model.PendingRequest;

import f.t.a.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style DAO for sync_request rows: insert one, delete one, and read all.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncRequestDaoImpl implements PendingRequestStore {
  private final q0 __db;

  private final e0<PendingRequest> __insertionAdapterOfPendingRequest;

  private final d0<PendingRequest> __deletionAdapterOfPendingRequest;

  public SyncRequestDaoImpl(q0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfPendingRequest = new e0<PendingRequest>(__db) {
      @Override
      public String d() {
        // With OR REPLACE, a row clashing on a unique or primary key is replaced instead of
        // failing the insert. Placeholders are 1-based in this column order.
        return "INSERT OR REPLACE INTO `sync_request` (`id`,`request_key`,`item_id`,`vehicle_id`,`retry_count`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void g(f_2 statement, PendingRequest value) {
        if (value.getVehicleId() == null) {
          statement.s0(1);
        } else {
          statement.O(1, value.getVehicleId());
        }
        if (value.getRequestKey() == null) {
          statement.s0(2);
        } else {
          statement.n(2, value.getRequestKey());
        }
        // These three values are bound with no null branch and are read back as primitive longs.
        statement.O(3, value.getCreatedAt());
        statement.O(4, value.getUpdatedAt());
        statement.O(5, value.getSentAt());
      }
    };
    this.__deletionAdapterOfPendingRequest = new d0<PendingRequest>(__db) {
      @Override
      public String d() {
        // This matches on id only, so the other fields of the passed object play no part in the
        // delete.
        return "DELETE FROM `sync_request` WHERE `id` = ?";
      }

      @Override
      public void g(f_2 statement, PendingRequest value) {
        if (value.getVehicleId() == null) {
          statement.s0(1);
        } else {
          statement.O(1, value.getVehicleId());
        }
      }
    };
  }

  @Override
  public List<PendingRequest> getAll() {
    final String _sql = "SELECT * FROM sync_request";
    final t0 _statement = t0.c(_sql, 0);
    __db.b();
    final Cursor _cursor = c.b(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name before the loop.
      final int _cursorIndexOfVehicleId = b.e(_cursor, "id");
      final int _cursorIndexOfRequestKey = b.e(_cursor, "request_key");
      final int _cursorIndexOfCreatedAt = b.e(_cursor, "item_id");
      final int _cursorIndexOfUpdatedAt = b.e(_cursor, "vehicle_id");
      final int _cursorIndexOfSentAt = b.e(_cursor, "retry_count");
      final List<PendingRequest> _result = new ArrayList<PendingRequest>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PendingRequest _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfVehicleId);
        }
        final String _tmpRequestKey;
        if (_cursor.isNull(_cursorIndexOfRequestKey)) {
          _tmpRequestKey = null;
        } else {
          _tmpRequestKey = _cursor.getString(_cursorIndexOfRequestKey);
        }
        final long _tmpCreatedAt;
        // There are no isNull checks here because the constructor takes primitive longs for these
        // three values.
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final long _tmpSentAt;
        _tmpSentAt = _cursor.getLong(_cursorIndexOfSentAt);
        _item = new PendingRequest(_tmpId, _tmpRequestKey, _tmpCreatedAt, _tmpUpdatedAt, _tmpSentAt);
        _result.add(_item);
      }
      // An empty table gives an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final PendingRequest pendingRequest) {
    __db.b();
    __db.c();
    try {
      // A single row is inserted between c() and A(). If it throws, A() is skipped and g() still
      // runs.
      __insertionAdapterOfPendingRequest.i(pendingRequest);
      __db.A();
    } finally {
      __db.g();
    }
  }

  @Override
  public void delete(final PendingRequest pendingRequest) {
    __db.b();
    __db.c();
    try {
      __deletionAdapterOfPendingRequest.h(pendingRequest);
      __db.A();
    } finally {
      __db.g();
    }
  }

  // Always returns the same empty, immutable list.
  public static List<Class<?>> d() {
    return Collections.emptyList();
  }
}
