package com.syvora.emset.model.dto;

import lombok.Data;

import java.util.HashMap;
import java.util.Map;

/**
 * Body of a device add-on licence request: feature name to licence key.
 */
@Data
public class FeatureRequest {
    private Map<String, String> feature = new HashMap<>();
}
