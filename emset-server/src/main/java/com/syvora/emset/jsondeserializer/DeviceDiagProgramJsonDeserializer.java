/*
 * Lets Gson build a DeviceDiagProgram from JSON by picking the decoder or encoder subclass from
 * the element's text, then handing the element back to the context to fill that class.
 */
package com.syvora.emset.jsondeserializer;

import com.syvora.emset.model.device.mpeg2ts.DeviceDiagDecoderProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceDiagEncoderProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceDiagProgram;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DeviceDiagProgramJsonDeserializer implements JsonDeserializer<DeviceDiagProgram>{

    @Override
    public DeviceDiagProgram deserialize(final JsonElement json, final Type typeOfT,
                                          final JsonDeserializationContext context) throws JsonParseException {
        // The search covers the whole serialized element, so "audio_delay" in any nested key or
        // string value picks the decoder; anything else, even "{}", gets the encoder.
        if (json.toString().contains("audio_delay")) {
            return context.deserialize(json, DeviceDiagDecoderProgram.class);
        } else {
            return context.deserialize(json, DeviceDiagEncoderProgram.class);
        }
    }
}
