/*
 * Holds two editable bitrate values: hd, and threeG, which is read and written under the JSON key
 * "3g".
 */
package com.syvora.emset.model.device.mpeg2ts;

import com.syvora.emset.common.annotation.Config;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class BitratePreset {
    @Config(editable = true)
    private Long hd;

    @Config(editable = true)
    @SerializedName("3g")
    private Long threeG;

}
