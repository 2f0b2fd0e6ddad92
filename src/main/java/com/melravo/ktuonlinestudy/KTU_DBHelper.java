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
        db.execSQL("create table Notification (id VARCHAR(100),_title VARCHAR(100),_msg TEXT,seen int,date_and_time VARCHAR(100))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public Cursor getMsg() {
        SQLiteDatabase _ktuRead = getReadableDatabase();
        String query = "select id,_title,_msg,seen,date_and_time from Notification";
        return _ktuRead.rawQuery(query, null);
    }
    public String addMsg(String title, String ks, String date_time) {
        // One past the highest id, so an id freed by a delete is not given out again.
        Cursor cr = getMsg();
        int a = 1;
        while (cr.moveToNext()) a = Math.max(a, Integer.parseInt(cr.getString(0)) + 1);
        cr.close();
        SQLiteDatabase _ktuWrite = getWritableDatabase();
        ContentValues cw = new ContentValues();
        cw.put("id",String.valueOf(a));
        cw.put("_title", title);
        cw.put("_msg", ks);
        cw.put("seen",1);
        cw.put("date_and_time",date_time);
        _ktuWrite.insert("Notification", null, cw);
        return String.valueOf(a);
    }

    public void updateSeen(String id,int seen){
        SQLiteDatabase _ktuWrite = getWritableDatabase();
        ContentValues cw = new ContentValues();
        cw.put("seen",seen);
        _ktuWrite.update("Notification",cw,"id = ?",new String[]{id});
    }

    public void deleteNotification(String id){
        SQLiteDatabase _ktuWrite = getWritableDatabase();
        _ktuWrite.delete("Notification","id = ?",new String[]{id});
    }
}
