/*
 * Wraps a single config_reset string that Gson reads from JSON and writes back under the same key,
 * so fromJson and toJson mirror each other.
 */
package com.syvora.emset.model.device;

import com.google.gson.Gson;
import lombok.Data;

@Data
public class DeviceSystem {

    private String config_reset;

    public static DeviceSystem fromJson(String jsonOnlyEnabled) {
        Gson gson = new Gson();
        return gson.fromJson(jsonOnlyEnabled, DeviceSystem.class);
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
