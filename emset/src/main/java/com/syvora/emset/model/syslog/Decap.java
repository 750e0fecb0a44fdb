/*
 * Holds six Boolean flags for the Decap group, each tagged with Option and with an editable,
 * bulk-editable Config, and mapped by Gson to a snake_case JSON key.
 */
package com.syvora.emset.model.syslog;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.common.annotation.Option;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class Decap {

    /**
     * Each flag has three states: true, false, or null when the JSON omits it.
     */
    @Option 
    @Config(editable = true, bulkEditable = true)
    @SerializedName("output_flywheel")
    private Boolean outputFlyWheel;

    @Option 
    @Config(editable = true, bulkEditable = true)
    @SerializedName("memory_pkt_error")
    private Boolean memoryPktError;

    @Option 
    @Config(editable = true, bulkEditable = true)
    @SerializedName("dash7_fifo_error")
    private Boolean dash7FifoError;

    @Option 
    @Config(editable = true, bulkEditable = true)
    @SerializedName("flow_impairment")
    private Boolean flowImpairment;

    @Option 
    @Config(editable = true, bulkEditable = true)
    @SerializedName("frame_repeat")
    private Boolean frameRepeat;

    @Option 
    @Config(editable = true, bulkEditable = true)
    @SerializedName("frame_skipped")
    private Boolean frameSkipped;
}
