/*
 * Gson object for one entry of the onlineUsers answer's offline list: name, mobile and image as
 * Strings with getters only. It has the same shape as OnlineDetail but is a separate type.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A level 1 member who is not active yet.
 */
public class OfflineDetail {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("image")
    @Expose
    private String image;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImage() {
        return image;
    }
}
