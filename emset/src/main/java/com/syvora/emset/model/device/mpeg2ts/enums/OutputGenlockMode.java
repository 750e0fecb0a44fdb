/*
 * Lists the two output genlock modes; Gson maps each constant to and from its lowercase JSON name,
 * and getValue returns that same name.
 */
package com.syvora.emset.model.device.mpeg2ts.enums;

import com.google.gson.annotations.SerializedName;

public enum OutputGenlockMode {
    @SerializedName("ptp")
    PTP("ptp"),
    @SerializedName("pcr")
    PCR("pcr");

    private String value;

    OutputGenlockMode(String value) {
        this.value=value;
    }

    public String getValue() {
        return this.value;
    }

}
