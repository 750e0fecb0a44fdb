/*
 * Holds a device IP, flow ID and SDI ID, with Lombok-generated accessors.
 */
package com.syvora.emset.model.dto;

import lombok.Data;

@Data
public class FlowTO {
    private String deviceIP;
    private String flowID;
    private String sdiID;
}
