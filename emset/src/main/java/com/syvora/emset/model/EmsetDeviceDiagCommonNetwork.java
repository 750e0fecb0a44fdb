/*
 * Extends DeviceDiagCommonNetwork with alias_ip and alias_ip_subnet, the same pair
 * EmsetDeviceIpConfig adds. EmsetDeviceDiagCommon returns objects of this type from getNetwork.
 */
package com.syvora.emset.model;

import com.syvora.emset.model.device.diag.DeviceDiagCommonNetwork;

public class EmsetDeviceDiagCommonNetwork extends DeviceDiagCommonNetwork {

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
