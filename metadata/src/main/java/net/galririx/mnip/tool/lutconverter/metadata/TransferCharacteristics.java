package net.galririx.mnip.tool.lutconverter.metadata;

import net.galririx.mnip.tool.lutconverter.metadata.exceptions.MetadataEnumValueException;

/**
 * transfer characteristics of a LUT as the converter writes it; the code is the byte stored in the RLUT header.
 */
public enum TransferCharacteristics {
    SDR(0),
    HLG(1),
    PQ(2),
    SLOG3(4);

    private final byte value;

    TransferCharacteristics(int value) {
        this.value = (byte) value;
    }

    public byte getValue() {
        return value;
    }

    /**
     * Matches the constant name, ignoring case; any other text throws.
     */
    public static TransferCharacteristics fromString(String text) throws MetadataEnumValueException {
        for (TransferCharacteristics item : values()) {
            if (item.name().equalsIgnoreCase(text)) {
                return item;
            }
        }
        throw new MetadataEnumValueException("Bad transfer characteristics value: " + text + ".", values());
    }
}
