/*
 * Gson data holder with the same four JSON keys as ForgotDetail: otp, mobile, otp_sent and
 * otp_result, each mapped by @SerializedName to a field with a plain getter and setter.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordDetail {

    /**
     * An absent or null otp key leaves this int at 0, so 0 cannot be told apart from a missing
     * code.
     */
    @SerializedName("otp")
    private int otp;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("otp_sent")
    private String otpSent;

    @SerializedName("otp_result")
    private String otpResult;

    public void setOtp(int otp) {
        this.otp = otp;
    }

    public int getOtp() {
        return otp;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setOtpSent(String otpSent) {
        this.otpSent = otpSent;
    }

    public String getOtpSent() {
        return otpSent;
    }

    public void setOtpResult(String otpResult) {
        this.otpResult = otpResult;
    }

    public String getOtpResult() {
        return otpResult;
    }
}
