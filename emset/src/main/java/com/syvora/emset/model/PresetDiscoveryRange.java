package com.syvora.emset.model;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A named discovery IP range (newline-separated ranges); the app setting holds the active one's id.
 */
@Data
@Document(collection = "presetDiscoveryRange")
public class PresetDiscoveryRange {
    @Id
    private String id;
    private String name;
    private String discoveryRange;
    private boolean ipRangeChanged;
}
