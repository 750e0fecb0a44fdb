/*
 * Transfer characteristic standards with byte codes, looked up from an int by fromIndex.
 */
package com.syvora.emset.model.lut;

import com.syvora.emset.common.exception.EmSETException;

import java.util.Arrays;
import java.util.Optional;

public enum TransferCharacteristics {
    SDR(0),
    HLG(1),
    PQ(2),
    /**
     * Codes skip 3, so SLOG3 is 4 and fromIndex(3) finds no constant.
     */
    SLOG3(4);

    private final byte value;

    TransferCharacteristics(int value) {
        this.value = (byte) value;
    }

    public byte getValue() {
        return value;
    }

    /**
     * Linear scan over the four constants with the byte code widened to int: fromIndex(2) returns
     * PQ, while 3 or any other unmatched value throws EmSETException naming the value.
     */
    public static TransferCharacteristics fromIndex(int value) throws EmSETException {
        final Optional<TransferCharacteristics> optionalTransferCharacteristics = Arrays.stream(TransferCharacteristics.values())
                .filter(characteristics -> characteristics.getValue() == value)
                .findFirst();

        return optionalTransferCharacteristics.orElseThrow(() -> new EmSETException("Unknown Transfer characteristics value: " + value));
    }
}
