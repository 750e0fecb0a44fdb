package com.syvora.emset.model;

import com.syvora.emset.model.device.DeviceFlowFormat;

import lombok.Data;

/**
 * An entry of videoFormat.json: a format name such as "1080p50" and the device format codes it
 * stands for.
 */
@Data
public class VideoFormat {

    private String name;

    private DeviceFlowFormat format;
}
