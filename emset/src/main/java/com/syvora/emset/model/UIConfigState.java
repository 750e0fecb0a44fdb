package com.syvora.emset.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * UI state of one field: read-only (not editable) and hidden. Fields without Config are read-only.
 */
@Data
@AllArgsConstructor
public class UIConfigState {
    private boolean readonly = true;
    private boolean hidden;

    public UIConfigState() {
    }
}
