/*
 * Stores ChecklistReminder objects in the ChecklistReminder SQLite table through Room and reads
 * them back. Every write goes through one shared INSERT OR REPLACE adapter that binds 39 columns
 * in a fixed order. Both read paths rebuild each object from those same columns in the same order,
 * so the column list, the bind positions and the constructor argument order must always change
 * together. The activityType enum is written as its constant name and parsed back by two private
 * switch methods. Each database method first checks that it is not inside a suspending
 * transaction, and each write wraps its statement in a transaction that commits only when no
 * exception escapes.
 */
package com.melvania.arba.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvania.arba.api.models.ChecklistActivityType;
import com.melvania.arba.api.models.ChecklistReminder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ChecklistReminderStore on top of the RoomDatabase handed to the constructor. The
 * adapters and shared statements are built once there, against that database, and reused on every
 * call. Reads run synchronously on the calling thread and return plain objects or lists, so a
 * result reflects only the rows present when the call ran.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChecklistReminderDaoImpl implements ChecklistReminderStore {
    // The database that every adapter, shared statement and query here runs against. Its
    // beginTransaction and endTransaction calls bracket each write so that the write commits or
    // rolls back as one unit.
    private final RoomDatabase __db;

    // Shared by setItems, insert and update. Its SQL is INSERT OR REPLACE, so a row that clashes
    // with an existing one on a uniqueness constraint replaces that row instead of making the
    // write fail.
    private final EntityInsertionAdapter<ChecklistReminder> __insertionAdapterOfChecklistReminder;

    private final EntityDeletionOrUpdateAdapter<ChecklistReminder> __deletionAdapterOfChecklistReminder;

    // Holds the compiled statement used by deleteByVehicleId. SharedSQLiteStatement hands out one
    // reused statement, so every acquire below is paired with a release in a finally block.
    private final SharedSQLiteStatement __preparedStmtOfDeleteByVehicleId;

    // Holds the compiled statement used by deleteById. It follows the same acquire and release
    // pairing as the vehicle statement above.
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    // Only wires the adapters and shared statements to __db. No SQL runs here, so building this
    // object never touches the table.
    public ChecklistReminderDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChecklistReminder = new EntityInsertionAdapter<ChecklistReminder>(__db) {
            @Override
            public String createQuery() {
                // The order of this column list fixes placeholder positions 1 to 39 for bind. For
                // example, name is the 6th column, so bind writes getName to index 6. When SQLite
                // replaces a row, the old row is removed and the new one takes all 39 values from
                // the object being written, so nothing from the old row survives.
                return "INSERT OR REPLACE INTO `ChecklistReminder` (`id`,`checklistTypeId`,`vehicleId`,`dsbId`,`userId`,`name`,`date`,`imageUrl`,`createdAt`,`updatedAt`,`approximateDate`,`approximate_mileage`,`currentValue`,`checkpoint`,`checkpointDate`,`color`,`percent`,`description`,`eventColor`,`isRepeatable`,`period`,`interval`,`targetMileage`,`activityType`,`completedOn`,`completedAt`,`fuelTankId`,`first_notice_days`,`first_notice_distance`,`mileage_unit`,`vehicle_id`,`mileage_unit_string`,`notes`,`lastInList`,`canEdit`,`deleted_at`,`origin_id`,`progressByPeriod`,`progressByMileage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Copies one object into the statement. Each nullable field is bound as SQL NULL when
            // absent; otherwise it is bound as a long or a string at the 1-based index that
            // matches its column in createQuery. Integer values are widened to long by bindLong.
            @Override
            public void bind(SupportSQLiteStatement statement, ChecklistReminder entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getChecklistTypeId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getChecklistTypeId());
                }
                if (entity.getVehicleId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getVehicleId());
                }
                if (entity.getDsbId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getDsbId());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getUserId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getName());
                }
                if (entity.getDate() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDate());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getImageUrl());
                }
                if (entity.getCreatedAt() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getCreatedAt());
                }
                if (entity.getUpdatedAt() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getUpdatedAt());
                }
                if (entity.getApproximateDate() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getApproximateDate());
                }
                if (entity.getApproximate_mileage() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getApproximate_mileage());
                }
                // currentValue and checkpoint are bound with no null branch. This matches the read
                // side, which takes these columns as plain ints without an isNull check.
                statement.bindLong(13, entity.getCurrentValue());
                statement.bindLong(14, entity.getCheckpoint());
                if (entity.getCheckpointDate() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getCheckpointDate());
                }
                if (entity.getColor() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getColor());
                }
                // percent follows the same no-null rule as currentValue and checkpoint, on both
                // the write and the read side.
                statement.bindLong(17, entity.getPercent());
                if (entity.getDescription() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getDescription());
                }
                if (entity.getEventColor() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getEventColor());
                }
                // isRepeatable stays an Integer in both directions. Unlike lastInList and canEdit,
                // it is not turned into a boolean, so whatever integer is stored comes back
                // unchanged.
                if (entity.isRepeatable() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, entity.isRepeatable());
                }
                if (entity.getPeriod() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, entity.getPeriod());
                }
                if (entity.getInterval() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, entity.getInterval());
                }
                if (entity.getTargetMileage() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, entity.getTargetMileage());
                }
                // The null check here means a missing activityType is bound as NULL before the
                // converter is called. A non-null value goes through the switch, which throws
                // IllegalArgumentException for any constant without a case. That aborts the insert
                // and, inside setItems, rolls back the whole batch.
                if (entity.getActivityType() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, activityTypeToString(entity.getActivityType()));
                }
                // completedOn is bound with no null branch and read back as a plain int, the same
                // way as currentValue.
                statement.bindLong(25, entity.getCompletedOn());
                if (entity.getCompletedAt() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getCompletedAt());
                }
                if (entity.getFuelTankId() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, entity.getFuelTankId());
                }
                if (entity.getFirst_notice_days() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, entity.getFirst_notice_days());
                }
                if (entity.getFirst_notice_distance() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindLong(29, entity.getFirst_notice_distance());
                }
                if (entity.getMileage_unit() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.getMileage_unit());
                }
                // vehicle_id at index 31 is a separate column from vehicleId at index 3, and both
                // are stored. deleteByVehicleId and getByVehicleId filter on vehicle_id only, so a
                // row with just vehicleId set is not found by either method.
                if (entity.getVehicle_id() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindLong(31, entity.getVehicle_id());
                }
                if (entity.getMileage_unit_string() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, entity.getMileage_unit_string());
                }
                if (entity.getNotes() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.getNotes());
                }
                // lastInList and canEdit are stored as 1 or 0, because SQLite keeps booleans as
                // integers. The read side turns them back with a non-zero test.
                final int _tmpLastInList = entity.getLastInList() ? 1 : 0;
                statement.bindLong(34, _tmpLastInList);
                final int _tmpCanEdit = entity.getCanEdit() ? 1 : 0;
                statement.bindLong(35, _tmpCanEdit);
                if (entity.getDeleted_at() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.getDeleted_at());
                }
                if (entity.getOrigin_id() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindLong(37, entity.getOrigin_id());
                }
                if (entity.getProgressByPeriod() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindLong(38, entity.getProgressByPeriod());
                }
                if (entity.getProgressByMileage() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindLong(39, entity.getProgressByMileage());
                }
            }
        };
        this.__deletionAdapterOfChecklistReminder = new EntityDeletionOrUpdateAdapter<ChecklistReminder>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ChecklistReminder` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChecklistReminder entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
            }
        };
        // Statement for deleting a single reminder by id
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The table name is written in lower case here, but SQLite matches table and
                // column names without regard to case. This statement therefore hits the same
                // ChecklistReminder table that the adapters use.
                final String _query = "DELETE FROM checklistreminder WHERE id = ?";
                return _query;
            }
        };
        // Filters on vehicle_id (insert index 31), not vehicleId (insert index 3). Rows that carry
        // only vehicleId are therefore not removed by deleteByVehicleId.
        this.__preparedStmtOfDeleteByVehicleId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM checklistreminder WHERE vehicle_id = ?";
                return _query;
            }
        };
    }

    // Upserts every element of the list inside one transaction. The adapter runs its INSERT OR
    // REPLACE once per element, so if one element fails, the rows written earlier in the same call
    // are rolled back too. Rows already in the table but absent from the list are left untouched.
    // An empty list inserts nothing and commits an empty transaction.
    @Override
    public void setItems(List<ChecklistReminder> checklistReminders) {
        // This blocking method must not be called from inside a suspending transaction; Room's
        // check throws in that case before any SQL runs. The other database methods begin with the
        // same check.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfChecklistReminder.insert(checklistReminders);
            // This is reached only after every insert has returned. If insert throws, the line is
            // skipped and endTransaction in the finally block rolls the work back.
            __db.setTransactionSuccessful();
        }
        finally {
            // This runs on both the success and the failure path, so the transaction opened above
            // is always closed. It commits only if setTransactionSuccessful was reached.
            __db.endTransaction();
        }
    }

    // Removes the reminder whose id matches the given value
    @Override
    public void deleteById(int id) {
        __db.assertNotSuspendingTransaction();
        // acquire returns the shared compiled statement, or a new one if it is already in use. Its
        // argument is therefore bound afresh on every call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        // The int id is widened to long. An id that matches no row deletes nothing and raises no
        // error.
        _stmt.bindLong(1, id);
        // The delete runs inside a transaction, so it is committed or rolled back as a whole.
        __db.beginTransaction();
        try {
            // The count of deleted rows returned by executeUpdateDelete is dropped, so callers
            // cannot tell whether a row existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        }
        finally {
            __db.endTransaction();
            // Releasing after endTransaction, inside finally, returns the statement to its shared
            // slot even when the delete throws. If it were never released, each later acquire
            // would have to compile a new statement.
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    // Removes every reminder whose vehicle_id matches the given value
    @Override
    public void deleteByVehicleId(int vehicleId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVehicleId.acquire();
        // One statement removes every matching row. For example, three reminders with vehicle_id 5
        // are all removed by deleteByVehicleId(5), while a row whose vehicleId is 5 but whose
        // vehicle_id differs stays.
        _stmt.bindLong(1, vehicleId);
        __db.beginTransaction();
        try {
            // As in deleteById, the number of removed rows is not passed back to the caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        }
        finally {
            __db.endTransaction();
            // Returns the statement to its shared slot on both the success and the failure path,
            // matching the acquire above.
            __preparedStmtOfDeleteByVehicleId.release(_stmt);
        }
    }

    // Rebuilds the first row whose id matches as a ChecklistReminder, or returns null when no row
    // has that id. The read runs outside any explicit transaction.
    @Override
    public ChecklistReminder getById(int id) {
        // In SQLite, == is the same comparison as =, so this is a plain equality match on id.
        final String _sql = "SELECT * FROM checklistreminder WHERE id == ?";
        // Takes a pooled query object sized for one bound argument. The release in the finally
        // block hands it back to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor into memory first, and null passes no
        // cancellation signal, so the query runs to completion.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved by name once, before any row is read.
            // getColumnIndexOrThrow fails when a name is absent from the result, so renaming a
            // table column without updating these strings breaks every read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChecklistTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistTypeId");
            final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
            final int _cursorIndexOfDsbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dsbId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfApproximateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "approximateDate");
            final int _cursorIndexOfApproximateMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "approximate_mileage");
            final int _cursorIndexOfCurrentValue = CursorUtil.getColumnIndexOrThrow(_cursor, "currentValue");
            final int _cursorIndexOfCheckpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "checkpoint");
            final int _cursorIndexOfCheckpointDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkpointDate");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfEventColor = CursorUtil.getColumnIndexOrThrow(_cursor, "eventColor");
            final int _cursorIndexOfIsRepeatable = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeatable");
            final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
            final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
            final int _cursorIndexOfTargetMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "targetMileage");
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
            final int _cursorIndexOfCompletedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "completedOn");
            final int _cursorIndexOfCompletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAt");
            final int _cursorIndexOfFuelTankId = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelTankId");
            final int _cursorIndexOfFirstNoticeDays = CursorUtil.getColumnIndexOrThrow(_cursor, "first_notice_days");
            final int _cursorIndexOfFirstNoticeDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "first_notice_distance");
            final int _cursorIndexOfMileageUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage_unit");
            final int _cursorIndexOfVehicle_id = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
            final int _cursorIndexOfMileageUnitString = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage_unit_string");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfLastInList = CursorUtil.getColumnIndexOrThrow(_cursor, "lastInList");
            final int _cursorIndexOfCanEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "canEdit");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
            final int _cursorIndexOfProgressByPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "progressByPeriod");
            final int _cursorIndexOfProgressByMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "progressByMileage");
            final ChecklistReminder _result;
            // Only the first row is used. moveToFirst returns false on an empty result, which
            // leads to the null return.
            if (_cursor.moveToFirst()) {
                final Integer _tmpId;
                // Each nullable column is checked with isNull first, because getInt and similar
                // getters return primitives and cannot represent NULL. For example, a NULL id must
                // come back as a null Integer.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final Integer _tmpChecklistTypeId;
                if (_cursor.isNull(_cursorIndexOfChecklistTypeId)) {
                    _tmpChecklistTypeId = null;
                } else {
                    _tmpChecklistTypeId = _cursor.getInt(_cursorIndexOfChecklistTypeId);
                }
                final Integer _tmpVehicleId;
                if (_cursor.isNull(_cursorIndexOfVehicleId)) {
                    _tmpVehicleId = null;
                } else {
                    _tmpVehicleId = _cursor.getInt(_cursorIndexOfVehicleId);
                }
                final Integer _tmpDsbId;
                if (_cursor.isNull(_cursorIndexOfDsbId)) {
                    _tmpDsbId = null;
                } else {
                    _tmpDsbId = _cursor.getInt(_cursorIndexOfDsbId);
                }
                final Integer _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getString(_cursorIndexOfDate);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final String _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                }
                final String _tmpUpdatedAt;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _tmpUpdatedAt = null;
                } else {
                    _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                }
                final String _tmpApproximateDate;
                if (_cursor.isNull(_cursorIndexOfApproximateDate)) {
                    _tmpApproximateDate = null;
                } else {
                    _tmpApproximateDate = _cursor.getString(_cursorIndexOfApproximateDate);
                }
                final Integer _tmpApproximate_mileage;
                if (_cursor.isNull(_cursorIndexOfApproximateMileage)) {
                    _tmpApproximate_mileage = null;
                } else {
                    _tmpApproximate_mileage = _cursor.getInt(_cursorIndexOfApproximateMileage);
                }
                // currentValue, checkpoint, percent and completedOn are read without an isNull
                // check, mirroring how they are bound unconditionally on insert.
                final int _tmpCurrentValue;
                _tmpCurrentValue = _cursor.getInt(_cursorIndexOfCurrentValue);
                final int _tmpCheckpoint;
                _tmpCheckpoint = _cursor.getInt(_cursorIndexOfCheckpoint);
                final String _tmpCheckpointDate;
                if (_cursor.isNull(_cursorIndexOfCheckpointDate)) {
                    _tmpCheckpointDate = null;
                } else {
                    _tmpCheckpointDate = _cursor.getString(_cursorIndexOfCheckpointDate);
                }
                final String _tmpColor;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null;
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor);
                }
                final int _tmpPercent;
                _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpEventColor;
                if (_cursor.isNull(_cursorIndexOfEventColor)) {
                    _tmpEventColor = null;
                } else {
                    _tmpEventColor = _cursor.getString(_cursorIndexOfEventColor);
                }
                final Integer _tmpIsRepeatable;
                if (_cursor.isNull(_cursorIndexOfIsRepeatable)) {
                    _tmpIsRepeatable = null;
                } else {
                    _tmpIsRepeatable = _cursor.getInt(_cursorIndexOfIsRepeatable);
                }
                final Integer _tmpPeriod;
                if (_cursor.isNull(_cursorIndexOfPeriod)) {
                    _tmpPeriod = null;
                } else {
                    _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
                }
                final Integer _tmpInterval;
                if (_cursor.isNull(_cursorIndexOfInterval)) {
                    _tmpInterval = null;
                } else {
                    _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
                }
                final Integer _tmpTargetMileage;
                if (_cursor.isNull(_cursorIndexOfTargetMileage)) {
                    _tmpTargetMileage = null;
                } else {
                    _tmpTargetMileage = _cursor.getInt(_cursorIndexOfTargetMileage);
                }
                final ChecklistActivityType _tmpActivityType;
                final String _tmp;
                // activityType is read without an isNull check. If getString yields null,
                // stringToActivityType maps it to null. Any text other than the ten constant names
                // throws IllegalArgumentException, which ends the read after the finally block has
                // closed the cursor.
                _tmp = _cursor.getString(_cursorIndexOfActivityType);
                _tmpActivityType = stringToActivityType(_tmp);
                final int _tmpCompletedOn;
                _tmpCompletedOn = _cursor.getInt(_cursorIndexOfCompletedOn);
                final String _tmpCompletedAt;
                if (_cursor.isNull(_cursorIndexOfCompletedAt)) {
                    _tmpCompletedAt = null;
                } else {
                    _tmpCompletedAt = _cursor.getString(_cursorIndexOfCompletedAt);
                }
                final Integer _tmpFuelTankId;
                if (_cursor.isNull(_cursorIndexOfFuelTankId)) {
                    _tmpFuelTankId = null;
                } else {
                    _tmpFuelTankId = _cursor.getInt(_cursorIndexOfFuelTankId);
                }
                final Integer _tmpFirst_notice_days;
                if (_cursor.isNull(_cursorIndexOfFirstNoticeDays)) {
                    _tmpFirst_notice_days = null;
                } else {
                    _tmpFirst_notice_days = _cursor.getInt(_cursorIndexOfFirstNoticeDays);
                }
                final Integer _tmpFirst_notice_distance;
                if (_cursor.isNull(_cursorIndexOfFirstNoticeDistance)) {
                    _tmpFirst_notice_distance = null;
                } else {
                    _tmpFirst_notice_distance = _cursor.getInt(_cursorIndexOfFirstNoticeDistance);
                }
                final String _tmpMileage_unit;
                if (_cursor.isNull(_cursorIndexOfMileageUnit)) {
                    _tmpMileage_unit = null;
                } else {
                    _tmpMileage_unit = _cursor.getString(_cursorIndexOfMileageUnit);
                }
                final Integer _tmpVehicle_id;
                if (_cursor.isNull(_cursorIndexOfVehicle_id)) {
                    _tmpVehicle_id = null;
                } else {
                    _tmpVehicle_id = _cursor.getInt(_cursorIndexOfVehicle_id);
                }
                final String _tmpMileage_unit_string;
                if (_cursor.isNull(_cursorIndexOfMileageUnitString)) {
                    _tmpMileage_unit_string = null;
                } else {
                    _tmpMileage_unit_string = _cursor.getString(_cursorIndexOfMileageUnitString);
                }
                final String _tmpNotes;
                if (_cursor.isNull(_cursorIndexOfNotes)) {
                    _tmpNotes = null;
                } else {
                    _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                }
                final boolean _tmpLastInList;
                final int _tmpLastInListValue;
                _tmpLastInListValue = _cursor.getInt(_cursorIndexOfLastInList);
                // Any non-zero integer reads as true. For example, 1 gives true, 0 gives false,
                // and a stray 2 also gives true, so the value written back later becomes 1.
                _tmpLastInList = _tmpLastInListValue != 0;
                final boolean _tmpCanEdit;
                final int _tmpCanEditValue;
                _tmpCanEditValue = _cursor.getInt(_cursorIndexOfCanEdit);
                _tmpCanEdit = _tmpCanEditValue != 0;
                final String _tmpDeleted_at;
                if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                    _tmpDeleted_at = null;
                } else {
                    _tmpDeleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
                }
                final Integer _tmpOrigin_id;
                if (_cursor.isNull(_cursorIndexOfOriginId)) {
                    _tmpOrigin_id = null;
                } else {
                    _tmpOrigin_id = _cursor.getInt(_cursorIndexOfOriginId);
                }
                final Integer _tmpProgressByPeriod;
                if (_cursor.isNull(_cursorIndexOfProgressByPeriod)) {
                    _tmpProgressByPeriod = null;
                } else {
                    _tmpProgressByPeriod = _cursor.getInt(_cursorIndexOfProgressByPeriod);
                }
                final Integer _tmpProgressByMileage;
                if (_cursor.isNull(_cursorIndexOfProgressByMileage)) {
                    _tmpProgressByMileage = null;
                } else {
                    _tmpProgressByMileage = _cursor.getInt(_cursorIndexOfProgressByMileage);
                }
                // The arguments follow the same order as the INSERT column list. A field added to
                // ChecklistReminder therefore needs its column name, bind index, cursor index and
                // argument slot changed together.
                _result = new ChecklistReminder(_tmpId,_tmpChecklistTypeId,_tmpVehicleId,_tmpDsbId,_tmpUserId,_tmpName,_tmpDate,_tmpImageUrl,_tmpCreatedAt,_tmpUpdatedAt,_tmpApproximateDate,_tmpApproximate_mileage,_tmpCurrentValue,_tmpCheckpoint,_tmpCheckpointDate,_tmpColor,_tmpPercent,_tmpDescription,_tmpEventColor,_tmpIsRepeatable,_tmpPeriod,_tmpInterval,_tmpTargetMileage,_tmpActivityType,_tmpCompletedOn,_tmpCompletedAt,_tmpFuelTankId,_tmpFirst_notice_days,_tmpFirst_notice_distance,_tmpMileage_unit,_tmpVehicle_id,_tmpMileage_unit_string,_tmpNotes,_tmpLastInList,_tmpCanEdit,_tmpDeleted_at,_tmpOrigin_id,_tmpProgressByPeriod,_tmpProgressByMileage);
            } else {
                _result = null;
            }
            return _result;
        }
        finally {
            // Closing the cursor and releasing the pooled query run even when building the object
            // throws, for example on an unknown activityType.
            _cursor.close();
            _statement.release();
        }
    }

    // Writes one reminder in its own transaction through the shared INSERT OR REPLACE adapter. A
    // reminder that clashes with an existing row overwrites that row instead of failing.
    @Override
    public void insert(ChecklistReminder model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfChecklistReminder.insert(model);
            __db.setTransactionSuccessful();
        }
        finally {
            __db.endTransaction();
        }
    }

    // Runs the same INSERT OR REPLACE adapter as insert. The stored row is replaced by the whole
    // object, and an object with no matching row is added rather than ignored. For example, an
    // object with id 42 and no stored row 42 leaves one new row 42.
    @Override
    public void update(ChecklistReminder model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfChecklistReminder.insert(model);
            __db.setTransactionSuccessful();
        }
        finally {
            __db.endTransaction();
        }
    }

    // Returns the largest id stored, not the number of rows. For example, rows with ids 3, 7 and
    // 12 give 12 rather than 3.
    @Override
    public int getCount() {
        // MAX without GROUP BY yields exactly one row, holding NULL when the table is empty. So
        // moveToFirst succeeds even on an empty table, and the else branch returning 0 is reached
        // only if the cursor has no row at all.
        final String _sql = "SELECT MAX(id) FROM checklistreminder";
        // The query has no placeholders, so the pooled query is acquired with zero arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // Column 0 is the only column this aggregate query returns.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns every reminder whose vehicle_id equals the argument, each as a new object. The list
    // is in the order SQLite produces, since there is no ORDER BY, and is empty when no row
    // matches.
    @Override
    public List<ChecklistReminder> getByVehicleId(Integer vehicleId) {
        final String _sql = "SELECT * FROM checklistreminder WHERE vehicle_id == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds SQL NULL. Because vehicle_id == NULL is never true in SQL, null
        // always yields an empty list, even when rows hold NULL in vehicle_id.
        if (vehicleId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, vehicleId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The same name-to-index lookup as in getById; both lists must stay in step with the
            // insert column list.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChecklistTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistTypeId");
            final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
            final int _cursorIndexOfDsbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dsbId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfApproximateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "approximateDate");
            final int _cursorIndexOfApproximateMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "approximate_mileage");
            final int _cursorIndexOfCurrentValue = CursorUtil.getColumnIndexOrThrow(_cursor, "currentValue");
            final int _cursorIndexOfCheckpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "checkpoint");
            final int _cursorIndexOfCheckpointDate = CursorUtil.getColumnIndexOrThrow(_cursor, "checkpointDate");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfEventColor = CursorUtil.getColumnIndexOrThrow(_cursor, "eventColor");
            final int _cursorIndexOfIsRepeatable = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeatable");
            final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
            final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
            final int _cursorIndexOfTargetMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "targetMileage");
            final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
            final int _cursorIndexOfCompletedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "completedOn");
            final int _cursorIndexOfCompletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "completedAt");
            final int _cursorIndexOfFuelTankId = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelTankId");
            final int _cursorIndexOfFirstNoticeDays = CursorUtil.getColumnIndexOrThrow(_cursor, "first_notice_days");
            final int _cursorIndexOfFirstNoticeDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "first_notice_distance");
            final int _cursorIndexOfMileageUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage_unit");
            final int _cursorIndexOfVehicle_id = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
            final int _cursorIndexOfMileageUnitString = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage_unit_string");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfLastInList = CursorUtil.getColumnIndexOrThrow(_cursor, "lastInList");
            final int _cursorIndexOfCanEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "canEdit");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
            final int _cursorIndexOfProgressByPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "progressByPeriod");
            final int _cursorIndexOfProgressByMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "progressByMileage");
            // Sized to the cursor's row count up front, so the list does not need to grow while it
            // is filled.
            final List<ChecklistReminder> _result = new ArrayList<ChecklistReminder>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // and skips the loop body on an empty result.
            while(_cursor.moveToNext()) {
                final ChecklistReminder _item;
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final Integer _tmpChecklistTypeId;
                if (_cursor.isNull(_cursorIndexOfChecklistTypeId)) {
                    _tmpChecklistTypeId = null;
                } else {
                    _tmpChecklistTypeId = _cursor.getInt(_cursorIndexOfChecklistTypeId);
                }
                final Integer _tmpVehicleId;
                if (_cursor.isNull(_cursorIndexOfVehicleId)) {
                    _tmpVehicleId = null;
                } else {
                    _tmpVehicleId = _cursor.getInt(_cursorIndexOfVehicleId);
                }
                final Integer _tmpDsbId;
                if (_cursor.isNull(_cursorIndexOfDsbId)) {
                    _tmpDsbId = null;
                } else {
                    _tmpDsbId = _cursor.getInt(_cursorIndexOfDsbId);
                }
                final Integer _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getString(_cursorIndexOfDate);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final String _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                }
                final String _tmpUpdatedAt;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _tmpUpdatedAt = null;
                } else {
                    _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                }
                final String _tmpApproximateDate;
                if (_cursor.isNull(_cursorIndexOfApproximateDate)) {
                    _tmpApproximateDate = null;
                } else {
                    _tmpApproximateDate = _cursor.getString(_cursorIndexOfApproximateDate);
                }
                final Integer _tmpApproximate_mileage;
                if (_cursor.isNull(_cursorIndexOfApproximateMileage)) {
                    _tmpApproximate_mileage = null;
                } else {
                    _tmpApproximate_mileage = _cursor.getInt(_cursorIndexOfApproximateMileage);
                }
                final int _tmpCurrentValue;
                _tmpCurrentValue = _cursor.getInt(_cursorIndexOfCurrentValue);
                final int _tmpCheckpoint;
                _tmpCheckpoint = _cursor.getInt(_cursorIndexOfCheckpoint);
                final String _tmpCheckpointDate;
                if (_cursor.isNull(_cursorIndexOfCheckpointDate)) {
                    _tmpCheckpointDate = null;
                } else {
                    _tmpCheckpointDate = _cursor.getString(_cursorIndexOfCheckpointDate);
                }
                final String _tmpColor;
                if (_cursor.isNull(_cursorIndexOfColor)) {
                    _tmpColor = null;
                } else {
                    _tmpColor = _cursor.getString(_cursorIndexOfColor);
                }
                final int _tmpPercent;
                _tmpPercent = _cursor.getInt(_cursorIndexOfPercent);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpEventColor;
                if (_cursor.isNull(_cursorIndexOfEventColor)) {
                    _tmpEventColor = null;
                } else {
                    _tmpEventColor = _cursor.getString(_cursorIndexOfEventColor);
                }
                final Integer _tmpIsRepeatable;
                if (_cursor.isNull(_cursorIndexOfIsRepeatable)) {
                    _tmpIsRepeatable = null;
                } else {
                    _tmpIsRepeatable = _cursor.getInt(_cursorIndexOfIsRepeatable);
                }
                final Integer _tmpPeriod;
                if (_cursor.isNull(_cursorIndexOfPeriod)) {
                    _tmpPeriod = null;
                } else {
                    _tmpPeriod = _cursor.getInt(_cursorIndexOfPeriod);
                }
                final Integer _tmpInterval;
                if (_cursor.isNull(_cursorIndexOfInterval)) {
                    _tmpInterval = null;
                } else {
                    _tmpInterval = _cursor.getInt(_cursorIndexOfInterval);
                }
                final Integer _tmpTargetMileage;
                if (_cursor.isNull(_cursorIndexOfTargetMileage)) {
                    _tmpTargetMileage = null;
                } else {
                    _tmpTargetMileage = _cursor.getInt(_cursorIndexOfTargetMileage);
                }
                final ChecklistActivityType _tmpActivityType;
                final String _tmp;
                // The same activityType handling as in getById. An unrecognised stored name throws
                // and discards the rows already built.
                _tmp = _cursor.getString(_cursorIndexOfActivityType);
                _tmpActivityType = stringToActivityType(_tmp);
                final int _tmpCompletedOn;
                _tmpCompletedOn = _cursor.getInt(_cursorIndexOfCompletedOn);
                final String _tmpCompletedAt;
                if (_cursor.isNull(_cursorIndexOfCompletedAt)) {
                    _tmpCompletedAt = null;
                } else {
                    _tmpCompletedAt = _cursor.getString(_cursorIndexOfCompletedAt);
                }
                final Integer _tmpFuelTankId;
                if (_cursor.isNull(_cursorIndexOfFuelTankId)) {
                    _tmpFuelTankId = null;
                } else {
                    _tmpFuelTankId = _cursor.getInt(_cursorIndexOfFuelTankId);
                }
                final Integer _tmpFirst_notice_days;
                if (_cursor.isNull(_cursorIndexOfFirstNoticeDays)) {
                    _tmpFirst_notice_days = null;
                } else {
                    _tmpFirst_notice_days = _cursor.getInt(_cursorIndexOfFirstNoticeDays);
                }
                final Integer _tmpFirst_notice_distance;
                if (_cursor.isNull(_cursorIndexOfFirstNoticeDistance)) {
                    _tmpFirst_notice_distance = null;
                } else {
                    _tmpFirst_notice_distance = _cursor.getInt(_cursorIndexOfFirstNoticeDistance);
                }
                final String _tmpMileage_unit;
                if (_cursor.isNull(_cursorIndexOfMileageUnit)) {
                    _tmpMileage_unit = null;
                } else {
                    _tmpMileage_unit = _cursor.getString(_cursorIndexOfMileageUnit);
                }
                final Integer _tmpVehicle_id;
                if (_cursor.isNull(_cursorIndexOfVehicle_id)) {
                    _tmpVehicle_id = null;
                } else {
                    _tmpVehicle_id = _cursor.getInt(_cursorIndexOfVehicle_id);
                }
                final String _tmpMileage_unit_string;
                if (_cursor.isNull(_cursorIndexOfMileageUnitString)) {
                    _tmpMileage_unit_string = null;
                } else {
                    _tmpMileage_unit_string = _cursor.getString(_cursorIndexOfMileageUnitString);
                }
                final String _tmpNotes;
                if (_cursor.isNull(_cursorIndexOfNotes)) {
                    _tmpNotes = null;
                } else {
                    _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                }
                final boolean _tmpLastInList;
                final int _tmpLastInListValue;
                _tmpLastInListValue = _cursor.getInt(_cursorIndexOfLastInList);
                _tmpLastInList = _tmpLastInListValue != 0;
                final boolean _tmpCanEdit;
                final int _tmpCanEditValue;
                _tmpCanEditValue = _cursor.getInt(_cursorIndexOfCanEdit);
                _tmpCanEdit = _tmpCanEditValue != 0;
                final String _tmpDeleted_at;
                if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                    _tmpDeleted_at = null;
                } else {
                    _tmpDeleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
                }
                final Integer _tmpOrigin_id;
                if (_cursor.isNull(_cursorIndexOfOriginId)) {
                    _tmpOrigin_id = null;
                } else {
                    _tmpOrigin_id = _cursor.getInt(_cursorIndexOfOriginId);
                }
                final Integer _tmpProgressByPeriod;
                if (_cursor.isNull(_cursorIndexOfProgressByPeriod)) {
                    _tmpProgressByPeriod = null;
                } else {
                    _tmpProgressByPeriod = _cursor.getInt(_cursorIndexOfProgressByPeriod);
                }
                final Integer _tmpProgressByMileage;
                if (_cursor.isNull(_cursorIndexOfProgressByMileage)) {
                    _tmpProgressByMileage = null;
                } else {
                    _tmpProgressByMileage = _cursor.getInt(_cursorIndexOfProgressByMileage);
                }
                // Built with the same argument order as in getById, so both read paths must be
                // changed together.
                _item = new ChecklistReminder(_tmpId,_tmpChecklistTypeId,_tmpVehicleId,_tmpDsbId,_tmpUserId,_tmpName,_tmpDate,_tmpImageUrl,_tmpCreatedAt,_tmpUpdatedAt,_tmpApproximateDate,_tmpApproximate_mileage,_tmpCurrentValue,_tmpCheckpoint,_tmpCheckpointDate,_tmpColor,_tmpPercent,_tmpDescription,_tmpEventColor,_tmpIsRepeatable,_tmpPeriod,_tmpInterval,_tmpTargetMileage,_tmpActivityType,_tmpCompletedOn,_tmpCompletedAt,_tmpFuelTankId,_tmpFirst_notice_days,_tmpFirst_notice_distance,_tmpMileage_unit,_tmpVehicle_id,_tmpMileage_unit_string,_tmpNotes,_tmpLastInList,_tmpCanEdit,_tmpDeleted_at,_tmpOrigin_id,_tmpProgressByPeriod,_tmpProgressByMileage);
                _result.add(_item);
            }
            return _result;
        }
        finally {
            // Runs whether the loop completes or throws, so the cursor and the pooled query are
            // never left open.
            _cursor.close();
            _statement.release();
        }
    }

    // Maps each ChecklistActivityType to text equal to its constant name; for example, FUELLING is
    // stored as FUELLING. This method and stringToActivityType must stay in step. A constant added
    // to the enum without a case here throws IllegalArgumentException whenever a reminder carrying
    // it is written.
    private String activityTypeToString(final ChecklistActivityType _value) {
        // Null maps to null. The bind code already binds NULL before it would call here, so this
        // branch is not reached from insert.
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case UPCOMING_INDICATOR: return "UPCOMING_INDICATOR";
            case MILEAGE_UPDATE: return "MILEAGE_UPDATE";
            case COMPLETED_INDICATOR: return "COMPLETED_INDICATOR";
            case SYSTEM: return "SYSTEM";
            case EXPENSES: return "EXPENSES";
            case FUELLING: return "FUELLING";
            case INCOME: return "INCOME";
            case CHECKLIST: return "CHECKLIST";
            case CAR_FIRST_PURCHASE: return "CAR_FIRST_PURCHASE";
            case REGISTRATION_ON_ARBA: return "REGISTRATION_ON_ARBA";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // The inverse of activityTypeToString. The String switch matches exactly and is
    // case-sensitive, so stored text such as fuelling in lower case throws
    // IllegalArgumentException rather than mapping to FUELLING.
    private ChecklistActivityType stringToActivityType(final String _value) {
        // A null value gives the rebuilt reminder a null activityType, so callers of getById and
        // getByVehicleId must allow for it.
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case "UPCOMING_INDICATOR": return ChecklistActivityType.UPCOMING_INDICATOR;
            case "MILEAGE_UPDATE": return ChecklistActivityType.MILEAGE_UPDATE;
            case "COMPLETED_INDICATOR": return ChecklistActivityType.COMPLETED_INDICATOR;
            case "SYSTEM": return ChecklistActivityType.SYSTEM;
            case "EXPENSES": return ChecklistActivityType.EXPENSES;
            case "FUELLING": return ChecklistActivityType.FUELLING;
            case "INCOME": return ChecklistActivityType.INCOME;
            case "CHECKLIST": return ChecklistActivityType.CHECKLIST;
            case "CAR_FIRST_PURCHASE": return ChecklistActivityType.CAR_FIRST_PURCHASE;
            case "REGISTRATION_ON_ARBA": return ChecklistActivityType.REGISTRATION_ON_ARBA;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    // Reports no converter classes. The enum column activityType is mapped by the two private
    // switch methods in this class instead.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
