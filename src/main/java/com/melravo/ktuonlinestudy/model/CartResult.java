/*
 * Gson model of one cart entry. Six String fields are filled from their JSON keys and read through
 * getters only.
 */
package com.melravo.ktuonlinestudy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video in the video cart.
 */
public class CartResult {

    @SerializedName("cart_id")
    @Expose
    private String cartId;
    @SerializedName("video_id")
    @Expose
    private String videoId;
    @SerializedName("video_title")
    @Expose
    private String videoTitle;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Amount and discount arrive as text and need parsing before any arithmetic.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("discount")
    @Expose
    private String discount;

    public String getCartId() {
        return cartId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getImage() {
        return image;
    }

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }
}
