/*
 * Holds the reference-clock message counters nested in the diagnostic report; Gson leaves any int
 * whose key is missing at 0.
 */
package com.syvora.emset.model.device;

import lombok.Data;

@Data
public class DeviceDiagRefCLKCounters {
    private int sync_counter;
    private int follow_up_counter;
    private int delay_request_counter;
    private int delay_response_counter;
    private int dropped_follow_sync_counter;
    private int dropped_delay_response_counter;
    private int reset;
}
