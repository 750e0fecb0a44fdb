/*
 * Holds one flow's SDP description as strings, plus a Boolean status that the constructor sets to
 * true. Lombok's @Data generates equals, hashCode and toString over all fields. The getters and
 * setters written out here take the place of the generated ones, because Lombok skips any method
 * that is already present with the same signature.
 */
package com.syvora.emset.model.sdp;

import lombok.Data;

@Data
public class MetadataSDP {
    String deviceName;
    String flowId;
    /**
     * Boxed, so it can hold null as well as true or false.
     */
    Boolean status;
    String srcIp;
    String destIp;
    /**
     * Kept as text, so a port such as 70000 or a non-numeric value is stored without any check.
     */
    String destPort;
    String rtpPayloadType;
    String rtpFormat;
    String audioType;
    String frequency;
    String numberOfChannel;
    String format;
    /**
     * The fields from sampling to ssn share their names with the FormatKey constants SAMPLING to
     * SSN.
     */
    String sampling;
    String width;
    String height;
    String exactFramerate;
    String depth;
    String tcs;
    String colorimetric;
    String range;
    String ssn;
    String type;
    String packetTime;
    String frameCount;
    /**
     * Pairs by name with the VPID_CODE constant in FormatKey.
     */
    String vpIdCode;

    /**
     * Calls the setter so that a new instance reports status true rather than null. Every other
     * field starts as null until it is set.
     */
    public MetadataSDP() {

        this.setStatus(true);
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getFlowId() {
        return flowId;
    }

    /**
     * Can return null after setStatus(null). Unboxing that null result into a boolean would throw
     * a NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public String getSrcIp() {
        return srcIp;
    }

    public String getDestIp() {
        return destIp;
    }

    public String getDestPort() {
        return destPort;
    }

    public String getRtpPayloadType() {
        return rtpPayloadType;
    }

    public String getRtpFormat() {
        return rtpFormat;
    }

    public String getAudioType() {
        return audioType;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getNumberOfChannel() {
        return numberOfChannel;
    }

    public String getFormat() {
        return format;
    }

    public String getSampling() {
        return sampling;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getExactFramerate() {
        return exactFramerate;
    }

    public String getDepth() {
        return depth;
    }

    public String getTcs() {
        return tcs;
    }

    public String getColorimetric() {
        return colorimetric;
    }

    public String getRange() {
        return range;
    }

    public String getSsn() {
        return ssn;
    }

    public String getType() {
        return type;
    }

    public String getPacketTime() {
        return packetTime;
    }

    public String getFrameCount() {
        return frameCount;
    }

    public String getVpIdCode() {
        return vpIdCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    /**
     * Accepts null without a check. The value set here also feeds the Lombok-generated equals and
     * hashCode.
     */
    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setSrcIp(String srcIp) {
        this.srcIp = srcIp;
    }

    public void setDestIp(String destIp) {
        this.destIp = destIp;
    }

    /**
     * Stores the text as given, so padding or a leading zero such as "05004" is kept and affects
     * equality.
     */
    public void setDestPort(String destPort) {
        this.destPort = destPort;
    }

    public void setRtpPayloadType(String rtpPayloadType) {
        this.rtpPayloadType = rtpPayloadType;
    }

    public void setRtpFormat(String rtpFormat) {
        this.rtpFormat = rtpFormat;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setNumberOfChannel(String numberOfChannel) {
        this.numberOfChannel = numberOfChannel;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setSampling(String sampling) {
        this.sampling = sampling;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setExactFramerate(String exactFramerate) {
        this.exactFramerate = exactFramerate;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public void setTcs(String tcs) {
        this.tcs = tcs;
    }

    public void setColorimetric(String colorimetric) {
        this.colorimetric = colorimetric;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPacketTime(String packetTime) {
        this.packetTime = packetTime;
    }

    public void setFrameCount(String frameCount) {
        this.frameCount = frameCount;
    }

    /**
     * Replaces any earlier value, and null clears it. No format check is made on the code.
     */
    public void setVpIdCode(String vpIdCode) {
        this.vpIdCode = vpIdCode;
    }

}
