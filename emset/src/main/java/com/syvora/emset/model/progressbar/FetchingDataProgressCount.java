/*
 * Counters for data-fetching progress: devices ready out of those discovered.
 */
package com.syvora.emset.model.progressbar;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class FetchingDataProgressCount {
    private int totalReady;
    private int totalDiscovered;
}
