/*
 * Persists PendingRequest entities in the sync_request table of the given Room database through
 * three adapters built in the constructor: an INSERT OR REPLACE, a DELETE by id and an UPDATE OR
 * ABORT by id. insert, update and delete each run their adapter for one entity inside a single
 * transaction, and getAll reads every row back into new PendingRequest objects. Every method is
 * synchronous and calls assertNotSuspendingTransaction before it touches the database.
 */
package com.melvania.arba.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.melvania.arba.db.model.PendingRequest;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncRequestDaoImpl implements PendingRequestStore {
  // Shared by all three adapters and by getAll.
  private final RoomDatabase __db;

  // INSERT OR REPLACE adapter reused by insert; a row that clashes on a key or unique constraint
  // replaces the existing row instead of failing.
  private final EntityInsertionAdapter<PendingRequest> __insertionAdapterOfPendingRequest;

  // Its DELETE has a single placeholder in the WHERE clause, so bind fills position 1 only.
  private final EntityDeletionOrUpdateAdapter<PendingRequest> __deletionAdapterOfPendingRequest;

  // Used by update; OR ABORT makes a constraint conflict fail the statement, and endTransaction
  // then rolls it back.
  private final EntityDeletionOrUpdateAdapter<PendingRequest> __updateAdapterOfPendingRequest;

  public SyncRequestDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPendingRequest = new EntityInsertionAdapter<PendingRequest>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sync_request` (`id`,`request_key`,`item_id`,`vehicle_id`,`retry_count`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PendingRequest value) {
        if (value.getVehicleId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getVehicleId());
        }
        if (value.getRequestKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getRequestKey());
        }
        statement.bindLong(3, value.getCreatedAt());
        statement.bindLong(4, value.getUpdatedAt());
        statement.bindLong(5, value.getSentAt());
      }
    };
    this.__deletionAdapterOfPendingRequest = new EntityDeletionOrUpdateAdapter<PendingRequest>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `sync_request` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PendingRequest value) {
        if (value.getVehicleId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getVehicleId());
        }
      }
    };
    this.__updateAdapterOfPendingRequest = new EntityDeletionOrUpdateAdapter<PendingRequest>(__db) {
      @Override
      public String createQuery() {
        // Five placeholders: the four SET values at positions 1 to 4, then the WHERE id at
        // position 5.
        return "UPDATE OR ABORT `sync_request` SET `request_key` = ?,`item_id` = ?,`vehicle_id` = ?,`retry_count` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PendingRequest value) {
        statement.bindString(1, value.getRequestKey());
        statement.bindLong(2, value.getCreatedAt());
        statement.bindLong(3, value.getUpdatedAt());
        statement.bindLong(4, value.getSentAt());
        if (value.getVehicleId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getVehicleId());
        }
      }
    };
  }

  @Override
  public void update(final PendingRequest pendingRequest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() runs the UPDATE for this one entity; an id that matches no row updates nothing
      // and raises no error.
      __updateAdapterOfPendingRequest.handle(pendingRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PendingRequest> getAll() {
    final String _sql = "SELECT * FROM sync_request";
    // No bind arguments; the pooled query object is released in finally after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false uses the cursor as returned without a copy, and the null signal means the query cannot
    // be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRequestKey = CursorUtil.getColumnIndexOrThrow(_cursor, "request_key");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfSentAt = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
      // Pre-sized to the row count; an empty table returns an empty list, not null.
      final List<PendingRequest> _result = new ArrayList<PendingRequest>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PendingRequest _item;
        final Integer _tmpId;
        // id is kept nullable, so a NULL column becomes a null Integer rather than a number.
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
        // The three long values are read with getLong and no isNull check, matching the primitive
        // longs the constructor takes.
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final long _tmpSentAt;
        _tmpSentAt = _cursor.getLong(_cursorIndexOfSentAt);
        _item = new PendingRequest(_tmpId, _tmpRequestKey, _tmpCreatedAt, _tmpUpdatedAt, _tmpSentAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final PendingRequest pendingRequest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single row is inserted between beginTransaction() and setTransactionSuccessful(). If it throws, setTransactionSuccessful() is skipped and endTransaction() still
      // runs.
      __insertionAdapterOfPendingRequest.insert(pendingRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PendingRequest pendingRequest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row whose id equals the bound value; no match deletes nothing and raises no
      // error.
      __deletionAdapterOfPendingRequest.handle(pendingRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty because every field maps straight to an integer or text column without a converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
