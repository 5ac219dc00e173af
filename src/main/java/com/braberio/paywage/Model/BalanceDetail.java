/*
 * Gson fills the six fields of one row of the balance answer's detail list by their serialized
 * names; with getters only, a parsed row cannot be changed.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One passbook row: a change of the wage balance.
 */
public class BalanceDetail {

    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("text2")
    @Expose
    private String text2;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * The amount stays a String as sent, so any arithmetic has to parse it first.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * Both images are kept as the server sends them, and a missing key leaves the field null.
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

    public String getText2() {
        return text2;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }
}
