/*
 * Lets Gson build a DeviceDiagStream from JSON by choosing the decoder or encoder subclass from
 * the element's text, then passing the element to the context to fill that class.
 */
package com.syvora.emset.jsondeserializer;

import com.syvora.emset.model.device.mpeg2ts.DeviceDiagDecoderStream;
import com.syvora.emset.model.device.mpeg2ts.DeviceDiagEncoderStream;
import com.syvora.emset.model.device.mpeg2ts.DeviceDiagStream;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DeviceDiagStreamJsonDeserializer implements JsonDeserializer<DeviceDiagStream>{

    @Override
    public DeviceDiagStream deserialize(final JsonElement json, final Type typeOfT,
                                         final JsonDeserializationContext context) throws JsonParseException {
        // The search covers the whole serialized element, so "stream_lock" in any nested key or
        // string value picks the decoder; anything else, even "{}", gets the encoder.
        if (json.toString().contains("stream_lock")) {
            return context.deserialize(json, DeviceDiagDecoderStream.class);
        } else {
            return context.deserialize(json, DeviceDiagEncoderStream.class);
        }
    }

}
