/*
 * Echo of a stored withdrawal request: the payout method and mobile as Strings. The bank details
 * sent with the request are not returned.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The request that was stored: "status" is paytm, phonepay or bank.
 */
public class WithdrawlDetail {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("mobile")
    @Expose
    private String mobile;

    public String getStatus() {
        return status;
    }

    public String getMobile() {
        return mobile;
    }
}
