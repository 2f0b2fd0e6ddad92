/*
 * One scheme, either as Gson reads it or as code builds it through the constructor. All three
 * values are kept as strings.
 */
package com.melravo.ktuonlinestudy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KScheme {

    @SerializedName("scheme_id")
    @Expose
    private String schemeId;
    @SerializedName("scheme_name")
    @Expose
    private String schemeName;
    @SerializedName("include_semester")
    @Expose
    private String includeSemester;

    /**
     * Lets code build a scheme without JSON. Because the class has no no-arg constructor, Gson
     * creates instances its own way and never calls this one.
     */
    public KScheme(String schemeId, String schemeName, String includeSemester) {
        this.schemeId = schemeId;
        this.schemeName = schemeName;
        this.includeSemester = includeSemester;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getIncludeSemester() {
        return includeSemester;
    }
}
