package com.syvora.emset.model.device.mpeg2ts.dto;

import java.util.List;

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
    /**
     * One flag per PAT slot: true links the slot to the device's program at the same position.
     */
    private List<Boolean> programs;


}
