/*
 * Stores fuelling records in a SQLite table through Room and reads them back as FuellingModel
 * objects. Writes go through an insertion adapter that flattens each model and its seven nested
 * objects (mileage unit, currency, budget, driving cycle, fuel mark, driving location and foreign
 * currency) into 82 prefixed columns, replacing rows that clash, all inside one transaction. The
 * two methods that return models run SELECT * queries and rebuild a nested object only when at
 * least one of its columns is non-null, so a null nested object survives a round trip. The
 * database handle, the insert adapter, a shared delete statement and two JSON converters are
 * created once per instance and shared across calls.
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

import com.melvania.arba.api.models.Currency;
import com.melvania.arba.api.models.FuellingModel;
import com.melvania.arba.api.models.catalog.Budget;
import com.melvania.arba.api.models.catalog.CatalogUnitMileage;
import com.melvania.arba.api.models.catalog.DrivingCycle;
import com.melvania.arba.api.models.catalog.DrivingLocation;
import com.melvania.arba.api.models.catalog.FuelMark;
import com.melvania.arba.db.converter.DrivingLocationOptionListConverter;
import com.melvania.arba.db.converter.DrivingLocationTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements FuellingStore on top of a RoomDatabase. Every public method runs synchronously on the
 * calling thread. Each one closes its own cursor or releases its own statement in a finally block
 * before returning, so callers are left holding no database resources.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FuellingModelDaoImpl implements FuellingStore {
  // Database handle supplied by the caller. It provides the transactions, the cursor queries and
  // the connection behind both prepared statements, so all of them belong to this one database.
  private final RoomDatabase __db;

  // Holds the prepared INSERT OR REPLACE statement together with its bind logic. It is built once
  // in the constructor and reused by every setItems call, so the column order in its SQL and the
  // index order in bind must always change together.
  private final EntityInsertionAdapter<FuellingModel> __insertionAdapterOfFuellingModel;

  // Turns a driving location's option list into a JSON string for the floptions column and back
  // again. The same instance serves the write path and both model-returning read paths.
  private final DrivingLocationOptionListConverter __drivingLocationOptionListConverter = new DrivingLocationOptionListConverter();

  // Plays the same role as the option converter, but for the single location type value kept in
  // the fltype column.
  private final DrivingLocationTypeConverter __drivingLocationTypeConverter = new DrivingLocationTypeConverter();

  // Reusable compiled DELETE statement. Room hands out its cached copy to one user at a time, so
  // every acquire must be matched by a release, as deleteById does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Runs no SQL itself. It only stores the handle and creates the two statement holders, whose
  // createQuery methods are asked for their SQL the first time a statement is acquired.
  public FuellingModelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFuellingModel = new EntityInsertionAdapter<FuellingModel>(__db) {
      @Override
      public String createQuery() {
        // Lists 82 columns and 82 placeholders. The first 36 columns are the model's direct
        // fields. The rest hold the flattened nested objects, each group marked by a prefix: mu
        // (37 to 41), c (42 to 48), db (49 to 52), dc (53 to 54), fm (55 to 59), fl (60 to 75) and
        // fc (76 to 82). With OR REPLACE, a row that clashes with a stored row on a primary or
        // unique key replaces it instead of failing the batch.
        return "INSERT OR REPLACE INTO `FuellingModel` (`id`,`datetime`,`fuel_tank_id`,`fuel_mark_id`,`fuel_mark_name`,`mileage`,`mileage_unit_id`,`fuelling_volume`,`unit_id`,`charging_time`,`currency_id`,`driving_budget_id`,`driving_budget_name`,`driving_cycle_id`,`fuelling_location_id`,`fullness_rate`,`image_link`,`is_missed_fuelling`,`notes`,`price_per_unit`,`price_per_unit_eur`,`total`,`image`,`created_at`,`updated_at`,`approximate_mileage`,`foreign_total`,`price_per_unit_foreign_currency`,`deleted_at`,`vehicle_id`,`mileage_unit_string`,`isElectric`,`fuel_type_unit_string`,`tank_volume`,`imageWasChanged`,`imageUri`,`muid`,`muname`,`mucode`,`musymbol`,`muidDb`,`cid`,`cname`,`ccode`,`csymbol`,`cposition`,`ccreatedAt`,`cupdatedAt`,`dbid`,`dbname`,`dbdescription`,`dbidDb`,`dcid`,`dcname`,`fmid`,`fmname`,`fmfuel_type_id`,`fmdescription`,`fmidDb`,`flid`,`flexternalLocationId`,`flcreatorId`,`fllocationTypeId`,`flpublicName`,`flprivateName`,`fladdress`,`fllat`,`fllng`,`flisPrivate`,`flisActive`,`flinFavorites`,`flcreatedAt`,`flupdatedAt`,`floptions`,`fltype`,`fcid`,`fcname`,`fccode`,`fcsymbol`,`fcposition`,`fccreatedAt`,`fcupdatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one model into the shared statement using 1-based indexes that must line up with the
      // column list above. Shifting a single index can silently write every later value into the
      // wrong column, because SQLite's column affinity rarely rejects a value.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FuellingModel entity) {
        // id is bound with no null check, matching the read side, which treats it as a primitive
        // int. fuel_tank_id, mileage_unit_id and currency_id are handled the same way further
        // down.
        statement.bindLong(1, entity.getId());
        // Every nullable column follows this pattern: a Java null becomes SQL NULL, and any other
        // value is bound with its matching type. This lets the read side use isNull to restore
        // null exactly rather than confusing it with 0 or an empty string.
        if (entity.getDatetime() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDatetime());
        }
        statement.bindLong(3, entity.getFuel_tank_id());
        if (entity.getFuel_mark_id() == null) {
          statement.bindNull(4);
        } else {
          // fuel_mark_id is an Integer. bindLong widens it to long, so a value such as 14 is
          // stored as the SQL integer 14 and read back with getInt.
          statement.bindLong(4, entity.getFuel_mark_id());
        }
        // fuel_mark_name is a column of its own, separate from fmname inside the embedded fuel
        // mark at index 56. bind writes both exactly as the model holds them and keeps them in
        // step in no way.
        if (entity.getFuel_mark_name() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFuel_mark_name());
        }
        if (entity.getMileage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getMileage());
        }
        // mileage_unit_id is bound unconditionally and stands apart from muid, the embedded unit's
        // id at index 37. Either can be set without the other.
        statement.bindLong(7, entity.getMileage_unit_id());
        if (entity.getFuelling_volume() == null) {
          statement.bindNull(8);
        } else {
          // fuelling_volume is read back with getFloat, so the Float is widened to double here and
          // narrowed again on read. For example, 40.5f round-trips exactly, while 12.3f is stored
          // as 12.300000190734863 and comes back as 12.3f.
          statement.bindDouble(8, entity.getFuelling_volume());
        }
        if (entity.getUnit_id() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getUnit_id());
        }
        if (entity.getCharging_time() == null) {
          statement.bindNull(10);
        } else {
          // charging_time takes the same Float-to-double-to-Float path as fuelling_volume.
          statement.bindDouble(10, entity.getCharging_time());
        }
        // currency_id is bound separately from the embedded currency in columns 42 to 48. The two
        // are written independently, so nothing here keeps currency_id equal to the embedded
        // currency's id.
        statement.bindLong(11, entity.getCurrency_id());
        if (entity.getDriving_budget_id() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getDriving_budget_id());
        }
        // driving_budget_name is stored apart from dbname, the embedded budget's own name. A model
        // may carry one, both or neither.
        if (entity.getDriving_budget_name() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDriving_budget_name());
        }
        if (entity.getDriving_cycle_id() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getDriving_cycle_id());
        }
        // fuelling_location_id is a column separate from flid, the embedded location's id. Both
        // are written as given, and neither is derived from the other.
        if (entity.getFuelling_location_id() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getFuelling_location_id());
        }
        // fullness_rate is a nullable Integer. A stored 0 and a stored NULL stay distinct, because
        // the read side checks isNull before calling getInt.
        if (entity.getFullness_rate() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getFullness_rate());
        }
        if (entity.getImage_link() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getImage_link());
        }
        // Booleans have no SQL type of their own, so is_missed_fuelling is stored as 1 for true
        // and 0 for false. On read, any non-zero value counts as true.
        final int _tmp;
        _tmp = entity.is_missed_fuelling() ? 1 : 0;
        statement.bindLong(18, _tmp);
        if (entity.getNotes() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getNotes());
        }
        if (entity.getPrice_per_unit() == null) {
          statement.bindNull(20);
        } else {
          statement.bindDouble(20, entity.getPrice_per_unit());
        }
        // Both prices are Doubles and go through bindDouble and getDouble unchanged, so, unlike
        // the Float columns, they lose no precision on a round trip.
        if (entity.getPrice_per_unit_eur() == null) {
          statement.bindNull(21);
        } else {
          statement.bindDouble(21, entity.getPrice_per_unit_eur());
        }
        if (entity.getTotal() == null) {
          statement.bindNull(22);
        } else {
          statement.bindDouble(22, entity.getTotal());
        }
        if (entity.getImage() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getImage());
        }
        if (entity.getCreated_at() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getCreated_at());
        }
        if (entity.getUpdated_at() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getUpdated_at());
        }
        if (entity.getApproximate_mileage() == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, entity.getApproximate_mileage());
        }
        if (entity.getForeign_total() == null) {
          statement.bindNull(27);
        } else {
          statement.bindDouble(27, entity.getForeign_total());
        }
        if (entity.getPrice_per_unit_foreign_currency() == null) {
          statement.bindNull(28);
        } else {
          statement.bindDouble(28, entity.getPrice_per_unit_foreign_currency());
        }
        // deleted_at is only stored here. Neither getByVehicleId nor getById filters on it, so
        // rows with a deleted_at value are still returned by both.
        if (entity.getDeleted_at() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getDeleted_at());
        }
        // vehicle_id is nullable. A row saved with a NULL vehicle_id can never be matched by
        // getByVehicleId or deleteById, because their vehicle_id == ? test is never true against
        // NULL.
        if (entity.getVehicle_id() == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, entity.getVehicle_id());
        }
        if (entity.getMileage_unit_string() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getMileage_unit_string());
        }
        // isElectric uses the same 1 and 0 encoding as is_missed_fuelling.
        final int _tmp_1;
        _tmp_1 = entity.isElectric() ? 1 : 0;
        statement.bindLong(32, _tmp_1);
        if (entity.getFuel_type_unit_string() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getFuel_type_unit_string());
        }
        if (entity.getTank_volume() == null) {
          statement.bindNull(34);
        } else {
          statement.bindDouble(34, entity.getTank_volume());
        }
        // imageWasChanged is a nullable Boolean, so it has three stored states: NULL for null, 1
        // for true and 0 for false. The intermediate Integer keeps null distinct from false.
        // Collapsing it to a primitive would store 0 for null, and the value would read back as
        // false.
        final Integer _tmp_2;
        if (entity.getImageWasChanged() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getImageWasChanged() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(35);
        } else {
          statement.bindLong(35, _tmp_2);
        }
        // imageUri is a third image column next to image_link and image. Each of the three is
        // nullable and written independently.
        if (entity.getImageUri() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.getImageUri());
        }
        // Mileage unit group, columns 37 to 41. The getter is read once into a local, so the null
        // test and the five binds all see the same object.
        final CatalogUnitMileage _tmp_3 = entity.getMileage_unit();
        if (_tmp_3 != null) {
          // The unit's id is bound without a null check, so a present unit always leaves muid
          // non-null. That alone is enough for the read side to rebuild the unit, even when its
          // name, code, symbol and idDb are all null.
          statement.bindLong(37, _tmp_3.getId());
          if (_tmp_3.getName() == null) {
            statement.bindNull(38);
          } else {
            statement.bindString(38, _tmp_3.getName());
          }
          if (_tmp_3.getCode() == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, _tmp_3.getCode());
          }
          if (_tmp_3.getSymbol() == null) {
            statement.bindNull(40);
          } else {
            statement.bindString(40, _tmp_3.getSymbol());
          }
          if (_tmp_3.getIdDb() == null) {
            statement.bindNull(41);
          } else {
            statement.bindLong(41, _tmp_3.getIdDb());
          }
        } else {
          // A missing unit writes NULL into all five mu columns, and the read side turns five
          // NULLs back into a null unit. Explicit NULLs matter because the same statement is
          // reused for each model in a batch and keeps its earlier bindings. Skipping these calls
          // could leave the previous model's unit values in place.
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
          statement.bindNull(40);
          statement.bindNull(41);
        }
        // Currency group, columns 42 to 48. Currency exposes public fields rather than getters,
        // and its id and position are bound without null checks.
        final Currency _tmp_4 = entity.getCurrency();
        if (_tmp_4 != null) {
          statement.bindLong(42, _tmp_4.id);
          if (_tmp_4.name == null) {
            statement.bindNull(43);
          } else {
            statement.bindString(43, _tmp_4.name);
          }
          if (_tmp_4.code == null) {
            statement.bindNull(44);
          } else {
            statement.bindString(44, _tmp_4.code);
          }
          if (_tmp_4.symbol == null) {
            statement.bindNull(45);
          } else {
            statement.bindString(45, _tmp_4.symbol);
          }
          // position is bound as a plain number, so a present currency always writes non-null cid
          // and cposition.
          statement.bindLong(46, _tmp_4.position);
          if (_tmp_4.createdAt == null) {
            statement.bindNull(47);
          } else {
            statement.bindString(47, _tmp_4.createdAt);
          }
          if (_tmp_4.updatedAt == null) {
            statement.bindNull(48);
          } else {
            statement.bindString(48, _tmp_4.updatedAt);
          }
        } else {
          // A missing currency writes seven NULLs, matching the seven c columns that the read side
          // tests before it builds a Currency.
          statement.bindNull(42);
          statement.bindNull(43);
          statement.bindNull(44);
          statement.bindNull(45);
          statement.bindNull(46);
          statement.bindNull(47);
          statement.bindNull(48);
        }
        // Driving budget group, columns 49 to 52. The id is bound directly; the name, description
        // and idDb may each be NULL.
        final Budget _tmp_5 = entity.getDriving_budget();
        if (_tmp_5 != null) {
          statement.bindLong(49, _tmp_5.getId());
          if (_tmp_5.getName() == null) {
            statement.bindNull(50);
          } else {
            statement.bindString(50, _tmp_5.getName());
          }
          if (_tmp_5.getDescription() == null) {
            statement.bindNull(51);
          } else {
            statement.bindString(51, _tmp_5.getDescription());
          }
          if (_tmp_5.getIdDb() == null) {
            statement.bindNull(52);
          } else {
            statement.bindLong(52, _tmp_5.getIdDb());
          }
        } else {
          // With no budget, all four db columns are NULL, which reads back as a null Budget.
          statement.bindNull(49);
          statement.bindNull(50);
          statement.bindNull(51);
          statement.bindNull(52);
        }
        // The driving cycle group has only two columns: the id at 53 and the name at 54.
        final DrivingCycle _tmp_6 = entity.getDriving_cycle();
        if (_tmp_6 != null) {
          statement.bindLong(53, _tmp_6.getId());
          if (_tmp_6.getName() == null) {
            statement.bindNull(54);
          } else {
            statement.bindString(54, _tmp_6.getName());
          }
        } else {
          // With no cycle, both dc columns are NULL, which the read side turns back into a null
          // DrivingCycle.
          statement.bindNull(53);
          statement.bindNull(54);
        }
        // Fuel mark group, columns 55 to 59. Besides the id, fuel_type_id at 57 is also bound
        // without a null check.
        final FuelMark _tmp_7 = entity.getFuel_mark();
        if (_tmp_7 != null) {
          statement.bindLong(55, _tmp_7.getId());
          if (_tmp_7.getName() == null) {
            statement.bindNull(56);
          } else {
            statement.bindString(56, _tmp_7.getName());
          }
          statement.bindLong(57, _tmp_7.getFuel_type_id());
          if (_tmp_7.getDescription() == null) {
            statement.bindNull(58);
          } else {
            statement.bindString(58, _tmp_7.getDescription());
          }
          if (_tmp_7.getIdDb() == null) {
            statement.bindNull(59);
          } else {
            statement.bindLong(59, _tmp_7.getIdDb());
          }
        } else {
          statement.bindNull(55);
          statement.bindNull(56);
          statement.bindNull(57);
          statement.bindNull(58);
          statement.bindNull(59);
        }
        // Driving location group, the largest at 16 columns (60 to 75). Unlike the other groups,
        // its id is nullable, so a location can be stored and restored without an id.
        final DrivingLocation _tmp_8 = entity.getDriving_location();
        if (_tmp_8 != null) {
          if (_tmp_8.getId() == null) {
            statement.bindNull(60);
          } else {
            statement.bindLong(60, _tmp_8.getId());
          }
          if (_tmp_8.getExternalLocationId() == null) {
            statement.bindNull(61);
          } else {
            statement.bindString(61, _tmp_8.getExternalLocationId());
          }
          if (_tmp_8.getCreatorId() == null) {
            statement.bindNull(62);
          } else {
            statement.bindLong(62, _tmp_8.getCreatorId());
          }
          if (_tmp_8.getLocationTypeId() == null) {
            statement.bindNull(63);
          } else {
            statement.bindLong(63, _tmp_8.getLocationTypeId());
          }
          if (_tmp_8.getPublicName() == null) {
            statement.bindNull(64);
          } else {
            statement.bindString(64, _tmp_8.getPublicName());
          }
          if (_tmp_8.getPrivateName() == null) {
            statement.bindNull(65);
          } else {
            statement.bindString(65, _tmp_8.getPrivateName());
          }
          if (_tmp_8.getAddress() == null) {
            statement.bindNull(66);
          } else {
            statement.bindString(66, _tmp_8.getAddress());
          }
          // lat and lng are bound as plain doubles, so any present location writes non-null fllat
          // and fllng. This ensures the read side rebuilds it even when every other field is null,
          // for example a location holding only the coordinates 0.0 and 0.0.
          statement.bindDouble(67, _tmp_8.getLat());
          statement.bindDouble(68, _tmp_8.getLng());
          // isPrivate, isActive and inFavorites use the same three-state encoding as
          // imageWasChanged: NULL for null, 1 for true, 0 for false.
          final Integer _tmp_9;
          if (_tmp_8.isPrivate() == null) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _tmp_8.isPrivate() ? 1 : 0;
          }
          if (_tmp_9 == null) {
            statement.bindNull(69);
          } else {
            statement.bindLong(69, _tmp_9);
          }
          final Integer _tmp_10;
          if (_tmp_8.isActive() == null) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _tmp_8.isActive() ? 1 : 0;
          }
          if (_tmp_10 == null) {
            statement.bindNull(70);
          } else {
            statement.bindLong(70, _tmp_10);
          }
          final Integer _tmp_11;
          if (_tmp_8.getInFavorites() == null) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _tmp_8.getInFavorites() ? 1 : 0;
          }
          if (_tmp_11 == null) {
            statement.bindNull(71);
          } else {
            statement.bindLong(71, _tmp_11);
          }
          if (_tmp_8.getCreatedAt() == null) {
            statement.bindNull(72);
          } else {
            statement.bindString(72, _tmp_8.getCreatedAt());
          }
          if (_tmp_8.getUpdatedAt() == null) {
            statement.bindNull(73);
          } else {
            statement.bindString(73, _tmp_8.getUpdatedAt());
          }
          final String _tmp_12;
          // The option list is serialised by the converter. Whatever string it returns is bound as
          // text, and a null result is stored as NULL.
          _tmp_12 = __drivingLocationOptionListConverter.toJson(_tmp_8.getOptions());
          if (_tmp_12 == null) {
            statement.bindNull(74);
          } else {
            statement.bindString(74, _tmp_12);
          }
          final String _tmp_13;
          // The location type goes through its own converter in the same way and ends up in
          // fltype.
          _tmp_13 = __drivingLocationTypeConverter.toJson(_tmp_8.getType());
          if (_tmp_13 == null) {
            statement.bindNull(75);
          } else {
            statement.bindString(75, _tmp_13);
          }
        } else {
          // All 16 location columns get NULL when the location is absent. This includes fllat and
          // fllng, which are never NULL for a present location; that is what keeps the two cases
          // apart on read.
          statement.bindNull(60);
          statement.bindNull(61);
          statement.bindNull(62);
          statement.bindNull(63);
          statement.bindNull(64);
          statement.bindNull(65);
          statement.bindNull(66);
          statement.bindNull(67);
          statement.bindNull(68);
          statement.bindNull(69);
          statement.bindNull(70);
          statement.bindNull(71);
          statement.bindNull(72);
          statement.bindNull(73);
          statement.bindNull(74);
          statement.bindNull(75);
        }
        // The foreign currency uses the same Currency type and field layout as the main currency,
        // but its own fc columns 76 to 82. The two currencies therefore sit side by side in one
        // row and never share storage.
        final Currency _tmp_14 = entity.getForeign_currency();
        if (_tmp_14 != null) {
          statement.bindLong(76, _tmp_14.id);
          if (_tmp_14.name == null) {
            statement.bindNull(77);
          } else {
            statement.bindString(77, _tmp_14.name);
          }
          if (_tmp_14.code == null) {
            statement.bindNull(78);
          } else {
            statement.bindString(78, _tmp_14.code);
          }
          if (_tmp_14.symbol == null) {
            statement.bindNull(79);
          } else {
            statement.bindString(79, _tmp_14.symbol);
          }
          statement.bindLong(80, _tmp_14.position);
          if (_tmp_14.createdAt == null) {
            statement.bindNull(81);
          } else {
            statement.bindString(81, _tmp_14.createdAt);
          }
          if (_tmp_14.updatedAt == null) {
            statement.bindNull(82);
          } else {
            statement.bindString(82, _tmp_14.updatedAt);
          }
        } else {
          // Seven NULLs for a missing foreign currency, mirroring the branch for the main
          // currency.
          statement.bindNull(76);
          statement.bindNull(77);
          statement.bindNull(78);
          statement.bindNull(79);
          statement.bindNull(80);
          statement.bindNull(81);
          statement.bindNull(82);
        }
      }
    };
    // Reusable DELETE whose single placeholder is compared with vehicle_id. One execution can
    // therefore remove any number of rows, including none.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fuellingmodel WHERE vehicle_id == ?";
        return _query;
      }
    };
  }

  // Reports that this class needs no converter instances supplied from outside through the
  // database builder. Both converters it uses are created directly in the field initialisers.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void setItems(final List<FuellingModel> items) {
    // A null list returns before any database work, so no transaction is opened. An empty list
    // still opens and commits a transaction that inserts nothing.
    if (items == null) {
      return;
    }
    // Room's guard against blocking calls made from inside a suspending transaction. It runs
    // before the transaction is opened, so a misuse fails without leaving a transaction behind.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so the inserts land together. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row written by this
    // call.
    __db.beginTransaction();
    try {
      // The adapter binds and runs its shared statement once per model, in list order. Because of
      // OR REPLACE, when two models in the same list clash on a key, only the later one remains
      // stored.
      __insertionAdapterOfFuellingModel.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is always closed. It commits only when
      // the success flag was set just before; otherwise it rolls back.
      __db.endTransaction();
    }
  }

  // Returns the highest stored id, or 0 when there is none.
  @Override
  public int getCount() {
    // An aggregate query like this yields one row even on an empty table, with MAX giving NULL in
    // that case.
    final String _sql = "SELECT MAX(id) FROM fuellingmodel";
    // The second argument is the number of bind arguments, zero here. The acquired query object
    // comes from Room's shared pool and must be released afterward.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the caller's thread; the null argument means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // For this aggregate, moveToFirst fails only if no row comes back at all. The else branch
      // still yields 0 as a fallback.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, the same order used by every
      // read in this class. Releasing returns the query to Room's pool so later calls can reuse
      // it.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose vehicle_id equals the argument, each turned into a full FuellingModel
  // with its nested objects. When nothing matches, the list is empty, never null.
  @Override
  public List<FuellingModel> getByVehicleId(final Integer id) {
    // There is no ORDER BY, so the list comes in whatever order SQLite returns. A caller that
    // needs the fuellings in date order must sort them itself.
    final String _sql = "SELECT * FROM fuellingmodel WHERE vehicle_id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id is bound as SQL NULL, and vehicle_id == NULL is never true in SQL. A null argument
    // therefore yields an empty list, even when rows with a NULL vehicle_id exist.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, id);
    }
    __db.assertNotSuspendingTransaction();
    // Same synchronous query call as getCount, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once, by name, before any row is read. getColumnIndexOrThrow
      // throws if the table lacks a column, so a schema that drops or renames one fails here
      // rather than reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
      final int _cursorIndexOfFuelTankId = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_tank_id");
      final int _cursorIndexOfFuelMarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_mark_id");
      final int _cursorIndexOfFuelMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_mark_name");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfMileageUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage_unit_id");
      final int _cursorIndexOfFuellingVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelling_volume");
      final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
      final int _cursorIndexOfChargingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_time");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfDrivingBudgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_budget_id");
      final int _cursorIndexOfDrivingBudgetName = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_budget_name");
      final int _cursorIndexOfDrivingCycleId = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_cycle_id");
      final int _cursorIndexOfFuellingLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelling_location_id");
      final int _cursorIndexOfFullnessRate = CursorUtil.getColumnIndexOrThrow(_cursor, "fullness_rate");
      final int _cursorIndexOfImageLink = CursorUtil.getColumnIndexOrThrow(_cursor, "image_link");
      final int _cursorIndexOfIsMissedFuelling = CursorUtil.getColumnIndexOrThrow(_cursor, "is_missed_fuelling");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "price_per_unit");
      final int _cursorIndexOfPricePerUnitEur = CursorUtil.getColumnIndexOrThrow(_cursor, "price_per_unit_eur");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfApproximateMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "approximate_mileage");
      final int _cursorIndexOfForeignTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "foreign_total");
      final int _cursorIndexOfPricePerUnitForeignCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "price_per_unit_foreign_currency");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfMileageUnitString = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage_unit_string");
      final int _cursorIndexOfIsElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "isElectric");
      final int _cursorIndexOfFuelTypeUnitString = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_type_unit_string");
      final int _cursorIndexOfTankVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_volume");
      final int _cursorIndexOfImageWasChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWasChanged");
      final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
      // From here on, the names carry the group prefixes used by bind: mu, c, db, dc, fm, fl and
      // fc.
      final int _cursorIndexOfMuid = CursorUtil.getColumnIndexOrThrow(_cursor, "muid");
      final int _cursorIndexOfMuname = CursorUtil.getColumnIndexOrThrow(_cursor, "muname");
      final int _cursorIndexOfMucode = CursorUtil.getColumnIndexOrThrow(_cursor, "mucode");
      final int _cursorIndexOfMusymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "musymbol");
      final int _cursorIndexOfMuidDb = CursorUtil.getColumnIndexOrThrow(_cursor, "muidDb");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfCname = CursorUtil.getColumnIndexOrThrow(_cursor, "cname");
      final int _cursorIndexOfCcode = CursorUtil.getColumnIndexOrThrow(_cursor, "ccode");
      final int _cursorIndexOfCsymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "csymbol");
      final int _cursorIndexOfCposition = CursorUtil.getColumnIndexOrThrow(_cursor, "cposition");
      final int _cursorIndexOfCcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ccreatedAt");
      final int _cursorIndexOfCupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cupdatedAt");
      final int _cursorIndexOfDbid = CursorUtil.getColumnIndexOrThrow(_cursor, "dbid");
      final int _cursorIndexOfDbname = CursorUtil.getColumnIndexOrThrow(_cursor, "dbname");
      final int _cursorIndexOfDbdescription = CursorUtil.getColumnIndexOrThrow(_cursor, "dbdescription");
      final int _cursorIndexOfDbidDb = CursorUtil.getColumnIndexOrThrow(_cursor, "dbidDb");
      final int _cursorIndexOfDcid = CursorUtil.getColumnIndexOrThrow(_cursor, "dcid");
      final int _cursorIndexOfDcname = CursorUtil.getColumnIndexOrThrow(_cursor, "dcname");
      final int _cursorIndexOfFmid = CursorUtil.getColumnIndexOrThrow(_cursor, "fmid");
      final int _cursorIndexOfFmname = CursorUtil.getColumnIndexOrThrow(_cursor, "fmname");
      final int _cursorIndexOfFmfuelTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "fmfuel_type_id");
      final int _cursorIndexOfFmdescription = CursorUtil.getColumnIndexOrThrow(_cursor, "fmdescription");
      final int _cursorIndexOfFmidDb = CursorUtil.getColumnIndexOrThrow(_cursor, "fmidDb");
      final int _cursorIndexOfFlid = CursorUtil.getColumnIndexOrThrow(_cursor, "flid");
      final int _cursorIndexOfFlexternalLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "flexternalLocationId");
      final int _cursorIndexOfFlcreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "flcreatorId");
      final int _cursorIndexOfFllocationTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "fllocationTypeId");
      final int _cursorIndexOfFlpublicName = CursorUtil.getColumnIndexOrThrow(_cursor, "flpublicName");
      final int _cursorIndexOfFlprivateName = CursorUtil.getColumnIndexOrThrow(_cursor, "flprivateName");
      final int _cursorIndexOfFladdress = CursorUtil.getColumnIndexOrThrow(_cursor, "fladdress");
      final int _cursorIndexOfFllat = CursorUtil.getColumnIndexOrThrow(_cursor, "fllat");
      final int _cursorIndexOfFllng = CursorUtil.getColumnIndexOrThrow(_cursor, "fllng");
      final int _cursorIndexOfFlisPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "flisPrivate");
      final int _cursorIndexOfFlisActive = CursorUtil.getColumnIndexOrThrow(_cursor, "flisActive");
      final int _cursorIndexOfFlinFavorites = CursorUtil.getColumnIndexOrThrow(_cursor, "flinFavorites");
      final int _cursorIndexOfFlcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "flcreatedAt");
      final int _cursorIndexOfFlupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "flupdatedAt");
      final int _cursorIndexOfFloptions = CursorUtil.getColumnIndexOrThrow(_cursor, "floptions");
      final int _cursorIndexOfFltype = CursorUtil.getColumnIndexOrThrow(_cursor, "fltype");
      final int _cursorIndexOfFcid = CursorUtil.getColumnIndexOrThrow(_cursor, "fcid");
      final int _cursorIndexOfFcname = CursorUtil.getColumnIndexOrThrow(_cursor, "fcname");
      final int _cursorIndexOfFccode = CursorUtil.getColumnIndexOrThrow(_cursor, "fccode");
      final int _cursorIndexOfFcsymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "fcsymbol");
      final int _cursorIndexOfFcposition = CursorUtil.getColumnIndexOrThrow(_cursor, "fcposition");
      final int _cursorIndexOfFccreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "fccreatedAt");
      final int _cursorIndexOfFcupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "fcupdatedAt");
      // Sizing the list to the cursor's row count avoids regrowing it while rows are appended.
      final List<FuellingModel> _result = new ArrayList<FuellingModel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once, and an
      // empty result skips the loop entirely.
      while(_cursor.moveToNext()) {
        final FuellingModel _item;
        final int _tmpId;
        // id is read with getInt and no null check, matching the unconditional bindLong on the
        // write side.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDatetime;
        if (_cursor.isNull(_cursorIndexOfDatetime)) {
          _tmpDatetime = null;
        } else {
          _tmpDatetime = _cursor.getString(_cursorIndexOfDatetime);
        }
        final int _tmpFuel_tank_id;
        _tmpFuel_tank_id = _cursor.getInt(_cursorIndexOfFuelTankId);
        final Integer _tmpFuel_mark_id;
        // Each nullable column is tested with isNull first, because getInt cannot return null.
        // This keeps a stored NULL distinct from a stored 0 when building the Integer.
        if (_cursor.isNull(_cursorIndexOfFuelMarkId)) {
          _tmpFuel_mark_id = null;
        } else {
          _tmpFuel_mark_id = _cursor.getInt(_cursorIndexOfFuelMarkId);
        }
        final String _tmpFuel_mark_name;
        if (_cursor.isNull(_cursorIndexOfFuelMarkName)) {
          _tmpFuel_mark_name = null;
        } else {
          _tmpFuel_mark_name = _cursor.getString(_cursorIndexOfFuelMarkName);
        }
        final Integer _tmpMileage;
        if (_cursor.isNull(_cursorIndexOfMileage)) {
          _tmpMileage = null;
        } else {
          _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
        }
        final int _tmpMileage_unit_id;
        _tmpMileage_unit_id = _cursor.getInt(_cursorIndexOfMileageUnitId);
        final Float _tmpFuelling_volume;
        if (_cursor.isNull(_cursorIndexOfFuellingVolume)) {
          _tmpFuelling_volume = null;
        } else {
          // getFloat narrows the stored double back to float; see the 12.3f example on the bind
          // side.
          _tmpFuelling_volume = _cursor.getFloat(_cursorIndexOfFuellingVolume);
        }
        final Integer _tmpUnit_id;
        if (_cursor.isNull(_cursorIndexOfUnitId)) {
          _tmpUnit_id = null;
        } else {
          _tmpUnit_id = _cursor.getInt(_cursorIndexOfUnitId);
        }
        final Float _tmpCharging_time;
        if (_cursor.isNull(_cursorIndexOfChargingTime)) {
          _tmpCharging_time = null;
        } else {
          _tmpCharging_time = _cursor.getFloat(_cursorIndexOfChargingTime);
        }
        final int _tmpCurrency_id;
        // currency_id is read independently of the c columns, so the model gets back whatever pair
        // of values was written, matching or not.
        _tmpCurrency_id = _cursor.getInt(_cursorIndexOfCurrencyId);
        final Integer _tmpDriving_budget_id;
        if (_cursor.isNull(_cursorIndexOfDrivingBudgetId)) {
          _tmpDriving_budget_id = null;
        } else {
          _tmpDriving_budget_id = _cursor.getInt(_cursorIndexOfDrivingBudgetId);
        }
        final String _tmpDriving_budget_name;
        if (_cursor.isNull(_cursorIndexOfDrivingBudgetName)) {
          _tmpDriving_budget_name = null;
        } else {
          _tmpDriving_budget_name = _cursor.getString(_cursorIndexOfDrivingBudgetName);
        }
        final Integer _tmpDriving_cycle_id;
        if (_cursor.isNull(_cursorIndexOfDrivingCycleId)) {
          _tmpDriving_cycle_id = null;
        } else {
          _tmpDriving_cycle_id = _cursor.getInt(_cursorIndexOfDrivingCycleId);
        }
        final Integer _tmpFuelling_location_id;
        if (_cursor.isNull(_cursorIndexOfFuellingLocationId)) {
          _tmpFuelling_location_id = null;
        } else {
          _tmpFuelling_location_id = _cursor.getInt(_cursorIndexOfFuellingLocationId);
        }
        final Integer _tmpFullness_rate;
        if (_cursor.isNull(_cursorIndexOfFullnessRate)) {
          _tmpFullness_rate = null;
        } else {
          _tmpFullness_rate = _cursor.getInt(_cursorIndexOfFullnessRate);
        }
        final String _tmpImage_link;
        if (_cursor.isNull(_cursorIndexOfImageLink)) {
          _tmpImage_link = null;
        } else {
          _tmpImage_link = _cursor.getString(_cursorIndexOfImageLink);
        }
        // Any non-zero stored value counts as true, so 1 and, for example, 2 both read as true,
        // while 0 reads as false.
        final boolean _tmpIs_missed_fuelling;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMissedFuelling);
        _tmpIs_missed_fuelling = _tmp != 0;
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final Double _tmpPrice_per_unit;
        if (_cursor.isNull(_cursorIndexOfPricePerUnit)) {
          _tmpPrice_per_unit = null;
        } else {
          _tmpPrice_per_unit = _cursor.getDouble(_cursorIndexOfPricePerUnit);
        }
        final Double _tmpPrice_per_unit_eur;
        if (_cursor.isNull(_cursorIndexOfPricePerUnitEur)) {
          _tmpPrice_per_unit_eur = null;
        } else {
          _tmpPrice_per_unit_eur = _cursor.getDouble(_cursorIndexOfPricePerUnitEur);
        }
        final Double _tmpTotal;
        if (_cursor.isNull(_cursorIndexOfTotal)) {
          _tmpTotal = null;
        } else {
          _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpCreated_at;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreated_at = null;
        } else {
          _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpApproximate_mileage;
        if (_cursor.isNull(_cursorIndexOfApproximateMileage)) {
          _tmpApproximate_mileage = null;
        } else {
          _tmpApproximate_mileage = _cursor.getInt(_cursorIndexOfApproximateMileage);
        }
        final Double _tmpForeign_total;
        if (_cursor.isNull(_cursorIndexOfForeignTotal)) {
          _tmpForeign_total = null;
        } else {
          _tmpForeign_total = _cursor.getDouble(_cursorIndexOfForeignTotal);
        }
        final Double _tmpPrice_per_unit_foreign_currency;
        if (_cursor.isNull(_cursorIndexOfPricePerUnitForeignCurrency)) {
          _tmpPrice_per_unit_foreign_currency = null;
        } else {
          _tmpPrice_per_unit_foreign_currency = _cursor.getDouble(_cursorIndexOfPricePerUnitForeignCurrency);
        }
        final String _tmpDeleted_at;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeleted_at = null;
        } else {
          _tmpDeleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        final Integer _tmpVehicle_id;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicle_id = null;
        } else {
          // vehicle_id is kept nullable on read. In this query it can only be the argument value,
          // since NULL rows never satisfy the WHERE clause.
          _tmpVehicle_id = _cursor.getInt(_cursorIndexOfVehicleId);
        }
        final String _tmpMileage_unit_string;
        if (_cursor.isNull(_cursorIndexOfMileageUnitString)) {
          _tmpMileage_unit_string = null;
        } else {
          _tmpMileage_unit_string = _cursor.getString(_cursorIndexOfMileageUnitString);
        }
        final boolean _tmpIsElectric;
        final int _tmp_1;
        // isElectric is decoded with the same non-zero-is-true rule as is_missed_fuelling.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsElectric);
        _tmpIsElectric = _tmp_1 != 0;
        final String _tmpFuel_type_unit_string;
        if (_cursor.isNull(_cursorIndexOfFuelTypeUnitString)) {
          _tmpFuel_type_unit_string = null;
        } else {
          _tmpFuel_type_unit_string = _cursor.getString(_cursorIndexOfFuelTypeUnitString);
        }
        final Float _tmpTank_volume;
        if (_cursor.isNull(_cursorIndexOfTankVolume)) {
          _tmpTank_volume = null;
        } else {
          _tmpTank_volume = _cursor.getFloat(_cursorIndexOfTankVolume);
        }
        // Three-state read: NULL gives null, 0 gives false and any other number gives true,
        // mirroring the three-state bind.
        final Boolean _tmpImageWasChanged;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfImageWasChanged)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfImageWasChanged);
        }
        if(_tmp_2 == null) {
          _tmpImageWasChanged = null;
        } else {
          _tmpImageWasChanged = _tmp_2 != 0;
        }
        final String _tmpImageUri;
        if (_cursor.isNull(_cursorIndexOfImageUri)) {
          _tmpImageUri = null;
        } else {
          _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
        }
        final CatalogUnitMileage _tmpMileage_unit;
        // The unit is rebuilt unless all five mu columns are NULL. For example, if bind wrote a
        // unit with id 3 and nothing else, muid is 3 and CatalogUnitMileage(3, null, null, null,
        // null) comes back. A model saved with no unit has five NULLs and gets null.
        if (! (_cursor.isNull(_cursorIndexOfMuid) && _cursor.isNull(_cursorIndexOfMuname) && _cursor.isNull(_cursorIndexOfMucode) && _cursor.isNull(_cursorIndexOfMusymbol) && _cursor.isNull(_cursorIndexOfMuidDb))) {
          final int _tmpId_1;
          _tmpId_1 = _cursor.getInt(_cursorIndexOfMuid);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfMuname)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfMuname);
          }
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfMucode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfMucode);
          }
          final String _tmpSymbol;
          if (_cursor.isNull(_cursorIndexOfMusymbol)) {
            _tmpSymbol = null;
          } else {
            _tmpSymbol = _cursor.getString(_cursorIndexOfMusymbol);
          }
          final Integer _tmpIdDb;
          if (_cursor.isNull(_cursorIndexOfMuidDb)) {
            _tmpIdDb = null;
          } else {
            _tmpIdDb = _cursor.getInt(_cursorIndexOfMuidDb);
          }
          // Arguments follow id, name, code, symbol, idDb, which must stay in step with
          // CatalogUnitMileage's constructor.
          _tmpMileage_unit = new CatalogUnitMileage(_tmpId_1,_tmpName,_tmpCode,_tmpSymbol,_tmpIdDb);
        } else {
          _tmpMileage_unit = null;
        }
        final Currency _tmpCurrency;
        // Currency is built with a no-argument constructor and filled field by field, since it
        // exposes public fields rather than taking constructor arguments.
        if (! (_cursor.isNull(_cursorIndexOfCid) && _cursor.isNull(_cursorIndexOfCname) && _cursor.isNull(_cursorIndexOfCcode) && _cursor.isNull(_cursorIndexOfCsymbol) && _cursor.isNull(_cursorIndexOfCposition) && _cursor.isNull(_cursorIndexOfCcreatedAt) && _cursor.isNull(_cursorIndexOfCupdatedAt))) {
          _tmpCurrency = new com.melvania.arba.api.models.Currency();
          _tmpCurrency.id  = _cursor.getInt(_cursorIndexOfCid);
          if (_cursor.isNull(_cursorIndexOfCname)) {
            _tmpCurrency.name  = null;
          } else {
             _tmpCurrency.name  = _cursor.getString(_cursorIndexOfCname);
          }
          if (_cursor.isNull(_cursorIndexOfCcode)) {
            _tmpCurrency.code  = null;
          } else {
             _tmpCurrency.code  = _cursor.getString(_cursorIndexOfCcode);
          }
          if (_cursor.isNull(_cursorIndexOfCsymbol)) {
            _tmpCurrency.symbol  = null;
          } else {
             _tmpCurrency.symbol  = _cursor.getString(_cursorIndexOfCsymbol);
          }
          // position is read with getInt and no null check, mirroring the unconditional bind of
          // this field.
          _tmpCurrency.position  = _cursor.getInt(_cursorIndexOfCposition);
          if (_cursor.isNull(_cursorIndexOfCcreatedAt)) {
            _tmpCurrency.createdAt  = null;
          } else {
             _tmpCurrency.createdAt  = _cursor.getString(_cursorIndexOfCcreatedAt);
          }
          if (_cursor.isNull(_cursorIndexOfCupdatedAt)) {
            _tmpCurrency.updatedAt  = null;
          } else {
             _tmpCurrency.updatedAt  = _cursor.getString(_cursorIndexOfCupdatedAt);
          }
        }  else  {
          _tmpCurrency = null;
        }
        final Budget _tmpDriving_budget;
        // The budget is rebuilt from the four db columns the same way; a single non-null value
        // among them is enough.
        if (! (_cursor.isNull(_cursorIndexOfDbid) && _cursor.isNull(_cursorIndexOfDbname) && _cursor.isNull(_cursorIndexOfDbdescription) && _cursor.isNull(_cursorIndexOfDbidDb))) {
          final int _tmpId_2;
          _tmpId_2 = _cursor.getInt(_cursorIndexOfDbid);
          final String _tmpName_1;
          if (_cursor.isNull(_cursorIndexOfDbname)) {
            _tmpName_1 = null;
          } else {
            _tmpName_1 = _cursor.getString(_cursorIndexOfDbname);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDbdescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDbdescription);
          }
          final Integer _tmpIdDb_1;
          if (_cursor.isNull(_cursorIndexOfDbidDb)) {
            _tmpIdDb_1 = null;
          } else {
            _tmpIdDb_1 = _cursor.getInt(_cursorIndexOfDbidDb);
          }
          // Arguments are id, name, description and idDb, in the order bind wrote them to columns
          // 49 to 52.
          _tmpDriving_budget = new Budget(_tmpId_2,_tmpName_1,_tmpDescription,_tmpIdDb_1);
        } else {
          _tmpDriving_budget = null;
        }
        final DrivingCycle _tmpDriving_cycle;
        // The driving cycle needs only dcid or dcname to be non-null to be rebuilt.
        if (! (_cursor.isNull(_cursorIndexOfDcid) && _cursor.isNull(_cursorIndexOfDcname))) {
          final int _tmpId_3;
          _tmpId_3 = _cursor.getInt(_cursorIndexOfDcid);
          final String _tmpName_2;
          if (_cursor.isNull(_cursorIndexOfDcname)) {
            _tmpName_2 = null;
          } else {
            _tmpName_2 = _cursor.getString(_cursorIndexOfDcname);
          }
          _tmpDriving_cycle = new DrivingCycle(_tmpId_3,_tmpName_2);
        } else {
          _tmpDriving_cycle = null;
        }
        final FuelMark _tmpFuel_mark;
        // The fuel mark check covers all five fm columns, including fmfuel_type_id.
        if (! (_cursor.isNull(_cursorIndexOfFmid) && _cursor.isNull(_cursorIndexOfFmname) && _cursor.isNull(_cursorIndexOfFmfuelTypeId) && _cursor.isNull(_cursorIndexOfFmdescription) && _cursor.isNull(_cursorIndexOfFmidDb))) {
          final int _tmpId_4;
          _tmpId_4 = _cursor.getInt(_cursorIndexOfFmid);
          final String _tmpName_3;
          if (_cursor.isNull(_cursorIndexOfFmname)) {
            _tmpName_3 = null;
          } else {
            _tmpName_3 = _cursor.getString(_cursorIndexOfFmname);
          }
          final int _tmpFuel_type_id;
          _tmpFuel_type_id = _cursor.getInt(_cursorIndexOfFmfuelTypeId);
          final String _tmpDescription_1;
          if (_cursor.isNull(_cursorIndexOfFmdescription)) {
            _tmpDescription_1 = null;
          } else {
            _tmpDescription_1 = _cursor.getString(_cursorIndexOfFmdescription);
          }
          final Integer _tmpIdDb_2;
          if (_cursor.isNull(_cursorIndexOfFmidDb)) {
            _tmpIdDb_2 = null;
          } else {
            _tmpIdDb_2 = _cursor.getInt(_cursorIndexOfFmidDb);
          }
          // fuel_type_id goes third, between the name and the description, matching FuelMark's
          // constructor rather than any grouping of ids.
          _tmpFuel_mark = new FuelMark(_tmpId_4,_tmpName_3,_tmpFuel_type_id,_tmpDescription_1,_tmpIdDb_2);
        } else {
          _tmpFuel_mark = null;
        }
        final DrivingLocation _tmpDriving_location;
        // All 16 fl columns must be NULL for the location to be null. Because bind always writes
        // fllat and fllng for a present location, a stored location is never lost here, even one
        // with a null id.
        if (! (_cursor.isNull(_cursorIndexOfFlid) && _cursor.isNull(_cursorIndexOfFlexternalLocationId) && _cursor.isNull(_cursorIndexOfFlcreatorId) && _cursor.isNull(_cursorIndexOfFllocationTypeId) && _cursor.isNull(_cursorIndexOfFlpublicName) && _cursor.isNull(_cursorIndexOfFlprivateName) && _cursor.isNull(_cursorIndexOfFladdress) && _cursor.isNull(_cursorIndexOfFllat) && _cursor.isNull(_cursorIndexOfFllng) && _cursor.isNull(_cursorIndexOfFlisPrivate) && _cursor.isNull(_cursorIndexOfFlisActive) && _cursor.isNull(_cursorIndexOfFlinFavorites) && _cursor.isNull(_cursorIndexOfFlcreatedAt) && _cursor.isNull(_cursorIndexOfFlupdatedAt) && _cursor.isNull(_cursorIndexOfFloptions) && _cursor.isNull(_cursorIndexOfFltype))) {
          final Integer _tmpId_5;
          if (_cursor.isNull(_cursorIndexOfFlid)) {
            _tmpId_5 = null;
          } else {
            _tmpId_5 = _cursor.getInt(_cursorIndexOfFlid);
          }
          final String _tmpExternalLocationId;
          if (_cursor.isNull(_cursorIndexOfFlexternalLocationId)) {
            _tmpExternalLocationId = null;
          } else {
            _tmpExternalLocationId = _cursor.getString(_cursorIndexOfFlexternalLocationId);
          }
          final Integer _tmpCreatorId;
          if (_cursor.isNull(_cursorIndexOfFlcreatorId)) {
            _tmpCreatorId = null;
          } else {
            _tmpCreatorId = _cursor.getInt(_cursorIndexOfFlcreatorId);
          }
          final Integer _tmpLocationTypeId;
          if (_cursor.isNull(_cursorIndexOfFllocationTypeId)) {
            _tmpLocationTypeId = null;
          } else {
            _tmpLocationTypeId = _cursor.getInt(_cursorIndexOfFllocationTypeId);
          }
          final String _tmpPublicName;
          if (_cursor.isNull(_cursorIndexOfFlpublicName)) {
            _tmpPublicName = null;
          } else {
            _tmpPublicName = _cursor.getString(_cursorIndexOfFlpublicName);
          }
          final String _tmpPrivateName;
          if (_cursor.isNull(_cursorIndexOfFlprivateName)) {
            _tmpPrivateName = null;
          } else {
            _tmpPrivateName = _cursor.getString(_cursorIndexOfFlprivateName);
          }
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfFladdress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfFladdress);
          }
          final double _tmpLat;
          // The coordinates are plain doubles read without null checks, matching the unconditional
          // bindDouble on write.
          _tmpLat = _cursor.getDouble(_cursorIndexOfFllat);
          final double _tmpLng;
          _tmpLng = _cursor.getDouble(_cursorIndexOfFllng);
          final Boolean _tmpIsPrivate;
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfFlisPrivate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfFlisPrivate);
          }
          if(_tmp_3 == null) {
            _tmpIsPrivate = null;
          } else {
            _tmpIsPrivate = _tmp_3 != 0;
          }
          final Boolean _tmpIsActive;
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfFlisActive)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfFlisActive);
          }
          if(_tmp_4 == null) {
            _tmpIsActive = null;
          } else {
            _tmpIsActive = _tmp_4 != 0;
          }
          final Boolean _tmpInFavorites;
          final Integer _tmp_5;
          if (_cursor.isNull(_cursorIndexOfFlinFavorites)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getInt(_cursorIndexOfFlinFavorites);
          }
          if(_tmp_5 == null) {
            _tmpInFavorites = null;
          } else {
            _tmpInFavorites = _tmp_5 != 0;
          }
          final String _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfFlcreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfFlcreatedAt);
          }
          final String _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfFlupdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfFlupdatedAt);
          }
          final String _tmpOptions;
          if (_cursor.isNull(_cursorIndexOfFloptions)) {
            _tmpOptions = null;
          } else {
            _tmpOptions = _cursor.getString(_cursorIndexOfFloptions);
          }
          final List<DrivingLocation.Option> _tmpOptions_1;
          // The raw text, or null when floptions is NULL, is handed to the converter; what a null
          // input turns into is decided by the converter.
          _tmpOptions_1 = __drivingLocationOptionListConverter.fromJson(_tmpOptions);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfFltype)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfFltype);
          }
          final DrivingLocation.Type _tmpType_1;
          // fltype is passed through its own converter in the same way before the location is
          // built.
          _tmpType_1 = __drivingLocationTypeConverter.fromJson(_tmpType);
          // The sixteen arguments follow the fl column order from externalLocationId through type,
          // with the id first, so a new location field must be added here and in bind at matching
          // positions.
          _tmpDriving_location = new DrivingLocation(_tmpId_5,_tmpExternalLocationId,_tmpCreatorId,_tmpLocationTypeId,_tmpPublicName,_tmpPrivateName,_tmpAddress,_tmpLat,_tmpLng,_tmpIsPrivate,_tmpIsActive,_tmpInFavorites,_tmpCreatedAt,_tmpUpdatedAt,_tmpOptions_1,_tmpType_1);
        } else {
          _tmpDriving_location = null;
        }
        final Currency _tmpForeign_currency;
        // The foreign currency is rebuilt from the seven fc columns exactly as the main currency
        // is from the c columns.
        if (! (_cursor.isNull(_cursorIndexOfFcid) && _cursor.isNull(_cursorIndexOfFcname) && _cursor.isNull(_cursorIndexOfFccode) && _cursor.isNull(_cursorIndexOfFcsymbol) && _cursor.isNull(_cursorIndexOfFcposition) && _cursor.isNull(_cursorIndexOfFccreatedAt) && _cursor.isNull(_cursorIndexOfFcupdatedAt))) {
          _tmpForeign_currency = new com.melvania.arba.api.models.Currency();
          _tmpForeign_currency.id  = _cursor.getInt(_cursorIndexOfFcid);
          if (_cursor.isNull(_cursorIndexOfFcname)) {
            _tmpForeign_currency.name  = null;
          } else {
             _tmpForeign_currency.name  = _cursor.getString(_cursorIndexOfFcname);
          }
          if (_cursor.isNull(_cursorIndexOfFccode)) {
            _tmpForeign_currency.code  = null;
          } else {
             _tmpForeign_currency.code  = _cursor.getString(_cursorIndexOfFccode);
          }
          if (_cursor.isNull(_cursorIndexOfFcsymbol)) {
            _tmpForeign_currency.symbol  = null;
          } else {
             _tmpForeign_currency.symbol  = _cursor.getString(_cursorIndexOfFcsymbol);
          }
          _tmpForeign_currency.position  = _cursor.getInt(_cursorIndexOfFcposition);
          if (_cursor.isNull(_cursorIndexOfFccreatedAt)) {
            _tmpForeign_currency.createdAt  = null;
          } else {
             _tmpForeign_currency.createdAt  = _cursor.getString(_cursorIndexOfFccreatedAt);
          }
          if (_cursor.isNull(_cursorIndexOfFcupdatedAt)) {
            _tmpForeign_currency.updatedAt  = null;
          } else {
             _tmpForeign_currency.updatedAt  = _cursor.getString(_cursorIndexOfFcupdatedAt);
          }
        }  else  {
          _tmpForeign_currency = null;
        }
        // The constructor order differs from the column order: nested objects sit next to their id
        // fields, such as the mileage unit before mileage_unit_id and the currency before
        // currency_id. Adding or moving a model field means editing this call, the column list,
        // bind and the column lookups together.
        _item = new FuellingModel(_tmpId,_tmpDatetime,_tmpFuel_tank_id,_tmpFuel_mark_id,_tmpFuel_mark_name,_tmpMileage,_tmpMileage_unit,_tmpMileage_unit_id,_tmpFuelling_volume,_tmpUnit_id,_tmpCharging_time,_tmpCurrency,_tmpCurrency_id,_tmpDriving_budget,_tmpDriving_budget_id,_tmpDriving_budget_name,_tmpDriving_cycle,_tmpDriving_cycle_id,_tmpFuel_mark,_tmpDriving_location,_tmpFuelling_location_id,_tmpFullness_rate,_tmpImage_link,_tmpIs_missed_fuelling,_tmpNotes,_tmpPrice_per_unit,_tmpPrice_per_unit_eur,_tmpTotal,_tmpImage,_tmpCreated_at,_tmpUpdated_at,_tmpApproximate_mileage,_tmpForeign_total,_tmpForeign_currency,_tmpPrice_per_unit_foreign_currency,_tmpDeleted_at,_tmpVehicle_id,_tmpMileage_unit_string,_tmpIsElectric,_tmpFuel_type_unit_string,_tmpTank_volume,_tmpImageWasChanged,_tmpImageUri);
        _result.add(_item);
      }
      // Returned only after the loop; the finally block below still closes the cursor and releases
      // the query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes every fuelling that belongs to the given vehicle.
  @Override
  public void deleteById(final int vehicleId) {
    // The guard runs before the shared statement is acquired, so a misuse leaves the statement
    // untouched.
    __db.assertNotSuspendingTransaction();
    // Takes the cached compiled DELETE. If another caller already holds it, Room creates a
    // separate statement rather than sharing one in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // The vehicle id fills the single vehicle_id placeholder before the transaction opens.
    _stmt.bindLong(1, vehicleId);
    // The delete runs in a transaction, so it commits as one step. If executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and the delete is rolled back.
    __db.beginTransaction();
    try {
      // The number of rows removed is returned here but not passed on, so callers cannot tell
      // whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, in finally, so the cached copy
      // becomes available again even when the delete fails.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Looks up a single model by its id column and returns null when no row matches.
  @Override
  public FuellingModel getById(final Integer modelId) {
    // If more than one row shared the same id, only the first row SQLite returns would be mapped.
    final String _sql = "SELECT * FROM fuellingmodel WHERE id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // As with vehicle ids, a null modelId becomes SQL NULL, matches nothing and makes the method
    // return null.
    if (modelId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, modelId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same by-name column lookup as in getByVehicleId; it throws before any row is read if a
      // column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
      final int _cursorIndexOfFuelTankId = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_tank_id");
      final int _cursorIndexOfFuelMarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_mark_id");
      final int _cursorIndexOfFuelMarkName = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_mark_name");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfMileageUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage_unit_id");
      final int _cursorIndexOfFuellingVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelling_volume");
      final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
      final int _cursorIndexOfChargingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "charging_time");
      final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
      final int _cursorIndexOfDrivingBudgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_budget_id");
      final int _cursorIndexOfDrivingBudgetName = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_budget_name");
      final int _cursorIndexOfDrivingCycleId = CursorUtil.getColumnIndexOrThrow(_cursor, "driving_cycle_id");
      final int _cursorIndexOfFuellingLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "fuelling_location_id");
      final int _cursorIndexOfFullnessRate = CursorUtil.getColumnIndexOrThrow(_cursor, "fullness_rate");
      final int _cursorIndexOfImageLink = CursorUtil.getColumnIndexOrThrow(_cursor, "image_link");
      final int _cursorIndexOfIsMissedFuelling = CursorUtil.getColumnIndexOrThrow(_cursor, "is_missed_fuelling");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfPricePerUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "price_per_unit");
      final int _cursorIndexOfPricePerUnitEur = CursorUtil.getColumnIndexOrThrow(_cursor, "price_per_unit_eur");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfApproximateMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "approximate_mileage");
      final int _cursorIndexOfForeignTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "foreign_total");
      final int _cursorIndexOfPricePerUnitForeignCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "price_per_unit_foreign_currency");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
      final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
      final int _cursorIndexOfMileageUnitString = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage_unit_string");
      final int _cursorIndexOfIsElectric = CursorUtil.getColumnIndexOrThrow(_cursor, "isElectric");
      final int _cursorIndexOfFuelTypeUnitString = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_type_unit_string");
      final int _cursorIndexOfTankVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "tank_volume");
      final int _cursorIndexOfImageWasChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWasChanged");
      final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
      final int _cursorIndexOfMuid = CursorUtil.getColumnIndexOrThrow(_cursor, "muid");
      final int _cursorIndexOfMuname = CursorUtil.getColumnIndexOrThrow(_cursor, "muname");
      final int _cursorIndexOfMucode = CursorUtil.getColumnIndexOrThrow(_cursor, "mucode");
      final int _cursorIndexOfMusymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "musymbol");
      final int _cursorIndexOfMuidDb = CursorUtil.getColumnIndexOrThrow(_cursor, "muidDb");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfCname = CursorUtil.getColumnIndexOrThrow(_cursor, "cname");
      final int _cursorIndexOfCcode = CursorUtil.getColumnIndexOrThrow(_cursor, "ccode");
      final int _cursorIndexOfCsymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "csymbol");
      final int _cursorIndexOfCposition = CursorUtil.getColumnIndexOrThrow(_cursor, "cposition");
      final int _cursorIndexOfCcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ccreatedAt");
      final int _cursorIndexOfCupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cupdatedAt");
      final int _cursorIndexOfDbid = CursorUtil.getColumnIndexOrThrow(_cursor, "dbid");
      final int _cursorIndexOfDbname = CursorUtil.getColumnIndexOrThrow(_cursor, "dbname");
      final int _cursorIndexOfDbdescription = CursorUtil.getColumnIndexOrThrow(_cursor, "dbdescription");
      final int _cursorIndexOfDbidDb = CursorUtil.getColumnIndexOrThrow(_cursor, "dbidDb");
      final int _cursorIndexOfDcid = CursorUtil.getColumnIndexOrThrow(_cursor, "dcid");
      final int _cursorIndexOfDcname = CursorUtil.getColumnIndexOrThrow(_cursor, "dcname");
      final int _cursorIndexOfFmid = CursorUtil.getColumnIndexOrThrow(_cursor, "fmid");
      final int _cursorIndexOfFmname = CursorUtil.getColumnIndexOrThrow(_cursor, "fmname");
      final int _cursorIndexOfFmfuelTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "fmfuel_type_id");
      final int _cursorIndexOfFmdescription = CursorUtil.getColumnIndexOrThrow(_cursor, "fmdescription");
      final int _cursorIndexOfFmidDb = CursorUtil.getColumnIndexOrThrow(_cursor, "fmidDb");
      final int _cursorIndexOfFlid = CursorUtil.getColumnIndexOrThrow(_cursor, "flid");
      final int _cursorIndexOfFlexternalLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "flexternalLocationId");
      final int _cursorIndexOfFlcreatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "flcreatorId");
      final int _cursorIndexOfFllocationTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "fllocationTypeId");
      final int _cursorIndexOfFlpublicName = CursorUtil.getColumnIndexOrThrow(_cursor, "flpublicName");
      final int _cursorIndexOfFlprivateName = CursorUtil.getColumnIndexOrThrow(_cursor, "flprivateName");
      final int _cursorIndexOfFladdress = CursorUtil.getColumnIndexOrThrow(_cursor, "fladdress");
      final int _cursorIndexOfFllat = CursorUtil.getColumnIndexOrThrow(_cursor, "fllat");
      final int _cursorIndexOfFllng = CursorUtil.getColumnIndexOrThrow(_cursor, "fllng");
      final int _cursorIndexOfFlisPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "flisPrivate");
      final int _cursorIndexOfFlisActive = CursorUtil.getColumnIndexOrThrow(_cursor, "flisActive");
      final int _cursorIndexOfFlinFavorites = CursorUtil.getColumnIndexOrThrow(_cursor, "flinFavorites");
      final int _cursorIndexOfFlcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "flcreatedAt");
      final int _cursorIndexOfFlupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "flupdatedAt");
      final int _cursorIndexOfFloptions = CursorUtil.getColumnIndexOrThrow(_cursor, "floptions");
      final int _cursorIndexOfFltype = CursorUtil.getColumnIndexOrThrow(_cursor, "fltype");
      final int _cursorIndexOfFcid = CursorUtil.getColumnIndexOrThrow(_cursor, "fcid");
      final int _cursorIndexOfFcname = CursorUtil.getColumnIndexOrThrow(_cursor, "fcname");
      final int _cursorIndexOfFccode = CursorUtil.getColumnIndexOrThrow(_cursor, "fccode");
      final int _cursorIndexOfFcsymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "fcsymbol");
      final int _cursorIndexOfFcposition = CursorUtil.getColumnIndexOrThrow(_cursor, "fcposition");
      final int _cursorIndexOfFccreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "fccreatedAt");
      final int _cursorIndexOfFcupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "fcupdatedAt");
      final FuellingModel _result;
      // moveToFirst takes the place of the loop: only the first row is mapped, and an empty result
      // goes straight to the null branch.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDatetime;
        if (_cursor.isNull(_cursorIndexOfDatetime)) {
          _tmpDatetime = null;
        } else {
          _tmpDatetime = _cursor.getString(_cursorIndexOfDatetime);
        }
        final int _tmpFuel_tank_id;
        _tmpFuel_tank_id = _cursor.getInt(_cursorIndexOfFuelTankId);
        final Integer _tmpFuel_mark_id;
        if (_cursor.isNull(_cursorIndexOfFuelMarkId)) {
          _tmpFuel_mark_id = null;
        } else {
          _tmpFuel_mark_id = _cursor.getInt(_cursorIndexOfFuelMarkId);
        }
        final String _tmpFuel_mark_name;
        if (_cursor.isNull(_cursorIndexOfFuelMarkName)) {
          _tmpFuel_mark_name = null;
        } else {
          _tmpFuel_mark_name = _cursor.getString(_cursorIndexOfFuelMarkName);
        }
        final Integer _tmpMileage;
        if (_cursor.isNull(_cursorIndexOfMileage)) {
          _tmpMileage = null;
        } else {
          _tmpMileage = _cursor.getInt(_cursorIndexOfMileage);
        }
        final int _tmpMileage_unit_id;
        _tmpMileage_unit_id = _cursor.getInt(_cursorIndexOfMileageUnitId);
        final Float _tmpFuelling_volume;
        if (_cursor.isNull(_cursorIndexOfFuellingVolume)) {
          _tmpFuelling_volume = null;
        } else {
          _tmpFuelling_volume = _cursor.getFloat(_cursorIndexOfFuellingVolume);
        }
        final Integer _tmpUnit_id;
        if (_cursor.isNull(_cursorIndexOfUnitId)) {
          _tmpUnit_id = null;
        } else {
          _tmpUnit_id = _cursor.getInt(_cursorIndexOfUnitId);
        }
        final Float _tmpCharging_time;
        if (_cursor.isNull(_cursorIndexOfChargingTime)) {
          _tmpCharging_time = null;
        } else {
          _tmpCharging_time = _cursor.getFloat(_cursorIndexOfChargingTime);
        }
        final int _tmpCurrency_id;
        _tmpCurrency_id = _cursor.getInt(_cursorIndexOfCurrencyId);
        final Integer _tmpDriving_budget_id;
        if (_cursor.isNull(_cursorIndexOfDrivingBudgetId)) {
          _tmpDriving_budget_id = null;
        } else {
          _tmpDriving_budget_id = _cursor.getInt(_cursorIndexOfDrivingBudgetId);
        }
        final String _tmpDriving_budget_name;
        if (_cursor.isNull(_cursorIndexOfDrivingBudgetName)) {
          _tmpDriving_budget_name = null;
        } else {
          _tmpDriving_budget_name = _cursor.getString(_cursorIndexOfDrivingBudgetName);
        }
        final Integer _tmpDriving_cycle_id;
        if (_cursor.isNull(_cursorIndexOfDrivingCycleId)) {
          _tmpDriving_cycle_id = null;
        } else {
          _tmpDriving_cycle_id = _cursor.getInt(_cursorIndexOfDrivingCycleId);
        }
        final Integer _tmpFuelling_location_id;
        if (_cursor.isNull(_cursorIndexOfFuellingLocationId)) {
          _tmpFuelling_location_id = null;
        } else {
          _tmpFuelling_location_id = _cursor.getInt(_cursorIndexOfFuellingLocationId);
        }
        final Integer _tmpFullness_rate;
        if (_cursor.isNull(_cursorIndexOfFullnessRate)) {
          _tmpFullness_rate = null;
        } else {
          _tmpFullness_rate = _cursor.getInt(_cursorIndexOfFullnessRate);
        }
        final String _tmpImage_link;
        if (_cursor.isNull(_cursorIndexOfImageLink)) {
          _tmpImage_link = null;
        } else {
          _tmpImage_link = _cursor.getString(_cursorIndexOfImageLink);
        }
        final boolean _tmpIs_missed_fuelling;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsMissedFuelling);
        // The same non-zero-is-true decoding as the list query, so a stored 0 is the only value
        // that gives false.
        _tmpIs_missed_fuelling = _tmp != 0;
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        final Double _tmpPrice_per_unit;
        if (_cursor.isNull(_cursorIndexOfPricePerUnit)) {
          _tmpPrice_per_unit = null;
        } else {
          _tmpPrice_per_unit = _cursor.getDouble(_cursorIndexOfPricePerUnit);
        }
        final Double _tmpPrice_per_unit_eur;
        if (_cursor.isNull(_cursorIndexOfPricePerUnitEur)) {
          _tmpPrice_per_unit_eur = null;
        } else {
          _tmpPrice_per_unit_eur = _cursor.getDouble(_cursorIndexOfPricePerUnitEur);
        }
        final Double _tmpTotal;
        if (_cursor.isNull(_cursorIndexOfTotal)) {
          _tmpTotal = null;
        } else {
          _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpCreated_at;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreated_at = null;
        } else {
          _tmpCreated_at = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        final String _tmpUpdated_at;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdated_at = null;
        } else {
          _tmpUpdated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        final Integer _tmpApproximate_mileage;
        if (_cursor.isNull(_cursorIndexOfApproximateMileage)) {
          _tmpApproximate_mileage = null;
        } else {
          _tmpApproximate_mileage = _cursor.getInt(_cursorIndexOfApproximateMileage);
        }
        final Double _tmpForeign_total;
        if (_cursor.isNull(_cursorIndexOfForeignTotal)) {
          _tmpForeign_total = null;
        } else {
          _tmpForeign_total = _cursor.getDouble(_cursorIndexOfForeignTotal);
        }
        final Double _tmpPrice_per_unit_foreign_currency;
        if (_cursor.isNull(_cursorIndexOfPricePerUnitForeignCurrency)) {
          _tmpPrice_per_unit_foreign_currency = null;
        } else {
          _tmpPrice_per_unit_foreign_currency = _cursor.getDouble(_cursorIndexOfPricePerUnitForeignCurrency);
        }
        final String _tmpDeleted_at;
        if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
          _tmpDeleted_at = null;
        } else {
          _tmpDeleted_at = _cursor.getString(_cursorIndexOfDeletedAt);
        }
        final Integer _tmpVehicle_id;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicle_id = null;
        } else {
          _tmpVehicle_id = _cursor.getInt(_cursorIndexOfVehicleId);
        }
        final String _tmpMileage_unit_string;
        if (_cursor.isNull(_cursorIndexOfMileageUnitString)) {
          _tmpMileage_unit_string = null;
        } else {
          _tmpMileage_unit_string = _cursor.getString(_cursorIndexOfMileageUnitString);
        }
        final boolean _tmpIsElectric;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsElectric);
        _tmpIsElectric = _tmp_1 != 0;
        final String _tmpFuel_type_unit_string;
        if (_cursor.isNull(_cursorIndexOfFuelTypeUnitString)) {
          _tmpFuel_type_unit_string = null;
        } else {
          _tmpFuel_type_unit_string = _cursor.getString(_cursorIndexOfFuelTypeUnitString);
        }
        final Float _tmpTank_volume;
        if (_cursor.isNull(_cursorIndexOfTankVolume)) {
          _tmpTank_volume = null;
        } else {
          _tmpTank_volume = _cursor.getFloat(_cursorIndexOfTankVolume);
        }
        final Boolean _tmpImageWasChanged;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfImageWasChanged)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfImageWasChanged);
        }
        if(_tmp_2 == null) {
          _tmpImageWasChanged = null;
        } else {
          // Three-state decoding matches the list query: NULL gives null, 0 gives false, anything
          // else gives true.
          _tmpImageWasChanged = _tmp_2 != 0;
        }
        final String _tmpImageUri;
        if (_cursor.isNull(_cursorIndexOfImageUri)) {
          _tmpImageUri = null;
        } else {
          _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
        }
        final CatalogUnitMileage _tmpMileage_unit;
        // The mileage unit is rebuilt by the same all-NULL test as in the list query.
        if (! (_cursor.isNull(_cursorIndexOfMuid) && _cursor.isNull(_cursorIndexOfMuname) && _cursor.isNull(_cursorIndexOfMucode) && _cursor.isNull(_cursorIndexOfMusymbol) && _cursor.isNull(_cursorIndexOfMuidDb))) {
          final int _tmpId_1;
          _tmpId_1 = _cursor.getInt(_cursorIndexOfMuid);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfMuname)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfMuname);
          }
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfMucode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfMucode);
          }
          final String _tmpSymbol;
          if (_cursor.isNull(_cursorIndexOfMusymbol)) {
            _tmpSymbol = null;
          } else {
            _tmpSymbol = _cursor.getString(_cursorIndexOfMusymbol);
          }
          final Integer _tmpIdDb;
          if (_cursor.isNull(_cursorIndexOfMuidDb)) {
            _tmpIdDb = null;
          } else {
            _tmpIdDb = _cursor.getInt(_cursorIndexOfMuidDb);
          }
          _tmpMileage_unit = new CatalogUnitMileage(_tmpId_1,_tmpName,_tmpCode,_tmpSymbol,_tmpIdDb);
        } else {
          _tmpMileage_unit = null;
        }
        final Currency _tmpCurrency;
        if (! (_cursor.isNull(_cursorIndexOfCid) && _cursor.isNull(_cursorIndexOfCname) && _cursor.isNull(_cursorIndexOfCcode) && _cursor.isNull(_cursorIndexOfCsymbol) && _cursor.isNull(_cursorIndexOfCposition) && _cursor.isNull(_cursorIndexOfCcreatedAt) && _cursor.isNull(_cursorIndexOfCupdatedAt))) {
          _tmpCurrency = new com.melvania.arba.api.models.Currency();
          _tmpCurrency.id  = _cursor.getInt(_cursorIndexOfCid);
          if (_cursor.isNull(_cursorIndexOfCname)) {
            _tmpCurrency.name  = null;
          } else {
             _tmpCurrency.name  = _cursor.getString(_cursorIndexOfCname);
          }
          if (_cursor.isNull(_cursorIndexOfCcode)) {
            _tmpCurrency.code  = null;
          } else {
             _tmpCurrency.code  = _cursor.getString(_cursorIndexOfCcode);
          }
          if (_cursor.isNull(_cursorIndexOfCsymbol)) {
            _tmpCurrency.symbol  = null;
          } else {
             _tmpCurrency.symbol  = _cursor.getString(_cursorIndexOfCsymbol);
          }
          // As in the list query, position is read without a null check; a currency present at all
          // always wrote a number here.
          _tmpCurrency.position  = _cursor.getInt(_cursorIndexOfCposition);
          if (_cursor.isNull(_cursorIndexOfCcreatedAt)) {
            _tmpCurrency.createdAt  = null;
          } else {
             _tmpCurrency.createdAt  = _cursor.getString(_cursorIndexOfCcreatedAt);
          }
          if (_cursor.isNull(_cursorIndexOfCupdatedAt)) {
            _tmpCurrency.updatedAt  = null;
          } else {
             _tmpCurrency.updatedAt  = _cursor.getString(_cursorIndexOfCupdatedAt);
          }
        }  else  {
          _tmpCurrency = null;
        }
        final Budget _tmpDriving_budget;
        if (! (_cursor.isNull(_cursorIndexOfDbid) && _cursor.isNull(_cursorIndexOfDbname) && _cursor.isNull(_cursorIndexOfDbdescription) && _cursor.isNull(_cursorIndexOfDbidDb))) {
          final int _tmpId_2;
          _tmpId_2 = _cursor.getInt(_cursorIndexOfDbid);
          final String _tmpName_1;
          if (_cursor.isNull(_cursorIndexOfDbname)) {
            _tmpName_1 = null;
          } else {
            _tmpName_1 = _cursor.getString(_cursorIndexOfDbname);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDbdescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDbdescription);
          }
          final Integer _tmpIdDb_1;
          if (_cursor.isNull(_cursorIndexOfDbidDb)) {
            _tmpIdDb_1 = null;
          } else {
            _tmpIdDb_1 = _cursor.getInt(_cursorIndexOfDbidDb);
          }
          _tmpDriving_budget = new Budget(_tmpId_2,_tmpName_1,_tmpDescription,_tmpIdDb_1);
        } else {
          _tmpDriving_budget = null;
        }
        final DrivingCycle _tmpDriving_cycle;
        if (! (_cursor.isNull(_cursorIndexOfDcid) && _cursor.isNull(_cursorIndexOfDcname))) {
          final int _tmpId_3;
          _tmpId_3 = _cursor.getInt(_cursorIndexOfDcid);
          final String _tmpName_2;
          if (_cursor.isNull(_cursorIndexOfDcname)) {
            _tmpName_2 = null;
          } else {
            _tmpName_2 = _cursor.getString(_cursorIndexOfDcname);
          }
          _tmpDriving_cycle = new DrivingCycle(_tmpId_3,_tmpName_2);
        } else {
          _tmpDriving_cycle = null;
        }
        final FuelMark _tmpFuel_mark;
        if (! (_cursor.isNull(_cursorIndexOfFmid) && _cursor.isNull(_cursorIndexOfFmname) && _cursor.isNull(_cursorIndexOfFmfuelTypeId) && _cursor.isNull(_cursorIndexOfFmdescription) && _cursor.isNull(_cursorIndexOfFmidDb))) {
          final int _tmpId_4;
          _tmpId_4 = _cursor.getInt(_cursorIndexOfFmid);
          final String _tmpName_3;
          if (_cursor.isNull(_cursorIndexOfFmname)) {
            _tmpName_3 = null;
          } else {
            _tmpName_3 = _cursor.getString(_cursorIndexOfFmname);
          }
          final int _tmpFuel_type_id;
          _tmpFuel_type_id = _cursor.getInt(_cursorIndexOfFmfuelTypeId);
          final String _tmpDescription_1;
          if (_cursor.isNull(_cursorIndexOfFmdescription)) {
            _tmpDescription_1 = null;
          } else {
            _tmpDescription_1 = _cursor.getString(_cursorIndexOfFmdescription);
          }
          final Integer _tmpIdDb_2;
          if (_cursor.isNull(_cursorIndexOfFmidDb)) {
            _tmpIdDb_2 = null;
          } else {
            _tmpIdDb_2 = _cursor.getInt(_cursorIndexOfFmidDb);
          }
          _tmpFuel_mark = new FuelMark(_tmpId_4,_tmpName_3,_tmpFuel_type_id,_tmpDescription_1,_tmpIdDb_2);
        } else {
          _tmpFuel_mark = null;
        }
        final DrivingLocation _tmpDriving_location;
        // Same location rule as in the list query: the location is built unless all 16 fl columns
        // are NULL.
        if (! (_cursor.isNull(_cursorIndexOfFlid) && _cursor.isNull(_cursorIndexOfFlexternalLocationId) && _cursor.isNull(_cursorIndexOfFlcreatorId) && _cursor.isNull(_cursorIndexOfFllocationTypeId) && _cursor.isNull(_cursorIndexOfFlpublicName) && _cursor.isNull(_cursorIndexOfFlprivateName) && _cursor.isNull(_cursorIndexOfFladdress) && _cursor.isNull(_cursorIndexOfFllat) && _cursor.isNull(_cursorIndexOfFllng) && _cursor.isNull(_cursorIndexOfFlisPrivate) && _cursor.isNull(_cursorIndexOfFlisActive) && _cursor.isNull(_cursorIndexOfFlinFavorites) && _cursor.isNull(_cursorIndexOfFlcreatedAt) && _cursor.isNull(_cursorIndexOfFlupdatedAt) && _cursor.isNull(_cursorIndexOfFloptions) && _cursor.isNull(_cursorIndexOfFltype))) {
          final Integer _tmpId_5;
          if (_cursor.isNull(_cursorIndexOfFlid)) {
            _tmpId_5 = null;
          } else {
            _tmpId_5 = _cursor.getInt(_cursorIndexOfFlid);
          }
          final String _tmpExternalLocationId;
          if (_cursor.isNull(_cursorIndexOfFlexternalLocationId)) {
            _tmpExternalLocationId = null;
          } else {
            _tmpExternalLocationId = _cursor.getString(_cursorIndexOfFlexternalLocationId);
          }
          final Integer _tmpCreatorId;
          if (_cursor.isNull(_cursorIndexOfFlcreatorId)) {
            _tmpCreatorId = null;
          } else {
            _tmpCreatorId = _cursor.getInt(_cursorIndexOfFlcreatorId);
          }
          final Integer _tmpLocationTypeId;
          if (_cursor.isNull(_cursorIndexOfFllocationTypeId)) {
            _tmpLocationTypeId = null;
          } else {
            _tmpLocationTypeId = _cursor.getInt(_cursorIndexOfFllocationTypeId);
          }
          final String _tmpPublicName;
          if (_cursor.isNull(_cursorIndexOfFlpublicName)) {
            _tmpPublicName = null;
          } else {
            _tmpPublicName = _cursor.getString(_cursorIndexOfFlpublicName);
          }
          final String _tmpPrivateName;
          if (_cursor.isNull(_cursorIndexOfFlprivateName)) {
            _tmpPrivateName = null;
          } else {
            _tmpPrivateName = _cursor.getString(_cursorIndexOfFlprivateName);
          }
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfFladdress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfFladdress);
          }
          final double _tmpLat;
          _tmpLat = _cursor.getDouble(_cursorIndexOfFllat);
          final double _tmpLng;
          _tmpLng = _cursor.getDouble(_cursorIndexOfFllng);
          final Boolean _tmpIsPrivate;
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfFlisPrivate)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfFlisPrivate);
          }
          if(_tmp_3 == null) {
            _tmpIsPrivate = null;
          } else {
            _tmpIsPrivate = _tmp_3 != 0;
          }
          final Boolean _tmpIsActive;
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfFlisActive)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfFlisActive);
          }
          if(_tmp_4 == null) {
            _tmpIsActive = null;
          } else {
            _tmpIsActive = _tmp_4 != 0;
          }
          final Boolean _tmpInFavorites;
          final Integer _tmp_5;
          if (_cursor.isNull(_cursorIndexOfFlinFavorites)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getInt(_cursorIndexOfFlinFavorites);
          }
          if(_tmp_5 == null) {
            _tmpInFavorites = null;
          } else {
            _tmpInFavorites = _tmp_5 != 0;
          }
          final String _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfFlcreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getString(_cursorIndexOfFlcreatedAt);
          }
          final String _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfFlupdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfFlupdatedAt);
          }
          final String _tmpOptions;
          if (_cursor.isNull(_cursorIndexOfFloptions)) {
            _tmpOptions = null;
          } else {
            _tmpOptions = _cursor.getString(_cursorIndexOfFloptions);
          }
          final List<DrivingLocation.Option> _tmpOptions_1;
          _tmpOptions_1 = __drivingLocationOptionListConverter.fromJson(_tmpOptions);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfFltype)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfFltype);
          }
          final DrivingLocation.Type _tmpType_1;
          _tmpType_1 = __drivingLocationTypeConverter.fromJson(_tmpType);
          _tmpDriving_location = new DrivingLocation(_tmpId_5,_tmpExternalLocationId,_tmpCreatorId,_tmpLocationTypeId,_tmpPublicName,_tmpPrivateName,_tmpAddress,_tmpLat,_tmpLng,_tmpIsPrivate,_tmpIsActive,_tmpInFavorites,_tmpCreatedAt,_tmpUpdatedAt,_tmpOptions_1,_tmpType_1);
        } else {
          _tmpDriving_location = null;
        }
        final Currency _tmpForeign_currency;
        if (! (_cursor.isNull(_cursorIndexOfFcid) && _cursor.isNull(_cursorIndexOfFcname) && _cursor.isNull(_cursorIndexOfFccode) && _cursor.isNull(_cursorIndexOfFcsymbol) && _cursor.isNull(_cursorIndexOfFcposition) && _cursor.isNull(_cursorIndexOfFccreatedAt) && _cursor.isNull(_cursorIndexOfFcupdatedAt))) {
          _tmpForeign_currency = new com.melvania.arba.api.models.Currency();
          _tmpForeign_currency.id  = _cursor.getInt(_cursorIndexOfFcid);
          if (_cursor.isNull(_cursorIndexOfFcname)) {
            _tmpForeign_currency.name  = null;
          } else {
             _tmpForeign_currency.name  = _cursor.getString(_cursorIndexOfFcname);
          }
          if (_cursor.isNull(_cursorIndexOfFccode)) {
            _tmpForeign_currency.code  = null;
          } else {
             _tmpForeign_currency.code  = _cursor.getString(_cursorIndexOfFccode);
          }
          if (_cursor.isNull(_cursorIndexOfFcsymbol)) {
            _tmpForeign_currency.symbol  = null;
          } else {
             _tmpForeign_currency.symbol  = _cursor.getString(_cursorIndexOfFcsymbol);
          }
          // The foreign currency's position is read the same unconditional way as the main
          // currency's.
          _tmpForeign_currency.position  = _cursor.getInt(_cursorIndexOfFcposition);
          if (_cursor.isNull(_cursorIndexOfFccreatedAt)) {
            _tmpForeign_currency.createdAt  = null;
          } else {
             _tmpForeign_currency.createdAt  = _cursor.getString(_cursorIndexOfFccreatedAt);
          }
          if (_cursor.isNull(_cursorIndexOfFcupdatedAt)) {
            _tmpForeign_currency.updatedAt  = null;
          } else {
             _tmpForeign_currency.updatedAt  = _cursor.getString(_cursorIndexOfFcupdatedAt);
          }
        }  else  {
          _tmpForeign_currency = null;
        }
        // Built with the same argument order as in getByVehicleId, so both calls must change
        // together with the model's constructor.
        _result = new FuellingModel(_tmpId,_tmpDatetime,_tmpFuel_tank_id,_tmpFuel_mark_id,_tmpFuel_mark_name,_tmpMileage,_tmpMileage_unit,_tmpMileage_unit_id,_tmpFuelling_volume,_tmpUnit_id,_tmpCharging_time,_tmpCurrency,_tmpCurrency_id,_tmpDriving_budget,_tmpDriving_budget_id,_tmpDriving_budget_name,_tmpDriving_cycle,_tmpDriving_cycle_id,_tmpFuel_mark,_tmpDriving_location,_tmpFuelling_location_id,_tmpFullness_rate,_tmpImage_link,_tmpIs_missed_fuelling,_tmpNotes,_tmpPrice_per_unit,_tmpPrice_per_unit_eur,_tmpTotal,_tmpImage,_tmpCreated_at,_tmpUpdated_at,_tmpApproximate_mileage,_tmpForeign_total,_tmpForeign_currency,_tmpPrice_per_unit_foreign_currency,_tmpDeleted_at,_tmpVehicle_id,_tmpMileage_unit_string,_tmpIsElectric,_tmpFuel_type_unit_string,_tmpTank_volume,_tmpImageWasChanged,_tmpImageUri);
      } else {
        // No matching row: the caller receives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup mirrors the other queries and runs even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
