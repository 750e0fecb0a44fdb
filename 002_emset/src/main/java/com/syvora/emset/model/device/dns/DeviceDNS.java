package com.syvora.emset.model.device.dns;

import com.google.gson.Gson;

import lombok.Data;

@Data
public class DeviceDNS {

    private DeviceDnsDns dns;
    private DeviceDnsLookup lookup;

    /**
     * Gson maps JSON keys straight onto field names, and returns null for empty input.
     */
    public static DeviceDNS fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, DeviceDNS.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
