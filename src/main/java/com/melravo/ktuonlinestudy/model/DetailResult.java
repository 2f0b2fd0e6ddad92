/*
 * Gson maps each JSON key named in @SerializedName onto a private field, and the getters hand the
 * values back unchanged. There are no setters, so an instance does not change after parsing.
 * APIClientBase builds its Gson without telling it to skip fields that lack @Expose, so that
 * annotation does not change what is read.
 */
package com.melravo.ktuonlinestudy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video in full. id is the video's own id (the list rows' video_id); videoPlayId is the id
 * the player uses for a "youtube" video.
 */
public class DetailResult {

    @SerializedName("video_id")
    @Expose
    private String id;
    @SerializedName("video_play_id")
    @Expose
    private String videoPlayId;
    @SerializedName("subject_id")
    @Expose
    private String subjectId;
    @SerializedName("scheme_id")
    @Expose
    private String schemeId;
    @SerializedName("scheme_name")
    @Expose
    private String schemeName;
    @SerializedName("video_title")
    @Expose
    private String videoTitle;
    @SerializedName("video_description")
    @Expose
    private String videoDescription;
    @SerializedName("video_duration")
    @Expose
    private String videoDuration;
    @SerializedName("video_thumbnail")
    @Expose
    private String videoThumbnail;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    @SerializedName("video_type")
    @Expose
    private String videoType;
    /**
     * free, amount and discount arrive as strings, not numbers. A caller doing arithmetic must
     * parse them and must handle null when the server leaves a key out.
     */
    @SerializedName("free")
    @Expose
    private String free;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("discount")
    @Expose
    private String discount;
    /**
     * A JSON boolean. When the key is missing, Gson leaves it false rather than null, so an absent
     * key reads the same as an explicit false.
     */
    @SerializedName("active_purchase")
    @Expose
    private boolean activepurchase;

    public String getId() {
        return id;
    }

    public String getVideoPlayId() {
        return videoPlayId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getFree() {
        return free;
    }

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }

    public boolean getActivepurchase() {
        return activepurchase;
    }
}
