/*
 * Gson result shared by comments and postComment. Both return the post's whole comment list,
 * newest first, so after posting the shown list can be replaced rather than appended to.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The comments of a post.
 */
public class UserCommentsModel {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("detail")
    @Expose
    private List<UserCommentsDetails> detail;

    public Integer getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<UserCommentsDetails> getDetail() {
        return detail;
    }
}
