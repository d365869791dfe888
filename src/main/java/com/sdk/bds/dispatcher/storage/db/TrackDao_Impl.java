/*
 * Carries out the TrackDao operations on a RoomDatabase, with the write statements prepared once
 * in the constructor and reused. Writes bind BaseBean fields to statement parameters in column
 * order and run between beginTransaction and endTransaction, so an exception skips
 * setTransactionSuccessful and the change is rolled back. Reads acquire a RoomSQLiteQuery, run it
 * through DBUtil.query and close the cursor and release the statement in finally. Each method
 * first asserts it is not inside a suspending transaction.
 */
package com.sdk.bds.dispatcher.storage.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDao_Impl implements TrackDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<BaseBean> __insertionAdapterOfBaseBean;

    private final EntityDeletionOrUpdateAdapter<BaseBean> __deletionAdapterOfBaseBean;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public TrackDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBaseBean = new EntityInsertionAdapter<BaseBean>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends NULL for _id when the bean's _id is 0, so SQLite assigns the
                // next AUTOINCREMENT key; a nonzero _id is inserted as given, and OR IGNORE then
                // skips the row without error if that key already exists. Example: a new BaseBean
                // with _id 0 gets key 1 in a table that never held rows.
                return "INSERT OR IGNORE INTO `BaseBean_new` (`_id`,`log_id`,`timestamp`,`datetime`,`event_name`,`log_type`,`is_focus`,`sn`,`common`,`dynamic`,`extensions`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BaseBean value) {
                // Parameter indexes 1 to 11 must follow the column list in createQuery; changing
                // one without the other writes values into the wrong columns.
                stmt.bindLong(1, value._id);
                if (value.b_log_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.b_log_id);
                }
                stmt.bindLong(3, value.b_utc_timestamp);
                if (value.b_datetime == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.b_datetime);
                }
                if (value.b_eventname == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.b_eventname);
                }
                if (value.log_type == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.log_type);
                }
                final int _tmp;
                // SQLite has no boolean type, so the flag is stored as 1 or 0 in an INTEGER NOT
                // NULL column.
                _tmp = value.is_focus ? 1 : 0;
                stmt.bindLong(7, _tmp);
                stmt.bindLong(8, value.sn);
                if (value.commonString == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.commonString);
                }
                if (value.dynamicString == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.dynamicString);
                }
                if (value.extensionString == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.extensionString);
                }
            }
        };
        this.__deletionAdapterOfBaseBean = new EntityDeletionOrUpdateAdapter<BaseBean>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches only _id, so a bean must carry the key it was stored under; a
                // bean with _id 0 deletes nothing.
                return "DELETE FROM `BaseBean_new` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BaseBean value) {
                stmt.bindLong(1, value._id);
            }
        };
        // One compiled statement shared by delete(String): acquire hands it out and it must be
        // released after each use so later calls can reuse it.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from basebean_new where log_id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertBaseBean(BaseBean baseBean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBaseBean.insert(baseBean);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(List<BaseBean> bean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per bean inside this single transaction, so
            // either the whole list is removed or none of it.
            __deletionAdapterOfBaseBean.handleMultiple(bean);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(BaseBean bean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfBaseBean.handle(bean);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(String log_id) {
        __db.assertNotSuspendingTransaction();
        // The argument is bound before the transaction starts; the release in finally returns the
        // statement even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // A null log_id binds NULL, and since log_id = NULL is never true in SQL, nothing is
        // deleted.
        if (log_id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, log_id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public int queryCount() {
        final String _sql = "select count(*) from BaseBean_new";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) yields exactly one row; the fallback of 0 only covers a cursor with no
            // rows.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BaseBean> queryList(int num) {
        // There is no ORDER BY, so which rows come back is up to SQLite; a negative num means no
        // limit in SQLite, so queryList(-1) returns every row.
        final String _sql = "select * from BaseBean_new limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, num);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once before the loop; getColumnIndexOrThrow
            // fails at once if the table lacks one.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "log_id");
            final int _cursorIndexOfUtcTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfTimeStampString = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
            final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
            final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "log_type");
            final int _cursorIndexOfIsFocus = CursorUtil.getColumnIndexOrThrow(_cursor, "is_focus");
            final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
            final int _cursorIndexOfCommon = CursorUtil.getColumnIndexOrThrow(_cursor, "common");
            final int _cursorIndexOfDynamic = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic");
            final int _cursorIndexOfExtensions = CursorUtil.getColumnIndexOrThrow(_cursor, "extensions");
            final List<BaseBean> _result = new ArrayList<BaseBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BaseBean _item;
                // The no-argument constructor leaves common, dynamic and extensions as empty maps;
                // only their JSON strings are filled below.
                _item = new BaseBean();
                _item._id = _cursor.getInt(_cursorIndexOfUid);
                _item.b_log_id = _cursor.getString(_cursorIndexOfLogId);
                _item.b_utc_timestamp = _cursor.getLong(_cursorIndexOfUtcTimestamp);
                _item.b_datetime = _cursor.getString(_cursorIndexOfTimeStampString);
                _item.b_eventname = _cursor.getString(_cursorIndexOfEventName);
                _item.log_type = _cursor.getString(_cursorIndexOfLogType);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFocus);
                // Any nonzero stored value reads back as true.
                _item.is_focus = _tmp != 0;
                _item.sn = _cursor.getInt(_cursorIndexOfSn);
                _item.commonString = _cursor.getString(_cursorIndexOfCommon);
                _item.dynamicString = _cursor.getString(_cursorIndexOfDynamic);
                _item.extensionString = _cursor.getString(_cursorIndexOfExtensions);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
