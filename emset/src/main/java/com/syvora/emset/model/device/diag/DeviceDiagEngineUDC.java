/*
 * Pairs an ApiInfo with a ConverterLatency; Gson maps them to the JSON keys api_info and
 * converter_latency, and Lombok supplies accessors, equality and toString.
 */
package com.syvora.emset.model.device.diag;

import com.syvora.emset.model.device.ApiInfo;
import com.syvora.emset.model.udc.ConverterLatency;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class DeviceDiagEngineUDC {

    @SerializedName("api_info")
    private ApiInfo apiInfo;
    @SerializedName("converter_latency")
    private ConverterLatency converterLatency;

}
