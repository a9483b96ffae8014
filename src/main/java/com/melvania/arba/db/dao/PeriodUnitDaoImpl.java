/*
 * Writes and clears PeriodUnit rows through Room and has no read method: setItems inserts a list
 * in one transaction, and clear deletes every row of periodunit. Both methods reuse the insert
 * adapter and the delete statement that the constructor builds once.
 */
package com.melvania.arba.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvania.arba.api.models.catalog.PeriodUnit;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PeriodUnitDaoImpl implements PeriodUnitStore {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PeriodUnit> __insertionAdapterOfPeriodUnit;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public PeriodUnitDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPeriodUnit = new EntityInsertionAdapter<PeriodUnit>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `PeriodUnit` (`id`,`name`,`code`,`idDb`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PeriodUnit value) {
        // Bind order 1 to 4 matches (`id`,`name`,`code`,`idDb`); name, code and idDb become SQL
        // NULL when they are null.
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCode());
        }
        if (value.getIdDb() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getIdDb());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM periodunit";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void setItems(final List<PeriodUnit> items) {
    // A null list returns at once, without opening a transaction.
    if (items == null) {
      return;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row breaks a table constraint, OR ABORT throws, setTransactionSuccessful is
      // skipped, and the finally rolls back every row inserted so far in this call.
      __insertionAdapterOfPeriodUnit.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally, so the shared statement returns for reuse even on failure.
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
