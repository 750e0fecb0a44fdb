/*
 * Three LUT types with byte codes 0 to 2; Gson writes the descriptive names and also reads the
 * bare constant names.
 */
package com.syvora.emset.model.lut;

import com.syvora.emset.common.exception.EmSETException;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Optional;

public enum LutType {
    /**
     * Gson writes "LUT type I" and, on input, accepts either "LUT type I" or "Type_I".
     */
    @SerializedName(value = "LUT type I", alternate = "Type_I")
    Type_I(0),

    @SerializedName(value = "LUT type II", alternate = "Type_II")
    Type_II(1),

    @SerializedName(value = "LUT type III", alternate = "Type_III")
    Type_III(2);

    private final byte value;

    LutType(int value) {
        this.value = (byte) value;
    }

    public byte getValue() {
        return value;
    }

    /**
     * Returns the first constant whose code equals the argument, so fromIndex(1) gives Type_II,
     * and any value outside 0 to 2, such as 3, throws EmSETException.
     */
    public static LutType fromIndex(int value) throws EmSETException {
        final Optional<LutType> optionalLutType = Arrays.stream(LutType.values())
                .filter(lutType -> lutType.getValue() == value)
                .findFirst();

        return optionalLutType.orElseThrow(() -> new EmSETException("Unknown LUT type value: " + value));
    }
}
