/*
 * Northbound endpoint settings: a loopback IP plus REST, SNMP, UDP and trap ports and a trap IP,
 * defaulted from EnvironmentConfig and converted to and from JSON.
 */
package com.syvora.emset.model;

import com.syvora.emset.util.EnvironmentConfig;
import com.google.gson.Gson;
import lombok.Data;

@Data
public class NBAddress {
    private String ip = "127.0.0.1";
    private Integer p_REST = EnvironmentConfig.nbapiPort();
    private Integer p_SNMP = EnvironmentConfig.pSNMP();
    private Integer p_UDP = EnvironmentConfig.pUDP();
    private Integer p_TRAP = EnvironmentConfig.pTRAP();
    private String ip_TRAP = EnvironmentConfig.ipTRAP();

    public static NBAddress fromJson(final String json) {
        final Gson gson = new Gson();
        // Gson returns null for a null or empty string.
        final NBAddress val = gson.fromJson(json, NBAddress.class);
        return val;
    }

    public String toJson() {
        // A plain Gson without the Transient exclusion strategy, so every field goes out and null
        // ones are left out.
        final Gson gson = new Gson();
        return gson.toJson(this);
    }
}
