/*
 * Groups frame sync audio settings mapped from snake_case JSON keys. The SDI input genlock state
 * and the audio delay carry editable Config annotations.
 */
package com.syvora.emset.model.device.ptp;

import com.syvora.emset.common.annotation.Config;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class DeviceFrameSyncAudio {
    @Config(editable = true)
    @SerializedName("sdi_in_genlock")
    private SDIInGenLock sdiInGenLock;

    @Config(editable = true)
    @SerializedName("audio_delay")
    private Long audioDelay;

    /**
     * Unlike audioDelay, this field has no Config annotation.
     */
    @SerializedName("applied_audio_delay")
    private Long appliedAudioDelay;

}
