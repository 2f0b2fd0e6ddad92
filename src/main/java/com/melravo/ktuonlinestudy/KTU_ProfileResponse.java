/*
 * Gson model of a reply that carries only a message string, which is null when absent.
 */
package com.melravo.ktuonlinestudy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KTU_ProfileResponse {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
