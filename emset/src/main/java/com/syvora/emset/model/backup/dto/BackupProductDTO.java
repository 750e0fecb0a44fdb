/*
 * Carries a device id paired with an integer product value.
 */
package com.syvora.emset.model.backup.dto;

import lombok.Data;

@Data
public class BackupProductDTO {
    private String deviceId;
    private Integer product;
}
