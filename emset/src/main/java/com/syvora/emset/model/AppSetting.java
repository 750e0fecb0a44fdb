/*
 * Single settings record stored as one file in the app_setting folder; the field initialisers
 * supply the defaults a fresh instance starts with.
 */
package com.syvora.emset.model;

import com.syvora.emset.common.annotation.Entity;
import com.syvora.emset.common.annotation.Id;
import com.syvora.emset.common.annotation.NotNull;
import com.syvora.emset.common.annotation.StorageType;
import com.syvora.emset.model.progressbar.ProgressBarChecking;
import lombok.Data;

import java.io.Serializable;

@Data
@Entity(storageType = StorageType.SINGLE_FILE, filename = "app_setting", folder = "app_setting")
public class AppSetting implements Serializable {
    @NotNull(message = "Appsetting id cannot be null")
    @Id
    private String id = "app_setting";
    private String discoveryIPRange = "192.168.39.1-254";
    private Long loopFrequency = 5000L;
    private Integer requestTimeout = 2000;
    private Long staticDataInterval = 1800L;
    /**
     * Pool size scales with the host at five threads per available processor, e.g. 8 processors
     * give 40.
     */
    private Integer fixedThreadPool = Runtime.getRuntime().availableProcessors() * 5;
    /**
     * No initialiser, so this and the NMOS range below stay null until set.
     */
    private String nmosServerIPAddress;
    private String nmosDiscoveryIPRange;
    private Double logSize = 10.0;
    private ProgressBarChecking progressBarChecking = new ProgressBarChecking(false, false);
}
