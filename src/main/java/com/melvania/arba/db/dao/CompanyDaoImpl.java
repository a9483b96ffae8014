/*
 * Stores a single company record, with its nested location, country, city and admin data, in the
 * SQLite table `company` through Room, and reads it back. `setCompany` writes one row with an
 * INSERT OR REPLACE statement whose 59 placeholders are filled by the insertion adapter built in
 * the constructor. `getCompany` runs `SELECT * FROM company` and turns the first row back into a
 * `CompanyModel`. List-valued fields are stored as JSON text by converter objects held in fields
 * and used in both directions. Nested objects are spread over prefixed columns and rebuilt only
 * when at least one of those columns is non-null.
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

import com.melvania.arba.api.models.CompanyAdmin;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.CountryModel;
import com.melvania.arba.db.converter.CarCreationItemListConverter;
import com.melvania.arba.db.converter.CarFilterListConverter;
import com.melvania.arba.db.converter.CompanyContractListConverter;
import com.melvania.arba.db.converter.CompanyMemberListConverter;
import com.melvania.arba.db.converter.DayOfWeekListConverter;
import com.melvania.arba.db.converter.LocationFiltersListConverter;
import com.melvania.arba.db.converter.ServiceFiltersListConverter;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CompanyDaoImpl implements CompanyStore {
  // Database that both the insert path and the query path run against. It supplies the transaction
  // calls in `setCompany` and the cursor in `getCompany`.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE text and the binding logic for one `CompanyModel`. It is created
  // once in the constructor and reused by every `setCompany` call.
  private final EntityInsertionAdapter<CompanyModel> __insertionAdapterOfCompanyModel;

  // Turns the members list into JSON for column 25 on write, and parses that column back on read.
  // The same instance serves both directions, so what it writes must be what it can parse.
  private final CompanyMemberListConverter __companyMemberListConverter = new CompanyMemberListConverter();

  private final CarFilterListConverter __carFilterListConverter = new CarFilterListConverter();

  private final LocationFiltersListConverter __locationFiltersListConverter = new LocationFiltersListConverter();

  private final ServiceFiltersListConverter __serviceFiltersListConverter = new ServiceFiltersListConverter();

  private final CompanyContractListConverter __companyContractListConverter = new CompanyContractListConverter();

  private final DayOfWeekListConverter __dayOfWeekListConverter = new DayOfWeekListConverter();

  // A single instance handles two columns, `carsFilterSimple` (42) and `servicesFilterSimple`
  // (43). Both fields therefore share one JSON format.
  private final CarCreationItemListConverter __carCreationItemListConverter = new CarCreationItemListConverter();

  // Builds the insertion adapter around the given database. The adapter captures this instance's
  // converter fields, so those fields must be initialised before any insert runs; field
  // initialisers run before the constructor body.
  public CompanyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompanyModel = new EntityInsertionAdapter<CompanyModel>(__db) {
      @Override
      public String createQuery() {
        // There are 59 columns and 59 placeholders, and the placeholder number used in `bind` is
        // the position of the column in this list. For example, 25 is `members`, 44 is
        // `locationsearch_item_id` and 50 is `company_admincompany_admin_id`. Adding, removing or
        // reordering a column here means renumbering every later bind call. If a row conflicts
        // with a uniqueness constraint, it is replaced rather than raising an error.
        return "INSERT OR REPLACE INTO `company` (`id`,`avatar`,`name`,`link_name`,`stars`,`stars_float`,`rank`,`created_at`,`updated_at`,`work_time_from`,`work_time_to`,`phone`,`address`,`website`,`email`,`instagram`,`youtube`,`telegram`,`description`,`lat`,`lng`,`zoom`,`membership`,`reviews_count`,`members`,`carFilters`,`locationFilters`,`serviceFilters`,`distance`,`calculatedDistance`,`members_count`,`partner`,`partnerContract`,`ownership`,`arba_client_rating`,`worksDays`,`workDaysHoursString`,`workDaysHours`,`imageUri`,`companyLocationName`,`locationId`,`carsFilterSimple`,`servicesFilterSimple`,`locationsearch_item_id`,`locationsearch_item_name`,`locationcountrycountry_name`,`locationcountrycountry_id`,`locationlocation_citysearch_item_id`,`locationlocation_citysearch_item_name`,`company_admincompany_admin_id`,`company_admincompany_admin_company_id`,`company_admincompany_admin_user_id`,`company_admincompany_admin_is_admin`,`company_admincompany_admin_role`,`company_admincompany_admin_confirmed`,`company_admincompany_admin_avatar`,`company_admincompany_admin_name`,`company_admincompany_admin_verified`,`company_admincompany_admin_verified_special`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyModel value) {
        // The id is bound with no null check, at placeholder 1.
        stmt.bindLong(1, value.id);
        if (value.avatar == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.avatar);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.link_name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.link_name);
        }
        if (value.stars == null) {
          stmt.bindNull(5);
        } else {
          // A nullable integer is unboxed and widened to a long for binding. For example, 4 stars
          // is bound as 4L. The value is read back with `getInt`.
          stmt.bindLong(5, value.stars);
        }
        if (value.stars_float == null) {
          stmt.bindNull(6);
        } else {
          // The float is widened to a double for binding, and `getCompany` narrows it back with
          // `getFloat`. For example, 4.5f is stored as 4.5 and read back as 4.5f.
          stmt.bindDouble(6, value.stars_float);
        }
        if (value.rank == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.rank);
        }
        if (value.created_at == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.created_at);
        }
        if (value.updated_at == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.updated_at);
        }
        if (value.work_time_from == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.work_time_from);
        }
        if (value.work_time_to == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.work_time_to);
        }
        if (value.phone == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.phone);
        }
        if (value.address == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.address);
        }
        if (value.website == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.website);
        }
        if (value.email == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.email);
        }
        if (value.instagram == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.instagram);
        }
        if (value.youtube == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.youtube);
        }
        if (value.telegram == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.telegram);
        }
        if (value.description == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.description);
        }
        if (value.lat == null) {
          stmt.bindNull(20);
        } else {
          // Latitude and longitude are stored as text, not as REAL values, so they come back as
          // the exact strings that were bound.
          stmt.bindString(20, value.lat);
        }
        if (value.lng == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.lng);
        }
        if (value.zoom == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.zoom);
        }
        if (value.membership == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.membership);
        }
        if (value.reviews_count == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.reviews_count);
        }
        // Each list field follows the same pattern: the converter produces a JSON string, or null,
        // and a null result is bound as SQL NULL rather than as text.
        final String _tmp;
        _tmp = __companyMemberListConverter.toJson(value.members);
        if (_tmp == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __carFilterListConverter.toJson(value.carFilters);
        if (_tmp_1 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __locationFiltersListConverter.toJson(value.locationFilters);
        if (_tmp_2 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __serviceFiltersListConverter.toJson(value.serviceFilters);
        if (_tmp_3 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_3);
        }
        // Unlike `calculatedDistance` just below, `distance` is bound with no null check. It is
        // always written as a number, and `getCompany` reads it back without testing for NULL.
        stmt.bindDouble(29, value.distance);
        if (value.calculatedDistance == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindDouble(30, value.calculatedDistance);
        }
        stmt.bindLong(31, value.members_count);
        final int _tmp_4;
        // SQLite has no boolean type, so true is bound as 1 and false as 0. On read, any non-zero
        // value maps back to true.
        _tmp_4 = value.partner ? 1 : 0;
        stmt.bindLong(32, _tmp_4);
        final String _tmp_5;
        _tmp_5 = __companyContractListConverter.toJson(value.partnerContract);
        if (_tmp_5 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_5);
        }
        // `ownership` and `members_count` are bound directly with no null check, in the same way
        // as `locationId` further down.
        stmt.bindLong(34, value.ownership);
        if (value.arba_client_rating == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindDouble(35, value.arba_client_rating);
        }
        if (value.worksDays == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.worksDays);
        }
        if (value.workDaysHoursString == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.workDaysHoursString);
        }
        final String _tmp_6;
        _tmp_6 = __dayOfWeekListConverter.toJson(value.workDaysHours);
        if (_tmp_6 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, _tmp_6);
        }
        if (value.imageUri == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.imageUri);
        }
        if (value.companyLocationName == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.companyLocationName);
        }
        stmt.bindLong(41, value.locationId);
        final String _tmp_7;
        _tmp_7 = __carCreationItemListConverter.toJson(value.carsFilterSimple);
        if (_tmp_7 == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __carCreationItemListConverter.toJson(value.servicesFilterSimple);
        if (_tmp_8 == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, _tmp_8);
        }
        // The location is flattened into columns 44–49. Its own id and name use 44–45, its country
        // uses 46–47 and its inner location uses 48–49. Each level that is missing is bound as
        // NULL across its own range only.
        final com.melvania.arba.carcreation.model.CarCountryItem _tmplocation = value.location;
        if (_tmplocation != null) {
          // When the location object exists, its id is always bound as a number. A present
          // location therefore always has a non-null column 44 and is rebuilt on read, even if
          // every other field in it is null.
          stmt.bindLong(44, _tmplocation.id);
          if (_tmplocation.name == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindString(45, _tmplocation.name);
          }
          final CountryModel _tmpcountry = _tmplocation.country;
          if (_tmpcountry != null) {
            if (_tmpcountry.countryName == null) {
              stmt.bindNull(46);
            } else {
              stmt.bindString(46, _tmpcountry.countryName);
            }
            stmt.bindLong(47, _tmpcountry.countryId);
          } else {
            // A missing country fills 46–47 with NULL. On read this makes the country come back as
            // null, while the surrounding location is still rebuilt from column 44.
            stmt.bindNull(46);
            stmt.bindNull(47);
          }
          final com.melvania.arba.carcreation.model.FilterItem _tmplocation_1 = _tmplocation.location;
          if (_tmplocation_1 != null) {
            stmt.bindLong(48, _tmplocation_1.id);
            if (_tmplocation_1.name == null) {
              stmt.bindNull(49);
            } else {
              stmt.bindString(49, _tmplocation_1.name);
            }
          } else {
            // A missing inner location fills 48–49 with NULL, so on read that sub-object comes
            // back as null.
            stmt.bindNull(48);
            stmt.bindNull(49);
          }
        } else {
          // With no location at all, all six columns are NULL, and `getCompany` then sets the
          // location field to null instead of returning an empty object.
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
        }
        // The admin uses columns 50–59. Its ids and its four booleans are always bound as numbers
        // when the admin exists. An admin with id 0 and every flag false is stored as zeros, not
        // NULLs, so it is still rebuilt on read.
        final CompanyAdmin _tmpadmin = value.admin;
        if (_tmpadmin != null) {
          stmt.bindLong(50, _tmpadmin.id);
          stmt.bindLong(51, _tmpadmin.company_id);
          stmt.bindLong(52, _tmpadmin.user_id);
          final int _tmp_9;
          _tmp_9 = _tmpadmin.is_admin ? 1 : 0;
          stmt.bindLong(53, _tmp_9);
          if (_tmpadmin.role == null) {
            stmt.bindNull(54);
          } else {
            stmt.bindString(54, _tmpadmin.role);
          }
          final int _tmp_10;
          _tmp_10 = _tmpadmin.confirmed ? 1 : 0;
          stmt.bindLong(55, _tmp_10);
          if (_tmpadmin.avatar == null) {
            stmt.bindNull(56);
          } else {
            stmt.bindString(56, _tmpadmin.avatar);
          }
          if (_tmpadmin.name == null) {
            stmt.bindNull(57);
          } else {
            stmt.bindString(57, _tmpadmin.name);
          }
          final int _tmp_11;
          _tmp_11 = _tmpadmin.verified ? 1 : 0;
          stmt.bindLong(58, _tmp_11);
          final int _tmp_12;
          _tmp_12 = _tmpadmin.verified_special ? 1 : 0;
          stmt.bindLong(59, _tmp_12);
        } else {
          // A null admin writes NULL into all ten admin columns. This all-NULL pattern is the
          // exact signal `getCompany` checks before setting the admin to null.
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
          stmt.bindNull(59);
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM company";
        return _query;
      }
    };
  }

  // Returns an empty list, so the database does not need to supply any converter instances to this
  // class. Every converter it uses is constructed directly in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes the company inside an explicit transaction. If the insert throws,
  // `setTransactionSuccessful` is never reached, and `endTransaction` in the finally block rolls
  // the write back. Otherwise the finally block commits it.
  @Override
  public void setCompany(final CompanyModel company) {
    // Room throws here if the call is made from inside a coroutine-based transaction, where a
    // blocking transaction on this thread could deadlock. The check runs before any transaction is
    // opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds all 59 columns through the adapter's `bind` and runs the INSERT OR REPLACE. A row
      // with a conflicting key is replaced in place rather than added next to the old one.
      __insertionAdapterOfCompanyModel.insert(company);
      __db.setTransactionSuccessful();
    } finally {
      // This must run on every path, whether the insert succeeded or failed. Otherwise the
      // transaction would stay open on this connection.
      __db.endTransaction();
    }
  }

  // Returns the first row of `company` as a fully built model, or null when the table is empty.
  // Because the query has no ORDER BY or WHERE clause, if more than one row exists, which one is
  // returned is up to SQLite.
  @Override
  public CompanyModel getCompany() {
    final String _sql = "SELECT * FROM company";
    // Takes a pooled query object with zero bind arguments. It must be released in the finally
    // block so that it goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread without copying the cursor and without a cancellation
    // signal. The cursor is closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up before the first row is read. A column missing from the
      // table throws here, even when the table holds no rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLinkName = CursorUtil.getColumnIndexOrThrow(_cursor, "link_name");
      final int _cursorIndexOfStars = CursorUtil.getColumnIndexOrThrow(_cursor, "stars");
      final int _cursorIndexOfStarsFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "stars_float");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfWorkTimeFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "work_time_from");
      final int _cursorIndexOfWorkTimeTo = CursorUtil.getColumnIndexOrThrow(_cursor, "work_time_to");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfInstagram = CursorUtil.getColumnIndexOrThrow(_cursor, "instagram");
      final int _cursorIndexOfYoutube = CursorUtil.getColumnIndexOrThrow(_cursor, "youtube");
      final int _cursorIndexOfTelegram = CursorUtil.getColumnIndexOrThrow(_cursor, "telegram");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "zoom");
      final int _cursorIndexOfMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "membership");
      final int _cursorIndexOfReviewsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reviews_count");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfCarFilters = CursorUtil.getColumnIndexOrThrow(_cursor, "carFilters");
      final int _cursorIndexOfLocationFilters = CursorUtil.getColumnIndexOrThrow(_cursor, "locationFilters");
      final int _cursorIndexOfServiceFilters = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceFilters");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfCalculatedDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "calculatedDistance");
      final int _cursorIndexOfMembersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "members_count");
      final int _cursorIndexOfPartner = CursorUtil.getColumnIndexOrThrow(_cursor, "partner");
      final int _cursorIndexOfPartnerContract = CursorUtil.getColumnIndexOrThrow(_cursor, "partnerContract");
      final int _cursorIndexOfOwnership = CursorUtil.getColumnIndexOrThrow(_cursor, "ownership");
      final int _cursorIndexOfArbaClientRating = CursorUtil.getColumnIndexOrThrow(_cursor, "arba_client_rating");
      final int _cursorIndexOfWorksDays = CursorUtil.getColumnIndexOrThrow(_cursor, "worksDays");
      final int _cursorIndexOfWorkDaysHoursString = CursorUtil.getColumnIndexOrThrow(_cursor, "workDaysHoursString");
      final int _cursorIndexOfWorkDaysHours = CursorUtil.getColumnIndexOrThrow(_cursor, "workDaysHours");
      final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
      final int _cursorIndexOfCompanyLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyLocationName");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final int _cursorIndexOfCarsFilterSimple = CursorUtil.getColumnIndexOrThrow(_cursor, "carsFilterSimple");
      final int _cursorIndexOfServicesFilterSimple = CursorUtil.getColumnIndexOrThrow(_cursor, "servicesFilterSimple");
      final int _cursorIndexOfLocationlocation_citysearchSearchItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationsearch_item_id");
      final int _cursorIndexOfLocationlocation_citysearchSearchItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationsearch_item_name");
      final int _cursorIndexOfLocationCountryCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationcountrycountry_name");
      final int _cursorIndexOfLocationCountryCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationcountrycountry_id");
      final int _cursorIndexOfLocationLocationLocationCitysearchSearchItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationlocation_citysearch_item_id");
      final int _cursorIndexOfLocationLocationLocationCitysearchSearchItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationlocation_citysearch_item_name");
      final int _cursorIndexOfCompanyAdminCompanyAdminId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_admincompany_admin_id");
      final int _cursorIndexOfCompanyAdminCompanyAdminCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_admincompany_admin_company_id");
      final int _cursorIndexOfCompanyAdminCompanyAdminUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "company_admincompany_admin_user_id");
      final int _cursorIndexOfCompanyAdminCompanyAdminIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "company_admincompany_admin_is_admin");
      final int _cursorIndexOfCompanyAdminCompanyAdminRole = CursorUtil.getColumnIndexOrThrow(_cursor, "company_admincompany_admin_role");
      final int _cursorIndexOfCompanyAdminCompanyAdminConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "company_admincompany_admin_confirmed");
      final int _cursorIndexOfCompanyAdminCompanyAdminAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "company_admincompany_admin_avatar");
      final int _cursorIndexOfCompanyAdminCompanyAdminName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_admincompany_admin_name");
      final int _cursorIndexOfCompanyAdminCompanyAdminVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "company_admincompany_admin_verified");
      final int _cursorIndexOfCompanyAdminCompanyAdminVerifiedSpecial = CursorUtil.getColumnIndexOrThrow(_cursor, "company_admincompany_admin_verified_special");
      // Stays null when the cursor is empty. Otherwise it is built from the first row only.
      final CompanyModel _result;
      if(_cursor.moveToFirst()) {
        final com.melvania.arba.carcreation.model.CarCountryItem _tmpLocation;
        // The location is treated as absent only when all six of its columns are NULL. This
        // matches the way `bind` writes NULL across 44–49 for a null location. If any one column
        // has a value, a location object is created.
        if (_cursor.isNull(_cursorIndexOfLocationlocation_citysearchSearchItemId) && _cursor.isNull(_cursorIndexOfLocationlocation_citysearchSearchItemName) && _cursor.isNull(_cursorIndexOfLocationCountryCountryName) && _cursor.isNull(_cursorIndexOfLocationCountryCountryId) && _cursor.isNull(_cursorIndexOfLocationLocationLocationCitysearchSearchItemId) && _cursor.isNull(_cursorIndexOfLocationLocationLocationCitysearchSearchItemName)) {
          _tmpLocation = null;
        } else {
          final CountryModel _tmpCountry_1;
          // The country is rebuilt only if its name or its id column is non-null. Otherwise it
          // stays null inside a location that is otherwise present, matching how `bind` writes
          // 46–47.
          if (_cursor.isNull(_cursorIndexOfLocationCountryCountryName) && _cursor.isNull(_cursorIndexOfLocationCountryCountryId)) {
            _tmpCountry_1 = null;
          } else {
            _tmpCountry_1 = new CountryModel();
            if (_cursor.isNull(_cursorIndexOfLocationCountryCountryName)) {
              _tmpCountry_1.countryName = null;
            } else {
              _tmpCountry_1.countryName = _cursor.getString(_cursorIndexOfLocationCountryCountryName);
            }
            // The country id is read with `getInt` without its own null test. The object exists
            // here only because its name or its id column was non-null.
            _tmpCountry_1.countryId = _cursor.getInt(_cursorIndexOfLocationCountryCountryId);
          }
          final com.melvania.arba.carcreation.model.CityItem _tmpLocation_1;
          // The inner location is rebuilt only if column 48 or 49 holds a value. Its id is read as
          // an int, and a NULL name stays null.
          if (_cursor.isNull(_cursorIndexOfLocationLocationLocationCitysearchSearchItemId) && _cursor.isNull(_cursorIndexOfLocationLocationLocationCitysearchSearchItemName)) {
            _tmpLocation_1 = null;
          } else {
            _tmpLocation_1 = new com.melvania.arba.carcreation.model.CityItem();
            _tmpLocation_1.id = _cursor.getInt(_cursorIndexOfLocationLocationLocationCitysearchSearchItemId);
            if (_cursor.isNull(_cursorIndexOfLocationLocationLocationCitysearchSearchItemName)) {
              _tmpLocation_1.name = null;
            } else {
              _tmpLocation_1.name = _cursor.getString(_cursorIndexOfLocationLocationLocationCitysearchSearchItemName);
            }
          }
          // The location object itself is created only after its country and inner location have
          // been worked out, and both are attached at the end. Either can be null while the outer
          // location exists.
          _tmpLocation = new com.melvania.arba.carcreation.model.CarCountryItem();
          _tmpLocation.id = _cursor.getInt(_cursorIndexOfLocationlocation_citysearchSearchItemId);
          if (_cursor.isNull(_cursorIndexOfLocationlocation_citysearchSearchItemName)) {
            _tmpLocation.name = null;
          } else {
            _tmpLocation.name = _cursor.getString(_cursorIndexOfLocationlocation_citysearchSearchItemName);
          }
          _tmpLocation.country = _tmpCountry_1;
          _tmpLocation.location = _tmpLocation_1;
        }
        final CompanyAdmin _tmpAdmin;
        // The admin is null only when all ten admin columns are NULL. Since `bind` always writes
        // numbers for the admin's ids and flags when an admin exists, a saved admin reliably comes
        // back as an object.
        if (_cursor.isNull(_cursorIndexOfCompanyAdminCompanyAdminId) && _cursor.isNull(_cursorIndexOfCompanyAdminCompanyAdminCompanyId) && _cursor.isNull(_cursorIndexOfCompanyAdminCompanyAdminUserId) && _cursor.isNull(_cursorIndexOfCompanyAdminCompanyAdminIsAdmin) && _cursor.isNull(_cursorIndexOfCompanyAdminCompanyAdminRole) && _cursor.isNull(_cursorIndexOfCompanyAdminCompanyAdminConfirmed) && _cursor.isNull(_cursorIndexOfCompanyAdminCompanyAdminAvatar) && _cursor.isNull(_cursorIndexOfCompanyAdminCompanyAdminName) && _cursor.isNull(_cursorIndexOfCompanyAdminCompanyAdminVerified) && _cursor.isNull(_cursorIndexOfCompanyAdminCompanyAdminVerifiedSpecial)) {
          _tmpAdmin = null;
        } else {
          _tmpAdmin = new CompanyAdmin();
          _tmpAdmin.id = _cursor.getInt(_cursorIndexOfCompanyAdminCompanyAdminId);
          _tmpAdmin.company_id = _cursor.getInt(_cursorIndexOfCompanyAdminCompanyAdminCompanyId);
          _tmpAdmin.user_id = _cursor.getInt(_cursorIndexOfCompanyAdminCompanyAdminUserId);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfCompanyAdminCompanyAdminIsAdmin);
          // The stored integer becomes a boolean by testing for non-zero. For example, 1 gives
          // true and 0 gives false, which mirrors the `? 1 : 0` conversion in `bind`.
          _tmpAdmin.is_admin = _tmp != 0;
          if (_cursor.isNull(_cursorIndexOfCompanyAdminCompanyAdminRole)) {
            _tmpAdmin.role = null;
          } else {
            _tmpAdmin.role = _cursor.getString(_cursorIndexOfCompanyAdminCompanyAdminRole);
          }
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfCompanyAdminCompanyAdminConfirmed);
          _tmpAdmin.confirmed = _tmp_1 != 0;
          if (_cursor.isNull(_cursorIndexOfCompanyAdminCompanyAdminAvatar)) {
            _tmpAdmin.avatar = null;
          } else {
            _tmpAdmin.avatar = _cursor.getString(_cursorIndexOfCompanyAdminCompanyAdminAvatar);
          }
          if (_cursor.isNull(_cursorIndexOfCompanyAdminCompanyAdminName)) {
            _tmpAdmin.name = null;
          } else {
            _tmpAdmin.name = _cursor.getString(_cursorIndexOfCompanyAdminCompanyAdminName);
          }
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfCompanyAdminCompanyAdminVerified);
          _tmpAdmin.verified = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfCompanyAdminCompanyAdminVerifiedSpecial);
          _tmpAdmin.verified_special = _tmp_3 != 0;
        }
        // The outer model is built only after its two nested objects, which are attached at the
        // end of the block.
        _result = new CompanyModel();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _result.avatar = null;
        } else {
          _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfLinkName)) {
          _result.link_name = null;
        } else {
          _result.link_name = _cursor.getString(_cursorIndexOfLinkName);
        }
        if (_cursor.isNull(_cursorIndexOfStars)) {
          _result.stars = null;
        } else {
          _result.stars = _cursor.getInt(_cursorIndexOfStars);
        }
        if (_cursor.isNull(_cursorIndexOfStarsFloat)) {
          _result.stars_float = null;
        } else {
          // Column 6 was written with `bindDouble` and is narrowed back to a float here, restoring
          // the value that was originally bound.
          _result.stars_float = _cursor.getFloat(_cursorIndexOfStarsFloat);
        }
        if (_cursor.isNull(_cursorIndexOfRank)) {
          _result.rank = null;
        } else {
          _result.rank = _cursor.getDouble(_cursorIndexOfRank);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _result.created_at = null;
        } else {
          _result.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _result.updated_at = null;
        } else {
          _result.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfWorkTimeFrom)) {
          _result.work_time_from = null;
        } else {
          _result.work_time_from = _cursor.getString(_cursorIndexOfWorkTimeFrom);
        }
        if (_cursor.isNull(_cursorIndexOfWorkTimeTo)) {
          _result.work_time_to = null;
        } else {
          _result.work_time_to = _cursor.getString(_cursorIndexOfWorkTimeTo);
        }
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _result.phone = null;
        } else {
          _result.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _result.address = null;
        } else {
          _result.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfWebsite)) {
          _result.website = null;
        } else {
          _result.website = _cursor.getString(_cursorIndexOfWebsite);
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
        if (_cursor.isNull(_cursorIndexOfYoutube)) {
          _result.youtube = null;
        } else {
          _result.youtube = _cursor.getString(_cursorIndexOfYoutube);
        }
        if (_cursor.isNull(_cursorIndexOfTelegram)) {
          _result.telegram = null;
        } else {
          _result.telegram = _cursor.getString(_cursorIndexOfTelegram);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _result.description = null;
        } else {
          _result.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfLat)) {
          _result.lat = null;
        } else {
          _result.lat = _cursor.getString(_cursorIndexOfLat);
        }
        if (_cursor.isNull(_cursorIndexOfLng)) {
          _result.lng = null;
        } else {
          _result.lng = _cursor.getString(_cursorIndexOfLng);
        }
        if (_cursor.isNull(_cursorIndexOfZoom)) {
          _result.zoom = null;
        } else {
          _result.zoom = _cursor.getInt(_cursorIndexOfZoom);
        }
        if (_cursor.isNull(_cursorIndexOfMembership)) {
          _result.membership = null;
        } else {
          _result.membership = _cursor.getString(_cursorIndexOfMembership);
        }
        if (_cursor.isNull(_cursorIndexOfReviewsCount)) {
          _result.reviews_count = null;
        } else {
          _result.reviews_count = _cursor.getInt(_cursorIndexOfReviewsCount);
        }
        // When a JSON column is NULL, null is passed to the converter's `fromJson`. What that
        // produces depends on the converter, so a stored NULL list does not necessarily come back
        // as an empty list.
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMembers)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfMembers);
        }
        _result.members = __companyMemberListConverter.fromJson(_tmp_4);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCarFilters)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfCarFilters);
        }
        _result.carFilters = __carFilterListConverter.fromJson(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfLocationFilters)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfLocationFilters);
        }
        _result.locationFilters = __locationFiltersListConverter.fromJson(_tmp_6);
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfServiceFilters)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfServiceFilters);
        }
        _result.serviceFilters = __serviceFiltersListConverter.fromJson(_tmp_7);
        // `distance` is read without a NULL test, matching its unconditional bind.
        _result.distance = _cursor.getFloat(_cursorIndexOfDistance);
        if (_cursor.isNull(_cursorIndexOfCalculatedDistance)) {
          _result.calculatedDistance = null;
        } else {
          _result.calculatedDistance = _cursor.getFloat(_cursorIndexOfCalculatedDistance);
        }
        _result.members_count = _cursor.getInt(_cursorIndexOfMembersCount);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfPartner);
        _result.partner = _tmp_8 != 0;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfPartnerContract)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfPartnerContract);
        }
        _result.partnerContract = __companyContractListConverter.fromJson(_tmp_9);
        _result.ownership = _cursor.getInt(_cursorIndexOfOwnership);
        if (_cursor.isNull(_cursorIndexOfArbaClientRating)) {
          _result.arba_client_rating = null;
        } else {
          _result.arba_client_rating = _cursor.getDouble(_cursorIndexOfArbaClientRating);
        }
        if (_cursor.isNull(_cursorIndexOfWorksDays)) {
          _result.worksDays = null;
        } else {
          _result.worksDays = _cursor.getString(_cursorIndexOfWorksDays);
        }
        if (_cursor.isNull(_cursorIndexOfWorkDaysHoursString)) {
          _result.workDaysHoursString = null;
        } else {
          _result.workDaysHoursString = _cursor.getString(_cursorIndexOfWorkDaysHoursString);
        }
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfWorkDaysHours)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfWorkDaysHours);
        }
        _result.workDaysHours = __dayOfWeekListConverter.fromJson(_tmp_10);
        if (_cursor.isNull(_cursorIndexOfImageUri)) {
          _result.imageUri = null;
        } else {
          _result.imageUri = _cursor.getString(_cursorIndexOfImageUri);
        }
        if (_cursor.isNull(_cursorIndexOfCompanyLocationName)) {
          _result.companyLocationName = null;
        } else {
          _result.companyLocationName = _cursor.getString(_cursorIndexOfCompanyLocationName);
        }
        _result.locationId = _cursor.getInt(_cursorIndexOfLocationId);
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfCarsFilterSimple)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfCarsFilterSimple);
        }
        // The same converter parses both `carsFilterSimple` and `servicesFilterSimple`, just as it
        // serialised both in `bind`.
        _result.carsFilterSimple = __carCreationItemListConverter.fromJson(_tmp_11);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfServicesFilterSimple)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfServicesFilterSimple);
        }
        _result.servicesFilterSimple = __carCreationItemListConverter.fromJson(_tmp_12);
        // The nested objects built at the start of the row are attached last. Each one is null
        // exactly when all of its columns were NULL.
        _result.location = _tmpLocation;
        _result.admin = _tmpAdmin;
      } else {
        // An empty table gives null rather than an empty model. Callers have to handle null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is released on every path, including when a
      // column lookup or a converter throws.
      _cursor.close();
      _statement.release();
    }
  }
}
