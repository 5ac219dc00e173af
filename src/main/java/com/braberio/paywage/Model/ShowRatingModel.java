/*
 * Gson data holder for a rating reply: a detail list of ShowRatingDetail entries, a success code,
 * a top-level rating, a userrating string and a message, each bound to its JSON key by
 * @SerializedName.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShowRatingModel {


        /**
         * Starts null; a reply without a detail key keeps it null.
         */
        @SerializedName("detail")
        @Expose
        private List<ShowRatingDetail> detail = null;
        @SerializedName("success")
        @Expose
        private Integer success;
        /**
         * The top-level rating is a Float while each entry's rating is an Integer, so fractional
         * values fit only here.
         */
        @SerializedName("rating")
        @Expose
        private Float rating;
        /**
         * userrating is text, not a number; an absent key leaves null.
         */
        @SerializedName("userrating")
        @Expose
        private String userrating;
        @SerializedName("message")
        @Expose
        private String message;

        public Integer getSuccess() {
            return success;
        }

        public void setSuccess(Integer success) {
            this.success = success;
        }

        public List<ShowRatingDetail> getDetail() {
            return detail;
        }

        public void setDetail(List<ShowRatingDetail> detail) {
            this.detail = detail;
        }

        public Float getRating() {
            return rating;
        }

        public void setRating(Float rating) {
            this.rating = rating;
        }

        public String getUserrating() {
            return userrating;
        }

        public void setUserrating(String userrating) {
            this.userrating = userrating;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

}
