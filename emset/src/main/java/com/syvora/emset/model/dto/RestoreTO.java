/*
 * Holds a source MAC and CRC plus a destination MAC, with Lombok accessors.
 */
package com.syvora.emset.model.dto;

import lombok.Data;

@Data
public class RestoreTO {
    
    private String sourceMac;
    private String sourceCRC;
    private String destMac;
}
