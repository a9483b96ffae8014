/*
 * Stores and reads the CategoryList table through a Room database. setItems inserts a batch in one
 * transaction, getItems reads every row back into CategoryList objects, and clear deletes every
 * row. The categories field is stored as JSON text: categoryConverter turns it into a string on
 * write and parses it back on read, so both directions must agree on the converter's format. The
 * insertion adapter and the delete statement are built once in the constructor against the same
 * database and reused on each call.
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

import com.melvania.arba.api.models.CategoryItem;
import com.melvania.arba.api.models.CategoryList;
import com.melvania.arba.db.converter.CategoryItemListConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class CategoryListDaoImpl implements CategoryListStore {
    /**
     * Database that owns every transaction and pooled query here; the adapter and delete statement
     * below are bound to this same instance.
     */
    private final RoomDatabase database;

    /**
     * One converter instance serves both the bind path and the read path, so categories written as
     * JSON are parsed back by the same code.
     */
    private final CategoryItemListConverter categoryConverter = new CategoryItemListConverter();

    private final EntityInsertionAdapter<CategoryList> categoryListInsertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    public CategoryListDaoImpl(RoomDatabase database) {
        this.database = database;
        // INSERT OR ABORT makes a row whose key clashes with an existing one fail with an
        // exception instead of overwriting it.
        this.categoryListInsertionAdapter = new EntityInsertionAdapter<CategoryList>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `CategoryList` (`id`,`name`,`code`,`localization`,`categories`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CategoryList value) {
                // Placeholders are 1-based and follow the column list in createQuery, so changing
                // the order on one side but not the other puts values in the wrong columns. id is
                // a primitive long, so it is bound without a null check.
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCode());
                }
                if (value.getLocalization() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLocalization());
                }
                final String _tmp;
                // When the converter returns null, the column is stored as SQL NULL rather than as
                // text.
                _tmp = categoryConverter.toJson(value.getCategories());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM CategoryList";
            }
        };
    }

    /**
     * Reports no converters to Room; the category conversion is done by the field above, which is
     * called directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void setItems(List<CategoryList> items) {
        // A null list is ignored and opens no transaction; an empty list opens and commits a
        // transaction that writes nothing.
        if (items == null) {
            return;
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All rows share one transaction, so if any insert aborts, setTransactionSuccessful is
            // skipped and endTransaction rolls back the rows already written in this call.
            this.categoryListInsertionAdapter.insert(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<CategoryList> getItems() {
        final String _sql = "SELECT * FROM CategoryList";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; a missing column throws
            // before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfLocalization = CursorUtil.getColumnIndexOrThrow(_cursor, "localization");
            final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
            // The list is sized from the cursor's row count, so an empty table gives an empty
            // list, never null.
            final List<CategoryList> _result = new ArrayList<CategoryList>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CategoryList _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpCode;
                if (_cursor.isNull(_cursorIndexOfCode)) {
                    _tmpCode = null;
                } else {
                    _tmpCode = _cursor.getString(_cursorIndexOfCode);
                }
                final String _tmpLocalization;
                if (_cursor.isNull(_cursorIndexOfLocalization)) {
                    _tmpLocalization = null;
                } else {
                    _tmpLocalization = _cursor.getString(_cursorIndexOfLocalization);
                }
                final List<CategoryItem> _tmpCategories;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCategories)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCategories);
                }
                // fromJson is called even when the column is NULL, and then receives null.
                _tmpCategories = categoryConverter.fromJson(_tmp);
                _item = new CategoryList(_tmpId, _tmpName, _tmpCode, _tmpLocalization, _tmpCategories);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released in finally, so both are returned
            // even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        // The shared delete statement is acquired before the transaction and released only after
        // endTransaction, so the next clear can reuse it.
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }
}
