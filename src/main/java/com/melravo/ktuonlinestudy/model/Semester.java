/*
 * A semester as an id and a display name, both strings. Gson fills the fields by key, and the
 * constructor sets both for code that builds one without JSON.
 */
package com.melravo.ktuonlinestudy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Semester {

    @SerializedName("semester_id")
    @Expose
    private String semesterId;
    @SerializedName("semester_name")
    @Expose
    private String semesterName;

    public Semester(String semesterId, String semesterName) {
        this.semesterId = semesterId;
        this.semesterName = semesterName;
    }

    public String getSemesterId() {
        return semesterId;
    }

    public String getSemesterName() {
        return semesterName;
    }
}
