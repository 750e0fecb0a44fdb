/*
 * Node health readings mapped to snake_case JSON keys; Gson fills the private fields directly and
 * keeps each value as the received string.
 */
package com.syvora.emset.model.telemetrynode;

import com.google.gson.annotations.SerializedName;

public class TelemetryNodeHealth {

    @SerializedName("core_temp")
    private String coreTemp;

    @SerializedName("fan_speed")
    private String fanSpeed;

    @SerializedName("core_voltage")
    private String coreVoltage;
}
