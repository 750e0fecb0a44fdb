package com.syvora.emset.model.device.dns;

import com.google.gson.Gson;

import lombok.Data;

@Data
public class DeviceDNS {

    private DeviceDnsDns dns;
    private DeviceDnsLookup lookup;

    public DeviceDNS() {
    }

    /**
     * An empty body for a PUT: blank dns and lookup parts where both objects have them, for the
     * changed values to be copied into.
     */
    public DeviceDNS(DeviceDNS localDns, DeviceDNS changedDns) {
        if (localDns.getDns() != null && changedDns.getDns() != null) {
            this.dns = new DeviceDnsDns();
        }
        if (localDns.getLookup() != null && changedDns.getLookup() != null) {
            this.lookup = new DeviceDnsLookup();
        }
    }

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
