/*
 * Decoder program diagnostics adding delays, PRC and audio control to the base program fields;
 * Gson also reads and writes the inherited fields.
 */
package com.syvora.emset.model.device.mpeg2ts;

import com.google.gson.Gson;
import lombok.Data;

@Data
public class DeviceDiagDecoderProgram extends DeviceDiagProgram {
    private int audio_delay;
    private int ancillary_delay;
    private PRC prc;
    private AudioControl audio_control;

    public static DeviceDiagDecoderProgram fromJson(String json) {
        return new Gson().fromJson(json, DeviceDiagDecoderProgram.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
