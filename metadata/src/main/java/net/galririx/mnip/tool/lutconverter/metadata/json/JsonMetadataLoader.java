/*
 * Reads one JSON file into a JsonMetadata with Gson, closing the reader before returning, and
 * turns failures to open or close the file into a checked JsonMetadataParsingException that names
 * its absolute path.
 */
package net.galririx.mnip.tool.lutconverter.metadata.json;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import net.galririx.mnip.tool.lutconverter.metadata.exceptions.JsonMetadataParsingException;

final class JsonMetadataLoader {
    /**
     * Only a missing, unopenable or unclosable file is wrapped in JsonMetadataParsingException. Gson's own
     * parse errors are unchecked and propagate as thrown.
     */
    static JsonMetadata loadJsonMetadata(File metadataFile) throws JsonMetadataParsingException {
        Gson gson = new Gson();
        JsonMetadata jsonMetadata;

        try (FileReader reader = new FileReader(metadataFile)) {
            // Gson returns null for an empty file rather than throwing, so callers must handle a
            // null result.
            jsonMetadata = gson.fromJson(reader, JsonMetadata.class);
        }
        catch (FileNotFoundException e) {
            throw new JsonMetadataParsingException("Unable to load json metadata file: " +
                    metadataFile.getAbsolutePath() + ".  " + e.getMessage());
        }
        catch (IOException e) {
            // Only closing the reader can throw a checked IOException here, because Gson wraps
            // read errors in unchecked exceptions.
            throw new JsonMetadataParsingException("Unable to close json metadata file: " +
                    metadataFile.getAbsolutePath() + ".  " + e.getMessage());
        }

        return jsonMetadata;
    }
}
