/*
 * Gson model of a college: four String fields, including count, filled from JSON keys of the same
 * names and read through getters.
 */
package com.melravo.ktuonlinestudy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CollegeItem {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("count")
    @Expose
    private String count;

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getCode() {
        return code;
    }

    public String getCount() {
        return count;
    }
}
