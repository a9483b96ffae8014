/*
 * Reads and writes SharingChannelModel rows in the sharings table of the given Room database by
 * filling the model's public fields directly. insertAll writes a list in one transaction with
 * INSERT OR REPLACE, deleteAll and deleteByChannelId each run a shared prepared DELETE, and
 * getByChannelId and getAll build models from query rows. Nullable Integer, Long and String fields
 * become SQL NULL when null, while sharing and requestCode are primitives that are always written.
 * Each method is synchronous and calls assertNotSuspendingTransaction before it runs.
 */
package com.melvania.arba.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.melvania.arba.api.models.SharingChannelModel;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SharingChannelDaoImpl implements SharingChannelDao {
  // Shared by the three adapters and every query in this class.
  private final RoomDatabase __db;
  
  // Compiled once and reused for each insertAll; bind fills the eight placeholders for one model
  // at a time.
  private final EntityInsertionAdapter<SharingChannelModel> __insertionAdapterOfSharingChannelModel;
  
  // Table-wide DELETE, acquired and released by deleteAll.
  private final SharedSQLiteStatement __deleteAllAdapter;
  
  // DELETE with one placeholder; deleteByChannelId binds the channel id into it before executing.
  private final SharedSQLiteStatement __deleteByChannelIdAdapter;

  public SharingChannelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSharingChannelModel = new EntityInsertionAdapter<SharingChannelModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when a row clashes with an existing one on a key or unique
        // constraint, SQLite removes the old row and writes this one, so insertAll does not fail
        // on such a clash.
        return "INSERT OR REPLACE INTO `sharings` (`channel_id`,`user_id`,`name`,`title_name`,`logo`,`start_sharing`,`sharing`,`request_code`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SharingChannelModel value) {
        // channelId is a nullable Integer; null goes in as SQL NULL.
        if (value.channelId == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.channelId);
        }
        if (value.userId == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.userId);
        }
        if (value.name == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.name);
        }
        if (value.titleName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.titleName);
        }
        if (value.logo == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.logo);
        }
        // startSharing is a nullable Long of seconds, as set by updateChannel in
        // SharingChannelDao.
        if (value.startSharing == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.startSharing);
        }
        final int _tmp;
        // sharing is a primitive boolean stored as 1 or 0; both readers turn any nonzero value
        // back into true.
        _tmp = value.sharing ? 1 : 0;
        statement.bindLong(7, _tmp);
        // requestCode is a primitive int, so it is always bound and needs no null branch.
        statement.bindLong(8, value.requestCode);
      }
    };
    this.__deleteAllAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM sharings";
      }
    };
    this.__deleteByChannelIdAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder, filled with the channel id each time the statement is acquired.
        return "DELETE FROM sharings WHERE channel_id = ?";
      }
    };
  }

  @Override
  public void insertAll(final List<SharingChannelModel> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are written in one transaction; if one throws, setTransactionSuccessful is
      // skipped and endTransaction discards the earlier inserts of this call.
      __insertionAdapterOfSharingChannelModel.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAllAdapter.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in the table; an empty table deletes none and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllAdapter.release(_stmt);
    }
  }

  @Override
  public void deleteByChannelId(final int channelId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteByChannelIdAdapter.acquire();
    // The argument is bound before beginTransaction() opens the transaction, and the prepared statement is handed
    // back through release() in finally.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, channelId);
    __db.beginTransaction();
    try {
      // Deletes every row whose channel_id equals the bound value; no match deletes nothing and
      // raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteByChannelIdAdapter.release(_stmt);
    }
  }

  @Override
  public SharingChannelModel getByChannelId(final int channelId) {
    final String _sql = "SELECT * FROM sharings WHERE channel_id = ?";
    // One bind argument, which the next line fills at position 1 with the requested channel id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    __db.assertNotSuspendingTransaction();
    // false uses the cursor as returned without a copy, and the null signal means the query cannot
    // be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name before reading; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTitleName = CursorUtil.getColumnIndexOrThrow(_cursor, "title_name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfStartSharing = CursorUtil.getColumnIndexOrThrow(_cursor, "start_sharing");
      final int _cursorIndexOfSharing = CursorUtil.getColumnIndexOrThrow(_cursor, "sharing");
      final int _cursorIndexOfRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "request_code");
      final SharingChannelModel _result;
      // Only the first matching row is read; with no match the result is null, which updateChannel
      // checks for before using it.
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
          // start_sharing is read with getLong so a seconds value beyond int range is kept whole.
          _result.startSharing = _cursor.getLong(_cursorIndexOfStartSharing);
        }
        final int _tmp;
        // sharing has no isNull check because it fills a primitive boolean; nonzero gives true.
        _tmp = _cursor.getInt(_cursorIndexOfSharing);
        _result.sharing = _tmp != 0;
        _result.requestCode = _cursor.getInt(_cursorIndexOfRequestCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SharingChannelModel> getAll() {
    final String _sql = "SELECT * FROM sharings";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTitleName = CursorUtil.getColumnIndexOrThrow(_cursor, "title_name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfStartSharing = CursorUtil.getColumnIndexOrThrow(_cursor, "start_sharing");
      final int _cursorIndexOfSharing = CursorUtil.getColumnIndexOrThrow(_cursor, "sharing");
      final int _cursorIndexOfRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "request_code");
      // Pre-sized to the row count; an empty table returns an empty list, never null.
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
        // requestCode is read with getInt and no null check, matching its unconditional bind.
        _item.requestCode = _cursor.getInt(_cursorIndexOfRequestCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because sharing is converted inline and every other field maps straight to a column
  // type.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
