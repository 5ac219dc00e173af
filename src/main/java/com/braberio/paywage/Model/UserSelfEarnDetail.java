/*
 * Gson data holder for a self-earning record read from the keys id, userid, website,
 * installandearn, youtube, card, selfearningid and dateat, plus an integer total. All fields carry
 * @Expose, so a Gson instance that skips unannotated fields still reads and writes them.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSelfEarnDetail {

    /**
     * total is a boxed Integer: an absent key gives null, and unboxing it into an int then throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("total")
    private Integer total;
    /**
     * Every other field is a String; absent keys leave null.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("userid")
    private String userid;
    @Expose
    @SerializedName("website")
    private String website;
    @Expose
    @SerializedName("installandearn")
    private String installandearn;
    @Expose
    @SerializedName("youtube")
    private String youtube;
    @Expose
    @SerializedName("card")
    private String card;
    @Expose
    @SerializedName("selfearningid")
    private String selfearningid;
    /**
     * dateat stays as raw text; nothing here parses or checks it.
     */
    @Expose
    @SerializedName("dateat")
    private String dateat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getInstallandearn() {
        return installandearn;
    }

    public void setInstallandearn(String installandearn) {
        this.installandearn = installandearn;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getSelfearningid() {
        return selfearningid;
    }

    public void setSelfearningid(String selfearningid) {
        this.selfearningid = selfearningid;
    }

    public String getDateat() {
        return dateat;
    }

    public void setDateat(String dateat) {
        this.dateat = dateat;
    }

    /**
     * The getter and setter for total sit after the others but behave like them, a plain store and
     * return.
     */
    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
