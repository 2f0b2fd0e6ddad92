/*
 * Stores a local list of favorite videos in one SQLite table and converts rows to and from Pojo
 * objects. AddtoFavorite inserts a row, getAllData and getFavRow read rows back by fixed column
 * position, and RemoveFav deletes rows by the vid column. The nested DatabaseManager enum holds
 * one shared writable connection that stays open between init and closeDatabase, tracked by a
 * flag.
 */
package com.melravo.ktuonlinestudy.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    private final static int DATABASE_VERSION = 1;
    private final static String DATABASE_NAME = "AddtoFav";
    private final static String TABLE_NAME = "Favorite";

    private final static String KEY_ID = "id";
    private final static String KEY_VID = "vid"; // video id
    private final static String KEY_VIDEO_NAME = "videoname";
    private final static String KEY_VIDEO_IMAGE_URL = "imageurl";
    private final static String KEY_VIDEO_DURATION = "videoduration";
    private final static String KEY_VIDEO_CATEGORYNAME = "videocatname";
    private final static String KEY_VIDEO_TYPE = "videotype";
    private final static String KEY_VIDEO_VIEW = "videoview";
    private final static String KEY_VIDEO_PLAYID = "videoplayid";

    /**
     * id is INTEGER PRIMARY KEY, so SQLite assigns it on insert, which is why AddtoFavorite never
     * sets it. vid has no unique constraint, so the same video can be stored more than once. The
     * column order here fixes the cursor indices 1 to 8 that both read methods use.
     */
    private final static String CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME + "("
            + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_VID + " TEXT,"
            + KEY_VIDEO_NAME + " TEXT,"
            + KEY_VIDEO_IMAGE_URL + " TEXT,"
            + KEY_VIDEO_DURATION + " TEXT,"
            + KEY_VIDEO_CATEGORYNAME + " TEXT,"
            + KEY_VIDEO_TYPE + " TEXT,"
            + KEY_VIDEO_VIEW + " TEXT,"
            + KEY_VIDEO_PLAYID + " TEXT"
            + ")";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase drops the table, with every saved favorite, and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    //add tofav
    public void AddtoFavorite(Pojo pojo) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_VID, pojo.getVId());
        values.put(KEY_VIDEO_NAME, pojo.getVideoName());
        values.put(KEY_VIDEO_IMAGE_URL, pojo.getImageUrl());
        values.put(KEY_VIDEO_DURATION, pojo.getDuration());
        values.put(KEY_VIDEO_CATEGORYNAME, pojo.getCategoryName());
        values.put(KEY_VIDEO_TYPE, pojo.getVtype());
        values.put(KEY_VIDEO_VIEW, pojo.getVview());
        // The playid column takes getVideoPlayId(), which is a different value from getVId()
        // stored in vid.
        values.put(KEY_VIDEO_PLAYID, pojo.getVideoPlayId());

        // Each call adds a new row, so calling it twice with the same Pojo leaves two rows with
        // the same vid.
        db.insert(TABLE_NAME, null, values);
        // closing database connection
        db.close();
    }

    //get all favorite
    public List<Pojo> getAllData() {
        List<Pojo> pojoList = new ArrayList<Pojo>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Pojo videoDeatil = new Pojo();

                // Index 0 (id) is never read, and indices 1 to 8 follow the CREATE_TABLE column
                // order. Adding or reordering columns means changing these numbers here and in
                // getFavRow.
                videoDeatil.setVId(cursor.getString(1));
                videoDeatil.setVideoName(cursor.getString(2));
                videoDeatil.setImageUrl(cursor.getString(3));

                videoDeatil.setDuration(cursor.getString(4));
                videoDeatil.setCategoryName(cursor.getString(5));
                videoDeatil.setVtype(cursor.getString(6));
                videoDeatil.setVview(cursor.getString(7));
                videoDeatil.setVideoPlayId(cursor.getString(8));

                pojoList.add(videoDeatil);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return pojoList;
    }

    //get single fav
    public List<Pojo> getFavRow(String videoId) {
        List<Pojo> pojoList = new ArrayList<Pojo>();
        // a null id matches no row
        if (videoId == null) {
            return pojoList;
        }
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + KEY_VID + "=?";
        SQLiteDatabase db = this.getWritableDatabase();

        // The id is bound as a query argument rather than joined into the SQL text. An empty list
        // means the vid is not stored, and a video added twice comes back as two entries.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{videoId});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Pojo videoDeatil = new Pojo();

                videoDeatil.setVId(cursor.getString(1));
                videoDeatil.setVideoName(cursor.getString(2));
                videoDeatil.setImageUrl(cursor.getString(3));

                videoDeatil.setDuration(cursor.getString(4));
                videoDeatil.setCategoryName(cursor.getString(5));
                videoDeatil.setVtype(cursor.getString(6));
                videoDeatil.setVview(cursor.getString(7));
                videoDeatil.setVideoPlayId(cursor.getString(8));

                pojoList.add(videoDeatil);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return pojoList;
    }

    //remove fav
    public void RemoveFav(Pojo movie) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row whose vid matches, so duplicates added earlier are all removed at
        // once.
        db.delete(TABLE_NAME, KEY_VID + " = ?",
                new String[]{String.valueOf(movie.getVId())});
        db.close();
    }

    /**
     * Process-wide holder of one writable connection. init builds a new DatabaseHandler on each
     * call but opens the database only while isDbClosed is true. closeDatabase closes both and
     * sets the flag again, so a later init reopens it.
     */
    public enum DatabaseManager {
        INSTANCE;
        DatabaseHandler dbHelper;
        private SQLiteDatabase db;
        /**
         * Starts true so that the first init opens the database.
         */
        private boolean isDbClosed = true;

        public void init(Context context) {
            dbHelper = new DatabaseHandler(context);
            if (isDbClosed) {
                isDbClosed = false;
                db = dbHelper.getWritableDatabase();
            }
        }

        public boolean isDatabaseClosed() {
            return isDbClosed;
        }

        public void closeDatabase() {
            if (!isDbClosed && db != null) {
                isDbClosed = true;
                db.close();
                dbHelper.close();
            }
        }
    }
}
