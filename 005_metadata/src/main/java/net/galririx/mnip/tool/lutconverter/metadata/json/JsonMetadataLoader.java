package net.galririx.mnip.tool.lutconverter.metadata.json;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

import net.galririx.mnip.tool.lutconverter.metadata.exceptions.JsonMetadataParsingException;

final class JsonMetadataLoader {
    /**
     * Only a missing or unopenable file is wrapped in JsonMetadataParsingException. Gson's own
     * parse errors are unchecked and propagate as thrown.
     */
    static JsonMetadata loadJsonMetadata(File metadataFile) throws JsonMetadataParsingException {
        Gson gson = new Gson();
        JsonMetadata jsonMetadata;

        try {
            jsonMetadata = gson.fromJson(new FileReader(metadataFile), JsonMetadata.class);
        }
        catch (FileNotFoundException e) {
            throw new JsonMetadataParsingException("Unable to load json metadata file: " +
                    metadataFile.getAbsolutePath() + ".  " + e.getMessage());
        }

        return jsonMetadata;
    }
}
