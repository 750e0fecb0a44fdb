package com.syvora.emset.model;

import lombok.Data;

import java.util.List;

/**
 * One entry of the device's receivers list (emsfp/node/v1/receivers).
 */
@Data
public class DeviceReceiver {

    private String version;
    private String label;
    private String id;
    private List<String> flow_id;
    private String device_id;
}
