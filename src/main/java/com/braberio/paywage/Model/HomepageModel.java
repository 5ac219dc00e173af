/*
 * Gson result of the homepage call. Home_Fragment reads detail only when success is 200, so it
 * never dereferences detail on a refused answer.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The homepage figures.
 */
public class HomepageModel {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("detail")
    @Expose
    private HomepageDetail detail;

    public Integer getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public HomepageDetail getDetail() {
        return detail;
    }
}
