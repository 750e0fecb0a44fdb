package com.syvora.emset.util;

import java.net.URI;

import lombok.EqualsAndHashCode;

/**
 * An IPv4 address held as its numeric value, for walking ranges.
 */
@EqualsAndHashCode
public class IPAddress {
    private final long value;

    public IPAddress(String ip) {
        long result = 0;
        for (String part : ip.split("\\.")) {
            result = (result << 8) | Integer.parseInt(part);
        }
        this.value = result;
    }

    private IPAddress(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    public IPAddress next() {
        return new IPAddress(value + 1);
    }

    public String toIp() {
        return ((value >> 24) & 0xFF) + "." + ((value >> 16) & 0xFF) + "." + ((value >> 8) & 0xFF) + "." + (value & 0xFF);
    }

    @Override
    public String toString() {
        return toIp();
    }

    /**
     * The host part of a URL such as "http://10.0.0.5:80/".
     */
    public static String getIPFromHref(String href) {
        return URI.create(href).getHost();
    }
}
