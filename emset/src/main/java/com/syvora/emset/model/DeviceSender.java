package com.syvora.emset.model;

import lombok.Data;

import java.util.List;

/**
 * One entry of the device's senders list (emsfp/node/v1/senders).
 */
@Data
public class DeviceSender {

    private String version;
    private String label;
    private String id;
    private List<String> flow_id;
    private String device_id;
}
