/*
 * Rewrites a list of image file names in place as dash-separated MAC strings, taking the last
 * underscore-separated token of each lowercased name without its extension.
 */
package com.syvora.emset.common.util;

import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class MacUtil {

    public static List<String> imageNamesToMACs(List<String> names) {
        int i = 0;
        for (final String fn : names) {
            final String[] parts = FilenameUtils.removeExtension(fn).trim().toLowerCase().split("_");
            // For example, "cam_AABBCC.jpg" becomes "aa-bb-cc".
            names.set(i, addMinusToMAC(parts[parts.length - 1]));
            i++;
        }
        return names;
    }

    private static String addMinusToMAC(String mac) {
        final StringBuilder b = new StringBuilder(18);
        for (int i = 0; i < mac.length(); i++) {
            b.append(mac.charAt(i));
            // A dash follows every second character but never the last, so "abc" yields "ab-c".
            if (i % 2 == 1 && i != mac.length() - 1) {
                b.append('-');
            }
        }
        return b.toString();
    }
}
