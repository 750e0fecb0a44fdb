/*
 * Converter entry with an id, its LUT settings and default colour volume; LUT settings are read
 * from either the 3d_lut or lutConfig key.
 */
package com.syvora.emset.model.lut;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class LutConverter {
    private int id;

    /**
     * Gson accepts either name on input but always writes the value name, 3d_lut.
     */
    @SerializedName(value="3d_lut", alternate="lutConfig")
    private LutConfig lutConfig;

    private ColorVolume defaults;
}
