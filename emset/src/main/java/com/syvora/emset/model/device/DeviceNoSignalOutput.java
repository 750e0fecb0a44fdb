package com.syvora.emset.model.device;

import com.google.gson.Gson;

import lombok.Data;

/**
 * The no_signal_output setting of one sdi_output.
 */
@Data
public class DeviceNoSignalOutput {

    private String id;
    private String no_signal_output;

    // Deep copy through a JSON round trip
    public DeviceNoSignalOutput cloneObject() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), DeviceNoSignalOutput.class);
    }
}
