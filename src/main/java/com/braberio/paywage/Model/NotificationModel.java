/*
 * Gson result of the notifications call. Notification_Fragment treats a null detail and an empty
 * one alike, showing a toast and an empty list. It never reads success or message.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's notices.
 */
public class NotificationModel {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("detail")
    @Expose
    private List<NotificationDetail> detail;

    public Integer getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<NotificationDetail> getDetail() {
        return detail;
    }
}
