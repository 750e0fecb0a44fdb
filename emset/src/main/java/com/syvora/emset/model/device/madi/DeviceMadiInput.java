package com.syvora.emset.model.device.madi;

import com.google.gson.Gson;

import lombok.Data;

/**
 * One /madi/input entry; the id is taken from the id list.
 */
@Data
public class DeviceMadiInput {

    private String id;
    private DeviceMadiConfig config;
    private DeviceMadiStatus status;

    public static DeviceMadiInput fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, DeviceMadiInput.class);
    }
}
