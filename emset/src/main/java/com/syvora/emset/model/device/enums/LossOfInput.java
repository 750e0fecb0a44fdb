/*
 * Gson names equal the stored values, so JSON "no_signal" deserializes to NO_SIGNAL and getValue
 * returns that same text.
 */
package com.syvora.emset.model.device.enums;

import com.google.gson.annotations.SerializedName;

public enum LossOfInput {
    @SerializedName("freeze") FREEZE ("freeze"),
    @SerializedName("black") BLACK("black"),
    @SerializedName("blue") BLUE("blue"),
    @SerializedName("no_signal") NO_SIGNAL ("no_signal");

    private String value;

    LossOfInput(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
