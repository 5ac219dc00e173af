/*
 * Gson data holder for a whole network reply: a detail list of MyNetworkDetail entries plus a
 * top-level success code, wagebalance, totalactive, upline and message. Gson fills each field from
 * the JSON key named in its @SerializedName; @Expose matters only when the Gson instance excludes
 * unannotated fields, and every field here carries it.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyNetworkModel {


        @SerializedName("detail")
        @Expose
        private List<MyNetworkDetail> detail = null;
        /**
         * Boxed, so an absent success key gives null, and a comparison such as getSuccess()==200
         * would unbox it and throw.
         */
        @SerializedName("success")
        @Expose
        private Integer success;

        @SerializedName("wagebalance")
        @Expose
        private String wagebalance;
        @SerializedName("totalactive")
        @Expose
        private Integer totalactive;
        @SerializedName("upline")
        @Expose
        private String upline;
        @SerializedName("message")
        @Expose
        private String message;

        public List<MyNetworkDetail> getDetail() {
            return detail;
        }

        public void setDetail(List<MyNetworkDetail> detail) {
            this.detail = detail;
        }

        public Integer getSuccess() {
            return success;
        }

        public void setSuccess(Integer success) {
            this.success = success;
        }

        public String getWagebalance() {
            return wagebalance;
        }

        public void setWagebalance(String wagebalance) {
            this.wagebalance = wagebalance;
        }

        public Integer getTotalactive() {
            return totalactive;
        }

        public void setTotalactive(Integer totalactive) {
            this.totalactive = totalactive;
        }

        public String getUpline() {
            return upline;
        }

        public void setUpline(String upline) {
            this.upline = upline;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

}
