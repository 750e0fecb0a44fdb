package com.syvora.emset.model.device;

import com.google.gson.Gson;
import lombok.Data;

/**
 * Device Interface
 */
@Data
public class DeviceInterface {
    /**
     * Field names are the JSON keys Gson matches; an absent key leaves that field null.
     */
    private DeviceInterfaceInfo e1;
    private DeviceInterfaceInfo e2;
    private DeviceInterfaceVlan c1;

    public static DeviceInterface fromJson(String json) {
        return new Gson().fromJson(json, DeviceInterface.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
