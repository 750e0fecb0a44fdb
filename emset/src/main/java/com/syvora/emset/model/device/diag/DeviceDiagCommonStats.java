/*
 * Carries device packet counters, watchdog status, uptime and a clear_stats value, all as strings.
 * The accessors are written by hand, and Lombok generates equals, hashCode and toString across all
 * seven fields.
 */
package com.syvora.emset.model.device.diag;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class DeviceDiagCommonStats {
    /**
     * Counts are held as text, so equality is textual: "10" and "010" compare unequal, and no
     * numeric parsing or overflow happens here.
     */
    private String ipv4_packet_drop;
    private String ipv4_rx_packet_count;
    private String ipv4_tx_packet_count;
    private String rest_api_packet_count;
    private String watchdog_status;
    private String uptime;
    /**
     * It is stored like any other field and is included in equality, and nothing in this class
     * acts on its value.
     */
    private String clear_stats;

    public String getIpv4_packet_drop() {
        return ipv4_packet_drop;
    }

    public String getIpv4_rx_packet_count() {
        return ipv4_rx_packet_count;
    }

    public String getIpv4_tx_packet_count() {
        return ipv4_tx_packet_count;
    }

    public String getRest_api_packet_count() {
        return rest_api_packet_count;
    }

    public String getWatchdog_status() {
        return watchdog_status;
    }

    public String getUptime() {
        return uptime;
    }

    public String getClear_stats() {
        return clear_stats;
    }

    public void setIpv4_packet_drop(String ipv4_packet_drop) {
        this.ipv4_packet_drop = ipv4_packet_drop;
    }

    public void setIpv4_rx_packet_count(String ipv4_rx_packet_count) {
        this.ipv4_rx_packet_count = ipv4_rx_packet_count;
    }

    public void setIpv4_tx_packet_count(String ipv4_tx_packet_count) {
        this.ipv4_tx_packet_count = ipv4_tx_packet_count;
    }

    public void setRest_api_packet_count(String rest_api_packet_count) {
        this.rest_api_packet_count = rest_api_packet_count;
    }

    public void setWatchdog_status(String watchdog_status) {
        this.watchdog_status = watchdog_status;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public void setClear_stats(String clear_stats) {
        this.clear_stats = clear_stats;
    }
}
