/*
 * Holds SDP line templates whose %s slots are filled by formatting. Full lines end in a newline.
 * The fmtp parameter fragments start with a space and end with a semicolon, so chained fragments
 * stay separated.
 */
package com.syvora.emset.model.sdp;

public enum LinePattern {
    VERSION("v=0\n"),
    ORIGIN("o=- 1443716955 1443716955 IN IP4 %s\n"),
    SESSION("s=%s_%s\n"),
    TIME("t=0 0\n"),
    /**
     * The slots follow the SDP m= order: media type, port, then payload type before the fixed
     * RTP/AVP profile.
     */
    MEDIA("m=%s %s RTP/AVP %s\n"),
    CONNECTION("c=IN IP4 %s/64\n"),
    SOURCE_FILTER("a=source-filter: incl IN IP4 %s %s\n"),
    RTP_VIDEO("a=rtpmap:%s raw/90000\n"),
    RTP_AUDIO("a=rtpmap:%s %s/%s/%s\n"),
    RTP_ANCILLARY("a=rtpmap:%s smpte291/90000\n"),
    MEDIA_CLK("a=mediaclk:direct=0\n"),
    /**
     * Values used to generate the format line (starting by a=fmtp:).
     */
    SAMPLING(" sampling=%s;"),
    WIDTH(" width=%s;"),
    HEIGHT(" height=%s;"),
    EXACT_FRAMERATE(" exactframerate=%s;"),
    DEPTH(" depth=%s;"),
    TCS(" TCS=%s;"),
    COLORIMETRIC(" colorimetry=%s;"),
    RANGE(" RANGE=%s;"),
    /**
     * PM, SSN and TP have no slot, so each always emits the same fixed value.
     */
    PM(" PM=2110GPM;"),
    SSN(" SSN=ST2110-20:2017;"),
    TP(" TP=2110TPN;"),
    INTERLACE(" interlace;"),
    /**
     * SEGMENTED already carries the interlace flag as well as segmented.
     */
    SEGMENTED(" interlace; segmented;"),
    /**
     * Format line for smpte291 ancillary data.
     */
    FORMAT_ANCILLARY("a=fmtp:%s VPID_Code=%s;\n"),
    FRAME_COUNT("a=framecount:%s\n"),
    /*
        How much time is needed to fill one RTP packet.
     */
    PACKET_TIME("a=ptime:%s\n"),
    REF_CLK("a=ts-refclk:ptp=IEEE1588-2008:EC-0D-9A-FF-FE-53-36-C8:0\n"),
    STATUS("a=inactive\n");



    private String value;

    LinePattern(String value) {
        this.value = value;

    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return getValue();
    }
}
