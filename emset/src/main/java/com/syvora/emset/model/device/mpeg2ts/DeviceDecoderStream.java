/*
 * Decoder stream model with an id, its PAT data and buffer settings, converted to and from JSON
 * with Gson. clone serialises and parses back, so the nested PAT and its content list are rebuilt
 * rather than shared.
 */
package com.syvora.emset.model.device.mpeg2ts;

import com.syvora.emset.model.device.mpeg2ts.interfaces.IDeviceStream;
import com.google.gson.Gson;
import lombok.Data;

@Data
public class DeviceDecoderStream implements IDeviceStream {
    private String id;
    private DeviceDecoderStreamPat pat;
    private DeviceStreamBuffer buffer_control;

    public static DeviceDecoderStream fromJson(String json) {
        return new Gson().fromJson(json, DeviceDecoderStream.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    // Deep copy through a JSON round trip
    @Override
    public DeviceDecoderStream clone() {
        DeviceDecoderStream deviceEncoderStream = new DeviceDecoderStream();
        return deviceEncoderStream.fromJson(this.toJson());
    }


}
