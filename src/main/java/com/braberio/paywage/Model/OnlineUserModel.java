/*
 * Gson data holder for a reply with separate offline and online lists, a success code and a
 * message.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineUserModel {

    /**
     * List fields stay null when their key is missing.
     */
    @SerializedName("offline")
    private List<OfflineDetail> offline;

    /**
     * Primitive int: an absent success key reads as 0, never null, so it can be compared directly.
     */
    @SerializedName("success")
    private int success;

    @SerializedName("online")
    private List<OnlineDetail> online;

    @SerializedName("message")
    private String message;

    public void setOffline(List<OfflineDetail> offline){
        this.offline = offline;
    }

    public List<OfflineDetail> getOffline(){
        return offline;
    }

    public void setSuccess(int success){
        this.success = success;
    }

    public int getSuccess(){
        return success;
    }

    public void setOnline(List<OnlineDetail> online){
        this.online = online;
    }

    public List<OnlineDetail> getOnline(){
        return online;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public String getMessage(){
        return message;
    }
}
