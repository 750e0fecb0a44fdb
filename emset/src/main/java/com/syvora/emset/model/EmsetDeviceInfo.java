package com.syvora.emset.model;

import lombok.Data;

import java.util.List;

/**
 * One entry of the device's devices list (emsfp/node/v1/devices).
 */
@Data
public class EmsetDeviceInfo {

    private String version;
    private String label;
    private String id;
    private String node_id;
    private List<String> senders;
    private List<String> receivers;
}
