/*
 * Gson target for one row of the subject cart reply; all six values are strings.
 */
package com.melravo.ktuonlinestudy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subject in the subject cart.
 */
public class SubjectCartResult {

    /**
     * The cart row's own id, distinct from subjectId. removeCart takes this value, and CartTest
     * expects it back as cart_ids in the placed order.
     */
    @SerializedName("cart_id")
    @Expose
    private String cartId;
    @SerializedName("subject_id")
    @Expose
    private String subjectId;
    @SerializedName("subject_name")
    @Expose
    private String subjectName;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("discount")
    @Expose
    private String discount;

    public String getCartId() {
        return cartId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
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
