package net.galririx.mnip.tool.lutconverter.metadata;

import net.galririx.mnip.tool.lutconverter.metadata.exceptions.MetadataEnumValueException;

/**
 * colorimetry of a LUT as the converter writes it; the code is the byte stored in the RLUT header.
 */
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
     * Matches the constant name, ignoring case; any other text throws.
     */
    public static Colorimetry fromString(String text) throws MetadataEnumValueException {
        for (Colorimetry item : values()) {
            if (item.name().equalsIgnoreCase(text)) {
                return item;
            }
        }
        throw new MetadataEnumValueException("Bad colorimetry value: " + text + ".", values());
    }
}
