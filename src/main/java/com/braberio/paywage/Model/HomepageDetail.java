/*
 * Gson data holder for the keys monthlybalance, activeuser, withdrawlbalance, userid and
 * wagebalance, each bound by @SerializedName to a same-named field.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.SerializedName;

public class HomepageDetail {

    /**
     * Every field, balances included, is a String, so numbers arrive as text and any arithmetic
     * needs parsing by the caller; an absent key leaves null.
     */
    @SerializedName("monthlybalance")
    private String monthlybalance;

    @SerializedName("activeuser")
    private String activeuser;

    @SerializedName("withdrawlbalance")
    private String withdrawlbalance;

    @SerializedName("userid")
    private String userid;

    @SerializedName("wagebalance")
    private String wagebalance;

    /**
     * Accessors only store and return the value, with no validation or formatting.
     */
    public void setActiveuser(String activeuser){
        this.activeuser = activeuser;
    }

    public String getActiveuser(){
        return activeuser;
    }

    public void setWithdrawlbalance(String withdrawlbalance){
        this.withdrawlbalance = withdrawlbalance;
    }

    public String getWithdrawlbalance(){
        return withdrawlbalance;
    }

    public void setUserid(String userid){
        this.userid = userid;
    }

    public String getUserid(){
        return userid;
    }

    public void setWagebalance(String wagebalance){
        this.wagebalance = wagebalance;
    }

    public String getWagebalance(){
        return wagebalance;
    }

    public void setMonthlybalance(String monthlybalance) {
        this.monthlybalance = monthlybalance;
    }

    public String getMonthlybalance() {
        return monthlybalance;
    }
}
