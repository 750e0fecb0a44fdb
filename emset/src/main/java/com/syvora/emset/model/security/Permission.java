package com.syvora.emset.model.security;

import com.syvora.emset.common.annotation.Entity;
import com.syvora.emset.common.annotation.Id;
import lombok.Data;

import java.io.Serializable;

/**
 * Edit and view rights on one action (e.g. DEVICE_SETUP).
 */
@Data
@Entity(folder = "permission")
public class Permission implements Serializable {
    @Id
    private int id;
    private String action;
    private boolean edit;
    private boolean view;
}
