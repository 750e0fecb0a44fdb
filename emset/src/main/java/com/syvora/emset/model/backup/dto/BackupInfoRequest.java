/*
 * Holds an id and a program CRC string, with Lombok accessors.
 */
package com.syvora.emset.model.backup.dto;

import lombok.Data;

@Data
public class BackupInfoRequest {
    private String id;
    private String programCRC;
}
