/*
 * Pairs logical source and destination ids with a routing status; only the source id can be null.
 */
package com.syvora.emset.model.device.quad;

import lombok.Data;

@Data
public class LogicalStatus {
    private Long logicalSourceId;

    private long logicalDestinationId;

    private RoutingStatus routingStatus;
}
