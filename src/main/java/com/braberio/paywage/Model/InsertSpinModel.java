/*
 * Only the status code is parsed; a non-200 code is how a spin is refused when none is left.
 */
package com.braberio.paywage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to storing a spin's points.
 */
public class InsertSpinModel {

    @SerializedName("success")
    @Expose
    private Integer success;

    public Integer getSuccess() {
        return success;
    }
}
