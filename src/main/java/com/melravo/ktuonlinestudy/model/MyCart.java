/*
 * Reply of get_video_cart: status, message and the cart rows under "result". With the null
 * initializer, getResult returns null, not an empty list, when the key is absent.
 */
package com.melravo.ktuonlinestudy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyCart {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("result")
    @Expose
    private List<CartResult> result = null;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<CartResult> getResult() {
        return result;
    }
}
