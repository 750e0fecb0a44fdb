/*
 * Carries an LLDP request or result for a set of devices: target IPs, an LLDP model, an interface
 * number, a static location string and a location entry. The two int fields read as 0 until set,
 * so an unset value cannot be told apart from an explicit 0.
 */
package com.syvora.emset.dto;

import com.syvora.emset.model.device.lldp.DeviceLLDP;

import java.util.List;

public class DeviceLldpTO {

    private int lldpInterface;

    private List<String> deviceIps;
    private DeviceLLDP lldp;
    private String staticLocation;

    private int locationEntry;

    public int getLldpInterface() {
        return lldpInterface;
    }

    public void setLldpInterface(int lldpInterface) {
        this.lldpInterface = lldpInterface;
    }

    public List<String> getDeviceIps() {
        return deviceIps;
    }

    public void setDeviceIps(List<String> deviceIps) {
        this.deviceIps = deviceIps;
    }

    public DeviceLLDP getLldp() {
        return lldp;
    }

    /**
     * Returns this so it can be chained with setStaticLocation, e.g. new
     * DeviceLldpTO().setLldp(l).setStaticLocation(s), while the void setters for the int fields
     * and IP list end a chain.
     */
    public DeviceLldpTO setLldp(DeviceLLDP lldp) {
        this.lldp = lldp;
        return this;
    }

    public String getStaticLocation() {
        return staticLocation;
    }

    public DeviceLldpTO setStaticLocation(String staticLocation) {
        this.staticLocation = staticLocation;
        return this;
    }

    public int getLocationEntry() {
        return locationEntry;
    }

    public void setLocationEntry(int locationEntry) {
        this.locationEntry = locationEntry;
    }
}
