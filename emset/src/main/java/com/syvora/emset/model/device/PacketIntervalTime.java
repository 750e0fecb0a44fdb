package com.syvora.emset.model.device;

import lombok.Data;

/**
 * Packet interval statistics of one flow, from /self/diag/packet_interval_time.
 */
@Data
public class PacketIntervalTime {

    private String flow_uuid;
    private String min;
    private String max;
    private String avg;
    private String packet_rate;
}
