/*
 * Deletes every cached row of home_posts. clear runs one prepared DELETE inside a transaction and
 * is the only operation offered here.
 */
package com.melvania.arba.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO that wipes the cached home_posts rows.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PostDaoImpl implements Clearable {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public PostDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement is compiled once and reused across clear calls.
        return "DELETE FROM home_posts";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clear() {
    // clear must not be called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, so the next clear can acquire it
      // again.
      __preparedStmtOfClear.release(_stmt);
    }
  }
}
