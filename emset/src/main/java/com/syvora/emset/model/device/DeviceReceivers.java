/*
 * Receiver record parsed from JSON by Gson, whose field names such as device_id must match the
 * JSON keys exactly.
 */
package com.syvora.emset.model.device;

import com.google.gson.Gson;

import java.util.List;

import lombok.Data;

@Data
public class DeviceReceivers {


    public static DeviceReceivers fromJson(String json) {
        return new Gson().fromJson(json, DeviceReceivers.class);
    }

    private String id;
    private String device_id;
    private List<String> flow_id;
}
