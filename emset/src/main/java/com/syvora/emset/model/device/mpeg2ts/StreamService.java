/*
 * Holds one MPEG-2 transport stream service's settings; Lombok @Data generates accessors, equals,
 * hashCode and toString.
 */
package com.syvora.emset.model.device.mpeg2ts;

import lombok.Data;

/**
 * Mpeg 2 Ts service model DTO
 * 
 */
@Data
public class StreamService {

    private int program_number;
    private int program_pmt_pid;
    private String service_provider;
    private String service_name;
    private boolean enable;
    private int pcr_pid;
    private int pcr_tx_rate;

    /**
     * Adds a get-style accessor for enable beside Lombok's generated isEnable.
     */
    public boolean getEnable() {
        return enable;
    }
}
