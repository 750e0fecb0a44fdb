/*
 * Checks that JsonMetadataParser turns a JSON file into a Metadata object, and that a bad enum
 * value or a missing file both end in JsonMetadataParsingException. Each test writes its input
 * into a fresh JUnit temporary directory through the write helper. The helper varies only the LUT
 * type and the input transfer characteristics, so every test shares the same name, vendor and
 * output volume.
 */
package net.galririx.mnip.tool.lutconverter.metadata.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import net.galririx.mnip.tool.lutconverter.metadata.Colorimetry;
import net.galririx.mnip.tool.lutconverter.metadata.LutType;
import net.galririx.mnip.tool.lutconverter.metadata.Metadata;
import net.galririx.mnip.tool.lutconverter.metadata.TransferCharacteristics;
import net.galririx.mnip.tool.lutconverter.metadata.exceptions.JsonMetadataParsingException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JsonMetadataParserTest {

    @TempDir
    Path dir;

    /**
     * Builds the JSON by plain string concatenation, so both arguments go into the text exactly as
     * given. The output colorimetry is written in lower case as "bt2020", and the first test
     * expects it to come back as Colorimetry.BT2020.
     */
    private File write(String lutType, String inputTcs) throws Exception {
        Path file = dir.resolve("meta.json");
        Files.writeString(file, "{\"name\":\"Look\",\"vendor\":\"Lab\",\"description\":\"d\",\"lut_type\":\"" + lutType + "\","
                + "\"input_color_volume\":{\"tcs\":\"" + inputTcs + "\",\"colorimetry\":\"BT709\"},"
                + "\"output_color_volume\":{\"tcs\":\"PQ\",\"colorimetry\":\"bt2020\"}}");
        return file.toFile();
    }

    @Test
    void parsesFileIntoMetadata() throws Exception {
        // Type_II and HLG must match their enum constants; "BT709" is written in upper case,
        // unlike the output colorimetry.
        Metadata metadata = new JsonMetadataParser(write("Type_II", "HLG")).parse();

        assertEquals("Look", metadata.getName());
        assertEquals("Lab", metadata.getVendor());
        assertEquals(LutType.Type_II, metadata.getLutType());
        assertEquals(TransferCharacteristics.HLG, metadata.getInputTransferCharacteristics());
        assertEquals(Colorimetry.BT709, metadata.getInputColorimetry());
        assertEquals(TransferCharacteristics.PQ, metadata.getOutputTransferCharacteristics());
        assertEquals(Colorimetry.BT2020, metadata.getOutputColorimetry());
    }

    @Test
    void refusesUnknownEnumValue() throws Exception {
        // "GAMMA" matches no TransferCharacteristics constant. The parser must report it as a
        // JsonMetadataParsingException whose message still contains the rejected text.
        JsonMetadataParser parser = new JsonMetadataParser(write("Type_I", "GAMMA"));

        JsonMetadataParsingException e = assertThrows(JsonMetadataParsingException.class, parser::parse);
        assertTrue(e.getMessage().contains("GAMMA"));
    }

    @Test
    void refusesMissingFile() {
        // The file is resolved but never written, so opening it fails and the test expects the
        // same exception type as for bad content.
        assertThrows(JsonMetadataParsingException.class, () -> new JsonMetadataParser(dir.resolve("none.json").toFile()).parse());
    }
}
