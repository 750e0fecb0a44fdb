/*
 * Gson-parsed MADI configuration holding only the asrc setting as a string.
 */
package com.syvora.emset.model.device.madi;

import com.google.gson.Gson;

import lombok.Data;

@Data
public class DeviceMadiConfig {
    private String asrc;

    public static DeviceMadiConfig fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, DeviceMadiConfig.class);
    }
}
