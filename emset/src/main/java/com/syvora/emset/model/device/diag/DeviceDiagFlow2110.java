/*
 * Wraps a single enable_flow integer, with Lombok @Data generating its accessors.
 */
package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class DeviceDiagFlow2110 {
    private Integer enable_flow; 
}
