/*
 * Maps Videos objects to rows of the Videos table and back, on top of the RoomDatabase passed to
 * the constructor. The constructor builds four statement adapters: two inserts that differ only in
 * conflict handling, one delete keyed by id, and one full-row update keyed by id. Each write
 * method wraps one adapter call in its own transaction. The two queries find columns by name, pass
 * each row's seventeen text columns to the Videos constructor and then set the integer id
 * separately. Each query closes its cursor and releases its pooled statement in a finally block,
 * so an exception while reading leaks neither.
 */
package com.melravo.ktuonlinestudy.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete ApplicationDAO whose abstract methods are backed by the adapters below; the
 * package-private write methods and the public read methods all work through the single db field.
 */
public final class ApplicationDAO_Impl extends ApplicationDAO {

    /**
     * Database that owns the connection and transactions; every write here calls beginTransaction
     * and endTransaction on it, and both queries run through it.
     */
    private final RoomDatabase db;

    /**
     * Insert adapter used by insertVideo; a conflicting row is replaced instead of causing a
     * failure, so saving a video whose key already exists overwrites that row.
     */
    private final EntityInsertionAdapter __insertionAdapterOfVideos;

    /**
     * Insert adapter used by insert; its bindings match the one above, but a conflict aborts the
     * statement and throws.
     */
    private final EntityInsertionAdapter __insertionAdapterOfVideos_1;

    /**
     * Delete adapter; it binds only the id, so the other fields of the passed Videos play no part
     * in which row is removed.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVideos;

    /**
     * Update adapter; it rewrites every column of the row whose id matches the object's id.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfVideos;

    public ApplicationDAO_Impl(RoomDatabase database) {
        this.db = database;
        // Binding order must match the column list in createQuery: slot 1 is id and slots 2 to 18
        // run from videopath to videodiscount, with each null string bound as SQL NULL instead of
        // being passed to bindString.
        this.__insertionAdapterOfVideos = new EntityInsertionAdapter<Videos>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Videos value) {
                // id is bound as a long even when it is 0; the nullif in the query turns that 0
                // into NULL.
                stmt.bindLong(1, value.getId());
                if (value.getVideopath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getVideopath());
                }
                if (value.getImagepath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImagepath());
                }
                if (value.getSubjectid() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSubjectid());
                }
                if (value.getVid() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getVid());
                }
                if (value.getVideo_pid() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getVideo_pid());
                }
                if (value.getVideoname() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getVideoname());
                }
                if (value.getVideourl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getVideourl());
                }
                if (value.getVideoduration() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getVideoduration());
                }
                if (value.getVideocatname() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getVideocatname());
                }
                if (value.getVideocatid() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getVideocatid());
                }
                if (value.getVideodesc() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getVideodesc());
                }
                if (value.getVideoimageurl() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getVideoimageurl());
                }
                if (value.getVideotype() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getVideotype());
                }
                if (value.getVideoview() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getVideoview());
                }
                if (value.getVideofree() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getVideofree());
                }
                if (value.getVideoamount() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getVideoamount());
                }
                if (value.getVideodiscount() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getVideodiscount());
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL, which for an INTEGER PRIMARY KEY column
                // makes SQLite assign a fresh rowid. Under OR REPLACE, a row that collides on a
                // unique column, such as an existing id, is deleted first and the new row is then
                // inserted. For example, a new Videos with id 0 gets a new key, while one with id
                // 5 takes the place of an existing row 5.
                return "INSERT OR REPLACE INTO `Videos`(`id`,`videopath`,`imagepath`,`subjectid`,`vid`,`video_pid`,`videoname`,`videourl`,`videoduration`,`videocatname`,`videocatid`,`videodesc`,`videoimageurl`,`videotype`,`videoview`,`videofree`,`videoamount`,`videodiscount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Same bindings as the adapter above; only the conflict clause in its query differs, so if
        // a column is added, both adapters must be changed together.
        this.__insertionAdapterOfVideos_1 = new EntityInsertionAdapter<Videos>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Videos value) {
                stmt.bindLong(1, value.getId());
                if (value.getVideopath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getVideopath());
                }
                if (value.getImagepath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImagepath());
                }
                if (value.getSubjectid() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSubjectid());
                }
                if (value.getVid() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getVid());
                }
                if (value.getVideo_pid() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getVideo_pid());
                }
                if (value.getVideoname() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getVideoname());
                }
                if (value.getVideourl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getVideourl());
                }
                if (value.getVideoduration() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getVideoduration());
                }
                if (value.getVideocatname() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getVideocatname());
                }
                if (value.getVideocatid() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getVideocatid());
                }
                if (value.getVideodesc() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getVideodesc());
                }
                if (value.getVideoimageurl() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getVideoimageurl());
                }
                if (value.getVideotype() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getVideotype());
                }
                if (value.getVideoview() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getVideoview());
                }
                if (value.getVideofree() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getVideofree());
                }
                if (value.getVideoamount() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getVideoamount());
                }
                if (value.getVideodiscount() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getVideodiscount());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a conflicting insert throw a constraint exception; insert then
                // skips setTransactionSuccessful, so endTransaction rolls the write back.
                return "INSERT OR ABORT INTO `Videos`(`id`,`videopath`,`imagepath`,`subjectid`,`vid`,`video_pid`,`videoname`,`videourl`,`videoduration`,`videocatname`,`videocatid`,`videodesc`,`videoimageurl`,`videotype`,`videoview`,`videofree`,`videoamount`,`videodiscount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfVideos = new EntityDeletionOrUpdateAdapter<Videos>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Videos value) {
                // Only the key is bound, because the query has a single placeholder.
                stmt.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                // Deleting an id that matches no row changes nothing and raises no error.
                return "DELETE FROM `Videos` WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfVideos = new EntityDeletionOrUpdateAdapter<Videos>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Videos value) {
                // Slots 1 to 18 repeat the insert bindings for the SET clause; slot 19 is bound
                // separately for the WHERE clause.
                stmt.bindLong(1, value.getId());
                if (value.getVideopath() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getVideopath());
                }
                if (value.getImagepath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImagepath());
                }
                if (value.getSubjectid() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSubjectid());
                }
                if (value.getVid() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getVid());
                }
                if (value.getVideo_pid() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getVideo_pid());
                }
                if (value.getVideoname() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getVideoname());
                }
                if (value.getVideourl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getVideourl());
                }
                if (value.getVideoduration() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getVideoduration());
                }
                if (value.getVideocatname() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getVideocatname());
                }
                if (value.getVideocatid() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getVideocatid());
                }
                if (value.getVideodesc() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getVideodesc());
                }
                if (value.getVideoimageurl() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getVideoimageurl());
                }
                if (value.getVideotype() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getVideotype());
                }
                if (value.getVideoview() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getVideoview());
                }
                if (value.getVideofree() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getVideofree());
                }
                if (value.getVideoamount() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getVideoamount());
                }
                if (value.getVideodiscount() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getVideodiscount());
                }
                // Binds the WHERE id. Slot 1 gets the same value, so the id column is rewritten to
                // itself; for example, a Videos with id 7 updates row 7 and leaves it as 7.
                stmt.bindLong(19, value.getId());
            }

            @Override
            public String createQuery() {
                // A Videos whose id matches no row updates nothing; OR ABORT throws only if the
                // new values break a constraint.
                return "UPDATE OR ABORT `Videos` SET `id` = ?,`videopath` = ?,`imagepath` = ?,`subjectid` = ?,`vid` = ?,`video_pid` = ?,`videoname` = ?,`videourl` = ?,`videoduration` = ?,`videocatname` = ?,`videocatid` = ?,`videodesc` = ?,`videoimageurl` = ?,`videotype` = ?,`videoview` = ?,`videofree` = ?,`videoamount` = ?,`videodiscount` = ? WHERE `id` = ?";
            }
        };
    }

    /**
     * Runs the OR REPLACE insert inside its own transaction, so if binding or executing fails the
     * table is left unchanged.
     */
    @Override
    void insertVideo(Videos videos) {
        // Room's guard against calling this blocking write from inside a suspending transaction;
        // it throws before any transaction is opened.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.__insertionAdapterOfVideos.insert(videos);
            // Marked successful only after the insert returns; if the insert throws, this line is
            // skipped and the finally block rolls back.
            this.db.setTransactionSuccessful();
        } finally {
            // Ends the transaction on every path, committing if it was marked successful and
            // rolling back otherwise.
            this.db.endTransaction();
        }
    }

    /**
     * Same transaction pattern as insertVideo, but it uses the OR ABORT adapter, so inserting a
     * video that conflicts with an existing row throws instead of overwriting it.
     */
    @Override
    void insert(Videos videos) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.__insertionAdapterOfVideos_1.insert(videos);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Removes the row whose id equals videos.getId(); all other fields are ignored.
     */
    @Override
    void delete(Videos videos) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.__deletionAdapterOfVideos.handle(videos);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Deletes each given video by id inside one transaction, so either all deletions commit or, if
     * one throws, none do; an empty array opens and commits an empty transaction.
     */
    @Override
    void delete(Videos... videos) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.__deletionAdapterOfVideos.handleMultiple(videos);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Overwrites the stored row that has the same id with every field of videos; an object whose
     * id is still 0 matches no row unless a row has id 0.
     */
    @Override
    void update(Videos videos) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.__updateAdapterOfVideos.handle(videos);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Wraps the base class's implementation in one transaction, so the DAO calls it makes commit
     * together only if it returns normally; the write methods' own begin and end pairs nest inside
     * this one.
     */
    @Override
    public void insertNewVideo(Videos videos) {
        // The outer transaction starts before super is called, so any exception from the base
        // method reaches the finally block and rolls back.
        this.db.beginTransaction();
        try {
            super.insertNewVideo(videos);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns every row as a new Videos, in whatever order SQLite yields them because the query
     * has no ORDER BY; an empty table gives an empty list, not null.
     */
    @Override
    public List<Videos> getAllVideos() {
        final String _sql = "SELECT * FROM Videos";
        // Acquires a pooled query with zero bound arguments; it is released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        // Runs the query right away; the cursor must be closed, and the finally block does that
        // even if reading a row throws.
        final Cursor _cursor = DBUtil.query(this.db, _statement, false);
        try {
            // Columns are found by name, so their order in the table does not matter; a missing
            // column throws here before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideopath = CursorUtil.getColumnIndexOrThrow(_cursor, "videopath");
            final int _cursorIndexOfImagepath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagepath");
            final int _cursorIndexOfSubjectid = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectid");
            final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
            final int _cursorIndexOfVideoPid = CursorUtil.getColumnIndexOrThrow(_cursor, "video_pid");
            final int _cursorIndexOfVideoname = CursorUtil.getColumnIndexOrThrow(_cursor, "videoname");
            final int _cursorIndexOfVideourl = CursorUtil.getColumnIndexOrThrow(_cursor, "videourl");
            final int _cursorIndexOfVideoduration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoduration");
            final int _cursorIndexOfVideocatname = CursorUtil.getColumnIndexOrThrow(_cursor, "videocatname");
            final int _cursorIndexOfVideocatid = CursorUtil.getColumnIndexOrThrow(_cursor, "videocatid");
            final int _cursorIndexOfVideodesc = CursorUtil.getColumnIndexOrThrow(_cursor, "videodesc");
            final int _cursorIndexOfVideoimageurl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoimageurl");
            final int _cursorIndexOfVideotype = CursorUtil.getColumnIndexOrThrow(_cursor, "videotype");
            final int _cursorIndexOfVideoview = CursorUtil.getColumnIndexOrThrow(_cursor, "videoview");
            final int _cursorIndexOfVideofree = CursorUtil.getColumnIndexOrThrow(_cursor, "videofree");
            final int _cursorIndexOfVideoamount = CursorUtil.getColumnIndexOrThrow(_cursor, "videoamount");
            final int _cursorIndexOfVideodiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "videodiscount");
            // Sized to the row count, so the list does not grow while it fills.
            final List<Videos> _result = new ArrayList<Videos>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and
            // returns false after the last.
            while (_cursor.moveToNext()) {
                final Videos _item;
                final String _tmpVideopath;
                _tmpVideopath = _cursor.getString(_cursorIndexOfVideopath);
                final String _tmpImagepath;
                _tmpImagepath = _cursor.getString(_cursorIndexOfImagepath);
                final String _tmpSubjectid;
                _tmpSubjectid = _cursor.getString(_cursorIndexOfSubjectid);
                final String _tmpVid;
                _tmpVid = _cursor.getString(_cursorIndexOfVid);
                final String _tmpVideo_pid;
                _tmpVideo_pid = _cursor.getString(_cursorIndexOfVideoPid);
                final String _tmpVideoname;
                _tmpVideoname = _cursor.getString(_cursorIndexOfVideoname);
                final String _tmpVideourl;
                _tmpVideourl = _cursor.getString(_cursorIndexOfVideourl);
                final String _tmpVideoduration;
                _tmpVideoduration = _cursor.getString(_cursorIndexOfVideoduration);
                final String _tmpVideocatname;
                _tmpVideocatname = _cursor.getString(_cursorIndexOfVideocatname);
                final String _tmpVideocatid;
                _tmpVideocatid = _cursor.getString(_cursorIndexOfVideocatid);
                final String _tmpVideodesc;
                _tmpVideodesc = _cursor.getString(_cursorIndexOfVideodesc);
                final String _tmpVideoimageurl;
                _tmpVideoimageurl = _cursor.getString(_cursorIndexOfVideoimageurl);
                final String _tmpVideotype;
                _tmpVideotype = _cursor.getString(_cursorIndexOfVideotype);
                final String _tmpVideoview;
                _tmpVideoview = _cursor.getString(_cursorIndexOfVideoview);
                final String _tmpVideofree;
                _tmpVideofree = _cursor.getString(_cursorIndexOfVideofree);
                final String _tmpVideoamount;
                _tmpVideoamount = _cursor.getString(_cursorIndexOfVideoamount);
                final String _tmpVideodiscount;
                _tmpVideodiscount = _cursor.getString(_cursorIndexOfVideodiscount);
                // Arguments follow the table's column order without id; swapping two of these
                // String parameters would still compile but would silently mix up fields.
                _item = new Videos(_tmpVideopath,_tmpImagepath,_tmpSubjectid,_tmpVid,_tmpVideo_pid,_tmpVideoname,_tmpVideourl,_tmpVideoduration,_tmpVideocatname,_tmpVideocatid,_tmpVideodesc,_tmpVideoimageurl,_tmpVideotype,_tmpVideoview,_tmpVideofree,_tmpVideoamount,_tmpVideodiscount);
                final int _tmpId;
                // id is read with getInt and set after construction because the constructor takes
                // no id.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                _result.add(_item);
            }
            // The list is returned, but the finally block still runs first to close the cursor.
            return _result;
        } finally {
            // Closes the cursor and returns the query to the pool whether the loop finishes or
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks a video up by its vid column, not by the integer id; it returns the first matching
     * row, or null when none matches.
     */
    @Override
    public Videos getVideoById(String vid) {
        final String _sql = "SELECT * FROM Videos WHERE vid = ?";
        // One placeholder, bound below at index 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null vid is bound as NULL, and vid = NULL is never true in SQL, so a null argument
        // returns null.
        if (vid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, vid);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideopath = CursorUtil.getColumnIndexOrThrow(_cursor, "videopath");
            final int _cursorIndexOfImagepath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagepath");
            final int _cursorIndexOfSubjectid = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectid");
            final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
            final int _cursorIndexOfVideoPid = CursorUtil.getColumnIndexOrThrow(_cursor, "video_pid");
            final int _cursorIndexOfVideoname = CursorUtil.getColumnIndexOrThrow(_cursor, "videoname");
            final int _cursorIndexOfVideourl = CursorUtil.getColumnIndexOrThrow(_cursor, "videourl");
            final int _cursorIndexOfVideoduration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoduration");
            final int _cursorIndexOfVideocatname = CursorUtil.getColumnIndexOrThrow(_cursor, "videocatname");
            final int _cursorIndexOfVideocatid = CursorUtil.getColumnIndexOrThrow(_cursor, "videocatid");
            final int _cursorIndexOfVideodesc = CursorUtil.getColumnIndexOrThrow(_cursor, "videodesc");
            final int _cursorIndexOfVideoimageurl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoimageurl");
            final int _cursorIndexOfVideotype = CursorUtil.getColumnIndexOrThrow(_cursor, "videotype");
            final int _cursorIndexOfVideoview = CursorUtil.getColumnIndexOrThrow(_cursor, "videoview");
            final int _cursorIndexOfVideofree = CursorUtil.getColumnIndexOrThrow(_cursor, "videofree");
            final int _cursorIndexOfVideoamount = CursorUtil.getColumnIndexOrThrow(_cursor, "videoamount");
            final int _cursorIndexOfVideodiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "videodiscount");
            final Videos _result;
            // Only the first row is read; if several rows share the vid, which one comes first is
            // not fixed, because the query has no ORDER BY.
            if (_cursor.moveToFirst()) {
                final String _tmpVideopath;
                _tmpVideopath = _cursor.getString(_cursorIndexOfVideopath);
                final String _tmpImagepath;
                _tmpImagepath = _cursor.getString(_cursorIndexOfImagepath);
                final String _tmpSubjectid;
                _tmpSubjectid = _cursor.getString(_cursorIndexOfSubjectid);
                final String _tmpVid;
                _tmpVid = _cursor.getString(_cursorIndexOfVid);
                final String _tmpVideo_pid;
                _tmpVideo_pid = _cursor.getString(_cursorIndexOfVideoPid);
                final String _tmpVideoname;
                _tmpVideoname = _cursor.getString(_cursorIndexOfVideoname);
                final String _tmpVideourl;
                _tmpVideourl = _cursor.getString(_cursorIndexOfVideourl);
                final String _tmpVideoduration;
                _tmpVideoduration = _cursor.getString(_cursorIndexOfVideoduration);
                final String _tmpVideocatname;
                _tmpVideocatname = _cursor.getString(_cursorIndexOfVideocatname);
                final String _tmpVideocatid;
                _tmpVideocatid = _cursor.getString(_cursorIndexOfVideocatid);
                final String _tmpVideodesc;
                _tmpVideodesc = _cursor.getString(_cursorIndexOfVideodesc);
                final String _tmpVideoimageurl;
                _tmpVideoimageurl = _cursor.getString(_cursorIndexOfVideoimageurl);
                final String _tmpVideotype;
                _tmpVideotype = _cursor.getString(_cursorIndexOfVideotype);
                final String _tmpVideoview;
                _tmpVideoview = _cursor.getString(_cursorIndexOfVideoview);
                final String _tmpVideofree;
                _tmpVideofree = _cursor.getString(_cursorIndexOfVideofree);
                final String _tmpVideoamount;
                _tmpVideoamount = _cursor.getString(_cursorIndexOfVideoamount);
                final String _tmpVideodiscount;
                _tmpVideodiscount = _cursor.getString(_cursorIndexOfVideodiscount);
                _result = new Videos(_tmpVideopath,_tmpImagepath,_tmpSubjectid,_tmpVid,_tmpVideo_pid,_tmpVideoname,_tmpVideourl,_tmpVideoduration,_tmpVideocatname,_tmpVideocatid,_tmpVideodesc,_tmpVideoimageurl,_tmpVideotype,_tmpVideoview,_tmpVideofree,_tmpVideoamount,_tmpVideodiscount);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
            } else {
                // No matching row yields null, so callers must check before using the result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
