/*
 * Supplies the concrete database behind TrackDataBase: how BaseBean_new is created, dropped,
 * opened and checked against the layout BaseBean expects, plus the DAO factory and a full wipe.
 * createOpenHelper wraps a version-1 RoomOpenHelper delegate into the SQLite open helper produced
 * by the configuration's factory. That delegate creates the tables on a fresh file, validates the
 * stored schema, and forwards create, open and destructive-migration events to any registered
 * callbacks. trackDao lazily builds a single TrackDao_Impl per database instance.
 */
package com.sdk.bds.dispatcher.storage.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDataBase_Impl extends TrackDataBase {
    // volatile together with the synchronized check in trackDao makes all threads share one
    // TrackDao_Impl.
    private volatile TrackDao _trackDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The NOT NULL columns are exactly the primitive fields (_id, timestamp, is_focus,
                // sn); the String fields may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `BaseBean_new` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `log_id` TEXT, `timestamp` INTEGER NOT NULL, `datetime` TEXT, `event_name` TEXT, `log_type` TEXT, `is_focus` INTEGER NOT NULL, `sn` INTEGER NOT NULL, `common` TEXT, `dynamic` TEXT, `extensions` TEXT)");
                // room_master_table keeps an identity hash of the schema, which Room compares on
                // later opens to tell whether the file matches this schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c9e4d42123b3c216155f2ca3b0927341')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Dropping the table loses every stored event; registered callbacks learn of it
                // through onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `BaseBean_new`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection and the invalidation tracker are in place before callbacks
                // receive onOpen.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // The expected layout mirrors createAllTables: each Column gives name, type, NOT
                // NULL flag and primary-key position (1 only for _id), with no defaults, foreign
                // keys or indices.
                final HashMap<String, TableInfo.Column> _columnsBaseBeanNew = new HashMap<String, TableInfo.Column>(11);
                _columnsBaseBeanNew.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBaseBeanNew.put("log_id", new TableInfo.Column("log_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBaseBeanNew.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBaseBeanNew.put("datetime", new TableInfo.Column("datetime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBaseBeanNew.put("event_name", new TableInfo.Column("event_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBaseBeanNew.put("log_type", new TableInfo.Column("log_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBaseBeanNew.put("is_focus", new TableInfo.Column("is_focus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBaseBeanNew.put("sn", new TableInfo.Column("sn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBaseBeanNew.put("common", new TableInfo.Column("common", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBaseBeanNew.put("dynamic", new TableInfo.Column("dynamic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBaseBeanNew.put("extensions", new TableInfo.Column("extensions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBaseBeanNew = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBaseBeanNew = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBaseBeanNew = new TableInfo("BaseBean_new", _columnsBaseBeanNew, _foreignKeysBaseBeanNew, _indicesBaseBeanNew);
                final TableInfo _existingBaseBeanNew = TableInfo.read(_db, "BaseBean_new");
                // Any difference, for example a file whose timestamp column allows NULL, gives an
                // invalid result whose message shows both the expected and the found table.
                if (! _infoBaseBeanNew.equals(_existingBaseBeanNew)) {
                    return new RoomOpenHelper.ValidationResult(false, "BaseBean_new(com.sdk.bds.dispatcher.storage.db.BaseBean).\n"
                            + " Expected:\n" + _infoBaseBeanNew + "\n"
                            + " Found:\n" + _existingBaseBeanNew);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c9e4d42123b3c216155f2ca3b0927341", "a649bc73b3c8054308a8b49a41d75549");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only BaseBean_new is tracked; there are no shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BaseBean_new");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `BaseBean_new`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint and VACUUM after the commit return freed pages to the file
            // system; VACUUM is skipped while an outer transaction is still open, since SQLite
            // cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    TrackDao trackDao() {
        // Checked without locking first, so calls after the first skip the monitor.
        if (_trackDao != null) {
            return _trackDao;
        } else {
            synchronized(this) {
                if(_trackDao == null) {
                    _trackDao = new TrackDao_Impl(this);
                }
                return _trackDao;
            }
        }
    }
}
