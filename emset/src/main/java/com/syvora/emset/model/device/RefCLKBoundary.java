/*
 * Holds a port's reference clock boundary settings: port_id identifies the port and carries no
 * @Config mark, while vlan, domain number, DSCP and enabled are marked editable and bulk-editable.
 */
package com.syvora.emset.model.device;

import com.syvora.emset.common.annotation.Config;
import lombok.Data;

@Data
public class RefCLKBoundary {
    private String port_id;
    @Config(editable = true, bulkEditable = true)
    private String vlan;
    @Config(editable = true, bulkEditable = true)
    private Integer domain_number;
    @Config(editable = true, bulkEditable = true)
    private Integer dscp;
    @Config(editable = true, bulkEditable = true)
    private Boolean enabled;

}
