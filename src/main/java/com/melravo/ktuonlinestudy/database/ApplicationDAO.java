/*
 * Room data access for the Videos table: inserting, updating and deleting rows, and reading all
 * rows or a single row by videoId.
 */
package com.melravo.ktuonlinestudy.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public abstract class ApplicationDAO {

    /**
     * IGNORE makes an insert whose key already exists silently keep the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract void insert(Videos note);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract void update(Videos note);

    @Delete
    abstract void delete(Videos note);

    @Delete
    abstract void delete(Videos... notes);
    @Query("SELECT * FROM Videos")

    public abstract List<Videos>  getAllVideos();
    /**
     * Returns null when no row matches vidId.
     */
    @Query("SELECT * FROM Videos WHERE videoId = :vidId")
    public abstract Videos getVideoById(String vidId);
    /**
     * Public entry point that goes through insertVideo, whose default ABORT strategy throws on a
     * duplicate key, unlike insert.
     */
    public void insertNewVideo(Videos videos){
        insertVideo(videos);
    }
    @Insert
    abstract void insertVideo(Videos videos);
}
