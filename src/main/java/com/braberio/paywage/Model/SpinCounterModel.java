/*
 * One result type for spinCounter and spinCounter2: the status code, a message and the point and
 * spin counters in detail. The same parsing therefore serves both wheels.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Spin points and spins left.
 */
public class SpinCounterModel {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("detail")
    @Expose
    private SpinCounterDetail detail;

    public Integer getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public SpinCounterDetail getDetail() {
        return detail;
    }
}
