/*
 * Keeps profile data in the `user` table through Room. insert writes a ProfileModel with OR
 * REPLACE and flattens its language and nested location objects into prefixed columns. getProfile
 * reads the first row back and rebuilds those nested objects, and clear deletes every row.
 * Booleans are stored as 1 or 0, and a nested object that was null is stored as all-NULL columns,
 * which getProfile turns back into null. The constructor builds the insert adapter and the delete
 * statement once, and each call reuses them.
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

import com.melvania.arba.api.models.CountryModel;
import com.melvania.arba.api.models.LanguageModel;
import com.melvania.arba.api.models.ProfileModel;
import com.melvania.arba.carcreation.model.CarCountryItem;
import com.melvania.arba.carcreation.model.CarTypeItem;
import com.melvania.arba.carcreation.model.FilterItem;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDaoImpl implements ProfileDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProfileModel> __insertionAdapterOfProfileModel;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ProfileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileModel = new EntityInsertionAdapter<ProfileModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with a uniqueness constraint of the table is
        // replaced instead of raising an error, as happens in the catalog stores. The order of
        // this column list fixes the meaning of parameters 1 to 26, so the bind method below must
        // keep the same order.
        return "INSERT OR REPLACE INTO `user` (`success`,`message`,`deleted`,`username`,`fullName`,`bio`,`currency`,`currencyId`,`mileage`,`avatar`,`email`,`instagram`,`telegram`,`youtube`,`website`,`phone`,`isPrivate`,`credits`,`key`,`value`,`search_item_id`,`search_item_name`,`countrycountry_name`,`countrycountry_id`,`location_citysearch_item_id`,`location_citysearch_item_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ProfileModel value) {
        final int _tmp;
        // SQLite has no boolean type, so success is stored as 1 or 0, and getProfile reads any
        // non-zero value as true.
        _tmp = value.success ? 1 : 0;
        statement.bindLong(1, _tmp);
        if (value.message == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.message);
        }
        if (value.deleted == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.deleted);
        }
        if (value.username == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.username);
        }
        if (value.fullName == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.fullName);
        }
        if (value.bio == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.bio);
        }
        if (value.currency == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.currency);
        }
        // currencyId is a primitive and is bound even when the currency string is null, so this
        // column is never NULL for a row written here.
        statement.bindLong(8, value.currencyId);
        if (value.mileage == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.mileage);
        }
        if (value.avatar == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.avatar);
        }
        if (value.email == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.email);
        }
        if (value.instagram == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.instagram);
        }
        if (value.telegram == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.telegram);
        }
        if (value.youtube == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.youtube);
        }
        if (value.website == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.website);
        }
        if (value.phone == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.phone);
        }
        final int _tmp_1;
        _tmp_1 = value.isPrivate ? 1 : 0;
        statement.bindLong(17, _tmp_1);
        // credits is a nullable number: it is stored as NULL when absent, and getProfile reads
        // that NULL back as null.
        if (value.credits == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, value.credits);
        }
        // The language is embedded as columns 19 and 20 (`key`, `value`); a null language writes
        // both as NULL, and getProfile maps that back to a null language.
        final LanguageModel _tmpLanguage = value.language;
        if (_tmpLanguage != null) {
          if (_tmpLanguage.getKey() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpLanguage.getKey());
          }
          if (_tmpLanguage.getValue() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmpLanguage.getValue());
          }
        } else {
          statement.bindNull(19);
          statement.bindNull(20);
        }
        // The location fills columns 21 to 26: its own id and name, then its country (23 and 24),
        // then its nested location (25 and 26). A null location writes all six as NULL, which is
        // the only case getProfile reads as a null location.
        final CarCountryItem _tmpLocation = value.location;
        if (_tmpLocation != null) {
          // Because id is a primitive, a non-null location always puts a value in column 21, so it
          // is read back as an object even when its name, country and nested location are all
          // null.
          statement.bindLong(21, _tmpLocation.id);
          if (_tmpLocation.name == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmpLocation.name);
          }
          final CountryModel _tmpCountry = _tmpLocation.country;
          if (_tmpCountry != null) {
            if (_tmpCountry.countryName == null) {
              statement.bindNull(23);
            } else {
              statement.bindString(23, _tmpCountry.countryName);
            }
            // A non-null country likewise always binds countryId, so getProfile rebuilds a
            // CountryModel even when countryName is null.
            statement.bindLong(24, _tmpCountry.countryId);
          } else {
            statement.bindNull(23);
            statement.bindNull(24);
          }
          // When the nested location is null, only columns 25 and 26 get NULL; the country columns
          // keep whatever was bound above.
          final FilterItem _tmpLocation_1 = _tmpLocation.location;
          if (_tmpLocation_1 != null) {
            statement.bindLong(25, _tmpLocation_1.id);
            if (_tmpLocation_1.name == null) {
              statement.bindNull(26);
            } else {
              statement.bindString(26, _tmpLocation_1.name);
            }
          } else {
            statement.bindNull(25);
            statement.bindNull(26);
          }
        } else {
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared delete statement is acquired before the transaction and released after
    // endTransaction in the finally, so it is returned for reuse even if the delete throws.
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

  @Override
  public void insert(final ProfileModel profile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The write runs in its own transaction, and if it throws, setTransactionSuccessful is
      // skipped, so nothing from this call is kept. An OR REPLACE clash removes the old row and
      // inserts the new one within this same transaction.
      __insertionAdapterOfProfileModel.insert(profile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ProfileModel getProfile() {
    // Every row is selected, but only the first is mapped below; an empty table makes getProfile
    // return null.
    final String _sql = "SELECT * FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are found by name once, before any reading, and the prefixed names of the
      // embedded parts must match those used by insert. A missing column throws here.
      final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
      final int _cursorIndexOfBio = CursorUtil.getColumnIndexOrThrow(_cursor, "bio");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyId");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfInstagram = CursorUtil.getColumnIndexOrThrow(_cursor, "instagram");
      final int _cursorIndexOfTelegram = CursorUtil.getColumnIndexOrThrow(_cursor, "telegram");
      final int _cursorIndexOfYoutube = CursorUtil.getColumnIndexOrThrow(_cursor, "youtube");
      final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivate");
      final int _cursorIndexOfCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "credits");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "search_item_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "search_item_name");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countrycountry_name");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countrycountry_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "location_citysearch_item_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "location_citysearch_item_name");
      final ProfileModel _result;
      if (_cursor.moveToFirst()) {
        // An embedded object is left null when all of its columns are null
        final LanguageModel _tmpLanguage;
        // A row with a key but a NULL value still yields a LanguageModel whose value is null; the
        // object is skipped only when both columns are NULL.
        if (_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfValue)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = new LanguageModel();
          if (_cursor.isNull(_cursorIndexOfKey)) {
            _tmpLanguage.setKey(null);
          } else {
            _tmpLanguage.setKey(_cursor.getString(_cursorIndexOfKey));
          }
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _tmpLanguage.setValue(null);
          } else {
            _tmpLanguage.setValue(_cursor.getString(_cursorIndexOfValue));
          }
        }
        final CarCountryItem _tmpLocation;
        // All six location columns are checked, including those of the country and the nested
        // location. A row with only countryName set therefore still produces a CarCountryItem,
        // even though its own id and name columns are NULL.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCountryName) && _cursor.isNull(_cursorIndexOfCountryId) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1)) {
          _tmpLocation = null;
        } else {
          // The country and the nested location are built first so they can be attached to the
          // CarCountryItem after its own fields are set.
          final CountryModel _tmpCountry;
          if (_cursor.isNull(_cursorIndexOfCountryName) && _cursor.isNull(_cursorIndexOfCountryId)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = new CountryModel();
            if (_cursor.isNull(_cursorIndexOfCountryName)) {
              _tmpCountry.countryName = null;
            } else {
              _tmpCountry.countryName = _cursor.getString(_cursorIndexOfCountryName);
            }
            // countryId is read without a NULL check, matching insert, which binds it whenever a
            // country exists.
            _tmpCountry.countryId = _cursor.getInt(_cursorIndexOfCountryId);
          }
          final CarTypeItem _tmpLocation_1;
          if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1)) {
            _tmpLocation_1 = null;
          } else {
            // The nested location is rebuilt as a CarTypeItem from columns 25 and 26 and then
            // stored in the location field of the CarCountryItem.
            _tmpLocation_1 = new CarTypeItem();
            _tmpLocation_1.id = _cursor.getInt(_cursorIndexOfId_1);
            if (_cursor.isNull(_cursorIndexOfName_1)) {
              _tmpLocation_1.name = null;
            } else {
              _tmpLocation_1.name = _cursor.getString(_cursorIndexOfName_1);
            }
          }
          _tmpLocation = new CarCountryItem();
          _tmpLocation.id = _cursor.getInt(_cursorIndexOfId);
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpLocation.name = null;
          } else {
            _tmpLocation.name = _cursor.getString(_cursorIndexOfName);
          }
          _tmpLocation.country = _tmpCountry;
          _tmpLocation.location = _tmpLocation_1;
        }
        _result = new ProfileModel();
        final int _tmp;
        // This turns the stored 1 or 0 back into a boolean: 0 gives false, and 1 or any other
        // non-zero value gives true.
        _tmp = _cursor.getInt(_cursorIndexOfSuccess);
        _result.success = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _result.message = null;
        } else {
          _result.message = _cursor.getString(_cursorIndexOfMessage);
        }
        if (_cursor.isNull(_cursorIndexOfDeleted)) {
          _result.deleted = null;
        } else {
          _result.deleted = _cursor.getString(_cursorIndexOfDeleted);
        }
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _result.username = null;
        } else {
          _result.username = _cursor.getString(_cursorIndexOfUsername);
        }
        if (_cursor.isNull(_cursorIndexOfFullName)) {
          _result.fullName = null;
        } else {
          _result.fullName = _cursor.getString(_cursorIndexOfFullName);
        }
        if (_cursor.isNull(_cursorIndexOfBio)) {
          _result.bio = null;
        } else {
          _result.bio = _cursor.getString(_cursorIndexOfBio);
        }
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _result.currency = null;
        } else {
          _result.currency = _cursor.getString(_cursorIndexOfCurrency);
        }
        // Like insert, which binds currencyId with no NULL branch, this reads it as a plain int.
        _result.currencyId = _cursor.getInt(_cursorIndexOfCurrencyId);
        if (_cursor.isNull(_cursorIndexOfMileage)) {
          _result.mileage = null;
        } else {
          _result.mileage = _cursor.getString(_cursorIndexOfMileage);
        }
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _result.avatar = null;
        } else {
          _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.email = null;
        } else {
          _result.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfInstagram)) {
          _result.instagram = null;
        } else {
          _result.instagram = _cursor.getString(_cursorIndexOfInstagram);
        }
        if (_cursor.isNull(_cursorIndexOfTelegram)) {
          _result.telegram = null;
        } else {
          _result.telegram = _cursor.getString(_cursorIndexOfTelegram);
        }
        if (_cursor.isNull(_cursorIndexOfYoutube)) {
          _result.youtube = null;
        } else {
          _result.youtube = _cursor.getString(_cursorIndexOfYoutube);
        }
        if (_cursor.isNull(_cursorIndexOfWebsite)) {
          _result.website = null;
        } else {
          _result.website = _cursor.getString(_cursorIndexOfWebsite);
        }
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _result.phone = null;
        } else {
          _result.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivate);
        // isPrivate follows the same 1 or 0 rule as success.
        _result.isPrivate = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfCredits)) {
          _result.credits = null;
        } else {
          // Unlike currencyId, credits keeps NULL as null.
          _result.credits = _cursor.getInt(_cursorIndexOfCredits);
        }
        // The nested objects built before the scalar fields are attached last.
        _result.language = _tmpLanguage;
        _result.location = _tmpLocation;
      } else {
        // No row means no profile is stored, so callers get null rather than an empty
        // ProfileModel.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
