/*
 * Holds FPGA function and reset values as nullable integers, with Lombok-generated accessors.
 */
package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class DeviceDiagCommonFPGA {
    private Integer function;
    private Integer reset;
    private Integer asic_reset;
}
