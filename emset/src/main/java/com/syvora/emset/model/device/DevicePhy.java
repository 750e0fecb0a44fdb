/*
 * Groups two DeviceE values, e1 and e2, and parses both from a JSON string.
 */
package com.syvora.emset.model.device;

import com.syvora.emset.model.DeviceE;
import com.google.gson.Gson;

import lombok.Data;

@Data
public class DevicePhy {

    private DeviceE e1;
    private DeviceE e2;

    /**
     * Builds a new Gson per call, and the JSON keys must be e1 and e2 to match the field names.
     */
    public static DevicePhy fromJson(String raw) {
        return new Gson().fromJson(raw, DevicePhy.class);
    }
}
