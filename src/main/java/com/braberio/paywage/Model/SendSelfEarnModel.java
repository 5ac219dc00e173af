/*
 * Only the status code of a setSelfEarn answer is parsed; the updated totals come from
 * getSelfEarnDetail.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to crediting a task.
 */
public class SendSelfEarnModel {

    @SerializedName("success")
    @Expose
    private Integer success;

    public Integer getSuccess() {
        return success;
    }
}
