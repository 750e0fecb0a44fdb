package com.syvora.emset.model.device;

import com.syvora.emset.common.annotation.Config;
import com.google.gson.Gson;
import lombok.Data;

/**
 * Device Protocol
 */
@Data
public class DeviceProtocol {
    // - {@link #ember_server_port} port of the Ember server
    // - {@link #mdns_enable} enable or disable Multicast DNS service (mDNS, ZeroConf, Bonjour)
    // - {@link #sap_announcement_enable} enable or disable SAP announcement
    @Config(editable = true)
    private String ember_server_port;
    /**
     * Boxed Integer rather than int so a missing key stays null instead of 0;
     * sap_announcement_enable works the same way.
     */
    @Config(editable = true)
    private Integer mdns_enable;
    @Config(editable = true)
    private Integer sap_announcement_enable;

    public static DeviceProtocol fromJson(String json) {
        return new Gson().fromJson(json, DeviceProtocol.class);
    }

    /**
     * Gson leaves out null fields, so values never set or parsed are not written.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
