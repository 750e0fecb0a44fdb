package com.syvora.emset.model.device;

import com.google.gson.Gson;

import java.util.Map;

import lombok.Data;

/**
 * An sdi_output with its audio channel configuration, keyed by channel name.
 */
@Data
public class DeviceSDIAudio {

    private String id;
    private String device_id;
    private String label;
    private Map<String, String> sdi_aud_chans_cfg;

    public static DeviceSDIAudio fromJson(String json) {
        return new Gson().fromJson(json, DeviceSDIAudio.class);
    }
}
