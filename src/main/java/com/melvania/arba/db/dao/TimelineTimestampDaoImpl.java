/*
 * Writes and reads vehicle_id and timestamp pairs in the timeline_timestamp table through a Room
 * database. insert writes one pair inside its own transaction and overwrites a conflicting row.
 * findByVehicleId returns the first pair for a vehicle, or null. The insertion adapter is built
 * once in the constructor and reused by every insert.
 */
package com.melvania.arba.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvania.arba.db.model.VehicleTimestamp;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TimelineTimestampDaoImpl implements TimestampStore {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<VehicleTimestamp> timestampInsertionAdapter;

    public TimelineTimestampDaoImpl(RoomDatabase database) {
        this.database = database;
        this.timestampInsertionAdapter = new EntityInsertionAdapter<VehicleTimestamp>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE deletes any row that conflicts on a key or unique column
                // before writing, so a second conflicting insert replaces the old row instead of
                // failing.
                return "INSERT OR REPLACE INTO `timeline_timestamp` (`vehicle_id`,`timestamp`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VehicleTimestamp value) {
                // Both values are primitives, so they are bound directly with no null branch; the
                // int vehicle id is widened to long.
                stmt.bindLong(1, value.getVehicleId());
                stmt.bindLong(2, value.getTimestamp());
            }
        };
    }

    /**
     * Reports no type converters, since both columns bind as plain integers.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(VehicleTimestamp timestamp) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs in its own transaction; if the insert throws, setTransactionSuccessful is
            // skipped and endTransaction rolls the write back.
            this.timestampInsertionAdapter.insert(timestamp);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public VehicleTimestamp findByVehicleId(Integer vehicleId) {
        final String _sql = "SELECT * FROM timeline_timestamp WHERE vehicle_id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null vehicleId binds NULL. Because vehicle_id == NULL is never true, the method then
        // returns null.
        if (vehicleId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, vehicleId);
        }
        this.database.assertNotSuspendingTransaction();
        final RoomDatabase _db = this.database;
        final Cursor _cursor = DBUtil.query(_db, _statement, false, null);
        try {
            final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final VehicleTimestamp _result;
            // Only the first matching row is read, and the result is null when no row matches.
            if (_cursor.moveToFirst()) {
                final int _tmpVehicle_id;
                _tmpVehicle_id = _cursor.getInt(_cursorIndexOfVehicleId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result = new VehicleTimestamp(_tmpVehicle_id, _tmpTimestamp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the pooled query are released in finally, even when reading a column
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
