/*
 * Carries buffer readings mapped from snake_case JSON keys. Being package-private, it can be used
 * only within this package.
 */
package com.syvora.emset.model.device.mpeg2ts;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
class BufferStatus {
    @SerializedName("estimated_bitrate")
    private Integer estimatedBitrate;

    @SerializedName("lock_progression")
    private Double lockProgression;

    @SerializedName("max_measured_jitter")
    private Double maxMeasuredJitter;

    @SerializedName("reset_max_measured_jitter")
    private Boolean resetMaxMeasuredJitter;
}
