/*
 * Shared by payfromwallet and paytowallet. Only the status code is parsed, so a short balance
 * shows up as a non-200 code and nothing more.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to a wallet payment or refund.
 */
public class PayFomWalletModel {

    @SerializedName("success")
    @Expose
    private Integer success;

    public Integer getSuccess() {
        return success;
    }
}
