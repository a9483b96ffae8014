/*
 * Stores MileageTimeline rows through a Room database. Single and batch inserts overwrite
 * conflicting rows, lookups fetch by row id or by mileageable_id, and deletes work by either key.
 * Each write runs in its own transaction, which commits only when setTransactionSuccessful is
 * reached. Each read closes its cursor and releases its pooled query in finally. Both read paths
 * map a row the same way: thirteen columns go through the constructor, and mileageUnit and
 * previousDateValue are set afterwards through setters. getCount reads the largest id rather than
 * counting rows.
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

import com.melvania.arba.api.models.MileageTimeline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class MileageTimelineDaoImpl implements MileageTimelineStore {
    /**
     * Database that owns every transaction and pooled query below; the insertion adapter and both
     * delete statements are bound to this same instance in the constructor.
     */
    private final RoomDatabase database;

    /**
     * Built once and reused by setItems and insert, so both paths share the same REPLACE conflict
     * rule and the same fifteen-column binding.
     */
    private final EntityInsertionAdapter<MileageTimeline> mileageTimelineInsertionAdapter;

    private final SharedSQLiteStatement deleteByMileageableIdStatement;

    private final SharedSQLiteStatement deleteByIdStatement;

    public MileageTimelineDaoImpl(RoomDatabase database) {
        this.database = database;
        this.mileageTimelineInsertionAdapter = new EntityInsertionAdapter<MileageTimeline>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE deletes any existing row that conflicts on a key or unique
                // column and then writes the new one, so inserting the same record again updates
                // it instead of failing.
                return "INSERT OR REPLACE INTO `MileageTimeline` (`mileageUnit`,`previousDateValue`,`id`,`backup_record_id`,`created_at`,`datetime`,`external_id`,`is_update_requested`,`mileageable_id`,`mileageable_type`,`selected`,`updated_at`,`value`,`deleted_at`,`notes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MileageTimeline value) {
                // Bind positions 1 to 15 follow the column list in createQuery, with mileageUnit
                // and previousDateValue first. Every field is nullable here, so each null is bound
                // as SQL NULL instead of a default value.
                if (value.getMileageUnit() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMileageUnit());
                }

                if (value.getPreviousDateValue() == null) {
                    stmt.bindNull(2);
                } else {
                    // Integer fields are unboxed and widened to long by bindLong, so a value such
                    // as 42 is stored as the integer 42.
                    stmt.bindLong(2, value.getPreviousDateValue());
                }

                if (value.getId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getId());
                }

                if (value.getBackup_record_id() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getBackup_record_id());
                }

                if (value.getCreated_at() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCreated_at());
                }

                if (value.getDatetime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDatetime());
                }

                if (value.getExternal_id() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getExternal_id());
                }

                final Integer _tmp;
                // Booleans are stored as integers that keep three states: true becomes 1, false
                // becomes 0, and null stays NULL.
                if (value.is_update_requested() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.is_update_requested() ? 1 : 0;
                }

                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp);
                }

                if (value.getMileageable_id() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getMileageable_id());
                }

                if (value.getMileageable_type() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getMileageable_type());
                }

                final Integer _tmp_1;
                // selected uses the same three-state mapping: true gives 1, false gives 0, null
                // gives NULL.
                if (value.getSelected() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getSelected() ? 1 : 0;
                }

                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_1);
                }

                if (value.getUpdated_at() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getUpdated_at());
                }

                if (value.getValue() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getValue());
                }

                if (value.getDeleted_at() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getDeleted_at());
                }

                if (value.getNotes() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getNotes());
                }
            }
        };
        // The two delete statements differ only in the column they filter on; each has one
        // placeholder, which is bound on every call.
        this.deleteByMileageableIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MileageTimeline WHERE mileageable_id = ?";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MileageTimeline WHERE id == ?";
            }
        };
    }

    /**
     * Reports no type converters, because booleans are turned into integers inline, both in bind
     * and in the read paths.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void setItems(List<MileageTimeline> items) {
        // The assert rejects calls made from inside a suspending Room transaction before any write
        // begins.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All rows share one transaction: if the third of five rows fails, the first two are
            // rolled back too, because setTransactionSuccessful is never reached.
            this.mileageTimelineInsertionAdapter.insert(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int getCount() {
        // Returns the largest id, not the number of rows: with ids 3, 7 and 12 it returns 12,
        // where a row count would be 3.
        final String _sql = "SELECT MAX(id) FROM MileageTimeline";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // An aggregate without GROUP BY always yields exactly one row, so moveToFirst succeeds
            // even on an empty table. The column is then NULL and is read through getInt, so the
            // else branch is not the path an empty table takes.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor and the pooled query are both released in finally, including when getInt
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MileageTimeline> getByVehicleId(Integer vehicleId) {
        // Filters on mileageable_id, which the parameter calls vehicleId. There is no ORDER BY, so
        // rows come back in whatever order SQLite yields them.
        final String _sql = "SELECT * FROM MileageTimeline WHERE mileageable_id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null vehicleId binds SQL NULL. Since mileageable_id == NULL is never true, the query
        // then returns an empty list.
        if (vehicleId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, vehicleId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // All fifteen column indexes are resolved by name once, before the loop; a missing
            // column throws before any row is mapped.
            final int _cursorIndexOfMileageUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageUnit");
            final int _cursorIndexOfPreviousDateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "previousDateValue");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBackupRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_record_id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
            final int _cursorIndexOfIsUpdateRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "is_update_requested");
            final int _cursorIndexOfMileageableId = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageable_id");
            final int _cursorIndexOfMileageableType = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageable_type");
            final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            // The list is sized from the row count and is empty, not null, when nothing matches.
            final List<MileageTimeline> _result = new ArrayList<MileageTimeline>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MileageTimeline _item;
                final Integer _tmpId;
                // Every numeric column is read as a nullable Integer, so a NULL id or value comes
                // back as null rather than as 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final Integer _tmpBackup_record_id;
                if (_cursor.isNull(_cursorIndexOfBackupRecordId)) {
                    _tmpBackup_record_id = null;
                } else {
                    _tmpBackup_record_id = _cursor.getInt(_cursorIndexOfBackupRecordId);
                }
                final String _tmpCreated_at;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreated_at = null;
                } else {
                    _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
                }
                final String _tmpDatetime;
                if (_cursor.isNull(_cursorIndexOfDatetime)) {
                    _tmpDatetime = null;
                } else {
                    _tmpDatetime = _cursor.getString(_cursorIndexOfDatetime);
                }
                final String _tmpExternal_id;
                if (_cursor.isNull(_cursorIndexOfExternalId)) {
                    _tmpExternal_id = null;
                } else {
                    _tmpExternal_id = _cursor.getString(_cursorIndexOfExternalId);
                }
                final Boolean _tmpIs_update_requested;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsUpdateRequested)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsUpdateRequested);
                }
                if (_tmp == null) {
                    _tmpIs_update_requested = null;
                } else {
                    // Any non-zero integer reads back as true, so a stored 2 becomes true; NULL
                    // stays null, which mirrors the write side.
                    _tmpIs_update_requested = _tmp != 0;
                }
                final Integer _tmpMileageable_id;
                if (_cursor.isNull(_cursorIndexOfMileageableId)) {
                    _tmpMileageable_id = null;
                } else {
                    _tmpMileageable_id = _cursor.getInt(_cursorIndexOfMileageableId);
                }
                final String _tmpMileageable_type;
                if (_cursor.isNull(_cursorIndexOfMileageableType)) {
                    _tmpMileageable_type = null;
                } else {
                    _tmpMileageable_type = _cursor.getString(_cursorIndexOfMileageableType);
                }
                final Boolean _tmpSelected;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSelected)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
                }
                if (_tmp_1 == null) {
                    _tmpSelected = null;
                } else {
                    _tmpSelected = _tmp_1 != 0;
                }
                final String _tmpUpdated_at;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _tmpUpdated_at = null;
                } else {
                    _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
                }
                final Integer _tmpValue;
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getInt(_cursorIndexOfValue);
                }
                final String _tmpDeleted_at;
                if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                    _tmpDeleted_at = null;
                } else {
                    _tmpDeleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
                }
                final String _tmpNotes;
                if (_cursor.isNull(_cursorIndexOfNotes)) {
                    _tmpNotes = null;
                } else {
                    _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                }
                // The constructor takes thirteen values in its own order, which differs from the
                // column order. mileageUnit and previousDateValue are not among them and reach the
                // object only through the setters that follow.
                _item = new MileageTimeline(_tmpId, _tmpBackup_record_id, _tmpCreated_at, _tmpDatetime, _tmpExternal_id, _tmpIs_update_requested, _tmpMileageable_id, _tmpMileageable_type, _tmpSelected, _tmpUpdated_at, _tmpValue, _tmpDeleted_at, _tmpNotes);
                final String _tmpMileageUnit;
                if (_cursor.isNull(_cursorIndexOfMileageUnit)) {
                    _tmpMileageUnit = null;
                } else {
                    _tmpMileageUnit = _cursor.getString(_cursorIndexOfMileageUnit);
                }
                _item.setMileageUnit(_tmpMileageUnit);
                final Integer _tmpPreviousDateValue;
                if (_cursor.isNull(_cursorIndexOfPreviousDateValue)) {
                    _tmpPreviousDateValue = null;
                } else {
                    _tmpPreviousDateValue = _cursor.getInt(_cursorIndexOfPreviousDateValue);
                }
                _item.setPreviousDateValue(_tmpPreviousDateValue);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteById(int id) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction so the id can be bound first;
        // the delete then commits only if setTransactionSuccessful runs.
        final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        int _argIndex = 1;
        // An id that matches no row deletes nothing and raises no error.
        _stmt.bindLong(_argIndex, id);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement is released after endTransaction, so it returns to the pool for reuse
            // even when the delete throws.
            this.deleteByIdStatement.release(_stmt);
        }
    }

    @Override
    public MileageTimeline getById(int id) {
        final String _sql = "SELECT * FROM MileageTimeline WHERE id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The primitive id is always bound as a number, so unlike the vehicle lookups there is no
        // NULL case here.
        _statement.bindLong(_argIndex, id);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfMileageUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageUnit");
            final int _cursorIndexOfPreviousDateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "previousDateValue");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBackupRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_record_id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
            final int _cursorIndexOfIsUpdateRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "is_update_requested");
            final int _cursorIndexOfMileageableId = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageable_id");
            final int _cursorIndexOfMileageableType = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageable_type");
            final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final MileageTimeline _result;
            // Only the first matching row is mapped; if no row matches, the method returns null
            // rather than throwing.
            if (_cursor.moveToFirst()) {
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final Integer _tmpBackup_record_id;
                if (_cursor.isNull(_cursorIndexOfBackupRecordId)) {
                    _tmpBackup_record_id = null;
                } else {
                    _tmpBackup_record_id = _cursor.getInt(_cursorIndexOfBackupRecordId);
                }
                final String _tmpCreated_at;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreated_at = null;
                } else {
                    _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
                }
                final String _tmpDatetime;
                if (_cursor.isNull(_cursorIndexOfDatetime)) {
                    _tmpDatetime = null;
                } else {
                    _tmpDatetime = _cursor.getString(_cursorIndexOfDatetime);
                }
                final String _tmpExternal_id;
                if (_cursor.isNull(_cursorIndexOfExternalId)) {
                    _tmpExternal_id = null;
                } else {
                    _tmpExternal_id = _cursor.getString(_cursorIndexOfExternalId);
                }
                final Boolean _tmpIs_update_requested;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsUpdateRequested)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsUpdateRequested);
                }
                if (_tmp == null) {
                    _tmpIs_update_requested = null;
                } else {
                    _tmpIs_update_requested = _tmp != 0;
                }
                final Integer _tmpMileageable_id;
                if (_cursor.isNull(_cursorIndexOfMileageableId)) {
                    _tmpMileageable_id = null;
                } else {
                    _tmpMileageable_id = _cursor.getInt(_cursorIndexOfMileageableId);
                }
                final String _tmpMileageable_type;
                if (_cursor.isNull(_cursorIndexOfMileageableType)) {
                    _tmpMileageable_type = null;
                } else {
                    _tmpMileageable_type = _cursor.getString(_cursorIndexOfMileageableType);
                }
                final Boolean _tmpSelected;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSelected)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
                }
                if (_tmp_1 == null) {
                    _tmpSelected = null;
                } else {
                    _tmpSelected = _tmp_1 != 0;
                }
                final String _tmpUpdated_at;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _tmpUpdated_at = null;
                } else {
                    _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
                }
                final Integer _tmpValue;
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getInt(_cursorIndexOfValue);
                }
                final String _tmpDeleted_at;
                if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                    _tmpDeleted_at = null;
                } else {
                    _tmpDeleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
                }
                final String _tmpNotes;
                if (_cursor.isNull(_cursorIndexOfNotes)) {
                    _tmpNotes = null;
                } else {
                    _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                }
                // Mapped exactly as in getByVehicleId, with the constructor taking thirteen values
                // and then the two setters, so a change to one mapping has to be made in both.
                _result = new MileageTimeline(_tmpId, _tmpBackup_record_id, _tmpCreated_at, _tmpDatetime, _tmpExternal_id, _tmpIs_update_requested, _tmpMileageable_id, _tmpMileageable_type, _tmpSelected, _tmpUpdated_at, _tmpValue, _tmpDeleted_at, _tmpNotes);
                final String _tmpMileageUnit;
                if (_cursor.isNull(_cursorIndexOfMileageUnit)) {
                    _tmpMileageUnit = null;
                } else {
                    _tmpMileageUnit = _cursor.getString(_cursorIndexOfMileageUnit);
                }
                _result.setMileageUnit(_tmpMileageUnit);
                final Integer _tmpPreviousDateValue;
                if (_cursor.isNull(_cursorIndexOfPreviousDateValue)) {
                    _tmpPreviousDateValue = null;
                } else {
                    _tmpPreviousDateValue = _cursor.getInt(_cursorIndexOfPreviousDateValue);
                }
                _result.setPreviousDateValue(_tmpPreviousDateValue);
            } else {
                // With no matching id the result is null, so callers must check it before use.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByVehicleId(Integer vehicleId) {
        this.database.assertNotSuspendingTransaction();
        // Acquired before binding and before the transaction, and released in finally after
        // endTransaction, as in deleteById.
        final SupportSQLiteStatement _stmt = this.deleteByMileageableIdStatement.acquire();
        int _argIndex = 1;
        // A null vehicleId binds NULL, which matches no row, so nothing is deleted.
        if (vehicleId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, vehicleId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByMileageableIdStatement.release(_stmt);
        }
    }

    @Override
    public void insert(MileageTimeline timeline) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Follows the same REPLACE rule as setItems: an existing row with a conflicting key is
            // overwritten rather than rejected, and the write commits on its own transaction.
            this.mileageTimelineInsertionAdapter.insert(timeline);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
