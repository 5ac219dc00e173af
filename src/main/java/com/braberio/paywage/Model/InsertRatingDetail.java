/*
 * Holds the stored rating as a String, exactly as the server echoes it in the rating answer's
 * detail.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The rating that was stored.
 */
public class InsertRatingDetail {

    @SerializedName("rating")
    @Expose
    private String rating;

    public String getRating() {
        return rating;
    }
}
