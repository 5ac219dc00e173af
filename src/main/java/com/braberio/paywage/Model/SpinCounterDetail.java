/*
 * Detail of both spinCounter and spinCounter2. Each wheel keeps its own counters, so spin is at
 * most "3" from the first call and "4" from the second.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Points collected and spins left this hour, both as Strings.
 */
public class SpinCounterDetail {

    @SerializedName("point")
    @Expose
    private String point;
    @SerializedName("spin")
    @Expose
    private String spin;

    public String getPoint() {
        return point;
    }

    public String getSpin() {
        return spin;
    }
}
