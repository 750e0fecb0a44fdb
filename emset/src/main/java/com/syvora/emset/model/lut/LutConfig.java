/*
 * LUT settings: a force_bypass flag, the selected LUT name and whether it is applied.
 */
package com.syvora.emset.model.lut;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class LutConfig {
    @SerializedName("force_bypass")
    private boolean forceBypass;
    private String selected;
    private boolean applied;
}
