/*
 * One subject in a subject list, read-only once Gson fills it. The price fields and the video
 * count come as strings, so callers must parse them. activepurchase is a JSON boolean that
 * defaults to false when the key is missing.
 */
package com.melravo.ktuonlinestudy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subject {

    @SerializedName("subject_id")
    @Expose
    private String subjectId;
    @SerializedName("subject_name")
    @Expose
    private String subjectName;
    @SerializedName("active_purchase")
    @Expose
    private boolean activepurchase;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("discount")
    @Expose
    private String discount;
    /**
     * A string even though it holds a count; it is null if the server leaves it out.
     */
    @SerializedName("total_videos")
    @Expose
    private String totalVideos;
    @SerializedName("image")
    @Expose
    private String image;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public boolean getActivepurchase() {
        return activepurchase;
    }

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTotalVideos() {
        return totalVideos;
    }

    public String getImage() {
        return image;
    }
}
