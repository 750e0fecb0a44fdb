/*
 * Holds engine diagnostics read from JSON, with the nested engine block mapped onto its own type.
 */
package com.syvora.emset.model.device.diag;

import com.google.gson.Gson;
import lombok.Data;

@Data
public class DeviceDiagEngine {
    private String engineId;
    
    private DeviceDiagEngine2022 engine;
    private Integer mode;
    private Integer flow_impairment;
    private String path_differential;
    private Integer reset;

    /**
     * Gson matches JSON keys to the field names as written, so any absent key leaves its field
     * null.
     */
    public static DeviceDiagEngine fromJson(String json){
        return new Gson().fromJson(json, DeviceDiagEngine.class);
    }
}
