/*
 * Caches PluginModel rows in the pluginmodel table of the given Room database. setItems inserts a
 * whole list in one transaction through a fourteen-column INSERT OR ABORT adapter, getItems
 * rebuilds each row into a PluginModel, and clear deletes all rows with a shared statement.
 * Nullable Integer, Double and String fields are written as SQL NULL when null and read back as
 * null, and the nullable Boolean is_active is stored as 1, 0 or NULL. Every call is synchronous
 * and runs assertNotSuspendingTransaction before it touches the database.
 */
package com.melvania.arba.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.melvania.arba.api.models.PluginModel;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PluginModelDaoImpl implements PluginStore {
  // The one database every adapter and query in this class runs against.
  private final RoomDatabase __db;

  // Compiled once in the constructor; setItems reuses it and bind fills all fourteen placeholders
  // for each model.
  private final EntityInsertionAdapter<PluginModel> __insertionAdapterOfPluginModel;

  // One table-wide DELETE, acquired and released by clear.
  private final SharedSQLiteStatement __deleteAdapter;

  public PluginModelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPluginModel = new EntityInsertionAdapter<PluginModel>(__db) {
      @Override
      public String createQuery() {
        // There are fourteen placeholders, bound 1-based in this exact column order. Adding a
        // column means changing this string, bind() and getItems() together. OR ABORT fails the
        // insert on a constraint conflict rather than skipping the row.
        return "INSERT OR ABORT INTO `PluginModel` (`id`,`apple_product_id`,`created_at`,`currency_id`,`description`,`discount_percent`,`features`,`google_product_id`,`image`,`image_link`,`is_active`,`name`,`price`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PluginModel value) {
        // id is a primitive int and is always bound. Every other field is nullable and takes the
        // bindNull path when null.
        statement.bindLong(1, value.getId());
        if (value.getApple_product_id() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getApple_product_id());
        }
        if (value.getCreated_at() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCreated_at());
        }
        if (value.getCurrency_id() == null) {
          statement.bindNull(4);
        } else {
          // currency_id is an Integer widened to long for bindLong; getItems reads it back with
          // getInt.
          statement.bindLong(4, value.getCurrency_id());
        }
        if (value.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getDescription());
        }
        if (value.getDiscount_percent() == null) {
          statement.bindNull(6);
        } else {
          // discount_percent is also an Integer stored through bindLong and read back with getInt.
          statement.bindLong(6, value.getDiscount_percent());
        }
        if (value.getFeatures() == null) {
          statement.bindNull(7);
        } else {
          // features is a single String column; whatever it contains is stored and returned
          // unchanged.
          statement.bindString(7, value.getFeatures());
        }
        if (value.getGoogle_product_id() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getGoogle_product_id());
        }
        if (value.getImage() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getImage());
        }
        if (value.getImage_link() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getImage_link());
        }
        final Integer _tmp;
        // Maps the nullable Boolean to an Integer: true gives 1, false gives 0, null gives null,
        // which the next branch stores as SQL NULL.
        _tmp = value.is_active() == null ? null : (value.is_active() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp);
        }
        if (value.getName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getName());
        }
        if (value.getPrice() == null) {
          statement.bindNull(13);
        } else {
          // price is a Double and goes through bindDouble(), not the integer bind used for currency_id and
          // discount_percent.
          statement.bindDouble(13, value.getPrice());
        }
        if (value.getUpdated_at() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getUpdated_at());
        }
      }
    };
    this.__deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM pluginmodel";
      }
    };
  }

  @Override
  public void setItems(final List<PluginModel> pluginModels) {
    // A null list returns before any check or transaction; an empty list commits an empty
    // transaction.
    if (pluginModels == null) {
      return;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every model is inserted inside this one transaction; a constraint failure on any of them
      // skips setTransactionSuccessful, so endTransaction rolls back the rows already written.
      __insertionAdapterOfPluginModel.insert(pluginModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PluginModel> getItems() {
    // Selects every column; the index lookups below pick them by name, so SELECT * does not rely
    // on column order.
    final String _sql = "SELECT * FROM pluginmodel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false uses the cursor as returned, without a copy, and the null signal makes the query
    // uncancellable.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All fourteen indexes are resolved once before the loop; any missing column throws
      // IllegalArgumentException before a single row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppleProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "apple_product_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_percent");
      final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
      final int _cursorIndexOfGoogleProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_product_id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfImageLink = CursorUtil.getColumnIndexOrThrow(_cursor, "image_link");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      // Pre-sized to the row count; an empty table returns an empty list, not null.
      final List<PluginModel> _result = new ArrayList<PluginModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PluginModel _item;
        final int _tmpId;
        // id is the only field read without an isNull check, matching its unconditional bind.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpApple_product_id;
        if (_cursor.isNull(_cursorIndexOfAppleProductId)) {
          _tmpApple_product_id = null;
        } else {
          _tmpApple_product_id = _cursor.getString(_cursorIndexOfAppleProductId);
        }
        final String _tmpCreated_at;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreated_at = null;
        } else {
          _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpCurrency_id;
        // Without this check a NULL currency_id could not be told apart from a stored number,
        // because getInt cannot return null.
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _tmpCurrency_id = null;
        } else {
          _tmpCurrency_id = _cursor.getInt(_cursorIndexOfCurrencyId);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmpDiscount_percent;
        if (_cursor.isNull(_cursorIndexOfDiscountPercent)) {
          _tmpDiscount_percent = null;
        } else {
          _tmpDiscount_percent = _cursor.getInt(_cursorIndexOfDiscountPercent);
        }
        final String _tmpFeatures;
        if (_cursor.isNull(_cursorIndexOfFeatures)) {
          _tmpFeatures = null;
        } else {
          _tmpFeatures = _cursor.getString(_cursorIndexOfFeatures);
        }
        final String _tmpGoogle_product_id;
        if (_cursor.isNull(_cursorIndexOfGoogleProductId)) {
          _tmpGoogle_product_id = null;
        } else {
          _tmpGoogle_product_id = _cursor.getString(_cursorIndexOfGoogleProductId);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpImage_link;
        if (_cursor.isNull(_cursorIndexOfImageLink)) {
          _tmpImage_link = null;
        } else {
          _tmpImage_link = _cursor.getString(_cursorIndexOfImageLink);
        }
        final Boolean _tmpIs_active;
        final Integer _tmp;
        // Reads is_active through an Integer first so that NULL can be kept apart from 0.
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        }
        // A stored 1 gives true, 0 gives false and NULL stays null, so the three states written by
        // bind() survive a round trip; any other nonzero value also reads as true.
        _tmpIs_active = _tmp == null ? null : _tmp != 0;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Double _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          // price comes back through getDouble, so a stored 9.99 returns as the Double 9.99, while
          // NULL stays null rather than 0.0.
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        }
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        // The fourteen arguments follow the same order as the INSERT column list, from id to
        // updated_at.
        _item = new PluginModel(_tmpId,_tmpApple_product_id,_tmpCreated_at,_tmpCurrency_id,_tmpDescription,_tmpDiscount_percent,_tmpFeatures,_tmpGoogle_product_id,_tmpImage,_tmpImage_link,_tmpIs_active,_tmpName,_tmpPrice,_tmpUpdated_at);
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
    // The statement is acquired before the transaction and returned through release() on both success
    // and failure.
    final SupportSQLiteStatement _stmt = __deleteAdapter.acquire();
    __db.beginTransaction();
    try {
      // Deletes all rows; on an empty table it deletes none and does not fail.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the shared statement can serve the next clear call.
      __deleteAdapter.release(_stmt);
    }
  }

  // Empty because the Boolean is converted inline and every other field maps directly to a column
  // type.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
