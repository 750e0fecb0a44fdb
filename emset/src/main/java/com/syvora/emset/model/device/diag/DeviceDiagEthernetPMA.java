/*
 * Holds Ethernet PMA diagnostic values; its Integer fields stay null when unset, unlike primitive
 * ints.
 */
package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class DeviceDiagEthernetPMA {
    private Integer pma_clear_faults;
    private String pma_loopback;
    private Integer pma_reset;
    private String pma_rx_fault;
    private String pma_tx_fault;
    private Integer pma_link_status;
}
