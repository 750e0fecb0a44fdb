/*
 * Extends Device with four lists: diagnostic flows, receivers, senders and device info entries.
 * Each setter stores the list reference it is given, so later changes a caller makes to that list
 * show through the getter. Each list stays null until it is set.
 */
package com.syvora.emset.model;

import com.syvora.emset.model.device.Device;
import com.syvora.emset.model.device.diag.DeviceDiagFlow;

import java.util.List;

public class EmsetDevice extends Device {

    List<DeviceDiagFlow> diags;
    List<DeviceReceiver> deviceReceivers;
    List<DeviceSender> deviceSenders;
    List<EmsetDeviceInfo> emsetDeviceInfos;

    /**
     * The bean property is named diag, through getDiag and setDiag, even though the field is
     * diags.
     */
    public List<DeviceDiagFlow> getDiag() {
        return diags;
    }

    public void setDiag(List<DeviceDiagFlow> diag) {
        this.diags = diag;
    }

    public List<DeviceReceiver> getDeviceReceivers() {
        return deviceReceivers;
    }

    public void setDeviceReceivers(List<DeviceReceiver> deviceReceivers) {
        this.deviceReceivers = deviceReceivers;
    }

    public List<DeviceSender> getDeviceSenders() {
        return deviceSenders;
    }

    public void setDeviceSenders(List<DeviceSender> deviceSenders) {
        this.deviceSenders = deviceSenders;
    }

    public List<EmsetDeviceInfo> getEmsetDeviceInfos() {
        return emsetDeviceInfos;
    }

    public void setEmsetDeviceInfos(List<EmsetDeviceInfo> emsetDeviceInfos) {
        this.emsetDeviceInfos = emsetDeviceInfos;
    }
}
