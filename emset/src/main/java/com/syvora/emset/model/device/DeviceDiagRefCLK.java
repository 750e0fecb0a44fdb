/*
 * Holds a device's reference-clock diagnostic report, which fromJson fills through Gson by
 * matching JSON keys to field names and building the nested event and counter objects.
 */
package com.syvora.emset.model.device;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class DeviceDiagRefCLK {
    private ApiInfo api_info;
    private String selected_uuid;
    /**
     * Java names cannot start with a digit, so these JSON keys are mapped explicitly.
     */
    @SerializedName("48khz_ctl")
    private int khzCtl48;
    @SerializedName("48khz_status")
    private String khzCtl48Status;
    @SerializedName("90khz_ctl")
    private int khzCtl90;
    @SerializedName("90khz_status")
    private String khzCtl90Status;
        
    private String delay_req_destination;
    private String refclk_master_ip;
    private int offset_from_master;
    private int mean_delay;
    private DeviceDiagRefCLKEvent events;
    private DeviceDiagRefCLKCounters counters;
        
    public static DeviceDiagRefCLK fromJson(String json) {
        return new Gson().fromJson(json, DeviceDiagRefCLK.class);
    }    
}
