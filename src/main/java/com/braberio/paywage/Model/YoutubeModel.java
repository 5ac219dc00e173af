/*
 * Gson result of getyoutubeVideo: the status code and the list of videos, with no message; detail
 * is null when the key is absent.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The video list.
 */
public class YoutubeModel {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("detail")
    @Expose
    private List<YoutubeDetail> detail;

    public Integer getSuccess() {
        return success;
    }

    public List<YoutubeDetail> getDetail() {
        return detail;
    }
}
