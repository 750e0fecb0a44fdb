/*
 * Builds a JsonMetadata from flat strings, pairing the input and output transfer characteristics
 * with their colorimetry in two new JsonColorVolume objects, so code outside the package can
 * create one without the package-private constructors. Nothing is checked here; bad values only
 * fail later when JsonMetadataParser converts them.
 */
package net.galririx.mnip.tool.lutconverter.metadata.json;

public final class JsonMetadataFactory {
    public static JsonMetadata createMetadata(String name,
                                              String vendor,
                                              String description,
                                              String lutType,
                                              String inputTcs,
                                              String inputColorimetry,
                                              String outputTcs,
                                              String outputColorimetry) {
        return new JsonMetadata(
                name,
                vendor,
                description,
                lutType,
                new JsonColorVolume(inputTcs, inputColorimetry),
                new JsonColorVolume(outputTcs, outputColorimetry)
        );
    }
}
