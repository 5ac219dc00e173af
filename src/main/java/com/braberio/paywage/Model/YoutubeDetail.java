/*
 * Gson object for one entry of getyoutubeVideo: a title and a url, both Strings. Since url holds
 * only an id, a player or link has to be built around it.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video of the list; "url" is the video's id.
 */
public class YoutubeDetail {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
