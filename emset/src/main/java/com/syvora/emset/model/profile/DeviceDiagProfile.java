/*
 * Profile model that Gson turns into JSON, using the SerializedName keys; fields marked Config
 * editable are the adjustable settings.
 */
package com.syvora.emset.model.profile;

import com.syvora.emset.common.annotation.Config;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

@Data
public class DeviceDiagProfile {
    private String id;
    @Config(editable = true)
    @SerializedName("number_of_decomposition")
    private Integer numberOfDecomposition;
    @Config(editable = true)
    @SerializedName("codeblock_size")
    private String codeBlockSize;
    @SerializedName("quantization_step")
    private QuantizationStep quantizationStep;

    /**
     * Without this, Gson would leave out quantization_step, since it drops null fields by default.
     */
    public DeviceDiagProfile() {
        quantizationStep = new QuantizationStep();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
