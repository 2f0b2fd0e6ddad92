/*
 * One module's group in a video reply: the module name plus its Result rows, which come from the
 * JSON key "results".
 */
package com.melravo.ktuonlinestudy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoList {

    @SerializedName("module_name")
    @Expose
    private String moduleName;
    @SerializedName("results")
    @Expose
    private List<Result> results = null;

    public String getModuleName() {
        return moduleName;
    }

    public List<Result> getResults() {
        return results;
    }
}
