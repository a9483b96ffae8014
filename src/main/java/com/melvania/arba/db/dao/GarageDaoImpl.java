/*
 * Stores a GarageResponse in the Room-managed `garage` SQLite table and reads it back. On write,
 * the insertion adapter flattens the object into 36 columns: booleans become 1 or 0, the cars and
 * channels lists become JSON text, and the nested location spreads over six columns. getGarage
 * reverses that mapping for the first row only. clearGarage empties `garage` and deleteGarage
 * empties `car_posts`; each runs its own shared DELETE statement inside a transaction. Every
 * method that touches the database first asserts it is not inside a suspending transaction.
 */
package com.melvania.arba.db.dao;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvania.arba.api.models.CountryModel;
import com.melvania.arba.api.models.UserModel;
import com.melvania.arba.api.responses.CarPostsResponse;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.carcreation.model.CarCountryItem;
import com.melvania.arba.carcreation.model.CarGroupItem;
import com.melvania.arba.carcreation.model.CityItem;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.db.converter.CarCreationListConverter;
import com.melvania.arba.db.converter.CarModelListConverter;
import com.melvania.arba.db.converter.ChannelModelListConverter;
import com.melvania.arba.db.converter.PostModelListConverter;

import java.util.Collections;
import java.util.List;

/**
 * The adapter and the two shared DELETE statements are built once in the constructor and reused by
 * every later call on this instance.
 */
public final class GarageDaoImpl implements GarageStore {
  /**
   * The database behind every query, transaction and shared statement in this class.
   */
  private final androidx.room.RoomDatabase __db;

  /**
   * Turns one GarageResponse into one row; INSERT OR REPLACE means a row that clashes on a unique
   * key is overwritten instead of making the insert fail.
   */
  private final androidx.room.EntityInsertionAdapter<GarageResponse> __insertionAdapterOfGarageResponse;

  /**
   * Shared DELETE on `garage`; each use acquires it and releases it again in a finally block so
   * the compiled statement can be reused.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfClearGarage;

  /**
   * Shared DELETE on `car_posts`, used only by deleteGarage.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteGarage;

  /**
   * Only wires the adapter and statements to the database; no SQL runs here, and the queries
   * execute only when the methods below use them.
   */
  public GarageDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGarageResponse = new androidx.room.EntityInsertionAdapter<GarageResponse>(__db) {
      @Override
      public String createQuery() {
        // This column order fixes the placeholder numbers used in bind. For example, success is 1, id
        // is 4, user_cars is 18, and the six location columns are 31 to 36. There are 36 columns
        // and 36 placeholders; adding or removing a column means changing both and shifting every
        // later index in bind.
        return "INSERT OR REPLACE INTO `garage` (`success`,`message`,`deleted`,`id`,`user_name`,`follow`,`user_email`,`username`,`user_avatar_url`,`user_bio`,`user_private`,`user_verified`,`user_verified_special`,`user_police`,`user_created_at`,`user_followers_count`,`user_following_count`,`user_cars`,`channels`,`user_rank`,`user_rating`,`user_stars`,`instagram`,`telegram`,`youtube`,`website`,`requestsCount`,`user_credits`,`currencyId`,`milleage`,`user_locationsearch_item_id`,`user_locationsearch_item_name`,`user_locationcountrycountry_name`,`user_locationcountrycountry_id`,`user_locationlocation_citysearch_item_id`,`user_locationlocation_citysearch_item_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 36 in column order; on every branch each index gets either a value
      // or NULL, so no index is left unbound for a row.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final GarageResponse value) {
        final int _tmp;
        // Booleans are stored as 1 or 0; getGarage turns any non-zero value back into true.
        _tmp = value.success ? 1 : 0;
        stmt.bindLong(1, _tmp);
        // A null string is stored as SQL NULL, which getGarage turns back into null through its
        // isNull check.
        if (value.message == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.message);
        }
        if (value.deleted == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.deleted);
        }
        // id is a primitive, so it is bound directly with no NULL case.
        stmt.bindLong(4, value.id);
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        if (value.follow == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.follow);
        }
        if (value.email == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.email);
        }
        if (value.username == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.username);
        }
        if (value.avatar == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.avatar);
        }
        if (value.bio == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.bio);
        }
        final int _tmp_1;
        _tmp_1 = value.isUserPrivate ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isUserVerified ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isUserVerifiedSpecial ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.police ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        if (value.createdAt == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.createdAt);
        }
        // Both counts are primitives and are never NULL, so 0 and "no value" look the same in the
        // table.
        stmt.bindLong(16, value.followersCount);
        stmt.bindLong(17, value.followingCount);
        // The cars list is written as JSON text; if the converter returns null the column is NULL,
        // and getGarage feeds whichever it finds back to CarModelListConverter.fromJson.
        final String _tmp_5 = CarModelListConverter.toJson(value.carsList);
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
        // Channels take the same JSON round trip through ChannelModelListConverter.
        final String _tmp_6 = ChannelModelListConverter.toJson(value.channels);
        if (_tmp_6 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_6);
        }
        if (value.rank == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.rank);
        }
        if (value.rating == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.rating);
        }
        if (value.stars == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.stars);
        }
        if (value.instagram == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.instagram);
        }
        if (value.telegram == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.telegram);
        }
        if (value.youtube == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.youtube);
        }
        if (value.website == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.website);
        }
        // These three Integer fields stay nullable, so NULL and 0 remain distinct: credits null
        // binds NULL, credits 0 binds 0.
        if (value.requestsCount == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.requestsCount);
        }
        if (value.credits == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.credits);
        }
        if (value.currencyId == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.currencyId);
        }
        if (value.milleage == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.milleage);
        }
        // The nested location uses columns 31 to 36: 31 and 32 hold its own id and name, 33 and 34
        // the country, and 35 and 36 the inner location.
        final CarCountryItem _tmp_7 = value.location;
        if (_tmp_7 != null) {
          // The location id is a primitive and is always bound once a location exists.
          stmt.bindLong(31, _tmp_7.id);
          if (_tmp_7.name == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmp_7.name);
          }
          final CountryModel _tmp_8 = _tmp_7.country;
          if (_tmp_8 != null) {
            if (_tmp_8.countryName == null) {
              stmt.bindNull(33);
            } else {
              stmt.bindString(33, _tmp_8.countryName);
            }
            // The country id is a primitive, so it is bound as a number whenever a country object
            // exists.
            stmt.bindLong(34, _tmp_8.countryId);
          } else {
            // A missing country blanks only its own two columns. For example, a location with id
            // 5, name "A" and no country binds 5, "A", NULL, NULL, and then the inner location.
            stmt.bindNull(33);
            stmt.bindNull(34);
          }
          final FilterItem _tmp_9 = _tmp_7.location;
          if (_tmp_9 != null) {
            stmt.bindLong(35, _tmp_9.id);
            if (_tmp_9.name == null) {
              stmt.bindNull(36);
            } else {
              stmt.bindString(36, _tmp_9.name);
            }
          } else {
            // With no inner location only columns 35 and 36 become NULL; the outer location and
            // country keep their values.
            stmt.bindNull(35);
            stmt.bindNull(36);
          }
        } else {
          // With no location at all, all six columns are NULL; getGarage reads exactly that
          // all-NULL case back as a null location.
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
        }
      }
    };
    // Insertion adapter for car posts; built but never kept
    new androidx.room.EntityInsertionAdapter<CarPostsResponse>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `car_posts` (`success`,`message`,`deleted`,`id`,`userId`,`carName`,`markId`,`modelId`,`submodelId`,`year`,`isFollowing`,`about`,`image`,`fireball`,`createdAt`,`updatedAt`,`postCount`,`followersCount`,`car_posts`,`car_locationsearch_item_id`,`car_locationsearch_item_name`,`car_locationcountrycountry_name`,`car_locationcountrycountry_id`,`car_locationlocation_citysearch_item_id`,`car_locationlocation_citysearch_item_name`,`car_makersearch_item_id`,`car_makersearch_item_name`,`car_modelsearch_item_id`,`car_modelsearch_item_name`,`car_modelchildren`,`car_childsearch_item_id`,`car_childsearch_item_name`,`user_id`,`user_full_name`,`user_nick_name`,`user_avatar_url`,`follow`,`verified`,`verified_special`,`isUserPrivate`,`police`,`ban`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final CarPostsResponse value) {
        final int _tmp;
        _tmp = value.success ? 1 : 0;
        stmt.bindLong(1, _tmp);
        if (value.message == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.message);
        }
        if (value.deleted == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.deleted);
        }
        stmt.bindLong(4, value.id);
        stmt.bindLong(5, value.userId);
        if (value.carName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.carName);
        }
        stmt.bindLong(7, value.markId);
        stmt.bindLong(8, value.modelId);
        stmt.bindLong(9, value.submodelId);
        if (value.year == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.year);
        }
        final Boolean _tmpIsFollowing = value.isFollowing;
        final Integer _tmp_1;
        _tmp_1 = _tmpIsFollowing == null ? null : (_tmpIsFollowing ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        if (value.about == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.about);
        }
        if (value.image == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.image);
        }
        stmt.bindLong(14, value.fireball);
        if (value.createdAt == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.createdAt);
        }
        if (value.updatedAt == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.updatedAt);
        }
        stmt.bindLong(17, value.postCount);
        stmt.bindLong(18, value.followersCount);
        final String _tmp_2 = PostModelListConverter.toJson(value.posts);
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_2);
        }
        final CarCountryItem _tmp_3 = value.location;
        if (_tmp_3 != null) {
          stmt.bindLong(20, _tmp_3.id);
          if (_tmp_3.name == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmp_3.name);
          }
          final CountryModel _tmp_4 = _tmp_3.country;
          if (_tmp_4 != null) {
            if (_tmp_4.countryName == null) {
              stmt.bindNull(22);
            } else {
              stmt.bindString(22, _tmp_4.countryName);
            }
            stmt.bindLong(23, _tmp_4.countryId);
          } else {
            stmt.bindNull(22);
            stmt.bindNull(23);
          }
          final FilterItem _tmp_5 = _tmp_3.location;
          if (_tmp_5 != null) {
            stmt.bindLong(24, _tmp_5.id);
            if (_tmp_5.name == null) {
              stmt.bindNull(25);
            } else {
              stmt.bindString(25, _tmp_5.name);
            }
          } else {
            stmt.bindNull(24);
            stmt.bindNull(25);
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
        final FilterItem _tmp_6 = value.maker;
        if (_tmp_6 != null) {
          stmt.bindLong(26, _tmp_6.id);
          if (_tmp_6.name == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmp_6.name);
          }
        } else {
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
        final CarGroupItem _tmp_7 = value.model;
        if (_tmp_7 != null) {
          stmt.bindLong(28, _tmp_7.id);
          if (_tmp_7.name == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmp_7.name);
          }
          final String _tmp_8 = CarCreationListConverter.toJson(_tmp_7.children);
          if (_tmp_8 == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmp_8);
          }
        } else {
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
        final FilterItem _tmp_9 = value.child;
        if (_tmp_9 != null) {
          stmt.bindLong(31, _tmp_9.id);
          if (_tmp_9.name == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmp_9.name);
          }
        } else {
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
        final UserModel _tmp_10 = value.user;
        if (_tmp_10 != null) {
          stmt.bindLong(33, _tmp_10.id);
          if (_tmp_10.name == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmp_10.name);
          }
          if (_tmp_10.username == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmp_10.username);
          }
          if (_tmp_10.avatarUrl == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmp_10.avatarUrl);
          }
          if (_tmp_10.follow == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmp_10.follow);
          }
          final int _tmp_11;
          _tmp_11 = _tmp_10.verified ? 1 : 0;
          stmt.bindLong(38, _tmp_11);
          final int _tmp_12;
          _tmp_12 = _tmp_10.verified_special ? 1 : 0;
          stmt.bindLong(39, _tmp_12);
          final int _tmp_13;
          _tmp_13 = _tmp_10.isUserPrivate ? 1 : 0;
          stmt.bindLong(40, _tmp_13);
          final Boolean _tmpPolice = _tmp_10.police;
          final Integer _tmp_14;
          _tmp_14 = _tmpPolice == null ? null : (_tmpPolice ? 1 : 0);
          if (_tmp_14 == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindLong(41, _tmp_14);
          }
          final Boolean _tmpBan = _tmp_10.ban;
          final Integer _tmp_15;
          _tmp_15 = _tmpBan == null ? null : (_tmpBan ? 1 : 0);
          if (_tmp_15 == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindLong(42, _tmp_15);
          }
        } else {
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
        }
      }
    };
    // Deletes every row of `garage` with no condition.
    this.__preparedStmtOfClearGarage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM garage";
        return _query;
      }
    };
    // Deletes every row of `car_posts`, not of `garage`.
    this.__preparedStmtOfDeleteGarage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM car_posts";
        return _query;
      }
    };
  }

  /**
   * Reports no converter classes, because the JSON converters are called here directly as static
   * methods.
   */
  public static List<Class<?>> getConverterClasses() {
    return Collections.emptyList();
  }

  @Override
  public GarageResponse getGarage() {
    final String _sql = "SELECT * FROM garage";
    // The query has no placeholders, so it is acquired with 0 arguments; the finally block
    // releases it.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // Room's guard that stops this blocking call from running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once before any row is read; if a column named here
      // is missing from the table, getColumnIndexOrThrow throws before any data is read.
      final int _cursorIndexOfSuccess = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "success");
      final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfDeleted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfFollow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "follow");
      final int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
      final int _cursorIndexOfUsername = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfAvatar = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_avatar_url");
      final int _cursorIndexOfBio = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_bio");
      final int _cursorIndexOfIsUserPrivate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_private");
      final int _cursorIndexOfIsUserVerified = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_verified");
      final int _cursorIndexOfIsUserVerifiedSpecial = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_verified_special");
      final int _cursorIndexOfPolice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_police");
      final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_created_at");
      final int _cursorIndexOfFollowersCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_followers_count");
      final int _cursorIndexOfFollowingCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_following_count");
      final int _cursorIndexOfCarsList = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_cars");
      final int _cursorIndexOfChannels = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channels");
      final int _cursorIndexOfRank = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_rank");
      final int _cursorIndexOfRating = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_rating");
      final int _cursorIndexOfStars = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_stars");
      final int _cursorIndexOfInstagram = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "instagram");
      final int _cursorIndexOfTelegram = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "telegram");
      final int _cursorIndexOfYoutube = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "youtube");
      final int _cursorIndexOfWebsite = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "website");
      final int _cursorIndexOfRequestsCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "requestsCount");
      final int _cursorIndexOfCredits = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_credits");
      final int _cursorIndexOfCurrencyId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "currencyId");
      final int _cursorIndexOfMilleage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "milleage");
      final int _cursorIndexOfLocationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_locationsearch_item_id");
      final int _cursorIndexOfLocationName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_locationsearch_item_name");
      final int _cursorIndexOfCountryName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_locationcountrycountry_name");
      final int _cursorIndexOfCountryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_locationcountrycountry_id");
      final int _cursorIndexOfLocationId_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_locationlocation_citysearch_item_id");
      final int _cursorIndexOfLocationName_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_locationlocation_citysearch_item_name");
      final GarageResponse _result;
      // Only the first row is read. An empty table gives null, and any further rows are ignored.
      // Because of INSERT OR REPLACE, the key decides whether a second setGarage replaces the row
      // or adds another one.
      if(_cursor.moveToFirst()) {
        final CarCountryItem _tmpLocation;
        // A location object is built when at least one of its six columns is non-NULL, and it is
        // null only when all six are NULL, which matches the all-NULL branch in bind.
        if (! (_cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfLocationName) && _cursor.isNull(_cursorIndexOfCountryName) && _cursor.isNull(_cursorIndexOfCountryId) && _cursor.isNull(_cursorIndexOfLocationId_1) && _cursor.isNull(_cursorIndexOfLocationName_1))) {
          final CountryModel _tmpCountry;
          // A country is built when its name or its id column is non-NULL; the id is then read
          // with getInt with no NULL check.
          if (! (_cursor.isNull(_cursorIndexOfCountryName) && _cursor.isNull(_cursorIndexOfCountryId))) {
            _tmpCountry = new CountryModel();
            if (_cursor.isNull(_cursorIndexOfCountryName)) {
              _tmpCountry.countryName = null;
            } else {
              _tmpCountry.countryName = _cursor.getString(_cursorIndexOfCountryName);
            }
            _tmpCountry.countryId = _cursor.getInt(_cursorIndexOfCountryId);
          }  else  {
            _tmpCountry = null;
          }
          final CityItem _tmpLocation_1;
          // The inner location is rebuilt as a CityItem when either of its two columns is
          // non-NULL.
          if (! (_cursor.isNull(_cursorIndexOfLocationId_1) && _cursor.isNull(_cursorIndexOfLocationName_1))) {
            _tmpLocation_1 = new CityItem();
            _tmpLocation_1.id = _cursor.getInt(_cursorIndexOfLocationId_1);
            if (_cursor.isNull(_cursorIndexOfLocationName_1)) {
              _tmpLocation_1.name = null;
            } else {
              _tmpLocation_1.name = _cursor.getString(_cursorIndexOfLocationName_1);
            }
          }  else  {
            _tmpLocation_1 = null;
          }
          // The outer id is read with getInt even when only the nested columns are non-NULL,
          // because a CarCountryItem is built whenever the six-column check above passes.
          _tmpLocation = new CarCountryItem();
          _tmpLocation.id = _cursor.getInt(_cursorIndexOfLocationId);
          if (_cursor.isNull(_cursorIndexOfLocationName)) {
            _tmpLocation.name = null;
          } else {
            _tmpLocation.name = _cursor.getString(_cursorIndexOfLocationName);
          }
          // The country and the inner location are built first so they can be attached here;
          // either may be null on its own.
          _tmpLocation.country = _tmpCountry;
          _tmpLocation.location = _tmpLocation_1;
        }  else  {
          _tmpLocation = null;
        }
        // The nested location was built before the top-level object, so it is attached to the
        // result at the end of the row mapping.
        _result = new GarageResponse();
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSuccess);
        // Any non-zero value reads as true, which reverses the 1 or 0 written by bind.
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
        // id and the two counts are primitives and are read with no NULL check.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfFollow)) {
          _result.follow = null;
        } else {
          _result.follow = _cursor.getString(_cursorIndexOfFollow);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.email = null;
        } else {
          _result.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _result.username = null;
        } else {
          _result.username = _cursor.getString(_cursorIndexOfUsername);
        }
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _result.avatar = null;
        } else {
          _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        if (_cursor.isNull(_cursorIndexOfBio)) {
          _result.bio = null;
        } else {
          _result.bio = _cursor.getString(_cursorIndexOfBio);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserPrivate);
        _result.isUserPrivate = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUserVerified);
        _result.isUserVerified = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUserVerifiedSpecial);
        _result.isUserVerifiedSpecial = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfPolice);
        _result.police = _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _result.createdAt = null;
        } else {
          _result.createdAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _result.followersCount = _cursor.getInt(_cursorIndexOfFollowersCount);
        _result.followingCount = _cursor.getInt(_cursorIndexOfFollowingCount);
        final String _tmp_5;
        // A NULL column reaches fromJson as null; what the list then becomes depends on the
        // converter.
        if (_cursor.isNull(_cursorIndexOfCarsList)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfCarsList);
        }
        _result.carsList = CarModelListConverter.fromJson(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfChannels)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfChannels);
        }
        _result.channels = ChannelModelListConverter.fromJson(_tmp_6);
        if (_cursor.isNull(_cursorIndexOfRank)) {
          _result.rank = null;
        } else {
          _result.rank = _cursor.getString(_cursorIndexOfRank);
        }
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _result.rating = null;
        } else {
          _result.rating = _cursor.getString(_cursorIndexOfRating);
        }
        if (_cursor.isNull(_cursorIndexOfStars)) {
          _result.stars = null;
        } else {
          _result.stars = _cursor.getString(_cursorIndexOfStars);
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
        // These nullable Integer columns come back as null rather than 0 when the stored value is
        // NULL.
        if (_cursor.isNull(_cursorIndexOfRequestsCount)) {
          _result.requestsCount = null;
        } else {
          _result.requestsCount = _cursor.getInt(_cursorIndexOfRequestsCount);
        }
        if (_cursor.isNull(_cursorIndexOfCredits)) {
          _result.credits = null;
        } else {
          _result.credits = _cursor.getInt(_cursorIndexOfCredits);
        }
        if (_cursor.isNull(_cursorIndexOfCurrencyId)) {
          _result.currencyId = null;
        } else {
          _result.currencyId = _cursor.getInt(_cursorIndexOfCurrencyId);
        }
        if (_cursor.isNull(_cursorIndexOfMilleage)) {
          _result.milleage = null;
        } else {
          _result.milleage = _cursor.getString(_cursorIndexOfMilleage);
        }
        // Either the location built above, or null when all six location columns were NULL.
        _result.location = _tmpLocation;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if a column lookup or a converter throws
      // partway through the row.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void clearGarage() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after the
    // transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearGarage.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this mark, endTransaction would roll the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearGarage.release(_stmt);
    }
  }

  @Override
  public void setGarage(final GarageResponse carRequest) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs bind and then executes the INSERT OR REPLACE; if it throws, the
      // transaction ends without being marked successful, so nothing is committed.
      __insertionAdapterOfGarageResponse.insert(carRequest);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGarage() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGarage.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // The delete is committed only because of this mark; if executeUpdateDelete throws, the
      // transaction rolls back and the statement is still released.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGarage.release(_stmt);
    }
  }
}
