/*
 * Global LUT state holding the active converter count and the LUT list, bound to the JSON keys
 * active_converters and lut_list.
 */
package com.syvora.emset.model.lut;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.util.List;

@Data
public class LutGlobal {
    @SerializedName("active_converters")
    private int activeConverters;

    @SerializedName("lut_list")
    private List<Lut> luts;
}
