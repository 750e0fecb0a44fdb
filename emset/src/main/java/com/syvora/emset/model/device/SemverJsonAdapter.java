/*
 * Gson adapter that writes a Semver as its string form and reads a JSON string back through
 * Semver.coerce, returning Semver.ZERO when coercion gives null.
 */
package com.syvora.emset.model.device;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Objects;

import org.semver4j.Semver;

class SemverJsonAdapter extends TypeAdapter<Semver> {

    @Override
    public void write(JsonWriter out, Semver semver) throws IOException {
        out.value(
                semver.toString()
        );
    }

    @Override
    public Semver read(JsonReader in) throws IOException {
        // nextString also accepts a JSON number token, so 1.2 arrives here as the string "1.2".
        String version = in.nextString();
        return Objects.requireNonNullElse(
                Semver.coerce(version),
                Semver.ZERO
        );
    }
}
