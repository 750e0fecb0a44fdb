/*
 * Carries two jitter-buffer settings, each marked as an editable and bulk-editable option and
 * mapped by Gson to a snake_case JSON key.
 */
package com.syvora.emset.model.device;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.common.annotation.Option;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class DeviceFlowJitterBuffer {

    /**
     * Boxed types let either setting stay null when its key is missing from the input.
     */
    @Option
    @Config(editable = true, bulkEditable = true)
    @SerializedName("use_buffer_depth")
    private Boolean useBufferDepth;
    @Option
    @Config(editable = true, bulkEditable = true)
    @SerializedName("buffer_depth")
    private Integer bufferDepth;
}
