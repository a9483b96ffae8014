package com.melvania.arba.db.dao;

import android.database.Cursor;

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
 * Room-style store for one GarageResponse kept in the garage table. Nested objects are flattened
 * into prefixed columns, booleans are kept as integers, and list fields are kept as JSON text from
 * the list converters. Column names on the read side and placeholder positions on the write side
 * have to stay in step.
 */
public final class GarageDaoImpl implements GarageStore {
  private final androidx.room.q0 __db;

  /**
   * Writes use INSERT OR REPLACE, so a row that collides with an existing one on a key or unique
   * column replaces it instead of failing.
   */
  private final androidx.room.e0<GarageResponse> __insertionAdapterOfGarageResponse;

  private final androidx.room.x0 __preparedStmtOfClearGarage;

  private final androidx.room.x0 __preparedStmtOfDeleteGarage;

  public GarageDaoImpl(final androidx.room.q0 __db) {
    this.__db = __db;
    // Built once in the constructor and kept in a field, so every setGarage call reuses the same
    // adapter.
    this.__insertionAdapterOfGarageResponse = new androidx.room.e0<GarageResponse>(__db) {
      @Override
      public String d() {
        // This column order fixes the placeholder numbers used in g. For example, success is 1, id
        // is 4, user_cars is 18, and the six location columns are 31 to 36. There are 36 columns
        // and 36 placeholders; adding or removing a column means changing both and shifting every
        // later index in g.
        return "INSERT OR REPLACE INTO `garage` (`success`,`message`,`deleted`,`id`,`user_name`,`follow`,`user_email`,`username`,`user_avatar_url`,`user_bio`,`user_private`,`user_verified`,`user_verified_special`,`user_police`,`user_created_at`,`user_followers_count`,`user_following_count`,`user_cars`,`channels`,`user_rank`,`user_rating`,`user_stars`,`instagram`,`telegram`,`youtube`,`website`,`requestsCount`,`user_credits`,`currencyId`,`milleage`,`user_locationsearch_item_id`,`user_locationsearch_item_name`,`user_locationcountrycountry_name`,`user_locationcountrycountry_id`,`user_locationlocation_citysearch_item_id`,`user_locationlocation_citysearch_item_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final f.t.a.f_2 stmt, final GarageResponse value) {
        final int _tmp;
        // Booleans are written as 1 or 0, and getGarage reads any nonzero value back as true.
        _tmp = value.success ? 1 : 0;
        stmt.O(1, _tmp);
        // A null field takes a separate call, so null never reaches the string call. getGarage
        // turns a NULL column back into null, so the write and read branches must stay paired
        // column by column.
        if (value.message == null) {
          stmt.s0(2);
        } else {
          stmt.n(2, value.message);
        }
        if (value.deleted == null) {
          stmt.s0(3);
        } else {
          stmt.n(3, value.deleted);
        }
        // id is a primitive, so it is always written and has no null branch.
        stmt.O(4, value.id);
        if (value.name == null) {
          stmt.s0(5);
        } else {
          stmt.n(5, value.name);
        }
        if (value.follow == null) {
          stmt.s0(6);
        } else {
          stmt.n(6, value.follow);
        }
        if (value.email == null) {
          stmt.s0(7);
        } else {
          stmt.n(7, value.email);
        }
        if (value.username == null) {
          stmt.s0(8);
        } else {
          stmt.n(8, value.username);
        }
        if (value.avatar == null) {
          stmt.s0(9);
        } else {
          stmt.n(9, value.avatar);
        }
        if (value.bio == null) {
          stmt.s0(10);
        } else {
          stmt.n(10, value.bio);
        }
        final int _tmp_1;
        _tmp_1 = value.isUserPrivate ? 1 : 0;
        stmt.O(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isUserVerified ? 1 : 0;
        stmt.O(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isUserVerifiedSpecial ? 1 : 0;
        stmt.O(13, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.police ? 1 : 0;
        stmt.O(14, _tmp_4);
        if (value.createdAt == null) {
          stmt.s0(15);
        } else {
          stmt.n(15, value.createdAt);
        }
        // Both counts are primitives and are always written; getGarage reads them without a null
        // check.
        stmt.O(16, value.followersCount);
        stmt.O(17, value.followingCount);
        // The cars list is stored as JSON text. The converter's result, not the list itself,
        // decides whether the column takes the null branch. getGarage passes the same column to
        // CarModelListConverter.fromJson, so the two directions must agree.
        final String _tmp_5 = CarModelListConverter.toJson(value.carsList);
        if (_tmp_5 == null) {
          stmt.s0(18);
        } else {
          stmt.n(18, _tmp_5);
        }
        // Same scheme as user_cars: channels round-trip through ChannelModelListConverter.
        final String _tmp_6 = ChannelModelListConverter.toJson(value.channels);
        if (_tmp_6 == null) {
          stmt.s0(19);
        } else {
          stmt.n(19, _tmp_6);
        }
        if (value.rank == null) {
          stmt.s0(20);
        } else {
          stmt.n(20, value.rank);
        }
        if (value.rating == null) {
          stmt.s0(21);
        } else {
          stmt.n(21, value.rating);
        }
        if (value.stars == null) {
          stmt.s0(22);
        } else {
          stmt.n(22, value.stars);
        }
        if (value.instagram == null) {
          stmt.s0(23);
        } else {
          stmt.n(23, value.instagram);
        }
        if (value.telegram == null) {
          stmt.s0(24);
        } else {
          stmt.n(24, value.telegram);
        }
        if (value.youtube == null) {
          stmt.s0(25);
        } else {
          stmt.n(25, value.youtube);
        }
        if (value.website == null) {
          stmt.s0(26);
        } else {
          stmt.n(26, value.website);
        }
        // Unlike the follower counts, these three are boxed, so a missing value stays null after a
        // round trip instead of becoming 0.
        if (value.requestsCount == null) {
          stmt.s0(27);
        } else {
          stmt.O(27, value.requestsCount);
        }
        if (value.credits == null) {
          stmt.s0(28);
        } else {
          stmt.O(28, value.credits);
        }
        if (value.currencyId == null) {
          stmt.s0(29);
        } else {
          stmt.O(29, value.currencyId);
        }
        if (value.milleage == null) {
          stmt.s0(30);
        } else {
          stmt.n(30, value.milleage);
        }
        // location is flattened into six columns: its own id and name at 31 and 32, country name
        // and id at 33 and 34, and the inner location id and name at 35 and 36. A null at any
        // level sends every column of that level and below to the null branch.
        final CarCountryItem _tmp_7 = value.location;
        if (_tmp_7 != null) {
          stmt.O(31, _tmp_7.id);
          if (_tmp_7.name == null) {
            stmt.s0(32);
          } else {
            stmt.n(32, _tmp_7.name);
          }
          final CountryModel _tmp_8 = _tmp_7.country;
          if (_tmp_8 != null) {
            if (_tmp_8.countryName == null) {
              stmt.s0(33);
            } else {
              stmt.n(33, _tmp_8.countryName);
            }
            // countryId is written whenever country is present, even when countryName is null.
            stmt.O(34, _tmp_8.countryId);
          } else {
            stmt.s0(33);
            stmt.s0(34);
          }
          final FilterItem _tmp_9 = _tmp_7.location;
          if (_tmp_9 != null) {
            stmt.O(35, _tmp_9.id);
            if (_tmp_9.name == null) {
              stmt.s0(36);
            } else {
              stmt.n(36, _tmp_9.name);
            }
          } else {
            stmt.s0(35);
            stmt.s0(36);
          }
        } else {
          // With location null, all six columns take the null branch. getGarage checks exactly
          // these six to decide that location is null.
          stmt.s0(31);
          stmt.s0(32);
          stmt.s0(33);
          stmt.s0(34);
          stmt.s0(35);
          stmt.s0(36);
        }
      }
    };
    // Insertion adapter for car posts; built but never kept
    new androidx.room.e0<CarPostsResponse>(__db) {
      @Override
      public String d() {
        return "INSERT OR REPLACE INTO `car_posts` (`success`,`message`,`deleted`,`id`,`userId`,`carName`,`markId`,`modelId`,`submodelId`,`year`,`isFollowing`,`about`,`image`,`fireball`,`createdAt`,`updatedAt`,`postCount`,`followersCount`,`car_posts`,`car_locationsearch_item_id`,`car_locationsearch_item_name`,`car_locationcountrycountry_name`,`car_locationcountrycountry_id`,`car_locationlocation_citysearch_item_id`,`car_locationlocation_citysearch_item_name`,`car_makersearch_item_id`,`car_makersearch_item_name`,`car_modelsearch_item_id`,`car_modelsearch_item_name`,`car_modelchildren`,`car_childsearch_item_id`,`car_childsearch_item_name`,`user_id`,`user_full_name`,`user_nick_name`,`user_avatar_url`,`follow`,`verified`,`verified_special`,`isUserPrivate`,`police`,`ban`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final f.t.a.f_2 stmt, final CarPostsResponse value) {
        final int _tmp;
        _tmp = value.success ? 1 : 0;
        stmt.O(1, _tmp);
        if (value.message == null) {
          stmt.s0(2);
        } else {
          stmt.n(2, value.message);
        }
        if (value.deleted == null) {
          stmt.s0(3);
        } else {
          stmt.n(3, value.deleted);
        }
        stmt.O(4, value.id);
        stmt.O(5, value.userId);
        if (value.carName == null) {
          stmt.s0(6);
        } else {
          stmt.n(6, value.carName);
        }
        stmt.O(7, value.markId);
        stmt.O(8, value.modelId);
        stmt.O(9, value.submodelId);
        if (value.year == null) {
          stmt.s0(10);
        } else {
          stmt.n(10, value.year);
        }
        final Boolean _tmpIsFollowing = value.isFollowing;
        final Integer _tmp_1;
        _tmp_1 = _tmpIsFollowing == null ? null : (_tmpIsFollowing ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.s0(11);
        } else {
          stmt.O(11, _tmp_1);
        }
        if (value.about == null) {
          stmt.s0(12);
        } else {
          stmt.n(12, value.about);
        }
        if (value.image == null) {
          stmt.s0(13);
        } else {
          stmt.n(13, value.image);
        }
        stmt.O(14, value.fireball);
        if (value.createdAt == null) {
          stmt.s0(15);
        } else {
          stmt.n(15, value.createdAt);
        }
        if (value.updatedAt == null) {
          stmt.s0(16);
        } else {
          stmt.n(16, value.updatedAt);
        }
        stmt.O(17, value.postCount);
        stmt.O(18, value.followersCount);
        final String _tmp_2 = PostModelListConverter.toJson(value.posts);
        if (_tmp_2 == null) {
          stmt.s0(19);
        } else {
          stmt.n(19, _tmp_2);
        }
        final CarCountryItem _tmp_3 = value.location;
        if (_tmp_3 != null) {
          stmt.O(20, _tmp_3.id);
          if (_tmp_3.name == null) {
            stmt.s0(21);
          } else {
            stmt.n(21, _tmp_3.name);
          }
          final CountryModel _tmp_4 = _tmp_3.country;
          if (_tmp_4 != null) {
            if (_tmp_4.countryName == null) {
              stmt.s0(22);
            } else {
              stmt.n(22, _tmp_4.countryName);
            }
            stmt.O(23, _tmp_4.countryId);
          } else {
            stmt.s0(22);
            stmt.s0(23);
          }
          final FilterItem _tmp_5 = _tmp_3.location;
          if (_tmp_5 != null) {
            stmt.O(24, _tmp_5.id);
            if (_tmp_5.name == null) {
              stmt.s0(25);
            } else {
              stmt.n(25, _tmp_5.name);
            }
          } else {
            stmt.s0(24);
            stmt.s0(25);
          }
        } else {
          stmt.s0(20);
          stmt.s0(21);
          stmt.s0(22);
          stmt.s0(23);
          stmt.s0(24);
          stmt.s0(25);
        }
        final FilterItem _tmp_6 = value.maker;
        if (_tmp_6 != null) {
          stmt.O(26, _tmp_6.id);
          if (_tmp_6.name == null) {
            stmt.s0(27);
          } else {
            stmt.n(27, _tmp_6.name);
          }
        } else {
          stmt.s0(26);
          stmt.s0(27);
        }
        final CarGroupItem _tmp_7 = value.model;
        if (_tmp_7 != null) {
          stmt.O(28, _tmp_7.id);
          if (_tmp_7.name == null) {
            stmt.s0(29);
          } else {
            stmt.n(29, _tmp_7.name);
          }
          final String _tmp_8 = CarCreationListConverter.toJson(_tmp_7.children);
          if (_tmp_8 == null) {
            stmt.s0(30);
          } else {
            stmt.n(30, _tmp_8);
          }
        } else {
          stmt.s0(28);
          stmt.s0(29);
          stmt.s0(30);
        }
        final FilterItem _tmp_9 = value.child;
        if (_tmp_9 != null) {
          stmt.O(31, _tmp_9.id);
          if (_tmp_9.name == null) {
            stmt.s0(32);
          } else {
            stmt.n(32, _tmp_9.name);
          }
        } else {
          stmt.s0(31);
          stmt.s0(32);
        }
        final UserModel _tmp_10 = value.user;
        if (_tmp_10 != null) {
          stmt.O(33, _tmp_10.id);
          if (_tmp_10.name == null) {
            stmt.s0(34);
          } else {
            stmt.n(34, _tmp_10.name);
          }
          if (_tmp_10.username == null) {
            stmt.s0(35);
          } else {
            stmt.n(35, _tmp_10.username);
          }
          if (_tmp_10.avatarUrl == null) {
            stmt.s0(36);
          } else {
            stmt.n(36, _tmp_10.avatarUrl);
          }
          if (_tmp_10.follow == null) {
            stmt.s0(37);
          } else {
            stmt.n(37, _tmp_10.follow);
          }
          final int _tmp_11;
          _tmp_11 = _tmp_10.verified ? 1 : 0;
          stmt.O(38, _tmp_11);
          final int _tmp_12;
          _tmp_12 = _tmp_10.verified_special ? 1 : 0;
          stmt.O(39, _tmp_12);
          final int _tmp_13;
          _tmp_13 = _tmp_10.isUserPrivate ? 1 : 0;
          stmt.O(40, _tmp_13);
          final Boolean _tmpPolice = _tmp_10.police;
          final Integer _tmp_14;
          _tmp_14 = _tmpPolice == null ? null : (_tmpPolice ? 1 : 0);
          if (_tmp_14 == null) {
            stmt.s0(41);
          } else {
            stmt.O(41, _tmp_14);
          }
          final Boolean _tmpBan = _tmp_10.ban;
          final Integer _tmp_15;
          _tmp_15 = _tmpBan == null ? null : (_tmpBan ? 1 : 0);
          if (_tmp_15 == null) {
            stmt.s0(42);
          } else {
            stmt.O(42, _tmp_15);
          }
        } else {
          stmt.s0(33);
          stmt.s0(34);
          stmt.s0(35);
          stmt.s0(36);
          stmt.s0(37);
          stmt.s0(38);
          stmt.s0(39);
          stmt.s0(40);
          stmt.s0(41);
          stmt.s0(42);
        }
      }
    };
    // There is no WHERE clause, so running this statement removes every row of garage.
    this.__preparedStmtOfClearGarage = new androidx.room.x0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM garage";
        return _query;
      }
    };
    // This is also unconditional and removes every row of car_posts.
    this.__preparedStmtOfDeleteGarage = new androidx.room.x0(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM car_posts";
        return _query;
      }
    };
  }

  /**
   * No converter classes are listed, because the list converters used here are called directly as
   * static methods.
   */
  public static List<Class<?>> getConverterClasses() {
    return Collections.emptyList();
  }

  /**
   * Returns the first row of garage, or null when the table is empty. The query has no ORDER BY or
   * LIMIT, so with several rows it does not fix which one is returned.
   */
  @Override
  public GarageResponse getGarage() {
    final String _sql = "SELECT * FROM garage";
    final androidx.room.t0 _statement = androidx.room.t0.c(_sql, 0);
    __db.b();
    final Cursor _cursor = androidx.room.a1.c.b(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before any row is read. The reads below therefore do
      // not depend on the table's column order, but each name must match the one used in the
      // insert.
      final int _cursorIndexOfSuccess = androidx.room.a1.b.e(_cursor, "success");
      final int _cursorIndexOfMessage = androidx.room.a1.b.e(_cursor, "message");
      final int _cursorIndexOfDeleted = androidx.room.a1.b.e(_cursor, "deleted");
      final int _cursorIndexOfId = androidx.room.a1.b.e(_cursor, "id");
      final int _cursorIndexOfName = androidx.room.a1.b.e(_cursor, "user_name");
      final int _cursorIndexOfFollow = androidx.room.a1.b.e(_cursor, "follow");
      final int _cursorIndexOfEmail = androidx.room.a1.b.e(_cursor, "user_email");
      final int _cursorIndexOfUsername = androidx.room.a1.b.e(_cursor, "username");
      final int _cursorIndexOfAvatar = androidx.room.a1.b.e(_cursor, "user_avatar_url");
      final int _cursorIndexOfBio = androidx.room.a1.b.e(_cursor, "user_bio");
      final int _cursorIndexOfIsUserPrivate = androidx.room.a1.b.e(_cursor, "user_private");
      final int _cursorIndexOfIsUserVerified = androidx.room.a1.b.e(_cursor, "user_verified");
      final int _cursorIndexOfIsUserVerifiedSpecial = androidx.room.a1.b.e(_cursor, "user_verified_special");
      final int _cursorIndexOfPolice = androidx.room.a1.b.e(_cursor, "user_police");
      final int _cursorIndexOfCreatedAt = androidx.room.a1.b.e(_cursor, "user_created_at");
      final int _cursorIndexOfFollowersCount = androidx.room.a1.b.e(_cursor, "user_followers_count");
      final int _cursorIndexOfFollowingCount = androidx.room.a1.b.e(_cursor, "user_following_count");
      final int _cursorIndexOfCarsList = androidx.room.a1.b.e(_cursor, "user_cars");
      final int _cursorIndexOfChannels = androidx.room.a1.b.e(_cursor, "channels");
      final int _cursorIndexOfRank = androidx.room.a1.b.e(_cursor, "user_rank");
      final int _cursorIndexOfRating = androidx.room.a1.b.e(_cursor, "user_rating");
      final int _cursorIndexOfStars = androidx.room.a1.b.e(_cursor, "user_stars");
      final int _cursorIndexOfInstagram = androidx.room.a1.b.e(_cursor, "instagram");
      final int _cursorIndexOfTelegram = androidx.room.a1.b.e(_cursor, "telegram");
      final int _cursorIndexOfYoutube = androidx.room.a1.b.e(_cursor, "youtube");
      final int _cursorIndexOfWebsite = androidx.room.a1.b.e(_cursor, "website");
      final int _cursorIndexOfRequestsCount = androidx.room.a1.b.e(_cursor, "requestsCount");
      final int _cursorIndexOfCredits = androidx.room.a1.b.e(_cursor, "user_credits");
      final int _cursorIndexOfCurrencyId = androidx.room.a1.b.e(_cursor, "currencyId");
      final int _cursorIndexOfMilleage = androidx.room.a1.b.e(_cursor, "milleage");
      final int _cursorIndexOfLocationId = androidx.room.a1.b.e(_cursor, "user_locationsearch_item_id");
      final int _cursorIndexOfLocationName = androidx.room.a1.b.e(_cursor, "user_locationsearch_item_name");
      final int _cursorIndexOfCountryName = androidx.room.a1.b.e(_cursor, "user_locationcountrycountry_name");
      final int _cursorIndexOfCountryId = androidx.room.a1.b.e(_cursor, "user_locationcountrycountry_id");
      final int _cursorIndexOfLocationId_1 = androidx.room.a1.b.e(_cursor, "user_locationlocation_citysearch_item_id");
      final int _cursorIndexOfLocationName_1 = androidx.room.a1.b.e(_cursor, "user_locationlocation_citysearch_item_name");
      final GarageResponse _result;
      if(_cursor.moveToFirst()) {
        final CarCountryItem _tmpLocation;
        // location is rebuilt only when at least one of its six columns is non-null. A row written
        // with location null has all six NULL and comes back with location null.
        if (! (_cursor.isNull(_cursorIndexOfLocationId) && _cursor.isNull(_cursorIndexOfLocationName) && _cursor.isNull(_cursorIndexOfCountryName) && _cursor.isNull(_cursorIndexOfCountryId) && _cursor.isNull(_cursorIndexOfLocationId_1) && _cursor.isNull(_cursorIndexOfLocationName_1))) {
          final CountryModel _tmpCountry;
          // Same rule one level down: country is null only when both of its columns are NULL.
          if (! (_cursor.isNull(_cursorIndexOfCountryName) && _cursor.isNull(_cursorIndexOfCountryId))) {
            _tmpCountry = new CountryModel();
            if (_cursor.isNull(_cursorIndexOfCountryName)) {
              _tmpCountry.countryName = null;
            } else {
              _tmpCountry.countryName = _cursor.getString(_cursorIndexOfCountryName);
            }
            // countryId has no null check; only countryName can come back null.
            _tmpCountry.countryId = _cursor.getInt(_cursorIndexOfCountryId);
          }  else  {
            _tmpCountry = null;
          }
          final CityItem _tmpLocation_1;
          // The inner location is rebuilt as a CityItem from columns 35 and 36, under the same
          // all-NULL rule.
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
          // The outer item is created after its two nested parts, so they can be assigned directly
          // below.
          _tmpLocation = new CarCountryItem();
          _tmpLocation.id = _cursor.getInt(_cursorIndexOfLocationId);
          if (_cursor.isNull(_cursorIndexOfLocationName)) {
            _tmpLocation.name = null;
          } else {
            _tmpLocation.name = _cursor.getString(_cursorIndexOfLocationName);
          }
          _tmpLocation.country = _tmpCountry;
          _tmpLocation.location = _tmpLocation_1;
        }  else  {
          _tmpLocation = null;
        }
        _result = new GarageResponse();
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSuccess);
        // Stored integers map back to booleans: 0 gives false, and 1 or any other nonzero value
        // gives true.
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
        if (_cursor.isNull(_cursorIndexOfCarsList)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfCarsList);
        }
        // A NULL column passes null to fromJson, and the converter decides what comes back in that
        // case.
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
        // Restored as null, not 0, when the column is NULL, matching the boxed fields written by
        // the insert.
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
        // location was built before _result, from the same row.
        _result.location = _tmpLocation;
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
  public void clearGarage() {
    __db.b();
    // The statement is obtained before the try and passed back to the same holder in the finally,
    // so that call happens even when executing it throws.
    final f.t.a.f_2 _stmt = __preparedStmtOfDeleteGarage.a();
    __db.c();
    try {
      _stmt.r();
      __db.A();
    } finally {
      __db.g();
      __preparedStmtOfDeleteGarage.f(_stmt);
    }
  }

  /**
   * The insert runs inside a try, and the call on __db in the finally runs even when the insert
   * throws. carRequest is passed to the insertion adapter as given, with no null check here.
   */
  @Override
  public void setGarage(final GarageResponse carRequest) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfGarageResponse.i(carRequest);
      __db.A();
    } finally {
      __db.g();
    }
  }

  @Override
  public void deleteGarage() {
    __db.b();
    // Same pattern as clearGarage: the statement is obtained before the try and always passed back
    // in the finally.
    final f.t.a.f_2 _stmt = __preparedStmtOfClearGarage.a();
    __db.c();
    try {
      _stmt.r();
      __db.A();
    } finally {
      __db.g();
      __preparedStmtOfClearGarage.f(_stmt);
    }
  }
}
