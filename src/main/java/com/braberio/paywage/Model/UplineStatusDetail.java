/*
 * Gson data holder pairing an uplinestatus string with a userid, both read from same-named JSON
 * keys.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.SerializedName;

public class UplineStatusDetail {

    /**
     * The status is free text; an absent key leaves null.
     */
    @SerializedName("uplinestatus")
    private String uplinestatus;

    @SerializedName("userid")
    private String userid;

    public void setUplinestatus(String uplinestatus){
        this.uplinestatus = uplinestatus;
    }

    public String getUplinestatus(){
        return uplinestatus;
    }

    public void setUserid(String userid){
        this.userid = userid;
    }

    public String getUserid(){
        return userid;
    }
}
