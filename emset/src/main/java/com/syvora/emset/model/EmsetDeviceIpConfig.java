/*
 * Extends DeviceIpconfig with alias_ip and alias_ip_subnet. Both are unparsed strings, so a
 * malformed address or subnet is accepted and returned unchanged.
 */
package com.syvora.emset.model;

import com.syvora.emset.model.device.DeviceIpconfig;

public class EmsetDeviceIpConfig extends DeviceIpconfig {

    private String alias_ip;

    private String alias_ip_subnet;

    public String getAlias_ip() {
        return alias_ip;
    }

    public void setAlias_ip(String alias_ip) {
        this.alias_ip = alias_ip;
    }

    public String getAlias_ip_subnet() {
        return alias_ip_subnet;
    }

    public void setAlias_ip_subnet(String alias_ip_subnet) {
        this.alias_ip_subnet = alias_ip_subnet;
    }
}
