package com.syvora.emset.model.lut;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * One LUT slot of a UDC device (an entry of 3d_lut/global lut_list), or the info of a LUT file.
 */
@Data
public class Lut {
    private String name;
    private String vendor;
    private String description;
    /**
     * Cube size N of the N^3 table; 65 LUTs go only to slot 0.
     */
    private int size;
    private LutStatus status;
    @SerializedName("lut_type")
    private LutType lutType;
    @SerializedName("input_color_volume")
    private ColorVolume inputColorVolume;
    @SerializedName("output_color_volume")
    private ColorVolume outputColorVolume;
    /**
     * Number of converters that have this LUT selected.
     */
    @SerializedName("usage_count")
    private int usageCount;
    /**
     * Set by the EMS from usageCount: "None", "Conv1", "Conv2" or "Conv1 & Conv2"; null for an empty slot.
     */
    private String usedBy;
}
