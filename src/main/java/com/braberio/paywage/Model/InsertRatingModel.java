/*
 * Gson result of storing a rating. A user who has already rated is refused with a non-200 code,
 * and on success detail echoes the rating.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to a rating.
 */
public class InsertRatingModel {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("detail")
    @Expose
    private InsertRatingDetail detail;

    public Integer getSuccess() {
        return success;
    }

    public InsertRatingDetail getDetail() {
        return detail;
    }
}
