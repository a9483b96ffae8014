/*
 * Stores track points one at a time and streams the table back as a live list. insert writes a
 * point in its own transaction; observeAll registers a Room invalidation observer that reruns
 * getAll when subscribed and after each change, and clear deletes every row, which itself triggers
 * a new emission. bind and getAll must map fields to columns the same way, since several columns
 * hold a different field than their name suggests.
 */
package com.melvania.arba.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvania.arba.new_pack.c.CoordinatePoint;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Room DAO for the coordinatesModel table. The columns keep the names the fields had when the table
 * was made: speed holds carId, accuracy holds speed, carId holds intervalPause.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CoordinatesDaoImpl implements CoordinatesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CoordinatePoint> __insertionAdapterOfCoordinatePoint;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public CoordinatesDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCoordinatePoint = new EntityInsertionAdapter<CoordinatePoint>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a pointId of 0 as NULL in id, and any other pointId as given; OR
        // ABORT makes a constraint violation throw and roll back the insert.
        return "INSERT OR ABORT INTO `coordinatesModel` (`id`,`ltd`,`lng`,`bearing`,`speed`,`hasSpeed`,`hasAccuracy`,`accuracy`,`time`,`carId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CoordinatePoint value) {
        // Each placeholder matches the column at the same position in the list above; moving a
        // line here without moving its column, and the matching read in getAll, swaps values.
        statement.bindLong(1, value.pointId);
        statement.bindDouble(2, value.latitude);
        statement.bindDouble(3, value.longitude);
        statement.bindDouble(4, value.bearing);
        statement.bindLong(5, value.carId);
        // Booleans are stored as 1 or 0; getAll treats any nonzero value as true.
        statement.bindLong(6, value.stopped ? 1 : 0);
        statement.bindLong(7, value.engineOn ? 1 : 0);
        statement.bindDouble(8, value.speed);
        statement.bindLong(9, value.timestamp);
        statement.bindLong(10, value.intervalPause);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM coordinatesModel";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final CoordinatePoint point) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCoordinatePoint.insert(point);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Emits the whole track on subscription and again after every change to the table.
  @Override
  public Flowable<List<CoordinatePoint>> observeAll() {
    // LATEST keeps only the newest list for a slow subscriber; older lists can be dropped, which
    // loses nothing because each one is the whole table.
    return Flowable.<List<CoordinatePoint>>create(emitter -> {
      final InvalidationTracker.Observer _observer = new InvalidationTracker.Observer("coordinatesModel") {
        @Override
        public void onInvalidated(Set<String> tables) {
          emitter.onNext(getAll());
        }
      };
      // The observer is added before the first read, so a change made after that read still
      // triggers another emission.
      __db.getInvalidationTracker().addObserver(_observer);
      // Cancelling the subscription removes the observer, so it stops re-reading the table.
      emitter.setCancellable(() -> __db.getInvalidationTracker().removeObserver(_observer));
      emitter.onNext(getAll());
    }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.from(__db.getQueryExecutor()));
  }

  // Reads every row in one query and builds a fresh CoordinatePoint per row; each index variable
  // is named for the field it fills, not the column it reads.
  private List<CoordinatePoint> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM coordinatesModel", 0);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "ltd");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
      // The speed column is read into carId, mirroring placeholder 5 in bind.
      final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfStopped = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSpeed");
      final int _cursorIndexOfEngineOn = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccuracy");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIntervalPause = CursorUtil.getColumnIndexOrThrow(_cursor, "carId");
      final List<CoordinatePoint> _result = new ArrayList<CoordinatePoint>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CoordinatePoint _item = new CoordinatePoint();
        _item.pointId = _cursor.getInt(_cursorIndexOfPointId);
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.bearing = _cursor.getFloat(_cursorIndexOfBearing);
        _item.carId = _cursor.getInt(_cursorIndexOfCarId);
        // Stored 1 reads as true and 0 as false, reversing the 1/0 write in bind.
        _item.stopped = _cursor.getInt(_cursorIndexOfStopped) != 0;
        _item.engineOn = _cursor.getInt(_cursorIndexOfEngineOn) != 0;
        _item.speed = _cursor.getFloat(_cursorIndexOfSpeed);
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.intervalPause = _cursor.getInt(_cursorIndexOfIntervalPause);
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
    // After the DELETE commits, Room's invalidation tracker sees the table change, so live
    // observeAll streams receive an empty list.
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
