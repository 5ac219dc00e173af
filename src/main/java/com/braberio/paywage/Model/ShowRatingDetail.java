/*
 * Gson data holder for one entry of the rating list, pairing a rating value with a usercount.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShowRatingDetail {


        /**
         * Both fields are boxed Integer, so missing keys leave null instead of 0.
         */
        @SerializedName("rating")
        @Expose
        private Integer rating;
        @SerializedName("usercount")
        @Expose
        private Integer usercount;

        public Integer getUsercount() {
            return usercount;
        }

        public void setUsercount(Integer usercount) {
            this.usercount = usercount;
        }

        public Integer getRating() {
            return rating;
        }

        public void setRating(Integer rating) {
            this.rating = rating;
        }

}
