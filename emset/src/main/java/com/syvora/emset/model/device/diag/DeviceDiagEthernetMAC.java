/*
 * Holds the MAC-layer link and fault flags that Gson fills as the mac member of
 * DeviceDiagEthernet.
 */
package com.syvora.emset.model.device.diag;

import lombok.Data;

@Data
public class DeviceDiagEthernetMAC {
    private String pmd_signal_detect;
    private Integer pmd_tx_disable;
    private Integer link_up;
    private Integer rs_link_irtp;
    private Integer rs_remote_fault;
    private Integer rs_local_fault;
}
