/*
 * Keeps an unsigned 32-bit number in a long and lets Gson carry it as a hex string. The nested
 * adapter is the only path to the private conversion methods and must be registered with Gson for
 * this type.
 */
package com.syvora.emset.model.device.ptp;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import lombok.Data;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Range;

@Data
public final class Unsigned32 {

    private final @Range(from = 0, to = 0xffffffffL) long value;
    private static @NotNull Unsigned32 fromHexString (String hexString) {
        // Long.decode also accepts decimal, "#" and leading-zero octal forms, and throws
        // NumberFormatException on text it cannot parse.
        Long decoded = Long.decode(hexString);
        return new Unsigned32(decoded);
    }

    private @NotNull String toHexString () {
        // The int cast keeps the low 32 bits and %08X prints them unsigned, so 4294967295 becomes
        // -1 and then "0xFFFFFFFF", and 10 becomes "0x0000000A".
        return String.format("0x%08X", (int) value);
    }

    // Reads and writes the value as a "0x"-prefixed, 8-digit hex string
    public static class HexStringTypeAdapter extends TypeAdapter<Unsigned32> {

        @Override
        public Unsigned32 read(JsonReader in) throws IOException {
            String hexString = in.nextString();
            return fromHexString(hexString);
        }

        @Override
        public void write(JsonWriter out, Unsigned32 value) throws IOException {
            String hexString = value.toHexString();
            out.value(hexString);
        }
    }

}
