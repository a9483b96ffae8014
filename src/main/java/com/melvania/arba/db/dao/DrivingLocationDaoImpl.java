/*
 * Persists DrivingLocation rows in the driving_location table of a Room database and reads them
 * back. The constructor builds four reusable statements over one shared database handle: an
 * abort-on-conflict bulk insert used by setItems, a replace insert used by insert, a delete by id
 * used by delete, and a table-wide delete used by clear. Each write runs in its own transaction,
 * which is marked successful only after its statement finishes, so a thrown error rolls it back.
 * getItems maps every row to a new DrivingLocation, turning stored integers back into Booleans and
 * stored text back into the options list and type through the two converters.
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

import com.melvania.arba.api.models.catalog.DrivingLocation;
import com.melvania.arba.db.converter.DrivingLocationOptionListConverter;
import com.melvania.arba.db.converter.DrivingLocationTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DrivingLocationDaoImpl implements DrivingLocationStore {
  /**
   * Database handle shared by every adapter and query; all transactions here begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Used only by setItems; with INSERT OR ABORT, a row that conflicts with an existing key makes
   * the statement throw.
   */
  private final EntityInsertionAdapter<DrivingLocation> __insertionAdapterOfDrivingLocation;

  /**
   * Used only by insert; INSERT OR REPLACE removes any row with a conflicting key and writes the
   * new one, so insert also acts as an update.
   */
  private final EntityInsertionAdapter<DrivingLocation> __replaceAdapterOfDrivingLocation;

  /**
   * Deletes by id alone, so only the id of the passed object matters; a null id binds NULL, and
   * `id = NULL` matches no row in SQL.
   */
  private final EntityDeletionOrUpdateAdapter<DrivingLocation> __deletionAdapterOfDrivingLocation;

  /**
   * Turns the options list into the text stored in the options column and back; the same instance
   * serves both bind and getItems.
   */
  private final DrivingLocationOptionListConverter __drivingLocationOptionListConverter;

  /**
   * Turns the type object into the text stored in the type column and back, shared like the
   * options converter.
   */
  private final DrivingLocationTypeConverter __drivingLocationTypeConverter;

  /**
   * Pooled statement for clear; acquire hands out a compiled statement and release must return it
   * so it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public DrivingLocationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDrivingLocation = new EntityInsertionAdapter<DrivingLocation>(__db) {
      @Override
      public String createQuery() {
        // Sixteen placeholders in column order; bind below must fill indexes 1 to 16 in exactly
        // this order, so adding a column means changing the query and bind together.
        return "INSERT OR ABORT INTO `driving_location` (`id`,`externalLocationId`,`creatorId`,`locationTypeId`,`publicName`,`privateName`,`address`,`lat`,`lng`,`isPrivate`,`isActive`,`inFavorites`,`createdAt`,`updatedAt`,`options`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DrivingLocation value) {
        // Nullable wrapper fields bind SQL NULL explicitly, since passing a null wrapper to
        // bindLong would unbox it and throw NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getExternalLocationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExternalLocationId());
        }
        if (value.getCreatorId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCreatorId());
        }
        if (value.getLocationTypeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getLocationTypeId());
        }
        if (value.getPublicName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPublicName());
        }
        if (value.getPrivateName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrivateName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        // lat and lng have no null branch; getItems likewise reads them back as plain doubles.
        stmt.bindDouble(8, value.getLat());
        stmt.bindDouble(9, value.getLng());
        final Integer _tmp;
        // Booleans are stored as integers: true becomes 1, false becomes 0, and null stays NULL,
        // keeping the three states distinct.
        if (value.isPrivate() == null) {
          _tmp = null;
        } else {
          _tmp = value.isPrivate() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        final Integer _tmp_1;
        if (value.isActive() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isActive() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getInFavorites() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getInFavorites() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_2);
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUpdatedAt());
        }
        // The converter's text is bound as-is; if it returns null for the options list, the column
        // is stored as NULL.
        final String _tmp_3 = __drivingLocationOptionListConverter.toJson(value.getOptions());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        final String _tmp_4 = __drivingLocationTypeConverter.toJson(value.getType());
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
      }
    };
    this.__replaceAdapterOfDrivingLocation = new EntityInsertionAdapter<DrivingLocation>(__db) {
      @Override
      public String createQuery() {
        // Same sixteen columns and binding as the insertion adapter; only the conflict clause
        // differs, so any column change must be mirrored in both bind methods.
        return "INSERT OR REPLACE INTO `driving_location` (`id`,`externalLocationId`,`creatorId`,`locationTypeId`,`publicName`,`privateName`,`address`,`lat`,`lng`,`isPrivate`,`isActive`,`inFavorites`,`createdAt`,`updatedAt`,`options`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DrivingLocation value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getExternalLocationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExternalLocationId());
        }
        if (value.getCreatorId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCreatorId());
        }
        if (value.getLocationTypeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getLocationTypeId());
        }
        if (value.getPublicName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPublicName());
        }
        if (value.getPrivateName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPrivateName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        stmt.bindDouble(8, value.getLat());
        stmt.bindDouble(9, value.getLng());
        final Integer _tmp;
        if (value.isPrivate() == null) {
          _tmp = null;
        } else {
          _tmp = value.isPrivate() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        final Integer _tmp_1;
        if (value.isActive() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isActive() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getInFavorites() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getInFavorites() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_2);
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUpdatedAt());
        }
        final String _tmp_3 = __drivingLocationOptionListConverter.toJson(value.getOptions());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        final String _tmp_4 = __drivingLocationTypeConverter.toJson(value.getType());
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
      }
    };
    this.__deletionAdapterOfDrivingLocation = new EntityDeletionOrUpdateAdapter<DrivingLocation>(__db) {
      @Override
      public String createQuery() {
        // Matches on the id column only; other fields of the object are ignored.
        return "DELETE FROM `driving_location` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DrivingLocation value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Assigned after the adapters are built, which works because bind reads these fields only
    // later, when a write method runs.
    this.__drivingLocationOptionListConverter = new DrivingLocationOptionListConverter();
    this.__drivingLocationTypeConverter = new DrivingLocationTypeConverter();
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM driving_location";
        return _query;
      }
    };
  }

  /**
   * Empty list: this class constructs both converters itself rather than taking them from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void setItems(final List<DrivingLocation> items) {
    // A null list returns without touching the database; an empty list still opens and commits an
    // empty transaction.
    if (items == null) {
      return;
    }
    // Room check that rejects this blocking call while a suspending transaction is active on the
    // same database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction; if any row conflicts, the exception skips
      // setTransactionSuccessful and endTransaction rolls back the rows already inserted by this
      // call.
      __insertionAdapterOfDrivingLocation.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DrivingLocation> getItems() {
    // Sorted strictly by id descending, e.g. stored ids 3, 7, 5 come back as 7, 5, 3.
    final String _sql = "SELECT * FROM driving_location ORDER BY id DESC";
    // Zero bound arguments; the query object comes from a shared pool and is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs without cancellation support and outside any transaction; the cursor is read fully
    // before the finally closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, and a missing column throws instead of
      // yielding -1, so a mismatched schema fails before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExternalLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalLocationId");
      final int _cursorIndexOfCreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorId");
      final int _cursorIndexOfLocationTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationTypeId");
      final int _cursorIndexOfPublicName = CursorUtil.getColumnIndexOrThrow(_cursor, "publicName");
      final int _cursorIndexOfPrivateName = CursorUtil.getColumnIndexOrThrow(_cursor, "privateName");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfInFavorites = CursorUtil.getColumnIndexOrThrow(_cursor, "inFavorites");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Sized from the row count so the list does not grow while rows are added.
      final List<DrivingLocation> _result = new ArrayList<DrivingLocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DrivingLocation _item;
        final Integer _tmpId;
        // Each nullable column is tested with isNull first, because getInt returns a primitive int
        // and cannot report NULL as a Java null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpExternalLocationId;
        if (_cursor.isNull(_cursorIndexOfExternalLocationId)) {
          _tmpExternalLocationId = null;
        } else {
          _tmpExternalLocationId = _cursor.getString(_cursorIndexOfExternalLocationId);
        }
        final Integer _tmpCreatorId;
        if (_cursor.isNull(_cursorIndexOfCreatorId)) {
          _tmpCreatorId = null;
        } else {
          _tmpCreatorId = _cursor.getInt(_cursorIndexOfCreatorId);
        }
        final Integer _tmpLocationTypeId;
        if (_cursor.isNull(_cursorIndexOfLocationTypeId)) {
          _tmpLocationTypeId = null;
        } else {
          _tmpLocationTypeId = _cursor.getInt(_cursorIndexOfLocationTypeId);
        }
        final String _tmpPublicName;
        if (_cursor.isNull(_cursorIndexOfPublicName)) {
          _tmpPublicName = null;
        } else {
          _tmpPublicName = _cursor.getString(_cursorIndexOfPublicName);
        }
        final String _tmpPrivateName;
        if (_cursor.isNull(_cursorIndexOfPrivateName)) {
          _tmpPrivateName = null;
        } else {
          _tmpPrivateName = _cursor.getString(_cursorIndexOfPrivateName);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final double _tmpLat;
        // No isNull check for lat and lng; they are always read as doubles.
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        final Boolean _tmpIsPrivate;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPrivate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPrivate);
        }
        if (_tmp == null) {
          _tmpIsPrivate = null;
        } else {
          // Any nonzero integer reads as true, not just 1, so 2 gives true and 0 gives false; a
          // NULL column stays a null Boolean.
          _tmpIsPrivate = _tmp != 0;
        }
        final Boolean _tmpIsActive;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        }
        if (_tmp_1 == null) {
          _tmpIsActive = null;
        } else {
          _tmpIsActive = _tmp_1 != 0;
        }
        final Boolean _tmpInFavorites;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfInFavorites)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfInFavorites);
        }
        if (_tmp_2 == null) {
          _tmpInFavorites = null;
        } else {
          _tmpInFavorites = _tmp_2 != 0;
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
        final List<DrivingLocation.Option> _tmpOptions;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfOptions)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfOptions);
        }
        // The converter receives null for a NULL column and decides what list to return; no
        // default is substituted here.
        _tmpOptions = __drivingLocationOptionListConverter.fromJson(_tmp_3);
        final DrivingLocation.Type _tmpType;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfType);
        }
        _tmpType = __drivingLocationTypeConverter.fromJson(_tmp_4);
        // Arguments are positional and follow the table's column order; swapping two same-typed
        // ones, such as publicName and privateName, would compile but mix up the data.
        _item = new DrivingLocation(_tmpId,_tmpExternalLocationId,_tmpCreatorId,_tmpLocationTypeId,_tmpPublicName,_tmpPrivateName,_tmpAddress,_tmpLat,_tmpLng,_tmpIsPrivate,_tmpIsActive,_tmpInFavorites,_tmpCreatedAt,_tmpUpdatedAt,_tmpOptions,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed and pooled query released even if mapping a row or a converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final DrivingLocation data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the delete; if no row has that id, nothing is removed and no
      // error is raised.
      __deletionAdapterOfDrivingLocation.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally after it ends, so the statement
    // returns to the pool whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Removes every row, with no WHERE clause; the affected-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void insert(final DrivingLocation data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the replace adapter, unlike setItems, so a DrivingLocation whose key already exists
      // overwrites that row instead of failing.
      __replaceAdapterOfDrivingLocation.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
