/*
 * Gson object for one notice; every field is a String with a getter only.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One notice. "mobile" is "0" for a notice about a network level, which then shows "level".
 */
public class NotificationDetail {

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * The "0" test is a String comparison, not a numeric one, and level is only used in that case.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("level")
    @Expose
    private String level;
    /**
     * Each notice has two images, kept as the server sends them; a missing key leaves the field
     * null.
     */
    @SerializedName("image1")
    @Expose
    private String image1;
    @SerializedName("image2")
    @Expose
    private String image2;

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLevel() {
        return level;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }
}
