/*
 * Bundles a jitter-buffer setting, a frame-buffer flag and an SDI output id under one id.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.model.device.DeviceFlowJitterBuffer;

import lombok.Data;

@Data
public class DeviceFlowBufferControlDTO {
    private String id;

    private DeviceFlowJitterBuffer bufferControl;

    private Boolean frameBuffer;

    private String sdiOutputId;
}
