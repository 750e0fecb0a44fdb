/*
 * Holds the diag_2022_7 section of a flow; only enable_flow is marked @Config editable.
 */
package com.syvora.emset.model.device.diag;

import com.syvora.emset.common.annotation.Config;
import lombok.Data;

@Data
public class DeviceDiagFlow2022 {
    private Integer valid;
    private Integer datagram_rate;
    @Config(editable = true)
    private Integer enable_flow;
}
