/*
 * Describes a virtual device to be set up: device format, flow format, a unique ID and counts of
 * signals and of audio, video and ancillary streams. All the counts are boxed Integers, so any of
 * them can be null.
 */
package com.syvora.emset.dto;

import com.syvora.emset.model.device.DeviceFormat;
import com.syvora.emset.model.device.FlowFormatType;

public class VirtualDeviceTO {
    private DeviceFormat deviceFormat;
    private FlowFormatType flowFormat;

    private String uniqueId;

    /**
     * No default, so this reads null until set, and unboxing it to int without a check throws a
     * NullPointerException.
     */
    private Integer numOfSignal;

    private Integer audCount;

    /**
     * Defaults to 1, so a new instance already reports one video stream without any setter call.
     * Passing null to setVideoCount replaces that default with null.
     */
    private Integer videoCount = 1;

    /**
     * Also defaults to 1, unlike audCount, which starts null. A fresh instance prints
     * audCount=null, videoCount=1, ancillaryCount=1.
     */
    private Integer ancillaryCount = 1;

    public DeviceFormat getDeviceFormat() {
        return deviceFormat;
    }

    public void setDeviceFormat(DeviceFormat deviceFormat) {
        this.deviceFormat = deviceFormat;
    }

    public FlowFormatType getFlowFormat() {
        return flowFormat;
    }

    public void setFlowFormat(FlowFormatType flowFormat) {
        this.flowFormat = flowFormat;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setNumOfSignal(Integer numOfSignal) {
        this.numOfSignal = numOfSignal;
    }

    public Integer getNumOfSignal() {
        return numOfSignal;
    }

    public Integer getAudCount() {
        return audCount;
    }

    public void setAudCount(Integer audCount) {
        this.audCount = audCount;
    }

    public Integer getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(Integer videoCount) {
        this.videoCount = videoCount;
    }

    public Integer getAncillaryCount() {
        return ancillaryCount;
    }

    public void setAncillaryCount(Integer ancillaryCount) {
        this.ancillaryCount = ancillaryCount;
    }

    @Override
    public String toString() {
        // The format fields print through their own toString, and uniqueId is quoted, so an unset
        // ID shows as uniqueId='null'.
        return "VirtualDeviceTO{" +
                "deviceFormat=" + deviceFormat +
                ", flowFormat=" + flowFormat +
                ", uniqueId='" + uniqueId + '\'' +
                ", numOfSignal=" + numOfSignal +
                ", audCount=" + audCount +
                ", videoCount=" + videoCount +
                ", ancillaryCount=" + ancillaryCount +
                '}';
    }
}
