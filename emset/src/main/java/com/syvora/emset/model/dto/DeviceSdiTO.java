/*
 * Pairs device IP strings and a list of switch ports with one DeviceSDI setting.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.device.DeviceSDI;
import com.syvora.emset.model.device.SwitchPort;
import lombok.Data;

import java.util.List;

@Data
public class DeviceSdiTO {
    private List<String> deviceIps;
    private List<SwitchPort> ports;
    private DeviceSDI sdi;
}
