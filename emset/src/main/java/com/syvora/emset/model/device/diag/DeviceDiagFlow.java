/*
 * Models one diagnostics flow as a set of nested section objects plus a status and a list of RTP
 * stream entries. Gson fills it from a JSON string or an already-parsed tree. Each JSON key must
 * match a snake_case field name exactly, because no naming policy is set.
 */
package com.syvora.emset.model.device.diag;

import com.syvora.emset.model.Status;
import com.syvora.emset.model.device.ApiInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import lombok.Data;

import java.util.List;

/**
 * Each flow from Device Diagnostics
 ***/
@Data
public class DeviceDiagFlow {
    private ApiInfo api_info;
    private DeviceDiagFlowSDI sdi;
    private DeviceDiagFlowSDI format;
    private DeviceDiagFlowIGMP igmp;
    private DeviceDiagFlow2022 diag_2022_7;
    private DeviceDiagFlowDebug debug;
    private DeviceDiagASI asi;
    private DeviceDiagCommonConfig config;
    private DeviceDiagASICounter counter;
    private DeviceDiagFlowNetwork network;
    private DeviceDiagFlowFEC fec;
    private Status status;
    private List<DiagFlowStatus> rtp_stream_info;

    /**
     * Builds an empty skeleton shaped like diag: it creates blank objects only for igmp,
     * diag_2022_7, asi and fec where diag has them, and copies no values. It leaves every other
     * field null, and a null diag throws NullPointerException.
     */
    public DeviceDiagFlow(DeviceDiagFlow diag){
        if(diag.getIgmp() != null){
            igmp = new DeviceDiagFlowIGMP();
        }
        if(diag.getDiag_2022_7() != null){
            diag_2022_7 = new DeviceDiagFlow2022();
        }
        if(diag.getAsi() != null){
            asi = new DeviceDiagASI();
        }
        if(diag.getFec() != null){
            fec = new DeviceDiagFlowFEC();
        }
    }

    public static DeviceDiagFlow fromJson(String json){
        return new Gson().fromJson(json,DeviceDiagFlow.class);
    }

    public static DeviceDiagFlow fromJson(JsonElement json){
        return new Gson().fromJson(json,DeviceDiagFlow.class);
    }

    /**
     * Needed because declaring the other constructor removes the implicit no-arg one.
     */
    public DeviceDiagFlow(){}

}
