/*
 * Gson result of getSelfEarnDetail: the status code and a UserSelfEarnDetail holding the
 * per-category totals and their sum. There is no message field.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's self-earning totals.
 */
public class UserSelfEarnModel {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("detail")
    @Expose
    private UserSelfEarnDetail detail;

    public Integer getSuccess() {
        return success;
    }

    public UserSelfEarnDetail getDetail() {
        return detail;
    }
}
