/*
 * Parses VLAN settings from JSON with Gson: one native VLAN plus primary and secondary maps from
 * string keys to VLAN numbers.
 */
package com.syvora.emset.model.device;

import com.google.gson.Gson;
import lombok.Data;

import java.util.Map;

@Data
public class DeviceInterfaceVlan {
    /**
     * Stays 0 when the JSON omits it.
     */
    private int native_vlan;
    private Map<String, Integer> primary_vlans;
    private Map<String, Integer> secondary_vlans;

    public static DeviceInterfaceVlan fromJson(String json) {
        return new Gson().fromJson(json, DeviceInterfaceVlan.class);
    }
}
