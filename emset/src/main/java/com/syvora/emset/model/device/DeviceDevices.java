package com.syvora.emset.model.device;

import java.util.List;

import lombok.Data;

/**
 * One entry of /devices: a sub-device with the ids of its senders and receivers.
 */
@Data
public class DeviceDevices {

    private String id;
    private List<String> senders;
    private List<String> receivers;
}
