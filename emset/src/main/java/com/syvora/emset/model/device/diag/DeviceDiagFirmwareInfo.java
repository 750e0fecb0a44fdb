/*
 * Holds four firmware version strings, with Lombok @Data generating their accessors, equals,
 * hashCode and toString.
 */
package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class DeviceDiagFirmwareInfo {
    private String fpga_version;
    private String uc_version;
    private String fw_version;
    private String mezz_version;
}
