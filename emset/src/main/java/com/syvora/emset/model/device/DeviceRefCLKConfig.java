/*
 * One reference-clock config entry parsed from JSON by Gson; the four fields from vlan_id on carry
 * @Config editable and bulk-editable markers.
 */
package com.syvora.emset.model.device;

import com.syvora.emset.common.annotation.Config;
import com.google.gson.Gson;

import lombok.Data;

@Data
public class DeviceRefCLKConfig {


    public static DeviceRefCLKConfig fromJson(String json) {
        return new Gson().fromJson(json, DeviceRefCLKConfig.class);
    }

    private ApiInfo api_info;
    /**
     * Must be non-empty for DeviceRefCLK.getRefCLKConfig to match this entry.
     */
    private String id;
    private Integer master_version;
    private Integer present;
    private String clock_id;


    @Config(editable = true, bulkEditable = true)
    private String vlan_id;

    @Config(editable = true, bulkEditable = true)
    private String domain_num;

    @Config(editable = true, bulkEditable = true)
    private Integer dscp;

    @Config(editable = true, bulkEditable = true)
    private String grandmaster_id;
}
