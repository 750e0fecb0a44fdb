/*
 * Groups six Boolean event flags, each tagged with Option and with an editable, bulk-editable
 * Config, and mapped by Gson to a snake_case JSON key.
 */
package com.syvora.emset.model.syslog;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.common.annotation.Option;
import com.google.gson.annotations.SerializedName;

public class Common {
    /**
     * The flags are boxed Boolean rather than boolean, so a flag left out of the JSON stays null
     * instead of false.
     */
    @Option 
    @Config(editable = true, bulkEditable = true)
    @SerializedName("ptp_event")
    private Boolean ptpEvent;

    @Option 
    @Config(editable = true, bulkEditable = true)
    @SerializedName("temp_event")
    private Boolean tempEvent;

    @Option 
    @Config(editable = true, bulkEditable = true)
    @SerializedName("northbound_api_event")
    private Boolean northboundApiEvent;

    @Option 
    @Config(editable = true, bulkEditable = true)
    @SerializedName("rtp_48k_event")
    private Boolean rtp48KEvent;

    @Option 
    @Config(editable = true, bulkEditable = true)
    @SerializedName("fan_speed")
    private Boolean fanSpeed;

    @Option 
    @Config(editable = true, bulkEditable = true)
    @SerializedName("rtp_timestamp_audio_event")
    private Boolean rtpTimestampAudioEvent;
}
