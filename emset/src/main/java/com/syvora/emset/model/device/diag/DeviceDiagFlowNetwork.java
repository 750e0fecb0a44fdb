/*
 * Holds a flow's TTL and TOS as nullable Integers.
 */
package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class DeviceDiagFlowNetwork {
    private Integer ttl;
    private Integer tos;
}
