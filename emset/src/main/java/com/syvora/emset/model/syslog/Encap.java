/*
 * Holds four Boolean flags for the Encap group, each tagged with Option, editable and
 * bulk-editable, and mapped to a snake_case JSON key.
 */
package com.syvora.emset.model.syslog;

import com.syvora.emset.common.annotation.Config;
import com.syvora.emset.common.annotation.Option;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class Encap {
    /**
     * There is no initializer, so each flag starts null and stays null unless it is set or present
     * in the JSON.
     */
    @Option 
    @Config(editable = true, bulkEditable = true)
    @SerializedName("sdi_event")
    private Boolean sdiEvent;

    @Option 
    @Config(editable = true, bulkEditable = true)
    @SerializedName("no_signal")
    private Boolean noSignal;

    @Option 
    @Config(editable = true, bulkEditable = true)
    @SerializedName("video_valid_status")
    private Boolean videoValidStatus;

    @Option 
    @Config(editable = true, bulkEditable = true)
    @SerializedName("video_format_change")
    private Boolean videoFormatChange;
}
