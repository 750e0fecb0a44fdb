package com.syvora.emset.model.device.madi;

import com.google.gson.Gson;

import lombok.Data;

/**
 * One /madi/output entry; the id is taken from the id list and aud_chans_cfg is what gets PUT.
 */
@Data
public class DeviceMadiOutput {

    private String id;
    private DeviceMadiChannels aud_chans_cfg;

    public static DeviceMadiOutput fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, DeviceMadiOutput.class);
    }
}
