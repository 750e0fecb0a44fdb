/*
 * Holds the fixed descriptive data for one LUT: three free-text fields and five enum codes, all
 * set once by the constructor and only read afterwards. RlutGenerator.header reads every getter to
 * fill the RLUT header, turning each enum into its byte through getValue and each text into a
 * fixed-width slot.
 */
package net.galririx.mnip.tool.lutconverter.metadata;

import net.galririx.mnip.tool.lutconverter.metadata.exceptions.MetadataValueException;

/**
 * What a LUT is: its names and the colour volumes it converts from and to.
 */
public final class Metadata {
    /**
     * The three text fields are not checked, so null or empty values pass; a null leaves its
     * header slot all NUL.
     */
    private final String name;
    private final String vendor;
    private final String description;
    private final LutType lutType;
    /**
     * Input and output volumes are not compared, so an identical pair such as BT709 in and out is
     * accepted.
     */
    private final TransferCharacteristics inputTransferCharacteristics;
    private final Colorimetry inputColorimetry;
    private final TransferCharacteristics outputTransferCharacteristics;
    private final Colorimetry outputColorimetry;

    /**
     * The enums must all be given; a missing one throws.
     */
    public Metadata(String name,
                    String vendor,
                    String description,
                    LutType lutType,
                    TransferCharacteristics inputTransferCharacteristics,
                    Colorimetry inputColorimetry,
                    TransferCharacteristics outputTransferCharacteristics,
                    Colorimetry outputColorimetry) throws MetadataValueException {
        if (lutType == null || inputTransferCharacteristics == null || inputColorimetry == null
                || outputTransferCharacteristics == null || outputColorimetry == null) {
            throw new MetadataValueException("Lut type and colour volumes must be given.");
        }
        this.name = name;
        this.vendor = vendor;
        this.description = description;
        this.lutType = lutType;
        this.inputTransferCharacteristics = inputTransferCharacteristics;
        this.inputColorimetry = inputColorimetry;
        this.outputTransferCharacteristics = outputTransferCharacteristics;
        this.outputColorimetry = outputColorimetry;
    }

    public String getName() {
        return name;
    }

    public String getVendor() {
        return vendor;
    }

    public String getDescription() {
        return description;
    }

    public LutType getLutType() {
        return lutType;
    }

    public TransferCharacteristics getInputTransferCharacteristics() {
        return inputTransferCharacteristics;
    }

    public Colorimetry getInputColorimetry() {
        return inputColorimetry;
    }

    public TransferCharacteristics getOutputTransferCharacteristics() {
        return outputTransferCharacteristics;
    }

    public Colorimetry getOutputColorimetry() {
        return outputColorimetry;
    }
}
