/*
 * Gson result shared by register and getUpdateProfile. A refusal, such as a mobile number already
 * taken, comes back as a non-200 code with a message.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The profile after an update or a registration.
 */
public class UpdateProfileModel {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("detail")
    @Expose
    private UpdateProfileDetail detail;

    public Integer getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public UpdateProfileDetail getDetail() {
        return detail;
    }
}
