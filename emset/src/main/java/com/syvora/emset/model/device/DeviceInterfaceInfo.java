/*
 * Holds one network interface's static and current addressing, DHCP flag, VLAN number and tag,
 * filled either by Gson from JSON or by the constructor.
 */
package com.syvora.emset.model.device;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DeviceInterfaceInfo {
    /**
     * Addresses are in CIDR form, e.g. "10.0.0.5/24".
     */
    @SerializedName("static_ip")
    private String staticCidrIp;
    private String static_gateway;
    @SerializedName("current_ip")
    private String currentCidrIp;
    private String current_gateway;
    private Boolean dhcp;
    /**
     * Primitive int, so a missing vlan key reads as 0, unlike the string fields.
     */
    private int vlan;
    private String tag;

    /**
     * The current address, current gateway and tag stay null when built here.
     */
    public DeviceInterfaceInfo(String staticCidrIp, String static_gateway, Boolean dhcp, int vlan) {
        this.staticCidrIp = staticCidrIp;
        this.static_gateway = static_gateway;
        this.dhcp = dhcp;
        this.vlan = vlan;
    }

    public static DeviceInterfaceInfo fromJson(String json) {
        return new Gson().fromJson(json, DeviceInterfaceInfo.class);
    }
}
