package com.syvora.emset.model.sdp;

/**
 * Text that marks each SDP line kind when reading a file; toString returns the value.
 */
public enum SDPKey {
    GROUP("a=group:DUP"),
    SESSION("s="),
    ORIGIN("o="),
    MEDIA("m="),
    CONNECTION("c="),
    SOURCE_FILTER("a=source-filter"),
    /**
     * Also the start of a written format line, followed directly by the payload type.
     */
    FORMAT("a=fmtp:"),
    RTP("a=rtpmap"),
    FRAME_COUNT("a=framecount"),
    PACKET_TIME("a=ptime"),
    ACTIVE("a=inactive");

    private String value;

    SDPKey(String value) {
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
