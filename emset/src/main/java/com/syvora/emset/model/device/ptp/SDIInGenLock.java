/*
 * Lists the two SDI input genlock states; Gson maps each constant to and from its lowercase JSON
 * name, which getValue also returns.
 */
package com.syvora.emset.model.device.ptp;

import com.google.gson.annotations.SerializedName;

public enum SDIInGenLock {
    @SerializedName("freerun")
    FREERUN("freerun"),
    @SerializedName("locked")
    LOCKED("locked");

    private final String value;

    SDIInGenLock(String value) {
        this.value=value;
    }

    public String getValue() {
        return this.value;
    }
}
