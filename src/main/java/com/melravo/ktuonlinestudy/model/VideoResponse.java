/*
 * Reply of the three video-list calls. The JSON key "videos" fills VIDEO, a list of per-module
 * groups, which stays null if the key is absent.
 */
package com.melravo.ktuonlinestudy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoResponse {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("videos")
    @Expose
    private List<VideoList> VIDEO = null;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<VideoList> getVIDEO() {
        return VIDEO;
    }
}
