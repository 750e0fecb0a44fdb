/*
 * Bundles a device, an SDI audio setting and flow data with the list of device IPs they target. A
 * single flow and a list of flows are held in separate fields. Setting one does not touch the
 * other, so a reader has to check whichever one it expects to be filled.
 */
package com.syvora.emset.dto;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.DeviceFlow;
import com.syvora.emset.model.device.DeviceSDIAudio;

import java.util.List;

public class DevicesTO {
    private List<String> deviceIps;

    private Device device;
    private DeviceFlow flow;
    private List<DeviceFlow> flows;
    private DeviceSDIAudio sdiAudio;

    public List<String> getDeviceIps() {
        return deviceIps;
    }

    public void setDeviceIps(List<String> deviceIps) {
        this.deviceIps = deviceIps;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public DeviceFlow getFlow() {
        return flow;
    }

    public void setFlow(DeviceFlow flow) {
        this.flow = flow;
    }

    public List<DeviceFlow> getFlows() {
        return flows;
    }

    /**
     * Stores the caller's list reference directly, so the list stays shared with whoever built it.
     */
    public void setFlows(List<DeviceFlow> flows) {
        this.flows = flows;
    }

    public DeviceSDIAudio getSdiAudio() {
        return sdiAudio;
    }

    public void setSdiAudio(DeviceSDIAudio sdiAudio) {
        this.sdiAudio = sdiAudio;
    }
}
