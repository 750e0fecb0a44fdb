/*
 * Gson deserializer that chooses a concrete program class for the stream program interface by
 * searching the JSON tree for a key containing "version", then passes the same element back to the
 * Gson context to build that class.
 */
package com.syvora.emset.jsondeserializer;

import com.syvora.emset.model.device.mpeg2ts.DeviceDecoderProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceEncoderProgram;
import com.syvora.emset.model.device.mpeg2ts.interfaces.IDeviceStreamProgram;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

public class DeviceStreamProgramJsonDeserializer implements JsonDeserializer<IDeviceStreamProgram>{

    @Override
    public IDeviceStreamProgram deserialize(final JsonElement json, final Type typeOfT,
                                         final JsonDeserializationContext context) throws JsonParseException {
        // The text "version" in any key of the element, at any depth, selects the decoder program.
        // Everything else, even an empty object, becomes an
        // encoder program.
        if (hasKeyContaining(json, "version")) {
            return context.deserialize(json, DeviceDecoderProgram.class);
        } else {
            return context.deserialize(json, DeviceEncoderProgram.class);
        }
    }

    /**
     * Depth-first search over the tree, where primitives and JSON null give false. The match is a
     * case-sensitive substring test, so "version_id" matches but "firmwareVersion" does not.
     */
    private static boolean hasKeyContaining(final JsonElement element, final String text) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                // The key is tested before its value is searched, and the search returns at the
                // first match.
                if (entry.getKey().contains(text) || hasKeyContaining(entry.getValue(), text)) {
                    return true;
                }
            }
        } else if (element.isJsonArray()) {
            // Arrays have no keys of their own, so only their elements are searched; for example,
            // [{"version":1}] matches.
            for (JsonElement item : element.getAsJsonArray()) {
                if (hasKeyContaining(item, text)) {
                    return true;
                }
            }
        }
        return false;
    }

}
