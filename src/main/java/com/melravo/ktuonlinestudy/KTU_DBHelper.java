/*
 * Stores notifications in a single SQLite table named Notification in KTU.db, at schema version 1.
 * Callers add, list, delete, and change the seen flag of rows by their id. Ids are numeric strings
 * chosen by addMsg.
 */
package com.melravo.ktuonlinestudy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class KTU_DBHelper extends SQLiteOpenHelper {

    public static final String DB_Name = "KTU.db";

    public KTU_DBHelper(Context context) {
        super(context, DB_Name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is text, so every lookup by id compares strings, for example "5".
        db.execSQL("create table Notification (id VARCHAR(100),_title VARCHAR(100),_msg TEXT,seen int,date_and_time VARCHAR(100))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The caller owns the returned cursor and must close it, as addMsg does.
     */
    public Cursor getMsg() {
        SQLiteDatabase db = getReadableDatabase();
        String query = "select id,_title,_msg,seen,date_and_time from Notification";
        return db.rawQuery(query, null);
    }
    public String addMsg(String title, String msg, String date_time) {
        // One past the highest id, so an id freed by a delete is not given out again.
        Cursor cr = getMsg();
        int id = 1;
        while (cr.moveToNext()) id = Math.max(id, Integer.parseInt(cr.getString(0)) + 1);
        cr.close();
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cw = new ContentValues();
        cw.put("id",String.valueOf(id));
        cw.put("_title", title);
        cw.put("_msg", msg);
        // New rows are written with seen set to 1; updateSeen can change it later.
        cw.put("seen",1);
        cw.put("date_and_time",date_time);
        db.insert("Notification", null, cw);
        return String.valueOf(id);
    }

    public void updateSeen(String id,int seen){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cw = new ContentValues();
        cw.put("seen",seen);
        // If no row has this id, nothing is changed and no error is raised.
        db.update("Notification",cw,"id = ?",new String[]{id});
    }

    public void deleteNotification(String id){
        SQLiteDatabase db = getWritableDatabase();
        db.delete("Notification","id = ?",new String[]{id});
    }
}
