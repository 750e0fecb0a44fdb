package com.syvora.emset.model.device;

import com.google.gson.Gson;

import lombok.Data;

/**
 * The /sdi object of a device.
 */
@Data
public class DeviceSDI {

    private DeviceSDIConfig configuration;

    public static DeviceSDI fromJson(String json) {
        return new Gson().fromJson(json, DeviceSDI.class);
    }
}
