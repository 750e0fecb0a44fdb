/*
 * Maps the device's interface settings to and from JSON with Gson, matching fields by name: e1, e2
 * and mgmt hold interface info, while c1 holds VLAN data.
 */
package com.syvora.emset.model.device;

import com.google.gson.Gson;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Device Interface
 */
@Data
@NoArgsConstructor
public class DeviceInterface {
    private DeviceInterfaceInfo e1;
    private DeviceInterfaceInfo e2;
    private DeviceInterfaceVlan c1;
    private DeviceInterfaceInfo mgmt;

    /**
     * Leaves c1 null, and Gson by default leaves null fields out of toJson output.
     */
    public DeviceInterface(DeviceInterfaceInfo e1, DeviceInterfaceInfo e2, DeviceInterfaceInfo mgmt) {
        this.e1 = e1;
        this.e2 = e2;
        this.mgmt = mgmt;
    }

    public static DeviceInterface fromJson(String json) {
        return new Gson().fromJson(json, DeviceInterface.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
