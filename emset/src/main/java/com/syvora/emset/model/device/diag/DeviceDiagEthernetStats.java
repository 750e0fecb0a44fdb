/*
 * Holds Ethernet traffic counters and rates, all as Strings, so no numeric parsing or range check
 * happens here.
 */
package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class DeviceDiagEthernetStats {
    private String clear_counter;
    private String tx_packets;
    private String tx_rate;
    private String rx_packets;
    private String rx_rate;
    private String rx_error;
    private String rx_packets_unicast;
    private String rx_packets_broadcast;
    private String rx_packets_multicast;
}
