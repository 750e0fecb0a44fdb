/*
 * Encoder program diagnostics with the PCR pid kept as a string and a list of PES entries, parsed
 * and written through Gson.
 */
package com.syvora.emset.model.device.mpeg2ts;

import com.google.gson.Gson;
import lombok.Data;

import java.util.List;

@Data
public class DeviceDiagEncoderProgram extends DeviceDiagProgram {
    private String pcr_pid;
    private List<DeviceStreamPes> pes;

    public static DeviceDiagEncoderProgram fromJson(String json) {
        return new Gson().fromJson(json, DeviceDiagEncoderProgram.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
