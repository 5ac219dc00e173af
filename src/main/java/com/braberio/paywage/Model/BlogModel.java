/*
 * Gson result of the feed call: the status code, a message and the list of posts. The list is null
 * when the key is absent, which Home_Fragment checks before copying it.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The admin feed.
 */
public class BlogModel {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("detail")
    @Expose
    private List<BlogDetail> detail;

    public Integer getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<BlogDetail> getDetail() {
        return detail;
    }
}
