/*
 * Gson model of the parameters reply that HomeFragment reads: status 1 carries the lists in data,
 * status 3 ends the session, and message explains the other outcomes.
 */
package com.melravo.ktuonlinestudy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KTU_SearchResponse {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private KTU_Data data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public KTU_Data getData() {
        return data;
    }
}
