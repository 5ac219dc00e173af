/*
 * Its detail reuses BlogDetail, but there the likes field is a flag, not the feed's count, so the
 * two values must not be mixed.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to a like: detail "likes" is "1" when the user now likes the post, "0" when not.
 */
public class BlogLikesModel {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("detail")
    @Expose
    private BlogDetail detail;

    public Integer getSuccess() {
        return success;
    }

    public BlogDetail getDetail() {
        return detail;
    }
}
