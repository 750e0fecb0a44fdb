/*
 * Groups PTP and reference-clock settings with the list of device IPs they apply to: a reference
 * clock, an SDI output, a clock configuration and a list of clock boundaries. Every field starts
 * null and every setter is void and stores the argument as given.
 */
package com.syvora.emset.dto;

import com.syvora.emset.model.device.DeviceRefCLK;
import com.syvora.emset.model.device.DeviceRefCLKConfig;
import com.syvora.emset.model.device.RefCLKBoundary;
import com.syvora.emset.model.device.ptp.DeviceSDIOutput;

import java.util.List;

public class DevicePtpTO {
    private List<String> deviceIps;

    private DeviceRefCLK refCLK;
    private DeviceSDIOutput sdiOutput;
    private DeviceRefCLKConfig refCLKConfig;
    private List<RefCLKBoundary> refCLKBoundaries;

    public List<RefCLKBoundary> getRefCLKBoundaries() {
        return refCLKBoundaries;
    }

    /**
     * The list reference is kept as passed, not copied, so later changes to the caller's list show
     * through this getter.
     */
    public void setRefCLKBoundaries(List<RefCLKBoundary> refCLKBoundaries) {
        this.refCLKBoundaries = refCLKBoundaries;
    }

    public DeviceRefCLK getRefCLK() {
        return refCLK;
    }

    public void setRefCLK(DeviceRefCLK refCLK) {
        this.refCLK = refCLK;
    }

    public DeviceSDIOutput getSdiOutput() {
        return sdiOutput;
    }

    public void setSdiOutput(DeviceSDIOutput sdiOutput) {
        this.sdiOutput = sdiOutput;
    }

    public List<String> getDeviceIps() {
        return deviceIps;
    }

    /**
     * The same reference-storing rule holds for the IP list: modifying it after the call changes
     * what getDeviceIps returns.
     */
    public void setDeviceIps(List<String> deviceIps) {
        this.deviceIps = deviceIps;
    }

    public DeviceRefCLKConfig getRefCLKConfig() {
        return refCLKConfig;
    }

    public void setRefCLKConfig(DeviceRefCLKConfig refCLKConfig) {
        this.refCLKConfig = refCLKConfig;
    }

}
