/*
 * Bundles the visibility flags, both progress counters and two device lists into one value; the
 * all-args constructor takes them in field order.
 */
package com.syvora.emset.model.progressbar;

import com.syvora.emset.model.device.Device;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

@AllArgsConstructor
@Data
public class ProgressBarData {
    private ProgressBarChecking progressBarChecking;
    private FetchingDataProgressCount fetchingDataProgressCount;
    private IpScanningProgressCount ipScanningProgressCount;
    private List<Device> deviceFetchingList;
    private List<Device> deviceFinalList;
}
