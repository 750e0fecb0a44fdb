/*
 * Pairs a chassis and a port string, with Lombok-generated accessors and equality.
 */
package com.syvora.emset.model.device.lldp;

import lombok.Data;

@Data
public class LLDPNeighbor {

    private String chassis;
    private String port;
}
