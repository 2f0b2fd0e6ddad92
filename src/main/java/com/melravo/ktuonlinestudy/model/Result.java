/*
 * Row type for video lists. Gson fills the annotated fields from each entry of a module's results.
 * The two-argument constructor instead makes a header row that carries only a label and the
 * section flag.
 */
package com.melravo.ktuonlinestudy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video row of a list. A section row (module header) holds the module name in moduleId,
 * which is what the adapters show for it.
 */
public class Result {

    @SerializedName("video_id")
    @Expose
    private String videoId;
    @SerializedName("video_title")
    @Expose
    private String videoTitle;
    @SerializedName("module_id")
    @Expose
    private String moduleId;
    @SerializedName("module_name")
    @Expose
    private String moduleName;
    @SerializedName("free")
    @Expose
    private String free;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("discount")
    @Expose
    private String discount;
    @SerializedName("video_thumbnail")
    @Expose
    private String videoThumbnail;
    /**
     * transient, so Gson neither reads nor writes it. Parsed rows are always false; only the
     * two-argument constructor can make it true.
     */
    private transient boolean section;

    /**
     * Kept for Gson, which uses a no-arg constructor when one exists.
     */
    public Result() {
    }

    public Result(String moduleName, boolean section) {
        this.moduleId = moduleName;
        this.section = section;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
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

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public boolean getSection() {
        return section;
    }
}
