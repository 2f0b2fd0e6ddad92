/*
 * Room calls createOpenHelper to build the SQLite helper. Its delegate creates the Videos table
 * and the master row in a new file, checks the existing table column by column on open, and hands
 * the opened database to the invalidation tracker. clearAllTables wipes Videos off the main
 * thread. getApplicationDAO builds one ApplicationDAO_Impl on first use and returns the same one
 * afterwards. Callbacks registered in mCallbacks are told about creation, opening and destructive
 * migration.
 */
package com.melravo.ktuonlinestudy.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of ApplicationDatabase, loaded by Room.databaseBuilder by its name. Version 1
 * holds the single Videos table; the identity hash stored in room_master_table must match the one
 * passed to RoomOpenHelper, or Room refuses to open the file.
 */
public final class ApplicationDatabase_Impl extends ApplicationDatabase {

    /**
     * Read outside the lock in getApplicationDAO; volatile makes a DAO built by one thread fully
     * visible to the others.
     */
    private volatile ApplicationDAO _applicationDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; the pre- and post-migrate hooks below run only when a file at another
        // version is migrated.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Only id is NOT NULL and auto-increments; every other column is nullable TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Videos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videopath` TEXT, `imagepath` TEXT, `subjectid` TEXT, `vid` TEXT, `video_pid` TEXT, `videoname` TEXT, `videourl` TEXT, `videoduration` TEXT, `videocatname` TEXT, `videocatid` TEXT, `videodesc` TEXT, `videoimageurl` TEXT, `videotype` TEXT, `videoview` TEXT, `videofree` TEXT, `videoamount` TEXT, `videodiscount` TEXT)");
                // INSERT OR REPLACE keeps a single row in room_master_table holding the identity
                // hash, which must equal the string passed to RoomOpenHelper below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '316b994d2b22fe3026c9e1e74ec71362')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the table first, then notifies every callback of the destructive
                // migration.
                _db.execSQL("DROP TABLE IF EXISTS `Videos`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs only after the tables have been created for a new file.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the invalidation tracker set up before the callbacks'
                // onOpen runs.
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
                // Removes FTS sync triggers before any migration step.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Builds the expected TableInfo and compares it with what TableInfo.read finds in the
            // file; a difference in columns, types, nullability or primary key position fails the
            // open, with both descriptions in the message.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Compares the table found in the file with the one this class creates.
                final HashMap<String, TableInfo.Column> _columnsVideos = new HashMap<String, TableInfo.Column>(18);
                // Primary key position 1 and not null; the other columns are nullable with
                // position 0, which marks them as outside the key.
                _columnsVideos.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("videopath", new TableInfo.Column("videopath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("imagepath", new TableInfo.Column("imagepath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("subjectid", new TableInfo.Column("subjectid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("vid", new TableInfo.Column("vid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("video_pid", new TableInfo.Column("video_pid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("videoname", new TableInfo.Column("videoname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("videourl", new TableInfo.Column("videourl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("videoduration", new TableInfo.Column("videoduration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("videocatname", new TableInfo.Column("videocatname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("videocatid", new TableInfo.Column("videocatid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("videodesc", new TableInfo.Column("videodesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("videoimageurl", new TableInfo.Column("videoimageurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("videotype", new TableInfo.Column("videotype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("videoview", new TableInfo.Column("videoview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("videofree", new TableInfo.Column("videofree", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("videoamount", new TableInfo.Column("videoamount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideos.put("videodiscount", new TableInfo.Column("videodiscount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected.
                final HashSet<TableInfo.ForeignKey> _foreignKeysVideos = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesVideos = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoVideos = new TableInfo("Videos", _columnsVideos, _foreignKeysVideos, _indicesVideos);
                final TableInfo _existingVideos = TableInfo.read(_db, "Videos");
                if (! _infoVideos.equals(_existingVideos)) {
                    return new RoomOpenHelper.ValidationResult(false, "Videos(com.melravo.ktuonlinestudy.database.Videos).\n"
                            + " Expected:\n" + _infoVideos + "\n"
                            + " Found:\n" + _existingVideos);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "316b994d2b22fe3026c9e1e74ec71362");
        // configuration.name is the file name given to the builder.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory from the configuration creates the helper; the file is opened later, when
        // the database is first used.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Tracks changes to Videos only; there are no shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Videos");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed in the builder.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Deleting inside a transaction makes the wipe all-or-nothing.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Videos`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The WAL checkpoint moves logged pages into the main file and VACUUM then shrinks it;
            // VACUUM cannot run inside a transaction, hence the check.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // ApplicationDAO uses no type converters.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ApplicationDAO.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public ApplicationDAO getApplicationDAO() {
        // Double-checked locking: the usual path returns without locking, and the second null
        // check inside the lock stops two threads from each creating a DAO.
        if (_applicationDAO != null) {
            return _applicationDAO;
        } else {
            synchronized (this) {
                if (_applicationDAO == null) {
                    _applicationDAO = new ApplicationDAO_Impl(this);
                }
                return _applicationDAO;
            }
        }
    }
}
