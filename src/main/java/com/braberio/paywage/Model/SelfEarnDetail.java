/*
 * Gson object for one task from getSelfEarnLIst. Every field is a String, so amount and time must
 * be parsed before any arithmetic.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One earning task; "category" is "visit website" or "watch youtube", "time" the seconds to stay.
 */
public class SelfEarnDetail {

    /**
     * This id is what setSelfEarn sends back as selfearningid when the task is credited.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The category is compared as text against the two category strings.
     */
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * Seconds as a String: for example "30" means staying thirty seconds, once it is parsed to a
     * number.
     */
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("dateat")
    @Expose
    private String dateat;

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getAmount() {
        return amount;
    }

    public String getTime() {
        return time;
    }

    public String getDateat() {
        return dateat;
    }
}
