/*
 * Holds two independent strings, reboot and config_reset; setting one leaves the other unchanged,
 * and neither setter does anything beyond storing its value.
 */
package com.syvora.emset.model;

public class SelfSystem {

    private String reboot;
    private String config_reset;

    public String getReboot() {
        return reboot;
    }

    public void setReboot(String reboot) {
        this.reboot = reboot;
    }

    public String getConfig_reset() {
        return config_reset;
    }

    public void setConfig_reset(String config_reset) {
        this.config_reset = config_reset;
    }
}
