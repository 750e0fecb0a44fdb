package com.syvora.emset.services;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * The Class LincenseGeneratorService.
 * Using to generating licenses follow by MAC addresses
 */
@Service
public class LincenseGeneratorService {

    /**
     * The log.
     */
    private static final Logger log = LogManager.getLogger(LincenseGeneratorService.class);

    /** The Constant HEX_ARRAY. */
    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    /**
     * Method for license generating.
     *
     * @param featureName the feature name
     * @param macAddress the mac address
     * @return the string
     */
    public static String generateLicense(final String featureName, final String macAddress) {
        // Buffer handed to the wrapper's CreateFeatureLicense method and then rendered by
        // bytesToHex, so the result is always 20 bytes, or 59 characters.
        final byte[] gOutputData = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
        final byte[] gMac = macAddressToBytes(macAddress);
        Class licenseClass = null;
        // The wrapper is loaded by name at run time. If the class or method is missing, or the
        // call throws, the error is only logged and the buffer is returned as it was initialised.
        try {
            licenseClass = Class.forName("FeatureLicense_Java_Wrapper");
            final Method createMenthod = licenseClass.getMethod("CreateFeatureLicense", String.class, byte[].class,
                    byte[].class);
            createMenthod.invoke(licenseClass.newInstance(), featureName, gOutputData, gMac);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException
                | InvocationTargetException e) {
            e.printStackTrace();
            log.error(e.getMessage());
        }
        return bytesToHex(gOutputData);
    }

    /**
     * Mac address to bytes.
     *
     * @param macAddress the mac address
     * @return the byte[]
     */
    private static byte[] macAddressToBytes(final String macAddress) {
        // Colons are stripped and each pair of hex digits becomes one byte, so "AA:BB:CC:DD:EE:FF"
        // gives 12 digits and 6 bytes. An odd trailing digit is dropped, and a non-hex pair throws
        // NumberFormatException.
        final String hex = macAddress.replace(":", "");
        final byte[] val = new byte[hex.length() / 2];
        int index;
        for (int i = 0; i < val.length; i++) {
            index = i * 2;
            int j = Integer.parseInt(hex.substring(index, index + 2), 16);
            val[i] = (byte) j;
        }
        return val;
    }

    /**
     * Bytes to hex.
     *
     * @param array the array
     * @return the string
     */
    public static String bytesToHex(final byte[] array) {
        final char[] value = new char[array.length * 3];
        int n;
        for (int i = 0; i < array.length; i++) {
            // Masking with 0xFF is needed because bytes are signed. For 0xAB, n is 171, so the
            // high nibble 10 gives 'A' and the low nibble 11 gives 'B'.
            n = array[i] & 0xFF;
            value[i * 3] = HEX_ARRAY[n >>> 4];
            value[i * 3 + 1] = HEX_ARRAY[n & 0x0F];
            // Each byte takes three slots, and a separator is written after every byte except the
            // last.
            if (i < array.length - 1) {
                value[i * 3 + 2] = ':';
            }
        }
        return new String(value);
    }
}
