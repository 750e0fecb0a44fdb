/*
 * Decoder stream diagnostics adding PAT, lock and buffer level to the base stream fields, all read
 * and written as JSON through Gson.
 */
package com.syvora.emset.model.device.mpeg2ts;

import com.google.gson.Gson;
import lombok.Data;

@Data
public class DeviceDiagDecoderStream extends DeviceDiagStream {
    private DeviceDecoderStreamPat pat;
    private StreamLock stream_lock;
    private BufferLevel buffer_level;

    public static DeviceDiagDecoderStream fromJson(String json) {
        return new Gson().fromJson(json, DeviceDiagDecoderStream.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
