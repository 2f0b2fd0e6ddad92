/*
 * Plain holder for a favourite video: eight String fields, each with a getter and a setter, and no
 * checks on any value. Three constructors cover an empty object filled later through setters, an
 * object carrying only vid, and a fully filled one.
 */
package com.melravo.ktuonlinestudy.favorite;

/**
 * One favourite video as DatabaseHandler stores it. vid is the video id the favourite is keyed by;
 * videoPlayId is the id its player uses.
 */
public class Pojo {

    /**
     * Under the no-argument constructor all eight fields start null.
     */
    private String vid, videoName, imageUrl, duration, categoryName, vtype, vview, videoPlayId;

    public Pojo() {
    }

    /**
     * Only vid is set; every other getter returns null until its setter runs.
     */
    public Pojo(String vid) {
        this.vid = vid;
    }

    public Pojo(String vid, String videoName, String imageUrl, String duration, String categoryName, String vtype, String vview, String videoPlayId) {
        this.vid = vid;
        this.videoName = videoName;
        this.imageUrl = imageUrl;
        this.duration = duration;
        this.categoryName = categoryName;
        this.vtype = vtype;
        this.vview = vview;
        this.videoPlayId = videoPlayId;
    }

    /**
     * The accessor is spelled VId while the field is vid; both refer to the same value.
     */
    public String getVId() {
        return vid;
    }

    public void setVId(String vid) {
        this.vid = vid;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public String getVview() {
        return vview;
    }

    public void setVview(String vview) {
        this.vview = vview;
    }

    public String getVideoPlayId() {
        return videoPlayId;
    }

    public void setVideoPlayId(String videoPlayId) {
        this.videoPlayId = videoPlayId;
    }
}
