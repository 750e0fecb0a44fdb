package com.syvora.emset.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Encrypted licensed features of a device, keyed by the device id.
 */
@Data
@Document(collection = "licenseBackup")
public class LicenseBackup {
    @Id
    private String id;
    private List<String> info = new ArrayList<>();
}
