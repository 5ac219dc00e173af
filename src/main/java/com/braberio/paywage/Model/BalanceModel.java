/*
 * Parsed from the balance answer: the status code, an optional message, the wage balance and the
 * passbook rows as BalanceDetail.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wage balance with the passbook rows.
 */
public class BalanceModel {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("wagebalance")
    @Expose
    private String wegebalance;
    @SerializedName("detail")
    @Expose
    private List<BalanceDetail> detail;

    public Integer getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getWegebalance() {
        return wegebalance;
    }

    public List<BalanceDetail> getDetail() {
        return detail;
    }
}
