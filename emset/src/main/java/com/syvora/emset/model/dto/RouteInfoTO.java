/*
 * Lombok-generated accessors carry a device IP and two flow identifiers.
 */
package com.syvora.emset.model.dto;

import lombok.Data;

@Data
public class RouteInfoTO {
    private String deviceIP;
    private String primaryFlowId;
    private String secondaryFlowId;

    public RouteInfoTO() {
    }
}
