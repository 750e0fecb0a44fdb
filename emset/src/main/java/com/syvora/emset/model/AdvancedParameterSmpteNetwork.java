/*
 * Gson-mapped SMPTE network settings that hold a nested object under the 2022-7 key.
 */
package com.syvora.emset.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class AdvancedParameterSmpteNetwork {
    @SerializedName("2022-7")
    private Dash7 dash7;

    @Data
    public static class Dash7 {
        @SerializedName("class")
        private String dash7Class;
    }

    /**
     * Builds an instance whose nested Dash7 is always non-null and holds the given class string,
     * which may itself be null.
     */
    public static AdvancedParameterSmpteNetwork newWithDash7Class(String dash7Class) {
        AdvancedParameterSmpteNetwork obj = new AdvancedParameterSmpteNetwork();
        obj.dash7 = new Dash7();
        obj.dash7.dash7Class = dash7Class;
        return obj;
    }
}
