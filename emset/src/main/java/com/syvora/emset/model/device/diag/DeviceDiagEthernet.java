/*
 * Groups Ethernet diagnostics by layer (PMA, MAC and PCS), plus statistics and API info, and
 * builds the whole tree from one JSON string.
 */
package com.syvora.emset.model.device.diag;

import com.syvora.emset.model.device.ApiInfo;
import com.google.gson.Gson;
import lombok.Data;

@Data
public class DeviceDiagEthernet {
    private ApiInfo api_info;
    private DeviceDiagEthernetPMA pma;
    private DeviceDiagEthernetMAC mac;
    private DeviceDiagEthernetPCS pcs;
    private DeviceDiagEthernetStats stats;

    /**
     * Gson creates nested objects only for keys present in the JSON; the others stay null.
     */
    public static DeviceDiagEthernet fromJson(String json){
        return new Gson().fromJson(json, DeviceDiagEthernet.class);
    }
}
