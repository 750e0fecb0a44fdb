/*
 * Holds one device line's offset and timing values as a Lombok data object; fields tagged with
 * Config are marked editable both singly and in bulk, while status, frame_rate, hw_version and
 * applied_audio_delay carry no such tag.
 */
package com.syvora.emset.model.device.ptp;

import com.syvora.emset.common.annotation.Config;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

/**
 * Integer wrappers let any of these fields stay null when a value is absent.
 */
@Data
public class DeviceLineOffset {

    @Config(editable = true, bulkEditable = true)
    private Integer frame_sync;
    private Integer status;
    @Config(editable = true, bulkEditable = true)
    private Integer offset_mode;
    @Config(editable = true, bulkEditable = true)
    private Integer usec_offset;
    @Config(editable = true, bulkEditable = true)
    private Integer v_offset;
    private String frame_rate;
    private String hw_version;
    @Config(editable = true, bulkEditable = true)
    private Integer h_offset;
    @Config(editable = true, bulkEditable = true)
    private String audio_delay;
    private String applied_audio_delay;
    /**
     * Gson writes and reads this camelCase field under the key frame_buffer, matching the
     * snake_case keys of the other fields.
     */
    @Config(editable = true, bulkEditable = true)
    @SerializedName("frame_buffer")
    private String frameBuffer;

}
