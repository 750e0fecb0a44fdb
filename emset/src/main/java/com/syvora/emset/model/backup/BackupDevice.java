/*
 * Stores one device's backup state as a MongoDB document. The program map starts empty, so a new
 * document can take entries at once.
 */
package com.syvora.emset.model.backup;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * The backed-up programs of one device, keyed by program CRC.
 */
@Data
@NoArgsConstructor
@Document(collection = "backupDevice")
public class BackupDevice {
    @Id
    private String id;
    private Map<String, BackupDeviceFirmwareInfo> devicePrograms = new HashMap<>();

    /**
     * Sets only the id and leaves the program map empty.
     */
    public BackupDevice(String id) {
        this.id = id;
    }
}
