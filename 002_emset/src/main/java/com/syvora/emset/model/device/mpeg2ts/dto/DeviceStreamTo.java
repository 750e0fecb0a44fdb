package com.syvora.emset.model.device.mpeg2ts.dto;

import lombok.Data;

/**
 * Field names keep their snake_case form, so Lombok accessors look like getTs_pkt_per_ip_pkt().
 */
@Data
public class DeviceStreamTo {

    private String id;
    private boolean program1;
    private boolean program2;
    private int ts_pkt_per_ip_pkt;
    private boolean enable;


}
