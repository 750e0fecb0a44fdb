/*
 * Holds a device's diagnostic counter values as a Lombok @Data bean, which generates getters,
 * setters, equals, hashCode and toString for every field.
 */
package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class DeviceDiagASICounter {
    private String packet_sync_error_count;
    private String transceiver_link_lost_count;
    private String word_aligned_error_count;
    private String decode_error_count;
    private String disparity_error_count;
    private String invalid_k_code_count;

    /**
     * These counters are boxed Integer rather than int, so a value that was never set stays null
     * instead of reading as zero.
     */
    private Integer recv_pkt_cnt;
    private Integer err_pkt_cnt;
    private Integer disc_pkt_cnt;
    private Integer reord_pkt_cnt;
    private Integer valid_media_pkt_cnt;
    private Integer valid_fec_pkt_cnt;
    private Integer valid_fec_cnt;
    private Integer dup_pkt_cnt;
    private Integer pkt_interval;
    private Integer media_buffer_ov;
    private Integer unrec_pkt_cnt;
    private Integer oor_pkt_cnt;
}
