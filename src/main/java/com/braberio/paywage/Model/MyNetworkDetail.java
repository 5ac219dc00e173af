/*
 * Gson data holder for one entry of the MyNetworkModel detail list: a level label, an earning
 * amount and an active-user count, read from the keys level, earning and activeuser.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyNetworkDetail {



        @SerializedName("level")
        @Expose
        private String level;
        /**
         * Boxed Float and Integer stay null when a key is absent, so unboxing them throws
         * NullPointerException.
         */
        @SerializedName("earning")
        @Expose
        private Float earning;
        @SerializedName("activeuser")
        @Expose
        private Integer activeuser;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public Float getEarning() {
            return earning;
        }

        public void setEarning(Float earning) {
            this.earning = earning;
        }

        public Integer getActiveuser() {
            return activeuser;
        }

        public void setActiveuser(Integer activeuser) {
            this.activeuser = activeuser;
        }
    }
