/*
 * Holds Ethernet PCS diagnostic values as plain fields; Lombok @Data supplies accessors, equals,
 * hashCode and toString.
 */
package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class DeviceDiagEthernetPCS {
    private String pcs_set_status;
    private Integer pcs_clear_faults;
    private String pcs_loopback;
    private Integer pcs_reset;
    private String pcs_lock;
    private String pcs_rx_fault;
    private String pcs_tx_fault;
    /**
     * Boxed Integers stay null when unset, rather than defaulting to zero.
     */
    private Integer pcs_link_status;
    private Integer pcs_blocked_lock;
    private Integer pcs_link_up;
}
