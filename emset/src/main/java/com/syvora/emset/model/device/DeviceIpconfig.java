package com.syvora.emset.model.device;

import com.syvora.emset.common.annotation.Config;
import com.google.gson.Gson;

import lombok.Data;
import lombok.Value;

/**
 * The /self/ipconfig object of a device. dhcp_enable is "1" or "0".
 */
@Data
public class DeviceIpconfig {

    @Config(editable = true)
    private String ip_addr;
    @Config(editable = true, bulkEditable = true)
    private String subnet_mask;
    @Config(editable = true, bulkEditable = true)
    private String gateway;
    @Config(editable = true)
    private String hostname;
    @Config(editable = true, bulkEditable = true)
    private String dhcp_enable;
    @Config(editable = true, bulkEditable = true)
    private String ctl_vlan_id;
    private String local_mac;

    public static DeviceIpconfig fromJson(String json) {
        return new Gson().fromJson(json, DeviceIpconfig.class);
    }

    public boolean getDhcp() {
        return "1".equals(dhcp_enable);
    }

    // Copy of the fields whose change does not move the device address.
    @Value
    public final class NonIpChangingSubset {
        private final String hostname = DeviceIpconfig.this.hostname;
    }
}
