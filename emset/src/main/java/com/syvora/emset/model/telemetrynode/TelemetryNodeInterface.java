/*
 * Status and traffic figures for one network interface, each kept as a raw string under its
 * snake_case JSON key.
 */
package com.syvora.emset.model.telemetrynode;

import com.google.gson.annotations.SerializedName;

public class TelemetryNodeInterface {

    @SerializedName("link_status")
    private String linkStatus;

    @SerializedName("current_ip")
    private String currentIp;

    @SerializedName("current_gateway")
    private String currentGateway;

    /**
     * The drop counter arrives as a string, so it must be parsed before any arithmetic.
     */
    @SerializedName("packet_drop_count")
    private String packetDropCount;

    @SerializedName("packet_drop_count_reset")
    private String packetDropCountReset;

    @SerializedName("rx_bw")
    private String rxBw;

    @SerializedName("tx_bw")
    private String txBw;
}
