/*
 * Holds one node's telemetry report, read from and written to JSON by Gson: health readings,
 * reference clock and an optional set of interfaces.
 */
package com.syvora.emset.model.telemetrynode;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

import org.jetbrains.annotations.Nullable;

@Data
public class TelemetryNode {

    /// GSON PARSE METHODS - START
    private static final Gson gson = new Gson();

    public String toJson() {
        return gson.toJson(this);
    }

    public static TelemetryNode fromJson(String json) {
        return gson.fromJson(json, TelemetryNode.class);
    }
    /// GSON PARSE METHODS - END

    private TelemetryNodeHealth health;

    @SerializedName("refclk")
    private TelemetryNodeRefClk refClk;

    @Nullable
    private TelemetryNodeInterfaces interfaces;
}
