/*
 * Holds firmware diagnostic data, an ApiInfo plus firmware info, built from JSON text.
 */
package com.syvora.emset.model.device.diag;

import com.syvora.emset.model.device.ApiInfo;
import com.google.gson.Gson;
import lombok.Data;

@Data
public class DeviceDiagFirmware {
    private ApiInfo api_info;
    private DeviceDiagFirmwareInfo info;

    /**
     * Gson matches JSON keys to field names exactly, so keys must read api_info and info; absent
     * keys leave fields null.
     */
    public static DeviceDiagFirmware fromJson(String content) {
        Gson gson = new Gson();
        return gson.fromJson(content, DeviceDiagFirmware.class);
    }
}
