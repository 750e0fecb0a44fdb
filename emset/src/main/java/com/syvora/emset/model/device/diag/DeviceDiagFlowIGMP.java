/*
 * Holds a flow's IGMP diagnostic values as nullable fields; Lombok's @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.syvora.emset.model.device.diag;

import com.syvora.emset.common.annotation.Config;
import lombok.Data;

@Data
public class DeviceDiagFlowIGMP {
    private Integer  query_count;
    private Integer join_count;

    private Integer join_received;
    private Integer version;
    private String querrier_address;
    private String keep_alive_count;

    private Integer force_join;

    /**
     * Only this field and enable carry the editable marker.
     */
    @Config(editable = true)
    private Integer igmp_enable;

    @Config(editable = true)
    private Integer enable;
}
