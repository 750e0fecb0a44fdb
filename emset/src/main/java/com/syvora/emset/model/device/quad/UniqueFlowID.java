/*
 * Pairs a device ID string with a flow ID string; Lombok generates accessors and equality.
 */
package com.syvora.emset.model.device.quad;

import lombok.Data;

@Data
public class UniqueFlowID {

    private String deviceID;
    private String flowID;

}
