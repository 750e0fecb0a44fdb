/*
 * Holds twenty-one values, nine boxed Integer fields and twelve strings, each with a getter and
 * setter, plus a toString that prints most of them on one line. No field is validated or derived
 * from another; values are kept as set and start null.
 */
package com.syvora.emset.model;

public class EmsetDiagDeviceSDI {

    /**
     * Numeric fields are Integer, not int, so each can be null; unboxing one, as in int v =
     * getValid(), throws NullPointerException when it was never set.
     */
    private Integer valid;
    private Integer bit_rate;
    private Integer sampling_format;
    private Integer frame_rate;
    private Integer video_format;
    /**
     * progressive_scan, picture_scan and transport_scan are three independent Integers; nothing
     * here keeps them consistent with each other.
     */
    private Integer progressive_scan;
    private Integer picture_scan;
    private Integer transport_scan;
    /**
     * The detect and error fields are strings, not flags, so a test must compare text, for example
     * "1".equals(getCrc_error()), which returns false for null instead of throwing.
     */
    private String black_detect;
    private String freeze_detect;
    private String audio_detect;
    private String edh_detect;
    private String crc_error;
    /**
     * payload_video_id and video_payload_id are separate fields with separate accessors; setting
     * one leaves the other untouched.
     */
    private String payload_video_id;
    private String video_payload_id;
    private String auto_mute;
    private String pattern_generator;
    private String pattern_selection;
    private String type;
    /**
     * decoded_ptime is numeric like the first eight fields but is declared after the strings, so
     * it is printed last in toString.
     */
    private Integer decoded_ptime;
    /**
     * aud_group_presence is the one field toString leaves out, so it never shows in the printed
     * text.
     */
    private String aud_group_presence;


    public String getVideo_payload_id() {
        return video_payload_id;
    }

    public String getAud_group_presence() {
        return aud_group_presence;
    }

    public void setAud_group_presence(String aud_group_presence) {
        this.aud_group_presence = aud_group_presence;
    }

    public void setVideo_payload_id(String video_payload_id) {
        this.video_payload_id = video_payload_id;
    }

    public Integer getValid() {
        return valid;
    }

    public void setValid(Integer valid) {
        this.valid = valid;
    }

    public Integer getBit_rate() {
        return bit_rate;
    }

    public void setBit_rate(Integer bit_rate) {
        this.bit_rate = bit_rate;
    }

    public Integer getSampling_format() {
        return sampling_format;
    }

    public void setSampling_format(Integer sampling_format) {
        this.sampling_format = sampling_format;
    }

    public Integer getFrame_rate() {
        return frame_rate;
    }

    public void setFrame_rate(Integer frame_rate) {
        this.frame_rate = frame_rate;
    }

    public Integer getVideo_format() {
        return video_format;
    }

    public void setVideo_format(Integer video_format) {
        this.video_format = video_format;
    }

    public Integer getProgressive_scan() {
        return progressive_scan;
    }

    public void setProgressive_scan(Integer progressive_scan) {
        this.progressive_scan = progressive_scan;
    }

    public String getBlack_detect() {
        return black_detect;
    }

    public void setBlack_detect(String black_detect) {
        this.black_detect = black_detect;
    }

    public String getFreeze_detect() {
        return freeze_detect;
    }

    public void setFreeze_detect(String freeze_detect) {
        this.freeze_detect = freeze_detect;
    }

    public String getAudio_detect() {
        return audio_detect;
    }

    public void setAudio_detect(String audio_detect) {
        this.audio_detect = audio_detect;
    }

    public String getEdh_detect() {
        return edh_detect;
    }

    public void setEdh_detect(String edh_detect) {
        this.edh_detect = edh_detect;
    }

    public String getCrc_error() {
        return crc_error;
    }

    public void setCrc_error(String crc_error) {
        this.crc_error = crc_error;
    }

    public String getPayload_video_id() {
        return payload_video_id;
    }

    public void setPayload_video_id(String payload_video_id) {
        this.payload_video_id = payload_video_id;
    }

    public String getAuto_mute() {
        return auto_mute;
    }

    public void setAuto_mute(String auto_mute) {
        this.auto_mute = auto_mute;
    }

    public String getPattern_generator() {
        return pattern_generator;
    }

    public void setPattern_generator(String pattern_generator) {
        this.pattern_generator = pattern_generator;
    }

    public String getPattern_selection() {
        return pattern_selection;
    }

    public void setPattern_selection(String pattern_selection) {
        this.pattern_selection = pattern_selection;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getDecoded_ptime() {
        return decoded_ptime;
    }

    public void setDecoded_ptime(Integer decoded_ptime) {
        this.decoded_ptime = decoded_ptime;
    }

    public Integer getPicture_scan() {
        return picture_scan;
    }

    public void setPicture_scan(Integer picture_scan) {
        this.picture_scan = picture_scan;
    }

    public Integer getTransport_scan() {
        return transport_scan;
    }

    public void setTransport_scan(Integer transport_scan) {
        this.transport_scan = transport_scan;
    }

    /**
     * Builds the text by concatenation in declaration order, under the label DeviceDiagFlowSDI
     * rather than EmsetDiagDeviceSDI, so text searches must use that label. Integer fields print
     * bare and string fields print inside single quotes. For example valid=1, bit_rate unset and
     * black_detect "on" give DeviceDiagFlowSDI{valid=1, bit_rate=null, ..., black_detect='on',
     * ...}. A string field holding null prints as 'null', which looks the same as the four-letter
     * text null.
     */
    @Override
    public String toString() {
        return "DeviceDiagFlowSDI{" +
                "valid=" + valid +
                ", bit_rate=" + bit_rate +
                ", sampling_format=" + sampling_format +
                ", frame_rate=" + frame_rate +
                ", video_format=" + video_format +
                ", progressive_scan=" + progressive_scan +
                ", picture_scan=" + picture_scan +
                ", transport_scan=" + transport_scan +
                ", black_detect='" + black_detect + '\'' +
                ", freeze_detect='" + freeze_detect + '\'' +
                ", audio_detect='" + audio_detect + '\'' +
                ", edh_detect='" + edh_detect + '\'' +
                ", crc_error='" + crc_error + '\'' +
                ", payload_video_id='" + payload_video_id + '\'' +
                ", video_payload_id='" + video_payload_id + '\'' +
                ", auto_mute='" + auto_mute + '\'' +
                ", pattern_generator='" + pattern_generator + '\'' +
                ", pattern_selection='" + pattern_selection + '\'' +
                ", type='" + type + '\'' +
                ", decoded_ptime=" + decoded_ptime +
                '}';
    }

}
