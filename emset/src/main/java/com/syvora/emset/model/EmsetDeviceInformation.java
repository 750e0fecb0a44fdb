/*
 * Extends DeviceInfo with one extra string, sw_sha1, which is stored and returned as given with no
 * format check.
 */
package com.syvora.emset.model;

import com.syvora.emset.model.device.DeviceInfo;

public class EmsetDeviceInformation extends DeviceInfo {

    private String sw_sha1;

    public String getSw_sha1() {
        return sw_sha1;
    }

    public void setSw_sha1(String sw_sha1) {
        this.sw_sha1 = sw_sha1;
    }



}
