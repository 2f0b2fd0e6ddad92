/*
 * Gson target for the video_detail reply: a numeric status, a message and one DetailResult under
 * "result". Any key missing from the JSON leaves its field at 0 or null.
 */
package com.melravo.ktuonlinestudy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailResponse {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private DetailResult result;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DetailResult getResult() {
        return result;
    }
}
