/*
 * Holds three nullable Integer settings for the diagnostic config section, with Lombok-generated
 * accessors.
 */
package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class DeviceDiagCommonConfig {
    private Integer commit;
    private Integer reset;
    private Integer reset_counter;
}
