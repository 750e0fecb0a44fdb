/*
 * Gson-parsed MADI signal status: state, channel count, rate, error code and error counter, all
 * held as strings, so callers must convert numbers themselves.
 */
package com.syvora.emset.model.device.madi;

import com.google.gson.Gson;

import lombok.Data;

@Data
public class DeviceMadiStatus {
    private String signal_status;
    private String number_of_channel;
    private String signal_rate;
    private String signal_error_code;
    private String error_counter;

    public static DeviceMadiStatus fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, DeviceMadiStatus.class);
    }
}
