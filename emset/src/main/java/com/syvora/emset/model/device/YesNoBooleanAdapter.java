/*
 * Gson adapter that writes booleans as the strings "yes" and "no"; on read, only "yes" in any
 * letter case gives true and every other string gives false.
 */
package com.syvora.emset.model.device;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class YesNoBooleanAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(
                value ? "yes" : "no"
        );
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        // nextString throws on a JSON boolean token, so the literals true and false are rejected
        // rather than converted.
        String value = in.nextString();
        return "yes".equalsIgnoreCase(value);
    }
}
