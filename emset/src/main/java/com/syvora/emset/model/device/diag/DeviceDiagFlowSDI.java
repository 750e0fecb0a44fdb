/*
 * Holds a flow's SDI diagnostic readings as nullable fields; Lombok's @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class DeviceDiagFlowSDI {
    private Integer valid;
    private Integer bit_rate;
    private Integer sampling_format;
    private Integer frame_rate;
    private Integer video_format;
    private Integer progressive_scan;
    private Integer picture_scan;
    private Integer transport_scan;
    /**
     * These detection fields are Strings rather than numeric flags, so any text value is accepted.
     */
    private String black_detect;
    private String freeze_detect;
    private String audio_detect;
    private String edh_detect;
    private String crc_error;
    private String payload_video_id;
    private String video_payload_id;
    private String auto_mute;
    private String pattern_generator;
    private String pattern_selection;
    private String type;
    private Integer decoded_ptime;
    private String aud_group_presence;
    /**
     * A Boolean wrapper, so an unset value stays null, distinct from false.
     */
    private Boolean ptp_to_vsync_lock;
}
