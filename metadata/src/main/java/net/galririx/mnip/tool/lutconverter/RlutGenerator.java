/*
 * Reads a .cube file line by line, fills a float table once its LUT_3D_SIZE line has fixed the
 * size, and only after the whole table has been checked for count and form writes the header built
 * from Metadata followed by every float. Each parsing failure becomes an IOException naming the
 * file and line, built by malformed. parseSize bounds the size, header places the metadata fields,
 * and putString fits each text into its slot.
 */
package net.galririx.mnip.tool.lutconverter;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import net.galririx.mnip.tool.lutconverter.metadata.Metadata;

/**
 * Converts a .cube 3D LUT into the device's binary .rlut file.
 * <p>
 * Layout: a 256-byte header, then the N^3 table entries in .cube order (red fastest), each entry
 * three big-endian IEEE 754 floats r, g, b. Header bytes: 0-3 "RLUT", 4 format version, 25 cube
 * size N, 26-73 name, 74-121 vendor, 122-221 description (NUL padded, platform charset, cut to
 * fit), 222 lut type, 223 input tcs, 224 input colorimetry, 225 output tcs, 226 output
 * colorimetry (the metadata enum codes); every other header byte is 0.
 */
public final class RlutGenerator {
    private static final byte[] MAGIC = {'R', 'L', 'U', 'T'};
    private static final int VERSION_INDEX = 4;
    private static final byte VERSION = 1;
    private static final int LUT_SIZE_INDEX = 25;
    /**
     * Each range is start inclusive and end exclusive, so the name and vendor slots hold 48 bytes
     * each and the description 100.
     */
    private static final int[] NAME_RANGE = {26, 74};
    private static final int[] VENDOR_RANGE = {74, 122};
    private static final int[] DESCRIPTION_RANGE = {122, 222};
    private static final int LUT_TYPE_INDEX = 222;
    private static final int INPUT_TCS_INDEX = 223;
    private static final int INPUT_COLORIMETRY_INDEX = 224;
    private static final int OUTPUT_TCS_INDEX = 225;
    private static final int OUTPUT_COLORIMETRY_INDEX = 226;
    private static final int HEADER_SIZE = 256;

    /**
     * The size byte is read back signed, so sizes above 127 cannot be stored.
     */
    private static final int MIN_SIZE = 2;
    /**
     * At the maximum the table holds 127^3 = 2,048,383 entries, or 6,145,149 floats, well within
     * int range for the size product.
     */
    private static final int MAX_SIZE = 127;

    private static final String LUT_3D_SIZE = "LUT_3D_SIZE";
    /**
     * Keywords are matched case-sensitively against the first token.
     */
    private static final String LUT_1D_SIZE = "LUT_1D_SIZE";

    private RlutGenerator() {
    }

    /**
     * Reads the .cube file at sourcePath and writes the .rlut file at outputPath.
     *
     * @throws IOException if the file cannot be read or written, or is not a valid 3D .cube
     */
    public static void createFile(Metadata metadata, String sourcePath, String outputPath) throws IOException {
        // -1 means no LUT_3D_SIZE seen yet, which is what rejects a second one.
        int size = -1;
        float[] table = null;
        int entries = 0;
        int lineNumber = 0;

        // ISO-8859-1 maps every byte to a character, so decoding never fails on stray non-ASCII
        // bytes such as in a TITLE.
        try (BufferedReader reader = Files.newBufferedReader(Paths.get(sourcePath), StandardCharsets.ISO_8859_1)) {
            String line;
            while ((line = reader.readLine()) != null) {
                lineNumber++;
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] tokens = line.split("\\s+");
                // A first token starting with a letter marks a keyword line; table rows start with
                // a digit, sign or point.
                if (Character.isLetter(tokens[0].charAt(0))) {
                    if (LUT_1D_SIZE.equals(tokens[0])) {
                        throw malformed(sourcePath, lineNumber, "1D LUTs are not supported");
                    }
                    if (LUT_3D_SIZE.equals(tokens[0])) {
                        if (size != -1) {
                            throw malformed(sourcePath, lineNumber, "LUT_3D_SIZE given twice");
                        }
                        size = parseSize(tokens, sourcePath, lineNumber);
                        // For example, size 33 gives 35,937 entries and a 107,811-float array.
                        table = new float[size * size * size * 3];
                    }
                    // Other keywords (TITLE, DOMAIN_MIN, DOMAIN_MAX, ...) do not change the table.
                    continue;
                }
                if (table == null) {
                    throw malformed(sourcePath, lineNumber, "table data before LUT_3D_SIZE");
                }
                if (tokens.length != 3) {
                    throw malformed(sourcePath, lineNumber, "expected 3 values, found " + tokens.length);
                }
                // Checked before parsing so an extra row cannot write past the array end.
                if (entries == size * size * size) {
                    throw malformed(sourcePath, lineNumber, "more than " + entries + " table entries");
                }
                for (int i = 0; i < 3; i++) {
                    try {
                        // Entry k fills indices 3k to 3k+2 in r, g, b order; entry 2 uses 6, 7 and
                        // 8.
                        table[entries * 3 + i] = Float.parseFloat(tokens[i]);
                    } catch (NumberFormatException e) {
                        throw malformed(sourcePath, lineNumber, "not a number: " + tokens[i]);
                    }
                }
                entries++;
            }
        }

        // An empty file or one with only comments and keywords ends here.
        if (table == null) {
            throw new IOException("Malformed cube file " + sourcePath + ": no LUT_3D_SIZE");
        }
        if (entries != size * size * size) {
            throw new IOException("Malformed cube file " + sourcePath + ": expected " + size * size * size
                    + " table entries, found " + entries);
        }

        // The output is opened only after full validation, so a malformed cube never creates or
        // truncates the target file.
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(outputPath)))) {
            out.write(header(metadata, size));
            for (float value : table) {
                // Each float is four big-endian bytes, so the file is 256 + 12 * N^3 bytes long; N
                // = 2 gives 352.
                out.writeFloat(value);
            }
        }
    }

    private static int parseSize(String[] tokens, String sourcePath, int lineNumber) throws IOException {
        if (tokens.length != 2) {
            throw malformed(sourcePath, lineNumber, "LUT_3D_SIZE needs one value");
        }
        int size;
        try {
            size = Integer.parseInt(tokens[1]);
        } catch (NumberFormatException e) {
            throw malformed(sourcePath, lineNumber, "LUT_3D_SIZE is not a number: " + tokens[1]);
        }
        if (size < MIN_SIZE || size > MAX_SIZE) {
            throw malformed(sourcePath, lineNumber, "LUT_3D_SIZE must be from " + MIN_SIZE + " to " + MAX_SIZE
                    + ", found " + size);
        }
        return size;
    }

    private static byte[] header(Metadata metadata, int size) {
        byte[] header = new byte[HEADER_SIZE];
        System.arraycopy(MAGIC, 0, header, 0, MAGIC.length);
        header[VERSION_INDEX] = VERSION;
        // The cast keeps the value because parseSize has capped it at 127.
        header[LUT_SIZE_INDEX] = (byte) size;
        putString(header, metadata.getName(), NAME_RANGE);
        putString(header, metadata.getVendor(), VENDOR_RANGE);
        putString(header, metadata.getDescription(), DESCRIPTION_RANGE);
        // The Metadata constructor refuses null enums, so these calls have a value to read.
        header[LUT_TYPE_INDEX] = metadata.getLutType().getValue();
        header[INPUT_TCS_INDEX] = metadata.getInputTransferCharacteristics().getValue();
        header[INPUT_COLORIMETRY_INDEX] = metadata.getInputColorimetry().getValue();
        header[OUTPUT_TCS_INDEX] = metadata.getOutputTransferCharacteristics().getValue();
        header[OUTPUT_COLORIMETRY_INDEX] = metadata.getOutputColorimetry().getValue();
        return header;
    }

    /**
     * A null text leaves the field all NUL.
     */
    private static void putString(byte[] header, String text, int[] range) {
        if (text == null) {
            return;
        }
        // The platform default charset decides the bytes, so é takes two bytes under UTF-8 and one
        // under ISO-8859-1.
        byte[] bytes = text.getBytes(Charset.defaultCharset());
        // Text longer than the slot is cut at the slot width, which can split a multi-byte
        // character; shorter text leaves the rest of the zeroed header as NUL.
        byte[] field = Arrays.copyOf(bytes, Math.min(bytes.length, range[1] - range[0]));
        System.arraycopy(field, 0, header, range[0], field.length);
    }

    /**
     * Returned, not thrown, so callers write throw malformed(...) and the compiler sees each such
     * branch end.
     */
    private static IOException malformed(String sourcePath, int lineNumber, String reason) {
        return new IOException("Malformed cube file " + sourcePath + " at line " + lineNumber + ": " + reason);
    }
}
