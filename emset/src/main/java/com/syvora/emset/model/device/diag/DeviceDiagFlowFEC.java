/*
 * Holds the fec section of a flow as three Integer settings, each marked @Config editable. Boxed
 * types leave a field null when its JSON key is absent.
 */
package com.syvora.emset.model.device.diag;

import com.syvora.emset.common.annotation.Config;
import lombok.Data;

@Data
public class DeviceDiagFlowFEC {
    @Config(editable = true)
    private Integer delay;
    @Config(editable = true)
    private Integer fec_buf_base_addr;
    @Config(editable = true)
    private Integer fec_but_pool_size;
}
