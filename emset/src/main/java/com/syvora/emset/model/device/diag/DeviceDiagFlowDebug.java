/*
 * Holds the debug section of a flow: mute and enable flags, validity, datagram rate and overflow
 * and underflow counters.
 */
package com.syvora.emset.model.device.diag;

import com.syvora.emset.common.annotation.Config;
import lombok.Data;

@Data
public class DeviceDiagFlowDebug {
	@Config(editable = true,bulkEditable = true)
    private Integer mute_flow; 
    private Integer enable_flow; 
    private Integer valid;
    private Integer datagram_rate;
    private Integer overflow_counter;
    private Integer underflow_counter;
}
