/*
 * Carries the nested engine counters and reconstruction state that Gson fills when a
 * DeviceDiagEngine is parsed.
 */
package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class DeviceDiagEngine2022 {
    private Integer reconstruction_mode;
    private Integer reset_counter;
    private Integer reconstruction_status;
    /**
     * The counters are String fields, so numeric JSON values are stored as text without
     * conversion.
     */
    private String primary_presence_counter;
    private String primary_absence_counter;
    private String secondary_presence_counter;
    private String secondary_absence_counter;
    private String reconstruction_counter;
    private String reconstruction_failure_counter;
}
