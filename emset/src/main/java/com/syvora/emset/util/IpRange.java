/*
 * Checks whether an address string is in a range by exact match against the set NetworkUtil.getIps
 * returns for it.
 */
package com.syvora.emset.util;

import java.util.Set;

public class IpRange {
    private final String range;

    public IpRange(String range) {
        this.range = range;
    }

    public boolean contains(String ip) {
        // The set is rebuilt on every call; nothing is cached between calls.
        Set<String> allIpsInRange = NetworkUtil.getIps(range);
        return allIpsInRange.contains(ip);
    }
}
