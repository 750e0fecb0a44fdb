/*
 * Holds one decoder program's settings and converts them to and from JSON with Gson, whose keys
 * are the snake_case field names as written. clone builds a separate copy by serialising this
 * object and parsing the text back.
 */
package com.syvora.emset.model.device.mpeg2ts;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.model.device.mpeg2ts.interfaces.IDeviceStreamProgram;
import com.google.gson.Gson;
import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class DeviceDecoderProgram implements IDeviceStreamProgram {
    private String version;
    @Config(editable = true)
    private String label;
    private String id;
    private String device_id;
    private boolean enable;
    private String stream_uuid;
    private int program_number;
    @Config(editable = true)
    private Integer vid_pid;
    private Map<String, String> aud_cfg;
    @Config(editable = true)
    private List<Integer> anc_pid;

    public static DeviceDecoderProgram fromJson(String json) {
        return new Gson().fromJson(json, DeviceDecoderProgram.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    // Deep copy through a JSON round trip
    @Override
    public DeviceDecoderProgram clone() {
        DeviceDecoderProgram deviceEncoderStreamProgram = new DeviceDecoderProgram();
        // The static fromJson is reached through the new instance, so that instance is not
        // returned; the freshly parsed object is.
        return deviceEncoderStreamProgram.fromJson(this.toJson());
    }

}
