/*
 * Lets Gson build an IDeviceStream from JSON, choosing the concrete decoder or encoder stream
 * class from the element's text and letting the context fill it.
 */
package com.syvora.emset.jsondeserializer;

import com.syvora.emset.model.device.mpeg2ts.DeviceDecoderStream;
import com.syvora.emset.model.device.mpeg2ts.DeviceEncoderStream;
import com.syvora.emset.model.device.mpeg2ts.interfaces.IDeviceStream;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DeviceStreamJsonDeserializer implements JsonDeserializer<IDeviceStream>{

    @Override
    public IDeviceStream deserialize(final JsonElement json, final Type typeOfT,
                                          final JsonDeserializationContext context) throws JsonParseException {
        // The search covers the whole serialized element, so "buffer_control" in any nested key or
        // string value picks the decoder; anything else, even "{}", gets the encoder.
        if (json.toString().contains("buffer_control")) {
            return context.deserialize(json, DeviceDecoderStream.class);
        } else {
            return context.deserialize(json, DeviceEncoderStream.class);
        }
    }

}
