/*
 * Carries device NMOS diagnostic values and converts them to and from JSON with Gson, which uses
 * each field name unchanged as the key.
 */
package com.syvora.emset.model.device;

import com.syvora.emset.common.annotation.Config;
import com.google.gson.Gson;
import lombok.Data;

@Data
public class DeviceDiagNmos {

    private String status;
    private int uptime;
    private int connection_count;
    private String dns_registry_service;
    private String dns_server_address;
    /**
     * Only this field and the four after it are marked editable.
     */
    @Config(editable = true)
    private String registry_address;
    @Config(editable = true)
    private String registry_mode;
    @Config(editable = true)
    private boolean mdns_mode;
    @Config(editable = true)
    private String manual_dns_server_address;
    @Config(editable = true)
    private String domain_name;

    /**
     * Absent keys keep defaults: null strings, zero counts, false mdns_mode.
     */
    public static DeviceDiagNmos fromJson(String json){
        return new Gson().fromJson(json, DeviceDiagNmos.class);
    }
    public String toJson(){
        return new Gson().toJson(this);
    }
}
