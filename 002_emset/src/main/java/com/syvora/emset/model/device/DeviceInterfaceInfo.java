package com.syvora.emset.model.device;

import com.google.gson.Gson;
import lombok.Data;

@Data
public class DeviceInterfaceInfo {
    private String static_ip;
    private String static_gateway;
    /**
     * Primitive int, so a missing vlan key reads as 0, unlike the string fields.
     */
    private int vlan;
    private String tag;

    public static DeviceInterface fromJson(String json) {
        return new Gson().fromJson(json, DeviceInterface.class);
    }
}
