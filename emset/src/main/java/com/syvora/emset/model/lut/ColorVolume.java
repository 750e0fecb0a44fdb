/*
 * Pairs a transfer characteristic with a colorimetry; the transfer field is read from and written
 * to the JSON key tcs.
 */
package com.syvora.emset.model.lut;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class ColorVolume {
    @SerializedName("tcs")
    private TransferCharacteristics transferCharacteristics;

    private Colorimetry colorimetry;
}
