/*
 * Maps colorimetry standards to byte codes and back; fromIndex streams the constants and returns
 * the first whose code equals the given int.
 */
package com.syvora.emset.model.lut;

import com.syvora.emset.common.exception.EmSETException;

import java.util.Arrays;
import java.util.Optional;

public enum Colorimetry {
    BT709(0),
    BT2020(2),
    BT2100(3);

    private final byte value;

    Colorimetry(int value) {
        this.value = (byte) value;
    }

    public byte getValue() {
        return value;
    }

    /**
     * The byte code is widened to int before comparing, so fromIndex(2) returns BT2020, while
     * fromIndex(1), which no constant uses, throws EmSETException.
     */
    public static Colorimetry fromIndex(int value) throws EmSETException {
        final Optional<Colorimetry> optionalColorimetry = Arrays.stream(Colorimetry.values())
                .filter(colorimetry -> colorimetry.getValue() == value)
                .findFirst();

        return optionalColorimetry.orElseThrow(() -> new EmSETException("Unknown Colorimetry value: " + value));
    }
}
