package net.galririx.mnip.tool.lutconverter.metadata;

import net.galririx.mnip.tool.lutconverter.metadata.exceptions.MetadataEnumValueException;

/**
 * lut type of a LUT as the converter writes it; the code is the byte stored in the RLUT header.
 */
public enum LutType {
    Type_I(0),
    Type_II(1),
    Type_III(2);

    private final byte value;

    LutType(int value) {
        this.value = (byte) value;
    }

    public byte getValue() {
        return value;
    }

    /**
     * Matches the constant name, ignoring case; any other text throws.
     */
    public static LutType fromString(String text) throws MetadataEnumValueException {
        for (LutType item : values()) {
            if (item.name().equalsIgnoreCase(text)) {
                return item;
            }
        }
        throw new MetadataEnumValueException("Bad lut type value: " + text + ".", values());
    }
}
