/*
 * Holds a virtual device's format, flow format, identifier, signal count and audio, video and
 * ancillary counts as a Lombok data object with generated accessors.
 */
package com.syvora.emset.model.dto;

import com.syvora.emset.common.enums.DeviceFormat;
import com.syvora.emset.common.enums.FlowFormatType;

import lombok.Data;

@Data
public class VirtualDeviceTO {

    private DeviceFormat deviceFormat;
    private FlowFormatType flowFormat;
    private String uniqueId;
    private Integer numOfSignal;
    private Integer audCount;
    /**
     * Defaults to 1, as does ancillaryCount, while audCount and numOfSignal start null.
     */
    private Integer videoCount = 1;
    private Integer ancillaryCount = 1;
    private String cdis;

    /**
     * Returns the same field as the Lombok-generated getFlowFormat, under a second name.
     */
    public FlowFormatType getFlowFormatType() {
        return flowFormat;
    }
}
