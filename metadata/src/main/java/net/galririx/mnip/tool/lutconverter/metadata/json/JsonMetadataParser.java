/*
 * Turns a JSON metadata file into a validated Metadata object. The constructor only rejects a null
 * File; parse loads the file through JsonMetadataLoader and hands the result to buildMetadata,
 * which converts each string field into its typed value. The checked failures from both loading
 * and conversion reach the caller as JsonMetadataParsingException, so a single exception type
 * needs handling.
 */
package net.galririx.mnip.tool.lutconverter.metadata.json;

import java.io.File;

import net.galririx.mnip.tool.lutconverter.metadata.Colorimetry;
import net.galririx.mnip.tool.lutconverter.metadata.LutType;
import net.galririx.mnip.tool.lutconverter.metadata.Metadata;
import net.galririx.mnip.tool.lutconverter.metadata.TransferCharacteristics;
import net.galririx.mnip.tool.lutconverter.metadata.exceptions.JsonMetadataParsingException;
import net.galririx.mnip.tool.lutconverter.metadata.exceptions.MetadataEnumValueException;
import net.galririx.mnip.tool.lutconverter.metadata.exceptions.MetadataValueException;

public final class JsonMetadataParser {

    private final File metadataFile;

    /**
     * Rejecting null here lets parse skip that check; the file itself is not read until parse is
     * called.
     */
    public JsonMetadataParser(final File metadataFile) throws JsonMetadataParsingException {
        if (metadataFile == null) {
            throw new JsonMetadataParsingException("Metadata File instance cannot be null.");
        }
        this.metadataFile = metadataFile;
    }

    public Metadata parse() throws JsonMetadataParsingException {
        JsonMetadata jsonMetadata = JsonMetadataLoader.loadJsonMetadata(metadataFile);
        return buildMetadata(jsonMetadata);
    }

    private Metadata buildMetadata(JsonMetadata jsonMetadata) throws JsonMetadataParsingException {
        // Checked before any getter chain, so an empty document or a missing color volume gives a
        // clear message instead of a NullPointerException.
        if (jsonMetadata == null || jsonMetadata.getInputColorVolume() == null || jsonMetadata.getOutputColorVolume() == null) {
            throw new JsonMetadataParsingException("Json metadata file is empty or lacks an input or output color volume.");
        }
        try {
            // Any of these five conversions may throw MetadataValueException or
            // MetadataEnumValueException; the first failure aborts the build.
            LutType lutType = LutType.fromString(jsonMetadata.getLutType());

            TransferCharacteristics inputTransferCharacteristics = TransferCharacteristics.fromString(jsonMetadata.getInputColorVolume().getTransferCharacteristics());
            Colorimetry inputColorimetry = Colorimetry.fromString(jsonMetadata.getInputColorVolume().getColorimetry());

            TransferCharacteristics outputTransferCharacteristics = TransferCharacteristics.fromString(jsonMetadata.getOutputColorVolume().getTransferCharacteristics());
            Colorimetry outputColorimetry = Colorimetry.fromString(jsonMetadata.getOutputColorVolume().getColorimetry());

            // Name, vendor and description pass through unconverted and may be null.
            return new Metadata(
                    jsonMetadata.getName(),
                    jsonMetadata.getVendor(),
                    jsonMetadata.getDescription(),
                    lutType,
                    inputTransferCharacteristics,
                    inputColorimetry,
                    outputTransferCharacteristics,
                    outputColorimetry
            );
        }
        catch (MetadataValueException | MetadataEnumValueException e) {
            // Only the caught exception's message is kept, appended after the fixed prefix and two
            // spaces.
            throw new JsonMetadataParsingException("Value error in json metadata file.  " + e.getMessage());
        }
    }
}
