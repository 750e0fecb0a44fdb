/*
 * Counters for IP-scanning progress: addresses scanned out of the total.
 */
package com.syvora.emset.model.progressbar;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class IpScanningProgressCount {
    private int ipScanningDone;
    private int totalIp;
}
