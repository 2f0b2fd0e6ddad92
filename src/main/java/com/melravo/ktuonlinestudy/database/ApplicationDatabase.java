/*
 * Declares the Room database holding the Videos table and keeps one shared instance, built on
 * first request under the name ktuonlinestudy.
 */
package com.melravo.ktuonlinestudy.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {Videos.class}, version = 1)
public abstract class ApplicationDatabase extends RoomDatabase {

    public abstract ApplicationDAO getApplicationDAO();

    private static ApplicationDatabase applicationDatabase;

    public static ApplicationDatabase getInstance(Context context) {

        // Built only once; later calls return the stored instance and ignore their context.
        if((applicationDatabase == null)) {
            applicationDatabase = buildDatabaseInstance(context);
        }
        return applicationDatabase;
    }

    private static ApplicationDatabase buildDatabaseInstance(Context context) {

        return Room.databaseBuilder(
                context,
                ApplicationDatabase.class,
                "ktuonlinestudy")
               .allowMainThreadQueries()
                .build();
    }

    public void cleanUp(){
        // Only drops the reference; the next getInstance builds a new instance.
        applicationDatabase = null;
    }
}
