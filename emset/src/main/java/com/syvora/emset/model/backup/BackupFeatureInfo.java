package com.syvora.emset.model.backup;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Switch of the automatic backup feature, guarded by a password.
 */
@Data
@Document(collection = "backupFeatureInfo")
public class BackupFeatureInfo {
    @Id
    private String id;
    private boolean active;
    private String password;
}
