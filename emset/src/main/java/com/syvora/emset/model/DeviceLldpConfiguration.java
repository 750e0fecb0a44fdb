/*
 * Carries two text settings, rate and enable_rx, with no parsing or range check, so any value,
 * including null, is stored as given.
 */
package com.syvora.emset.model;

public class DeviceLldpConfiguration {

    private String rate;

    private String enable_rx;

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getEnable_rx() {
        return enable_rx;
    }

    public void setEnable_rx(String enable_rx) {
        this.enable_rx = enable_rx;
    }
}
