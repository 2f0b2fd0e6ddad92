/*
 * Reply shared by fetch_subjects and my_subjects. The list sits one level down, under
 * data.subject, so a caller goes through getData().getSubject() and must check both steps for
 * null.
 */
package com.melravo.ktuonlinestudy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectResponse {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private SubjectData data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public SubjectData getData() {
        return data;
    }

    /**
     * Static nested, so Gson can build it without an outer SubjectResponse instance.
     */
    public static class SubjectData {

        @SerializedName("subject")
        @Expose
        private List<Subject> subject = null;

        public List<Subject> getSubject() {
            return subject;
        }
    }
}
