/*
 * Gson parses LLDP JSON into configuration, one neighbor and a neighbor list; keys absent from the
 * JSON leave their field null.
 */
package com.syvora.emset.model.device.lldp;

import com.google.gson.Gson;

import java.util.List;

import lombok.Data;

@Data
public class DeviceLLDP {

    private LLDPConfiguration configuration;
    private LLDPNeighbor neighbor;
    private List<LLDPNeighbor> neighbors;

    public static DeviceLLDP fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, DeviceLLDP.class);
    }
}
