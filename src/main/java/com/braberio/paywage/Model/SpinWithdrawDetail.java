/*
 * Gson data holder for the keys currentpoint, userid and wagebalance.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.SerializedName;

public class SpinWithdrawDetail {

    /**
     * currentpoint and wagebalance are primitive doubles, so an absent or null key leaves 0.0,
     * which cannot be told apart from a real zero.
     */
    @SerializedName("currentpoint")
    private double currentpoint;

    /**
     * userid stays null when its key is absent.
     */
    @SerializedName("userid")
    private String userid;

    @SerializedName("wagebalance")
    private double wagebalance;

    public void setCurrentpoint(double currentpoint){
        this.currentpoint = currentpoint;
    }

    public double getCurrentpoint(){
        return currentpoint;
    }

    public void setUserid(String userid){
        this.userid = userid;
    }

    public String getUserid(){
        return userid;
    }

    public void setWagebalance(double wagebalance){
        this.wagebalance = wagebalance;
    }

    public double getWagebalance(){
        return wagebalance;
    }
}
