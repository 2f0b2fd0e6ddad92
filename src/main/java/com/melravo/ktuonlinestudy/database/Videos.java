/*
 * Room entity for one saved video row, built through a seventeen-argument constructor that fills
 * every column except id. Room can build rows back through that constructor, whose parameter names
 * match the fields, and write the generated key back through setId. Every other column has only a
 * getter, so a stored row is read-only once built. All columns are Strings, so any number is kept
 * as text and parsing is left to callers.
 */
package com.melravo.ktuonlinestudy.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One downloaded video in the Videos table. videopath is the encrypted video file and imagepath
 * the thumbnail's name inside the app's files folder; the other columns copy the video's details.
 */
@Entity
public class Videos {

    /**
     * The constructor leaves id at 0, which Room treats as unset because of autoGenerate, so each
     * insert receives the next free key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Seventeen String columns, so any numeric value is stored as text.
     */
    private String videopath, imagepath, subjectid, vid, video_pid, videoname, videourl, videoduration, videocatname, videocatid, videodesc, videoimageurl, videotype, videoview, videofree, videoamount, videodiscount;

    /**
     * Every parameter is a String, so two swapped arguments still compile and land in the wrong
     * columns; positional order has to match this list exactly.
     */
    public Videos(String videopath, String imagepath, String subjectid, String vid, String video_pid, String videoname, String videourl, String videoduration, String videocatname, String videocatid, String videodesc, String videoimageurl, String videotype, String videoview, String videofree, String videoamount, String videodiscount) {
        this.videopath = videopath;
        this.imagepath = imagepath;
        this.subjectid = subjectid;
        this.vid = vid;
        this.video_pid = video_pid;
        this.videoname = videoname;
        this.videourl = videourl;
        this.videoduration = videoduration;
        this.videocatname = videocatname;
        this.videocatid = videocatid;
        this.videodesc = videodesc;
        this.videoimageurl = videoimageurl;
        this.videotype = videotype;
        this.videoview = videoview;
        this.videofree = videofree;
        this.videoamount = videoamount;
        this.videodiscount = videodiscount;
    }

    public int getId() {
        return id;
    }

    /**
     * The field is private and missing from the constructor, so Room sets the generated key
     * through this setter.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getVideopath() {
        return videopath;
    }

    public String getImagepath() {
        return imagepath;
    }

    public String getSubjectid() {
        return subjectid;
    }

    public String getVid() {
        return vid;
    }

    public String getVideo_pid() {
        return video_pid;
    }

    public String getVideoname() {
        return videoname;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getVideoduration() {
        return videoduration;
    }

    public String getVideocatname() {
        return videocatname;
    }

    public String getVideocatid() {
        return videocatid;
    }

    public String getVideodesc() {
        return videodesc;
    }

    public String getVideoimageurl() {
        return videoimageurl;
    }

    public String getVideotype() {
        return videotype;
    }

    public String getVideoview() {
        return videoview;
    }

    public String getVideofree() {
        return videofree;
    }

    public String getVideoamount() {
        return videoamount;
    }

    public String getVideodiscount() {
        return videodiscount;
    }
}
