/*
 * Immutable Gson-bound pair of a LUT file name and its LUT; Lombok's @Value makes the fields
 * private final with getters and no setters.
 */
package com.syvora.emset.model.lut;

import com.google.gson.annotations.SerializedName;
import lombok.Value;

@Value
public class FactoryLut {
    @SerializedName("filename")
    String filename;

    @SerializedName("lut")
    Lut lut;
}
