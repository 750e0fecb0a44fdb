/*
 * Reference clock state from the telemetry report, with snake_case JSON keys and every value kept
 * as a string.
 */
package com.syvora.emset.model.telemetrynode;

import com.google.gson.annotations.SerializedName;

public class TelemetryNodeRefClk {

    private String status;

    @SerializedName("grandmaster_id")
    private String grandmasterId;

    @SerializedName("offset_from_master")
    private String offsetFromMaster;

    @SerializedName("mean_delay")
    private String meanDelay;
}
