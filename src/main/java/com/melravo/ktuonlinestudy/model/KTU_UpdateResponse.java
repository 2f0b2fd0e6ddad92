/*
 * Reply of update_password, read for its numeric status alone. Gson ignores any other keys in the
 * JSON.
 */
package com.melravo.ktuonlinestudy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KTU_UpdateResponse {

    @SerializedName("status")
    @Expose
    private int status;

    public int getStatus() {
        return status;
    }
}
