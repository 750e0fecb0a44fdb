package com.syvora.emset.jsondeserializer;

import com.syvora.emset.model.device.mpeg2ts.DeviceDecoderProgram;
import com.syvora.emset.model.device.mpeg2ts.DeviceEncoderProgram;
import com.syvora.emset.model.device.mpeg2ts.interfaces.IDeviceStreamProgram;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DeviceStreamProgramJsonDeserializer implements JsonDeserializer<IDeviceStreamProgram>{

    @Override
    public IDeviceStreamProgram deserialize(final JsonElement json, final Type typeOfT,
                                         final JsonDeserializationContext context) throws JsonParseException {
        // The text "version" anywhere in the serialized element, whether a key or a value at any
        // depth, selects the decoder program. Everything else, even an empty object, becomes an
        // encoder program.
        if (json.toString().contains("version")) {
            return context.deserialize(json, DeviceDecoderProgram.class);
        } else {
            return context.deserialize(json, DeviceEncoderProgram.class);
        }
    }

}
