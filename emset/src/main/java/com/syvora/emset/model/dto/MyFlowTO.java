/*
 * One device's flow, with its status, boolean flags and a warning.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.device.DeviceFlow;
import lombok.Data;

@Data
public class MyFlowTO {
    
    private DeviceFlow flow;
    private String deviceID;
    private String deviceIP;
    /**
     * For these boolean fields, Lombok names the accessors isChecked() and setChecked() rather
     * than doubling the prefix.
     */
    private boolean isChecked;
    private String deviceStatus;
    private boolean isVirtual;
    private boolean isPrimary;
    private boolean isQuad;
    private int warningCode;
    private String warningTitle;
}
