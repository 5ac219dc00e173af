/*
 * Gson result of getSelfEarnLIst: the status code and every task as SelfEarnDetail, with no
 * message field; detail is null when the key is absent.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every earning task.
 */
public class SelfEarnModel {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("detail")
    @Expose
    private List<SelfEarnDetail> detail;

    public Integer getSuccess() {
        return success;
    }

    public List<SelfEarnDetail> getDetail() {
        return detail;
    }
}
