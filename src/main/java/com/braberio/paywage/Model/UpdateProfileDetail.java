/*
 * Gson object for the profile returned by register and getUpdateProfile. Every field is a String
 * with a getter only, so the date of birth and pincode keep whatever format the server uses.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The profile as the server holds it.
 */
public class UpdateProfileDetail {

    /**
     * Assigned by the server at registration; this is the value every other call sends as userid.
     */
    @SerializedName("userid")
    @Expose
    private String userid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("pincode")
    @Expose
    private String pincode;
    /**
     * An update that sends an empty image keeps the old picture, so this field shows the stored
     * picture, not necessarily what was sent.
     */
    @SerializedName("image")
    @Expose
    private String image;

    public String getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getState() {
        return state;
    }

    public String getDistrict() {
        return district;
    }

    public String getPincode() {
        return pincode;
    }

    public String getImage() {
        return image;
    }
}
