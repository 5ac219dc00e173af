/*
 * Gson result of withdrawl. A refusal comes back as code 202 with a message, so callers must check
 * success before reading detail.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to a withdrawal request.
 */
public class WithdrawlModel {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("detail")
    @Expose
    private WithdrawlDetail detail;

    public Integer getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public WithdrawlDetail getDetail() {
        return detail;
    }
}
