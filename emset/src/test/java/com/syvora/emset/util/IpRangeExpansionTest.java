/*
 * Checks how NetworkUtil.getIps and validateIPRange read newline-separated ranges, and how
 * IpRange.contains tests membership.
 */
package com.syvora.emset.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

class IpRangeExpansionTest {

    @Test
    void rangesExpandWithShortEndsPortsAndOctetCarry() {
        assertEquals(Set.of("127.0.0.2", "127.0.0.3", "127.0.0.4"), NetworkUtil.getIps("127.0.0.2-4"));
        assertEquals(Set.of("10.0.0.255:89", "10.0.1.0:89", "10.0.1.1:89", "10.9.0.1"),
                NetworkUtil.getIps("10.0.0.255-10.0.1.1:89\n10.9.0.1-1"));
        assertTrue(NetworkUtil.validateIPRange("127.0.0.2-4\n10.0.0.1-10.0.0.9:8080"));
        assertTrue(new IpRange("127.0.0.2-4").contains("127.0.0.3"));
        assertFalse(new IpRange("127.0.0.2-4").contains("127.0.0.5"));
    }

    @Test
    void badRangesAreRefused() {
        assertTrue(NetworkUtil.getIps("127.0.0.9-3").isEmpty());
        assertFalse(NetworkUtil.validateIPRange("127.0.0.9-3"));
        assertFalse(NetworkUtil.validateIPRange("127.0.0.300-301"));
        assertFalse(NetworkUtil.validateIPRange("127.0.0.2"));
        // A lone address with no dash is invalid, and getIps fails on it with an index error
        // rather than returning an empty set.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> NetworkUtil.getIps("127.0.0.2"));
    }
}
