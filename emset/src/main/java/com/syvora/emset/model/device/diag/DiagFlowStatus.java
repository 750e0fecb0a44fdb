package com.syvora.emset.model.device.diag;

import lombok.Data;

/**
 * One entry of rtp_stream_info in a diagnostic flow.
 */
@Data
public class DiagFlowStatus {

    private String pkt_cnt;
    private String sequence_error;
}
