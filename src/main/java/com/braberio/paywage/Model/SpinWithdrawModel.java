/*
 * Shared result of spinWithdrawl, spinWithdrawl2 and earningWithdrawl. For the spin calls amount
 * is points / 100, so 500 points move as amount 5.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to moving points to the wage balance.
 */
public class SpinWithdrawModel {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("detail")
    @Expose
    private SpinWithdrawDetail detail;

    public Integer getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public SpinWithdrawDetail getDetail() {
        return detail;
    }
}
