/*
 * Groups the sections of a device diagnostic record and builds one from JSON text with Gson, which
 * fills each field whose name matches a JSON key.
 */
package com.syvora.emset.model.device.diag;

import com.syvora.emset.model.device.ApiInfo;
import com.google.gson.Gson;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DeviceDiagCommon {
    private ApiInfo api_info;
    private DeviceDiagCommonFPGA fpga;
    private DeviceDiagCommonFPGA asic;
    private DeviceDiagCommonNetwork network;
    private DeviceDiagCommonStats stats;
    private DeviceDiagCommonConfig config;

    /**
     * Only the network section is created here; every other section stays null until it is set.
     */
    public DeviceDiagCommon(String networkIp) {
        this.network = new DeviceDiagCommonNetwork(networkIp);
    }

    public static DeviceDiagCommon fromJson(String json) {
        return new Gson().fromJson(json, DeviceDiagCommon.class);
    }
}
