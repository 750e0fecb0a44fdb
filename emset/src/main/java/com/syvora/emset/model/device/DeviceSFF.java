/*
 * Carries four string fields of device SFF data, read from a JSON string by Gson, whose keys must
 * match the field names a0, shadow, a2 and b2.
 */
package com.syvora.emset.model.device;

import com.google.gson.Gson;
import lombok.Data;

@Data
public class DeviceSFF {

    private String a0;
    private String shadow;
    private String a2;
    private String b2;

    public static DeviceSFF fromJson(String jsonOnlyEnabled) {
        Gson gson = new Gson();
        return gson.fromJson(jsonOnlyEnabled, DeviceSFF .class);
    }

}
