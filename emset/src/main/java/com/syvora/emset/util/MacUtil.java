/*
 * Turns image file names into colon-separated MAC strings: the extension is removed, the rest is
 * trimmed and lowercased, and the text after the last underscore is split into pairs, so
 * "cam_A1B2C3D4E5F6.png" becomes "a1:b2:c3:d4:e5:f6".
 */
package com.syvora.emset.util;

import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class MacUtil {
    /**
     * Each entry is replaced in place and the same list is returned, so the list must support set.
     */
    public static List<String> imageNamesToMACs(List<String> names) {
        int i = 0;
        for (String fn : names) {
            String[] parts = FilenameUtils.removeExtension(fn).trim().toLowerCase().split("_");
            names.set(i, addMinusToMAC(parts[parts.length-1]));
            i++;
        }
        return names;
    }

    /**
     * Inserts a colon after every second character, except at the end.
     */
    private static String addMinusToMAC(String mac) {
        StringBuilder b = new StringBuilder(18);

        for (int i = 0; i < mac.length(); i++) {
            b.append(mac.charAt(i));
            if (i % 2 == 1 && i != (mac.length() - 1)) {
                b.append(':');
            }
        }

        return b.toString();
    }
}
